/*
 * Renders table header cells as buttons. Each button shows the header text, an up or down bevel
 * arrow for sorted columns and, in multi-column sorts, the column's sort priority drawn beside the
 * arrow. Three shared buttons exist, for unsorted, ascending and descending columns.
 * prepareRenderer picks one, loads it with the text, priority, sort size and pressed state, and
 * returns it, so the returned component is reconfigured on every call. updateUI refreshes the
 * buttons and the arrow colors.
 */
package com.sysalor.table;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.io.Serializable;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicGraphicsUtils;

public class SortTableButtonRenderer extends SortTableRenderer {

	private static final long serialVersionUID = -4365802051547103421L;

	/**
	 * Button that paints its priority number after the normal button painting.
	 */
	private class SortButton extends JButton {

		private static final long serialVersionUID = -697259180252136993L;

		private Rectangle viewRect = new Rectangle();

		private Rectangle textRect = new Rectangle();

		private Rectangle iconRect = new Rectangle();

		private int index = 0;

		private int maxIndex = 0;

		private int origIconWidth = 0;

		@Override
		public void paint(Graphics g) {
			super.paint(g);
			// The number is drawn only for a sorted column (index above 0) when sortSize is not 1,
			// so a single-column sort shows the arrow alone.
			if (index > 0 && maxIndex != 1) {
				final Insets i = getInsets();
				final FontMetrics fm = g.getFontMetrics();
				viewRect.x = i.left;
				viewRect.y = i.top;
				viewRect.width = getWidth() - (i.right + viewRect.x);
				viewRect.height = getHeight() - (i.bottom + viewRect.y);

				textRect.x = textRect.y = textRect.width = textRect.height = 0;
				iconRect.x = iconRect.y = iconRect.width = iconRect.height = 0;

				final Font f = getFont();
				g.setFont(f.deriveFont(Font.PLAIN, 11f));

				// Repeats the label layout to learn where the icon lands. The text gap is 4 pixels
				// when there is text.
				SwingUtilities.layoutCompoundLabel(this, fm, getText(),
						getIcon(), getVerticalAlignment(),
						getHorizontalAlignment(), getVerticalTextPosition(),
						getHorizontalTextPosition(), viewRect, iconRect,
						textRect, getText() == null ? 0 : 4);

				g.setColor(getForeground());

				// draw the sort index next to the arrow icon
				BasicGraphicsUtils.drawString(g, String.valueOf(index), -1,
						iconRect.x + origIconWidth + 1, textRect.y
								+ fm.getAscent() + 2);
			}

		}

		public void setIndex(int index) {
			this.index = index;
		}

		public void setMaxIndex(int i) {
			this.maxIndex = i;
		}

		/**
		 * Wraps a non-null icon in ButtonIcon, which is 4 pixels wider than the arrow. The arrow's
		 * own width is kept so that paint can place the digit in that extra space, at iconRect.x +
		 * origIconWidth + 1.
		 */
		@Override
		public void setIcon(Icon icon) {
			if (icon != null) {
				super.setIcon(new ButtonIcon(icon));
				origIconWidth = icon.getIconWidth();
			} else {
				super.setIcon(icon);
			}
		}

		public class ButtonIcon implements Icon, Serializable {

			private static final long serialVersionUID = 7278808429609482794L;

			Icon ic;

			ButtonIcon(Icon ic) {
				this.ic = ic;
			}

			@Override
			public void paintIcon(Component c, Graphics g, int x, int y) {
				ic.paintIcon(c, g, x, y);
			}

			@Override
			public int getIconWidth() {
				return ic.getIconWidth() + 4;
			}

			@Override
			public int getIconHeight() {
				return ic.getIconHeight();
			}

		}

	}

	private SortButton downButton;

	private SortButton upButton;

	private SortButton noneButton;

	private BevelArrowIcon downBevel;

	private BevelArrowIcon downBevelPressed;

	private BevelArrowIcon upBevel;

	private BevelArrowIcon upBevelPressed;

	protected boolean showButtonPress = true;

	public SortTableButtonRenderer() {
		super();
		// The unsorted button gets no icons, so its origIconWidth stays 0.
		noneButton = createButton(null, null);
		downBevel = new BevelArrowIcon(1, false, false);
		downBevelPressed = new BevelArrowIcon(1, false, true);
		upBevel = new BevelArrowIcon(0, false, false);
		upBevelPressed = new BevelArrowIcon(0, false, true);
		downButton = createButton(downBevel, downBevelPressed);
		upButton = createButton(upBevel, upBevelPressed);
	}

	private SortButton createButton(Icon icon, Icon pressedIcon) {
		final SortButton button = new SortButton();
		button.setHorizontalAlignment(SwingConstants.LEFT);
		button.setMargin(new Insets(0, 2, 0, 0));
		button.setHorizontalTextPosition(SwingConstants.LEFT);
		button.setIcon(icon);
		button.setPressedIcon(pressedIcon);
		return button;
	}

	public JButton getAscendingButton() {
		return upButton;
	}

	public JButton getDescendingButton() {
		return downButton;
	}

	public JButton getNoSortButton() {
		return noneButton;
	}

	public boolean getShowButtonPress() {
		return showButtonPress;
	}

	@Override
	public Component prepareRenderer(int sortIndex, boolean ascending,
			int sortSize, boolean isPressed, Object value, int column) {
		SortButton button = null;
		// A sortIndex of -1 selects the unsorted button. Otherwise ascending chooses the up-arrow
		// button and descending chooses the down-arrow one.
		if (sortIndex == -1) {
			button = noneButton;
		} else {
			if (ascending) {
				button = upButton;
			} else {
				button = downButton;
			}
		}
		button.setIndex(sortIndex);
		button.setMaxIndex(sortSize);

		button.setText((value == null) ? "" : value.toString());
		// Copying isPressed into the model's pressed and armed flags makes the button paint pushed
		// in while the header is pressed.
		if (showButtonPress) {
			button.getModel().setPressed(isPressed);
			button.getModel().setArmed(isPressed);
		}
		// Keeps the button's preferred width but fixes its height at 40 pixels.
		button.setPreferredSize(new Dimension(button.getPreferredSize().width,
				40));
		return button;
	}

	public void setShowButtonPress(boolean showButtonPress) {
		this.showButtonPress = showButtonPress;
	}

	@Override
	public void updateUI() {
		// Applies the current look and feel to each button, then refreshes the colors of the arrow
		// icons.
		SwingUtilities.updateComponentTreeUI(noneButton);
		SwingUtilities.updateComponentTreeUI(upButton);
		SwingUtilities.updateComponentTreeUI(downButton);

		downBevel.updateColors(false, false);
		downBevelPressed.updateColors(false, true);
		upBevel.updateColors(false, false);
		upBevelPressed.updateColors(false, true);
	}

}
