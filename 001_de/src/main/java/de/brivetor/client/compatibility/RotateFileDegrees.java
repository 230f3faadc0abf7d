/*
 * Rotates every page of a TIFF with TIFFUtilities.rotatePages. The output goes to a unique temp
 * file in the workspace temp directory, and that file is then moved over the original. The temp
 * file is marked for deletion at exit, and stream close errors are only logged.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.twelvemonkeys.contrib.tiff.TIFFUtilities;

import de.brivetor.client.ioutil.FileUtil;

import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class RotateFileDegrees {

	private static final Log logger = LogFactory.getLog(RotateFileDegrees.class);

	private final int degrees;

	private final Globals globals;

	RotateFileDegrees(Int32 degrees, Globals globals) {
		this.degrees = (int)degrees.getValue();
		this.globals = globals;
	}

	void rotateFile(File file) throws IOException {
		File tempOutFile = createTempFile(file.getName());

		ImageInputStream imageInput = null;
		ImageOutputStream imageOutput = null;
		try {
			imageInput = ImageIO.createImageInputStream(file);
			imageOutput = ImageIO.createImageOutputStream(tempOutFile);
			// The degree value is passed on unchanged from the Int32 argument.
			TIFFUtilities.rotatePages(imageInput, imageOutput, degrees);
		} finally {
			if (imageInput != null) {
				try {
					imageInput.close();
				} catch (IOException exc) {
					logger.warn("error closing input stream:", exc);
				}
			}
			if (imageOutput != null) {
				try {
					imageOutput.close();
				} catch (IOException exc) {
					logger.warn("error closing output stream:", exc);
				}
			}
		}
		// The move comes only after both streams are closed, so the output is complete and neither
		// file is held open. If rotatePages throws, the finally block still closes the streams and
		// the exception skips the move, which leaves the original untouched.
		FileUtil.moveFile(tempOutFile, file);
		// After the replacement, the file is made writable again.
		file.setWritable(true);
	}

	private File createTempFile(String fileName) {
		File tempDir =
		  globals.workspace.getConnectionInfo().getDirectories().getTempDir();

		// The temp file takes the original's name, made unique within the temp directory.
		File uniqueTempFile = FileUtil.getUniqueFile(tempDir, fileName);
		uniqueTempFile.deleteOnExit();
		return uniqueTempFile;
	}

}
