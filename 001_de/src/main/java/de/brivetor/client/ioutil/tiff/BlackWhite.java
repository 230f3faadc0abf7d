/*
 * Judges a raster tile as mostly white or mostly black. It counts the pixels that pass a fixed
 * gray cutoff and compares their share of the tile with a configured fraction. Single-band tiles
 * are handled at 1 bit and at deeper gray, and so are three-band RGB tiles. Any other band count
 * counts nothing, so the share is 0.
 */
package de.brivetor.client.ioutil.tiff;

import java.awt.image.Raster;

import org.apache.commons.lang3.Validate;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class BlackWhite {

    private static final Log log = LogFactory.getLog(BlackWhite.class);

    /**
     * For 1-bit tiles these are compared directly with the sample. Elsewhere only whether the
     * value is 0 matters: 0 runs the black test and anything else the white test.
     */
    private static final int BLACK_PIXEL_VALUE = 0;
    private static final int WHITE_PIXEL_VALUE = 1;

    /**
     * The cutoffs are on a 0–255 scale, where below 50 is black and above 200 is white. Values in
     * between count as neither, so a tile can be neither white nor black.
     */
    private static final int BLACK_TRESHOLD = 50;
    private static final int WHITE_TRESHOLD = 200;

    private final double thresholdWhite;
    private final double thresholdBlack;

    /**
     * A preset with a white fraction of 0.97 and a black fraction of 0.9, the same values as the
     * Settings defaults.
     */
    public static BlackWhite threshold97 = new BlackWhite(0.97, 0.9);

    public BlackWhite(double thresholdWhite, double thresholdBlack) {
        this.thresholdWhite = thresholdWhite;
        this.thresholdBlack = thresholdBlack;
    }

    public boolean isWhite(Raster tile) {
        double perc = pixelPercentage(tile, WHITE_PIXEL_VALUE);
        if (log.isDebugEnabled()) {
        log.debug("isWhite %: " + perc);
    }
        // The comparison is strict, so a tile exactly at the threshold is not white. isBlack works
        // the same way.
        return perc > thresholdWhite;
    }

    public boolean isBlack(Raster tile) {
        double perc = pixelPercentage(tile, BLACK_PIXEL_VALUE);
        if (log.isDebugEnabled()) {
        log.debug("isBlack %: " + perc);
    }
        return (perc > thresholdBlack);
    }

    private double pixelPercentage(Raster tile, int pixelValue) {
        Validate.notNull(tile, "The tile must not be null");
        // Empty tiles are rejected with IllegalArgumentException before the division below.
        Validate.isTrue(tile.getWidth() > 0, "The tile width must not be zero (Division by zero)");
        Validate.isTrue(tile.getHeight() > 0, "The tile height must not be zero (Division by zero)");

        int pixelCount = pixelCount(tile, pixelValue);
        int numPixels = tile.getWidth() * tile.getHeight();
        double percent = (double) pixelCount / numPixels;
        if (log.isDebugEnabled()) {
        log.debug("Check Percentage: " + pixelValue + " : " + percent);
    }
        return percent;
    }

    private int pixelCount(Raster tile, int pixelValue) {

        // Four slots cover up to four bands, and getPixel writes one entry per band.
        int[] pixel = new int[4];
        int count = 0;

        //1. Grayscale
        if (tile.getNumBands() == 1) {
            int grayValue;
            int sampleSize = tile.getSampleModel().getSampleSize(0);
            // stepSize scales a sample to 0–255. At 4 bits it is 255/15 = 17, so sample 12 maps to
            // 204, which is above 200 and counts as white. 8-bit samples are used raw.
            float stepSize = (float) (255.0 / (Math.pow(2.0, sampleSize) - 1.0));
            if (sampleSize > 1) {
                for (int x = tile.getMinX(); x < tile.getMinX() + tile.getWidth(); x++) {
                    for (int y = tile.getMinY(); y < tile.getMinY() + tile.getHeight(); y++) {
                        tile.getPixel(x, y, pixel);

                        grayValue = (sampleSize == 8) ? pixel[0] : Math.round(pixel[0] * stepSize);
                        if (pixelValue == 0) {
                            if (grayValue < BLACK_TRESHOLD) {
                                count++;
                            }
                        } else if (grayValue > WHITE_TRESHOLD) {
                            count++;
                        }
                    }
                }
            } else {
                // At 1 bit a sample is only 0 or 1, so it is compared with pixelValue directly.
                for (int x = tile.getMinX(); x < tile.getMinX() + tile.getWidth(); x++) {
                    for (int y = tile.getMinY(); y < tile.getMinY() + tile.getHeight(); y++) {
                        tile.getPixel(x, y, pixel);
                        if (pixel[0] == pixelValue) {
                            count++;
                        }
                    }
                }
            }
        } //2.RGB
        else if (tile.getNumBands() == 3) {
            //black
            if (pixelValue == 0) {
                for (int x = tile.getMinX(); x < tile.getMinX() + tile.getWidth(); x++) {
                    for (int y = tile.getMinY(); y < tile.getMinY() + tile.getHeight(); y++) {
                        tile.getPixel(x, y, pixel);
                        // RGB needs all three channels below 50 to count as black, or above 200 to
                        // count as white.
                        if (pixel[0] < BLACK_TRESHOLD && pixel[1] < BLACK_TRESHOLD && pixel[2] < BLACK_TRESHOLD) {
                            count++;
                        }
                    }
                }
            } //white
            else {
                for (int x = tile.getMinX(); x < tile.getMinX() + tile.getWidth(); x++) {
                    for (int y = tile.getMinY(); y < tile.getMinY() + tile.getHeight(); y++) {
                        tile.getPixel(x, y, pixel);
                        if (pixel[0] > WHITE_TRESHOLD && pixel[1] > WHITE_TRESHOLD && pixel[2] > WHITE_TRESHOLD) {
                            count++;
                        }
                    }
                }

            }
        } else {
            log.warn("invalid image format.");
        }
        return count;
    }
}
