/*
 * Shows a filtered copy of a fixed data tree in a JTree. filter builds a fresh root from the
 * search text, and walk finds each matching node, then copies it together with its whole subtree
 * through cloneChildren. An empty search puts the original root back. As a DocumentListener on a
 * search field, the model refilters with the full document text on every insert or remove and
 * ignores attribute changes. The tree in dataRoot is never changed; the filtered tree consists
 * only of clones.
 */
package de.brivetor.client.indexdialog;

import de.brivetor.client.guiutil.StringUtils;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FilteringTreeModel extends DefaultTreeModel implements
		DocumentListener {

	private static final long serialVersionUID = -8751442854457262659L;
	
	private static final Log log = LogFactory.getLog(FilteringTreeModel.class);
	
	/**
	 * Full document text at the last insert or remove event.
	 */
	private String       lastFilter = "";
	
	/**
	 * Unfiltered tree; setRoot replaces the shown root, but this field keeps the original.
	 */
	protected DefaultMutableTreeNode dataRoot;

	public FilteringTreeModel(DefaultMutableTreeNode root) {
		super(root);
		dataRoot = root;
	}

	/*****************************************************************************************
	 * filter
	 * 
	 * @param search
	 *            the filter text, an empty text shows all nodes
	 * 
	 ****************************************************************************************/
	public void filter(String search)  {
		log.debug("filtering with "+search);

		// search must not be null, because equals is called on it.
		if (search.equals("")) {
			setRoot(dataRoot);
			log.debug("show all");
		} else 
		{

			// The new root has no user object, and matching nodes from any depth become its direct
			// children; for example, with data root, then A, then B holding "foo", the search "fo"
			// skips A and puts a copy of B directly under the new root.
			DefaultMutableTreeNode newRootNode = new DefaultMutableTreeNode();
			// Both case forms are computed once per filter and passed unchanged through the whole
			// recursion.
			String lowerCaseSearch = search.toLowerCase();
			String upperCaseSearch = search.toUpperCase();

			walk(dataRoot, search, newRootNode, lowerCaseSearch, upperCaseSearch);

			setRoot(newRootNode);
		}
	}
	
	
	/*****************************************************************************************
	 * hasData
	 * 
	 ****************************************************************************************/
	public boolean hasData()
	{
		// Counts the children of the root now shown, which is the filtered root after a non-empty
		// filter.
		log.debug("childCount="+root.getChildCount());
		return root.getChildCount() > 0 ? true : false;
	}

	/*****************************************************************************************
	 * walk
	 * 
	 * Copies each matching node with its whole subtree below newRoot and
	 * searches the children of non-matching nodes.
	 * 
	 ****************************************************************************************/
	public void walk(DefaultMutableTreeNode treeNode, String search,
			DefaultMutableTreeNode newRoot, String lowerCaseSearch,
			String upperCaseSearch) {

		int childCount = treeNode.getChildCount();
		// A matching node is copied with its whole subtree and not searched further; only
		// non-matching nodes are descended into.
		for (int i = 0; i < childCount; i++) {
			DefaultMutableTreeNode childNode = (DefaultMutableTreeNode) treeNode
					.getChildAt(i);
			boolean ok = StringUtils.filterElement(childNode, search, lowerCaseSearch,
					upperCaseSearch);
			if (ok) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) childNode
						.clone();

				cloneChildren(childNode, node);

				newRoot.add(node);

			} else {
				walk(childNode, search, newRoot, lowerCaseSearch,
						upperCaseSearch);
			}
		}
	}

	public void cloneChildren(DefaultMutableTreeNode sourceNode,
			DefaultMutableTreeNode targetNode) {

		// Each node is cloned, because adding an original node to the new tree would take it out
		// of its parent in the data tree; DefaultMutableTreeNode.clone copies neither parent nor
		// children, so the subtree is rebuilt level by level.
		for (int j = 0; j < sourceNode.getChildCount(); j++) {
			DefaultMutableTreeNode sourceNodeChild = (DefaultMutableTreeNode) sourceNode
					.getChildAt(j);
			DefaultMutableTreeNode sourceNodeChildClone = (DefaultMutableTreeNode) sourceNodeChild
					.clone();
			if (sourceNodeChild.getChildCount() > 0) {
				cloneChildren(sourceNodeChild, sourceNodeChildClone);
			}
			targetNode.add(sourceNodeChildClone);
		}
	}

	/**
	 * Attribute changes leave the text as it is, so no refiltering is needed.
	 */
	@Override
	public void changedUpdate(DocumentEvent event) {

	}

	/*****************************************************************************************
	 * insertUpdate
	 * 
	 ****************************************************************************************/
	public void insertUpdate(DocumentEvent event) {
		// Reads the whole document, not just the inserted part; if reading fails, the error is
		// logged and the previous filter stays in place.
		Document doc = event.getDocument();
		try {
			this.lastFilter = doc.getText(0, doc.getLength());
			log.debug("insertUpdate");
			filter(lastFilter);
		} catch (BadLocationException ble) {
			log.warn("Bad location: ", ble);
		}
	}

	/*****************************************************************************************
	 * removeUpdate
	 * 
	 ****************************************************************************************/
	public void removeUpdate(DocumentEvent event) {
		Document doc = event.getDocument();
		try {
			this.lastFilter = doc.getText(0, doc.getLength());
			log.debug("removeUpdate");
			filter(lastFilter);
		} catch (BadLocationException ble) {
			log.warn("Bad location: ", ble);
		}
	}

	public DefaultMutableTreeNode getDataRoot() {
		return this.dataRoot;
	}

}
