/*
 * Builds warning balloon tips for a Swing component. Both public factories delegate to one private
 * builder and differ only in orientation, left above or left below. The builder puts the text in a
 * label with the shared warning icon, text aligned to the icon's top, inside a rounded style with
 * a yellow status fill and the tooltip border colour.
 */
package de.brivetor.client.guiutil.functionshelper;

import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.plaf.ELOColors;

import java.awt.Color;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;

import net.java.balloontip.BalloonTip;
import net.java.balloontip.styles.RoundedBalloonStyle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BalloonTipHelper {

	private static Log log = LogFactory.getLog( BalloonTipHelper.class );

	/**
	 * Loaded once from the image cache and shared by every tip and every getWarningIcon caller.
	 */
	private final static ImageIcon warningIcon = ImageCache.getImageIcon("balloonTipIcon_16");

	private static Color BACKGROUND_COLOR = ELOColors.STATUS_YELLOW;

	public static BalloonTip createBallonTip(JComponent attachToComponent, String text) {		
		log.debug("called");

		return createBallonTip(attachToComponent, text, BalloonTip.Orientation.LEFT_ABOVE);
	}

	public static BalloonTip createBallonTipBelow(JComponent attachToComponent, String text) {
		return createBallonTip(attachToComponent, text, BalloonTip.Orientation.LEFT_BELOW);
	}

	private static BalloonTip createBallonTip(JComponent attachToComponent, String text, BalloonTip.Orientation orientation) {

		log.debug("called");

		JLabel label = new JLabel(text);
		label.setIcon(getWarningIcon());			
		label.setVerticalTextPosition(JLabel.TOP);

		RoundedBalloonStyle style = new RoundedBalloonStyle(3, 3, BACKGROUND_COLOR, ELOColors.toolTipBorder);

		// The offsets 20 and 10 set the tip's horizontal and vertical placement, and false shows
		// no close button.
		BalloonTip balloonTip = new BalloonTip(attachToComponent, label, style, orientation, BalloonTip.AttachLocation.ALIGNED, 20, 10, false);

		return balloonTip;
	}

	public static ImageIcon getWarningIcon() {
		return warningIcon;
	}

}
