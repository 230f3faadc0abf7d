/*
 * Prints the first selected document through FctPrint, optionally sending output to a named
 * printer by making it the system default for the duration. execute validates the selection,
 * normalises the page range, prints, and then restores the previous default printer in a finally
 * block. Every failure is reported as a negative Int32.
 */
package de.brivetor.client.compatibility;

import cfg.EloWinDll;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.client.function.FctPrint;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.ix.client.Sord;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class PrintDocument {

	private static final Log logger = LogFactory.getLog(PrintDocument.class);

	private static final Int32 OK = new Int32(1);
	private static final Int32 ERROR = new Int32(-1);
	private static final Int32 NODOCUMENT = new Int32(-2);
	private static final Int32 ERRORONPRINT = new Int32(-3);

	private final Globals globals;

	private int fromPage;
	private int toPage;
	private int copies;
	private int showDialog;
	private String deviceName;

	PrintDocument(Int32 bMitDialog, BStr sDeviceName, BStr sPort, Int32 iFromPage,
			Int32 iToPage, Int32 iCopies, Globals globals) {
				this.globals = globals;

				this.fromPage = (int) iFromPage.getValue();
				this.toPage = (int) iToPage.getValue();
				this.copies = (int) iCopies.getValue();
				this.showDialog = (int) bMitDialog.getValue();
				this.deviceName = sDeviceName.getValue();
			}

	Int32 execute() {
			
		// keep default printer, restore after printing if needed
		String currentDefaultPrinter = "";

		try {

			// A request for the dialog is only logged; printing continues without one.
			if( showDialog == 1) {
				logger.warn("printer dialog not supported");
			}
			currentDefaultPrinter = EloWinDll.getDefaultPrinter();
						
			// set printer device
			if( !StringUtils.isEmpty(deviceName)) {
				EloWinDll.setDefaultPrinter(deviceName);
			}
				
			// validate selection
			FctPrint print = new FctPrint(globals.workspace);
			SelectionInfo selectionInfo = globals.workspace.getLastSelectionInfo();
			Sord sord = globals.workspace.getFirstSelectedSord();
			if (!SordUtil.isDocument(sord )) {
				return NODOCUMENT;
			}
			
			if( !print.isEnabled(selectionInfo)) {
				return ERROR;
			}
			
			// Zero means unbounded: from 0 and to 0 become pages 1 to Integer.MAX_VALUE, so the
			// whole document prints. The fields themselves are overwritten, so a later execute
			// sees the adjusted values.
			if( fromPage == 0 ) {
				fromPage = 1;
			}
			
			if( toPage == 0) {
				toPage = Integer.MAX_VALUE;
			}
			
			// and print
			print.printIdDirect(globals.workspace.getFirstSelectedSord().getId(), fromPage,
					toPage, copies );
			return OK;
		}
		catch(Exception e ) {
			logger.warn("error on printing:", e );
			return ERRORONPRINT;
		} finally {
			// The default is restored only when it was changed, which happens only for a non-empty
			// deviceName.
			if( !StringUtils.isEmpty(deviceName)) {
				// restore printer device
				EloWinDll.setDefaultPrinter(currentDefaultPrinter);
			}
		}
	}
}
