/*
 * Saves one page of the viewed document as an image file. PageNumber reads the page through
 * globals, and the alpha channel is dropped by drawing it onto an RGB image. The result is written
 * with OutFile's writer and JpegQuality's parameters. Returns 1 on success, -2 when no viewer is
 * visible and -1 for any other exception.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.IIOImage;
import javax.imageio.ImageWriter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class SaveDocumentPage {

	private static final Log logger = LogFactory.getLog(SaveDocumentPage.class);

	private static final Int32 OK = new Int32(1);

	private static final Int32 ERROR = new Int32(-1);

	private static final Int32 NO_VIEWER_VISIBLE = new Int32(-2);

	private final OutFile outFile;

	private final PageNumber pageNumber;

	private final JpegQuality quality;

	private final Globals globals;

	SaveDocumentPage(BStr sFileName, Int32 iPage, Int32 iQuality, Globals globals) {
		outFile = new OutFile(sFileName);
		pageNumber = new PageNumber(iPage);
		quality = new JpegQuality(iQuality);
		this.globals = globals;
	}

	Int32 execute() {
		try {
			BufferedImage page = pageNumber.readPage(globals);
			save(page);
			return OK;
		} catch (NoViewerVisibleException e) {
			logger.warn(e);
			return NO_VIEWER_VISIBLE;
		} catch (Exception e) {
			logger.warn(e);
			return ERROR;
		}
	}

	private void save(BufferedImage currentPage) throws IOException {
		ImageWriter writer = null;
		try {
			writer = outFile.tiffImageWriter();
			BufferedImage newImage = removeAlphaChannel(currentPage);
			writer.write(null, new IIOImage(newImage, null, null), quality.param(writer));
		} finally {
			// The output stream is closed even when writing fails.
			if (outFile != null)
				outFile.closeStream();
		}
	}

	private BufferedImage removeAlphaChannel(BufferedImage currentPage) {
		BufferedImage newImage =
		  new BufferedImage(currentPage.getWidth(), currentPage.getHeight(), BufferedImage.TYPE_INT_RGB);
		// TYPE_INT_RGB has no alpha, and Color.BLACK is the drawImage background, so transparent
		// pixels come out black.
		newImage.createGraphics().drawImage(currentPage, 0, 0, Color.BLACK, null);
		return newImage;
	}

}
