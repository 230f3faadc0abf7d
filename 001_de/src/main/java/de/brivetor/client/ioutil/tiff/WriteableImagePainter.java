/*
 * Paints an image into a rectangle over a translucent black backdrop that fills the whole
 * rectangle. The image is shrunk, keeping its aspect ratio, only when it does not fit, and is
 * always centred in the rectangle.
 */
package de.brivetor.client.ioutil.tiff;

import de.brivetor.plaf.ELOColors;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.RenderedImage;

import org.apache.commons.lang3.Validate;

public class WriteableImagePainter
{

    private final RenderedImage renderedImage;

    public WriteableImagePainter(RenderedImage image)
    {
        renderedImage = image;
    }

    public void drawImage(Graphics g, Rectangle bounds)
    {

        Graphics2D g2 = (Graphics2D) g;

        // draw background
        g2.setPaint(Color.BLACK);
        // The fill uses ELOColors.alpha07 as composite; SrcOver is restored afterwards so the
        // image is drawn without that extra transparency.
        g2.setComposite(ELOColors.alpha07);
        g2.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
        g2.setComposite(AlphaComposite.SrcOver);

        // draw image
        Rectangle imageBounds = computeImageBounds(bounds);
        g2.drawImage((Image) renderedImage, imageBounds.x, imageBounds.y, imageBounds.width, imageBounds.height, null);
    }

    private Rectangle computeImageBounds(Rectangle bounds)
    {
        Dimension newSize = computeSize(bounds, renderedImage);
        // The offsets centre the image inside bounds, including bounds.x and bounds.y.
        int newX = bounds.x + (bounds.width - newSize.width) / 2;
        int newY = bounds.y + (bounds.height - newSize.height) / 2;
        return new Rectangle(newX, newY, newSize.width, newSize.height);
    }

    /**
     * Scales the image by the smaller of the width and height ratios when that ratio is below 1,
     * else keeps its natural size, so it never enlarges. Example: bounds 400 x 300 and image 800 x
     * 400 give ratios 0.5 and 0.75, so 400 x 200, placed 50 pixels below bounds.y. Results are
     * truncated to int.
     */
    private Dimension computeSize(Rectangle bounds, RenderedImage image)
    {
        // Null arguments throw NullPointerException, and a zero or negative image size throws
        // IllegalArgumentException before any division.
        Validate.notNull(bounds, "Bounds must not be null");
        Validate.notNull(image, "Image must not be null");
        Validate.isTrue(image.getWidth() > 0, "Image width must not be zero");
        Validate.isTrue(image.getHeight() > 0, "Image height must not be zero");

        double wScale = bounds.getWidth() / image.getWidth();
        double hScale = bounds.getHeight() / image.getHeight();
        double minScale = Math.min(wScale, hScale);
        if (minScale < 1d)
        {
            int wMin = Double.valueOf(image.getWidth() * minScale).intValue();
            int hMin = Double.valueOf(image.getHeight() * minScale).intValue();
            return new Dimension(wMin, hMin);
        }
        else
        {
            return new Dimension(image.getWidth(), image.getHeight());
        }
    }
}
