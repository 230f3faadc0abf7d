/*
 * Shows a collapsible section with a checkbox, a quick-info label and a two-column table of
 * encryption sets, where the user enters one password per set for an import or export dialog. The
 * set list is read once from the connection's list cache, and each entry is wrapped in a new
 * CryptInfo and checked through checkPasswordOnServer. That check records the result in pwdStates,
 * adds or removes a block in the DialogStatusChecker and notifies the parent dialog. Table edits
 * reach the same check through EncryptionSetsTableModel.setValueAt, and the renderer colours rows
 * from pwdStates. Toggling the checkbox enables the table, expands or collapses it, and re-adds or
 * clears the blocks of rejected passwords.
 */
package de.brivetor.client.dialogs.exportdialog;

import com.jgoodies.forms.layout.CellConstraints;
import com.sysalor.table.AdvancedJScrollPane;

import de.brivetor.client.dialogs.importdialog.ImportDialog;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.EloBorders;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.ExpandablePanel;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.table.EloSortTableModel;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.guiutil.table.TableConfigHelper;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.commonconfigpanels.QuickInfoLabel;
import de.brivetor.ix.client.CryptInfo;
import de.brivetor.plaf.ELOColors;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Comparator;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * T must be both a dialog and a ChangeListener, because the parent gets key listeners from every
 * component here and a stateChanged call after each password check.
 */
