/*
 * Backs an index or keyword field: a text field that opens a keyword popup, filters it by what the
 * user types, and checks the entered text against a keyword tree. Document events send the text
 * after the last "¶" separator to the popup as its filter. Key, mouse and focus handlers open,
 * steer and close that popup. isValidKeywordEntered checks each separator-split segment with
 * checkBuzzwordsTree against keywordsTreeModel. Texts confirmed by Enter or by addValidatedKeyword
 * are cached in validatedBuzzWords and count as valid without a tree match. The constructor
 * creates the popup through setKeywordList, and nearly every handler uses it afterwards.
 */
package de.brivetor.client.indexdialog;

import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.keywordlists.KeywordTreeNode;
import de.brivetor.client.indexdialog.actions.InsertLastUserInputAction;
import de.brivetor.client.indexdialog.actions.InsertPinnedValueAction;
import de.brivetor.client.indexdialog.actions.PinIndexFieldAction;
import de.brivetor.client.indexdialog.actions.SwitchPinIndexFieldAction;
import de.brivetor.client.indexdialog.dynamickeyword.DynamicKeywordPopupTab;
import de.brivetor.client.indexdialog.helper.IndexFieldPopupMenuHelper;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.menus.EloPopupMenu;
import de.brivetor.client.workflow.FlowConfirmDialog;
import de.brivetor.ix.client.DocMaskLine;
import de.brivetor.plaf.ELOColors;
import de.brivetor.ui.ELODPIScaler;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.HashSet;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.tree.TreeNode;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The field is its own mouse, key, focus, action and document listener, and each handler reads the
 * popup field, so no event may arrive before a popup is installed.
 */
public class KeywordTextField extends FilteringPopupTextField implements MouseListener, MouseMotionListener, KeyListener, FocusListener, ActionListener, DocumentListener {
  private static final long serialVersionUID = -5535293957131912350L;
  private static Log log = LogFactory.getLog(KeywordTextField.class);

  /**
   * Both bundles are only handed to the context menu helper when the menu is built.
   */
  private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
  private final ResourceBundle indexDialogText = ResourceBundle.getBundle("de.brivetor.client.translate.IndexDialog");
  /**
   * When true, setDialogStateEnabled drives insertedByEnter and paintIcon draws its own three-line
   * icon. When false, setKeywordPopup also registers the filter model on the document.
   */
  private boolean onlyBuzzwords = true;
  private Color normalBackground;
  private KeywordPopup popup;
  private EloPopupMenu popupMenu;
  protected Workspace workspace;
  /**
   * Set by focusLost when focus moves into the popup, so the next focusGained keeps the selection
   * instead of selecting all text.
   */
  protected boolean skipFocusLost = false;

  private String keywordListName;
  private final String INSERT_COL_INDEX_SEPARATOR = "InsertIndexColSeparator";
  private Container parent;
  boolean insertedByEnter = false;
  protected boolean popupEnabled = false;
  private FilteringTreeModel keywordsTreeModel;
  protected DocMaskLine maskLine;
  private boolean nextTab = false;
  /**
   * Texts accepted as valid without a tree lookup, filled by setInsertedByEnter(true) and
   * addValidatedKeyword and never cleared here.
   */
  private HashSet<String> validatedBuzzWords = new HashSet<String>();

