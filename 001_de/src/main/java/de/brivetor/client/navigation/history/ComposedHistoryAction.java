package de.brivetor.client.navigation.history;

import java.util.Arrays;
import java.util.List;

/**
 * Several history actions restored as one step, in the given order. It counts as top-level when
 * its first action does.
 */
public class ComposedHistoryAction implements HistoryAction {

	private final List<HistoryAction> actions;

	public ComposedHistoryAction(HistoryAction... actions) {
		this.actions = Arrays.asList(actions);
	}

	@Override
	public void execute() {
		for (HistoryAction action : actions) {
			action.execute();
		}
	}

	@Override
	public boolean isToplevel() {
		return !actions.isEmpty() && actions.get(0).isToplevel();
	}

	@Override
	public int hashCode() {
		return actions.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		return actions.equals(((ComposedHistoryAction) obj).actions);
	}

	@Override
	public String toString() {
		return String.format("%s: %s", getClass().getSimpleName(), actions);
	}
}
