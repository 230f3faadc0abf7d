/*
 * An arrow button that stands in for a collapsed side panel and paints its title, plus optional
 * extra text, turned along its tall, narrow body. The constructor picks the arrow direction and
 * the text rotation from the Location. paintComponent applies that rotation to a copy of the
 * Graphics and places the text using the rotated clip bounds. The size getters hand out new copies
 * of the public dimension fields.
 */
package de.brivetor.client.eloview;

import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloFonts;
import de.brivetor.ui.ArrowButton;
import de.brivetor.ui.ELODPIScaler;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionListener;
import java.awt.geom.AffineTransform;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MinimizedPanelButton extends ArrowButton {

	private static final long serialVersionUID = -645241536216663482L;
	/**
	 * ELOJ logger
	 */
	private static Log log = LogFactory.getLog(MinimizedPanelButton.class);
	public static enum Location {LEFT, RIGHT};

	/**
	 * Width is a scaled base plus the scaled font size, so the turned text fits across it; heights
	 * of 100 preferred and 3000 maximum let layouts stretch the button vertically.
	 */
	public Dimension MINIMIZED_PANEL_PREFFERED_SIZE = new Dimension(ELODPIScaler.getScaled(19) + ELODPIScaler.getScaled(EloFonts.FONT_SIZE), 100);
	public Dimension MINIMIZED_PANEL_MAXIMUM_SIZE = new Dimension(ELODPIScaler.getScaled(19) + ELODPIScaler.getScaled(EloFonts.FONT_SIZE), 3000);
	private int Y_OFFSET = ELODPIScaler.getScaled(EloFonts.FONT_SIZE);
	private String title;
	private String text;
	private Location location;
	private AffineTransform rotation;

	private Font font = null;

	public MinimizedPanelButton(ActionListener listener, String title, Location location) {
		super(listener, ArrowButton.Direction.LEFT);
		this.title = title;
		this.location = location;
		setName("MinimizedPanelButton");

		switch (location) {
		case LEFT:
			setDirection(ArrowButton.Direction.RIGHT);
			// The angle is in radians; the RIGHT case below uses a quarter turn instead.
			rotation = AffineTransform.getRotateInstance(4.71238898038469);
			break;
		case RIGHT:
			setDirection(ArrowButton.Direction.LEFT);
			rotation = AffineTransform.getRotateInstance(Math.PI / 2);
			break;
		default:
			log.error("unsupported location "); 
			break;
		}
	}


	@Override
    public void paintComponent(Graphics g) {
		super.paintComponent(g);

		// Work on a copy so the clip, transform and composite changes stay off the caller's
		// Graphics; it is disposed at the end.
		Graphics2D g2 = (Graphics2D) g.create();

		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

		Rectangle r = new Rectangle(0, 0, getWidth(), getHeight());
		g2.setClip(r);

		AffineTransform transform = g2.getTransform();

		// The rotation is added to the existing transform, so clip bounds read next are in rotated
		// space and r.width runs along the text axis.
		transform.concatenate(rotation);
		g2.setTransform(transform);
		r = g2.getClipBounds();
		g2.setColor(getForeground());
		g2.setComposite(ELOColors.alpha10);
		if (font != null) {
			g2.setFont(font);
		} else {
			g2.setFont(EloFonts.BIG);
		}

		int titleWidth = Double.valueOf(g2.getFontMetrics().getStringBounds(title, g2).getWidth()).intValue();
		int posY = ELODPIScaler.getScaled(9) + Y_OFFSET;
		if (this.location == Location.RIGHT) {
			g2.drawString(this.title, r.x + ELODPIScaler.getScaled(30), r.y + posY);
		} else {
			// For LEFT the title is right-aligned in rotated space, 30 scaled units from the far
			// edge.
			g2.drawString(this.title, r.x + r.width - titleWidth
					- ELODPIScaler.getScaled(30), r.y + posY);
		}
		// if additional text was added
		if (text != null) {
			// The extra text always uses BIG, even after setNewFont. Example for LEFT: width 200,
			// title 50, text 40, scaled gap 30 gives x = r.x + 200 - 50 - 60 - 40 = r.x + 50.
			g2.setFont(EloFonts.BIG);
			int textWidth = Double.valueOf(g2.getFontMetrics()
					.getStringBounds(text, g2).getWidth()).intValue();
			if (this.location == Location.RIGHT) {
				log.error("not implemented yet");
			} else {
				g2.drawString(text, r.x + r.width - titleWidth
						- ELODPIScaler.getScaled(30) * 2 - textWidth, r.y + posY);
			}
		}

		g2.dispose();
	}

	/**
	 * Used from the next paint on; null falls back to BIG.
	 */
	public void setNewFont(Font newFont) {
		log.debug("called");
		this.font = newFont;
	}

	@Override
    public Dimension getPreferredSize() {
		// A copy, so callers cannot change the shared field.
		return new Dimension(MINIMIZED_PANEL_PREFFERED_SIZE);
	}

	@Override
    public Dimension getMinimumSize() {
		return getPreferredSize();
	}

	@Override
    public Dimension getMaximumSize() {
		return new Dimension(MINIMIZED_PANEL_MAXIMUM_SIZE);
	}

	/**
	 * Null stops the extra text from being drawn.
	 */
	public void setAdditionalText(String newText) {
		this.text = newText;		
	}

	public void setTitle(String title) {
        this.title = title;
    }
}
