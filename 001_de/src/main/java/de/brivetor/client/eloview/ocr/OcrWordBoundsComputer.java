/*
 * Binds an image state, a skew angle and a page number so that word rectangles can be mapped to
 * display bounds with one call.
 */
package de.brivetor.client.eloview.ocr;

import de.brivetor.client.eloview.preview.model.ImageState;
import de.brivetor.client.eloview.preview.model.Rotation;

import java.awt.Rectangle;

/*
 * Computes the bounds for OCR word Rectangles that can directly be used as JComponent bounds.
 */
class OcrWordBoundsComputer {

	private final ImageState imageState;
	private final Rotation skewAngle;
	private final int pageNumber;

	OcrWordBoundsComputer(ImageState imageState, Rotation skewAngle, int pageNumber) {
		this.imageState = imageState;
		this.skewAngle = skewAngle;
		this.pageNumber = pageNumber;
	}

	/**
	 * Uses a freshly constructed Rotation in place of a skew angle.
	 */
	OcrWordBoundsComputer(ImageState imageState, int pageNumber) {
		this(imageState, new Rotation(), pageNumber);
	}

	Rectangle computeBounds(Rectangle originalBounds) {
		// The state is read on each call, so calls after a zoom or rotation return updated bounds.
		return this.imageState.getTransformedRect(originalBounds, this.skewAngle, pageNumber);
	}
}
