/*
 * Toggle button that serves as a ribbon tab's header: a click makes its tab the active one in the
 * enclosing RibbonPane and selects the header, and a double click toggles the pane's minimized
 * state. The pane is looked up through the ancestor chain at each event, so the header has to sit
 * inside a RibbonPane. The Left, Right and Down keys move focus through RibbonFocusHelper.
 */
package de.brivetor.ribbon.components.internal;

import de.brivetor.ribbon.components.RibbonFocusHelper;
import de.brivetor.ribbon.components.RibbonPane;
import de.brivetor.ribbon.components.RibbonTab;
import de.brivetor.ribbon.ui.internal.TabHeaderUI;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ButtonUI;

/**
 * Implements the Tab header For the RibbonPane
 */
public class TabHeader extends JToggleButton {

    private static final long serialVersionUID = 8503383291701612288L;

    public TabHeader(final RibbonTab parent) {
        super();
        setText(parent.getTitle());
        addActionListener(evt -> {
            RibbonPane ribbon = (RibbonPane)SwingUtilities.getAncestorOfClass( //
                    RibbonPane.class, TabHeader.this);
            ribbon.setActiveTab(parent);
            // Forces the selected state after activating, so clicking an already selected header
            // leaves it selected instead of toggling it off.
            setSelected(true);
        });
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                RibbonPane ribbon = (RibbonPane)SwingUtilities.getAncestorOfClass( //
                        RibbonPane.class, TabHeader.this);
                // Only the second click of a pair toggles minimizing; each click still fires the
                // action listener above.
                if (e.getClickCount() == 2) {
                    ribbon.setMinimized(!ribbon.isMinimized());
                }
            }
        });

        ArrowKeysAction arrowKeysaction;

        arrowKeysaction = new ArrowKeysAction();

        // The three keys share one action key; the action finds out which key was pressed from the
        // current event. The commands field is already set here because field initializers run
        // before the rest of the constructor body.
        for (int i = 0; i < commands.length; i++) {
            getInputMap().put(KeyStroke.getKeyStroke(commands[i]), "arrowKeys");

        }
        getActionMap().put("arrowKeys", arrowKeysaction);

    }

    private final String[] commands = { "DOWN", "LEFT", "RIGHT" };

    class ArrowKeysAction extends AbstractAction {

        private static final long serialVersionUID = 1L;

        @Override
        public void actionPerformed(ActionEvent e) {

            int keyCode;
            KeyEvent ke;
            Component source;

            // The action reads the current AWT event as a KeyEvent whose source is the focused
            // header, then dispatches on its key code.
            ke = (KeyEvent)EventQueue.getCurrentEvent();
            source = (Component)ke.getSource();

            keyCode = ke.getKeyCode();
            switch (keyCode) {
                case KeyEvent.VK_LEFT:
                    RibbonFocusHelper.focusPreviousTabHeader((TabHeader)source);
                    break;
                case KeyEvent.VK_RIGHT:
                    RibbonFocusHelper.focusNextTabHeader((TabHeader)source);
                    break;
                case KeyEvent.VK_DOWN:
                    RibbonFocusHelper.focusFirstRibbonTabComponent((TabHeader)source);
                    break;

            }

        }
    }

    @Override
    public String getUIClassID() {
        return TabHeaderUI.class.getSimpleName();
    }

    /**
     * Uses a registered delegate when present, otherwise a new TabHeaderUI.
     */
    @Override
    public void updateUI() {
        if (UIManager.get(getUIClassID()) != null) {
            setUI((ButtonUI)UIManager.getUI(this));
        } else {
            setUI(new TabHeaderUI());
        }

        for (Component comp : getComponents()) {
            SwingUtilities.updateComponentTreeUI(comp);
        }
    }
}
