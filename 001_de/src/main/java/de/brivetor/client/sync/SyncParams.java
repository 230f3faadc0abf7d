/*
 * Parameters for one synchronization run; the copy constructor takes mode and mask from another
 * set and sets a new root.
 */
package de.brivetor.client.sync;

import java.io.File;

public class SyncParams {
	public SyncMode mode;
	public String rootGuid;
	public File rootFile;
	public String newFolderMask;

	public SyncParams() {
		newFolderMask = "1";
	}

	public SyncParams(SyncParams params, String guid, File exportDir) {
		mode = params.mode;
		rootGuid = guid;
		rootFile = exportDir;
		newFolderMask = params.newFolderMask;
	}
}
