package de.brivetor.client.eloview.preview.components.toolbar;

import de.brivetor.client.eloview.preview.components.ButtonHelper;
import de.brivetor.client.eloview.preview.components.ImageToolBar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

/**
 * This button represents the toolbar button of the note tool
 */
public class NoteToolSelectionButton extends ToolSelectionButton implements
		ActionListener {

	private static final long serialVersionUID = 5884946404140647833L;
	private JPopupMenu popup;

	/**
	 * 
	 * @param target
	 *            target element to display the popup on
	 * @param imageToolBar
	 *            reference to the toolbar
	 */
	public NoteToolSelectionButton(ToolToggleButton target,
			ImageToolBar imageToolBar) {
		super(target);
		ButtonHelper.formatButton(this, imageToolBar.getIconFactory(),
				"SelectTool", resources);

		popup = new JPopupMenu();
		// The panel gets the popup so a chosen note colour can close it.
		popup.add(new NoteToolSelectionPanel(imageToolBar, target, popup));
		addActionListener(this);
		setSize();
	}

	public void actionPerformed(ActionEvent actionEvent) {
		log.debug("show");
		// Places the popup directly beneath the target button.
		popup.show(target.getParent(), target.getX(), target.getY()
				+ target.getHeight());
	}
}
