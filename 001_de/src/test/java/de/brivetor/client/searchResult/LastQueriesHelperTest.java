/*
 * Checks that a keyword search saved for the last-queries list survives a round trip: encoding
 * marks it as a JSON entry of the findByIndex kind, and decoding gives back its name, mask id and
 * first key value.
 */
package de.brivetor.client.searchResult;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.brivetor.ix.client.FindByIndex;
import de.brivetor.ix.client.FindInfo;
import de.brivetor.ix.client.ObjKey;

import org.junit.jupiter.api.Test;

class LastQueriesHelperTest {

	@Test
	void storedKeywordSearchIsRecognisedAndReadBack() {
		FindByIndex fbi = new FindByIndex();
		fbi.setName("Invoice 4711");
		fbi.setMaskId("2");
		fbi.setObjKeys(new ObjKey[] { new ObjKey(new String[] { "ACME" }, 0, "CUSTOMER", 0) });
		FindInfo findInfo = new FindInfo();
		findInfo.setFindByIndex(fbi);

		// Encoded as the ribbon list stores it.
		String stored = LastQueriesHelper.encodeFindInfo(findInfo);
		// the ribbon's last-queries list runs such entries directly, by these two marks
		assertTrue(stored.startsWith("!=JSON10") && stored.contains("findByIndex"));

		FindByIndex read = LastQueriesHelper.getFindInfo(stored).getFindByIndex();
		assertEquals("Invoice 4711", read.getName());
		assertEquals("2", read.getMaskId());
		assertEquals("ACME", read.getObjKeys()[0].getData()[0]);
	}
}
