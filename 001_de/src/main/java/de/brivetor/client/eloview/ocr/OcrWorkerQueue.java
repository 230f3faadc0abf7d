/*
 * Holds OcrPageWorker tasks in one static queue, which a single background thread started by the
 * static initializer takes from. When add sees a new or changed file, it drops all pending work
 * and queues copies of the worker for the first pages, up to the configured limit. Workers for
 * pages at or beyond that limit are added at the end. The run loop waits while the queue is empty
 * and takes tasks from the front. It runs each task outside the lock and logs runtime failures so
 * the thread keeps going.
 */
package de.brivetor.client.eloview.ocr;

import de.brivetor.client.eloview.preview.renderer.ImageDisplay;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OcrWorkerQueue implements Runnable {

	private static final Log logger = LogFactory.getLog(OcrWorkerQueue.class);
	/**
	 * Guarded by its own monitor in remove, add, run and updateImageDisplay. size reads it
	 * without the lock.
	 */
	private static final LinkedList<OcrPageWorker> queue = new LinkedList<OcrPageWorker>();
	/**
	 * Together with activeTimestamp, identifies the file whose pages are queued now; a null value
	 * makes the next add treat its file as new.
	 */
	private static File activeFile = null;
	private static long activeTimestamp = 0;
	/**
	 * Held weakly, so the queue does not keep a closed display reachable.
	 */
	private static WeakReference<ImageDisplay> activeDisplay = null;

	static {
		// Starts when the class is first initialised; the loop never returns, so there is one
		// consumer thread for the life of the process.
		Thread t = new Thread(new OcrWorkerQueue());
		t.setName("OCR Worker Queue");
		t.start();
	}

	public static int size() {
		return queue.size();
	}

	public static void updateImageDisplay(ImageDisplay display) {
		activeDisplay = new WeakReference<ImageDisplay>(display);
		synchronized (queue) {
			for (OcrPageWorker worker : queue) {
				worker.updateImageDisplay(display);
			}
		}
	}

	public static ImageDisplay getDisplay() {
		return activeDisplay != null ? activeDisplay.get() : null;
	}

	public static void remove(File file) {
		synchronized (queue) {
			List<OcrPageWorker> forDeletion = new ArrayList<OcrPageWorker>();
			for (OcrPageWorker w : queue) {
					// Workers are matched by file name only, so equal names in different
					// directories are removed as well.
					if (w.getFile().getName().equals(file.getName())) {
						forDeletion.add(w);
					}
			}
			logger.debug("clear file");
			queue.removeAll(forDeletion);
			
			// The active file is reset only when the removed name matches it.
			if (file == null || activeFile == null || !file.getName().equals(activeFile.getName())) {
				return;
			}
			activeFile = null;
			activeTimestamp = 0L;
		}
	}

	public static void add(OcrPageWorker worker) {
		logger.debug("Worker: " + worker.getPageNumber() + " : "
				+ worker.getFile().getName() + " : "
				+ worker.getDisplay().hashCode());
		synchronized (queue) {
			int maxPages = worker.getWorkspace().getConnectionInfo()
					.getOptions().getInteger("EloJ.I.MaxOCRPrepareCount");
			logger.debug("isNewer: " + isNewFile(worker.getFile()));
			if (isNewFile(worker.getFile())) {
				// Example: pageCount 5 and a limit of 3 give pages=4, which is clamped to 2.
				// Copies for pages 2, 1 and 0 are then each put at the front, so the queue reads
				// 0, 1, 2.
				int pages = worker.getPageCount() - 1;
				logger.debug("OCR pages: " + pages);
				// A document with no pages is ignored: there is no queue change and no notify.
				if (pages < 0) {
					return;
				}
				queue.clear();
				activeFile = worker.getFile();
				activeTimestamp = activeFile.lastModified();

				if (pages >= maxPages) {
					pages = maxPages - 1;
				}

				for (; pages >= 0; pages--) {
					OcrPageWorker w = worker.copyForPage(pages);
					queue.addFirst(w);
					logger.debug("Add OcrPage " + pages);
				}
			}
			// A worker for a page below the limit is never queued itself; on a new file, a copy
			// covers its page.
			if (worker.getPageNumber() >= maxPages) {
				queue.addLast(worker);
				logger.info("Insert OcrPage " + worker.getPageNumber());
			}
			logger.debug("OCR Worker Tasks: " + queue.size());
			// Wakes the consumer thread if it is waiting in run.
			queue.notify();
		}
	}

	private static boolean isNewFile(File file) {
		logger.debug("IsNewer activeFile: "
				+ (activeFile != null ? activeFile.getName() : "null")
				+ ", newFile: " + file.getName());
		// A null activeFile never equals the file, so the first add after the queue empties always
		// counts as new.
		return !file.equals(activeFile)
				|| file.lastModified() > activeTimestamp;
	}

	public void run() {
		while (true) {
			Runnable r;
			synchronized (queue) {
				while (queue.isEmpty()) {
					// Cleared each time the queue runs dry, so the same file queued again is
					// prepared from scratch.
					activeFile = null;
					try {
						// An interrupt is ignored; the loop checks the queue again and keeps
						// waiting.
						queue.wait();
					} catch (InterruptedException ignored) {
					}
				}
				r = queue.removeFirst();
				logger.debug("ActiveFile: " + activeFile);
			}
			try {
				// Runs outside the lock, so add and remove are not blocked while a page is
				// processed.
				r.run();
			} catch (RuntimeException e) {
				logger.warn("running worker failed", e);
			}
		}
	}

}
