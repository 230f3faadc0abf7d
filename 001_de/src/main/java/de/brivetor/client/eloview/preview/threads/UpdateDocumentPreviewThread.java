/*
 * A background thread that builds a preview for one object and file and installs it in the view's
 * document panel. run() only schedules the work on the Swing event thread. There,
 * updateDocumentPreview creates the preview through the panel's factory, updates notes, loads the
 * file and installs the preview. Loading can be stopped, or the view data may no longer match the
 * object and file; after each slow step the code checks for this, closes the preview and returns.
 * The factory call, the notes update and the panel swap lock on the EView class object. Timings go
 * to the client report, user tracking and system info, and failures go through the PDF, zip and
 * generic error displays.
 */
package de.brivetor.client.eloview.preview.threads;

import de.brivetor.client.compatibility.ActionKeys;
import de.brivetor.client.eloview.EView;
import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.eloview.EViewHelper;
import de.brivetor.client.eloview.contentpanels.DocumentPanel;
import de.brivetor.client.eloview.preview.BrowserPreview;
import de.brivetor.client.eloview.preview.DeactivatedPreview;
import de.brivetor.client.eloview.preview.DocumentPreview;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.SysInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.Sord;
import de.brivetor.plaf.EloLookAndFeel;

import java.awt.BorderLayout;
import java.io.File;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UpdateDocumentPreviewThread extends Thread {

	private static Log log = LogFactory.getLog(UpdateDocumentPreviewThread.class);
	private static Log timelog = LogFactory.getLog("time." + UpdateDocumentPreviewThread.class.getCanonicalName());

	/**
	 * The lock is the EView class object itself, so any code synchronizing on EView.class contends
	 * with these sections.
	 */
	private Object synchObject = EView.class;

	private Workspace workspace;

	private EView eview;

	private JPanel contentPanel;
	private EViewData viewData;
	private EViewData newViewData;
	private Sord sord;
	private File file;
	private boolean stopLoading;
	private DocumentPanel documentPanel;

	public UpdateDocumentPreviewThread(final Workspace workspace, EView eview, JPanel contentPanel, EViewData viewData,
			EViewData newViewData, Sord sord, File file) {

		this.workspace = workspace;
		this.eview = eview;
		this.documentPanel = eview.getDocumentPanel();
		this.contentPanel = contentPanel;
		this.viewData = viewData;
		this.newViewData = newViewData;
		this.sord = sord;
		this.file = file;

		// Both sord and file are dereferenced here, so the constructor requires both to be
		// non-null.
		setName("UpdateDocumentPreviewThread-" + sord.getId() + "-" + file.getName());
	}

	/**
	 * Set flag for loading stopped.
	 */
	public void stopLoading() {
		stopLoading = true;
	}

	@Override
	public void run() {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				// The update is dropped when the view now asks for another object. For example,
				// sord id 42 with active id 57 returns early. An active id of -1000 lets the
				// update proceed whatever the sord id.
				if (sord.getId() != eview.getViewData().getActiveObjectId() && eview.getViewData().getActiveObjectId() != -1000) {
					log.debug("document no longer requested [objId=" + sord.getId() + "]");
					log.debug("requested is objId=" + eview.getViewData().getActiveObjectId());
					return;
				}
				updateDocumentPreview();
			}
		});
	}

	/**
	 * Updates document preview: if create preview fails, trigger
	 * <code>showDocumentPreviewError</code> in <code>DocumentPanel</code> to
	 * show error information.
	 * <ul>
	 * <li>Change Action Key to <code>BEFORE_ACTIVATION</code>.
	 * <li>Retrieve file format from <code> file </code> and create
	 * appropriate preview.
	 * <li>Verify preview and set it if up-to-date <code>EViewData</code> fits
	 * this update.
	 * <li>Handle report for client and action usage statistics.
	 * </ul>
	 * 
	 */
	private void updateDocumentPreview() {

		workspace.setActionKey(ActionKeys.BEFORE_ACTIVATION);
		DocumentPreview newDocumentPreview = null;

		try {

			Date currDate = new Date();
			String currTime = DateUtil.isoFromDate(currDate);
			long start = System.currentTimeMillis();
			// The fallback -1000 is the same value that run() accepts as the active id.
			int objId = sord != null ? sord.getId() : -1000;

			workspace.getUserTracking().addTrackpoint(UserTracking.SystemTrackEvent.DocumentPreview, UserTracking.FctCaller.Viewer);

			synchronized (synchObject) {
				newDocumentPreview = documentPanel.getPreviewFactory().createPreview(newViewData, FileUtil.getExt(file),
						workspace, true);
			}
			log.debug((System.currentTimeMillis() - start) + " PreviewFactory created "
					+ newDocumentPreview.getClass().getSimpleName());
			// The new preview is placed in a throwaway panel sized like the real content panel
			// before its file is loaded.
			JPanel fakePanel = new JPanel();
			fakePanel.setSize(contentPanel.getSize());
			fakePanel.add(newDocumentPreview, BorderLayout.CENTER);
			log.debug((System.currentTimeMillis() - start) + " fake finished ");

			// The same stale-check follows creation, the notes update and setFile. Each time, a
			// preview that is no longer wanted is closed rather than left open.
			if (stopLoading || !viewData.isValid(objId, file)) {
				log.debug("closeDocument on " + objId);
				newDocumentPreview.closeDocument();
				return;
			}

			synchronized (synchObject) {

				eview.updateNotes();
			}

			if (stopLoading || !viewData.isValid(objId, file)) {
				log.debug("closeDocument on " + objId);
				newDocumentPreview.closeDocument();
				return;
			}

			final DocumentPreview newDocumentPreviewFinal = newDocumentPreview;
			// On macOS, a BrowserPreview gets its file and is installed in a further event-queue
			// task. The stale-check is repeated inside, because the state can change before that
			// task runs.
			if (EloLookAndFeel.isMacOSX() && newDocumentPreview instanceof BrowserPreview) {
				SwingUtilities.invokeLater(new Runnable() {

					@Override
					public void run() {
						log.debug((System.currentTimeMillis() - start) + " setFile finished ");
						if (stopLoading || !viewData.isValid(objId, file)) {
							log.debug("closeDocument on " + objId);
							newDocumentPreviewFinal.closeDocument();
							return;
						}
						try {
							newDocumentPreviewFinal.setFile(file);

							synchronized (synchObject) {
								// While the panel holds a DeactivatedPreview, the new preview is
								// closed instead of installed.
								if (!(documentPanel.getDocumentPreview() instanceof DeactivatedPreview)) {
									documentPanel.setDocumentPreview(newDocumentPreviewFinal);
								} else {
									newDocumentPreviewFinal.closeDocument();
								}
							}
						} catch (Exception exc) {
							handleDocumentPreviewError(exc, newDocumentPreviewFinal);
						}
					}
				});
			} else {
				newDocumentPreview.setFile(file);
				log.debug((System.currentTimeMillis() - start) + " setFile finished ");
				if (stopLoading || !viewData.isValid(objId, file)) {
					log.debug("closeDocument on " + objId);
					newDocumentPreview.closeDocument();
					return;
				}
				synchronized (synchObject) {

					if (!(documentPanel.getDocumentPreview() instanceof DeactivatedPreview)) {

						documentPanel.setDocumentPreview(newDocumentPreview);
					} else {

						newDocumentPreview.closeDocument();
					}
				}
			}
			// On the macOS browser path, the deferred task has not run yet, so the measured time
			// leaves out setFile and the installation.
			log.debug((System.currentTimeMillis() - start) + " update finished ");

			long endPreviewTime = System.currentTimeMillis();
			long previewTime = endPreviewTime - start;
			workspace.getClientReport().addPreviewTimeReport(objId, previewTime, currTime);
			workspace.getUserTracking().addTrackpoint(UserTracking.SystemTrackEvent.DocumentPreview, UserTracking.FctCaller.End);

			
			timelog.debug(previewTime + " ms creating preview class");
			
			workspace.getUserTracking().addTime(UserTracking.TimeTrackEvent.TimeCreatePreview, previewTime);
			SysInfo.IX.addPreviewTime(previewTime);
		} catch (Exception exc) {
			// newDocumentPreview is still null here if creation itself failed. Exceptions thrown
			// in the deferred macOS task are handled inside that task instead.
			handleDocumentPreviewError(exc, newDocumentPreview);
		}
	}

	/**
	 * The checks run in order: PDF first, then zip. The first that reports it showed an error ends
	 * handling; only when neither applies does the document panel show its generic preview error.
	 */
	private void handleDocumentPreviewError(Throwable exc, DocumentPreview newDocumentPreview) {
		if (sord != null) {
			log.warn("Exception creating preview for [" + sord.getName() + "] objid=" + sord.getId() + " : ", exc);
		} else {
			log.warn("Exception creating preview, sord is null : ", exc);
		}
		// check for PDF problems first
		boolean showResult = EViewHelper.checkShowPdfImageError(workspace, file, newDocumentPreview, exc);
		if (showResult) {
			return;
		}

		// show zipfile error or documentPanel error
		boolean showZipFileResult = EViewHelper.checkShowZipFileError(workspace, file, newDocumentPreview, exc);
		if (showZipFileResult) {
			return;
		}

		documentPanel.showDocumentPreviewError(sord, file);
	}

}
