/*
 * Paints buttons in a flat style with state-dependent fills and a thin outline. update first runs
 * paintBackground, which picks a background through getBackground (falling back to the nearest
 * opaque ancestor) and a matching foreground, fills the shape and draws the ring border, and then
 * calls paint, which lets the Metal code draw text and icon and adds an underline for link
 * buttons. createUI hands the same instance to every button, and the foreground and background
 * fields carry one button's colors from paintBackground to fillBackground, paintFocus and paint
 * within a single update pass. Toggle buttons get square corners; other buttons get rounded ones.
 */
package de.brivetor.plaf.swing;

import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloFonts;
import de.brivetor.plaf.components.LinkButtonInterface;
import de.brivetor.ui.RenderingUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JToggleButton;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalButtonUI;
import javax.swing.plaf.metal.MetalComboBoxButton;

public class ButtonUI extends MetalButtonUI {
	/**
	 * Overwritten by every paintBackground call, so they only hold the colors of the button
	 * currently being painted.
	 */
	protected Color foreground;
	protected Color background;
	
	
	protected Image icon = null;
	
	/** 
	 * The ButtonUI instance
	 */
	private static ButtonUI eloButtonUI = new ButtonUI();
	
	
	/**
	 * A button whose getName() equals this value gets the login color set in getBackground instead
	 * of the primary/secondary colors.
	 */
	public static final String ELO_LOGIN_BUTTON = "ELO_LOGIN_BUTTON";
	
	/**
	 * Method createUI() - returns the shared ButtonUI instance.
	 *
	 */
	public static ComponentUI createUI( JComponent c )
	{
		// Every button shares this instance, so no per-button state survives between paints in its
		// fields.
		return eloButtonUI;
	}

	/**
	 * Combo box arrow buttons get this narrower padding instead of the 6/12 border built in
	 * installDefaults.
	 */
	private static final Border DEFAULT_COMBOBOX_BORDER = new EmptyBorder(1, 4, 1, 4);

	@Override
	public void installDefaults( AbstractButton b )
	{
		LookAndFeel.installProperty(b, "opaque", Boolean.FALSE);
		LookAndFeel.installProperty(b, "rolloverEnabled", true);
		LookAndFeel.installProperty(b, "iconTextGap", 4);
		
		// The border is top 6, left 12, bottom 5, right 12; the bottom is one pixel less than the
		// top.
		int top = 6;
		int left = 12;
		Border border = new EmptyBorder(top, left, top - 1, left);
		
		foreground = ELOColors.label;
		b.setForeground( foreground );
		b.setFont(EloFonts.DEFAULT);
		if (b instanceof MetalComboBoxButton) {
			b.setBorder(DEFAULT_COMBOBOX_BORDER);
		} else {
			b.setBorder(border);
		}

		b.setMargin(new Insets(0, 2, 0, 2));
		b.setFocusPainted(true);
	}

	@Override
	public void installUI( JComponent c )
	{
		super.installUI(c);
	}
	
    /**
     * Does not call super.update, so there is no default opaque fill; paintBackground must run
     * first because it sets the foreground that paint uses for text and underline.
     */
    public void update(Graphics g, JComponent c) {
		AbstractButton button = (AbstractButton)c;

        paintBackground(g, button);
        
		paint(g, c);
    }
    
