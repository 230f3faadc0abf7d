/*
 * Toggles pinning of one index field's value. Null mask lines are ignored. The pinned-field set
 * for the line's mask is read from the index dialog function. An unpinned field gets pinned; a
 * pinned field is re-pinned when its pinned value differs from the current text, and unpinned
 * otherwise. The work is delegated to new Pin and Unpin action instances, which run their own
 * scripts. Focus is then given back to the field.
 */
package de.brivetor.client.indexdialog.actions;

import de.brivetor.client.function.FctIndexDialog;
import de.brivetor.client.guiutil.DateTextField;
import de.brivetor.client.guiutil.EloTextField;
import de.brivetor.client.indexdialog.field.SordWithPinnedFields;
import de.brivetor.client.indexdialog.helper.PinIndexFieldHelper;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.DocMaskLine;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SwitchPinIndexFieldAction extends AbstractAction {

	private static final long serialVersionUID = -6581200543494094388L;
	private static final Log log = LogFactory.getLog(SwitchPinIndexFieldAction.class);

	private Workspace workspace;
	private EloTextField indexField;
	private DocMaskLine maskLine;

	public SwitchPinIndexFieldAction(Workspace workspace, EloTextField indexField, DocMaskLine maskLine) {
		this.workspace = workspace;
		this.indexField = indexField;
		this.maskLine = maskLine;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		log.debug("called");
		switchPinIndexField();
	}

	public void switchPinIndexField() {
		log.debug("called");

		if (maskLine == null) {
			log.debug("mask line is null, execution will be aborted");
			return;
		}

		// Date fields are compared by their ISO date and time, matching what PinIndexFieldAction
		// stores.
		String currText = indexField.getText();
		if (indexField instanceof DateTextField) {
			currText = ((DateTextField) indexField).getIsoDateAndTime();
		}

		// A null result is treated like a field that is not pinned.
		SordWithPinnedFields sordWithPinnedFields = ((FctIndexDialog) workspace.getFunctionManager().getFunction(5)).getPinnedFieldsObj(maskLine.getMaskId());
		if (sordWithPinnedFields != null && sordWithPinnedFields.isPinnedField(maskLine.getId())) {
			String pinnedValue = PinIndexFieldHelper.getPinnedIndexFieldValue(workspace, maskLine.getMaskId(), maskLine.getId());

			if (indexField instanceof DateTextField) {
				currText = ((DateTextField) indexField).getIsoDateAndTime();
			}

			// Pinned "A" with field "B" re-pins "B"; pinned "A" with field "A" unpins; a null
			// pinned value also unpins.
			if (pinnedValue != null && !pinnedValue.equals(currText)) {
				new PinIndexFieldAction(workspace, indexField, maskLine).pinIndexField();
			} else {
				new UnpinIndexFieldAction(workspace, indexField, maskLine).unpinIndexField();
			}
		} else {
			new PinIndexFieldAction(workspace, indexField, maskLine).pinIndexField();
		}

		// Queued on the event thread, so focus is requested after the current event has been
		// handled.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				indexField.requestFocusInWindow();
			}
		});
	}
}
