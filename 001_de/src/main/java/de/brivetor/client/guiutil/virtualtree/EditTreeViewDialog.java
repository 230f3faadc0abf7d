package de.brivetor.client.guiutil.virtualtree;

import de.brivetor.client.function.FctConfigureVirtualTree;
import de.brivetor.client.function.FctSelectVirtualTree;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.EloSplitPane;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ui.ELODPIScaler;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Dialog for creating and configuring virtual tree views
 */
public class EditTreeViewDialog extends ELODialog implements ActionListener {
	private static final long serialVersionUID = 4779356985648953116L;
	private static Log log = LogFactory.getLog(EditTreeViewDialog.class);
	
	private ResourceBundle virtualTreeText;
	
	/*
	 * Components in the dialog
	 */
	private TreeViewListPanel treeViewListPanel;
	private TreeViewOptionsPanel treeViewOptionsPanel;
	private JScrollPane treeViewOptionsScroller;
	
	/*
	 * splitter for resizing the panels
	 */
	private EloSplitPane splitter;
	
	/**
	 * Contructor of the dialog
	 * 
	 * @param workspace the workspace of the dialog
	 */
	public EditTreeViewDialog(Workspace workspace) {
		super(workspace, DialogSize.LARGE);
		virtualTreeText = ResourceBundle.getBundle("de.brivetor.client.translate.VirtualTree");
		initializeDialog();
	}
	
	@Override
	public String getHelpIDString() {
		return "EditTreeViewDialog";
	}
	
	/**
	 * Initializes the dialog components
	 */
	private void initializeDialog() {
		log.debug("called");
		setTitle(virtualTreeText.getString("EditVirtualTreeTitel"));
		// Non-modal, so the rest of the workspace stays usable while views are edited.
		setModal(false);
		
		// create views and options panel
		treeViewListPanel = new TreeViewListPanel(this, workspace);
		treeViewOptionsPanel = new TreeViewOptionsPanel(this, workspace);
		
		treeViewOptionsScroller = new JScrollPane(treeViewOptionsPanel);
		treeViewOptionsScroller.setBorder(null);
		// Step of 20 pixels per scroll unit for both scroll bars.
		treeViewOptionsScroller.getVerticalScrollBar().setUnitIncrement(20);
		treeViewOptionsScroller.getHorizontalScrollBar().setUnitIncrement(20);
		
		treeViewOptionsScroller.addKeyListener(this);
		
		createSplitter();
		
		// disable components at start up
		setDialogCompEnabled(false);
		
		// disable ok button
		getButtonOk().setEnabled(false);
	}

	/**
	 * Method that implements the JSplitPane
	 */
	private void createSplitter() {
		log.debug("called");
		// create the splitpane
		splitter = new EloSplitPane(JSplitPane.HORIZONTAL_SPLIT, treeViewListPanel, treeViewOptionsScroller);
		splitter.addKeyListener(this);
		splitter.setOpaque(true);
		splitter.setBorder(null);
		getWorkPanel().add(splitter, BorderLayout.CENTER);
	}

	/**
	 * Enables or disables components of the dialog buttons
	 * 
	 * @param enabled true if to enable, false if to disable components
	 */
	public void setDialogCompEnabled(boolean enabled) {
		log.debug("enabled=" + enabled);
		treeViewListPanel.setButtonsEnabled(enabled);
		
		// Disabling also empties the options panel so stale values from the previous view are not
		// shown.
		if(!enabled) {
			// clear the options panel
			treeViewOptionsPanel.clearComponentContent();
		}
		
		treeViewOptionsPanel.setComponentsEnabled(enabled);
	}
	
	/**
	 * Returns the tree view list panel
	 * 
	 * @return the panel for the views list
	 */
	public TreeViewListPanel getTreeViewListPanel() {
		return treeViewListPanel;
	}
	
	/**
	 * Returns the tree view options panel
	 * 
	 * @return the panel for the tree views options
	 */
	public TreeViewOptionsPanel getTreeViewOptionsPanel() {
		return treeViewOptionsPanel;
	}

