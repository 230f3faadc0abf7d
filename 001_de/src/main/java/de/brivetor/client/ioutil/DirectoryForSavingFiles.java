package de.brivetor.client.ioutil;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.EloFileChooser;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.maindialog.Workspace;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Class for save dialogs that remember the last used directory<br>
 * Used Options:<br>
 * "EloJ.S.SaveAsPath"-> The last used directory
 *
 */
public class DirectoryForSavingFiles {
	private static final Log log = LogFactory.getLog(DirectoryForSavingFiles.class);
	
	private final Options options;
	/**
	 * Used only as the parent of the overwrite message dialog.
	 */
	private Workspace workspace;	// for MessageDialogs...
	
	/**
	 * Constructor<br>
	 * @param workspace workspace, can be null, then no directory is read or saved
	 */
	public DirectoryForSavingFiles(Workspace workspace) {
		// A null workspace leaves options null, so no start directory is read and set never saves
		// anything.
		options = (workspace != null) ? workspace.getConnectionInfo().getOptions() : null;
		this.workspace = workspace;
	}

	/**
	 * Creates an EloFileChooser for this working directory.<br>
	 * If the user click the approve button, the current directory is used as new saved paths.<br>
	 * Additionally, if the user has select existing files or not writable directories in a save dialog, a MessageDialog asks, if they should be overwritten or the complete dialog should be canceled.
	 * @return created EloFileChooser. The EloFileChooser is always returned, even when
	 * the workspace is null!
	 */
	public JFileChooser createFileChooser() {
		log.debug("called");
		
		final JFileChooser fileChooser = new EloFileChooser(
				(options != null) ? options.getString("EloJ.S.SaveAsPath") : null) {
			private static final long serialVersionUID = 8134842224563905643L;

			@Override
			public void approveSelection() {
				// create list with existing files?
				List<File> requestWarn = new ArrayList<File>();
				
				if (getDialogType() == SAVE_DIALOG) {
					if (isMultiSelectionEnabled()) {
						File[] files = getSelectedFiles();
						for (File file: files) {
							// Warns about existing files and about directories that can't be
							// written; new, nonexistent files are accepted without asking.
							if (file.isFile() || (file.isDirectory() && !Files.isWritable(file.toPath())))
								requestWarn.add(file);
						}
					} else {
						File file = getSelectedFile();
						if (file.isFile() || (file.isDirectory() && !Files.isWritable(file.toPath())))
							requestWarn.add(file);
					}
				}
				
				if (!requestWarn.isEmpty() && getDialogType() == SAVE_DIALOG) {
					ELODialog.Button result = MessageDialog.overwriteFile(DirectoryForSavingFiles.this.workspace, requestWarn.toArray(new File[0]));
					// Any answer other than ABORT or OK leaves the chooser open with nothing
					// approved or saved.
					switch (result) {
					case ABORT:
						cancelSelection();
						break;
					case OK:
						// The directory is remembered before approving, so it is kept even if a
						// later step fails.
						DirectoryForSavingFiles.this.set(getCurrentDirectory());
						super.approveSelection();
						break;
					default:
						break;
					}
				} else {
					DirectoryForSavingFiles.this.set(getCurrentDirectory());
					super.approveSelection();
				}
			}
		};

		return fileChooser;
	}
	
	/**
	 * New Path for the save options
	 * @param directory
	 */
	private void set(File directory) {
		log.debug("directory=" + directory);
		if (options != null)
			options.setString("EloJ.S.SaveAsPath", directory.getAbsolutePath());
	}
	
	
}