  /**
   * If neither popup condition holds and onlyBuzzwords is true, popupEnabled keeps its false
   * default and setPopupEnabled is not called.
   */
  public KeywordTextField(Workspace workspace, FilteringTreeModel model, boolean onlyBuzzwords, String keywordListName, Container parent, DocMaskLine maskLine) {
    super(workspace, true, true);
    this.workspace = workspace;
    this.onlyBuzzwords = onlyBuzzwords;

    this.parent = parent;
    this.maskLine = maskLine;

    if (maskLine != null) {
      String comment = maskLine.getComment();
      if (comment != null && comment.length() > 0) {
        setToolTipText(comment);
      }
    }

    // Without a mask line, the popup is enabled only when both keywordListName and model are set.
    if ((keywordListName != null && model != null) || (maskLine != null && (!maskLine.isDisableWordWheel() || SordUtil.isDynamicKeywordList(maskLine)))) {
      setPopupEnabled(true);
    } else if(!onlyBuzzwords) {
      //deactivate icon painting
      setPopupEnabled(false);
    }

    // Creates the popup, so it must run before any later line or event touches popup.
    setKeywordList(keywordListName, model);

    // A context menu and the Ctrl+P binding exist only in search mode, on a non-read-only mask
    // line, or without a mask line. A read-only field outside search gets neither, and its right
    // click does nothing.
    boolean isSearch = (parent instanceof IndexDialog && ((IndexDialog)parent).getIndexDialogMode().isModeSearch());
    if (isSearch || (maskLine != null && !maskLine.isReadOnly()) || (maskLine == null)) {
      popupMenu = IndexFieldPopupMenuHelper.createIndexRowPopupMenu(workspace, this, commonText, indexDialogText);
      registerInsertColIndexSeparator();
    }
  }

  @Override
  public void removeUpdate(DocumentEvent e) {
    // Filters by the last separator segment only, not the whole text.
    popup.updateFilter(getFilterText());


  }

  @Override
  public void insertUpdate(DocumentEvent e) {
    popup.updateFilter(getFilterText());
  }

  /**
   * Attribute-only changes leave the text unchanged, so the filter is not touched.
   */
  @Override
  public void changedUpdate(DocumentEvent e) {

  }

  protected void setPopupEnabled(boolean popupEnabled) {
    this.popupEnabled = popupEnabled;
    // showIcon is the inherited flag that decides whether the popup icon is painted and clickable.
    this.showIcon = popupEnabled;
  }

  public boolean getInsertedByEnter() {
    return insertedByEnter;
  }

  public void setInsertedByEnter(boolean insertedByEnter) {
    // Caching the full text makes a later checkBuzzwordsTree return FULL for exactly this text, so
    // an Enter-inserted value stays valid.
    this.insertedByEnter = insertedByEnter;
    if (insertedByEnter) {
      validatedBuzzWords.add(this.getText());
    }
  }

  public boolean getOnlyBuzzwords() {
    return this.onlyBuzzwords;
  }

  public void setBounds(Rectangle r) {
    super.setBounds(r);
    // Any move or resize hides the popup so it cannot stay detached from the field.
    popup.setPopupVisible(false);
  }

  private void registerInsertColIndexSeparator() {
    // own key binding that only inserts the column separator char at the caret

    KeyStroke stroke = KeyStroke.getKeyStroke("control P");
    // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT lets the binding fire while focus is in a child of this
    // field as well as in the field itself.
    getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(stroke, "insert col index separator");
    getActionMap().put("insert col index separator", new AbstractAction("insert col index separator") {
      private static final long serialVersionUID = -4771248956855115880L;

      @Override
      public void actionPerformed(ActionEvent e) {
        insertColIndexSeparator();

      }
    });

    // Pin and insert-pinned shortcuts exist only in new mode; the last-input shortcut exists in
    // every mode except search.
    if (parent instanceof IndexDialog) {
      IndexDialog indexDialog = (IndexDialog)parent;
      IndexDialogMode mode = indexDialog.getMode();
      if (mode.isModeNew()) {
        KeyStroke stroke2 = KeyStroke.getKeyStroke(PinIndexFieldAction.PIN_INDEXFIELD_SHORTCUT);
        getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(stroke2, "pin the current index line");
        getActionMap().put("pin the current index line", new SwitchPinIndexFieldAction(workspace, this, maskLine));

        KeyStroke stroke3 = KeyStroke.getKeyStroke(InsertPinnedValueAction.INSERT_PINNED_VALUE_SHORTCUT);
        getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(stroke3, "insert the pinned value");
        getActionMap().put("insert the pinned value", new InsertPinnedValueAction(workspace, this, maskLine));
      }
      if (!mode.isModeSearch()) {
        KeyStroke stroke4 = KeyStroke.getKeyStroke(InsertLastUserInputAction.INSERT_LAST_INPUT_SHORTCUT);
        getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(stroke4, "insert the last user input");
        getActionMap().put("insert the last user input", new InsertLastUserInputAction(workspace, this, maskLine));
      }
    }
  }

