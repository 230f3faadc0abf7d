package de.brivetor.client.indexdialog.dynamickeyword;

import byps.BAsyncResult;

import com.jgoodies.forms.layout.CellConstraints;
import com.sysalor.table.AdvancedJScrollPane;

import de.brivetor.client.guiutil.EloNumber;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.table.EloNumberRenderer;
import de.brivetor.client.guiutil.table.EloSortTableModel;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.indexdialog.FieldManager;
import de.brivetor.client.indexdialog.IndexDataIO;
import de.brivetor.client.indexdialog.IndexDialog;
import de.brivetor.client.indexdialog.KeywordTextField;
import de.brivetor.client.indexdialog.ObjKeyTextField;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.DocMask;
import de.brivetor.ix.client.DocMaskLine;
import de.brivetor.ix.client.KeywordsDynamicInfo;
import de.brivetor.ix.client.KeywordsDynamicResult;
import de.brivetor.ix.client.ObjKey;
import de.brivetor.ix.client.Sord;
import de.brivetor.plaf.EloFonts;

import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableColumnModel;
import javax.swing.text.JTextComponent;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.bouncycastle.util.Arrays;

public class DynamicKeywordPopupTab extends EloPanel {

    private static final long serialVersionUID = 3715673968706084958L;

    private static final Log log = LogFactory.getLog(DynamicKeywordPopupTab.class);

    private EloTable table;
    private EloSortTableModel<List<String>> sortModel;
    private JLabel messageLabel = new JLabel("", SwingConstants.CENTER);
    private JScrollPane tableScroller;
    private Workspace workspace;
    private DynamicKeywordTableModel model;
    private KeywordTextField textField;
    private IndexDataIO dataIO;
    private FieldManager fieldManager;
    private DocMaskLine internalMaskLine;

    protected List<String> headers;
    protected List<String> groups;
    protected List<List<String>> content;

    private List<Map<String, String>> properties;

    private CellConstraints cc;
    private HashMap<String, Class<?>> groupToTypeMap;
    private boolean inputOk;

    private Timer updateTimer = null;
    private long lastFinishedRequestStart = -1;

    private JTabbedPane parentPane = null;
    private final ResourceBundle messageDlgText = ResourceBundle.getBundle("de.brivetor.client.translate.MessageDialog");

    /** listen for content changes. ignored if mask value was inserted by enter */
    private FieldContentChanged fieldContentListener;

    /**
     * Receives the dynamic keyword result from the IX and shows it either
     * in the table or as a message.
     */
    private class KeywordsAsyncResult implements BAsyncResult<KeywordsDynamicResult> {

        long requestTime;

        public KeywordsAsyncResult() {
            this.requestTime = System.currentTimeMillis();
        }

