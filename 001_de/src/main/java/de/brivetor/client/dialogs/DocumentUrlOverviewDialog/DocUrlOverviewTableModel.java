/*
 * Table model that turns each ExtendedPublicDownload row, a public download paired with an archive
 * entry that may be null, into six read-only cells: type icon, name, creation date, expiry date,
 * remaining downloads and creator name. Icons and user names are looked up through the workspace's
 * connection caches on every getValueAt call, edits are refused by isCellEditable and ignored by
 * setValueAt, and getColumnDefinitions supplies widths in the same six-column order.
 */
package de.brivetor.client.dialogs.DocumentUrlOverviewDialog;

import com.sysalor.table.ObjectTableModel;

import de.brivetor.client.constants.TableConstants;
import de.brivetor.client.guiutil.table.ColumnWidthModel;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.PublicDownload;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.UserName;

import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DocUrlOverviewTableModel extends ObjectTableModel<ExtendedPublicDownload> implements ColumnWidthModel {

    private static final long serialVersionUID = 3814512973928309909L;
    private static final Log log = LogFactory.getLog(DocUrlOverviewTableModel.class);
    private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
    private Workspace workspace;
    
    /**
     * ARCHIVE_ELEMENT_TYPE equals TableConstants.OBJ_TYPE_COLUMN (0), which is the constant the
     * switches actually use, so both must stay 0.
     */
    public static final int ARCHIVE_ELEMENT_TYPE = 0;
    public static final int ARCHIVE_ELEMENT_NAME = 1;
    public static final int CREATION_DATE = 2;
    public static final int EXPIRE_DATE = 3;
    public static final int MAX_DOWNLOAD_COUNT = 4;
    public static final int CREATED_BY = 5;

    
    public DocUrlOverviewTableModel(Workspace workspace, String[] headerNames) {
        super(headerNames);
        this.workspace = workspace;
    }
    
    
    @Override
    public Object getValueAt(ExtendedPublicDownload extDownload, int index) {
        log.debug("called");
        PublicDownload download = extDownload.getPublicDownload();
        Sord sord = extDownload.getSord();
        
        switch(index) {
        case TableConstants.OBJ_TYPE_COLUMN:
            if(sord != null) {
                try {
                    // The overlay mode and entry type select the icon; any exception is logged and
                    // the cell falls back to null, as it does for a null Sord.
                    int mode = SordUtil.getTypeOverlay(sord, 0, workspace.getConnectionInfo());
                    return workspace.getConnectionInfo().getImageCache().getLevelIcon(sord.getType(), mode);
                }
                catch(Exception exc) {
                    log.warn("Exception while getting the type icon: "+exc);
                }
            }
            return null;
        case ARCHIVE_ELEMENT_NAME:
            if (sord != null) {
                return sord.getName();
            }
            // A null Sord yields a localized message in place of the name rather than an error.
            return commonText.getString("CouldNotGetDocument");
        case CREATION_DATE:
            return DateUtil.dateFromIso(download.getTimeStamp());
        case EXPIRE_DATE:
            return DateUtil.dateFromIso(download.getExpiration());
        case MAX_DOWNLOAD_COUNT:
            return download.getRemaining();
        case CREATED_BY:
            int userId = download.getUserId();
            // The creator is resolved by user id on each call; an unknown id gives an empty
            // string.
            UserName userName = workspace.getConnectionInfo().getListCache().getUserName(userId);
            if(userName!=null) {
                return userName.getName();
            }
            return "";
        // SORD_COLUMN (1000) is never displayed; it lets callers fetch the row object through the
        // same getValueAt path, and any other index gives null.
        case TableConstants.SORD_COLUMN:
            return extDownload;
        }
        return null;
    }

    
    @Override
    public void setValueAt(ExtendedPublicDownload o, Object aValue, int index) {
        log.debug("called");
    }
    
    @Override
    public boolean isCellEditable(int row, int col){
        //all cells false
        return false;
    }
    
    @Override
    public Class<?> getColumnClass(int col) {
        switch(col) {
        case TableConstants.OBJ_TYPE_COLUMN:
            return ImageIcon.class;
        case CREATION_DATE:
        case EXPIRE_DATE:
            return Date.class;
        case MAX_DOWNLOAD_COUNT:
            return Integer.class;
        default: return String.class;
        }
    }


    @Override
    public TableConstants.Column[] getColumnDefinitions() {
        // One definition per index 0 to 5; SORD_DATE appears twice so both date columns get width
        // 144.
        return new TableConstants.Column[]{TableConstants.Column.SORD_TYPE, TableConstants.Column.SORD_NAME, TableConstants.Column.SORD_DATE, TableConstants.Column.SORD_DATE, TableConstants.Column.INDEX_VALUE, TableConstants.Column.SORD_OWNER};
    }

}
