/*
 * Declares a single operation that turns a BufferedImage into a filtered BufferedImage.
 */
package de.brivetor.client.ioutil.imaging.filter;

import java.awt.image.BufferedImage;

public interface Filter {

	public BufferedImage filter(BufferedImage img);

}
