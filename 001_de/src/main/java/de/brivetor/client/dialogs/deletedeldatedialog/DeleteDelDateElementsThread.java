/*
 * Runs a server-side cleanup job on its own thread. It starts the job with options derived from
 * the documents-only flag, then polls the job state once a second until the job stops running,
 * copying the error count and protocol entries into a ThreadInfoObject for the thread monitor.
 * errorCount is shared by the polling loop, the exception path and updateThreadMonitorState. After
 * either success or failure it logs the duration, clears the list cache and refreshes the archive
 * views and the clipboard.
 */
package de.brivetor.client.dialogs.deletedeldatedialog;

import de.brivetor.client.dialogs.threadmonitordialog.ThreadMonitorHelper;
import de.brivetor.client.dialogs.threadmonitordialog.ThreadProtocoll;
import de.brivetor.client.elotree.ArchiveView;
import de.brivetor.client.guiutil.ThreadInfoObject;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationActions;
import de.brivetor.client.navigation.NavigationViewNotFoundException;
import de.brivetor.ix.client.DeleteOptions;
import de.brivetor.ix.client.JobState;

import java.util.ArrayList;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DeleteDelDateElementsThread extends Thread{
	private static final Log log = LogFactory.getLog(DeleteDelDateElementsThread.class);
	private static final Log timelog = LogFactory.getLog("time." +
			DeleteDelDateElementsThread.class.getCanonicalName());

	// Translations text resource bundle
	private final ResourceBundle commonText = ResourceBundle.
			getBundle("de.brivetor.client.translate.CommonText");
	
	private Workspace workspace;
	private boolean deleteOnlyDocuments;
	
	/**
	 * Set from each polled job state; it stays 0 if the job has already stopped at the first state
	 * query, because the loop body then never runs.
	 */
	private long errorCount = 0L;
	
	/**
	 * Constructor for the delete del date elements thread.
	 * 
	 * @param initWorkspace The workspace for which running the thread
	 * @param onlyDocuments true to delete only documents
	 */
	public DeleteDelDateElementsThread(Workspace initWorkspace, boolean onlyDocuments){
		workspace = initWorkspace;
		deleteOnlyDocuments = onlyDocuments;
		setName("DeleteDelDateElements");
	}
	
	/**
	 * Performs the deletion of the archive elements with an expired deletion date.
	 */
	@Override
	public void run() {
		log.debug("called");
		long start = System.currentTimeMillis();
		ThreadInfoObject threadInfo = new ThreadInfoObject(
				commonText.getString("TI_DeleteDelDateElem"), 
				commonText.getString("TI_StartDeleteDelDateElem"));
		
		try {
			// The job is started first and its state is queried straight after, so the job GUID
			// comes from that first state.
			workspace.getConnectionInfo().getIx().cleanupStart(
					createDeleteOptions());
			JobState jobState = workspace.getConnectionInfo().getIx().cleanupState();
			// The protocol must exist before the loop so that addProtocollEntries has a target for
			// each poll.
			threadInfo.setProtocoll(new ThreadProtocoll());
			threadInfo.setJobGuid(jobState.getJobGuid());
			
			while (jobState.isJobRunning()) {
		        try {
		        	// An interrupt is swallowed here, so it only cuts one wait short; the loop
		        	// still runs until the server reports that the job has stopped.
		        	Thread.sleep(1000L);
		        } catch (InterruptedException e) {}
	        	jobState = workspace.getConnectionInfo().getIx().cleanupState();
	        	log.debug(jobState.getCountProcessed());
	        	// Replaces the previous value with the count reported in the current state; it is
	        	// not added up across polls.
	        	errorCount = jobState.getCountErrors();
				// to show the updated protocoll while running thread
            	ThreadMonitorHelper.addProtocollEntries(workspace.getConnectionInfo(), 
	        			threadInfo.getProtocoll(), jobState.getJobGuid());	
	            threadInfo.setState(ThreadInfoObject.ThreadState.RUNNING, 
	            		errorCount, commonText.getString("TI_DeleteDelDateElemExec"));
	        }
			// Reached only when the loop ends normally, which marks the thread FINISHED with error
			// or done text depending on errorCount.
			updateThreadMonitorState(threadInfo);
		} catch (Exception exc) {
			log.info("Exception while deleting deldate elements: ", exc);
			// The GUID is null when cleanupStart or the first cleanupState threw, so there is no
			// job protocol to fetch in that case.
			if(threadInfo.getJobGuid() != null)
				ThreadMonitorHelper.addProtocollEntries(workspace.getConnectionInfo(), 
        			threadInfo.getProtocoll(), threadInfo.getJobGuid());
			// The extra 1 counts the exception itself: two errors reported by the job followed by
			// a failing poll give a shown count of 3.
			threadInfo.setState(ThreadInfoObject.ThreadState.STOPPED, errorCount+1, 
					commonText.getString("TI_DeleteDelDateElemDone"));
		}
		
		// Both steps run after success and after failure, since the catch block does not return.
		logThreadDuration(start);
		updateClientCache();
	}
	
	private DeleteOptions createDeleteOptions(){
		log.debug("called");
		DeleteOptions delOptions = new DeleteOptions();
		
		// Not a final deletion. The flag turns on exactly one of the two options: true sets
		// expired-only and clears expired folders, false does the reverse.
		delOptions.setDeleteFinally(false);
		delOptions.setDeleteExpiredOnly(deleteOnlyDocuments);
		delOptions.setDeleteExpiredFolders(!deleteOnlyDocuments);
		
		return delOptions;
	}
	
	/**
	 * Writes the process duration into the log output.
	 * 
	 * @param start
	 * 	 The starting time of the delete process.
	 */
	private static void logThreadDuration(long start){
		log.debug("Delete of deldate archive elements finished");
		long time = System.currentTimeMillis() - start;
		timelog.debug(time + " ms deleting deldate archive elements");
	}
	
	/**
	 * Updates the threadInfo with the thread state and errors
	 * 
	 * @param threadInfo
	 */
	private void updateThreadMonitorState(ThreadInfoObject threadInfo){
		log.debug("called");
		
		String details;
		if (errorCount > 0) {
			details = commonText.getString("TI_DeleteDelDateElemError");
		} else {
			details = commonText.getString("TI_DeleteDelDateElemDone");
		}
		threadInfo.setState(ThreadInfoObject.ThreadState.FINISHED, 
				errorCount, details);
	}
	
	/**
	 * Refreshes the SordList and Clipboard in the client cache.
	 */
	private void updateClientCache(){
		log.debug("called");
		// The cache is cleared before the views refresh so they load fresh lists instead of cached
		// ones.
		workspace.getConnectionInfo().getListCache().clearSordListCache();
		try{
			ArrayList<ArchiveView> archiveViews = 
					workspace.getNavigationBar().getArchiveViews();
			for(int i=0; i<archiveViews.size(); i++){
				ArchiveView currArchiveView = archiveViews.get(i);
				currArchiveView.refresh(NavigationActions.REFRESH_ARCHIVE);
			}
			workspace.refreshClipboard();
		}catch(NavigationViewNotFoundException exc){
			log.warn("Could not find the navigation view: ", exc);
		}
	}
}
