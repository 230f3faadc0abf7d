/*
 * Builds the tabbed index-data area of an indexing dialog from a DocMask, and answers scripting
 * requests to show, hide, enable or extend its tabs. setupTabs empties the tabbed pane and has
 * setupBasicKeywording lay out the basic-data tab plus one FormLayout panel per mask tab. It then
 * appends the memo, options, permissions, history and additional-info tabs as the IndexDialogMode
 * allows, and finally sets the titles. Each field and label created here is registered in the
 * FieldManager under a string key. indexFieldPanels and tabComponents record the pane positions of
 * the field tabs, and the later tab methods look them up there.
 */
package de.brivetor.client.indexdialog;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import de.brivetor.client.compatibility.ActionKeys;
import de.brivetor.client.compatibility.FocusScriptEvents;
import de.brivetor.client.eloview.preview.BrowserComponent;
import de.brivetor.client.eloview.preview.communication.IndexDialogMessageHandler;
import de.brivetor.client.function.FctDirectInsertIntoArchive;
import de.brivetor.client.function.FctIndexDialog;
import de.brivetor.client.guiutil.DateTextField;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.ExpandableInfoPanel;
import de.brivetor.client.guiutil.IxUtils;
import de.brivetor.client.guiutil.keywordlists.KeywordTreeNode;
import de.brivetor.client.guiutil.users.userpanel.SelectionChangedListener;
import de.brivetor.client.guiutil.users.userpanel.acl.PermissionsPanel;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.indexdialog.additionalinfo.AdditionalInfoPanel;
import de.brivetor.client.indexdialog.components.IdxCheckBox;
import de.brivetor.client.indexdialog.components.IdxLabel;
import de.brivetor.client.indexdialog.components.IdxTextField;
import de.brivetor.client.indexdialog.components.IndexTabUIComponent;
import de.brivetor.client.indexdialog.components.MandatoryLabel;
import de.brivetor.client.indexdialog.field.SordWithPinnedFields;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.ix.client.DocMask;
import de.brivetor.ix.client.DocMaskLine;
import de.brivetor.ix.client.Keyword;
import de.brivetor.ix.client.SordType;
import de.brivetor.ix.client.SordTypeEnum;
import de.brivetor.plaf.components.TabbedPane;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListDataEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Holds the panels and layout bookkeeping for one indexing container. setupTabs can run again for
 * another mask, so the panel lists are emptied each time. The options, search options,
 * permissions, versions, memo and additional-info panels and the form browser are built once and
 * kept in fields.
 */
public class IndexTabsFactory {
  
  private static final Log log = LogFactory.getLog(IndexTabsFactory.class);

  /**
   * Source of the translated field labels and tab titles; ResourceBundle.getString throws
   * MissingResourceException for a key the bundle lacks.
   */
  private final ResourceBundle resources = ResourceBundle.getBundle( "de.brivetor.client.translate.IndexDialog" );
  
  private Workspace workspace;
  
  private FieldManager fieldManager;
  
  /**
   * Registered as document and focus listener on many of the fields built here, and asked to
   * re-check single fields by key, such as Name and Permissions.
   */
  private IndexFieldChecker fieldChecker;
  
  /**
   * Creates the text field for each mask line in createMaskLine; setupBasicKeywording resets its
   * OCR list to null at the start when the mode has none.
   */
  private IndexFieldFactory fieldFactory;
  
  /**
   * Added as key listener to the fixed fields built here, to the basic-data and options scrollers,
   * and to the insert-all panel and check box.
   */
  private KeyListener fieldKeyListener;
  
  /**
   * Decides which fixed fields, edit rules and special tabs apply. Search mode adds date ranges
   * and drops mandatory markers, edit mode allows the history tab, and basic-only mode leaves out
   * every special tab.
   */
  private IndexDialogMode indexDialogMode;
  
  /**
   * Liste aller Panels fuer Indexfelder (Basisdaten + weitere Reiter)
   */
  private ArrayList<EloPanel> indexFieldPanels = new ArrayList<>();
  
  /**
   * Liste der zuletzt benutzten Zeile beim Einfuegen von Indexfeldern
   */
  private HashMap<Integer, Integer> indexFieldPanelsLastRow = new HashMap<>();
  
  /**
   * Liste der Reiter-Komponenten, auf die zugegriffen werden muss
   */
  private ArrayList<Component> tabComponents = new ArrayList<>();
  
  /**
   * Das Panel fuer das Erfassen von Memo-Texten
   */
  private JPanel memoPanel = null;
  
  /**
   * Panel fuer das besondere UI zum Abspeichern aller Dokumente
   * (bei direkter Archivierung)
   * 1. CheckBox "Alle Dokumente"
   * 2. Die angezeigten Inhalte fuer die Felder "Bezeichnung" und "Datum" waehlen
   */
  private EloPanel insertAllDocsPanel;
  /**
   * Created once, together with its action listener, when setupBasicKeywording first builds the
   * insert-all panel under isMultipleInsertDnD. clearInsertAllDocsPanel sets it back to null, so
   * the next such setup builds a fresh box and listener.
   */
  private JCheckBox insertAllCheckBox;
  
  /**
  * Flag, um zu pruefen, ob die CheckBox fuer das Abspeichern aller Dokumente (bei Direkter Archivierung)
  * ausgewaehlt ist.
  */
  private boolean insertAllCheckBoxSelected;
  
  /**
   * Originalwert des Name-Feldes als Backup
   */
  private String origName;
  
  /**
   * Originalwert des Datum-Feldes als Backup
   */
  private String origXDate;
  
  /**
   * Originalwert der anderen Indexfelder als Backup (Keywording)
   */
  private HashMap<String, String> origVal = new HashMap<>();
  
  /**
   * Das Panel fuer erweiterte Optionen, die einen Index betreffen
   */
  private IndexOptionsPanel indexOptionsPanel = null;
  
  /**
   * Das Panel fuer erweiterte, zum Suchfenster gehoerige Eingabefelder
   */
  private SearchOptionsPanel searchOptionsPanel = null;
  
  /**
   * Panel fuer Dokument-Rechte
   */
  private PermissionsPanel permissionsPanel = null;
  
  /**
   * Panel fuer die Versions-Historie
   */
  private IndexVersionsPanel indexVersionsPanel = null;
  
  /**
   * Panel fuer Zusatzinformationen
   */
  private AdditionalInfoPanel additionalInfoPanel = null;

  /**
   * Zeile, in die ein Indexfeld beim allgemeinen Erzeugen der Indexfelder eingesetzt wird
   */
  private int rowNo;
  
  /**
   * Container fuer die Indexierung
   */
  private Container indexingContainer;
  
  /**
   * Vector der Reiter-Ueberschriften
   */
  private Vector<String> tabHeaderNames;
  
  /**
   * Scroller fuer die Optionen zur Indexierung
   */
  private JScrollPane optionsScroller;
  
  /**
   * Browser fuer Index-Eingabefelder im Layoutmodus <i>Komplettes Formular</i>
   */
  private BrowserComponent formBrowser;
  
  /**
   * Scripting numbers for the tabs that hold no mask fields. The tab methods treat a number as a
   * field tab while it is at most the count of field panels, so MEMO_TEXT reaches the memo tab
   * only while there are fewer than 10 field panels.
   */
  enum SPECIAL_TABS {

    /**
     * The constants follow the order in which setupTabs appends the special tabs, and the tab
     * methods map them to pane positions field panel count + 0 through + 4; with three field
     * panels, OPTIONS maps to position 4.
     */
    MEMO_TEXT(10),
    OPTIONS(11),
    PERMISSIONS(12),
    HISTORY(13),
    ADDITIONAL_INFO(14);
    
    private int no;
    
    private SPECIAL_TABS(int no) {
      this.no = no;
    }
    
    public int getNo() {
      return no;
    }
    
  }

  /**
   * Only stores its collaborators, except that the options and permissions panels are built here
   * when requested. The memo, search-options, versions and additional-info panels are built lazily
   * by their getters. Both creators log a warning and build nothing unless indexingContainer is an
   * IndexDialog.
   */
  public IndexTabsFactory(Workspace workspace, FieldManager fieldManager,
      IndexFieldChecker fieldChecker, IndexFieldFactory fieldFactory,
      KeyListener fieldKeyListener, IndexDialogMode indexDialogMode,
      Container indexingContainer, boolean withOptions, boolean withPermissions) {
    
    this.workspace = workspace;
    this.fieldManager = fieldManager;
    this.fieldChecker = fieldChecker;
    this.fieldFactory = fieldFactory;
    this.fieldKeyListener = fieldKeyListener;
    this.indexDialogMode = indexDialogMode;
    this.indexingContainer = indexingContainer;

    if (withOptions) {
      createIndexOptionsPanel();
    }
    if (withPermissions) {
      createPermissionsPanel();
    }
  }
  
