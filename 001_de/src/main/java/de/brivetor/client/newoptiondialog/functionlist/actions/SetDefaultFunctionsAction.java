/*
 * Replaces the whole selected-functions list with the default functions the panel returns for its
 * own identifier, then saves the configuration so the defaults are stored at once. The list
 * content is swapped in one setFcts call, not by adding and removing row by row.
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

public class SetDefaultFunctionsAction extends AbstractAction {

	private static final long serialVersionUID = 8751616708332282756L;
	private static final Log log = LogFactory.getLog(SetDefaultFunctionsAction.class);

	private final ResourceBundle editOptionsText = ResourceBundle.getBundle("de.brivetor.client.translate.NewEditOptions"); //$NON-NLS-1$
	/**
	 * This second bundle supplies only the tooltip; the name text comes from the same key the
	 * reset action uses.
	 */
	private final ResourceBundle resources = ResourceBundle.getBundle("de.brivetor.client.translate.PreviewConfigurationPanel"); //$NON-NLS-1$

	private FunctionListConfigurationPanel fctListConfigPanel;

	public SetDefaultFunctionsAction(FunctionListConfigurationPanel fctListConfigPanel) {
		this.fctListConfigPanel = fctListConfigPanel;

		putValue(Action.SMALL_ICON, ImageCache.getImageIcon("restoreDefaults")); //$NON-NLS-1$
		putValue(Action.SHORT_DESCRIPTION, resources.getString("restoreDefaultPreviewsTooltip")); //$NON-NLS-1$
		putValue(Action.NAME, editOptionsText.getString("shortcutConfigPanel.buttonResetText")); //$NON-NLS-1$
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		log.debug("called"); //$NON-NLS-1$
		setDefaultFunctions();
	}

	private void setDefaultFunctions() {
		log.debug("called"); //$NON-NLS-1$

		// Defaults are looked up per identifier, so panels with different identifiers receive
		// their own default sets.
		final Object[] defaultFunctions = fctListConfigPanel.getDefaultFunctions(fctListConfigPanel.getIdentifier());
		fctListConfigPanel.getSelectedFunctionsList().setFcts(defaultFunctions);
		fctListConfigPanel.saveConfiguration();
	}

}
