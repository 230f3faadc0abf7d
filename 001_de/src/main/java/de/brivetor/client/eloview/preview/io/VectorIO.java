package de.brivetor.client.eloview.preview.io;

import java.awt.Dimension;
import java.awt.image.BufferedImage;

/**
 * Interface for vector format image file readers external functions of this object can be called by multiple threads
 * at single-page image readers one lock has to be use to synchronize the method
 */
public interface VectorIO {
	
	/**
	 * renders the image scaled by the given zoom
	 **/
	BufferedImage loadImage(float zoom, int orientation, int rotation) throws Exception;
	
	/**
	 * returns the original size of the page at its natural resolution
	 * 
	 * @return printable area
	 */
	Dimension getPageSize();
}