  /**
   * Prueft, ob ein besonderer Reiter sichtbar ist.
   * 
   * @param tabNo
   *          der besondere Reiter
   */
  public boolean isTabVisible(SPECIAL_TABS tabNo) {
    return isTabVisible(tabNo.getNo());
  }
  
  /**
   * Das Panel fuer die Dateneingabe
   * 
   * @param tabNo
   *          Reiter-Nummer, bei 1 beginnend
   */
  public EloPanel getBasicDataPanel(int tabNo) {
    // tabNo counts from 1, so 1 gives the basic-data panel; 0 or a number above
    // getIndexFieldPanelsCount() throws IndexOutOfBoundsException from ArrayList.get.
    return indexFieldPanels.get(tabNo - 1);
  }
  
  /**
   * Das Panel fuer die Dateneingabe im ersten Reiter
   */
  public EloPanel getBasicDataPanel() {

    // Returns the first registered panel when there is one. Only before any setup does it create a
    // bare panel with the popup-closing mouse listener and register it, so repeated calls return
    // that same panel.
    if (indexFieldPanels.size() >= 1) {
      return indexFieldPanels.get(0);
    }
    
    log.debug("setup");
    
    EloPanel basicDataPanel = new EloPanel("", "");
    basicDataPanel.addMouseListener(IndexDialog.createClosePopupMouseListener(fieldManager));
    indexFieldPanels.add(basicDataPanel);
    return basicDataPanel;
  }
  
  /**
   * Anzahl der Reiter mit Indexfeldern
   */
  public int getIndexFieldPanelsCount() {
    return indexFieldPanels.size();
  }  
  
  /**
   * Aufsetzen der Optionen zur Indexierung
   */
  public void setupIndexOptions() {
    
    log.debug("called");
    // Does nothing when the constructor did not build the options panel, that is when withOptions
    // was false or the container is no IndexDialog.
    if (getIndexOptionsPanel() != null) {
      getIndexOptionsPanel().setupMarkerColors();
      getIndexOptionsPanel().setFilingPaths();
      getIndexOptionsPanel().setFilingPathComboBox();
    }
  }
  
  /**
   * Ermittelt zu jedem Reiter die maximale Anzahl Zeilen in einem Formular
   * 
   * @param maskLines
   *          die Zeilen der Maske
   * @return die maximalen Zeilenzahl
   */
  private static ArrayList<Integer> getMaxRow(DocMaskLine [] maskLines) {
    
    // The first tab starts at 3 because the Name, Date and internal-date rows occupy mask rows 1
    // to 3 there; a tab first met later in the loop starts at 0.
    ArrayList<Integer> maxRows = new ArrayList<>();
    
    maxRows.add(Integer.valueOf(3));
    
    if (maskLines != null) {
      HashMap<DocMaskLine, Integer> lineTabIndices = getTabIndices(maskLines);
      
      for (DocMaskLine maskLine : maskLines) {
        
        int currentTabIndex = lineTabIndices.get(maskLine).intValue();

        // Tabs skipped by getTabIndices, for example when the first line sits on tab 2, get a 0
        // entry, so the list index always equals the tab index.
        while (currentTabIndex >= maxRows.size()) {
          maxRows.add(Integer.valueOf(0));
        }
        
        int currentMax = maxRows.get(currentTabIndex).intValue();
        // The larger of label row and edit row wins. Example: label row 2 and edit row 5 raise a
        // stored maximum of 3 to 5.
        int row = maskLine.getLabelRow();
        
        if (row > currentMax) {
          currentMax = row;
        }
        
        row = maskLine.getEditRow();
        if (row > currentMax) {
          currentMax = row;
        }
        // An edit row below 1 makes createMaskLine place the line one row after the previous one,
        // so one extra row is counted; with a maximum of 5 and edit row 0 the tab ends with 6.
        if (row < 1) {
          currentMax++;
        }
        
        maxRows.set(currentTabIndex, currentMax);
      }
    }
    return maxRows;
  }
  
  /**
   * Erzeugt mit tabNo und einer linearen Reihenfolge vom Typ maxRow 
   * den String zur Uebergabe an das FormLayout fuer die Zeilen
   * 
   * @param maxRows
   *          Anzahl der Zeilen pro Reiter
   * @param tabNo
   *          Index der Indexseite (bei 0 beginnend)
   * @return den String fuer die Zeilen
   */
  private static String getRowSpec(ArrayList<Integer> maxRows, int tabNo) {
    
    // Builds the row list as a 5dlu top margin, then content rows separated by gap rows, then a
    // 5dlu bottom margin, so grid row 2k holds mask row k. Example: 3 rows gives 5dlu, two
    // content/gap pairs, one content row and 5dlu, 7 rows in all, with content at 2, 4 and 6. A
    // count of 0 still yields one content row.
    StringBuffer rowList = new StringBuffer();
    int rowsInTab = maxRows.get(tabNo).intValue();
    
    // A count of -1, which setupBasicKeywording sets for data organisation 2, gives a single
    // growing row between the margins to hold the form browser.
    if (rowsInTab > -1) {
      rowList.append("5dlu,");
      
      for (int i = 1; i < maxRows.get(tabNo).intValue(); i++) {
        rowList.append("max(10dlu;pref),max(4dlu;pref),");
      }
      
      rowList.append("max(10dlu;pref),5dlu");
    } else {
      rowList.append("5dlu, fill:10dlu:grow, 5dlu");
    }
    return rowList.toString();
  }
  
  private static int getMaxCol(DocMaskLine [] maskLines) {
    
    // The mask is at least 65 columns wide and grows to the largest editCol + editWidth of any
    // line. Example: a line at edit column 50 with width 30 raises the width to 80.
    int maxCol = 65;
    
    if (maskLines != null) {
      for (DocMaskLine maskLine : maskLines) {
        int endcol = maskLine.getEditCol() + maskLine.getEditWidth();
        if (endcol > maxCol) {
          maxCol = endcol;
        }
      }
    }

    log.debug("maxcol="+maxCol);
    
    return maxCol;
  }
  
  /**
   * Erzeugt mit maxcol einer linearen Reihenfolge vom Typ maxcol den String zur Uebergabe an 
   * das FormLayout fuer die Spalten
   * 
   * @param maxCol
   *          Maximale Breite der Maske
   * @return den String fuer die Spalten
   */
  private static String getColSpec(int maxCol) {
    
    // Produces maxCol + 3 columns: a leading 5dlu, maxCol 5dlu columns, a growing column at maxCol
    // + 2 and a trailing 5dlu. Mask column c therefore lands on grid column c + 1; maxCol 65 gives
    // 68 columns.
    StringBuffer colList = new StringBuffer();
    colList.append("5dlu,");
    for (int i = 0; i < maxCol; i++) {
      colList.append("5dlu,");
    }
    colList.append("5dlu:grow,5dlu");
    return colList.toString();
  }
  
  private void addFieldName(EloPanel basicDataPanel, int maxCol) {
    
    CellConstraints cc = new CellConstraints();    
    IdxLabel label = new IdxLabel(resources.getString("Name"));
    
    // Labels of the fixed fields span grid columns 2 to 13, and their fields start at 15, the grid
    // column that mask edit column 14 maps to.
    basicDataPanel.add(label, cc.xyw(2, rowNo, 12));

    // Loads this fixed keyword list from the connection's keyword cache to feed the name field's
    // keyword tree.
    String standKeywordListName = "ELOSTDSWL";
    Keyword[] keywords = getConnect().getKeywordCache().getKeywords(standKeywordListName);
    // Element 0 of the returned array is the tree root, so an empty array throws
    // ArrayIndexOutOfBoundsException; a root without children yields a tree of one node.
    KeywordTreeNode top = new KeywordTreeNode(keywords[0]);
    if (keywords[0].getChildren() != null) {
      for (Keyword child : keywords[0].getChildren()) {
        IxUtils.addKeyword(top, child);
      }
    }
    KeywordTextField ktf = new EventTextField(
        workspace,
        new FilteringKeywordTreeModel(top),
        false,
        null,
        null,
        ParameterScriptEvent.eloIndexDialogNameEnter,
        ParameterScriptEvent.eloIndexDialogNameExit,
        standKeywordListName,
        indexingContainer,
        null);
    
    ktf.addKeyListener(fieldKeyListener);
    // A second focus listener fires the NAME focus script event for the current dialog mode, next
    // to the checker's own focus listener added below.
    ktf.addFocusListener(FocusScriptEvents.NAME.withMode(indexDialogMode).createFocusListener(workspace));
    
    // The field, its document and its label are all registered under the key Name before the
    // checker evaluates that key.
    fieldManager.put("Name", ktf);
    ktf.getDocument().addDocumentListener(fieldChecker);
    ktf.addFocusListener(fieldChecker);
    fieldManager.putDocument(ktf.getDocument(), "Name");

    fieldManager.putLabel("Name", label);
    fieldChecker.checkFieldValue("Name");
    
    // Width maxCol - 12 starting at grid column 15 makes the field end on grid column maxCol + 2,
    // the growing column; with maxCol 65 it spans 53 columns.
    basicDataPanel.add(ktf, cc.xyw(15, rowNo, (maxCol + 2) - 14));
    
    // Moves two grid rows down, past the gap row, so the next fixed field lands on the next
    // content row.
    rowNo += 2;
  }
  
