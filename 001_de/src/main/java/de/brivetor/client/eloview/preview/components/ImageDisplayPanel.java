/*
 * Paints one image stretched over the whole panel, with a thicker selection-colored border when
 * active and a thin grid-colored one otherwise. set stores the image and repaints; without an
 * image only the background is painted.
 */
package de.brivetor.client.eloview.preview.components;

import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloLookAndFeel;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * Panel that draws an image scaled to its size.
 * 
 */
public class ImageDisplayPanel extends JPanel {

	private static final long serialVersionUID = -4779915897564767395L;
	private static final int BORDER_WIDTH = 2;
	private final Border selectedBorder;
	{
		this.selectedBorder = BorderFactory.createLineBorder(ELOColors.SELECTION_ACTIVE_STRIPE, 2);
	}
	private final Border inactiveBorder;
	{
		this.inactiveBorder = BorderFactory.createLineBorder(ELOColors.TABLE_GRID, 1);
	}

	private Image source = null;

	public ImageDisplayPanel() {
		setLayout(null);
		setActive(false);
	}

	void setActive(boolean selected) {
		setBorder(selected ? selectedBorder : inactiveBorder);
	}

	/**
	 * Replace the image to be displayed.
	 */
	public void set(Image image) {
		source = image;
		revalidate();
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2d = (Graphics2D) g.create();
		try {
			if (source == null) {
				g2d.setColor(getBackground());
				g2d.fillRect(0, 0, getWidth(), getHeight());
			} else {
				Rectangle clipBounds = g2d.getClipBounds();
				g2d.setColor(getBackground());
				g2d.fillRect(clipBounds.x, clipBounds.y, clipBounds.width,
						clipBounds.height);
				Insets insets = getInsets();
				int tx = insets.left;
				int ty = insets.top;


				// If drawing runs out of memory, the image is left out and only the background
				// fill shows.
				try {
					Graphics2D clip = (Graphics2D) g.create(tx, ty,
							getWidth(), getHeight());
					float retinaScale = EloLookAndFeel.getRetinaScale(this);
					// Drawing at the panel size times the retina scale and then scaling down by
					// the inverse fills the panel at device resolution: with scale 2 and a 100 by
					// 80 panel, the image is drawn 200 by 160 and shown at 100 by 80.
					clip.scale(1.0 / retinaScale, 1.0 / retinaScale);
					clip.drawImage(source, 0, 0,
							Math.round(getWidth() * retinaScale), Math.round(getHeight() * retinaScale),
							null);
					clip.dispose();
				} catch (OutOfMemoryError e) {
					/* SUPPRESS CHECKSTYLE empty block comment */
				}
			}
		} finally {
			g2d.dispose();
		}
	}
	
}
