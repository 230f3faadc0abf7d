/*
 * Toolbar button that opens a popup of stamps just below the target toggle button. The constructor
 * formats the button, wraps a StampsPanel in a new popup and registers itself as its own action
 * listener. updateStamps swaps in a fresh popup built from a new stamp list, and actionPerformed
 * shows whichever popup is current.
 */
package de.brivetor.client.eloview.preview.components.toolbar;

import de.brivetor.client.eloview.preview.components.ButtonHelper;
import de.brivetor.client.eloview.preview.components.ImageToolBar;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.NoteTemplate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JPopupMenu;

/**
 * This button represents the toolbar button of the stamp tool
 */
public class StampToolSelectionButton extends ToolSelectionButton implements ActionListener {

	private static final long		serialVersionUID		= 6178388403951526660L;

	private JPopupMenu popup;

	/**
	 * @param workspace    used for stamp edit dialog
	 * @param target       target element to display the popup on
	 */
	public StampToolSelectionButton(Workspace workspace, ToolToggleButton target, ImageToolBar imageToolBar,
			Vector<NoteTemplate> stamps) {
		super(target);
		ButtonHelper.formatButton(this, imageToolBar.getIconFactory(), "SelectTool", resources);
		popup = new JPopupMenu();
		popup.add(new StampsPanel(workspace, stamps, popup, target, imageToolBar));
		addActionListener(this);
		setSize();
	}
	
	/**
	 * Replaces the whole popup instead of changing the old panel, so the next click shows the new
	 * stamps. A popup that is already open is not hidden here.
	 */
	public void updateStamps(Workspace workspace, ImageToolBar imageToolbar, Vector<NoteTemplate> newStamps) {
		log.debug("called");
		popup = new JPopupMenu();
		popup.add(new StampsPanel(workspace, newStamps, popup, target, imageToolbar));
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		log.debug("show the popup with the existing stamps");
		// The popup is placed at the target's left edge, directly under it, in the coordinates of
		// the target's parent.
		popup.show(target.getParent(), target.getX(), target.getY() + target.getHeight());
	}

}
