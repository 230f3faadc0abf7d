/*
 * Key handling for the masks list while it is shown maximized; it acts only when the label panel
 * has focus. Space toggles the minimized state and moves focus to the minimized panel. Tab goes to
 * the filter field, Shift+Tab to the abort button on the last data tab, Ctrl+Shift+Tab to the
 * tabbed pane on its last tab, and Ctrl+Tab to setFirstFocus on the first tab.
 */
package de.brivetor.client.indexdialog.listener;

import de.brivetor.client.indexdialog.IndexDialog;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class MaximizedMasksListKeyListener implements KeyListener {

    private IndexDialog indexDialog;

    public MaximizedMasksListKeyListener(IndexDialog indexDialog) {
        this.indexDialog = indexDialog;
    }

    @Override
    public void keyPressed(KeyEvent ke) {
        if (!indexDialog.getLabelPanel().hasFocus()) {
            return;
        }

        if (ke.getKeyCode() == KeyEvent.VK_SPACE) {
            // Space is not consumed, unlike the Tab combinations.
            indexDialog.minimizeMasksList(!indexDialog.isMasksListMinimized());
            indexDialog.getMinimizedPanel().requestFocus(true);
        }

        // The modifier checks make the four Tab branches exclusive, so at most one runs per event.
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

        if (ke.isControlDown() && ke.isShiftDown() && ke.getKeyCode() == KeyEvent.VK_TAB) {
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
