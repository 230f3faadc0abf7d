/*
 * Text-field delegate that swaps the field's border to show focus, enabled and editable state, and
 * pads the field's size. setBorder makes every border decision and runs on install, on each focus
 * change, on enabled or editable changes, and from a window listener. Inside an index dialog
 * window, it can also mark the field that last held focus while the window is inactive. On macOS,
 * Command shortcuts are bound at install time.
 */
package de.brivetor.plaf.swing;

import de.brivetor.plaf.Borders;
import de.brivetor.plaf.EloLookAndFeel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;

import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.metal.MetalTextFieldUI;
import javax.swing.text.JTextComponent;

import org.apache.commons.logging.LogFactory;

public class TextFieldUI extends MetalTextFieldUI implements FocusListener, PropertyChangeListener {

	/**
	 * Pixels added to both width and height of the computed size; for example, 100x20 becomes
	 * 104x24.
	 */
	public static final int SIZE_ADD = 4;

	private JTextField comp;

	/**
	 * Loaded by name, so this class needs the dialog type only at run time; it is null when the
	 * class can't be loaded, and that failure is only logged at debug level.
	 */
	static final Class<?> IX_DIALOG_CLASS;
	static {
		Class<?> ixDialogClass;
		try {
			ixDialogClass = Class.forName("de.brivetor.client.indexdialog.IndexDialog");
		} catch (ClassNotFoundException e) {
			LogFactory.getLog(TextFieldUI.class).debug("can't load IndexDialog class", e);
			ixDialogClass = null;
		}
		IX_DIALOG_CLASS = ixDialogClass;
	}

	public static ComponentUI createUI(JComponent c) {
		return new TextFieldUI();
	}

	public void installUI(JComponent c) {
		comp = (JTextField) c;
		super.installUI(comp);
		setBorder(comp);
		comp.addFocusListener(this);
		if (EloLookAndFeel.isMacOSX()) {
			InputMap inputMap = c.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
			inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.META_DOWN_MASK), "copy");
			inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.META_DOWN_MASK), "cut");
			inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.META_DOWN_MASK), "paste");
			inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.META_DOWN_MASK), "select-all");
		}
	}

	public void uninstallUI(JComponent c) {
		c.removeFocusListener(this);
		super.uninstallUI(c);
	}

	/**
	 * Static so that the window listener can restyle any text component; a component that has no
	 * border keeps none.
	 */
	public static void setBorder(JComponent c) {
		if (c == null) {
			return;
		}
		Border oldBorder = c.getBorder();
		if (oldBorder == null) {
			return;
		}

		// A read-only text component counts as disabled: enabled but not editable and unfocused
		// gives DISABLED_BORDER.
		boolean enabled = c.isEnabled();
		if (c instanceof JTextComponent) {
			enabled &= ((JTextComponent) c).isEditable();
		}

		Border newBorder;
		if (enabled) {
			if (c.hasFocus()) {
				newBorder = Borders.FOCUS_INPUTBORDER;
			} else {
				newBorder = Borders.ENABLED_BORDER;

				// check IndexDialog
				Component parent = SwingUtilities.getAncestorOfClass(IX_DIALOG_CLASS, c);
				boolean showLastFocus = parent != null;
				if (showLastFocus) {
					if (parent instanceof Window) {
						Window window = (Window) parent;
						// Adds at most one WindowFocusBorderUpdater per window; the count check
						// stops a second one when setBorder runs again for this field or another
						// field in the same window.
						if (Arrays.stream(window.getWindowFocusListeners()).filter(l -> l instanceof WindowFocusBorderUpdater).count() == 0) {
							window.addWindowFocusListener(new WindowFocusBorderUpdater());
						}

						// add LastFocus border
						Component lastFocus = window.getMostRecentFocusOwner();
						if (lastFocus == c) {
							newBorder = Borders.LAST_FOCUS_BORDER;
						}
					}
				}
			}
		} else {
			// A focused field shows the focus border even when it is disabled or read-only.
			if (c.hasFocus()) {
				newBorder = Borders.FOCUS_INPUTBORDER;
			} else {
				newBorder = Borders.DISABLED_BORDER;
			}
		}
		if (newBorder != oldBorder) {
			// Only borders from the look and feel are replaced, so a border set by the application
			// survives; the new border is wrapped as BorderUIResource so it passes this check next
			// time.
			if (c.getBorder() instanceof UIResource) {
				c.setBorder(new BorderUIResource(newBorder));
			}
		}
	}

	public void focusGained(FocusEvent e) {
		setBorder(comp);
	}

	public void focusLost(FocusEvent e) {
		setBorder(comp);
	}

	@Override
	public Dimension getPreferredSize(JComponent c) {
		Dimension d = super.getPreferredSize(c);
		d.width += SIZE_ADD;
		d.height += SIZE_ADD;
		return d;
	}

	@Override
	public Dimension getMinimumSize(JComponent c) {
		// Reports the same enlarged preferred size as the minimum.
		Dimension d = super.getPreferredSize(c);
		d.width += SIZE_ADD;
		d.height += SIZE_ADD;
		return d;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		super.propertyChange(evt);

		switch (evt.getPropertyName()) {
		case "editable":
			setBorder(comp);
			break;
		case "enabled":
			setBorder(comp);
			break;
		}
	}

	private static class WindowFocusBorderUpdater implements WindowFocusListener {
		@Override
		public void windowLostFocus(WindowEvent e) {
			Component lastFocus = e.getWindow().getMostRecentFocusOwner();
			// When the window deactivates, this repeats the border choice for its last focused
			// text field, which gives that field the last-focus border if it sits in an index
			// dialog.
			if (lastFocus instanceof JTextField) {
				TextFieldUI.setBorder((JComponent) lastFocus);
			}
		}

		@Override
		public void windowGainedFocus(WindowEvent e) {
			// ignore
		}

	}
}
