/*
 * Checks whether an image shows one dark bar between two light regions along a single axis, given
 * the bar's two edge coordinates. Each check first recomputes the three region bounds from the
 * image size, overwriting the fields. It then rejects regions that are too narrow, cuts three
 * rasters and passes them to ImageDecomposition for the white, black, white test.
 */
package de.brivetor.client.ioutil.tiff;

import java.awt.Rectangle;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;

import org.apache.commons.lang3.Validate;

class BarPosition {

	/**
	 * index1 and index2 are the bar's start and end along the checked axis; index1 must lie well
	 * below index2, or isValidIndices fails.
	 */
	private final int index1;
	private final int index2;
	private int dmz;
	private int startWhite1;
	private int endWhite1;
	private int startBlack;
	private int endBlack;
	private int startWhite2;
	private int endWhite2;
	private double blackThreshold;
	private double whiteThreshhold;

	public BarPosition(int index1, int index2, double blackThreshold, double whiteThreshhold) {
		this.index1 = index1;
		this.index2 = index2;
		this.blackThreshold = blackThreshold;
		this.whiteThreshhold = whiteThreshhold;
	}

	public boolean hasHorizontalBar(RenderedImage image) {
		calcBorders(image, false);
		// The && short-circuits, so the decomposition, whose Validate would throw, is only built
		// for valid indices.
		return isValidIndices() && horizontalImageDecomposition(image).hasBar();
	}
	
	public boolean hasVerticalBar(RenderedImage image) {
		calcBorders(image, true);
		return isValidIndices() && verticalImageDecomposition(image).hasBar();
	}


	/**
	 * dmz is a gap left out around each edge: width/30 for vertical bars, height/40 for horizontal
	 * ones. Example: height 1200, index1 400, index2 600 gives dmz 30, white1 0..370, black
	 * 430..570, white2 630..1200.
	 */
	private void calcBorders(RenderedImage image, boolean isVertical) {
		final int size = isVertical ? image.getWidth() : image.getHeight();
		dmz = size / (isVertical ? 30 : 40);
		startWhite1 = 0;
		endWhite1 = index1 - dmz;
		startBlack = index1 + dmz;
		endBlack = index2 - dmz;
		startWhite2 = index2 + dmz;
		endWhite2 = size;
	}

	/**
	 * Each region must be wider than dmz, which also keeps the rectangle sizes passed to getData
	 * positive.
	 */
	private boolean isValidIndices() {
		return endWhite1 > dmz
				&& endBlack - startBlack > dmz
				&& endWhite2 - startWhite2 > dmz;
	}

	private ImageDecomposition verticalImageDecomposition(RenderedImage image) {
		Validate.isTrue(isValidIndices(), "The indices must be valid");
		Raster white1 = image.getData( new Rectangle(startWhite1, 0, endWhite1 - startWhite1, image.getHeight()) );
		Raster black  = image.getData( new Rectangle(startBlack,  0, endBlack  - startBlack,  image.getHeight()) );
		Raster white2 = image.getData( new Rectangle(startWhite2, 0, endWhite2 - startWhite2, image.getHeight()) );

		return new ImageDecomposition(white1, black, white2, blackThreshold, whiteThreshhold);
	}

	private ImageDecomposition horizontalImageDecomposition(RenderedImage image) {
		Validate.isTrue(isValidIndices(), "The indices must be valid");
		Raster white1 = image.getData( new Rectangle(0, startWhite1, image.getWidth(), endWhite1 - startWhite1) );
		Raster black  = image.getData( new Rectangle(0, startBlack,  image.getWidth(), endBlack  - startBlack ) );
		Raster white2 = image.getData( new Rectangle(0, startWhite2, image.getWidth(), endWhite2 - startWhite2) );

		return new ImageDecomposition(white1, black, white2, blackThreshold, whiteThreshhold);
	}

}