  public void setNextTab(boolean nextTab) {
    this.nextTab = nextTab;
  }

  public boolean isNextTab() {
    return this.nextTab;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    log.debug("called");
    String actionCommand = event.getActionCommand();

    // Only this command inserts a separator, but every event, this one included, is still passed
    // on to the popup.
    if (actionCommand.equals(INSERT_COL_INDEX_SEPARATOR)) {
      insertColIndexSeparator();
    }
    popup.actionPerformed(event);
  }

  private void insertColIndexSeparator() {
    int textPos = getCaretPosition();
    String currentText = getText();
    // Example: text "AB" with the caret at 1 becomes "A¶B", and the caret moves to 2, just after
    // the single inserted character.
    String newText = StringUtils.insertTextAtPosition(currentText, "¶", textPos);
    setText(newText);
    setCaretPosition(textPos + 1);
  }

  public void setKeywordPopup(KeywordPopup newPopup, FilteringTreeModel filterModel) {
    // Only non-buzzword fields let the filter model listen to typing; the new popup replaces the
    // current one without further setup.
    if (!this.onlyBuzzwords) {
      getDocument().addDocumentListener(filterModel);
    }

    this.popup = newPopup;
  }

  public boolean isValidKeywordEntered() {
    String text = getText();
    log.debug("called, keyword text=[" + text + "]");
    // A non-empty server script name marks a dynamic list, and the dynamic popup tab then decides
    // alone. This needs a non-null mask line.
    boolean dynamicList = getMaskLine().getServerScriptName() != null && getMaskLine().getServerScriptName().length() > 0;
    if (dynamicList) {
      DynamicKeywordPopupTab dyn = popup.getDynamicKeywordsPanel();
      return (dyn.isValidKeyword(text));
    }

    // Each segment is checked in order: NO ends with false at once, FULL ends with true at once,
    // and PART moves on. For "A¶B" both "A" and "B" must match. split drops trailing empty
    // strings, so "A¶" checks only "A".
    if (text.contains("¶")) {
      String[] splitText = text.split("¶");
      for (String textSplit : splitText) {
        TreeMatch result = checkBuzzwordsTree(textSplit, keywordsTreeModel.getDataRoot(), "");
        switch (result) {
          case NO -> {
            return false;
          }
          case FULL -> {
            return true;
          }
          case PART -> {
            //all fine here, go in next iteration to check remaining splits
          }
        }
      }
      return true;
    } else {
      // Without a separator, either PART or FULL counts as valid.
      return !(TreeMatch.NO.equals(checkBuzzwordsTree(text, keywordsTreeModel.getDataRoot(), "")));
    }

  }

  /**
   * PART means one segment matched a keyword; FULL means the whole field text is accepted in one
   * go.
   */
  private enum TreeMatch {
    NO, PART, FULL;
  }

  /**
   * Depth-first search that returns the first non-NO result. The cache is checked first, with the
   * whole text giving FULL and the segment giving PART.
   */
  private TreeMatch checkBuzzwordsTree(String text, TreeNode root, String prefix) {
    if (validatedBuzzWords.contains(this.getText())) {
      return TreeMatch.FULL;
    } else if (validatedBuzzWords.contains(text)) {
      return TreeMatch.PART;
    }

    int childCount = keywordsTreeModel.getChildCount(root);
    log.debug("childCount=" + childCount);
    for (int i = 0; i < childCount; i++) {
      // Children that are not KeywordTreeNode are skipped without being searched.
      TreeNode obj = (TreeNode)keywordsTreeModel.getChild(root, i);
      if (obj instanceof KeywordTreeNode) {
        KeywordTreeNode keyword = (KeywordTreeNode)obj;
        log.debug("keyword " + i + " : [" + prefix + keyword + "]");
        // The prefix joins parent texts: under a parent "A" whose isAdd is true, a child "B" is
        // compared as "AB".
        String keywordText = prefix + keyword.getKeyword().getText();
        if (keyword.getKeyword().isEnabled()) {
          if (text.equals(keywordText)) {
            return TreeMatch.PART;
          } else if (keywordText.contains("¶") && keywordText.startsWith(text)) {
            if (keywordText.equals(this.getText())) {
              return TreeMatch.FULL;
            }
          }

        }
        // Disabled keywords are not matched themselves, but their children are still searched.
        if (keyword.getChildCount() > 0) {
          // The prefix carries on only through nodes with isAdd; other nodes start their children
          // from an empty prefix.
          final TreeMatch foundInSubtree = checkBuzzwordsTree(text, keyword, (keyword.getKeyword().isAdd() ? keywordText : ""));
          //found in subtree?
          if (!foundInSubtree.equals(TreeMatch.NO)) {
            return foundInSubtree;
          }
        }
      }
    }
    return TreeMatch.NO;
  }

