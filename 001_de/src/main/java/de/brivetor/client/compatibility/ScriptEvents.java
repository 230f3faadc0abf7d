/*
 * Lists the script events as shared constants numbered 0 to 33 without gaps, 34 in all. Each
 * number is handed to ScriptEvent, which adds one before building its options key, so these
 * constants read keys 1 to 34. Interface fields are implicitly public, static and final, so every
 * caller sees the same instances.
 */
package de.brivetor.client.compatibility;

public interface ScriptEvents {
	/**
	 * The number passed here is not the key index. EVENT_ON_TIMER, number 0, reads
	 * "Client.1169.1.1.Options.EventScript.".
	 */
	static final ScriptEvent EVENT_ON_TIMER = new ScriptEvent(0);
	static final ScriptEvent EVENT_BEFORE_COLLECT_POSTBOX = new ScriptEvent(1);
	static final ScriptEvent EVENT_AFTER_COLLECT_POSTBOX = new ScriptEvent(2);
	static final ScriptEvent EVENT_BEFORE_COLLECT_WV = new ScriptEvent(3);
	static final ScriptEvent EVENT_AFTER_COLLECT_WV = new ScriptEvent(4);
	static final ScriptEvent EVENT_AFTER_PAGESCAN = new ScriptEvent(5);
	static final ScriptEvent EVENT_AFTER_BARCODERECOGNITION = new ScriptEvent(6);
	static final ScriptEvent EVENT_AFTER_OCR = new ScriptEvent(7);
	static final ScriptEvent EVENT_AFTER_SEARCH = new ScriptEvent(8);
	static final ScriptEvent EVENT_AFTER_CHANGEARCLEVEL = new ScriptEvent(9);
	static final ScriptEvent EVENT_POSTPROCESS_BARCODE = new ScriptEvent(10);
	static final ScriptEvent EVENT_AFTER_MOVEFROMPOSTBOX = new ScriptEvent(11);
	static final ScriptEvent EVENT_ON_LISTBOXCLICK = new ScriptEvent(12);
	static final ScriptEvent EVENT_ON_MASKEDITEXIT = new ScriptEvent(13);
	static final ScriptEvent EVENT_BEFORE_MOVEFROMPOSTBOX = new ScriptEvent(14);
	static final ScriptEvent EVENT_ENTER_ARCHIVE = new ScriptEvent(15);
	static final ScriptEvent EVENT_LEAVE_ARCHIVE = new ScriptEvent(16);
	static final ScriptEvent EVENT_SAVE_USER = new ScriptEvent(17);
	static final ScriptEvent EVENT_AFTER_INSERTTOARCHIVE = new ScriptEvent(18);
	static final ScriptEvent EVENT_AFTER_SAVE_WV = new ScriptEvent(19);
	static final ScriptEvent EVENT_BEFORE_DELETE_WV = new ScriptEvent(20);
	static final ScriptEvent EVENT_BEFORE_IMPORT_EXPORT_OBJECT = new ScriptEvent(21);
	static final ScriptEvent EVENT_BEFORE_VIEW_DOCUMENT = new ScriptEvent(22);
	static final ScriptEvent EVENT_BEFORE_CHECKINOUT = new ScriptEvent(23);
	static final ScriptEvent EVENT_EDIT_NOTE = new ScriptEvent(24);
	static final ScriptEvent EVENT_INSERT_REF = new ScriptEvent(25);
	static final ScriptEvent EVENT_COLLECT_LIST = new ScriptEvent(26);
	static final ScriptEvent EVENT_READ_WRITE_ACT = new ScriptEvent(27);
	static final ScriptEvent EVENT_VIEWER_EXPORT = new ScriptEvent(28);
	static final ScriptEvent EVENT_BEFORE_SEARCH = new ScriptEvent(29);
	static final ScriptEvent EVENT_STAPELSCAN = new ScriptEvent(30);
	static final ScriptEvent EVENT_HTMLVIEW = new ScriptEvent(31);
	static final ScriptEvent EVENT_COLLECT_WORKFLOW = new ScriptEvent(32);
	/**
	 * This last event, number 33, reads key index 34, and a new event appended after it would take
	 * number 34. Changing any existing number moves that event to another options key.
	 */
	static final ScriptEvent EVENT_DELETE_OBJ = new ScriptEvent(33);
}
