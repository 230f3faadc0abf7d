/*
 * Reads the first page shown in the viewer, scales it by the requested zoom and writes it to the
 * named file through a TIFF image writer. The writer's parameters come from the requested JPEG
 * quality. The outcome is returned as an Int32 status. The constructor only wraps the raw
 * automation arguments, and all the work happens in execute.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import java.awt.image.BufferedImage;

import javax.imageio.IIOImage;
import javax.imageio.ImageWriter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class SaveDocumentZoomed {
	private static final Log logger = LogFactory.getLog(SaveDocumentZoomed.class);

	private static final Int32 OK = new Int32(1);
	private static final Int32 ERROR = new Int32(-1);
	private static final Int32 NO_VIEWER_VISIBLE = new Int32(-2);
	
	private OutFile outFile;
	private Zoom zoom;
	private JpegQuality quality;
	
	private final Globals globals;

	SaveDocumentZoomed(BStr sFileName, Int32 iZoom, Int32 iQuality, Globals globals) {
		outFile = new OutFile(sFileName);
		zoom = new Zoom(iZoom);
		quality = new JpegQuality(iQuality);
		this.globals = globals;
	}
	
	Int32 execute() {
		try {
			BufferedImage bufferedImage = readImage();
			BufferedImage zoomedImage = zoom.zoom(bufferedImage);
			ImageWriter imageWriter = outFile.tiffImageWriter();
			// Stream metadata is null, and quality.param supplies the compression settings for
			// this particular writer.
			imageWriter.write(null, new IIOImage(zoomedImage, null, null), quality.param(imageWriter));
			return OK;
		} catch (NoViewerVisibleException e) {
			logger.warn(e);
			return NO_VIEWER_VISIBLE;
		} catch (Exception e) {
			logger.warn(e);
			return ERROR;
		} finally {
			// The output stream is closed on every path, including failures while reading or
			// scaling.
			if (outFile != null) {
				outFile.closeStream();
			}
		}
	}
	
	private BufferedImage readImage() throws NoViewerVisibleException, Exception {
		return new PageNumber(new Int32(1)).readPage(this.globals);
	}
}
