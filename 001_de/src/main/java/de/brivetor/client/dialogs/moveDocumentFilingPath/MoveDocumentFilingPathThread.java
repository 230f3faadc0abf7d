package de.brivetor.client.dialogs.moveDocumentFilingPath;

import de.brivetor.client.dialogs.threadmonitordialog.ThreadMonitorHelper;
import de.brivetor.client.dialogs.threadmonitordialog.ThreadProtocoll;
import de.brivetor.client.guiutil.ThreadInfoObject;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.FindByIndex;
import de.brivetor.ix.client.FindInfo;
import de.brivetor.ix.client.FindOptions;
import de.brivetor.ix.client.IXConnIXServicePortIF_2;
import de.brivetor.ix.client.IXExceptionData;
import de.brivetor.ix.client.IXExceptionParser;
import de.brivetor.ix.client.JobState;
import de.brivetor.ix.client.NavigationInfo;
import de.brivetor.ix.client.ProcessInfo;
import de.brivetor.ix.client.ProcessMoveDocumentsToStoragePath;
import de.brivetor.ix.client.Sord;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class moves document files (main-document & preview) in new filing path
 * on the ELO server
 *
 */
public class MoveDocumentFilingPathThread extends Thread {

	private static final Log log = LogFactory.getLog(MoveDocumentFilingPathThread.class);
	private static final Log timelog = LogFactory.getLog("time." + MoveDocumentFilingPathThread.class.getCanonicalName());
	private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
	private Workspace workspace;
	private List<Sord> selSords;
	private int sourcePathId;
	private int targetPathId;
	private String startDateIso;
	private String endDateIso;
	private boolean moveReferElements;
	private FindInfo findInfo;
	private ProcessInfo procInfo;
	private Exception lastClientExc;

	/**
	 * Class constructor
	 * 
	 * @param workspace the workspace
	 * @param selSords list of documents that should be processed
	 * @param sourcePathId the id of the source archive path
	 * @param targetPathId the id of the target arhcive path
	 * @param startDateIso the xdate 'from' value (iso format)
	 * @param endDateIso the xdate 'to' value (iso format)
	 * @param moveReferElements should document files belonging to referenced objects be moved or not
	 */
	public MoveDocumentFilingPathThread(Workspace workspace,
			List<Sord> selSords, int sourcePathId, int targetPathId,
			String startDateIso, String endDateIso, boolean moveReferElements) {
		this.workspace = workspace;
		this.selSords = selSords;
		this.sourcePathId = sourcePathId;
		this.targetPathId = targetPathId;
		this.startDateIso = startDateIso;
		this.endDateIso = endDateIso;
		this.moveReferElements = moveReferElements;
		// The search filter has to be built before the ProcessInfo and before run(), because
		// getNavigationInfo() reuses this field; it is null when no source path and no date bounds
		// were given, so the tree walk then has no index filter.
		findInfo = getFindInfo();
		procInfo = getProcessInfo();
		setName("MoveDocFilingPath");
	}

	/**
	 * Execute the move document files action
	 */
	public void run() {
		log.debug("called");
		long start = System.currentTimeMillis();
		long errorCount = 0;
		lastClientExc = null;
		ThreadInfoObject threadInfo = new ThreadInfoObject(commonText.getString("TI_MoveDocumentFilingPath"),
				commonText.getString("TI_MoveDocumentFilingPathStart"));
		ThreadProtocoll protocoll = new ThreadProtocoll();
		threadInfo.setProtocoll(protocoll);
		IXConnIXServicePortIF_2 ix = workspace.getConnectionInfo().getIx();
		JobState jobState = null;
		try {
			// processTrees only starts a server job; the returned JobState carries the job GUID
			// that every later poll uses.
			jobState = ix.processTrees(getNavigationInfo(), procInfo);
			do {
				try {
					// Waits 200 ms between polls. An interrupt is swallowed, so the loop keeps
					// polling until the job reports it has stopped.
					Thread.sleep(200);
				} catch (InterruptedException exc) {
				}
				// Each poll replaces jobState, so the error count and the protocol entries always
				// come from the latest server state.
				jobState = ix.queryJobState(jobState.getJobGuid(), true, true, true);
				errorCount = jobState.getCountErrors();
				ThreadMonitorHelper.addProtocollEntries(workspace.getConnectionInfo(), protocoll, jobState.getJobGuid());
				threadInfo.setState(ThreadInfoObject.ThreadState.RUNNING, errorCount,
						commonText.getString("TI_MoveDocumentFilingPathExec"));
			} while (jobState.isJobRunning());
			// This is reached only after the job has left the running state. The final state
			// depends on the last error count reported by the server.
			updateThreadMonitorState(threadInfo, errorCount);
		} catch (Exception exc) {
			log.warn("Exception while moving the document files in the new filling path: ", exc);
			// The client-side failure is counted on top of whatever the server reported before the
			// exception.
			++errorCount;
			setLastClientException(exc);
			threadInfo.setState(ThreadInfoObject.ThreadState.STOPPED, errorCount,
					commonText.getString("TI_MoveDocumentFilingPathError"));
		} finally {
			// jobState is still null if processTrees itself threw; there is then no job GUID to
			// fetch protocol entries for.
			if (jobState != null) {
				ThreadMonitorHelper.addProtocollEntries(workspace.getConnectionInfo(), protocoll, jobState.getJobGuid());
			}
			if (lastClientExc != null) {
				// Only exceptions that setLastClientException kept are added here, so they show up
				// in the protocol next to the server entries.
				ThreadMonitorHelper.addClientProtocollEntries(lastClientExc, protocoll);
			}
		}
		logThreadDuration(start);
	}

