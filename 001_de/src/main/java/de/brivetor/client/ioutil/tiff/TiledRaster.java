/*
 * Tells whether every tile of a raster counts as white, or as black, under a BlackWhite threshold.
 * Each check draws its tiles from a fresh LazyTileIterator, so both checks can be called
 * repeatedly.
 */
package de.brivetor.client.ioutil.tiff;

import java.awt.image.Raster;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TiledRaster
{


    private static final Log log = LogFactory.getLog(TiledRaster.class);
    private final Iterable<Raster> tiles;
    private BlackWhite bw = BlackWhite.threshold97;

    /**
     * The raster is only wrapped here; tiles are produced lazily when a check iterates.
     */
    public TiledRaster(final Raster raster, BlackWhite threshhold)
    {

        this.bw = threshhold;
        tiles = new Iterable<Raster>()
        {

            @Override
            public Iterator<Raster> iterator()
            {
                return new LazyTileIterator(raster);
            }

        };
    }

    /**
     * Stops at the first tile that fails; a raster yielding no tiles counts as white.
     */
    public boolean isWhite()
    {

        for (Raster tile : tiles)
        {
            if (!bw.isWhite(tile))
                {	
            		log.debug("White expected, not found.");
            		return false;
                }
        }
        return true;
    }

    public boolean isBlack()
    {

        for (Raster tile : tiles)
        {
            if (!bw.isBlack(tile))
            {
            	log.debug("Black expected, not found.");
            	return false;
            }
        }
        return true;
    }

}
