package de.brivetor.ocrsrv.worker;

import com.mitavik.FREngine.IPlainText;

import de.brivetor.ix.ocr.OcrSpacesC;
import de.brivetor.ix.ocr.WhitespaceE;
import de.brivetor.ix.ocr.data.OcrCharPos;
import de.brivetor.ix.ocr.data.OcrLine;
import de.brivetor.ix.ocr.data.OcrWord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Turns the plain text result of the OCR engine into the text,
 * the XML and the character positions of a page or rectangle.
 * <ul>
 * <li>A character with less confidence than minConfidence is replaced by replaceChar (if not 0).</li>
 * <li>Line and paragraph breaks become newlines; with {@link WhitespaceE#REPLACE}
 * all special whitespace characters are replaced, see {@link OcrCharPos#replaceWhitespace(char)}.</li>
 * <li>In single column mode, the words are ordered into lines by their position,
 * the spaces between them follow {@link OcrSpacesC}.
 * Else the engine's order is kept; runs of spaces are shortened to one (NORMAL) or two (TWOSPACES).</li>
 * </ul>
 */
public class OcrAnalyser {

	private static final int SMALL_FUZZ = 3;
	private static final int BIG_FUZZ = 8;

	private final char replaceChar;
	private final int minConfidence;
	private final boolean singleColumn;
	private final int outFormat;
	private final OcrSpacesC spaces;
	private final WhitespaceE whitespace;

	private List<OcrCharPos> ocps = Collections.emptyList();

	public OcrAnalyser(char replaceChar, int minConfidence, boolean singleColumn, int outFormat,
			OcrSpacesC spaces, WhitespaceE whitespace) {
		this.replaceChar = replaceChar;
		this.minConfidence = minConfidence;
		this.singleColumn = singleColumn;
		this.outFormat = outFormat;
		this.spaces = spaces;
		this.whitespace = whitespace;
	}

	public int getOutFormat() {
		return outFormat;
	}

	/**
	 * Reads the characters and their positions from the engine's result.
	 */
	public void init(IPlainText plainText) {
		String text = plainText.getText();
		int count = Math.min(plainText.getSymbolsCount(), text.length());
		List<OcrCharPos> chars = new ArrayList<>(count);
		for (int i = 0; i < count; i++) {
			char ch = text.charAt(i);
			chars.add(new OcrCharPos(ch, plainText.getLeft(i), plainText.getTop(i),
					plainText.getRight(i), plainText.getBottom(i), plainText.getCharConfidence(i), ch));
		}
		init(chars);
	}

	/**
	 * Analyses the characters in the order the engine returned them.
	 */
	void init(List<OcrCharPos> chars) {
		List<OcrCharPos> mapped = new ArrayList<>(chars.size());
		for (OcrCharPos ocp : chars) {
			mapped.add(map(ocp));
		}
		ocps = singleColumn ? orderInLines(mapped) : limitSpaces(mapped);
	}

	private OcrCharPos map(OcrCharPos ocp) {
		char ch = ocp.ch;
		if (whitespace == WhitespaceE.REPLACE) {
			ch = OcrCharPos.replaceWhitespace(ch);
		} else if (ch == OcrCharPos.LINE_BREAK || ch == OcrCharPos.PARAGRAPH_BREAK) {
			ch = '\n';
		}
		if (ch == '\n') {
			return OcrCharPos.NEWLINE;
		}
		if (replaceChar != 0 && ocp.confidence < minConfidence
				&& OcrCharPos.isPositionCh(ch) && !Character.isWhitespace(ch)) {
			ch = replaceChar;
		}
		return new OcrCharPos(ch, ocp.left, ocp.top, ocp.right, ocp.bottom, ocp.confidence, ocp.orgChar);
	}

	private List<OcrCharPos> limitSpaces(List<OcrCharPos> chars) {
		int maxSpaces = spaces == OcrSpacesC.EXACT ? Integer.MAX_VALUE : (spaces == OcrSpacesC.TWOSPACES ? 2 : 1);
		List<OcrCharPos> ret = new ArrayList<>(chars.size());
		int run = 0;
		for (OcrCharPos ocp : chars) {
			run = ocp.ch == ' ' ? run + 1 : 0;
			if (run <= maxSpaces) {
				ret.add(ocp);
			}
		}
		return ret;
	}

	private List<OcrCharPos> orderInLines(List<OcrCharPos> chars) {
		List<OcrLine> lines = new ArrayList<>();
		List<OcrCharPos> wordChars = new ArrayList<>();
		for (OcrCharPos ocp : chars) {
			if (Character.isWhitespace(ocp.ch) || !OcrCharPos.isPositionCh(ocp.ch)) {
				addWord(lines, wordChars);
				wordChars = new ArrayList<>();
			} else {
				wordChars.add(ocp);
			}
		}
		addWord(lines, wordChars);
		Collections.sort(lines);

		List<OcrCharPos> ret = new ArrayList<>();
		for (OcrLine line : lines) {
			if (!ret.isEmpty()) {
				ret.add(OcrCharPos.NEWLINE);
			}
			ret.addAll(line.getCharPositionsForSingleColumnMode());
		}
		return ret;
	}

	private void addWord(List<OcrLine> lines, List<OcrCharPos> wordChars) {
		if (wordChars.isEmpty()) {
			return;
		}
		OcrWord word = new OcrWord(wordChars);
		for (int fuzz : new int[] {SMALL_FUZZ, BIG_FUZZ}) {
			for (OcrLine line : lines) {
				if (line.check(word, fuzz)) {
					return;
				}
			}
		}
		lines.add(new OcrLine(word, SMALL_FUZZ, BIG_FUZZ, spaces));
	}

	/**
	 * @return the recognized text.
	 */
	public String getText() {
		StringBuilder sbuf = new StringBuilder(ocps.size());
		for (OcrCharPos ocp : ocps) {
			sbuf.append(ocp.ch);
		}
		return sbuf.toString();
	}

	/**
	 * @param pageNumber page of the text
	 * @param forRectangle true, if the text was recognized in a rectangle of the page
	 * @return the recognized text as XML: lines of characters with their positions and confidence.
	 */
	public String getXML(int pageNumber, boolean forRectangle) {
		StringBuilder sbuf = new StringBuilder();
		sbuf.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		sbuf.append("<page number=\"").append(pageNumber).append("\" rectangle=\"").append(forRectangle).append("\">\n");
		sbuf.append("<line>");
		for (OcrCharPos ocp : ocps) {
			if (ocp.ch == '\n') {
				sbuf.append("</line>\n<line>");
				continue;
			}
			sbuf.append("<char left=\"").append(ocp.left)
				.append("\" top=\"").append(ocp.top)
				.append("\" right=\"").append(ocp.right)
				.append("\" bottom=\"").append(ocp.bottom)
				.append("\" confidence=\"").append(ocp.confidence).append("\">");
			appendEscaped(sbuf, ocp.ch);
			sbuf.append("</char>");
		}
		sbuf.append("</line>\n</page>\n");
		return sbuf.toString();
	}

	private static void appendEscaped(StringBuilder sbuf, char ch) {
		switch (ch) {
		case '<': sbuf.append("&lt;"); break;
		case '>': sbuf.append("&gt;"); break;
		case '&': sbuf.append("&amp;"); break;
		case '"': sbuf.append("&quot;"); break;
		default:
			if (ch < 0x20 && ch != '\t') {
				sbuf.append("&#").append((int) ch).append(';');
			} else {
				sbuf.append(ch);
			}
		}
	}

	/**
	 * @return the characters with their positions; a newline has no position.
	 */
	public List<OcrCharPos> getOcps() {
		return ocps;
	}
}
