/*
 * Writes a WriteableImage to a file as JPEG or TIFF through an ImageIO writer. worker wraps that
 * write in a Runnable that reports the finished file to an IntrayFileEvent. One shared instance is
 * handed out by instance(), and each write call replaces its writer field.
 */
package de.brivetor.client.ioutil;

import de.brivetor.client.eloview.preview.io.JAIHelper;
import de.brivetor.client.ioutil.tiff.WriteableImage;

import java.io.File;
import java.io.IOException;
import java.nio.ByteOrder;

import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class EloImageWriter {
	private static final Log logger = LogFactory.getLog(EloImageWriter.class);
	private static EloImageWriter instance;

	private ImageWriter writer;

	private EloImageWriter() {
	}

	void writeImageToFile(WriteableImage image, File outFile) throws IOException {
		// JPEG is chosen when FileUtil.isJpegFile accepts the file name; any other name gets TIFF.
		writer = JAIHelper.getWriter(FileUtil.isJpegFile(outFile) ? "JPEG" : "TIFF");
		ImageOutputStream ios = null;
		try {
			ios = ImageIO.createImageOutputStream(outFile);
			ios.setByteOrder(ByteOrder.LITTLE_ENDIAN);
			writer.setOutput(ios);
			// The stream is set to little-endian before writing. The finally block closes the
			// stream and disposes the writer even when writing fails.
			writer.prepareWriteSequence(null);
			image.write(writer);
			writer.endWriteSequence();
		} finally {
			if (ios != null) {
				try {
					ios.close();
				} catch (IOException exc) {
					logger.warn("error closing stream:", exc);
				}
			}
			if (writer != null) {
				writer.reset();
				writer.dispose();
			}
		}
	}

	Runnable worker(final WriteableImage image, final File outFile, final IntrayFileEvent intrayFileEvent) {
		return new Runnable() {
			@Override
			public void run() {
				try {
					writeImageToFile(image, outFile);
					// endInsert runs only after a successful write; an IOException is logged and
					// not reported to the event.
					intrayFileEvent.endInsert(outFile);
				} catch (IOException e) {
					logger.warn(e);
				}
			}
		};
	}

	static EloImageWriter instance() {
		// Created lazily on first use.
		if (instance == null)
			instance = new EloImageWriter();
		return instance;
	}
}
