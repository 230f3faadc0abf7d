/*
 * Text helpers for the client UI: filling %1, %2 and %3 placeholders in resource texts, joining
 * and splitting lists, case-insensitive matching for list filters, accelerator labels and small
 * HTML or whitespace tweaks. insertParameter relies on the literal replaceAll here, and
 * filterElement relies on indexOfIgnoreCase, which expects the caller to pass the search both in
 * lower and upper case. getKeyModifiersText fills a static label cache on its first call and
 * reuses it afterwards. All methods are static and the class keeps no other state.
 */
package de.brivetor.client.guiutil;

import de.brivetor.client.guiutil.users.userpanel.DisplayMapper;
import de.brivetor.client.indexdialog.WordsListItem;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.UserName;
import de.brivetor.ix.client.WFDiagram;
import de.brivetor.ix.ocr.LanguageName;
import de.brivetor.plaf.EloLookAndFeel;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.ResourceBundle;

import javax.swing.KeyStroke;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Utility class for texts, supporting resource file parameter handling
 */

public class StringUtils {

	private static Log log = LogFactory.getLog(StringUtils.class);

	/**
	 * Lazily filled by getKeyModifiersText on its first call; while commonText is null, the four
	 * labels below are null too.
	 */
	private static ResourceBundle commonText = null;
	private static String SHIFT_TEXT = null;
	private static String CTRL_TEXT = null;
	private static String META_TEXT = null;
	private static String ALT_TEXT = null;

	public StringUtils() {
	}

	public static String join(List<String> items, String prefix, String separator, String postfix) {
		return join(items, prefix, null, null, separator, postfix);
	}
	
	/**
	 * Null parts are skipped, and the separator goes only between items. E.g. items [a, b] with
	 * prefix "(", itemPrefix "'", itemPostfix "'", separator "," and postfix ")" give "('a','b')".
	 * An empty list gives just prefix plus postfix.
	 */
	public static String join(List<String> items, String prefix, String itemPrefix, String itemPostfix, String itemSeparator, String postfix) {
		StringBuilder result = new StringBuilder();
		if (prefix != null) {
			result.append(prefix);
		}
		ListIterator<String> iter = items.listIterator();
		boolean separatorNeeded = false;
		while (iter.hasNext()) {
			String item = iter.next();
			if (separatorNeeded) {
				if (itemSeparator != null) {
					result.append(itemSeparator);
				}
			} else {
				separatorNeeded = true;
			}
			if (itemPrefix != null) {
				result.append(itemPrefix);
			}
			result.append(item);
			if (itemPostfix != null) {
				result.append(itemPostfix);
			}
		}
		if (postfix != null) {
			result.append(postfix);
		}
		return result.toString();
	}

	/**
	 * insert a text at a specified position in a text
	 * 
	 * @param text
	 * @param param
	 * @param pos
	 * @return
	 */
	public static String insertTextAtPosition(String text, String param, int pos) {
		// A negative position returns the text unchanged; a position past the end makes substring
		// throw. E.g. "abc", "X", 1 gives "aXbc".
		if (pos < 0) {
			return text;
		}

		StringBuffer buffer = new StringBuffer();
		String firstPart = text.substring(0, pos);
		String secondPart = text.substring(pos, text.length());

		buffer.append(firstPart);
		buffer.append(param);
		buffer.append(secondPart);
		return buffer.toString();
	}

	/**
	 * insert a parameter into a string at %1
	 * 
	 * @param text
	 * @param parameter1
	 * @return
	 */
	public static String insertParameter(String text, Object parameter1) {
		// With no text the bare parameter is returned, and a null parameter in a text is shown as
		// "?". E.g. "%1 entries" with 5 gives "5 entries".
		if (text == null) {
			return parameter1.toString();
		}
		text = replaceAll(text, "%1", (parameter1 != null) ? parameter1.toString() : "?");
		return text;
	}

	/**
	 * insert parameters into a string at position %1 and %2
	 * 
	 * @param text
	 * @param parameter1
	 * @param parameter2
	 * @return
	 */
	public static String insertParameter(String text, Object parameter1, Object parameter2) {
		// A null parameter leaves its placeholder in the text. %1 is filled first, so a "%2" that
		// appears inside parameter1's value is replaced as well.
		if (text == null) {
			return parameter1.toString() + " : " + parameter2.toString();
		}
		if (parameter1 != null) {
			text = replaceAll(text, "%1", parameter1.toString());
		}
		if (parameter2 != null) {
			text = replaceAll(text, "%2", parameter2.toString());
		}
		return text;
	}

