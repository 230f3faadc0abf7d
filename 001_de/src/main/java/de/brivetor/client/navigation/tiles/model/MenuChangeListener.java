/*
 * Callback for tile menu changes; each event carries the group, tile or menu element that changed.
 */
package de.brivetor.client.navigation.tiles.model;

public interface MenuChangeListener {
	
	public void modelChanged(MenuChangeEvent event);
	
	public class MenuChangeEvent {
		
		private TileMenuElement source;

		public MenuChangeEvent(TileMenuElement source) {
			this.source = source;
		}

		public TileMenuElement getSource() {
			return source;
		}
		
	}

}
