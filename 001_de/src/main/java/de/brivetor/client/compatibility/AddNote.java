/*
 * Creates a note on an archive object. NoteHelper supplies a fresh note, which is filled from the
 * constructor arguments and checked in. The method returns the new note id, or a negative error
 * code.
 */
package de.brivetor.client.compatibility;

import de.brivetor.ix.client.Note;

import java.awt.Rectangle;
import java.rmi.RemoteException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class AddNote {
	
	private static final int NO_ACTIVE_WORKSPACE = -1;
	private static final int WRITE_ERROR = -2;
	private static final int NOT_FOUND = -3;
	private static final int INVALID_NOTE_TYPE = -5;
	
	private static final Log logger= LogFactory.getLog(AddNote.class);

	private final Globals globals;
	private final int noteType;
	private final String noteText;
	private final int pageNumber;
	private final Rectangle noteRect;
	private final int noteColor;
	private final String acl;
	private final NoteHelper noteHelper;

	AddNote(int objectId, int noteType, String noteText, int pageNumber, Rectangle noteRect, int noteColor, String acl, Globals globals) {
		this.noteType = noteType;
		this.noteText = noteText;
		this.pageNumber = pageNumber;
		this.noteRect = noteRect;
		this.noteColor = noteColor;
		this.acl = acl;
		this.globals = globals;
		this.noteHelper = new NoteHelper(objectId, globals);
	}

	int addNote() {
		// Users with negative ids are rejected before any note is created.
		if (!globals.activeUserId.isValidUser()) {
			logger.warn("Invalid user");
			return NO_ACTIVE_WORKSPACE;
		}
		try {
			// Both calls go to one NoteHelper built with the object id, so creation and check-in
			// refer to the same object.
			Note note = noteHelper.createNote();
			note.setType(noteType);
			note.setDesc(noteText);
			note.setPageNo(pageNumber);
			note.setXPos(noteRect.x);
			note.setYPos(noteRect.y);
			note.setColor(noteColor);
			note.setWidth(noteRect.width);
			note.setHeight(noteRect.height);
			note.setAcl(acl);
			note.setAclItems(null);
			int noteId = noteHelper.checkinNote(note);
			note.setId(noteId);	
			return noteId;
		} catch (RemoteException e) {
			logger.warn("Could not add note", e);
			try {
				// Server error 5023 maps to -3 (NOT_FOUND) and 2000 to -5 (INVALID_NOTE_TYPE), and
				// every other remote failure gives -2.
				if (globals.isException(e, 5023)) {
					return NOT_FOUND;
				} else if (globals.isException(e, 2000)) {
					return INVALID_NOTE_TYPE;
				} else {
					return WRITE_ERROR;
				}
			} catch (RemoteException e1) {
				logger.warn(e1);
				return NO_ACTIVE_WORKSPACE;
			}
		}
	}

}
