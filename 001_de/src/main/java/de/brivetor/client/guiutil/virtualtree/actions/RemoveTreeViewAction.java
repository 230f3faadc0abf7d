/*
 * Deletes the tree view selected in the edit dialog's list and leaves the dialog with nothing
 * selected. The entry is removed from the panel's current tree-view vector and the model is
 * reloaded. Then the dialog components are disabled, the status is cleared and the view name
 * background is reset. Last, focus goes to the list and its selection is cleared. Tree-view
 * updates of the options panel are off while these steps run.
 */
package de.brivetor.client.guiutil.virtualtree.actions;

import de.brivetor.client.guiutil.AbstractListListModel;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.virtualtree.EditTreeViewDialog;
import de.brivetor.client.guiutil.virtualtree.TreeViewListPanel;
import de.brivetor.client.guiutil.virtualtree.TreeViewObject;
import de.brivetor.client.guiutil.virtualtree.TreeViewOptionsPanel;
import de.brivetor.client.imagecache.ImageCache;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RemoveTreeViewAction extends AbstractAction {
	
	private static final long serialVersionUID = -7088158873890723369L;
	private static final Log log = LogFactory.getLog(RemoveTreeViewAction.class);
	private final ResourceBundle virtualTreeText = ResourceBundle.getBundle("de.brivetor.client.translate.VirtualTree");
	private EditTreeViewDialog editTreeViewDlg;
	
	public RemoveTreeViewAction(EditTreeViewDialog editTreeViewDlg, boolean showTooltipText) {
		
		putValue(NAME, this.virtualTreeText.getString("DeleteVirtualTreeFilter"));
		putValue(SMALL_ICON,  ImageCache.getImageIcon("iconDelete", 24));
		putValue(LARGE_ICON_KEY, ImageCache.getImageIcon("iconDelete", 16));
		if(showTooltipText) {
			putValue(SHORT_DESCRIPTION, this.virtualTreeText.getString("DeleteVirtualTreeFilter_Tooltip"));
		}
		
		this.editTreeViewDlg = editTreeViewDlg;
	}

	public void actionPerformed(ActionEvent e) {
		
		log.debug("called");
		
		removeSelectedTreeView();
	}
	
	public void removeSelectedTreeView() {
		
		log.debug("called");

		final TreeViewListPanel treeViewListPanel = this.editTreeViewDlg.getTreeViewListPanel();
		final TreeViewOptionsPanel treeViewOptionsPanel = this.editTreeViewDlg.getTreeViewOptionsPanel();
		
		final JList<TreeViewObject> treeViewsList = treeViewListPanel.getTreeViewsList();
		
		@SuppressWarnings("unchecked")
		final AbstractListListModel<TreeViewObject> treeViewsModel = (AbstractListListModel<TreeViewObject>) treeViewsList.getModel();
		
		Vector<TreeViewObject> currentTreeViews = treeViewListPanel.getCurrentTreeViews();
		int selIndex = treeViewsList.getSelectedIndex();
		// This returns before updates are switched off, so an empty selection removes nothing and
		// leaves the panel's update flag as it was.
		if(selIndex < 0) {
			log.debug("No tree view selected, execution will be selected");
			return;
		}
		
		treeViewOptionsPanel.setUpdateTreeView(false);
		
		// The index comes from the JList but is applied to the vector from the list panel, so both
		// must hold the views in the same order.
		currentTreeViews.remove(selIndex);
	
		treeViewsModel.setData(currentTreeViews);
		// With the entry gone, the editing components are disabled to match the cleared selection
		// below.
		this.editTreeViewDlg.setDialogCompEnabled(false);
		this.editTreeViewDlg.setStatusAndOk("", StatusInterface.Status.NORMAL);
		
		treeViewOptionsPanel.setViewNameNormalBackground();
		treeViewsList.requestFocus();
		// The selection is cleared after the model reload, so no neighbouring row is left selected
		// in place of the removed one.
		treeViewsList.getSelectionModel().clearSelection();
		
		// Updates are turned back on only after every reset above has run.
		treeViewOptionsPanel.setUpdateTreeView(true);
	}
}
