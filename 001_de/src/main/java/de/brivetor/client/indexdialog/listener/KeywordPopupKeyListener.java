/*
 * Handles keyboard navigation inside the keyword popup. Shift+Right and Shift+Left cycle through
 * the popup's tabs and move focus into the first list of the new tab. Enter adds the selection of
 * whichever component fired the event. Escape hides the popup and returns focus to the keyword
 * text field, and Up on the first row of the tree or complete list also returns focus there.
 * Events already consumed by another listener are ignored, and the ones handled here are consumed.
 */
package de.brivetor.client.indexdialog.listener;

import de.brivetor.client.indexdialog.KeywordPopup;
import de.brivetor.client.indexdialog.WordsList;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTree;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class KeywordPopupKeyListener implements KeyListener {

    private static final Log log = LogFactory.getLog(KeywordPopupKeyListener.class);
    /**
     * Popup that supplies the tabbed pane, lists, tree and text field each handler acts on.
     */
    private KeywordPopup keywordPopup;

    public KeywordPopupKeyListener(KeywordPopup keywordPopup) {
        this.keywordPopup = keywordPopup;
    }

    @Override
    public void keyPressed(KeyEvent ke) {
        log.debug("popup key pressed");
        //Only if no other KeyListener was triggered and consumed this Event.
        if (ke.isConsumed()) {
            log.debug("event is consumed, execution will be aborted");
            return;
        }
        // Arrow keys are matched by key code, while Enter and Escape are compared by key
        // character, whose char values equal the VK_ENTER and VK_ESCAPE constants.
        if (ke.getKeyCode() == KeyEvent.VK_RIGHT) {
            handleRightKey(ke);
            // with shift down, switch between the tabs of the tabbedPane
        } else if (ke.getKeyCode() == KeyEvent.VK_LEFT) {
            handleLeftKey(ke);
            // with shift down, switch between the tabs of the tabbedPane
        } else if (ke.getKeyChar() == KeyEvent.VK_ENTER) {
            log.debug("enter was pressed");
            handleEnterKey(ke);
        } else if (ke.getKeyChar() == KeyEvent.VK_ESCAPE) {
            log.debug("escape was pressed");
            handleEscapeKey(ke);
        } else if (ke.getKeyCode() == KeyEvent.VK_UP) {
            log.debug("up was pressed");
            handleUpKey(ke);
        } else {
            //If the key is not used in any case, do nothing
            log.debug("event not used in popup");
        }
    }

    /**
     * Depth-first search through nested containers: it focuses the first focusable JList found and
     * returns true. It returns false when the subtree holds none, so focus stays where
     * setFocusToTabbedPane put it.
     */
    private boolean setFocusInList(Component comp) {
        if (comp instanceof JList && comp.isFocusable()) {
            comp.requestFocus();
            log.debug("comp to focus : " + comp);
            return true;
        } else if (comp instanceof Container) {
            for (Component c : ((Container) comp).getComponents()) {
                log.debug("c : " + comp);
                if (setFocusInList(c)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void handleRightKey(KeyEvent ke) {
        log.debug("called");
        if (ke.isShiftDown()) {
            keywordPopup.setFocusToTabbedPane();
            JTabbedPane tabbedPane = keywordPopup.getTabbedPane();
            int selIndex = tabbedPane.getSelectedIndex();
            int nextIndex = selIndex + 1;
            // Wraps around: with 3 tabs and index 2 selected, the next index 3 becomes 0.
            if (nextIndex >= tabbedPane.getTabCount()) {
                nextIndex = 0;
            }
            tabbedPane.setSelectedIndex(nextIndex);
            Component comp = tabbedPane.getSelectedComponent();
            log.debug("comp : " + comp);
            setFocusInList(comp);
            // Consumed only when Shift is down; a plain Right arrow is left to other listeners.
            ke.consume();
        }
    }

    private void handleLeftKey(KeyEvent ke) {
        log.debug("called");
        if (ke.isShiftDown()) {
            keywordPopup.setFocusToTabbedPane();
            JTabbedPane tabbedPane = keywordPopup.getTabbedPane();
            int selIndex = tabbedPane.getSelectedIndex();
            int nextIndex = selIndex - 1;
            // Wraps backward: from index 0 with 3 tabs, the selection goes to index 2.
            if (nextIndex < 0) {
                nextIndex = tabbedPane.getTabCount() - 1;
            }
            tabbedPane.setSelectedIndex(nextIndex);
            Component comp = tabbedPane.getSelectedComponent();
            log.debug("comp : " + comp);
            setFocusInList(comp);
            ke.consume();
        }
    }

    private void handleEnterKey(KeyEvent ke) {
        log.debug("called");
        Object source = ke.getSource();
        // The event source decides which selection is added. An Enter from any other component
        // adds nothing but is still consumed.
        if (source == keywordPopup.getWordsList()) {
            keywordPopup.addWordsListSelection();
        }
        if (source == keywordPopup.getKeywordTree()) {
            keywordPopup.addTreeSelection();
        }
        if (source == keywordPopup.getCompleteList()) {
            keywordPopup.addCompleteListSelection();
        }
        ke.consume();
    }

    private void handleEscapeKey(KeyEvent ke) {
        log.debug("called");
        keywordPopup.setPopupVisible(false);
        keywordPopup.getKeywordTextField().requestFocus();
        // Always consumed, so later listeners of this event do not act on Escape again.
        ke.consume();
    }

    private void handleUpKey(KeyEvent ke) {
        log.debug("called");
        Object source = ke.getSource();
        JTree tree = keywordPopup.getKeywordTree();
        WordsList completeList = keywordPopup.getCompleteList();

        if (source == tree) {
            int[] selRows = tree.getSelectionRows();
            // Focus goes back to the text field only when exactly row 0 is selected. Up on any
            // other row, or with no selection, is left unconsumed so the tree can move its
            // selection.
            if (selRows != null && selRows.length == 1 && selRows[0] == 0) {
                keywordPopup.getKeywordTextField().requestFocus();
                ke.consume();
            }
        }
        if (source == completeList) {
            int[] selIndices = completeList.getSelectedIndices();
            // Same rule for the complete list: only a sole selection at index 0 hands focus back.
            if (selIndices.length == 1 && selIndices[0] == 0) {
                keywordPopup.getKeywordTextField().requestFocus();
                ke.consume();
            }
        }

    }

    @Override
    public void keyReleased(KeyEvent e) {
        //Not used
    }

    @Override
    public void keyTyped(KeyEvent ke) {
        // Enter is also handled on keyTyped, so a typed Enter that no earlier listener consumed
        // adds the selection too.
        log.debug(ke);
        if (ke.isConsumed()) {
            log.debug("consumed");
            return;
        }
        if (ke.getKeyChar() == KeyEvent.VK_ENTER) {
            log.debug("enter was typed");
            handleEnterKey(ke);
        }
    }
}
