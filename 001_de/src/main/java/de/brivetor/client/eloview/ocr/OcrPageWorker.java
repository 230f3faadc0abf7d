/*
 * Runnable that performs OCR on one page of an image file, hands the resulting OcrPage to the
 * display and marks the page as loaded in the cache. Progress goes through a single static
 * ThreadInfoObject that is reused while it is still registered, so consecutive pages appear as one
 * task. A failure is logged and written to that task's protocol instead of being thrown. If the
 * user stopped the task, the file's remaining queued pages are removed, and the task is marked
 * finished on the event thread once the queue is empty.
 */
package de.brivetor.client.eloview.ocr;

import de.brivetor.client.dialogs.threadmonitordialog.ThreadProtocoll;
import de.brivetor.client.eloview.preview.renderer.ImageDisplay;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.ThreadInfoObject;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.constants.CONSTANTS;

import java.io.File;
import java.util.Objects;
import java.util.ResourceBundle;

import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *
 * worker for reading a single OCR page
 *
 */
class OcrPageWorker implements Runnable {

	private final static Log logger = LogFactory.getLog(OcrPageWorker.class);

	private ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

	private final int pageNumber; // the page number (0 = first page), a single document file may have multiple
									// pages

	/**
	 * the target component connected to the current dms.
	 */
	private ImageDisplay targetComponent;

	private final File imageFile;

	private final OcrPageCache ocrPageCache;
	private final OcrHelper ocrHelper;

	/**
	 * Read once at construction, so the "n / total" text doesn't follow later page-count changes.
	 */
	private int pagesCount; // the 'total' pagecount

	/**
	 * Shared by all workers; run() reuses it while it is still in the task collection.
	 */
	public static ThreadInfoObject threadInfo = null;

	OcrPageWorker(int pageNumber, ImageDisplay targetComponent, File imageFile, OcrPageCache ocrPageCache,
			OcrHelper ocrHelper) {
		Objects.requireNonNull(targetComponent);
		Objects.requireNonNull(imageFile);
		Objects.requireNonNull(ocrPageCache);
		Objects.requireNonNull(ocrHelper);
		this.pageNumber = pageNumber;
		this.targetComponent = targetComponent;
		this.imageFile = imageFile;
		this.ocrPageCache = ocrPageCache;
		this.ocrHelper = ocrHelper;
		this.pagesCount = getPageCount();
	}

	public File getFile() {
		return this.imageFile;
	}

	public boolean isShowing() {
		return this.targetComponent.isShowing();
	}

	public ImageDisplay getDisplay() {
		return this.targetComponent;
	}

	public int getPageNumber() {
		return pageNumber;
	}

	public int getPageCount() {
		return this.targetComponent.getState().getNumberOfPages().getNumberOfPages();
	}

	public Workspace getWorkspace() {
		return this.targetComponent.getWorkspace();
	}

	/**
	 * The copy shares the cache and helper and reads the page count again.
	 */
	public OcrPageWorker copyForPage(int newPageNumber) {
		return new OcrPageWorker(newPageNumber, targetComponent, imageFile,
				this.ocrPageCache, this.ocrHelper);
	}


	@Override
	public void run() {
		// Returns before any progress task is created or updated.
		if (!de.brivetor.client.ioutil.OcrHelper.isValid()) return;

		logger.debug("OCR " + imageFile.getName() + " : " + pageNumber);
		// For example, pageNumber 2 with 5 pages shows "3 / 5".
		String pageInfo =
				StringUtils.insertParameter(
						commonText.getString("TI_OcrPageWorkerPage"),
						(this.pageNumber + 1) + " / " + this.pagesCount );

		if (threadInfo != null && ThreadInfoObject.getTasksCollection().contains(threadInfo)) {
			threadInfo.setState(ThreadInfoObject.ThreadState.RUNNING, 0, pageInfo);
		}
		else {
			threadInfo =
					new ThreadInfoObject(
							commonText.getString("TI_OcrPageWorker"),
							pageInfo
							);
			threadInfo.setProtocoll(new ThreadProtocoll());
		}

		int errors = 0;
		try {
			// The page is marked loaded only after the display accepted it, so a failed page is
			// not remembered and can be requested again.
			OcrPage page = ocrHelper.ocrPage(imageFile, pageNumber, targetComponent.getState());
			targetComponent.loadPage(page, pageNumber);
			this.ocrPageCache.pageLoaded(pageNumber);
		} catch (Exception e) {
			logger.warn("OCR error on page: " + pageNumber + " - " + imageFile.getName(), e);
			threadInfo.getProtocoll().addEntry(de.brivetor.client.scripting.constants.CONSTANTS.PROTOCOL_LEVEL.WARN,
					e.getLocalizedMessage());
			// Marks at most one failure per run; it is passed to the FINISHED state below.
			errors = 1;
		} finally {
			// Runs even after an error, so a stop request always clears the queued pages of this
			// file.
			if (threadInfo.isStopped()) {
				// stopped by the user: drop the remaining pages of this file from the queue
				OcrWorkerQueue.remove(imageFile);
			}

			// Effectively final copy needed for capture in the lambda.
			final int ferrors = errors;
			SwingUtilities.invokeLater(() -> {
				threadInfo.setStateDetails(threadInfo.getErrorCount(), "");

				// the task is finished when no more pages are queued
				if (OcrWorkerQueue.size() == 0) {
					threadInfo.setState(ThreadInfoObject.ThreadState.FINISHED, ferrors, "");
				}
			});
		}

	}

	/**
	 * Only affects later uses of this worker, for example its copies made by copyForPage.
	 */
	public void updateImageDisplay(ImageDisplay display) {
		targetComponent = display;
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName() + " [" + this.imageFile.getName() + "," + this.pageNumber + "]";
	}

}
