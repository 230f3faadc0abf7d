package de.brivetor.client.mailprocessor.rtf;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Takes the HTML out of an RTF mail body that carries encapsulated HTML (RTF with
 * <code>\fromhtml</code>, as mail programs store HTML mails): the contents of the
 * <code>{\*\htmltag}</code> groups and the text outside <code>\htmlrtf</code> parts make up the
 * HTML; RTF-only parts are left out.
 */
public class DeEncapsulatingRTFReader {

	/**
	 * Used until an \ansicpg word names a code page, and again when the named page cannot be
	 * loaded.
	 */
	private static final Charset DEFAULT_CHARSET = Charset.forName("windows-1252");

	private String rtf;
	private int pos;
	private StringBuilder out;
	/**
	 * Kept apart from out because, in a multi-byte code page, one character can span several \'hh
	 * escapes.
	 */
	private ByteArrayOutputStream pendingBytes;
	private Charset charset;

	/** State of an RTF group. */
	private static final class GroupState {
		/**
		 * Set by \htmlrtf for RTF-only parts; skip instead marks a destination group that is left
		 * out whole.
		 */
		boolean suppressed;
		boolean skip;
		int unicodeSkip = 1;

		/**
		 * A group starts with its parent's state; the copy keeps changes made inside the group
		 * from leaking out, because the parent's object is restored at the closing brace.
		 */
		GroupState copy() {
			GroupState s = new GroupState();
			s.suppressed = suppressed;
			s.skip = skip;
			s.unicodeSkip = unicodeSkip;
			return s;
		}
	}

	/**
	 * @param rtfContent the RTF text
	 * @return the HTML encapsulated in it
	 */
	public String parse(String rtfContent) {
		rtf = rtfContent;
		pos = 0;
		out = new StringBuilder(rtfContent.length());
		pendingBytes = new ByteArrayOutputStream();
		charset = DEFAULT_CHARSET;
		Deque<GroupState> stack = new ArrayDeque<>();
		GroupState state = new GroupState();
		boolean groupStart = false;
		int charsToSkip = 0;
		while (pos < rtf.length()) {
			char c = rtf.charAt(pos);
			if (c == '{') {
				flushBytes();
				stack.push(state);
				state = state.copy();
				// Only the first token of a group can open a destination, so \* and the table
				// words check this flag, and every other token clears it.
				groupStart = true;
				pos++;
				continue;
			}
			if (c == '}') {
				flushBytes();
				// An unmatched closing brace gives a fresh state instead of failing on the empty
				// stack.
				state = stack.isEmpty() ? new GroupState() : stack.pop();
				groupStart = false;
				pos++;
				continue;
			}
			if (c == '\\') {
				pos++;
				if (pos >= rtf.length()) {
					break;
				}
				char next = rtf.charAt(pos);
				if (!Character.isLetter(next)) {
					pos++;
					boolean visible = !state.skip && !state.suppressed;
					if (next == '\'') {
						// hexValue gives -1 for missing or non-hex digits, and pos still moves
						// past two characters; for example, \'e4 writes byte 228, which
						// windows-1252 decodes as ä.
						int value = hexValue(rtf, pos);
						pos += 2;
						if (charsToSkip > 0) {
							charsToSkip--;
						} else if (visible && value >= 0) {
							pendingBytes.write(value);
						}
					} else if (next == '*') {
						if (groupStart) {
							// pos is already past the asterisk, so the check sees the next control
							// word directly.
							state.skip = !isHtmlTagDestination();
						}
					} else if (visible) {
						flushBytes();
						if (next == '{' || next == '}' || next == '\\') {
							out.append(next);
						} else if (next == '~') {
							out.append('\u00a0');
						} else if (next == '\r' || next == '\n') {
							out.append("\r\n");
						}
					}
					groupStart = false;
					continue;
				}
				int start = pos;
				while (pos < rtf.length() && Character.isLetter(rtf.charAt(pos))) {
					pos++;
				}
				String word = rtf.substring(start, pos);
				Integer param = null;
				int numStart = pos;
				if (pos < rtf.length() && (rtf.charAt(pos) == '-' || Character.isDigit(rtf.charAt(pos)))) {
					pos++;
					while (pos < rtf.length() && Character.isDigit(rtf.charAt(pos))) {
						pos++;
					}
					param = Integer.valueOf(rtf.substring(numStart, pos));
				}
				// One space after a control word only delimits it and is not text.
				if (pos < rtf.length() && rtf.charAt(pos) == ' ') {
					pos++;
				}
				charsToSkip = controlWord(word, param, state, groupStart, charsToSkip);
				groupStart = false;
				continue;
			}
			pos++;
			groupStart = false;
			// Raw line breaks in the RTF source are not content; line breaks in the output come
			// only from \par, \line and escaped breaks.
			if (c == '\r' || c == '\n') {
				continue;
			}
			if (charsToSkip > 0) {
				charsToSkip--;
				continue;
			}
			if (!state.skip && !state.suppressed) {
				flushBytes();
				out.append(c);
			}
		}
		flushBytes();
		return out.toString();
	}

