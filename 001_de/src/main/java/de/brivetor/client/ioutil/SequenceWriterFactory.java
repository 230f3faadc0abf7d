/*
 * Opens one TIFF image-writer sequence per output file and records every file it was asked to
 * prepare. Calls must alternate: prepareWriter opens the stream and starts a sequence, the caller
 * writes images through the returned writer, and close ends the sequence and closes the stream
 * before the next file. Only one writer and stream are held at a time, so calling prepareWriter
 * twice without close drops the first pair unclosed.
 */
package de.brivetor.client.ioutil;

import de.brivetor.client.eloview.preview.io.JAIHelper;

import java.io.File;
import java.io.IOException;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.stream.ImageOutputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Creates a sequence of TIFFImageWriters and keeps track of all files.
 * 
 */
public class SequenceWriterFactory {

	private static final Log logger = LogFactory.getLog(SequenceWriterFactory.class);

	private ImageOutputStream ios;
	private ImageWriter writer;
	
	private final List<File> files = new ArrayList<File>();

	@SuppressWarnings("resource")
	public ImageWriter prepareWriter(File outFile) throws IOException {

		// The file is recorded before any writer or stream is created, so it stays in the list
		// even if opening it fails.
		files.add(outFile);

		writer = JAIHelper.getWriter("TIFF");
		logger.debug("writer : " + writer.getClass().toString());
		ImageWriteParam writeParam = writer.getDefaultWriteParam();
		IIOMetadata meta = writer.getDefaultStreamMetadata(writeParam);

		ios = ImageIO.createImageOutputStream(outFile);
		// The byte order is set before the stream is handed to the writer, so the sequence is
		// written little-endian.
		ios.setByteOrder(ByteOrder.LITTLE_ENDIAN);
		writer.setOutput(ios);

		writer.prepareWriteSequence(meta);

		return writer;
	}

	public void close() throws IOException {

		logger.debug("called");
		// The finally block closes the stream even when ending the sequence throws. Both fields
		// are nulled, so a further close after a successful one does nothing.
		try {
			if (writer != null) {
				writer.endWriteSequence();
				writer.reset();
				writer = null;
			}
		} finally {
			if (ios != null) {
				ios.close();
				ios = null;
			}
		}
	}

	public List<File> getFiles() {
		return files;
	}
}
