/*
 * Text-area delegate that keeps an enclosing scroll pane informed of the area's focus and restyles
 * the selection when editability changes. Installing, every focus change and every property change
 * all call handleParentFocus, which hands the area to the scroll pane's delegate. On macOS,
 * Command shortcuts are bound at install time.
 */
package de.brivetor.plaf.swing;

import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloLookAndFeel;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicTextAreaUI;
import javax.swing.text.JTextComponent;

public class TextAreaUI extends BasicTextAreaUI implements FocusListener, PropertyChangeListener {

	public static ComponentUI createUI(JComponent c) {
		return new TextAreaUI();
	}

	private JTextComponent comp;

	public void installUI(JComponent c) {
		// The field serves handleParentFocus and propertyChange; the scroll-pane lookup has to
		// come after super.installUI, because getComponent returns the component that
		// super.installUI records.
		comp = (JTextComponent) c;
		super.installUI(comp);
		handleParentFocus();

		comp.addFocusListener(this);

		if (EloLookAndFeel.isMacOSX()) {
			// Adds Command-key variants next to the default bindings, and only on macOS.
			InputMap inputMap = c.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
			inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.META_DOWN_MASK), "copy");
			inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.META_DOWN_MASK), "cut");
			inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.META_DOWN_MASK), "paste");
			inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.META_DOWN_MASK), "select-all");
		}
	}

	public void uninstallUI(JComponent c) {
		// Removes the listener added in installUI, so an uninstalled delegate stops reacting to
		// focus.
		c.removeFocusListener(this);
		super.uninstallUI(c);
	}

	@Override
	protected void installKeyboardActions() {
		super.installKeyboardActions();
	}

	public void focusGained(FocusEvent e) {
		handleParentFocus();
	}

	public void focusLost(FocusEvent e) {
		handleParentFocus();
	}

	private void handleParentFocus() {
		// Nearest JScrollPane ancestor, or null when the area has none; only a scroll pane whose
		// delegate is this package's ScrollPaneUI is notified.
		JScrollPane scrollPane = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, getComponent());

		if (scrollPane != null) {
			if (scrollPane.getUI() instanceof ScrollPaneUI) {
				((ScrollPaneUI) scrollPane.getUI()).childHasFocus(this.comp);
			}
		}
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		super.propertyChange(evt);
		handleParentFocus();
		switch (evt.getPropertyName()) {
		case "editable":
			Color s = comp.getSelectionColor();
			// Only a selection color that is unset or came from the look and feel is replaced; a
			// color set by the application is left alone.
			if (s == null || s instanceof UIResource) {
				boolean isEditable = (boolean) evt.getNewValue();
				// getPropertyPrefix is "TextArea" here, so this reads
				// TextArea.selectionBackground.
				Color selection = UIManager.getColor(getPropertyPrefix() + ".selectionBackground");
				if (!isEditable) {
					// Wrapping the color in ColorUIResource keeps it marked as owned by the look
					// and feel, so the next editable change passes the check above again.
					selection = new ColorUIResource(ELOColors.getDarker(selection, 0.85F));
				}
				comp.setSelectionColor(selection);
			}
			handleParentFocus();
			break;
		case "enabled":
			handleParentFocus();
			break;
		}

	}
}
