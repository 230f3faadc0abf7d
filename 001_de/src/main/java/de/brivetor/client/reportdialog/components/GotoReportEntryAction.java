/*
 * Swing action that jumps to the object behind the selected report row. It does nothing unless the
 * report list says an entry with an object id is selected. It then takes the row from
 * `getSelectedRow`, reads that row's `ReportInfo` through the sort model, and passes a positive
 * object id to the `FctGoto` function fetched from the workspace function manager. The constructor
 * sets the label, icons and, on request, a tooltip.
 */
package de.brivetor.client.reportdialog.components;

import de.brivetor.client.function.FctGoto;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.reportdialog.ReportList;
import de.brivetor.ix.client.ReportInfo;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Class to represent the action Goto for a report entry within a table sheet.
 * 
 */
public class GotoReportEntryAction extends AbstractAction {
	private static final long serialVersionUID = 4057726612906727636L;
	private static final Log log = LogFactory.getLog(GotoReportEntryAction.class);

	private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
	private final ResourceBundle observationText = ResourceBundle.getBundle("de.brivetor.client.translate.Observation");

	private Workspace workspace;
	private ReportList reportList;

	/**
	 * Constructor. 
	 * @param _workspace Reference to the current workspace
	 * @param _reportList List with found entries
	 * @param showTooltipText
	 */
	public GotoReportEntryAction(Workspace _workspace, ReportList _reportList, boolean showTooltipText) {
		workspace = _workspace;
		reportList = _reportList;
		
		putValue(AbstractAction.NAME, commonText.getString("GotoButtonLabel"));
		putValue(AbstractAction.SMALL_ICON, ImageCache.getImageIcon("fctIconGoto",
				24));
		putValue(AbstractAction.LARGE_ICON_KEY, ImageCache.getImageIcon(
				"fctIconGoto", 16));
		if (showTooltipText) {
			putValue(AbstractAction.SHORT_DESCRIPTION, observationText
					.getString("GotoObservationTooltip"));
		}
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		log.debug("called");
		gotoSelectedReportEntry();
	}

	/**
	 * Goto of the selected report entry.
	 */
	public void gotoSelectedReportEntry() {
		log.debug("called");

		// This guard relies on the list's own check, so no row is read when it fails.
		if (!reportList.isEntryWithObjIdSelected()) {
			return;
		}

		// Only this one row is used; any other selected rows are ignored.
		int selRow = reportList.getSelectedRow();
		log.debug("selRow=" + selRow);

		// column 1002 delivers the whole ReportInfo of the row
		ReportInfo selReportInfo = (ReportInfo) reportList.getSortModel().getValueAt(selRow,
				1002);
		// A row with no `ReportInfo` ends the method without any message to the user.
		if (selReportInfo != null) {
			int selObjId = selReportInfo.getObjId();
			log.debug("selObjId=" + selObjId);

			// Object ids of zero or below are skipped silently.
			if (selObjId > 0) {
				// The function registered under 18 is cast directly. If it is not a `FctGoto`, a
				// `ClassCastException` escapes, because nothing here catches it.
				FctGoto fctGoto = (FctGoto) workspace.getFunctionManager()
						.getFunction(18);
				fctGoto.gotoId(selObjId, false);
			}
		}
	}
}
