package de.brivetor.client.eloview.notes.actions;

import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.eloview.notes.NotesObserver;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;

import java.util.ResourceBundle;

import javax.swing.Action;

/**
 * The insert action for normal notes.
 * 
 */
public class NewNormalNoteAction extends NewNoteAction {

	private static final long serialVersionUID = 2366886179158280165L;
	
	private ResourceBundle resources = ResourceBundle.getBundle("de.brivetor.client.translate.NotesMenu");

	/**
	 * 
	 * Constructor
	 * 
	 * @param workspace the current window.
	 * @param viewData current EViewData
	 * @param notesObserver the parent notes observer
	 */
	public NewNormalNoteAction(Workspace workspace, EViewData viewData, NotesObserver notesObserver) {
		super(workspace, viewData, notesObserver);
		
		// Label and icons come from the normalNote key and fctIconInsertNormalNote image, sized 24
		// and 16.
		putValue(Action.NAME, resources.getString("normalNote"));
		putValue(Action.SMALL_ICON, ImageCache.getImageIcon("fctIconInsertNormalNote", 24));
		putValue(Action.LARGE_ICON_KEY, ImageCache.getImageIcon("fctIconInsertNormalNote", 16));
	}

	/* (non-Javadoc)
	 * @see de.brivetor.client.eloview.notes.actions.NewNoteAction#getType()
	 */
	@Override
	protected int getType() {
		// Note type 1 is passed to NewNoteAction and set on every note this action creates.
		return 1;
	}

}
