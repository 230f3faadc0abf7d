/*
 * Copies the rows picked in the shortcut panel's functions table into the selected-functions list,
 * then saves the configuration through the panel. Each picked value is read from the functions
 * table model. Any row of the selected list that holds an equal value in its column 1 is dropped,
 * and the value is then appended. Re-adding an entry therefore moves it to the end instead of
 * duplicating it.
 */
package de.brivetor.client.newoptiondialog.functionlist.actions;

import com.sysalor.table.ListTableModel;

import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.newoptiondialog.functionlist.FunctionListConfigurationPanel;
import de.brivetor.client.newoptiondialog.functionlist.SelectedFunctionsList;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AddSelectedFunctionAction extends AbstractAction {

	private static final long serialVersionUID = 1075448763094033009L;
	private static final Log log = LogFactory.getLog(AddSelectedFunctionAction.class);

	private ResourceBundle editOptionsText = ResourceBundle.getBundle("de.brivetor.client.translate.NewEditOptions"); //$NON-NLS-1$
	private FunctionListConfigurationPanel fctListConfigPanel;

	public AddSelectedFunctionAction(FunctionListConfigurationPanel fctListConfigPanel) {
		this.fctListConfigPanel = fctListConfigPanel;
		putValue(Action.SMALL_ICON, ImageCache.getImageIcon("arrow-right_16")); //$NON-NLS-1$
		putValue(Action.SHORT_DESCRIPTION, editOptionsText.getString("configurationPanel.functionList.button.add")); //$NON-NLS-1$
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		log.debug("called"); //$NON-NLS-1$
		addSelectedFunctionsJTable();
	}

	/**
	 * Example: the list holds ids 5 and 7, and 5 is picked; row 0 is removed and 5 is appended,
	 * giving 7, 5. With no rows picked the loop is skipped, but the configuration is still saved.
	 */
	public void addSelectedFunctionsJTable() {
		log.debug("called"); //$NON-NLS-1$
		SelectedFunctionsList selectedFunctionsList = fctListConfigPanel.getSelectedFunctionsList();
		EloTable functionsTable = fctListConfigPanel.getShortcutConfigPanel().getFunctionsTable();

		Object selFunctionValue = null;
		int selFunctionValues[] = functionsTable.getSelectedRows();

		for (int i = 0; i <= selFunctionValues.length - 1; i++) {

			selFunctionValue = functionsTable.getModel().getValueAt(selFunctionValues[i], 1002); // Id

			for (int j = 0; j < selectedFunctionsList.getRowCount(); j++) {
				// Values whose text is "0" skip the duplicate check, so they are appended again on
				// every add.
				if (!selFunctionValue.toString().equals(Integer.toString(0))) {
					if (selFunctionValue.equals(selectedFunctionsList.getModel().getValueAt(j, 1))) // Id
					{
						((ListTableModel) selectedFunctionsList.getModel()).removeRow(j); // Remove duplicates
					}
				}
			}

			selectedFunctionsList.addRow(selFunctionValue);
		}
		fctListConfigPanel.saveConfiguration();
	}

}
