/*
 * Background task that opens the chosen files as progress-counting content streams, passes them to
 * the upload action and relays transferred byte counts to the dialog. Each stream read publishes a
 * byte delta. SwingWorker batches these deltas onto the event thread, where process adds them to a
 * running total checked against the summed file lengths. Completion by success, failure or cancel
 * hides the dialog, which unblocks the modal caller.
 */
package de.brivetor.client.ioutil.upload;

import byps.BContentStreamWrapper;

import de.brivetor.client.dialogs.statinfo.StatInfoBucket;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.ProgressCountingInputStream;
import de.brivetor.client.ioutil.upload.action.UploadAction;
import de.brivetor.client.ioutil.upload.action.UploadActionDoc;
import de.brivetor.client.ioutil.upload.action.UploadActionDocSig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import javax.swing.SwingWorker;

class UploadWorker<V> extends SwingWorker<V, Integer> {
	private long combinedFileLength, combinedDataSent = 0;
	private File[] files;
	private UploadAction<V> uploadAction;
	private UploadDialog dlg;

	public UploadWorker(UploadDialog dlg, UploadAction<V> uploadAction, File... files) {
		this.files = files;
		this.uploadAction = uploadAction;
		this.dlg = dlg;
		// Registers with the dialog so that its abort button can cancel this worker.
		dlg.setWorker(this);
	}

	@Override
	protected V doInBackground() throws Exception {
		AtomicLong startTime = new AtomicLong(System.currentTimeMillis());

		// update the overall combined progress
		ProgressCountingInputStream.ProgressListener listenerDoc = (send, dataLength, diff) -> {
			if (dataLength == -1) {
				// transfer duration can only be measured if the overall size is
				// known. For StatInfo the most important is the doc transfer
				// document, therefore it's implemented here
				StatInfoBucket.INFO.uploadMillis += System.currentTimeMillis() - startTime.get();
				StatInfoBucket.INFO.uploadBytes += send;
			}
			publish((int) diff);
		};
		ProgressCountingInputStream.ProgressListener listenerOthers = (send, dataLength, diff) -> {
			publish((int) diff);
		};
		switch (uploadAction) {
		// Dispatches on the action's sub-interface: files[0] is the document and files[1] is the
		// signature.
		case UploadActionDoc<V> uad -> {
			try (var docStream = getStream(files[0], listenerDoc)) {
				if (docStream != null)
					combinedFileLength += docStream.getContentLength();
				return uad.apply(docStream);
			}
		}
		case UploadActionDocSig<V> uads -> {
			try (var docStream = getStream(files[0], listenerDoc);
					var sigStream = getStream(files[1], listenerOthers)) {
				if (docStream != null)
					combinedFileLength += docStream.getContentLength();
				if (sigStream != null)
					combinedFileLength += sigStream.getContentLength();
				return uads.apply(docStream, sigStream);
			}
		}
		// Any other UploadAction type uploads nothing and yields null.
		default -> {
		}
		}
		return null;
	}

	private static BContentStreamWrapper getStream(File file, ProgressCountingInputStream.ProgressListener listener)
			throws FileNotFoundException {
		// A null, missing or empty file gives a null stream. The action receives that null as it
		// is, and try-with-resources skips it when closing.
		if (file != null && file.exists()) {
			var length = file.length();
			if (length == 0)
				return null;
			var inputStream = new ProgressCountingInputStream(new FileInputStream(file), length, listener);
			return new BContentStreamWrapper(inputStream, FileUtil.getContentType(file), length);
		}
		return null;
	}

	@Override
	protected void process(List<Integer> chunks) {
		// The chunks are the deltas published since the last call. Summing them keeps the total
		// exact even when several publishes are coalesced.
		var diff = chunks.stream().mapToInt(Integer::intValue).sum();
		combinedDataSent += diff;
		dlg.setProgress(combinedDataSent, combinedFileLength);
	}

	@Override
	protected void done() {
		dlg.setVisible(false);
	}
}
