/*
 * Adds a new tree view with a default name to the edit dialog's list and prepares the options
 * panel for editing it. On each run the options panel is cleared and the dialog components are
 * enabled. A TreeViewObject named from the resource bundle is appended to the panel's current tree
 * views, the model is reloaded, and the new last row is selected and scrolled into view. Tree-view
 * updates of the options panel are off for these steps. They are turned on again before the first
 * mask in the combo box is chosen, so that choice runs with updates active.
 */
package de.brivetor.client.guiutil.virtualtree.actions;

import de.brivetor.client.guiutil.AbstractListListModel;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.virtualtree.EditTreeViewDialog;
import de.brivetor.client.guiutil.virtualtree.TreeViewListPanel;
import de.brivetor.client.guiutil.virtualtree.TreeViewObject;
import de.brivetor.client.guiutil.virtualtree.TreeViewOptionsPanel;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.ix.client.MaskName;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;
import javax.swing.JList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AddTreeViewAction extends AbstractAction {
	
	private static final long serialVersionUID = 4073341780028108227L;
	
	private static final Log log = LogFactory.getLog(AddTreeViewAction.class);
	
	private final ResourceBundle virtualTreeText = ResourceBundle.getBundle("de.brivetor.client.translate.VirtualTree");
	
	private EditTreeViewDialog editTreeViewDlg;
	
	/**
	 * showTooltipText decides only whether a tooltip is set. The name and both icons, sized 24 and
	 * 16, are always set.
	 */
	public AddTreeViewAction(EditTreeViewDialog editTreeViewsDlg, boolean showTooltipText) {
		
		putValue(NAME,  virtualTreeText.getString("AddVirtualTreeFilter"));
		putValue(SMALL_ICON, ImageCache.getImageIcon("iconNew", 24));
		putValue(LARGE_ICON_KEY, ImageCache.getImageIcon("iconNew", 16));
		if(showTooltipText) {
			putValue(SHORT_DESCRIPTION, virtualTreeText.getString("AddVirtualTreeFilter_Tooltip"));
		}
		
		this.editTreeViewDlg = editTreeViewsDlg;
	}

	public void actionPerformed(ActionEvent e) {
		
		log.debug("called");
		
		final TreeViewListPanel treeViewListPanel = this.editTreeViewDlg.getTreeViewListPanel();
		final TreeViewOptionsPanel treeViewOptionsPanel = this.editTreeViewDlg.getTreeViewOptionsPanel();
		
		treeViewOptionsPanel.setUpdateTreeView(false);
		
		treeViewOptionsPanel.clearComponentContent();
		this.editTreeViewDlg.setDialogCompEnabled(true);
		
		final JList<TreeViewObject> treeViewsList = treeViewListPanel.getTreeViewsList();
		
		@SuppressWarnings("unchecked")
		final AbstractListListModel<TreeViewObject> treeViewsModel = (AbstractListListModel<TreeViewObject>) treeViewsList.getModel();
		
		Vector<TreeViewObject> currentTreeViews = treeViewListPanel.getCurrentTreeViews();

		final String newTreeViewName = this.virtualTreeText.getString("NewTreeViewName");
		
		final TreeViewObject newTreeViewObj = new TreeViewObject(newTreeViewName, null, true, null);
		
		// The new entry goes to the end of the vector, so after the add its index is size minus
		// one. For example, with three views before, it lands at index 3 and that row is selected
		// below.
		currentTreeViews.add(newTreeViewObj);
		treeViewsModel.setData(currentTreeViews);
		
		this.editTreeViewDlg.setStatusAndOk("", StatusInterface.Status.NORMAL);
		
		treeViewsList.getSelectionModel().setSelectionInterval(currentTreeViews.size()-1, currentTreeViews.size()-1);
		
		treeViewOptionsPanel.selectViewNameText();
		
		// A row was just added and selected, so getSelectedIndex yields a valid row here and
		// getCellBounds has a cell to measure.
		Rectangle newViewRectangle = treeViewsList.getCellBounds(treeViewsList.getSelectedIndex(), treeViewsList.getSelectedIndex());
		treeViewsList.scrollRectToVisible(newViewRectangle);
		
		treeViewOptionsPanel.setUpdateTreeView(true);
		
		JComboBox<MaskName> masksComboBox = treeViewOptionsPanel.getMasksComboBox();

		// The guard is needed because JComboBox.setSelectedIndex(0) throws
		// IllegalArgumentException on an empty model. With no masks, nothing is preselected.
		if(masksComboBox.getModel().getSize() > 0) {
			masksComboBox.setSelectedIndex(0);
		}

		// A zero-size rectangle at the origin scrolls the options panel back to its top-left
		// corner.
		treeViewOptionsPanel.scrollRectToVisible(new Rectangle(0,0));
	}
}