  private void addFieldDateAndVersion(EloPanel basicDataPanel, int maxCol) {
    
    CellConstraints cc = new CellConstraints();
    JTextField tf;
    IdxLabel xDateLabel = new IdxLabel(resources.getString("Date"));
    basicDataPanel.add(xDateLabel, cc.xyw(2, rowNo, 12));

    // The main date field carries the enter and exit script events; the search range field built
    // below does not.
    DateTextField dtf = new DateTextField(
        workspace,
        indexingContainer,
        ParameterScriptEvent.eloIndexDialogXDateEnter,
        ParameterScriptEvent.eloIndexDialogXDateExit);
    
    dtf.addKeyListener(fieldKeyListener);
    dtf.getDocument().addDocumentListener(fieldChecker);
    dtf.addFocusListener(FocusScriptEvents.DATE.withMode(indexDialogMode).createFocusListener(workspace));
    
    fieldManager.put("Date", dtf);
    fieldManager.putDocument(dtf.getDocument(), "Date");

    fieldManager.putLabel("Date", xDateLabel);
    
    basicDataPanel.add(dtf, cc.xyw(15, rowNo, 18));

    // Search mode turns the date into a range by adding a second field, registered as Date-to, at
    // grid columns 42 to 59. Other modes show the read-only current version in that spot.
    if (indexDialogMode.isModeSearch()) {
      IdxLabel toDateLabel = new IdxLabel(resources.getString("ToDate"));
      basicDataPanel.add(toDateLabel, cc.xyw(37, rowNo, 5));
      dtf = new DateTextField(workspace, indexingContainer);
      dtf.addKeyListener(fieldKeyListener);
      dtf.getDocument().addDocumentListener(fieldChecker);
      dtf.addFocusListener(fieldChecker);
      fieldManager.putDocument(dtf.getDocument(), "Date-to");
      fieldManager.put("Date-to", dtf);
      basicDataPanel.add(dtf, cc.xyw(42, rowNo, 18));
    } else {
      IdxLabel currentVersionLabel = new IdxLabel(resources.getString("CurrentVersion"));
      basicDataPanel.add(currentVersionLabel, cc.xyw(38, rowNo, 12));
      tf = new IdxTextField();
      tf.addKeyListener(fieldKeyListener);
      tf.setEditable(false);
      fieldManager.put("CurrentVersion", tf);
      fieldManager.putLabel("CurrentVersion", currentVersionLabel);
      // The version field is both non-editable and recorded as disabled in the FieldManager.
      fieldManager.setFieldDisabled("CurrentVersion");
      // Ends on the growing column like the name field: with maxCol 65 it spans 18 columns, from
      // 50 to 67.
      basicDataPanel.add(tf, cc.xyw(50, rowNo, (maxCol + 2) - 49));
    }

    rowNo += 2;
  }
  
  private void addFieldInternalDate(EloPanel basicDataPanel, int maxCol) {
    
    CellConstraints cc = new CellConstraints();
    JTextField tf;
    IdxLabel iDateLabel = new IdxLabel(resources.getString("InternalDate"));
    basicDataPanel.add(iDateLabel, cc.xyw(2, rowNo, 12));

    DateTextField dtf = new DateTextField(workspace, indexingContainer);
    dtf.addKeyListener(fieldKeyListener);

    // The internal date can be typed only as a search criterion; in every other mode it is display
    // only.
    if (indexDialogMode.isModeSearch()) {
      dtf.setEditable(true);
    } else {
      dtf.setEditable(false);
    }
    fieldManager.put("InternalDate", dtf);
    fieldManager.putLabel("InternalDate", iDateLabel);
    basicDataPanel.add(dtf, cc.xyw(15, rowNo, 18));
    
    // Search mode adds InternalDate-to as the upper bound of a range; other modes show the
    // read-only Editor field instead.
    if (indexDialogMode.isModeSearch()) {
      IdxLabel toDateLabel = new IdxLabel(resources.getString("ToDate"));
      basicDataPanel.add(toDateLabel, cc.xyw(37, rowNo, 5));
      dtf = new DateTextField(workspace, indexingContainer);
      dtf.addKeyListener(fieldKeyListener);
      dtf.getDocument().addDocumentListener(fieldChecker);
      dtf.addFocusListener(fieldChecker);
      fieldManager.putDocument(dtf.getDocument(), "InternalDate-to");
      fieldManager.put("InternalDate-to", dtf);
      basicDataPanel.add(dtf, cc.xyw(42, rowNo, 18));
    } else {
      IdxLabel editorLabel = new IdxLabel(resources.getString("Editor"));
      basicDataPanel.add(editorLabel, cc.xyw(38, rowNo, 12));
      tf = new IdxTextField();
      tf.addKeyListener(fieldKeyListener);
      tf.setEditable(false);
      fieldManager.put("Editor", tf);
      fieldManager.putLabel("Editor", editorLabel);
      fieldManager.setFieldDisabled("Editor");
      // rowNo is not advanced after this third row, so it stays at 6, and createMaskLine uses that
      // value as the row offset for the first tab.
      basicDataPanel.add(tf, cc.xyw(50, rowNo, (maxCol + 2) - 49));
    }
  }
  
  /**
   * Ermittelt die Ueberschriften der Reiter
   * 
   * @param docMask
   *          Eine Maske, deren Text die Reiter-Beschriftungen durch senkrechten Strich (|) getrennt enthaelt
   * @return die einzelnen Beschriftungen
   */
  private static Vector<String> getTabHeaderNames(DocMask docMask) {
    
    // Splits the mask text at each vertical bar. Example: A|B|C gives A, B and C; A|B| gives only
    // A and B, since nothing follows the last bar. A text without a bar gives one name.
    String tabHeaderNamesString = docMask.getText();
    Vector<String> tabHeaderNames = new Vector<>();
    int pos, lastpos = 0;
    int tabNr = 0;
    
    while ((pos = tabHeaderNamesString.indexOf("|", lastpos)) > -1) {
      tabHeaderNames.addElement(tabHeaderNamesString.substring(lastpos, pos));
      lastpos = pos + 1;
      log.debug("TabHeaderName " + tabNr + " = [" + tabHeaderNames.elementAt(tabNr) + "]");
      tabNr++;
    }
    
    // Adds the part after the last bar, or the whole text when there is no bar, unless nothing is
    // left.
    if (lastpos < tabHeaderNamesString.length()) {
      tabHeaderNames.addElement(tabHeaderNamesString.substring(lastpos));
      log.debug("TabHeaderName " + tabNr + " = [" + tabHeaderNames.elementAt(tabNr) + "]");
    }
    
    return tabHeaderNames;
  }

  /**
   * Reiter loeschen mit deren Inhalt
   */
  public void clearTabs(JTabbedPane dataTabbedPane) {
    // indexFieldPanelsLastRow is not emptied here because setupBasicKeywording and createNextTab
    // overwrite the entry for each tab they build.
    dataTabbedPane.removeAll();
    indexFieldPanels.clear();
    tabComponents.clear();
  }
  
