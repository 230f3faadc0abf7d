package de.brivetor.client.eloview.ocr;

import de.brivetor.client.eloview.preview.renderer.ImageDisplay;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/*
 * +++ Enthält alle bisher gelesenen Seiten (per OCR) und der Listener, der in die Page-Komponente geklinkt wird
 */
public class OcrPageCache implements PropertyChangeListener {

	/*
	 * +++ Verwaltung bereits OCR gelesener Seiten of a single document
	 */
	private final Set<Integer> loadedPages = Collections.synchronizedSet(new HashSet<>());
	private static final Log logger = LogFactory.getLog(OcrPageCache.class);

	public static final String RELOAD_PROPERTY_NAME = "reloadOcr";
	private File imageFile;
	private final WorkerFactory workerFactory;
	private ImageDisplay imageDisplay;

	public OcrPageCache(ImageDisplay imageDisplay, File imageFile, OcrOptions ocrOptions) {
		logger.debug("ocrpc: new page cache: " + imageFile.getName());
		this.workerFactory = new WorkerFactory(imageFile, imageDisplay, this, new OcrHelper(ocrOptions));
		this.imageFile = imageFile;
		this.imageDisplay = imageDisplay;
	}

	/**
	 * A page counts as loaded only while its numbered OCR file still exists. A deleted file clears
	 * the entry, so the page is read again.
	 */
	private boolean isPageLoaded(int pageNumber) {
		if (loadedPages.contains(pageNumber)) {
			OcrFile ocrFile = OcrFile.fromImageFile(imageFile);
			if (ocrFile.numberedFile(pageNumber).exists())
				return true;
			// Ocr-Data removed externally
			loadedPages.remove(pageNumber);
		}
		return false;
	}

	public void clear() {
		loadedPages.clear();
	}

	/**
	 * Called by the worker only after a successful load, so pages that failed are retried on the
	 * next page change.
	 */
	void pageLoaded(int pageNumber) {
		this.loadedPages.add(pageNumber);
	}

	/********************************************************************************************************************
	 * Startet, wenn eine noch nicht geladene Seite der Iterator hochsetzte, in einem
	 *eigenen Thread das Laden der Seite *
	 *
	 * @param pageNumber Nummer der Seite (0 = erste Seite)
	 *******************************************************************************************************************/
	private void loadPage(int pageNumber) {
		if (isPageLoaded(pageNumber))
			return;
		logger.debug("ocrpc: loadPage: " + pageNumber + " of file " + imageFile.getName());
		workerFactory.startWorkerThread(pageNumber);
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// When the original display is hidden, the cache switches to the display the worker queue
		// currently holds.
		if (!imageDisplay.isShowing()) {
			imageDisplay = OcrWorkerQueue.getDisplay();
		}
		/* Der Iterator hat eine neue Seite */
		if (RELOAD_PROPERTY_NAME.equals(evt.getPropertyName()) || "activePageNumber".equals(evt.getPropertyName()))
		{
			// Both properties carry a 1-based page number; loadPage expects a 0-based one.
			int newPage = (Integer) evt.getNewValue();

			this.loadPage(newPage - 1);
		}
	}
}