	/**
	 * Scratch rectangles filled by layout; paint reads textRect immediately after calling layout.
	 */
	protected static Rectangle viewRect = new Rectangle();
	protected static Rectangle textRect = new Rectangle();
	protected static Rectangle iconRect = new Rectangle();


    
	/**
	 * The view area is the component size minus its insets, for example width 100 with left and
	 * right insets of 12 gives viewRect.width 76. The text and icon rectangles are zeroed so
	 * layoutCompoundLabel starts fresh, and the gap is 0 when there is no text.
	 */
	protected static String layout(AbstractButton b, FontMetrics fm,
                             int width, int height) {
		Insets i = b.getInsets();

		viewRect.x = i.left;
		viewRect.y = i.top;
		viewRect.width = width - (i.right + viewRect.x);
		viewRect.height = height - (i.bottom + viewRect.y);

		textRect.x = textRect.y = textRect.width = textRect.height = 0;
	iconRect.x = iconRect.y = iconRect.width = iconRect.height = 0;

		// layout the text and icon
		return SwingUtilities.layoutCompoundLabel((JComponent)b,
				fm, b.getText(), b.getIcon(),
				b.getVerticalAlignment(),
				b.getHorizontalAlignment(),
				b.getVerticalTextPosition(),
				b.getHorizontalTextPosition(),
				viewRect, iconRect, textRect,
				b.getText() == null ? 0 : b.getIconTextGap());
	}

    /**
     * The pressed look comes from the pressed colors chosen in getBackground instead.
     */
    @Override
	protected void paintButtonPressed(Graphics g, AbstractButton b) { }
    
    /**
     * Link buttons get null here, so paintBackground falls back to the nearest opaque ancestor's
     * color.
     */
    protected Color getBackground(AbstractButton b) {
		if ( b instanceof LinkButtonInterface ) {
			return null;
		}
				
		return getBackground(b, true);
	}
    
	/**
	 * For link buttons, HTML text takes the LabelUI color, then deleted is checked before blue;
	 * anything else uses the standard button foreground.
	 */
	protected Color getForeground(AbstractButton b, Color background) {
		if ( b instanceof LinkButtonInterface ) {
			if ( b.getText() != null && b.getText().contains("<html>") ) {
				return de.brivetor.plaf.swing.LabelUI.getForeground(b,5);
			}
			
			if ( ((LinkButtonInterface) b).isDeleted() ) {
				return ELOColors.textDeleted;
			} else if ( ((LinkButtonInterface) b).isBlue() ) {
				return ELOColors.textHeader;
			}
		}
		return getButtonForeground(b, background);
	}

	public static Color getButtonForeground(AbstractButton b, Color background) {
		if (!b.isEnabled()) {
				return ELOColors.disabledLabel;
		}		
		return ELOColors.getText(background);
	}
	
	/**
	 * Precedence: link buttons return null; the login button returns disabled, pressed, rollover
	 * or base login colors; a disabled button returns null; a selected or default button returns a
	 * primary color; otherwise pressed or rollover give secondary colors. An idle secondary button
	 * returns null. When showPressed is false, the pressed state is ignored.
	 */
	public static Color getBackground(AbstractButton b, boolean showPressed) {
		if ( b instanceof LinkButtonInterface ) {
			return null;
		}
		
		ButtonModel model = b.getModel();
		
		if ((b.getName() != null && b.getName().equals(ELO_LOGIN_BUTTON))) {
			if (!model.isEnabled()) {
				return ELOColors.disabledBackground;
			} else if (model.isPressed()) {
				return ELOColors.BUTTON_LOGIN_PRESSED;
			} else if (model.isRollover()){
				return ELOColors.BUTTON_LOGIN_ROLLOVER;
			}
			return ELOColors.BUTTON_LOGIN;
		}
		
		Color background = null;
		if (!b.isEnabled()) {
			// nothing to do here
		} else if ((b.isSelected() || (b instanceof JButton && ((JButton)b).isDefaultButton()))
		) {			
			background = ELOColors.BUTTON_PRIMARY;
			if (showPressed && model.isPressed()) {				
				background = ELOColors.BUTTON_PRIMARY_PRESSED;
			} else if (model.isRollover()) {
				background = ELOColors.BUTTON_PRIMARY_ROLLOVER;				
			}
		} else if (showPressed && model.isPressed()) {
			background = ELOColors.BUTTON_SECONDARY_PRESSED;
		} else if (model.isRollover()) {
			background = ELOColors.BUTTON_SECONDARY_ROLLOVER;
		}

		return background;
	}
	
