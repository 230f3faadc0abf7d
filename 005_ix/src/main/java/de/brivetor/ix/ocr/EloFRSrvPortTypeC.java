/*
 * Holds a stream version string and an id that is also listed in the JSON registry.
 */
package de.brivetor.ix.ocr;

public class EloFRSrvPortTypeC {
    private final static long serialVersionUID = 2110496290L;
    public static final String STREAM_VERSION = "0.0.7.0";
}
