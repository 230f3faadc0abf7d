/*
 * Checks the token streams of the lexers that LexerFactory creates: typed tokens from the smart
 * lexer, and words and digits from the simple one. Each token is rendered as TYPE:text@begin-end,
 * with begin inclusive and end exclusive, so one list comparison checks kind, text and position
 * together.
 */
package de.brivetor.client.ioutil.lexer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The words that OCR text is split into, for picking words in the preview.
 */
class SmartLexerTest {

	private static List<String> tokens(Lexer lexer) throws IOException {
		List<String> result = new ArrayList<>();
		Yytoken token;
		// Reads until yylex returns null, then closes the lexer.
		while ((token = lexer.yylex()) != null) {
			result.add(TokenConstants.toString(token.m_type) + ":" + token.m_text + "@" + token.m_charBegin + "-"
					+ token.m_charEnd);
		}
		lexer.yyclose();
		return result;
	}

	@Test
	void recognisesTypedTokensAndTheirPositions() throws IOException {
		String text = "Invoice 4711, dated 03.02.2024 (mail: billing@example.com)\u2028IBAN DE44500105175407324931.";
		List<String> found = tokens(new LexerFactory(LexerType.SMART).createLexer(new StringReader(text)));
		assertEquals(List.of("WORD:Invoice@0-7", "DIGIT:4711@8-12", "WORD:dated@14-19", "DATE:03.02.2024@20-30",
				"WORD:mail@32-36", "EMAIL:billing@example.com@38-57", "WORD:IBAN@59-63",
				"IBAN:DE44500105175407324931@64-86"), found);
	}

	@Test
	void simpleLexerSplitsIntoWordsAndNumbers() throws IOException {
		List<String> found = tokens(new LexerFactory(LexerType.SIMPLE).createLexer(new StringReader("ab12 c-3")));
		// ab12 is split where letters meet digits, at 2; '-' yields no token, so c and 3 sit at 5
		// and 7.
		assertEquals(List.of("WORD:ab@0-2", "DIGIT:12@2-4", "WORD:c@5-6", "DIGIT:3@7-8"), found);
	}
}
