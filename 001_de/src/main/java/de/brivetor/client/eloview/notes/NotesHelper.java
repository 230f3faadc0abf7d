package de.brivetor.client.eloview.notes;

import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.eloview.preview.model.ExtendedNote;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Note;
import de.brivetor.ix.client.NoteC;
import de.brivetor.ix.client.Sord;
import de.brivetor.plaf.ELOColors;

import java.awt.Color;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Helper class for notes.
 * 
 */
public abstract class NotesHelper {

	private static Log log = LogFactory.getLog(NotesHelper.class);

	
	/**
	 * Types 1 and 7 both count as normal notes.
	 */
	public static boolean isNormalNote(Note note) {
		return note.getType() == 1 || note.getType() == 7;
	}
	
	public static boolean isPersonalNote(Note note) {
		return note.getType() == 2;
	}

	public static boolean isStamp(Note note) {
		return note.getType() == 3;
	}

	/**
	 * Checks whether the note is a border note or a document note.
	 * 
	 * @param note the note to check
	 * @return <code>true</code> if the note is a border note
	 */
	public static boolean isBorderNote(Note note) {
		log.debug("called");

		int noteType = note.getType();
		switch (noteType) {
			case 1:
			case 2:
			case 3:
			case 7:
				return true;
		}
		
		return false;
	}

	/**
	 * Checks whether the note is a document note or a border note.
	 * 
	 * @param note the note to check
	 * @return <code>true</code> if the note is a document note
	 */
	public static boolean isDocumentNote(Note note) {
		log.debug("called");
		return !isBorderNote(note);
	}
	
	/**
	 * Returns the descriptive name of a note type.
	 * 
	 * @param note the note whose type name will be returned
	 * @param notesText the texts for the rest
	 * @return name of the type
	 */
	public static String getType(Note note, ResourceBundle notesText) {
		return getType(note.getType(), notesText);
	}

	/**
	 * Returns the descriptive name of a note type.
	 * 
	 * @param noteType the note type whose name will be returned
	 * @param notesText the texts for the rest
	 * @return name of the type
	 */
	public static String getType(int noteType, ResourceBundle notesText) {
		log.debug("noteType=" + noteType);

		switch (noteType) {
		case 1:
		case 7:
			return notesText.getString("normalNote");
		case 2:
			return notesText.getString("personalNote");
		case 3:
			return notesText.getString("stamp");
		}

		return "";
	}
	
	/**
	 * Returns the note type as int value.
	 * 
	 * @param noteType the note type whose int value will be returned
	 * @param notesText the texts for the rest
	 * @return type as int
	 */
	public static int getType(String noteType, ResourceBundle notesText) {
		log.debug("noteType=" + noteType);

		if (noteType.equals(notesText.getString("normalNote"))) {
			return 1;
		}

		if (noteType.equals(notesText.getString("personalNote"))) {
			return 2;
		}

		if (noteType.equals(notesText.getString("stamp"))) {
			return 3;
		}

		return -1;
	}
	
	/**
	 * Returns the color of a note.
	 * 
	 * @param note the note
	 * @return color of that note
	 */
	public static Color getColor(Note note) {
		log.debug("called");

		int intCol = note.getColor();
		// A stored colour other than 0 wins; 0 means "no colour set", and the type default is used
		// instead.
		if (intCol != 0) {
			Color col = SordUtil.getColor(intCol);
			return col;
		}
		
		int noteType = note.getType();
		switch (noteType) {
			case 1:
			case 7:
				return ELOColors.NOTE_NORMAL;

			case 2:
				return ELOColors.NOTE_PERSONAL;

			case 3:
				return ELOColors.NOTE_PERMANENT;	
		}
		
		// Unknown types fall back to the normal-note colour.
		return ELOColors.NOTE_NORMAL;
	}
	
	/**
	 * Speichert den übergebenen ExtendedNote.
	 * 
	 * @param viewData
	 * @param enote
	 * @param newnote 
	 * @throws RemoteException 
	 */
	public static void saveNote(EViewData viewData, ExtendedNote enote, boolean newnote) throws RemoteException {
		log.debug("called");
		if (newnote) {			
			viewData.addNote(enote, false);
		} else {
			viewData.editNote(enote);
		}		
		viewData.saveNotes();
	}
	
