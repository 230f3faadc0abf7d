/*
 * Replaces the index dialog's keywording with the contents of an es8 file that the user picks.
 * actionPerformed first lets the load-start event script cancel the action, then shows a file
 * chooser and reads an EditInfo from the file through the intray manager. The loaded Sord is
 * checked against the dialog's current Sord: structure versus node, and the mask when the dialog's
 * mode does not allow mask changes. If the checks pass, it is written into the dialog through
 * IndexDataIO, keyword fields holding loaded values are flagged, and the dialog is told that its
 * mask changed.
 */
package de.brivetor.client.indexdialog.actions;

import de.brivetor.client.guiutil.FileExtensionFilter;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.indexdialog.FieldManager;
import de.brivetor.client.indexdialog.IndexDataIO;
import de.brivetor.client.indexdialog.IndexDialog;
import de.brivetor.client.indexdialog.KeywordTextField;
import de.brivetor.client.ioutil.DirectoryForSavingFiles;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.internal.DialogScriptEvent;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.ObjKey;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.UserName;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Arrays;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFileChooser;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Loads the keywording from an es8 file
 */
public class LoadAction extends AbstractAction {

	private static final long serialVersionUID = -5696698598907317114L;
	private static final Log log = LogFactory.getLog(LoadAction.class);

	/**
	 * Supplies the localized filter description and chooser title for the es8 file dialog.
	 */
	private final ResourceBundle indexDialogText = ResourceBundle.getBundle("de.brivetor.client.translate.IndexDialog");

	private Workspace workspace;
	private IndexDialog indexDialog;

	/**
	 * Loads the keywording from an es8 file
	 */
	public LoadAction(Workspace workspace, IndexDialog indexDialog) {
		this.workspace = workspace;
		this.indexDialog = indexDialog;
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		log.debug("Load the keywording from the esw file");

		// A true result from the start script cancels the load before the chooser opens, so the
		// end script is not called either.
		boolean skip = workspace.getScripting().callEventScript(DialogScriptEvent.eloIndexDialogLoadStart, false);
		if (skip) {
			return;
		}

		DirectoryForSavingFiles directoryForSavingFiles = new DirectoryForSavingFiles(workspace);
		JFileChooser fc = directoryForSavingFiles.createFileChooser();
		fc.setFileFilter(new FileExtensionFilter("es8", indexDialogText.getString("ESWfile")));
		fc.setDialogTitle(indexDialogText.getString("OpenESWfile"));
		// Cancelling the chooser leaves the method without loading anything and without the end
		// script.
		if (fc.showOpenDialog(indexDialog) == JFileChooser.APPROVE_OPTION) {
			File inFile = fc.getSelectedFile();
			log.debug("ESW-Datei : [" + inFile.getAbsolutePath() + "]");
			try {

				// A fresh Sord is built only to capture its default path; that path is put back
				// into the loaded Sord further down, replacing the one stored in the file.
				Sord sord = new Sord();
				int prevSordPath = sord.getPath();

				EditInfo eswEditInfo = workspace.getConnectionInfo().getIntrayManager().getEditInfoFromESWFile(inFile);
				sord = eswEditInfo.getSord();

				// When the file carries no owner name, it is looked up by owner id in the list
				// cache; if the cache has no such user, the name stays empty.
				if ((sord.getOwnerName() == null) || (sord.getOwnerName().length() == 0)) {
					UserName user = workspace.getConnectionInfo().getListCache().getUserName(sord.getOwnerId());
					if (user != null) {
						sord.setOwnerName(user.getName());
					}
				}

				IndexDataIO indexDataIO = this.indexDialog.getDataIO();

				// Check if the es8 object type is the same as the dialog object type
				// (structure/node)
				if (SordUtil.isStructure(sord) != SordUtil.isStructure(indexDialog.getDataIO().getSord())) {
					// The return here, like the permission check below, leaves the method before
					// the end script runs.
					MessageDialog.showError(workspace, "loadEs8FileErrorTilte", "loadEs8FileWrongTypeErrorText");
					return;
				}

				// Check if the properties should and can be updated
				boolean canChangeMask = indexDialog.getMode().canChangeMask();
				// When the mode forbids mask changes, a file whose mask id differs from the
				// dialog's is rejected with a warning; an equal mask passes.
				if (!canChangeMask) {
					if (sord.getMask() != indexDataIO.getSord().getMask()) {
						MessageDialog.showWarning(workspace, "loadEs8FileErrorTilte", "loadEs8FileMissingPermissionsErrorText");
						return;
					}
				}

				// set sord
				sord.setGuid(null);
				// Outside search mode the ISO date is blanked; in search mode the date from the
				// file is kept.
				if (!(this.indexDialog.getMode().isModeSearch())) {
					sord.setIDateIso("");
				}
				sord.setPath(prevSordPath);
				// The dialog is switched to the loaded Sord's mask, looked up in the list cache,
				// before the Sord data is applied.
				this.indexDialog.setDocMask(workspace.getConnectionInfo().getListCache().getDocMask(sord.getMask()));
				indexDataIO.setSordDataWithoutDoc(sord);
				// Mark the keyword fields of the loaded keys as inserted by enter
				ObjKey[] objKeys = sord.getObjKeys();
				// Only keys that are not hidden, have non-null data and map to a KeywordTextField
				// are flagged; any other field types are left unchanged.
				if (objKeys != null) {
					for (ObjKey objKey : objKeys) {
						log.debug("objKey id=" + objKey.getId() + " name=" + objKey.getName() + " data=" + Arrays.toString(objKey.getData()));
						if (!SordUtil.isHiddenKey(objKey.getId())) {
							String[] strings = objKey.getData();
							if (strings != null) {
								String idString = FieldManager.getObjKeyIdString(objKey.getId());
								JComponent comp = this.indexDialog.getFieldManager().get(idString);
								if (comp instanceof KeywordTextField) {
									((KeywordTextField) comp).setInsertedByEnter(true);
								}
							}
						}
					}
				}
				// Runs last, after the data and the inserted-by-enter flags are in place.
				this.indexDialog.afterMaskChanged();
			} catch (Exception exc) {
				// Any failure in reading the file, in cache lookups or in applying the data lands
				// here and is shown in an error dialog.
				log.error("ESW-File not found: ", exc);
				MessageDialog.showException(workspace, exc, "loadEs8FileErrorTilte", "loadEs8FileErrorText");
			}
			// Runs after a successful load or a caught exception, but not after the type or
			// permission rejections.
			workspace.getScripting().callEventScript(DialogScriptEvent.eloIndexDialogLoadEnd, false);

		}
	}
}
