/*
 * Swing action for deleting the selected script, labelled from the Workflow resource bundle and
 * given cached icons; when triggered it logs and hands off to a private method that logs and
 * returns.
 */
package de.brivetor.client.dialogs.selectstartendscriptdialog;

import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * an action to delete currently selected Start or End script
 */
public class DeleteCurrentScriptAction extends AbstractAction {
	private static final long serialVersionUID = 3039568189297026350L;
	private static final Log log = LogFactory.getLog(DeleteCurrentScriptAction.class);
	private final ResourceBundle workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");

	public DeleteCurrentScriptAction(Workspace workspace, SelectStartEndScriptPanel selStartEndScriptPanel) {
		putValue(NAME, workflowText.getString("DeleteTemplate"));
		putValue(SHORT_DESCRIPTION, workflowText.getString("DeleteScriptTooltip"));
		// Two icon sizes are requested from the cache, 24 for SMALL_ICON and 16 for
		// LARGE_ICON_KEY; Swing components show whichever key they support.
		putValue(SMALL_ICON, ImageCache.getImageIcon("iconDelete", 24));
		putValue(LARGE_ICON_KEY, ImageCache.getImageIcon("iconDelete", 16));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		log.debug("called");
		this.deleteSelectedScript();
	}

	private void deleteSelectedScript() {
		log.debug("called");
		// TODO: to be implemented
	}
}
