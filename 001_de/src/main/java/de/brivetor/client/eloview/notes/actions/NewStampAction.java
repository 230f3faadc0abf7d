package de.brivetor.client.eloview.notes.actions;

import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.eloview.notes.NotesObserver;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;

import java.util.ResourceBundle;

import javax.swing.Action;

/**
 * The insert action of a stamp.
 * 
 */
public class NewStampAction extends NewNoteAction {

	private static final long serialVersionUID = 4940708415687326545L;

	private ResourceBundle notesMenuText = ResourceBundle
			.getBundle("de.brivetor.client.translate.NotesMenu");

	/**
	 * Constructor
	 * 
	 * @param workspace the current window.
	 * @param viewData current EViewData
	 * @param notesObserver the parent notes observer
	 */
	public NewStampAction(Workspace workspace, EViewData viewData, NotesObserver notesObserver) {
		super(workspace, viewData, notesObserver);

		// Label and icons come from the stamp key and fctIconInsertStampNote image, sized 24 and
		// 16.
		putValue(Action.NAME, notesMenuText.getString("stamp"));
		putValue(Action.SMALL_ICON, ImageCache.getImageIcon("fctIconInsertStampNote", 24));
		putValue(Action.LARGE_ICON_KEY, ImageCache.getImageIcon("fctIconInsertStampNote", 16));
	}

	/* (non-Javadoc)
	 * @see de.brivetor.client.eloview.notes.actions.NewNoteAction#getType()
	 */
	@Override
	protected int getType() {
		// Note type 3 is set on notes created here; DeleteNoteAction refuses to delete notes
		// NotesHelper reports as stamps.
		return 3;
	}
	
}
