/*
 * Refreshes the navigation view that is shown. When the intray list is the selected view, it first
 * pulls files from the configured observed directories into that list. importObservedFolders walks
 * numbered options from index 0 upward until it meets an invalid one. It resolves the part before
 * the first '#' to a directory and inserts that directory through IntrayHelper. recollectData
 * chooses the refresh flags by view type, and wraps the intray refresh in script events that run
 * before and after it.
 */
package de.brivetor.client.function;

import de.brivetor.client.compatibility.ScriptEvents;
import de.brivetor.client.function.basic.SelectionData;
import de.brivetor.client.function.basic.SidebarFunctionInterface;
import de.brivetor.client.function.basic.ViewController;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.converter.helper.ResolvePathHelper;
import de.brivetor.client.intray.IntrayHelper;
import de.brivetor.client.intray.IntrayList;
import de.brivetor.client.intray.IntrayView;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationActions;
import de.brivetor.client.navigation.NavigationBar;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;

import java.io.File;
import java.util.List;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctRefreshView extends AbstractFunction implements SidebarFunctionInterface
{
	private static Log log = LogFactory.getLog(FctRefreshView.class);

	public FctRefreshView(Workspace workspace)
	{
		super(workspace);
	}

	public void executeIntray() throws Exception
	{
		// The intray view is looked up by type whatever view is active, and both casts rely on
		// that view and its display component being intray types.
		IntrayView intray = (IntrayView) workspace.getNavigationBar().getViewForType(NavigationBar.INTRAY_VIEW_TYPE);
		IntrayList list = (IntrayList) intray.getDisplayComponent();
		importObservedFolders(list);
		recollectData(intray);
	}

	public void execute() throws Exception
	{
		log.debug("called");

		Object selView = workspace.getNavigationBar().getSelectedView();
		// Observed folders are imported only when the selected view is the intray list, and every
		// other view goes straight to the refresh.
		if (selView instanceof IntrayList) 
		{
			IntrayList intrayList = (IntrayList) selView;
			importObservedFolders(intrayList);
		}
		recollectData();
	}


	public void execute(SelectionInfo selectionInfo, SelectionData selectionData, ViewController viewController) throws Exception 
	{
		// This sidebar path only logs and does no refresh, unlike execute().
		log.debug("called");
		// Refresh ist alles in allem in keinster weise von der Selection abhaengig
	}

	private void importObservedFolders(IntrayList intrayList)
	{
		log.debug("called");

		// The list holds one directory at a time and is cleared after each insert, so every
		// insertFiles call gets exactly one directory.
		List<File> fileList = new Vector<>();
		IntrayHelper intrayHelper = new IntrayHelper(workspace);

		int i = 0;
		// Scanning stops at the first invalid option, so a gap in the numbering ends it, while an
		// empty option is skipped and the index still moves on; with option 0 naming a folder,
		// option 1 empty and option 2 invalid, only option 0 is imported.
		while (true) 
		{
			String optionString = workspace.getConnectionInfo().getOptions().getString("EloJ.S.IntrayObserverModel" + i);
			if (!Options.isValid(optionString))
			{
				break;
			}
			if (optionString.length() > 0) 
			{
				// Only the text before the first '#' is used as the directory name, and a value
				// with no '#' is taken whole.
				String[] split = optionString.split("#");
				String dirName = split[0];
				File importDir = ResolvePathHelper.resolvePostboxObserverPaths(workspace.getConnectionInfo(), dirName);
				// A null, missing or non-directory path is only logged at info level and the loop
				// goes on to the next option.
				if (importDir != null && importDir.exists() && importDir.isDirectory())
				{
					log.debug("observed directory found [" + dirName + "]");
					fileList.add(importDir);
					intrayHelper.insertFiles(fileList, intrayList, true,
							ParameterScriptEvent.IntrayFileSource.OBSERVED_DIRECTORY_FILE);
					fileList.clear();
				}
				else
				{
					log.info("observed directory not found [" + dirName + "]");
				}
			}
			i++;
		}
	}

	public void recollectData() 
	{
		log.debug("called");
		NavigationBar navBar = workspace.getNavigationBar();
		// The view comes from getActive() here, while execute tests getSelectedView() before
		// importing.
		NavigationView selView = navBar.getActive();
		recollectData(selView);
	}
	
	public void recollectData(NavigationView view) 
	{
		// refresh flags passed to the view depend on the view type
		switch (view.getType()) 
		{
		case NavigationBar.ARCHIVE_VIEW_TYPE: 
			view.refresh(NavigationActions.REFRESH_ARCHIVE);
			break;
		case NavigationBar.INTRAY_VIEW_TYPE: 
			// For the intray the order is fixed: the older before event, then IntrayCollectStart,
			// the refresh, IntrayCollectEnd and the older after event, so scripts of both kinds
			// bracket the refresh.
			workspace.executeScript(ScriptEvents.EVENT_BEFORE_COLLECT_POSTBOX);
			workspace.getScripting().callEventScript(
					de.brivetor.client.scripting.constants.ScriptEvents.SimpleScriptEvent.IntrayCollectStart, false);
			view.refresh(NavigationActions.REFRESH_INTRAY);
			workspace.getScripting().callEventScript(
					de.brivetor.client.scripting.constants.ScriptEvents.SimpleScriptEvent.IntrayCollectEnd, false);
			workspace.executeScript(ScriptEvents.EVENT_AFTER_COLLECT_POSTBOX);
			break;
		case NavigationBar.CLIPBOARD_VIEW_TYPE: 
			// The clipboard view gets two refreshes, first the clipboard flag and then the general
			// view flag.
			view.refresh(NavigationActions.REFRESH_CLIPBOARD);
			view.refresh(NavigationActions.REFRESH_VIEW);
			break;
		case NavigationBar.APPOINTMENT_VIEW_TYPE: 
			view.refresh(NavigationActions.REFRESH_APPOINTMENTS);
			break;
		case NavigationBar.CHECKOUT_VIEW_TYPE: 
			view.refresh(NavigationActions.REFRESH_CHECKOUT);
			break;
		case NavigationBar.SEARCH_VIEW_TYPE: 
			view.refresh(NavigationActions.REFRESH_VIEW);
			break;
		case NavigationBar.EXTRA_VIEW_TYPE: 
		case NavigationBar.SPACE_VIEW_TYPE:
			view.refresh(NavigationActions.REFRESH_VIEW);
			break;
		case NavigationBar.MY_ELO_VIEW_TYPE: 
			view.refresh(NavigationActions.REFRESH_MY_ELO);
			break;
		// An unknown view type gets no refresh at all.
		default:
			break;
		}
	}

	@Override
	public boolean isEnabled(SelectionInfo selection) 
	{
		// Refresh is offered whatever the selection.
		return true;
	}

	public void copyFilesFromObserveDirectories(List<File> fileList)
	{
		log.debug("called");

		for (File currentFile : fileList)
		{
			// Only entries that exist and are directories are looked at.
			if (currentFile.exists() && currentFile.isDirectory())
			{
				List<File> filesInDirectory = new Vector<>();    
				for (int i = 0; i < filesInDirectory.size(); i++)
				{
					String sourceFile = filesInDirectory.get(i).getPath();
					File destDir = workspace.getConnectionInfo().getDirectories().getInTrayDir();
					String destFile = FileUtil.getUniqueName(destDir, sourceFile);
					FileUtil.copyFile(sourceFile, destFile);
				}
			}
		}
	}

	public void moveFilesFromObserveDirectories(List<File> fileList)
	{
		log.debug("called");
		// This only delegates to copyFilesFromObserveDirectories and deletes no source files.
		copyFilesFromObserveDirectories(fileList);
	}
}
