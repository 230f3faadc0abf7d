/*
 * Runs one or two server-side permanent delete jobs in the background and mirrors their progress
 * into a thread monitor entry. run starts each job through the index server connection, then polls
 * its state once a second until it stops. After each poll it copies new protocol entries and a
 * running error total into the monitor. The error total lives in a field shared by the polling
 * loop, the final status and the exception path, and afterwards the list cache is cleared and the
 * archive views and clipboard are refreshed.
 */
package de.brivetor.client.dialogs.deletepermanentdialog;

import de.brivetor.client.dialogs.threadmonitordialog.ThreadMonitorHelper;
import de.brivetor.client.dialogs.threadmonitordialog.ThreadProtocoll;
import de.brivetor.client.elotree.ArchiveView;
import de.brivetor.client.guiutil.ThreadInfoObject;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationActions;
import de.brivetor.client.navigation.NavigationViewNotFoundException;
import de.brivetor.ix.client.DeleteOptions;
import de.brivetor.ix.client.JobState;
import de.brivetor.utils.net.RemoteException;

import java.util.ArrayList;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This thread runs the permanent delete job on the server and reports its progress to the thread monitor.
 */
public class DeletePermanentThread extends Thread {
	private static final Log log = LogFactory.getLog(DeletePermanentThread.class);
	private static final Log timelog = LogFactory.getLog("time." + DeletePermanentThread.class.getCanonicalName());
	private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

	private Workspace workspace;
	private DeleteOptions deleteOptions;
	/**
	 * Optional second job; when null only the first job runs.
	 */
	private DeleteOptions deleteOptions2;
	/**
	 * Running error total across both jobs, set by runInfoUpdateLoop and read for the final
	 * monitor state and on the exception path.
	 */
	private long errorCount = 0;

	/**
	 * Runs the job with the first DeleteOptions and, if given, a second job with the other one.
	 */
	public DeletePermanentThread(Workspace workspace, DeleteOptions deleteOptions, DeleteOptions deleteOptions2) {
		this.workspace = workspace;
		this.deleteOptions = deleteOptions;
		this.deleteOptions2 = deleteOptions2;
		setName("DeletePermanent");
	}

	@Override
	public void run() {
		log.debug("called");
		long start = System.currentTimeMillis();

		ThreadInfoObject threadInfo = new ThreadInfoObject(commonText.getString("TI_DeletePermanent"), commonText.getString("TI_StartDeletePermanent"));

		ThreadProtocoll protocoll = new ThreadProtocoll();
		threadInfo.setProtocoll(protocoll);

		try {
			long errors = 0;
			// The first loop starts from zero errors; its returned total becomes the base added to
			// the second job's count.
			errors = runInfoUpdateLoop(threadInfo, startJob(deleteOptions), errors);

			if (deleteOptions2 != null) {
				// Resets the protocol's last event id before the second job, whose entries come
				// from a new job GUID.
				protocoll.setLastEventId(-1);
				errors = runInfoUpdateLoop(threadInfo, startJob(deleteOptions2), errors);
			}

			// Reached only when both jobs were polled to their end without an exception.
			updateThreadMonitorState(threadInfo);

		} catch (Exception ex) {
			log.info("Exception while deleting permanent: ", ex);

			if (threadInfo.getJobGuid() != null) {
				ThreadMonitorHelper.addProtocollEntries(workspace.getConnectionInfo(), protocoll, threadInfo.getJobGuid());
			}
			// The exception itself is counted as one more error on top of those reported so far.
			threadInfo.setState(ThreadInfoObject.ThreadState.STOPPED, errorCount + 1, commonText.getString("TI_DeletePermanentDone"));
		}

		logThreadDuration(start);
		updateClientCache();
	}

	private JobState startJob(DeleteOptions options) throws RemoteException {
		workspace.getConnectionInfo().getIx().cleanupStart(options);
		// The state read right after starting supplies the job GUID and tells the loop whether it
		// has to poll at all.
		return workspace.getConnectionInfo().getIx().cleanupState();
	}

	private long runInfoUpdateLoop(ThreadInfoObject threadInfo, JobState jobState, long errors) throws RemoteException {
		threadInfo.setJobGuid(jobState.getJobGuid());
		// If the first state already reports the job as stopped, no poll happens and the previous
		// errorCount is returned unchanged.
		while (jobState.isJobRunning()) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			jobState = workspace.getConnectionInfo().getIx().cleanupState();
			// Adds the base from earlier jobs, e.g. 2 errors from the first job plus 3 reported by
			// the second gives 5, which later selects the error text for the FINISHED state.
			errorCount = jobState.getCountErrors() + errors;
			log.debug(jobState.getCountProcessed());
			ThreadMonitorHelper.addProtocollEntries(workspace.getConnectionInfo(), threadInfo.getProtocoll(), jobState.getJobGuid());
			threadInfo.setState(ThreadInfoObject.ThreadState.RUNNING, errorCount, commonText.getString("TI_DeletePermanentExec"));
		}
		return errorCount;
	}

	private static void logThreadDuration(long start) {
		log.debug("Permanent delete of archive elements finished");
		long time = System.currentTimeMillis() - start;
		timelog.debug(time + " ms deleting permanently");
	}

	//set thread monitor state
	private void updateThreadMonitorState(ThreadInfoObject threadInfo) {
		log.debug("called");
		String details;
		if (errorCount > 0) {
			details = commonText.getString("TI_DeletePermanentError");
		} else {
			details = commonText.getString("TI_DeletePermanentDone");
		}
		threadInfo.setState(ThreadInfoObject.ThreadState.FINISHED, errorCount, details);
	}

	private void updateClientCache() {
		log.debug("called");
		workspace.getConnectionInfo().getListCache().clearSordListCache();
		try {
			ArrayList<ArchiveView> archiveViews = workspace.getNavigationBar().getArchiveViews();
			for (int i = 0; i < archiveViews.size(); i++) {
				ArchiveView currArchiveView = archiveViews.get(i);
				currArchiveView.refresh(NavigationActions.REFRESH_ARCHIVE);
			}
			// Inside the try, so a missing navigation view also skips the clipboard refresh.
			workspace.refreshClipboard();
		} catch (NavigationViewNotFoundException exc) {
			log.warn("Could not find the navigation view: ", exc);
		}
	}
}
