package de.brivetor.client.reportdialog;

import com.sysalor.table.FilterTableModel;
import com.sysalor.table.SortTableModel;

import de.brivetor.client.guiutil.table.EloSortTableModel;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.guiutil.table.filter.FilterHeaderModel;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.reportdialog.components.GotoReportEntryAction;
import de.brivetor.client.reportdialog.components.ReportListPopupMenu;
import de.brivetor.ix.client.ReportInfo;
import de.brivetor.ix.client.subs.Substitution;

import java.awt.Container;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JViewport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Class for the report table
 */
public class ReportList extends EloTable {
	private static final long serialVersionUID = -884168064851972520L;
	private static final Log log = LogFactory.getLog(ReportList.class);

	///////////////////////////
	// members, constructors //
	///////////////////////////

	private ReportTableModel listModel;
	private SortTableModel<ReportInfo> sortModel;
	private ReportListPopupMenu popupMenu;
	private final int TOOLTIP_LENGTH = 100;
	
	/**
	 * C'tor
	 * @param workspace Workspace
	 * @param reportDialog report dialog
	 */
	public ReportList(Workspace workspace, ReportDialog reportDialog) {
		super(workspace, true);
		ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
		// Array slots follow ReportTableModel's column constants, so index 2 is the object id even
		// though it is filled after 3 and 4.
		String[] headerNames = new String[6];
		headerNames[0] = commonText.getString("HeaderSORD_DATE");
		headerNames[1] = commonText.getString("HeaderUser");
		headerNames[3] = commonText.getString("HeaderActionId");
		headerNames[4] = commonText.getString("HeaderActionName");
		headerNames[2] = commonText.getString("HeaderObjId");
		headerNames[5] = commonText.getString("HeaderComment");
		listModel = new ReportTableModel(headerNames);
		FilterTableModel<ReportInfo> ftm = new FilterTableModel<>(listModel);

		// Creates a FilterHeaderModel and attach it with the FilterTableModel
		FilterHeaderModel fhm = new FilterHeaderModel(workspace);
		fhm.attachToTable(this, ftm);
		// Model chain is list model, then filter model, then sort model; view row indexes refer to
		// the sort model, which is why lookups go through sortModel.
		sortModel = new EloSortTableModel<>(ftm);
		sortModel.setHeader(getTableHeader());
		setModel(sortModel);
		popupMenu = new ReportListPopupMenu(workspace, this);
		addMouseListener(createReportTableMouseListener());
	} // end c'tor

	//////////////
	// callback //
	//////////////
	
