package de.brivetor.client.maindialog.ribbon.lastuseddocuments;

import java.util.Comparator;

public class LastUsedDocumentsComparator implements Comparator<LastUsedDocument> {

	@Override
	public int compare(LastUsedDocument doc1, LastUsedDocument doc2) {

		// erstmal nur nach dem pinned status vergleichen
		boolean doc1Pinned = doc1.getPinned();
		boolean doc2Pinned = doc2.getPinned();
		
		if (doc1Pinned && !doc2Pinned) {
			return -1;
		} 
		
		if (!doc1Pinned && doc2Pinned) {
			return 1;
		} 
		// wenn gleicher pinned Status beide Pinned oder beide nicht pinned, nach dem Datum sortieren
		else {		
			// A null lastUsedDate on either entry throws here.
			int compareResult = doc1.getLastUsedDate().compareTo(doc2.getLastUsedDate());
			if (compareResult < 0) {
				return 1;
			}
			if (compareResult > 0) {
				return -1;
			}
			return compareResult;		
		}
	}

}
