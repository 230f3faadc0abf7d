/*
 * Adds undo and redo to text components using Swing's UndoManager. For each component it caches
 * one manager, one undo action and one redo action in static WeakHashMaps. The keys are weak and
 * the values are weak references, so an entry does not keep its component alive, and a collected
 * action or manager is rebuilt on the next lookup. addUndoManager binds both actions to keystrokes
 * in the component's input and action maps. addPopupActions puts menu items for the same cached
 * actions into a popup. Both actions share the manager from getManager, and their enabled state
 * follows its canUndo and canRedo.
 */
package de.brivetor.client.guiutil;

import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.menus.EloPopupMenu;
import de.brivetor.plaf.EloLookAndFeel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.lang.ref.WeakReference;
import java.util.ResourceBundle;
import java.util.WeakHashMap;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;
import javax.swing.undo.UndoManager;

/**
 * keeps a Undo Manager for a JTextComponent and adds a short cut as well.
 */
public class UndoManagerHelper {

	private final static WeakHashMap<JTextComponent, WeakReference<UndoAction>> undoActionMap = new WeakHashMap<>();

	private final static WeakHashMap<JTextComponent, WeakReference<RedoAction>> redoActionMap = new WeakHashMap<>();

	private final static WeakHashMap<JTextComponent, WeakReference<UndoManager>> managerMap = new WeakHashMap<>();

	public static void addUndoManager(final JTextComponent textComponent) {
		final UndoManager undoManager = new UndoManager();
		textComponent.getDocument().addUndoableEditListener(undoManager);

		// Fetches or creates the cached action, which is built around the manager returned by
		// getManager.
		final UndoAction undoAction = getUndoAction(textComponent);
		// The keystroke maps to a string key in the InputMap, and the action is stored under the
		// same key in the ActionMap. Swing resolves a key press through both maps, so each mapping
		// needs the other.
		textComponent.getInputMap().put(undoAction.getKeyStroke(), "undoKeystroke");
		textComponent.getActionMap().put("undoKeystroke", undoAction);

		final RedoAction redoAction = getRedoAction(textComponent);
		// Same binding scheme for redo, with Y as the key.
		textComponent.getInputMap().put(redoAction.getKeyStroke(), "redoKeystroke");
		textComponent.getActionMap().put("redoKeystroke", redoAction);
	}

	/**
	 * Clears all three caches. Components that are already bound keep their actions in their own
	 * action maps.
	 */
	public static void dispose() {
		undoActionMap.clear();
		redoActionMap.clear();
		managerMap.clear();
	}

	public static void addPopupActions(final EloPopupMenu popupMenu, final JTextComponent textComponent) {
		final UndoAction undoAction = getUndoAction(textComponent);
		// The menu item takes its text, icons and enabled state from the shared action, so it
		// matches the key binding.
		final JMenuItem undoItem = new JMenuItem(undoAction);
		undoItem.setDisabledIcon(ImageCache.getDisabledImageIcon("iconUndo"));
		// Shows the same keystroke that addUndoManager binds.
		undoItem.setAccelerator(undoAction.getKeyStroke());
		popupMenu.add(undoItem);

		final RedoAction redoAction = getRedoAction(textComponent);
		final JMenuItem redoItem = new JMenuItem(redoAction);
		redoItem.setDisabledIcon(ImageCache.getDisabledImageIcon("iconRedo"));
		redoItem.setAccelerator(redoAction.getKeyStroke());
		popupMenu.add(redoItem);

		popupMenu.addSeparator();
	}

	private static UndoAction getUndoAction(final JTextComponent textComponent) {
		final WeakReference<UndoAction> ref = undoActionMap.get(textComponent);
		// An entry can outlive its referent. In that case a new action is built and the entry is
		// replaced.
		UndoAction action = ref != null ? ref.get() : null;
		if (action == null) {
			final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
			// The label comes from the localized bundle under the key "Undo".
			action = new UndoAction(getManager(textComponent), commonText);
			undoActionMap.put(textComponent, new WeakReference<>(action));
		}
		return action;
	}

	private static RedoAction getRedoAction(final JTextComponent textComponent) {
		final WeakReference<RedoAction> ref = redoActionMap.get(textComponent);
		RedoAction action = ref != null ? ref.get() : null;
		if (action == null) {
			final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
			action = new RedoAction(getManager(textComponent), commonText);
			redoActionMap.put(textComponent, new WeakReference<>(action));
		}
		return action;
	}

	private static UndoManager getManager(final JTextComponent textComponent) {
		final WeakReference<UndoManager> ref = managerMap.get(textComponent);
		UndoManager manager = ref != null ? ref.get() : null;
		if (manager == null) {
			manager = new UndoManager();
			// The new manager listens on the component's current document. A document set on the
			// component later gets no listener from here.
			textComponent.getDocument().addUndoableEditListener(manager);
			managerMap.put(textComponent, new WeakReference<>(manager));
		}
		return manager;
	}

	private static class UndoAction extends AbstractAction {
		private static final long serialVersionUID = 843867003765593040L;
		private final UndoManager manager;

		public UndoAction(final UndoManager undoManager, final ResourceBundle commonText) {
			super(commonText.getString("Undo"));
			this.putValue(AbstractAction.SMALL_ICON, ImageCache.getImageIcon("iconUndo", 24));
			this.putValue(AbstractAction.LARGE_ICON_KEY, ImageCache.getImageIcon("iconUndo", 16));
			manager = undoManager;
		}

		@Override
		public boolean isEnabled() {
			// Enabled only while the action flag is on and the manager holds an edit to undo. The
			// value is computed on every call, not stored.
			return super.isEnabled() && manager.canUndo();
		}

		@Override
		public void actionPerformed(final ActionEvent e) {
			// The guard makes a trigger with nothing to undo do nothing, instead of letting
			// UndoManager.undo throw CannotUndoException.
			if (manager.canUndo()) {
				manager.undo();
			}
		}

		public KeyStroke getKeyStroke() {
			// Uses Meta on macOS, as reported by EloLookAndFeel, and Control everywhere else.
			final int modifier = EloLookAndFeel.isMacOSX() ? KeyEvent.META_MASK : KeyEvent.CTRL_MASK;
			return KeyStroke.getKeyStroke(KeyEvent.VK_Z, modifier);
		}
	}

	private static class RedoAction extends AbstractAction {
		private static final long serialVersionUID = -3176422793939184374L;
		private final UndoManager manager;

		public RedoAction(final UndoManager undoManager, final ResourceBundle commonText) {
			super(commonText.getString("Redo"));
			this.putValue(AbstractAction.SMALL_ICON, ImageCache.getImageIcon("iconRedo", 24));
			this.putValue(AbstractAction.LARGE_ICON_KEY, ImageCache.getImageIcon("iconRedo", 16));
			manager = undoManager;
		}

		@Override
		public boolean isEnabled() {
			// Enabled only while the flag is on and the manager has an edit to redo.
			return super.isEnabled() && manager.canRedo();
		}

		@Override
		public void actionPerformed(final ActionEvent e) {
			// Avoids the CannotRedoException that UndoManager.redo throws when nothing is
			// redoable.
			if (manager.canRedo()) {
				manager.redo();
			}
		}

		public KeyStroke getKeyStroke() {
			final int modifier = EloLookAndFeel.isMacOSX() ? KeyEvent.META_MASK : KeyEvent.CTRL_MASK;
			return KeyStroke.getKeyStroke(KeyEvent.VK_Y, modifier);
		}
	}
}
