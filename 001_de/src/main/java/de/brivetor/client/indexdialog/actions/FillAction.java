package de.brivetor.client.indexdialog.actions;

import de.brivetor.client.indexdialog.IndexDialog;
import de.brivetor.client.indexdialog.SearchHistoryDialog;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.internal.DialogScriptEvent;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.client.scripting.internal.ScriptResult;
import de.brivetor.ix.client.FindInfo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * action for insert last used index line or search
 */
public class FillAction extends AbstractAction 
{
	private static final long serialVersionUID = -8905255790057266080L;
	
	private static final Log log = LogFactory.getLog(FillAction.class);
	
	private Workspace workspace;
	private IndexDialog indexDialog;
	private SearchHistoryDialog searchHistoryDialog;

	public FillAction(Workspace workspace, IndexDialog indexDialog) 
	{
		this.workspace = workspace;
		this.indexDialog = indexDialog;
		this.searchHistoryDialog = new SearchHistoryDialog(workspace);
	}
	
	@Override
	public void actionPerformed(ActionEvent actionEvent)
	{
		log.debug("called");
		
		// call script event
		// if script event return true, the skip event must be called
		// and followable functions may be skipped
		
		boolean skip = workspace.getScripting().callEventScript(DialogScriptEvent.eloIndexDialogLoadLastIndexStart, false);
		if (skip)
		{
			return;
		}
		
		// Only search mode shows the query history; in other modes findInfo stays null.
		FindInfo findInfo = indexDialog.getMode().isModeSearch() ? searchHistoryDialog.showHistory() : null;
				
		// The script gets the current sord, the old sord outside search mode, and the chosen
		// query; each slot may be null.
		ScriptResult result = workspace.getScripting().callScriptFunction(ParameterScriptEvent.eloFillWithLastSord, 
							new Object[] {indexDialog.getDataIO().getSord(), 
							!indexDialog.getMode().isModeSearch() ? indexDialog.getOldSord() : null,
							findInfo});
		
		// is the skip functionality no requested, fill the dialog with the last sord/query
		if (result == null || !result.isSkip())
		{
			if (indexDialog.getMode().isModeSearch())
			{
				// there is no query history, so do nothing
				if (findInfo != null)
				{
					log.debug("fill search");
					indexDialog.getDataIO().setFindInfo(findInfo, indexDialog);
				}
			}
			else
			{
				log.debug("fill the dialog with the old sord");
				indexDialog.setOldSord();
			}
		}
		
		// Runs even when the script skipped the fill or no query was chosen.
		indexDialog.afterMaskChanged();
		workspace.getScripting().callEventScript(DialogScriptEvent.eloIndexDialogLoadLastIndexEnd, false);
	}

	/**
	 * add a new query into the history
	 * 
	 * @param findInfo
	 */
	public void addQuery(FindInfo findInfo) 
	{
		log.debug("called");
		
		searchHistoryDialog.addQuery(findInfo);		
	}

	/**
	 * logic method, for enable or disable this action
	 * 
	 * @return true, if the search history is not empty
	 */
	public boolean hasSearchHistory()
	{
		log.debug("called");
		
		// True when the history holds at least one query, which is used to enable the action.
		return !searchHistoryDialog.isEmpty();
	}
}