  public void addValidatedKeyword(String keyword) {
    validatedBuzzWords.add(keyword);
  }

  @Override
  public void keyPressed(KeyEvent ke) {
    log.debug("textField key pressed");
    // Guard order matters: consumed events, Ctrl combinations, read-only fields, dialog modes and
    // disabled fields all return before any key handling or state change.
    if (ke.isConsumed()) {
      log.debug("consumed");
      return;
    }

    if (ke.isControlDown()) {
      return;
    }

    if (isPopupVisible()) {
      if ((ke.getKeyChar() == '\t') && (ke.isControlDown())) {
        popup.setFocusToTabbedPane();
      }
    }

    FieldManager parentFieldManager = null;

    // the read-only limits below only apply to key events on this text field itself
    if ((ke.getSource() == this) && !isEditable()) {
      return;
    }

    // The dialog mode and field manager come from whichever dialog holds this field; in any other
    // window only the editability check applies.
    Component rootComponent = SwingUtilities.getRoot(this);
    if (rootComponent instanceof IndexDialog) {
      IndexDialogMode indexDialogMode = ((IndexDialog)rootComponent).getMode();
      if (!indexDialogMode.canEditKeywording() || indexDialogMode.isReadOnly()) {
        return;
      }
      parentFieldManager = workspace.getIndexDialog().getFieldManager();
    } else if (rootComponent instanceof FlowConfirmDialog) {
      IndexDialogMode indexDialogMode = ((FlowConfirmDialog)rootComponent).getFlowConfirmPanel().getIndexDialogMode();
      // A flow dialog without a mode does not block editing here.
      if (indexDialogMode != null && (!indexDialogMode.canEditKeywording() || indexDialogMode.isReadOnly())) {
        return;
      }
      parentFieldManager = ((FlowConfirmDialog)rootComponent).getFlowConfirmPanel().getFieldManager();
    }

    if ((parentFieldManager != null) && (maskLine != null)) {
      boolean fieldIsDisabled = parentFieldManager.isFieldDisabled(FieldManager.getObjKeyIdString(maskLine.getId()));
      if (fieldIsDisabled) {
        return;
      }
    }

    // Navigation, modifier and popup keys leave the state alone; any other key calls
    // setDialogStateEnabled(false), which clears insertedByEnter for buzzword fields.
    switch (ke.getKeyCode()) {
      case KeyEvent.VK_TAB, KeyEvent.VK_SHIFT, KeyEvent.VK_CONTROL, KeyEvent.VK_ALT, KeyEvent.VK_ESCAPE, KeyEvent.VK_LEFT, KeyEvent.VK_UP, KeyEvent.VK_RIGHT,
          KeyEvent.VK_DOWN, KeyEvent.VK_F7, KeyEvent.VK_F8 -> {
      }
      default -> {
        setDialogStateEnabled(false);
      }
    }

    // F7 is always consumed by this branch's return, but it opens the popup on its complete-list
    // tab only when the popup is enabled and hidden.
    if (ke.getSource() == this && ke.getKeyCode() == java.awt.event.KeyEvent.VK_F7) {
      if (this.popupEnabled && !popup.isVisible()) {
        togglePopup();
        popup.selectCompleteListTab();
        ke.consume();
      }
      return;
    }

    if (ke.getSource() == this && ke.getKeyCode() == java.awt.event.KeyEvent.VK_DOWN) {
      String currUserInput = getText();
      // With text present the tree root is hidden, so the first row shown is a matching keyword
      // and not the root.
      if (currUserInput.length() > 0) {
        popup.getKeywordTree().setRootVisible(false);
      }

      if (!popup.isVisible()) {
        togglePopup();
      }

      // The first Down press selects the first entry; later presses move to the next one.
      if (!popup.hasSelection()) {
        log.debug("selectFirst");
        popup.selectFirst();
      } else if (!ke.isConsumed()) {
        popup.selectNext();
      }
      ke.consume();
      return;
    }

    if (ke.getSource() == this && ke.getKeyCode() == java.awt.event.KeyEvent.VK_UP) {
      if (!popup.hasSelection()) {
        log.debug("selectFirst");
        popup.selectFirst();
      } else if (!ke.isConsumed()) {
        // Up reopens a hidden popup only when a selection already exists; without one it just
        // selects the first entry.
        if (!popup.isVisible()) togglePopup();
        popup.selectPrevious();
      }
      ke.consume();
      return;
    }

    // Enter adds the selection of whichever popup component sent the event, so the same key works
    // in the words list, the tree and the complete list.
    if (ke.getKeyChar() == '\n' && isPopupVisible()) {
      log.debug("enter was pressed");
      Object source = ke.getSource();
      if (source == popup.getWordsList()) {
        popup.addWordsListSelection();
      }
      if (source == popup.getKeywordTree()) {
        popup.addTreeSelection();
      }
      if (source == popup.getCompleteList()) {
        popup.addCompleteListSelection();
      }
      ke.consume();
      return;
    }

    // Tab moves the selection between the words list and the keyword tree. It is consumed only
    // when it comes from the tree, so Tab from elsewhere still moves focus normally.
    if (ke.getKeyChar() == '\t') {
      log.debug("tab was pressed");
      if (ke.getSource() == popup.getWordsList()) {
        JTree keywordTree = popup.getKeywordTree();
        if (keywordTree != null) {
          if (keywordTree.getRowCount() > 0) keywordTree.setSelectionInterval(0, 0);
        }
      }
      if (ke.getSource() == popup.getKeywordTree()) {
        WordsList wordsList = popup.getWordsList();
        if (wordsList != null) {
          if (wordsList.getModel().getSize() > 0) wordsList.getSelectionModel().setSelectionInterval(0, 0);
        }
        ke.consume();
      }
      return;
    }

    // On a non-editable field, Backspace and Delete remove whole segments: "A¶B" becomes "A¶",
    // "A¶" becomes "A", and "A" becomes "".
    if (!isEditable() && ((ke.getKeyChar() == '\b') || (ke.getKeyChar() == 127))) {
      String currText = getText();
      if (currText.contains("¶")) {

        int lastPilcrowIndex = currText.lastIndexOf("¶");
        if (lastPilcrowIndex > -1) {
          String newText = "";
          if (lastPilcrowIndex + 1 == currText.length()) {
            newText = currText.substring(0, currText.length() - 1);
          } else {
            newText = currText.substring(0, lastPilcrowIndex + 1);
          }
          if (!ke.isConsumed()) {
            setText(newText);
          }
        }
      } else {
        if (!ke.isConsumed()) {
          setText("");
        }
      }
      ke.consume();
    } else if (popup.isLastSelTabCompleteList() && isPopupVisible() && ke.getKeyCode() != KeyEvent.VK_ESCAPE) {
      popup.toggleVisible();
    } else {
      log.debug("event not used");
    }


  }

