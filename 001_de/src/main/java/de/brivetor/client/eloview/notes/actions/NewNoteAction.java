package de.brivetor.client.eloview.notes.actions;

import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.eloview.notes.NoteDialog;
import de.brivetor.client.eloview.notes.NotesHelper;
import de.brivetor.client.eloview.notes.NotesObserver;
import de.brivetor.client.eloview.preview.model.ExtendedNote;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.client.scripting.internal.ScriptResult;
import de.brivetor.ix.client.Note;
import de.brivetor.ix.client.Sord;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;

import javax.swing.AbstractAction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Abstract implementation of the action which creates new notes.
 * 
 */
public abstract class NewNoteAction extends AbstractAction {

	private static final long serialVersionUID = -8666561190180784851L;
	private static Log log = LogFactory.getLog(NewNoteAction.class);

	private Workspace workspace;
	private EViewData viewData;
	private NotesObserver notesObserver;

	/**
	 * Constructor
	 * 
	 * @param workspace
	 * @param viewData current EViewData
	 * @param notesObserver the parent notes observer
	 */
	public NewNoteAction(Workspace workspace, EViewData viewData, NotesObserver notesObserver) {
		this.workspace = workspace;
		this.viewData = viewData;
		this.notesObserver = notesObserver;
	}

	/* (non-Javadoc)
	 * @see javax.swing.AbstractAction#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		log.debug("called");

		createNewNote();
	}

	/**
	 * Create a new note.
	 */
	public void createNewNote() {
		
		log.debug("new note will be created");

		try {
			Sord sord = viewData.getSord();
			// Without a selected archive entry no note can be created, so the action stops without
			// user feedback.
			if (sord == null) {
				log.warn("Could not read the selected archive entry, execution will be aborted");
				return;
			}

			// create new note and pass it
			Note note = NotesHelper.createNote(sord, workspace.getConnectionInfo());
			// The subclass decides the type before the script sees the note, so scripts receive a
			// typed note.
			note.setType(getType());
			ExtendedNote enote = new ExtendedNote(note);
			// The new note is marked changed so that the dialog treats it as unsaved.
			enote.setChanged();

			// call script function
			ScriptResult scriptResult = workspace.getScripting().callScriptFunction(
					ParameterScriptEvent.eloAddNoteStart,
					new Object[] { enote.getNote() });

			// note will be added?
			if (scriptResult.isSkip()) {
				return;
			}

			// show dialog
			NoteDialog noteDlg = new NoteDialog(viewData, notesObserver, enote, workspace, true);
			// The dialog is opened with true and the notes observer, and owns saving the new note.
			noteDlg.doShow();

		} catch (RemoteException ex) {
			// Only RemoteException is reported; a null script result or other runtime failure
			// propagates.
			log.warn("Could not create the new note", ex);
			MessageDialog.showException(workspace, ex, "couldNotCreateNoteTitle",
					"couldNotCreateNoteText");
		}
	}

	/**
	 * @return the note type of the created note.
	 */
	protected abstract int getType();
}
