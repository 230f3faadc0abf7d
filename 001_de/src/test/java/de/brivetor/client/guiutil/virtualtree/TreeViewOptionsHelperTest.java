/*
 * Formats tree views into the option string with formatTreeViews and reads them back with
 * parseTreeViews. A view whose name holds '#', ':', ',' and '%' keeps its name, mask id, fill flag
 * and index rows, and a view made with null index rows reads back with an empty list. An entry
 * that cannot be read is dropped while later entries are still read, and an empty string yields no
 * views.
 */
package de.brivetor.client.guiutil.virtualtree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;

/**
 * The views of the virtual keyword tree as they are kept in the options.
 */
class TreeViewOptionsHelperTest {

	@Test
	void viewsSurviveTheOptionStringWithAnyName() {
		TreeViewObject byCustomer = new TreeViewObject("Customer: A#B, 50%", "12", true,
				new Vector<>(List.of("3", "1")));
		TreeViewObject empty = new TreeViewObject("Plain", "7", false, null);

		Vector<TreeViewObject> read = TreeViewOptionsHelper
				.parseTreeViews(TreeViewOptionsHelper.formatTreeViews(List.of(byCustomer, empty)));

		assertEquals(2, read.size());
		assertEquals("Customer: A#B, 50%", read.get(0).getViewName());
		assertEquals("12", read.get(0).getMaskId());
		assertTrue(read.get(0).getFillEmptyValues());
		assertEquals(List.of("3", "1"), read.get(0).getIndexRows());
		assertEquals("Plain", read.get(1).getViewName());
		assertFalse(read.get(1).getFillEmptyValues());
		assertTrue(read.get(1).getIndexRows().isEmpty());
	}

	@Test
	void malformedEntriesAreSkipped() {
		// Only the entry named Name survives here; it has an empty mask field, which reads back as
		// a null mask id.
		Vector<TreeViewObject> read = TreeViewOptionsHelper.parseTreeViews("broken#Name::0:#");
		assertEquals(1, read.size());
		assertEquals("Name", read.get(0).getViewName());
		assertNull(read.get(0).getMaskId());
		assertTrue(TreeViewOptionsHelper.parseTreeViews("").isEmpty());
	}
}
