/*
 * Swing action for editing or opening the selected script, labelled from the Workflow resource
 * bundle with cached icons; when triggered it logs and calls a private method that logs and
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
 * an action to edit/open currently selected Start or End script
 */
public class EditCurrentScriptAction extends AbstractAction {
	private static final long serialVersionUID = -6372273634065913946L;
	private static final Log log = LogFactory.getLog(EditCurrentScriptAction.class);
	private final ResourceBundle workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");

	public EditCurrentScriptAction(Workspace workspace, SelectStartEndScriptPanel selStartEndScriptPanel) {
		// The label reuses the bundle's EditNodeTemplate key; a missing key throws
		// MissingResourceException during construction.
		putValue(NAME, workflowText.getString("EditNodeTemplate"));
		putValue(SHORT_DESCRIPTION, workflowText.getString("EditScriptTooltip"));
		// SMALL_ICON gets the 24 size and LARGE_ICON_KEY gets the 16 size from the cache.
		putValue(SMALL_ICON, ImageCache.getImageIcon("iconEdit", 24));
		putValue(LARGE_ICON_KEY, ImageCache.getImageIcon("iconEdit", 16));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		log.debug("called");
		this.editSelectedScript();
	}

	private void editSelectedScript() {
		log.debug("called");
		// TODO: to be implemented
	}
}
