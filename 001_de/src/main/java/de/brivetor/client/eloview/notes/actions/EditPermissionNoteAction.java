/*
 * Opens a permissions dialog for one note's ACL. The dialog is read-only unless the user's rights
 * on the note allow permission changes. When the dialog is closed with OK, the edited ACL is
 * written back to the note, the note is marked changed and saved through NotesHelper, and the
 * notes observer is refreshed even if the save fails. Any other way of closing the dialog leaves
 * the note unchanged, with no save and no refresh.
 */
package de.brivetor.client.eloview.notes.actions;

import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.eloview.notes.NotesHelper;
import de.brivetor.client.eloview.notes.NotesMenu;
import de.brivetor.client.eloview.notes.NotesObserver;
import de.brivetor.client.eloview.preview.model.ExtendedNote;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.users.userpanel.acl.PermissionsPanel;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.indexdialog.PermissionsDialog;
import de.brivetor.client.ioutil.AclUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.AclItem;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The edit permission action of a normal note.
 * 
 */
public class EditPermissionNoteAction extends AbstractAction {

	private static final long serialVersionUID = 7222085299941945108L;
	private static final Log log = LogFactory.getLog(EditPermissionNoteAction.class);
	
	/**
	 * This bundle supplies both the action name and the dialog title, so both keys must exist in
	 * it.
	 */
	private ResourceBundle resources = java.util.ResourceBundle.getBundle("de.brivetor.client.translate.ImagePreview");

	private final ExtendedNote enote;
	private final Workspace workspace;
	private EViewData viewData;
	private NotesObserver notesObserver;
	
	/**
	 * Constructor
	 * 
	 * @param workspace
	 * @param enote
	 * @param viewData
	 * @param notesObserver
	 */
	public EditPermissionNoteAction(Workspace workspace, ExtendedNote enote, EViewData viewData,
			NotesObserver notesObserver) {
		this.workspace = workspace;
		this.enote = enote;
		this.viewData = viewData;
		this.notesObserver = notesObserver;
		
		putValue(Action.NAME, resources.getString("EditAcl"));
		putValue(Action.SMALL_ICON, ImageCache.getImageIcon("PermissionsIcon_16", 24));
	}

	/* (non-Javadoc)
	 * @see javax.swing.AbstractAction#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		log.debug("called");
		
		// A new dialog is built on every invocation, so no ACL state carries over between edits.
		PermissionsDialog aclDialog = new PermissionsDialog(workspace, null, resources.getString("EditAclDialogTitle"));
		
		// Rights come from workspace, view data and note together; if AclUtil.canPermission
		// rejects them, the user can view the ACL but not change it.
		aclDialog.setReadOnly(!AclUtil.canPermission(NotesMenu.getRights(workspace, viewData,  enote)));
		// special editor mode for permissions panel
		aclDialog.getPermissionsPanel().setEditorMode(PermissionsPanel.EditorMode.Annotation);
		
		// The dialog is seeded with the note's current ACL so that editing starts from its
		// existing permissions.
		final AclItem[] aclItems = enote.getNote().getAclItems();
		aclDialog.setAcl(aclItems);
		aclDialog.show();
		
		// wasClosedByOK is checked right after show returns; a cancelled dialog exits here before
		// the note is touched.
		if (!aclDialog.wasClosedByOK()) {
			return;	// dialog was not closed with OK
		}
		
		// setChanged follows the ACL update so the note is flagged as modified before it is handed
		// to saveNote.
		enote.getNote().setAclItems(aclDialog.getAcl());
		enote.setChanged();

		try {
			NotesHelper.saveNote(viewData, enote, false);
		} catch (RemoteException re) {
			// The failure is logged and shown to the user, and the edited ACL stays on the
			// in-memory note.
			log.warn("Could not save note ", re);
			MessageDialog.showException(workspace, re, "couldNotSaveNoteTitle",
					"couldNotSaveNoteText");
		} finally {
			// Runs after both success and failure, so the notes view is refreshed whenever the OK
			// path reaches the save.
			notesObserver.update();
		}
	}
}
