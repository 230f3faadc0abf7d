/*
 * Wraps toolbar children into rows of fixed height, and breaks rows at ToolbarSeparator groups
 * rather than between single buttons. internalLayout walks the visible children, sizes each to its
 * preferred size and tracks the width of the group opened by the last separator. When the group no
 * longer fits, it hands the finished row to moveComponents. That method positions children
 * vertically centered or on a common baseline, mirrors them for right-to-left, and pins
 * HighlightPanel and TextSearchPanel to the right end. layoutContainer then derives the needed
 * height from the row count and sets it as the JComponent's preferred size; the revalidate is
 * posted to the event queue. The working state sits in package-visible fields that
 * WrapFlowLayout's own pass also writes and reads.
 */
package de.brivetor.client.guiutil.layout;

import de.brivetor.client.eloview.HighlightPanel;
import de.brivetor.client.eloview.preview.components.TextSearchPanel;
import de.brivetor.client.eloview.preview.components.toolbar.ToolSelectionButton;
import de.brivetor.client.eloview.preview.components.toolbar.ToolbarSeparator;
import de.brivetor.plaf.util.LayoutUtils;
import de.brivetor.ui.ELODPIScaler;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A special layout manager that makes a {@link FlowLayout} behave just like a regular toolbar
 * 
 * <p>
 * This layout manager expects a {@link JComponent} to work on.
 *
 */
public class ToolbarWrapFlowLayout extends FlowLayout
{
    private static final long serialVersionUID = -1573064459336197645L;
    private static final Log log = LogFactory.getLog( ToolbarWrapFlowLayout.class );
    
    /**
     * Fixed height of every row, used both for placement and for the needed height; the short
     * constructor uses 40 scaled for DPI.
     */
    private int rowHeight = 0;
    /**
     * Number of breaks in the last pass; the row count is rows + 1.
     */
    private int rows = 0;
    
    private JComponent component;
    
    /**
     * Per-index baseline parts, allocated only when aligning on baseline; an ascent of -1 marks a
     * child without a baseline.
     */
    private int[] ascent = null;
    private int[] descent = null;
    
    /**
     * Working state of the last pass: maxX is the right limit, minX the left start, and start the
     * first index of the current row.
     */
    int maxX = 0;
    int minX = 0;
    int nmembers = 0;
    int x = 0;
    int y = 0;
    int rowh = 0;
    int start = 0;
    boolean ltr;
    boolean useBaseline;
    
    public ToolbarWrapFlowLayout( JComponent component )
    {
	this( component, 0, 0, ELODPIScaler.getScaled( 40 ) );
    }

    public ToolbarWrapFlowLayout( JComponent component, int hgap, int vgap, int rowHeight )
    {
	// LEADING alignment leaves the row's start x unchanged in moveComponents.
	super( FlowLayout.LEADING, hgap, vgap );
	
	this.component = component;
	this.rowHeight = rowHeight;
    }

    @Override
    public Dimension minimumLayoutSize(Container target)
    {
	// The minimum is the widest single child with a fixed height of 10; the real height is pushed
	// later through setNeededSize.
	int minWidth = 0;
	for( Component comp: target.getComponents() )
	{
	    final int compWidth = comp.getMinimumSize().width;
	    if( compWidth > minWidth )
	    {
		minWidth = compWidth;
	    }
	}
	return new Dimension( minWidth, 10 );
    }
    

