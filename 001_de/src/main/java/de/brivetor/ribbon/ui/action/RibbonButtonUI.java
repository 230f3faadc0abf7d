/*
 * Supplies the look-and-feel delegate for ribbon buttons, with one shared instance that binds the
 * four arrow keys on each installed button to an action that moves focus within ribbon tabs and
 * popups. That action opens or closes a popup when the focused button owns one. Each button is
 * also registered for last-used tracking and for hierarchy events, and its text is refreshed when
 * its parent changes. Preferred size grows an icon-less button to at least the configured icon
 * size plus insets and a font-scaled height. Text painting draws two lines when the label holds a
 * <br>.
 */
package de.brivetor.ribbon.ui.action;

import de.brivetor.ribbon.components.RibbonFocusHelper;
import de.brivetor.ribbon.components.RibbonPane;
import de.brivetor.ribbon.components.RibbonRootPane;
import de.brivetor.ribbon.components.RibbonTab;
import de.brivetor.ribbon.components.action.ActionComponent;
import de.brivetor.ribbon.components.action.RibbonButton;
import de.brivetor.ribbon.components.action.RibbonToggleButton;
import de.brivetor.ribbon.components.internal.BasicPopupButton;
import de.brivetor.ribbon.components.internal.RibbonPopupMenu;
import de.brivetor.ribbon.ui.internal.AbstractRibbonButtonUI;
import de.brivetor.ribbon.utils.ActionComponentUtils;
import de.brivetor.ribbon.utils.RenderingUtils;
import de.brivetor.ribbon.utils.RibbonPopupManager;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

/**
 * L&F Entsprechung des {@link JButton}
 *
 */
public class RibbonButtonUI extends AbstractRibbonButtonUI implements HierarchyListener {

    /**
     * Shared delegate that createUI hands to every component, so the hierarchy listener registered
     * in installListeners is this same object for all buttons.
     */
    private static RibbonButtonUI instance = null;

    /**
     * UI wird erzeugt.
     * 
     * @param c
     *            Komponente
     * @return ComponenteUI
     */
    public static ComponentUI createUI(JComponent c) {
        // Created lazily on the first request; later calls return the same object whatever
        // component is passed.
        if (instance == null) {
            instance = new RibbonButtonUI();
        }
        return instance;
    }

    /**
     * Property Prefix.
     * 
     * @return TextName
     */
    @Override
    protected String getPropertyPrefix() {
        return "RibbonButton.";
    }

    @Override
    public void installDefaults(AbstractButton b) {
        super.installDefaults(b);
        // One action object per button; it reads the key from the current event rather than from
        // its own state, so one instance serves all four bindings.
        ArrowKeysAction arrowKeysaction = new ArrowKeysAction();
        // add arrow key listener to button
        for (int i = 0; i < commands.length; i++) {
            // Each of UP, DOWN, LEFT and RIGHT maps to the same action key in the button's default
            // input map, so the bindings only fire while the button itself has focus.
            b.getInputMap().put(KeyStroke.getKeyStroke(commands[i]), "arrowKeys");

        }
        b.getActionMap().put("arrowKeys", arrowKeysaction); //$NON-NLS-1$
    }

    /** arrow key strings */
    private String[] commands = { "UP", "DOWN", "LEFT", "RIGHT" };

    /**
     * Arrow-key navigation: LEFT and RIGHT step through neighbouring components, UP leaves a popup
     * or returns to the active tab header, and DOWN opens a popup button's menu and focuses its
     * first entry.
     */
    class ArrowKeysAction extends AbstractAction {

        private static final long serialVersionUID = 1L;