	/**
	 * Walks up the parent chain to the first opaque component, for example a transparent panel
	 * inside an opaque content pane yields the content pane's color. If no component is opaque,
	 * the button's own background is used.
	 */
	private Color getFirstOpaqueBackground(AbstractButton b) {
		Component c = b;
		while(c != null) {
			if (c.isOpaque()) {
				return c.getBackground();
			}

			c = c.getParent();
		}
		
		return b.getBackground();
	}
	
	public void paintBackground(Graphics graphics, AbstractButton button) {
		ButtonModel model = button.getModel();
		boolean defaultButton = button instanceof JButton && ((JButton)button).isDefaultButton(); 

		background = getBackground(button);

		if (background == null) {
			background = getFirstOpaqueBackground(button);
		}
		foreground = getForeground(button, background);
		
		// Without a filled content area, only the text color is applied and nothing is painted.
		if (!button.isContentAreaFilled()) {			
			RenderingUtils.setForegroundNoEvent(button, foreground);
			return;
		}
		
		int w = button.getWidth(),
			h = button.getHeight();

		// A copy of the Graphics is used so the antialiasing hints stay local; it is disposed
		// before returning.
		Graphics2D g2 = (Graphics2D)graphics.create();
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		if (!button.isSelected()) {
			if (button.isOpaque()) {
				g2.setPaint(button.getBackground());
				g2.fillRoundRect(0, 0, w, h, 4, 4);
			}
			
			paintBorder(button, g2, defaultButton);
		}
		
		// Selected-but-disabled buttons, and idle buttons without a painted border, get the opaque
		// fill again. If no state color was chosen or it is WORKSPACE_TOP, their text color is
		// recomputed from the button's own background.
		if ((button.isSelected() && !button.isEnabled()) || (!button.isBorderPainted() && !button.isSelected() && !model.isRollover() && !model.isPressed())
		) {
			if (button.isOpaque()) {
				g2.setPaint(button.getBackground());
				g2.fillRoundRect(0, 0, w, h, 4, 4);
			
				if (background == null || background == ELOColors.WORKSPACE_TOP) {
					foreground = ELOColors.getText(button.getBackground());
				}
			}
			
			paintBorder(button, g2, defaultButton);
		}
		
		// Runs last so the state color covers the earlier fills.
		fillBackground(button, g2, defaultButton);		
		g2.dispose();
		
		// Applied after painting the background so the following paint draws the text in the color
		// chosen here.
		RenderingUtils.setForegroundNoEvent(button, foreground);
	}
	
	/** Fills the background of a button.  */
	private void fillBackground(AbstractButton button, Graphics2D g2, boolean isDefaultButton)
	{
		// Null and WORKSPACE_TOP mean the fill is skipped; toggle buttons get a square fill,
		// others corners with an arc of 4.
		Color bgColorToPaint = background;
		
		int height = button.getHeight();
		int width = button.getWidth();
		
		if ( bgColorToPaint != null && bgColorToPaint != ELOColors.WORKSPACE_TOP) {
			g2.setColor(bgColorToPaint);

			Shape rect;
			
			if ( button instanceof JToggleButton ) {
				rect = new java.awt.geom.Rectangle2D.Double(0, 0, width, height);
		} else {
				rect = new RoundRectangle2D.Double( 0, 0, width, height, 4, 4);
			}
			g2.fill( rect );
			paintBorder(button, g2, isDefaultButton);
		}
	}

	/**
	 * The focus ring is inset by one pixel with an arcOffset of 1, so a 6 arc becomes 5. Default
	 * and selected buttons use the text color for their fill so the ring stays visible on the
	 * primary color.
	 */
	@Override
	protected void paintFocus(Graphics g, AbstractButton b, Rectangle viewRect, Rectangle textRect, Rectangle iconRect) {		
		int height = b.getHeight();
		int width = b.getWidth();
		
		if ( b.isFocusPainted() && b.hasFocus()) {
			Color color = ELOColors.mode.isDark() ? ELOColors.getLighter(ELOColors.borderField, 1.2f) : ELOColors.getDarker(ELOColors.borderField, 0.7f);
			boolean defaultButton = b instanceof JButton && ((JButton)b).isDefaultButton(); 
			if (defaultButton || b.isSelected()) {				
				color = ELOColors.getText(background);
			}
			
			Graphics2D g2 = (Graphics2D) g.create();
			paintBorder(g2, b, color, new Rectangle(1, 1, width - 2, height - 2), 1.0f);
			g2.dispose();
		}
	}
	
