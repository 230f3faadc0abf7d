/*
 * Contract for algorithms that scale one image by separate x and y factors.
 */
package de.brivetor.client.eloview.preview.renderer;

import java.awt.image.BufferedImage;

public interface ScalingAlgorithm
{
    BufferedImage scaleImage( BufferedImage image, float scaleX, float scaleY );
}
