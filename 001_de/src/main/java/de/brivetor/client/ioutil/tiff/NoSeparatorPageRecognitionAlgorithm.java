/*
 * Implements the recognition algorithm so that no page is ever reported as a separator.
 */
package de.brivetor.client.ioutil.tiff;

import java.awt.image.BufferedImage;

public class NoSeparatorPageRecognitionAlgorithm implements SeparatorPageRecognitionAlgorithm {
    @Override
    public boolean isSeparatorPage(BufferedImage page, int dpi) {
        return false;
    }
}
