/*
 * Separator page recognition that reports a page as a separator when either of two algorithms
 * does. The second algorithm runs only when the first returns false, because || short-circuits.
 */
package de.brivetor.client.compatibility;

import de.brivetor.client.ioutil.tiff.SeparatorPageRecognitionAlgorithm;

import java.awt.image.BufferedImage;

@SuppressWarnings("WeakerAccess")
public class CombinationAlgorithm implements SeparatorPageRecognitionAlgorithm {
    private final SeparatorPageRecognitionAlgorithm first;
    private final SeparatorPageRecognitionAlgorithm second;

    CombinationAlgorithm(SeparatorPageRecognitionAlgorithm first, SeparatorPageRecognitionAlgorithm second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean isSeparatorPage(BufferedImage page, int dpi) {
        return first.isSeparatorPage(page, dpi) || second.isSeparatorPage(page, dpi);
    }
}
