/*
 * Swing action bound at construction to one ExtendedNote, which it deletes through NotesHelper
 * using the given view data. Stamps are refused and left untouched. A RemoteException from the
 * deletion is logged and shown to the user in a dialog. The finally block refreshes the notes
 * observer whether the deletion succeeded or failed, but not when a stamp is rejected.
 */
package de.brivetor.client.eloview.notes.actions;

import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.eloview.notes.NotesHelper;
import de.brivetor.client.eloview.notes.NotesObserver;
import de.brivetor.client.eloview.preview.model.ExtendedNote;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The delete action of a normal note.
 * 
 */
public class DeleteNoteAction extends AbstractAction {

	private static final long serialVersionUID = -5488358825827094278L;
	private static final Log log = LogFactory.getLog(DeleteNoteAction.class);

	private final ResourceBundle notesMenuText = ResourceBundle
			.getBundle("de.brivetor.client.translate.NotesMenu");

	private Workspace workspace;
	/**
	 * Assigned only in the constructor, so the action always works on this note, not on whatever
	 * is selected later.
	 */
	private ExtendedNote enote;
	private EViewData viewData;
	private NotesObserver notesObserver;
	
	/**
	 * Constructor
	 *
	 * @param workspace The current window.
	 * @param enote The current selected extended note.
	 * @param viewData EViewData
	 * @param notesObserver NotesObserver for updating notes
	 */
	public DeleteNoteAction(Workspace workspace, ExtendedNote enote, EViewData viewData, NotesObserver notesObserver) {
		this.workspace = workspace;
		this.enote = enote;
		this.viewData = viewData;
		this.notesObserver = notesObserver;
		
		putValue(Action.NAME, notesMenuText.getString("deleteNote"));
		putValue(Action.SMALL_ICON, ImageCache.getImageIcon("iconDelete", 24));
		putValue(Action.LARGE_ICON_KEY, ImageCache.getImageIcon("iconDelete", 16));
	}

	/* (non-Javadoc)
	 * @see javax.swing.AbstractAction#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		log.debug("called");
		deleteCurrentNote();
	}

	/**
	 * Delete the current selected note.
	 */
	public void deleteCurrentNote() {
		
		// The guid is read before any check, so a null enote or a null inner note throws
		// NullPointerException here.
		log.debug("Delete note with guid: " + enote.getNote().getGuid());
		
		// stamps may not be deleted here
		if (NotesHelper.isStamp(enote.getNote())) {
			// This return happens before the try block, so for a stamp neither deletion nor the
			// observer update happens.
			log.debug("the current note may not be deleted, execution will be aborted");
			return;
		}
		
		// Only RemoteException is caught; other runtime exceptions propagate to the caller, but
		// the finally block still runs first.
		try {
			NotesHelper.deleteNote(viewData, enote);
		} catch (RemoteException ex) {
			
			log.warn("Could not delete the note: ", ex);
			// The two strings are message keys for the dialog title and text, not literal text.
			MessageDialog.showException(workspace, ex, "couldNotDeleteNoteTitle",
					"couldNotDeleteNoteText");
			
		} finally {
			// Refreshing after a failure as well keeps the displayed notes in step with whatever
			// state the deletion left behind.
			notesObserver.update();
		}
	}
	
}
