/*
 * Menu UI that clears the menu's border each time a UI is created and sets a fixed submenu popup
 * delay.
 */
package de.brivetor.plaf.swing;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicMenuUI;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MenuUI extends BasicMenuUI
{
    private static final Log log = LogFactory.getLog(MenuUI.class);

    public static ComponentUI createUI(JComponent c) {
        log.debug("create for : " + c);
        c.setBorder(null);
        return new MenuUI();
    }

    @Override
    protected void installDefaults() {
        // Runs first, so the 200 ms delay set after it is the value kept.
        super.installDefaults();

        ((JMenu)menuItem).setDelay(200);
    }

}
