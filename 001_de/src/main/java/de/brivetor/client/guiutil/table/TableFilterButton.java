/*
 * Paints a table-header filter button: a background that shows whether this column is filtered,
 * grid lines, the header icon and a small downward triangle. Two flags set from outside, one for
 * this column and one for the whole table, select the colours at the next paint. On retina screens
 * painting scales the graphics by half and doubles all sizes, then scales back.
 */
package de.brivetor.client.guiutil.table;

import com.sysalor.common.gui.ArrowButton;

import de.brivetor.client.imagecache.ELOImageIcon;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloLookAndFeel;
import de.brivetor.plaf.util.LayoutUtils;
import de.brivetor.ui.ELODPIScaler;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.border.EmptyBorder;

public class TableFilterButton extends ArrowButton
{
    private static final long serialVersionUID = 3418963961126709695L;

    /**
     * True when this column's filter is active; it selects the active background and arrow
     * colours.
     */
    private boolean           isFiltered       = false; // this
                                                        // TableFilterButton
                                                        // is using
                                                        // the
                                                        // filter

    private boolean           tableHasFilter   = false; // any table
                                                        // filter
                                                        // activated?

    public TableFilterButton()
    {
        super( 5 );
        // The border adds scaled padding at the top and bottom and none at the sides.
        setBorder( new EmptyBorder( ELODPIScaler.getScaled(3), 0, ELODPIScaler.getScaled(3), 0 ) );
    }

    /**
     * w and h are doubled when called on halved graphics, as paintComponent does on retina, and
     * the 2-pixel stroke is reset to 1 at the end. The side line is on the right in left-to-right
     * layouts and on the left otherwise. A table-wide filter redraws the bottom line in the active
     * colour.
     */
    public void paintBackground( Graphics2D g2, boolean isRetina )
    {
        int w = getWidth();
        int h = getHeight();
        if( isRetina )
        {
            w *= 2;
            h *= 2;
            g2.setStroke( new BasicStroke( ELODPIScaler.getScaled(2) ) );
        }
        if( this.isFiltered )
        {
            g2.setColor( ELOColors.TABLE_FILTER_BACKGROUND_ACTIVE );
        } else
        {
            g2.setColor( ELOColors.background );
        }
        g2.fillRect( 0, 0, w - ELODPIScaler.getScaled(1), h - ELODPIScaler.getScaled(1) );

        g2.setColor( ELOColors.TABLE_GRID );
        g2.drawLine( 0, h - ELODPIScaler.getScaled(1), w, h - ELODPIScaler.getScaled(1) ); // bottom

        if( LayoutUtils.isLeft2Right() )
        {
            g2.drawLine( w - ELODPIScaler.getScaled(1), 0, w - ELODPIScaler.getScaled(1), h - ELODPIScaler.getScaled(1) ); // right
        } else
        {
            g2.drawLine( 0, 0, 0, h - ELODPIScaler.getScaled(1) );
        }

        if( this.tableHasFilter )
        {
            g2.setColor( ELOColors.TABLE_FILTER_BACKGROUND_ACTIVE );
            g2.drawLine( 0, h - ELODPIScaler.getScaled(1), w - ELODPIScaler.getScaled(2), h - ELODPIScaler.getScaled(1) ); // bottom
        }

        if( isRetina )
        {
            g2.setStroke( new BasicStroke( 1f ) );
        }
    }

    @Override
    public void paintComponent( Graphics g )
    {
        Graphics2D g2 = (Graphics2D) g;

        int w = getWidth();
        int h = getHeight();

        int offsetX = ELODPIScaler.getScaled(4);
        int offsetY = ELODPIScaler.getScaled(11);
        int size = ELODPIScaler.getScaled(4);
        int offsetYicon = ELODPIScaler.getScaled(4);

        boolean isRetina = EloLookAndFeel.isRetina( this );

        if( isRetina )
        {
            w *= 2;
            h *= 2;
            offsetX = (offsetX * 2) + 1;
            offsetY *= 2;
            size *= 2;
            offsetYicon *= 2;

            // Halving the scale while doubling all sizes draws at full device resolution; the
            // final scale(2,2) restores the graphics.
            g2.scale( 0.5, 0.5 );
        }

        paintBackground( g2, isRetina );

        /* Paint the table's header column icon */
        ELOImageIcon icon = (ELOImageIcon) getIcon();
        if( icon != null )
        {
            // The icon is centred horizontally. g is the same graphics object as g2, so the icon
            // is also drawn at the halved scale.
            int posX = (w - icon.getIconWidth()) / 2;
            int posY = h - offsetYicon;
            icon.paintIcon( this, g, posX, posY );
        }

        /*
         * Paint the little triangle indicating there are maybe associated
         * filters
         */
        if( this.isFiltered )
        {
            g2.setColor( ELOColors.TABLE_FILTER_ARROW_ACTIVE );

        } else
        {
            g2.setColor( ELOColors.TABLE_FILTER_ARROW_NORMAL );
        }

        paintTriangle( g2, offsetX, h - offsetY, size );
        
        if( isRetina )
        {
            g2.scale( 2, 2 );
        }
    }

    
    
    
    /**
     * Draws a downward triangle whose rows shrink by one pixel per side. For example, size 4 gives
     * mid 2 and rows spanning -1..5, 0..4, 1..3 and 2..2, so 7 pixels wide and 4 high. Sizes below
     * 2 are raised to 2.
     */
    protected void paintTriangle( Graphics g, int x, int y, int size )
    {
        int j = 0;
        size = Math.max( size, 2 );
        int mid = size / 2;

        g.translate( x, y );
        // The extra one-pixel shift is undone by the final translate together with the offset.
        g.translate( 1, 1 );

        for( int i = size - 1; i >= 0; i-- )
        {
            g.drawLine( mid - i, j, mid + i, j );
            j++;
        }
        g.translate( -x - 1, -y - 1 );
    }

    @Override
    public void paint( Graphics g )
    {
        // Painting goes straight to paintComponent, so the border and child painting of the
        // inherited paint() are not run.
        paintComponent( g );
    }

    /**
     * These setters only store the flag; the change appears at the next repaint.
     */
    public void setFiltered( boolean state )
    {
        this.isFiltered = state;
    }

    public void setTableFiltered( boolean hasFilters )
    {
        this.tableHasFilter = hasFilters;
    }
}
