package de.brivetor.client.eloview.preview.actions;

import de.brivetor.client.eloview.preview.AbstractImagePreview;
import de.brivetor.client.eloview.preview.model.ActivePageNumber;
import de.brivetor.client.eloview.preview.model.PageFit;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * restores the default zoom factor.
 */
@SuppressWarnings("Duplicates")
public class ResetZoomAction extends AbstractAction {
  private static final long serialVersionUID = -1751694774489099732L;

  private final PageFit pageFit;
  private Workspace workspace;
  private ActivePageNumber activePage;

  /**
   * constructs an action that sets the viewer's default zoom level.
   *
   * @param workspace
   * @param imagePreview the affected image preview
   */
  public ResetZoomAction(Workspace workspace, AbstractImagePreview imagePreview) {
    this.workspace = workspace;
    this.activePage = imagePreview.getImageState().getActivePageNumber();
    this.pageFit = imagePreview.getImageState().getPageFit();
    ActionHelper.setActionProperties(this, "Zoom100",
        "ResetZoomAction_Tooltip", imagePreview);
  }

  /**
   * constructs an action that sets the intray's default zoom level
   * @param workspace this workspace
   * @param pageFit the intray's pageFit object
   */
  public ResetZoomAction(Workspace workspace, PageFit pageFit) {
    this.workspace = workspace;
    this.pageFit = pageFit;
    ActionHelper.setActionProperties(workspace, this, "Zoom100",
        "ResetZoomAction_Tooltip");
  }

  /**
   * Only the viewer constructor sets activePage; the intray constructor leaves it null.
   */
  @Override
  public void actionPerformed(ActionEvent e) {
    // the intray variant has no active page
    if (activePage != null) {
      // Cleared so the zoom change recomputes the scroll position instead of keeping the old
      // top-of-page state.
      activePage.setTopOfPage(false); // new scroll position, so we
                                      // can't reuse the current one!
    }
    this.pageFit.set100Percent();

    // Each reset is recorded as a viewer zoom event for user tracking.
    workspace.getUserTracking().addTrackpoint(
        UserTracking.UserTrackEvent.ViewerZoom100,
        UserTracking.FctCaller.Viewer);

  }
}
