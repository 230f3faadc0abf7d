/*
 * Turns a list of recognized characters into an OcrPage. The characters are streamed through an
 * OCRInputReader into a SmartLexer. Each token is mapped back to its span of characters and
 * converted to an OcrWord.
 */
package de.brivetor.client.eloview.ocr;

import de.brivetor.client.eloview.preview.model.Rotation;
import de.brivetor.client.ioutil.OCRInputReader;
import de.brivetor.client.ioutil.lexer.Lexer;
import de.brivetor.client.ioutil.lexer.SmartLexer;
import de.brivetor.client.ioutil.lexer.Yytoken;
import de.brivetor.ix.ocr.data.OcrCharPos;

import java.awt.geom.Point2D;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class OcrTokenizer {

	private final static Log logger = LogFactory.getLog(OcrTokenizer.class);

	public static OcrPage parse(List<OcrCharPos> ocrCharacters, Rotation skewAngle,
			java.awt.geom.Point2D.Double rescaleDPI) throws IOException {
		Lexer scanner = null;
		List<OcrWord> words = new ArrayList<>();
		Reader reader = null;
		try {
			reader = new OCRInputReader(ocrCharacters);
			scanner = new SmartLexer(reader);
			Yytoken token = null;
			// A null token marks the end of the input.
			while ((token = scanner.yylex()) != null) {
				words.add(ocrWord(token, ocrCharacters, rescaleDPI));
			}
			return new OcrPage(words, skewAngle);
		} finally {
			try {
				if (scanner != null) {
					// The lexer and reader are closed separately so one failing close doesn't skip
					// the other; close errors are only logged.
					scanner.yyclose();
				}
			} catch (IOException exc) {
				logger.warn("error closing SmartLexer:", exc);
			}
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException exc) {
				logger.warn("error closing OCRInputReader:", exc);
			}
		}
	}

	/**
	 * The token's begin/end offsets index the same list given to the reader; begin is inclusive
	 * and end exclusive, following subList.
	 */
	private static OcrWord ocrWord(Yytoken token, List<OcrCharPos> ocrText, Point2D.Double rescaleDPI) {
		// token.m_charBegin and token.m_charEnd points to a position in the input OCR
		// Text
		return new OcrCharacters(token.m_index, ocrText.subList((int) token.m_charBegin, (int) token.m_charEnd),
				rescaleDPI)
						.word();
	}

}
