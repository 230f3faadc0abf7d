/*
 * Rotates the preview right by 90 degrees while keeping the active page in view. Page-number
 * notifications are paused, and either the selected in-tray files (90 degrees through
 * FileRotation) or the preview's shared Rotation state is rotated. The display is then scrolled to
 * the start of the remembered page, and the page number is set again once notifications resume.
 * Rotation and ActivePageNumber come from the preview's image state and are shared with the other
 * rotate actions.
 */
package de.brivetor.client.eloview.preview.actions;

import de.brivetor.client.eloview.preview.AbstractImagePreview;
import de.brivetor.client.eloview.preview.PageSelectionCache;
import de.brivetor.client.eloview.preview.model.ActivePageNumber;
import de.brivetor.client.eloview.preview.model.Rotation;
import de.brivetor.client.maindialog.Workspace;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;

/**
 * rotates the displayed image.
 */
public class RotateRightAction extends AbstractAction {
  private static final long serialVersionUID = -879076324488602433L;

  private Rotation rotation;
  private final Workspace workspace;
  private final AnnotationRotation annotationRotation;

  private final Integer objectId;

  private ActivePageNumber activePage;

  private AbstractImagePreview preview;

  public RotateRightAction(AbstractImagePreview imagePreview) {
    this.objectId = imagePreview.getObjectId();
    this.workspace = imagePreview.getWorkspace();
    this.activePage = imagePreview.getImageState().getActivePageNumber();
    this.preview = imagePreview;
    this.rotation = imagePreview.getImageState().getRotation();
    this.annotationRotation = imagePreview.getAnnotationRotation();
    ActionHelper.setActionProperties(this, "RotateRight", tooltipId(),
        imagePreview);
  }

  private String tooltipId() {
    return workspace.getNavigationBar().getSelectionInfo().isInTrayView()
        ? "Intray_RotateRightAction_Tooltip" : "RotateRightAction_Tooltip";
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // Listeners are paused so the layout change from the rotation does not trigger page updates
    // midway. The later resumeNotify is reached only if no step throws.
    activePage.pauseNotify();
    activePage.setTopOfPage(false); // new scroll position, so we
                                    // can't reuse the current one!
    int page = activePage.getActivePageNumber();

    if (workspace.getNavigationBar().getSelectionInfo().isInTrayView()) {
      FileRotation.rotateSelectedIntrayFiles(90, workspace,
          annotationRotation);
    } else {
      rotation.rotateRight();
      PageSelectionCache.setRotation(objectId, rotation.getAngle());
    }

    // scroll to start of actual page
    int pagePos = preview.getImageState().getScaledPageStartY(page);

    activePage.resumeNotify();

    ((JComponent) preview.getRenderer().getDisplayComponent())
        .scrollRectToVisible(new Rectangle(0, pagePos, 1,
            preview.getImageState().getScaledPageSize(page, true).height));

    // ensure notification
    activePage.setActivePageNumber(page);
  }

  @Override
  public boolean isEnabled() {
    return FileRotation.isEnabled(workspace);
  }
}
