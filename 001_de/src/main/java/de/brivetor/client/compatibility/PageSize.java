/*
 * Turns a one-based page size number into a scan profile lookup.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.client.ioutil.newscanner.helper.ScanSourceFactory;
import de.brivetor.client.ioutil.newscanner.model.ScanProfileModel;
import de.brivetor.client.maindialog.Workspace;

class PageSize {
	private final int pageSize;

	PageSize(Int32 pageSize) {
		this.pageSize = (int)pageSize.getValue();
	}
	
	PageSize() {
		pageSize = 0;
	}

	ScanProfileModel getScanProfile(Workspace workspace) {
		// Zero means no profile is chosen. Any other value is shifted to a zero-based index, so 3
		// looks up index 2.
		if (pageSize == 0) {
			return null;
		}
		return ScanSourceFactory.getScanProfileIndex(workspace, pageSize - 1);
	}
}
