/*
 * Reads one page, as a BufferedImage, from the file shown in the current document preview; the
 * page number is taken from an Int32 when the object is built.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.client.eloview.preview.AbstractImagePreview;
import de.brivetor.client.eloview.preview.io.TiffImageIO;

import java.awt.image.BufferedImage;
import java.io.File;

class PageNumber {
	private int pageNumber;
	
	PageNumber(Int32 iPage) {
		pageNumber = (int) iPage.getValue();
	}
	
	/**
	 * Throws NoViewerVisibleException when no preview exists. The page number is passed to getPage
	 * unchanged, and the finally block closes the document even if reading fails.
	 */
	BufferedImage readPage(Globals globals) throws NoViewerVisibleException, Exception {
		AbstractImagePreview preview = (AbstractImagePreview) globals.workspace.getView().getDocumentPreview();
		if (preview == null) {
			throw new NoViewerVisibleException();
		}
		File file = preview.getFile();
			TiffImageIO imageIO = new TiffImageIO(file, globals.workspace);
			try {
				return imageIO.getPage(pageNumber);
			} finally {
				imageIO.closeDocument();
			}
	}
}
