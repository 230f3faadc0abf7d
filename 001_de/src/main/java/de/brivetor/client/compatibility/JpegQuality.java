/*
 * Turns an integer quality from 0 to 100 into an ImageWriteParam with explicit JPEG compression.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;

class JpegQuality {
  private final int quality;

  JpegQuality(Int32 iQuality) {
    quality = (int)iQuality.getValue();
  }

  ImageWriteParam param(ImageWriter writer) {
    ImageWriteParam param = writer.getDefaultWriteParam();
    param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
    param.setCompressionType("JPEG");
    // For example, 75 becomes 0.75. ImageWriteParam accepts only 0.0 to 1.0, so values outside 0
    // to 100 throw IllegalArgumentException.
    param.setCompressionQuality((float)quality / 100f);
    return param;
  }
}
