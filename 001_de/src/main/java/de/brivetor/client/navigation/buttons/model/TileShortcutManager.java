/*
 * Maps tile ids to keyboard shortcuts stored as workspace options, and binds them as Swing key
 * actions on two content panes. getKeyStroke reads and parses an option once and keeps the result
 * in a cache that the other methods share, including null when there is no shortcut.
 * registerShortcut and unregisterShortcut add or drop the input-map and action-map entries.
 * setShortcut writes a new option and rebinds, and getUsingTile searches the cache for a keystroke
 * already in use.
 */
package de.brivetor.client.navigation.buttons.model;

import de.brivetor.client.maindialog.AcceleratorKeys;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TileShortcutManager {
	private static final Log log = LogFactory.getLog(TileShortcutManager.class);

	private final ResourceBundle mainMenuText = ResourceBundle.getBundle("de.brivetor.client.translate.MainMenu");

	private Workspace workspace;
	private JPanel contentPane;
	private JPanel windowContentPane;
	
	/**
	 * Tile id to parsed keystroke; a null value marks an id whose option was missing or
	 * unparsable, so that option is not read again.
	 */
	private HashMap<String, KeyStroke> cache;
	
	public TileShortcutManager(Workspace workspace) {
		this.workspace = workspace;
		this.contentPane = workspace.getContentPane();
		this.windowContentPane = (JPanel) workspace.getView().getPanelManager().getWindow().getContentPane();
		
		cache = new HashMap<>();
	}
	
	
	public void unregisterAll() {
		Collection<String> cachedIds = cache.keySet();
		
		for (String tileId : cachedIds) {
			unregisterShortcut(tileId);
		}
		
		// The cache is cleared only after the loop, because unregisterShortcut needs each cached
		// keystroke to find the binding to remove.
		cache.clear();
	}
	
	
	public void registerAll() {
		Collection<TileButtonInterface> allTiles = this.workspace.getNavigationButtonManager().getNavigationButtons();
		for (TileButtonInterface tileButtonInterface : allTiles) {
			// Only tiles whose component is an AbstractButton get a shortcut, since the bound
			// action can only click such a component.
			if (tileButtonInterface.getButtonComponent() instanceof AbstractButton) {
				registerShortcut(tileButtonInterface.getTileData().getOptionName());
			}
		}
	}
	

	
	public KeyStroke getKeyStroke(String tileId) {
		if (cache.containsKey(tileId)) {
			return cache.get(tileId);
		}

		String shortcut = this.workspace.getConnectionInfo().getOptions().getString("EloJ.S.TileShortcutConfig." + tileId);
		if (!StringUtils.isEmpty(shortcut)) {
			try {
				// The option holds the key code and the modifier mask joined by a pilcrow; for
				// example "65¶128" gives key 65 with mask 128. A missing second part or a
				// non-number throws and falls through to the null result.
				String[] parts = shortcut.split("¶");
				int key = Integer.parseInt(parts[0]);
				int modifierMask = Integer.parseInt(parts[1]);

				KeyStroke keyStroke = KeyStroke.getKeyStroke(key, modifierMask);
				cache.put(tileId, keyStroke);
				return keyStroke;
			} catch (Exception exc) {
				log.debug("invalid shortcut definition for tileId=" + tileId + ": ", exc);
			}
		}
		
		// Caching null means an absent or broken definition is looked up only once.
		cache.put(tileId, null);

		return null;
	}
	
	public void setShortcut(String tileId, int shortcut, int modifierMask) {
		// Unbinding first, while the old keystroke is still cached, removes the old key; the cache
		// entry is then dropped so registerShortcut rereads the new option.
		unregisterShortcut(tileId);
		
		cache.remove(tileId);
		
		String optionValue = Integer.toString(shortcut) + "¶" + Integer.toString(modifierMask);
		// Backspace clears the shortcut: the empty option makes getKeyStroke return null, so
		// registerShortcut binds nothing.
		if (shortcut == KeyEvent.VK_BACK_SPACE) {
			optionValue = "";
		}
		this.workspace.getConnectionInfo().getOptions().setString("EloJ.S.TileShortcutConfig." + tileId, optionValue);
		
		registerShortcut(tileId);
	}

	public String getUsingTile(int shortcut, int modifierMask) {
		// Only ids already in the cache are searched, so a tile whose option has never been read
		// is not found and null is returned.
		Set<Map.Entry<String, KeyStroke>> cacheEntries = cache.entrySet();
		KeyStroke check = KeyStroke.getKeyStroke(shortcut, modifierMask);
		
		for (Map.Entry<String, KeyStroke> entry : cacheEntries) {
			KeyStroke used = entry.getValue();

			if (used == null) {
				continue;
			}
			
			if (used.getKeyCode() == check.getKeyCode() && check.getModifiers() == used.getModifiers()) {
				return entry.getKey();
			}
		}
		
		return null;
	}
	
	public String getShortcutText(String tileId) {
		KeyStroke keyStroke = getKeyStroke(tileId);
		if (keyStroke == null) {
			return this.mainMenuText.getString("ShortcutNotSet");
		}
		
		return AcceleratorKeys.getText(keyStroke);
	}

	
	public void registerShortcut(String tileId) {
		KeyStroke keyStroke = getKeyStroke(tileId);
		if (keyStroke == null) {
			return;
		}
		
		String actionName = "tile." + tileId;
		AbstractAction shortcutAction = new AbstractAction() {
			private static final long serialVersionUID = -9057872725957656421L;

			@Override
			public void actionPerformed(ActionEvent e) {
				// The button is looked up when the key is pressed, so the current button for the
				// id is clicked, and nothing happens if it has been removed.
				TileButtonInterface buttonIF = TileShortcutManager.this.workspace.getNavigationButtonManager().getNavigationButton(tileId);

				if (buttonIF != null) {
					JComponent component = buttonIF.getButtonComponent();
					if (component instanceof AbstractButton) {
						((AbstractButton) component).doClick();
					}
				}
			}
		};
		
		// The same binding goes on both panes, so the shortcut fires while focus is anywhere
		// inside either one.
		contentPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(keyStroke, actionName);
		contentPane.getActionMap().put(actionName, shortcutAction);

		windowContentPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(keyStroke, actionName);
		windowContentPane.getActionMap().put(actionName, shortcutAction);
	}

	

	public void unregisterShortcut(String tileId) {
		KeyStroke keyStroke = getKeyStroke(tileId);
		if (keyStroke == null) {
			return;
		}
		
		String actionName = "tile." + tileId;
		contentPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).remove(keyStroke);
		contentPane.getActionMap().remove(actionName);

		windowContentPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).remove(keyStroke);
		windowContentPane.getActionMap().remove(actionName);

	}

}
