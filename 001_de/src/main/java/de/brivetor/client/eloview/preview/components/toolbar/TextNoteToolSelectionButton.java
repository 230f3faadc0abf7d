/*
 * A toolbar button that opens a popup directly below its target tool toggle button, listing the
 * configured text notes. The constructor formats the button, builds the popup around a
 * TextNotesPanel, registers itself as the click listener, and finally matches its height to the
 * target.
 */
package de.brivetor.client.eloview.preview.components.toolbar;

import de.brivetor.client.eloview.preview.components.ButtonHelper;
import de.brivetor.client.eloview.preview.components.ImageToolBar;
import de.brivetor.client.newoptiondialog.annotations.NoteConfigData;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JPopupMenu;

public class TextNoteToolSelectionButton extends ToolSelectionButton implements ActionListener {

	private static final long serialVersionUID = 4079045674133036586L;

	private JPopupMenu popup;
	
	public TextNoteToolSelectionButton(ToolToggleButton target, ImageToolBar imageToolBar, ArrayList<NoteConfigData> noteConfigDatas) {
		super(target);
		
		ButtonHelper.formatButton(this, imageToolBar.getIconFactory(), "SelectTool", resources);
		
		// popup
		popup = new JPopupMenu();
		// The popup is handed to the panel so the panel can hide it once an entry is clicked.
		popup.add(new TextNotesPanel(noteConfigDatas, popup, target, imageToolBar));
		
		// Action Listener
		addActionListener(this);
		
		// This runs after formatButton so the button's own preferred width is already set when
		// setSize reads it.
		setSize();
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		log.debug("show");
		
		// show popup right below the toggle button
		popup.show(target.getParent(), target.getX(), target.getY() + target.getHeight());
	}
}
