/*
 * Holds the three panels kept for each root index: the glass pane used for coordinates and
 * repainting, the root panel measured for layout, and its overlay panel.
 */
package de.brivetor.client.eloview.panelmanager.conf;

import de.brivetor.client.eloview.panelmanager.EViewRootPanel;

import javax.swing.JPanel;

class RootObject {
	JPanel glassPane;
	EViewRootPanel rootPanel;
	ConfOverlayPanel confPanel;
	public RootObject(JPanel jComponent, EViewRootPanel eViewMessagePanel,
			ConfOverlayPanel confOverlayPanel) {
		this.glassPane = jComponent;
		this.rootPanel = eViewMessagePanel;
		this.confPanel = confOverlayPanel;
	}
}
