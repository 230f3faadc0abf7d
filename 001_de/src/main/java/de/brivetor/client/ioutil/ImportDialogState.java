/*
 * Keeps three import-panel settings between uses of the import dialog: loadState pushes them into
 * the dialog's ImportPanel and saveState reads them back. The fields start with defaults (other
 * target selected, filing date not kept, method 1), so loadState gives a defined panel even before
 * any save. saveState also writes the encryption-sets table layout into the connection options,
 * and loadState never restores that value.
 */
package de.brivetor.client.ioutil;

import de.brivetor.client.dialogs.importdialog.ImportDialog;
import de.brivetor.client.dialogs.importdialog.ImportPanel;
import de.brivetor.client.guiutil.table.TableConfigHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Holds the state of the Import Dialog and restores it
 * into the ImportDialog
 */
public class ImportDialogState {

	private static Log log = LogFactory.getLog(ImportDialogState.class);

	// ///////////////////////////////////////////////////////////////////////////
	// persistent fields

	boolean otherTargetRBSelected = true;
	boolean keepFilingDateCBSelected = false;
	int guidMethod = 1;

	// ///////////////////////////////////////////////////////////////////////////
	// constructor

	public ImportDialogState() {
	}

	// ///////////////////////////////////////////////////////////////////////////
	// save / load

	public void loadState(ImportDialog dialog) {
		log.debug("called");
		ImportPanel panel = dialog.getImportPanel();
		// Only the chosen option is set to true; the other radio button is not touched here.
		if (otherTargetRBSelected) {
			panel.setOtherTargetButtonSelected(true);
		} else {
			panel.setTargetFromImportFileSelected(true);
		}
		panel.setKeepFilingDateCheckBoxSelected(keepFilingDateCBSelected);		
		panel.setGuidMethod(guidMethod);
	}

	public void saveState(ImportDialog dialog) {
		log.debug("called");
		ImportPanel panel = dialog.getImportPanel();
		// The flag is true exactly when the panel does not use the import path, which matches the
		// branch taken in loadState.
		otherTargetRBSelected = ! panel.isUseImportPath();
		keepFilingDateCBSelected = panel.isKeepFilingDate();
		guidMethod = panel.getGuidMethod();
		// The table layout is not kept in this object but written straight into the connection's
		// options under a fixed key.
		Options opt = dialog.getWorkspace().getConnectionInfo().getOptions();
		String encrTableConfig = TableConfigHelper.getTableConfig(dialog.getImportPanel()
				.getEncryptionSetsPanel().getEncryptSetsTable());
		opt.setString("EloJ.S.TableConfigEncryptionSets", encrTableConfig);
	}
}
