/*
 * Treats a page as a separator when its inner area is judged white by TiledRaster, using the white
 * and black fractions from the settings. Before the check, CropFunction's default margin of one
 * tenth of the width is cut from each side.
 */
package de.brivetor.client.ioutil.tiff;

import java.awt.image.BufferedImage;

public class BlankPageRecognitionAlgorithm implements SeparatorPageRecognitionAlgorithm {

    private BarRecognitionAlgorithm.Settings settings;

    public BlankPageRecognitionAlgorithm(BarRecognitionAlgorithm.Settings settings) {
	this.settings = settings;
    }
	
    @Override
    public boolean isSeparatorPage(BufferedImage page, int dpi) {
        // The dpi argument plays no part in this check.
        return isBlankPage(page);
    }

    private boolean isBlankPage(BufferedImage page) {
	BufferedImage crop = new CropFunction().crop(page);
	BlackWhite theshhold = new BlackWhite(settings.whiteThreshhold, settings.blackThreshold);
	TiledRaster tiledRaster = new TiledRaster(crop.getRaster(), theshhold);
	return tiledRaster.isWhite();
    }

}
