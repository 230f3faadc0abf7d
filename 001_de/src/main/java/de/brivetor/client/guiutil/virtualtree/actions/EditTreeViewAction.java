/*
 * Puts the edit dialog's options panel into editing for the tree view selected in the list: the
 * view name text is selected and the panel is scrolled to its top. The action keeps no state
 * beyond the dialog reference. editSelectedTreeView can also be called directly, and it does
 * nothing when no row is selected.
 */
package de.brivetor.client.guiutil.virtualtree.actions;

import de.brivetor.client.guiutil.virtualtree.EditTreeViewDialog;
import de.brivetor.client.guiutil.virtualtree.TreeViewListPanel;
import de.brivetor.client.guiutil.virtualtree.TreeViewOptionsPanel;
import de.brivetor.client.imagecache.ImageCache;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EditTreeViewAction extends AbstractAction {
	
	private static final long serialVersionUID = 3113096572167685060L;
	
	private static final Log log = LogFactory.getLog(EditTreeViewAction.class);

	private ResourceBundle virtualTreeText = ResourceBundle.getBundle("de.brivetor.client.translate.VirtualTree");
	
	private EditTreeViewDialog editTreeViewDlg;

	public EditTreeViewAction(EditTreeViewDialog editTreeViewDlg, boolean showTooltipText) {
		
		putValue(NAME, this.virtualTreeText.getString("EditVirtualTreeFilter"));
		putValue(SMALL_ICON,  ImageCache.getImageIcon("iconEdit", 24));
		putValue(LARGE_ICON_KEY, ImageCache.getImageIcon("iconEdit", 16));
		if(showTooltipText) {
			putValue(SHORT_DESCRIPTION, this.virtualTreeText.getString("EditVirtualTreeFilter_Tooltip"));
		}
		
		this.editTreeViewDlg = editTreeViewDlg;
	}

	public void actionPerformed(ActionEvent e) {
		
		log.debug("called");
		
		editSelectedTreeView();
	}

	public void editSelectedTreeView() {
		
		log.debug("called");
		
		final TreeViewListPanel treeViewListPanel = this.editTreeViewDlg.getTreeViewListPanel();
		final TreeViewOptionsPanel treeViewOptsPanel = this.editTreeViewDlg.getTreeViewOptionsPanel();
		
		final JList<?> treeViewList = treeViewListPanel.getTreeViewsList();
		final int selIndex = treeViewList.getSelectedIndex();
		// getSelectedIndex returns -1 when the list has no selection, so without a selected view
		// this call changes nothing.
		if(selIndex > -1) {
			treeViewOptsPanel.selectViewNameText();
			// A zero-size rectangle at the origin brings the panel's top-left corner into view.
			treeViewOptsPanel.scrollRectToVisible(new Rectangle(0,0));
		}
	}
}
