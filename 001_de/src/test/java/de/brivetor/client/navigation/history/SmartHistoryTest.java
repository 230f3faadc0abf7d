/*
 * Checks SmartHistory's back and forward rules with stub HistoryAction objects that append their
 * name to a shared log when executed. One test walks the history and truncates it; the other
 * checks how a non-toplevel step replays.
 */
package de.brivetor.client.navigation.history;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The back/forward rules the workspace history (FctGoBackward, FctGoForward) rests on. */
class SmartHistoryTest {

	/**
	 * Execution log; JUnit Jupiter makes a new test instance per method, so each test starts with
	 * an empty list.
	 */
	private final List<String> done = new ArrayList<>();

	private HistoryAction action(String name, boolean toplevel) {
		return new HistoryAction() {
			@Override
			public void execute() {
				done.add(name);
			}

			@Override
			public boolean isToplevel() {
				return toplevel;
			}

			@Override
			public String toString() {
				return name;
			}
		};
	}

	@Test
	void backForwardAndANewStepDropsTheForwardEntries() {
		SmartHistory history = new SmartHistory();
		HistoryAction a = action("a", true), b = action("b", true), c = action("c", true);
		history.save(a);
		history.save(b);
		history.save(b); // the same step twice is kept once
		history.save(c);
		// Because b was kept once, one step back from c reaches b and the next reaches a.
		assertEquals(b, history.getPrevious());
		assertEquals(a, history.getPrevious());
		assertFalse(history.hasPrevious());
		assertEquals(b, history.getNext());
		assertTrue(history.hasNext());
		// Saving after stepping back to b drops c, so d follows b directly.
		history.save(action("d", true));
		assertFalse(history.hasNext());
		assertEquals(b, history.getPrevious());
	}

	@Test
	void aSelectionStepReplaysItsViewFirst() {
		SmartHistory history = new SmartHistory();
		history.save(action("archive view", true));
		history.save(action("select 7", false));
		history.save(action("other", true));
		history.getPrevious().execute();
		assertEquals(List.of("archive view", "select 7"), done);
	}
}
