/*
 * Password field UI with one instance per field. It refreshes the border through
 * TextFieldUI.setBorder on install, on focus gain and loss, and when editable or enabled changes.
 * It also pads the reported sizes.
 */
package de.brivetor.plaf.swing;

import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;

import javax.swing.JComponent;
import javax.swing.JPasswordField;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicPasswordFieldUI;

public class PasswordFieldUI extends BasicPasswordFieldUI implements FocusListener {
    private JPasswordField comp;

    public PasswordFieldUI() {
    }

    public static ComponentUI createUI(final JComponent c) {
        return new PasswordFieldUI();
    }

    @Override
    public void installUI(final JComponent c) {
        // Stored so the focus and property handlers can reach the field.
        comp = (JPasswordField)c;
        super.installUI(comp);
        TextFieldUI.setBorder(comp);
        comp.addFocusListener(this);
    }

    @Override
    public void uninstallUI(final JComponent c) {
        c.removeFocusListener(this);
        super.uninstallUI(c);
    }

    @Override
    public void focusGained(FocusEvent e) {
        TextFieldUI.setBorder(comp);
    }

    @Override
    public void focusLost(FocusEvent e) {
        TextFieldUI.setBorder(comp);
    }

    @Override
    public Dimension getPreferredSize(JComponent c)
    {
        Dimension d = super.getPreferredSize(c);
        // Adds 4 pixels in each direction, so a preferred size of 100×20 becomes 104×24.
        d.width += 4;
        d.height += 4;
        return d;
    }

    @Override
    public Dimension getMinimumSize(JComponent c)
    {
        // Built from the preferred size, so the minimum equals the padded preferred size, for
        // example 104×24 as well.
        Dimension d = super.getPreferredSize(c);
        d.width += 4;
        d.height += 4;
        return d;
    }

    public void propertyChange(PropertyChangeEvent evt) {
        super.propertyChange(evt);
        switch (evt.getPropertyName()) {
            case "editable" -> TextFieldUI.setBorder(comp);
            case "enabled" -> TextFieldUI.setBorder(comp);
        }
    }
}
