package de.brivetor.client.function;

import de.brivetor.client.dialogs.reminderitemdialog.ReminderItemDialog;
import de.brivetor.client.function.basic.SelectionData;
import de.brivetor.client.function.basic.SidebarFunctionInterface;
import de.brivetor.client.function.basic.ViewController;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.Sord;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *  execute the function 'new reminder'
 */
public class FctNewReminder extends AbstractFunction implements SidebarFunctionInterface {
	private static final Log log = LogFactory.getLog(FctNewReminder.class);

	/**
	 * constructor
	 * @param workspace
	 */
	public FctNewReminder(Workspace workspace) {
		super(workspace); 
	}
	
	@Override
	public void execute() throws Exception
	{
		log.debug("called");
		
		execute(workspace.getFunctionManager().getLastSelectionInfo(), workspace, workspace); 
	}

	@Override
	public void execute(SelectionInfo selectionInfo, SelectionData selData, ViewController viewCtrl) throws Exception
	{
		log.debug("called");	
		
		// Only the in-tray view aborts here; every other view type falls through to the selection
		// check.
		switch(selectionInfo.getViewType()) {
		case InTrayView:
			log.warn("function not available in the intray");
			return; 
		}
		
		try {
			List<Sord> selSords = selData.getSelectedSords(); 
			
			// A selection made only of null (unreadable) or deleted entries is rejected before any
			// dialog opens.
			if( !containsNormalSord(selSords)) {
				throw new Exception("nothing selected");
			}
			
			startNewReminder(selSords);
			
		} catch(Exception exc) {
			log.error("Exception while starting the reminder: ", exc);
			throw exc;
		}
	}
	
	/**
	 * Return true if at least one element is not null and not deleted. 
	 * @param selSords
	 * @return
	 */
	private boolean containsNormalSord(List<Sord> selSords) {
		log.debug("called"); 
		
		for(Sord sord : selSords) {
			if( sord != null && !sord.isDeleted()) return true; 
		}
		
		// empty list or null elements or deleted elements: return false
		return false; 		
	}

	/**
	 * Start the creation of a new Reminder for each selected element
	 * @param selSords 
	 * @throws Exception  
	 */
	private void startNewReminder(List<Sord> selSords) throws Exception
	{
		log.debug("called");
		
		// Kept as a guard for callers that pass a list without the normal-entry check.
		if(selSords.size() < 1) {
			throw new Exception("nothing selected");
		}
		
		int createdReminderCount = 0; 
		
		// One dialog is shown per usable entry, in selection order; each is modal and completes
		// before the next one opens.
		for(Sord sord : selSords) {

			try {
			
				// A null entry stands for an element without read access; it is skipped without
				// counting.
				if(sord == null) {
					log.debug("The element has no read access and will be ignored"); 
					continue;
				}
			 
				if( sord.isDeleted()) {
					log.debug("The deleted element with id: " + sord.getId() + " will be ignored"); 
					continue;
				}
				 
				// create the dialog and show it
				ReminderItemDialog newReminderDialog = new ReminderItemDialog(workspace, sord);  
				newReminderDialog.doShow();
				
				// Only OK counts as created, and each created reminder notifies the list cache.
				if(newReminderDialog.wasClosedByOK()) {
					// increment counter and refresh calendar
					workspace.getConnectionInfo().getListCache().appointmentAdded(); 
					
					createdReminderCount++;
				} else {
					// dialog is canceled. Leave this function! Display message and go away!
					showFeedbackMessageIfNeeded(createdReminderCount); 
					// Cancel stops the whole loop, so later entries get no dialog; reminders
					// already created are still reported.
					return; 
				}
				
			} catch (Exception exc) {
				// An error on one entry is shown and the loop continues with the next entry.
				log.warn("Exception while creating the new reminder: ", exc); 
				MessageDialog.showException(workspace, exc, "createReminderErrorTitle", "createReminderErrorText");
			}
			
		}
		
		// end of loop: display final message and go away!
		showFeedbackMessageIfNeeded(createdReminderCount);
		
	}

	/**
	 * Show a message if a new Reminder was created
	 */
	private void showFeedbackMessageIfNeeded(int createdReminderCount)
	{
		log.debug("createdReminderCount=" + createdReminderCount); 
		
		// Zero created shows nothing, one gives the single message, two or more the multiple
		// message.
		if( createdReminderCount == 0) return;
		
		if(createdReminderCount > 1)
		{
			workspace.getWorkspaceGlassPane().setFeedbackMessage("MultipleReminderCreated"); 
		} else {
			workspace.getWorkspaceGlassPane().setFeedbackMessage("SingleReminderCreated");
		}
	}

	@Override
	public boolean isEnabled(SelectionInfo selection) {
		// there are no reminders in the archive root view or in the Intray:
		if( selection.isInTrayView() || selection.isRootSelection()) return false;

		// the selection must contain at least one document or structure 
		if( selection.getNumDocsSelected() <= 0 && selection.getNumStructsSelected() <= 0) return false; 

		// disabled if all selected elements are deleted
		if( selection.getSelectedItemCount() <= selection.getNumDeletedElements()) return false; 

		// NumDocumentWithoutReadAccess() returns the number of elements which have no java-Object (not visible)
		if( selection.getSelectedItemCount() <= selection.getNumDocumentWithoutReadAccess()) return false; 
		
		// in the other cases function is available:
		return true; 
	}

}
