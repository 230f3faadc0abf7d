package de.brivetor.ui;

import java.util.function.IntPredicate;

public class RenderingUtils extends de.brivetor.ribbon.utils.RenderingUtils {
    /**
     * Checks if {@code text} would be rendered correctly when added to a component and
     * font-style-ITALICS was requested.
     *
     * @param text Text to be parsed.
     * @return {@code true} if {@code text} can be rendered with font-style ITALICS; {@code false} otherwise.
     */
    public static boolean isItalicSupported(final String text) {
        // 1536 to 1791 (0x0600 to 0x06FF) is the Unicode Arabic block; text with any of these
        // characters is reported as not italic-capable.
        final IntPredicate searchArabicCodepoints = i -> i >= 1536 && i <= 1791;
        // A null text throws NullPointerException; empty text returns true.
        return !text.codePoints().anyMatch(searchArabicCodepoints);
    }
}
