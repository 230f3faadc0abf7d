package de.brivetor.ribbon.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.UIManager;

/**
 * Layout of the popup that shows a tab of the minimised ribbon: the tab's content as wide as the
 * ribbon, with room for the ribbon's bottom line below it.
 */
public class RibbonTabPopupLayout implements LayoutManager {

	private final int width;

	public RibbonTabPopupLayout(int width) {
		this.width = width;
	}

	private int bottomLine() {
		return UIManager.getInt("Ribbon.Bottomline.width");
	}

	@Override
	public void addLayoutComponent(String name, Component comp) {
	}

	@Override
	public void removeLayoutComponent(Component comp) {
	}

	@Override
	public Dimension preferredLayoutSize(Container parent) {
		Insets insets = parent.getInsets();
		int height = 0;
		for (Component c : parent.getComponents()) {
			height = Math.max(height, c.getPreferredSize().height);
		}
		return new Dimension(width, height + bottomLine() + insets.top + insets.bottom);
	}

	@Override
	public Dimension minimumLayoutSize(Container parent) {
		return preferredLayoutSize(parent);
	}

	@Override
	public void layoutContainer(Container parent) {
		Insets insets = parent.getInsets();
		int w = parent.getWidth() - insets.left - insets.right;
		int h = parent.getHeight() - insets.top - insets.bottom - bottomLine();
		for (Component c : parent.getComponents()) {
			c.setBounds(insets.left, insets.top, w, Math.max(0, h));
		}
	}
}
