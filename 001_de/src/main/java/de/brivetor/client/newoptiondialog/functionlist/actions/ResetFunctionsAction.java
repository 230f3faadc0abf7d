/*
 * Restores the panel's functions table to its reset state, then brings the surrounding controls
 * back in step. Focus moves to the shortcut panel, the add button is disabled, the filter is
 * cleared and PDF export is enabled again. Unlike the list-editing actions, it does not call
 * saveConfiguration.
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

public class ResetFunctionsAction extends AbstractAction {

	private static final long serialVersionUID = -4562184422703052735L;
	private static final Log log = LogFactory.getLog(ResetFunctionsAction.class);

	private ResourceBundle editOptionsText = ResourceBundle.getBundle("de.brivetor.client.translate.NewEditOptions"); //$NON-NLS-1$

	private FunctionListConfigurationPanel fctListConfigPanel;

	public ResetFunctionsAction(FunctionListConfigurationPanel fctListConfigPanel) {
		this.fctListConfigPanel = fctListConfigPanel;

		// Shares the "restoreDefaults" icon and the reset button text key with the set-defaults
		// action; only the tooltip differs.
		putValue(Action.SMALL_ICON, ImageCache.getImageIcon("restoreDefaults")); //$NON-NLS-1$
		putValue(Action.SHORT_DESCRIPTION, editOptionsText.getString("shortcutConfigPanel.buttonResetToolTipText")); //$NON-NLS-1$
		putValue(Action.NAME, editOptionsText.getString("shortcutConfigPanel.buttonResetText")); //$NON-NLS-1$
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		log.debug("called"); //$NON-NLS-1$
		resetFunctions();
	}

	private void resetFunctions() {

		log.debug("called"); //$NON-NLS-1$

		fctListConfigPanel.resetFunctionsTable();
		fctListConfigPanel.getShortcutConfigPanel().requestFocusInWindow();
		// Left disabled after the reset; this action never turns it back on.
		fctListConfigPanel.getAddButton().setEnabled(false);
		fctListConfigPanel.getFilterPanel().resetFilter();
		fctListConfigPanel.getExportPdfButton().setEnabled(true);
	}

}
