package de.brivetor.client.sync;

/**
 * Stored by name in the folder item's description, so renaming a constant changes how saved
 * folders load.
 */
public enum SyncMode {
	/**
	 * For media exchange: first run exports all items. Immediately deletes all
	 * changed or deleted items in ELO. New items are exported just like before.
	 * The file system must be empty before the first export.
	 */
	COPY,
	/**
	 * like {@link #COPY}, but doens't delete documents in ELO. Ignores all files
	 * in the destination folder except for those that have been exported before.
	 */
	EXPORT,
	/**
	 * Import and export. If the same document changes in both ELO and in the
	 * filesystem then one of them is abandoned as a "conflict" document.
	 */
	SYNCHRONIZE
}
