package de.brivetor.ix.ocr.data;

import de.brivetor.ix.ocr.OcrFileData;

import java.text.MessageFormat;

/**
 * Result for recognize operations. Data object.
 *
 */
public class RecognizeResult {

	private static final long serialVersionUID = 1256603384L;

	public int width;
	public int height;
	public double skewAngle;
	public OcrFileData fileData;
	public String exception;

	/**
	 * @return true, if executing the API function resulted in an exception.
	 */
	public boolean hasException() {
		return ((exception != null) && (exception.length() > 0));
	}

	/**
	 * @return the neccessary image rotation computed from the skew angle.
	 */
	public OcrImageRotation getRotation() {
		OcrImageRotation rot = OcrImageRotation.NO;
		double a = skewAngle;
		if ((a >= -45.) && (a < 45.)) {
			rot = OcrImageRotation.NO;
		}
		else if ((a >= 45.) && (a < 135.)) {
			rot = OcrImageRotation.LEFT;
		}
		else if ((a < -45.) && (a > -135.)) {
			rot = OcrImageRotation.RIGHT;
		}
		else {
			rot = OcrImageRotation.DOWN;
		}
		return rot;
	}

	@Override
	public String toString() {
		if (hasException()) {
			return "Result with Exception: " + exception;
		} else {
			return MessageFormat.format("[width={0}, height={1}, skew={2}, fileData={3}]",
					width, height, skewAngle, fileData);
		}
	}
}
