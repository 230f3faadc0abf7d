/*
 * Holds a target file for writing TIFF images. tiffImageWriter picks a writer for the "tif"
 * format, opens an output stream on the file and attaches it to that writer. The caller writes
 * through the returned writer and then calls closeStream, which closes the stream kept in the ios
 * field.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.win32.automation.types.BStr;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class OutFile {
	private static final Log logger = LogFactory.getLog(OutFile.class);
	private File outFile;
	private ImageOutputStream ios;
	
	OutFile(BStr sFileName) {
		outFile = new File(sFileName.getValue());
	}
	
	ImageWriter tiffImageWriter() throws IOException {
		Iterator<ImageWriter> imageWriters = ImageIO.getImageWritersByFormatName("tif");
		// Iterator.next throws NoSuchElementException if no writer is registered for "tif".
		ImageWriter writer = imageWriters.next();
		ios = ImageIO.createImageOutputStream(this.outFile);
		writer.setOutput(ios);
		return writer;
	}
	
	void closeStream() {
		try {
			// The null check lets closeStream run before tiffImageWriter has opened a stream
			// without failing.
			if (ios != null) { 
				ios.close();
			}
		} catch (IOException e) {
			logger.warn("error closing stream:", e);
		}
	}
}
