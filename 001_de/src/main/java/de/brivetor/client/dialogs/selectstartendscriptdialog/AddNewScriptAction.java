/*
 * Swing action that takes its label and tooltip from the Workflow resource bundle and its icon
 * from the image cache; when triggered it logs the call and passes control to a private method
 * that logs again and returns.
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
 * an action to create a new Start or End script
 */
public class AddNewScriptAction extends AbstractAction {
	private static final long serialVersionUID = -3127507176110758995L;
	private static final Log log = LogFactory.getLog(AddNewScriptAction.class);
	private final ResourceBundle workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");
	
	public AddNewScriptAction(Workspace workspace, SelectStartEndScriptPanel selStartEndScriptPanel) {
		// Each getString call throws MissingResourceException if the key is absent from the
		// bundle, so construction fails in that case.
		putValue(NAME, workflowText.getString("NewTemplate"));
		putValue(SHORT_DESCRIPTION, workflowText.getString("AddNewScriptTooltip"));
		putValue(SMALL_ICON, ImageCache.getImageIcon("iconNew"));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		log.debug("called");
		this.createNewScript();
	}
	
	private void createNewScript() {
		log.debug("called");
		// TODO: to be implemented
	}
}