	/**
	 * Update the state of the thread in the thread monitor
	 * 
	 * @param threadInfo the ThreadInfoObject that represents this thread
	 * @param errorCount the number of errors of the job
	 */
	private void updateThreadMonitorState(ThreadInfoObject threadInfo, long errorCount) {
		log.debug("errorCount=" + errorCount);
		if (errorCount > 0) {
			threadInfo.setState(ThreadInfoObject.ThreadState.FINISHED, errorCount,
					commonText.getString("TI_MoveDocumentFilingPathError"));
		} else {
			threadInfo.setState(ThreadInfoObject.ThreadState.FINISHED, errorCount,
					commonText.getString("TI_MoveDocumentFilingPathDone"));
			// The feedback message is shown only for a run without errors.
			workspace.getWorkspaceGlassPane().setFeedbackMessage("DocumentFillingPathsMoved");
		}
	}

	/**
	 * create a NavigationInfo object that represents the list of all selected
	 * documents
	 * 
	 * @return a NavigationInfo object that represents the list of all selected
	 * 
	 *         documents
	 */
	private NavigationInfo getNavigationInfo() {
		log.debug("called");
		NavigationInfo navInfo = new NavigationInfo();
		ArrayList<String> startIds = new ArrayList<String>();
		// Null entries in the selection are skipped, so they never become start IDs.
		for (Sord sord : selSords) {
			if (sord != null) {
				startIds.add(Integer.toString(sord.getId()));
			}
		}
		navInfo.setStartIDs(startIds.toArray(new String[0]));
		navInfo.setFindInfo(findInfo);
		return navInfo;
	}

	/**
	 * Create the Find-Info object for the procTrees call
	 * 
	 * @return the Find-Info object for the procTrees call
	 */
	private FindInfo getFindInfo() {
		log.debug("called");
		FindInfo newFindInfo = new FindInfo();
		// set the default find options
		FindOptions findOptions = new FindOptions();
		newFindInfo.setFindOptions(findOptions);
		FindByIndex findByIndex = createFindByIndex();
		if (findByIndex == null) {
			return null;
		}
		newFindInfo.setFindByIndex(findByIndex);
		return newFindInfo;
	}

	/**
	 * Create the FindByIndex object for the procTrees call
	 * 
	 * @return the FindByIndex object for the procTrees call
	 */
	private FindByIndex createFindByIndex() {
		log.debug("called");
		FindByIndex findByIndex = new FindByIndex();
		boolean hasFilteredValues = false;

		// A negative source path id means "any path" and adds no path filter.
		if (sourcePathId > -1) {
			hasFilteredValues = true;
			findByIndex.setPathId(Integer.toString(sourcePathId));
		}
		// The date range is built as "start...end". With only an end date, the value becomes
		// "...end", and with only a start date, it is just the start date.
		String xdateIso = "";
		if ((startDateIso != null) && (startDateIso.length() > 0)) {
			hasFilteredValues = true;
			xdateIso = startDateIso;
		}
		if ((endDateIso != null) && (endDateIso.length() > 0)) {
			hasFilteredValues = true;
			xdateIso = xdateIso + "..." + endDateIso;
		}
		if (xdateIso.length() > 0) {
			hasFilteredValues = true;
			findByIndex.setXDateIso(xdateIso);
		}
		// If no filter was set at all, null is returned instead of an empty FindByIndex, and
		// getFindInfo() then returns null too.
		if (hasFilteredValues == true) {
			return findByIndex;
		}
		return null;
	}

	/**
	 * Create the ProcessInfo object that represents the options for procTrees
	 * call
	 * 
	 * @return the ProcessInfo object that represents the options for procTrees
	 * 
	 *         call
	 */
	private ProcessInfo getProcessInfo() {
		log.debug("called");
		ProcessInfo newProcInfo = new ProcessInfo();
		newProcInfo.setErrorMode(3);
		// When this is true, the job also processes the document files of referenced objects.
		newProcInfo.setInclReferences(moveReferElements);
		ProcessMoveDocumentsToStoragePath procMoveDocsToStoragePath = new ProcessMoveDocumentsToStoragePath();
		procMoveDocsToStoragePath.setPathId(Integer.toString(targetPathId));
		newProcInfo.setProcMoveDocumentsToStoragePath(procMoveDocsToStoragePath);
		return newProcInfo;
	}

	/**
	 * set the last client exception (not available in thread protocoll)
	 * 
	 * @param exc the exception that occurred
	 */
	private void setLastClientException(Exception exc) {
		try {
			// The exception text is parsed to tell server errors from client errors. Only a
			// negative exception type is kept as a client exception. If parsing fails, nothing is
			// kept.
			IXExceptionData exd = IXExceptionParser.parse(exc.toString());
			log.debug("exd=" + exd);
			if (exd.getExceptionType() < 0) {
				lastClientExc = exc;
			}
		} catch (Exception parseExc) {
			log.warn("Parse exception: ", parseExc);
		}
	}

	/**
	 * Log the duration of the new document files filling path
	 * 
	 * @param start the system time (represents the start of the job)
	 */
	private void logThreadDuration(long start) {
		log.debug("Moving of document files finished");
		long time = System.currentTimeMillis() - start;
		timelog.debug(time + " ms");
	}
}
