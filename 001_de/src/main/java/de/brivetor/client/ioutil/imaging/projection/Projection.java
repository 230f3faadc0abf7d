package de.brivetor.client.ioutil.imaging.projection;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.Raster;

/**
 * Projections of a bilevel image (or an area of it): the number of set (black) pixels in each row
 * and in each column. The arrays are indexed from the area's top left corner, whose position the
 * offsets give.
 */
public class Projection {

	private int[] rowProjections = new int[0];
	private int[] colProjections = new int[0];
	private int xOffset;
	private int yOffset;

	public void analyze(BufferedImage image) {
		analyze(image, new Rectangle(0, 0, image.getWidth(), image.getHeight()));
	}

	/** Counts the set pixels of the area (cut to the image). */
	public void analyze(BufferedImage image, Rectangle area) {
		Rectangle r = area.intersection(new Rectangle(0, 0, image.getWidth(), image.getHeight()));
		xOffset = r.x;
		yOffset = r.y;
		rowProjections = new int[Math.max(0, r.height)];
		colProjections = new int[Math.max(0, r.width)];
		Raster raster = image.getRaster();
		int[] samples = new int[Math.max(0, r.width)];
		for (int y = 0; y < r.height; y++) {
			raster.getSamples(r.x, r.y + y, r.width, 1, 0, samples);
			for (int x = 0; x < r.width; x++) {
				if (samples[x] != 0) {
					rowProjections[y]++;
					colProjections[x]++;
				}
			}
		}
	}

	public int[] getRowProjections() {
		return rowProjections;
	}

	public int[] getColProjections() {
		return colProjections;
	}

	public int getXOffset() {
		return xOffset;
	}

	public int getYOffset() {
		return yOffset;
	}
}
