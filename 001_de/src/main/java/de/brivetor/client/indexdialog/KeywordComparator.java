package de.brivetor.client.indexdialog;

import de.brivetor.ix.client.Keyword;
import de.brivetor.ix.client.KeywordList;

import java.text.Collator;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Stack;

/**
 * Sorts a keyword tree (KeywordList). <br>
 * example:
 *
 * <pre>
 * Keyword lvl1a-&gt;{ lvl2ba, lvl2aa }
 * Keyword lvl1b-&gt;{ lvl2bb, lvl2ab }
 *  -&gt;
 * Keyword lvl1a-&gt;{ lvl2aa, lvl2ba }
 * Keyword lvl1b-&gt;{ lvl2ab, lvl2bb }
 * </pre>
 *
 */
public class KeywordComparator implements Comparator<Keyword> {

	@Override
	public int compare(Keyword keyword1, Keyword keyword2) {
		// Compares by locale-aware collation of the keyword text, not by raw character codes.
		return Collator.getInstance().compare(keyword1.getText(), keyword2.getText());
	}

	/**
	 * sorts all keywords within a keywordlist
	 *
	 * @param kwl the keyword list to sort
	 */
	public static void sort(KeywordList kwl) {

		KeywordComparator comp = new KeywordComparator();
		Stack<Keyword> stack = new Stack<Keyword>();

		// we need a KW to set the whole list as children
		Keyword tmp = new Keyword();
		tmp.setChildren(kwl.getChildren());

		stack.push(tmp);

		// Iterative depth-first walk with an explicit stack; each child array is sorted in place,
		// so deep trees cannot overflow the call stack.
		while (!stack.isEmpty()) {
			Keyword kw = stack.pop();
			Keyword[] children = kw.getChildren();
			if (children == null) {
				continue;
			}

			// actual sorting process
			Arrays.sort(children, 0, children.length, comp);

			kw.setChildren(children);

			for (int i = 0; i < children.length; i++) {
				if ((children[i].getChildren() != null) && (children[i].getChildren().length > 0)) {
					stack.push(children[i]);
				}
			}
		}
		// Writes the sorted top-level array back to the list.
		kwl.setChildren(tmp.getChildren());
	}
}
