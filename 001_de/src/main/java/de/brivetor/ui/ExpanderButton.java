/*
 * Shows or hides a component using a labelled arrow button: a right arrow means collapsed and a
 * down arrow means expanded. The direction itself holds the open state: a click toggles it, arrow
 * keys set it explicitly, and setSelected forces it.
 */
package de.brivetor.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ExpanderButton extends ArrowButton implements ActionListener {

	private static final long serialVersionUID = 6322880452227017515L;

	private static final Log log = LogFactory.getLog(ExpanderButton.class);

	private JComponent expandingComponent;

	public ExpanderButton(String label, JComponent component) {
		super(Direction.RIGHT);

		setText(label);
		this.expandingComponent = component;

		// This must come after expandingComponent is assigned, since it hides that component at
		// once; the button therefore starts collapsed.
		setSelected(false);
		addKeyListener(new ExpanderKeyListener());

		addActionListener(this);
	}

	
	@Override
	public void actionPerformed(ActionEvent e) {
		
		log.debug("called");
		
		// A right arrow means collapsed, so a click opens; any other direction closes.
		updateExpandingState(getDirection() == Direction.RIGHT);
	}


	private void updateExpandingState(boolean open) {

		log.debug("called");
		
		setDirection(open ? Direction.DOWN : Direction.RIGHT);
		// The component passed to the constructor must not be null, because every state change
		// touches it here.
		expandingComponent.setVisible(open);
	}

	@Override
	public void setSelected(boolean b) {
		super.setSelected(b);
		updateExpandingState(b);
	}

	private class ExpanderKeyListener extends KeyAdapter {
		public void keyPressed(KeyEvent e) {
			int keyCode = e.getKeyCode();

			// Down/Right always expand and Up/Left always collapse, so repeated presses are
			// harmless; other keys are ignored.
			if (keyCode == KeyEvent.VK_DOWN || keyCode == KeyEvent.VK_RIGHT) {
				updateExpandingState(true);

			} else if (keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_LEFT) {
				updateExpandingState(false);
			}
		}
	}
}
