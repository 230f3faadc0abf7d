/*
 * Builds the scan profile list's popup menu from the list panel's add, delete and
 * print-separator-page actions, with a separator before printing and no item tooltips.
 */
package de.brivetor.client.ioutil.newscanner;

import de.brivetor.client.maindialog.menus.EloPopupMenu;

public class ScanProfileContextMenu extends EloPopupMenu {

	private static final long serialVersionUID = 3267285247223722376L;

	public ScanProfileContextMenu(final ScanProfileListPanel listPanel) {
		add( listPanel.getAddProfileAction() ).setToolTipText( null );
		add( listPanel.getDeleteProfileAction() ).setToolTipText( null );
		addSeparator();
		add( listPanel.getPrintSeparatorPageAction() ).setToolTipText( null );
	}
}
