package de.brivetor.client.eloview.preview.renderer;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

/**
 * Enlarges an image (or a part of the enlarged image) by repeating each source pixel, so the
 * pixels stay sharp; for scale factors of 2 and more. The target image must have the pixel
 * layout of the source.
 */
public final class AreaUpScalingAlgorithm {

	private AreaUpScalingAlgorithm() {
	}

	/**
	 * Fills the whole target with the enlarged source.
	 */
	public static BufferedImage scaleImage(Raster source, BufferedImage target, float scaleX, float scaleY) {
		return scaleImageArea(source, target, new Rectangle(0, 0, target.getWidth(), target.getHeight()), scaleX,
				scaleY);
	}

	/**
	 * Fills the target with the given area of the enlarged source; the area is given in the
	 * coordinates of the enlarged image.
	 */
	public static BufferedImage scaleImageArea(Raster source, BufferedImage target, Rectangle area, float scaleX,
			float scaleY) {
		WritableRaster out = target.getRaster();
		int width = Math.min(area.width, target.getWidth());
		int height = Math.min(area.height, target.getHeight());
		int srcMinX = source.getMinX();
		int srcMinY = source.getMinY();
		int srcMaxX = srcMinX + source.getWidth() - 1;
		int srcMaxY = srcMinY + source.getHeight() - 1;
		boolean sameLayout = source.getTransferType() == out.getTransferType()
				&& source.getNumDataElements() == out.getNumDataElements();
		Object element = null;
		int[] pixel = null;
		for (int ty = 0; ty < height; ty++) {
			int sy = Math.min(srcMaxY, srcMinY + (int) ((area.y + ty) / scaleY));
			for (int tx = 0; tx < width; tx++) {
				int sx = Math.min(srcMaxX, srcMinX + (int) ((area.x + tx) / scaleX));
				if (sameLayout) {
					element = source.getDataElements(sx, sy, element);
					out.setDataElements(tx, ty, element);
				} else {
					pixel = source.getPixel(sx, sy, pixel);
					out.setPixel(tx, ty, pixel);
				}
			}
		}
		return target;
	}
}
