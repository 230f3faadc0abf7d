/*
 * Builds a four-item popup menu for the report list (go to entry, open entry, copy entries, show
 * details), each item driven by an action that shares the workspace and report list passed in. The
 * constructor creates the items in a fixed order. updateMenuItems later finds them by that order
 * through the position constants and enables or disables their actions from the current selection.
 * When exactly one entry with an object id is selected, it also fetches that entry's edit info
 * through the connection's list cache, so that opening is allowed only for documents.
 */
package de.brivetor.client.reportdialog.components;

import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.menus.EloPopupMenu;
import de.brivetor.client.reportdialog.ReportList;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.ReportInfo;

import javax.swing.JMenuItem;
import javax.swing.MenuElement;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Popup menu for the report list.
 *
 */
public class ReportListPopupMenu extends EloPopupMenu {

	private static final long serialVersionUID = -6239381432493165696L;

	private static final Log log = LogFactory.getLog(ReportListPopupMenu.class);
	
	private Workspace workspace;
	private ReportList reportList;
	
	/**
	 * These index into getSubElements, so they must match the order in which createMenuItems adds
	 * the items; otherwise updateMenuItems would cast and toggle the wrong actions.
	 */
	private final int GOTO_ENTRY_POS = 0;
	private final int OPEN_ENTRY_POS = 1;
	private final int COPY_ENTRIES_POS = 2;
	private final int SHOW_DETAILS_POS = 3;
	
	/**
	 * Creates the ReportListPopupMenu.
	 * @param workspace
	 * 		the main user interface
	 * @param reportList
	 * 		the report list to add the menu
	 */
	public ReportListPopupMenu(Workspace workspace, ReportList reportList) {
		this.workspace = workspace;
		this.reportList = reportList;
		createMenuItems();
	}
	
	/**
	 * Creates the menu items.
	 */
	private void createMenuItems(){
		log.debug("called");
		
		JMenuItem gotoEntryItem = new JMenuItem();
		gotoEntryItem.setAction(new GotoReportEntryAction(workspace, reportList, false));
		add(gotoEntryItem);

		JMenuItem openEntryItem = new JMenuItem();
		openEntryItem.setAction(new OpenReportEntryAction(workspace, reportList, false));
		add(openEntryItem);

		JMenuItem copyReportEntriesItem = new JMenuItem();
		copyReportEntriesItem.setAction(new CopyReportEntriesAction(workspace, reportList, false));
		add(copyReportEntriesItem);

		JMenuItem showDetailsItem = new JMenuItem();
		showDetailsItem.setAction(new ShowDetailsAction(workspace, reportList, false));
		add(showDetailsItem);
	}
	
	/**
	 * Updates the enabled/disabled status of the menu items.
	 */
	public void updateMenuItems(){
		log.debug("called");
		int selRowCount = reportList.getSelectedRowCount();
		log.debug("selRowCount=" + selRowCount);
		MenuElement[] subElements = getSubElements();
		JMenuItem ItemGoto = (JMenuItem)subElements[GOTO_ENTRY_POS].getComponent();
		JMenuItem ItemOpen = (JMenuItem)subElements[OPEN_ENTRY_POS].getComponent();
		JMenuItem ItemCopy = (JMenuItem)subElements[COPY_ENTRIES_POS].getComponent();
		JMenuItem ItemShow = (JMenuItem)subElements[SHOW_DETAILS_POS].getComponent();
		
		// With nothing selected, every action is disabled and the remaining checks are skipped.
		if(selRowCount == 0){
			ItemGoto.getAction().setEnabled(false);
			ItemOpen.getAction().setEnabled(false);
			ItemCopy.getAction().setEnabled(false);
			ItemShow.getAction().setEnabled(false);
			return;
		}
		
		boolean entryWithObjIdSel = reportList.isEntryWithObjIdSelected();
		log.debug("entryWithObjIdSel=" + entryWithObjIdSel);
		// Go to needs exactly one row. For example, three selected rows that include one with an
		// object id leave Go to disabled while Open and Copy stay enabled.
		ItemGoto.getAction().setEnabled(selRowCount == 1 && entryWithObjIdSel);
		ItemOpen.getAction().setEnabled(entryWithObjIdSel);
		if(selRowCount == 1 && entryWithObjIdSel){
			int selRow = reportList.getSelectedRow();
			ReportInfo reportInfo = (ReportInfo)reportList.getSortModel().getValueAt(selRow, 1002);
			EditInfo editInfo = null;
			try {
				editInfo = workspace
							.getConnectionInfo()
							.getListCache()
							.getEditInfo(reportInfo.getObjId(), false, false);
			} catch (Exception exc) {
				log.warn("Could not read the archive entry with id: " + reportInfo.getObjId(), exc);
			}
			// If the lookup threw, editInfo stays null and Open keeps the state set above.
			// Otherwise a single selection can be opened only when it is a document.
			if(editInfo != null){
				ItemOpen.getAction().setEnabled(SordUtil.isDocument(editInfo.getSord())); // Only documents should be opened and not folders
			}
		}
		// This is always true here, since the zero case returned earlier.
		ItemCopy.getAction().setEnabled(selRowCount > 0);
		ItemShow.getAction().setEnabled(
				reportList.isEntryWithLoginSelected() 
				|| reportList.isEntryWithSubstitutionSelected());
	}
}
