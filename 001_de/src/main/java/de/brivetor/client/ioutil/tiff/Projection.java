package de.brivetor.client.ioutil.tiff;

import java.awt.image.BufferedImage;
import java.awt.image.Raster;

/**
 * Describes the amount of set pixel bits in every line or column of an image.
 * The index of the array corresponds to the y-coordinate (lines) or the x-coordinate (columns).
 * The value of every element is the count of set bits in this line or column.
 *
 */
class Projection {
    private final long[] projection;

    private Projection(long[] projection) {
        this.projection = projection;
    }

    public BarPosition barPosition(BarRecognitionAlgorithm.Settings settings) {
        return BarPositionFactory.barPosition(projection, settings);
    }

    /**
     * The array is indexed from 0, while the loop starts at the raster's minimum Y. This only
     * covers every line when that minimum is 0.
     */
    public static Projection lineProjection(BufferedImage image) {
        Raster raster = image.getRaster();
        long[] result = new long[raster.getHeight()];
        for (int line = raster.getMinY(); line < raster.getHeight(); line++) {
            int[] linePixels = getLinePixels(line, raster);
            result[line] = bitCount(linePixels);
        }
        return new Projection(result);
    }

    /**
     * Like lineProjection, this indexes the array by column, so it assumes the raster's minimum X
     * is 0.
     */
    public static Projection columnProjection(BufferedImage image) {
        Raster raster = image.getRaster();
        long[] result = new long[raster.getWidth()];
        for (int column = raster.getMinX(); column < raster.getWidth(); column++) {
            int[] columnPixels = getColumnPixels(column, raster);
            result[column] = bitCount(columnPixels);
        }
        return new Projection(result);
    }

    /**
     * Counts set bits across all sample values. For a 1-bit image, that is the number of pixels
     * whose sample is 1.
     */
    private static long bitCount(int[] sampleArray) {
        long result = 0;
        // sampleArray contains one element for each sample of each pixel
        for (int value : sampleArray) {
            // samplePerPixel is 1 on grayscale images
            result += Integer.bitCount(value);
        }
        return result;
    }

    private static int[] getLinePixels(int line, Raster raster) {
        return raster.getPixels(raster.getMinX(), line, raster.getWidth(), 1, (int[]) null);
    }

    private static int[] getColumnPixels(int column, Raster raster) {
        return raster.getPixels(column, raster.getMinY(), 1, raster.getHeight(), (int[]) null);
    }
}