	/**
	 * ActionListener method, called on button press
	 * 
	 * @param actionEvent the ActionEvent for the clicked button
	 */
	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		log.debug("called");
		Object source = actionEvent.getSource();
		switch(checkButton(source)) {
		case OK:
			saveTreeViewsInOptions();
			break;
		case ABORT:
			log.debug("ABORT");
			setVisible(false);
			break;
		default:
			log.error("unexpected button");
			break;
		}
	}

	/**
	 * Saves the tree views in the client options
	 */
	private void saveTreeViewsInOptions() {
		log.debug("called");
		
		TreeViewOptionsHelper.saveTreeViewsInOptions(workspace, treeViewListPanel);
		
		// function 112: select virtual tree
		FctSelectVirtualTree fctSelectVirtTree = 
				(FctSelectVirtualTree)workspace.getFunctionManager().getFunction(112);
		fctSelectVirtTree.updateTreeViewsPanel();
		
		log.debug("tree views saved in client options: ");
		setVisible(false);
	}
	
	/**
	 * Clears the dialog reference in the configure function before hiding the dialog
	 */
	@Override
	public void hide() {
		// function 113: configure virtual tree
		FctConfigureVirtualTree fctConfigVirtTree = (FctConfigureVirtualTree)workspace.
				getFunctionManager().getFunction(113);
		fctConfigVirtTree.clearEditTreeViewDialog();
		super.hide();
	}
	
	/**
	 * Saves the split position in addition to the dialog bounds
	 */
	@Override
	protected void saveBounds() {
		// The divider position is stored unscaled so it is restored correctly at a different DPI
		// scale.
		splitPositions.setSplitPosition(ELODPIScaler.invertScale(splitter.getDividerLocation(true)));
		super.saveBounds();
	}
	
	/**
	 * Restores the dialog bounds and the split position, using 320 if none was saved
	 */
	@Override
	protected void restoreBounds() {
		super.restoreBounds();
		if(splitter != null) {
			int dividerLocation = splitPositions.getSplitPosition();
			// Zero means no position was saved; 320 unscaled is used then, scaled for the current
			// DPI.
			if(dividerLocation == 0) {
				dividerLocation = 320;
			}
			splitter.setDividerLocation(ELODPIScaler.getScaled(dividerLocation), true);
		}
	}

	@Override
	public RemoteControl getRemoteControl() {
		return new RemoteControl();
	}
	
	/**
	 * Drives the dialog's panels programmatically through the same actions as the buttons.
	 */
	public class RemoteControl extends ELODialog.RemoteControl {
		
		public void clickAddTreeViewButton() {
			treeViewListPanel.clickAddTreeViewButton();
		}
		public void clickEditTreeViewButton() {
			treeViewListPanel.clickEditTreeViewButton();
		}
		public void clickDeleteTreeViewButton() {
			treeViewListPanel.clickDeleteTreeViewButton();
		}
		public void selectTreeView(String treeViewName) {
			treeViewListPanel.selectTreeView(treeViewName);
		}
		public void setTreeViewName(String treeViewName) {
			treeViewOptionsPanel.setTreeViewName(treeViewName);
		}
		public String getTreeViewName() {
			return treeViewOptionsPanel.getTreeViewName();
		}
		public void selectMask(String maskName) {
			treeViewOptionsPanel.selectMask(maskName);
		}
		public boolean isMaskSelected(String maskName) {
			return treeViewOptionsPanel.isMaskSelected(maskName);
		}
		public void setFillEmptyValuesSelected(boolean select) {
			treeViewOptionsPanel.setFillEmptyValuesSelected(select);
		}
		public boolean isFillEmptyValuesSelected() {
			return treeViewOptionsPanel.isFillEmptyValuesSelected();
		}
		public void selectIndexRowLeft(String indexRowName) {
			treeViewOptionsPanel.selectIndexRowLeft(indexRowName);
		}
		public void selectIndexRowRight(String indexRowName) {
			treeViewOptionsPanel.selectIndexRowRight(indexRowName);
		}
		public boolean containsIndexRowRight(String indexRowName) {
			return treeViewOptionsPanel.containsIndexRowRight(indexRowName);
		}
		public void clickAddIndexRowButton() {
			treeViewOptionsPanel.clickAddIndexRowButton();
		}
		public void clickRemoveIndexRowButton() {
			treeViewOptionsPanel.clickRemoveIndexRowButton();
		}
		public boolean containsTreeView(String treeViewName) {
			return treeViewListPanel.containsTreeView(treeViewName);
		}
	}
}