  /**
   * Setzen der Reiter aufgrund der uebergebenen Maske
   * 
   * @param docMask
   *          Die Maske, die die Tabs enthaelt
   */
  public void setupTabs(DocMask docMask) {
    
    // The data tabbed pane belongs to IndexDialog, so other containers keep their current tabs
    // untouched.
    if (!(indexingContainer instanceof IndexDialog)) {
      log.warn("setupTabs only supported in IndexDialog");
      return;
    }
    
    JTabbedPane dataTabbedPane = ((IndexDialog)indexingContainer).getDataTabbedPane();

    // Field tabs are built first so they occupy pane positions 0 up to the field panel count - 1;
    // special tabs are appended after them.
    clearTabs(dataTabbedPane);
    
    setupBasicKeywording(docMask, dataTabbedPane, (IndexDialog)indexingContainer);
    
    // The memo tab is left out for a browser form (data organisation 2) and in basic-only mode.
    if (docMask.getDataOrganisation() != 2 && !indexDialogMode.isShowOnlyBasicData()) {
      addTabComponent(dataTabbedPane, resources.getString("MemoData"), getMemoPanel());
    }
    
    // The scroller is built in every mode, even when its tab is not added, because setTabVisible
    // and isTabVisible map OPTIONS to it.
    if (indexDialogMode.isModeSearch()) {
      optionsScroller = new JScrollPane(getSearchOptionsPanel());
    } else {
      optionsScroller = new JScrollPane(getIndexOptionsPanel());
    }
    
    optionsScroller.addKeyListener(fieldKeyListener);
    optionsScroller.setBorder(null);
    optionsScroller.getHorizontalScrollBar().setUnitIncrement(20);
    optionsScroller.getVerticalScrollBar().setUnitIncrement(20);

    if (!indexDialogMode.isShowOnlyBasicData()) {
      addTabComponent(dataTabbedPane, resources.getString("OptionsData"), optionsScroller);
    }
    // Permissions appear only outside search mode, outside basic-only mode, and when the
    // constructor built the panel.
    if (!indexDialogMode.isModeSearch() && !indexDialogMode.isShowOnlyBasicData() && getPermissionsPanel() != null) {
      addTabComponent(dataTabbedPane, resources.getString("PermissionData"), getPermissionsPanel());
      getPermissionsPanel().setUserFlags(267);
    }
    if (indexDialogMode.isModeEdit() && !indexDialogMode.isShowOnlyBasicData()) {
      addTabComponent(dataTabbedPane, resources.getString("VersionsHistory"), getIndexVersionsPanel());
    }
    if (indexDialogMode.hasAdditionalInfo() &&
        workspace.getConnectionInfo().hasAdditionalInfoRight() &&
        !indexDialogMode.isShowOnlyBasicData())
    {
      addTabComponent(dataTabbedPane, resources.getString("AdditionalInfo"), getAdditionalInfoPanel());
      // Puts the panel's table under the key AdditionalInfo, which getAdditionalInfoPanel had
      // already used for the panel itself, so the table is the last value given for that key.
      fieldManager.put("AdditionalInfo", getAdditionalInfoPanel().getAdditionalInfoTable());
    }
    ((TabbedPane)dataTabbedPane).setHideHeaders(dataTabbedPane.getTabCount() == 1);
    Vector<String> tabHeaderNames = getTabHeaderNames(docMask);
    // Replaces the titles of the first tab, the memo tab and the options tab with names from the
    // mask text where it supplies them.
    setTabNames(dataTabbedPane, tabHeaderNames);
  }
  
  private void addTabComponent(JTabbedPane dataTabbedPane, String tabName, Component tabComponent) {
    // Keeps tabComponents in step with the pane, so that for field tabs its index equals the pane
    // position that setTabVisible and isTabVisible look up.
    dataTabbedPane.addTab(tabName, null, tabComponent, null);
    tabComponents.add(tabComponent);
  }
  
  /**
   * Ermittelt Index der Reiter in der Maske
   * 
   * @param maskLines
   *          Die Zeilen der Maske
   * @return Tabelle der Indizes je {@link DocMaskLine}
   */
  private static HashMap<DocMaskLine, Integer> getTabIndices(DocMaskLine [] maskLines) {
    
    // A line with a non-zero tab index goes to that tab. A line with index 0 goes to tab 0 until a
    // line follows one marked isNextTab; that line opens a tab one past the highest seen, and
    // later index-0 lines stay there until the next mark. Example as (tab, nextTab): (0,no)→0,
    // (0,yes)→0, (0,no)→1, (0,no)→1, (2,no)→2.
    HashMap<DocMaskLine, Integer> indices = new HashMap<>();
    int tabCount = 1;
    boolean wasNextTabUsed = false;
    boolean isNextTab = false;
    int currentTabIndex = 0;
    
    for (DocMaskLine maskLine : maskLines) {
      if (maskLine.getTabIndex() == 0) {
        if (isNextTab) {
          currentTabIndex = tabCount;
          wasNextTabUsed = true;
        }
        if (!wasNextTabUsed) {
          currentTabIndex = maskLine.getTabIndex();
        }
      } else {
        currentTabIndex = maskLine.getTabIndex();
      }
      
      isNextTab = maskLine.isNextTab();

      if (tabCount <= currentTabIndex) {
        tabCount = currentTabIndex + 1;
      }
      indices.put(maskLine, currentTabIndex);
    }
    return indices;
  }
  
  /**
   * Erzeugt aus den Parametern die GUI der Indexfelder
   * (FormLayout + Placements)
   */
  public void setupBasicKeywording(DocMask docMask, JTabbedPane dataTabbedPane, FieldCheckerDataInterface fieldCheckerData) {

    // Drops all fields, blocks, mask lines and saved originals of the previous mask before the new
    // layout registers its own.
    fieldManager.clearDisabled();
    fieldManager.clearFields();
    fieldChecker.clearBlocks();
    fieldCheckerData.clearDocMaskLines();
    origVal.clear();
    
    if (!indexDialogMode.hasOcrList()) {
      fieldFactory.setOcrList(null);
    }
    
    DocMaskLine [] maskLines = docMask.getLines();
    ArrayList<Integer> maxRows = getMaxRow(maskLines);
    int maxCol = getMaxCol(maskLines);
    
    // A browser form gets a single growing row and no mask columns, so the browser fills the
    // panel.
    if (docMask.getDataOrganisation() == 2) {
      maxRows.set(0, Integer.valueOf(-1));
      maxCol = 0;
    }
    
    String colSpec = getColSpec(maxCol);

    // Grid row 2 is the first content row after the top margin; the fixed fields advance it from
    // there.
    rowNo = 2;

    int tabNo = 0;
    
    EloPanel basicDataPanel = new EloPanel(colSpec, getRowSpec(maxRows, tabNo));
    indexFieldPanels.add(basicDataPanel);
    // On the first tab, a mask line without its own row starts after the three fixed rows.
    indexFieldPanelsLastRow.put(Integer.valueOf(0), Integer.valueOf(3));
    basicDataPanel.addMouseListener(IndexDialog.createClosePopupMouseListener(fieldManager));
    
    CellConstraints cc = new CellConstraints();
    // Stored in a field because getIndexTabHeader, and so createNextTab and getTabHeader, read it
    // later.
    tabHeaderNames = getTabHeaderNames( docMask );
    
    if (docMask.getDataOrganisation() != 2) {
      addFieldName(basicDataPanel, maxCol);

      // In multiple-insert mode an info panel goes into grid row rowNo - 1, the gap row under the
      // name field; gap rows are max(4dlu;pref) and grow to fit it.
      if (indexDialogMode.isMultipleInsert() && indexingContainer instanceof IndexDialog) {
        if (insertAllDocsPanel != null) {
          basicDataPanel.remove(insertAllDocsPanel);
        }
        ExpandableInfoPanel infoPanel = new ExpandableInfoPanel(
            "DirectInsertIntoArchive",
            (IndexDialog)indexingContainer);
        
        infoPanel.setBorder(new EmptyBorder(8, 0, 8, 0));
        // The width is one column less than the name field, so the panel stops one column before
        // the growing column.
        basicDataPanel.add(infoPanel, cc.xyw(15, rowNo - 1, ((maxCol + 2) - 14) - 1));
      }
      // The insert-all panel and its check box are created once and reused across setups; the info
      // panel is made anew on each setup and stays hidden until the box is checked.
      if (indexDialogMode.isMultipleInsertDnD() && indexingContainer instanceof IndexDialog) {
        if (insertAllDocsPanel == null) {
          insertAllDocsPanel = new EloPanel("default", "2dlu, default, 1dlu, default, 2dlu");
          insertAllDocsPanel.addKeyListener(fieldKeyListener);
        }
        ExpandableInfoPanel infoPanel = new ExpandableInfoPanel(
            "DirectInsertIntoArchive",
            (IndexDialog)indexingContainer);
        
        infoPanel.setBorder(new EmptyBorder(8, 0, 8, 0));
        infoPanel.setVisible(false);

        // The check box goes in row 2 and the info panel in row 4 of the panel's own five-row
        // layout, the odd rows being small gaps.
        insertAllDocsPanel.add(infoPanel, cc.xy(1, 4));
        
        if (insertAllCheckBox == null) {
          insertAllCheckBox = new IdxCheckBox();
          insertAllCheckBox.setText(resources.getString("ApplyIndexForAllDocs"));
          insertAllCheckBox.addKeyListener(fieldKeyListener);
          insertAllDocsPanel.add(insertAllCheckBox, cc.xy(1, 2));
          insertAllCheckBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
              // Checking the box writes fixed placeholders into Name, Date and every mask field
              // that FctDirectInsertIntoArchive.hasSpecialValue marks and that is a
              // KeywordTextField, keeping the previous values. Unchecking writes those values
              // back.
              boolean checkBoxSelected = insertAllCheckBox.isSelected();
              // The mask is taken from the mode when the box is clicked, not the mask of the setup
              // that created the listener.
              DocMask docMask = indexDialogMode.getActiveDocMask();

              infoPanel.setVisible(checkBoxSelected);  
              
              if (checkBoxSelected) {
                // The original values are stored only while no backup is held, so selecting the box
                // again before it is unselected does not replace them with the placeholders.
                if (origName == null) {
                  origName = fieldManager.getValue("Name");
                }
                if (origXDate == null) {
                  origXDate = fieldManager.getValue("Date");
                }
                KeywordTextField nameField = (KeywordTextField)fieldManager.get("Name");
                nameField.setText("#.#");
                DateTextField dtf = (DateTextField)fieldManager.get("Date");
                dtf.setText("#D#");
                for (DocMaskLine line : docMask.getLines()) {
                  if(FctDirectInsertIntoArchive.hasSpecialValue(line)) {
                    String fieldId = FieldManager.getObjKeyIdString(line.getId());
                    JComponent field = fieldManager.get(fieldId);
                    if (field instanceof KeywordTextField) {
                      // store old value
                      origVal.put( fieldId, ((KeywordTextField)field).getText());
                      ((KeywordTextField)field).setText("#I#");
                    }
                  }
                }
              } else {
                ((KeywordTextField)fieldManager.get("Name")).setText(origName);
                ((DateTextField)fieldManager.get("Date")).setIsoDate(origXDate);
                // Clearing the backups lets the next checking capture what the user has typed in
                // the meantime.
                origName = null;
                origXDate = null;
                for (DocMaskLine line : docMask.getLines()) {
                  if(FctDirectInsertIntoArchive.hasSpecialValue( line )) {
                    String fieldId = FieldManager.getObjKeyIdString(line.getId());
                    JComponent field = fieldManager.get(fieldId);
                    if (field instanceof KeywordTextField) {
                        ((KeywordTextField)field).setText(origVal.get(fieldId));
                    }
                  }
                }
              }
            }
          });
        }
        