        @Override
        public void actionPerformed(ActionEvent e) {
            // The binding is reached from a key press, so the event being dispatched is taken as a
            // KeyEvent to learn which arrow fired and which component had focus.
            KeyEvent ke = (KeyEvent) EventQueue.getCurrentEvent(); // catching the arrow keys event
            Component source = (Component) ke.getSource();

            switch (ke.getKeyCode()) {
            case KeyEvent.VK_LEFT:
                // Leaving a popup button sideways closes the popup before focus moves on.
                if (source instanceof BasicPopupButton) {
                    RibbonPopupManager.getInstance().hidePopup();
                }

                // Inside a popup, focus steps to the previous popup entry; inside a ribbon tab, to
                // the previous ribbon component; anywhere else nothing happens.
                if (RibbonFocusHelper.isFocusInPopupComponent(source)) { // edit for a global/smooth key navigation in popup form
                    RibbonFocusHelper.focusPreviousPopupComponent(source);
                } else if (RibbonFocusHelper.isFocusInRibbonTabComponent(source)) {
                    RibbonFocusHelper.focusPreviousRibbonComponent(source);
                }
                break;
            case KeyEvent.VK_UP:
                // For a popup button, UP either closes its open popup or, if it is closed, jumps
                // to the header of the ribbon's active tab; both branches break, so the general
                // handling below is skipped.
                if (source instanceof BasicPopupButton) {

                    BasicPopupButton button = (BasicPopupButton) source;
                    RibbonPopupMenu ribbonpopup = button.getMenu();
                    if (ribbonpopup.isShowing()) {
                        RibbonPopupManager.getInstance().hidePopup();
                        break;
                    } else {
                        // Walks up to the enclosing ribbon root pane to reach the ribbon and its
                        // active tab; the result is used without a check, so the button has to sit
                        // inside a RibbonRootPane.
                        RibbonRootPane ribbonRootPane = (RibbonRootPane) SwingUtilities.getAncestorOfClass(RibbonRootPane.class, source);
                        RibbonPane ribbonPane = ribbonRootPane.getRibbon();
                        RibbonTab currentTab = ribbonPane.getActiveTab();
                        RibbonFocusHelper.focusActiveTabHeader(ribbonPane, currentTab);
                        break;
                    }

                }

                // From inside a popup UP moves to the previous entry, while from a plain tab
                // component it leaves the tab body for the active tab header, as the popup-button
                // branch does.
                if (RibbonFocusHelper.isFocusInPopupComponent(source)) {
                    RibbonFocusHelper.focusPreviousPopupComponent(source);
                } else if (RibbonFocusHelper.isFocusInRibbonTabComponent(source)) {
                    RibbonRootPane ribbonRootPane = (RibbonRootPane) SwingUtilities.getAncestorOfClass(RibbonRootPane.class, source);
                    RibbonPane ribbonPane = ribbonRootPane.getRibbon();
                    RibbonTab currentTab = ribbonPane.getActiveTab();
                    RibbonFocusHelper.focusActiveTabHeader(ribbonPane, currentTab);
                }
                break;

            // Mirrors LEFT, stepping forward instead of back.
            case KeyEvent.VK_RIGHT:
                if (source instanceof BasicPopupButton) {
                    RibbonPopupManager.getInstance().hidePopup();
                }

                if (RibbonFocusHelper.isFocusInPopupComponent(source)) { // edit for a global/smooth key navigation in popup form
                    RibbonFocusHelper.focusNextPopupComponent(source);
                } else if (RibbonFocusHelper.isFocusInRibbonTabComponent(source)) {
                    RibbonFocusHelper.focusNextRibbonComponent(source);
                }

                break;
            case KeyEvent.VK_DOWN:
                // DOWN on a popup button opens its menu by simulating a click when it is not yet
                // showing. It then records the button with RibbonFocusHelper as the last expanded
                // component and moves focus to the popup's first component, if there is one.
                if (source instanceof BasicPopupButton) {
                    BasicPopupButton button = (BasicPopupButton) source;
                    RibbonPopupMenu ribbonpopup = button.getMenu();
                    if (!ribbonpopup.isShowing()) {

                        button.doClick();
                    }
                    RibbonFocusHelper.setLastSelectedExpandComponent(button);
                    Component firstComp = RibbonFocusHelper.getFirstComponentOfPopup(ribbonpopup);
                    if (firstComp != null) {
                        firstComp.requestFocus();
                    }
                    break;
                }

                // Away from popup buttons DOWN only acts inside a popup; within a ribbon tab it
                // does nothing.
                if (RibbonFocusHelper.isFocusInPopupComponent(source)) { // edit for a global/smooth key navigation in popup form
                    RibbonFocusHelper.focusNextPopupComponent(source);
                }
                break;
            default:
                break;

            }

        }

    }

