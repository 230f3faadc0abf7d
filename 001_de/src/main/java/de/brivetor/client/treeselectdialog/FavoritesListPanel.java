/*
 * Builds the side panel of the tree-select dialog: one tree with a hidden root whose top-level
 * groups are storage hints (only when the dialog has a data file), favorites read from option
 * "EloJ.S.Favorites", documents from the navigation bar's last-used panel, and recent objects from
 * option "EloJ.S.LastUsedElements". The constructor runs createContent once. It builds the tree,
 * fills each group by resolving object IDs through the connection's list cache, expands the
 * groups, lays out the components and preselects the first hint. Selection, mouse and button work
 * goes to FavoritesListHelper, which reaches the tree, root and recent list through the protected
 * getters. saveFavoritesAndLastUsed writes the recent list and favorites back into the options.
 */
package de.brivetor.client.treeselectdialog;

import com.jgoodies.forms.layout.CellConstraints;
import com.sysalor.table.AdvancedJScrollPane;

import de.brivetor.client.elotree.ETreeModel;
import de.brivetor.client.elotree.ETreeNode;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.hints.HintManager;
import de.brivetor.client.guiutil.hints.HintManagerConfig;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.ribbon.lastuseddocuments.LastUsedSordsPanel;
import de.brivetor.ix.client.Sord;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.MouseListener;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The add and delete button fields stay null unless favorites are shown, so every method here that
 * touches them first checks params.isShowFavorites().
 */
