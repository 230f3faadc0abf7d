/*
 * Grows the display's running total size so it fits one more laid-out page, then resizes,
 * revalidates and repaints the display. The width only ever widens, to this page's scaled width
 * plus a 20-pixel margin. The height only grows, to the page's scaled end plus 10. When the page
 * is the display's initial active page, a PageScrollTask is queued so the viewport scrolls to it
 * once this layout pass is done.
 */
package de.brivetor.client.eloview.preview.renderer;

import java.awt.Dimension;
import java.awt.geom.Point2D;
import java.util.Objects;

import javax.swing.SwingUtilities;

class PageLayoutUpdater implements Runnable{
	final int page;
	final ImageDisplay imageDisplay;

	PageLayoutUpdater(ImageDisplay imageDisplay, int page){
		this.page=page;
		this.imageDisplay=Objects.requireNonNull(imageDisplay);
	}
	
	@Override
	public void run() {
      // The first page laid out starts from an empty size, so the max comparisons below begin at
      // zero.
      if ( imageDisplay.totalDimension == null ) {
    	  imageDisplay.totalDimension = new Dimension(0, 0);
      }

      double maxWidth  = imageDisplay.totalDimension.getWidth();
      double curHeight = imageDisplay.totalDimension.getHeight();

      Point2D.Float scales   = imageDisplay.state.getResolutionScaling( page,  imageDisplay.state.getRotation() );
      Dimension     pageSize = imageDisplay.state.getScaledPageSize   ( page, true );
      float currentPageEnd = imageDisplay.state.getScaledPageEndY( page ) + 10;
      // Example: a scaled page 600 wide with an x resolution factor of 1.5 needs 600*1.5+20 = 920
      // pixels, which replaces any smaller width recorded so far.
      float pageWidth      = pageSize.width * scales.x + 20.0f;

      maxWidth = (maxWidth > pageWidth) ? maxWidth : pageWidth;
      imageDisplay.totalDimension.setSize( maxWidth, Math.max( curHeight, currentPageEnd ) );

      ImageDisplay.log.debug( "totalDim=" + imageDisplay.totalDimension );
      imageDisplay.setPreferredSize( imageDisplay.totalDimension );
      imageDisplay.setSize(imageDisplay.totalDimension);
      imageDisplay.invalidate();
      imageDisplay.validate();
      imageDisplay.repaint();
      // The scroll is queued with invokeLater instead of run here, so it happens after this task
      // has returned and the new size is in place.
      if ( page == imageDisplay.initActivePage) {
    	  SwingUtilities.invokeLater(new PageScrollTask(this,page));
      }
	}
	
}