	/**
	 * Whether the ignorable destination that starts here is an encapsulated HTML tag.
	 */
	private boolean isHtmlTagDestination() {
		return rtf.startsWith("\\htmltag", pos) || rtf.startsWith("\\mhtmltag", pos);
	}

	private int controlWord(String word, Integer param, GroupState state, boolean groupStart, int charsToSkip) {
		boolean visible = !state.skip && !state.suppressed;
		switch (word) {
			// A bare \htmlrtf or any nonzero parameter starts an RTF-only part, and \htmlrtf0 ends
			// it.
			case "htmlrtf" -> state.suppressed = param == null || param != 0;
			case "htmltag", "mhtmltag" -> {
				// Both flags are cleared, so tag content shows even inside a suppressed part.
				state.skip = false;
				state.suppressed = false;
			}
			case "ansicpg" -> {
				if (param != null) {
					try {
						// For example, \ansicpg1252 selects windows-1252.
						charset = Charset.forName("windows-" + param);
					} catch (RuntimeException e) {
						charset = DEFAULT_CHARSET;
					}
				}
			}
			case "uc" -> state.unicodeSkip = param != null ? param : 1;
			case "u" -> {
				if (visible && param != null) {
					flushBytes();
					// RTF writes code units above 32767 as negative numbers; for example, -4064 +
					// 65536 = 61472.
					out.append((char) (param < 0 ? param + 65536 : param));
				}
				// Returned even when the text is hidden, so the fallback characters that follow
				// are still dropped.
				return state.unicodeSkip;
			}
			case "par", "line" -> append(visible, "\r\n");
			case "tab" -> append(visible, "\t");
			case "lquote" -> append(visible, "\u2018");
			case "rquote" -> append(visible, "\u2019");
			case "ldblquote" -> append(visible, "\u201c");
			case "rdblquote" -> append(visible, "\u201d");
			case "bullet" -> append(visible, "\u2022");
			case "endash" -> append(visible, "\u2013");
			case "emdash" -> append(visible, "\u2014");
			// These words hide their group only when they open it.
			case "fonttbl", "colortbl", "stylesheet", "info", "pict", "object", "header", "footer" -> {
				if (groupStart) {
					state.skip = true;
				}
			}
			default -> {
			}
		}
		return charsToSkip;
	}

	private void append(boolean visible, String text) {
		if (visible) {
			flushBytes();
			out.append(text);
		}
	}

	private void flushBytes() {
		if (pendingBytes.size() > 0) {
			out.append(new String(pendingBytes.toByteArray(), charset));
			pendingBytes.reset();
		}
	}

	private static int hexValue(String s, int at) {
		if (at + 2 > s.length()) {
			return -1;
		}
		try {
			return Integer.parseInt(s.substring(at, at + 2), 16);
		} catch (NumberFormatException e) {
			return -1;
		}
	}
}
