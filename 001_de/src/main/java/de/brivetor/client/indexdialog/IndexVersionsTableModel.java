package de.brivetor.client.indexdialog;

import com.sysalor.table.ObjectTableModel;

import de.brivetor.client.constants.TableConstants;
import de.brivetor.client.guiutil.table.ColumnWidthModel;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.MapHist;
import de.brivetor.ix.client.SordHist;

import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Read-only table model of history items; column 1002 returns the row object itself, not a shown
 * column.
 */
class IndexVersionsTableModel extends ObjectTableModel<HistoryItem> implements ColumnWidthModel {

	private static final long serialVersionUID = 4717854844885691163L;

	private static Log log = LogFactory.getLog(IndexVersionsTableModel.class);

	public static final int OWNER = 0;

	public static final int LOCAL_DATE = 1;

	public static final int WORKSTATION = 2;

	public static final int UTC_DATE = 3;

	public static final int TYPE = 4;

	public IndexVersionsTableModel(String[] headerNames) {
		super(headerNames);
	}

	@Override
	public Object getValueAt(HistoryItem history, int index) {
		switch (index) {
		case OWNER:
			return history.getOwner();
		case LOCAL_DATE:
			return history.getChangeDateLocal();
		case WORKSTATION:
			return history.getWorkstation();
		case UTC_DATE:
			return history.getChangeDateUtc();
		case TYPE:
			return history.getType();
		case 1002:
			// the row object itself
			return history;
		}
		return null;
	}

	@Override
	public Class<?> getColumnClass(int col) {
		if (col == LOCAL_DATE || col == UTC_DATE) {
			return Date.class;
		} else {
			return String.class;
		}
	}

	@Override
	public boolean isCellEditable(int row, int col) {
		return false;
	}

	protected void setSordHistory(Workspace workspace, SordHist[] sordHistory, MapHist[] mapHistory) {
		log.debug("called");

		// A null map history blocks the sord history too; callers pass an empty array to get sord
		// entries only.
		if (sordHistory == null || mapHistory == null) {
			log.debug("History is empty");
			return;
		}

		rows.clear();

		// There are two histories to consider: sord history and map
		// history. This loop merges both into one list in temporal order.
		// Sord history entries may carry a mask; the last active mask is
		// remembered and passed on to the following entries.
		int iSord = 0;
		int iNumSord = sordHistory.length;
		int iMap = 0;
		int iNumMap = mapHistory.length;
		String currentMask = "";

		// In each run the entry with the older UTC timestamp of the two
		// lists is taken; an exhausted list counts as "z" so the other
		// list is drained.
		while (iSord < iNumSord || iMap < iNumMap) {
			// "z" sorts after any timestamp that starts with a digit, so the list with entries
			// left always wins the comparison.
			String sordUtc = "z";
			String mapUtc = "z";

			if (iSord < iNumSord) {
				sordUtc = sordHistory[iSord].getTimeStampUTC();
			}

			if (iMap < iNumMap) {
				mapUtc = mapHistory[iMap].getTimeStampUTC();
			}

			// On equal timestamps the sord entry goes first, so a mask it sets already applies to
			// the map entry with the same time.
			if (mapUtc.compareTo(sordUtc) < 0) {
				// changed element is a map history element;
				// inserting at the first row orders the list newest→oldest
				rows.add(0, new HistoryItem(workspace, mapHistory[iMap], currentMask));
				iMap++;
			} else {
				// changed element is a sord history element
				String actMask = HistoryItem.getMask(sordHistory[iSord]);
				// A sord entry with no mask keeps the last known mask, so every later entry shows
				// the most recent mask.
				if (actMask != null) {
					currentMask = actMask;
				}
				rows.add(0, new HistoryItem(workspace, sordHistory[iSord], currentMask));
				iSord++;
			}
		}

		fireTableDataChanged();
	}

	@Override
	public void setValueAt(HistoryItem o, Object aValue, int index) {
		log.debug("called");
	}

	@Override
	public TableConstants.Column[] getColumnDefinitions() {
		return new TableConstants.Column[] { TableConstants.Column.DOC_VERSION_OWNER, TableConstants.Column.TASK_DATE, TableConstants.Column.INDEX_VALUE, TableConstants.Column.FLOW_DURATION };
	}
}
