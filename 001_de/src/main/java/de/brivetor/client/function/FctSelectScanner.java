/*
 * Opens the scan source selection dialog for the configured scan backend. SANE is checked first,
 * then JSON scan; otherwise a TWAIN source through the scan tool is used. The function is always
 * enabled.
 */
package de.brivetor.client.function;

import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.ioutil.EloScanner;
import de.brivetor.client.ioutil.newscanner.helper.ScanSourceFactory;
import de.brivetor.client.ioutil.newscanner.sources.jsonscan.SelectJsonScanSourceDialog;
import de.brivetor.client.ioutil.newscanner.sources.sane.SelectSaneSourceDialog;
import de.brivetor.client.ioutil.newscanner.sources.twain.ELOScanToolTwainSource;
import de.brivetor.client.maindialog.Workspace;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Shows the dialog for selecting the scan source.
 */
public class FctSelectScanner extends AbstractFunction {

	private static final Log log = LogFactory.getLog(FctSelectScanner.class);

	public FctSelectScanner(Workspace workspace) {
		super(workspace);
	}

	@Override
	public void execute() throws Exception {
		log.debug("called");

		if (EloScanner.isScanFileWithSane(workspace)) {
			// use SANE
			executeSane();	
		} else if (EloScanner.isScanFileWithJsonScan(workspace)) {
			// use JSON SCAN
			executeJsonScan();	
		} else {
			// use ELO ScanTool (TWAIN)
			executeELOScanTool();	
		}
	}

	/**
	 * Asks the workspace's ScanSourceFactory to configure a TWAIN source with a null argument,
	 * then shows that source's dialog. The cast requires the factory to return an
	 * ELOScanToolTwainSource.
	 */
	private void executeELOScanTool() throws Exception {
		log.debug("called");
		ScanSourceFactory twainFactory = ScanSourceFactory.getInstance(workspace);
		ELOScanToolTwainSource twainSource = (ELOScanToolTwainSource) twainFactory.configureTwainSource(null);
		twainSource.showTwainSourceDialog();
	}

	private void executeSane() {
		log.debug("called");
    	// Each call creates a new dialog; no dialog instance is kept between executions.
    	SelectSaneSourceDialog saneSourceDialog = new SelectSaneSourceDialog(workspace);
    	saneSourceDialog.show();
	}

	private void executeJsonScan() {
		log.debug("called");
		SelectJsonScanSourceDialog jsonScanSourceDialog = new SelectJsonScanSourceDialog(workspace);
		jsonScanSourceDialog.show();
	}

	@Override
	public boolean isEnabled(SelectionInfo selection) {
		return true;
	}

}
