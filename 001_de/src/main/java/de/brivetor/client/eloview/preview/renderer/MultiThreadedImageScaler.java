package de.brivetor.client.eloview.preview.renderer;

import de.brivetor.client.eloview.preview.io.JAIHelper;
import de.brivetor.client.eloview.preview.model.ImageState;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.awt.image.Raster;
import java.util.List;
import java.util.Vector;

import org.apache.commons.lang3.Validate;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The MultiThreadedImageScaler class can be used to scale {@link BufferedImage}s. If more than one
 * thread can be created, the image is divided in smaller tiles which are scaled separately. The
 * scaled tiles are assembled to yield the final scaled image.
 */
public class MultiThreadedImageScaler
{
    private static final Log log = LogFactory.getLog( MultiThreadedImageScaler.class );

    /**
     * Defaults to a 2x2 grid, four tiles and four threads, until setNumberOfThreads changes it.
     */
    private int xTiles = 2;
    private int yTiles = 2;

    private final BufferedImage originalImage;
    private final float scaleX;
    private final float scaleY;
    private ScalingAlgorithm scalingAlgorithm;

    private long neededHeap;

    public MultiThreadedImageScaler( BufferedImage originalImage, ImageState imageState )
    {
        this( originalImage, imageState.getScale().getScale(), imageState.getScale().getScale() );
    }

    /**
     * Creates a MultiThreadedImageScaler with an adaptive scaling algorithm. The x and y axis can
     * be scaled with different factors.
     * 
     * @see AdaptiveScalingAlgorithm
     * @param originalImage the image to be scaled
     * @param scaleX the scaling factor for the x axis
     * @param scaleY the scaling factor for the y axis
     */
    public MultiThreadedImageScaler( BufferedImage originalImage, float scaleX, float scaleY )
    {
        this( originalImage, scaleX, scaleY, new AdaptiveScalingAlgorithm() );
    }

    /**
     * Creates a MultiThreadedImageScaler with a specific scaling algorithm. The x and y axis can be
     * scaled with different factors.
     * 
     * @see AdaptiveScalingAlgorithm
     * @param originalImage the image to be scaled
     * @param scaleX the scaling factor for the x axis
     * @param scaleY the scaling factor for the y axis
     * @param algorithm the scaling algorithm to be used
     */
    public MultiThreadedImageScaler( BufferedImage originalImage, float scaleX, float scaleY,
            ScalingAlgorithm algorithm )
    {
        this.originalImage = originalImage;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.scalingAlgorithm = algorithm;
    }

    /**
     * Returns a scaled {@link BufferedImage}
     * 
     * @return the scaled image
     * @throws InterruptedException if the scaling is interrupted
     */
    public BufferedImage getScaledImage() throws InterruptedException
    {
        // Tiles are cut, scaled in parallel and reassembled; the grid size must not change in
        // between or the tile count check fails.
        List<BufferedImage> tiles = explodeImage();
        List<BufferedImage> scaledTiles = scaleTiles( tiles );

        return composeScaledTiles( scaledTiles );
    }

    /**
     * Returns part of a scaled {@link BufferedImage}
     * 
     * @return part of the scaled image
     * @throws InterruptedException if the scaling is interrupted
     */
    public BufferedImage getScaledImageArea( Raster originalRaster, Rectangle area, int angle )
            throws InterruptedException
    {
        // adjust area width/height
        int scaledW = Float.valueOf( scaleX * originalRaster.getWidth() ).intValue();
        int scaledH = Float.valueOf( scaleY * originalRaster.getHeight() ).intValue();
        log.debug( "area:" + area );
        if( (area.x + area.width) > scaledW )
        {
            area.width = scaledW - area.x;
        }
        if( (area.y + area.height) > scaledH )
        {
            area.height = scaledH - area.y;
        }
        log.debug( "area:" + area );
        // Estimate only: width 1000, height 500, 24 bits per pixel gives 1000*500*24/8 = 1,500,000
        // bytes. The int product can overflow for very large areas.
        neededHeap =
                (area.width * area.height * originalImage.getColorModel().getPixelSize()) / 8;
        log
            .debug( "scaledImageArea : " + area.width + "x" + area.height );
        log
            .debug( "  neededHeap : " + neededHeap / 1024 + " Kbyte" );
        int type = JAIHelper.getType( originalImage );
        BufferedImage targetImage = new BufferedImage( area.width, area.height, type );
        List<Thread> threads = new Vector<Thread>();
        // Only one thread is used, so this runs like a blocking call on a worker thread.
        Thread t = new Thread( new AreaUpScaler( originalRaster, targetImage, area, angle ) );
        t.setName( "Image Rescaler" );
        threads.add( t );
        startThreads( threads );
        joinThreads( threads );
        return targetImage;
    }

