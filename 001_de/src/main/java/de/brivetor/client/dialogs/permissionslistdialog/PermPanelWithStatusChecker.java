/*
 * Permissions panel that re-runs the empty-permissions check whenever its selection list model
 * changes. Adding, removing or changing entries each call
 * PermissionsListHelper.checkEmptyPermissions with the owning dialog, the list panel, this panel
 * and both resource bundles. The listener is attached in the constructor, after the superclass has
 * been built with the dialog.
 */
package de.brivetor.client.dialogs.permissionslistdialog;

import de.brivetor.client.guiutil.users.userpanel.acl.PermissionsPanel;
import de.brivetor.client.ioutil.ConnectionInfo;

import java.util.ResourceBundle;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class PermPanelWithStatusChecker extends PermissionsPanel {
	private static final long serialVersionUID = 8133833017085366812L;
	
	/**
	 * Both bundles are handed to the helper on every check.
	 */
	private final ResourceBundle indexDialogText = ResourceBundle.getBundle("de.brivetor.client.translate.IndexDialog");
	private final ResourceBundle permissionsText = ResourceBundle.getBundle("de.brivetor.client.translate.PermissionsPanel");
	
	public PermPanelWithStatusChecker(ConnectionInfo connect, final PermissionsListDialog permListDialog, final PermissionsListPanel permListPanel) {
		super(permListDialog);
		getSelectionListModel().addListDataListener(new ListDataListener() {
		
			@Override
			public void intervalRemoved(ListDataEvent arg0) {
				// Inside the anonymous listener "this" is the listener, so the panel is passed as
				// PermPanelWithStatusChecker.this.
				PermissionsListHelper.checkEmptyPermissions(permListDialog, permListPanel, PermPanelWithStatusChecker.this, indexDialogText, permissionsText);				
			}
			
			@Override
			public void intervalAdded(ListDataEvent arg0) {
				PermissionsListHelper.checkEmptyPermissions(permListDialog, permListPanel, PermPanelWithStatusChecker.this, indexDialogText, permissionsText);				
			}
			
			@Override
			public void contentsChanged(ListDataEvent arg0) {
				PermissionsListHelper.checkEmptyPermissions(permListDialog, permListPanel, PermPanelWithStatusChecker.this, indexDialogText, permissionsText);				
			}
		});
		
	}

}
