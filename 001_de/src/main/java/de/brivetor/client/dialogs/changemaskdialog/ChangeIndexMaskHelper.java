package de.brivetor.client.dialogs.changemaskdialog;

import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.ObjKey;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

/**
 * Warns when a change of the keywording mask drops field values: fields that had a value and that
 * the new mask does not have are named in a message.
 */
public class ChangeIndexMaskHelper {

	private ChangeIndexMaskHelper() {
	}

	public static void checkShowChangeMaskDialog(Workspace workspace, ObjKey[] prevObjKeys, ObjKey[] objKeys,
			ResourceBundle messageDlgText) {
		List<String> lost = lostFields(prevObjKeys, objKeys);
		if (!lost.isEmpty()) {
			MessageDialog.showText(workspace, messageDlgText.getString("ChangeMaskLostValuesTitle"),
					messageDlgText.getString("ChangeMaskLostValuesText") + "\n" + String.join(", ", lost),
					MessageDialog.ICON_EXCLAMATION, 0);
		}
	}

	/** Names of the fields with a value in the old keys whose name is missing from the new keys. */
	static List<String> lostFields(ObjKey[] prevObjKeys, ObjKey[] objKeys) {
		List<String> lost = new ArrayList<>();
		if (prevObjKeys == null) {
			return lost;
		}
		for (ObjKey prev : prevObjKeys) {
			if (prev == null || prev.getData() == null || prev.getData().length == 0 || prev.getData()[0] == null
					|| prev.getData()[0].isEmpty()) {
				continue;
			}
			boolean kept = false;
			if (objKeys != null) {
				for (ObjKey key : objKeys) {
					if (key != null && key.getName() != null && key.getName().equals(prev.getName())) {
						kept = true;
						break;
					}
				}
			}
			if (!kept) {
				lost.add(prev.getName());
			}
		}
		return lost;
	}
}
