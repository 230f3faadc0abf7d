/*
 * Builds the popup menu for one note or annotation, adding entries according to the kind of note
 * and the rights the user holds. The entries are built in the constructor and rebuilt by
 * updateExtendedNote when another note is selected. Annotations take their rights from the note's
 * own access value, while other notes use NotesMenu.getRights with the workspace and view data.
 */
package de.brivetor.client.eloview.notes;

import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.eloview.notes.actions.DeleteAnnotationAction;
import de.brivetor.client.eloview.notes.actions.DeleteNoteAction;
import de.brivetor.client.eloview.notes.actions.EditAnnotationAction;
import de.brivetor.client.eloview.notes.actions.EditPermissionNoteAction;
import de.brivetor.client.eloview.preview.model.ExtendedNote;
import de.brivetor.client.ioutil.AclUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.menus.EloPopupMenu;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AnnotationsOverviewMenu extends EloPopupMenu {
	private static final long serialVersionUID = 9210317568389396739L;
	private static Log log = LogFactory.getLog(AnnotationsOverviewMenu.class);

	private final Workspace workspace;
	private final NotesObserver notesObserver;

	private EViewData viewData;
	private ExtendedNote enote;

	public AnnotationsOverviewMenu(NotesObserver notesObserver, EViewData viewData, ExtendedNote enote, Workspace workspace) {

		this.notesObserver = notesObserver;
		this.viewData = viewData;
		this.enote = enote;
		this.workspace = workspace;

		createNotesMenu();
	}

	/**
	 * Adds nothing when enote is null. An annotation gets edit only if it is a text annotation and
	 * writable, plus delete and permission entries when its access allows them.
	 */
	public void createNotesMenu() {
		log.debug("called");

		if (enote != null) {
			if (enote.isAnnotation()) {
				if (AclUtil.canWrite(enote.getNote().getAccess())) {
					if (enote.isTextAnnotation()) {
						add(new EditAnnotationAction(workspace, enote));
					}
				}

				if (AclUtil.canDelete(enote.getNote().getAccess())) {
					add(new DeleteAnnotationAction(workspace));
				}

				if (AclUtil.canPermission(enote.getNote().getAccess())) add(new EditPermissionNoteAction(workspace, enote, viewData, notesObserver));
			} else {					
				final int rights = NotesMenu.getRights(workspace, viewData, enote);

				// The edit entry is added without a write check; EditNoteAction computes the
				// rights itself and opens the dialog with editing turned off when writing is not
				// allowed.
				add(new EditNoteAction(viewData, notesObserver, enote, workspace));
				
				if (AclUtil.canDelete(rights)) {
					add(new DeleteNoteAction(workspace, enote, viewData, notesObserver));
				}
				
				// The permission entry is added only when the note's access grants permission
				// rights and its type equals 7.
				if (AclUtil.canPermission(enote.getNote().getAccess()) && enote.getNote().getType() == 7) { 
					add(new EditPermissionNoteAction(workspace, enote, viewData, notesObserver));
				}
			}
		}

	}

	public void updateExtendedNote(ExtendedNote currEnote) {
		log.debug("called");

		enote = currEnote;

		// Existing entries are removed first so the rebuilt menu does not repeat them.
		removeAll();

		createNotesMenu();
	}
}
