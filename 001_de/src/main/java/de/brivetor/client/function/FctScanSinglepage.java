/*
 * Starts single-page scans in the tray view, with or without a scan profile. Every execute builds
 * a new EloScanner for the workspace through getEloScanner, which subclasses reuse.
 */
package de.brivetor.client.function;

import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.ioutil.EloScanner;
import de.brivetor.client.ioutil.newscanner.helper.ScanSourceFactory;
import de.brivetor.client.ioutil.newscanner.model.ScanProfileModel;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationViewNotFoundException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Scan a single page
 */
public class FctScanSinglepage extends AbstractFunction {

	private static final Log log = LogFactory.getLog(FctScanSinglepage.class);

	public FctScanSinglepage(Workspace workspace) {
		super(workspace);
	}

	@Override
	public void execute() throws Exception {
		log.debug("called");
		if (ScanSourceFactory.isScanPreviewActive(workspace)) {
			workspace.setNormalCursor();
		}
		getEloScanner().scanSinglePage();
	}
	
	/**
	 * A null profile or an active scan preview resets the cursor to normal. The profile, null or
	 * not, is then passed to scanSinglePage.
	 */
	public void execute(ScanProfileModel scanProfile) throws Exception {
		log.debug("called");
		if (scanProfile == null || ScanSourceFactory.isScanPreviewActive(workspace)) {
			workspace.setNormalCursor();
		}
		getEloScanner().scanSinglePage(scanProfile);
	}

	/**
	 * Builds a new scanner on every call, so no scanner state carries over between executions.
	 * Subclasses such as FctScanMultipage obtain their scanner here.
	 */
	protected EloScanner getEloScanner() throws NavigationViewNotFoundException {
		return new EloScanner(workspace);
	}

	@Override
	public boolean isEnabled(SelectionInfo selection) {
		return selection.isInTrayView();
	}
}
