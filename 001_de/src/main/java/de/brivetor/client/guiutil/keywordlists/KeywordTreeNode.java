package de.brivetor.client.guiutil.keywordlists;

import de.brivetor.ix.client.Keyword;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A Tree node for a keyword that also refers to the keyword instance
 */
public class KeywordTreeNode extends DefaultMutableTreeNode {

	private static final long serialVersionUID = 442882083559370656L;
	private Keyword keyword;

	/**
	 * The keyword must not be null, since its text is read here.
	 */
	public KeywordTreeNode(Keyword keyword) {
		super();
		this.keyword = keyword;
		// set the string as the user object because DefaultMutableTreeNode uses
		// this in the conversion to string
		setUserObject(keyword.getText());
	}
	
	public Keyword getKeyword() {
		return keyword;
	}
	
	public void setKeyword(Keyword keyword) {
		this.keyword = keyword;
	}
}
