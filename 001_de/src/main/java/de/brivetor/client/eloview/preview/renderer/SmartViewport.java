/*
 * Keeps the point the user is looking at in place across zoom changes. saveZoomCenterPosition
 * records the visible center as a fraction of the view size, together with the current scale.
 * restoreZoomCenterPosition later turns that fraction into pixels of the new total size and
 * scrolls so the point sits at a chosen spot in the viewport. A caller may pass its own center and
 * screen position instead of the saved ones.
 */
package de.brivetor.client.eloview.preview.renderer;

import de.brivetor.client.eloview.preview.model.ImageState;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.geom.Point2D;

import javax.swing.JViewport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class SmartViewport extends JViewport
{
    private static final long serialVersionUID = 4402881989593291693L;
    private static final Log log = LogFactory.getLog( SmartViewport.class );

    private Point2D.Double centerPoint;
    /**
     * Scale at the last save or plain restore; a restore does nothing while the current scale
     * still equals it.
     */
    float oldScale = 1f;

    /**
     * Default screen spot: the middle of the viewport on both axes.
     */
    private final static Point2D.Double screenCenterDefault = new Point2D.Double( 0.5, 0.5 );

    public SmartViewport( ImageDisplay display )
    {
        setView( display );
    }

    public void saveZoomCenterPosition( ImageState state )
    {
        log.debug( "called" );
        centerPoint = computeRelativeCenterPosition();
        log.debug( centerPoint );
        oldScale = state.getScale().getScale();
        log
            .debug( "zoom center point" + centerPoint );
    }

    public void restoreZoomCenterPosition( Dimension totalDimension, ImageState state,
            Point2D.Double center, Point2D.Double screenCenter )
    {
        log.debug( "called" );
        // An explicit center marks a one-off restore that leaves oldScale unchanged, so the saved
        // state stays usable.
        boolean hasCenter = false;
        if( center != null )
        {
            hasCenter = true;
        }
        else
        {
            center = centerPoint;
        }
        if( screenCenter == null )
            screenCenter = screenCenterDefault;

        if( center == null )
        {
            log
                .debug( "  center is null, skipping" );
            return;
        }
        // This is an exact float comparison, so any scale change, however small, leads to
        // scrolling.
        if( state.getScale().getScale() == oldScale )
        {
            log
                .debug( "  scale unchanged, skipping" );
            return;
        }
        log
            .debug( "WxH : " + getWidth() + "x" + getHeight() );
        log.debug( "viewSize WxH : "
                + getViewSize().getWidth() + "x" + getViewSize().getHeight() );

        // Center (0.5, 0.25) on a 2000x1600 total size gives the point (1000, 400).
        int newX =
                Double.valueOf( center.getX() * totalDimension.getWidth() )
                    .intValue();
        int newY =
                Double.valueOf( center.getY() * totalDimension.getHeight() )
                    .intValue();
        Point newZoomCenter = new Point( newX, newY );
        log.debug( "new center: " + newZoomCenter );

        log
            .debug( "WxH : " + getWidth() + "x" + getHeight() );
        // Subtracting the screen fraction of the viewport size puts the point at that screen spot;
        // with the default 0.5 and an 800x600 viewport, (1000, 400) gives a start of (600, 100).
        // Negative starts are clamped to 0.
        int newXViewPosition =
                Math.max( 0, Double.valueOf( newZoomCenter.getX() - screenCenter.getX()
                        * getWidth() ).intValue() );
        int newYViewPosition =
                Math.max( 0, Double.valueOf( newZoomCenter.getY() - screenCenter.getY()
                        * getHeight() ).intValue() );
        Point newViewportViewPosition = new Point( newXViewPosition, newYViewPosition );

        log
            .debug( "new start: " + newViewportViewPosition );
        log.debug( newViewportViewPosition );
        setViewPosition( newViewportViewPosition );
        if( ! hasCenter )
        {
            oldScale = state.getScale().getScale();
        }
        log.debug( "  restored" );
    }

    private Point2D.Double computeRelativeCenterPosition()
    {

        // With no view there is nothing to measure, so (0, 0), the top-left corner, is returned.
        if( getView() == null )
        {
            return new Point2D.Double();
        }

        log
            .debug( "WxH : " + getWidth() + "x" + getHeight() );
        log.debug( "viewSize WxH : "
                + getViewSize().getWidth() + "x" + getViewSize().getHeight() );

        double xCenter = getViewPosition().getX() + getWidth() / 2.0;
        double yCenter = getViewPosition().getY() + getHeight() / 2.0;

        // Ratios of the view size make the saved center independent of scale; view position (600,
        // 100) in an 800x600 viewport over a 2000x1600 view gives (0.5, 0.25).
        double xRatio = xCenter / getViewSize().getWidth();
        double yRatio = yCenter / getViewSize().getHeight();

        return new Point2D.Double( xRatio, yRatio );
    }

}