public class FavoritesListPanel extends EloPanel implements
		ActionListener {

	private static final long serialVersionUID = -6907786941907214698L;

	private final static Log log = LogFactory.getLog(FavoritesListPanel.class);
	
	private final ResourceBundle keywordText = ResourceBundle.getBundle("de.brivetor.client.translate.KeywordDialog");
	private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
	
	private Workspace workspace;
	private TreeSelectDialog treeSelectDialog;
	
	private JLabel favoritesLabel;
	private FavoritesTree favoritesTree;
	private ETreeNode root;
	private DefaultTreeModel model;
	private AdvancedJScrollPane favoritesScroll;
	
	private JButton addFavoriteButton;
	private JButton delFavoriteButton;
	
	/**
	 * Object IDs as strings with the most recent first. readLastUsedElements fills it in stored
	 * order, addArchiveElement calls receive it, and saveFavoritesAndLastUsed reorders and writes
	 * it.
	 */
	private LinkedList<String> lastUsedElemList = new LinkedList<String>();
	
	/**
	 * These initializers read commonText, which must stay declared above them because instance
	 * fields are initialized in declaration order.
	 */
	private final String LAST_USED_LABEL = commonText.getString("LastUsedLabel");
	private final String FAVORITES_LABEL = commonText.getString("FavoritesLabel");
	
    private CellConstraints cc = new CellConstraints();
    
    private TreeSelectParameters params;
    
    private HintManager manager;
    
    /**
     * Nothing in this class sets the flag; other classes read and write it through the accessors
     * at the end of the class.
     */
    private boolean isRunningSelectionEvent = false;

	public FavoritesListPanel(Workspace initWorkspace, TreeSelectDialog initTreeSelectDialog) {
		// Six columns and five rows: the label sits in the first cell, the scroll pane spans all
		// six columns of row 3, and the buttons sit in columns 1 and 3 of row 5, which the column
		// group {1, 3, 5} keeps equally wide.
		super("default, 3dlu, default, 3dlu, default, fill:default:grow",
				"default, 3dlu, fill:default:grow, 3dlu, default");	
		setColumnGroups(new int [] [] {{1, 3, 5}});

		workspace = initWorkspace;
		treeSelectDialog = initTreeSelectDialog;
		// The field is assigned before createContent because setButtonsEnabled and
		// addComponentsInPanel read it instead of a local copy.
		params = treeSelectDialog.getDialogParameters();

		createContent();
	}

	private void createContent() {
		log.debug("called");
		
		createFavoritesLabel();
		createFavoritesTree();
		
		// Ablagevorschläge
		if ( treeSelectDialog.getDataFile() != null ) {
			// The hints group is added first, so when present it is the root's first child and the
			// favorites group is not at index 0. saveFavoritesAndLastUsed searches for the
			// favorites group for this reason.
			createHintsNode();
		}
		
		TreeSelectParameters params = treeSelectDialog.getDialogParameters();

		if (params.isShowFavorites()) {
			// Knoten der Favoriten
			createFavoritesNode();
		}
		
		if (params.isShowLastUsedDocuments()) {
			// Knoten von den letzten Dokumenten
			createLastUsedDocumentsNode();
		}
		
		if (params.isShowLastUsedObjects()) {
			// Knoten von den allerletzten Benutzungen
			createLastUsedObjectsNode();
		}
		((DefaultTreeModel) favoritesTree.getModel()).nodeStructureChanged(root);

		createFavoritesScroll();		
		createButtons();

		// Each top-level group is expanded so its entries are visible at once; deeper levels are
		// left as they are.
		for (int i = 0; i < root.getChildCount(); i++) {
			ETreeNode node = (ETreeNode) root.getChildAt(i);
			expandTreePaths(node);
        }

		addComponentsInPanel();
		
		// manager is set only when createHintsNode ran. It can still hold no nodes, hence the size
		// check before the first hint is selected.
		if ( manager != null ) {
			List<ETreeNode> nodes = manager.getNodes();
			if ( nodes != null && nodes.size() > 0 ) {
				ETreeNode firstNode = nodes.get( 0 );
				favoritesTree.setSelectionPath( new TreePath( firstNode.getPath() ) );
			}
		}
	}

	private void createButtons() {
		log.debug("called");
		if (treeSelectDialog.getDialogParameters().isShowFavorites()) {

			createAddFavoritesButton();
			createDelFavoritesButton();	
		}
		// Both buttons start disabled; other classes can enable the add button later through
		// setAddButtonEnabled.
		setButtonsEnabled(false);
	}

	private void addComponentsInPanel() {
		log.debug("called");
		
		add(favoritesLabel, cc.xy(1, 1));
		add(favoritesScroll, cc.xyw(1, 3, 6));
		
		if (params.isShowFavorites()) {
			add(addFavoriteButton, cc.xy(1,5));
			add(delFavoriteButton, cc.xy(3,5));
		}
	}

	private void createFavoritesLabel() {
		log.debug("called");		
		TreeSelectParameters params = treeSelectDialog.getDialogParameters();
		String textKey;
		if (params.isShowFavorites()) {
			textKey = "HistoryAndFavorites";
		} else {
			textKey = "HistoryLabel";
		}
		
		favoritesLabel = new JLabel(commonText.getString(textKey));
		favoritesLabel.addKeyListener(treeSelectDialog);
	}

	private void createFavoritesTree() {
		log.debug("called");
		favoritesTree = new FavoritesTree(workspace, treeSelectDialog, this);
		favoritesTree.addTreeSelectionListener(FavoritesListHelper.createTreeSelectionListener(workspace, this, treeSelectDialog));
		favoritesTree.addKeyListener(treeSelectDialog);
		// The root is a hidden container, so the groups look like top-level entries with expand
		// handles.
		favoritesTree.setRootVisible(false);
		favoritesTree.setShowsRootHandles(true);

		root = new ETreeNode(workspace, 0, null, "FavoritesTree", 0, 253, 1000);
		root.setAllowsChildren(true);

		model = new ETreeModel(workspace, root, false);
		// With asksAllowsChildren set, a group created with setAllowsChildren(true) is drawn as a
		// folder even when it has no entries.
		model.setAsksAllowsChildren(true);
		favoritesTree.setModel(model);
		
		DefaultTreeSelectionModel dtsm=new  DefaultTreeSelectionModel();
		// Single selection lets getLastSelectedFavorit rely on getSelectionPath returning the only
		// selected node.
		dtsm.setSelectionMode(DefaultTreeSelectionModel.SINGLE_TREE_SELECTION);
		favoritesTree.setSelectionModel(dtsm);
		
		MouseListener mouseListener = FavoritesListHelper.createMouseListener(workspace, this, treeSelectDialog);
		favoritesTree.addMouseListener(mouseListener);
	}

	private ETreeNode createLastUsedObjectsNode() {
		log.debug("called");
		
		Sord lastUsedSord = new Sord();
		lastUsedSord.setName(LAST_USED_LABEL);
		lastUsedSord.setLockId(-1);		
		ETreeNode lastUsedMainNode = new ETreeNode(workspace, lastUsedSord);
					
		lastUsedMainNode.setAllowsChildren(true);
		lastUsedMainNode.setUserObject(LAST_USED_LABEL);
		lastUsedMainNode.setLastUsedNode(true);
		root.add(lastUsedMainNode);
		//add the last used Elements
		lastUsedElemList.clear();
		String [] lastUsedIds = readLastUsedElements();
		addElements(lastUsedIds, lastUsedMainNode);	
		
		return lastUsedMainNode;
	}

	/**
	 * Uses the same title and recent-group flag as the last-used objects group, so both are drawn
	 * with the recent icon. Its IDs come from the navigation bar, not from the options.
	 */
	private ETreeNode createLastUsedDocumentsNode() {
		log.debug("called");
		
		Sord lastUsedSord = new Sord();
		lastUsedSord.setName(LAST_USED_LABEL);
		lastUsedSord.setLockId(-1);		
		ETreeNode lastUsedDocumentsNode = new ETreeNode(workspace, lastUsedSord);
					
		lastUsedDocumentsNode.setAllowsChildren(true);
		lastUsedDocumentsNode.setUserObject(LAST_USED_LABEL);
		lastUsedDocumentsNode.setLastUsedNode(true);
		root.add(lastUsedDocumentsNode);
		
		String[] lastUsedIds = readLastUsedDocuments();
		addElements(lastUsedIds, lastUsedDocumentsNode);	
		
		return lastUsedDocumentsNode;
	}

	private ETreeNode createFavoritesNode() {
		log.debug("called");
		
		Sord favoriteSord = new Sord();
		favoriteSord.setName(FAVORITES_LABEL);
		favoriteSord.setLockId(-1);		
		ETreeNode mainFavoritesNode = new ETreeNode(workspace, favoriteSord);
		
		mainFavoritesNode.setAllowsChildren(true);
		mainFavoritesNode.setUserObject(FAVORITES_LABEL);
		mainFavoritesNode.setFavoriteNode(true);
		root.add(mainFavoritesNode);
			
		String [] favoriteIdsAndNames = readFavorites();
		addFavoritesInTree(favoriteIdsAndNames,
				mainFavoritesNode);		
		return mainFavoritesNode;
	}
	/**
	 * prepareHints must run before hasHints and getNodes so the manager has searched and resolved
	 * its keywords. When there are no hints it returns null and adds no group, but manager stays
	 * set.
	 */
	private ETreeNode createHintsNode() {
		manager = treeSelectDialog.getHintManager();
		prepareHints();
		if ( manager.hasHints() ) {
			Sord hintsSord = new Sord();
			hintsSord.setName("Ablagevorschläge");
			hintsSord.setLockId(-1);
			ETreeNode mainHintsNode = new ETreeNode(workspace, hintsSord);
			mainHintsNode.setAllowsChildren(true);
			mainHintsNode.setUserObject(hintsSord.getName());
			mainHintsNode.setHintNode(true);
			root.add(mainHintsNode);
			addHints(mainHintsNode);
			return mainHintsNode;
		}
		return null;
	}	
	private void createFavoritesScroll() {
		log.debug("called");
		favoritesScroll = new AdvancedJScrollPane(favoritesTree);
		favoritesScroll.setViewportView(favoritesTree);

		// damit der Tree das BG der Scroll uebernimmt
		favoritesScroll.setOpaque(true);
		// sonst kann man mit dem SplitPane das Panel so stark verkleinern, dass die Knoten der
		// Baumes nicht lueckenfuellend untereinander liegen.
		favoritesScroll.setMinimumSize(new Dimension(5,5));
		favoritesScroll.addKeyListener(treeSelectDialog);
	}

	private void createAddFavoritesButton() {
		log.debug("called");
		
		addFavoriteButton = new JButton();
        addFavoriteButton.setText(keywordText.getString("AddNewKeywordText"));
        addFavoriteButton.setIcon(ImageCache.getImageIcon("iconAddFavorite_16"));
        addFavoriteButton.setToolTipText(commonText.getString("AddFavoritesButtonTooltipText"));
        addFavoriteButton.addActionListener(this);
        addFavoriteButton.addKeyListener(treeSelectDialog);
	}
	
	private void createDelFavoritesButton() {
		log.debug("called");
		
		delFavoriteButton = new JButton();
        delFavoriteButton.setText(commonText.getString("TI_Delete"));
        delFavoriteButton.setIcon(ImageCache.getImageIcon("iconDelete"));
        delFavoriteButton.setToolTipText(commonText.getString("DeleteFavoritesButtonTooltipText"));
        delFavoriteButton.addActionListener(this);
        delFavoriteButton.addKeyListener(treeSelectDialog);
	}
	
	/**
	 * Guarded because the buttons exist only when favorites are shown.
	 */
	private void setButtonsEnabled(boolean enabled) {
		log.debug("called");
		
		if (params.isShowFavorites()) {
			addFavoriteButton.setEnabled(enabled);
			delFavoriteButton.setEnabled(enabled);
		}		
	}
	
	/**
	 * FavoritesTree.selectId only looks at entries directly under each group, not at the groups
	 * themselves.
	 */
	public void selectId(int id) {
		favoritesTree.selectId(id);
	}
		
	private void expandTreePaths(ETreeNode node) {
		log.debug("called");
        favoritesTree.expandPath(new TreePath(node.getPath()));		
	}

	/**
	 * Returns -1 when nothing is selected, otherwise the object ID of the selected node, which can
	 * be a group node.
	 */
	public int getLastSelectedFavorit() {
        log.debug("called");
        TreePath selPath = favoritesTree.getSelectionPath();
        
        if (selPath == null) {
        	return -1;
        }
        
        Object object = selPath.getLastPathComponent();
        ETreeNode etreeNode = (ETreeNode) object;
        int objId = etreeNode.getObjId();
		return objId;
	}

	/**
	 * The search patterns come from HintManagerConfig for this workspace. findKeywords runs before
	 * resolveKeywords.
	 */
	private void prepareHints() {
		if (manager != null) {
			String[] regex = HintManagerConfig.get().getConfig(workspace);	
			manager.findKeywords(regex);
			manager.resolveKeywords();
		}
	}
	
	/**
	 * The same node objects stay in the manager, which lets createContent build a selection path
	 * from manager.getNodes().get(0).
	 */
	private void addHints(ETreeNode parentNode) {	
		List<ETreeNode> nodes = manager.getNodes();
		for ( ETreeNode node : nodes ) {
			parentNode.add( node );
		}
	}
	
	/**
	 * Each entry is "id¶name" or just "id". The guard skips null, empty, and the one-element array
	 * [""] that "".split("#") gives for an empty option. If any entry has no name, onlyObjIds
	 * turns true and every entry uses its Sord name. For example, "12¶Inbox#34" gives (12,
	 * "Inbox") and (34, null), so both entries take their Sord names.
	 */
	private void addFavoritesInTree(String[] favoriteIdsAndNames, ETreeNode parentNode) {
		log.debug("called");
		if ((favoriteIdsAndNames!= null) && (favoriteIdsAndNames.length >= 1) && 
				!((favoriteIdsAndNames.length == 1) && (favoriteIdsAndNames[0].equals("")))) {
	        try {
	        	ArrayList<FavoriteOrLastUsedElement> favoritesOrLastUsedElements = new ArrayList<FavoriteOrLastUsedElement>();
	        	boolean onlyObjIds = false;
				for (int i = 0; i < favoriteIdsAndNames.length; i++) {
					String[] favoriteIdAndName = favoriteIdsAndNames[i].split("¶");
					int favoriteObjId = Integer.parseInt(favoriteIdAndName[0]);
					String favoriteName = null;
					if(favoriteIdAndName.length == 1){
						onlyObjIds = true;
					}	
					
					if(favoriteIdAndName.length == 2){
						favoriteName = favoriteIdAndName[1];
					}
					
					FavoriteOrLastUsedElement elem = new FavoriteOrLastUsedElement(favoriteObjId, favoriteName);
					favoritesOrLastUsedElements.add(elem);
				}
				
				// The next loop pairs objIds[i], sords.get(i) and
				// favoritesOrLastUsedElements.get(i) by index, so it relies on the cache returning
				// Sords in the order of the requested IDs.
				int[] objIds = FavoritesListHelper.getObjIdArrayFromList(favoritesOrLastUsedElements);
				//Aufruf Cache
				Vector<Sord> sords = workspace.getConnectionInfo().getListCache().getSords(objIds);
				for (int i = 0; i < objIds.length; i++) {
					Sord sord = sords.get(i);
					// Unknown objects (null) are always skipped, and deleted ones are skipped
					// unless the option "EloJ.B.ShowDeletedElements" is set.
					if ( sord != null
							&& ( sord.isDeleted() == false || workspace.getConnectionInfo().getOptions().getBoolean(
									"EloJ.B.ShowDeletedElements") ) ) {
						if (onlyObjIds) {
							// The last argument is false here and true in addElements, which
							// separates favorites entries from last-used entries.
							FavoritesListHelper.addArchiveElement(workspace, sord, objIds[i], sord.getName(), parentNode, lastUsedElemList, false);
						} else {
							FavoritesListHelper.addArchiveElement(workspace, sord, objIds[i], favoritesOrLastUsedElements.get(i).getName(),
									parentNode, lastUsedElemList, false);
						}
					}
				}
				((DefaultTreeModel) favoritesTree.getModel()).nodeStructureChanged(parentNode);
			} catch (RemoteException exc) {
				// The group node stays in the tree and keeps only the entries added before the
				// exception.
				log.warn("Exception while adding the favorites: ", exc);
			}		
		} else {
			log.debug("the favorites list is empty");
		}		
	}
	
	/**
	 * Unlike addFavoritesInTree, entries are plain IDs and names always come from the Sord.
	 */
	private void addElements(String[] objIdStrings, ETreeNode parentNode) {
		log.debug("called");
		if ((objIdStrings != null) && (objIdStrings.length >= 1)) {
			try {

				ArrayList<Integer> objIdArrayList = FavoritesListHelper.getObjectIdList(objIdStrings) ;
				int[] objIds = FavoritesListHelper.getObjIdArray(objIdArrayList);
				//Aufruf Cache
				Vector<Sord> sords = workspace.getConnectionInfo().getListCache().getSords(objIds);
				for (int i = 0; i < objIds.length; i++) {
					Sord sord = sords.get(i);
					if ( sord != null
							&& ( sord.isDeleted() == false || workspace.getConnectionInfo().getOptions().getBoolean(
									"EloJ.B.ShowDeletedElements") ) ) {
						FavoritesListHelper.addArchiveElement(workspace, sord, objIds[i], sord.getName(),
								parentNode, lastUsedElemList, true);
					}
				}
				((DefaultTreeModel) favoritesTree.getModel()).nodeStructureChanged(parentNode);
			} catch (RemoteException ex) {
				log.warn("could not get Sords", ex);
			}		
		} else {
			log.info("nothing to do");
		}		
	}
	
	/**
	 * "#"-separated IDs: "5#9#" splits to ["5", "9"] because split drops trailing empty strings.
	 * An empty option yields [""], and that empty string is also appended to lastUsedElemList.
	 */
	private String[] readLastUsedElements() {
		log.debug("called");
		String optString;
        Options options = workspace.getConnectionInfo().getOptions();
        optString = options.getString("EloJ.S.LastUsedElements");

        String [] objIds = optString.split("#");
      	
        for (int i = 0; i < objIds.length; i++) {
        	lastUsedElemList.add(objIds[i]);
        }

		return objIds;
	}

	/**
	 * Gives an empty array when the panel is not a LastUsedSordsPanel. The IDs are turned into
	 * strings so that addElements can treat them like the option-based list.
	 */
	private String[] readLastUsedDocuments() {
		ArrayList<String> list = new ArrayList<String>();
        JPanel applicationMenuPanel = workspace.getNavigationBar().getMainNavigationPanel().getLastUsedDocumentsPanel();
        if( applicationMenuPanel instanceof LastUsedSordsPanel ){
            int[] objIds = ((LastUsedSordsPanel)applicationMenuPanel).getLastUsedDocuments();
            for(int i = 0; i < objIds.length; i++){
                list.add(Integer.toString(objIds[i]));
            }
        }
		return list.toArray(new String[list.size()]);
	}
	
	/**
	 * Entries are separated by "#", and each entry is "id¶name" or just "id", as parsed in
	 * addFavoritesInTree.
	 */
	private String[] readFavorites() {
		log.debug("called");
		String favoritesString;
        Options options = workspace.getConnectionInfo().getOptions();
        favoritesString = options.getString("EloJ.S.Favorites");
        String[] favorites = favoritesString.split("#");
		return favorites;
	}

	/**
	 * Moves the dialog's selection to the front of the recent list. For example, [7, 3, 9] with 9
	 * selected becomes [9, 7, 3]. Only one entry is removed when the size reaches 11, so a list of
	 * at most 10 stays at 10. A longer list loaded from the option only shrinks by one per call.
	 */
	public void saveFavoritesAndLastUsed() {
		log.debug("called");
		
		int selId = treeSelectDialog.getSelection();
		if(lastUsedElemList.contains(Integer.toString(selId))){
			lastUsedElemList.remove(Integer.toString(selId));
		}
		lastUsedElemList.addFirst(Integer.toString(selId));
		if(lastUsedElemList.size() >= 11){
			lastUsedElemList.removeLast();
		}

		//nur speichern, wenn benötigt
		if (params.isShowLastUsedObjects()){
		writeCurrentLastUsedElem();
			
		}
		
		//nur speichern, wenn benötigt
		if (params.isShowFavorites()) {
			// Index 0 is only a default. When favorites are shown, createFavoritesNode has added a
			// flagged group, so the loop finds it even when the hints group comes first.
			int favNodeIndex = 0;			
			// der Knoten der Ablagevorschläge kann vor den Favoriten liegen
			for (int i = 0; i < root.getChildCount(); i++) {
				if (((ETreeNode) root.getChildAt(i)).isFavoriteNode()) {
					favNodeIndex = i;
					break;
				}
			}
			ETreeNode favoritesNode = (ETreeNode) root.getChildAt(favNodeIndex);
			FavoritesListHelper.writeFavorites(workspace, this, favoritesNode);
		}
	}

	/**
	 * Joins the IDs with a trailing "#": [9, 7] becomes "9#7#". readLastUsedElements reads this
	 * back to [9, 7] because split drops the trailing empty string.
	 */
	private void writeCurrentLastUsedElem() {

		log.debug("called");
		String optString;

		String objId;
		StringBuffer objIds = new StringBuffer();
		for (int i = 0; i < lastUsedElemList.size(); i++) {
        	objId = lastUsedElemList.get(i);
        	objIds.append(objId + "#");
        }
        optString = objIds.toString();
        workspace.getConnectionInfo().getOptions().setString("EloJ.S.LastUsedElements", optString);
	}
	
	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		log.debug("called");
		Object source = actionEvent.getSource();

		if (source == addFavoriteButton) {
			FavoritesListHelper.addSelectedAsFavorite(workspace, this, treeSelectDialog);
		}
		
		if (source == delFavoriteButton) {
			FavoritesListHelper.deleteSelected(workspace, this, treeSelectDialog);
		}
	}
	
	/**
	 * Only the add button is changed here; the delete button keeps its state.
	 */
	public void setAddButtonEnabled(boolean enabled) {
		if (params.isShowFavorites()) {
			addFavoriteButton.setEnabled(enabled);
		}
	}
	
	public void addFocusListenerToTree(FocusListener listener) {
		favoritesTree.addFocusListener(listener);
	}

	protected JButton getAddFavoritesButton() {
		return addFavoriteButton;
	}
	
	protected JButton getDeleteFavoritesButton() {
		return delFavoriteButton;
	}

	protected FavoritesTree getFavoritesTree() {
		return favoritesTree;
	}
	
	protected ETreeNode getRoot() {
		return root;
	}

	/**
	 * Returns the live list, so changes made by the helper decide what saveFavoritesAndLastUsed
	 * writes.
	 */
	protected LinkedList<String> getLastUsedElementList() {
		return lastUsedElemList;
	}

	protected String getLastUsedText() {
		return LAST_USED_LABEL;
	}

	protected String getFavoritesText() {
		return FAVORITES_LABEL;
	}

	public boolean isRunningSelectionEvent() {
		return isRunningSelectionEvent;
	}

	public void setRunningSelectionEvent(boolean isRunningSelectionEvent) {
		this.isRunningSelectionEvent = isRunningSelectionEvent;
	}
	
}
