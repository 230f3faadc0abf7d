package de.brivetor.client.guiutil.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;

import javax.swing.JScrollPane;
import javax.swing.ScrollPaneLayout;

/**
 * Scroll pane layout that does not show a horizontal scroll bar the view does not need: when the
 * view fits the viewport's width, an "as needed" horizontal bar is hidden and its height goes to the
 * viewport (and the vertical bar).
 */
public class CorrectedScrollPaneLayout extends ScrollPaneLayout {
	private static final long serialVersionUID = 1L;

	@Override
	public void layoutContainer(Container parent) {
		super.layoutContainer(parent);
		if (hsb == null || !hsb.isVisible() || hsbPolicy != JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED || viewport == null) {
			return;
		}
		Component view = viewport.getView();
		if (view == null || view.getPreferredSize().width > viewport.getWidth()) {
			return;
		}
		int h = hsb.getHeight();
		hsb.setVisible(false);
		Rectangle r = viewport.getBounds();
		viewport.setBounds(r.x, r.y, r.width, r.height + h);
		if (vsb != null && vsb.isVisible()) {
			Rectangle v = vsb.getBounds();
			vsb.setBounds(v.x, v.y, v.width, v.height + h);
		}
		if (rowHead != null) {
			Rectangle rh = rowHead.getBounds();
			rowHead.setBounds(rh.x, rh.y, rh.width, rh.height + h);
		}
	}
}
