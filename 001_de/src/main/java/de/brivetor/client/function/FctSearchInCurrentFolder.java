/*
 * Toggles restricting search to the folder last selected in the archive navigation. execute only
 * flips the flag and repaints, and isSelected reports the flag. isEnabled also refreshes the
 * ribbon tooltip, naming that folder or clearing the tooltip when there is none.
 */
package de.brivetor.client.function;

import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.searchResult.SearchView;
import de.brivetor.ix.client.Sord;

import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This function toggles searching in the current folder
 */
public class FctSearchInCurrentFolder extends AbstractFunction implements ToggleFunctionInterface {

	private static final Log log = LogFactory.getLog(FctSearchInCurrentFolder.class);
	private final ResourceBundle fctText = ResourceBundle.getBundle("de.brivetor.client.translate.FctText");


	/**
	 * Toggle state, off at construction and flipped on each execute.
	 */
	boolean selected = false;

	public FctSearchInCurrentFolder(Workspace workspace) {
		super(workspace);
	}

	@Override
	public void execute() {
		log.debug("called");
		selected = !selected;
		// Repaints the root pane so the changed toggle state can be drawn again.
		workspace.getRootPane().repaint();

	}

	/**
	 * Returns whether a folder id exists (any id above -1). As a side effect it rewrites the
	 * tooltip of ribbon entry 130.
	 */
	private boolean updateTooltipText() {
		String fctName = fctText.getString("SearchInCurrentFolder");
		int objId = workspace.getNavigationBar().getLastSelectedArchiveFolder();

		log.debug("objId=" + objId);

		if (objId > -1) {
			String text = fctText.getString("SearchInCurrentFolder_Tooltip");
			int[] ids = { objId };
			try {
				// The folder name comes from the list cache. A missing sord inserts an empty name;
				// a failed lookup inserts the numeric id instead, for example 57.
				Sord sord = workspace.getConnectionInfo().getListCache().getSordMap(ids, false).get(objId);
				if (sord != null) {
					text = StringUtils.insertParameter(text, sord.getName());
				} else {
					text = StringUtils.insertParameter(text, "");
				}

			} catch (Exception ex) {
				log.warn("could not get sord : ", ex);
				text = StringUtils.insertParameter(text, objId);
			}
			// get ribbon-element and change tooltiptext
			workspace.getRibbon().getManager().updateToolTipText(130, fctName, text);
			return true;

		} else {
			workspace.getRibbon().getManager().updateToolTipText(130, fctName, "");
			return false;
		}
	}

	@Override
	public boolean isEnabled(SelectionInfo selection) {
		if (selection.isSearchView()) {
			// In a search view, getNewViewForDoSearch must be false. When it is true, && stops
			// early and the tooltip is not updated.
			return !((SearchView) workspace.getNavigationBar().getActive()).getNewViewForDoSearch() && updateTooltipText();
		} else {
			return updateTooltipText();
		}
	}

	@Override
	public boolean isSelected() {
		return selected;
	}

}
