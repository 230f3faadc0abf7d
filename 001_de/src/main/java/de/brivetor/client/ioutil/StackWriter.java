package de.brivetor.client.ioutil;

import de.brivetor.client.guiutil.functionshelper.ScanActionHelper;
import de.brivetor.client.ioutil.tiff.WriteableImage;
import de.brivetor.client.maindialog.Workspace;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageWriter;

/**
 * Writes images into a series of multi-page TIFF files, taking a new file name from outFiles
 * whenever no file is open.
 */
public class StackWriter {

	private final SequenceWriterFactory sequenceWriter = new SequenceWriterFactory();
	private boolean writerIsOpen = false;
	private ImageWriter writer = null;

	private final Iterator<File> outFiles;
	private final IntrayFileEvent intrayFileEvent;
	private File currentOutFile;
	private int counterWriteCallsForFile = 0;
	private Workspace workspace;

	public StackWriter(Iterator<File> outFiles, IntrayFileEvent intrayFileEvent, Workspace workspace) {
		super();
		this.outFiles = outFiles;
		this.intrayFileEvent = intrayFileEvent;
		this.workspace = workspace;
	}

	public StackWriter(Iterator<File> outFiles) {
		this(outFiles, new IdleIntrayFileEvent(), null);
	}

	/**
	 * Closes the current Tiff file. If the next call to
	 * {@link #write(WriteableImage)} was called, a new Tiff image file with a
	 * new sequence number will be created.
	 * 
	 * @return The closed current tiff file or <code>null</code> if this method
	 *         was called twice or no write operation was called before.
	 * @throws IOException
	 */
	public File close() throws IOException {
		// Reset even when nothing is open, so the count always refers to the current file.
		counterWriteCallsForFile = 0;
		if (writerIsOpen) {
			sequenceWriter.close();
			writerIsOpen = false;
			return currentOutFile;
		}

		return null;
	}

	public void write(WriteableImage writeableImage) throws IOException {
		if (!writerIsOpen) {
			counterWriteCallsForFile = 0;
			// The next file is only requested on the first write after close, so closing without
			// writing uses no name.
			File outFile = outFiles.next();

			// The intray event is only fired when a workspace exists and scanning to the intray is
			// on.
			if (workspace != null && ScanActionHelper.getInstance(workspace).isScanToIntray()) {
				intrayFileEvent.startInsert(outFile);
			}

			currentOutFile = outFile;
			writer = sequenceWriter.prepareWriter(outFile);
			writerIsOpen = true;
		}
		counterWriteCallsForFile++;
		writeableImage.write(writer);
	}

	public List<File> getFiles() {
		return sequenceWriter.getFiles();
	}

	/**
	 * Number of images written into the current file since it was opened; 0 after close.
	 */
	public int getCountWriteCallsForFile() {
		return counterWriteCallsForFile;
	}

	/**
	 * Event that ignores start and end, used when no workspace is given.
	 */
	static class IdleIntrayFileEvent extends IntrayFileEvent {
		public IdleIntrayFileEvent() {
			super(null);
		}

		@Override
		public void startInsert(File file) {
		}

		@Override
		public void endInsert(File file) {
		}
	}
}
