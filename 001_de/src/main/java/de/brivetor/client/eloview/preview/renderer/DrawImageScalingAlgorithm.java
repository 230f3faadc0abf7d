package de.brivetor.client.eloview.preview.renderer;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.image.BufferedImage;

/**
 * Scales by drawing the source into a new image of the target size with Graphics2D, so the quality
 * depends only on the interpolation hint chosen by setBilinear.
 */
public class DrawImageScalingAlgorithm implements ScalingAlgorithm {

  private boolean bilinear = true;

  /**
   * Set up bilinear interpolation.
   *
   *@param  bilinear  Set to false, to set nearest-neighbor interpolation.
   */
  public void setBilinear(boolean bilinear) {
    this.bilinear = bilinear;
  }

  /**
   * Scales a given image.
   *
   *@param  image   Scales this image.
   *@param  scaleX  The horizontal scaling factor.
   *@param  scaleY  The vertical scaling factor.
   *@return         The scaled image.
   */
  @Override
  public BufferedImage scaleImage(BufferedImage image, float scaleX, float scaleY) {

    // Find out the new image's size
    int scaledImageWidth = (int) Math.floor(image.getWidth() * scaleX);
    int scaledImageHeight = (int) Math.floor(image.getHeight() * scaleY);

    // create a buffered image for the scaled result
    BufferedImage scaledImage = null;
    // The source type is read but always overwritten below; the result is only ever gray, ARGB or
    // RGB.
    int type = image.getType();
    // if the original image has a depths of one bit it
    // needs some special treatment
    if (image.getColorModel().getPixelSize() < 2) {
      // use a grayscale image instead
      type = BufferedImage.TYPE_BYTE_GRAY;
    } else {
      // images with transparency get an alpha channel
      if (image.getTransparency() != Transparency.OPAQUE) {
        // Any non-opaque source, bitmask or translucent, gets a full alpha channel so transparent
        // pixels survive the scaling.
        type = BufferedImage.TYPE_INT_ARGB;
      } else {
        type = BufferedImage.TYPE_INT_RGB;
      }
    }
    // Sizes are floored, so a factor such as 0.1 on a 5 pixel wide image gives width 0, and the
    // BufferedImage constructor throws IllegalArgumentException for a zero or negative size.
    scaledImage = new BufferedImage(scaledImageWidth, scaledImageHeight, type);

    // draw the original into the new image
    Graphics2D g = (Graphics2D) scaledImage.getGraphics();

    // Without the hint Java2D uses nearest-neighbor, which is faster but blocky when scaled down.
    if (bilinear) {
      // Set better rendering quality
      g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
    }

    // The source is passed through Tricks first; drawImage stretches it to exactly the floored
    // target size, so the real factors can differ slightly from scaleX and scaleY.
    g.drawImage(Tricks.tryConvertToSinglePixelPackedSampleModel(image), 0, 0, scaledImageWidth, scaledImageHeight, null);
    // Cleanup:
    g.dispose();

    // return the created image
    return scaledImage;
  }
}
