/*
 * Builds the content card of the login pages: a centered, rounded, opaque area with a logo header
 * above the supplied component, plus a full-width serial-number strip in the bottom row. The outer
 * grid centers the card with growing columns and rows around it. The outer panel is transparent,
 * so a background layer beneath it shows through.
 */
package de.brivetor.client.main.authlogin.pages.common;

import com.jgoodies.forms.factories.CC;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.main.LoginDlg;
import de.brivetor.client.main.archiveprofiles.ArchiveProfile;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class ContentBasePanel extends EloPanel {
	private static final long serialVersionUID = -7694729709206334936L;

	public ContentBasePanel(ArchiveProfile profile, Component content) {
		super("50dlu:grow,pref,50dlu:grow", "1dlu:grow,pref,1dlu:grow, 38px");
		setOpaque(false);
		EloPanel contentArea = new EloPanel("40px, 400px, 40px",
				"40px, pref, 40px, fill:pref:grow, 40px") {
			private static final long serialVersionUID = 1L;

			@Override
			protected void paintComponent(Graphics g) {
				// Paints through a copy of the graphics, so the rendering hints set here do not
				// carry over to later painting; the copy is disposed in the finally block.
				Graphics2D g2d = g == null ? null : (Graphics2D) g.create();
				try {
					if (isOpaque()) {
						g2d.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION,
								RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
						g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
						g2d.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING,
								RenderingHints.VALUE_COLOR_RENDER_QUALITY);
						g2d.setColor(getBackground());
						// Fills the whole area with a rounded rectangle of 8 pixel arcs in the
						// background colour; ui.paint then draws the rest.
						g2d.fillRoundRect(0, 0, getWidth(), getHeight(), 8, 8);
					}
					ui.paint(g2d, this);
				} finally {
					g2d.dispose();
				}
			}
		};
		contentArea.setOpaque(true);
		add(contentArea, CC.xy(2, 2, CC.FILL, CC.FILL));

		// Turns real line breaks and literal backslash-n sequences into "  -  ", so "A\nB" shows
		// as "A  -  B" on one label line.
		String sernoHTML = LoginDlg.getSerno().replaceAll("\\R", "  -  ")
				.replaceAll("\\\\n", "  -  ");
		JLabel sernoLabel = new JLabel(sernoHTML);
		sernoLabel.setHorizontalAlignment(SwingConstants.CENTER);
		sernoLabel.setVerticalAlignment(SwingConstants.CENTER);
		sernoLabel.setOpaque(true);
		// Spans all three columns of the fixed 38px bottom row.
		add(sernoLabel, CC.xyw(1, 4, 3, CC.FILL, CC.FILL));

		EloPanel headerArea = new EloPanel("pref, 5dlu:grow, pref", "pref");
		// The presence of a custom primary logo decides the branch; the secondary image may still
		// be null, which leaves its label empty.
		if (profile != null && CustomizedImages.getInstance().getImage(profile, CustomizedImages.ImageType.Primary) != null) {
			headerArea.add(new JLabel(CustomizedImages.getInstance().getImage(profile, CustomizedImages.ImageType.Primary)),
					CC.xy(1, 1, CC.LEFT, CC.TOP));
			headerArea.add(new JLabel(CustomizedImages.getInstance().getImage(profile, CustomizedImages.ImageType.Secondary)),
					CC.xy(3, 1, CC.RIGHT, CC.TOP));
		} else {
			headerArea.add(new JLabel(ImageCache.getImageIcon("logo-primary", -1)),
					CC.xy(1, 1, CC.LEFT, CC.TOP));
		}
		contentArea.add(headerArea, CC.xy(2, 2));
		// Row 4 grows, so the supplied component takes the card's remaining height.
		contentArea.add(content, CC.xy(2, 4));
	}
}
