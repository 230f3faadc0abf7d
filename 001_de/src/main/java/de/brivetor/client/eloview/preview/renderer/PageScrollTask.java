/*
 * Scrolls the display's viewport so the given page's scaled top sits 10 pixels below the visible
 * top edge, then marks that page as the active page shown at its top; PageLayoutUpdater queues it
 * on the event thread.
 */
package de.brivetor.client.eloview.preview.renderer;

import java.awt.Point;
import java.util.Objects;

class PageScrollTask implements Runnable {
	final int page;
	final PageLayoutUpdater updater;
	
	PageScrollTask(PageLayoutUpdater updater, int page){
		this.page=page;
		this.updater=Objects.requireNonNull(updater);
	}
	
	@Override
	public void run() {
        ImageDisplay.log.debug("set "+updater.imageDisplay.state.getScaledPageStartY(page)+" scale="+updater.imageDisplay.state.getScale().getScale());
        // Subtracting 10 leaves a 10-pixel gap above the page, matching the 10-pixel page spacing
        // that PageLayoutUpdater adds to each page end.
        updater.imageDisplay.scroller.getViewport().setViewPosition(new Point(0, updater.imageDisplay.state.getScaledPageStartY(page)-10));
        updater.imageDisplay.state.getActivePageNumber().setTopOfPage(true);
        updater.imageDisplay.state.getActivePageNumber().setActivePageNumber(page);
	}
}