	/**
	 * insert parameters into a string at position %1, %2 and %3
	 * 
	 * @param text
	 * @param parameter1
	 * @param parameter2
	 * @param parameter3
	 * @return
	 */
	public static String insertParameter(String text, Object parameter1, Object parameter2, Object parameter3) {
		if (text == null) {
			return parameter1.toString() + " : " + parameter2.toString() + " : " + parameter3.toString();
		}
		text = replaceAll(text, "%1", parameter1.toString());
		text = replaceAll(text, "%2", parameter2.toString());
		text = replaceAll(text, "%3", parameter3.toString());
		return text;
	}

	/**
	 * get the extension of a filename
	 * 
	 * @param filename
	 * @return
	 */
	public static String getExtension(String filename) {
		// Takes the part after the last dot, e.g. "a.tar.gz" gives "gz"; a name without a dot
		// gives null and a trailing dot gives "".
		int pos = filename.lastIndexOf(".");
		if (pos > -1) {
			return filename.substring(pos + 1);
		}
		return null;
	}

	/**
	 * return items as string array, separated by "/", "." or "|"
	 * 
	 * @param resources
	 * @param resourceName
	 * @return
	 */
	public static String[] getItems(ResourceBundle resources, String resourceName) {
		String text = resources.getString(resourceName);
		if (text != null) {
			// The regex is a character class, so each of "/", "." and "|" splits on its own, e.g.
			// "a/b.c|d" gives [a, b, c, d].
			return text.split("[/.|]");
		}
		return null;
	}

	/**
	 * return the position of some text inside another text case insensitive as
	 * String.indexOf
	 * 
	 * @param text
	 * @param lowerCaseSearch
	 * @param upperCaseSearch
	 * @return
	 */
	public static int indexOfIgnoreCase(String text, String lowerCaseSearch, String upperCaseSearch) {
		// Each pass searches from pos + 1 for the nearest occurrence of the first character in
		// either case, then checks the following characters against both case strings. E.g.
		// "xAbab" with "ab"/"AB" finds 'A' at 1, matches 'b' at 2 and returns 1. upperCaseSearch
		// must be at least as long as lowerCaseSearch, and an empty lowerCaseSearch returns -1.
		int pos = -1;
		boolean end = false;

		while (!end) {
			boolean match = true;
			for (int i = 0; i < lowerCaseSearch.length(); i++) {
				int startpos = pos + 1;
				if (i == 0) {
					// first, search for upper and lower case positions
					pos = text.indexOf(upperCaseSearch.charAt(i), startpos);
					int lowerCase = text.indexOf(lowerCaseSearch.charAt(i), startpos);
					// Takes whichever case occurs first, so the earliest candidate is tried before
					// later ones.
					if (pos == -1 || (lowerCase > -1 && lowerCase < pos)) {
						pos = lowerCase;
					}
					if (pos == -1) {
						end = true;
						match = false;
						break;
					}
				} else {
					int posi = pos + i;

					// The candidate runs past the end of the text, and so does any later one, so
					// the search stops.
					if (posi >= text.length()) {
						end = true;
						match = false;
						break;
					}
					if (text.charAt(posi) != lowerCaseSearch.charAt(i) && text.charAt(posi) != upperCaseSearch.charAt(i)) {
						match = false;
						break;
					}
				}
			}
			if (match) {
				return pos;
			}
		}
		return -1;
	}

	/**
	 * return text of accelerator
	 * 
	 * @param accelerator
	 *            extends javax.swing.KeyStroke
	 * @return
	 */
	public static String getAcceleratorText(KeyStroke accelerator) {
		// E.g. Ctrl plus S gives the Ctrl label, "+", and KeyEvent.getKeyText for S. Without a key
		// code the key character is used, and a null stroke gives "".
		String acceleratorText = "";
		if (accelerator != null) {
			int modifiers = accelerator.getModifiers();
			if (modifiers > 0) {
				acceleratorText = getKeyModifiersText(modifiers);
				acceleratorText = acceleratorText + "+";
			}
			int keyCode = accelerator.getKeyCode();
			if (keyCode != KeyEvent.VK_UNDEFINED) {
				acceleratorText = acceleratorText + KeyEvent.getKeyText(keyCode);
			} else {
				acceleratorText = acceleratorText + accelerator.getKeyChar();
			}
		}
		return acceleratorText;
	}

