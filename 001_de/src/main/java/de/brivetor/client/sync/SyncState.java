/*
 * Stages of a synchronization job, as held in SyncInfo.state.
 */
package de.brivetor.client.sync;

public enum SyncState {
	INIT, COLLECT_FILESYSTEM, MOVE_ITEMS, IMPORT_EXPORT, DONE, ERROR
}
