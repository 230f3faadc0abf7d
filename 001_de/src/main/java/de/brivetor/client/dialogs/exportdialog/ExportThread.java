/*
 * Runs a server-side export job on its own thread and reports progress to the workspace feedback
 * pane and to a ThreadInfoObject. run starts the job, polls its state every half second until it
 * stops running, downloads the result archive next to the target path, moves it into place,
 * finishes the job and hands the archive to a viewer export step. The error figure shown is the
 * job's error count plus the client exceptions caught in run. Whether run succeeds or fails, the
 * job's protocol entries and any kept client exception are added to the thread protocol at the
 * end.
 */
package de.brivetor.client.dialogs.exportdialog;

import de.brivetor.client.dialogs.threadmonitordialog.ThreadMonitorHelper;
import de.brivetor.client.dialogs.threadmonitordialog.ThreadProtocoll;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.ThreadInfoObject;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.ExportExtOptions;
import de.brivetor.ix.client.IXExceptionData;
import de.brivetor.ix.client.IXExceptionParser;
import de.brivetor.ix.client.JobState;
import de.brivetor.utils.io.EloFile;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ExportThread extends Thread {

	private static final Log log = LogFactory.getLog(ExportThread.class);

	private final ResourceBundle exportText = ResourceBundle.getBundle("de.brivetor.client.translate.ImportExport");

	private Workspace workspace;
	private ExportExtOptions exportOptions;
	private String targetPath;
	/**
	 * Holds the error count last reported by the job and is overwritten on each poll, while
	 * exceptionCount counts exceptions caught on the client; every displayed state shows their
	 * sum.
	 */
	private long errorCount = 0L;
	private long exceptionCount = 0L;

	// last client side exception which is not part of the protocoll data
	// of the job
	private Exception lastClientExc;

	public ExportThread(Workspace workspace, ExportExtOptions exportOptions, String targetPath) {
		this.workspace = workspace;
		this.exportOptions = exportOptions;
		this.targetPath = targetPath;
		setName("Export");
	}

	@Override
	public void run() {
		log.debug("called");

		// Clears an exception kept from an earlier call of run, so the finally block reports only
		// this call's exception.
		this.lastClientExc = null;

		ConnectionInfo connect = workspace.getConnectionInfo();
		ThreadInfoObject threadInfo = new ThreadInfoObject("Export", "started");
		ThreadProtocoll protocoll = new ThreadProtocoll();

		threadInfo.setProtocoll(protocoll);

		// Start the export process
		workspace.getWorkspaceGlassPane().setFeedbackMessage(StatusInterface.Status.NORMAL, "ExportStarted");
		errorCount = 0L;

		JobState jobState = null;

		try {
			// The returned ticket identifies the job in every later server call, and storing it in
			// threadInfo tells the finally block that a job was started.
			String exportTicket = connect.getIx().startExportExt(exportOptions);
			threadInfo.setJobGuid(exportTicket);
			log.debug("Exporter running for export ticket: " + exportTicket);

			// wait for export process to finish
			do {
				// wait a bit while the export process is running
				try {
					// An interrupt is swallowed, so polling continues until the job itself stops
					// running.
					sleep(500);
				} catch (InterruptedException e) { /* do nothing */ }

				// get a new info object
				jobState = connect.getIx().queryJobState(exportTicket, true, true, false);
				// Takes the job's count as reported, replacing the value from the previous poll
				// rather than adding to it.
				errorCount = jobState.getCountErrors();

				log.debug(jobState.getCountProcessed());

				threadInfo.setState(
						ThreadInfoObject.ThreadState.RUNNING,
						errorCount + exceptionCount,
						jobState.getCountProcessed() + " " + exportText.getString("ExportedElements"));

				ThreadMonitorHelper.addProtocollEntries(connect, protocoll, jobState.getJobGuid());

			} while (jobState.isJobRunning());

			log.debug("export zip-archive created");

			threadInfo.setState(
					ThreadInfoObject.ThreadState.RUNNING,
					errorCount + exceptionCount,
					exportText.getString("ZipArchiveCreated"));

			String url = connect.getIx().getExportZipUrl(exportTicket);
			log.info("URL to zip-archive of export : " + url);

			log.debug("targetPath=" + targetPath);

			// The download is written to the target path plus ".part" (for example "export.zip"
			// becomes "export.zip.part"), so an existing target file is replaced only after the
			// download has completed.
			final EloFile tempFile = new EloFile(targetPath + ".part");
			final EloFile zipFile = new EloFile(targetPath);
			log.debug("zipFile=" + zipFile.getAbsolutePath());

			threadInfo.setState(
					ThreadInfoObject.ThreadState.RUNNING,
					errorCount + exceptionCount,
					exportText.getString("LoadingZipArchive"));

			workspace.getConnectionInfo().getIxConnection().download(url, tempFile);
			// Files.move without a REPLACE_EXISTING option throws if the target exists, so any old
			// file is deleted first.
			Files.deleteIfExists(zipFile.toPath());
			Files.move(tempFile.toPath(), zipFile.toPath());

			// if everything is ready, we can finish the export
			connect.getIx().finishExport(exportTicket);

			// The finished state is set before the viewer export, so an exception there still
			// reaches the catch block and turns the state to STOPPED.
			showExportFinishedMessage(threadInfo);

			// here is the place to process the viewer files
			processViewerExport(zipFile);
		} catch (Exception ex) {
			log.error("Exception while exporting the archive elements: ", ex);

			exceptionCount++;
			setLastClientException(ex);

			showExportCrashedMessage(threadInfo);
			// Returning here still runs the finally block.
			return;
		} finally {
			// Show a protocoll entry if a job has started
			if (threadInfo.getJobGuid() != null) {
				// The job GUID is set only after startExportExt returns, so when starting the job
				// fails, no server protocol is fetched.
				ThreadMonitorHelper.addProtocollEntries(connect, protocoll, threadInfo.getJobGuid());
			}

			if (lastClientExc != null) {
				// add the client side exception to the protocoll
				ThreadMonitorHelper.addClientProtocollEntries(lastClientExc, protocoll);
			}
		}
	}

	private boolean processViewerExport(File zipFile) throws IOException {
		final ViewerExport ve = new ViewerExport();
		return ve.execute(zipFile, workspace.getConnectionInfo().getDirectories().getTempDir());
	}

	/**
	 * Keeps the exception only when parsing its string gives a negative exception type; if parsing
	 * itself throws, the exception is not kept and only a warning is logged.
	 */
	private void setLastClientException(Exception exc) {
		try
		{
			IXExceptionData exd = IXExceptionParser.parse(exc.toString());
			log.debug("exd=" + exd);

			if (exd.getExceptionType() < 0) {
				lastClientExc = exc;
			}
		}
		catch (Exception parseExc)
		{
			log.warn("Parse exception: ", parseExc);
		}
	}

	private void showExportFinishedMessage(ThreadInfoObject threadInfo) {
		log.debug("called");

		workspace.getWorkspaceGlassPane().setFeedbackMessage("ExportDone");

		threadInfo.setState(ThreadInfoObject.ThreadState.FINISHED, errorCount + exceptionCount, "");
	}

	private void showExportCrashedMessage(ThreadInfoObject threadInfo) {
		log.debug("called");

		workspace.getWorkspaceGlassPane().setFeedbackMessage(StatusInterface.Status.RED, "ExportErrors");

		threadInfo.setState(
				ThreadInfoObject.ThreadState.STOPPED,
				errorCount + exceptionCount,
				exportText.getString("ExportError"));
	}
}
