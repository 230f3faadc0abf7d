package de.brivetor.client.eloview.preview.components.toolbar;

import de.brivetor.client.eloview.preview.components.ButtonHelper;
import de.brivetor.client.eloview.preview.components.ImageToolBar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

/**
 * This button represents the toolbar button of the linemarker tool
 */
public class LinemarkerToolSelectionButton extends ToolSelectionButton
		implements ActionListener {

	private static final long serialVersionUID = -4164653573904550290L;
	private JPopupMenu popup;

	/**
	 * 
	 * @param target
	 *            target element to display the popup on
	 * @param imageToolBar
	 *            reference to the toolbar
	 */
	public LinemarkerToolSelectionButton(ToolToggleButton target,
			ImageToolBar imageToolBar) {
		// The super call stores target, which actionPerformed later uses to place the popup.
		super(target);
		ButtonHelper.formatButton(this, imageToolBar.getIconFactory(),
				"SelectTool", resources);

		popup = new JPopupMenu();
		// The panel gets the popup so its buttons can close it after a tool is chosen.
		popup.add(new LinemarkerToolSelectionPanel(imageToolBar, target, popup));
		addActionListener(this);
		setSize();
	}

	public void actionPerformed(ActionEvent actionEvent) {
		log.debug("show");
		// Opens the popup directly under the target button, in the coordinate space of the
		// target's parent.
		popup.show(target.getParent(), target.getX(), target.getY()
				+ target.getHeight());
	}
}
