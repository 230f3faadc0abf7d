package de.brivetor.plaf.swing;

import de.brivetor.plaf.EloLookAndFeel;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.LookAndFeel;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicPanelUI;

public class PanelUI extends BasicPanelUI
{

    /**
     * All panels share one instance, which keeps no per-panel state.
     */
    private static PanelUI panelUI = new PanelUI();

    public PanelUI(){
    }

    @Override
    protected void installDefaults(JPanel p) {

        super.installDefaults(p);

        // installProperty keeps an opacity the application set explicitly. The border, however, is
        // always cleared.
        LookAndFeel.installProperty(p, "opaque", Boolean.TRUE);
        p.setBorder(null);

        if(EloLookAndFeel.isMacOSX())
        {
            // On macOS, Command+C/X/V/A work for any focused descendant. The panel's actions run
            // the action of the same name in the focused component's action map; where it has
            // none, the keys do nothing here.
            InputMap inputMap = p.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
            inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.META_DOWN_MASK), "copy");
            inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.META_DOWN_MASK), "cut");
            inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.META_DOWN_MASK), "paste");
            inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.META_DOWN_MASK), "selectAll");
            p.getActionMap().put("copy", new FocusedComponentAction("copy"));
            p.getActionMap().put("cut", new FocusedComponentAction("cut"));
            p.getActionMap().put("paste", new FocusedComponentAction("paste"));
            p.getActionMap().put("selectAll", new FocusedComponentAction("selectAll"));
        }
    }

    /**
     * Runs the action of the same name in the focused component's action map. It is enabled only
     * while the focused component has such an action, so otherwise the key goes on to other
     * bindings.
     */
    private static class FocusedComponentAction extends AbstractAction
    {
        private static final long serialVersionUID = 1L;

        private final String name;

        FocusedComponentAction(String name)
        {
            this.name = name;
        }

        private Action getFocusedAction()
        {
            Component focused = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
            Action action = focused instanceof JComponent ? ((JComponent) focused).getActionMap().get(name) : null;
            // A focused panel finds its own action here.
            return action instanceof FocusedComponentAction ? null : action;
        }

        @Override
        public boolean isEnabled()
        {
            Action action = getFocusedAction();
            return action != null && action.isEnabled();
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            Component focused = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
            getFocusedAction().actionPerformed(new ActionEvent(focused, e.getID(), e.getActionCommand(), e.getWhen(), e.getModifiers()));
        }
    }

    public static ComponentUI createUI(JComponent c) {
        return panelUI ;
    }

}
