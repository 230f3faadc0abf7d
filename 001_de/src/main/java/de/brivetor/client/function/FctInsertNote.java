package de.brivetor.client.function;

import de.brivetor.client.eloview.EView;
import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.eloview.notes.NotesToolBar;
import de.brivetor.client.eloview.notes.actions.NewNormalNoteAction;
import de.brivetor.client.eloview.notes.actions.NewNoteAction;
import de.brivetor.client.eloview.notes.actions.NewPersonalNoteAction;
import de.brivetor.client.eloview.notes.actions.NewStampAction;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctInsertNote extends AbstractFunction {
	private final static Log log = LogFactory.getLog(FctInsertNote.class);
	/**
	 * 1 selects a normal note, 2 a personal note, and any other value a stamp.
	 */
	private int noteType;

	public FctInsertNote(Workspace workspace, int noteType) {
		super(workspace);
		this.noteType = noteType;
	}

	public void execute() {
		log.debug("called");
		NewNoteAction newNoteAction = getNewNoteAction();
		// Uses the notes toolbar of the current view, so a new action is built on every call.
		newNoteAction.createNewNote();
	}

	private NewNoteAction getNewNoteAction() {
		log.debug("called");
		EView eview = workspace.getView();
		NotesToolBar notesToolbar = eview.getNotesToolbar();
		EViewData viewData = notesToolbar.getViewData();
		if (noteType == 1)
			return new NewNormalNoteAction(workspace, viewData, notesToolbar);
		else if (noteType == 2)
			return new NewPersonalNoteAction(workspace, viewData, notesToolbar);
		else
			return new NewStampAction(workspace, viewData, notesToolbar);
	}

	public boolean isEnabled(SelectionInfo selInfo) {
		// Enabled for exactly one entry that is neither deleted nor the root.
		return selInfo.hasSingleSelection() && selInfo.getNumDeletedElements() == 0 && !selInfo.isRootSelection();
	}

}
