package de.brivetor.client.eloview.preview.actions;

import de.brivetor.client.eloview.preview.AbstractImagePreview;
import de.brivetor.client.eloview.preview.model.Scale;
import de.brivetor.client.eloview.preview.renderer.ImageDisplay;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.maindialog.Workspace;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;

import javafx.embed.swing.JFXPanel;

import javax.swing.AbstractAction;
import javax.swing.JTextField;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The "ZoomInAction" is used to zoom in the size of the document.
 * In addition, the zoom is recorded in the user tracking.
 */
public class ZoomInAction extends AbstractAction {

  private static final long serialVersionUID = -1125203138580729363L;
  private static final Log log = LogFactory.getLog(ZoomInAction.class);
  /**
   * The Scale for zoom.
   */
  private Scale scale;
  /**
   * The {@link Workspace} used by this object.
   */
  private Workspace workspace;
  /**
   * The user-tracking caller.
   */
  private UserTracking.FctCaller caller;

  private AbstractImagePreview imagePreview;

  /**
   * Initializes the action and adds the zoom factor.
   *
   * @param workspace    {@link Workspace}
   * @param imagePreview the preview whose {@link Scale} is zoomed
   * @param caller       the user-tracking caller
   */
  public ZoomInAction(Workspace workspace, AbstractImagePreview imagePreview, UserTracking.FctCaller caller) {
    this.workspace = workspace;
    this.imagePreview = imagePreview;
    this.scale = imagePreview.getImageState().getScale();
    this.caller = caller;
    ActionHelper.setActionProperties(this, "ZoomIn", "ZoomInAction_Tooltip", imagePreview);
  }

  /*
   * (non-Javadoc)
   *
   * zoomIn
   */
  @Override
  public void actionPerformed(ActionEvent e) {
    log.debug("called");
    zoomIn();
  }

  /**
   * Performs the actual zoomIn action.
   *
   */
  public void zoomIn() {
    log.debug("called");
    // check if renderer allows zoom change
    Component displayComponent = imagePreview.getRenderer().getDisplayComponent();
    if (displayComponent instanceof ImageDisplay) {
      Component comp = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
      // The zoom key bindings would otherwise also fire for keys typed into the embedded JavaFX
      // browser.
      if (comp instanceof JFXPanel) {
        // ignore resize events caused by key strokes within the
        // javafx browser
        log.debug("No resizing from Browser key strokes.");
        return;
      } else if (comp != null && (comp instanceof JTextField)) {
        // ignore resize events caused by key strokes when a textbox
        // has the focus
        log.debug("No resizing if a textbox has the focus ");
        return;
      }

      // Zooming while an annotation editor is open is refused.
      if (((ImageDisplay) displayComponent).isEditorVisible()) {
        log.debug("A note is now edited, execution will be aborted");
        return;
      }
    }
    // Clears the top-of-page flag before the scale changes, so the page is not snapped back to its
    // top after zooming.
    imagePreview.getImageState().getActivePageNumber().setTopOfPage(false);
    scale.zoomIn();
    // Tracked only when the zoom actually ran; the early returns record nothing.
    workspace.getUserTracking().addTrackpoint(UserTracking.UserTrackEvent.ViewerZoomIn, caller);
  }

} // end class
