package de.brivetor.client.guiutil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;

/**
 * Opaque label with frame lines painted over the content, inside an empty border made wide enough
 * to leave room for them.
 */
public class DecoLabel extends JLabel {

	private static final long serialVersionUID = 4882764213168203655L;

	private Color lineColor;

	private int lineTop;
	private int lineLeft;
	private int lineBottom;
	private int lineRight;

	/**
	 * Opaque label with definable borders, filling and coloured frame lines.
	 * 
	 * borders is the sum of frame and inner border
	 * 
	 * 
	 * @param text
	 * @param textColor
	 * @param marginTop
	 * @param marginLeft
	 * @param marginBottom
	 * @param marginRight
	 * @param backgroundColor
	 * @param lineTop
	 * @param lineLeft
	 * @param lineBottom
	 * @param lineRight
	 * @param lineColor
	 */
	public DecoLabel(String text, Color textColor, int marginTop,
			int marginLeft, int marginBottom, int marginRight,
			Color backgroundColor, int lineTop, int lineLeft, int lineBottom,
			int lineRight, Color lineColor) {
		super(text);
		setOpaque(true);
		// Each insets value is margin plus line width, so the text never touches the painted
		// frame. For example, marginTop 2 with lineTop 1 gives a top inset of 3.
		setBorder(new EmptyBorder(marginTop + lineTop, marginLeft + lineLeft,
				marginBottom + lineBottom, marginRight + lineRight));
		setBackground(backgroundColor);
		setForeground(textColor);
		this.lineColor = lineColor;
		this.lineTop = lineTop;
		this.lineLeft = lineLeft;
		this.lineBottom = lineBottom;
		this.lineRight = lineRight;
	}

	@Override
	public void paint(Graphics g) {
		// The lines are drawn after super.paint, so they lie over the background. A width of 0 or
		// less draws no line on that side.
		super.paint(g);
		Dimension d = getSize();
		g.setColor(lineColor);
		if (lineTop > 0)
			g.fillRect(0, 0, d.width, lineTop);
		if (lineLeft > 0)
			g.fillRect(0, 0, lineLeft, d.height);
		if (lineBottom > 0)
			g.fillRect(0, d.height - lineBottom, d.width, lineBottom);
		if (lineRight > 0)
			g.fillRect(d.width - lineRight, 0, lineRight, d.height);
	}
}
