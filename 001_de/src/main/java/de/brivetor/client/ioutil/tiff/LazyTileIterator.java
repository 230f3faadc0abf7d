/*
 * Walks a raster in row-major order as tiles of at most 200x200 pixels. Each tile is a child
 * raster created only when next() reaches it, and it shares the parent's data buffer. Tiles on the
 * right and bottom edges are clipped to the raster's size.
 */
package de.brivetor.client.ioutil.tiff;

import java.awt.image.Raster;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The TileIterator class lets you iterate over the tiles
 * of a Raster.
 * <p>
 * Tile images are not processed till they are included (using #next())
 * in the iteration.
 */
class LazyTileIterator implements Iterator<Raster> {
    private static final Log log = LogFactory.getLog(LazyTileIterator.class);

    private final Raster raster;
    /**
     * This single value sets both the width and the height of a tile.
     */
    private final int tileWidth = 200;
    private final int xTiles;
    private final int yTiles;
    private final int numTiles;
    private int counter = 0;

    LazyTileIterator(Raster raster) {
        this.raster = raster;
        xTiles = xTiles(raster);
        yTiles = yTiles(raster);
        // The counts round up, so a 450x250 raster gives 3 x 2 = 6 tiles. A raster with zero width
        // or height gives 0 tiles, and hasNext is false at once.
        numTiles = xTiles * yTiles;
    }

    public boolean hasNext() {
        return counter < numTiles;
    }

    public Raster next() {
        // The counter maps to row-major coordinates: with 3 tiles per row, counter 4 gives x 1, y
        // 1.
        int xTile = counter % xTiles;
        int yTile = counter / xTiles;
        counter++;
        return getTile(xTile, yTile);
    }

    public void remove() {}

    private int yTiles(Raster raster) {
        return (int) Math.ceil(raster.getHeight() / (double) tileWidth);
    }

    private int xTiles(Raster raster) {
        return (int) Math.ceil(raster.getWidth() / (double) tileWidth);
    }

    /**
     * Offsets are relative to the raster's min corner, and the child's origin is reset to 0,0. For
     * the last column of a 450-wide raster, the offset is 400 and the width is min(200, 50) = 50.
     */
    private Raster getTile(int tileX, int tileY) {
        log.debug("getTile x: " + tileX + ", y: " + tileY );
        int xOffset = tileX * tileWidth;
        int yOffset = tileY * tileWidth;
        int parentX = raster.getMinX() + xOffset;
        int parentY = raster.getMinY() + yOffset;
        int width = Math.min(tileWidth, raster.getWidth() - xOffset);
        int height = Math.min(tileWidth, raster.getHeight() - yOffset);
        return raster.createChild(parentX, parentY, width, height, 0, 0, null);
    }

}
