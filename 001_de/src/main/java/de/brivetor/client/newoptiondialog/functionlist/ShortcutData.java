/*
 * Holds one shortcut table row: function id, display name and shortcut text, all public and
 * mutable.
 */
package de.brivetor.client.newoptiondialog.functionlist;

/**
 * Stores the shortcut data.
 */
public class ShortcutData {

	public int fctId;
	public String fctName;
	public String shortcut;

	public ShortcutData(int fctId, String fctName, String shortcut) {
		this.fctId = fctId;
		this.fctName = fctName;
		this.shortcut = shortcut;
	}
	
}
