/*
 * Shows a drop-down panel under a keyword text field, with tabs for a keyword tree, an optional
 * dynamic-keyword tab, a word list of database terms and an optional OCR word list, and writes
 * what the user picks back into the field. Picks from the lists and tree are joined into the field
 * text with pilcrow separators, and disabled keywords cannot be picked. Context-menu actions add,
 * edit or delete keywords on the server: each action first checks the list out with a lock, then
 * writes its change, then reloads the cache and rebuilds the tree when the list changed. That
 * rebuild swaps in a new tree and model, so later lookups go through the current tree and model
 * fields. A static reference ensures that only one of these popups is on screen at a time. Focus
 * and mouse listeners decide when the popup hides.
 */
package de.brivetor.client.indexdialog;

import com.jgoodies.forms.layout.CellConstraints;
import com.sysalor.comparators.StringComparator;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.EloBorders;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.FilteringListModel;
import de.brivetor.client.guiutil.IxUtils;
import de.brivetor.client.guiutil.LayoutUtils;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.VersionCheckinDialog;
import de.brivetor.client.guiutil.functionshelper.TreeHelper;
import de.brivetor.client.guiutil.keywordlists.EditKeywordDialog;
import de.brivetor.client.guiutil.keywordlists.KeywordListsHelper;
import de.brivetor.client.guiutil.keywordlists.KeywordTreeNode;
import de.brivetor.client.indexdialog.dynamickeyword.DynamicKeywordPopupTab;
import de.brivetor.client.indexdialog.field.KeywordTextFieldPopup;
import de.brivetor.client.indexdialog.field.OpenSubtreeAction;
import de.brivetor.client.indexdialog.listener.KeywordPopupKeyListener;
import de.brivetor.client.indexdialog.renderer.KeywordsTreeCellRenderer;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.searchResult.SearchListHelper;
import de.brivetor.client.workflow.FlowConfirmDialog;
import de.brivetor.ix.client.DocMaskLine;
import de.brivetor.ix.client.Keyword;
import de.brivetor.ix.client.KeywordC;
import de.brivetor.ix.client.KeywordZ;
import de.brivetor.ix.client.LockC;
import de.brivetor.ui.ELODPIScaler;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.rmi.RemoteException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.plaf.TreeUI;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * KeywordPopup: Panel-Aufbau
 * 
 * panel: EloPanel tabbedPane: Reiter completeListPanel: Panel Wordslist
 * keywordListPanel: Panel Liste filterCheckBox: Filter-Checkbox tree: Baum mit
 * den Schlagworten treeScroller: Scroller fuer tree filterWordsListLabel:
 * Beschreibung fuer die Filterung wordsList: Liste der Worte aus dem OCR-Vorschlag
 * wordsListScroller: Scroller fuer wordsList
 */

public class KeywordPopup implements MouseListener, FocusListener, ActionListener, TreeSelectionListener {
	/**
	 * Shared by all instances; most paths log at debug level.
	 */
	private static Log log = LogFactory.getLog(KeywordPopup.class);

	/**
	 * The popup currently on screen among all instances, or null; showing a new one hides this one
	 * first.
	 */
	private static KeywordPopup activePopup = null;
	private final ResourceBundle resources = ResourceBundle.getBundle("de.brivetor.client.translate.IndexDialog");
	private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
	private final ResourceBundle keywordText = ResourceBundle.getBundle("de.brivetor.client.translate.KeywordDialog");

	/**
	 * The Swing popup window while shown, null while hidden; toggleVisible uses null to mean
	 * hidden.
	 */
	private Popup popup;
	private EloPanel panel;
	private KeywordTextField textField;

	private JTabbedPane tabbedPane;

	private EloPanel keywordListPanel;
	private DynamicKeywordPopupTab dynamicKeywordsPanel;
	private EloPanel completeListPanel;
	private EloPanel wordsListPanel;
	private JTree tree;
	private KeywordTextFieldPopup keywordTextFieldPopup;
	private Workspace workspace;
	private FilteringTreeModel treeModel;
	private JScrollPane treeScroller;
	private JCheckBox filterCheckBox;
	private JLabel filterCompleteListLabel;
	private WordsList completeList;
	private JScrollPane completeListScroll;
	private JLabel filterWordsListLabel;
	private WordsList wordsList;
	private JScrollPane wordsListScroller;
	private CellConstraints cc = new CellConstraints();
	/**
	 * Mirrors whether this instance is on screen; setPopupVisible returns early when asked for the
	 * state this already holds.
	 */
	private boolean popupVisible = false;

	/**
	 * FormLayout spec: a 5dlu margin on each side of one growing cell that holds the tabbed pane;
	 * the row spec matches it vertically.
	 */
	private static final String LAYOUT_COLS = "5dlu, fill:default:grow, 5dlu";
	private static final String LAYOUT_ROWS = "5dlu, fill:default:grow, 5dlu";

	/**
	 * True only while actionPerformed runs a menu action, so isMyFocus keeps the popup open when
	 * focus moves to the action's dialogs.
	 */
	protected boolean editWasClicked = false;

	private EditKeywordDialog addKeywordDialog;
	private EditKeywordDialog editKeywordDialog;

	private Container parent;

	private KeyListener keyListener;

	/**
	 * Index of the tab shown last, restored the next time the popup opens.
	 */
	private int lastSelectedTab = 0;

	/**
	 * Builds the tabs in a fixed order: the keyword tree when a model is given, then a
	 * dynamic-keyword tab when the mask line uses a dynamic list and the parent can supply a field
	 * manager and data IO, then the database word list unless the field is buzzword-only, dynamic,
	 * or has its word wheel disabled. The OCR tab is added later by setWordsList. The parent must
	 * be one of the four container types checked below, or no dynamic tab is built. The shared key
	 * listener is attached to most parts so keys typed inside the popup reach one handler.
	 */
	public KeywordPopup(KeywordTextField textField, FilteringTreeModel model, Workspace workspace, Container parent) {
		this.textField = textField;
		this.treeModel = model;
		this.workspace = workspace;
		this.parent = parent;

		keyListener = new KeywordPopupKeyListener(this);

		panel = new EloPanel(LAYOUT_COLS, LAYOUT_ROWS);
		panel.setBorder(EloBorders.getDarkLineBorder());

		tabbedPane = new JTabbedPane();
		LayoutUtils.setOrientation(tabbedPane);
		tabbedPane.setOpaque(false);
		tabbedPane.setFocusable(true);

		String filterText = commonText.getString("FilterUserInput");
		// Checkbox text starts with the field's current text in the filter label;
		// updateFilterCheckBoxText changes it later as the user types.
		String checkBoxText = StringUtils.insertParameter(filterText, textField.getText());
		filterCheckBox = new JCheckBox(checkBoxText);
		filterCheckBox.addMouseListener(this);
		filterCheckBox.addActionListener(new FilterCheckBoxActionListener(workspace, filterCheckBox, this));
		filterCheckBox.addKeyListener(keyListener);

		tree = new JTree(treeModel);
		tree.setRootVisible(true);
		// One click expands or collapses a node.
		tree.setToggleClickCount(1);
		tree.addMouseListener(this);
		tree.addKeyListener(keyListener);
		tree.addFocusListener(this);
		tree.addTreeSelectionListener(this);
		tree.setCellRenderer(new KeywordsTreeCellRenderer(tree));

		treeScroller = new JScrollPane(tree);
		treeScroller.setBorder(null);

		keywordTextFieldPopup = new KeywordTextFieldPopup(workspace, textField, tree);
		keywordListPanel = new EloPanel("fill:default:grow", "2dlu, default, 2dlu, fill:default:grow");

		keywordListPanel.add(filterCheckBox, cc.xy(1, 2));
		keywordListPanel.add(treeScroller, cc.xy(1, 4));

		// Without a tree model there is no tree tab, although the tree itself is still built.
		if (treeModel != null) {
			tabbedPane.addTab(resources.getString("Keywords"), null, keywordListPanel, null);
		}

		DocMaskLine maskLine = textField.getMaskLine();
		boolean isDynamicKeyword = false;

		if (SordUtil.isDynamicKeywordList(maskLine)) {

			FieldManager fieldManager = null;
			IndexDataIO dataIO = null;

			if (parent instanceof IndexDialog) {
				fieldManager = ((IndexDialog) parent).getFieldManager();
				dataIO = ((IndexDialog) parent).getDataIO();
			} else if (parent instanceof IndexFieldsHelper.IndexFieldPanel) {
				fieldManager = ((IndexFieldsHelper.IndexFieldPanel) parent).getFieldManager();
				dataIO = ((IndexFieldsHelper.IndexFieldPanel) parent).getDataIO();
			} else if (parent instanceof FlowConfirmDialog) {
				fieldManager = ((FlowConfirmDialog) parent).getFlowConfirmPanel().getFieldManager();
				dataIO = ((FlowConfirmDialog) parent).getFlowConfirmPanel().getIndexDataIO();
			} else if (parent instanceof VersionCheckinDialog) {
				fieldManager = ((VersionCheckinDialog) parent).getIndexFieldsHelper().getFieldManager();
				dataIO = ((VersionCheckinDialog) parent).getIndexFieldsHelper().getIndexDataIO();
			} else {
				log.warn("parent must be IndexDialog or IndexFieldPanel");
			}
			// Both values must be found, otherwise the dynamic tab is left out and
			// isDynamicKeyword stays false, which lets the word-list tab be added below.
			if (fieldManager != null && dataIO != null) {
				dynamicKeywordsPanel = new DynamicKeywordPopupTab(workspace, tabbedPane, textField, fieldManager, dataIO);
				tabbedPane.addTab(resources.getString("Keywords"), dynamicKeywordsPanel);
				isDynamicKeyword = true;
			}
		}

		if (textField.getMaskLine() != null && textField.getOnlyBuzzwords() == false && isDynamicKeyword == false && !textField.getMaskLine().isDisableWordWheel()) {
			// Label starts with an empty filter value; fillCompleteList fills it in each time the
			// tab is shown.
			String replacedText = StringUtils.insertParameter(commonText.getString("StartsWithFilter"), "");

			filterCompleteListLabel = new JLabel(replacedText);
			filterCompleteListLabel.addKeyListener(keyListener);

			completeList = new WordsList(workspace);
			completeList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			completeList.addMouseListener(this);
			completeList.addKeyListener(keyListener);
			completeList.addFocusListener(this);

			completeListScroll = new JScrollPane(completeList);
			completeListScroll.setBorder(null);
			completeListScroll.addKeyListener(keyListener);

			completeListPanel = new EloPanel("fill:default:grow", "3dlu, default, 3dlu, fill:default:grow");
			completeListPanel.addKeyListener(keyListener);
			completeListPanel.add(filterCompleteListLabel, cc.xy(1, 2));
			completeListPanel.add(completeListScroll, cc.xy(1, 4));

			tabbedPane.addTab(resources.getString("WordList"), null, completeListPanel, null);
		}
        // The change listener is added after all tabs exist, so building the tabs does not trigger
        // list filling.
        tabbedPane.addChangeListener(createChangeListener());
		addComponents(false);
		// Edit menu items stay disabled until valueChanged sees a usable tree selection.
		keywordTextFieldPopup.setComponentsEnabled(false);
	}

