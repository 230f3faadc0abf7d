/*
 * Holds a rectangle of page coordinates. scale and limit each build a new rectangle and leave this
 * one unchanged, so they can be chained, for example scale first and then limit to the page size.
 */
package de.brivetor.ix.ocr;

import java.io.Serializable;

/**
 * Rectangle of a page area to recognize: left, top, right, bottom.
 */
public class OcrRectangle implements Serializable {

	private static final long serialVersionUID = 170005477L;

	protected int left;

	protected int top;

	protected int right;

	protected int bottom;

	public OcrRectangle() {
	}

	public OcrRectangle(int left, int top, int right, int bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	/**
	 * Rectangle with each coordinate multiplied by the factor of its axis.
	 */
	public OcrRectangle scale(double factorX, double factorY) {
		// Each value is rounded half up and is not truncated. For example, left 5 with factorX 0.5
		// gives 2.5, which becomes 3, and right 10 with factorX 1.5 gives 15.
		return new OcrRectangle(
				(int) Math.round(left * factorX),
				(int) Math.round(top * factorY),
				(int) Math.round(right * factorX),
				(int) Math.round(bottom * factorY));
	}

	/**
	 * Rectangle cut to the area from (0,0) to (width,height).
	 */
	public OcrRectangle limit(double width, double height) {
		// Width and height are truncated toward zero before clamping. For example, a width of 99.9
		// becomes 99.
		int w = (int) width;
		int h = (int) height;
		// Each coordinate is clamped on its own into [0, w] or [0, h]. With w = 100, left -5
		// becomes 0 and right 150 becomes 100. A rectangle whose left lies beyond its right keeps
		// that order.
		return new OcrRectangle(
				Math.min(Math.max(left, 0), w),
				Math.min(Math.max(top, 0), h),
				Math.min(Math.max(right, 0), w),
				Math.min(Math.max(bottom, 0), h));
	}

	public int getLeft() {
		return left;
	}

	public void setLeft(int left) {
		this.left = left;
	}

	public int getTop() {
		return top;
	}

	public void setTop(int top) {
		this.top = top;
	}

	public int getRight() {
		return right;
	}

	public void setRight(int right) {
		this.right = right;
	}

	public int getBottom() {
		return bottom;
	}

	public void setBottom(int bottom) {
		this.bottom = bottom;
	}

	@Override
	public String toString() {
		return "[left=" + left + ", top=" + top + ", right=" + right + ", bottom=" + bottom + "]";
	}
}
