/*
 * Arranges a container's children in a grid of equal-width columns, left to right, wrapping into
 * new rows; the number of columns follows the width of the container's parent. A single pass,
 * internalLayout, both measures the grid and, when asked, sets each child's bounds:
 * layoutContainer runs it with placement, and minimumLayoutSize and preferredLayoutSize run it
 * only to measure. The measured size is cached in preferredSize. When that size changes, the
 * JComponent given to the constructor is revalidated later on the event thread so its parent picks
 * up the new height. Children implementing FlowGridWrapInterface can force row breaks before or
 * after themselves.
 */
package de.brivetor.client.guiutil.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A special "flowing" GridLayout. Components will flow to the specified number of colums
 *
 */
public class FlowGridLayout implements LayoutManager 
{
    private static final Log log = LogFactory.getLog( FlowGridLayout.class );
    
    /**
     * min decides how many columns fit into the available width; max caps the width of each
     * column.
     */
    private int min;
    private int max;
    private int border = 5;
    private int space= 5;
    private Dimension nullDimension = new Dimension(0, 0);
    /**
     * Size from the last pass; each new result is compared with it to decide whether a revalidate
     * must be posted.
     */
    private Dimension preferredSize = nullDimension;
    
    private JComponent component;
    
    public FlowGridLayout( final JComponent component, int min, int max, int border, int space )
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
	// Largest x reached after any placed child; becomes the preferred width.
	int maxX = 0;
	boolean changed = false;
	// The tree lock keeps the child list and sizes stable during the pass; the revalidate is
	// posted only after the lock is released.
	synchronized (target.getTreeLock())
	{
	    log.debug("size: " + target.getSize());
	    log.debug("  parent size: " + target.getParent().getSize());
	    
	    log.debug("  parent insets: " + target.getInsets());
	    
	    
	    // The available width comes from the target's parent, not the target, so the target must
	    // have a parent when this runs.
	    Dimension avail = target.getParent().getSize();
	    Component[] comps = target.getComponents();
	    if( comps.length == 0 )
	    {
		// An empty container resets the cached size and returns before the revalidate and repaint
		// steps below.
		preferredSize = nullDimension;
		return;
	    }
	    log.debug("doing layout");
	    
	    avail.width -= 2*border;
	    
	    // Example: parent width 420, border 5, min 100, space 10 gives avail 410 and cols 410/110
	    // = 3; with two children cols drops to 2, and a too-narrow parent still gets one column.
	    int cols = avail.width / (min + space);
	    if( cols > comps.length )
	    {
		cols = comps.length;
	    }
	    if( cols < 1 )
	    {
		cols = 1;
	    }
	    
	    // Columns share the width evenly and are then capped: 410/3 = 136, or 120 if max is 120,
	    // which leaves the extra width empty on the right.
	    int colWidth = avail.width / cols;
	    if( colWidth > max )
	    {
		colWidth = max;
	    }
	    
	    log.debug("  cols=" + cols + " colWidth=" + colWidth );
	    
	    int x = border;
	    int y = border;
	    
	    boolean newline = false;
	    Dimension s = null;
	    int cnt = 0;
	    int maxHeight = 0;
	    
	    for( int i = 0; i < comps.length; i++ )
	    {
		Component c = comps[i];
		// Each cell is one column wide and as tall as the child's minimum height.
		s = c.getMinimumSize();
		
		Rectangle bounds = new Rectangle( x, y, colWidth, s.height );
		log.debug(i + " : " + bounds +  " : " + c );
		if( layoutComponents == true )
		{
		    c.setBounds( bounds );
		}
		x += colWidth + space;
		// maxX ends as the largest x after any placed component, so the preferred width includes one
		// trailing space.
		maxX = Math.max( maxX, x );
		
		cnt ++;
		if( s.height > maxHeight )
		{
		    maxHeight = s.height;
		}
		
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
		
		// A row ends when cols children are placed or a wrap is requested; y then moves below the
		// tallest child of that row.
		if( cnt < cols && wrapNeeded == false )
		{
		    newline = false;
		}
		else
		{
		    x = border;
		    y += maxHeight + space;
		    
		    maxHeight = 0;
		    newline = true;
		    cnt = 0;
		}
		
	    }
	    // Only a row that did not end in a wrap still needs its height and the bottom border
	    // added.
	    if( newline == false && s != null )
	    {
		y += maxHeight + border;
	    }
	    
	    // With three 136-wide columns and space 10, maxX is 5 + 3*146 = 443, which includes one
	    // trailing space.
	    Dimension prefSize = new Dimension( maxX, y );
	    
	    if( prefSize.equals( preferredSize ) == false )
	    {
		preferredSize = prefSize;
		log.debug("  new preferredSize : " + preferredSize);
		changed = true;
	    }
	}	

	if( changed == true )
	{
	    // Only a changed size posts a revalidate; revalidating on every pass would trigger layouts
	    // again and again.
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

	if( comps.length == 0 )
	{
	    return nullDimension;
	}

	internalLayout( parent, false );
	// The minimum width allows a single min-wide column plus both borders; the height comes from a
	// pass at the current parent width.
	Dimension dim = new Dimension( min + 2*border , preferredSize.height );
	log.debug("min: " + dim );
	return dim;
    }

    @Override
    public Dimension preferredLayoutSize(Container parent)
    {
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
