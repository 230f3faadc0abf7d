/*
 * Wraps a NavigationHistory of actions and remembers the last toplevel action saved.
 */
package de.brivetor.client.navigation.history;

public class SmartHistory implements History<HistoryAction> {

	private final History<HistoryAction> history;

	private HistoryAction lastToplevelAction;

	public SmartHistory() {
		history = new NavigationHistory<>();
	}

	@Override
	public void clear() {
		history.clear();
	}

	@Override
	public HistoryAction getNext() {
		return history.getNext();
	}

	@Override
	public HistoryAction getPrevious() {
		return history.getPrevious();
	}

	@Override
	public boolean hasNext() {
		return history.hasNext();
	}

	@Override
	public boolean hasPrevious() {
		return history.hasPrevious();
	}

	@Override
	public void save(HistoryAction action) {
		if (action.isToplevel()) {
			lastToplevelAction = action;
			history.save(action);
		} else if (lastToplevelAction != null) {
			history.save(new ComposedHistoryAction(lastToplevelAction, action));
		} else {
			history.save(action);
		}
	}
}