    /* updates the local fields for the arrangement of the components */
    private void internalLayout(Container target, boolean move )
    {
        int hgap = getHgap();
        int vgap = getVgap();
        Insets insets = target.getInsets();
        nmembers = target.getComponentCount();
        // Example: width 500, no insets, hgap 4 gives minX 4 and maxX 492, so a group may be up to
        // 488 wide.
        minX = insets.left + hgap;
        maxX = target.getWidth() - (insets.left + insets.right + hgap*2);
        x = minX;
        y = insets.top;
        rowh = rowHeight;
        start = 0;
	
	
        // The text direction comes from LayoutUtils, not from the container's component
        // orientation.
        ltr = LayoutUtils.isLeft2Right();
        useBaseline = getAlignOnBaseline();
        ascent = null;
        descent = null;
        if (useBaseline) 
        {
            ascent = new int[nmembers];
            descent = new int[nmembers];
        }

	rows = 0;
	
	// A row break falls after lastSpacerIndex; widthSinceSpacer is the width of the open group
	// after it.
	int lastSpacerIndex = -1;
	int widthSinceSpacer = 0;
	
        for (int i = 0; i < nmembers; i++) 
	{
            Component comp = target.getComponent(i);
            if (comp.isVisible())
	    {
		Dimension d = comp.getPreferredSize();
		log.debug("comp preferredSize : " + d );
		// The child is sized here so that moveComponents can rely on getWidth and getHeight.
		comp.setSize(d.width, d.height);
		
		int addToWidth = 0;
		
		// A separator closes the open group: the group's width is committed to x through
		// addToWidth, and the separator's own width opens the next group.
		if( comp instanceof ToolbarSeparator )
		{
		    lastSpacerIndex = i;
		    addToWidth = widthSinceSpacer;
		    widthSinceSpacer = 0;
		}
		else
		{
		    // A group wider than the row is split before the component preceding the current one;
		    // a ToolSelectionButton also pulls along the component before that. The i > 1 check keeps
		    // i-2 from going negative.
		    if( widthSinceSpacer + d.width > maxX - minX && i > 1 )
		    {
			// this component breaks into a new line
			int prevCompIndex = i - 1;
			int prevCompWidth = target.getComponent(prevCompIndex).getPreferredSize().width;

			if( comp instanceof ToolSelectionButton )
			{
			    prevCompIndex = i-2;
			    prevCompWidth += target.getComponent(prevCompIndex).getPreferredSize().width;
			}

			// Example: open group 470 wide, room 488, next child 30 at index i. The child before
			// it, also 30, starts a new group: 440 is committed, the group restarts at 30 + 30 =
			// 60, and a break ends the row before index i-1.
			lastSpacerIndex = prevCompIndex - 1;
			addToWidth = widthSinceSpacer - prevCompWidth;
			widthSinceSpacer = prevCompWidth;
		    }
		}
		widthSinceSpacer += d.width;
		
		if (useBaseline) 
                {
		    int baseline = comp.getBaseline(d.width, d.height);
		    if (baseline >= 0) 
                    {
			ascent[i] = baseline;
			descent[i] = d.height - baseline;
                    } 
                    else 
                    {
			ascent[i] = -1;
                    }
                }
		
		// The open group fits if the row is empty or the committed width plus the group stays
		// within maxX; hgap is added only between groups.
		if (x == minX || x + widthSinceSpacer <= maxX)
		{
		    if (x > minX) 
                    {
			x += hgap;
                    }
		    x += addToWidth;
                } 
                else 
                {
		    // Rows are flushed with an exclusive end index, so the row stops right after the last
		    // separator or split point.
		    int lastCompInLine = lastSpacerIndex+1;
		    
		    if( move == true )
		    {
			moveComponents(target, minX, y,  maxX - minX, rowh, start, lastCompInLine );
		    }
		    x = minX;
		    y += vgap + rowh;
		    start = lastCompInLine;

		    rows ++;
		}
		
	    }
        }
        // Flushes the last row, up to all members.
        if( move == true )
	{
	    moveComponents(target, minX, y, maxX - minX, rowh, start, nmembers);
	}
    }
    
    @Override
    public void layoutContainer( Container target)
    {
	log.debug("called");
        synchronized (target.getTreeLock()) 
	{
	    internalLayout( target, true );
	    
	    log.debug("rows=" + rows);

	    // Example: two breaks, rowHeight 40, vgap 0 gives a needed height of 3*40 = 120; the width
	    // is maxX.
	    setNeededSize( new Dimension( maxX, (rows+1)*rowHeight+rows*getVgap() ) );
	}
    }

