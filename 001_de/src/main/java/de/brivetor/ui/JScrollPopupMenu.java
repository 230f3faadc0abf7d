/*
 * Shows a window of consecutive visible items, starting at firstVisible, with as many items as
 * shownCount finds fit the screen height. The mouse wheel moves firstVisible and revalidates, so
 * the inner layout places the window again; show puts it back at the top. The wheel handler and
 * the layout both derive the window from the current visible components.
 */
package de.brivetor.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.event.MouseWheelEvent;

import javax.swing.JPopupMenu;

/**
 * Popup menu that shows at most as many items as fit on the screen, and scrolls through the rest
 * with the mouse wheel.
 */
public class JScrollPopupMenu extends JPopupMenu {

	private static final long serialVersionUID = 6350476004698263306L;

	/** Index of the first visible component. */
	private int firstVisible = 0;

	public JScrollPopupMenu() {
		this(null);
	}

	public JScrollPopupMenu(String label) {
		super(label);
		setLayout(new ScrollPopupMenuLayout());
		addMouseWheelListener(this::wheelMoved);
	}

	private void wheelMoved(MouseWheelEvent e) {
		int visible = visibleComponents().length;
		int shown = shownCount(visible);
		// Moves one item per wheel notch, clamped to 0 through visible - shown. With 30 visible
		// items of which 20 fit, firstVisible stays between 0 and 10.
		int newFirst = Math.max(0, Math.min(visible - shown, firstVisible + e.getWheelRotation()));
		if (newFirst != firstVisible) {
			firstVisible = newFirst;
			revalidate();
			repaint();
		}
		// Consumed also when firstVisible stays put at either end.
		e.consume();
	}

	@Override
	public void show(Component invoker, int x, int y) {
		firstVisible = 0;
		super.show(invoker, x, y);
	}

	private Component[] visibleComponents() {
		return java.util.Arrays.stream(getComponents()).filter(Component::isVisible).toArray(Component[]::new);
	}

	/** How many of the visible components fit on the screen. */
	private int shownCount(int visible) {
		int limit = visible;
		GraphicsConfiguration gc = getGraphicsConfiguration();
		// With no graphics configuration yet, every visible item counts as shown.
		if (gc == null) {
			return limit;
		}
		Insets insets = getInsets();
		int available = gc.getBounds().height - insets.top - insets.bottom;
		Component[] comps = visibleComponents();
		int height = 0;
		int count = 0;
		while (count < limit && count < comps.length) {
			height += comps[count].getPreferredSize().height;
			// At least one item is always counted, even one taller than the screen.
			if (height > available && count > 0) {
				break;
			}
			count++;
		}
		return count;
	}

	private class ScrollPopupMenuLayout implements LayoutManager {
		@Override
		public void addLayoutComponent(String name, Component comp) {
		}

		@Override
		public void removeLayoutComponent(Component comp) {
		}

		@Override
		public Dimension preferredLayoutSize(Container parent) {
			// The width takes every visible item, not only the shown ones, so the popup keeps its
			// width while scrolling.
			Component[] comps = visibleComponents();
			int shown = shownCount(comps.length);
			int width = 0;
			for (Component c : comps) {
				width = Math.max(width, c.getPreferredSize().width);
			}
			int height = 0;
			for (int i = 0; i < shown; i++) {
				height += comps[i].getPreferredSize().height;
			}
			Insets insets = parent.getInsets();
			return new Dimension(width + insets.left + insets.right, height + insets.top + insets.bottom);
		}

		@Override
		public Dimension minimumLayoutSize(Container parent) {
			return preferredLayoutSize(parent);
		}

		@Override
		public void layoutContainer(Container parent) {
			Insets insets = parent.getInsets();
			Rectangle area = new Rectangle(insets.left, insets.top, parent.getWidth() - insets.left - insets.right,
					parent.getHeight() - insets.top - insets.bottom);
			Component[] comps = visibleComponents();
			int shown = shownCount(comps.length);
			// Clamped again, because items may have changed since the last wheel turn.
			int first = Math.max(0, Math.min(firstVisible, comps.length - shown));
			int y = area.y;
			for (int i = 0; i < comps.length; i++) {
				Component c = comps[i];
				if (i < first || i >= first + shown) {
					// Items outside the window get zero size far above the popup, so they take no
					// room and are not seen.
					c.setBounds(0, -10000, 0, 0);
				} else {
					int h = c.getPreferredSize().height;
					c.setBounds(area.x, y, area.width, h);
					y += h;
				}
			}
		}
	}
}
