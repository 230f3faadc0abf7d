package de.brivetor.client.eloview.preview.components.toolbar;

import de.brivetor.ix.client.NoteTemplate;

import java.text.Collator;
import java.util.Comparator;

/**
 * Compares two {@link NoteTemplate}s to sort the stamps in an alphabetical way
 */
public class StampComparator implements Comparator<NoteTemplate> {

	@Override
	public int compare(NoteTemplate o1, NoteTemplate o2) {
		// Collator.getInstance uses the default locale, so the sort order follows the user's
		// language and not raw character codes.
		return Collator.getInstance().compare(o1.getName(), o2.getName());
	}

}
