/*
 * Drives the list inside the last-queries popup. Moving the mouse selects the row under the
 * pointer, and a press runs the popup's search and then hides the band-level ribbon popup.
 */
package de.brivetor.client.searchResult.additions;

import de.brivetor.client.maindialog.ribbon.TaskSearching;
import de.brivetor.ribbon.utils.RibbonPopupManager;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JList;

public class QueriesListMouseListener extends MouseAdapter {

    private TaskSearching.LastQueriesPopup lastQueriesPopup;
    private JList<String> list;

    /**
     * Creates a new QueriesListMouseListener
     */
    public QueriesListMouseListener(TaskSearching.LastQueriesPopup lastQueriesPopup,
            JList<String> list) {
        this.lastQueriesPopup = lastQueriesPopup;
        this.list = list;
    }

    @Override
    public void mouseMoved(MouseEvent me) {
        Point p = new Point(me.getX(), me.getY());
        // JList.locationToIndex gives the nearest cell, or -1 for an empty list, which clears the
        // selection.
        int focusIndex = list.locationToIndex(p);
        list.setSelectedIndex(focusIndex);
    }

    @Override
    public void mousePressed(MouseEvent me) {

        lastQueriesPopup.doSearch();
        // Hidden only after doSearch has been called.
        RibbonPopupManager.getInstance().hidePopup(RibbonPopupManager.PopupLevel.BAND);
    }
}
