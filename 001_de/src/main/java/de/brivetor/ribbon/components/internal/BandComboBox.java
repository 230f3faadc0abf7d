/*
 * A combo box for ribbon bands that takes LEFT and RIGHT away from the default combo handling and
 * uses them to move focus between ribbon components. Both keystrokes map to one action key, so the
 * action reads the current AWT event to tell the directions apart. Focus moves among popup
 * components when the source lies in a ribbon popup, and among ribbon components otherwise.
 */
package de.brivetor.ribbon.components.internal;

import de.brivetor.ribbon.components.RibbonFocusHelper;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;
import javax.swing.KeyStroke;

public class BandComboBox<D> extends JComboBox<D>
{

    private static final long serialVersionUID = 8270137388256535670L;

    public BandComboBox()
    {
        ArrowKeysAction arrowKeysaction = new ArrowKeysAction();
        // commands is declared below but already set here, because field initializers run before
        // the constructor body.
        for(int i = 0; i < commands.length; i++)
        {
            // getInputMap() is the WHEN_FOCUSED map, so the keys act only while the combo box
            // itself has focus.
            getInputMap().put(KeyStroke.getKeyStroke(commands[i]), "arrowKeys");
        }
        getActionMap().put("arrowKeys", arrowKeysaction);
    }

    private String[] commands = { "LEFT", "RIGHT" };

    class ArrowKeysAction extends AbstractAction
    {
        private static final long serialVersionUID = 1L;

        @Override
        public void actionPerformed(ActionEvent e)
        {
            // Relies on the action being run from one of the key bindings; any other current event
            // fails the cast.
            KeyEvent ke = (KeyEvent) EventQueue.getCurrentEvent();
            Component source = (Component) ke.getSource();

            switch(ke.getKeyCode())
            {
                case KeyEvent.VK_LEFT:
                    // if focused component is in ribbonPopupComponent focus previous
                    if(RibbonFocusHelper.isFocusInPopupComponent(source))
                        RibbonFocusHelper.focusPreviousPopupComponent(source);
                    else
                        RibbonFocusHelper.focusPreviousRibbonComponent(source);
                    break;
                case KeyEvent.VK_RIGHT:
                    if(RibbonFocusHelper.isFocusInPopupComponent(source))
                        RibbonFocusHelper.focusNextPopupComponent(source);
                    else
                        RibbonFocusHelper.focusNextRibbonComponent(source);
                    break;
            }
        }
    }
}
