/*
 * Paints check boxes and check box menu items with an icon drawn in code instead of images.
 * createUI returns one shared instance. paint applies rollover fill and foreground from UIManager
 * keys under getPropertyPrefix, lets the Metal code draw text and icon, then adds a focus border.
 * CheckBoxIcon draws a square outline sized from the scaled font size, with a check mark when
 * selected or a filled inner square for the partial state of a TriStateCheckBox.
 */
package de.brivetor.plaf.swing;

import de.brivetor.plaf.EloFonts;
import de.brivetor.ui.RenderingUtils;
import de.brivetor.ui.TriStateCheckBox;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicMenuItemUI;
import javax.swing.plaf.metal.MetalCheckBoxUI;

public class CheckBoxUI extends MetalCheckBoxUI {
	private static CheckBoxUI checkBoxUI = new CheckBoxUI();

	public static ComponentUI createUI( JComponent c )
	{
		return checkBoxUI;
	}
	
	@Override
	public void installDefaults( AbstractButton b )
	{
		super.installDefaults(b);
		// Replaces the icon installed by the Metal defaults so this custom drawing is used.
		b.setIcon(new CheckBoxIcon());
		b.setIconTextGap(5);
		LookAndFeel.installProperty(b, "opaque", Boolean.FALSE);
	}
	
	@Override
	public synchronized void paint( Graphics g, JComponent c )
	{
		ButtonModel model = ((AbstractButton)c).getModel();
		
		// The rollover fill covers the whole component before super.paint, so the icon and text
		// draw on top of it.
		if (model.isRollover()) {
			g.setColor(UIManager.getColor(getPropertyPrefix() + "rolloverBackground"));
			g.fillRect(0, 0, c.getWidth(), c.getHeight());
			RenderingUtils.setForegroundNoEvent(c, UIManager.getColor(getPropertyPrefix() + "rolloverForeground"));
		} else {
			RenderingUtils.setForegroundNoEvent(c, UIManager.getColor(getPropertyPrefix() + "foreground"));
		}
		
		super.paint(g, c);
		// This UIManager border replaces the Metal focus rectangle, which paintFocus suppresses.
		if( model.isArmed() || c.hasFocus() ) {
			UIManager.getBorder(getPropertyPrefix() + "focus").paintBorder(c, g, 0,0,c.getWidth(),c.getHeight());
		}
	}
	
	@Override
	protected void paintFocus(Graphics g, Rectangle t, Dimension d) {
	}
	
	public static class CheckBoxIcon implements Icon {

		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			Graphics2D g2 = (Graphics2D)g.create();
			g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			
			ButtonModel model = ((AbstractButton)c).getModel();
			
			boolean isSelected = model.isSelected();

			final int SIZE = EloFonts.SCALED_FONT_SIZE;

			int add = RadioButtonUI.getSizeAdd();
			// The box is centered in an icon that is add pixels wider than SIZE, for example add 4
			// gives a 2 pixel margin; the half-pixel offset lets the one-pixel stroke fall on
			// whole pixels.
			double border = add/2.0;
			float lineWidth = 1;
			double lineOffset = lineWidth/2;
			g2.setStroke( new BasicStroke(lineWidth));
			
			String prefix;
			ComponentUI componentUI = ((JComponent)c).getUI();
			// Menu items read CheckBoxMenuItem keys; everything else reads CheckBox keys.
			if( componentUI instanceof BasicMenuItemUI) {
				prefix = "CheckBoxMenuItem.";
			} else {
				prefix = "CheckBox.";
			}
			
			// Armed or focused boxes get the same highlight as rollover.
			boolean isRollover = model.isRollover() || model.isArmed() || c.hasFocus();
			if( isRollover ) {
				g2.setColor(UIManager.getColor(prefix + "selectionBackground"));
				g2.fill(new Rectangle2D.Double(x + border + lineOffset, y + border + lineOffset, SIZE - lineWidth, SIZE - lineWidth));
			}
			
			Color colorText, colorBorder;
			if (model.isEnabled()) {
				if( isRollover ) {
					colorText = UIManager.getColor(prefix + "selectionForeground");
					colorBorder = UIManager.getColor(prefix + "selectionForeground");
				} else {
					colorText = c.getForeground();
					colorBorder = c.getForeground();
				}
			} else {
				colorText = UIManager.getColor(prefix + "disabledForeground");
				colorBorder = UIManager.getColor(prefix + "disabledBorder");
			}
			
			g2.setColor(colorBorder);
			g2.setStroke(new BasicStroke(lineWidth));
			g2.draw(new Rectangle2D.Double(x + border + lineOffset, y + border + lineOffset, SIZE - lineWidth, SIZE - lineWidth));
			
			g2.setColor(colorText);
			
			// The check stroke scales with the font, for example size 14 gives 2.0 and size 21
			// gives 3.0.
			float strokeWidth = 2.0f * EloFonts.FONT_SIZE / 14.0f;
			g2.setStroke(new BasicStroke(strokeWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
			
			if(isSelected) {
				Path2D.Float p = new Path2D.Float();
				p.moveTo(x + border + 4, y + border + (SIZE/2.0) + 1);
				p.lineTo(x + border + (SIZE/3)+1, y + border + SIZE - 3 - border);
				p.lineTo(x + border + SIZE-3 - border, y + border+ 3 + border);
				g2.draw(p);
			} else if ((c instanceof TriStateCheckBox) && (((TriStateCheckBox) c).getState() == TriStateCheckBox.SelectionState.Partial)) {
				// The partial mark is a square of SIZE minus 5 centered in the icon, for example
				// SIZE 16 with add 4 gives a 20 pixel icon, an 11 pixel fill and an offset of 5.0.
				double triStateFill = SIZE - 5;
				double offset = (getIconWidth() - triStateFill) / 2.0 + lineOffset;
				g2.fill(new Rectangle2D.Double(x + offset, y + offset, triStateFill - lineOffset, triStateFill - lineOffset));
			}
			
			g2.dispose();
		}
		
		@Override
		public int getIconWidth() {
			// Width and height use the same formula, so the icon is always square.
			return EloFonts.SCALED_FONT_SIZE + RadioButtonUI.getSizeAdd();
		}

		@Override
		public int getIconHeight() {
			return EloFonts.SCALED_FONT_SIZE + RadioButtonUI.getSizeAdd();
		}

	}
}
