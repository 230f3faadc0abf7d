/*
 * Builds and holds the read-only table that lists the document and attachment versions of one
 * object with their comment, version number and checksum state. At construction the versions are
 * read from the given Document into a VersionsTableModel, wrapped in a multi-sort
 * EloSortTableModel and shown in an EloTable inside a scroll pane. One VersionStateCellRenderer is
 * shared by the first column's renderer and its sort comparator, so rows sort by the label they
 * show. The owning dialog calls loadChecksumTableConfig on show and saveChecksumTableConfig on
 * hide, keeping the column layout in the connection options.
 */
package de.brivetor.client.dialogs.checksumdialog;

import com.jgoodies.forms.layout.CellConstraints;
import com.sysalor.table.AdvancedJScrollPane;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.table.EloSortTableModel;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.guiutil.table.TableConfigHelper;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.Document;

import java.util.Comparator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JScrollPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *
 * Beinhaltet eine Tabelle in der festgestellt wird ob die Dateien gueltig sind.
 *
 */
public class ChecksumPanel extends EloPanel {

    private static final long serialVersionUID = 3222316232586971077L;

    private ResourceBundle checksumText = ResourceBundle.getBundle("de.brivetor.client.translate.ChecksumPanel");
    private static Log logger = LogFactory.getLog(ChecksumPanel.class);

    private ChecksumDialog checksumDialog = null;
    private Workspace workspace;
    private Document document = null;
    private int objId;

    private EloTable table = null;
    private CellConstraints cc = new CellConstraints();
    /**
     * Header texts in the order of the VersionsTableModel column indexes 0 to 3.
     */
    private String[] columnNames = new String[] {
            checksumText.getString("entry_type"), checksumText.getString("version_comment"),
            checksumText.getString("version_number"), checksumText.getString("status") };

    /**
     * Result of comparing a version's stored MD5 with the hash of its fetched file; shown and
     * coloured by FileStateCellRenderer.
     */
    protected enum FileState {

        CHECKSUM_OK,
        CHECKSUM_ERROR,
        CHECKSUM_MISSING,
        FILE_MISSING
    };

    /**
     * Work version versus any older version; the constant names also drive Version.compareTo.
     */
    protected enum VersionState {

        CURRENT_VERSION,
        OLDER_VERSION
    };

    public ChecksumPanel(Workspace workspace, int objId, Document initialdocument, ChecksumDialog checksumDialog) {
        // Form layout with a 5dlu margin around one growing cell; the scroll pane goes into cell
        // (2, 2).
        super("5dlu, fill:default:grow, 5dlu", "5dlu, fill:default:grow, 5dlu");
        this.checksumDialog = checksumDialog;
        this.document = initialdocument;
        this.workspace = workspace;
        this.objId = objId;
        createComponents();
    }

    private void createComponents() {
        logger.debug("called");
        // If reading the versions or building the table fails, the error is shown and the panel
        // stays without a scroll pane.
        try {
            createChucksumTable();
            createScrollPane();
        } catch (Exception exc) {
            showErrorDialog(exc);
        }
    }

    private void createChucksumTable() throws Exception {
        logger.debug("called");
        VersionsTableModel unsortedModel = new VersionsTableModel();
        unsortedModel.setColumns(columnNames);
        // Rows keep the order documents first, then attachments.
        unsortedModel.addRows(getDocumentVersionsInformation(document));

        EloSortTableModel<Version> sortedModel = new EloSortTableModel<Version>(unsortedModel);
        sortedModel.setSortMode(EloSortTableModel.MULTI_SORT);
        VersionStateCellRenderer versionStateCellRenderer = new VersionStateCellRenderer();
        // Sorting the first column compares the renderer's labels rather than using
        // Version.compareTo, so the order matches the visible text.
        sortedModel.setDefaultComparator(Version.class, new VersionTextComparator(versionStateCellRenderer));

        table = new EloTable(this.workspace, true);
        table.setModel(sortedModel);
        // Initial column state; loadChecksumTableConfig replaces it with the stored configuration
        // each time the dialog is shown.
        table.setTableState("0:120,1:120,2:100,3:200");
        table.setDefaultRenderer(DocumentVersion.class, versionStateCellRenderer);
        table.setDefaultRenderer(Version.class, versionStateCellRenderer);
        table.setDefaultRenderer(FileState.class, new FileStateCellRenderer());
        table.setAutoResizeMode(EloTable.AUTO_RESIZE_LAST_COLUMN);
        // The dialog receives the table's key events.
        table.addKeyListener(checksumDialog);
        sortedModel.setHeader(table.getTableHeader());
    }

    private void createScrollPane() {
        logger.debug("called");
        JScrollPane scrollPane = new AdvancedJScrollPane(table);
        scrollPane.setOpaque(true);
        this.add(scrollPane, cc.xy(2, 2));
    }

    private void showErrorDialog(Exception exc) {
        logger.warn("Exception by the initialisation of the checksumtable: ", exc);
        String dialogTitel = "checksumDialogInitialTableErrorTitle";
        String dialogName = "checksumDialogInitialTableErrorText";
        MessageDialog.showException(this.workspace, exc, dialogTitel, dialogName);
    }

    public void loadChecksumTableConfig() {
        logger.debug("called");
        Options options = workspace.getConnectionInfo().getOptions();
        // Read from the same key that saveChecksumTableConfig writes.
        String tableConfig = options.getString("EloJ.S.TableConfigChecksum");

        TableConfigHelper.setTableConfig(table, tableConfig);
    }

    public void saveChecksumTableConfig() {
        logger.debug("called");
        String tableConfig = TableConfigHelper.getTableConfig(table);
        logger.debug("config [EloJ.S.TableConfigChecksum] : ["+tableConfig+"]");
        Options options = workspace.getConnectionInfo().getOptions();
        options.setString("EloJ.S.TableConfigChecksum", tableConfig);
    }

    public int getChecksumTableElemCount() {
        return table.getModel().getRowCount();
    }

    private List<Version> getDocumentVersionsInformation(Document document) throws Exception {
        logger.debug("document="+document);
        VersionsVector versionsVector = new VersionsVector(this.workspace, this.objId);
        try {
            // A null array from getDocs or getAtts adds nothing for that part.
            versionsVector.addDocuments(document.getDocs());
            versionsVector.addAttachments(document.getAtts());
            return versionsVector;
        } catch (Exception exc) {
            // Logged here and rethrown so that createComponents shows the error dialog.
            logger.error("Exception: ", exc);
            throw exc;
        }
    }

    /**
     * Orders versions by their localized label, for example the current and older texts for
     * documents and attachments, using case-sensitive String order; versions of any other subclass
     * get an empty label and sort first.
     */
    class VersionTextComparator implements Comparator<Version> {

        VersionStateCellRenderer versionStateCellRenderer;

        public VersionTextComparator(VersionStateCellRenderer versionStateCellRenderer) {
            this.versionStateCellRenderer = versionStateCellRenderer;
        }

        @Override
        public int compare(Version o1, Version o2) {
            return versionStateCellRenderer.getText(o1).compareTo(versionStateCellRenderer.getText(o2));
        }

    }
}
