/*
 * Reports the X and Y resolution of the image shown in the workspace's document preview as Int32
 * values. It gives -1 when the preview is not an image preview or reading it fails.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.client.eloview.preview.AbstractImagePreview;
import de.brivetor.client.eloview.preview.DocumentPreview;
import de.brivetor.client.eloview.preview.model.ImageState;

import java.awt.Dimension;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class ImageResolution {
  private static final Log logger = LogFactory.getLog(ImageResolution.class);

  private static final Dimension ERROR = new Dimension(-1, -1);

  private final Globals globals;

  ImageResolution(Globals globals) {
    this.globals = globals;
  }

  /**
   * Each getter queries the preview again, so X and Y come from two separate lookups.
   */
  Int32 getXResolution() {
    return new Int32(resolution().width);
  }

  Int32 getYResolution() {
    return new Int32(resolution().height);
  }

  private Dimension resolution() {
    try {
      DocumentPreview documentPreview = globals.workspace.getView()
          .getDocumentPreview();
      if (documentPreview instanceof AbstractImagePreview) {
        AbstractImagePreview imagePreview = (AbstractImagePreview) documentPreview;
        ImageState imageState = imagePreview.getImageState();
        // The resolution Dimension is returned as is: its width serves as the X resolution and its
        // height as the Y resolution.
        return imageState.getResolution();
      }
    } catch (Exception e) {
      // Any exception is logged and yields the -1 ERROR dimension.
      logger.warn(e);
    }
    return ERROR;
  }
}
