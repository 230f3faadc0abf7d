/*
 * Multipage variant of FctScanSinglepage. It inherits getEloScanner and keeps the tray-view
 * isEnabled rule, but both execute overloads call scanMultiPage on a freshly built scanner.
 */
package de.brivetor.client.function;

import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.ioutil.newscanner.helper.ScanSourceFactory;
import de.brivetor.client.ioutil.newscanner.model.ScanProfileModel;
import de.brivetor.client.maindialog.Workspace;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Scan multiple pages
 */
public class FctScanMultipage extends FctScanSinglepage {
	
	private static final Log log = LogFactory.getLog(FctScanMultipage.class);

	public FctScanMultipage(Workspace workspace) {
		super(workspace);
	}

	@Override
	public void execute() throws Exception {
		log.debug("called");
		// The cursor is reset to normal only while scan preview is active, before the scan starts.
		if (ScanSourceFactory.isScanPreviewActive(workspace)) {
			workspace.setNormalCursor();
		}
		getEloScanner().scanMultiPage();
	}
	
	@Override
	public void execute(ScanProfileModel scanProfile) throws Exception {
		log.debug("called");
		// A null profile also resets the cursor and is still handed to scanMultiPage unchanged.
		if (scanProfile == null || ScanSourceFactory.isScanPreviewActive(workspace)) {
			workspace.setNormalCursor();
		}
		getEloScanner().scanMultiPage(scanProfile);
	}

	@Override
	public boolean isEnabled(SelectionInfo selection) {
		return selection.isInTrayView();
	}
}
