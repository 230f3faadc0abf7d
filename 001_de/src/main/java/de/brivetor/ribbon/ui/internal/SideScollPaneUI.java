package de.brivetor.ribbon.ui.internal;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicScrollPaneUI;

/**
 * UI delegate of the inner scroll pane of a SideScrollPane: a plain scroll pane whose scrolling is
 * done by the arrow buttons around it.
 */
public class SideScollPaneUI extends BasicScrollPaneUI {

	public static ComponentUI createUI(JComponent c) {
		return new SideScollPaneUI();
	}
}
