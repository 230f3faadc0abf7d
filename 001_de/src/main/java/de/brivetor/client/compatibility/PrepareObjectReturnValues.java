/*
 * Status codes, as native Int32 values, for preparing an edit buffer. Negative values report
 * failures or intray entries without stored index data; positive values report which kind of entry
 * is now in the buffer.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

public interface PrepareObjectReturnValues {

	public final static Int32 UNKNOWN_MASK_TYPE = new Int32(-1);
	public final static Int32 ENTRY_READ_ERROR = new Int32(-2);
	public final static Int32 NO_ACTIVE_WORKSPACE = new Int32(-3);
	public final static Int32 INTRAY_PATH_NOT_FOUND = new Int32(-4);
	public final static Int32 INTRAY_ENTRY_NO_INDEX_AND_NOT_SELECTED = new Int32(-5);
	public final static Int32 INTRAY_ENTRY_NOT_FOUND = new Int32(-6);
	public final static Int32 INTRAY_ENTRY_NO_INDEX_AND_SELECTED = new Int32(-7);
	public final static Int32 NO_RIGHT_TO_READ = new Int32(-8);

	/**
	 * Codes 3 and 4 differ only in whether the intray entry was selected.
	 */
	public final static Int32 NEW_EMPTY_ENTRY_AVAILABLE = new Int32(1);
	public final static Int32 READ_EXISTING_ENTRY_FROM_DB = new Int32(2);
	public final static Int32 READ_EXISTING_SELECTED_INTRAY_ENTRY = new Int32(3);
	public final static Int32 READ_EXISTING_UNSELECTED_INTRAY_ENTRY = new Int32(4);
	public final static Int32 READ_EXISTING_DELETED_BUT_NOT_ERASED_ENTRY = new Int32(5);

}
