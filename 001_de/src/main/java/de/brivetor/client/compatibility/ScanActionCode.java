package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

/**
 * Wraps the scan action argument: 0 asks to set the page size, 1 to scan several pages and 2 to
 * scan one page. Any other value answers false to all three checks.
 */
class ScanActionCode {
	private static final int SCAN_SINGLE_PAGE = 2;
	private static final int SCAN_MULTIPAGE = 1;
	private static final int SET_PAGE_SIZE = 0;

	private final int actionCode;

	ScanActionCode(final Int32 actionCode) {
		this.actionCode = (int) actionCode.getValue();
	}

	boolean isSetPageSize() {
		return this.actionCode == SET_PAGE_SIZE;
	}

	boolean isScanMultipage() {
		return this.actionCode == SCAN_MULTIPAGE;
	}

	boolean isScanSinglepage() {
		return this.actionCode == SCAN_SINGLE_PAGE;
	}
}
