package de.brivetor.client.guiutil.functionshelper;

import de.brivetor.client.ioutil.DirectoryForSavingFiles;
import de.brivetor.client.maindialog.Workspace;

import java.io.File;

import javax.swing.JFileChooser;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FileChooserHelper {
	
	private final static Log log = LogFactory.getLog(FileChooserHelper.class);
	
	/**
	 * Opens the file chooser. Depending on the value of saveMode 
	 * the save dialog or open dialog is opened.
	 * @param workspace
	 * @param dialogTitle
	 * @param saveMode
	 * @param selectOnlyFiles
	 * @param selectionPath
	 * @return the selected files, or null if the dialog was not approved
	 */
	public static File[] showFileChooserDialog(Workspace workspace, String dialogTitle, boolean saveMode, boolean selectOnlyFiles, String selectionPath){
		
		log.debug("dialogTitle=" + dialogTitle + ", saveMode=" + saveMode + ", selectOnlyFiles=" + selectOnlyFiles + ", selectionPath=" + selectionPath);

		// Returns null both for a null workspace and for a canceled dialog.
		if(workspace == null) {
			log.debug("workspace is null, execution will be aborted");
			return null;
		}
		
		DirectoryForSavingFiles directoryForSavingFiles = new DirectoryForSavingFiles(workspace);
		
		JFileChooser fileChooser = directoryForSavingFiles.createFileChooser();
		fileChooser.setDialogTitle(dialogTitle);
		// Defaults to directories only; selectOnlyFiles switches to files only.
		int fileSelectionMode = JFileChooser.DIRECTORIES_ONLY;
		if(selectOnlyFiles)
			fileSelectionMode = JFileChooser.FILES_ONLY;
		fileChooser.setFileSelectionMode(fileSelectionMode);
		if(selectionPath != null && selectionPath.length() > 0)
			fileChooser.setSelectedFile(new File(selectionPath));
		// Multi-selection is always enabled, so callers get an array even when only one file is
		// chosen.
		fileChooser.setMultiSelectionEnabled(true);
		
		int result = 0;
		if(saveMode)
			result = fileChooser.showSaveDialog(workspace.getRootPane());
		else
			result = fileChooser.showOpenDialog(workspace.getRootPane());
					
		if(result == JFileChooser.APPROVE_OPTION) {	
			return fileChooser.getSelectedFiles();
		}
		return null;
	}

}