  /**
   * Set by keyTyped and cleared by keyReleased, so the popup opens once per typed key, after the
   * key is released.
   */
  boolean pendingOpen = false;

  @Override
  public void keyReleased(KeyEvent e) {
    if (pendingOpen) {
      pendingOpen = false;
      popup.setVisible(true, false);
    }

  }

  @Override
  public void keyTyped(KeyEvent ke) {
    log.debug("typed");
    // Typing opens the list only when this connection option is set, the popup is enabled and the
    // field is editable.
    boolean openKeywordListByUserInput = workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.OpenKeywordListByUserInput");
    if (!this.popupEnabled || !openKeywordListByUserInput || !this.isEditable()) {
      return;
    }
    String currUserInput = getText();
    int keyChar = ke.getKeyChar();

    // The key characters of these key codes equal the backspace and delete characters, so deleting
    // in an empty field closes the popup.
    if (currUserInput.equals("") && ((keyChar == KeyEvent.VK_BACK_SPACE) || (keyChar == KeyEvent.VK_DELETE))) {
      if (popup.isVisible()) {
        togglePopup();
      }
      return;
    }

    // Enter or Escape with text present opens a hidden popup but never closes a visible one.
    if (!currUserInput.equals("") && ((keyChar == KeyEvent.VK_ENTER) || (keyChar == KeyEvent.VK_ESCAPE))) {
      if (!popup.isVisible()) {
        togglePopup();
      }
      return;
    }

    // the popup is opened on key release
    popup.getKeywordTree().setRootVisible(false);
    pendingOpen = true;

  }

