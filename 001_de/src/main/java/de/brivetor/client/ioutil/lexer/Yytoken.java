package de.brivetor.client.ioutil.lexer;

/**
 * A token found by a {@link Lexer}: its number, text, type ({@link TokenConstants}) and the
 * positions of its first and behind its last character in the input.
 */
public class Yytoken {

	public final int m_index;
	public final String m_text;
	public final int m_type;
	public final long m_charBegin;
	public final long m_charEnd;

	public Yytoken(int index, String text, int type, long charBegin, long charEnd) {
		m_index = index;
		m_text = text;
		m_type = type;
		m_charBegin = charBegin;
		m_charEnd = charEnd;
	}

	@Override
	public String toString() {
		return "Text   : " + m_text + "\nindex : " + m_index + "\ntype : " + TokenConstants.toString(m_type)
				+ "\nbegin : " + m_charBegin + "\nend : " + m_charEnd;
	}
}
