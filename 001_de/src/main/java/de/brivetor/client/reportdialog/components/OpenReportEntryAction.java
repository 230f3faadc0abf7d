/*
 * Swing action that opens the documents behind every selected report row. It reads each selected
 * row's `ReportInfo` through the sort model and collects the positive object ids into a set, so
 * rows sharing an id open that document once. `FctOpenDocument.checkDocumentCount` can stop the
 * whole operation based on the set's size. After that, each id whose edit info can be read from
 * the list cache is opened through the function registered under 14. Any exception is logged and
 * shown in an error dialog.
 */
package de.brivetor.client.reportdialog.components;

import de.brivetor.client.function.FctOpenDocument;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.reportdialog.ReportList;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.ReportInfo;

import java.awt.event.ActionEvent;
import java.util.HashSet;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Class to represent the action Open for a report entry within a table sheet.
 * 
 */
public class OpenReportEntryAction extends AbstractAction {
	private static final long serialVersionUID = -4148497398758923683L;
	private static final Log log = LogFactory.getLog(OpenReportEntryAction.class);

	private final ResourceBundle fctText = ResourceBundle.getBundle("de.brivetor.client.translate.FctText");
	private final ResourceBundle observationText = ResourceBundle.getBundle("de.brivetor.client.translate.Observation");

	private Workspace workspace;
	private ReportList reportList;

	/**
	 * Constructor. 
	 * @param _workspace Reference to the current workspace
	 * @param _reportList List with found entries
	 * @param showTooltipText
	 */
	public OpenReportEntryAction(Workspace _workspace, 
																ReportList _reportList,
																boolean showTooltipText) {
		// Label, icons and tooltip are set before the fields are stored; none of these calls uses
		// the fields.
		putValue(AbstractAction.NAME, fctText.getString("Open"));
		putValue(AbstractAction.SMALL_ICON, ImageCache.getImageIcon("fctIconOpen",
				24));
		putValue(AbstractAction.LARGE_ICON_KEY, ImageCache.getImageIcon(
				"fctIconOpen", 16));
		if (showTooltipText) {
			putValue(AbstractAction.SHORT_DESCRIPTION, observationText
					.getString("OpenDocumentTooltip"));
		}
		
		workspace = _workspace;
		reportList = _reportList;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		log.debug("called");
		openSelectedReportEntry();
	}

	/**
	 * Open the selected report entry.
	 */
	public void openSelectedReportEntry() {
		log.debug("called");

		int[] selRows = reportList.getSelectedRows();

		// Example: rows 3 and 5 both holding object id 42 leave one entry, so 42 opens once. A
		// `HashSet` gives no fixed order, so documents may open in any order.
		HashSet<Integer> selObjIds = new HashSet<Integer>();
		for (int i = 0; i < selRows.length; i++) {
			// column 1002 delivers the whole ReportInfo of the row
			ReportInfo selReportInfo = (ReportInfo) reportList.getSortModel()
					.getValueAt(selRows[i],
							1002);

			// A row without `ReportInfo` is skipped, and the loop continues with the next row.
			if (selReportInfo == null) {
				log.debug("selReportInfo is null, execution will be aborted");
				continue;
			}

			int selObjId = selReportInfo.getObjId();
			// Ids of zero or below are left out, so they count toward neither the document-count
			// check nor the opening loop.
			if (selObjId > 0) {
				selObjIds.add(selObjId);
			}
		}
		
		// The count checked is the deduplicated one. An empty selection reaches this call with 0.
		if (!FctOpenDocument.checkDocumentCount(workspace, selObjIds.size())) {
			return;
		}
		
		try {
			FctOpenDocument fctOpenDocument = (FctOpenDocument) workspace
					.getFunctionManager().getFunction(
							14);

			for (int objId : selObjIds) {
				EditInfo editInfo = workspace.getConnectionInfo()
						.getListCache().getEditInfo(objId, false, false);
				// An id whose edit info is null is skipped, and the remaining ids are still
				// opened.
				if (editInfo == null) {
					log.debug("Could not read the archive document"); 
					continue;
				}
				log.debug("open the document with id: " + objId);
				
				// An exception thrown here ends the loop. Documents opened earlier stay open, and
				// later ids are not tried.
				fctOpenDocument.open(objId, false);
			}

		} catch (Exception exc) {
			// Catches failures from the function lookup, the list cache and `open` alike.
			log.warn("Exception while showing the archive document: ", exc);

			MessageDialog.showException(workspace, exc,
					"OpenReportEntryErrorTitle", "OpenReportEntryErrorText");
		}
	}
}
