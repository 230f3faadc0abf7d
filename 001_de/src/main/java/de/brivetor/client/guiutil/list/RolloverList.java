package de.brivetor.client.guiutil.list;

import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JList;
import javax.swing.ListModel;

/**
 * List that tracks the cell under the mouse, so that renderers can paint it as rollover
 * (RolloverListCellRenderer, RolloverListRendererExtension).
 */
public class RolloverList<E> extends JList<E> {
	private static final long serialVersionUID = 1L;

	/** Index of the cell under the mouse, -1 for none. */
	private int mouseOver = -1;
	/** Set while the list lays out its cells, which calls the renderers that ask for the bounds again. */
	private boolean inCellBounds;

	public RolloverList() {
		super();
		init();
	}

	public RolloverList(ListModel<E> model) {
		super(model);
		init();
	}

	public RolloverList(E[] items) {
		super(items);
		init();
	}

	private void init() {
		MouseAdapter tracker = new MouseAdapter() {
			@Override
			public void mouseMoved(MouseEvent e) {
				int index = locationToIndex(e.getPoint());
				if (index >= 0 && !getCellBounds(index, index).contains(e.getPoint())) {
					index = -1;
				}
				setMouseOver(index);
			}

			@Override
			public void mouseDragged(MouseEvent e) {
				mouseMoved(e);
			}

			@Override
			public void mouseExited(MouseEvent e) {
				setMouseOver(-1);
			}
		};
		addMouseListener(tracker);
		addMouseMotionListener(tracker);
	}

	private void setMouseOver(int index) {
		if (index == mouseOver) {
			return;
		}
		Rectangle old = getMouseOverCellBounds();
		mouseOver = index;
		if (old != null) {
			repaint(old);
		}
		Rectangle now = getMouseOverCellBounds();
		if (now != null) {
			repaint(now);
		}
	}

	/** Index of the cell under the mouse, -1 for none. */
	public int getMouseOver() {
		return mouseOver;
	}

	/** Bounds of the cell under the mouse, null for none (and while the cells are being laid out). */
	public Rectangle getMouseOverCellBounds() {
		if (mouseOver < 0 || mouseOver >= getModel().getSize() || inCellBounds) {
			return null;
		}
		inCellBounds = true;
		try {
			return getCellBounds(mouseOver, mouseOver);
		} finally {
			inCellBounds = false;
		}
	}
}
