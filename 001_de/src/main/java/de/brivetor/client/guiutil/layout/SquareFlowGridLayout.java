/*
 * Flows children into a grid of square cells, colWidth wide and colWidth high, using the same
 * parent-width column count, cached preferred size and delayed revalidate as FlowGridLayout. A
 * child whose minimum height is below colWidth is "flat"; a second flat child directly after it is
 * stacked below it in the same cell. JLabel and LinkButton children keep their preferred width and
 * use their current height as the row height. FlowGridWrapInterface children can force row breaks.
 * The geometry is computed once in internalLayout and reused by layoutContainer, minimumLayoutSize
 * and preferredLayoutSize.
 */
package de.brivetor.client.guiutil.layout;

import de.brivetor.client.guiutil.LinkButton;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A special "flowing" GridLayout. Components will flow to the specified number of colums
 *
 */
public class SquareFlowGridLayout implements LayoutManager 
{
    private static final Log log = LogFactory.getLog( FlowGridLayout.class );
    
    private int min;
    private int max;
    private int border = 5;
    private int space= 5;
    private Dimension nullDimension = new Dimension(0, 0);
    private Dimension preferredSize = nullDimension;
    
    private JComponent component;
    
    public SquareFlowGridLayout( final JComponent component, int min, int max, int border, int space )
    {
	this.component = component;
	this.min = min;
	this.max = max;
	this.border = border;
	this.space = space;
    }
    
    @Override
    public void addLayoutComponent(String name, Component comp)
    {
	log.debug("called");
    }

    @Override
    public void layoutContainer(Container parent)
    {
	log.debug("called");
	internalLayout( parent, true );
    }

