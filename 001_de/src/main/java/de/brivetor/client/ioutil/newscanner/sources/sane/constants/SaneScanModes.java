/*
 * Holds the scan mode values the SANE mode option is set to.
 */
package de.brivetor.client.ioutil.newscanner.sources.sane.constants;

public interface SaneScanModes
{
    public static final String GRAY = "Gray";
    public static final String COLOR = "Color";
    public static final String LINEART = "Lineart";
}