    /* Positions the elements in the specified row according to the alignment. */
    protected int moveComponents(Container target, int startX, int startY, int width, int height, int rowStart, int rowEnd) 
    {
	
	log.trace("row=("+startX+"/"+startY+") comps="+rowStart+"-"+rowEnd);
	
        // Only the horizontal start of the row is shifted here; CENTER starts at the middle of the
        // row width.
        switch (super.getAlignment()) 
	{
            case LEFT:
                startX += ltr ? 0 : width;
                break;
            case CENTER:
                startX += width / 2;
                break;
            case RIGHT:
                startX += ltr ? width : 0;
                break;
            case LEADING:
                break;
            case TRAILING:
                startX += width;
                break;
        }
        int maxAscent = 0;
        int nonbaselineHeight = 0;
        int baselineOffset = 0;
        
        if (useBaseline) 
	{
            int maxDescent = 0;
            for (int i = rowStart ; i < rowEnd; i++) 
	    {
                Component comp = target.getComponent(i);
		if( comp.isVisible() )
		{
		    if (ascent[i] >= 0) 
                    {
			maxAscent = Math.max(maxAscent, ascent[i]);
			maxDescent = Math.max(maxDescent, descent[i]);
		    } 
                    else 
                    {
			nonbaselineHeight = Math.max(comp.getHeight(), nonbaselineHeight);
                    }
		}
            }
            // With baseline alignment, the row height becomes the tallest ascent plus descent, or
            // the tallest child without a baseline; baselineOffset centers the baseline block in
            // it.
            height = Math.max(maxAscent + maxDescent, nonbaselineHeight);
            baselineOffset = (height - maxAscent - maxDescent) / 2;
        }

	int cy;
        for (int i = rowStart ; i < rowEnd ; i++) 
	{
            Component comp = target.getComponent(i);
            if (comp.isVisible()) 
	    {
		if (useBaseline && ascent[i] >= 0) 
                {
		    cy = startY + baselineOffset + maxAscent - ascent[i];
                } 
                else 
                {
		    // Example: row height 40 and a child 24 high give an offset of 8 from the row top.
		    cy = startY + (height - comp.getHeight()) / 2;
                }
		
		int posX;
		
		if( ltr == true )
		{
		    posX = startX;
		    
		    if( comp instanceof HighlightPanel )
		    {
			// In left-to-right mode these panels are placed so their right edge sits at maxX;
			// startX still advances past them.
			posX = maxX - (comp.getWidth());
		    }
		    
		    if( comp instanceof TextSearchPanel )
		    {
			posX = maxX - (comp.getWidth());
		    }
		}
		else
		{
		    // Right-to-left mirrors each child from the target's right edge; the two panels take
		    // the unmirrored startX instead.
		    posX = target.getWidth() - startX - comp.getWidth();

		    if( comp instanceof HighlightPanel ||
			comp instanceof TextSearchPanel )
		    {
			posX = startX;
		    }
		}
		
                comp.setLocation( posX, cy );
		
                startX += comp.getWidth() + super.getHgap();
            }
        }
        // This is either the given row height or the one computed from baselines; the calls in
        // this class and in WrapFlowLayout do not use it.
        return height;
    }
    
    
    public void setNeededSize( final Dimension dim )
    {
	// Only the height is compared, so a change in width alone does not update the preferred size.
	// The revalidate is posted because this runs during a layout.
	if( dim.height != component.getPreferredSize().getHeight() )
	{
	    log.debug("changed, prefSize: " + dim);
	    component.setPreferredSize( dim );
	    SwingUtilities.invokeLater( new Runnable() {
		    @Override
		    public void run() 
		    {
			log.debug("revalidate");
			component.revalidate();
		    }
		});
	}
    }

    /**
     * Returns the number of breaks in the last pass, which is one less than the number of rows.
     */
    public int getRows()
    {
	return rows;
    }

    public int getRowHeight()
    {
	return rowHeight;
    }
}
