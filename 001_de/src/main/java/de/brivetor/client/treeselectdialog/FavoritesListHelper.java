/*
 * Static helpers behind the favorites panel of the tree select dialog. Mouse and selection
 * listeners route clicks and selection changes into checkSelection, which validates the selected
 * favorites node, sets the delete button, moves the main tree to the same object through gotoPath
 * and updates status and OK state. Favorites are children of root child 0 and last-used entries
 * are children of root child 1. Adding and deleting change those nodes and notify the
 * DefaultTreeModel, and writeFavorites serialises the favorites node into an option string.
 */
package de.brivetor.client.treeselectdialog;

import de.brivetor.client.elotree.ETreeNode;
import de.brivetor.client.guiutil.InputDlg;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.StatusMsgHelper;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.functionshelper.TreeHelper;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.Sord;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.ResourceBundle;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FavoritesListHelper {

	// logging
	private static final Log log = LogFactory.getLog(FavoritesListHelper.class);

	/**
	 * The favorites tree is looked up once here and captured by the returned adapter.
	 */
	protected static MouseListener createMouseListener(
			final Workspace workspace, final FavoritesListPanel favoritesListPanel,
			final TreeSelectDialog treeSelectDialog) {
		log.debug("called");
		FavoritesTree currFavorTree = favoritesListPanel.getFavoritesTree();
		return new MouseAdapter() {
			@Override
			public void mouseClicked(final MouseEvent me) {
				int rowToSelect = currFavorTree.getRowForLocation(me
						.getX(), me.getY());
				// When the click is not on a row's bounds, the fallback lookup is tried with the
				// same coordinates, and any row it finds is focused and selected.
				if (rowToSelect == -1) {
					rowToSelect = TreeHelper.getRowForLocation( currFavorTree, me.getX(), me.getY());
					if (rowToSelect > -1) {
						// select the row
						currFavorTree.requestFocus();
						currFavorTree .setSelectionRow( rowToSelect);
					}
				}
				// A right click selects the row under the pointer, with focus on the tree.
				if (me.getButton() == MouseEvent.BUTTON3) {
					if (rowToSelect > -1) {
						currFavorTree.requestFocus();
						currFavorTree.setSelectionRow(rowToSelect);
					}
				}
				if (me.getButton() == MouseEvent.BUTTON1) {
					// A double left click on any row but 0 runs the full check and then presses
					// OK.
					if (me.getClickCount() == 2) {
						if (rowToSelect > 0) { // Hauptnode nicht
							selectFavoriteAndPressOk(workspace, favoritesListPanel, treeSelectDialog);
							}
					} // if (clickCount == 2)
				} // if (me.getButton() ==

			}
		};
	}

	/**
	 * OK is clicked only if the check left it enabled, so a group node or a favorite that cannot
	 * be resolved does not trigger OK.
	 */
	private static void selectFavoriteAndPressOk(Workspace workspace,
			FavoritesListPanel favoritesListPanel, TreeSelectDialog treeSelectDialog) {
		log.debug("called");
		checkSelection(workspace, favoritesListPanel, treeSelectDialog, true, true);
		if (treeSelectDialog.getButtonOk().isEnabled()) { 
			treeSelectDialog.getButtonOk().doClick();
		}
   }
	
	/**
	 * withGoto makes the main tree navigate to the favorite's object; the add-favorite button ends
	 * up enabled only when enter is false. The running-selection flag is cleared in finally, so it
	 * never stays set after an exception.
	 */
	protected static void checkSelection(Workspace workspace, FavoritesListPanel favoritesListPanel,
			TreeSelectDialog treeSelectDialog, boolean withGoto, boolean enter) {
		log.debug("called");
		try {
			favoritesListPanel.setRunningSelectionEvent( true);
			boolean validSelection = false;
			ETreeNode selNode = null;
			if (favoritesListPanel.getFavoritesTree().getSelectionCount() > 0) {
				validSelection = true;
				// get Node from the selection
				Object lastPathComp = favoritesListPanel.getFavoritesTree().getSelectionPath()
						.getLastPathComponent();
				selNode = (ETreeNode) lastPathComp;
				String selNodeName = selNode.getOnlyTitle();
				// The two group nodes, recognised by their titles, are not valid selections.
				if ((selNodeName.equals(favoritesListPanel.getLastUsedText()))
						|| (selNodeName.equals(favoritesListPanel.getFavoritesText()))) {
					validSelection = false;
				}
			}
			if (validSelection) {
				if (treeSelectDialog.getDialogParameters().isShowFavorites()) {
					// es muss der Focus
					// der richtige Tree haben
					log.debug(treeSelectDialog.getLastFocus());
					favoritesListPanel.getDeleteFavoritesButton().setEnabled(
							true);
				}
				if (withGoto && (selNode != null)) {
					treeSelectDialog.setStatus( StatusMsgHelper.getElementPath(
							workspace, selNode.getObjId()));

					// A favorite not found in the main tree clears that tree's selection. A
					// not-found warning is shown only when the tree root's object id is not 1; in
					// every other case, found or not, the main tree's own check runs for the
					// favorite node.
					boolean found = treeSelectDialog.gotoPath(selNode.getObjId());
					if (found == false) {
						log.warn("couldn't select favorite in primary tree, not found");
						treeSelectDialog.getTree().clearSelection();
					}
					if ((found == false)
							&& (((ETreeNode) treeSelectDialog.getTree()
									.getRoot()).getObjId() != 1)) {
						// nicht gefunden und die Baumwurzel ist nicht die Archivwurzel (ID=1)
						ResourceBundle commonText = ResourceBundle.getBundle( "de.brivetor.client.translate.CommonText");
						treeSelectDialog.setStatusAndOk( commonText.getString( 
								"ElementNotFoundInSelectDialog"), StatusInterface.Status.YELLOW);
					} else {
						treeSelectDialog.checkTreeSelection(selNode);
					}
				}
			} else {
				if (treeSelectDialog.getDialogParameters().isShowFavorites()) {
					favoritesListPanel.getDeleteFavoritesButton().setEnabled(
							false);
				}
				// With no valid selection the status text is emptied and the yellow level is set.
				treeSelectDialog.setStatusAndOk( "", StatusInterface.Status.YELLOW);
			}

			favoritesListPanel.getAddFavoritesButton().setEnabled(enter == false);
		} finally {
			favoritesListPanel.setRunningSelectionEvent( false);
		}
	}

	protected static TreeSelectionListener createTreeSelectionListener(
			final Workspace workspace, final FavoritesListPanel favoritesListPanel,
			final TreeSelectDialog treeSelectDialog) {
		log.debug("called");
		final Workspace currWorkspace = workspace;
		final FavoritesListPanel currFavoritesListPanel = favoritesListPanel;
		final TreeSelectDialog currTreeSelectDialog = treeSelectDialog;

		return new TreeSelectionListener() {
			@Override
			public void valueChanged(final TreeSelectionEvent e) {
				// Because enter is passed as true, every selection change disables the
				// add-favorite button.
				checkSelection(currWorkspace, currFavoritesListPanel, currTreeSelectDialog, true, true);
			}
		};
	}


	/**
	 * Requires a selection in the favorites tree; object ids of 0 or below are not navigated to.
	 */
	protected static void executeGoto(TreeSelectDialog treeSelectDialog, FavoritesTree favoritesTree) {
		log.debug("called");
		Object object = favoritesTree.getSelectionPath()
				.getLastPathComponent();
		ETreeNode etreeNode = (ETreeNode) object;
		int objId = etreeNode.getObjId();
		if (objId > 0) { // Ein Hauptschinken wird da gar nicht erwischt
			treeSelectDialog.gotoPath(objId);
		}
	}

	protected static void deleteSelected(final Workspace workspace, final FavoritesListPanel favoritesListPanel, final TreeSelectDialog treeSelectDialog) {
		log.debug("called");

		final FavoritesTree favoritesTree = favoritesListPanel.getFavoritesTree();
		ETreeNode root = favoritesListPanel.getRoot();
		// Root child 0 holds the favorites and root child 1 holds the last-used entries.
		ETreeNode lastUsedTreeNode =  (ETreeNode) root.getChildAt(1);
		ETreeNode mainFavoritesNode = (ETreeNode) root.getChildAt(0);

		// get Node from the selection
		Object selObject = favoritesTree.getSelectionPath().getLastPathComponent();
		ETreeNode selEtreeNode = (ETreeNode) selObject;
		// The id as a string is the key used in the last-used element list.
		String selObjId = Integer.toString( selEtreeNode.getObjId());

		ETreeNode parentNode = (ETreeNode)selEtreeNode.getParent();
		// Removal depends on the parent's title. Under the last-used group the node leaves both
		// the tree and the id list; under the favorites group it leaves only the tree; under any
		// other parent nothing is removed.
		if (parentNode.getOnlyTitle().equals(favoritesListPanel.getLastUsedText())) {
			lastUsedTreeNode.remove(selEtreeNode);
			((DefaultTreeModel) favoritesTree.getModel()).nodeStructureChanged(lastUsedTreeNode);
			//Wir müssen auch den Eintrag aus der Liste löschen
			favoritesListPanel.getLastUsedElementList().remove(selObjId);
		}
		if( parentNode.getOnlyTitle().equals(favoritesListPanel.getFavoritesText())) {
			mainFavoritesNode.remove(selEtreeNode);
			((DefaultTreeModel) favoritesTree.getModel()).nodeStructureChanged(mainFavoritesNode);
		}
		favoritesTree.revalidate();
		favoritesTree.repaint();
		// Rechecked without navigation and with enter false, so the delete button follows the new
		// selection and the add button becomes enabled.
		checkSelection(workspace, favoritesListPanel, treeSelectDialog, false, false);
	}
	
	protected static void addSelectedAsFavorite(Workspace workspace, FavoritesListPanel favoritesListPanel, TreeSelectDialog treeSelectDialog) {
		log.debug("called");
		int selId = treeSelectDialog.getSelection();
		Sord selSord = workspace.getConnectionInfo().getListCache()
				.getEditInfo(selId, false).getSord();
		// Only folders can become favorites; a null sord or a document ends the method silently.
		if ((selSord == null) || SordUtil.isDocument(selSord)) {
			log.debug("no folder selected, execution will be aborted");
			return;
		}
		String favoriteName = getFavoriteName(workspace, selSord);
		// A null name means the user cancelled the input dialog.
		if (favoriteName == null) {
			log.debug("process aborted by user");
			return;
		}

		// Duplicates are detected by object id among the favorites children only, not among the
		// last-used ones; a match shows a message that names the existing favorite's title.
		String existFavorName = getExistFavoriteName(selId, favoritesListPanel);
		if (existFavorName != null) {
			log.debug("The archive entry allready exists in the favorites list");
			ResourceBundle messageDlgText = ResourceBundle.getBundle("de.brivetor.client.translate.MessageDialog");
			String dlgTitle = messageDlgText
					.getString("InsertFavoriteAlreadyExistsTitle");
			String dlgText = messageDlgText.getString("InsertFavoriteAlreadyExistsText");
			dlgText = StringUtils.insertParameter(dlgText, existFavorName);
			MessageDialog.showText(workspace, dlgTitle, dlgText, MessageDialog.ICON_EXCLAMATION,
					0);
			return;
		}
		Sord copySord = new Sord(selSord);
		copySord.setName(favoriteName);
		addFavorite(workspace, copySord, favoritesListPanel);
	}

	private static String getExistFavoriteName(int objId, FavoritesListPanel favoritesListPanel) {
		log.debug("objId=" + objId);
		ETreeNode mainFavoritesNode = (ETreeNode) favoritesListPanel.getRoot().getChildAt(0);
		int childCount = mainFavoritesNode.getChildCount();
		for (int i = 0; i < childCount; i++) {
			ETreeNode childNode = (ETreeNode) mainFavoritesNode.getChildAt(i);
			if (childNode.getObjId() == objId) {
				return childNode.getTitle();
			}
		}
		return null;
	}

	private static void addFavorite(Workspace workspace, Sord sord, FavoritesListPanel favoritesListPanel) {
		log.debug("called");
		ETreeNode mainFavoritesNode = (ETreeNode) favoritesListPanel.getRoot().getChildAt(0);
		// The new leaf carries the sord's id and guid, and its displayed text is the user object,
		// which is set to the chosen favorite name.
		ETreeNode newFavoriteNode = new ETreeNode(workspace, sord.getId(), 
				sord.getGuid(), "Favoritenode", 0, 0, 1000);
		newFavoriteNode.setData(sord);
		newFavoriteNode.setUserObject(sord.getName());
		newFavoriteNode.setAllowsChildren(false);
		mainFavoritesNode.add(newFavoriteNode);
		
		FavoritesTree favoritesTree = favoritesListPanel.getFavoritesTree(); 
		((DefaultTreeModel) favoritesTree.getModel()).nodeStructureChanged(mainFavoritesNode);
		favoritesTree.revalidate();
		favoritesTree.repaint();
	}

	private static String getFavoriteName(Workspace workspace, Sord selSord) {
		log.debug("called");
		// The upper length bound for the name input comes from getLnName of the connection's SORD
		// constants; the lower bound is 1.
		int MAX_FAVORITE_LENGTH = workspace.getConnectionInfo().getConst().getSORD().getLnName();
		// The proposed name joins the parent names with " // ", e.g. parents A, B and C give "A //
		// B // C". Without parent names the sord's own name is proposed.
		String[] favoriteParents = SordUtil.getParentNames(workspace.getConnectionInfo(), selSord.getId());
		StringBuffer favoritePath = new StringBuffer();
		if (favoriteParents != null) {
			for (int i = 0; i < favoriteParents.length; i++) {
				if (i > 0) {
					favoritePath.append(" // ");
				}
				favoritePath.append(favoriteParents[i]);
			}
		} else {
			favoritePath.append(selSord.getName());
		}
		return InputDlg.getNonEmpty(workspace, "addFavoriteNameTitle", "addFavoriteNameText",
		favoritePath.toString(), 1, MAX_FAVORITE_LENGTH, false);
	}

	protected static void writeFavorites(Workspace workspace, FavoritesListPanel favoritesListPanel, ETreeNode favoritesNode) {
		log.debug("called");
		ConnectionInfo connInfo = workspace.getConnectionInfo();
		int lastUsedCount = favoritesNode.getChildCount();
		StringBuffer objIdsAndNames = new StringBuffer();
		// Each child is written as id, a pilcrow, its name and then '#', e.g. 12 "Inbox" and 40
		// "Mail" give "12¶Inbox#40¶Mail#". A '#' inside a name becomes a space because '#'
		// separates the entries.
		for (int i = 0; i < lastUsedCount; i++) {
			ETreeNode child = (ETreeNode) favoritesNode.getChildAt(i);
			int objId = child.getObjId();
			objIdsAndNames.append(Integer.toString(objId));
			objIdsAndNames.append("\u00b6");

			String favoriteName = child.getUserObject().toString();
			String legalFavoriteName = favoriteName.replace("#", " ");
			objIdsAndNames.append(legalFavoriteName);
			objIdsAndNames.append("#");
		}
		String nodeName = favoritesNode.getOnlyTitle();
		// The string is stored only when the given node is the favorites group; for any other node
		// it is built and then dropped.
		if (nodeName.equals(favoritesListPanel.getFavoritesText())) {
			connInfo.getOptions().setString("EloJ.S.Favorites", objIdsAndNames.toString());
		}
	}

	protected static ArrayList<Integer> getObjectIdList(String[] objIdStrings) {
		log.debug("called");
		ArrayList<Integer> objIdArray = new ArrayList<Integer>();
		for (String idString : objIdStrings) {
			// Empty strings are skipped; any other non-numeric entry makes parseInt throw
			// NumberFormatException.
			if (idString.length() > 0) {
				objIdArray.add(Integer.parseInt(idString));
			}
		}
		return objIdArray;
	}

	protected static int[] getObjIdArray(ArrayList<Integer> objIdList) {
		log.debug("called");
		// Unboxes the list into an int array in the same order.
		int[] objIds = new int[objIdList.size()];
		for (int i = 0; i < objIdList.size(); i++) {
			objIds[i] = objIdList.get(i);
		}
		return objIds;
	}

	protected static int[] getObjIdArrayFromList(ArrayList<FavoriteOrLastUsedElement> favoritesList) {
		log.debug("called");
		int[] objIds = new int[favoritesList.size()];
		for (int i = 0; i < favoritesList.size(); i++) {
			objIds[i] = favoritesList.get(i).getObjId();
		}
		return objIds;
	}

	protected static void addArchiveElement(Workspace workspace, Sord sord, int objId, String elementName, 
			ETreeNode parentNode, LinkedList<String> lastUsedElemList, boolean lastUsedElem) {
		log.debug("called");
		// A null or deleted sord gets no node; instead its id string is removed from the given
		// last-used list.
		if ( (sord != null) && (sord.isDeleted() == false)) {
			ETreeNode childNode = new ETreeNode(workspace, null);
			// When the display name differs from the sord's name, a new Sord built from it and
			// given the display name becomes the node's data, so the data matches the shown text.
			if (elementName.equals(sord.getName())) {
				childNode.setData(sord);
			} else {
				Sord copySord = new Sord(sord);
				copySord.setName(elementName);
				childNode.setData(copySord);
			}
			childNode.setUserObject(elementName);
			childNode.setAllowsChildren(false);
			parentNode.add(childNode);
		} else {
			log.info("objId " + objId +" not found, removing it from list");
			lastUsedElemList.remove(Integer.toString(objId));
		}
	}
	
}