	/**
	 * Puts the tabbed pane into the panel. With a words list, the OCR tab is appended first. The
	 * pane is also added when the field's popup is enabled, so both conditions can apply in the
	 * same call.
	 */
	private void addComponents(boolean withWordList) {
		log.debug("called");

		if (withWordList) {
			tabbedPane.addTab(resources.getString("OCRWords"), null, wordsListPanel, null);

			panel.add(tabbedPane, cc.xy(2, 2));
		}

		if (textField.popupEnabled) {
			panel.add(tabbedPane, cc.xy(2, 2));
		}
	}

	/**
	 * Reloads the database word list for the field's current filter text. The terms come from
	 * SearchListHelper, are sorted with StringComparator and are wrapped as DB_WORD items,
	 * replacing the model's data. The label is greyed out when the filter text is empty. This
	 * needs completeList, so it only runs when the word-list tab was built.
	 */
	public void fillCompleteList() {
		log.debug("called");

		DocMaskLine maskLine = textField.getMaskLine();
		String filterText = textField.getFilterText();
		String replacedText = StringUtils.insertParameter(commonText.getString("StartsWithFilter"), filterText);

		filterCompleteListLabel.setText(replacedText);
		filterCompleteListLabel.setEnabled(filterText.length() > 0);

		List<String> searchTerms = SearchListHelper.findFieldTerms(workspace, maskLine, filterText, 200);
		Collections.sort(searchTerms, new StringComparator());

		Vector<WordsListItem> wordListItems = new Vector<WordsListItem>();
		for (String searchTerm : searchTerms) {
			wordListItems.add(new WordsListItem(WordsList.WordsListItemType.DB_WORD, searchTerm));
		}
		((FilteringListModel<WordsListItem>) completeList.getModel()).setData(wordListItems);
	}

