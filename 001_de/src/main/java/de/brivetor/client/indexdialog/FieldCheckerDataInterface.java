/*
 * Lets the field checking code reach the index dialog's mode, file extension, additional info
 * panel and an optional permissions panel, and keeps mask lines by field name.
 */
package de.brivetor.client.indexdialog;

import de.brivetor.client.guiutil.users.userpanel.acl.PermissionsPanel;
import de.brivetor.client.indexdialog.additionalinfo.AdditionalInfoPanel;
import de.brivetor.ix.client.DocMaskLine;

public interface FieldCheckerDataInterface {

	IndexDialogMode getIndexDialogMode();

	String getFileExt();

	DocMaskLine getDocMaskLine(String fieldName);

	AdditionalInfoPanel getAdditionalInfoPanel();

	/**
	 * Implementations with no permissions panel can keep this default, so callers must handle
	 * null.
	 */
	default PermissionsPanel getPermissionsPanel() {
		return null;
	}

	void putDocMaskLine(String fieldName, DocMaskLine docMaskLine);

	void clearDocMaskLines();

}
