package de.brivetor.client.ioutil.tiff;

import java.awt.image.BufferedImage;

/**
 * Decides, given a page's resolution in dpi, whether the page is a separator. Inclusion stays off
 * unless an implementation overrides it.
 */
public interface SeparatorPageRecognitionAlgorithm {

    boolean isSeparatorPage(BufferedImage page, int dpi);

    default boolean isIncludeSeparatorPage() {
        return false;
    }
}
