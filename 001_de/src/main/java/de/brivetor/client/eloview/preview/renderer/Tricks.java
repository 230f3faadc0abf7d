/*
 * Tries to convert an image to a single-pixel-packed sample model and returns the input image
 * unchanged on any Throwable.
 */
package de.brivetor.client.eloview.preview.renderer;

import it.tidalwave.image.java2d.Java2DUtils;

import java.awt.image.BufferedImage;

public class Tricks
{

    public static BufferedImage tryConvertToSinglePixelPackedSampleModel( BufferedImage image )
    {
        try
        {
            return Java2DUtils.convertToSinglePixelPackedSampleModel( image );
        }
        catch( Throwable t )
        {
            return image;
        }
    }

}
