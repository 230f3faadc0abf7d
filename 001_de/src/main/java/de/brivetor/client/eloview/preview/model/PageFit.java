/*
 * Holds the page fit mode, FIT_WIDTH by default, and sends property changes when the mode changes.
 */
package de.brivetor.client.eloview.preview.model;

import de.brivetor.client.guiutil.PropertyChangeSender;

import javax.swing.event.EventListenerList;

public class PageFit implements PropertyChangeSender<PageFit.PageFitEnum> {
    private final EventListenerList listeners = new EventListenerList();

    public static final String PROPERTY_NAME = "pageFit";

    /**
     * PageFitPersister stores these names with toString and reads them back with valueOf, so a
     * renamed constant makes stored values load as the default FIT_WIDTH.
     */
    public enum PageFitEnum {FREE, FIT_WIDTH, FIT_SIZE, l00_PERCENT}

    private PageFitEnum pageFit = PageFitEnum.FIT_WIDTH;

    public boolean isFitSize() {
        return pageFit == PageFitEnum.FIT_SIZE;
    }

    public boolean isFitWidth() {
        return pageFit == PageFitEnum.FIT_WIDTH;
    }

    public boolean is100Percent() {
        return pageFit == PageFitEnum.l00_PERCENT;
    }

    public void setPageFit(PageFitEnum pageFit) {
        this.setPageFit(pageFit, true);
    }

    /**
     * With notify false the mode changes without an event; the one-argument overload always
     * notifies.
     */
    public void setPageFit(PageFitEnum pageFit, boolean notify) {
        PageFitEnum old = this.pageFit;
        this.pageFit = pageFit;
        if (notify) {
            sendPropertyChange(PROPERTY_NAME, old, pageFit);
        }
    }

    public void setFree() {
        setPageFit(PageFitEnum.FREE);
    }

    public void setFitSize() {
        setPageFit(PageFitEnum.FIT_SIZE);
    }

    public void setFitWidth() {
        setPageFit(PageFitEnum.FIT_WIDTH);
    }

    public void set100Percent() {
        setPageFit(PageFitEnum.l00_PERCENT);
    }

    public PageFitEnum getPageFit() {
        return this.pageFit;
    }

    @Override
    public EventListenerList getListenerList() {
        return listeners;
    }
}