    /**
     * Assemble the complete scaled image out of the {@link List} of scaled tiles.
     * 
     * @param scaledTiles the list of scaled tiles.
     * @return the scaled image
     */
    private BufferedImage composeScaledTiles( List<BufferedImage> scaledTiles )
    {
        Validate.notNull( scaledTiles, "The list of scaled tiles must not be null" );
        // One tile per grid cell is expected, in row-major order as produced by explodeImage.
        Validate.isTrue( scaledTiles.size() == xTiles * yTiles,
                "Wrong number of scaled tiles" );

        int scaledHeight = scaledTiles.get( 0 ).getHeight();
        int scaledWidth = scaledTiles.get( 0 ).getWidth();

        // The result size is tile size times grid size, so it may differ slightly from the exact
        // scaled size of the whole image because of truncation.
        BufferedImage scaledImage =
                new BufferedImage( scaledWidth * xTiles, scaledHeight * yTiles,
                        getImageType( originalImage ) );
        Graphics gs = scaledImage.getGraphics();

        for( int i = 0; i < scaledTiles.size(); i++ )
        {
            // Row-major order: with xTiles 2, tile 3 goes to column 1 of row 1.
            int xOffset = (i % xTiles) * scaledWidth;
            int yOffset = (i / xTiles) * scaledHeight;
            gs.drawImage( scaledTiles.get( i ), xOffset, yOffset, null );
        }

        gs.dispose();

        return scaledImage;
    }

    /**
     * Scale the {@link List} of {@link BufferedImage} tiles concurrently.
     * 
     * @param tiles the original tiles
     * @return the list of scaled tiles.
     * @throws InterruptedException
     */
    private List<BufferedImage> scaleTiles( List<BufferedImage> tiles ) throws InterruptedException
    {
        List<ImageScaler> scalers = makeScalers( tiles );
        List<Thread> threads = makeThreads( scalers );

        startThreads( threads );
        joinThreads( threads );

        return getScaledTiles( scalers );
    }

    /**
     * Creates a thread for every {@link ImageScaler}
     * 
     * @param scalers the list of image scalers
     * @return a list of threads
     */
    private List<Thread> makeThreads( List<ImageScaler> scalers )
    {
        List<Thread> threads = new Vector<Thread>();
        for( ImageScaler scaler : scalers )
        {
            threads.add( new Thread( scaler ) );
        }
        return threads;
    }

    /**
     * Creates an {@link ImageScaler} for every tile
     * 
     * @param tiles the original tiles.
     * @return a list of image scalers.
     */
    private List<ImageScaler> makeScalers( List<BufferedImage> tiles )
    {
        List<ImageScaler> scalers = new Vector<ImageScaler>();
        for( BufferedImage tile : tiles )
        {
            scalers.add( new ImageScaler( tile, scalingAlgorithm ) );
        }
        return scalers;
    }

    /**
     * Wait until all of the specified threads are done
     * 
     * @param threads
     * @throws InterruptedException
     */
    private void joinThreads( List<Thread> threads ) throws InterruptedException
    {
        for( Thread thread : threads )
        {
            // Tiles are read only after every thread is joined, which makes the scalers' results
            // visible here.
            thread.join();
        }
        // Clears the caller's list so the same threads are not joined again.
        threads.clear();
    }

    /**
     * Starts multiple threads
     * 
     * @param threads
     */
    private void startThreads( List<Thread> threads )
    {
        for( Thread thread : threads )
        {
            log
                .debug( "starting thread " + thread );
            thread.start();
        }
    }

    private List<BufferedImage> getScaledTiles( List<ImageScaler> scalers )
    {
        List<BufferedImage> scaledTiles = new Vector<BufferedImage>();
        for( ImageScaler scaler : scalers )
        {
            scaledTiles.add( scaler.getScaledImage() );
        }

        return scaledTiles;
    }

