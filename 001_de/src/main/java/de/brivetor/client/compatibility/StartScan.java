/*
 * Handles a scan request by action code. One code only stores the page size in the shared Globals
 * for later use. The other codes run a multipage or a single-page scan with the scan profile that
 * this page size yields for the workspace.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.client.function.FctScanMultipage;
import de.brivetor.client.function.FctScanSinglepage;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class StartScan {
	private static final Log logger = LogFactory.getLog(StartScan.class);
	private static final Int32 OK = new Int32(1);
	private static final Int32 ERROR = new Int32(-1);
	private final ScanActionCode actionCode;
	private final PageSize pageSize;
	private final Globals globals;

	StartScan(Int32 actionCode, Int32 pageSize, Globals globals) {
		this.actionCode = new ScanActionCode(actionCode);
		this.pageSize = new PageSize(pageSize);
		this.globals = globals;
	}

	Int32 execute() {
		if (this.actionCode.isSetPageSize()) {
			// Only this PageSize object is stored here, and no scan runs.
			this.globals.pageSize = this.pageSize;
			return OK;
		} else if (this.actionCode.isScanMultipage()) {
			try {
				new FctScanMultipage(this.globals.workspace).execute(this.pageSize.getScanProfile(globals.workspace));
				return OK;
			} catch (Exception e) {
				StartScan.logger.warn(e);
			}
		} else if (this.actionCode.isScanSinglepage()) {
			try {
				new FctScanSinglepage(this.globals.workspace).execute(this.pageSize.getScanProfile(globals.workspace));
				return OK;
			} catch (Exception e) {
				logger.warn(e);
			}
		}
		// Reached for an unknown action code, or after a scan whose exception was only logged.
		return StartScan.ERROR;
	}
}
