/*
 * Trims the same border from all four sides of a raster, as a child raster that shares the
 * parent's data. If width or height is at most twice the border, the raster is returned unchanged.
 */
package de.brivetor.client.ioutil.tiff;

import java.awt.image.Raster;

class RasterCropper {

    public static Raster crop(Raster raster, int border) {
        if (!isBigEnough(raster, border)) {
            return raster;
        }
        assert isBigEnough(raster, border) : "The raster must be big enough";
        int parentX = raster.getMinX() + border;
        int parentY = raster.getMinY() + border;
        // With a border of 10, a 100x80 raster becomes 80x60, starting 10 pixels in, with its
        // origin reset to 0,0.
        int w = raster.getWidth() - 2 * border;
        int h = raster.getHeight() - 2 * border;
        return raster.createChild(parentX, parentY, w, h, 0, 0, null);
    }

    private static boolean isBigEnough(Raster raster, int border) {
        return raster.getWidth() > 2 * border && raster.getHeight() > 2 * border;
    }
}
