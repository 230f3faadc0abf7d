/*
 * Defines fourteen color pairs, each an ARGB background with a text color, and a helper that wraps
 * text in an HTML font tag using the pair chosen by a 1-based id.
 */
package de.brivetor.client.ioutil;

public enum AspectColor {
    Gray        (0xFFD9D9D9, 0xFF333333),
    Orange      (0xFFFF0F19, 0xFF333333),
    Yellow      (0xFFFFED47, 0xFF333333),
    Lime        (0xFFD4FA00, 0xFF333333),
    Green       (0xFF73E33B, 0xFF333333),
    Petrol      (0xFF187855, 0xFFFFFFFF),
    Cyan        (0xFF94FAFF, 0xFF333333),
    Azure       (0xFF006BBF, 0xFFFFFFFF),
    Blue        (0xFF0020BF, 0xFFFFFFFF),
    Purple      (0xFFD5A8FF, 0xFF333333),
    Fuchsia     (0xFFB400CC, 0xFFFFFFFF),
    Magenta     (0xFFFFA3FC, 0xFF333333),
    Wine        (0xFF7D0742, 0xFFFFFFFF),
    Red         (0xFFC21333, 0xFFFFFFFF),
    ;

    int background;
    int foreground;

    AspectColor(int background, int foreground) {
        this.background = background;
        this.foreground = foreground;
    }

    /**
     * Drops the first two hex digits, which hold alpha. For example, 0xFFD9D9D9 gives "ffd9d9d9"
     * and then "#d9d9d9"; this needs alpha FF so the string has eight digits, as every constant
     * here has.
     */
    private static String toHTML(int color) {
        return "#" + Integer.toHexString(color).substring(2);
    }

    public static String format(String str, int colorId) {
        // Ids run from 1 to 14 (1 is Gray, 14 is Red); 0, negative and larger ids return the text
        // unformatted.
        if (colorId > 0 && colorId <= values().length) {
            AspectColor color = values()[colorId-1];
            return "<font color='" + toHTML(color.foreground) + "' bgcolor='" + toHTML(color.background) + "'>" + str + "</font>";
        }
        return str;
    }
}