	/**
	 * Creates a note for a sord.
	 * 
	 * @param sord the sord whose note will be created 
	 * @param connectionInfo the active connection
	 * @return new note created
	 * @throws RemoteException
	 */
	public static Note createNote(Sord sord, ConnectionInfo connectionInfo) throws RemoteException {
		log.debug("called");
		return connectionInfo.getIx().createNote(sord.getGuid());
	}

	/**
	 * Deletes note.
	 * 
	 * @param viewData
	 * @param enote
	 * @throws RemoteException 
	 */
	public static void deleteNote(EViewData viewData, ExtendedNote enote) throws RemoteException {
		log.debug("called");
		viewData.deleteNote(enote);
	}

	/**
	 * Creates, types, fills and saves a note for the given object id, then refreshes the notes
	 * toolbar. Any exception is logged and turned into false, so callers only see the boolean.
	 */
	public static boolean addNewNote(Workspace workspace, int objId, int noteType, String noteContent) {
		log.debug("objId=" + objId + ", noteType=" + noteType);
	
		try {
			EditInfo editInfo = workspace.getConnectionInfo().getListCache().getEditInfo(objId, false);
			EViewData viewData = new EViewData(workspace, editInfo);
			Note note = NotesHelper.createNote(viewData.getSord(), workspace.getConnectionInfo());
			note.setType(noteType);
			ExtendedNote enote = new ExtendedNote(note);
			enote.getNote().setDesc(noteContent);
			log.debug("Saving note " + enote.getNote().getGuid());
			enote.setChanged();
			saveNote(viewData, enote, true);		
			workspace.getView().getNotesToolbar().update();
			return true;
		} catch (Exception exc) {
			log.warn("Exception while adding the new note: ", exc);
			return false;
		}
	}
	
	/**
	 * Returns false for a null note or a RemoteException; other exceptions are not caught.
	 */
	public static boolean deleteNote(Workspace workspace, Note note) {
		log.debug("called");
		
		boolean success = false;
		
		if (note == null) {
			log.debug("note is null, execution will be aborted");
			return success;
		}
		
		try {
			ExtendedNote enote = new ExtendedNote(note);
			deleteNote(workspace.getView().getViewData(), enote);
			success = true;
			
		} catch (RemoteException exc) {
			log.warn("Exception while deleting the note: " + exc);
		}
		
		return success;
	}
	
	/**
	 * True if at least one non-deleted document note exists; null arrays and null entries are
	 * skipped.
	 */
	public static boolean containsDocumentNote(Note[] notes) {
		log.debug("called");
		
		if (notes == null) {
			log.debug("notes is null, execution will be aborted");
			return false;
		}
		
		for (Note note : notes) {
			if (note == null) {
				continue;
			}
			
			if (isDocumentNote(note)) {
				if (!note.isDeleted()) {
					return true;
				}
			}
		}

		return false;
	}
	
	/**
	 * Despite the name, this checks for any non-deleted note of any type, not only normal ones.
	 */
	public static boolean containsNormalNote(Note[] notes) {
		log.debug("called");
		
		if (notes == null) {
			log.debug("notes is null, execution will be aborted");
			return false;
		}
		
		for (Note note : notes) {
			if (note == null) {
				continue;
			}
			
			if (!note.isDeleted()) {
				return true;
			}
		}

		return false;
	}
	
	/**
	 * Same check as the array version; null entries and entries with a null note are skipped.
	 */
	public static boolean containsNormalNote(ArrayList<ExtendedNote> notes) {
		log.debug("called");
		
		if (notes == null) {
			log.debug("notes is null, execution will be aborted");
			return false;
		}
		
		Note note;
		
		for (ExtendedNote enote : notes) {
			if (enote == null) {
				continue;
			}
			
			note = enote.getNote();
            
            if ((note == null)) {
                continue;
            }
            
			if (!note.isDeleted()) {
				return true;
			}
		}

		return false;
	}
	
	/**
	 * Nothing is sent to the server for a null or empty list. Otherwise all notes are checked in
	 * with NoteC.mbAll and LockC.YES.
	 */
	public static void checkinNotesIfNeeded(Workspace workspace, String objId, ArrayList<Note> notes) throws RemoteException {
		log.debug("objId=" + objId);
		
		if (notes == null || notes.isEmpty()) {
			log.debug("No notes will be saved");			
			return;
		}

		workspace.getConnectionInfo().getIx().checkinNotes(objId, notes.toArray(new Note[notes.size()]), NoteC.mbAll, LockC.YES);
	}
}
