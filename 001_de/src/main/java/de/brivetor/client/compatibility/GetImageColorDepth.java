/*
 * Reports the bits per pixel of the image shown in the workspace document preview. It returns -1
 * when the preview is not an image preview or when reading it throws.
 */
package de.brivetor.client.compatibility;

import de.brivetor.client.eloview.preview.AbstractImagePreview;
import de.brivetor.client.eloview.preview.DocumentPreview;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Returns the number of bits per pixel of a displayed image, -1: on error
 */

class GetImageColorDepth {
	
	private static final Log logger = LogFactory.getLog(GetImageColorDepth.class);
	
	private static final int ERROR = -1;
	
	private final Globals globals;
	
	GetImageColorDepth(Globals globals) {
		this.globals = globals;
	}
	
	int execute() {
		try {
			DocumentPreview documentPreview = globals.workspace.getView().getDocumentPreview();
			// A null preview also fails the instanceof test, so no preview at all returns -1
			// instead of throwing.
			if (!(documentPreview instanceof AbstractImagePreview)) {
				return ERROR;
			}
			AbstractImagePreview imagePreview = (AbstractImagePreview) documentPreview;
			return imagePreview.getColorModel().getPixelSize();
		} catch (Exception e) {
			logger.warn(e);
			return ERROR;
		}
	}
}
