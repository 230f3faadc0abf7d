/*
 * Read-only table model with one Version per row and four columns: the Version itself, its
 * comment, its version number and its file state. The column classes let the table pick
 * VersionStateCellRenderer for column 0 and FileStateCellRenderer for column 3.
 */
package de.brivetor.client.dialogs.checksumdialog;

import com.sysalor.table.ObjectTableModel;

import de.brivetor.client.constants.TableConstants;
import de.brivetor.client.guiutil.table.ColumnWidthModel;
import de.brivetor.client.guiutil.table.TableConfigHelper;
import de.brivetor.client.ioutil.GlobalInfo;

/**
 *
 * Ueber diesen TableModel wird die Liste angelegt.
 *
 */
public class VersionsTableModel extends ObjectTableModel<Version> implements ColumnWidthModel {

    private static final long serialVersionUID = -3150465930831285980L;

    public static final int COLUMN_VERSION_OBJECT = 0;
    public static final int COLUMN_COMMENT = 1;
    public static final int COLUMN_VERSION_NUMBER = 2;
    public static final int COLUMN_FILESTATE = 3;

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    @Override
    public Class<?> getColumnClass(int column) {
        // Columns 1 and 2 fall back to String rendering.
        switch (column) {
            case COLUMN_VERSION_OBJECT:
                return Version.class;
            case COLUMN_FILESTATE:
                return ChecksumPanel.FileState.class;
            default:
                return String.class;
        }
    }


    @Override
    public Object getValueAt(Version version, int column) {
        switch (column) {
        case COLUMN_VERSION_OBJECT:
            return version;
        case COLUMN_COMMENT:
            return version.getComment();
        case COLUMN_VERSION_NUMBER:
            return version.getVersionNumber();
        case COLUMN_FILESTATE:
            // Each call computes the file state anew, fetching and hashing the version's file.
            return version.getFileState();
        default:
            // Unknown column indexes give null.
            return null;
        }
    }

    /**
     * Ignored, as no cell is editable.
     */
    @Override
    public void setValueAt(Version o, Object aValue, int column) {
    }


    @Override
    public TableConstants.Column[] getColumnDefinitions() {
        // Column definitions come from the current global workspace, not from a workspace handed
        // to this model.
        return TableConfigHelper.getVersionColumns(GlobalInfo
                .getCurrentWorkspace());
    }
}
