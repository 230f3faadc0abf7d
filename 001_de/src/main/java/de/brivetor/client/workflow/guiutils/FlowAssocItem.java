/*
 * Paints one workflow association as an arrow whose colour depends on the association type and the
 * hover state. Type 1 also gets an icon placed on the line. All drawing goes through a copy of the
 * Graphics, which is disposed at the end.
 */
package de.brivetor.client.workflow.guiutils;

import de.brivetor.client.guiutil.Arrow;
import de.brivetor.ix.client.WFNodeAssoc;
import de.brivetor.plaf.ELOColors;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FlowAssocItem {

  	private static Log log = LogFactory.getLog (FlowAssocItem.class);

	private FlowAssocItem() {
	}

	public static void paintAssoc(Graphics g, float isRetina, boolean isHover, Rectangle rect,	WFNodeAssoc assoc) {
		// Drawing on a copy keeps the stroke and colour changes out of the caller's context.
		Graphics2D g2d = (Graphics2D) g.create();
		Color col;
		boolean isContrast = ELOColors.mode.isContrast();
		switch (assoc.getType()) {
		case -1:
			col = ELOColors.nodeYes;
			break;
		// overtime association
		case 1:
			col = ELOColors.nodeNo;
			break;
		case -3:
			col = isContrast? ELOColors.label : ELOColors.nodeLines;
			break;
		case -2:
			col = ELOColors.nodeNo;
			break;
		default:
			col = ELOColors.nodeLines;
		}
		// Hovering replaces the type colour and thickens the line to a 2px stroke.
		if (isHover) {
			col = isContrast ? ELOColors.ROLLOVER : ELOColors.label;
			g2d.setStroke(new BasicStroke(2));
		}
		g2d.setColor(col);
		// rect.width and rect.height are passed as the arrow's second coordinate pair, not as a
		// size.
		Arrow.drawArrow(g2d, rect.x, rect.y, rect.width, rect.height, 0.6);
		if (assoc.getType() == 1) {
			try {
				int size = 16;
				// The icon is loaded at the scaled size (factor 2 gives 32px) but drawn into a
				// 16x16 box.
				BufferedImage overtimeIcon = FlowIcons.iconFactory.getFromICO("images/overtimeLine", isRetina > 1 ? Math.round(size * isRetina) : size, false);
				double pos = 0.4;
				// The icon is centred 40% of the way from (x, y) to (width, height). Example: x=0,
				// width=100 gives 40, so the icon is drawn from 32 to 48.
				int x = (int) (rect.x + pos * (rect.width - rect.x));
				int y = (int) (rect.y + pos * (rect.height - rect.y));

				// zeichnen
				g2d.drawImage(overtimeIcon, x - size/2, y - size/2, size, size, null);
			} catch (Exception exc) {
				// If the icon fails to load, only a warning is logged; the arrow has already been
				// drawn.
				log.warn("can't load overtime icon", exc);
			}
		}
		g2d.dispose();
	}
}
