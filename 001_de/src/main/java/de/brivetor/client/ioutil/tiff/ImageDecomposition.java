package de.brivetor.client.ioutil.tiff;

import java.awt.image.Raster;
import java.util.Objects;

/**
 * A decomposition for a rendered images into three tiles.
 * The tiles can then be subjected to additional image processing functions such as
 * {@code isBlack}.
 */
class ImageDecomposition {
	
	/**
	 * The border width around a tile that is to be omitted during further processing.
	 * This is used to eliminate a slight blurring in the transitions between black and white areas.
	 */
	private static final int CROP_BORDER = 10;

	private final TiledRaster white1;
	private final TiledRaster black;
	private final TiledRaster white2;

	/**
	 * Creates a decomposition from three non-null rasters, each cropped by {@link #CROP_BORDER}.
	 */
	public ImageDecomposition(Raster white1, Raster black, Raster white2, double blackThreshold, double whiteThreshhold) {
		Objects.requireNonNull(white1);
		Objects.requireNonNull(black);
		Objects.requireNonNull(white2);

		// Note the argument order: white comes first for BlackWhite, but second in this
		// constructor.
		BlackWhite threshold = new BlackWhite(whiteThreshhold, blackThreshold);
		this.white1 = new TiledRaster( RasterCropper.crop(white1, CROP_BORDER), threshold );
		this.black = new TiledRaster( RasterCropper.crop(black, CROP_BORDER), threshold );
		this.white2 = new TiledRaster( RasterCropper.crop(white2, CROP_BORDER), threshold );
	}


	/**
	 * Checks whether the three given rasters have the correct color scheme sequence.
	 * That is whether the first and third raster are white and the second black.
	 * @return {@code true} if {@code this} fits the above mentioned pattern and {@code false} otherwise.
	 */
	public boolean hasBar() {
		// Stops at the first failing tile.
		return white1.isWhite() && black.isBlack() && white2.isWhite();
	}

}
