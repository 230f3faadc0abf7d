/*
 * Holds the option names a SANE backend is queried and set with, grouped into scan mode and
 * source, image adjustments, resolution (one shared value or separate x and y values) and the four
 * corner coordinates that bound the scan area.
 */
package de.brivetor.client.ioutil.newscanner.sources.sane.constants;

public interface SaneOptions
{
    public static final String SCAN_MODE = "mode";
    public static final String SCAN_SOURCE = "source";

    public static final String BRIGHTNESS = "brightness";
    public static final String CONTRAST = "contrast";
    public static final String THRESHOLD = "threshold";

    public static final String RESOLUTION = "resolution";
    public static final String X_RESOLUTION = "x-resolution";
    public static final String Y_RESOLUTION = "y-resolution";

    public static final String SCAN_AREA_TL_X = "tl-x";
    public static final String SCAN_AREA_TL_Y = "tl-y";
    public static final String SCAN_AREA_BR_X = "br-x";
    public static final String SCAN_AREA_BR_Y = "br-y";
}
