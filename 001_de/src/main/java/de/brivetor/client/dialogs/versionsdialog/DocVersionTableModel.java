/*
 * Adapts document versions to a table. getValueAt maps each column constant to a value taken from
 * one DocVersion, and getColumnClass tells the table which columns hold enums, dates or sizes.
 * setDocVersions stores the full version array and a separate list of the rows actually shown. Row
 * indices from the table always address the shown list, while switching the work version walks the
 * full array, so setDocVersions has to run before such an edit. Editing relies on the owning
 * VersionsPanel for the read-only state, the document's release limits and the modified flag.
 */
package de.brivetor.client.dialogs.versionsdialog;

import com.sysalor.table.ObjectTableModel;

import de.brivetor.client.constants.TableConstants;
import de.brivetor.client.dialogs.versionsdialog.enums.Deletable;
import de.brivetor.client.dialogs.versionsdialog.enums.WorkVersion;
import de.brivetor.client.guiutil.table.ColumnWidthModel;
import de.brivetor.client.guiutil.table.TableConfigHelper;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.ix.client.DocVersion;

import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Table model for version information. Model has several columns for version
 * data (version id, date, user, version description,...). DocVersion object
 * itself is put in an extra column.
 */
public class DocVersionTableModel extends ObjectTableModel<DocVersion>
		implements ColumnWidthModel {
	private static final long serialVersionUID = -2295746094719442451L;
	private static final Log log = LogFactory
			.getLog(DocVersionTableModel.class);

	/**
	 * Localized texts for this dialog; the type column takes its label for encrypted files from
	 * here.
	 */
	protected final ResourceBundle versionsDlgText = ResourceBundle
			.getBundle("de.brivetor.client.translate.VersionsPanel");

	private VersionsPanel versionsPanel;
	/**
	 * Every version, including those filtered out of the table; clearing the old work version
	 * walks this array, so a hidden version also loses the flag.
	 */
	private DocVersion[] versions;
	/**
	 * Rows the table displays; every row index passed to this model refers to this vector.
	 */
	private Vector<DocVersion> shownVersions = new Vector<>();
	/**
	 * The constructor replaces this array, so the column count and headers come from the array the
	 * caller passes in.
	 */
	private String[] columnNames = new String[7];

	/**
	 * Column indices shared by the switches in getValueAt, getColumnClass, isCellEditable and
	 * setValueAt.
	 */
	private final static int WORK_VERSION = 0;
	public static final int VERSION_DESC = 1;
	private final static int VERSION_DATE = 2;
	private final static int VERSION_EDITOR = 3;
	public static final int VERSION_COMMENT = 4;
	public static final int VERSION_UNDELETABLE = 5;
	private final static int VERSION_TYPE = 6;
	public static final int VERSION_SIZE = 7;
	public static final int VERSION_PHYSICAL_PATH = 8;

	public DocVersionTableModel(String[] columns, VersionsPanel versionsPanel) {
		super(columns);
		columnNames = columns;
		this.versionsPanel = versionsPanel;
	}

	/**
	 * Static accessors expose the private column indices to code outside the model.
	 */
	public static int getWorkinVersionColumnIndex() {
		return DocVersionTableModel.WORK_VERSION;
	}

	public static int getUndeletAbleVersionColumnIndex() {
		return DocVersionTableModel.VERSION_UNDELETABLE;
	}

	@Override
	public int getColumnCount() {
		return columnNames.length;
	}

	@Override
	public int getRowCount() {
		if (shownVersions == null)
			return 0;
		return shownVersions.size();
	}

	@Override
	public String getColumnName(int col) {
		return columnNames[col];
	}

	@Override
	public Object getValueAt(DocVersion v, int column) {
		// Index 1002 is no display column; it hands back the DocVersion itself for callers that
		// need the row object.
		switch (column) {
		case DocVersionTableModel.WORK_VERSION:
			return getWorkVersion(v);
		case DocVersionTableModel.VERSION_DESC:
			return getVersionDescription(v);
		case DocVersionTableModel.VERSION_DATE:
			return getVersionDate(v);
		case DocVersionTableModel.VERSION_EDITOR:
			return getVersionOwner(v);
		case DocVersionTableModel.VERSION_COMMENT:
			return getVersionComment(v);
		case DocVersionTableModel.VERSION_UNDELETABLE:
			return getVersionDeletAble(v);
		case DocVersionTableModel.VERSION_TYPE:
			return getVersionType(v);
		case DocVersionTableModel.VERSION_SIZE:
			return getVersionSize(v);
		case DocVersionTableModel.VERSION_PHYSICAL_PATH:
			return getVersionPhysPath(v);
		case 1002:
			// column holding the DocVersion object itself
			return v;
		default:
			return null;
		}
	}

	private WorkVersion getWorkVersion(DocVersion v) {
		if (v.isWorkVersion())
			return WorkVersion.TRUE;
		return WorkVersion.FALSE;
	}

	private String getVersionDescription(DocVersion v) {
		return v.getVersion();
	}

	private Date getVersionDate(DocVersion v) {
		return DateUtil.dateFromIso(v.getCreateDateIso());
	}

	/**
	 * Falls back to the numeric owner id when the name is null or empty, e.g. an empty name with
	 * id 42 shows "42".
	 */
	private String getVersionOwner(DocVersion v) {
		String s = v.getOwnerName();
		if ((s == null) || (s.length() == 0)) {
			s = Integer.toString(v.getOwnerId());
		}
		return s;
	}

	private Long getVersionSize(DocVersion v) {
		return v.getSize();
	}

	private String getVersionComment(DocVersion v) {
		return v.getComment();
	}

	/**
	 * A milestone version reports Deletable.TRUE in the undeletable column; every other version
	 * reports FALSE.
	 */
	private Deletable getVersionDeletAble(DocVersion v) {
		if (v.isMilestone())
			return Deletable.TRUE;
		return Deletable.FALSE;
	}

	/**
	 * A missing extension shows as an empty cell. An encrypted extension is replaced by the
	 * localized label. The result is lowercased with a fixed locale, so "PDF" shows as "pdf"
	 * whatever the user's locale.
	 */
	private String getVersionType(DocVersion v) {
		String docVersionExt = v.getExt();
		if (docVersionExt == null) {
			return "";
		}
		if (FileUtil.isEncrypted(docVersionExt)) {
			// Verschl√ºsselt zeigt man anders an:
			docVersionExt = versionsDlgText.getString("Encrypted");
		}
		return docVersionExt.toLowerCase(Locale.ENGLISH);
	}

	private String getVersionPhysPath(DocVersion v) {
		return v.getPhysPath();
	}

	/**
	 * Every column not listed here, including the physical path, is typed as String.
	 */
	@Override
	public Class<?> getColumnClass(int column) {
		switch (column) {
		case DocVersionTableModel.WORK_VERSION:
			return WorkVersion.class;
		case DocVersionTableModel.VERSION_DATE:
			return Date.class;
		case DocVersionTableModel.VERSION_UNDELETABLE:
			return Deletable.class;
		case DocVersionTableModel.VERSION_SIZE:
			return Long.class;
		default:
			return String.class;
		}
	}

	/**
	 * Checks run in order: a read-only panel or a deleted row blocks every cell. Description and
	 * comment are then editable. The work-version cell is editable unless the document has limited
	 * release and the user lacks author rights.
	 */
	@Override
	public boolean isCellEditable(int row, int col) {
		if (versionsPanel.getReadOnly())
			return false;
		if (shownVersions.elementAt(row).isDeleted())
			return false;
		if ((col == DocVersionTableModel.VERSION_DESC)
				|| (col == DocVersionTableModel.VERSION_COMMENT)) {
			return true;
		} else if (col == DocVersionTableModel.WORK_VERSION) {
			if (versionsPanel.getSord().getDetails().isLimitedReleaseDocument()) {
				if (versionsPanel.getConnectionInfo().hasAuthorRight()) {
					return true;
				} else {
					return false;
				}
			}
			return true;
		} else {
			return false;
		}
	}

	public DocVersion[] getDocVersions() {
		return versions;
	}

	/**
	 * returns shown versions
	 *
	 * @return DocVersion - array
	 */
	public DocVersion[] getShownDocVersions() {
		// Copies the shown rows into a new array; the DocVersion objects in it are the same ones
		// the table edits.
		return shownVersions.toArray(new DocVersion[shownVersions.size()]);
	}

	public void setDocVersions(DocVersion[] versions,
			List<DocVersion> filteredVersions) {
		this.versions = versions;
		// Copies the filtered list into a new Vector, so later changes to the caller's list leave
		// the rows unchanged.
		this.shownVersions = new Vector<DocVersion>(filteredVersions);
	}

	@Override
	public void setValueAt(Object value, int row, int col) {
		// The modified flag is raised first and taken back in the final branch for columns this
		// method does not handle.
		versionsPanel.setModified(true);
		if (col == DocVersionTableModel.WORK_VERSION) {
			// The cell value is ignored here. The flag is cleared on every version in the full
			// array and then set on the chosen row, so that row is the only flagged version in the
			// array.
			for (DocVersion vx : versions) {
				if (vx.isWorkVersion()) {
					vx.setWorkVersion(false);
				}
			}
			shownVersions.elementAt(row).setWorkVersion(true);
		} else if (col == DocVersionTableModel.VERSION_UNDELETABLE) {
			// The value is not read; this always marks the row as a milestone.
			shownVersions.elementAt(row).setMilestone(true);
		} else if (col == DocVersionTableModel.VERSION_DESC) {
			shownVersions.elementAt(row).setVersion((String) value);
		} else if (col == DocVersionTableModel.VERSION_COMMENT) {
			shownVersions.elementAt(row).setComment((String) value);
		} else {
			versionsPanel.setModified(false);
		}
		if (versionsPanel.isModified()) {
			// Refreshes the whole table, not one cell, because a work-version change also alters
			// other rows.
			this.fireTableDataChanged();
		}
	}

	/**
	 * This per-object overload only logs; edits reach the versions through the row-based overload
	 * above.
	 */
	@Override
	public void setValueAt(DocVersion doc, Object value, int col) {
		log.debug("called");
	}

	@Override
	public TableConstants.Column[] getColumnDefinitions() {
		// Column layout comes from the configuration of the current workspace.
		return TableConfigHelper.getVersionColumns(GlobalInfo
				.getCurrentWorkspace());
	}
}
