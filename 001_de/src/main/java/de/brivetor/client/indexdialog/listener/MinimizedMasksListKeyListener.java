/*
 * Key handling for the masks list while it is minimized; it acts only when the minimized panel has
 * focus. Space toggles the list and moves focus back to the label panel. Tab goes to the filter
 * field, Shift+Tab to the abort button on the last data tab, Ctrl+Shift+Tab to the tabbed pane on
 * its last tab, and Ctrl+Tab to setFirstFocus on the first tab.
 */
package de.brivetor.client.indexdialog.listener;

import de.brivetor.client.indexdialog.IndexDialog;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class MinimizedMasksListKeyListener implements KeyListener {

    private IndexDialog indexDialog;

    public MinimizedMasksListKeyListener(IndexDialog indexDialog) {
        this.indexDialog = indexDialog;
    }

    @Override
    public void keyPressed(KeyEvent ke) {
        if (!indexDialog.getMinimizedPanel().hasFocus()) {
            return;
        }
        if (ke.getKeyCode() == KeyEvent.VK_SPACE) {
            // Space is not consumed, unlike the Tab combinations.
            indexDialog.minimizeMasksList(!indexDialog.isMasksListMinimized());
            indexDialog.getLabelPanel().requestFocus(true);
        }

        // Each Tab branch consumes the event, and their modifier checks exclude each other, so
        // only one runs.
        if (!ke.isShiftDown() && ke.getKeyCode() == KeyEvent.VK_TAB && !ke.isControlDown()) {
            indexDialog.setFocusFilterTextField();
            ke.consume();
        }

        if (!ke.isControlDown() && ke.isShiftDown() && ke.getKeyCode() == KeyEvent.VK_TAB) {
            // The last tab index is getComponentCount() - 1; with 4 components, index 3 is
            // selected.
            indexDialog.getDataTabbedPane().setSelectedIndex(indexDialog.getDataTabbedPane().getComponentCount() - 1);
            indexDialog.getButtonAbort().requestFocus();
            ke.consume();
        }
        if (ke.isShiftDown() && ke.getKeyCode() == KeyEvent.VK_TAB && ke.isControlDown()) {
            indexDialog.getDataTabbedPane().setSelectedIndex(indexDialog.getDataTabbedPane().getComponentCount() - 1);
            indexDialog.getDataTabbedPane().grabFocus();
            ke.consume();
        }

        if (ke.isControlDown() && ke.getKeyCode() == KeyEvent.VK_TAB && !ke.isShiftDown()) {
            indexDialog.getDataTabbedPane().setSelectedIndex(0);
            indexDialog.setFirstFocus();
            ke.consume();
        }
    }

    @Override
    public void keyReleased(KeyEvent ke) {
    }

    @Override
    public void keyTyped(KeyEvent ke) {
    }
}
