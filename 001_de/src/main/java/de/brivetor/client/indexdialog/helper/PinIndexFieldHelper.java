/*
 * Keeps pinned index field values and the last entered object data for each mask in the
 * pinned-fields map of the FctIndexDialog function, which is fetched under id 5, and reads them
 * back for the index dialog. setIndexFieldPinned and setLastUserInputInMap fetch or create the
 * mask's SordWithPinnedFields and write it back with updatePinnedFieldsMap. The getters only read,
 * and return null or false when the mask has no entry. A double left click on a field label, wired
 * by createLineLabelMouseListener, toggles pinning through SwitchPinIndexFieldAction. The last
 * entered name is kept apart in a static field that all masks share.
 */
package de.brivetor.client.indexdialog.helper;

import de.brivetor.client.function.FctIndexDialog;
import de.brivetor.client.guiutil.EloTextField;
import de.brivetor.client.indexdialog.FieldManager;
import de.brivetor.client.indexdialog.IndexDataIO;
import de.brivetor.client.indexdialog.IndexDialog;
import de.brivetor.client.indexdialog.actions.SwitchPinIndexFieldAction;
import de.brivetor.client.indexdialog.field.SordWithPinnedFields;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.DocMaskLine;
import de.brivetor.ix.client.ObjKey;
import de.brivetor.ix.client.Sord;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.AbstractMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PinIndexFieldHelper {

	/**
	 * Field id for the object name; getLastUsedIndexFieldValue answers it from lastName instead of
	 * from the stored object keys.
	 */
	public static final int NAME_FIELD_ID = -1;
	private static final Log log = LogFactory.getLog(PinIndexFieldHelper.class);
	/**
	 * Name of the last Sord passed to setLastUserInputInMap; one value for all masks, null until
	 * that first call.
	 */
	private static String lastName = null;

	public static MouseAdapter createLineLabelMouseListener(final Workspace workspace,
			final EloTextField indexField, final DocMaskLine docMaskLine) {

		log.debug("called");

		// A new action is built on each double click, so it always acts on the field and mask line
		// captured here.
		MouseAdapter mouseAdapter = new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				int pressedButton = e.getButton();
				int clickCount = e.getClickCount();
				// Only a left-button double click toggles; single clicks and other buttons are
				// ignored.
				if (pressedButton == MouseEvent.BUTTON1 && clickCount == 2) {
					SwitchPinIndexFieldAction pinIndexAction = new SwitchPinIndexFieldAction(workspace, indexField,
							docMaskLine);
					pinIndexAction.switchPinIndexField();
				}
			}
		};

		return mouseAdapter;
	}


	public static void setIndexFieldPinned(Workspace workspace, IndexDialog indexDialog, DocMaskLine maskLine,
			String fieldValue, boolean pinned) {
		log.debug("pinned=" + pinned);
		if (maskLine == null) {
			log.debug("mask line is null, execution will be aborted");
			return;
		}
		int maskId = maskLine.getMaskId();
		int maskLineId = maskLine.getId();
		FctIndexDialog fctIndexDialog = (FctIndexDialog) workspace.getFunctionManager().getFunction(5);
		Sord currSord = indexDialog.getDataIO().getSord();
		SordWithPinnedFields sordWithPinnedFields = fctIndexDialog.getPinnedFieldsObj(maskId);
		// With no entry yet for the mask, one is seeded from the sord currently loaded in the
		// dialog.
		if (sordWithPinnedFields == null) {
			sordWithPinnedFields = new SordWithPinnedFields(currSord);
		}
		if (pinned) {
			// The pinned value is flagged valid only when the field checker does not block the
			// field's object key id; isPinnedIndexFieldValid later returns this flag.
			boolean isValid = !indexDialog.getFieldChecker().isBlocked(FieldManager.getObjKeyIdString(maskLine.getId()));
			sordWithPinnedFields.addPinnedField(maskLineId, fieldValue, isValid);
		} else {
			sordWithPinnedFields.removePinnedField(maskLineId);
		}
		// Writing back is what makes a newly created entry visible to the getters; the label
		// refresh comes after so it shows the new pinned state.
		fctIndexDialog.updatePinnedFieldsMap(maskId, sordWithPinnedFields);
		indexDialog.updateIndexFieldLabel(maskId, maskLineId);
	}

	public static void setLastUserInputInMap(Workspace workspace, Sord sord) {
		log.debug("called");
		lastName = sord.getName();
		FctIndexDialog fctIndexDialog = (FctIndexDialog) workspace.getFunctionManager().getFunction(5);
		// Looked up by the sord's own mask id; an existing entry keeps its pinned fields and only
		// has its sord replaced.
		SordWithPinnedFields sordWithPinnedFields = fctIndexDialog.getPinnedFieldsObj(sord.getMask());
		if (sordWithPinnedFields == null) {
			sordWithPinnedFields = new SordWithPinnedFields(sord);
		} else {
			sordWithPinnedFields.setSord(sord);
		}
		fctIndexDialog.updatePinnedFieldsMap(sord.getMask(), sordWithPinnedFields);
	}

	public static boolean isPinnedIndexField(Workspace workspace, int maskId, int fieldId) {
		log.debug("maskId=" + maskId + ", fieldId=" + fieldId);
		FctIndexDialog fctIndexDialog = (FctIndexDialog) workspace.getFunctionManager().getFunction(5);
		SordWithPinnedFields sordWithPinnedFields = fctIndexDialog.getPinnedFieldsObj(maskId);
		if (sordWithPinnedFields == null) {
			return false;
		}
		// Pinned fields are keyed by mask line id, the same id setIndexFieldPinned stores them
		// under.
		return sordWithPinnedFields.getPinnedFields().containsKey(fieldId);
	}

	public static String getLastUsedIndexFieldValue(Workspace workspace, int maskId, int fieldId) {
		log.debug("maskId=" + maskId + ", fieldId=" + fieldId);
		if (fieldId == NAME_FIELD_ID) {
			return lastName;
		}

		FctIndexDialog fctIndexDialog = (FctIndexDialog) workspace.getFunctionManager().getFunction(5);
		SordWithPinnedFields sordWithPinnedFields = fctIndexDialog.getPinnedFieldsObj(maskId);
		if (sordWithPinnedFields == null) {
			log.debug("no last used value for this field available");
			return null;
		}
		Sord sord = sordWithPinnedFields.getSord();
		if (sord == null) {
			log.debug("no last used value for this field available");
			return null;
		}
		ObjKey[] objKeys = sord.getObjKeys();
		if (objKeys == null) {
			log.debug("no last used value for this field available");
			return null;
		}
		// The first key whose id matches and whose data array is non-empty wins, and its values
		// are joined into one string by objKeyValues2String. A matching key with null or empty
		// data is skipped and the loop goes on.
		for (ObjKey objKey : objKeys) {
			if (objKey.getId() == fieldId) {
				String[] objKeyData = objKey.getData();
				if (objKeyData != null && objKeyData.length > 0) {
					return IndexDataIO.objKeyValues2String(objKey);
				}
			}
		}
		log.debug("no last used value for this field available");
		return null;
	}

	public static String getPinnedIndexFieldValue(Workspace workspace, int maskId, int fieldId) {
		log.debug("maskId=" + maskId + ", fieldId=" + fieldId);
		FctIndexDialog fctIndexDialog = (FctIndexDialog) workspace.getFunctionManager().getFunction(5);
		SordWithPinnedFields sordWithPinnedFields = fctIndexDialog.getPinnedFieldsObj(maskId);
		if (sordWithPinnedFields == null || !sordWithPinnedFields.getPinnedFields().containsKey(fieldId)) {
			log.debug("no pinned value for this field available");
			return null;
		}
		// Each pinned entry is a SimpleEntry whose key is the pinned text and whose value is the
		// validity flag, so the key is returned here.
		return (String) ((AbstractMap.SimpleEntry) sordWithPinnedFields.getPinnedFields().get(fieldId)).getKey();
	}

	public static boolean isPinnedIndexFieldValid(Workspace workspace, int maskId, int fieldId) {
		log.debug("maskId=" + maskId + ", fieldId=" + fieldId);
		FctIndexDialog fctIndexDialog = (FctIndexDialog) workspace.getFunctionManager().getFunction(5);
		SordWithPinnedFields sordWithPinnedFields = fctIndexDialog.getPinnedFieldsObj(maskId);
		if (sordWithPinnedFields == null || !sordWithPinnedFields.getPinnedFields().containsKey(fieldId)) {
			log.debug("no pinned value for this field available");
			return false;
		}
		// Returns the Boolean validity flag from the entry's value; a field that is not pinned
		// counts as invalid.
		return (Boolean) ((AbstractMap.SimpleEntry) sordWithPinnedFields.getPinnedFields().get(fieldId)).getValue();
	}
}
