/*
 * Builds an icon that paints a wrapped icon centred on a filled circle of a chosen colour,
 * inverting the wrapped icon when that colour is dark. The constructor stores colour and size
 * first, then loads parent and self in that order, and every load redraws the freshly loaded
 * parent bitmap over the circle.
 */
package de.brivetor.client.imagecache;

import de.brivetor.plaf.ELOColors;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

public class ColoredKeywordIcon extends ELOImageIcon {
	private static final long serialVersionUID = -8554344660612879310L;
	private Color iconBackground;

	public ColoredKeywordIcon(ELOImageIcon parent, Color color, int size) {
		super(parent);
		parent.setInverted(ELOColors.isDark(color));
		iconBackground = color;
		this.size = size;
		parent.init();
		super.init();
	}

	
	/**
	 * Kept empty because the superclass constructor calls init before iconBackground and size are
	 * assigned; the constructor performs both loads afterwards.
	 */
	@Override
	protected void init() {
		//init implicit via constructor after
	}

	protected BufferedImage customizeImage(BufferedImage loadedIcon, float isRetina) {
		parent.loadImage(isRetina);
		Image icon = parent.getImage();
		int technicalSize = Math.round(size * isRetina);
		BufferedImage withOverlay = new BufferedImage(technicalSize, technicalSize, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2 = (Graphics2D) withOverlay.getGraphics();
		Object interpolationType = RenderingHints.VALUE_INTERPOLATION_BICUBIC;
		g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, interpolationType);
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setColor(iconBackground);
		g2.fillOval(0, 0, withOverlay.getWidth(), withOverlay.getHeight());
		// center the image on the oval
		double offset = (technicalSize - icon.getHeight(null)) / 2.0;
		// With size 16 at scale 2 the circle is 32 pixels wide, so a 24-pixel icon is shifted by
		// (32 - 24) / 2 = 4 on both axes.
		g2.drawImage(icon, AffineTransform.getTranslateInstance(offset, offset), null);
		g2.dispose();
		return withOverlay;
	}

}
