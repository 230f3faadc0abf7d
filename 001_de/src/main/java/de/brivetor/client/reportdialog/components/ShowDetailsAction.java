/*
 * Swing action that opens a details dialog for the selected report entry: a user-rights dialog for
 * login entries or a substitution dialog for substitution entries. The constructor sets the
 * localized name, the icons and, optionally, a tooltip. actionPerformed reads the selected row's
 * ReportInfo from the list model and picks the dialog.
 */
package de.brivetor.client.reportdialog.components;

import de.brivetor.client.dialogs.showuserrightsonlogindialog.ShowUserRightsOnLoginDialog;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.reportdialog.ReportList;
import de.brivetor.client.reportdialog.showsubstitutiondialog.ShowSubstitutionDialog;
import de.brivetor.ix.client.ReportInfo;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Action to show the details of a report.
 *
 */
public class ShowDetailsAction extends AbstractAction {

	private static final long serialVersionUID = 3887734774312579826L;

	private static final Log log = LogFactory.getLog(ShowDetailsAction.class);
	
	private final ResourceBundle permissionsText = ResourceBundle.getBundle("de.brivetor.client.translate.PermissionsPanel");
	private final ResourceBundle reportText = ResourceBundle.getBundle("de.brivetor.client.translate.ReportConfigurationDialog");
	
	private Workspace workspace;
	private ReportList reportList;
	
	/**
	 * Creates the ShowDetailsAction.
	 * @param workspace
	 * 		the main user interface
	 * @param reportList
	 * 		the report list
	 * @param showTooltipText
	 * 		true, if the tooltip text should be set, otherwise false
	 */
	public ShowDetailsAction(Workspace workspace, ReportList reportList, boolean showTooltipText) {
		super();
		this.workspace = workspace;
		this.reportList = reportList;
		putValue(NAME, permissionsText.getString("Details"));
		putValue(SMALL_ICON, ImageCache.getImageIcon("iconDetails_16", 24));
		putValue(LARGE_ICON_KEY, ImageCache.getImageIcon("iconDetails_16", 16));
		// The tooltip is set only when requested; the popup menu passes false, so its item shows
		// no tooltip.
		if(showTooltipText){
			putValue(SHORT_DESCRIPTION, reportText.getString("button.detailsTooltip"));
		}
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		log.debug("called");
		try {
			// Nothing happens unless the list reports a selected user id other than -1.
			if(reportList.getSelectedUserId() != -1){
				int selRow = reportList.getSelectedRow();
				ReportInfo selReportInfo = (ReportInfo)reportList.getModel().getValueAt(selRow, 1002);
				// Login is checked first, so an entry that also counts as a substitution opens the
				// user-rights dialog, and an entry that is neither opens nothing.
				if(reportList.isEntryWithLoginSelected()){
					ShowUserRightsOnLoginDialog showUserRightsDlg = new ShowUserRightsOnLoginDialog(workspace, selReportInfo);
					showUserRightsDlg.setVisible(true);
				} else if(reportList.isEntryWithSubstitutionSelected()){
					ShowSubstitutionDialog showSubDlg = new ShowSubstitutionDialog(workspace, selReportInfo);
					showSubDlg.setVisible(true);
				}
			}
		} catch (Exception exc) {
			log.warn("Exception while showing the details dialog: ", exc);
		}
	}

}
