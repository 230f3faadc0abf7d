/*
 * Shared Int32 result codes for object updates: negative values report failures, positive values
 * report a created or updated item.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

public interface UpdateObjectReturnCodes {
    Int32 DB_UPDATE_ERROR = new Int32(-4);
    Int32 MISSING_OR_UNKNOWN_ARCHIVE_TARGET = new Int32(-3);
    Int32 ERROR_CREATING_NEW_ITEM_IN_DB = new Int32(-2);
    Int32 NO_WORKSPACE_ACTIVE = new Int32(-1);
    Int32 CREATED_NEW_ITEM = new Int32(1);
    Int32 UPDATE_IS_DONE = new Int32(3);
}
