package de.brivetor.ui;

import de.brivetor.plaf.swing.ButtonUI;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.geom.Line2D;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

public class ArrowButton extends AbstractArrowComponent {
	private static final long serialVersionUID = 5193586783308318796L;

	public enum Direction {
		LEFT, RIGHT, DOWN, UP
	}

	private Direction direction;

	/**
	 * Constructs a new arrow button for a certain direction and an action
	 * listener
	 * 
	 * @param direction  the direction this button should point to in a default
	 *                   locale.
	 * @param listener   the listener that will be notified when the button gets
	 *                   activated
	 */
	public ArrowButton(ActionListener listener, Direction direction) {
		this(direction);
		addActionListener(listener);
	}

	/**
	 * Constructs a new arrow button for the given direction
	 * 
	 * @param direction the direction for this arrow button to point
	 */
	public ArrowButton(Direction direction) {
		setDirection(direction);
		setOpaque(false);
	}

	/**
	 * Always reports unselected, so the toggle button never stays pressed; the arrow icon alone
	 * shows the state.
	 */
	public boolean isSelected() {
		return false;
	}

	public void setVisible(boolean state) {
		super.setVisible(state);
		repaint();
	}

	/**
	 * Updates the appearance of this button to the direction given as parameter
	 * 
	 * @param direction new direction for this button to point
	 */
	public void setDirection(Direction direction) {
		this.direction = direction;

		// A null direction throws NullPointerException here, after the field has already been set.
		switch (direction) {
		case DOWN:
			setIcon(ARROW_DOWN);
			break;
		case LEFT:
			setIcon(ARROW_LEFT);
			break;
		case RIGHT:
			setIcon(ARROW_RIGHT);
			break;
		case UP:
			setIcon(ARROW_UP);
			break;
		}
	}

	public Direction getDirection() {
		return direction;
	}

	public static class ArrowButtonUI extends ButtonUI {

		public static ComponentUI createUI(JComponent c) {
			return new ArrowButtonUI();
		}

		@Override
		public void installDefaults(AbstractButton b) {
			super.installDefaults(b);

			b.setBorderPainted(false);
			b.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
		}

		@Override
		protected void paintText(Graphics g, AbstractButton b, Rectangle textRect, String text) {
			super.paintText(g, b, textRect, text);

			// An underline is drawn under the label only while the pointer hovers over the button.
			if (b.getModel().isRollover()) {
				Graphics2D g2 = (Graphics2D) g.create();

				g2.setColor(foreground);

				FontMetrics fm = g.getFontMetrics();
				double width = fm.getStringBounds(text, g2).getWidth();
				// The underline sits one pixel above the bottom of the text line, that is ascent
				// plus descent measured from the top of textRect.
				double baseline = textRect.getY() + fm.getAscent() + fm.getDescent() - 1.0;

				g2.draw(new Line2D.Double(textRect.getX(), baseline, textRect.getX() + width, baseline));
				g2.dispose();
			}
		}
	}

	@Override
	public String getUIClassID() {
		// The class ID is the simple class name, so a look and feel can register its own UI under
		// "ArrowButtonUI".
		return ArrowButtonUI.class.getSimpleName();
	}

	@Override
	public void updateUI() {
		// If the look and feel has no entry for this ID, UIManager.getUI would fail, so the
		// default ArrowButtonUI is used instead.
		if (UIManager.get(getUIClassID()) != null) {
			setUI(UIManager.getUI(this));
		} else {
			setUI(new ArrowButtonUI());
		}

		for (Component comp : getComponents()) {
			SwingUtilities.updateComponentTreeUI(comp);
		}
	}
}