	/**
	 * Creates a mouse listener for the report table.
	 * Listener is needed to start the action helper class to go to the selected element.
	 * @return mouse listener for table
	 */
	private MouseListener createReportTableMouseListener() {
		log.debug("called");
		final ReportList myself = this;
		return new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent event) {
				int pressedButton = event.getButton();
				int clickCount = event.getClickCount();
				if (pressedButton == MouseEvent.BUTTON1 && clickCount == 2) {
					new GotoReportEntryAction(
							workspace, myself, false).gotoSelectedReportEntry();
				}
				if (pressedButton == MouseEvent.BUTTON3 && clickCount == 1) {
					popupMenu.updateMenuItems();
					popupMenu.show(myself, event.getX(), event.getY());
				}
			}
		};
	}	

	//////////////////
	// public stuff //
	//////////////////
	
	/**
	 * Returns the sort model
	 * @return sort model
	 */
	public SortTableModel<ReportInfo> getSortModel() {
		return sortModel;
	}
	
	/**
	 * Sets the size of column "comment" to the remaining parent component space
	 * or to a minimum of 270 pixels.
	 * @param width currently available space
	 */
	public void growLastColumn(int width) {
		log.debug("width=" + width);
		if(width < 620) {
			width = 620;
		}
		// The comment column gets the space left after a fixed 350 pixels for the others; widths
		// below 620 are raised, so it is at least 270, e.g. width 800 gives 450.
		getTableHeader().getColumnModel().getColumn(5).setPreferredWidth(width-350);
	}

    @Override
    public boolean getScrollableTracksViewportHeight() {
    	Container viewport = getParent();
	    if (!(viewport instanceof JViewport)) {
	      return false;
	    }
        // only then we must avoid free height
        return getPreferredSize().height < viewport.getHeight();
    }

	/**
	 * Sets the contents of the table
	 * @param items report items
	 */
	public void addItems(List<ReportInfo> items) {
		log.debug("called");
		listModel.addRows(items);
	}

	/**
	 * Method checks if an entry is selected, which has an object id
	 * @return true if an entry with an object id is selected (a deleted entry only counts
	 * if deleted elements are shown), false otherwise
	 */
	public boolean isEntryWithObjIdSelected() {
		log.debug("called");
		int[] selRows = getSelectedRows();
		boolean showDeletedElem = workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.ShowDeletedElements");
		for(int i=0; i < selRows.length; i++) {
			// Only the first selected row whose object id is positive decides the result; rows
			// without a valid id are skipped.
			ReportInfo reportInfo = (ReportInfo) sortModel.getValueAt(selRows[i], 1002);
			if (reportInfo != null && reportInfo.getObjId() > 0) {
			    // With deleted elements hidden, an entry with action 543 does not count as one
			    // that has an object id.
			    if (showDeletedElem == false && reportInfo.getActionNo() == 543) {
			        return false;
			    }
				return true;
			}
		}
		return false;
	}

	/**
	 * Method checks if the entry is selected, which holds the information "Login succeeded"
	 * @return true if an entry with action 501 and a userId is selected
	 */
	public boolean isEntryWithLoginSelected() {
		log.debug("called");
		int[] selRows = getSelectedRows();
		if(selRows.length == 1) {
			ReportInfo reportInfo = (ReportInfo) sortModel.getValueAt(selRows[0], 1002);
			if(reportInfo != null && reportInfo.getActionNo() == 501) {
				// The user id lookup returns -1 unless exactly one row is selected and has an
				// entry.
				if(getSelectedUserId() != -1) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Method checks if the entry is selected, which holds a substitution
	 * @return true if an entry with an extraInfo of type Substitution and a userId is selected
	 */
	public boolean isEntryWithSubstitutionSelected() {
		log.debug("called");
		int[] selRows = getSelectedRows();
		if(selRows.length == 1) {
			ReportInfo reportInfo = (ReportInfo) sortModel.getValueAt(selRows[0], 1002);
			if(reportInfo != null && reportInfo.getExtraInfo() instanceof Substitution ) {
				if(getSelectedUserId() != -1) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * If only one entry is selected, the method returns the userId
	 * @return the userId of the selected entry. -1 will be returned, if more than 
	 * one entry is selected or no userId could be reports for the seqlected entry. 
	 */
	public int getSelectedUserId() {
		log.debug("called");
		int[] selRows = getSelectedRows();
		if(selRows.length == 1){
			ReportInfo reportInfo = (ReportInfo) sortModel.getValueAt(selRows[0], 1002);
			if(reportInfo != null){
				return reportInfo.getUserId();
			}
		}
		return -1;
	}
	
	/**
	 * Creates a tool tip for the report table, to show all the entries comment
	 * 
	 * @return the formatted comment string, with it's subparts separated by html parts (<p> and </html>)
	 */
	@Override
	public String getToolTipText(MouseEvent event) {
		Point point = event.getPoint(); 
		int row = rowAtPoint(point); 
		int col = columnAtPoint(point);
		int modelColumn = convertColumnIndexToModel(col);
		// Tooltips are shown only for the comment column, found by model index so that moving
		// columns does not matter.
		if (row < 0 || modelColumn != 5)
			return null;
		Object currCommentValue = getValueAt(row, col);
		if(currCommentValue == null){
			return null;
		}
		String comment = currCommentValue.toString();
		int commentLength = comment.length();
		StringBuffer tooltipText = new StringBuffer();
		//Creates a fromatted trext, if the overall string is to long
		if(commentLength > TOOLTIP_LENGTH){
			tooltipText.append("<html>");
			// The comment is cut into chunks of 100 characters joined by paragraph tags, e.g. 250
			// characters gives parts 2 and three chunks of 100, 100 and 50.
			int parts = commentLength / TOOLTIP_LENGTH;
			// When the length is an exact multiple of 100, the last pass yields an empty chunk.
			for(int i=0; i <= parts; i++){
				int startIndex = i * TOOLTIP_LENGTH;
				int endIndex = i * TOOLTIP_LENGTH + TOOLTIP_LENGTH;
				if(endIndex > commentLength)
					endIndex = commentLength;
				tooltipText.append(comment.substring(startIndex, endIndex));	
				tooltipText.append("<p>");
			}
			tooltipText.append("</html>");
		} else {
			tooltipText.append(comment);
		}
		return tooltipText.toString();
	}
}
