/*
 * Scales an image with AWT's area-averaging getScaledInstance and copies the result into a new
 * TYPE_INT_BGR BufferedImage, so the output never has an alpha channel.
 */
package de.brivetor.client.eloview.preview.renderer;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

public class ScaledInstanceScalingAlgorithm implements ScalingAlgorithm
{

    @Override
    public BufferedImage scaleImage( BufferedImage image, float scaleX, float scaleY )
    {
        // Casting truncates, so a 101 px width at scale 0.5 gives 50 px.
        int scaledWidth = (int) (image.getWidth() * scaleX);
        int scaledHeight = (int) (image.getHeight() * scaleY);
        Image scaledImage =
                image.getScaledInstance( scaledWidth, scaledHeight, Image.SCALE_AREA_AVERAGING );
        return createBufferedImage( scaledImage );
    }

    private static BufferedImage createBufferedImage( Image image )
    {
        BufferedImage bufferedImage =
                new BufferedImage( image.getWidth( null ), image.getHeight( null ),
                        BufferedImage.TYPE_INT_BGR );
        Graphics2D graphics = bufferedImage.createGraphics();
        try
        {
            graphics.drawImage( image, 0, 0, null );
        }
        finally
        {
            graphics.dispose();
        }
        return bufferedImage;
    }
}
