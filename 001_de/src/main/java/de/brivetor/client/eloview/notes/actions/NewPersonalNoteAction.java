package de.brivetor.client.eloview.notes.actions;

import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.eloview.notes.NotesObserver;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;

import java.util.ResourceBundle;

import javax.swing.Action;

/**
 * The insert action for personal notes.
 * 
 */
public class NewPersonalNoteAction extends NewNoteAction {

	private static final long serialVersionUID = 903951054666423384L;

	private ResourceBundle notesMenuText = ResourceBundle
			.getBundle("de.brivetor.client.translate.NotesMenu");

	/**
	 * Constructor
	 * 
	 * @param workspace the current window.
	 * @param viewData current EViewData
	 * @param notesObserver the parent notes observer
	 */
	public NewPersonalNoteAction(Workspace workspace, EViewData viewData, NotesObserver notesObserver) {
		super(workspace, viewData, notesObserver);

		// Label and icons come from the personalNote key and fctIconInsertPersonalNote image,
		// sized 24 and 16.
		putValue(Action.NAME, notesMenuText.getString("personalNote"));
		putValue(Action.SMALL_ICON, ImageCache.getImageIcon("fctIconInsertPersonalNote", 24));
		putValue(Action.LARGE_ICON_KEY, ImageCache.getImageIcon("fctIconInsertPersonalNote",
				16));
	}

	/* (non-Javadoc)
	 * @see de.brivetor.client.eloview.notes.actions.NewNoteAction#getType()
	 */
	@Override
	protected int getType() {
		// Note type 2 is passed to NewNoteAction and set on every note this action creates.
		return 2;
	}
	
}
