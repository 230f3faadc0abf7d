package de.brivetor.client.imagecache;

import de.brivetor.plaf.EloFonts;

import java.awt.Component;
import java.awt.Graphics;

/**
 * Icon with an optional text drawn right aligned over the image
 */
public class TextIcon extends ELOFctImageIcon {
	private static final long serialVersionUID = -7258980074494711530L;

	public TextIcon(IconFactory iconFactory, String fileName, int size, boolean isDisabled) {
		super(iconFactory, fileName, size, isDisabled);
	}

	private String displayText = null;

	/**
	 * Set the text in the TextIcon
	 */
	public void setText(String text) {
		displayText = text;
	}

	/**
	 * The text is drawn after the image so it lies on top; with a null text this paints exactly
	 * like the superclass.
	 */
	@Override
	public synchronized void paintIcon(Component c, Graphics g, int x, int y) {
		// Call super method
		super.paintIcon(c, g, x, y);

		if (displayText != null) {
			// Set the font
			g.setFont(EloFonts.DEFAULT);

			// Draw the text right aligned
			x += getIconWidth() - g.getFontMetrics().stringWidth(displayText);
			// drawString takes the baseline, so the text sits on the bottom edge and descenders
			// fall below the icon.
			y += getIconHeight();
			g.drawString(displayText, x, y);
		}
	}
}
