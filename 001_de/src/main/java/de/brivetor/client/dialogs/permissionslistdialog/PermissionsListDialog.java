/*
 * Non-modal dialog that hosts a PermissionsListPanel for one parent id and forwards tree,
 * selection and progress calls to it. OK saves through PermissionsListHelper and hides the dialog,
 * the third (Apply) button saves with the update flag set and keeps it open, and Abort only hides
 * it. The splitter position is stored through splitPositions in unscaled units and scaled back on
 * restore. Hiding removes the dialog from the permissions-list function by its parent id.
 */
package de.brivetor.client.dialogs.permissionslistdialog;

import de.brivetor.client.function.FctPermissionsList;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ui.ELODPIScaler;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PermissionsListDialog extends ELODialog {
	private static final long serialVersionUID = 2527167572180903331L;

	private static final Log log = LogFactory.getLog(PermissionsListDialog.class);
	private Workspace workspace;
	
	private final ResourceBundle indexDlgText = ResourceBundle.getBundle("de.brivetor.client.translate.IndexDialog");
	private final ResourceBundle commonText   = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
	
	private PermissionsListPanel permListPanel;
	private int parentId = 0;
			
	public PermissionsListDialog(Workspace workspace, int parentId) {
		super(workspace, DialogSize.LARGE);
		this.workspace = workspace;
		this.parentId = parentId;
		// Runs after parentId is stored, because the panel is created with it.
		createContent();
	}
	
	public void createContent() {
		log.debug("called");
		
		String dialogTitle = indexDlgText.getString("PermissionsListTitle");
        setTitle(dialogTitle);
        setMinimumSize(DialogSize.LARGE.getDimension());
        setModal(false);
        showButtonThree(commonText.getString("ApplyButtonLabel"));
        permListPanel = new PermissionsListPanel(workspace, this, parentId);
        setWorkPanel(permListPanel);
	}

	public void actionPerformed(ActionEvent actionEvent) {
		log.debug("called");
		
		// checkButton maps the event source to the pressed dialog button.
		switch (checkButton(actionEvent.getSource())) {
			case ABORT:
				setVisible(false);
				break;
			case OK:
				// Passes false and no nodes, where the Apply path passes true; the dialog hides
				// only after the helper returns.
				PermissionsListHelper.savePermissions(workspace, this, permListPanel, false, null);
				setVisible(false);
				break;
			case THREE:
				savePermissionsAndUpdateDialog(null);
				break;
			default:
				log.warn("unexpected button pressed");
		}
	}

	/**
	 * Same save with the update flag set; callers may pass selected tree nodes, while the Apply
	 * button passes null.
	 */
	protected void savePermissionsAndUpdateDialog(DefaultMutableTreeNode[] selTreeNodes) {
		log.debug("called");
		PermissionsListHelper.savePermissions(workspace, this, permListPanel, true, selTreeNodes);
	}

	public String getHelpIDString() {
		return "PermissionsListDialog";
	}

	protected void saveBounds() {
		// The pixel position is divided by the display scale before storing, so the saved value
		// does not depend on the screen's DPI.
		splitPositions.setSplitPosition(ELODPIScaler.invertScale(permListPanel.getSplitterPos()));
        super.saveBounds();
	}

	protected void restoreBounds() {
        super.restoreBounds();
        int dividerLocation = splitPositions.getSplitPosition();
        if (dividerLocation == 0)
        	// nicht gespeichert => Default setzen
        	dividerLocation = 300;
        // Scaling is applied after the default is chosen, so the default is also in unscaled
        // units.
        permListPanel.setSplitterPos(ELODPIScaler.getScaled(dividerLocation));
    }
	
	/**
	 * In AWT, setVisible(false) goes through hide(), so both the OK and Abort paths deregister the
	 * dialog here.
	 */
	public void hide() {
		// 92: Funktionscode der Berechtigungslisten-Funktion
		FctPermissionsList fctPermissionsList = (FctPermissionsList)workspace.getFunctionManager().getFunction(92);
		// Deregistration happens before super.hide; the cast requires that function to be a
		// FctPermissionsList.
		fctPermissionsList.removePermListDialog(parentId);
		super.hide();
	}

	public int getParentId() {
		return parentId;
	}

	public DefaultMutableTreeNode getSelectedNode() {
		return permListPanel.getSelectedNode();
	}

	public DefaultMutableTreeNode[] getSelectedNodes() {
		return permListPanel.getSelectedNodes();
	}

	public void addPermission(DefaultMutableTreeNode node) {
		permListPanel.addPermission(node);		
	}

	public void addSordNode(AclListTreeNode parentNode, AclSordTreeNode node) {
		permListPanel.addSordNode(parentNode, node);
	}

	public void nodeStructureChanged(AclListTreeNode parentNode) {
		permListPanel.nodeStructureChanged(parentNode);
		
	}

	public void updateRootElement() {
		permListPanel.updateRootElement();
		
	}

	public void refreshPermissionsTree() {
		permListPanel.refreshPermissionsTree();
	}

	/**
	 * Erhöht den Fortschrittsbalken um die angegebene Anzahl.
	 * 
	 * @param number
	 */
	public void incrementProgressBar(int number) {
		// Guards against calls made before createContent has assigned the panel.
		if (permListPanel != null)
			permListPanel.incrProgressState(number);
	}
	
	public void setProgrBarIndeterminated(boolean progrBarIndeterminated) {
		if (permListPanel != null)
			permListPanel.setProgrBarIndeterminated(progrBarIndeterminated);
	}
	
	public void setProgressState(int number) {
		permListPanel.setProgressState(number);
	}
	
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		getButtonOk().setEnabled(enabled);
		getButtonAbort().setEnabled(enabled);
		getButtonHelp().setEnabled(enabled);
		permListPanel.setComponentsEnabled(enabled);
	}
	
	/**
	 * A new inner instance is returned on each call; each one acts on this dialog's panel and
	 * buttons.
	 */
	public RemoteControl getRemoteControl() {
        return new RemoteControl();
    }

	public class RemoteControl extends ELODialog.RemoteControl {
		
		public void selectPermission(int idx) {
			permListPanel.selectPermission(idx);
		}
		
	    public void clickGotoButton() {
	    	// Clicking button three fires actionPerformed with the THREE case, which saves and
	    	// updates the dialog.
	    	PermissionsListDialog.this.getButtonThree().doClick();
	    }
	}

}
