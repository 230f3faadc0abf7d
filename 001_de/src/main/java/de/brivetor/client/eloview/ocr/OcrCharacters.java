/*
 * Joins character positions into one word: their characters give the text, and their non-empty
 * boxes are united, scaled per axis and grown into the word's area.
 */
package de.brivetor.client.eloview.ocr;

import de.brivetor.ix.ocr.data.OcrCharPos;

import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.util.List;
import java.util.Objects;

public class OcrCharacters {

	private final List<OcrCharPos> chars;
    private Point2D.Double  rescaleDPI;
	private final int type;

	public OcrCharacters(int type, List<OcrCharPos> chars, Point2D.Double  rescaleDPI) {
		Objects.requireNonNull(chars);
		this.type = type;
		this.chars = chars;
		this.rescaleDPI = rescaleDPI;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(chars.size());
		for (OcrCharPos ocrCharPos : chars) {
			sb.append(ocrCharPos.ch);
		}
		return sb.toString();
	}

	private Rectangle rectangle() {
		// Negative size marks the rectangle unset, so the first add adopts that box instead of
		// stretching from the origin.
		Rectangle result = new Rectangle(-1, -1);
		for (OcrCharPos ocrCharPos : chars) {
			if (ocrCharPos.rect().isEmpty()) {
				continue;
			}
			result.add(ocrCharPos.rect());
		}
		// Compound assignment truncates each product to int; e.g. x 33 with factor 1.5 gives 49.
		result.height *= rescaleDPI.y;
		result.width  *= rescaleDPI.x;
		result.x *= rescaleDPI.x;
		result.y *= rescaleDPI.y;
		return result;
	}

	private Rectangle bigRectangle() {
		return RectangleGrowth.grow(rectangle());
	}

	OcrWord word() {
		return new OcrWord(type, toString(), bigRectangle());
	}
}
