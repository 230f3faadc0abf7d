/*
 * Paints the arrow button of a combo box in three steps. First it fills a background chosen by
 * ButtonUI or by focus and enabled state. Then it draws a matte border on the top, right and
 * bottom edges, and finally the combo icon at the trailing edge or centered. A disabled button
 * stops after the background fill.
 */
package de.brivetor.plaf.components;

import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.swing.ButtonUI;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.CellRendererPane;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.metal.MetalComboBoxButton;

public class ComboBoxButton extends MetalComboBoxButton {
	private static final long serialVersionUID = 5255503791327799992L;

	public ComboBoxButton(JComboBox<Object> cb, Icon i, CellRendererPane pane, JList<Object> list) {
		super(cb, i, pane, list);
	}

	@Override
	public void paintComponent(Graphics g) {
		// Works on a copy of the Graphics so color changes do not leak to the caller.
		Graphics2D g2 = (Graphics2D) g.create();
		boolean leftToRight = comboBox.getComponentOrientation().isLeftToRight();

		// determine background color ...
		Color background = ButtonUI.getBackground(this, false);
		// A non-null color from ButtonUI wins; otherwise a focused combo with a closed popup gets
		// the selection color. The cast assumes the combo's UI is a BasicComboBoxUI.
		if (background == null) {
			if (isEnabled()) {
				if (comboBox.hasFocus() && !((BasicComboBoxUI) comboBox.getUI()).isPopupVisible(comboBox)) {
					background = ELOColors.SELECTION_ACTIVE;
				} else {
					background = ELOColors.background;
				}
			} else {
				background = ELOColors.disabledBackground;
			}
		}

		// draw background
		g2.setColor(background);
		g2.fillRect(0, 0, getWidth(), getHeight());

		if(!this.isEnabled()) {
			g2.dispose();
			return;
		}

		Color border;
		if (comboBox.isEnabled()) {
			border = ELOColors.borderField;
		} else {
			border = ELOColors.disabledBackground;
		}

		// Matte insets are top 1, left 0, bottom 1 and right 1, so no line is drawn on the left
		// side.
		Border outerBorder = BorderFactory.createMatteBorder(1,0,1,1, border);

		outerBorder.paintBorder(this, g2, 0, 0, getWidth(), getHeight());

		/* paint dropdown icon */
		Insets insets = getInsets();

		int width = getWidth() - (insets.left + insets.right);
		int height = getHeight() - (insets.top + insets.bottom);
		if (height <= 0 || width <= 0) {
			g2.dispose();
			return;
		}

		int left = insets.left;
		int top = insets.top;
		int right = left + (width - 1);
		int bottom = top + (height - 1);

		int iconWidth = 0;
		int iconLeft = (leftToRight) ? right : left;
		int iconTop = 0;


		// Paint the icon
		if (comboIcon != null) {
			iconWidth = comboIcon.getIconWidth();
			int iconHeight = comboIcon.getIconHeight();
			if (iconOnly) {
				iconLeft = getWidth() / 2 - iconWidth / 2;
				iconTop = getHeight() / 2 - iconHeight / 2;
			} else {

				if (leftToRight) {
					// Right-aligns the icon inside the insets. For example, with zero insets,
					// width 20 and an icon 12 wide, iconLeft is 0 + 19 - 12 = 7.
					iconLeft = left + (width - 1) - iconWidth;
				} else {
					iconLeft = left;
				}
				// Centers the icon vertically: height 20 and icon height 4 give 0 + 19/2 - 2 = 7.
				iconTop = top + (bottom - top) / 2 - iconHeight / 2;
			}
			comboIcon.paintIcon(this, g2, iconLeft, iconTop);
		}
		// Disposes the copy made by create(); the early returns above dispose it themselves.
		g2.dispose();
	}



}
