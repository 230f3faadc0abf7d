/*
 * Text field that draws a search icon and takes its text and caret colour from the background
 * behind it. The constructor picks the grey icon variant either in a ribbon in normal light mode
 * or in dark high-contrast mode.
 */
package de.brivetor.client.guiutil;

import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.plaf.ELOColors;
import de.brivetor.ui.ELODPIScaler;
import de.brivetor.ui.RenderingUtils;

import java.awt.Color;
import java.awt.Graphics2D;

import javax.swing.ImageIcon;

public class SearchTextField extends EloTextField
{
	private static final long serialVersionUID = 1363227875215709143L;
	private ImageIcon searchIcon;
	
	public SearchTextField(boolean inRibbon)
	{
		if(
				(inRibbon && !ELOColors.mode.isContrast() && !ELOColors.mode.isDark())
				||
				(ELOColors.mode.isContrast() && ELOColors.mode.isDark())
			)
		{
			searchIcon = ImageCache.getImageIcon("searchInFolder12_eloGray");
		}else
		{
			searchIcon = ImageCache.getImageIcon("searchInFolder12");
		}
	}
	
	@Override
	protected void paintIcon(Graphics2D g, int x, int h, float retina)
	{
		Graphics2D g2 = (Graphics2D) g.create();
		if(retina > 1)
			g2.scale(retina, retina);
		// Centres the icon in a scaled 15-unit slot starting at x and vertically within h; a copy
		// of g is drawn on so the retina scale does not carry over.
		x = x + (ELODPIScaler.getScaled(15) - searchIcon.getIconWidth())/2;
		int y = (h - searchIcon.getIconHeight())/2;
		searchIcon.paintIcon(this, g2,x,y);
		g2.dispose();
	}
	
	@Override
	public Color getForeground()
	{
		Color bg;
		// A non-opaque field shows its parent's background, so contrast is measured against that.
		if(isOpaque())
		{
			bg = getBackground();
		}else
		{
			bg = getParent().getBackground();
		}
		return RenderingUtils.getForeground(bg);
	}
	
	@Override
	public Color getCaretColor()
	{
		return getForeground();
	}
}
