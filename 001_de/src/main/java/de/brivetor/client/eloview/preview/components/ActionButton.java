package de.brivetor.client.eloview.preview.components;

import de.brivetor.plaf.Borders;

import javax.swing.Action;
import javax.swing.JButton;

/**
 * 
 * Button for an action, with a toolbar border that is not painted.
 *
 */
public class ActionButton extends JButton {

	private static final long serialVersionUID = -8558053526738012905L;

	public ActionButton(Action action) {
		super(action);
		setOpaque(false);
		setBorderPainted(false);
		// The border keeps toolbar sizing while not being painted.
		setBorder(Borders.TOOLBAR_BUTTON_BORDER);

	}
}
