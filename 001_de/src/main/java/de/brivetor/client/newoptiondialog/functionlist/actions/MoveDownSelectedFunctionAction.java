/*
 * Toolbar action that moves the current entry of the selected-functions list one row down. It
 * passes a step of +1 to the list's moveSelected and then saves the panel's configuration, so each
 * move is stored at once.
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

public class MoveDownSelectedFunctionAction extends AbstractAction {

	private static final long serialVersionUID = -6879040709678154694L;
	private static final Log log = LogFactory.getLog(MoveDownSelectedFunctionAction.class);

	private ResourceBundle editOptionsText = ResourceBundle.getBundle("de.brivetor.client.translate.NewEditOptions"); //$NON-NLS-1$
	private FunctionListConfigurationPanel fctListConfigPanel;

	public MoveDownSelectedFunctionAction(FunctionListConfigurationPanel fctListConfigPanel) {
		this.fctListConfigPanel = fctListConfigPanel;

		// Dark mode gets the "move-down" icon and every other mode gets "move-down_dark", the same
		// pairing the move-up action uses.
		if (ELOColors.mode.isDark()) {
			putValue(Action.SMALL_ICON, ImageCache.getImageIcon("move-down")); //$NON-NLS-1$
		} else {
			putValue(Action.SMALL_ICON, ImageCache.getImageIcon("move-down_dark")); //$NON-NLS-1$
		}
		putValue(Action.SHORT_DESCRIPTION, editOptionsText.getString("configurationPanel.functionList.button.down")); //$NON-NLS-1$
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		log.debug("called"); //$NON-NLS-1$
		moveDownSelectedFunctions();
	}

	private void moveDownSelectedFunctions() {
		log.debug("called"); //$NON-NLS-1$

		//based on the current selected row in the SelectedFunction Table, move the selected entry down one row
		fctListConfigPanel.getSelectedFunctionsList().moveSelected(1);
		// Saved after each single move, so repeated clicks write the configuration once per click.
		fctListConfigPanel.saveConfiguration();
	}

}
