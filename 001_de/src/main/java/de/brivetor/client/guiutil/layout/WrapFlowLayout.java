/*
 * Lays out children like words in running text: a row breaks between any two children, with no
 * separator grouping. It reuses the superclass's row placement (moveComponents) and its
 * preferred-size update (setNeededSize). Its private internalLayout hides the superclass's one,
 * writes the same package-visible state fields, and flushes each finished row through the
 * inherited moveComponents. layoutContainer then reports the width between minX and maxX and a
 * height from this class's own row count.
 */
package de.brivetor.client.guiutil.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JComponent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A special layout manager that makes a {@link java.awt.FlowLayout} behave just like
 * hypertext
 * 
 * <p>
 * This layout manager expects a {@link JComponent} to work on.
 * 
 *
 */
public class WrapFlowLayout extends ToolbarWrapFlowLayout
{
    private static final long serialVersionUID = -5013349102962608316L;
    private static final Log log = LogFactory.getLog( WrapFlowLayout.class );

    /**
     * These rows and rowHeight fields are separate from the private fields of the same names in
     * ToolbarWrapFlowLayout; layoutContainer uses these.
     */
    private int rowHeight = 0;
    private int rows = 0;

    private int[] ascent = null;
    private int[] descent = null;

    public WrapFlowLayout(	JComponent component,
				int hgap,
				int vgap,
				int rowHeight	)
    {
	super( component, hgap, vgap, rowHeight );

	this.rowHeight = rowHeight;
    }

    @Override
    public void layoutContainer( Container target)
    {
	log.debug("called");
	synchronized (target.getTreeLock())
	{
	    internalLayout( target, true );

	    // Example: width 300, hgap 5, no insets gives minX 5 and maxX 290, so the width is 285;
	    // two breaks with rowHeight 20 and vgap 2 give 3*20 + 2*2 = 64.
	    Dimension neededSize = new Dimension( maxX-minX, (rows+1)*rowHeight+rows*getVgap() );
	    log.debug("needed: " + neededSize );
	    setNeededSize( neededSize );
	}       
    }


    /* updates the local fields for the arrangement of the components */
    private void internalLayout(Container target, boolean move )
    {
	int hgap = getHgap();
	int vgap = getVgap();
	Insets insets = target.getInsets();
	nmembers = target.getComponentCount();
	minX = insets.left + hgap;
	maxX = target.getWidth() - (insets.left + insets.right + hgap*2);
	x = minX;
	y = insets.top;
	rowh = rowHeight;
	start = 0;

	// The text direction here follows the container's component orientation.
	ltr = target.getComponentOrientation().isLeftToRight();
	useBaseline = getAlignOnBaseline();
	ascent = null;
	descent = null;
	if (useBaseline)
	{
	    ascent = new int[nmembers];
	    descent = new int[nmembers];
	}

	rows = 0;

	int lastSpacerIndex = -1;
	int widthSinceSpacer = 0;

	for (int i = 0; i < nmembers; i++)
	{
	    Component comp = target.getComponent(i);
	    if (comp.isVisible())
	    {
		Dimension d = comp.getPreferredSize();
		comp.setSize(d.width, d.height);

		log.debug(i+" : width=" + d.width );

		// Each child counts with its hgap. With 285 of room, hgap 5 and children 100 wide, the row
		// sums are 105 and 210, then 310 > 285, so the third child wraps. Index 0 never wraps.
		if( widthSinceSpacer + d.width > maxX - minX && i >= 1 )
		{
		    // this component breaks into a new line
		    int prevCompIndex = i - 1;
		    lastSpacerIndex = prevCompIndex;

		    int lastCompInLine = lastSpacerIndex+1;

		    if( move == true )
		    {
			// Flushes the finished row from start up to, but not including, the wrapping child.
			moveComponents(target, minX, y,  maxX - minX, rowh, start, lastCompInLine );
		    }
		    x = 0;
		    y += vgap + rowh;
		    start = lastCompInLine;

		    rows ++;

		    // The new row starts with the width of the wrapping component, including its hgap.
		    widthSinceSpacer = target.getComponent(i).getPreferredSize().width + hgap;

		}
		else
		{
		    widthSinceSpacer += d.width + hgap;
		}

		if( useBaseline)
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
	    }
	}
	if( move == true )
	{
	    // Flushes the last row, up to all members.
	    moveComponents(target, minX, y, maxX - minX, rowh, start, nmembers);
	}
    }
}
