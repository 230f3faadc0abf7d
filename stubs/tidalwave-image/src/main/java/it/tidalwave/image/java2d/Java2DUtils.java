// Stand-in for it.tidalwave.image.java2d.Java2DUtils: the one image conversion the client calls.
package it.tidalwave.image.java2d;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.SinglePixelPackedSampleModel;

public final class Java2DUtils {
    private Java2DUtils() {
    }

    /**
     * Returns the image with a SinglePixelPackedSampleModel (one int per pixel); an image that
     * already has one comes back as it is, any other is copied into an int RGB or ARGB image.
     */
    public static BufferedImage convertToSinglePixelPackedSampleModel(BufferedImage image) {
        if (image.getSampleModel() instanceof SinglePixelPackedSampleModel) {
            return image;
        }
        int type = image.getColorModel().hasAlpha() ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB;
        BufferedImage result = new BufferedImage(image.getWidth(), image.getHeight(), type);
        Graphics2D g = result.createGraphics();
        try {
            g.drawImage(image, 0, 0, null);
        } finally {
            g.dispose();
        }
        return result;
    }
}
