/*
 * Builds the popup menu for notes in the viewer. It first adds a "new" submenu whose entries
 * depend on functions activated in the connection options. It then adds edit, delete and
 * permission entries according to the rights getRights computes for the selected note.
 * updateMenuState then disables the submenu when no usable object is active. Every action gets the
 * same EViewData and NotesObserver, so all of them work on the current document and report to one
 * observer.
 */
package de.brivetor.client.eloview.notes;

import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.eloview.notes.actions.DeleteNoteAction;
import de.brivetor.client.eloview.notes.actions.EditPermissionNoteAction;
import de.brivetor.client.eloview.notes.actions.NewNormalNoteAction;
import de.brivetor.client.eloview.notes.actions.NewPersonalNoteAction;
import de.brivetor.client.eloview.notes.actions.NewStampAction;
import de.brivetor.client.eloview.preview.model.ExtendedNote;
import de.brivetor.client.function.FunctionManager;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.AclUtil;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;

import java.util.ResourceBundle;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Menu for all note actions.
 * 
 */
public class NotesMenu extends JPopupMenu {
	
	private static final long serialVersionUID = -7702466967915305286L;

	private static Log log = LogFactory.getLog(NotesMenu.class);

	private ResourceBundle resources = ResourceBundle.getBundle("de.brivetor.client.translate.NotesMenu");

	private final Workspace workspace;
	
	private final NotesObserver notesObserver;

	private final Options options;

	private EViewData viewData;

	private ExtendedNote enote;

	
	/**
	 * Creates the notes menu.
	 * 
	 * @param notesObserver observer that will be notified
	 * @param viewData Information about selected Sord/Document for menu
	 * @param enote the selected note, may be null
	 * @param workspace Main dialog
	 */
	public NotesMenu(NotesObserver notesObserver, EViewData viewData, ExtendedNote enote, Workspace workspace) {
		this.notesObserver = notesObserver;
		this.viewData = viewData;
		this.enote = enote;
		this.workspace = workspace;
		this.options = workspace.getConnectionInfo().getOptions();

		createNotesMenu();
	}
	
	private void createNotesMenu() {
		log.debug("called");

		// This is a static JPopupMenu setting, so it changes the default for popups created
		// afterwards, not just this menu.
		setDefaultLightWeightPopupEnabled(false);
		
		JMenu noteSubMenu = new JMenu(resources.getString("newItem"));
		noteSubMenu.setIcon(ImageCache.getImageIcon("iconNew", 24));
		
		// Add 'new' menu entries only if they are supported in the options.
		if (FunctionManager.isFctActivated(132, options)) {
			noteSubMenu.add(new NewNormalNoteAction(workspace, viewData, notesObserver));
 		}
		
		if (FunctionManager.isFctActivated(133, options)) {
			noteSubMenu.add(new NewPersonalNoteAction(workspace, viewData, notesObserver));
		}
		
		if (FunctionManager.isFctActivated(134, options)) {
			noteSubMenu.add(new NewStampAction(workspace, viewData, notesObserver));
		}
		
		add(noteSubMenu);
		
		// With no selected note, the rights are 0, so no edit or delete entries are added.
		int rights = getRights(workspace, viewData, enote);
		
		if (AclUtil.canWrite(rights)) {
			add(new EditNoteAction(viewData, notesObserver, enote, workspace));
		}
		
		if (AclUtil.canDelete(rights)) {
			add(new DeleteNoteAction(workspace, enote, viewData, notesObserver));
		}
		
		// Permission editing is offered only for type 7 notes, even when the rights allow it.
		if (AclUtil.canPermission(rights) && enote.getNote().getType() == 7) {
			add(new EditPermissionNoteAction(workspace, enote, viewData, notesObserver));
		}
		
		updateMenuState(noteSubMenu);
	}
	
	/**
	 * Disables the 'new' submenu if necessary.
	 * 
	 * @param noteSubMenu
	 */
	private void updateMenuState(JMenu noteSubMenu) {
		log.debug("called");

		int selObjId = viewData.getActiveObjectId();
		log.debug("selObjId=" + selObjId);
		
		EViewData.ViewMode viewMode = viewData.getViewMode(); 
		// For example, object id 1 in a non-intray view disables the submenu, while an intray
		// document never disables it here.
		boolean disable = !viewMode.equals(EViewData.ViewMode.INTRAY_DOCUMENT) && selObjId <= 1;
		
		if (disable) {
			noteSubMenu.setEnabled(false);
 		}
 	}
	
 	/**
 	 * Returns the fixed value 63 for any note in an intray document and for types 1 and 2, and 0
 	 * for type 3. Other types return the note's own access value, and 0 is returned when no note
 	 * is selected.
 	 */
 	public static int getRights(Workspace workspace, EViewData viewData, ExtendedNote enote) {
 		log.debug("enote=" + enote);
 		
 		// Check if a note is selected or not
 		boolean hasNote = (enote != null) ? true : false;
 		int rights = 0;
 		
 		if (hasNote) {
 			if (viewData.getViewMode() == EViewData.ViewMode.INTRAY_DOCUMENT) {
 				return 63;
 			}
 			
 			switch (enote.getNote().getType()) {
				case 1: 
				case 2: { 
					return 63;
				}		 			
				case 3: {
					return 0;
				}		 			
				default: {
					return enote.getNote().getAccess();
				}		 			
	 		}	
 		}
 		
 		return rights;		
 	}
 
}