    private void internalLayout(Container target, boolean layoutComponents )
    {
	int maxX = 0;
	boolean changed = false;
	synchronized (target.getTreeLock())
	{
	    log.debug("size: " + target.getSize());
	    log.debug("  parent size: " + target.getParent().getSize());
	    
	    log.debug("  parent insets: " + target.getInsets());
	    
	    
	    Dimension avail = target.getParent().getSize();
	    Component[] comps = target.getComponents();
	    if( comps.length == 0 )
	    {
		preferredSize = nullDimension;
		return;
	    }
	    log.debug("doing layout");
	    
	    // The borders are removed but one space is added back, since the last column needs no gap
	    // after it. Example: parent width 400, border 5, space 5 gives 400 - 5 = 395.
	    avail.width -= 2*border-space;
	    
	    int cols = avail.width / (min + space);
	    if( cols > comps.length )
	    {
		cols = comps.length;
	    }
	    if( cols < 1 )
	    {
		cols = 1;
	    }
	    
	    // Each column's share still includes its gap, so the gap is removed afterwards: with min
	    // 100, cols = 395/105 = 3 and colWidth = 131 - 5 = 126.
	    int colWidth = avail.width / cols;
	    colWidth -= space;
	    
	    if( colWidth > max )
	    {
		colWidth = max;
	    }
	    
	    log.debug("  cols=" + cols + " colWidth=" + colWidth );
	    
	    int x = border;
	    int y = border;
	    
	    Dimension s = null;
	    int colCnt = 0;
	    // Height the row advances by when it wraps; it is set again for each child, so the child
	    // that ends the row decides it.
	    int colHeight = colWidth;
	    
	    boolean lastWasFlat = false;
	    int lastHeight = 0;
	    
	    for( int i = 0; i < comps.length; i++ )
	    {
		Component c = comps[i];
		int width = colWidth;
		
		if( c instanceof JLabel ||
		    c instanceof LinkButton )
		{
		    // getHeight is the size from the previous layout, so it is 0 before the first
		    // placement.
		    colHeight = c.getHeight();
		    width = c.getPreferredSize().width;
		}
		else
		{
		    colHeight = colWidth;
		}
		
		s = c.getMinimumSize();
		
		// After a flat child, a second flat child drops below it by lastHeight plus space. A
		// taller child is moved right by its own width plus space instead.
		if( lastWasFlat == true )
		{
		    if( s.height < colWidth )
		    {
			y += lastHeight + space;
		    }
		    else
		    {
			x += width + space;
		    }
		}
		
		Rectangle bounds = new Rectangle( x, y, width, s.height );
		log.debug(i + " : " + bounds +  " : " + c );
		if( layoutComponents == true )
		{
		    c.setBounds( bounds );
		}
		
		// A first flat child does not advance x, so that the next child can share its cell.
		if( lastWasFlat == false &&
		    s.height < colWidth )
		{
		    lastHeight = s.height;
		    lastWasFlat = true;
		}
		else
		{
		    // The cell is complete: x moves one column right, and a stacked pair moves y back up
		    // to the row's top.
		    x += colWidth + space;
		    colCnt ++;
		
		    if( lastWasFlat == true )
		    {
			if( s.height < colWidth )
			{
			    y -= lastHeight + space;
			}
		    }
		    lastWasFlat = false;
		}
		maxX = Math.max( maxX, x );
		
		// find out if we need to start a new row
		boolean wrapNeeded = false;
		
		// first, check if this component wants the following ones to start on a new line
		if( c instanceof FlowGridWrapInterface )
		{
		    wrapNeeded = ((FlowGridWrapInterface)c).wrapAfter();
		}
		
		// then check if the next component wants to start on a new line
		if( i < comps.length - 1 && comps[i+1] instanceof FlowGridWrapInterface && ((FlowGridWrapInterface)comps[i+1]).wrapBefore() )
		{
		    wrapNeeded = true;
		}
		
		// Continue on the same row while fewer than cols cells are filled and no wrap is
		// requested.
		if( colCnt < cols && wrapNeeded == false )
		{
		}
		else
		{
		    x = border;
		    // A wrap also clears lastWasFlat, so a flat child never pairs with one on the previous
		    // row.
		    y += colHeight + space;
		    
		    colCnt = 0;
		    
		    lastWasFlat = false;
		}
		
	    }
	    // As in FlowGridLayout, the last row's height is added only when no wrap followed it: a
	    // wrap resets colCnt and lastWasFlat, and has already added the row's height to y.
	    if( s != null && ( colCnt > 0 || lastWasFlat ) )
	    {
		y += colHeight + border;
	    }
	    
	    Dimension prefSize = new Dimension( maxX, y );
	    
	    if( prefSize.equals( preferredSize ) == false )
	    {
		preferredSize = prefSize;
		log.debug(" new preferredSize : " + preferredSize);
		changed = true;
	    }
	}	

	if( changed == true )
	{
	    SwingUtilities.invokeLater( new Runnable() {
		@Override
		public void run()
		{
		    component.revalidate();
		}	
	    });
	}
	target.repaint();
	
    }

    
    @Override
    public Dimension minimumLayoutSize(Container parent)
    {
	Component[] comps = parent.getComponents();
	log.info("called, comps: " + comps.length);
	
	if( comps.length == 0 )
	{
	    // An empty container still asks for one min-by-min square cell plus borders;
	    // preferredLayoutSize returns the zero size in that case.
	    Dimension dim = new Dimension( min + 2*border , min + 2*border );
	    log.info("  min: " + dim );
	    return dim;
	}

	internalLayout( parent, false );
	// The preferred height already contains the borders.
	Dimension dim = new Dimension( min + 2*border , preferredSize.height );
	log.info("  min: " + dim );
	return dim;
    }

    @Override
    public Dimension preferredLayoutSize(Container parent)
    {
	// Measures only; the children are not moved.
	internalLayout( parent, false );
	log.debug("pref: " + preferredSize);
	return preferredSize;
    }

    @Override
    public void removeLayoutComponent(Component comp)
    {
	log.debug("called");
    }
}
