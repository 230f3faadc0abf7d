/*
 * Toolbar action that deletes the entries selected in the selected-functions list and then saves
 * the panel's configuration. It is the counterpart of the add action, which appends rows from the
 * functions table.
 */
package de.brivetor.client.newoptiondialog.functionlist.actions;

import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.newoptiondialog.functionlist.FunctionListConfigurationPanel;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RemoveSelectedFunctionAction extends AbstractAction {

	private static final long serialVersionUID = 3324193144533694113L;
	private static final Log log = LogFactory.getLog(RemoveSelectedFunctionAction.class);

	private ResourceBundle editOptionsText = ResourceBundle.getBundle("de.brivetor.client.translate.NewEditOptions"); //$NON-NLS-1$
	private FunctionListConfigurationPanel fctListConfigPanel;

	/**
	 * Only an icon and a tooltip are set, with no NAME, so the button shows no text label.
	 */
	public RemoveSelectedFunctionAction(FunctionListConfigurationPanel fctListConfigPanel) {
		this.fctListConfigPanel = fctListConfigPanel;
		putValue(Action.SMALL_ICON, ImageCache.getImageIcon("arrow-left_16")); //$NON-NLS-1$
		putValue(Action.SHORT_DESCRIPTION, editOptionsText.getString("configurationPanel.functionList.button.remove")); //$NON-NLS-1$
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		log.debug("called"); //$NON-NLS-1$
		removeSelectedFunctions();
	}

	private void removeSelectedFunctions() {
		log.debug("called"); //$NON-NLS-1$

		// removeSelected decides what is removed and what happens when nothing is selected; the
		// save below runs either way.
		fctListConfigPanel.getSelectedFunctionsList().removeSelected();
		fctListConfigPanel.saveConfiguration();
	}

}
