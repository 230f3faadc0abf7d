/*
 * Styles editor panes. When the class loads, it registers its own HTML editor kit for the
 * text/html content type. Each pane gets its own UI instance, which holds the pane. Focus changes
 * and every property change look up the enclosing scroll pane; when that pane uses this package's
 * ScrollPaneUI, it restyles its border for the editor. A change to the editable flag recomputes
 * the selection color unless the application set its own.
 */
package de.brivetor.plaf.swing;

import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.swing.text.HTMLEditorKit;
import de.brivetor.plaf.util.LayoutUtils;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicEditorPaneUI;

public class EditorPaneUI extends BasicEditorPaneUI implements FocusListener, PropertyChangeListener {
    static {
        JEditorPane.registerEditorKitForContentType("text/html", HTMLEditorKit.class.getName());
    }
    /**
     * Set before super.installUI, because that call runs installKeyboardActions, which reads this
     * field.
     */
    private JEditorPane   comp;

    public EditorPaneUI() {
    }

    public static ComponentUI createUI(final JComponent c) {
        return new EditorPaneUI();
    }

    @Override
    public void installUI(JComponent c) {
        comp = (JEditorPane)c;
        super.installUI(comp);
        this.handleParentFocus();
        comp.addFocusListener(this);
        // Makes styled text use the pane's own font and foreground instead of the document's
        // defaults.
        comp.putClientProperty( "JEditorPane.honorDisplayProperties", Boolean.TRUE);
    }

    @Override
    public void uninstallUI(JComponent c) {
        c.removeFocusListener(this);
        super.uninstallUI(c);
    }

    @Override
    protected void installKeyboardActions() {
        super.installKeyboardActions();
        LayoutUtils.removeCtrlTabFocusTraversal(comp);
    }

    @Override
    public void focusGained(FocusEvent e) {
        this.handleParentFocus();
    }

    @Override
    public void focusLost(FocusEvent e) {
        this.handleParentFocus();
    }

    private void handleParentFocus()
    {
        JScrollPane scrollPane = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, this.getComponent());
        if(scrollPane != null)
        {
             if(scrollPane.getUI() instanceof ScrollPaneUI)
            ((ScrollPaneUI)scrollPane.getUI()).childHasFocus(comp);
        }
    }

    public void propertyChange(PropertyChangeEvent evt) {
        super.propertyChange(evt);

        this.handleParentFocus();

        switch (evt.getPropertyName()) {
            case "editable" -> {
                Color s = comp.getSelectionColor();
                // A color that is not a UIResource was chosen by the application, so it is left as
                // it is.
                if (s != null && !(s instanceof UIResource)) {
                    break;
                }
                boolean isEditable = (Boolean)evt.getNewValue();
                Color selection = UIManager.getColor(this.getPropertyPrefix() + ".selectionBackground");
                // darken the selection color for non-editable panes
                if(!isEditable)
                    selection = new ColorUIResource(ELOColors.getDarker(selection, 0.85f));
                // Wrapping the color in ColorUIResource marks it as a default, so the next
                // editable change replaces it again. A true value restores
                // EditorPane.selectionBackground unchanged.
                comp.setSelectionColor(selection);
            }
        }
    }
}