	/**
	 * return text for key modifiers for the current locale param
	 * 
	 * @param modifiers
	 * @return
	 */
	public static String getKeyModifiersText(int modifiers) {
		// The labels are read once from the CommonText bundle, and on macOS they are overwritten
		// with the usual key symbols. Ctrl and Meta then share the same symbol.
		if (commonText == null) {
			commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
			SHIFT_TEXT = commonText.getString("Shift");
			CTRL_TEXT = commonText.getString("Ctrl");
			META_TEXT = commonText.getString("Meta");
			ALT_TEXT = commonText.getString("Alt");
			if (EloLookAndFeel.isMacOSX()) {
				CTRL_TEXT = "\u2318"; // 	Place of Interest Sign (⌘) - used to indicate items of special note in Mac OS and other products Unicode+2318
				META_TEXT = "\u2318"; //Place of Interest Sign (⌘) - used to indicate items of special note in Mac OS and other products Unicode+2318																	
				ALT_TEXT = "\u2325"; // Option Key - Unicode+2325
				SHIFT_TEXT = "\u21E7"; // Uppwards White Arrow Unicode+21E7
			}
		}
		StringBuilder buf = new StringBuilder();
		boolean hasContent = false;
		// Only the *_DOWN_MASK bits are tested, and labels are joined by "+" in the fixed order
		// Shift, Ctrl, Meta, Alt, e.g. Shift with Alt gives "Shift+Alt".
		if ((modifiers & java.awt.event.InputEvent.SHIFT_DOWN_MASK) != 0) {
			buf.append(SHIFT_TEXT);
			hasContent = true;
		}
		if ((modifiers & java.awt.event.InputEvent.CTRL_DOWN_MASK) != 0) {
			if (hasContent) {
				buf.append("+");
			}
			buf.append(CTRL_TEXT);
			hasContent = true;
		}
		if ((modifiers & java.awt.event.InputEvent.META_DOWN_MASK) != 0) {
			if (hasContent) {
				buf.append("+");
			}
			buf.append(META_TEXT);
			hasContent = true;
		}
		if ((modifiers & java.awt.event.InputEvent.ALT_DOWN_MASK) != 0) {
			if (hasContent) {
				buf.append("+");
			}
			buf.append(ALT_TEXT);
			hasContent = true;
		}

		return buf.toString();
	}

	/**
	 * Flatten a list of values into a pilcrow ("\u00B6") separated string.
	 */
	public static <T> String flatten(List<T> entries) {
		return flatten(entries, "\u00B6");
	}

