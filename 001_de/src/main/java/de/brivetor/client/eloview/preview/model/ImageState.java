/*
 * Holds the view state of a previewed document: the rotation, inversion, active page, page count,
 * fit mode and scale objects, plus per-page original sizes, resolutions, resolution scaling
 * factors and orientations kept in maps keyed by page number. Size queries pass an original size
 * through the Scale and the Rotation. The layout methods stack pages vertically with a 10-pixel
 * border, so each page's start depends on the scaled heights of all earlier pages.
 * getTransformedRect combines a skew rotation with the view rotation, then scales, applies
 * per-page resolution scaling and shifts the result onto its page; storing a page size or scaling
 * notifies the one optional listener.
 */
package de.brivetor.client.eloview.preview.model;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.util.HashMap;
import java.util.Objects;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ImageState {
    private static Log log = LogFactory.getLog(ImageState.class);
    private final Rotation rotation = new Rotation();
    private final Inversion inversion = new Inversion();
    private final ActivePageNumber activePageNumber = new ActivePageNumber();
    private final NumberOfPages numberOfPages = new NumberOfPages();
    private PageFit pageFit = new PageFit();
    /**
     * Field initializers run in order, so pageFit is already set here; moving this line above the
     * pageFit field would pass null.
     */
    private Scale scale = new Scale(pageFit);
    /**
     * Starts as 0x0, so hasOriginalSize returns false only after null is passed to
     * setOriginalSize.
     */
    private Dimension originalSize = new Dimension(0,0);
	/**
	 * Keyed by 1-based page number; originalPageSize(int) adds 1 to its 0-based argument before
	 * the lookup.
	 */
	private HashMap<Integer, Dimension> originalPageSize = new HashMap<>();
	/**
	 * Key 0 is the document-wide slot used by the overloads without a page number.
	 */
	private HashMap<Integer, Dimension> pageResolution = new HashMap<>();
	public enum PageOrientation {
		NORMAL, ROTATE_90, ROTATE_180, ROTATE_270, FLIP_VERTICAL, FLIP_HORIZONTAL, FLIP_DIAGONAL, FLIP_ANTIDIAGONAL;

		/**
		 * Maps TIFF Orientation tag values 2 to 8; 1 and any other value give NORMAL.
		 */
		public static PageOrientation fromTIFFOrientation(int tiffOrientation) {
			switch (tiffOrientation) {
			case 2: return FLIP_VERTICAL;
			case 3: return ROTATE_180;
			case 4: return FLIP_HORIZONTAL;
			case 5: return FLIP_DIAGONAL;
			case 6: return ROTATE_90;
			case 7: return FLIP_ANTIDIAGONAL;
			case 8: return ROTATE_270;
			default: return NORMAL;
			}
		}
	};
	
	public HashMap<Integer, PageOrientation> pageOrientation = new HashMap<>();
    /**
     * Pages without an entry are treated as factor 1.0 on both axes by getResolutionScaling.
     */
    private HashMap<Integer, Point2D.Float> pageResolutionScaling = new HashMap<>();
    private ImageStateListener listener;
    
    public Inversion getInversion(){
        return this.inversion;
    }
    
    public Rotation getRotation() {
        return rotation;
    }

    public Scale getScale() {
        return scale;
    }

    public ActivePageNumber getActivePageNumber() {
        return activePageNumber;
    }

    public NumberOfPages getNumberOfPages() {
        return numberOfPages;
    }

    public PageFit getPageFit() {
        return pageFit;
    }

    /**
     * Only the four property objects are reset; page fit, scale and all per-page maps keep their
     * values.
     */
    public void reset() {
        this.activePageNumber.reset();
        this.numberOfPages.reset();
        this.rotation.reset();
        this.inversion.reset();
    }

    public void setPageFit(PageFit pageFit) {
        // Scale wraps a PageFit, so it is rebuilt; a Scale obtained earlier from getScale still
        // refers to the old PageFit.
        this.pageFit = pageFit;
        this.scale = new Scale(pageFit);
    }

    public boolean hasOriginalSize() {
        return (originalSize != null);
    }

    public int getOriginalWidth(){
        return rotation.getRotatedWidth(originalSize);
    }

    public int getOriginalHeight(){
        return rotation.getRotatedHeight(originalSize);
    }

    public void setOriginalSize(Dimension size) {
    	log.debug("new originalSize : "+size);
        this.originalSize = size;
    }
    
    public void setOriginalPageSize(int pageNumber, Dimension pageSize) {
    	log.debug("new originalPageSize page="+pageNumber+" size="+pageSize);
    	// The map is updated before the listener is told, so the listener can already read the new
    	// size.
    	this.originalPageSize.put(pageNumber, pageSize);
    	if( listener!=null )
    		listener.notifyPageSizeLoaded(pageNumber);
    }

    public Dimension getScaledSize() {
        Objects.requireNonNull(originalSize);
        // Scales the unrotated size first, then swaps the axes if the rotation is not upright.
        Dimension scaledSize = scale.getScaledSize(originalSize);
        return rotation.getRotatedSize(scaledSize);
    }
    
    public Dimension getRotatedSize() {
        return rotation.getRotatedSize(originalSize);
    }
    
    public Dimension getOriginalPageSize(int pageNo, boolean rotated) {
    	// A page without its own size falls back to the whole document size; only pages above 1
    	// log the miss.
    	Dimension size = this.originalPageSize.get(pageNo);
    	if( size==null ) {
    		if (pageNo>1)
    			log.debug("could not find page "+pageNo);
    		size = this.originalSize;
    	}
    	if (rotated) 
    		return rotation.getRotatedSize(size);
    	else
    		return size;
    }
    
    public Dimension getScaledPageSize(int pageNo, boolean rotated) {
    	// Here the rotation is applied before scaling, the reverse of the order in getScaledSize.
    	return scale.getScaledSize(getOriginalPageSize(pageNo,rotated));
    }
    
    public Dimension getResolution() {
    	return getResolution(0);
    }
    
    public Dimension getResolution(int pageNo) {
    	return this.pageResolution.get(pageNo);
    }
    
    public void setResolution(Dimension resolution) {
    	setResolution(0, resolution);
    }
    
    public void setResolution(int pageNo, Dimension resolution) {
    	this.pageResolution.put(pageNo, resolution);    	
    }

    
    /**
     * pageNumber is 0-based; the scaling and page-offset lookups use pageNumber+1. Example: no
     * skew, view rotation 90, page 100x200, stored scaling (2,1): the rect is rotated within
     * 100x200, scaled, then multiplied by the swapped factors (1,2) and shifted by (10, start of
     * that page).
     */
    public Rectangle getTransformedRect(Rectangle originalBounds,Rotation skewAngle, int pageNumber) {
        // The page is rotated only by the skew here, while the rect is then rotated by skew plus
        // view angle on that page.
        Dimension rotatedSize = skewAngle.getRotatedSize(originalPageSize(pageNumber));
        Rotation totalRotation = skewAngle.add(rotation);
        Rectangle rotatedRect = totalRotation.getRotatedRect(originalBounds,rotatedSize);
        Rectangle scaledRect = scale.getScaledRect(rotatedRect);
        // Now that Rectangle is scaled , change its size to include the final resolution.
        Point2D.Float resScale = getResolutionScaling(pageNumber+1, totalRotation);
        // Each product is truncated toward zero by the int cast.
        scaledRect.height = (int)(scaledRect.height*resScale.y);
        scaledRect.width = (int)(scaledRect.width*resScale.x);
        scaledRect.y = (int)(scaledRect.y*resScale.y);
        scaledRect.x = (int)(scaledRect.x*resScale.x);
        // The x offset is always 10; the y offset is the start of the page in the vertical stack.
        scaledRect.translate(pageOffsetX(pageNumber), pageOffsetY(pageNumber));
        return scaledRect;
    }
    private int pageOffsetX(int pageNumber) {
        return getScaledPageStartX(pageNumber+1);
    }
    private Dimension originalPageSize(int pageNumber) {
        // With no per-page sizes at all, page 0 uses the document size; otherwise the 1-based key
        // is looked up with originalSize as fallback.
        if (pageNumber==0 && originalPageSize.isEmpty())
            return originalSize;
        return originalPageSize.getOrDefault(pageNumber+1, originalSize);
    }
    
    private int pageOffsetY(int pageNumber) {
        return getScaledPageStartY(pageNumber+1);
    }
    
    /**
     * Same lookup as the boolean overload but logs at warn level and always applies the rotation
     * passed in, not the view rotation.
     */
    public Dimension getOriginalPageSize(int pageNo, Rotation rotation) {
    	Dimension size = this.originalPageSize.get(pageNo);
    	if( size==null ) {
    		if (pageNo>1)
    			log.warn("could not find page");
    		size = this.originalSize;
    	}
		return rotation.getRotatedSize(size);
    }
    
    public Point2D.Float getResolutionScaling(int pageNo){
        // The stored instance is returned as is, not a copy.
        Point2D.Float scale = pageResolutionScaling.get(pageNo);
        if (scale == null)
            scale = new Point2D.Float(1.0f, 1.0f);
        return scale;
    }
    
    public Point2D.Float getResolutionScaling(int pageNo, Rotation rotation){
    	Point2D.Float scale = getResolutionScaling(pageNo);
    	int angle = rotation.getAngle();
    	// Example: stored (2.0, 0.5) at 90 degrees gives (0.5, 2.0); at 0 or 180 degrees it is
    	// returned unchanged.
    	if (angle == 90 || angle == 270)
        	scale = new Point2D.Float(scale.y, scale.x);    	
    	return scale;    	
    }

    public void setResolutionScaling(int pageNo, Point2D.Float scale){
    	log.debug("pageNo="+pageNo+ " scale="+scale);
        pageResolutionScaling.put(pageNo,scale);
    	if( listener!=null )
    		listener.notifyPageSizeLoaded(pageNo);
    }
    
    /**
     * Needs an entry for pageIndex in originalPageSize, else the next line throws
     * NullPointerException; scaling is swapped only if stored, and no listener is notified.
     */
    public void flipOriginalPageSize(int pageIndex){
    	// flip original page size
        Dimension pageSize = originalPageSize.get(pageIndex);
        Dimension flippedPageSize = new Dimension(pageSize.height,pageSize.width);
        originalPageSize.put(pageIndex, flippedPageSize);
        
        // flip page resolution scaling factor
    	Point2D.Float pageResScale = pageResolutionScaling.get(pageIndex);
    	if (pageResScale != null) {
        	Point2D.Float flippedPageResScale = new Point2D.Float(pageResScale.y, pageResScale.x);
            pageResolutionScaling.put(pageIndex,flippedPageResScale);
        }
    }

    public void previousPage() {
        int activePage = getActivePageNumber().getActivePageNumber();
        // Stays on page 1 at the lower bound.
        if(activePage > 1) {
            getActivePageNumber().setActivePageNumber(activePage - 1);
        }
    }

    public void nextPage() {
        int activePage = getActivePageNumber().getActivePageNumber();
        int lastPage = getNumberOfPages().getNumberOfPages();
        // Upper bound is the page count from NumberOfPages.
        if(activePage < lastPage) {
            getActivePageNumber().setActivePageNumber(activePage + 1);
        }
    }

    public void firstPage() {
        getActivePageNumber().setActivePageNumber(1);
    }

    public void lastPage() {
        int lastPage = getNumberOfPages().getNumberOfPages();
        // Set without a check, so a page count of 0 makes the active page 0.
        getActivePageNumber().setActivePageNumber(lastPage);
    }
    
	// pages are laid out vertically with a border of 10 pixels around them
	public int getScaledPageStartY(int pageNo) {
		// Example: for page 3 with scaled heights 100 and 200 on pages 1 and 2, start = 10 + 110 +
		// 210 = 330; each call recomputes every earlier page height.
		int start = 10;
		for (int i=1; i<pageNo; i++)
			start += getScaledPageHeight(i) + 10;
		return start;
	}
	
	public int getScaledPageStartX(int pageNo) {
		// Every page starts at the same x, so pageNo is not used.
		return 10;
	}

	public int getScaledPageEndY(int pageNo) {
		return getScaledPageStartY(pageNo) + getScaledPageHeight(pageNo);
	}
	
	public int getCurrentPageNo(int ypos) {
		int page=1;
		// Page 1 with end 110 gives the threshold 120: ypos 119 stays on page 1, ypos 120 moves on
		// if there are more pages; the count caps the result.
		while ((ypos >= (getScaledPageEndY(page) + 10)) && (page < getNumberOfPages().getNumberOfPages()))
			page++;
		return page;
	}

	public int getScaledPageHeight(int pageNo) {
		// The view rotation both swaps the factors and rotates the page size, so the height lies
		// along the screen y axis.
		Point2D.Float scales = getResolutionScaling(pageNo, rotation);
		int height = (int)(getScaledPageSize(pageNo,true).height*scales.y);
		return height;
	}


	public int getScaledPageWidth(int pageNo) {
		Point2D.Float scales = getResolutionScaling(pageNo, rotation);
		int width = (int)(getScaledPageSize(pageNo,true).width*scales.x);
		return width;
	}

	public void setListener(ImageStateListener listener) {
		this.listener = listener;
	}    
	
	public void setPageOrientation(int page,PageOrientation orientation){
		this.pageOrientation.put(page, orientation);
	}

	public enum CoordSpace {Img, SinglePage, MultiPage};
	
	/**
	 * Converts a point through image space: the source space is mapped to image coordinates first,
	 * then image coordinates to the target space. SinglePage scales the longer resolution axis,
	 * and MultiPage applies the per-page scaling factors.
	 */
	public Point convertPoint(Point p, int pageNo, CoordSpace source, CoordSpace target){
		double imgX = 0., imgY = 0.;
		double resX = 0., resY = 0.;
		Point2D.Float scaling = getResolutionScaling(pageNo);
		Dimension resolution = getResolution(pageNo);
    	// A missing resolution counts as square, so SinglePage conversions leave the point
    	// unchanged.
    	boolean wGrH = resolution!=null &&(resolution.width > resolution.height); // resolution width is greater than resolution height
    	boolean wEqH = resolution==null || resolution.width == resolution.height; // resolution width is equal to resolution height
		switch(source){
		case Img: 
			imgX = p.x;
			imgY = p.y;
			break;
		case SinglePage:
			// Example: resolution 200x100 turns the SinglePage point (40,60) into image point
			// (40,30); the target branch multiplies back.
			imgX = (wGrH || wEqH) ? p.x : (double)(p.x*resolution.width)/resolution.height;
			imgY = (!wGrH || wEqH) ? p.y : (double)(p.y*resolution.height)/resolution.width;
			break;
		case MultiPage:
			// Divides by the page's stored factors, or by 1.0 when none is stored.
			imgX = p.x/scaling.x;				
			imgY = p.y/scaling.y;				
			break;
		default: log.error("unsupported coordinate space in source");
		}
		switch(target){
		case Img:
			resX = imgX;
			resY = imgY;
			break;
		case SinglePage:
			resX = (wGrH || wEqH) ? imgX : imgX*resolution.height/resolution.width;
			resY = (!wGrH || wEqH) ? imgY : imgY*resolution.width/resolution.height;
			break;
		case MultiPage:
			resX = imgX * scaling.x;
			resY = imgY * scaling.y;
			break;
		default: log.error("unsupported coordinate space in target");
		}
		// Rounds to the nearest integer pixel rather than truncating.
		return new Point((int)Math.round(resX),(int)Math.round(resY)) ;
	}

	public PageOrientation getPageOrientation(int page) {
		// Pages never set report NORMAL.
		return pageOrientation.getOrDefault(page, PageOrientation.NORMAL);
	}
}
