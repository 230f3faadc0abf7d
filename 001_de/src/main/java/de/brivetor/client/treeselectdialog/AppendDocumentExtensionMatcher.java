/*
 * Accepts a tree node only when the first document version of its object, fetched through the list
 * cache, has a file extension equal to one of the configured extensions, ignoring case. Each
 * missing link in the chain from edit info to extension yields false rather than an exception.
 */
package de.brivetor.client.treeselectdialog;

import de.brivetor.client.elotree.ETreeNode;
import de.brivetor.client.ioutil.ListCache;
import de.brivetor.ix.client.EditInfo;

import org.apache.commons.lang3.Validate;

public class AppendDocumentExtensionMatcher implements FileExtensionMatcher {

	private static final boolean NO_LOCK = false;
	
	private String[] extensions; 

	private final ListCache listCache;

	public AppendDocumentExtensionMatcher(ListCache listCache, String... extensions) {
		Validate.notNull(listCache, "listCache must not be null");

		this.listCache = listCache;
		this.extensions = extensions; 
	}

	@Override
	public boolean match(ETreeNode node) {
		Validate.notNull(node, "TreeNode must not be null");

		EditInfo editInfo = null;
		try {
			// The lookup runs without a lock; if it throws, editInfo stays null and the checks
			// below return false.
			editInfo = listCache.getEditInfo(node.getObjId(), false, NO_LOCK);
		} catch (Exception ex) {
			// Hier wir nicht weiter protokolliert. FAlls die Datei auf dem Server nicht existiert,
			// dann wird die Mehtode mit false weiter gegeben. 
		}

		if (editInfo == null) {
			return false; 
		}
		if (editInfo.getDocument() == null) {
			return false; 
		}
		if (editInfo.getDocument().getDocs() == null) {
			return false; 
		}

		if (editInfo.getDocument().getDocs().length == 0 ) {
			return false;
		}
		if (editInfo.getDocument().getDocs()[0] == null) { 
			return false;
		}
		
		String fileExtension = editInfo.getDocument().getDocs()[0].getExt();

		if (fileExtension == null) {
			return false; 
		}
		
		// Case-insensitive comparison, e.g. an extension "PDF" matches a configured "pdf". With no
		// configured extensions the loop does nothing and the result is false.
		for (String extension : this.extensions) {
			if (fileExtension.equalsIgnoreCase(extension)) {
				return true; 
			}
		}
		return false; 
	}
}
