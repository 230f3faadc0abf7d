/*
 * Chooses an image scaler by the scale factors: if either axis is below 1 the progressive scaler
 * runs, if both are 2 or more draw-image scaling runs without bilinear filtering, and any case
 * between, such as 1.5 by 3, uses draw-image scaling with bilinear filtering.
 */
package de.brivetor.client.eloview.preview.renderer;

import java.awt.image.BufferedImage;

public class AdaptiveScalingAlgorithm implements ScalingAlgorithm
{
	private static final float GOOD_THRESHOLD = 1f;
	private static final float FAST_THRESHOLD = 2f;
	
	private static final ScalingAlgorithm good = new ProgressiveScalingAlgorithm();
	private static final DrawImageScalingAlgorithm fast = new DrawImageScalingAlgorithm();  
	
	@Override
	public BufferedImage scaleImage(BufferedImage image, float scaleX, float scaleY)
	{
		if (!isSmallScale(scaleX) && !isSmallScale(scaleY))
		{
			if (isBigScale(scaleX) && isBigScale(scaleY))
			{
				// The draw-image scaler is one static instance shared by every caller, so its
				// filter flag is set before each call.
				fast.setBilinear(false);
				return fast.scaleImage(image, scaleX, scaleY);
			} else
			{
				fast.setBilinear(true);
				return fast.scaleImage(image, scaleX, scaleY);
			}
		} else
		{
			return good.scaleImage(image, scaleX, scaleY);
		}
	}

	private boolean isSmallScale(float scale)
	{
		return scale < GOOD_THRESHOLD;
	}

	private boolean isBigScale(float scale)
	{
		return scale >= FAST_THRESHOLD;
	}

}