    /**
     * Divides the input image in the configured number of x and y tiles.
     * 
     * @return the list of tiles
     */
    private List<BufferedImage> explodeImage()
    {
        // Integer division drops the remainder. A 101 pixel wide image with 2 x tiles yields 50
        // pixel tiles, losing the last column.
        int tileWidth = originalImage.getWidth() / xTiles;
        int tileHeight = originalImage.getHeight() / yTiles;

        List<BufferedImage> tiles = new Vector<BufferedImage>();

        int numTiles = xTiles * yTiles;
        for( int i = 0; i < numTiles; i++ )
        {
            int xOffset = (i % xTiles) * tileWidth;
            int yOffset = (i / xTiles) * tileHeight;

            log
                .debug( "xOffset: " + xOffset );
            log.debug( "yOffset: " + yOffset );

            // getSubimage shares the original raster, so tiles are views and not copies.
            tiles.add( originalImage.getSubimage( xOffset, yOffset, tileWidth, tileHeight ) );
        }
        return tiles;
    }

    /**
     * Returns the correct BufferedImage type for the input image.
     * 
     * @param originalImage
     * @return
     */
    private int getImageType( BufferedImage originalImage )
    {
        int type;
        // A 1 bit image, such as a bilevel scan, is composed as grayscale.
        if( originalImage.getColorModel().getPixelSize() < 2 )
        {
            type = BufferedImage.TYPE_BYTE_GRAY;
        }
        else
        {
            type =
                    originalImage.getTransparency() == Transparency.OPAQUE
                            ? BufferedImage.TYPE_INT_RGB : BufferedImage.TYPE_INT_ARGB;
        }
        return type;
    }

    /**
     * The image will be divided in a number of tiles. If possible the mumber of tiles will match
     * the specified number of threads. If not every tile will get a thread assigned.
     * 
     * @param numberOfThreads
     */
    public void setNumberOfThreads( int numberOfThreads )
    {
        // construct an int-sqare
        xTiles = (int) Math.floor( Math.sqrt( numberOfThreads ) );
        yTiles = xTiles;

        // Limit the number of threads according to the minimum size of the scaled tiles.
        int minTileSizeTHreshhold = 20;
        // Halves the tile count per axis, rounding up, until tiles are at least 20 pixels or only
        // one is left. For a 50 pixel wide image and 3 tiles it goes 3 to 2, giving 25 pixel
        // tiles.
        while( (originalImage.getWidth() / xTiles) < minTileSizeTHreshhold && xTiles > 1 )
        {
            xTiles = (int) Math.ceil( xTiles / 2d );
        }
        while( (originalImage.getHeight() / yTiles) < minTileSizeTHreshhold && yTiles > 1 )
        {
            yTiles = (int) Math.ceil( yTiles / 2d );
        }
    }

    /**
     * Assigns a thread for each logical cpu of the running system (or one less if there are more
     * than two).
     */
    public void setOneThreadPerCpu()
    {
        int cpus = Runtime.getRuntime().availableProcessors();
        // One core is left free on machines with more than two.
        if( cpus > 2 )
        {
            cpus--;
        }
        setNumberOfThreads( cpus );
    }

    class ImageScaler implements Runnable
    {

        private final BufferedImage originalImage;
        private final ScalingAlgorithm algorithm;
        private BufferedImage scaledImage;

        public ImageScaler( final BufferedImage originalImage, ScalingAlgorithm algorithm )
        {
            this.originalImage = originalImage;
            this.algorithm = algorithm;
        }

        public void run()
        {
            // Reads the outer class's scale factors, so every tile is scaled by the same amount.
            scaledImage = algorithm.scaleImage( originalImage, scaleX, scaleY );
        }

        public BufferedImage getScaledImage()
        {
            return scaledImage;
        }
    }

    class AreaUpScaler implements Runnable
    {

        private final Raster originalImage;
        private final BufferedImage targetImage;
        private BufferedImage scaledImage;
        private Rectangle area;

        public AreaUpScaler( final Raster originalImage, BufferedImage targetImage, Rectangle area,
                int angle )
        {
            this.originalImage = originalImage;
            this.targetImage = targetImage;
            this.area = area;
        }

        public void run()
        {
            // The angle passed to the constructor is not stored and not used here.
            scaledImage =
                    AreaUpScalingAlgorithm.scaleImageArea( originalImage, targetImage, area,
                            scaleX, scaleY );
        }

        public BufferedImage getScaledImage()
        {
            return scaledImage;
        }
    }
}
