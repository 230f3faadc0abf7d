package de.brivetor.client.guiutil.replication;

import de.brivetor.client.dialogs.threadmonitordialog.ThreadMonitorHelper;
import de.brivetor.client.dialogs.threadmonitordialog.ThreadProtocoll;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.ThreadInfoObject;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.JobState;
import de.brivetor.ix.client.NavigationInfo;
import de.brivetor.ix.client.ProcessInfo;
import de.brivetor.ix.client.Sord;

import java.rmi.RemoteException;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class is used to controlled execution of the assigne
 * replication set.
 * 
 * 
 */
public class AssignReplicationSetsThread extends Thread {

	/**
	 * The timelog logger uses a separate "time." prefixed category, so durations can be enabled in
	 * the log configuration without the debug output.
	 */
	private static Log log = LogFactory.getLog(AssignReplicationSetsThread.class);
	private static Log timelog = LogFactory.getLog("time."
			+ AssignReplicationSetsThread.class.getCanonicalName());
	
	private final ResourceBundle commonText = ResourceBundle
			.getBundle("de.brivetor.client.translate.CommonText");
	
	private Workspace workspace;
	private NavigationInfo navInfo;
	private ProcessInfo procInfo;
	
	// keeps the number of errors inside the course of the replication
	private long errorCount = 0;
	// set when the run ends with an exception
	private boolean failed = false;
	
	/**
	 * Create a new Thread which is sending out the request to assign
	 * replication sets for a number of sords.
	 * 
	 * @param workspace	the current workspace
	 * @param navInfo  all relevant navigation information
	 * @param procInfo all relevant assigne replication set information
	 */
	public AssignReplicationSetsThread(Workspace workspace, 
			NavigationInfo navInfo, 
			ProcessInfo procInfo) {
		this.workspace = workspace;
		this.navInfo = navInfo;
		this.procInfo = procInfo;
		// Setting a thread name makes this thread identifiable in thread dumps and logs.
		setName("Assigne Replication Sets");
	}
	
	public void run() {
		log.debug("called");
		long start = System.currentTimeMillis();
		
		// create a thread info object 
		ThreadInfoObject threadInfo = new ThreadInfoObject(commonText
				.getString("TI_AssignReplicationSets"), commonText
				.getString("TI_AssignReplicationSetsStart"));
		workspace.getWorkspaceGlassPane().setFeedbackMessage(
				StatusInterface.Status.NORMAL, "AssignReplicationSetsStarted");
		
		try {
			// start to process the trees
			JobState jobState = workspace.getConnectionInfo().getIx()
				.processTrees(navInfo, procInfo);
						
			// first initialize the protocoll object
			threadInfo.setProtocoll(new ThreadProtocoll());
			// update the job state
			threadInfo.setJobGuid(jobState.getJobGuid());
			// start the loop of queries to the server
			while (jobState.isJobRunning()) {
				try {
					// update all 1000ms
					Thread.sleep(1000);
				} catch (InterruptedException ie) {
					// don't do anything
				}
				// now let's see what is up
				jobState = workspace
					.getConnectionInfo().getIx().queryJobState(jobState.getJobGuid(), true, true,
						false);
				// update of job state and error count
				errorCount = jobState.getCountErrors();
				log.debug(jobState.getCountProcessed());
				// update the thread protocoll entries
				ThreadMonitorHelper.addProtocollEntries(workspace.getConnectionInfo(),
						threadInfo.getProtocoll(), threadInfo.getJobGuid());
				threadInfo.setState(ThreadInfoObject.ThreadState.RUNNING, errorCount, commonText
						.getString("TI_AssignReplicationSetsExec"));
	
			}
			
	
		} catch (Exception exc) {
			// On failure, the code below still runs, but the thread info stays STOPPED.
			log.info("Exception while assigning the replication sets: ", exc);
			failed = true;
			// update the protocoll
			if (threadInfo.getJobGuid() != null) {
				ThreadMonitorHelper.addProtocollEntries(workspace.getConnectionInfo(),
						threadInfo.getProtocoll(), threadInfo.getJobGuid());
			}
			threadInfo.setState(ThreadInfoObject.ThreadState.STOPPED,
					errorCount,
					commonText
					.getString("TI_AssignReplicationSetsError"));
		}
		
		// log that the replication set assignement is finished
		logProcessDuration(start);
		// The caches are refreshed after success and after failure alike, even after a partial
		// run.
		if (!failed) {
			updateThreadInfoObject(threadInfo);
		}
		updateArchiveElement();
		showFinishedMessage();
	}
	
	private static void logProcessDuration(long start) {
		log.debug("Assigning replication sets finished");
		long time = System.currentTimeMillis() - start;
		timelog.debug(time + "ms assigning replication sets");
	}
	
	/*
	 * This method is used to update the thread info object after the transmission
	 */
	private void updateThreadInfoObject(ThreadInfoObject threadInfo) {
		log.debug("called");
		String details;
		if (errorCount > 0) {
			details = commonText.getString("TI_AssignReplicationSetsError");
		} else {
			details = commonText.getString("TI_AssignReplicationSetsDone");
		}
		threadInfo.setState(ThreadInfoObject.ThreadState.FINISHED, errorCount, details);
	}
	
	/**
	 * check if it's necessary to reload the table contents
	 */
	private void updateArchiveElement() {
		log.debug("called");
		try {
			// Each start object is read back from the server, so the list caches pick up its new
			// replication sets.
			for (String objGuid : navInfo.getStartIDs()) {
				EditInfo newEditInfo = workspace.getConnectionInfo().getListCache()
					.getEditInfoFromServer(objGuid, false);
				if (newEditInfo != null) {
					Sord sord = newEditInfo.getSord();
					// Sords with id 1 are skipped and their list cache is not cleared.
					if (sord.getId() != 1) {
						workspace.getConnectionInfo().getListCache().clearSordListCache(
								sord.getId());
						workspace.getConnectionInfo().getListCache().sordChanged(
								sord.getId());
					}
				}
			}
		} catch (RemoteException exc) {
			log.warn("Exception while updating the archive element: ", exc);
		}
	}
	
	/*
	 * This method is used to show the result of the process. It depends on the
	 * number of failed assigning's.
	 */
	private void showFinishedMessage() {
		log.debug("called");
		// Any error at all switches the final message to the red error status.
		if (errorCount > 0 || failed) {
			workspace
					.getWorkspaceGlassPane()
					.setFeedbackMessage(
							StatusInterface.Status.RED,
							"AssignReplicationSetsError");
		} else {
			workspace.getWorkspaceGlassPane().setFeedbackMessage(
					"AssignReplicationSetsDone");
		}
	}	
	
}
