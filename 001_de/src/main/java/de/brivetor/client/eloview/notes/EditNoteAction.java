/*
 * Swing action that opens a NoteDialog for one note of the shown element. Before the dialog opens,
 * all notes of the sord are fetched again from the IX without a lock, and the held note is
 * replaced by the fetched one with the same GUID, so the dialog shows the current version. Write
 * rights are then computed from the refreshed note and decide whether the dialog allows editing.
 */
package de.brivetor.client.eloview.notes;

import byps.RemoteException;

import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.eloview.preview.model.ExtendedNote;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.AclUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Note;
import de.brivetor.ix.client.NoteC;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EditNoteAction extends AbstractAction {
	private static final long serialVersionUID = -230009793769798250L;

	private static final Log log = LogFactory.getLog(EditNoteAction.class);

	/**
	 * Supplies the translated action name.
	 */
	private final ResourceBundle notesMenuText = ResourceBundle.getBundle("de.brivetor.client.translate.NotesMenu");

	private ExtendedNote enote;

	private final Workspace workspace;
	private final NotesObserver notesObserver;

	private EViewData viewData;

	/**
	 * Creates a new instance of EditNoteAction.
	 * 
	 * @param viewData
	 *            the eView data
	 * @param notesObserver
	 *            the notesObserver
	 * @param enote
	 *            the extended note
	 * @param workspace
	 *            the workspace instance
	 */
	public EditNoteAction(EViewData viewData, NotesObserver notesObserver, ExtendedNote enote, Workspace workspace) {
		putValue(Action.NAME, notesMenuText.getString("editNote"));
		putValue(Action.SMALL_ICON, ImageCache.getImageIcon("iconEdit", 24));
		putValue(Action.LARGE_ICON_KEY, ImageCache.getImageIcon("iconEdit", 16));
		this.viewData = viewData;
		this.enote = enote;
		this.workspace = workspace;
		this.notesObserver = notesObserver;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		log.debug("called");

		editCurrentNote();
	}

	/**
	 * Open the dialog to edit a note.
	 */
	public void editCurrentNote() {
		log.debug("called");

		try {
			// Update enote before edit
			Note[] checkoutNotes = workspace.getConnectionInfo().getIx().checkoutNotes(String.valueOf(viewData.getSord().getId()), null, NoteC.mbAll, LockC.NO);

			// The GUID of the note held so far is the key for finding its current version among
			// the fetched notes.
			String guid = enote.getNote().getGuid();

			for (int i = 0; i < checkoutNotes.length; i++) {
				// The held note is replaced on each GUID match, so with duplicates the last one
				// wins; with no match the old note is kept. The replacement stays in the field for
				// later runs of this action.
				if (checkoutNotes[i].getGuid().equals(guid)) enote = new ExtendedNote(checkoutNotes[i]);
			}
		} catch (RemoteException e) {
			// On a remote failure the error is logged and the dialog opens with the note as it was
			// held before.
			log.warn("Can\u00b4t update Note.", e);
		}

		// Rights are computed after the refresh, so they reflect the fetched note.
		final int rights = NotesMenu.getRights(workspace, viewData, enote);

		final boolean canEdit = AclUtil.canWrite(rights);
		log.debug("canEditNote=" + canEdit);
		// canEdit decides whether the dialog permits editing; without write rights the note is
		// still shown.
		NoteDialog noteDlg = new NoteDialog(viewData, notesObserver, enote, workspace, canEdit, false);

		noteDlg.doShow();
	}
}
