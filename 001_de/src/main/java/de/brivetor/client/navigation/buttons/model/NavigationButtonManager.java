/*
 * Keeps the navigation tile buttons keyed by navigation id, and keeps keyboard shortcuts and the
 * view in step with that map. Adding a button stores it, registers its shortcut through the
 * TileShortcutManager created here, and refreshes the view manager. Removing drops the shortcut
 * and the map entry, then refreshes again.
 */
package de.brivetor.client.navigation.buttons.model;

import de.brivetor.client.maindialog.Workspace;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class NavigationButtonManager {
	private Map<String, TileButtonInterface> navigationButtons = new HashMap<String, TileButtonInterface>();

	private Workspace workspace;
	
	private TileShortcutManager shortcutManager;
	
	public NavigationButtonManager(Workspace workspace) {
		this.workspace = workspace;
		
		shortcutManager = new TileShortcutManager(workspace);
	}
	
	public TileShortcutManager getShortcutManager() {
		return shortcutManager;
	}
	
	public void addNavigationButton(String navigationId, TileButtonInterface navigationButton) {
		// A second add with the same id replaces the earlier button.
		navigationButtons.put(navigationId, navigationButton);

		shortcutManager.registerShortcut(navigationId);

		workspace.getViewManager().update();
	}

	public void removeNavigationButton(String navigationId) {
		shortcutManager.unregisterShortcut(navigationId);
		navigationButtons.remove(navigationId);

		workspace.getViewManager().update();
	}

	public TileButtonInterface getNavigationButton(String viewId) {
		return navigationButtons.get(viewId);
	}

	public Collection<TileButtonInterface> getNavigationButtons() {
		return navigationButtons.values();
	}
}
