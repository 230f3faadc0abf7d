package de.brivetor.client.eloview.panelmanager.conf;

import de.brivetor.client.eloview.panelmanager.PreviewProfile.PreviewContent;

import java.awt.Rectangle;

/**
 * Rectangle on the overlay for one content type, holding its tab index in a docked area (-1 while
 * free) and the index of its root.
 */
class ContentObject extends Rectangle {

	private static final long serialVersionUID = 3328855719726962390L;

	PreviewContent contentType;
	int tabIndex = -1; // -1 is undocked
	int root = 0;

}
