/*
 * Removes the pinned value from an index field's mask line, as the counterpart of
 * PinIndexFieldAction. The action carries a localized label with the F8 hint and its icons.
 * unpinIndexField is public so SwitchPinIndexFieldAction can call it directly. It runs the
 * unpin-start script, which may cancel, finds the parent dialog for date or keyword fields, calls
 * PinIndexFieldHelper with pinned set to false, and fires the unpin-end script.
 */
package de.brivetor.client.indexdialog.actions;

import de.brivetor.client.guiutil.DateTextField;
import de.brivetor.client.guiutil.EloTextField;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.indexdialog.IndexDialog;
import de.brivetor.client.indexdialog.KeywordTextField;
import de.brivetor.client.indexdialog.helper.PinIndexFieldHelper;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.internal.DialogScriptEvent;
import de.brivetor.ix.client.DocMaskLine;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UnpinIndexFieldAction extends AbstractAction {

	private static final long serialVersionUID = -2458972404303984182L;

	private final Log log = LogFactory.getLog(UnpinIndexFieldAction.class);
	private final ResourceBundle indexDialogText = ResourceBundle.getBundle("de.brivetor.client.translate.IndexDialog");

	private Workspace workspace;
	private EloTextField indexField;
	private DocMaskLine maskLine;
	
	/**
	 * Same F8 hint as the pin action; it is used only in the label text.
	 */
	public static String UNPIN_INDEXFIELD_SHORTCUT = "F8";

	public UnpinIndexFieldAction(Workspace workspace, EloTextField indexField, DocMaskLine maskLine) {		
		// Label is the localized text, two spaces and the shortcut.
		putValue(NAME, indexDialogText.getString("UnpinIndexField") + "  " + UNPIN_INDEXFIELD_SHORTCUT);
		putValue(SMALL_ICON, ImageCache.getImageIcon("iconUnpinIndexField_16", 24));
		putValue(Action.LARGE_ICON_KEY, ImageCache.getImageIcon("iconUnpinIndexField_16", 16));

		this.workspace = workspace;
		this.indexField = indexField;
		this.maskLine = maskLine;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		log.debug("called");
		unpinIndexField();
	}

	public void unpinIndexField() {
		log.debug("called");
		// A true result from the start script cancels the unpin and skips the end script.
		boolean skip = workspace.getScripting().callEventScript(DialogScriptEvent.eloIndexDialogUnpinFieldValueStart, false);
		if (skip)
			return;

		// Stays null for fields that are neither date nor keyword fields, and is passed to the
		// helper as null.
		IndexDialog parentDialog = null;
		if (indexField instanceof DateTextField) {
			parentDialog = (IndexDialog) ((DateTextField) indexField).getParentDialog();
		} else if (indexField instanceof KeywordTextField) {
			parentDialog = (IndexDialog) ((KeywordTextField) indexField).getParentDialog();
		}

		// The false argument selects unpinning. The field's plain text is passed here, including
		// for date fields, whereas the pin action passes their ISO value.
		PinIndexFieldHelper.setIndexFieldPinned(workspace, parentDialog, maskLine, indexField.getText(), false);

		// Runs only when the start script did not cancel.
		workspace.getScripting().callEventScript(DialogScriptEvent.eloIndexDialogUnpinFieldValueEnd, false);
	}
}