        @Override
        public void setAsyncResult(KeywordsDynamicResult result, Throwable error) {
            log.info("rt=" + requestTime + " last=" + lastFinishedRequestStart);
            // Results can arrive out of order; a response is dropped when a later-started request
            // has already finished, so a slow old query never overwrites newer input. Ties are
            // accepted, and the first answer always passes because the initial mark is -1.
            if (requestTime < lastFinishedRequestStart) {
                // user input is already ahead of us, ignore result!
                return;
            } else {
                // The mark moves forward on the callback thread, before the UI update is queued,
                // so the ordering check sees it for every later arrival.
                lastFinishedRequestStart = requestTime;
            }

            if (error != null) {
                log.warn("can not load keywords:" + error);
                String message = de.brivetor.client.guiutil.StringUtils.insertParameter(
                        messageDlgText.getString("IXServerExceptionText"), error.getMessage());
                // An error is turned into an ordinary result with title and message, so it takes
                // the same path as a server message and is shown in the label instead of the
                // table.
                result = new KeywordsDynamicResult();
                result.setTitle(messageDlgText.getString("IXServerExceptionTitle"));
                result.setMessage(message);
            }

            if (result != null) {
                final String tabTitle = result.getTitle();
                if (tabTitle != null && tabTitle.length() > 0 && parentPane != null) {
                    SwingUtilities.invokeLater(new Runnable() {

                        @Override
                        public void run() {
                            updateTabTitle(tabTitle);
                        }
                    });
                }

                final String message = result.getMessage();
                if (message != null && message.length() > 0) {
                    log.info("keyword message");
                    SwingUtilities.invokeLater(new Runnable() {

                        @Override
                        public void run() {
                            remove(tableScroller);
                            messageLabel.setText(message);
                            add(messageLabel, cc);
                            revalidate();
                            repaint();

                        }
                    });
                } else {
                    // These fields are replaced on the event thread together with the table update;
                    // insertSelection reads content and groups by the row indexes of the table
                    // model, so both must stay aligned with the data handed to updateTable.
                    final List<String> newHeaders = result.getHeader();
                    final List<String> newGroups = result.getKeyNames();
                    final List<List<String>> newContent = result.getTable();

                    final List<Map<String, String>> newProperties = result.getColumnProperties();

                    // is here because of the async function
                    List<Class<?>> columnTypes = new ArrayList<Class<?>>();
                    // Column types follow the key names in order; a key not found among the mask
                    // lines falls back to String, so the list always has one entry per key name.
                    for (String group : newGroups) {
                        if (groupToTypeMap.containsKey(group)) {
                            columnTypes.add(groupToTypeMap.get(group));
                        } else {
                            columnTypes.add(String.class);
                        }
                    }

                    SwingUtilities.invokeLater(new Runnable() {

                        @Override
                        public void run() {

                            table.getSelectionModel().clearSelection();

                            headers = newHeaders;
                            groups = newGroups;
                            content = newContent;
                            properties = newProperties;

                            // remember the current column widths
                            int[] colWidths = new int[0];
                            TableColumnModel colModel = table.getColumnModel();
                            if (colModel.getColumnCount() > 0) {
                                colWidths = new int[colModel.getColumnCount()];
                                for (int i = 0; i < colModel.getColumnCount(); i++) {
                                    colWidths[i] = colModel.getColumn(i).getWidth();
                                }
                            }

                            model.updateTable(headers, content, columnTypes, properties);

                            // updating the table resets the column widths to the default values,
                            // so the saved widths are restored if they still fit
                            if (colModel.getColumnCount() > 0) {
                                // Saved widths are reused only when the column count is unchanged
                                // and the first width is not 75; otherwise each column gets the
                                // model's default width.
                                if (colModel.getColumnCount() == colWidths.length && colWidths[0] != 75) {
                                    System.err.print("use saved");
                                    for (int i = 0; i < colWidths.length; i++) {
                                        colModel.getColumn(i).setPreferredWidth(colWidths[i]);
                                    }
                                } else {
                                    for (int i = 0; i < model.getColumnCount(); i++) {
                                        colModel.getColumn(i).setPreferredWidth(model.getDefaultColumnWidth(i));
                                    }
                                }
                            }

                            // The first row is preselected so that Enter or the arrow keys work
                            // right after the result arrives; an empty table keeps no selection.
                            if (table.getRowCount() > 0)
                                table.getSelectionModel().setSelectionInterval(0, 0);

                            // Message label and table share the single cell cc, so one is removed
                            // before the other is added.
                            remove(messageLabel);
                            add(tableScroller, cc);
                            revalidate();
                            repaint();
                        }
                    });
                }
            }
        }
    }

    private class KeywordClickedListener extends MouseAdapter {

        @Override
        public void mouseClicked(MouseEvent e) {
            if (e.getSource() == table) {
                int row = table.rowAtPoint(e.getPoint());
                insertSelection(row);
            }
        }
    }

    private class FieldKeyInput implements KeyListener {