  public void setDialogStateEnabled(boolean enabled) {
    // Non-buzzword fields ignore this, so insertedByEnter changes for them only through
    // setInsertedByEnter.
    if (this.onlyBuzzwords) {
      insertedByEnter = enabled;
    }
  }

  public void togglePopup() {
    // Focus is requested only before opening, so the popup opens with the field focused.
    if (!isPopupVisible()) {
      requestFocus();
    }
    popup.toggleVisible();
  }

  public boolean isPopupVisible() {
    return (popup.isVisible());
  }

  public KeywordPopup getPopup() {
    return popup;
  }

  public Container getParentDialog() {
    return parent;
  }

  public void closePopup() {
    popup.setPopupVisible(false);
  }

  protected String getFilterText() {
    String filterText = getText();
    log.debug("called : " + filterText);
    // Examples: "A¶B" gives "B", "A¶" gives "" so the whole list is shown, and "AB" stays "AB".
    if (filterText.contains("¶")) {
      if (filterText.endsWith("¶")) {
        filterText = "";
      } else {
        String[] filterTextParts = filterText.split("¶");
        if (filterTextParts.length > 0) {
          filterText = filterTextParts[filterTextParts.length - 1];
        }
      }
    }
    return filterText;

  }

  private void resetFilter() {
    popup.updateFilter("");
  }

  @Override
  public void mouseClicked(MouseEvent me) {
    Object source = me.getSource();
    log.debug(me);

    // A disabled field ignores every click, including the right click for the context menu.
    if (!isEnabled()) {
      log.debug("disabled");
      return;
    }

    if (source == this) {
      if (isEditable() && (me.getButton() == MouseEvent.BUTTON1)) {
        if (showIcon && mouseOverIcon) {
          handleIconClick();
          me.consume();
        }
      }
    }
    // The right click refreshes the menu entries for the current state before showing it, and it
    // works even when the field is not editable.
    if (me.getButton() == MouseEvent.BUTTON3) {
      if (popupMenu != null) {
        IndexFieldPopupMenuHelper.updateIndexRowMenu(workspace, popupMenu, this);
        popupMenu.show(this, me.getX(), me.getY());

      }
    }
  }

  protected void handleIconClick() {
    // The filter is cleared before toggling so an opened popup shows all keywords, not the last
    // typed segment.
    resetFilter();
    togglePopup();
    if (isPopupVisible()) {
      // Only the OCR words tab is filtered again, by the last separator segment.
      if (popup.isLastSelTabOcrWordsList()) {
        String currText = getFilterText();
        popup.filterWordsList(currText);
      }
    }
  }

  public String getKeywordListName() {
    return keywordListName;
  }

  public DocMaskLine getMaskLine() {
    return maskLine;
  }