	/**
	 * Flatten a list of values into a string, separated by the given separator.
	 */
	public static <T> String flatten(List<T> entries, String separator) {
		// Entries are appended through StringBuilder.append(Object), so null entries appear as
		// "null". E.g. [1, 2] with ";" gives "1;2".
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < entries.size(); i++) {
			if (i > 0) {
				sb.append(separator);
			}
			sb.append(entries.get(i));
		}
		return sb.toString();
	}

	/**
	 * Are two string arrays the same
	 * 
	 * @param s1
	 * @param s2
	 * @return
	 */
	public static boolean isEqual(String[] s1, String[] s2) {
		// Elements are compared by equals, and null elements match only other nulls at the same
		// index. E.g. [] equals [""], but [] does not equal [null] and the second case throws.
		if (s1 == null && s2 == null) {
			return true;
		}

		if (s1 != null && s2 != null) {
			// an empty array equals an array holding a single ""
			if ((s1.length == 0 && (s2.length == 1 && s2[0].equals("")) || (s2.length == 0 && (s1.length == 1 && s1[0].equals(""))))) {
				return true;
			}
			if (s1.length != s2.length) {
				return false;
			}

			for (int i = 0; i < s1.length; i++) {
				// handle both null
				if (s1[i] == null && s2[i] == null) {
					continue;
				}
				if (s1[i] == null || s2[i] == null) {
					// one is null
					return false;
				}
				if (!s1[i].equals(s2[i])) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * filter an element
	 * 
	 * @param element
	 * @param search
	 * @param lowerCaseSearch
	 * @param upperCaseSearch
	 * @return
	 */
	public static boolean filterElement(Object element, String search, String lowerCaseSearch, String upperCaseSearch) {
		// An empty search matches every element. The text compared depends on the element type;
		// other types use toString, so element must not be null.
		if (search.length() == 0) {
			return true;
		}
		String name;
		if (element instanceof UserName) {
			name = DisplayMapper.map((UserName) element);
		} else if (element instanceof WordsListItem) {
			name = ((WordsListItem) element).getText();
		} else if (element instanceof LanguageName) {
			name = ((LanguageName) element).getExternal();
		} else if (element instanceof WFDiagram) {
			name = ((WFDiagram) element).getName();
		} else if (element instanceof Sord) {
			name = ((Sord) element).getName();
		} else {
			name = element.toString();
		}

		int pos = indexOfIgnoreCase(name, lowerCaseSearch, upperCaseSearch);
		return pos > -1;
	}

	/**
	 * filter an element from the beginning
	 * 
	 * @param element
	 * @param search
	 * @param lowerCaseSearch
	 * @param upperCaseSearch
	 * @return
	 */
	public static boolean startsWith(Object element, String search, String lowerCaseSearch, String upperCaseSearch) {
		// Like filterElement, but the match must begin at the first character and fewer element
		// types are mapped to a name. Both case strings must be at least as long as search.
		if (search.length() == 0) {
			return true;
		}
		String name;

		if (element instanceof UserName) {
			name = DisplayMapper.map((UserName) element);
		} else if (element instanceof WordsListItem) {
			name = ((WordsListItem) element).getText();
		} else {
			name = element.toString();
		}
		if (search.length() > name.length()) {
			return false;
		}

		for (int i = 0; i < search.length(); i++) {
			if (upperCaseSearch.charAt(i) != name.charAt(i) && lowerCaseSearch.charAt(i) != name.charAt(i)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * split a long string into a list of strings
	 * 
	 * @param splitter
	 * @return List of String, or null if something does not work
	 */
	public static ArrayList<String> split(String text, String splitter) {
		// An empty splitter is logged and answered with null. E.g. "a,b" with "," gives [a, b],
		// "a," gives [a] with no trailing empty part, and "" gives [""].
		if (splitter.length() < 1) {
			log.error("splitter can not be an empty string");
			return null;
		}

		ArrayList<String> data = new ArrayList<String>();
		int start = 0;
		int end = -1; // end of string
		do {
			end = text.indexOf(splitter, start);
			if (end < 0) {
				end = text.length();
			}
			data.add(text.substring(start, end));
			// Skips past the splitter so the next part starts right after it.
			start = end + splitter.length();
		} while (end < text.length() - 1);
		return data;
	}

	public static String getResource(ResourceBundle workflowResources, String resourceKey) {
		String text = workflowResources.getString(resourceKey);
		// Only texts that start with an html tag are rewritten. All html tags are removed and the
		// body is wrapped again, aligned left or right by the layout direction, e.g.
		// "<html>Hi</html>" becomes "<html><body align=left>Hi</body></html>" in a left-to-right
		// layout.
		if (text.startsWith("<html>") || text.startsWith("<HTML>")) {
			text = text.replace("<html>", "");
			text = text.replace("<HTML>", "");
			text = text.replace("</html>", "");
			text = text.replace("</HTML>", "");

			if (LayoutUtils.isLeft2Right()) {
				text = "<html><body align=left>" + text + "</body></html>";
			} else {
				text = "<html><body align=right>" + text + "</body></html>";
			}
		}
		return text;
	}

	/**
	 * Returns true if the string contains nothing more than spaces.
	 * 
	 * @param text the text to test
	 * @return true if the text is null or only spaces
	 */
	public static boolean isEmpty(String text) {
		if (text == null) {
			log.debug("text is null");
			return true;
		}
		int textLength = text.length();
		if (textLength < 1) {
			return true;
		}

		// Only the plain space counts as blank; a tab or newline makes the text non-empty.
		for (int i = 0; i < textLength; i++) {
			if (text.charAt(i) != ' ') {
				return false;
			}
		}

		return true;
	}

	/**
	 * replace string for html editor pane
	 * 
	 * @param text
	 * @return
	 */
	public static String encodeHTML(String text) {
		// The ampersand must be escaped first; otherwise the "&" in the "&lt;" and "&gt;" added
		// below would be escaped again.
		text = text.replaceAll("&", "&amp;");
		text = text.replaceAll("<", "&lt;");
		text = text.replaceAll(">", "&gt;");
		return text;
	}

	/**
	 * Replaces all occurrences of the original text with replacement text. This
	 * method is similar to String.replaceAll, but does not use regular
	 * expressions.
	 * 
	 * @param source
	 *            the source string with occurrences
	 * @param originalText
	 *            the text to be replaced
	 * @param replacementText
	 *            the replacement text
	 * @return the original string with replacements
	 */
	public static String replaceAll(String source, String originalText, String replacementText) {
		int pos = -1;
		int originalLength = originalText.length();
		int replacementLength = replacementText.length();
		// A negative start index is read by indexOf as 0. After each replacement the search
		// resumes behind the inserted text, so a replacement that contains the original text is
		// not replaced again. E.g. "%1%1" with "%1"→"x" gives "xx".
		while ((pos = source.indexOf(originalText, pos)) > -1) {
			source = source.substring(0, pos) + replacementText + source.substring(pos + originalLength);
			pos += replacementLength;
		}
		return source;
	}

	/**
	 * waste or very slow method to strip spaces from beginning and end of a
	 * string
	 * 
	 * @param s
	 * @return
	 */
	public static String removeFrontAndEndSpaces(String s) {
		// Only ' ' characters are removed, not tabs or other whitespace; a string of spaces only
		// becomes "".
		while (s.startsWith(" ")) {
			s = s.substring(1);
		}
		while (s.endsWith(" ")) {
			s = s.substring(0, s.length() - 1);
		}
		return s;
	}
}