	/**
	 * On each tab switch the word list is refilled from the server and the OCR list is refiltered
	 * with the field text. The new index is stored so the popup reopens on this tab.
	 */
	private ChangeListener createChangeListener() {
		ChangeListener changeListener = new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				int selIndex = tabbedPane.getSelectedIndex();
				String currTitle = tabbedPane.getTitleAt(selIndex);
				// Tabs are identified by their translated titles, not their indexes, because which
				// tabs exist depends on the mask line.
				if (currTitle.equals(resources.getString("WordList"))) {
					fillCompleteList();
				}
				if (currTitle.equals(resources.getString("OCRWords"))) {
					filterWordsList(textField.getText());
				}
				lastSelectedTab = tabbedPane.getSelectedIndex();
			}
		};
		return changeListener;
	}

	// ActionListener
	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		// Raising the flag before the action and clearing it after keeps focus changes caused by
		// the action's dialogs from hiding the popup. The source is compared against each menu
		// item in turn.
		editWasClicked = true;
		Object source = actionEvent.getSource();

		if (source == keywordTextFieldPopup.getAddKeywordItem()) {
			addNewKeyword(false);
		}

		if (source == keywordTextFieldPopup.getAddChildKeywordItem()) {
			addNewKeyword(true);
		}

		if (source == keywordTextFieldPopup.getEditKeywordItem()) {
			editSelectedKeyword();
		}

		if (source == keywordTextFieldPopup.getDeleteKeywordItem()) {
			deleteSelectedKeyword();
		}
		editWasClicked = false;
	}

	/**
	 * Enables the edit menu for keyword rows only. USERLIST lists and an empty selection disable
	 * every item. The root row and the row labelled with the active-filter text disable editing
	 * but still allow adding, because a new keyword can go under the root.
	 */
	@Override
	public void valueChanged(TreeSelectionEvent treeSelectEvent) {
		String keywordListDescr = textField.getKeywordListName();

		if (keywordListDescr.equals("USERLIST")) {
			keywordTextFieldPopup.setComponentsEnabled(false);
			return;
		}

		TreePath path = treeSelectEvent.getNewLeadSelectionPath();
		if (path == null) {
			keywordTextFieldPopup.setComponentsEnabled(false);
			return;
		}

		String lastPathComponent = path.getLastPathComponent().toString();
		// The root's display name, compared with the selected row's text to detect the root.
		String keywordListName = treeModel.dataRoot.getUserObject().toString();

		if (!lastPathComponent.equals(keywordListName) && !lastPathComponent.contains(keywordText.getString("ActiveFilterFor"))) {
			keywordTextFieldPopup.setComponentsEnabled(true);
		} else {
			keywordTextFieldPopup.setComponentsEnabled(false);
		}

		if (lastPathComponent.equals(keywordListName) || lastPathComponent.contains(keywordText.getString("ActiveFilterFor"))) {
			keywordTextFieldPopup.setAddKeywordEnabled(true);
		}
	}

	/**
	 * Asks for a name, then inserts the keyword either as the first child of the selected node or
	 * right after it among its siblings, and saves the parent's full child list to the server. The
	 * local tree is changed only after the save succeeds. The new node is then moved to its sorted
	 * place if sorting is on, and is selected. On any failure the temporary node is detached, an
	 * error is shown and the list is unlocked.
	 */
	private void addNewKeyword(boolean asChild) {
		log.debug("asChild=" + asChild);

		String dlgTitel = keywordText.getString("keywordListsEditor");
		String dlgText = keywordText.getString("newKeywordText");
		addKeywordDialog = new EditKeywordDialog(workspace, dlgTitel, dlgText);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				addKeywordDialog.requestFocus();
			}
		});
		// The dialog result is read right after this returns, and a cancel leaves the server
		// untouched.
		addKeywordDialog.setVisible(true);

		if (!addKeywordDialog.wasClosedByOK()) {
			addKeywordDialog = null;
			return;
		}
		String newKeywordName = addKeywordDialog.getNewKeywordName();
		if (newKeywordName != null) {
			KeywordTreeNode newNode = null;
			boolean stored = false;
			try {
				workspace.setWaitCursor();
				// This checkout may reload the cache and rebuild the tree, so the selected path
				// and node are read only after it.
				prepareKeywordListForChange();

				Keyword newKeyword = new Keyword();
				newKeyword.setText(newKeywordName);
				newKeyword.setAdd(addKeywordDialog.isKeywordWithPlusCombination());
				newKeyword.setEnabled(!addKeywordDialog.isKeywordDeactivated());
				newKeyword.setRaw(true);

				newNode = new KeywordTreeNode(newKeyword);

				Vector<String> selPath = GetSelectedNodePath();

				KeywordTreeNode selTreeNode = getSelectedKeywordNode();
				// Looks the node up by id in the current model. Any failure, such as the
				// root-placeholder row having no keyword id, falls back to the root node.
				try {
					selTreeNode = ((FilteringKeywordTreeModel) treeModel).getTreeNode(selTreeNode.getKeyword().getId());
				} catch (Exception exc) {
					selTreeNode = ((FilteringKeywordTreeModel) tree.getModel()).getRootKeywordTreeNode();
				}

				if (selTreeNode == null) {
					selTreeNode = ((FilteringKeywordTreeModel) tree.getModel()).getRootKeywordTreeNode();
				}
				// Attaches the new node under the selected node for now; the later insert into
				// parentNode moves it, because DefaultMutableTreeNode.insert detaches a child from
				// its old parent.
				selTreeNode.add(newNode);

				Keyword selKeyword = selTreeNode.getKeyword();
				Keyword parentKeyword = null;
				KeywordTreeNode parentNode = null;
				int insertAtPosition = 0;

				// Adding under the root always makes a child. Otherwise the new keyword goes right
				// after the selected one, for example between B and C when B is selected among A,
				// B, C (position 2).
				if (asChild == true || selTreeNode.equals(((FilteringKeywordTreeModel) tree.getModel()).getRootKeywordTreeNode())) { // als Kind eintragen
					parentKeyword = selKeyword;
					parentNode = selTreeNode;
					insertAtPosition = 0;
				} else { // als Geschwister eintragen
					parentNode = (KeywordTreeNode) selTreeNode.getParent();
					parentKeyword = parentNode.getKeyword();
					Keyword[] siblings = parentKeyword.getChildren();
					// If the selected id is not found among the siblings, the position stays 0 and
					// the keyword goes first.
					for (int childIdx = 0; childIdx < siblings.length; childIdx++) {
						if (siblings[childIdx].getId().equals(selKeyword.getId())) {
							insertAtPosition = childIdx + 1;
							break;
						}
					}
				}

				// Reloads the parent in edit mode so the saved child list starts from the server's
				// current state, not the cached tree.
				Keyword[] result = KeywordListsHelper.getKeywords(workspace, new String[] { parentKeyword.getId() }, KeywordC.mbEdit, -1, true);

				Keyword editParentKeyword = result[0];

				Keyword[] children = editParentKeyword.getChildren();
				Keyword[] newChildren = new Keyword[children.length + 1];

				// Copies the children into an array one longer, putting the new keyword at
				// insertAtPosition. For children [A,B,C] and position 2 this gives [A,B,new,C].
				// Clearing each child's children makes the save cover only this one level.
				for (int i = 0; i < children.length + 1; i++) {
					if (i == insertAtPosition) {
						newChildren[i] = newKeyword;
					} else if (i < insertAtPosition) {
						newChildren[i] = children[i];
					} else {
						newChildren[i] = children[i - 1];
					}

					// nur die direkte Ebene speichern
					newChildren[i].setChildren(null);
				}
				editParentKeyword.setChildren(newChildren);

				KeywordListsHelper.saveKeywords(workspace, new Keyword[] { editParentKeyword });
				stored = true;
				// insert new element in tree structure
				parentNode.insert(newNode, insertAtPosition);
				moveChildPosIfSorted(newNode);
				((DefaultTreeModel) tree.getModel()).nodeStructureChanged(parentNode);
				tree.revalidate();
				tree.repaint();

				// selektiere das neue Schlagwort
				if (parentNode != selTreeNode) {
					selPath.remove(selPath.size() - 1);
				}
				selPath.add(newNode.getUserObject().toString());
				selectNodePath(selPath);
				checkKeywordListChanges(); // wichtig fuers Caching: Nach der Bearbeitung wird der Cache neu
											// geladen
			} catch (Exception exc) {
				log.info("could not add new keyword : " + exc);
				log.debug("Exception", exc);
				// These are resource keys passed to MessageDialog, not display text.
				String dialogTitle = "InserNewKeywordErrorTitle";
				String dialogText = "InsertNewKeywordErrorText";
				if (newNode != null && !stored) {
					newNode.removeFromParent();
				}
				MessageDialog.showException(workspace, exc, dialogTitle, dialogText);
				KeywordListsHelper.unlockKeyword(workspace, textField.getKeywordListName());
			}
			workspace.setNormalCursor();
		}
	}

	/**
	 * Shows the whole tree and OCR list by filtering with an empty string. Does nothing when the
	 * field's popup is disabled.
	 */
	protected void clearFilter() {
		if (textField.popupEnabled == false) {
			return;
		}

		if (treeModel != null) {
			treeModel.filter("");
		}

		if (tree != null) {
			tree.setRootVisible(true);
			tree.setShowsRootHandles(false);
		}

		if (wordsList != null) {
			@SuppressWarnings("unchecked")
			FilteringListModel<WordsListItem> wordsListFilterModel = ((FilteringListModel<WordsListItem>) wordsList.getModel());
			wordsListFilterModel.filter("");
		}
	}

	/**
	 * Applies the field's current text as the filter to the tree and, if present, the OCR list.
	 */
	protected void updateCurrentFilter() {
		String currUserInput = textField.getText();
		if (treeModel != null) {
			treeModel.filter(currUserInput);
		}
		tree.setRootVisible(true); // Dies ist notwendig, damit Workflow-Schlagworte zu sehen sind
		tree.setShowsRootHandles(false);

		if (wordsList != null) {
			@SuppressWarnings("unchecked")
			FilteringListModel<WordsListItem> wordsListFilterModel = (FilteringListModel<WordsListItem>) wordsList.getModel();
			wordsListFilterModel.filter(currUserInput);
		}
	}

	/**
	 * Entry point on each text change: it refreshes the checkbox text and OCR label first, then
	 * filters or shows everything depending on the checkbox.
	 */
	protected void updateFilter(String userInput) {
		log.debug("updateFilter text = " + userInput);
		updateFilterCheckBoxText(userInput);
		updateFilterWordsListLabel(userInput);

		if (filterCheckBox.isSelected()) {
			updateCurrentFilter();
		} else {
			clearFilter();
		}
	}

	/**
	 * An empty input falls back to the plain filter label, because there is no value to show.
	 */
	private void updateFilterCheckBoxText(String userInput) {
		String filterText = commonText.getString("FilterUserInput");
		String checkBoxText = "";
		if (userInput.length() > 0) {
			checkBoxText = StringUtils.insertParameter(filterText, userInput);
		} else {
			checkBoxText = commonText.getString("Filter");
		}
		filterCheckBox.setText(checkBoxText);
	}

	/**
	 * Only acts once setWordsList has built the OCR label.
	 */
	private void updateFilterWordsListLabel(String userInput) {
		if (filterWordsListLabel != null) {
			String replacedText = StringUtils.insertParameter(commonText.getString("FilteredUserInput"), userInput);
			filterWordsListLabel.setText(replacedText);
			filterWordsListLabel.setEnabled(userInput.length() > 0);
		}
	}

	/**
	 * Needs a words list; it is only called from the OCR tab's change handler.
	 */
	protected void filterWordsList(String userInput) {
		@SuppressWarnings("unchecked")
		FilteringListModel<WordsListItem> wordsListFilterModel = (FilteringListModel<WordsListItem>) wordsList.getModel();
		wordsListFilterModel.filter(userInput);
	}

	protected boolean isFilterCheckBoxSelected() {
		return filterCheckBox.isSelected();
	}

	/**
	 * Returns the display names from the root to the selected keyword, or an empty vector when
	 * nothing usable is selected.
	 */
	private Vector<String> GetSelectedNodePath() {
		KeywordTreeNode keywordNode = getSelectedKeywordNode();
		Vector<String> paths = getPathForElement(keywordNode);
		return paths;
	}

	/**
	 * Uses each node's toString, so the names match what findNodeByText compares against.
	 */
	private static Vector<String> getPathForElement(KeywordTreeNode keywordNode) {
		Vector<String> paths = new Vector<String>();

		if (keywordNode != null) {
			TreeNode[] pathsToSelNode = keywordNode.getPath();
			for (int i = 0; i < pathsToSelNode.length; i++) {
				paths.add(pathsToSelNode[i].toString());
			}
		}
		return paths;
	}

	/**
	 * Reselects a node by walking its list of names level by level. It starts with the root and
	 * the root's children as candidates, and for each matched name it expands, scrolls to and
	 * selects that node, then searches only that node's children for the next name. For
	 * ["List","Colors","Red"] the root matches "List", then "Colors" is looked for among its
	 * children, and so on. It stops quietly at the first name not found, leaving the deepest match
	 * selected.
	 */
	@SuppressWarnings("unchecked")
	private void selectNodePath(Vector<String> path) {
		try {
			DefaultMutableTreeNode lastNode = null;
			DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) treeModel.getRoot();
			Vector<DefaultMutableTreeNode> lastNodeChildren = new Vector<DefaultMutableTreeNode>();

			// suche nach allen nodes in den vorherigen pfaden
			// zuerst durchsuche alle children der rootNode
			lastNodeChildren.add(rootNode);

			int childCount = rootNode.getChildCount();
			for (int count = 0; count < childCount; count++) {
				lastNodeChildren.add((DefaultMutableTreeNode) rootNode.getChildAt(count));
			}

			for (int i = 0; i < path.size(); i++) {
				lastNode = findNodeByText(lastNodeChildren, path.get(i));
				if (lastNode == null) {
					return;
				}

				if (i != path.size()) {
					TreePath treePath = new TreePath(lastNode.getPath());
					tree.expandPath(treePath);
					tree.scrollPathToVisible(treePath);
					tree.setSelectionPath(treePath);

					Enumeration<TreeNode> children = lastNode.children();
					Vector<DefaultMutableTreeNode> newChildren = new Vector<DefaultMutableTreeNode>();

					while (children.hasMoreElements()) {
						newChildren.add((DefaultMutableTreeNode) children.nextElement());
					}
					lastNodeChildren = newChildren;
				}
			}
		} catch (Exception exc) {
			log.warn("Exception restoring previous selection", exc);
		}
	}

	/**
	 * Returns the first node whose user object text equals t, or null; with duplicate names, the
	 * earlier one wins.
	 */
	private static DefaultMutableTreeNode findNodeByText(Vector<DefaultMutableTreeNode> nodes, String t) {
		DefaultMutableTreeNode node = null;
		DefaultMutableTreeNode tnj;
		for (int j = 0; j < nodes.size() && node == null; j++) {
			tnj = nodes.get(j);
			if (tnj.getUserObject().toString().equals(t)) {
				node = tnj;
			}
		}
		return node;
	}

	/**
	 * Check out keywordlist with EditMode
	 * @throws RemoteException
	 */
	private void prepareKeywordListForChange() throws RemoteException {
		// Locks the list on the index server in edit mode, then reloads the cache and tree if the
		// list changed since it was cached, so the edit starts from the server's state.
		// RemoteException goes to the calling action's catch block.
		ConnectionInfo connect = workspace.getConnectionInfo();
		KeywordZ keywordZ = KeywordC.mbEdit;
		connect.getIx().checkoutKeywordList(textField.getKeywordListName(), keywordZ, 0, LockC.YES);
		checkKeywordListChanges();
	}

	/**
	 * test if the keyword changed from last checkout
	 * @return true for changes, false for no changes
	 */
	private boolean checkKeywordListChanges() {
		// Returns true only when the cache reports a change and the tree has been rebuilt. The
		// selection path is recorded before the cache is cleared and is restored by name
		// afterwards, because the rebuild replaces every node.
		ConnectionInfo connect = workspace.getConnectionInfo();

		boolean hasChanged = connect.getKeywordCache().hasListChanged(textField.getKeywordListName());
		log.debug("keywordlist [" + textField.getKeywordListName() + "] hasChanged=" + hasChanged);

		if (hasChanged) {
			// Let's set it new
			Vector<String> selPath = GetSelectedNodePath();

			connect.getKeywordCache().clearKeywordCache(textField.getKeywordListName());
			Keyword[] keywords = connect.getKeywordCache().getKeywords(textField.getKeywordListName());
			refreshKeywordTree(keywords);
			selectNodePath(selPath);
			return true;
		}
		return false;
	}

	// aktualisiert den Datenbaum
	private void refreshKeywordTree(Keyword[] keywords) {

		// Replaces the whole tree. It builds a new root node from the loaded keywords, a new
		// FilteringKeywordTreeModel and a new JTree with the same listeners and renderer as the
		// constructor. Then it registers the new model with the text field and reapplies the
		// filter when the checkbox is on. Code holding the old tree or model keeps objects no
		// longer shown.
		keywordListPanel.remove(treeScroller);
		KeywordTreeNode rootKeywordNode = ((FilteringKeywordTreeModel) tree.getModel()).getRootKeywordTreeNode();

		// An empty or missing list empties the root node and puts the existing treeScroller back
		// on the panel before returning.
		if (keywords == null || keywords.length == 0) {
			rootKeywordNode.removeAllChildren();
			((DefaultTreeModel) tree.getModel()).nodeStructureChanged(rootKeywordNode);
			keywordListPanel.add(treeScroller, cc.xy(1, 4));
			keywordListPanel.revalidate();
			return;
		}

		Keyword rootKeyword = rootKeywordNode.getKeyword();
		// When the loaded root has the same id, the existing root keyword object is kept and only
		// its children are replaced; otherwise the loaded root is used.
		if (rootKeyword.getId().equals(keywords[0].getId())) {
			rootKeyword.setChildren(keywords[0].getChildren());
		} else {
			rootKeyword = keywords[0];
		}

		rootKeywordNode = new KeywordTreeNode(rootKeyword);

		for (Keyword child : rootKeyword.getChildren()) {
			IxUtils.addKeyword(rootKeywordNode, child);
		}

		((DefaultTreeModel) tree.getModel()).nodeStructureChanged(rootKeywordNode);

		treeModel = new FilteringKeywordTreeModel(rootKeywordNode);
		tree = new JTree(treeModel);
		tree.setRootVisible(true);
		tree.setToggleClickCount(1);
		tree.addMouseListener(this);
		tree.addKeyListener(keyListener);
		tree.addFocusListener(this);
		tree.addTreeSelectionListener(this);
		tree.setCellRenderer(new KeywordsTreeCellRenderer(tree));

		treeScroller = new JScrollPane(tree);
		treeScroller.setBorder(null);

		keywordListPanel.add(treeScroller, cc.xy(1, 4));
		keywordListPanel.revalidate();
		keywordListPanel.repaint();
		textField.setKeywordPopup(this, treeModel);

		if (isFilterCheckBoxSelected()) {
			treeModel.filter(textField.getText());
		}
	}

	// editiert das aktuell selektierte Keyword
	private void editSelectedKeyword() {
		// Edits the selected keyword in four steps: lock the list, read the keyword's edit form to
		// prefill the dialog, save the new text and flags, then read the view form of the text to
		// show in the tree. Having no selection or cancelling unlocks the list and returns. Errors
		// show a message and unlock. The path is recorded before the dialog, so the row can be
		// reselected after its text changes.
		try {
			workspace.setWaitCursor();

			prepareKeywordListForChange();

			KeywordTreeNode selTreeNode = getSelectedKeywordNode();
			if (selTreeNode == null) {
				KeywordListsHelper.unlockKeyword(workspace, textField.getKeywordListName());
				workspace.setNormalCursor();
				return;
			}

			selTreeNode = ((FilteringKeywordTreeModel) treeModel).getTreeNode(selTreeNode.getKeyword().getId());

			Keyword keyword = selTreeNode.getKeyword();

			Keyword[] rawKeyword = KeywordListsHelper.getKeywords(workspace, new String[] { selTreeNode.getKeyword().getId() }, KeywordC.mbEdit, 0, true);

			Vector<String> selPath = GetSelectedNodePath();

			String dlgTitel = keywordText.getString("keywordListsEditor");
			String dlgText = keywordText.getString("changeKeywordText");
			editKeywordDialog = new EditKeywordDialog(workspace, dlgTitel, dlgText);
			editKeywordDialog.setNewKeywordName(rawKeyword[0].getText());
			editKeywordDialog.setKeywordWithPlusCombination(rawKeyword[0].isAdd());
			editKeywordDialog.setKeywordDeactivated(!rawKeyword[0].isEnabled());
			editKeywordDialog.setVisible(true);

			if (editKeywordDialog.wasClosedByOK() == false) {
				editKeywordDialog = null;
				KeywordListsHelper.unlockKeyword(workspace, textField.getKeywordListName());
				workspace.setNormalCursor();
				return;
			}

			workspace.setWaitCursor();

			// Checks out again after the dialog, so changes made on the server while it was open
			// are loaded before saving.
			prepareKeywordListForChange();

			String newKeywordName = editKeywordDialog.getNewKeywordName();
			boolean isKeywordWithPlus = editKeywordDialog.isKeywordWithPlusCombination();
			String keywordId = getSelectedKeywordNode().getKeyword().getId();

			// The saved object is a fresh edit-mode copy, so fields the dialog does not show keep
			// their server values.
			Keyword[] result = KeywordListsHelper.getKeywords(workspace, new String[] { keywordId }, KeywordC.mbEdit, 0, true);

			Keyword editKeyword = result[0];
			editKeyword.setAdd(isKeywordWithPlus);
			editKeyword.setEnabled(!editKeywordDialog.isKeywordDeactivated());
			editKeyword.setText(newKeywordName);

			KeywordListsHelper.saveKeywords(workspace, new Keyword[] { editKeyword });

			selTreeNode = getSelectedKeywordNode(); // Wir wollen hier mit der Kopie aus dem Filtermodel arbeiten
													// !

			selTreeNode = ((FilteringKeywordTreeModel) treeModel).getTreeNode(selTreeNode.getKeyword().getId());

			// The display text comes from the view-mode read, which may differ from the edit text
			// typed into the dialog.
			Keyword[] cookedKeyword = KeywordListsHelper.getKeywords(workspace, new String[] { selTreeNode.getKeyword().getId() }, KeywordC.mbView, 0, false);

			keyword = selTreeNode.getKeyword();
			keyword.setAdd(isKeywordWithPlus);
			keyword.setEnabled(!editKeywordDialog.isKeywordDeactivated());
			keyword.setText(cookedKeyword[0].getText());

			selTreeNode.setUserObject(keyword.getText());

			moveChildPosIfSorted(selTreeNode);
			treeModel.nodeStructureChanged(selTreeNode);
			treeModel.nodeStructureChanged(selTreeNode.getParent());
			tree.revalidate();
			tree.repaint();

			// The last name in the path becomes the new display text, so selectNodePath can find
			// the renamed row.
			if (selPath.size() > 0) {
				selPath.set(selPath.size() - 1, cookedKeyword[0].getText());
			}
			selectNodePath(selPath);

			checkKeywordListChanges(); // wichtig fuers Caching: Nach der Bearbeitung wird der Cache neu
										// geladen

		} catch (Exception exc) {
			log.warn("Exception editing keywords", exc);
			String dialogTitle = "EditKeywordsErrorTitle";
			String dialogText = "EditKeywordsErrorText";

			MessageDialog.showException(workspace, exc, dialogTitle, dialogText);
			KeywordListsHelper.unlockKeyword(workspace, textField.getKeywordListName());
		}
		workspace.setNormalCursor();
	}

	/**
	 * Deletes the selected keyword after an OK/Cancel question. Because the checkout can rebuild
	 * the tree, the selection is read again afterwards and must still be there, have the same root
	 * status and the same text, otherwise the list is unlocked and nothing is deleted. The local
	 * node is removed only when the server delete reports success.
	 */
	private void deleteSelectedKeyword() {
		try {
			ResourceBundle res = ResourceBundle.getBundle("de.brivetor.client.translate.MessageDialog");
			String dialogTitle = res.getString("DeleteKeywordQuestionTitle");
			String dialogText = res.getString("DeleteKeywordQuestionText");

			if (MessageDialog.showText(workspace, dialogTitle, dialogText, MessageDialog.ICON_QUESTION, 2) == ELODialog.Button.OK) {
				workspace.setWaitCursor();

				KeywordTreeNode selTreeNode = getSelectedKeywordNode();

				prepareKeywordListForChange();

				// now test if we have the valid keyword to delete because of keywordlist changes during check
				// out
				KeywordTreeNode afterUpdate = getSelectedKeywordNode();

				// afterUpdate is null when nothing usable is selected after the reload; in that
				// case no delete is sent.
				if (afterUpdate == null || afterUpdate.isRoot() != selTreeNode.isRoot()
						|| !afterUpdate.getKeyword().getText().equals(selTreeNode.getKeyword().getText())) {
					log.info("selected node not found after update");
					KeywordListsHelper.unlockKeyword(workspace, textField.getKeywordListName());
					workspace.setNormalCursor();
					return;
				}
				selTreeNode = ((FilteringKeywordTreeModel) treeModel).getTreeNode(selTreeNode.getKeyword().getId());
				KeywordTreeNode parentNode = (KeywordTreeNode) selTreeNode.getParent();
				Keyword selKeyword = selTreeNode.getKeyword();

				String[] keywordIds = { selKeyword.getId() };
				boolean delResult = KeywordListsHelper.deleteKeywords(workspace, keywordIds);
				if (delResult == true) {
					parentNode.remove(selTreeNode);
					((DefaultTreeModel) tree.getModel()).nodeStructureChanged(parentNode);
					tree.revalidate();
					tree.repaint();

					if (isFilterCheckBoxSelected()) {
						textField.setText(textField.getText());
					}

					checkKeywordListChanges(); // wichtig fuers Caching: Nach der Bearbeitung wird der Cache neu
												// geladen
				}
			}
		} catch (Exception exc) {
			log.warn("Exception deleting keywords", exc);
			String dialogTitle = "DeleteKeywordErrorTitle";
			String dialogText = "DeleteKeywordErrorText";
			MessageDialog.showException(workspace, exc, dialogTitle, dialogText);
			KeywordListsHelper.unlockKeyword(workspace, textField.getKeywordListName());
		}
		workspace.setNormalCursor();
	}

	/**
	 * Returns the node behind the selected row. The active-filter placeholder row maps to the
	 * model's root keyword node, and a row that is not a KeywordTreeNode gives null.
	 */
	private KeywordTreeNode getSelectedKeywordNode() {
		TreePath selPath = tree.getSelectionPath();

		if (selPath == null) {
			return null;
		}
		String lastPathComponent = selPath.getLastPathComponent().toString();

		if (lastPathComponent.contains(keywordText.getString("ActiveFilterFor"))) {
			KeywordTreeNode rootNode = ((FilteringKeywordTreeModel) treeModel).getRootKeywordTreeNode();
			return rootNode;
		}
		try {
			return (KeywordTreeNode) selPath.getLastPathComponent();
		} catch (NullPointerException | ClassCastException e) {
			log.debug(e);
			return null;
		}
	}

	/**
	 * Decides whether a component getting focus still belongs to this popup. Returns true for the
	 * panel, each tab and list with its scroller and label, the tree, the context menu and its
	 * add, edit and delete items, any JRootPane, a part claimed by the dynamic tab, or any
	 * component while a menu action runs. Returns false for null, so focusLost hides the popup
	 * when focus leaves the application.
	 */
	public boolean isMyFocus(Component c) {
		log.debug("component=" + c);

		if (c == null) {
			return false;
		}

		if (c != panel && c != keywordListPanel && c != wordsListPanel && c != completeListPanel && (dynamicKeywordsPanel == null || dynamicKeywordsPanel.isMyFocus(c) == false) && c != filterCheckBox && c != tree && c != treeScroller
				&& c != wordsList && c != wordsListScroller && c != filterWordsListLabel && c != filterCompleteListLabel && c != completeList && c != completeListScroll && c != tabbedPane && c != keywordTextFieldPopup
				&& c != keywordTextFieldPopup.getAddKeywordItem() && c != keywordTextFieldPopup.getEditKeywordItem() && c != keywordTextFieldPopup.getDeleteKeywordItem() && c instanceof JRootPane == false && editWasClicked == false) {

			log.debug("not my focus");
			return false;
		}
		log.debug("my focus");
		return true;
	}

	// -> Popup-Wechseln
	public void toggleVisible() {
		// A null popup means hidden, so this shows a hidden popup (even an empty one) and hides a
		// shown one.
		setVisible(popup == null, true);
	}

	/**
	 * Moves focus into the popup from the field. Each present, non-empty list gets its first entry
	 * selected, and the tree is handled last, so the tree ends up with focus when it exists. A
	 * path of only the root always has no parent path, so the first branch runs: with the root row
	 * shown, row 1 (the first entry below the root) is selected, otherwise row 0.
	 */
	public void selectFirst() {
		if (textField.popupEnabled == false) {
			return;
		}

		if (wordsList != null && wordsList.getModel().getSize() > 0) {
			wordsList.setSelectedIndex(0);
			wordsList.requestFocus();
		}

		if (completeList != null && completeList.getModel().getSize() > 0) {
			completeList.setSelectedIndex(0);
			completeList.requestFocus();
		}

		if (treeModel != null) {
			TreePath selPath = new TreePath(treeModel.getRoot());

			if (selPath.getParentPath() == null) {
				if (tree.isRootVisible()) {
					tree.setSelectionInterval(1, 1);
				} else {
					tree.setSelectionInterval(0, 0);
				}
			} else {
				tree.setSelectionPath(selPath);
			}

			tree.requestFocus();
		}
	}

	// in Liste eines Eintrag auswaehlen
	public void selectNext() {
		// Moves each present list one step down, starting at 0 when nothing is selected. The OCR
		// list stops at its last entry. The database list stays clamped to its last entry and
		// always takes focus. The tree starts at row 0 with no selection, stops at the last row
		// and scrolls the new row into view.
		if (wordsList != null && wordsList.getModel().getSize() > 0) {
			int selIndex = wordsList.getSelectedIndex();
			int newSelIndex = selIndex + 1;
			if (selIndex == -1) {
				newSelIndex = 0;
			}
			if (newSelIndex < wordsList.getModel().getSize()) {
				wordsList.setSelectedIndex(newSelIndex);
				wordsList.requestFocus();
			}
		}

		if (completeList != null && completeList.getModel().getSize() > 0) {
			int selIndex = completeList.getSelectedIndex();
			int newSelIndex = selIndex + 1;
			if (selIndex == -1) {
				newSelIndex = 0;
			}
			if (newSelIndex < completeList.getModel().getSize()) {
				completeList.setSelectedIndex(newSelIndex);
			} else {
				completeList.setSelectedIndex(completeList.getModel().getSize() - 1);
			}
			completeList.requestFocus();
		}

		if (treeModel != null && tree.getRowCount() > 0) {
			int newSelIndex = 0;
			int[] selRows = tree.getSelectionRows();

			if (selRows != null && selRows.length > 0) {
				newSelIndex = selRows[0] + 1;
			}

			if (newSelIndex >= tree.getRowCount()) {
				return;
			}

			tree.setSelectionInterval(newSelIndex, newSelIndex);
			tree.requestFocus();
			tree.scrollPathToVisible(tree.getSelectionPath());
		}

	}

	// in Liste eines Eintrag auswaehlen
	public void selectPrevious() {
		// Moves each present list one step up. A list with no selection returns from the whole
		// method, so lists handled after it are not moved.
		if (wordsList != null && wordsList.getModel().getSize() > 0) {
			int selIndex = wordsList.getSelectedIndex();
			if (selIndex == -1) {
				return;
			}
			int newSelIndex = selIndex - 1;
			if (newSelIndex >= 0) {
				wordsList.setSelectedIndex(newSelIndex);
				wordsList.requestFocus();
			}
		}

		if (completeList != null && completeList.getModel().getSize() > 0) {
			int selIndex = completeList.getSelectedIndex();
			if (selIndex == -1) {
				return;
			}
			int newSelIndex = selIndex - 1;
			if (newSelIndex >= 0) {
				completeList.setSelectedIndex(newSelIndex);
				completeList.requestFocus();
			}
		}

		if (treeModel != null) {
			int[] selRows = tree.getSelectionRows();
			if (selRows == null || selRows.length == 0) {
				return;
			}
			int selIndex = selRows[0];
			if (selIndex == -1) {
				return;
			}
			int newSelIndex = selIndex - 1;
			// Rows 0 and below reach the root, so the selection wraps to the row numbered by the
			// root's child count. For example, a root with three collapsed children and row 1
			// selected moves to row 3, the last child.
			if (newSelIndex > 0) { // bei kleiner/gleich 0 ist es der Root Node
				tree.setSelectionInterval(newSelIndex, newSelIndex);
			} else { // Root Element
				int rootChildrenCount = treeModel.getChildCount(treeModel.getRoot());
				tree.setSelectionInterval(rootChildrenCount, rootChildrenCount);
			}
			tree.requestFocus();
			tree.scrollPathToVisible(tree.getSelectionPath());
		}

	}

	// -> Getter
	public WordsList getWordsList() {
		return wordsList;
	}

	public JTree getKeywordTree() {
		return tree;
	}

	public KeywordTextField getKeywordTextField() {
		return textField;
	}

	public WordsList getCompleteList() {
		return completeList;
	}

	public JTabbedPane getTabbedPane() {
		return tabbedPane;
	}

	/**
	 * Compares titles, not indexes, because the set of tabs varies; an empty pane answers false.
	 */
	public boolean isLastSelTabCompleteList() {
		if (tabbedPane.getTabCount() == 0) {
			return false;
		}
		String tabTitle = tabbedPane.getTitleAt(lastSelectedTab);
		return tabTitle.equals(resources.getString("WordList"));
	}

	public boolean isLastSelTabOcrWordsList() {
		if (tabbedPane.getTabCount() == 0) {
			return false;
		}
		String tabTitle = tabbedPane.getTitleAt(lastSelectedTab);
		return tabTitle.equals(resources.getString("OCRWords"));
	}

	// -> Setter
	public void setWordsList(WordsList list) {
		// Builds the OCR tab around the given list and turns on the field's popup. A null list
		// adds only the existing tabs and turns the popup off.
		log.debug("called");
		wordsList = list;

		if (list != null) {
			wordsListPanel = new EloPanel("fill:default:grow", "3dlu, default, 3dlu, fill:default:grow");

			filterWordsListLabel = new JLabel();
			String replacedText = StringUtils.insertParameter(commonText.getString("FilteredUserInput"), "");
			filterWordsListLabel.setText(replacedText);
			filterWordsListLabel.addKeyListener(keyListener);
			wordsListPanel.add(filterWordsListLabel, cc.xy(1, 2));

			wordsListScroller = new JScrollPane(wordsList);
			wordsListScroller.setBorder(null);
			wordsList.setTextField(textField);
			wordsList.addKeyListener(keyListener);
			wordsList.addMouseListener(this);
			wordsList.addFocusListener(this);
			wordsListPanel.add(wordsListScroller, cc.xy(1, 4));

			addComponents(true);
			textField.setPopupEnabled(true);
		} else {
			// Without a words list the panel shows the tabs with the keyword tree, and the popup
			// is turned off for the field.
			panel.add(tabbedPane, cc.xy(2, 2));
			addComponents(false);
			textField.setPopupEnabled(false);
		}
	}

	/**
	 * Looks the word-list tab up by title; does nothing if that tab was not built.
	 */
	public void selectCompleteListTab() {
		log.debug("called");
		int tabCount = tabbedPane.getTabCount();
		for (int i = 0; i < tabCount; ++i) {
			if (tabbedPane.getTitleAt(i).equals(resources.getString("WordList"))) {
				tabbedPane.setSelectedIndex(i);
				return;
			}
		}
	}

	// -> Actions
	public boolean hasSelection() {
		// Counts only the tree and the OCR list; a selection in the database word list is not
		// counted here.
		boolean treeSelection = false;
		boolean wordsListSelection = false;

		if (tree != null) {
			int selCount = tree.getSelectionCount();
			treeSelection = selCount > 0;
		}

		if (wordsList != null) {
			int selIndex = wordsList.getSelectedIndex();
			wordsListSelection = selIndex > -1;
		}

		return treeSelection || wordsListSelection;
	}

	/**
	 * Shows or hides the Swing popup. The size starts at the field width (at least the scaled 450)
	 * and the scaled 300 high. It is then opened below the field, or above it when that leaves
	 * less overhang, and cut to fit inside the enclosing dialog. For example, with 300 as the
	 * height, a dialog whose top edge is at y=100 and a 20-high field at y=500, the bottom
	 * overhang is 122 if the dialog's lower limit is 698. The top overhang is -99, so the panel
	 * opens above, at y=200, full height.
	 */
	public void setPopupVisible(boolean visible) {
		log.debug("popup.change(), visible: " + popupVisible + ", new visible: " + visible + ", old visible: " + isVisible());
		if (visible == isVisible()) {
			log.debug("state ist already set");
			return;
		}

		if (visible) {
			log.debug("Text: " + textField.getText());
			// Calculate position for popup panel
			Point p = textField.getLocationOnScreen();

			// Calculate nice size for panel
			Container parentDialog = parent;
			// Uses the enclosing ELODialog for the bounds when the parent is only a panel inside
			// it.
			if (!(parent instanceof ELODialog)) {
				Container c = SwingUtilities.getAncestorOfClass(ELODialog.class, parent);
				if (c != null) {
					parentDialog = c;
				}
			}

			int dlgHeight = parentDialog.getHeight();
			int dlgWidth = parentDialog.getWidth();
			int dlgX = parentDialog.getX();
			int dlgY = parentDialog.getY();
			Insets insets = parentDialog.getInsets();
			// Inner corners of the dialog, kept one pixel inside the insets on each side.
			Point minPoint = new Point(dlgX + insets.left + 1, dlgY + insets.top + 1);
			Point maxPoint = new Point(dlgX + dlgWidth - insets.left - insets.right - 2, dlgY + dlgHeight - insets.top - insets.bottom - 2);
			int minWidth = ELODPIScaler.getScaled(450);
			int panelWidth = textField.getWidth();

			if (panelWidth < minWidth) {
				panelWidth = minWidth;
			}

			int maxPanelHeight = ELODPIScaler.getScaled(300);
			Dimension panelSize = new Dimension(panelWidth, maxPanelHeight);
			Point panelPoint = new Point(p.x, p.y + textField.getHeight() - 1);
			int overhangBottom = (p.y + textField.getHeight() + panelSize.height) - maxPoint.y;
			int overhangTop = panelSize.height - (p.y - minPoint.y);

			boolean onTop = overhangTop < overhangBottom;
			int overhang = overhangBottom;
			if (onTop) {
				overhang = overhangTop;
			}
			if (overhang > 0) {
				panelSize.height -= overhang;
			}
			// A panel running past the right edge is first cut to fit, then pushed left if that
			// made it narrower than the minimum. For example, a 450-wide panel at x=700 with a
			// right limit of 898 becomes 198 wide, then moves to x=448 at 450 wide.
			if (p.x + panelSize.width > maxPoint.x) {
				panelSize.width = maxPoint.x - panelPoint.x;
			}

			if (panelSize.width < minWidth) {
				panelPoint.x -= (minWidth - panelSize.width);
				panelSize.width = minWidth;
			}
			if (onTop) {
				panelPoint.y = p.y - panelSize.height;
			}

			// Reopens on the last used tab; the word list is refilled here because selecting an
			// already selected index fires no change event.
			tabbedPane.setSelectedIndex(lastSelectedTab);

			if (tabbedPane.getTitleAt(lastSelectedTab).equals(resources.getString("WordList"))) {
				fillCompleteList();
			}

			// Set size and show popup menu
			panel.setSize(panelSize);
			panel.setMaximumSize(panelSize);
			panel.setPreferredSize(panelSize);

			// Only one popup may be on screen, so the previous owner's popup is hidden and cleared
			// before this one is created.
			if (activePopup != null) {
				activePopup.popup.hide();
				activePopup.popupVisible = false;
				activePopup.popup = null;
			}

			activePopup = this;
			popup = PopupFactory.getSharedInstance().getPopup(textField, panel, panelPoint.x, panelPoint.y);
			log.debug("popup.show()");
			popup.show();
			popupVisible = true;
			log.debug(popup);
		} else {
			if (popup != null) {
				log.debug("popup.hide(), visible: " + popupVisible);

				// Keeps the current tab so the next show restores it.
				lastSelectedTab = tabbedPane.getSelectedIndex();
				popup.hide();
				activePopup = null;
				popupVisible = false;
			}
			popup = null;
		}
	}

	public boolean isVisible() {
		return popupVisible;
	}

	// steuert die Sichtbarkeit der Popups
	public void setVisible(boolean state, boolean showEmpty) {
		// Top-level show/hide used by the keyboard and selection code. It does nothing unless the
		// field's popup is enabled or the field is buzzword-only. Before deciding, it sets the
		// filter checkbox from the server option and refilters, so the data check below sees the
		// filtered tree. A present OCR list, word list or dynamic tab, or a tree model with data,
		// counts as data. The popup opens when asked and there is data or showEmpty is set,
		// otherwise it hides.
		log.debug("show state = " + state);

		if (textField.popupEnabled == false && textField.getOnlyBuzzwords() == false) {
			return;
		}

		boolean checkFilter = workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.FilterKeywordsInCache");
		filterCheckBox.setSelected(checkFilter);
		updateFilter(textField.getFilterText());

		boolean hasData = false;

		if (wordsList != null && wordsList.getModel().getSize() >= 0) {
			hasData = true;
		}

		if (treeModel != null && treeModel.hasData()) {
			hasData = true;
		}

		if (completeList != null) { // Das erste Mal noch nicht gefuellt, daher zeigen wir es auf jeden
									// Fall
			hasData = true;
		}

		if (dynamicKeywordsPanel != null) { // Das erste Mal noch nicht gefuellt, daher zeigen wir es auf jeden
											// Fall
			hasData = true;
		}

		if (state == true && (hasData == true || showEmpty == true)) {
			log.debug("show Popup");
			// Both sides start from the field width, then are raised to minimums; a width under
			// 250 becomes 290.
			Dimension dim = new Dimension(textField.getWidth(), textField.getWidth());
			if (dim.width < 250) {
				dim.width = 290; // Mindestbreite, damit etwas angezeigt wird
			}
			if (dim.height < 200) {
				dim.height = 200; // Mindesthoehe, damit etwas angezeigt wird
			}

			panel.setPreferredSize(dim);
			setPopupVisible(true);
			popupVisible = true;

		} else {
			log.debug("hide Popup");
			setPopupVisible(false);
			popupVisible = false;
		}
	}

	/**
	 * Replaces the field text with the selected OCR word, hides the popup and returns focus to the
	 * field.
	 */
	public void addWordsListSelection() {
		log.debug("called");

		Object selValue = wordsList.getSelectedValue();
		log.debug(selValue);

		if (selValue != null) {
			String selValueString = selValue.toString();
			textField.setText(selValueString);
			setVisible(false, true);
			textField.requestFocus();
		}
	}

	/**
	 * Text after the last pilcrow is treated as the entry being typed and is replaced, so earlier
	 * entries stay. For example, "red¶bl" with "blue" picked becomes "red¶blue", and "red¶"
	 * becomes "red¶blue". Text without a pilcrow is replaced entirely.
	 */
	public void addCompleteListSelection() {
		log.debug("called");
		Object selValue = completeList.getSelectedValue();
		log.debug("selValue=" + selValue);
		if (selValue != null) {
			String currText = textField.getText();
			if (currText.contains("\u00b6")) { // es gibt schon Eintraege im Textfeld
				if (currText.endsWith("\u00b6")) {
					textField.setText(currText + selValue.toString());
				} else {
					String[] parts = currText.split("\u00b6");
					if (parts.length > 0) {
						int lastPilcrowPos = currText.lastIndexOf("\u00b6");
						textField.setText(currText.substring(0, lastPilcrowPos + 1) + selValue.toString());
					}
				}
			} else {
				textField.setText(selValue.toString());
			}
			setVisible(false, true);
			textField.requestFocus();
		}
	}

	/**
	 * Writes every enabled selected keyword into the field. It first reloads the list if it
	 * changed on the server; a reload replaces the nodes, so old selection paths have to be mapped
	 * onto the new model. Raw keywords get their final text from the server's cookKeyword, and
	 * others use their stored text; each text is also registered with addValidatedKeyword. The
	 * popup hides once an enabled keyword is taken, and the field gets focus when text was built.
	 */
	public void addTreeSelection() {
		log.debug("called");

		TreePath[] selPaths = tree.getSelectionPaths();

		if (selPaths == null || selPaths.length == 0) {
			return; // keine selektion
		}

		StringBuffer newText = new StringBuffer();
		String currentText = textField.getText();
		boolean isUpdated = checkKeywordListChanges();

		// Rebuilds each old path by matching node names level by level from the new root; a path
		// with a name not found is left unchanged and the next path is tried.
		if (selPaths.length > 1 && isUpdated) {
			// Korrektur Tree Model, da die Pfade vor der Aktualisierung sind
            l1:for (int i = 0; i < selPaths.length; i++) {
				Object[] pathToSelNode = selPaths[i].getPath();
				if (pathToSelNode[0].toString().equals(treeModel.getRoot().toString())) {
					pathToSelNode[0] = treeModel.getRoot();
					for (int j = 1; j < pathToSelNode.length; j++) {
						TreeNode curParent = (TreeNode) pathToSelNode[j - 1];

						for (int k = 0; k < curParent.getChildCount(); k++) {
							if (curParent.getChildAt(k).toString().equals(pathToSelNode[j].toString())) {
								pathToSelNode[j] = curParent.getChildAt(k);
								break;
							}
                            if (k == curParent.getChildCount()-1) {
								log.info("node=[" + pathToSelNode[j].toString() + "] not found");
								continue l1;
							}
						}
					}
					selPaths[i] = new TreePath(pathToSelNode);
				} else {
					log.info("root not equal");
				}
			}
			tree.setSelectionPaths(selPaths);
		} else if (isUpdated) {
			// With one selection, the rebuild's own selection events already left the tree holding
			// a valid path, so it is read again.
			selPaths = tree.getSelectionPaths(); // s. o. feuerten im Tree die events und die alten
													// selektion Pfade wurden weggeworfen
		}

		// we now have correct Selected Paths

		if (selPaths == null) {
			return;
		}

		for (int i = 0; i < selPaths.length; i++) {
			TreePath selPath = selPaths[i];

			Object lastSelPathComp = selPath.getLastPathComponent();

			if (lastSelPathComp instanceof KeywordTreeNode) {
				KeywordTreeNode node = (KeywordTreeNode) selPath.getLastPathComponent();
				if (node != null) {
					ConnectionInfo connInfo = workspace.getConnectionInfo();
					Keyword keyword = node.getKeyword();
					String keywordId = keyword.getId();
					if (keyword.isEnabled()) {
						String text = "";
						if (keyword.isRaw()) {
							try {
								text = connInfo.getIx().cookKeyword(keywordId);
								textField.addValidatedKeyword(text);
							} catch (RemoteException exc) {
								log.warn("Exception in cookKeyword: ", exc);
							}
						} else {
							text = keyword.getText();
							textField.addValidatedKeyword(text);
							log.info("TEXT=" + text + "keywordId=" + keywordId);
						}

						// Keeps everything up to the last pilcrow and replaces only the entry
						// being typed. With several selections, each text except the last is
						// followed by a pilcrow. For example, current "red¶bl" with "blue" and
						// "green" selected gives "red¶blue¶green". Clearing currentText makes
						// later selections append only their text.
						String[] parts = currentText.split("\u00b6");
						if (parts.length > 1) {
							int lastPilcrowPos = currentText.lastIndexOf("\u00b6");
							newText.append(currentText.substring(0, lastPilcrowPos + 1) + text);
							if (selPaths.length > 1) {
								newText.append("\u00b6");
							}
							currentText = "";
						} else {
							String lastChar = "";
							// A one-character text is its own last character, and an empty text
							// gives an empty one that matches no pilcrow.
							if (currentText.length() > 1) {
								lastChar = currentText.substring(currentText.length() - 1, currentText.length());
							} else {
								lastChar = currentText;
							}
							if (lastChar.equals("\u00b6")) {
								if (selPaths.length > 1 && i < selPaths.length - 1) {
									newText.append(currentText);
									newText.append(text);
									newText.append("\u00b6");
									currentText = "";
								} else {
									newText.append(currentText);
									newText.append(text);
								}
							} else {
								if (selPaths.length > 1 && i < selPaths.length - 1) {
									newText.append(text);
									newText.append("\u00b6");
								} else {
									newText.append(text);
								}
							}
						}
						setVisible(false, true);
					}
				}
			}
		}
		if (newText.length() > 0) {
			textField.setText(newText.toString());
			textField.requestFocus();
		}
	}

	// -> Handler
	@Override
	// MouseListener
	public void mouseClicked(MouseEvent me) {
		// The mask 1<<7 is InputEvent.CTRL_DOWN_MASK, so a Ctrl+left click only changes the
		// selection without taking it. A plain left click takes the entry from the clicked list or
		// tree. A right click in the OCR list selects and takes the row under the pointer, and a
		// right click in the tree selects the nearest row and opens the context menu with an
		// open-subtree action for that row.
		Object source = me.getSource();
		log.debug(me);
		int button = me.getButton();
		int clickCount = me.getClickCount();
		int keyModifiers = me.getModifiersEx();

		if (source == wordsList) {
			if (clickCount == 1 && button == MouseEvent.BUTTON1 && (keyModifiers & (1 << 7)) == 0) {
				addWordsListSelection();
			}
			if (clickCount == 1 && button == MouseEvent.BUTTON3) {
				wordsList.requestFocus();
				int indexToSelect = wordsList.locationToIndex(me.getPoint());
				wordsList.setSelectedIndex(indexToSelect);
				addWordsListSelection();
			}
		} else if (source == completeList) {
			if (clickCount == 1 && button == MouseEvent.BUTTON1 && (keyModifiers & (1 << 7)) == 0) {
				addCompleteListSelection();
			}
		} else if (source == tree) {
			if (clickCount == 1 && button == MouseEvent.BUTTON1 && (keyModifiers & (1 << 7)) == 0) {

				boolean hasDisabledSelection = false;
				for (TreePath currPath : tree.getSelectionPaths()) {
					if (currPath.getLastPathComponent() instanceof KeywordTreeNode) {
						KeywordTreeNode treeNode = (KeywordTreeNode) currPath.getLastPathComponent();
						if (treeNode.getKeyword().isEnabled() == false) {
							hasDisabledSelection = true;
						}
					}
				}
				// A click on an expand handle, or any disabled keyword in the selection, leaves
				// the popup open without taking anything.
				if (pressOnControl || hasDisabledSelection) {
					log.debug("do not close");
					return;
				}
				addTreeSelection();
			}
			if (clickCount == 1 && button == MouseEvent.BUTTON3) {
				TreePath currPath = tree.getClosestPathForLocation(me.getX(), me.getY());
				tree.setSelectionPath(currPath);

				keywordTextFieldPopup.getOpenSubtreeItem().setAction(new OpenSubtreeAction(workspace, tree, 100, currPath));
				keywordTextFieldPopup.show(tree, me.getX(), me.getY());

			}
		}
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}

	/**
	 * Set in mousePressed and read by the next mouseClicked on the tree.
	 */
	boolean pressOnControl = false;

	/**
	 * Records whether the press landed on the expand/collapse handle of the nearest row, using
	 * tree coordinates. This is only known when the tree uses the application's own TreeUI, and is
	 * false otherwise.
	 */
	@Override
	public void mousePressed(MouseEvent me) {
		// merkt sich, ob auf das Auf-/Zuklapp-Symbol geklickt wurde
		TreePath path = tree.getClosestPathForLocation(me.getX(), me.getY());
		TreeUI ui = tree.getUI();
		pressOnControl = (ui instanceof de.brivetor.plaf.swing.TreeUI) && ((de.brivetor.plaf.swing.TreeUI) ui).isLocationInExpandControl(path, me.getX(), me.getY());
	}

	@Override
	public void mouseReleased(MouseEvent me) {
	}

	/**
	 * When the tree gets focus with nothing selected, row 0 is selected so keyboard navigation has
	 * a starting row.
	 */
	@Override
	// FocusListener
	public void focusGained(FocusEvent fe) {
		log.debug("called " + fe);

		if (fe.getComponent() == tree) {
			log.debug("focus in tree");
			if (tree.getSelectionCount() < 1) {
				tree.setSelectionInterval(0, 0);
			}
		}
	}

	/**
	 * Hides the popup unless focus moved to one of its own parts or a menu action is running (see
	 * isMyFocus).
	 */
	@Override
	public void focusLost(FocusEvent fe) {
		log.debug("called");

		if (!isMyFocus(fe.getOppositeComponent())) {
			log.debug("hide");
			setVisible(false, true);
		}
	}

	public void setFocusToTabbedPane() {
		tabbedPane.requestFocus();
	}

	/**
	 * Move node to its sorted position if keywords are sorted in the cache
	 * 
	 * @param node
	 */
	private void moveChildPosIfSorted(KeywordTreeNode node) {
		// Only when the server option for sorted keywords is set: the node is removed and inserted
		// again among its siblings using KeywordComparator on the nodes' keywords. A node without
		// a parent stays where it is.
		if (workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.SortKeywordsInCache")) {
			KeywordTreeNode parent = (KeywordTreeNode) node.getParent();

			if (parent != null) {

				parent.remove(node);

				KeywordComparator kwComparator = new KeywordComparator();
				Comparator<DefaultMutableTreeNode> comparator = new Comparator<DefaultMutableTreeNode>() {
					@Override
					public int compare(DefaultMutableTreeNode o1, DefaultMutableTreeNode o2) {
						return kwComparator.compare(((KeywordTreeNode) o1).getKeyword(), ((KeywordTreeNode) o2).getKeyword());
					}
				};
				TreeHelper.insertChildSorted(parent, node, comparator);
			}
		}
	}

	/**
	 * Null unless the constructor built the dynamic-keyword tab.
	 */
	public DynamicKeywordPopupTab getDynamicKeywordsPanel() {
		return dynamicKeywordsPanel;
	}
}
