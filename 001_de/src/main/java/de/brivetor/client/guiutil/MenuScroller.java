package de.brivetor.client.guiutil;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Makes a long menu scrollable: when it has more entries than fit on the screen, it shows a window
 * of them between an "up" and a "down" entry, which move the window, as does the mouse wheel.
 */
public class MenuScroller {

	private final JPopupMenu popup;
	private final List<Component> items = new ArrayList<>();
	private final JMenuItem upItem = new JMenuItem("\u25B2") {
		@Override
		protected void processMouseEvent(MouseEvent e) {
			if (e.getID() == MouseEvent.MOUSE_RELEASED) {
				scroll(-1);
				return;
			}
			super.processMouseEvent(e);
		}
	};
	private final JMenuItem downItem = new JMenuItem("\u25BC") {
		@Override
		protected void processMouseEvent(MouseEvent e) {
			if (e.getID() == MouseEvent.MOUSE_RELEASED) {
				scroll(1);
				return;
			}
			super.processMouseEvent(e);
		}
	};
	private final PopupMenuListener popupListener;
	private final MouseWheelListener wheelListener;
	private int first = 0;
	private int visibleCount;

	/** Installs a scroller on the menu's popup and returns it; dispose removes it again. */
	public static MenuScroller setScrollerFor(JMenu menu) {
		return new MenuScroller(menu.getPopupMenu());
	}

	private MenuScroller(JPopupMenu popup) {
		this.popup = popup;
		upItem.addActionListener(e -> scroll(-1));
		downItem.addActionListener(e -> scroll(1));
		popupListener = new PopupMenuListener() {
			@Override
			public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
				setUp();
			}

			@Override
			public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
				restore();
			}

			@Override
			public void popupMenuCanceled(PopupMenuEvent e) {
				restore();
			}
		};
		wheelListener = e -> scroll(e.getWheelRotation());
		popup.addPopupMenuListener(popupListener);
		popup.addMouseWheelListener(wheelListener);
	}

	private void setUp() {
		items.clear();
		for (Component c : popup.getComponents()) {
			if (c != upItem && c != downItem) {
				items.add(c);
			}
		}
		int itemHeight = 1;
		for (Component c : items) {
			itemHeight = Math.max(itemHeight, c.getPreferredSize().height);
		}
		int screenHeight = GraphicsEnvironment.isHeadless() ? 768
				: GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds().height;
		visibleCount = Math.max(1, screenHeight / itemHeight - 3);
		first = 0;
		refresh();
	}

	private void scroll(int delta) {
		if (items.size() <= visibleCount) {
			return;
		}
		first = Math.max(0, Math.min(items.size() - visibleCount, first + delta));
		refresh();
	}

	private void refresh() {
		if (items.size() <= visibleCount) {
			return;
		}
		popup.removeAll();
		upItem.setEnabled(first > 0);
		downItem.setEnabled(first + visibleCount < items.size());
		popup.add(upItem);
		for (int i = first; i < first + visibleCount; i++) {
			popup.add(items.get(i));
		}
		popup.add(downItem);
		popup.pack();
		popup.revalidate();
		popup.repaint();
	}

	/** Puts all entries back into the menu. */
	private void restore() {
		if (items.size() > visibleCount && !items.isEmpty()) {
			popup.removeAll();
			for (Component c : items) {
				popup.add(c);
			}
		}
	}

	/** Removes the scroller from the menu, with all entries back in place. */
	public void dispose() {
		restore();
		popup.removePopupMenuListener(popupListener);
		popup.removeMouseWheelListener(wheelListener);
		items.clear();
	}
}
