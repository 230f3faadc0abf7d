package de.brivetor.client.ioutil;

import byps.RemoteException;

import de.brivetor.client.dialogs.threadmonitordialog.ThreadMonitorHelper;
import de.brivetor.client.dialogs.threadmonitordialog.ThreadProtocoll;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.ThreadInfoObject;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.IXExceptionData;
import de.brivetor.ix.client.IXExceptionParser;
import de.brivetor.ix.client.JobState;
import de.brivetor.utils.io.EloFile;

import java.io.FileInputStream;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This thread uploads a zip-archive to the server
 * and follows the import job running there
 * until it is finished
 */
public class Importer extends Thread {

	private static Log log = LogFactory.getLog(Importer.class);

	private final ResourceBundle importText = ResourceBundle
			.getBundle("de.brivetor.client.translate.ImportExport");

	private Workspace workspace;

	/**
	 * ticket of the import, used to identify it on the server
	 */
	private String importTicket;

	/**
	 * source path (zip-archive)
	 */
	private String sourcePath;
	
	/**
	 * target id (target parent folder)
	 */
	private int targetId;
	
	/**
	 * records the amount of errors that happened during the import
	 */
	private long errorCount = 0;
	
	/**
	 * transportation of the last client exception
	 */
	private Exception lastClientExc;

	// //////////////////////////////////////////////////////
	// constructor

	/**
	 * create a new import ticket on the server
	 * 
	 * @param workspace
	 * @param sourcePath
	 *            path on the client, where the zip-archive is located
	 * @param targetId
	 *            id of the target node, where the import will take place
	 * @param guidMethod
	 *            how GUIDs are handled by the import
	 * @param options
	 *            import flags passed to the server
	 * @throws RemoteException
	 */
	public Importer(Workspace workspace, String sourcePath, int targetId, int guidMethod,
			long options) throws RemoteException {
		this.workspace = workspace;
		this.sourcePath = sourcePath;
		this.targetId = targetId;
		setName("Importer");
		importTicket = workspace.getConnectionInfo().getIx()
				.startImport(Integer.toString(targetId), guidMethod, options);
	}

	// //////////////////////////////////////////////////////
	// method(s)

	/**
	 * @return the import ticket of this importer
	 */
	public String getImportTicket() {
		return importTicket;
	}

	@Override
	public void run() {
		log.debug("called");
		errorCount = 0; lastClientExc = null;
		ThreadInfoObject threadInfo = new ThreadInfoObject(importText
				.getString("ImportThreadInfoLabel"),
				importText.getString("ImportThreadInfoStarted"));
		ThreadProtocoll protocoll = new ThreadProtocoll();
		threadInfo.setProtocoll(protocoll);
		threadInfo.setJobGuid(importTicket);
		workspace.getWorkspaceGlassPane().setFeedbackMessage(StatusInterface.Status.NORMAL, "ImportStarted");
		JobState jobState = null;
		try {
			String url = workspace.getConnectionInfo().getIx()
					.getImportZipUrl(importTicket);
			log.info("URL to zip-archive of import : " + url);
			log.debug("sourcePath="+sourcePath);
			EloFile zipFile = new EloFile(sourcePath);
			log.debug("zipFile="+zipFile.getAbsolutePath());
			threadInfo.setState(ThreadInfoObject.ThreadState.RUNNING, 0,
					importText.getString("ImportThreadSendingArchive"));
			try (FileInputStream fis = new FileInputStream(zipFile)) {
				workspace.getConnectionInfo().getIxConnection()
						.upload(url, fis, zipFile.length(), "application/zip");
			}
			do {
				jobState = workspace.getConnectionInfo().getIx()
						.queryJobState(importTicket, true, true, false);
				String details = importText
						.getString("ImportThreadProcessedElements")
						+ " "
						+ jobState.getCountProcessed()
						+ " "
						+ importText
								.getString("ImportThreadProcessedElementsOf")
						+ " " + jobState.getCountEstimatedMax();
				threadInfo.setState(ThreadInfoObject.ThreadState.RUNNING,
						jobState.getCountErrors(), details);
				ThreadMonitorHelper.addProtocollEntries(workspace
						.getConnectionInfo(), protocoll, jobState.getJobGuid());
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
				}
			} while (jobState.isJobRunning());
			
			workspace.getConnectionInfo().getListCache().clearMaskNameCache();
			workspace.getConnectionInfo().getKeywordCache().clearKeywordCache();
			workspace.getConnectionInfo().getListCache().clearSordListCache(targetId);
			// notify the target parent of the import
			workspace.getConnectionInfo().getListCache().sordChanged(targetId);
			showImportFinishedMessage(threadInfo, jobState);
		} catch (Exception ex) {
			log.error("Exception during the import: ", ex);
			errorCount++;
			setLastClientException(ex);
			showImportErrorMessage(threadInfo);
		} finally {
			// fetch protocoll entries from server
			if (jobState != null) {
				ThreadMonitorHelper.addProtocollEntries(workspace
						.getConnectionInfo(), protocoll, jobState.getJobGuid());
			}
			
			if ( lastClientExc != null ) {
				ThreadMonitorHelper.addClientProtocollEntries(lastClientExc, protocoll);
			}
		}
	}

	// helper method, keeps the exception if it is a client exception;
	// this value will be later used to record the error in the protocol entry list.
	private void setLastClientException(Exception exc) {
		try {
			IXExceptionData exd = IXExceptionParser.parse(exc.toString());
			log.debug("exd="+exd);
			if ( exd.getExceptionType() < 0 ) {
				lastClientExc = exc;
			}
		} catch (Exception parseExc) {
			log.warn("Parse exception: ", parseExc);
		}
	}

	private void showImportFinishedMessage(ThreadInfoObject threadInfo,
			JobState jobState) {
		log.debug("called");
		long serverErrorCount = jobState.getCountErrors();
		String details;
		if (serverErrorCount == 0) {
			log.debug("import finished");
			details = importText.getString("ImportThreadInfoFinished");
			workspace.getConnectionInfo().getListCache().clearSordListCache();
		} else {
			log.debug("import was a failure, errorCount : "
					+ jobState.getCountErrors());
			details = importText.getString("ImportThreadInfoFailed");
		}
		workspace.getWorkspaceGlassPane().setFeedbackMessage("ImportDone");
		threadInfo
				.setState(ThreadInfoObject.ThreadState.FINISHED, serverErrorCount, details);
	}

	private void showImportErrorMessage(ThreadInfoObject threadInfo) {
		log.debug("called");
		if (errorCount > 0) {
			String details = importText.getString("ImportThreadInfoFailed");
			threadInfo.setState(ThreadInfoObject.ThreadState.STOPPED, errorCount, details);
		}
	}

}
