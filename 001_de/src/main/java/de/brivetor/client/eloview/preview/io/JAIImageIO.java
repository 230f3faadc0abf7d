/*
 * Reads raster images through Java Image IO, using the reader that JAIHelper picks for the stream,
 * and serves whole pages, sub-regions, sizes and resolutions to the preview. Each reader-based
 * read opens a fresh ImageInputStream on the file and closes it in a finally block. EXIF
 * orientation is applied after reading, and sizes are reported in that displayed orientation, so
 * getImageArea first maps a displayed rectangle back to stored pixels. Page numbers are 1-based in
 * getPage, getImageArea and loadImage, and 0-based in the static helpers. The page size and page
 * count are cached in dim and numPages once computed.
 */
package de.brivetor.client.eloview.preview.io;

import com.twelvemonkeys.contrib.exif.EXIFUtilities;
import com.twelvemonkeys.contrib.exif.Orientation;
import com.twelvemonkeys.contrib.tiff.TIFFUtilities;
import com.twelvemonkeys.imageio.ImageReaderBase;

import de.brivetor.client.eloview.preview.model.ImageState;
import de.brivetor.client.eloview.preview.renderer.EloImageException;
import de.brivetor.client.eloview.preview.renderer.MultiThreadedImageScaler;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.tiff.TiffHelper;
import de.brivetor.client.maindialog.Workspace;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.imageio.IIOException;
import javax.imageio.ImageIO;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataFormatImpl;
import javax.imageio.stream.ImageInputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class JAIImageIO extends EloImageIO implements AreaIO, MultipageImageIO {

	private static Log log = LogFactory.getLog(JAIImageIO.class);
	private static Log timelog = LogFactory.getLog("time."+JAIImageIO.class.getCanonicalName());

	/**
	 * Last image produced by getPage; reused only while the page count is unknown (-1) or 1.
	 */
	private BufferedImage image;
	
	/**
	 * -1 means not yet counted; set by getNumberOfPages and checked by getPage to decide whether
	 * the cached image may be reused.
	 */
	private int numPages = -1;
	/**
	 * Largest displayed width and largest displayed height over all pages, computed once by
	 * getImageSize.
	 */
	private Dimension dim;
	
	public JAIImageIO(File file, Workspace workspace) {
		this.file = file;
		this.workspace = workspace;		
	}

	/**
	 * Reads one 0-based page and closes the stream in the finally block, so the file is not held
	 * open after the call; a read error still closes the stream and then propagates.
	 */
	public static RenderedImage getJAIImageWithoutFileLock(File file, int page) throws FileNotFoundException, IOException {
		ImageInputStream in = null;
		RenderedImage result;
		try {
			in = ImageIO.createImageInputStream(file);
			ImageReader reader = JAIHelper.getReader(in);
			reader.setInput(in);			
			result = reader.read(page);
			// For readers that are not ImageReaderBase subclasses, a four-component color model is
			// taken as CMYK, and the file is decoded again and converted to RGB; if that fails,
			// the first result is kept and the error is only logged.
			if (!(reader instanceof ImageReaderBase) && result.getColorModel().getNumComponents() == 4){
				//four components: read again as CMYK image
				try{
					BufferedImage img = JAIHelper.readCMYKImage(file);
					img = JAIHelper.convertCMYK2RGB(img);
					result = img;					
				}catch (Exception e) {
					log.debug("Exception while reading jpg image",e);
				}
			}
			// Orientation is taken from the metadata of the page that was read.
			Orientation orientation = EXIFUtilities.findImageOrientation(reader.getImageMetadata(page));
			if(orientation != Orientation.Normal){
				result = TIFFUtilities.applyOrientation((BufferedImage)result, orientation.value());
			}
			reader.dispose();
		} finally {
            if (in != null) {
            	try {
					in.close();
				} catch (IOException e) {
					log.warn("error closing stream:",e);
				}
            }
        }
		return result;
	}

	@Override
	public Dimension getImageSize(ImageState imageState) throws FileNotFoundException, IOException {
		log.debug("called");
		long t = System.currentTimeMillis();
		// The size is read only once per instance; later calls return the cached dim but still
		// hand it to imageState below.
		if(dim == null){			
			ImageInputStream in = null;
			try {	
				in = ImageIO.createImageInputStream(file);
				ImageReader reader = JAIHelper.getReader(in);
				reader.setInput(in);
				// getNumImages(true) allows the reader to scan the whole stream to count pages.
				int pages = reader.getNumImages(true);
				int maxH = 0;
				int maxW = 0;
				for(int i = 0; i < pages; i++){
					int w = reader.getWidth(i);
					int h = reader.getHeight(i);	
					Orientation o = EXIFUtilities.findImageOrientation(reader.getImageMetadata(i));
					// Orientations with a 90-degree turn swap width and height; e.g. a stored
					// 2000x3000 page tagged Rotate90 is reported as 3000x2000, while other
					// orientations keep the stored size.
					switch (o) {
				        case FlipVRotate90:
				        case FlipHRotate90:
				        case Rotate270:
				        case Rotate90:
				            int x = w;
				            w = h;
				            h = x;
				            break;
					}
			        // ImageState page indices are 1-based, hence i+1; resolution scaling is set to
			        // 1 on both axes.
			        if(imageState != null){
			        	imageState.setOriginalPageSize(i+1, new Dimension(w,h));
			        	imageState.setResolutionScaling(i+1, new Point2D.Float(1F,1F));
			        }
					maxH = Math.max(maxH, h);
					maxW = Math.max(maxW, w);
				}
				// Width and height are maxima taken separately, so they may come from different
				// pages; e.g. pages of 1000x3000 and 2000x1000 give 2000x3000.
				dim = new Dimension(maxW, maxH);
				reader.dispose();
			} finally {
	            if (in != null) {
	            	try {
						in.close();
					} catch (IOException e) {
						log.warn("error closing input stream:",e);
					}
	            }
	        }			
		}
		timelog.debug((System.currentTimeMillis()-t)+" ms reading image size");
		if(imageState != null) imageState.setOriginalSize(dim);
		return dim;
	}

	@Override
	public Dimension getImageResolution() throws Exception {
		return getImageResolution(file, 0);
	}
	
	public Dimension getImageResolution(int imageIndex) throws Exception {
		return getImageResolution(file, imageIndex);
	}

	public static Dimension getImageResolution(File imageFile) throws Exception {
		return getImageResolution(imageFile, 0);
	}
	
	/**
	 * Starts from DEFAULT_DPI and overrides each axis found in the Dimension node of the standard
	 * metadata tree; an axis that is absent keeps its default.
	 */
	public static Dimension getImageResolution(File imageFile, int page) throws Exception {
		log.debug("called");
		long t = System.currentTimeMillis();
		int dpiX = DEFAULT_DPI.width;
		int dpiY = DEFAULT_DPI.height;
		ImageInputStream iis = null;
		ImageReader reader = null;
		// Any Throwable here, such as a missing file, no reader or an unparsable value, returns
		// the values set so far, which may be one parsed axis and one default.
		try {
			iis = ImageIO.createImageInputStream(imageFile);
			reader = JAIHelper.getReader(iis);
			reader.setInput(iis);
			IIOMetadata meta = reader.getImageMetadata(page);
			Node n = meta.getAsTree(IIOMetadataFormatImpl.standardMetadataFormatName);
			for(n=n.getFirstChild();n!=null;n=n.getNextSibling()){
				if(n.getNodeName().equals("Dimension")){
					for(Node n2=n.getFirstChild();n2!=null;n2=n2.getNextSibling()){
						log.debug(n2.getNodeName()+" : "+n2.getAttributes());
						if(n2.getNodeName().equals("HorizontalPixelSize")){
							NamedNodeMap nnm = n2.getAttributes();
							Node n3 = nnm.item(0);
							float hps = Float.parseFloat(n3.getNodeValue());
							// Standard metadata gives pixel size in millimetres, so dpi = 25.4 /
							// size; e.g. 0.0847 mm gives 299.88, rounded to 300.
							dpiX = Math.round(25.4f/hps);
							log.debug("dpiX="+dpiX);
						} else if(n2.getNodeName().equals("VerticalPixelSize")){
							NamedNodeMap nnm = n2.getAttributes();
							Node n3 = nnm.item(0);
							float vps = Float.parseFloat(n3.getNodeValue());
							dpiY = Math.round(25.4f/vps);
							log.debug("dpiY="+dpiY);
						}
					}
				}
			}
			log.debug("dimension: "+dpiX+"x"+dpiY);
			timelog.debug((System.currentTimeMillis()-t)+" ms reading resolution");
			return new Dimension(dpiX, dpiY);
		} catch (Throwable e) {
			//use default resolution
			return new Dimension(dpiX, dpiY);
		} finally {
            if (iis != null) {
            	iis.flush();
            	iis.close();
            }
            if (reader != null) {
            	reader.dispose();
            }
        }
	}

	@Override
	public BufferedImage getPage(int pageNo) throws Exception {
		// The cached image is returned for any pageNo unless more than one page was counted; only
		// then is every call read again from the file.
		if (image == null || numPages > 1) {
			BufferedImage readImage = (BufferedImage) getJAIImageWithoutFileLock(file, pageNo - 1);
			image = JAIHelper.convert2color(readImage);
		}
		return image;
	}

	@Override
	public BufferedImage getImageArea(int page, Rectangle area) throws Exception {
		ImageInputStream iis = null;
		ImageReader reader = null;
		BufferedImage readImage;
		// Stays 1 if reading the metadata fails, so the CMYK fallback below then skips
		// reorientation.
		int orientationAsInt = 1;
		try {
			iis = ImageIO.createImageInputStream(file);
			reader = JAIHelper.getReader(iis);
			reader.setInput(iis);			
			// The region is requested in displayed coordinates; for rotated images it is mapped
			// back to stored coordinates using the displayed size of the requested page.
			Orientation orientation = EXIFUtilities.findImageOrientation(reader.getImageMetadata(page-1));
			orientationAsInt = orientation.value();			
			if(orientationAsInt != 1 ){
				int w = reader.getWidth(page-1);
				int h = reader.getHeight(page-1);
				boolean swap = orientation == Orientation.FlipVRotate90 || orientation == Orientation.FlipHRotate90
						|| orientation == Orientation.Rotate270 || orientation == Orientation.Rotate90;
				// pageDim is the displayed size, swapped for 90-degree orientations, which
				// inverseRectangleTranspose needs to map the area back; e.g. a stored 2000x3000
				// page with Rotate90 is 3000x2000 on screen.
				Dimension pageDim = swap ? new Dimension(h, w) : new Dimension(w, h);
				area = JAIHelper.inverseRectangleTranspose(area, pageDim, ImageState.PageOrientation.fromTIFFOrientation(orientationAsInt));				
			}
			ImageReadParam param = new ImageReadParam();
			param.setSourceRegion(area);
			// Only the source region is decoded; the result is then turned into displayed
			// orientation.
			readImage = reader.read(page-1, param);
			if(orientationAsInt != 1){
				readImage = TIFFUtilities.applyOrientation(readImage, orientationAsInt);
			}			 
		} catch (IIOException e) {
			// On a reader error the whole image is read as CMYK instead, ignoring the page, and the
			// requested area is cut from it.
			BufferedImage img = JAIHelper.readCMYKImage(file);
			img = JAIHelper.convertCMYK2RGB(img);
			// Clipping to the image bounds keeps getSubimage from throwing for an area that
			// reaches past the edge.
			Rectangle region = area.intersection(new Rectangle(img.getWidth(), img.getHeight()));
			readImage = img.getSubimage(region.x, region.y, region.width, region.height);
			if(orientationAsInt != 1){
				readImage = TIFFUtilities.applyOrientation(readImage, orientationAsInt);
			}
		} finally {
            if (iis != null) {
            	iis.flush();
            	iis.close();
            }
            if (reader != null) {
            	reader.dispose();
            }
        }
		return readImage;
	}
	
	@Override
	public int getNumberOfPages() throws EloImageException {
		  try {
			if(numPages == -1) {				 
				// Only files that FileUtil.isIcoFile accepts are counted through TiffHelper; any
				// other file counts as one page.
				numPages = FileUtil.isIcoFile(file) ? TiffHelper.getNumImages(file) : 1;
			 }
			 return numPages;
		} catch (IOException e) {
			// numPages stays -1 after a failure, so the next call counts again.
			throw new EloImageException(e);
		}	  	
	  }

	/**
	 * No stream is held between calls, so there is nothing to release.
	 */
	@Override
	public void closeDocument() {
		// do nothing		
	}

	@Override
	public RenderedImage loadImage(Dimension size, int page)
			throws EloImageException, InterruptedException, IOException {
		try {
			BufferedImage image = getPage(page);
			
			// calculate scaling
			float scaleX = ((float) size.width) / image.getWidth();
			float scaleY = ((float) size.height) / image.getHeight();
			// The smaller factor fits the page inside size and keeps its aspect ratio; e.g. a
			// 2000x1000 page into 500x500 gives scaleX 0.25, scaleY 0.5, scale 0.25 and a 500x250
			// result.
			float scale = Math.min(scaleX, scaleY);
			MultiThreadedImageScaler scaler = new MultiThreadedImageScaler(image, scale, scale);
			image = scaler.getScaledImage();
			scaler = null;
			
			// response
			return image;
		} catch (InterruptedException e) {
			// Interruption is rethrown as is rather than wrapped; every other failure becomes an
			// EloImageException.
			throw e;
		} catch (Exception e) {
			throw new EloImageException(e);
		}
	}

}
