/*
 * Pins the current value of an index field for its mask line. The action carries a localized label
 * with the F8 hint and its icons. pinIndexField is public so other code can call it directly, as
 * SwitchPinIndexFieldAction does. It runs the pin-start script, which may cancel, collects the
 * field's value and parent dialog, hands them to PinIndexFieldHelper with pinned set to true, and
 * then fires the pin-end script.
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

public class PinIndexFieldAction extends AbstractAction {

	private static final long serialVersionUID = 2400743397178884624L;

	private final Log log = LogFactory.getLog(PinIndexFieldAction.class);
	private final ResourceBundle indexDialogText = ResourceBundle.getBundle("de.brivetor.client.translate.IndexDialog");

	private Workspace workspace;
	private EloTextField indexField;
	private DocMaskLine maskLine;
	
	/**
	 * Only appended to the label text; no key binding is registered here.
	 */
	public static String PIN_INDEXFIELD_SHORTCUT = "F8";

	public PinIndexFieldAction(Workspace workspace, EloTextField indexField, DocMaskLine maskLine) {
		// Label is the localized text, two spaces and the shortcut, e.g. "<text>  F8".
		putValue(NAME, indexDialogText.getString("PinIndexField") + "  " + PIN_INDEXFIELD_SHORTCUT);
		putValue(SMALL_ICON, ImageCache.getImageIcon("iconPinIndexField_16", 24));
		putValue(Action.LARGE_ICON_KEY, ImageCache.getImageIcon("iconPinIndexField_16", 16));

		this.workspace = workspace;
		this.indexField = indexField;
		this.maskLine = maskLine;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		log.debug("called");
		pinIndexField();
	}

	public void pinIndexField() {
		log.debug("called");
		boolean skip = workspace.getScripting().callEventScript(DialogScriptEvent.eloIndexDialogPinFieldValueStart, false);
		if (skip)
			return;

		// Stays null for fields that are neither date nor keyword fields, and is then passed to
		// the helper as null.
		IndexDialog parentDialog = null;
		String currText = indexField.getText();
		// Date fields pin their ISO date and time instead of the displayed text.
		if (indexField instanceof DateTextField) {
			currText = ((DateTextField) indexField).getIsoDateAndTime();
			parentDialog = (IndexDialog) ((DateTextField) indexField).getParentDialog();
		} else if (indexField instanceof KeywordTextField) {
			parentDialog = (IndexDialog) ((KeywordTextField) indexField).getParentDialog();
		}

		// The true argument selects pinning; UnpinIndexFieldAction passes false to the same
		// helper.
		PinIndexFieldHelper.setIndexFieldPinned(workspace, parentDialog, maskLine, currText, true);

		workspace.getScripting().callEventScript(DialogScriptEvent.eloIndexDialogPinFieldValueEnd, false);
	}
}
