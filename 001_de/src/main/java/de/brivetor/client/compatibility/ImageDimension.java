/*
 * Reports the original pixel width and height of the image shown in the workspace's document
 * preview as Int32 values. It gives -1 for both when the preview is not an image preview or
 * reading it fails.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.client.eloview.preview.AbstractImagePreview;
import de.brivetor.client.eloview.preview.DocumentPreview;
import de.brivetor.client.eloview.preview.model.ImageState;

import java.awt.Dimension;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class ImageDimension {
  private static final Log logger = LogFactory.getLog(ImageDimension.class);

  private static final Dimension ERROR = new Dimension(-1, -1);

  private final Globals globals;

  ImageDimension(Globals globals) {
    this.globals = globals;
  }

  /**
   * Each getter queries the preview again, so width and height come from two separate lookups.
   */
  Int32 getWidth() {
    return new Int32(getDimension().width);
  }

  Int32 getHeight() {
    return new Int32(getDimension().height);
  }

  private Dimension getDimension() {
    try {
      DocumentPreview documentPreview = globals.workspace.getView()
          .getDocumentPreview();
      // A non-image or null preview falls through to ERROR, giving -1.
      if (documentPreview instanceof AbstractImagePreview) {
        AbstractImagePreview imagePreview = (AbstractImagePreview) documentPreview;
        ImageState imageState = imagePreview.getImageState();
        int width = imageState.getOriginalWidth();
        int height = imageState.getOriginalHeight();
        return new Dimension(width, height);
      }
    } catch (Exception e) {
      // Exceptions, such as a missing view, are logged and also yield -1.
      logger.warn(e);
    }
    return ERROR;
  }
}
