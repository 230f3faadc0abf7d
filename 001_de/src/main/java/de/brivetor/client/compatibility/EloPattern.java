package de.brivetor.client.compatibility;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Verarbeitung der Musterbeschreibungen.
 */

class EloPattern {
	
	private static final Log logger = LogFactory.getLog(EloPattern.class);
	
	// RETURN-Werte von analyze():
	private static final int TANA_MAXLEVEL = 32; 
	private static final int TANA_ERRPATTERN = -2;
	private static final int TANA_ERRNOTFOUND = -3;
	private static final int TANA_OK = 0;
	
	private static final String ELO_ES = "";
	
	private TLevel[] pt = new TLevel[TANA_MAXLEVEL+1];
	private final String eloPattern;
	private final String source;
	private int levels;
	
	EloPattern(String eloPattern, String source) {
		this.eloPattern = eloPattern;
		this.source = source;
	}
	
	/***
	 * Quelltext bearbeiten und ein Array mit Token-Informationen TLevel[] 
	 * (jeweils Start-Position und Länge) aufbauen
	 */

	public int analyze() {
		// Returns a negative error code, or the number of levels parsed; with TANA_OK being 0 that
		// is just the level count.
		if (!preparePattern())
			return TANA_ERRPATTERN;
		else if (!processLevel(0,0))
			return TANA_ERRNOTFOUND;
		else
			return TANA_OK + levels;
	}

	/**
	 * Turns the pattern into pt[] entries; a digit run before a token sets its count, e.g. "3N"
	 * yields kind 2 with numChars 3. Returns false on any other character.
	 */
	boolean preparePattern(){
		int level, mpy;

		level = 0;
		mpy = 0;
		for (int i = 0; i < eloPattern.length(); i++) {
			final char delim = eloPattern.charAt(i);
			switch (delim) {
			case 'L':			// LF
				pt[level] = TLevel.create(6,mpy);
				level++;
				mpy = 0;
				break;
			case '_':			// Blanks
				pt[level] = TLevel.create(5,mpy);
				level++;
				mpy = 0;
				break;
			case 'n':			// Ziffern und ziffernähnliche Buchstaben (Q, O, o, l, I)
				pt[level] = TLevel.create(7,mpy);
				level++;
				mpy = 0;
				break;
			case 'N':			// Ziffern
				pt[level] = TLevel.create(2,mpy);
				level++;
				mpy = 0;
				break;
			case '*':			// Beliebig viele Zeichen beliebigen Typs
				pt[level] = TLevel.create(1,mpy);
				level++;
				mpy = 0;
				break;
			case '"':			// Zeichenfolge in Hochkomma
			case '\'':
				int kind = (delim == '"') ? 3 : 4;
				pt[level] = TLevel.create(kind,mpy);
				pt[level].text = extractQuotedText(i, delim, kind == 4);
				if (pt[level].text == null)
					return false;
				pt[level].numChars = pt[level].text.length();
				// Skips past the quoted text and the closing quote; the loop's i++ then moves past
				// the closing quote itself.
				i += pt[level].numChars + 1;		// +1 um das schließende Hochkomma zu überspringen
				level++;
				mpy = 0;
				break;
			default:
				if (!Character.isDigit(delim))	// sonstiges Zeichen -> Fehler 
					return false;
				mpy = 10 * mpy + delim - '0'; 
				break;
			}
		}

		// Abschluss (alle levels behandelt):

		pt[level] = new TLevel();
		pt[level].kind = 0;			// Abschluss
		levels = level;
		return true;
	    
	}

