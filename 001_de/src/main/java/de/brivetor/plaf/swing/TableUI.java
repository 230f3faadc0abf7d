/*
 * Adjusts tables: row height from EloFonts.getScaled(40), horizontal grid lines only, and on macOS
 * Command-C, X, V and A bound to copy, cut, paste and selectAll. Tables whose class name contains
 * "mozilla" skip these settings. They still get the basic setup and the LayoutUtils calls in
 * installKeyboardActions, which the basic installUI runs.
 */
package de.brivetor.plaf.swing;

import de.brivetor.plaf.EloFonts;
import de.brivetor.plaf.EloLookAndFeel;
import de.brivetor.plaf.util.LayoutUtils;

import java.awt.event.KeyEvent;

import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTableUI;

public class TableUI extends BasicTableUI {

    public static ComponentUI createUI(JComponent c) {
        return new TableUI();
    }
    
	@Override
	public void installUI(JComponent c) {
		super.installUI(c);
		// This check runs after super.installUI, so only the settings below are skipped for those
		// tables.
		if (table.getClass().getName().contains("mozilla")) {
			return;
		}
		table.setRowHeight(EloFonts.getScaled(40));
		table.setShowHorizontalLines(true);
		table.setShowVerticalLines(false);
        if (EloLookAndFeel.isMacOSX()) {
    		// META_DOWN_MASK is the Command key on macOS. The entries name the table's existing
    		// copy, cut, paste and selectAll actions, adding Command shortcuts alongside the
    		// defaults.
    		InputMap inputMap = c.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
            inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.META_DOWN_MASK), "copy");
            inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_X, KeyEvent.META_DOWN_MASK), "cut");
            inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_V, KeyEvent.META_DOWN_MASK), "paste");
            inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_A, KeyEvent.META_DOWN_MASK), "selectAll");        
        }
	}

    @Override
	protected void installKeyboardActions() {
    	super.installKeyboardActions();
        // These calls follow the base setup so they act on the bindings the basic table UI has
        // just installed.
        LayoutUtils.removeCtrlTabFocusTraversal(table);
        LayoutUtils.removeTabFocusTraversal(table);
	}
}
