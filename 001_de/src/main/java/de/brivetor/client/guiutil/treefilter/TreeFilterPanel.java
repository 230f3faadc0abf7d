/*
 * Content panel of TreeFilterDialog: it hosts a PermissionsPanel where the user selects ACL
 * entries and exposes that selection as an AclItem array through getSelectedAcls. It also
 * implements ETreeEventListener, but every tree callback is empty and the preview and history
 * queries answer false, so tree events cause no action here.
 */
package de.brivetor.client.guiutil.treefilter;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.elotree.ETree;
import de.brivetor.client.elotree.ETreeEventListener;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.users.userpanel.acl.PermissionsPanel;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.AclItem;

import javax.swing.border.EmptyBorder;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TreeFilterPanel extends EloPanel implements ETreeEventListener {

	private static final long serialVersionUID = -4453321256679645083L;

    private static Log log = LogFactory.getLog(TreeFilterPanel.class);
    
    private Workspace workspace;
    
    private TreeFilterDialog treeFilterDlg;
    
    private PermissionsPanel permissionsPanel;

    private CellConstraints cc = new CellConstraints();
    
    
	public TreeFilterPanel(Workspace workspace, TreeFilterDialog treeFilterDlg) {
		// Three columns and three rows: 5dlu margins around one growing cell at (2, 2), which the
		// permissions panel fills.
		super("5dlu, fill:default:grow, 5dlu", "5dlu, fill:default:grow, 5dlu");

		this.workspace = workspace;
		this.treeFilterDlg = treeFilterDlg;

		createComponents();
	}

	private void createComponents() {
		
		log.debug("called");
		
        // Key presses on the panel also reach the dialog.
        addKeyListener(this.treeFilterDlg);
        
        createPermissionsPanel();
	}
	
	
	private void createPermissionsPanel() {
		
		log.debug("called");

		this.permissionsPanel = new PermissionsPanel(this.treeFilterDlg);
    	
    	// add border to permissionsPanel 
        int defautlBorderWidth = 6;
        // A 6-pixel empty border on each side keeps the panel's content off the dialog edges.
        this.permissionsPanel.setBorder(new EmptyBorder(defautlBorderWidth, defautlBorderWidth, 
        										   defautlBorderWidth, defautlBorderWidth));
		add(this.permissionsPanel, cc.xy(2, 2));
	}
	
	
	protected AclItem[] getSelectedAcls() {

		// Passing a zero-length array lets toArray size the result; an empty selection gives an
		// empty array, not null.
		return this.permissionsPanel.getSelectedItems().toArray(new AclItem[0]);
	}
	

	/**
	 * Not needed for this panel.
	 */
	public void valueChanged(TreeSelectionEvent event) {
	}

	/**
	 * Not needed for this panel.
	 */
	public void treeCollapsed(TreeExpansionEvent event) {
	}

	/**
	 * Not needed for this panel.
	 */
	public void treeExpanded(TreeExpansionEvent event) {
	}
	
	public Workspace getParentWorkspace() {
		
		return this.workspace;
	}
	
	public void setParentTree(ETree parentTree) {
	}
	
	/**
	 * Not needed for this panel.
	 */
	public void updateViewer(ViewerSelectionUpdate mode) {
	}
	
	
	public boolean isReactivatePreview() {
		return false;
	}
	
	
	public boolean isSaveHistory() {
		return false;
	}
}
