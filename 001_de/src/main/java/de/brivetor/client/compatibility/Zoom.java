/*
 * Scales an image by a percentage given as an Int32, using the same factor on both axes through
 * MultiThreadedImageScaler.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.client.eloview.preview.renderer.MultiThreadedImageScaler;

import java.awt.image.BufferedImage;

class Zoom {

    private final int zoom;

    Zoom(Int32 iZoom) {
        this.zoom = (int) iZoom.getValue();
    }

    BufferedImage zoom(BufferedImage bufferedImage) throws InterruptedException {
        // The percentage becomes a float factor, so 150 gives 1.5 and 50 gives 0.5.
        float factor = this.zoom / 100.0f;
        return new MultiThreadedImageScaler(bufferedImage, factor, factor).getScaledImage();
    }
}
