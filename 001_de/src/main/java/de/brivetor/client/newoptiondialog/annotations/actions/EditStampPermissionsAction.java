/*
 * Edits the access entries of a single stamp. actionPerformed opens the permissions dialog in
 * annotation mode, loaded with the stamp's current entries. Only when the dialog is closed with OK
 * are the edited entries written back to the stamp and shown as text in the given field.
 * getAclItemsDescr builds that text and is public and static, so other code can fill the field the
 * same way.
 */
package de.brivetor.client.newoptiondialog.annotations.actions;

import de.brivetor.client.guiutil.users.userpanel.DisplayMapper;
import de.brivetor.client.guiutil.users.userpanel.acl.PermissionsPanel;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.indexdialog.PermissionsDialog;
import de.brivetor.client.ioutil.AclUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.annotations.EditStampDialog;
import de.brivetor.ix.client.AclItem;
import de.brivetor.ix.client.NoteTemplate;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTextField;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EditStampPermissionsAction extends AbstractAction {
	private static final long serialVersionUID = -4370285471758124540L;
	private static final Log log = LogFactory.getLog(EditStampPermissionsAction.class);
	
	private ResourceBundle optionsDialogText = ResourceBundle.getBundle("de.brivetor.client.translate.NewEditOptions");
	private ResourceBundle imagePreviewText = ResourceBundle.getBundle("de.brivetor.client.translate.ImagePreview");
	private Workspace workspace;
	private EditStampDialog editStampDlg;
	private NoteTemplate stamp;
	private JTextField stampAclsField;
	
	public EditStampPermissionsAction(Workspace workspace, EditStampDialog editStampDlg, NoteTemplate stamp, JTextField stampAclsField) {
    	this.workspace = workspace;
    	this.editStampDlg = editStampDlg;
    	this.stamp = stamp;
    	this.stampAclsField = stampAclsField;
    	putValue(Action.NAME, imagePreviewText.getString("EditAclDialogTitle") + "...");
		putValue(Action.SMALL_ICON, ImageCache.getImageIcon("PermissionsIcon_16"));
		putValue(Action.SHORT_DESCRIPTION, optionsDialogText.getString("SelectPermissions_Tooltip"));		
	}
	
	public void actionPerformed(ActionEvent e) {
		log.debug("called");
		
		// The dialog is parented to the stamp edit dialog, so it opens over that window.
		PermissionsDialog permDialog = new PermissionsDialog(workspace, editStampDlg, imagePreviewText.getString("EditAclDialogTitle"));
		permDialog.getPermissionsPanel().setEditorMode(PermissionsPanel.EditorMode.Annotation);
		permDialog.setAcl(stamp.getAclItems());
		permDialog.show();
		// Checked once show has returned; cancelling leaves the stamp's entries and the text field
		// unchanged.
		if (permDialog.wasClosedByOK()) {
			savePermissionsChanges(permDialog);
		}
	}
	
	private void savePermissionsChanges(PermissionsDialog permDialog) {
		log.debug("called");
		
		AclItem[] newAclItems = permDialog.getAcl();
		stamp.setAclItems(newAclItems);
		stampAclsField.setText(getAclItemsDescr(newAclItems));
	}
	
	/**
	 * Each entry becomes its display name followed by the rights that AclUtil appends, and entries
	 * are joined with ", ". For two entries A and B the result is "A<rights A>, B<rights B>", and
	 * an empty array gives "".
	 */
	public static String getAclItemsDescr(AclItem[] aclItems) {
		StringBuilder aclItemsBuffer = new StringBuilder();
		for (int i = 0; i < aclItems.length; i++) {
			if (i > 0) {
				aclItemsBuffer.append(", ");
			}
			aclItemsBuffer.append(DisplayMapper.map(aclItems[i]));
			AclUtil.appendAclItemRights(aclItemsBuffer, aclItems[i]);
		}
		return aclItemsBuffer.toString();
	}
}
