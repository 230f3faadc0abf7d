/*
 * Finds every occurrence of a text among the character positions read from an OCR output file and
 * returns one bounding rectangle per match. Construction reads all positions at once through
 * RecognizeResultReader; find then tries a match starting at every position, so matches may
 * overlap. Each matched rectangle is turned according to the result's rotation, using the page
 * width and height held in the RecognizeResult.
 */
package de.brivetor.ix.ocr.utils;

import de.brivetor.ix.ocr.OcrRectangle;
import de.brivetor.ix.ocr.data.OcrCharPos;
import de.brivetor.ix.ocr.data.OcrImageRotation;
import de.brivetor.ix.ocr.data.RecognizeResult;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

public class OcrFindRect {

	private static final long serialVersionUID = 271672113L;

	OcrCharPos ocps[];

	Locale locale;

	RecognizeResult ocrResult;

	public OcrFindRect(Locale lcl, RecognizeResult result, File outFName) throws IOException {
		locale = lcl;
		ocrResult = result;
		// Reading may throw IOException, in which case no instance is created.
		ocps = RecognizeResultReader.read(outFName);
	}

	private static OcrRectangle makeOcrCharRect(OcrCharPos ocp) {
		OcrRectangle r = new OcrRectangle();
		r.setLeft(ocp.left);
		r.setTop(ocp.top);
		r.setRight(ocp.right);
		r.setBottom(ocp.bottom);
		return r;
	}

	/**
	 * Grows r to the union of itself and the character box; coordinates only ever widen.
	 */
	private static void enlargeRectangle(OcrCharPos ocp, OcrRectangle r) {
		if (ocp.left < r.getLeft()) {
			r.setLeft(ocp.left);
		}
		if (ocp.top < r.getTop()) {
			r.setTop(ocp.top);
		}
		if (ocp.right > r.getRight()) {
			r.setRight(ocp.right);
		}
		if (ocp.bottom > r.getBottom()) {
			r.setBottom(ocp.bottom);
		}
	}

	/**
	 * With page height 1000, the box (left 10, top 20, right 30, bottom 40) becomes (20, 970, 40,
	 * 990).
	 */
	private void rotateRectangleLeft(OcrRectangle r) {
		int top = r.getTop();
		int left = r.getLeft();
		int bottom = r.getBottom();
		int right = r.getRight();
		r.setRight(bottom);
		r.setBottom(ocrResult.height - left);
		r.setLeft(top);
		r.setTop(ocrResult.height - right);
	}

	/**
	 * With page width 800, the box (10, 20, 30, 40) becomes (left 760, top 10, right 780, bottom
	 * 30).
	 */
	private void rotateRectangleRight(OcrRectangle r) {
		int top = r.getTop();
		int left = r.getLeft();
		int bottom = r.getBottom();
		int right = r.getRight();
		r.setRight(ocrResult.width - top);
		r.setTop(left);
		r.setLeft(ocrResult.width - bottom);
		r.setBottom(right);
	}

	/**
	 * A half turn mirrors both axes: with width 800 and height 1000, the box (10, 20, 30, 40)
	 * becomes (770, 960, 790, 980).
	 */
	private void rotateRectangleDown(OcrRectangle r) {
		int top = r.getTop();
		int left = r.getLeft();
		int bottom = r.getBottom();
		int right = r.getRight();
		r.setRight(ocrResult.width - left);
		r.setBottom(ocrResult.height - top);
		r.setLeft(ocrResult.width - right);
		r.setTop(ocrResult.height - bottom);
	}

	public ArrayList<OcrRectangle> find(String text, boolean ignoreCase) {
		ArrayList<OcrRectangle> rects = new ArrayList<>();
		// The search text is lowercased with the constructor's locale, while each OCR character
		// goes through Character.toLowerCase, which ignores the locale.
		char[] textChars = ignoreCase ? text.toLowerCase(locale).toCharArray() : text.toCharArray();
		OcrImageRotation rot = ocrResult.getRotation();

		for (int i = 0; i < ocps.length; i++) {
			OcrCharPos ocp = ocps[i];
			char c = ocp.ch;
			if (ignoreCase) {
				c = Character.toLowerCase(c);
			}
			int textIdx = 0;
			// The post-increment leaves textIdx at 1, so the inner loop continues with the second
			// search character.
			if (c == textChars[textIdx++]) {
				OcrRectangle r = makeOcrCharRect(ocp);
				// Positions and text advance together; the loop stops on the first mismatch, at
				// the end of the positions or once the whole text has matched.
				for (int j = i + 1; j < ocps.length && textIdx < textChars.length; j++, textIdx++) {
					ocp = ocps[j];
					c = ocp.ch;
					if (ignoreCase) {
						c = Character.toLowerCase(c);
					}
					if (textChars[textIdx] != c) {
						break;
					}
					// Zero-width positions must still match their character, but they do not
					// change the rectangle.
					if (ocp.right - ocp.left > 0) {
						enlargeRectangle(ocp, r);
					}
				}
				// Only complete matches are kept; a match cut off by the end of the positions is
				// dropped.
				if (textIdx == textChars.length) {
					if (rot == OcrImageRotation.LEFT) {
						rotateRectangleLeft(r);
					} else if (rot == OcrImageRotation.RIGHT) {
						rotateRectangleRight(r);
					} else if (rot == OcrImageRotation.DOWN) {
						rotateRectangleDown(r);
					}
					rects.add(r);
				}
			}
		}
		return rects;
	}

}
