/*
 * Shared ActionKey constants naming event numbers. Several numbers repeat, and keys with the same
 * number are equal to each other.
 */
package de.brivetor.client.compatibility;

public interface ActionKeys {

	ActionKey DIALOG_IN_INTRAY_VIEW = new ActionKey(19);
	ActionKey ENTERED_MASK = new ActionKey(20);
	ActionKey LEFT_MASK_WITH_SAVE = new ActionKey(21);
	ActionKey LEFT_MASK_WITH_CANCEL = new ActionKey(22);
	ActionKey DOCUMENT_TYPE_CHANGED = new ActionKey(23);
	ActionKey BUTTON_LIST_QUERY = new ActionKey(24);
	ActionKey MASK_CLOSING = new ActionKey(25);

	ActionKey ENTERED_FIELD_NAME = new ActionKey(10);
	ActionKey LEFT_FIELD_NAME = new ActionKey(11);
	ActionKey ENTERED_FIELD_MEMO = new ActionKey(12);
	ActionKey LEFT_FIELD_MEMO = new ActionKey(13);
	ActionKey ENTERED_FIELD_DATE = new ActionKey(14);
	ActionKey LEFT_FIELD_DATE = new ActionKey(15);

	/**
	 * These three act as bases in the thousands; offset derives keys above them, for example
	 * offset(5) on 1000 gives 1005.
	 */
	ActionKey ENTERED_INDEX_FIELD_N = new ActionKey(1000);
	ActionKey LEFT_INDEX_FIELD_N = new ActionKey(2000);
	ActionKey CLICKED_USER_DEFINED_BUTTON = new ActionKey(3000);

	/**
	 * Values 1 and 2 are also used by START_CLIENT and LEAVE_ARCHIVE below, so equals cannot tell
	 * those pairs apart.
	 */
	ActionKey BEFORE_FOLDER_IMPORT = new ActionKey(1);
	ActionKey BEFORE_FOLDER_EXPORT = new ActionKey(2);

	/**
	 * The check-in and check-out keys occupy 30 to 34, plus 38.
	 */
	ActionKey AFTER_CHECKOUT = new ActionKey(30);
	ActionKey BEFORE_CHECKIN_AFTER_VERSION = new ActionKey(31);
	ActionKey AFTER_CHECKIN = new ActionKey(32);
	ActionKey BEFORE_CHECKOUT = new ActionKey(33);
	ActionKey BEFORE_CHECKIN_BEFORE_VERSION = new ActionKey(34);
	ActionKey BEFORE_CANCEL = new ActionKey(38);

	ActionKey BEFORE_ACTIVATION = new ActionKey(80);
	ActionKey BEFORE_PRINTING = new ActionKey(81);

	ActionKey START_CLIENT = new ActionKey(1);
	ActionKey LEAVE_ARCHIVE = new ActionKey(2);

}
