/*
 * Captures at construction the active navigation view, a tree path of object ids and the current
 * table selection. It combines them, in that order, into one ComposedHistoryAction, which execute
 * runs. The action is toplevel, so SmartHistory saves it alone and uses it as the base for later
 * non-toplevel actions.
 */
package de.brivetor.client.navigation.history;

import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.Path;

public class ArchiveObjectHistoryAction implements HistoryAction {

	private final HistoryAction delegateAction;

	public ArchiveObjectHistoryAction(Workspace workspace, int[] objectIdPath, Path navigationComponent) {
		HistoryAction firstAction = new SwitchNavigationViewAction(workspace.getNavigationBar());
		HistoryAction secondAction = new RestoreTreeSelectionAction(objectIdPath, navigationComponent);
		HistoryAction thirdAction = new EViewHistoryAction(workspace.getView());
		delegateAction = new ComposedHistoryAction(firstAction, secondAction, thirdAction);
	}

	@Override
	public void execute() {
		delegateAction.execute();
	}

	@Override
	public boolean isToplevel() {
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Hash and equality rest only on the delegate, so NavigationHistory does not save again an
		// action whose delegate equals the current one.
		result = prime * result + ((delegateAction == null) ? 0 : delegateAction.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ArchiveObjectHistoryAction other = (ArchiveObjectHistoryAction) obj;
		if (delegateAction == null) {
			if (other.delegateAction != null)
				return false;
		} else if (!delegateAction.equals(other.delegateAction))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return String.format("%s: (%s)", getClass().getSimpleName(), delegateAction);
	}

}