	@Override
	public void paint(Graphics g, JComponent c) {
		super.paint(g, c);
		
		// The underline sits on the bottom row of the text, limited to the component: textRect.y 4
		// and height 16 give y 19, but a height of 18 limits it to 17.
		if ( c instanceof LinkButtonInterface && ((LinkButtonInterface)c).isPaintLine() ) {
			AbstractButton b = (AbstractButton)c;
			Font f = g.getFont();
	        FontMetrics fm = c.getFontMetrics(f);
	        layout(b, fm, b.getWidth(), b.getHeight());

	        
	        g.setColor( foreground );
	        
	        int lineWidth = 1;
	        
	        int y = Math.min(textRect.y + textRect.height - lineWidth, c.getHeight() - lineWidth);
	        g.drawLine(textRect.x, y, textRect.x + textRect.width, y);
		}

	}
	
	/**
	 * Normally the border shows only for unpressed, unselected, non-default buttons with borders
	 * enabled; in contrast mode, disabled buttons always get one.
	 */
	protected boolean isBorderPainted(AbstractButton b, Graphics2D g2, boolean defaultButton) {
		ButtonModel model = b.getModel();

		return (b.isBorderPainted() && !model.isPressed() && !model.isSelected() && !defaultButton) 
				|| (!model.isEnabled() && ELOColors.mode.isContrast());
			
	}
	
	protected void paintBorder(AbstractButton b, Graphics2D g2, boolean defaultButton) {
		int w = b.getWidth(),
			h = b.getHeight();

		boolean paintBorder = isBorderPainted(b, g2, defaultButton);
		
		if (paintBorder) {
			Color color = b.isEnabled() ? ELOColors.borderField : ELOColors.borderDisabled;
			paintBorder(g2, b, color, new Rectangle(0, 0, w, h), 0.0f);
		}
	}
	
	/**
	 * Draws a one-pixel ring by filling the outer shape with the inner shape cut out under the
	 * even-odd rule, for example bounds 0,0,80,24 give an inner 1,1,78,22. For rounded shapes the
	 * outer arc is 6 minus arcOffset and the inner arc is one less.
	 */
	public static void paintBorder(Graphics2D g, Component c, Color color, Rectangle bounds, float arcOffset) {
		Graphics2D g2 = (Graphics2D)g.create();
		int offs = 1;
		int size = offs + offs;

		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
							RenderingHints.VALUE_ANTIALIAS_ON
							);
		g2.setColor(color);
		Shape outer;
		Shape inner;

		if ( c instanceof JToggleButton ) {
			outer = new java.awt.geom.Rectangle2D.Float(bounds.x, bounds.y, bounds.width, bounds.height);
			inner = new java.awt.geom.Rectangle2D.Float(bounds.x + offs, bounds.y + offs, bounds.width - size, bounds.height - size);
		} else {
			float arc = 6 - arcOffset;
			//THIN RECTANGLE
			outer = new RoundRectangle2D.Float(bounds.x, bounds.y,
					bounds.width, bounds.height, arc, arc);
			inner = new RoundRectangle2D.Float(bounds.x + offs, bounds.y + offs,
					bounds.width - size, bounds.height - size,
					arc - offs, arc - offs);
		}
		
		Path2D path = new Path2D.Float(Path2D.WIND_EVEN_ODD);
		path.append(outer, false);
		path.append(inner, false);
		g2.fill(path);
		
		g2.dispose();
	}


}