        @Override
        public void keyPressed(KeyEvent e) {

            if (!textField.isEditable())
                return;

            // Any key except Escape first opens a closed popup; navigation and Enter act only
            // while it is visible.
            if (!textField.isPopupVisible() && e.getKeyCode() != KeyEvent.VK_ESCAPE) {
                textField.togglePopup();
            } else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
                ListSelectionModel selectionModel = table.getSelectionModel();
                int selectedRow = table.getSelectedRow();
                // Moves down only if a next row exists; with no selection the row is -1, so Down
                // selects row 0.
                if (table.getRowCount() > selectedRow + 1) {
                    selectionModel.setSelectionInterval(selectedRow + 1, selectedRow + 1);

                    // scroll table to visible!
                    table.scrollRectToVisible(table.getCellRect(selectedRow + 1, 0, true));
                }
            } else if (e.getKeyCode() == KeyEvent.VK_UP) {
                ListSelectionModel selectionModel = table.getSelectionModel();
                int selectedRow = table.getSelectedRow();
                // Up stops at row 0; with no selection nothing happens.
                if (selectedRow - 1 > -1) {
                    selectionModel.setSelectionInterval(selectedRow - 1, selectedRow - 1);

                    // scroll table to visible!
                    table.scrollRectToVisible(table.getCellRect(selectedRow - 1, 0, true));
                }
            } else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                insertSelection(table.getSelectedRow());
            }
        }

        @Override
        public void keyReleased(KeyEvent e) {
        }

        @Override
        public void keyTyped(KeyEvent e) {
            if (!textField.isEditable())
                return;

            // no keyword search when enter is pressed
            if (e.getKeyChar() != '\n') {
                // Typing marks the input as not yet taken from the list, so focusLost can roll it
                // back; Enter is left out so that confirming a row does not start a new search.
                inputOk = false;
                updateKeywords();
            }

        }
    }

    private class FieldFocusListener implements FocusListener {

        /** field state on focus gain, restored if the entry is rejected */
        private String initialValue = null;
        private ObjKey initialObjKeyValue = null;

        @Override
        public void focusGained(FocusEvent e) {
            // backup in case of rollback
            if (textField.getInsertedByEnter()) {
                if (textField instanceof ObjKeyTextField) {
                    initialObjKeyValue = ((ObjKeyTextField) textField).getValue();
                } else {
                    initialValue = textField.getText();
                }
            }


            // Each focus gain queries the server at once, without the typing delay.
            getKeywords();
        }

        @Override
        public void focusLost(FocusEvent e) {
            log.debug("inputOk=" + inputOk);
            if (!inputOk) {
                // On a field restricted to list entries, non-empty free text is reverted to the
                // saved value; otherwise the field simply loses its inserted-by-enter mark.
                if (textField.getMaskLine().isOnlyBuzzwords()
                        && !de.brivetor.client.guiutil.StringUtils.isEmpty(textField.getText())) {
                    // rewind to saved startstate
                    if (textField instanceof ObjKeyTextField) {
                        fieldManager.setValue("ID" + textField.getMaskLine().getId(), initialObjKeyValue, true);
                    } else {
                        fieldManager.setValue("ID" + textField.getMaskLine().getId(), initialValue, true);
                    }
                } else {
                    // input was not taken from the popup
                    textField.setInsertedByEnter(false);
                }
            }
        }
    }

    /**
     * Creates the popup tab for the given keyword field and registers
     * the listeners on it. Works on an internal copy of the mask line.
     */
    public DynamicKeywordPopupTab(Workspace workspace, JTabbedPane parent, KeywordTextField textField,
                                  FieldManager fieldManager, IndexDataIO dataIO) {
        // One growing cell holds either the table scroller or the message label.
        super("fill:default:grow", "fill:default:grow");

        this.cc = new CellConstraints(1, 1);
        this.groupToTypeMap = new HashMap<String, Class<?>>();
        this.inputOk = true;

        this.parentPane = parent;
        this.workspace = workspace;
        this.dataIO = dataIO;
        this.fieldManager = fieldManager;
        this.textField = textField;

        DocMaskLine original = textField.getMaskLine();
        // work on a copy of the mask line
        internalMaskLine = new DocMaskLine(original);

        textField.addFocusListener(new FieldFocusListener());
        textField.addKeyListener(new FieldKeyInput());
        fieldContentListener = new FieldContentChanged();
        textField.getDocument().addDocumentListener(fieldContentListener);

        // setup type map for number renderer
        fillTypeMap();

        createTable();
        messageLabel.setFont(EloFonts.MESSAGE_SMALL);
        // Set again after setup so that document events fired while registering listeners do not
        // leave the field marked as unconfirmed.
        inputOk = true;
    }

    /**
     * Called by constructor.
     * Maps the keys of the mask lines to the column types
     * used by the table renderers.
     */
    private void fillTypeMap() {
        try {
            DocMask mask = workspace.getConnectionInfo().getListCache().getDocMask(internalMaskLine.getMaskId());
            DocMaskLine[] lines = mask.getLines();

            for (DocMaskLine line : lines) {

                Class<?> type = String.class;
                // Mask line type 3004 is rendered as a date column.
                if (line.getType() == 3004) {
                    type = Date.class;
                } else if (SordUtil.isNumber(line.getType())) {
                    // returns a number with locale
                    type = EloNumber.class;
                }
                groupToTypeMap.put(line.getKey(), type);
            }
        } catch (RemoteException exc) {
            log.warn("can't read mask:", exc);
        }
    }

    /**
     * Sets the title of this tab.
     * @param tabTitle tab title from ix client result
     */
    private void updateTabTitle(String tabTitle) {
        // Uses the current index of this tab, which is looked up each time because other tabs may
        // be added or removed.
        int tabIndex = parentPane.indexOfComponent(this);
        parentPane.setTitleAt(tabIndex, tabTitle);
    }

    private void createTable() {
        table = new EloTable(workspace, false);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.addMouseListener(new KeywordClickedListener());

        model = new DynamicKeywordTableModel();
        sortModel = new EloSortTableModel<List<String>>(model);
        sortModel.setHeader(table.getTableHeader());
        table.setModel(sortModel);

        table.setMediumDateRenderer();
        table.setDefaultRenderer(EloNumber.class, new EloNumberRenderer(workspace));

        tableScroller = new AdvancedJScrollPane(AdvancedJScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                AdvancedJScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        tableScroller.setViewportView(table);
        tableScroller.setOpaque(true);
        tableScroller.applyComponentOrientation(ComponentOrientation.getOrientation(Locale.getDefault()));

        add(tableScroller, cc);
    }

    public boolean isMyFocus(Component c) {
        return c == this || c == table || c == messageLabel;
    }

    public void updateKeywords() {
        if (updateTimer == null) {
            //	a timer is used to not send every letter to ix
            updateTimer = new Timer(1000, new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    getKeywords();
                }
            });

            // its important that the Timer isnt repeated until it is needed!
            updateTimer.setRepeats(false);
            updateTimer.start();
        } else {
            updateTimer.restart();
        }
    }

    private void insertSelection(int sortedRowIndex) {
        log.debug("sortedRowIndex=" + sortedRowIndex);
        // Rejects clicks outside any row (-1) and indexes past the end.
        if (sortedRowIndex < 0 || table.getRowCount() <= sortedRowIndex)
            return;

        // Maps the view row of the sorted table back to the row in content.
        int row = sortModel.getSortedIndexes()[sortedRowIndex];

        List<String> rowContent = content.get(row);

        ObjKey[] objKeys;
        try {
            // search mode decides which sord data is read
            boolean isSearch;
            Container parent = textField.getParentDialog();
            if (parent instanceof IndexDialog) {
                isSearch = ((IndexDialog) parent).getIndexDialogMode().isModeSearch();
            } else {
                isSearch = false;
            }
            objKeys = dataIO.getSordData(isSearch).getObjKeys();

        } catch (RemoteException e) {
            log.warn("could not read objKeys from sord");
            return;
        }

        for (int col = 0; col < groups.size(); ++col) {

            String groupName = groups.get(col);

            // Empty key names and display columns marked with a leading "$" are not written to
            // fields.
            if (groupName == null || groupName.length() == 0 || groupName.startsWith("$"))
                continue;

            // id name like [ID635]
            String keyID = null;
            for (ObjKey objKey : objKeys) {
                if (groupName.equals(objKey.getName())) {
                    keyID = "ID" + objKey.getId();
                    break;
                }
            }

            // keyID stays null when no ObjKey has this name; the value is still passed to the
            // field manager and only logged afterwards.
            JComponent currentField = fieldManager.get(keyID);
            boolean result = true;

            if (currentField instanceof ObjKeyTextField) {
                ObjKey oldValue = fieldManager.getObjKeyValue(keyID);

                // get index of display data, marked by a leading "$"
                int displayGroup = groups.indexOf("$" + groupName);
                // if the field selected is a relation
                // and only the end of the textfeld should be an entry from the list
                // (when entries are separated by the linebreak) we append rather than replace
                if (SordUtil.isRelation(((KeywordTextField) currentField).getMaskLine()) && displayGroup > -1) {
                    // append if the field holds more entries than the stored data
                    boolean append = ((JTextComponent) currentField).getText().split("\u00B6").length > oldValue
                            .getData().length ? true : false;

                    String[] oldDispalyData = oldValue.getDisplayData();
                    if (append) {
                        oldValue.setData(Arrays.append(oldValue.getData(), rowContent.get(col)));
                        oldValue.setDisplayData(Arrays.append(oldValue.getDisplayData(), rowContent.get(displayGroup)));
                    } else {
                        // The replace branch indexes with the display data length, so data and
                        // display data are expected to have the same length.
                        oldValue.getData()[oldDispalyData.length - 1] = rowContent.get(col);
                        oldValue.getDisplayData()[oldDispalyData.length - 1] = rowContent.get(displayGroup);
                    }

                } else {
                    // sets data as well as display data
                    String[] data = rowContent.get(col) == null ? new String[] {null}
                            : rowContent.get(col).split("\u00B6");
                    oldValue.setData(data);
                    oldValue.setDisplayData(data);
                }

                result = fieldManager.setValue(keyID, oldValue, true);
                ((ObjKeyTextField) currentField)
                        .setCaretPosition(((ObjKeyTextField) currentField).getText().length());
            } else {
                result = fieldManager.setValue(keyID, rowContent.get(col), true);
            }

            if (keyID != null) {
                if (result == false) {
                    log.debug("could not set value for [" + groupName + "]");
                }
            } else {
                log.debug("found no ObjKey for [" + groupName + "]");
            }
        }

        // The popup is closed and focus returned to the field only if the popup was open.
        if (textField.isPopupVisible()) {
            textField.togglePopup();
            textField.requestFocus();
        }
        // Marks the field content as taken from the list, so focusLost keeps it.
        inputOk = true;
    }

    /**
     * accessed by updateKeywords via updateTimer (uses timer to not send with
     * each character). Is also activated by focusGain event of textfield.
     * Sends sord content and changed maskline to ix.
     */
    private void getKeywords() {
        log.debug("called");

        // Works on a copy of the sord filled with the current dialog values, so the query sees
        // unsaved input without changing the dialog's sord.
        Sord sord = new Sord(dataIO.getSord());

        // set content of all manager (with maskLines[])
        dataIO.setDataInSord(sord, dataIO.getDialogMode().isModeSearch());

        ObjKey objKey = SordUtil.getObjKey(internalMaskLine.getId(), sord);
        int entries = objKey.getData().length;

        // cut away all options but the last one - needed in case of relation
        if (SordUtil.isRelation(internalMaskLine) && entries > 1) {

            String filter = objKey.getData()[entries - 1];
            log.info("field filter:" + filter);
            objKey.setData(new String[] {filter});
        }

        KeywordsDynamicInfo kdi = new KeywordsDynamicInfo();
        kdi.setMaskLineFocus(internalMaskLine);
        kdi.setSord(sord);

        // The answer arrives asynchronously; the new result object records the start time used to
        // drop stale answers.
        this.workspace.getConnectionInfo().getIx().checkoutKeywordsDynamic(kdi, new KeywordsAsyncResult());
    }

    /**
     * Checks if the String is a valid input with respect to the fieldtype and parent-child-relations
     * @param text the value to check
     * @return true if the value is valid, else false
     */
    public boolean isValidKeyword(String text) {
        log.debug(internalMaskLine.getName() + " - " + text);
        // While the popup tab is showing, validation always fails.
        if (isShowing())
            return false;

        // An empty value on an optional field with minimum 0 is valid without asking the server.
        if (!internalMaskLine.isRequired() && internalMaskLine.getMin() == 0 && StringUtils.isEmpty(text))
            return true;

        Sord sord = new Sord(dataIO.getSord());

        // set content of all manager (with maskLines[])
        dataIO.setDataInSord(sord, dataIO.getDialogMode().isModeSearch());

        KeywordsDynamicInfo kdi = new KeywordsDynamicInfo();
        kdi.setMaskLineFocus(internalMaskLine);
        kdi.setSord(sord);

        try {
            // Synchronous server call, unlike the popup query, since the caller needs the answer.
            KeywordsDynamicResult result = this.workspace.getConnectionInfo().getIx().checkoutKeywordsDynamic(kdi);

            // find the column of the validated field
            int thisFieldIndex = -1;
            List<String> fields = result.getKeyNames();
            for (int i = 0; i < fields.size(); i++) {
                String currentKey = fields.get(i);
                if (!de.brivetor.client.guiutil.StringUtils.isEmpty(currentKey)) {
                    if (internalMaskLine.getKey().equals(currentKey)) {
                        thisFieldIndex = i;
                    } else {
                        log.debug(
                                "validation is only supported for dynamic lists, which only change the validated field. Found " + currentKey);
                    }
                }
            }

            // If the validated key is not among the key names the value cannot be validated.
            if (thisFieldIndex < 0)
                return false;
            final int colIndex = thisFieldIndex;
            Set<String> allowedValues = result.getTable().stream().map(row -> row.get(colIndex)).collect(Collectors.toSet());

            // Exact, case-sensitive match against the values of this column.
            return allowedValues.contains(text);

        } catch (byps.RemoteException exc) {
            log.warn("failed to validate field " + internalMaskLine.getKey(), exc);
            return false;
        }
    }

    /**
     * Enables other components to update the content
     */
    public DocumentListener getFieldContentListener() {
        return fieldContentListener;
    }

    /**
     * listen for content changes of the field. Changes are ignored while the
     * value was inserted by enter.
     */
    private class FieldContentChanged implements DocumentListener {

        @Override
        public void changedUpdate(DocumentEvent e) {
            // While the content comes from a list entry, document changes start no query.
            if (textField.getInsertedByEnter()) {
                // value was inserted by enter - no further update
            } else {
                inputOk = false;

                updateKeywords();

                // show popup if field has focus
                if (!textField.isPopupVisible() && textField.hasFocus()) {
                    textField.togglePopup();
                }
            }

        }

        @Override
        public void insertUpdate(DocumentEvent e) {
            // Insert and remove events are handled like a change so every edit restarts the
            // delayed query.
            changedUpdate(e);
        }

        @Override
        public void removeUpdate(DocumentEvent e) {
            changedUpdate(e);
        }
    }

}
