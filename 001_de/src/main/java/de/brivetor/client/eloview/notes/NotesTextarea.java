/*
 * A text area for editing a note. On construction it adds undo support and builds a popup from
 * SelectedTextField, then lets NotesPopupHelper add note-specific submenus. A right mouse press
 * shows that popup at the click position.
 */
package de.brivetor.client.eloview.notes;

import de.brivetor.client.eloview.preview.model.ExtendedNote;
import de.brivetor.client.eloview.preview.renderer.annotation.NotesPopupHelper;
import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.client.guiutil.UndoManagerHelper;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.menus.EloPopupMenu;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;

import javax.swing.JTextArea;

public class NotesTextarea extends JTextArea {

		  
	private static final long serialVersionUID = 1L;
		  
	private ExtendedNote enote;
		  
	private Workspace workspace;
	
	private EloPopupMenu popupMenu;
		  
	private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
	  
		  
	public NotesTextarea(Workspace workspace, ExtendedNote enote) {
		this.enote = enote;
		this.workspace = workspace;
		init();
	}

	protected void init() {
		UndoManagerHelper.addUndoManager(this);

		popupMenu = SelectedTextField.createPopupMenu(this, this.commonText);	
		
		NotesPopupHelper ph = new NotesPopupHelper(workspace, popupMenu);
		// Submenus are built from the note given at construction; they are not rebuilt if the note
		// changes later.
		ph.initSubMenus(enote);
			
		this.addMouseListener (
			new MouseAdapter() {
				public void mousePressed(MouseEvent e) {
					// Only a press of the right mouse button opens the menu; other buttons keep
					// normal text handling.
					if (e.getButton() == MouseEvent.BUTTON3) { 	 	    	        	
						// The popup opens at the mouse position, given relative to this area.
						popupMenu.show(NotesTextarea.this, e.getX(), e.getY());
	 	    	    }
				}
			});
	}
	

}
