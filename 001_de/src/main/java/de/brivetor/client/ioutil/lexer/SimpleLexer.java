package de.brivetor.client.ioutil.lexer;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Splits a text into words ({@link TokenConstants#WORD}, runs of letters) and numbers
 * ({@link TokenConstants#DIGIT}, runs of digits); everything else separates tokens.
 */
public class SimpleLexer implements Lexer {

	private static final Pattern WORD_OR_DIGIT = Pattern.compile("\\p{L}+|\\p{Nd}+");

	private final Reader reader;
	private List<Yytoken> tokens;
	private int next = 0;

	public SimpleLexer(Reader reader) {
		this.reader = reader;
	}

	@Override
	public Yytoken yylex() throws IOException {
		if (tokens == null) {
			tokens = tokenize(readAll());
		}
		return next < tokens.size() ? tokens.get(next++) : null;
	}

	@Override
	public void yyclose() throws IOException {
		reader.close();
	}

	private String readAll() throws IOException {
		StringBuilder sb = new StringBuilder();
		char[] buffer = new char[4096];
		int n;
		while ((n = reader.read(buffer)) > 0) {
			sb.append(buffer, 0, n);
		}
		return sb.toString();
	}

	/**
	 * Finds the tokens of a text.
	 */
	protected List<Yytoken> tokenize(String text) {
		List<Yytoken> result = new ArrayList<>();
		addWordsAndDigits(text, 0, text.length(), result);
		return result;
	}

	/**
	 * Adds the words and numbers of a part of the text.
	 */
	protected void addWordsAndDigits(String text, int from, int to, List<Yytoken> result) {
		Matcher m = WORD_OR_DIGIT.matcher(text).region(from, to);
		while (m.find()) {
			int type = Character.isDigit(m.group().charAt(0)) ? TokenConstants.DIGIT : TokenConstants.WORD;
			result.add(new Yytoken(result.size(), m.group(), type, m.start(), m.end()));
		}
	}
}
