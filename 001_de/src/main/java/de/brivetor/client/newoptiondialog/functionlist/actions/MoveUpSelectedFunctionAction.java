/*
 * Toolbar action that moves the current entry of the selected-functions list one row up. It passes
 * a step of -1 to moveSelected, mirroring the move-down action, and then saves the panel's
 * configuration.
 */
package de.brivetor.client.newoptiondialog.functionlist.actions;

import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.newoptiondialog.functionlist.FunctionListConfigurationPanel;
import de.brivetor.plaf.ELOColors;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MoveUpSelectedFunctionAction extends AbstractAction {

	private static final long serialVersionUID = -9031921191694550826L;
	private static final Log log = LogFactory.getLog(MoveUpSelectedFunctionAction.class);

	private ResourceBundle editOptionsText = ResourceBundle.getBundle("de.brivetor.client.translate.NewEditOptions"); //$NON-NLS-1$
	private FunctionListConfigurationPanel fctListConfigPanel;

	public MoveUpSelectedFunctionAction(FunctionListConfigurationPanel fctListConfigPanel) {
		this.fctListConfigPanel = fctListConfigPanel;

		// Dark mode loads the "move-up" icon and every other mode loads "move-up_dark".
		if (ELOColors.mode.isDark()) {
			putValue(Action.SMALL_ICON, ImageCache.getImageIcon("move-up")); //$NON-NLS-1$
		} else {
			putValue(Action.SMALL_ICON, ImageCache.getImageIcon("move-up_dark")); //$NON-NLS-1$
		}
		putValue(Action.SHORT_DESCRIPTION, editOptionsText.getString("configurationPanel.functionList.button.up")); //$NON-NLS-1$
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		log.debug("called"); //$NON-NLS-1$
		moveUpSelectedFunctions();
	}

	private void moveUpSelectedFunctions() {
		log.debug("called"); //$NON-NLS-1$

		//based on the current selected row in the SelectedFunction Table, move the selected entry up one row
		fctListConfigPanel.getSelectedFunctionsList().moveSelected(-1);
		// Saving right after the move keeps the stored order in step with the list.
		fctListConfigPanel.saveConfiguration();
	}

}
