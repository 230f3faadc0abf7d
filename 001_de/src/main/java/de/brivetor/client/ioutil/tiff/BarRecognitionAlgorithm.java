/*
 * Treats a page as a separator when either the horizontal or the vertical bar recognizer finds a
 * bar. Settings carries the white and black fractions and the crop border shared by these
 * recognizers and the blank-page check.
 */
package de.brivetor.client.ioutil.tiff;

import de.brivetor.client.ioutil.Options;

import java.awt.image.BufferedImage;

public class BarRecognitionAlgorithm implements SeparatorPageRecognitionAlgorithm {

    private final SeparatorPageRecognitionAlgorithm horizontal;
    private final SeparatorPageRecognitionAlgorithm vertical;

    public BarRecognitionAlgorithm(Settings settings) {
	horizontal = new HorizontalBarRecognitionAlgorithm(settings);
	vertical = new VerticalBarRecognitionAlgorithm(settings);
    }

    @Override
    public boolean isSeparatorPage(BufferedImage page, int dpi) {
        // The || skips the vertical check once the horizontal one succeeds.
        return horizontal.isSeparatorPage(page, dpi) || vertical.isSeparatorPage(page, dpi);
    }

    public static class Settings {

	/**
	 * These defaults never survive, because every constructor chains to the double constructor,
	 * which assigns all three fields.
	 */
	double whiteThreshhold = 0.97;
	double blackThreshold = 0.9;
	double border = 0.1;

	public Settings(Options options) {
	    // The options are percentages, and each threshold becomes 100 minus its option. An option
	    // of 3 gives 97, then 0.97, while a border option of 10 gives 0.1. The int constructor
	    // takes white, black, border in that order.
	    this((100 - options.getInteger("EloJ.I.SeparatorPageWhiteThreshold")),
			    (100 - options.getInteger("EloJ.I.SeparatorPageBlackThreshold")),
			    options.getInteger("EloJ.I.SeparatorPageBorder"));
	}

	public Settings(int whiteThreshhold, int blackThreshold, int border) {
	    this(whiteThreshhold / 100.0, blackThreshold / 100.0, border / 100.0);
	}

	public Settings(double whiteThreshhold, double blackThreshold, double border) {
	    this.blackThreshold = blackThreshold;
	    this.whiteThreshhold = whiteThreshhold;
	    this.border = border;
	}

    }

}
