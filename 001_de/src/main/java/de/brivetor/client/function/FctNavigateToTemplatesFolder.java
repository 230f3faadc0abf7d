/*
 * Moves the workspace to the template folder whose id comes from the connection options, in the
 * archive navigation view. Both execute overloads end in the same path: the no-argument one passes
 * the last selection info, with the workspace as both selection data and view controller. If the
 * single selected id already is that folder, only a feedback message is shown. Otherwise the view
 * switch is followed by saving a composed history entry that can return to the previously active
 * view.
 */
package de.brivetor.client.function;

import de.brivetor.client.function.basic.SelectionData;
import de.brivetor.client.function.basic.SidebarFunctionInterface;
import de.brivetor.client.function.basic.ViewController;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationBar;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.navigation.NavigationViewNotFoundException;
import de.brivetor.client.navigation.history.ComposedHistoryAction;
import de.brivetor.client.navigation.history.HistoryAction;
import de.brivetor.client.navigation.history.SwitchNavigationViewAction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Navigate to the folder where the templates are.
 *
 */
public class FctNavigateToTemplatesFolder extends AbstractFunction implements SidebarFunctionInterface {

	private static Log log = LogFactory.getLog(FctNavigateToTemplatesFolder.class);

	public FctNavigateToTemplatesFolder(Workspace workspace) {
		super(workspace);
	}

	/**
	 * MAIN ENTRY POINT
	 */
	@Override
	public void execute() throws Exception {
		log.debug("called");
		execute(workspace.getFunctionManager().getLastSelectionInfo(), workspace, workspace);
	}

	@Override
	public void execute(SelectionInfo selectionInfo, final SelectionData selectionData, final ViewController viewController) throws Exception {
		log.debug("called");
		
		// Values below 1 are rejected just below with an exception, so an unset or zero option
		// stops the function before any navigation.
		int templFolderId = workspace.getConnectionInfo().getOptions().getInteger("EloJ.I.TemplateRoot");
		log.debug("templFolderId=" + templFolderId);
		
		if (templFolderId < 1)
			throw new Exception("Invalid template folder id.");
		
		int[] selIds = selectionData.getSelectedIds();
		
		// Only an exact single selection matches: a selection of ids 7 and 9 with template folder
		// 7 still navigates.
		if (selIds.length == 1 && selIds[0] == templFolderId) {
			workspace.getWorkspaceGlassPane().setFeedbackMessage(StatusInterface.Status.NORMAL, "TemplatesFolderAlreadySelected");
			return;
		}
		
		gotoTemplatesFolder(templFolderId);
	}

	/**
	 * @param templatesFolderId
	 * @throws NavigationViewNotFoundException 
	 */
	private void gotoTemplatesFolder(int templatesFolderId) throws NavigationViewNotFoundException {
		log.debug("templatesFolderId=" + templatesFolderId);
		
		// Captured before switching, because after the switch getActive returns the archive view
		// and the history entry could no longer describe where the user came from.
		NavigationView activeView = workspace.getNavigationBar().getActive();
		workspace.getNavigationBar().switchToNavigationView(workspace.getNavigationBar().getViewForType(NavigationBar.ARCHIVE_VIEW_TYPE), true);
		workspace.setIdToView(templatesFolderId);
		workspace.getFunctionManager().performFct(4, UserTracking.FctCaller.OtherFct);
		
		// With no previously active view, no history is saved and enabled functions are not
		// refreshed.
		if (activeView != null) {
			SwitchNavigationViewAction switchNavViewAction = new SwitchNavigationViewAction(workspace.getNavigationBar());
			HistoryAction secondHistAction = activeView.createHistoryAction();
			workspace.getHistory().save(new ComposedHistoryAction(switchNavViewAction, secondHistAction));
			workspace.updateEnabledFunctions();
		}
	}

	/**
	 * Returns true for any selection; an invalid template folder option is only detected when
	 * execute runs.
	 */
	@Override
	public boolean isEnabled(SelectionInfo selection) {
		// Enabled always.
		return true;
	}

}
