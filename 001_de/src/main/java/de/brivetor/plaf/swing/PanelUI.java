package de.brivetor.plaf.swing;

import de.brivetor.plaf.EloLookAndFeel;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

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
            // On macOS, Command+C/X/V/A work for any focused descendant. The action names must
            // match actions in the focused component's action map, or the keys do nothing.
            InputMap inputMap = p.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
            inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.META_DOWN_MASK), "copy");
            inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.META_DOWN_MASK), "cut");
            inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.META_DOWN_MASK), "paste");
            inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.META_DOWN_MASK), "selectAll");
        }
    }

    public static ComponentUI createUI(JComponent c) {
        return panelUI ;
    }

}
