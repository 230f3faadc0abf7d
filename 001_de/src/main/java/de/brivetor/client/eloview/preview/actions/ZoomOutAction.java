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
 * The "ZoomOutAction" is used to zoom out the size of the document. In addition, the zoom is recorded in the user tracking.
 */
public class ZoomOutAction extends AbstractAction {
  private static final long serialVersionUID = 6548527642261132900L;
  private static final Log log = LogFactory.getLog(ZoomOutAction.class);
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
   * @param workspace {@link Workspace}
   * @param imagePreview the preview whose {@link Scale} is zoomed
   * @param caller the user-tracking caller
   */
  public ZoomOutAction(Workspace workspace, AbstractImagePreview imagePreview, UserTracking.FctCaller caller) {
    this.workspace = workspace;
    this.imagePreview = imagePreview;
    scale = imagePreview.getImageState().getScale();
    this.caller = caller;
    ActionHelper.setActionProperties(this, "ZoomOut", "ZoomOutAction_Tooltip", imagePreview);
  }

  /*
   * (non-Javadoc)
   *
   * zoomOut
   */
  @Override
  public void actionPerformed(ActionEvent e) {
    log.debug("called");
    zoomOut();
  }

  /**
   * Performs the actual zoom actions.
   *
   */
  public void zoomOut() {
    log.debug("called");
    Component displayComponent = imagePreview.getRenderer().getDisplayComponent();
    // Same rules as ZoomInAction.zoomIn: the focus and editor checks apply only to an ImageDisplay
    // renderer.
    if (displayComponent instanceof ImageDisplay) {
      Component comp = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
      // Keys typed into the embedded JavaFX browser must not trigger a zoom.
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

      // No zoom while an annotation is being edited.
      if (((ImageDisplay) displayComponent).isEditorVisible()) {
        log.debug("A note is now edited, execution will be aborted");
        return;
      }
    }
    // Clears the top-of-page flag before the scale changes, matching zoomIn.
    imagePreview.getImageState().getActivePageNumber().setTopOfPage(false);
    scale.zoomOut();
    // Records the zoom-out for user tracking only after the scale changed.
    workspace.getUserTracking().addTrackpoint(UserTracking.UserTrackEvent.ViewerZoomOut, caller);
  }

} // end class
