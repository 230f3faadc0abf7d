package de.brivetor.client.ioutil.lexer;

import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Splits a text at white space and recognises each piece (without surrounding punctuation) as
 * e-mail address, URL, IP address, date, time, IBAN, VAT number, telephone number or serial
 * number; other pieces are split into words and numbers like the {@link SimpleLexer} does.
 */
public class SmartLexer extends SimpleLexer {

	private static final Pattern PIECE = Pattern.compile("[^\\s\\u2028\\u2029]+");

	/** Characters that are taken off the start and the end of a piece. */
	private static final String PUNCTUATION = ",;:!?\"'()[]{}<>\u201e\u201c\u201d\u00ab\u00bb";

	/** Patterns in the order they are tried; the first that matches the whole piece decides. */
	private static final Object[][] PATTERNS = {
			{ TokenConstants.EMAIL, Pattern.compile("[\\w.%+-]+@[\\w-]+(\\.[\\w-]+)*\\.\\p{Alpha}{2,}") },
			{ TokenConstants.URL,
					Pattern.compile("(?i)((https?|ftp)://|www\\.)[\\w.-]+(:\\d+)?(/[\\w./?%&=+#~:@!$,;*()-]*)?") },
			{ TokenConstants.IP_ADDRESS,
					Pattern.compile("((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)") },
			{ TokenConstants.DATE, Pattern.compile("\\d{1,2}[./-]\\d{1,2}[./-](\\d{4}|\\d{2})|\\d{4}-\\d{1,2}-\\d{1,2}") },
			{ TokenConstants.TIME, Pattern.compile("([01]?\\d|2[0-3]):[0-5]\\d(:[0-5]\\d)?") },
			{ TokenConstants.IBAN, Pattern.compile("\\p{Upper}{2}\\d{2}[A-Z0-9]{10,30}") },
			{ TokenConstants.VAT_NUMBER, Pattern.compile("\\p{Upper}{2}\\d{8,12}") },
			{ TokenConstants.TEL, Pattern.compile("\\+?\\(?\\d{1,5}\\)?([-/.]\\(?\\d{1,}\\)?)+") },
			{ TokenConstants.SERIAL_NUMBER, Pattern.compile("(?=[\\p{Alnum}-]*\\p{Alpha})(?=[\\p{Alnum}-]*\\d)\\p{Alnum}+(-\\p{Alnum}+)*") },
	};

	public SmartLexer(Reader reader) {
		super(reader);
	}

	@Override
	protected List<Yytoken> tokenize(String text) {
		List<Yytoken> result = new ArrayList<>();
		Matcher piece = PIECE.matcher(text);
		while (piece.find()) {
			int start = piece.start();
			int end = piece.end();
			while (start < end && PUNCTUATION.indexOf(text.charAt(start)) >= 0) {
				start++;
			}
			while (end > start && (PUNCTUATION.indexOf(text.charAt(end - 1)) >= 0 || text.charAt(end - 1) == '.')) {
				end--;
			}
			if (start >= end) {
				continue;
			}
			String candidate = text.substring(start, end);
			int type = classify(candidate);
			if (type >= 0) {
				result.add(new Yytoken(result.size(), candidate, type, start, end));
			} else {
				addWordsAndDigits(text, start, end, result);
			}
		}
		return result;
	}

	private static int classify(String candidate) {
		for (Object[] entry : PATTERNS) {
			if (((Pattern) entry[1]).matcher(candidate).matches()) {
				return (Integer) entry[0];
			}
		}
		return -1;
	}
}
