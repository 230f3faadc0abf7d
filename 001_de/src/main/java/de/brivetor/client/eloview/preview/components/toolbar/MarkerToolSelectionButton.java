package de.brivetor.client.eloview.preview.components.toolbar;

import de.brivetor.client.eloview.preview.components.ButtonHelper;
import de.brivetor.client.eloview.preview.components.ImageToolBar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

/**
 * This button represents the toolbar button of the marker tool
 */
public class MarkerToolSelectionButton extends ToolSelectionButton implements
		ActionListener {

	private static final long serialVersionUID = -3427159450724863596L;
	private JPopupMenu popup;

	/**
	 * 
	 * @param target
	 *            target element to display the popup on
	 * @param imageToolBar
	 *            reference to the toolbar
	 */
	public MarkerToolSelectionButton(ToolToggleButton target,
			ImageToolBar imageToolBar) {
		super(target);
		ButtonHelper.formatButton(this, imageToolBar.getIconFactory(),
				"SelectTool", resources);

		popup = new JPopupMenu();
		// The panel gets the popup so its buttons can close it once a marker is chosen.
		popup.add(new MarkerToolSelectionPanel(imageToolBar, target, popup));
		addActionListener(this);
		setSize();
	}

	public void actionPerformed(ActionEvent actionEvent) {
		log.debug("show");
		// Shows the popup just below the target button.
		popup.show(target.getParent(), target.getX(), target.getY()
				+ target.getHeight());
	}
}
