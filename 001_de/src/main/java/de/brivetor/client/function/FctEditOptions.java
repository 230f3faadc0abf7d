/*
 * Opens the options dialog as a single reusable instance and moves focus to its search field.
 * Before a new dialog is built, the ribbon state is saved and the options are flushed. Later calls
 * bring the open dialog to front until clearOptionsDialog drops the reference. The last selected
 * index lives on this function object, so it survives across dialog instances.
 */
package de.brivetor.client.function;

import de.brivetor.client.function.basic.SelectionData;
import de.brivetor.client.function.basic.SidebarFunctionInterface;
import de.brivetor.client.function.basic.ViewController;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.NewOptionsDialog;

import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctEditOptions extends AbstractFunction implements SidebarFunctionInterface {
	
	private static final Log log = LogFactory.getLog(FctEditOptions.class);
	/**
	 * Starts at 0 and is only changed through setLastSelectedIndex; clearing the dialog does not
	 * reset it.
	 */
	private int lastSelIndex = 0;
	
	private NewOptionsDialog optionsDialog;

	public FctEditOptions(Workspace workspace) {
		super(workspace);
	}

	@Override
	public void execute() throws Exception {
		log.debug("called");

		execute(workspace.getFunctionManager().getLastSelectionInfo(), workspace, workspace);
	}

	@Override
	public void execute(SelectionInfo selectionInfo, SelectionData selectionData, ViewController viewController) throws Exception {
		log.debug("called");

		if (optionsDialog == null) {
			workspace.getRibbon().getFactory().save();
			workspace.getConnectionInfo().getOptions().flush();
			optionsDialog = new NewOptionsDialog(workspace);
			optionsDialog.doShow();
			// The focus request is queued with invokeLater, so it runs after the events already
			// pending when doShow returns.
			SwingUtilities.invokeLater(new Runnable() {
				
				@Override
				public void run() {
					optionsDialog.getSearchTextField().requestFocus();
				}
			});
		} else {
			optionsDialog.toFront();
		}
	}

	/**
	 * Returns null when no dialog has been opened yet or after clearOptionsDialog.
	 */
	public NewOptionsDialog getCurrentOptionsDialog() {
		return optionsDialog;
	}
	
	/**
	 * After this, the next execute saves the ribbon, flushes the options and builds a new dialog.
	 */
	public void clearOptionsDialog() {
		log.debug("called");

		if (optionsDialog != null) {
			optionsDialog = null;
		}
	}

	
	public int getLastSelectedIndex() {
		return lastSelIndex;
	}
	
	public void setLastSelectedIndex(int lastSelectedIndex) {
		this.lastSelIndex = lastSelectedIndex;
	}
	
	@Override
	public boolean isEnabled(SelectionInfo selection) {
		return true;
	}
}
