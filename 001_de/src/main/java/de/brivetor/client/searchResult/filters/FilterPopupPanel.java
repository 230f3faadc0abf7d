/*
 * Provides a bordered, opaque layout panel that covers part of its own top border after painting
 * its children by drawing a white line over it. In left-to-right layouts the line spans the width
 * last passed to setParentWidth, kept inside the panel's width. In right-to-left layouts it is
 * drawn from a fixed x of 287 to a point taken from the parent's position. getName always returns
 * the simple class name.
 */
package de.brivetor.client.searchResult.filters;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.LayoutUtils;
import de.brivetor.plaf.ELOColors;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.border.Border;
import javax.swing.border.MatteBorder;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * A panel that can be shown as a popup or is added to the MainDialog. It
 * displays the "Add Filter" or "Select Date" (for date filter) dialog.
 * 
 */
public class FilterPopupPanel extends EloPanel {

	private static final long serialVersionUID = -1929399786352780478L;

	private static Log log = LogFactory.getLog(FilterPopupPanel.class);

	// --- member variables ------------------------------------------------------

	private int parentWidth = 0;

	public static final Border FILTER_BORDER = new MatteBorder(1, 1, 1, 1, ELOColors.borderField);

	// ---------------------------------------------------------------------------

	public FilterPopupPanel(String columns, String rows) {
		super(columns, rows);
		setBorder(FILTER_BORDER);
		setOpaque(true);
	}

	// ---------------------------------------------------------------------------

	/**
	 * @see javax.swing.JComponent#paintChildren(java.awt.Graphics)
	 */
	@Override
	public void paintChildren(Graphics g) {
		super.paintChildren(g);

		// Dropping the clip lets the line reach the border row, which the clip left by painting
		// the children may exclude.
		g.setClip(null);
		g.setColor(Color.WHITE);

		if (LayoutUtils.isRight2Left())
		{
			// The end point is the negated difference between the parent's x and this panel's
			// width; the start ignores parentWidth.
			int x = this.getParent().getX() - this.getWidth();
			int x2 = 287;
			g.drawLine(x2, 0, -x, 0);
		}
		else
		{
			int w = this.parentWidth - 2;
			// Keeps the line inside the border, e.g. parentWidth 200 and panel width 150 give w
			// 148, so the line runs from x 1 to 148.
			if (w > getWidth() - 2)
				w = getWidth() - 2;
			g.drawLine(1, 0, w, 0);
		}
	}

	// ---------------------------------------------------------------------------

	public void setParentWidth(int width) {
		log.debug("width=" + width);
		this.parentWidth = width;
		// Repaints right away so the line matches the new width without waiting for another paint.
		this.repaint();
	}

	@Override
	public String getName() {
		return this.getClass().getSimpleName();
	}
}
