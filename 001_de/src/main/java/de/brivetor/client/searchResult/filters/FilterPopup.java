package de.brivetor.client.searchResult.filters;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPopupMenu;

/**
 *
 * <p>To overpaint the bottom line that is used to separate the filter panel from
 * the filter overview panel in search result.</p>
 *
 */

// --- file and class definition ---------------------------------------------

public class FilterPopup extends JPopupMenu {

	private static final long serialVersionUID = -527152446958928084L;

	// --- member variables ------------------------------------------------------

	private int parentWidth	= 0;

	// --- method definitions ----------------------------------------------------

	/**
	 * @see javax.swing.JComponent#paintChildren(java.awt.Graphics)
	 */
	@Override
	public void paintChildren(Graphics g)
	{
		super.paintChildren(g);

		// Clearing the clip lets the line overpaint the border outside the child area.
		g.setClip(null);
		// The white line stops 1 pixel in from each edge and never runs past this popup, e.g.
		// parent 200 and popup 150 give x 1 to 148.
		int w = parentWidth - 2;
		if (w > getWidth() - 2)
			w = getWidth() - 2;
		g.setColor(Color.WHITE);
		g.drawLine(1, 0, w, 0);
	}

	public void setParentWidth(int width)
	{
		this.parentWidth = width;
	}
}
