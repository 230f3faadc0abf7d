/*
 * Writes a fixed five-character list with RecognizeResultWriter, with and without a header, into
 * temporary files. It reads the files back with RecognizeResultReader and searches one with
 * OcrFindRect. The list holds two lines, "Ab" and "aB", separated by a LINE_BREAK that carries a
 * box. This lets the tests check that a break's box is not kept and that each match's rectangle
 * spans its characters.
 */
package de.brivetor.ocrsrv.worker;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.brivetor.ix.ocr.OcrRectangle;
import de.brivetor.ix.ocr.data.OcrCharPos;
import de.brivetor.ix.ocr.data.RecognizeResult;
import de.brivetor.ix.ocr.utils.OcrFindRect;
import de.brivetor.ix.ocr.utils.RecognizeResultReader;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The character position file as the worker writes it and the client reads and searches it.
 */
class RecognizeResultFileTest {

	/**
	 * First line: A at 10-20 and b at 20-30, with tops 10 and 12. Second line: a and B, with tops
	 * 50 and 48 and bottoms 70 and 72.
	 */
	private static final List<OcrCharPos> CHARS = List.of(
			new OcrCharPos('A', 10, 10, 20, 30, 90, 'A'),
			new OcrCharPos('b', 20, 12, 30, 30, 90, 'b'),
			new OcrCharPos(OcrCharPos.LINE_BREAK, 31, 10, 32, 30, 100, OcrCharPos.LINE_BREAK),
			new OcrCharPos('a', 10, 50, 20, 70, 90, 'a'),
			new OcrCharPos('B', 20, 48, 30, 72, 90, 'B'));

	@Test
	void readerReturnsTheWrittenCharactersWithHeaderAndWithout(@TempDir Path dir) throws Exception {
		File withHeader = dir.resolve("ex.bin").toFile();
		// Header values: skew angle 1.5, width 800, height 600.
		Files.write(withHeader.toPath(), RecognizeResultWriter.writeWithHeader(1.5, 800, 600, CHARS));
		// The one-element array works as an out parameter that readList fills with the header.
		RecognizeResultReader.Header[] header = new RecognizeResultReader.Header[1];
		List<OcrCharPos> read = RecognizeResultReader.readList(withHeader, header);
		assertEquals(800, header[0].width);
		assertEquals(600, header[0].height);
		assertEquals(1.5, header[0].skewAngle);
		assertEquals(CHARS.size(), read.size());
		assertEquals(CHARS.get(4), read.get(4));
		// the positions of a line break are dropped
		assertEquals(0, read.get(2).right);

		File plain = dir.resolve("plain.bin").toFile();
		Files.write(plain.toPath(), RecognizeResultWriter.write(CHARS));
		// Without a header, read returns an array indexed like the written list.
		assertEquals(CHARS.get(1), RecognizeResultReader.read(plain)[1]);
	}

	@Test
	void readSkipsTheHeader(@TempDir Path dir) throws Exception {
		File withHeader = dir.resolve("ex.bin").toFile();
		Files.write(withHeader.toPath(), RecognizeResultWriter.writeWithHeader(1.5, 800, 600, CHARS));
		OcrCharPos[] read = RecognizeResultReader.read(withHeader);
		// The lengths match, so no header bytes were read as characters.
		assertEquals(CHARS.size(), read.length);
		assertEquals(CHARS.get(0), read[0]);
	}

	@Test
	void findRectEnclosesEachMatch(@TempDir Path dir) throws Exception {
		File file = dir.resolve("pos.bin").toFile();
		Files.write(file.toPath(), RecognizeResultWriter.write(CHARS));
		RecognizeResult result = new RecognizeResult();
		result.width = 800;
		result.height = 600;

		OcrFindRect finder = new OcrFindRect(Locale.ROOT, result, file);
		// true ignores case, so both "Ab" and "aB" match.
		List<OcrRectangle> ignoringCase = finder.find("ab", true);
		assertEquals(2, ignoringCase.size());
		// Union of A (10,10,20,30) and b (20,12,30,30): left 10, top min(10,12)=10, right 30,
		// bottom 30.
		assertEquals("[left=10, top=10, right=30, bottom=30]", ignoringCase.get(0).toString());
		// a (10,50,20,70) and B (20,48,30,72) give top 48 and bottom 72.
		assertEquals("[left=10, top=48, right=30, bottom=72]", ignoringCase.get(1).toString());

		// When case counts, only the second line matches.
		List<OcrRectangle> exact = finder.find("aB", false);
		assertEquals(1, exact.size());
		assertEquals("[left=10, top=48, right=30, bottom=72]", exact.get(0).toString());
	}
}
