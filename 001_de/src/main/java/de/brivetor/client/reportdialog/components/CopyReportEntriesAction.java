/*
 * Swing action that copies the report list's header names and selected cells to the system
 * clipboard as text. The constructor takes its label, icons and optional tooltip from two resource
 * bundles. When fired, it returns at once if no row is selected. Otherwise `CopyFilesHelper` fills
 * one buffer, which is then put on the clipboard, and a feedback message is shown on the workspace
 * glass pane. Any exception along this path is logged and shown in an error dialog owned by the
 * workspace.
 */
package de.brivetor.client.reportdialog.components;

import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.functionshelper.CopyFilesHelper;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.reportdialog.ReportList;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This action copies the selected report entries in the system clipboard.
 * 
 */
public class CopyReportEntriesAction extends AbstractAction {
	private static final long serialVersionUID = 3887734774312579826L;
	private static final Log log = LogFactory.getLog(CopyReportEntriesAction.class);

	private final ResourceBundle ribbonText = ResourceBundle.getBundle("de.brivetor.client.translate.Ribbon");
	private final ResourceBundle reportText = ResourceBundle.getBundle("de.brivetor.client.translate.ReportConfigurationDialog");

	/**
	 * Used three ways: passed to the helper that writes cell content, used for glass pane
	 * feedback, and used as the owner of the error dialog.
	 */
	private Workspace workspace;
	private ReportList reportList;
	
	
	/**
	 * Constructor. 
	 * @param _workspace Reference to the current workspace
	 * @param _reportList List with found entries
	 * @param showTooltipText
	 */
	public CopyReportEntriesAction(Workspace _workspace,
																	ReportList _reportList,
																	boolean showTooltipText) {
		workspace = _workspace;
		reportList = _reportList;
		
		// `ResourceBundle.getString` throws `MissingResourceException` if a key is absent, so a
		// bad key fails the constructor rather than the click.
		putValue(AbstractAction.NAME, ribbonText.getString("Clipboard"));
		putValue(AbstractAction.SMALL_ICON, ImageCache
				.getImageIcon("fctIconExportSelectedTableElements", 24));
		putValue(AbstractAction.LARGE_ICON_KEY, ImageCache
				.getImageIcon("fctIconExportSelectedTableElements", 16));
		// When the flag is false, `SHORT_DESCRIPTION` is never set and the button shows no
		// tooltip.
		if (showTooltipText) {
			putValue(AbstractAction.SHORT_DESCRIPTION, reportText
					.getString("button.copyReportEntriesTooltip"));
		}
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		log.debug("called");

		copyReportEntriesToClipboard();
	}

	
	/**
	 * Copy the selected report entries of the report list into system clipboard.
	 */
	private void copyReportEntriesToClipboard() {
		log.debug("called");

		int selRowCount = reportList.getSelectedRowCount();
		// With an empty selection the clipboard is left untouched and no feedback message appears.
		if (selRowCount == 0) {
			log.debug("No report entries selected, execution will be aborted");
			return;
		}

		try {

			StringBuffer tableSelection = new StringBuffer();
			// Header names are written before cell content into the same buffer, so the copied
			// text starts with the headers.
			CopyFilesHelper.writeTableHeaderNames(reportList, tableSelection);

			CopyFilesHelper.writeTableCellsContent(workspace, reportList, tableSelection);

			CopyFilesHelper.copySelectionInClipboard(tableSelection.toString());

			// Only reached when the header, cell and clipboard steps all returned without
			// throwing.
			workspace.glassPane.setFeedbackMessage("CopyTableContentInClipboard");

		} catch (Exception exc) {
			// The message keys passed below are looked up by `MessageDialog`, not by this class.
			log.warn("Exception while coping the report entries in the system clipboard: ", exc);

			MessageDialog.showException(workspace, exc,
					"ExportSelectedReportEntriesErrorTitle",
					"ExportSelectedReportEntriesErrorText");
		}
	}

}
