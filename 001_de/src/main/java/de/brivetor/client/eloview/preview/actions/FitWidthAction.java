/*
 * Action for the fit-page-width zoom. It clears the active page's top-of-page flag when one is
 * known, sets the PageFit to fit width, and records a tracking point for user clicks only. The
 * PageFit-only constructor gets its icon and tooltip without a preview and leaves the active page
 * null.
 */
package de.brivetor.client.eloview.preview.actions;

import de.brivetor.client.eloview.preview.AbstractImagePreview;
import de.brivetor.client.eloview.preview.model.ActivePageNumber;
import de.brivetor.client.eloview.preview.model.PageFit;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** Zoom-Knopf "Seitenbreite" im Preview-Fenster */
public class FitWidthAction extends AbstractAction
{
	private static final long serialVersionUID = -7475847245062540608L;

	private static Log log = LogFactory.getLog( FitWidthAction.class );

	private PageFit pageFit;

	private Workspace workspace;

	private ActivePageNumber activePage;

	public FitWidthAction(Workspace workspace, AbstractImagePreview imagePreview)
	{
		this.workspace = workspace;
		pageFit = imagePreview.getImageState().getPageFit();
		activePage = imagePreview.getImageState().getActivePageNumber();

		ActionHelper.setActionProperties(
				this,
				"FitWidth",
				"FitWidthAction_Tooltip",
				imagePreview);
	}

	public FitWidthAction(Workspace workspace, PageFit pageFit)
	{
		this.workspace = workspace;
		this.pageFit = pageFit;

		// Without a preview, the icon factory and bundle are built from the workspace.
		ActionHelper.setActionProperties(workspace,
				this,
				"FitWidth",
				"FitWidthAction_Tooltip");
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		log.debug("called");

		updateFitWidth(false);
	}

	public void updateFitWidth(boolean systemEvent)
	{
		log.debug("called");

		// not set when built from a PageFit only
		if (activePage != null) {
			activePage.setTopOfPage(false);
		}
		pageFit.setFitWidth();

		// A value of true marks a programmatic call, which is not tracked; actionPerformed always
		// passes false.
		if (!systemEvent) {
			workspace.getUserTracking().addTrackpoint(UserTracking.UserTrackEvent.ViewerZoomWidth, UserTracking.FctCaller.Viewer);
		}
	}
}