  public void setKeywordList(String listName, FilteringTreeModel keywordsTree) {
    this.keywordListName = listName;
    // The tree model gets a new document listener, and a new popup replaces any popup set before,
    // including one from setKeywordPopup.
    keywordsTreeModel = keywordsTree;
    getDocument().addDocumentListener(keywordsTree);
    popup = new KeywordPopup(this, keywordsTree, workspace, parent);
  }

  @Override
  public void setTabEnabled(boolean state) {
    log.debug("tabEnabled : " + state);
    super.setTabEnabled(state);
    setEditableBackground();
  }

  @Override
  public void setEnabled(boolean state) {
    log.debug("enabled : " + state);
    super.setEnabled(state);
    setEditableBackground();

  }

  @Override
  public void setEditable(boolean state) {
    log.debug("editable : " + state);
    super.setEditable(state);
    setEditableBackground();
  }


  private void setEditableBackground() {
    // The stored colour is used only when both flags are true; normalBackground stays null until
    // setBackground has run on an editable, enabled field.
    boolean editable = isEditable() && isEnabled();
    if (editable) {
      super.setBackground(this.normalBackground);
    } else {
      super.setBackground(ELOColors.disabledBackground);
    }
  }

  @Override
  protected void paintIcon(Graphics2D g2, int x, int h, float retina) {
    // Read-only or disabled fields get no icon, which matches mouseClicked ignoring icon clicks
    // when not editable.
    if (!isEnabled() || !isEditable()) {
      return;
    }

    // Buzzword fields draw three horizontal lines from x+4 to x+12 scaled pixels, one at the
    // vertical centre and one heightOffset above and below it.
    if (onlyBuzzwords) {
      int start = ELODPIScaler.getScaled(4);
      int end = ELODPIScaler.getScaled(12);
      int heightOffset = ELODPIScaler.getScaled(3);

      // On scaled displays every coordinate is multiplied, for example x=100 with retina 2 gives
      // 200 and start 4 gives 8.
      if (retina > 1.0) {
        x = Math.round(x * retina);
        h = Math.round(h * retina);
        start = Math.round(start * retina);
        end = Math.round(end * retina);
        heightOffset = Math.round(heightOffset * retina);
      }

      g2.drawLine(x + start, (h / 2) - heightOffset, x + end, (h / 2) - heightOffset);
      g2.drawLine(x + start, h / 2, x + end, h / 2);
      g2.drawLine(x + start, (h / 2) + heightOffset, x + end, (h / 2) + heightOffset);
    } else {
      super.paintIcon(g2, x, h, retina);
    }
  }

  public void setBackground(Color col) {
    // Calls made while the field is read-only or disabled are ignored, so the disabled colour
    // stays on screen and the last normal colour is kept for later.
    if (!isEditable() || !isEnabled()) return;
    normalBackground = col;
    setEditableBackground();
  }

  public void setWordsList(WordsList list) {
    popup.setWordsList(list);
  }

  @Override
  public void focusGained(FocusEvent fe) {
    log.debug("gained");
    if (!isEnabled()) {
      log.debug("disabled");
      return;
    }
    // Focus coming back from the popup keeps the current selection and caret; any other focus gain
    // selects all text.
    if (!skipFocusLost) {
      setSelectionStart(0);
      setSelectionEnd(this.getText().length());
    }
  }

  public void focusLost(FocusEvent fe) {
    log.debug("Popup focusLost Source: " + fe.getSource() + ", Opp: " + fe.getOppositeComponent() + ", this: " + this + ", popup: " + popup);
    skipFocusLost = false;
    // When focus moves into the popup, the popup stays open and the next focusGained skips
    // select-all.
    if (popup.isMyFocus(fe.getOppositeComponent())) {
      log.debug("focus now in popup");
      skipFocusLost = true;
    } else {
      log.debug("normal");
      if (!isEnabled()) {
        log.debug("    disabled");
        return;
      }
      // A click on the popup's edit control keeps the popup open even though focus has left the
      // field.
      if (!popup.editWasClicked) {
        popup.setVisible(false, true);
      }
      setCaretPosition(0);
    }
  }
}
