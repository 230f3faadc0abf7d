/*
 * Reads TIFF files page by page for the preview and turns each page upright according to its
 * orientation tag. Pages of lower resolution are rescaled so every page matches the highest DPI in
 * the file. getImageSize walks all pages once and records original size, orientation, resolution
 * and scaling factor in an ImageState, which is filled lazily into localImageState and then used
 * by getImage, getImageArea and correctResolution. One reader and input stream serve all calls
 * under the syncReader lock; they open on first use and are released by closeDocument or
 * clearInternalCache, after which the next call reopens them. Public page numbers start at 1 while
 * the reader counts from 0, and pages carrying Wang annotations get a warning label drawn over
 * them.
 */
package de.brivetor.client.eloview.preview.io;

import com.twelvemonkeys.contrib.tiff.TIFFUtilities;
import com.twelvemonkeys.imageio.metadata.Entry;
import com.twelvemonkeys.imageio.plugins.tiff.TIFFImageMetadata;
import com.twelvemonkeys.imageio.plugins.tiff.TIFFImageReader;

import de.brivetor.client.eloview.preview.model.ImageState;
import de.brivetor.client.eloview.preview.renderer.EloImageException;
import de.brivetor.client.eloview.preview.renderer.MultiThreadedImageScaler;
import de.brivetor.client.ioutil.tiff.TiffHelper;
import de.brivetor.client.maindialog.Workspace;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.imageio.ImageIO;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.plugins.tiff.BaselineTIFFTagSet;
import javax.imageio.stream.ImageInputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TiffImageIO extends EloImageIO implements MultipageImageIO, AreaIO
{
	private static Log log = LogFactory.getLog(TiffImageIO.class);
	
	/**
	 * Last page returned by getPage; overwritten on every call.
	 */
	private BufferedImage cachedImage = null;
	
	/**
	 * File resolution, looked up once in getImageResolution and reused afterwards.
	 */
	private Dimension savedResolution = null;
    /**
     * Tells whether the last page passed through correctResolution needed rescaling; it reflects
     * only that last page.
     */
    private boolean mixedResolution = false;
	
	/**
	 * Per-page sizes, orientations, resolutions and scaling factors, built by fillLocalImageState
	 * and dropped by clearInternalCache.
	 */
	private ImageState localImageState;


	private ImageReader reader;
	/**
	 * Lock for reader and iis; every reader call, open and close happens inside it.
	 */
	private Object syncReader = new Object();
	private ImageInputStream iis;
	
	/**
	 * file and workspace are inherited fields; nothing is opened until a method first needs the
	 * reader.
	 */
	public TiffImageIO(File file, Workspace workspace)
	{
		this.file = file;
		this.workspace = workspace;
	}
	
	public Dimension getImageResolution() throws Exception
	{
		if(savedResolution == null) {
			savedResolution = JAIImageIO.getImageResolution(file);
		}
	
		return savedResolution;
	}
	
	/**
	 * A missing tag gives -1 from getAsInt and an unreadable one throws; both fall back to 1, the
	 * upright orientation, so no transformation is applied.
	 */
	private static int getOrientationOperations(TIFFImageMetadata metaData) {
		try {
			int val = getAsInt(metaData, BaselineTIFFTagSet.TAG_ORIENTATION);
			if(val <= -1) {
				return 1;
			}
			return val;
		} catch (Exception exc) {
			log.warn("exception on reading TIFFTAG_ORIENTATION:",exc);
			return 1;
		}
	}

	/**
	 * Returns -1 when the tag is absent; callers treat negative values as not set.
	 */
	private static int getAsInt(TIFFImageMetadata metaData, int tag) {
		Entry field = metaData.getTIFFField(tag);
		if(field != null) {
			return ((Number)field.getValue()).intValue();
		}
		return -1;
	}

	private static double getAsDouble(TIFFImageMetadata metaData, int tag) {
		Entry field = metaData.getTIFFField(tag);
		if(field != null) {
			return ((Number)field.getValue()).doubleValue();
		}
		return -1;
	}

	/**
	 * page is 1-based. Uses the scaling factors from localImageState and fills it first if needed;
	 * pages already at the file's highest DPI come back unchanged.
	 */
	private BufferedImage correctResolution(BufferedImage image,  int page) throws Exception 
	{
		log.debug("page="+page);
		if(localImageState == null) {
			fillLocalImageState();
		}
		Point2D.Float scales = localImageState.getResolutionScaling(page);
		
		if (scales.x==1.0F && scales.y==1.0F) {
			mixedResolution = false;
			return image;
		} else {
            mixedResolution = true;
			MultiThreadedImageScaler scaler = new MultiThreadedImageScaler(image, scales.x, scales.y);
			return scaler.getScaledImage();
		}
	}

    public boolean isMixedResolution()
   {
        return mixedResolution;
    }


    public BufferedImage getPage(int page) throws Exception
	{
		log.debug("load page : "+page);
		
		BufferedImage readImage = getImage(page);
		
		cachedImage = readImage;
		return cachedImage;
	}
	
	/**
	 * Synchronized, with a second null check, so concurrent callers build the state only once; the
	 * field is assigned only after getImageSize has filled the new state.
	 */
	private synchronized  void fillLocalImageState() throws Exception {
		if(localImageState  == null) {
			ImageState local = new ImageState();
			getImageSize(local);
			localImageState = local;
		}
	}
	
	/**
	 * Returns the largest width and height over all pages after axis swapping and resolution
	 * scaling. With a null imageState it only reads sizes. Otherwise it also stores orientation,
	 * size, resolution and scaling for each page, keyed from 1.
	 */
	public Dimension getImageSize(ImageState imageState) throws Exception {
		int pages = 1;
		try {
			synchronized (syncReader) {
				if(reader == null) {
					initReader();
				}
				// If counting fails, the method carries on as for a one-page file.
				pages = reader.getNumImages(true);
			}
		}
		catch (Exception exc) {
			log.warn("Exception while reading the number of pages: ",exc);
			log.info("The default number of pages: 1");
		}
		
		int maxW = 0;
		int maxH = 0;
		int maxRes = 1;
		
		for(int page = 0; page < pages; page++) {
			TIFFImageMetadata metaData;
			synchronized (syncReader) {
				try {
					if(reader == null) {
						initReader();
					}
					metaData = (TIFFImageMetadata) reader.getImageMetadata(page);
				} catch (Exception exc) {
					log.warn("exception on reading metadata of page "+page,exc);
					// A page whose metadata cannot be read is skipped and contributes neither size
					// nor state.
					continue;
				}
			}

			int w = getAsInt(metaData, BaselineTIFFTagSet.TAG_IMAGE_WIDTH);
			int h = getAsInt(metaData, BaselineTIFFTagSet.TAG_IMAGE_LENGTH);
			

			if(imageState != null) {
				int orientation = getOrientationOperations(metaData);
				if(orientation != 1) {
					ImageState.PageOrientation pageOrientation = ImageState.PageOrientation.fromTIFFOrientation(orientation);
					log.debug("page="+page+" pageOrientation="+pageOrientation);

					// These orientations swap the axes, so width and height are exchanged to give
					// the displayed size.
					if(pageOrientation == ImageState.PageOrientation.ROTATE_90 ||
							pageOrientation == ImageState.PageOrientation.ROTATE_270 ||
							pageOrientation == ImageState.PageOrientation.FLIP_DIAGONAL ||
							pageOrientation == ImageState.PageOrientation.FLIP_ANTIDIAGONAL) {
						int t = w;
						w = h;
						h = t;
					}
					imageState.setPageOrientation(page+1, pageOrientation);
				}
			}

			if(w>maxW) {
				maxW = w;
			}
			if(h>maxH) {
				maxH = h;
			}
			
			Dimension dimension = new Dimension(w, h);
			if(imageState != null) {
				imageState.setOriginalPageSize(page+1, dimension);

				int unit = getAsInt(metaData, BaselineTIFFTagSet.TAG_RESOLUTION_UNIT);
				double resWidth = getAsDouble(metaData, BaselineTIFFTagSet.TAG_X_RESOLUTION);
				double resHeight = getAsDouble(metaData, BaselineTIFFTagSet.TAG_Y_RESOLUTION);
				// Converts per-centimeter values to dots per inch: 118 per cm times 2.54 gives
				// about 300 dpi.
				if(unit == BaselineTIFFTagSet.RESOLUTION_UNIT_CENTIMETER) {
					resWidth *= 2.54;
					resHeight *= 2.54;
				}
				java.awt.Dimension pageRes = new Dimension((int)Math.round(resWidth), (int)Math.round(resHeight));
				// Missing tags arrive as -1, which rounds below 1; such pages are treated as 300
				// dpi.
				if(pageRes.width < 1 ||pageRes.height <1) {
					log.debug("can't read dpi on page"+page);
					pageRes.width=300;
					pageRes.height=300;
				}
				// maxRes ends up as the highest DPI on any axis of any page, and it is the target
				// every page is scaled to.
				if(pageRes.width > maxRes) {
					maxRes = pageRes.width;
				}
				if(pageRes.height > maxRes) {
					maxRes = pageRes.height;
				}
				imageState.setResolution(page+1, pageRes);
			}
		}
		
		if(imageState != null) {
			for(int page = 0; page < pages; page++) {
				Dimension pageSize = imageState.getOriginalPageSize(page+1, false);
				java.awt.Dimension pageRes = imageState.getResolution(page+1);
				float scaleX = 1;
				float scaleY = 1;
				ImageState.PageOrientation orientation = imageState.pageOrientation.get(page + 1);
				if (orientation != null) {
					switch (orientation) {
						case FLIP_ANTIDIAGONAL:
						case FLIP_DIAGONAL:
						case ROTATE_270:
						case ROTATE_90: {
							// The size was already swapped in the first loop, so the resolution is
							// swapped too, keeping each axis paired with its own DPI.
							int tmp = pageRes.width;
							pageRes.width = pageRes.height;
							pageRes.height = tmp;
						}
						break;
					}
				}

				// Every factor is at least 1, since maxRes is the maximum. Example: with maxRes
				// 300, a 150 dpi page of 1000 x 1400 gets factor 2 and becomes 2000 x 2800, which
				// can raise maxW and maxH.
				scaleX = (float) maxRes / (float) pageRes.width;
				scaleY = (float) maxRes / (float) pageRes.height;
				int w = (int) (pageSize.width * scaleX);
				int h = (int) (pageSize.height * scaleY);

				if(w>maxW) {
					maxW = w;
				}
				if(h>maxH) {
					maxH = h;
				}

				imageState.setResolutionScaling(page+1, new Point2D.Float(scaleX, scaleY));
			}
		}
		Dimension imageSize = new Dimension(maxW, maxH);
		return imageSize;
	}

	public int getNumberOfPages() throws EloImageException
	{
		
		// if not a multipage image, return 1
		try {
			// Non-TIFF files count as one page without opening the reader.
			if(!TiffHelper.isTiff(file)) {
				return 1;
			}

			synchronized (syncReader) {
				if(reader == null) {
					initReader();
				}
				// Passing true lets the reader scan the whole file to count the pages.
				int numPages = reader.getNumImages(true);

				log.debug("numPages=" + numPages);
				return numPages;
			}
		}
		catch(Exception e) {
			throw new EloImageException(e);
		}
	}
	
	/**
	 * Fits the page inside size with one uniform factor: for size 400 x 300 and a page of 800 x
	 * 1200 the factors are 0.5 and 0.25, so 0.25 gives 200 x 300.
	 */
	public RenderedImage loadImage(Dimension size, int page) throws EloImageException, InterruptedException
	{
		try {
			
			BufferedImage image = getImage(page);

			float scaleX = (float) size.width / (float) image.getWidth();
			float scaleY = (float) size.height / (float) image.getHeight();
			float scale = Math.min(scaleX, scaleY);
			
			MultiThreadedImageScaler scaler = new MultiThreadedImageScaler(image, scale,  scale);
			image = scaler.getScaledImage();
			scaler = null;
			return image;
		}
		catch(InterruptedException e) {
			// Interruption is passed on unchanged, so callers can tell cancellation apart from
			// read errors, which are wrapped.
			throw e;
		}
		catch(Exception e) {
			throw new EloImageException(e);
		}
	}

	private BufferedImage getImage(int page) throws Exception {
		BufferedImage readImage;
		TIFFImageMetadata metaData;
		synchronized (syncReader) {
			if (reader == null) {
				initReader();
			}
			// The reader counts pages from 0, while page starts at 1.
			readImage = reader.read(page - 1);
			metaData = (TIFFImageMetadata) reader.getImageMetadata(page - 1);
		}
		// Orientation is applied outside the lock because it works only on the decoded copy.
		int orientation = getOrientationOperations(metaData);
		if(orientation != 1) {
			readImage = TIFFUtilities.applyOrientation(readImage, orientation);
		}

		// Order matters: resolution correction works on the upright image, and the overlay below
		// reads localImageState, which correctResolution has filled.
		readImage = correctResolution(readImage, page);
		
		if(containsWANGAnnotations(metaData)) {
			readImage = drawWANGOverlay(page, readImage, null);
		}
		return readImage;
	}

	/**
	 * area is given in the coordinates of the corrected page, upright and scaled to the highest
	 * DPI. It is mapped back to stored pixels before the read, so only that region is decoded.
	 */
	public BufferedImage getImageArea(int page, Rectangle area) throws Exception
	{
		if(localImageState  == null) {
			fillLocalImageState();
		}
		Point2D.Float scales = localImageState.getResolutionScaling(page);
		// Undoes the resolution scaling: with factor 2, the area (100, 200, 400, 400) becomes (50,
		// 100, 200, 200).
		Rectangle newArea = new Rectangle((int)(area.x / scales.x),
		                                  (int)(area.y / scales.y),
		                                  (int)(area.width / scales.x),
		                                  (int)(area.height / scales.y));

		TIFFImageMetadata metaData;
		synchronized (syncReader) {
			if (reader == null) {
				initReader();
			}
			metaData = (TIFFImageMetadata) reader.getImageMetadata(page - 1);
		}
		int orientation = getOrientationOperations(metaData);
		if(orientation != 1) {
			Dimension pageSize = localImageState.getOriginalPageSize(page, false);
			// Converts the upright region into the file's stored pixel layout, using the page size
			// recorded in localImageState.
			newArea = JAIHelper.inverseRectangleTranspose(newArea, pageSize, ImageState.PageOrientation.fromTIFFOrientation(orientation));
		}

		ImageReadParam param = new ImageReadParam();
		param.setSourceRegion(newArea);
		BufferedImage readImage;
		// Each locked block checks the reader again because closeDocument may run between the two
		// sections.
		synchronized (syncReader) {
			if (reader == null) {
				initReader();
			}
			readImage = reader.read(page - 1, param);
		}
		if(orientation != 1) {
			readImage = TIFFUtilities.applyOrientation(readImage, orientation);
		}
		
		readImage = correctResolution(readImage, page);

        if(containsWANGAnnotations(metaData)) {  //this annotations are invisible - if page contains annotations we show warning
            // Passing area shifts the label so it stays at the page's top-left corner; outside the
            // requested region it is cut off.
            readImage = drawWANGOverlay(page, readImage, area);
        }
		return readImage;
	}
	
	/**
	 * Prefers the TIFFImageReader implementation; if none is registered it returns the last TIFF
	 * reader listed, or null when there is none.
	 */
	private static ImageReader createTiffReader() {
		ImageReader reader = null;
		Iterator<ImageReader> readers = ImageIO.getImageReadersByFormatName( "TIFF" );
		while ( readers.hasNext() ) {
			reader = readers.next();
			if ( reader instanceof TIFFImageReader ) {
				break;
			}
		}
		return reader;
	}

	/**
	 * Afterwards the next call re-reads the page state and reopens the file.
	 */
	public void clearInternalCache()
	{
		localImageState = null;
		closeDocument();
	}

	private boolean containsWANGAnnotations(TIFFImageMetadata metaData) {
		try {
			// The parameter already has this type, so this check rejects only null.
			if (! (metaData instanceof TIFFImageMetadata)) {
				return false;
			}
			
			TIFFImageMetadata tiffMetaData = metaData;
			// 32932: Wang Imaging annotation tag
			Entry annotationField = tiffMetaData.getTIFFField(32932);
			return annotationField != null;
			
		} catch (Exception exc) {
			log.warn("exception on reading TIFFTAG_WANG_ANNOTATION:",exc);
			return false;
		}
	}

    /**
     * Copies the page into an ARGB image and draws a red, space-padded label in a box, sized
     * relative to the page resolution.
     */
    private BufferedImage drawWANGOverlay(int pageNo, BufferedImage img, Rectangle area) {

        ResourceBundle resources = ResourceBundle.getBundle("de.brivetor.client.translate.ImagePreview");
        String cantDisplayTIFFAnnotations =" "+ resources.getString("cantDisplayTIFFAnnotations")+" ";


        BufferedImage combined = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_INT_ARGB);

        // paint the image and a warning text on top of it
        Graphics2D graphics = combined.createGraphics();

		int defaultFontSize = 60;
		int defaultDPI = 300;
        // The font is 60 points at an effective 300 dpi: a 150 dpi page with factor 2 gives 60 *
        // (2 * 150) / 300 = 60.
        final int fontSize = (int) ( defaultFontSize * (localImageState.getResolutionScaling(pageNo).x * localImageState.getResolution(pageNo).width) / defaultDPI );
        graphics.setFont(graphics.getFont().deriveFont(Font.BOLD, fontSize));
        FontMetrics fm = graphics.getFontMetrics();
        java.awt.Rectangle bounds = fm.getStringBounds(cantDisplayTIFFAnnotations, graphics).getBounds();
        // At font size 60 the spacing is 10 and the border below is 3 pixels wide.
        final int spacing = ( (int) (10.0/fontSize*defaultFontSize) );

        float borderWidth = (float) (fontSize/20.0);
        bounds.x=spacing;
        bounds.y=spacing+fm.getAscent();
        if(area != null) {
            bounds.x -= area.x;
            bounds.y -= area.y;
        }
        // paint image
        graphics.drawImage(img, 0, 0, null);

        graphics.setColor(Color.red);
        graphics.setStroke(new java.awt.BasicStroke(borderWidth));
        graphics.drawRect(bounds.x, bounds.y-fm.getAscent(), bounds.width, bounds.height);
        graphics.drawString(cantDisplayTIFFAnnotations, bounds.x, bounds.y);

        graphics.dispose();

        return combined;
    }

	/**
	 * Must be called while holding syncReader, since it assigns the shared reader and stream.
	 */
	private void initReader() throws IOException {
		reader = createTiffReader();
		iis = ImageIO.createImageInputStream(file);
		reader.setInput(iis);
	}
	
	/**
	 * Can be called repeatedly, because fields that are already null are skipped; iis stays set if
	 * closing it throws.
	 */
	public void closeDocument(){
		synchronized (syncReader) {
			if(iis!=null) {
				try {
					iis.close();
					iis = null;
				} catch (IOException exc) {
					log.warn("error while closing image stream", exc);
				}
			}
			if(reader != null) {
				reader.dispose();
				reader = null;
			}
		}
	}

	
}