public class EncryptionSetsPanel<T extends ELODialog & ChangeListener>
        extends EloPanel implements ItemListener {

    private static final long serialVersionUID = -3989700802374555788L;

    private final static Log log = LogFactory.getLog(EncryptionSetsPanel.class);

    /** Translation resources for Import text keys */
    private final ResourceBundle exportText = ResourceBundle
            .getBundle("de.brivetor.client.translate.ImportExport");
    private final ResourceBundle commonText = ResourceBundle
            .getBundle("de.brivetor.client.translate.CommonText");

    private Workspace workspace;

    private T parentDialog;

    private DialogStatusChecker statusChecker;

    // Top panels
    private EloPanel topPanel;

    private ExpandablePanel expander;

    // top panel checkboxes and messagelabels
    private JCheckBox encrDocsCheckBox;

    private QuickInfoLabel encrQuickInfoLabel;

    // Encryption set table components
    private EloPanel encrSetsTablePanel;

    private EloTable encrSetsTable;

    private EncryptionSetsTableModel encrSetsTableModel;

    private EloSortTableModel<CryptInfo> sortModel;
    private AdvancedJScrollPane encrSetsScroller;

    private CellConstraints cc = new CellConstraints();

    /**
     * One entry per row in model order, parallel to cryptInfosCopy; true means the password is
     * empty or was accepted by the server, and false marks a rejected password.
     */
    private Vector<Boolean> pwdStates = new Vector<Boolean>();

    private CryptInfo[] cryptInfosOriginal;

    /**
     * Row objects of the table model, built with the CryptInfo copy constructor; password edits
     * are written to these objects, not to the cached array entries.
     */
    private Vector<CryptInfo> cryptInfosCopy;

    /**
     * Maps each set name to its id for sorting the name column; if two sets share a name, the id
     * put last wins.
     */
    private HashMap<String, Integer> cryptInfoNameIdMap;

    /**
     * Creates the encryption sets panel with the default column layout.
     *
     * @param parentDialog
     *            parentDialog
     * @param statusChecker
     *            statuscheker for ELO checks on text fields
     */
    public EncryptionSetsPanel(Workspace workspace, T parentDialog,
                               DialogStatusChecker statusChecker) {
        // Five columns: the top panel spans columns 2 to 5 and the table panel spans columns 3 and
        // 4.
        this(workspace, parentDialog, statusChecker,
                "5dlu, 20dlu, pref, 190dlu, fill:2dlu:grow");

    }

    /**
     * Creates the encryption sets panel with the given column layout.
     *
     * @param parentDialog
     *            parentDialog
     * @param statusChecker
     *            statuscheker for ELO checks on text fields
     */
    public EncryptionSetsPanel(Workspace workspace, T parentDialog,
                               DialogStatusChecker statusChecker, String colSpec) {
        // Rows 2 and 4 hold the top panel and the table panel, and the last row grows to take up
        // extra height.
        super(
                colSpec,
                "2dlu, default,"
                        + " "
                        + "2dlu, default,"
                        + " " + "2dlu:grow");

        this.workspace = workspace;

        this.parentDialog = parentDialog;
        this.statusChecker = statusChecker;

        // The components must exist before the checkbox is selected below, because selecting it
        // fires itemStateChanged, which uses the table and the expander.
        createComponents();

        // This reads the cached passwords, not the copies. If any set already has a non-empty
        // password, the section starts expanded, with the table enabled and the first password
        // cell open for editing.
        if (hasPasswordsSet()) {
            encrDocsCheckBox.setSelected(true);
        }
    }

    private void createComponents() {
        log.debug("called");

        String textKey = "EncryptedDocuments.Export";
        // Any parent that is not an ImportDialog gets the export texts.
        if (parentDialog instanceof ImportDialog)
            textKey = "EncryptedDocuments.Import";

        // Both containers are made first, because the checkbox and the label are added to topPanel
        // and the expander needs the table panel as its content.
        createTopPanel();
        createEncrSetsTablePanel();

        createEncrDocsCheckBox(textKey);
        createEncrQuickInfo(textKey);
        // The expander adds the checkbox and the label to its own header panel. A Swing component
        // has only one parent, so both leave topPanel at that point, and the expander takes cell
        // (1,1) of topPanel.
        createExpander();

        createEncrSetsTable();
    }

    private void createTopPanel() {
        log.debug("called");

        topPanel = new EloPanel("default, default, 3dlu, default", "default");
        topPanel.addKeyListener(parentDialog);
        add(topPanel, cc.xyw(2, 2, 4));
    }

    private void createEncrDocsCheckBox(String textKey) {
        log.debug("called");

        encrDocsCheckBox = new JCheckBox(exportText.getString(textKey));
        encrDocsCheckBox.addKeyListener(parentDialog);
        encrDocsCheckBox.addItemListener(this);
        // A new JCheckBox starts unselected, so no item event fires here.
        encrDocsCheckBox.setSelected(false);

        topPanel.add(encrDocsCheckBox, cc.xy(2, 1));
    }

    private void createEncrSetsTablePanel() {
        log.debug("called");

        encrSetsTablePanel = new EloPanel("180dlu", "202dlu");
        encrSetsTablePanel.addKeyListener(parentDialog);
        add(encrSetsTablePanel, cc.xyw(3, 4, 2));
    }

    private void createExpander() {
        log.debug("called");

        EloPanel labelPanel = new EloPanel("pref,3dlu,pref", "pref");
        labelPanel.add(encrDocsCheckBox, cc.xy(1, 1));
        labelPanel.add(encrQuickInfoLabel, cc.xy(3, 1));

        expander = new ExpandablePanel(labelPanel, encrSetsTablePanel,
                parentDialog, false);
        topPanel.add(expander, cc.xy(1, 1));
    }

    private void createEncrSetsTable() {
        log.debug("called");

        encrSetsTable = new EloTable(workspace, false);
        encrSetsTable.removeStyle();
        encrSetsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        encrSetsTable.addKeyListener(parentDialog);
        // The table stops editing and passes the typed password to the model when focus leaves. A
        // value typed just before focus moves to another control therefore still reaches
        // setValueAt and the server check.
        encrSetsTable.putClientProperty("terminateEditOnFocusLost",
                Boolean.TRUE);

        String[] headerNames = new String[2];

        headerNames[EncryptionSetsTableModel.ENCR_SET_NAME] = commonText
                .getString("HeaderENCR_SET_NAME");
        headerNames[EncryptionSetsTableModel.ENCR_SET_PASSWORD] = commonText
                .getString("HeaderENCR_SET_PASSWORD");

        encrSetsTableModel = new EncryptionSetsTableModel(headerNames,
                workspace, this);

        // The sort model wraps the table model and must exist before it is installed on the table
        // below.
        createTableSortModel();

        sortModel.setHeader(encrSetsTable.getTableHeader());
        encrSetsTable.setModel(sortModel);

        EncrSetsTableCellRenderer renderer = new EncrSetsTableCellRenderer();
        // One renderer is registered for Object, CryptInfo and String, so both columns use it
        // whatever class the model reports.
        encrSetsTable.setDefaultRenderer(Object.class, renderer);
        encrSetsTable.setDefaultRenderer(CryptInfo.class, renderer);
        encrSetsTable.setDefaultRenderer(String.class, renderer);
        // The editor is bound to CryptInfo, the class the model reports for the password column.
        encrSetsTable.setDefaultEditor(CryptInfo.class,
                new EncrSetsCellEditor());

        // Filling runs after the renderer and editor are set. Each row's server check calls
        // stateChanged on the parent while the panel is still being built.
        fillEncrSetsTable();

        // The column configuration stored in the connection options is applied after the rows are
        // in.
        Options options = workspace.getConnectionInfo().getOptions();
        String tableConfig = options.getString("EloJ.S.TableConfigEncryptionSets");
        TableConfigHelper.setTableConfig(encrSetsTable, tableConfig);
        
        encrSetsScroller = new AdvancedJScrollPane(encrSetsTable);
        encrSetsScroller.addKeyListener(parentDialog);
        encrSetsScroller
                .setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        encrSetsTablePanel.add(encrSetsScroller, cc.xy(1, 1));
    }

    private void createTableSortModel() {
        log.debug("called");

        // Sorting depends on the column class: the password column (CryptInfo) sorts by password
        // length and the name column (String) sorts by the id each name maps to.
        sortModel = new EloSortTableModel<CryptInfo>(encrSetsTableModel);
        sortModel.setDefaultComparator(CryptInfo.class,
                new Comparator<CryptInfo>() {

                    @Override
                    public int compare(CryptInfo ci1, CryptInfo ci2) {
                        // Sorts by password length only, so equal-length passwords compare as
                        // equal. A null password counts as length zero.
                        int len1 = ci1.getPwd() == null ? 0 : ci1.getPwd().length();
                        int len2 = ci2.getPwd() == null ? 0 : ci2.getPwd().length();
                        return len1 - len2;
                    }
                });

        sortModel.setDefaultComparator(String.class, new Comparator<String>() {

            @Override
            public int compare(String o1, String o2) {
                // Example: if A maps to id 3 and B to id 1, then 3 - 1 = 2, so B sorts before A;
                // the order follows the ids, not the alphabet.
                return cryptInfoNameIdMap.get(o1).intValue()
                        - cryptInfoNameIdMap.get(o2).intValue();
            }
        });
    }

    private void fillEncrSetsTable() {
        log.debug("called");

        cryptInfosOriginal = workspace.getConnectionInfo().getListCache()
                .getCryptInfos();

        cryptInfosCopy = new Vector<CryptInfo>();
        cryptInfoNameIdMap = new HashMap<String, Integer>();

        // Each copy and its state entry are appended before its check, because
        // checkPasswordOnServer reads cryptInfosCopy and sets pwdStates at the same index.
        for (int i = 0; i < cryptInfosOriginal.length; i++) {
            CryptInfo copy = new CryptInfo(cryptInfosOriginal[i]);
            cryptInfosCopy.add(copy);
            // for the first querying every password state will be set "ok" as we will check asap
            pwdStates.add(Boolean.TRUE);
            // Feeds the id lookup used by the name-column comparator.
            cryptInfoNameIdMap.put(copy.getName(), copy.getId());

            // check password against server
            checkPasswordOnServer(i);
        }

        // Rows go to the model in the same order as cryptInfosCopy and pwdStates, so model row i
        // stays aligned with index i of both.
        encrSetsTableModel.addItems(cryptInfosCopy);
    }

    private void createEncrQuickInfo(String textKey) {
        log.debug("called");

        encrQuickInfoLabel = new QuickInfoLabel(exportText.getString(textKey),
                exportText.getString(textKey + ".Desc"));
        encrQuickInfoLabel.addKeyListener(parentDialog);
        topPanel.add(encrQuickInfoLabel, cc.xy(4, 1));
    }

    /**
     * Checks a password against the server, updating visual password state and Status Checker.
     *
     * @param infoIndex
     *            The index of the {@link CryptInfo} to check
     * @return {@code true} if the password check was successful.
     */
    protected boolean checkPasswordOnServer(int infoIndex) {
        log.debug("called");

        // A null or empty password counts as correct without any server call, which is how
        // clearing a field lifts its block.
        boolean currentPasswordOk = true;

        CryptInfo copy = cryptInfosCopy.get(infoIndex);
        String password = copy.getPwd();

        if (password != null && password.length() > 0) {
            // query password on server
            currentPasswordOk = de.brivetor.client.ioutil.SordUtil.queryPwd(
                    workspace, copy.getId(), password);
        }

        // The block key is the localized field name with the set name inserted, so the same set
        // always adds and removes the same key.
        String fieldName = exportText.getString("EncryptionFieldName");

        if (currentPasswordOk) {
            statusChecker.removeBlock(StringUtils.insertParameter(fieldName,
                    copy.getName()));
        } else {
            statusChecker.addBlock(StringUtils.insertParameter(fieldName,
                            copy.getName()),
                    StringUtils.insertParameter("", copy.getName()));
        }

        // notify parent dialog about change in configuration
        ((ChangeListener) parentDialog).stateChanged(new ChangeEvent(copy));

        // The state is stored after the parent is notified, at the model row index that the
        // renderer and itemStateChanged read.
        pwdStates.set(infoIndex, currentPasswordOk);

        return currentPasswordOk;
    }

    /**
     * Returns the used "Encrypted documents" checkbox.
     *
     * @return the used "Encrypted documents" checkbox.
     */
    protected JCheckBox getEncryptDocsCheckBox() {
        return encrDocsCheckBox;
    }

    /**
     * Returns the used "EncryptSets" table.
     *
     * @return the used "EncryptSets" table
     */
    public EloTable getEncryptSetsTable() {
        return encrSetsTable;
    }

    /**
     * Enables or disables the "Encrypt docs" checkbox.
     *
     * @param containsEncrDocs
     *            enabled flag for the checkbox
     */
    public void setContainsEncrDocs(boolean containsEncrDocs) {
        log.debug("containsEncrDocs=" + containsEncrDocs);

        // Only the enabled state changes; the selection, the table and the blocks stay as they
        // are.
        encrDocsCheckBox.setEnabled(containsEncrDocs);
    }

    /**
     * A renderer for the encrSetsTable
     *
     */
    private class EncrSetsTableCellRenderer implements TableCellRenderer {

        /**
         * Renders the name column and any other column that is not the password column.
         */
        private DefaultTableCellRenderer defaultRenderer = new DefaultTableCellRenderer();

        public EncrSetsTableCellRenderer() {
            // nothing to do
        }

        public Component getTableCellRendererComponent(
                JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column) {

            table.revalidate();

            // pwdStates is in model order, so the view row is mapped through the sort model's
            // index array. For example, with the array {1, 0}, view row 0 reads the state of model
            // row 1.
            int[] rowMap = sortModel.getSortedIndexes();
            int modelRow = rowMap[row];
            int modelColumn = table.convertColumnIndexToModel(column);

            Component cellContent;

            if (modelColumn == EncryptionSetsTableModel.ENCR_SET_PASSWORD) {

                // The value of the password column is the whole CryptInfo, so its password is read
                // here and shown masked in a new field on each paint.
                JPasswordField pwInputField = new JPasswordField(((CryptInfo)value).getPwd());

                pwInputField
                        .setBorder(hasFocus ? EloBorders.getDarkLineBorder()
                                : EloBorders.getNullBorder());

                pwInputField.setEnabled(table.isEnabled());

                cellContent = pwInputField;
            } else {
                cellContent = defaultRenderer
                        .getTableCellRendererComponent(table, value,
                                isSelected, hasFocus, row, column);
            }

            // Order of backgrounds: a rejected password shows the unfinished colour even in a
            // disabled table or a selected row, then come disabled, selected and normal.
            if (!pwdStates.get(modelRow).booleanValue()) {
                cellContent.setBackground(ELOColors.unfinishedBackground);
            } else if (!table.isEnabled()) {
                cellContent.setBackground(ELOColors.disabledBackground);
                cellContent.setForeground(ELOColors.disabledLabel);
            } else if (isSelected) {
                cellContent.setBackground(ELOColors.SELECTION_ACTIVE);
            } else {
                cellContent.setBackground(ELOColors.normalBackground);
            }

            // In an enabled table the text colour follows the chosen background. In a disabled
            // table the disabled label colour set above remains, except on rejected rows, where
            // this code sets no foreground.
            if (table.isEnabled())
                cellContent.setForeground(ELOColors.getText(cellContent
                        .getBackground()));

            return cellContent;
        }
    }

    /**
     * @return {@code true} if passwords are set in cache
     */
    private boolean hasPasswordsSet() {
        log.debug("called");

        boolean hasPasswordsSet = false;

        CryptInfo[] cryptInfos = workspace.getConnectionInfo().getListCache()
                .getCryptInfos();

        // The loop stops at the first non-empty password, and an empty cache gives false.
        for (int i = 0; i < cryptInfos.length; i++) {
            String pwd = cryptInfos[i].getPwd();

            if (pwd != null && pwd.length() > 0) {
                hasPasswordsSet = true;
                break;
            }
        }

        return hasPasswordsSet;
    }

    /**
     * Edits the password column with one shared password field, and the string it returns is
     * passed to EncryptionSetsTableModel.setValueAt.
     */
    private class EncrSetsCellEditor extends AbstractCellEditor implements
            TableCellEditor {

        private static final long serialVersionUID = 4746559916734773785L;

        private JPasswordField component = new JPasswordField();

        @Override
        public Object getCellEditorValue() {
            // getText returns the typed password as a String, the type setValueAt casts the value
            // to.
            return component.getText();
        }

        @Override
        public Component getTableCellEditorComponent(final JTable table, Object value,
                boolean isSelected, int row, int column) {

            // Each edit starts from the row's current password, taken from the CryptInfo that the
            // model returns for this column.
            component.setText(((CryptInfo)value).getPwd());

            return component;
        }

    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        // The checkbox itself is read rather than the event, and the table is enabled or disabled
        // for any event source.
        boolean isEncrActive = encrDocsCheckBox.isSelected();

        encrSetsTable.setEnabled(isEncrActive);

        if (e.getSource() == encrDocsCheckBox) {

            // Only checkbox events expand or collapse the table and change blocks.
            expander.setContentVisible(isEncrActive);

            if (isEncrActive) {
                String fieldName = exportText.getString("EncryptionFieldName");
                // The block is re-added for each row still marked as rejected, using the same key
                // that checkPasswordOnServer builds.
                for (int i = 0; i < pwdStates.size(); i++) {
                    if (!pwdStates.get(i).booleanValue()) {
                        String keyName = cryptInfosCopy.get(i).getName();

                        statusChecker.addBlock(StringUtils.insertParameter(fieldName,
                                        keyName), StringUtils.insertParameter("", keyName));

                    }
                }

                // pre-select the password of the first row for instant editing without mouse click
                int firstRow = 0;
                // Selects row 0's password cell and opens it for editing, so typing goes straight
                // in after the checkbox is ticked.
                encrSetsTable
                        .changeSelection(
                                firstRow,
                                EncryptionSetsTableModel.ENCR_SET_PASSWORD,
                                false, false);
                encrSetsTable
                        .editCellAt(
                                firstRow,
                                EncryptionSetsTableModel.ENCR_SET_PASSWORD);
                encrSetsTable.requestFocus();
            } else {
                // Unticking replaces each rejected password with an empty one and checks it again.
                // An empty password passes without a server call, so its block is removed and its
                // state returns to true, while accepted passwords are kept.
                for (int i = 0; i < pwdStates.size(); i++) {
                    if (!pwdStates.get(i).booleanValue()) {
                        cryptInfosCopy.get(i).setPwd("");
                        checkPasswordOnServer(i);
                    }
                }
            }
        }
    }
}