	/**
	 * The text runs up to the next matching quote character; the single-quote form is lowercased
	 * so that it can be compared case-insensitively.
	 */
	private String extractQuotedText(int startIndex, char delim, boolean toLower) {
	    String rest = eloPattern.substring(startIndex+1);
	    int endIndex = rest.indexOf(delim);
	    if (endIndex < 0)
	    		return null;
	    rest = rest.substring(0, endIndex);
	    if (toLower)
	    		rest = rest.toLowerCase();
		return rest;
	}
	
	
	/**
	 * liefert true, wenn es eine Möglichkeit für das beginnende Muster gibt
	 * 
	 * kind = pt[level].kind: Art des Vergleichs 
	 * charpos: Zeiger in den Quelltext:
	 *     Position, wo das Muster beginnen soll
	 */
	boolean processLevel(int level, int charpos) {     
		int kind = pt[level].kind;
		pt[level].start = charpos;
		// Once the source is used up, only the end mark, uncounted blanks, or a final uncounted '*'
		// followed by the end mark still count as a match.
		if (charpos >= source.length() && !(kind == 5 && pt[level].numChars <= 0))
			return (kind == 0) || ((kind == 1) && (pt[level].numChars <= 0) && (pt[level + 1].kind == 0));
		
        logger.debug(String.format("level %d, charpos %d", level, charpos));
        
		int mpy = pt[level].numChars;
		
		switch (kind) {
		case 0:		// Endemarke
			return (charpos >= source.length());
		case 1 :		// Beliebige Zeichenfolge
			// A '*' with a count consumes at least that many characters, then tries every later
			// split point, including the end of the source.
			charpos += mpy;
			if (charpos > source.length())
				return false;
			do {
				if (processLevel(level + 1, charpos)) 
					return true;
			} while (charpos++ < source.length());
			return false;
		case 3:		// String
			// A double-quoted string must match exactly, case included.
			if (!source.substring(charpos).startsWith(pt[level].text))
				return false;
		charpos += mpy;
		return processLevel(level + 1, charpos);
		case 2:	// Ziffern, feste oder beliebige Anzahl
			if (mpy > 0) {
				for (int i = 0; i < mpy; i++) {
					if (charpos+i >= source.length()) 
						return false;
					if (!Character.isDigit(source.charAt(charpos+i))) 
						return false;
				}
			} else {
				// With no count, at least one digit is needed and the run of digits is taken
				// greedily, with no backtracking into it.
				while (charpos+mpy < source.length() && Character.isDigit(source.charAt(charpos+mpy)))
					mpy++;
				if (mpy == 0) 
					return false;
			}
		charpos += mpy;
		return processLevel(level + 1, charpos);
		case 4:		// Großschreibung bedeutungslos
			if (!source.substring(charpos).toLowerCase().startsWith(pt[level].text))
				return false;
		charpos += mpy;
		return processLevel(level + 1, charpos);
		case 5: 		// Blanks
			// Unlike the other kinds, blanks with no count also accept zero spaces.
			if (mpy <= 0) {
				while (charpos+mpy < source.length() && source.charAt(charpos+mpy) == ' ') 
					mpy++;
			} else {
				for (int i = 0; i < mpy; i++) {
					if (charpos+i >= source.length()) 
						return false;
					if (source.charAt(charpos+i) != ' ')
						return false;
				}
			}
		charpos += mpy;
		return processLevel(level + 1, charpos);
		case 6:		// LF
			if (mpy <= 0) {
				while (charpos+mpy < source.length() && source.charAt(charpos+mpy) == '\n') 
					mpy++;
				if (mpy == 0) 
					return false;
			} else {
				for (int i = 0; i < mpy; i++) {
					if (charpos+i >= source.length()) 
						return false;
					if (source.charAt(charpos+i) != '\n') 
						return false;
				}
			}
		charpos += mpy;
		return processLevel(level + 1, charpos);
		case 7:		// Ziffern und ziffernähnliche Buchstaben
			if (mpy <= 0) {
				while (charpos+mpy < source.length()) {
					char c = source.charAt(charpos+mpy);
					if (!Character.isDigit(c) && !isSpecial(c)) {
						break;
					} else {
						mpy++;
					}
				}
				if (mpy == 0) 
					return false;
			} else {
				for (int i = 0; i < mpy; i++) {
					if (charpos+i >= source.length()) 
						return false;
					char c = source.charAt(charpos+i);
					if (!Character.isDigit(c) && !isSpecial(c))
						return false;
				}
			}
		charpos += mpy;
		return processLevel(level + 1, charpos);
		default:
			return false;

		}
	}

	private boolean isSpecial(char c) {
		return "QOolI".indexOf(c) != -1;
	}


	/***
	 * GET Level Text
	 * (Niedergeschriebenes Token ausliefern) 
	 */

	public String getLevel(int level) {
		if (!isValidLevel(level)) 
			return ELO_ES;
		int start = pt[level].start;
		if (start >= source.length()) 
			return ELO_ES;
		int end = pt[level+1].start;
		if (end > source.length())
			end = source.length();
		if (end <= start) 
			return ELO_ES;
		String result = source.substring(start, end);
		// Digit-like letters are mapped to digits, e.g. "1O2l" becomes "1002".
		if (pt[level].kind == 7)
			return extnum(result);
		return result;
	}

	private String extnum(String castBack) {
		return castBack.replaceAll("[QOo]", "0").replaceAll("[lI]", "1");
	}

	private boolean isValidLevel(int level) {
		return (level >= 0) && (level < levels);
	}
}
