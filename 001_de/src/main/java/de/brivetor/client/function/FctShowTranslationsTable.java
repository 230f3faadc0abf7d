/*
 * Keeps a single TranslationTableDialog: the first execute creates and shows it, later calls bring
 * it to the front, and clearTransTableDialog drops the reference so that the next call builds a
 * new one.
 */
package de.brivetor.client.function;

import de.brivetor.client.dialogs.translationtabledialog.TranslationTableDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctShowTranslationsTable extends AbstractFunction {

	private static final Log log = LogFactory.getLog(FctShowTranslationsTable.class);
	/**
	 * Null before the first execute and again after clearTransTableDialog.
	 */
	private TranslationTableDialog transTableDialog;

	public FctShowTranslationsTable(Workspace workspace) {
		super(workspace);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.brivetor.client.function.AbstractFunction#execute()
	 */
	@Override
	public void execute() {
		log.debug("called");
		if (transTableDialog == null) {
			transTableDialog = new TranslationTableDialog(workspace);
			// show the dialog (only once if it doesn't exist)
			transTableDialog.setVisible(true);
		} else {
			transTableDialog.toFront();
		}
	}

	/**
	 * Only clears the field; the dialog is not closed or disposed here.
	 */
	public void clearTransTableDialog() {
		log.debug("called");
		if (transTableDialog != null) {
			transTableDialog = null;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * de.brivetor.client.function.basic.Enablable#isEnabled(de.brivetor.client.guiutil.
	 * SelectionInfo)
	 */
	@Override
	public boolean isEnabled(SelectionInfo selection) {
		// Always enabled, regardless of the selection.
		return true;
	}
}
