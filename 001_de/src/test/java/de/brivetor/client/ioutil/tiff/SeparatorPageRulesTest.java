package de.brivetor.client.ioutil.tiff;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

/**
 * The rules by which stapling and scanning tell a separator sheet: a black bar across or down the
 * page between white bands, or a blank page (its margin left aside), with the thresholds of the options.
 */
class SeparatorPageRulesTest {

	/** The option defaults: 3 % white tolerance, 10 % black tolerance, 10 % border. */
	private static final BarRecognitionAlgorithm.Settings SETTINGS = new BarRecognitionAlgorithm.Settings(97, 90, 10);

	/** A bilevel A4-like page, white, with one black rectangle. */
	private static BufferedImage page(int x, int y, int width, int height) {
		BufferedImage image = new BufferedImage(600, 800, BufferedImage.TYPE_BYTE_BINARY);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 600, 800);
		g.setColor(Color.BLACK);
		g.fillRect(x, y, width, height);
		g.dispose();
		return image;
	}

	@Test
	void aBarAcrossOrDownThePageSeparatesButTextAndFullOrEmptyPagesDoNot() {
		BarRecognitionAlgorithm bars = new BarRecognitionAlgorithm(SETTINGS);
		assertTrue(bars.isSeparatorPage(page(0, 300, 600, 200), 300));
		assertTrue(bars.isSeparatorPage(page(200, 0, 200, 800), 300));
		assertFalse(bars.isSeparatorPage(page(100, 150, 150, 60), 300));
		assertFalse(bars.isSeparatorPage(page(0, 0, 600, 800), 300));
		assertFalse(bars.isSeparatorPage(page(0, 0, 0, 0), 300));
	}

	@Test
	void aBlankPageMayHoldMarksInItsMargin() {
		BlankPageRecognitionAlgorithm blank = new BlankPageRecognitionAlgorithm(SETTINGS);
		assertTrue(blank.isSeparatorPage(page(0, 0, 0, 0), 300));
		assertTrue(blank.isSeparatorPage(page(0, 0, 600, 30), 300));
		assertFalse(blank.isSeparatorPage(page(200, 300, 200, 100), 300));
	}
}