    @Override
    protected void installListeners(AbstractButton b) {
        super.installListeners(b);

        // The cast requires every button using this delegate to implement ActionComponent.
        ActionComponentUtils.addLastUsedListener((ActionComponent) b);
        // The shared delegate itself is the listener, so hierarchyChanged receives events from
        // every installed button and has to look at the event source.
        b.addHierarchyListener(this);
    }

    @Override
    public void hierarchyChanged(HierarchyEvent e) {
        // The flags must equal PARENT_CHANGED alone; an event carrying further bits, for example
        // PARENT_CHANGED together with SHOWING_CHANGED, is ignored.
        if (e.getChangeFlags() == HierarchyEvent.PARENT_CHANGED) {
            if (e.getSource() instanceof RibbonButton) {
                ((RibbonButton) e.getSource()).updateText();
            } else if (e.getSource() instanceof RibbonToggleButton) {
                ((RibbonToggleButton) e.getSource()).updateText();
            }
        }
    }

    @Override
    public Dimension getPreferredSize(JComponent c) {
        AbstractButton btn = (AbstractButton) c;
        // Starts from the size RenderingUtils computes for icon and text, then enlarges it only
        // for buttons without an icon.
        Dimension defaultPref = RenderingUtils.getPreferredButtonSize(btn, btn.getIconTextGap());

        if (btn.getIcon() == null) {
            // The configured icon size serves as both minimum width and minimum height, so an
            // icon-less button keeps the footprint of one with an icon.
            int minW = UIManager.getInt("RibbonButton.iconSize"); //$NON-NLS-1$
            int minH = UIManager.getInt("RibbonButton.iconSize"); //$NON-NLS-1$

            Insets insets = c.getInsets();
            if (insets != null) {
                minH += (insets.top + insets.bottom);
                minW += insets.left + insets.right;
            }

            // A 13-point font gives 44*13/13 = 44 pixels, and a 12-point font gives 528/13 = 40
            // after integer division; the final height is the largest of this, the default height
            // and the icon minimum.
            int height = (44 * btn.getFont().getSize()) / 13;// height scaled from the font size
            height = Math.max(height, Math.max(defaultPref.height, minH));
            defaultPref.setSize(Math.max(defaultPref.width, minW), height);
        }

        return defaultPref;
    }

    @Override
    protected void paintText(Graphics g, AbstractButton b, Rectangle textRect, String text) {
        // Works on a copy of the graphics so the antialiasing hints and colour stay local; the
        // copy is disposed at the end.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON); // setting up the antiailas for texts
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // When the text should be hidden it becomes null and nothing is drawn, though the graphics
        // copy is still created and disposed.
        if (RenderingUtils.shouldHideText(b)) {
            text = null;
        }

        int mnemonicIndex = b.getDisplayedMnemonicIndex();
        g2.setColor(getForeground(b));

        FontMetrics fm = RenderingUtils.getFontMetrics(b, g2);
        // Text starts 3 pixels right of the layout rectangle plus the pressed-state shift, and the
        // baseline lies at the rectangle top plus the font ascent.
        int textX = textRect.x + getTextShiftOffset() + 3;
        int textY = textRect.y + fm.getAscent() + getTextShiftOffset();
        if (text != null) {
            // For two-line labels the lengths of <html> and </html> are cut off both ends before
            // splitting at <br>, e.g. "<html>Neue<br>Datei</html>" yields "Neue" and "Datei".
            if (text.indexOf("<br>") > -1) {// draw the texts of two lines in two parts
                String[] textParts = text.substring("<html>".length(), text.length() - "</html>".length()).split("<br>");
                RenderingUtils.drawStringUnderlineCharAt(b, g2, textParts[0], mnemonicIndex, textX, textY);
                // The second line sits one font height lower minus the descent; the same mnemonic
                // index is passed for both parts, and only the first two parts are drawn.
                RenderingUtils.drawStringUnderlineCharAt(b, g2, textParts[1], mnemonicIndex, textX, textY + fm.getHeight() - fm.getDescent());
            } else {
                RenderingUtils.drawStringUnderlineCharAt(b, g2, text, mnemonicIndex, textX, textY);
            }
        }
        g2.dispose();

    }
}