        // Placed in the same gap row under the name field as the info panel of the plain
        // multiple-insert case.
        basicDataPanel.add(insertAllDocsPanel, cc.xyw(15, rowNo - 1, ((maxCol + 2) - 14) - 1));
      }
      
      // Both rows are added for field masks only; a browser form shows none of the fixed fields.
      addFieldDateAndVersion(basicDataPanel, maxCol);
      
      addFieldInternalDate(basicDataPanel, maxCol);
    } else { 
      
      // The browser is built once, its message handler reporting to the field checker, and then
      // reused by later setups under the key Formular.
      if (formBrowser == null) {
        IndexDialogMessageHandler messageHandler = new IndexDialogMessageHandler(workspace, "INDEXDIALOG", fieldChecker, indexingContainer);
        formBrowser = new BrowserComponent(workspace, null, false, messageHandler);
        formBrowser.addFocusListener(fieldChecker);
        fieldManager.put("Formular", formBrowser);
      } 
      if (indexDialogMode.isShowOnlyBasicData()) {
        // Basic-only mode lets the browser cover every column and all three rows including the
        // margins; otherwise it sits in the growing row between the margins.
        basicDataPanel.add(formBrowser, cc.xywh(1, 1, maxCol + 3, 3));
      } else {
        basicDataPanel.add(formBrowser, cc.xywh(2, rowNo, maxCol + 2, 1));
      }
    } 
    
    // Field masks scroll inside a JScrollPane, while the browser form is added directly and
    // handles its own display.
    if (docMask.getDataOrganisation() != 2) {

      JScrollPane basisDatenScroller = new JScrollPane();

      basisDatenScroller.addKeyListener(fieldKeyListener);      
      basisDatenScroller.setBorder(null);
      basisDatenScroller.getHorizontalScrollBar().setUnitIncrement(20);
      basisDatenScroller.getVerticalScrollBar().setUnitIncrement(20);
      
      // setupTabs empties indexFieldPanels through clearTabs beforehand, so this returns the panel
      // built above.
      basisDatenScroller.setViewportView(getBasicDataPanel());
      // Inserted at position 0 of the emptied pane, ahead of every tab added afterwards.
      dataTabbedPane.add(basisDatenScroller, 0);
      tabComponents.add(basisDatenScroller);
      basisDatenScroller.setVisible(true);
    } else {
      dataTabbedPane.add(getBasicDataPanel(), 0);
      tabComponents.add(getBasicDataPanel());
    }
    // Default title; setTabNames replaces it when the mask text provides a first name.
    dataTabbedPane.setTitleAt(0, resources.getString("BasicData"));
    dataTabbedPane.setSelectedIndex(0);

    if (maskLines != null) {
      
      log.debug("maskLines = " + maskLines.length);

      // Uses the same tab assignment as getMaxRow, so every tab index found here has a row count
      // in maxRows.
      HashMap<DocMaskLine, Integer> lineTabIndices = getTabIndices(maskLines);

      for (DocMaskLine maskLine : maskLines) {
        
        int currentTabIndex = lineTabIndices.get(maskLine).intValue();
        
        // Missing tabs are created in ascending order, so a line on tab 3 first builds tabs 1 and
        // 2 when they do not yet exist.
        while (currentTabIndex >= indexFieldPanels.size()) {
          createNextTab(dataTabbedPane, tabHeaderNames, colSpec, getRowSpec(maxRows, indexFieldPanels.size()), indexFieldPanels.size());
        }
        
        // The last used row for each tab is passed in and stored back, so a line without an
        // explicit row lands below the previous line of the same tab.
        int lastRow = indexFieldPanelsLastRow.get(Integer.valueOf(currentTabIndex)).intValue();
        
        lastRow = createMaskLine(maskLine, lastRow, maxCol, currentTabIndex, fieldCheckerData);
        indexFieldPanelsLastRow.put(Integer.valueOf(currentTabIndex), Integer.valueOf(lastRow));
      }
    } else {
      log.debug("maskLines == null");
    }
  }
  
  public void clearInsertAllDocsPanel() {
    log.debug("called");
    
    // Records the box state before the reference is dropped; isInsertAllCheckBoxSelected then
    // reports this snapshot, not a live box.
    insertAllCheckBoxSelected = insertAllCheckBox != null && insertAllCheckBox.isSelected();
    
    if (insertAllDocsPanel != null) {
      insertAllDocsPanel = null;
    }
    if (insertAllCheckBox != null) {
      insertAllCheckBox = null;
    }
    // clear originals
    origName = null;
    // origVal is not cleared here; setupBasicKeywording clears it on the next layout.
    origXDate = null;
    
  }
  
  public boolean isInsertAllCheckBoxSelected() {
    return insertAllCheckBoxSelected;
  }
  
  private int createMaskLine(DocMaskLine maskLine, int lastRow, int maxCol, int myTabIndex, FieldCheckerDataInterface fieldCheckerData) {
    
    CellConstraints cc = new CellConstraints();
    // Grid row is offset - 6 + 2 × mask row. Other tabs use 6, and so does the first tab once the
    // fixed fields leave rowNo at 6, so mask row 4 lands on grid row 8, the fourth content row of
    // getRowSpec.
    int offset = (myTabIndex == 0) ? rowNo : 6;

    int labelRow = maskLine.getLabelRow();
    int labelCol = maskLine.getLabelCol();
    int editCol = maskLine.getEditCol();
    int editRow = maskLine.getEditRow();
    
    log.debug( "maskLine name=[" + maskLine.getName() + "] label=(" + labelCol+ "," + labelRow + ") edit=(" + editCol+ "," + editRow + ")" );
    
    // A label column outside 1 to maxCol falls back to column 1, the left edge.
    if (labelCol < 1 )
    { labelCol = 1; }
    if (labelCol > maxCol) {
      labelCol = 1;
    }
    
    // A missing row places the line directly under the previous line of this tab; on the first tab
    // the first such line gets row 4, after the fixed rows.
    if (labelRow < 1) {
      labelRow = lastRow + 1;
    }
    
    // The label stretches to the growing column: labelCol 1 with maxCol 65 gives 66 columns, grid
    // 2 to 67; the field cell may overlap it.
    int labelWidth = (maxCol + 2) - labelCol;

    // An edit column outside 1 to maxCol falls back to 14, aligning the field with the fixed
    // fields at grid column 15.
    if (editCol < 1) {
      editCol = 14;
    }
    if (editCol > maxCol) {
      editCol = 14;
    }
    
    if (editRow < 1) {
      editRow = lastRow + 1;
    }
        
    int editWidth = maskLine.getEditWidth();
    
    if (editWidth < 1) {
      // A missing width fills to the growing column: edit column 14 with maxCol 65 gives 53
      // columns, grid 15 to 67.
      editWidth = (maxCol + 2) - editCol;
    }
    
    log.debug("modified to label=(" + labelCol+ "," + labelRow + ") edit=(" + editCol+ "," + editRow + ")");
    
    String idString = FieldManager.getObjKeyIdString(maskLine.getId());
    IdxLabel lineLabel = new IdxLabel(maskLine.getName());
    
    // The pin icon marks fields pinned for this mask, and is shown only when a new entry is being
    // indexed.
    SordWithPinnedFields sordWithPinnedFields = ((FctIndexDialog)workspace.getFunctionManager().getFunction(5)).getPinnedFieldsObj(maskLine.getMaskId());
    if (sordWithPinnedFields != null && sordWithPinnedFields.isPinnedField(maskLine.getId()) && indexDialogMode.isModeNew()) {
      lineLabel.setIcon( ImageCache.getImageIcon( "pinUsed_16" ) );
    }
    
    indexFieldPanels.get(myTabIndex).add(lineLabel, cc.xyw(labelCol + 1, offset - 6 + labelRow * 2, labelWidth));
    fieldManager.putLabel(idString, lineLabel);

    // The factory gets the search and allow-empty flags, so it can shape the field for searching
    // or for data entry.
    JTextField tf = fieldFactory.getIndexField(idString, maskLine, indexDialogMode.isModeSearch(), indexDialogMode.isAllowEmpty());
    
    fieldManager.put(idString, tf);
    fieldCheckerData.putDocMaskLine(idString, maskLine);
    
    indexFieldPanels.get(myTabIndex).add(tf, cc.xyw(editCol + 1, offset - 6 + editRow * 2, editWidth));

    // The marker takes grid column editCol, the one just left of the field at editCol + 1;
    // searches show no markers.
    if (maskLine.isRequired() && !indexDialogMode.isModeSearch()) {
      MandatoryLabel mandatory = new MandatoryLabel();
      mandatory.install(tf);
      indexFieldPanels.get(myTabIndex).add(mandatory, cc.xy(editCol, offset - 6 + editRow * 2));
    }
    
    // The stored position holds the tab counted from 1 and halves the grid rows back to mask rows:
    // grid row 8 is stored as 4.
    fieldManager.putPosition(idString, fieldManager.new FieldPosition(
        myTabIndex + 1, 
        labelCol, (offset - 6 + labelRow * 2)/2, 
        editCol, (offset - 6 + editRow * 2)/2, 
        editWidth));
    
    // Hidden lines are still created, placed and registered, so their values take part like any
    // other field.
    if (maskLine.isHidden()) {
      lineLabel.setVisible(false);
      tf.setVisible(false);
    }
    
    // The adjusted label row, not the edit row, becomes the last used row for the following line
    // of this tab.
    return labelRow;
  }
  
  /**
   * Refreshes the pin icon of one field's label; unlike createMaskLine it sets or removes the icon
   * in every dialog mode. A label that was never registered for the id leaves fieldLabel null.
   */
  protected void updateIndexFieldLabel(int maskId, int maskLineId) {
    
    log.debug("maskLineId=" + maskLineId); 
    
    String idString = FieldManager.getObjKeyIdString(maskLineId);
    JLabel fieldLabel = fieldManager.getLabel(idString);
    
    SordWithPinnedFields sordWithPinnedFields = ((FctIndexDialog)workspace.getFunctionManager().getFunction(5)).getPinnedFieldsObj(maskId);
    if (sordWithPinnedFields != null && sordWithPinnedFields.isPinnedField(maskLineId)) {
      fieldLabel.setIcon( ImageCache.getImageIcon( "pinUsed_16" ) );
    } else {
      fieldLabel.setIcon( null );
    }
  }
  
  /**
   * Erzeugt einen weiteren Reiter fuer Indexfelder
   */
  private JPanel createNextTab(JTabbedPane dataTabbedPane, Vector<String> tabHeaderNames, String colSpec, String rowSpec, int tabIndex) {
      
    log.debug("next tab");
    
    // A further field tab uses the shared column spec, so mask columns line up with the first tab,
    // and its own row spec from getRowSpec.
    EloPanel additionalTab = new EloPanel(colSpec, rowSpec);
    
    MouseListener closePopupListener = IndexDialog.createClosePopupMouseListener(fieldManager);
    additionalTab.addMouseListener(closePopupListener);
    
    JScrollPane additTabScroller = new JScrollPane(additionalTab);
    additTabScroller.getVerticalScrollBar().setUnitIncrement(20);
    additTabScroller.addMouseListener(closePopupListener);
    additTabScroller.setBorder(null);

    // tabIndex equals the current panel count, so the tab is inserted right after the existing
    // field tabs and before any special tab.
    dataTabbedPane.add(additTabScroller, tabIndex);
    dataTabbedPane.setTitleAt(tabIndex, getIndexTabHeader(tabIndex));
    
    indexFieldPanels.add(additionalTab);
    // Starting at row 0 puts the first line without an explicit row on mask row 1.
    indexFieldPanelsLastRow.put(Integer.valueOf(tabIndex), Integer.valueOf(0));
    
    tabComponents.add(additTabScroller);
    
    return additionalTab;
  }

  /**
   * Uebersetzt Reiternummer in Titel
   */
  private String getIndexTabHeader(int tabNo) {
    
    // Mask-supplied names title only the first five field tabs, positions 0 to 4, and only when
    // the mask text has that many names.
    if (tabNo < 5 && tabNo < tabHeaderNames.size()) {
      return tabHeaderNames.elementAt(tabNo);
    }

    // Position 0 reaches this only when the mask gives no names; other positions get the IndexData
    // text with the number appended, so position 7 ends in 7.
    if (tabNo == 0) {
      return(resources.getString("BasicData"));
    } else {
      return resources.getString("IndexData") + tabNo;
    }
  }
  
  /**
   * Zurueckgeben des Reiter-Titels fuer einen Reiter
   * @param tabNo
   *          Reiter-Nummer
   */
  public String getTabHeader(int tabNo) {
    
    // Field tabs get the same title createNextTab gave them.
    if (tabNo < indexFieldPanels.size()) {
      return getIndexTabHeader(tabNo);
    }
    
    // Mirrors the name layout of setTabNames: with 3 field panels, lastTabWithIndexFields is 2, so
    // position 3 gives specialTabIndex 1 and headerIndex 3 + 1 = 4, the index setTabNames uses for
    // the memo title.
    int lastTabWithIndexFields = indexFieldPanels.size() - 1;
    int specialTabIndex = tabNo - lastTabWithIndexFields;
    int headerIndex = (indexFieldPanels.size() < 4 ? 3 : lastTabWithIndexFields) + specialTabIndex;
    
    if (headerIndex < tabHeaderNames.size() && specialTabIndex < 2) {
      // The lookup uses headerIndex, which was checked above, as setTabNames does. It only
      // reaches the memo tab (specialTabIndex 1); the options tab falls through to the switch.
      return tabHeaderNames.elementAt(headerIndex);
    }

    // Fallback titles: position equal to the panel count is memo and the next is options. Every
    // later position gets an ellipsis here, so setTabVisible takes resource strings for the tabs
    // beyond those two.
    switch (tabNo - indexFieldPanels.size()) {
      case 0:
        return resources.getString("MemoData");
      case 1:
        return resources.getString("OptionsData");
      default:
        return "...";
    }
  }
  
  private void setTabNames(JTabbedPane dataTabbedPane, Vector<String> tabHeaderNames) {
    
    // Names at indices 1 to 3 are kept for field tabs even when fewer exist. Example: 2 field
    // panels and names A|B|c|d|M|O give index max(3, 1) + 1 = 4, so the memo tab is titled M and
    // the options tab O.
    int lastTabWithIndexFields = indexFieldPanels.size() - 1;
    
    if (tabHeaderNames.size() > 0) {
      dataTabbedPane.setTitleAt(0, tabHeaderNames.elementAt(0));
    } else {
      dataTabbedPane.setTitleAt(0, resources.getString("BasicData"));
    }
    
    int additionalHeadersIndex = Math.max(3, lastTabWithIndexFields) + 1;
    
    // indexOfComponent returns -1 when the memo or options tab was not added, and then its title
    // is left alone.
    int memoTabIndex = dataTabbedPane.indexOfComponent(getMemoPanel());
    if (memoTabIndex > -1) {
      if (tabHeaderNames.size() > additionalHeadersIndex) {
        dataTabbedPane.setTitleAt(memoTabIndex, tabHeaderNames.elementAt(additionalHeadersIndex));
      } else {
        dataTabbedPane.setTitleAt(memoTabIndex, resources.getString("MemoData"));
      }
    }
    
    int optionsTabIndex = dataTabbedPane.indexOfComponent(optionsScroller);
    if (optionsTabIndex > -1) {
      if (tabHeaderNames.size() > additionalHeadersIndex + 1) {
        dataTabbedPane.setTitleAt(optionsTabIndex, tabHeaderNames.elementAt(additionalHeadersIndex + 1));
      } else {
        dataTabbedPane.setTitleAt(optionsTabIndex, resources.getString("OptionsData"));
      }
    }
  }
  
  /**
   * Hilfsmethode
   */
  private ConnectionInfo getConnect() {
    return workspace.getConnectionInfo();
  }
  
  /**
   * Liefert den JScrollPane mit den Optionen
   */
  protected JScrollPane getIndexOptionsScroller() {
    return optionsScroller;
  }
  
  /**
   * @return the file storage options panel
   */
  protected IndexOptionsPanel getIndexOptionsPanel() {
    return indexOptionsPanel;
  }

  private void createIndexOptionsPanel() {
    if (!(indexingContainer instanceof IndexDialog)) {
      log.warn("IndexOptionsPanel only supported in IndexDialog");
      return;
    }
    // The options panel gets the full list of object types from the connection's list cache.
    SordType[] sordTypes = getConnect().getListCache().getSordTypes();
    
    indexOptionsPanel = new IndexOptionsPanel(workspace, fieldManager, fieldChecker, (IndexDialog)indexingContainer, sordTypes);
    // Changing the object type in the combo fires the document-type-changed action on the
    // workspace.
    indexOptionsPanel.getObjectTypeCombo().addItemListener(ActionKeys.DOCUMENT_TYPE_CHANGED.itemListener(workspace));
  }
  
  public PermissionsPanel getPermissionsPanel() {
    return permissionsPanel;
  }
  
  private void createPermissionsPanel() {
    if (!(indexingContainer instanceof IndexDialog)) {
      log.warn("PermissionsPanel only supported in IndexDialog");
      return;
    }
    permissionsPanel = new PermissionsPanel((IndexDialog)indexingContainer);

    // Gives the permissions panel an even 6-pixel margin on every side.
    int defaultBorderWidth = 6;
    permissionsPanel.setBorder(new EmptyBorder(defaultBorderWidth, defaultBorderWidth, defaultBorderWidth, defaultBorderWidth));
    // Every change in the selection list's model makes the checker re-evaluate the Permissions
    // key.
    permissionsPanel.getSelectionList().getModel().addListDataListener(new SelectionChangedListener() {
      @Override
      public void selectionChanged(ListDataEvent e) {
        fieldChecker.checkFieldValue("Permissions");
      }
    });
    fieldManager.put("Permissions", permissionsPanel);
  }
  
  /**
   * @return the search options panel
   */
  protected SearchOptionsPanel getSearchOptionsPanel() {
    if (!(indexingContainer instanceof IndexDialog)) {
      log.warn("SearchOptionsPanel only supported in IndexDialog");
      return null;
    }

    // Built on first use with the checker in two of its roles, and then reused.
    if (searchOptionsPanel == null) {
      searchOptionsPanel = new SearchOptionsPanel(
          fieldManager, fieldChecker, fieldChecker, workspace,
          (IndexDialog)indexingContainer);
      SordType[] sordTypes = getConnect().getListCache().getSordTypes();
      if ((sordTypes!= null) && (sordTypes.length > 0)) {
        // Archive-type entries are removed. Entries without a type are kept unless their id equals
        // 9999. A missing or empty list gives the panel an empty array instead.
        sordTypes = Arrays.stream(sordTypes).filter(t -> (t.getType() != null)? !t.getType().equals(SordTypeEnum.ARCHIVE) : t.getId() != 9999).toArray(SordType[]::new);        
        searchOptionsPanel.setSordTypes(workspace, sordTypes);
      } else {
        searchOptionsPanel.setSordTypes(workspace, new SordType[0]);
      }        
    }
    return searchOptionsPanel;
  }

  /**
   * @return the memo panel
   */
  protected JPanel getMemoPanel() {

    if (!(indexingContainer instanceof IndexDialog)) {
      log.warn("MemoPanel only supported in IndexDialog");
      return null;
    }
    
    // Created once and reused, so typed memo text survives a new setupTabs with another mask.
    if (memoPanel == null) {
      log.debug("setup");
      memoPanel = new IndexMemoPanel( workspace, (IndexDialog)indexingContainer, fieldManager, fieldKeyListener, indexDialogMode);
    }
    return memoPanel;
  }
  
  public JCheckBox getInsertAllCheckBox() {
    return insertAllCheckBox;
  }
  
  /**
   * @return the panel for version history
   */
  protected IndexVersionsPanel getIndexVersionsPanel() {
    if (!(indexingContainer instanceof IndexDialog)) {
      log.debug("IndexVersionsPanel only supported in IndexDialog");
      return null;
    }
    
    if (indexVersionsPanel == null) {
      indexVersionsPanel = new IndexVersionsPanel(workspace, (IndexDialog)indexingContainer);
    }
    return indexVersionsPanel;
  }
  
  /**
   * @return the panel for additional info
   */
  protected AdditionalInfoPanel getAdditionalInfoPanel() {
    if (!(indexingContainer instanceof IndexDialog)) {
      log.warn("AdditionalInfoPanel only supported in IndexDialog");
      return null;
    }
    
    // Created once and registered under AdditionalInfo; setupTabs later puts the panel's table
    // under the same key.
    if (additionalInfoPanel == null) {
      additionalInfoPanel = new AdditionalInfoPanel(workspace, fieldKeyListener,
          (IndexDialog)indexingContainer, indexDialogMode, ((IndexDialog)indexingContainer).getDataIO(), fieldChecker);
      fieldManager.put("AdditionalInfo", additionalInfoPanel);
    }
    return additionalInfoPanel;
  }

  /**
   * Einfuegen einer Scripting-Komponente im Indexdialog
   * 
   * @param comp
   * @param tabNo
   *          Reiternummer, bei 1 beginnend
   * @param x
   *          Spalte
   * @param y
   *          Zeile
   * @param w
   *          Breite
   * @param h
   *          Hoehe
   */
  public void insertScriptingComponent(Component comp, int tabNo, int x, int y, int w, int h) {

    // tabNo counts from 1 and x, y, w, h use mask units: column x + 1, grid row 2y, and h rows
    // spanning 2h - 1 grid rows.
    CellConstraints cc = new CellConstraints();
    EloPanel panel = getBasicDataPanel(tabNo);  
    FormLayout layout = panel.getLayout();
    int rowCnt = layout.getRowCount();
    
    // The row spec grows only when grid row 2y would reach the trailing margin row or beyond.
    if (y * 2 > (rowCnt - 1)) {
      StringBuffer rowSpec = new StringBuffer();
      String old = panel.getRowSpec();
      // Drops the closing 5dlu, the last four characters of the spec that getRowSpec and this
      // method both end with, before appending new rows.
      rowSpec.append(old.substring(0, old.length() - 4));
      rowSpec.append("4dlu,");
      // Example: 7 rows and y = 5 keep rows 1 to 6, add a gap at 7, pairs at 8-9 and 10-11, and
      // end with 12dlu at 12 and 5dlu at 13, so row 10 is a content row.
      for (int row = rowCnt; row < (y * 2); row += 2) {
        rowSpec.append("12dlu,4dlu,");
      }
      rowSpec.append("12dlu,5dlu");
      log.debug("old=" + panel.getRowSpec());
      log.debug("new=" + rowSpec.toString());
      panel.setLayout(panel.getColSpec(), rowSpec.toString());
    }
    
    panel.add(comp, cc.xywh(x + 1, 
        y * 2, 
        w, 
        (h * 2) - 1));

    // The panel may already be visible, so it is laid out and painted again for the new component
    // to appear.
    panel.revalidate();
    panel.repaint();
    
  }
  
  /**
   * Shows or hides a tab.
   * 
   * @param tabNo
   * The no, to identify the tab (1, ...).
   * @param visible
   * Modify the visibility. True for visible, false for invisible
   */
  public void setTabVisible(TabbedPane dataTabbedPane, int tabNo, boolean visible) {
    
    log.debug("called, hiding tab nr " + tabNo);

    // tabNo counts from 1; field tabs map to pane position tabNo - 1 and special tabs to the
    // positions after the field tabs.
    if (tabNo < 1) {
      log.warn("unsupported tabNo: " + tabNo);
      return;
    }
    
    int normalPos = tabNo - 1;
    Component tabComponent = null;
    String name = "";
    
    int indexTabsCount = indexFieldPanels.size();
    
    // Numbers above the field tab count are read as SPECIAL_TABS numbers. Their positions assume
    // the special tabs stand in the order setupTabs appends them, right after the field tabs.
    if (tabNo > indexTabsCount) {
    
      if (tabNo == SPECIAL_TABS.MEMO_TEXT.getNo()) {
        tabComponent = getMemoPanel();
        normalPos = indexTabsCount;
        // Memo and options titles come from getTabHeader, so names given in the mask text are kept
        // when the tab is shown again.
        name = getTabHeader(normalPos);
      } else if (tabNo == SPECIAL_TABS.OPTIONS.getNo()) {
        tabComponent = optionsScroller;
        normalPos = indexTabsCount + 1;
        name = getTabHeader(normalPos);
      } else if (tabNo == SPECIAL_TABS.PERMISSIONS.getNo()) {
        // Each special tab is refused in the modes where setupTabs does not add it.
        if (indexDialogMode.isModeSearch()) {
          log.warn("permissions tab is not available in search mode");
          return;
        }
        tabComponent = getPermissionsPanel();
        normalPos = indexTabsCount + 2;
        name = resources.getString("PermissionData");
      } else if (tabNo == SPECIAL_TABS.HISTORY.getNo()) {
        if (!indexDialogMode.isModeEdit()) {
          log.warn("history tab is only available in edit mode");
          return;
        }
        tabComponent = getIndexVersionsPanel();
        normalPos = indexTabsCount + 3;
        name = resources.getString("VersionsHistory");
      } else if (tabNo == SPECIAL_TABS.ADDITIONAL_INFO.getNo()) {
        if (!indexDialogMode.isModeEdit()) {
          log.warn("additional info tab is only available in edit mode");
          return;
        }
        if (!workspace.getConnectionInfo().hasAdditionalInfoRight()) {
          log.warn("additional info tab is not available, the user is missing the right to see it");
          return;
        }
        tabComponent = getAdditionalInfoPanel();
        normalPos = indexTabsCount + 4;
        name = resources.getString("AdditionalInfo");
      } else {
        log.warn("tabNo " + tabNo + " is not available");
        return;
      }
    } else {
      // Field tabs are looked up in tabComponents, whose order matches the pane positions.
      tabComponent = tabComponents.get(normalPos);
      name = getTabHeader(normalPos);
    }
    
    // A special panel that was never built, for example permissions without withPermissions,
    // leaves nothing to show or hide.
    if (tabComponent == null) {
      log.warn("could not get tab nr " + tabNo);
      return;
    }
    
    log.debug(tabNo + " [" + name + "] : normalPos=" + normalPos);
    
    // The title is written again only when the tab is shown, using the name worked out above.
    dataTabbedPane.setTabVisible(normalPos, visible);
    if (visible) {
      dataTabbedPane.setTitleAt(normalPos, name);
    }
  }
  
  public boolean isTabVisible(int tabNo) {
    
    log.debug("called, checking tab nr " + tabNo);

    // Uses the same number-to-position mapping and mode checks as setTabVisible, but returns false
    // in every case that the setter would only log.
    if (tabNo < 1) {
      log.debug("unsupported tabNo: " + tabNo);
      return false;
    }
    
    int normalPos = tabNo - 1;
    Component tabComponent = null;
    
    int indexTabsCount = indexFieldPanels.size();
    
    if (tabNo > indexTabsCount) {
    
      if (tabNo == SPECIAL_TABS.MEMO_TEXT.getNo()) {
        tabComponent = getMemoPanel();
        normalPos = indexTabsCount;
      } else if (tabNo == SPECIAL_TABS.OPTIONS.getNo()) {
        tabComponent = optionsScroller;
        normalPos = indexTabsCount + 1;
      } else if (tabNo == SPECIAL_TABS.PERMISSIONS.getNo()) {
        if (indexDialogMode.isModeSearch()) {
          log.warn("permissions tab is not available in search mode");
          return false;
        }
        tabComponent = getPermissionsPanel();
        normalPos = indexTabsCount + 2;
      } else if (tabNo == SPECIAL_TABS.HISTORY.getNo()) {
        if (!indexDialogMode.isModeEdit()) {
          log.warn("history tab is only available in edit mode");
          return false;
        }
        tabComponent = getIndexVersionsPanel();
        normalPos = indexTabsCount + 3;
      } else if (tabNo == SPECIAL_TABS.ADDITIONAL_INFO.getNo()) {
        if (!indexDialogMode.isModeEdit()) {
          log.warn("additional info tab is only available in edit mode");
          return false;
        }
        if (!workspace.getConnectionInfo().hasAdditionalInfoRight()) {
          log.warn("additional info tab is not available, the user is missing the right to see it");
          return false;
        }
        tabComponent = getAdditionalInfoPanel();
        normalPos = indexTabsCount + 4;
      } else {
        log.warn("tabNo " + tabNo + " is not available");
        return false;
      }
    } else {
      tabComponent = tabComponents.get(normalPos);
    }
    
    if (tabComponent == null) {
      log.warn("could not get tab nr " + tabNo);
      return false;
    }
    
    // Reads visibility from the IndexDialog's own tabbed pane, unlike the setter, which works on
    // the pane it is given.
    return ((IndexDialog)indexingContainer).getDataTabbedPane().isTabVisible(normalPos);
  }
  
  /**
   * Enable/disable the components of a tab.
   * 
   * @param tabNo
   * The no, to identify the tab (1, ...).
   * @param enabled
   * Modify the enabled flag. True changes to enabled, false to disabled.
   */
  public void setTabEnabled(JTabbedPane dataTabbedPane, int tabNo, boolean enabled) {
    
    log.debug("called, tab nr " + tabNo + ", enabled=" + enabled);

    if (tabNo < 1) {
      log.warn("unsupported tabNo: " + tabNo);
      return;
    }
    
    JComponent tabComponent = null;
    int indexTabsCount = indexFieldPanels.size();
    
    
    if (tabNo > indexTabsCount) {
      
      if (tabNo == SPECIAL_TABS.MEMO_TEXT.getNo()) {
        tabComponent = getMemoPanel();
      } else if (tabNo == SPECIAL_TABS.OPTIONS.getNo()) {
        // Enabling uses the panel the tab shows: the search options in search mode, otherwise
        // the index options.
        if (indexDialogMode.isModeSearch()) {
          tabComponent = getSearchOptionsPanel();
        } else {
          tabComponent = getIndexOptionsPanel();
        }
      } else if (tabNo == SPECIAL_TABS.PERMISSIONS.getNo()) {
        if (indexDialogMode.isModeSearch()) {
          log.warn("permissions tab is not available in search mode");
          return;
        }
        tabComponent = getPermissionsPanel();
      } else if (tabNo == SPECIAL_TABS.HISTORY.getNo()) {
        if (!indexDialogMode.isModeEdit()) {
          log.warn("history tab is only available in edit mode");
          return;
        }
        tabComponent = getIndexVersionsPanel();
      } else if (tabNo == SPECIAL_TABS.ADDITIONAL_INFO.getNo()) {
        if (!indexDialogMode.isModeEdit()) {
          log.warn("additional info tab is only available in edit mode");
          return;
        }
        if (!workspace.getConnectionInfo().hasAdditionalInfoRight()) {
          log.warn("additional info tab is not available, the user is missing the right to see it");
          return;
        }
        tabComponent = getAdditionalInfoPanel();
      } else {
        log.warn("tabNo " + tabNo + " is not available");
        return;
      }
    } else {
      // Field tabs are enabled through the panel inside the scroller, not through the scroller
      // kept in tabComponents.
      tabComponent = getBasicDataPanel(tabNo);
    }
    
    if (tabComponent == null) {
      log.warn("could not get tab nr " + tabNo);
      return;
    }
    
    // The permissions and additional-info panels switch themselves as a whole through their own
    // setTabEnabled.
    if (tabComponent instanceof PermissionsPanel) {
      ((IndexTabUIComponent) tabComponent).setTabEnabled(enabled);
      return;
    }
    if (tabComponent instanceof AdditionalInfoPanel) {
      ((IndexTabUIComponent) tabComponent).setTabEnabled(enabled);
      return;
    }
    // The versions panel is left exactly as it is by this method.
    if (tabComponent instanceof IndexVersionsPanel) {
      return;
    }
    
    // Other tabs are walked component by component, so nested field panels are reached through
    // their scrollers.
    setTabComponentsEnabledRecursive(tabComponent, enabled);
  }
  
  /**
   * Recursively set all tab elements enabled/disabled
   * @param parent
   * The parent container
   * @param enabled
   * The new enabled flag
   */
  private void setTabComponentsEnabledRecursive(Container parent, boolean enabled) {
    // A container that handles enabling itself takes over, and its children are not visited.
    if (parent instanceof IndexTabUIComponent) {
      ((IndexTabUIComponent) parent).setTabEnabled(enabled);
      return;
    }
    for (Component c : parent.getComponents()) {
      Component comp = c;
      // Inside a versions panel, the right side of a split pane is always disabled, and only the
      // left side is walked further.
      if (comp instanceof JSplitPane && parent instanceof IndexVersionsPanel) {
        ((JSplitPane)comp).getRightComponent().setEnabled(false);
        comp = ((JSplitPane)comp).getLeftComponent();
      }
      // Scroll panes are unwrapped to their view, so a panel wrapped in one is handled like a
      // direct child.
      if (comp instanceof JScrollPane) {
        comp = ((JScrollPane)comp).getViewport().getView();
      }
      if (comp instanceof IndexTabUIComponent) {
        ((IndexTabUIComponent) comp).setTabEnabled( enabled );
      } else if (comp instanceof EloPanel) {
        setTabComponentsEnabledRecursive((EloPanel)comp, enabled);
      } else if (comp != null) {
        // Components of any other kind keep their state; their type is logged, and their simple
        // class name is printed to standard error.
        log.debug("can't disable type=" + comp.getClass().getName());
        System.err.println(comp.getClass().getSimpleName());
      }
    }
  }
  
  public HashMap<String, String> getOrigVal() {
    // Returns the map itself, filled only by the insert-all check box listener and cleared by
    // setupBasicKeywording.
    return origVal;
  }


}
