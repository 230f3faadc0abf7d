/*
 * Progress bar UI with the basic painting unchanged; createUI gives each bar a fresh instance.
 */
package de.brivetor.plaf.swing;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicProgressBarUI;

public class ProgressBarUI extends BasicProgressBarUI{

    public ProgressBarUI()
    {
    }

    public static ComponentUI createUI(JComponent c) {
        return new ProgressBarUI();
    }
}
