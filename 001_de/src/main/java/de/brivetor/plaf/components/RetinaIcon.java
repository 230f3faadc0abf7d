/*
 * Wraps a RetinaCapableIcon and paints it at 30 percent opacity. The wrapped object must also
 * implement Icon, since every method casts it to Icon.
 */
package de.brivetor.plaf.components;

import de.brivetor.plaf.EloLookAndFeel;

import java.awt.AlphaComposite;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;

public class RetinaIcon implements Icon {

	private RetinaCapableIcon icon;
	
	public RetinaIcon(RetinaCapableIcon icon) {
		this.icon = icon;
	}
	
	
	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
		
		
		// The image is reloaded for the component's retina scale on every paint, before its size
		// is read.
		float retinaScale = EloLookAndFeel.getRetinaScale(c);
		icon.loadImage(retinaScale);
		// The graphics copy is clipped to the icon's bounds at x,y, so the wrapped icon paints at
		// 0,0.
		Graphics2D g2d = (Graphics2D) g.create(x, y, ((Icon) icon).getIconWidth(), ((Icon) icon).getIconHeight());
		g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.3f));
		((Icon) icon).paintIcon(c, g2d, 0, 0);
		g2d.dispose();
	}

	@Override
	public int getIconWidth() {
		return ((Icon) icon).getIconWidth();
	}


	@Override
	public int getIconHeight() {
		return ((Icon) icon).getIconHeight();
	}


}
