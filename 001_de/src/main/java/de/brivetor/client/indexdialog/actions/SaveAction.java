/*
 * Writes the index dialog's current keywording and notes into an es8 file. actionPerformed lets
 * the save-start script cancel, asks for a target file and adds the extension if it is missing. It
 * then refreshes the dialog's Sord through IndexDataIO, wraps the Sord and the notes in an
 * EditInfo, and saves it through the intray manager with default ESW options. A false result shows
 * a warning; the save-end script runs after the attempt in both cases.
 */
package de.brivetor.client.indexdialog.actions;

import de.brivetor.client.guiutil.FileExtensionFilter;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.indexdialog.IndexDataIO;
import de.brivetor.client.indexdialog.IndexDialog;
import de.brivetor.client.ioutil.DirectoryForSavingFiles;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.internal.DialogScriptEvent;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.EditInfoEswOptions;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Saves the keywording to an es8 file
 */
public class SaveAction extends AbstractAction {

	private static final long serialVersionUID = 6806620732378791482L;
	private static final Log log = LogFactory.getLog(SaveAction.class);

	private final ResourceBundle indexDialogText = ResourceBundle.getBundle("de.brivetor.client.translate.IndexDialog");

	private Workspace workspace;
	private IndexDialog indexDialog;

	/**
	 * Saves the keywording to an es8 file
	 */
	public SaveAction(Workspace workspace, IndexDialog indexDialog) {
		this.workspace = workspace;
		this.indexDialog = indexDialog;
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		log.debug("Save the keywording in the es8 file");

		// A true result from the start script cancels the save, and the end script is skipped.
		boolean skip = workspace.getScripting().callEventScript(DialogScriptEvent.eloIndexDialogSaveStart, false);
		if (skip) {
			return;
		}

		DirectoryForSavingFiles directoryForSavingFiles = new DirectoryForSavingFiles(workspace);
		JFileChooser fc = directoryForSavingFiles.createFileChooser();
		fc.setFileFilter(new FileExtensionFilter("es8", indexDialogText.getString("ESWfile")));
		fc.setDialogTitle(indexDialogText.getString("SaveESWfile"));
		// Cancelling the chooser, or a null selection, returns without saving and without the end
		// script.
		if (fc.showSaveDialog(indexDialog) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		File outFile = fc.getSelectedFile();
		if (outFile == null) {
			return;
		}
		// "invoice" becomes "invoice.es8"; a name already ending in "es8", even without a dot, is
		// kept as it is.
		if (!(outFile.getName().endsWith("es8"))) {
			outFile = new File(fc.getSelectedFile() + ".es8");
		}
		log.debug("ESW-Datei : [" + outFile.getAbsolutePath() + "]");

		IndexDataIO indexDataIO = this.indexDialog.getDataIO();

		// Called before getSord so that the Sord put into the EditInfo has been updated first.
		indexDataIO.setDataInSord(false);
		EditInfo editInfo = new EditInfo();
		editInfo.setSord(indexDataIO.getSord());
		editInfo.setNotes(this.indexDialog.getNotes());

		EditInfoEswOptions eswOptions = new EditInfoEswOptions();
		// Options are used exactly as constructed. A false result gives a warning, and exceptions
		// are not caught here.
		boolean result = workspace.getConnectionInfo().getIntrayManager().saveEditInfoInESW(editInfo, outFile, eswOptions);
		if (!result) {
			MessageDialog.showWarning(workspace, "saveEs8FileErrorTitle", "saveEs8FileErrorText");
		}
		// Runs after a successful save and after the warning alike.
		workspace.getScripting().callEventScript(DialogScriptEvent.eloIndexDialogSaveEnd, false);

	}
}
