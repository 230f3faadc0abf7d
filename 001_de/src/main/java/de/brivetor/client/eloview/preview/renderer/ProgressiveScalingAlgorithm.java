package de.brivetor.client.eloview.preview.renderer;

import java.awt.image.BufferedImage;

/**
 * Reduces an image in steps of at most one half with bilinear interpolation, which keeps thin
 * lines and text readable where a single step would drop pixels; enlargements are done in one
 * bilinear step.
 */
public class ProgressiveScalingAlgorithm implements ScalingAlgorithm {

	private final DrawImageScalingAlgorithm step = new DrawImageScalingAlgorithm();

	@Override
	public BufferedImage scaleImage(BufferedImage image, float scaleX, float scaleY) {
		step.setBilinear(true);
		BufferedImage current = image;
		float remainingX = scaleX;
		float remainingY = scaleY;
		while ((remainingX < 0.5f || remainingY < 0.5f) && current.getWidth() > 1 && current.getHeight() > 1) {
			float stepX = remainingX < 0.5f ? 0.5f : 1f;
			float stepY = remainingY < 0.5f ? 0.5f : 1f;
			if ((int) Math.floor(current.getWidth() * stepX) < 1 || (int) Math.floor(current.getHeight() * stepY) < 1) {
				break;
			}
			current = step.scaleImage(current, stepX, stepY);
			remainingX /= stepX;
			remainingY /= stepY;
		}
		int targetWidth = Math.max(1, (int) Math.floor(image.getWidth() * scaleX));
		int targetHeight = Math.max(1, (int) Math.floor(image.getHeight() * scaleY));
		return step.scaleImage(current, (float) targetWidth / current.getWidth(),
				(float) targetHeight / current.getHeight());
	}
}
