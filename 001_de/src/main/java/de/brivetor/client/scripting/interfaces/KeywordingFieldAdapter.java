/*
 * Lets scripts read one dialog field and show or hide it and its label, addressing the field in
 * FieldManager by the fieldID string. Each call goes straight to FieldManager, so results reflect
 * the field's current state. scripting, fieldFactory and tabs are stored for subclasses, since the
 * methods here use only fieldManager.
 */
package de.brivetor.client.scripting.interfaces;

import de.brivetor.client.indexdialog.FieldManager;
import de.brivetor.client.indexdialog.IndexFieldFactory;
import de.brivetor.client.indexdialog.IndexTabsFactory;
import de.brivetor.client.scripting.EloScript;
import de.brivetor.client.scripting.dialog.Label;

public class KeywordingFieldAdapter {

	protected EloScript scripting;

	protected IndexFieldFactory fieldFactory;

	protected final FieldManager fieldManager;

	protected IndexTabsFactory tabs;

	protected String fieldID;

	public KeywordingFieldAdapter(EloScript scripting, IndexFieldFactory fieldFactory, FieldManager fieldManager, IndexTabsFactory tabs, String fieldID) {
		this.scripting = scripting;
		this.fieldFactory = fieldFactory;
		this.fieldManager = fieldManager;
		this.tabs = tabs;
		this.fieldID = fieldID;
	}




	public String getValue() {
		return fieldManager.getValue(fieldID);
	}


	public void setVisible(boolean visible) {
		fieldManager.setFieldVisible(fieldID, visible);
	}


	public void setLabelVisible(boolean visible) {
		fieldManager.setLabelVisible(fieldID, visible);
	}

	public Label getLabel() {
		// The Label wraps the label component and also keeps fieldManager and fieldID, so it stays
		// tied to this field.
		return new Label(fieldManager.getLabel(fieldID), fieldManager, fieldID);
	}



}
