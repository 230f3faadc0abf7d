/*
 * Table model for the encryption sets table, where each row is one CryptInfo. Column 0 shows the
 * set's name, and column 1 returns the whole object so the panel's renderer and editor can read
 * its password. An edit to column 1 stores the new password on the row object and asks the owning
 * panel to check it against the server by row index.
 */
package de.brivetor.client.dialogs.exportdialog;

import com.sysalor.table.ObjectTableModel;

import de.brivetor.client.constants.TableConstants;
import de.brivetor.client.guiutil.table.ColumnWidthModel;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.CryptInfo;

import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EncryptionSetsTableModel extends ObjectTableModel<CryptInfo>
        implements ColumnWidthModel {

    private static final long serialVersionUID = -6766405868832433709L;

    private final static Log log = LogFactory
            .getLog(EncryptionSetsTableModel.class);

    /** Column indexes */
    public static final int ENCR_SET_NAME = 0;

    public static final int ENCR_SET_PASSWORD = ENCR_SET_NAME + 1;

    public static final int ENCR_DUMMY_COLUMN = ENCR_SET_PASSWORD + 1;

    /**
     * Receives the password check for each edited row.
     */
    private EncryptionSetsPanel<?> encryptionSetsPanel;

    public EncryptionSetsTableModel(String[] headerNames, Workspace workspace,
                                    EncryptionSetsPanel<?> encryptSetsPanel) {
        super();

        setColumns(headerNames);
        encryptionSetsPanel = encryptSetsPanel;
    }

    public void addItems(Vector<CryptInfo> items) {
        log.debug("called");

        addRows(items);
    }

    @Override
    public Class<?> getColumnClass(int index) {
        // Any column other than the name reports CryptInfo, which selects the panel's CryptInfo
        // renderer, editor and comparator.
        switch (index) {
            case ENCR_SET_NAME:
                return String.class;
        }

        return CryptInfo.class;
    }

    @Override
    public Object getValueAt(CryptInfo cryptInfo, int index) {
        switch (index) {
            case ENCR_SET_NAME:
                return cryptInfo.getName();
        }

        return cryptInfo;
    }

    @Override
    public void setValueAt(CryptInfo cryptInfo, Object aValue, int columnIndex) {

        // The row index is found by searching rows for this object. It matches the panel's
        // pwdStates index because rows were added in the same order.
        int rowIndex = rows.indexOf(cryptInfo);

        // Only the password column is written; writes to other columns are ignored.
        switch (columnIndex) {
            case ENCR_SET_PASSWORD:
                String currPwd = (String)aValue;

                // check password on server
                cryptInfo.setPwd(currPwd);
                encryptionSetsPanel.checkPasswordOnServer(rowIndex);
                break;
        }
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        // Only the password column opens an editor.
        return col == ENCR_SET_PASSWORD;
    }

    @Override
    public TableConstants.Column[] getColumnDefinitions() {
        return new TableConstants.Column[]{
                TableConstants.Column.ENCRYPT_NAME,
                TableConstants.Column.ENCRYPR_PASSWORD};
    }
}
