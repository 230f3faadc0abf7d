package de.brivetor.client.eloview.preview.io;

import de.brivetor.client.eloview.preview.renderer.EloImageException;

import java.awt.Dimension;
import java.awt.image.RenderedImage;
import java.io.IOException;

/**
 * Views that implement this interface are allowed to show multiple pages
 *
 */
public interface MultipageImageIO {

	/**
	 * 
	 * @return number of available pages to display
	 * @throws EloImageException
	 */
	int getNumberOfPages() throws EloImageException;
	
	/**
	 * closes the document
	 */
	void closeDocument();
	
	/**
	 * creates an image of a given size at a given page
	 * 
	 * @param size
	 * @param page
	 * @throws EloImageException
	 */
	RenderedImage loadImage(Dimension size, int page) throws EloImageException, InterruptedException, IOException;
}
