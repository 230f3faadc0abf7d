/*
 * Paints a table header cell as a button: a flat background with a grid line and divider, the
 * header text and, when an icon is set, the sorting icon after the text. A set icon also switches
 * the text to the bold font. Left-to-right and right-to-left layouts mirror the text, icon and
 * divider.
 */
package de.brivetor.client.guiutil.table;

import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloFonts;
import de.brivetor.plaf.EloLookAndFeel;
import de.brivetor.plaf.util.LayoutUtils;
import de.brivetor.plaf.util.RibbonPainter;
import de.brivetor.ui.RenderingUtils;

import java.awt.BasicStroke;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.border.EmptyBorder;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * specific button as a table header button including table sorting.
 * 
 */
public class TableHeaderButton extends JButton
{
    private static final long serialVersionUID = -3213118200318141066L;
    private static final Log log = LogFactory.getLog( TableHeaderButton.class );

    /**
     * Horizontal text padding, shared by all instances because the field is static.
     */
    protected static int textOffset = 6;

    protected boolean stateSelected = false;
    protected boolean stateRollover = false;
    protected boolean stateDown = false;

    public TableHeaderButton()
    {
        setBorder( new EmptyBorder( 3, 0, 3, 0 ) );
        log.debug( "created" );
    }

    public void setMaxIndex( int maxIndex )
    {
    }

    public void setIndex( int index )
    {
    }

    /**
     * Unlike the filter button, this method scales the graphics itself on retina and restores it
     * at the end. The divider is drawn at x = w-2 in left-to-right layouts and at 0 otherwise,
     * from a third of the height down.
     */
    public void paintBackground( Graphics2D g2, boolean isRetina )
    {
        int w = getWidth();
        int h = getHeight();
        if( isRetina )
        {
            g2.scale( 0.5, 0.5 );
            w *= 2;
            h *= 2;
            g2.setStroke( new BasicStroke( 2f ) );
        }
        g2.setColor( ELOColors.background );
        g2.fillRect( 0, 0, w, h );
        g2.setColor( ELOColors.TABLE_GRID );
        g2.drawLine( 0, h - 1, w, h - 1 ); // bottom line

        int x = 0;
        if( LayoutUtils.isLeft2Right() )
        {
            x += w - 2;
        }

        if( isRetina )
        {
            g2.setStroke( new BasicStroke( 1f ) );
        }
        RibbonPainter.paintDivider( g2, x, h / 3, h );

        if( isRetina )
        {
            g2.scale( 2, 2 );
        }
    }

    @Override
    public void paintComponent( Graphics g )
    {
        Graphics2D g2 = (Graphics2D) g;
        int w = getWidth();
        int h = getHeight();

        paintBackground( g2, EloLookAndFeel.isRetina( this ) );

        Icon sortingIcon = getIcon();

        g2.setColor( ELOColors.label );
        if( sortingIcon != null )
        {
            g2.setFont( EloFonts.BOLD );
        } else
        {
            g2.setFont( EloFonts.DEFAULT );
        }
        // Centres the text vertically. For example, h 20 with font height 14 and descent 3 gives
        // yOffset 6 and a baseline at 13.
        int yOffset = (h - g2.getFontMetrics().getHeight()) / 2 + g2.getFontMetrics().getDescent();
        if( LayoutUtils.isLeft2Right() )
        {
            RenderingUtils.drawString( this, g2, getText(), textOffset, h - yOffset - 1 );
        } else
        {
            Rectangle2D bounds = g2.getFontMetrics().getStringBounds( getText(), g2 );
            int width = (int) bounds.getWidth();
            RenderingUtils.drawString( this, g2, getText(), w - width - textOffset, h - yOffset - 1 );
        }

        if( sortingIcon != null )
        {
            // Font metrics come from g, which is g2 with the font already set, so the measured
            // width matches the drawn text. The icon sits 2*textOffset after the text, is mirrored
            // in right-to-left layouts, and is centred vertically.
            FontMetrics fm = g.getFontMetrics();
            Rectangle2D r = fm.getStringBounds( getText(), g );

            int posX = Double.valueOf( r.getWidth() ).intValue() + 2 * textOffset;
            if( LayoutUtils.isRight2Left() )
            {
                posX = w - posX - sortingIcon.getIconWidth();
            }
            int posY = (h - sortingIcon.getIconHeight()) / 2;
            sortingIcon.paintIcon( this, g, posX, posY );
        }
    }
}
