/*
 * Records the ids selected in an EView's sub-items table when constructed; on execute it clears
 * that table's selection and reselects those ids. It is not toplevel, so SmartHistory pairs it
 * with the last toplevel action.
 */
package de.brivetor.client.navigation.history;

import de.brivetor.client.eloview.EView;

import java.util.Arrays;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EViewHistoryAction implements HistoryAction {

	private static final Log logger = LogFactory.getLog(EViewHistoryAction.class);

	private EView eView;

	private int[] selectedIds;

	public EViewHistoryAction(EView eView) {
		this.eView = eView;
		// The ids are read here, at construction, not when the action runs.
		this.selectedIds = eView.getSubItemsTable().getSelectedIds();
	}

	@Override
	public void execute() {
		restoreSelection();

	}

	@Override
	public boolean isToplevel() {
		return false;
	}

	private void restoreSelection() {
		// Clearing first leaves only the saved ids selected; with an empty array the table ends
		// with nothing selected.
		eView.getSubItemsTable().clearSelection();
		for (int id : selectedIds) {
			try {
				eView.getSubItemsTable().selectObject(id);
			} catch (IllegalArgumentException e) {
				logger.warn(String.format("row index: %s, %s", id, e));
			}
		}
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + Arrays.hashCode(selectedIds);
		result = prime * result + ((eView == null) ? 0 : eView.hashCode());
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
		EViewHistoryAction other = (EViewHistoryAction) obj;
		if (!Arrays.equals(selectedIds, other.selectedIds))
			return false;
		if (eView == null) {
			if (eView != null)
				return false;
		} else if (!eView.equals(other.eView))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return String.format("selected rows: %s", Arrays.toString(selectedIds));
	}

}
