/*
 * Feeds hand-built OcrCharPos lists to OcrAnalyser.init(List) and checks the resulting text, the
 * character list and the XML. The helpers lay characters out on a fixed grid, so expected
 * positions can be worked out by hand. Each test varies one setting: confidence replacement and
 * space limits, whitespace replacement, single column ordering, and XML escaping.
 */
package de.brivetor.ocrsrv.worker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.brivetor.ix.ocr.OcrSpacesC;
import de.brivetor.ix.ocr.OutputFormat;
import de.brivetor.ix.ocr.WhitespaceE;
import de.brivetor.ix.ocr.data.OcrCharPos;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class OcrAnalyserTest {

	/** Characters of a word, each 10 pixels wide, at the given position. */
	private static void word(List<OcrCharPos> chars, String text, int left, int top, int confidence) {
		for (char ch : text.toCharArray()) {
			// Each character gets a 10 by 20 box and its own char as orgChar; left moves 10 per
			// character, so "ab" at 0 covers 0-10 and 10-20.
			chars.add(new OcrCharPos(ch, left, top, left + 10, top + 20, confidence, ch));
			left += 10;
		}
	}

	private static OcrCharPos special(char ch) {
		// Special characters get a zero box and confidence 100, so confidence replacement never
		// hits them.
		return new OcrCharPos(ch, 0, 0, 0, 0, 100, ch);
	}

	@Test
	void replacesUnsureCharactersAndShortensSpaceRunsInEngineOrder() {
		List<OcrCharPos> chars = new ArrayList<>();
		word(chars, "ab", 0, 0, 90);
		// The confidence of 10 is below minConfidence 50, so with replaceChar '~' this c becomes
		// '~'; the others, at 90 or 100, stay.
		word(chars, "c", 20, 0, 10);
		word(chars, "   ", 30, 0, 100);
		word(chars, "d", 60, 0, 90);
		chars.add(special(OcrCharPos.LINE_BREAK));
		word(chars, "e", 0, 30, 90);

		OcrAnalyser normal = new OcrAnalyser('~', 50, false, OutputFormat.ELOFR_Text, OcrSpacesC.NORMAL, WhitespaceE.DEFAULT);
		normal.init(chars);
		// Trace: the three spaces shrink to one under NORMAL, the LINE_BREAK becomes a newline,
		// and c becomes '~'.
		assertEquals("ab~ d\ne", normal.getText());
		// orgChar keeps the engine's character after replacement; index 2 is the replaced c.
		assertEquals('c', normal.getOcps().get(2).orgChar);
		assertTrue(normal.getOcps().contains(OcrCharPos.NEWLINE));

		// replaceChar '\0' turns replacement off, so c stays, and TWOSPACES keeps two of the three
		// spaces.
		OcrAnalyser twoSpaces = new OcrAnalyser('\0', 50, false, OutputFormat.ELOFR_Text, OcrSpacesC.TWOSPACES, WhitespaceE.DEFAULT);
		twoSpaces.init(chars);
		assertEquals("abc  d\ne", twoSpaces.getText());
	}

	@Test
	void replacesSpecialWhitespaceOnlyWhenAsked() {
		List<OcrCharPos> chars = new ArrayList<>();
		word(chars, "in", 0, 0, 100);
		chars.add(special(OcrCharPos.SOFT_HYPHEN));
		word(chars, "to", 30, 0, 100);

		OcrAnalyser keep = new OcrAnalyser('\0', 0, false, OutputFormat.ELOFR_Text, OcrSpacesC.EXACT, WhitespaceE.DEFAULT);
		keep.init(chars);
		assertEquals("in" + OcrCharPos.SOFT_HYPHEN + "to", keep.getText());

		OcrAnalyser replace = new OcrAnalyser('\0', 0, false, OutputFormat.ELOFR_Text, OcrSpacesC.EXACT, WhitespaceE.REPLACE);
		replace.init(chars);
		// REPLACE turns the soft hyphen into a plain '-'.
		assertEquals("in-to", replace.getText());
	}

	@Test
	void singleColumnModeOrdersWordsIntoLinesByPosition() {
		List<OcrCharPos> chars = new ArrayList<>();
		// the engine returns the second line first and the words of the first line swapped
		word(chars, "lower", 0, 100, 100);
		chars.add(special(OcrCharPos.PARAGRAPH_BREAK));
		// 'right' lies 2 pixels lower than 'left'; the expected text puts both in one line in x
		// order, with 'lower' at top 100 as a separate, later line.
		word(chars, "right", 200, 2, 100);
		word(chars, " ", 250, 2, 100);
		word(chars, "left", 0, 0, 100);

		OcrAnalyser oa = new OcrAnalyser('\0', 0, true, OutputFormat.ELOFR_CharAndRectTxt, OcrSpacesC.NORMAL, WhitespaceE.DEFAULT);
		oa.init(chars);
		// Only the single space between left and right comes out, as NORMAL spacing expects, and
		// the newline comes from the line ordering.
		assertEquals("left right\nlower", oa.getText());

		String xml = oa.getXML(3, true);
		assertTrue(xml.contains("<page number=\"3\" rectangle=\"true\">"), xml);
		// Splitting with limit -1 and subtracting one counts the "<line>" openings: one newline in
		// the text gives two lines.
		assertEquals(2, xml.split("<line>", -1).length - 1);
		// The 'r' keeps the box from the word helper: left 200, top 2, right 210, bottom 22.
		assertTrue(xml.contains("<char left=\"200\" top=\"2\" right=\"210\" bottom=\"22\" confidence=\"100\">r</char>"), xml);
	}

	@Test
	void xmlEscapesMarkupCharacters() {
		List<OcrCharPos> chars = new ArrayList<>();
		word(chars, "a<&\"", 0, 0, 100);
		OcrAnalyser oa = new OcrAnalyser('\0', 0, false, OutputFormat.ELOFR_CharAndRectTxt, OcrSpacesC.NORMAL, WhitespaceE.DEFAULT);
		oa.init(chars);
		String xml = oa.getXML(1, false);
		// Each markup character is written escaped inside its own char element.
		assertTrue(xml.contains(">&lt;</char>") && xml.contains(">&amp;</char>") && xml.contains(">&quot;</char>"), xml);
	}
}
