/*
 * Action for the fit-whole-page zoom. It clears the active page's top-of-page flag when one is
 * known, tells the PageFit to fit the page size, and records a tracking point unless the call is a
 * system event. It can be built from a full image preview or, with no active page, from a bare
 * PageFit.
 */
package de.brivetor.client.eloview.preview.actions;

import de.brivetor.client.eloview.preview.AbstractImagePreview;
import de.brivetor.client.eloview.preview.model.ActivePageNumber;
import de.brivetor.client.eloview.preview.model.PageFit;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Zoom-Knopf "Eine Seite" im Preview-Fenster */
public class FitSizeAction extends AbstractAction {
	private static final long serialVersionUID = 8965572113410570104L;

	private PageFit pageFit;

	private Workspace workspace;

	private ActivePageNumber activePage;

	public FitSizeAction(Workspace workspace, AbstractImagePreview imagePreview) {
		this.workspace = workspace;
		pageFit = imagePreview.getImageState().getPageFit();
		activePage = imagePreview.getImageState().getActivePageNumber();

		// The icon and tooltip come from the preview's own icon factory and resources.
		ActionHelper.setActionProperties(
				this,
				"FitSize",
				"FitSizeAction_Tooltip",
				imagePreview);
	}

	public FitSizeAction(Workspace workspace, PageFit pageFit)
	{
		this.workspace = workspace;
		this.pageFit = pageFit;

		ActionHelper.setActionProperties(workspace,
				this,
				"FitSize",
				"FitSizeAction_Tooltip");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		updateFitSize(false);
	}

	public void updateFitSize(boolean systemEvent) {
		// not set when built from a PageFit only
		if (activePage != null) {
			activePage.setTopOfPage(false);
		}
		pageFit.setFitSize();

		// User clicks pass false and are tracked; code paths that trigger the fit pass true, so
		// only user clicks count.
		if (!systemEvent) {
			workspace.getUserTracking().addTrackpoint(UserTracking.UserTrackEvent.ViewerZoomPage, UserTracking.FctCaller.Viewer);
		}
	}

}
