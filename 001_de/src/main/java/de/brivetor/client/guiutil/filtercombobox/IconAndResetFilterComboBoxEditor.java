/*
 * Combo box editor made of an icon, a text field and a reset button; subclasses supply each item's
 * text and icon. updateDisplay writes the selected item's text and icon, or falls back to the
 * no-selection icon, and enables reset only when there is real text. updatePrompt shows the prompt
 * in italics in an empty, unfocused field and removes it on focus. reset empties the field and
 * clears the combo's selection.
 */
package de.brivetor.client.guiutil.filtercombobox;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.eloview.preview.components.ButtonHelper;
import de.brivetor.client.guiutil.EloBorders;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.ix.client.UserName;
import de.brivetor.ui.RenderingUtils;

import java.awt.Component;
import java.awt.Font;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.apache.commons.lang3.StringUtils;

/**
 * Erzeugt einen Editor mit Icon, Textfeld und Filter-Reset
 */
public abstract class IconAndResetFilterComboBoxEditor<E> extends FilterComboBoxEditor<E> {

	JTextField tf = new SelectedTextField();
	JLabel iconLabel = new JLabel(); 
	EloPanel panel = null;
	AbstractButton resetButton;

	public IconAndResetFilterComboBoxEditor(FilterComboBox<E> parent) {
		super(parent);
	}

	/*
	 * (non-Javadoc)
	 * @see de.brivetor.client.guiutil.filtercombobox.FilterComboBoxEditor#getEditorComponent()
	 */
	@Override
	public Component getEditorComponent() {
		// Built once, on first request. The FormLayout columns hold the 16px icon, the text field
		// growing from 70dlu, and the 16px reset button.
		if (panel == null) {
			CellConstraints cc = new CellConstraints();
			panel = new EloPanel("2dlu,16px,2dlu,fill:70dlu:grow,16px", "default") {
				private static final long serialVersionUID = 5041292428841236585L;
				@Override
				public void setEnabled(boolean enabled) {
					// Disabling makes the text read-only and hides the reset button, without
					// calling the panel's own setEnabled.
					tf.setEditable(enabled);
					resetButton.setVisible(enabled);
				}
			};
			
			// Icon
			iconLabel.setIcon(getNoSelectionIcon());
			panel.add(iconLabel, cc.xy(2, 1));

			// Textfield
			panel.add(tf, cc.xy(4, 1));

			// Filter-Reset
			resetButton = new JButton();
			resetButton.setIcon(ImageCache.getImageIcon("iconDeleteFilter"));
			// A disabled button shows the filter icon, so it reads as a filter marker until there
			// is text to clear.
			resetButton.setDisabledIcon(ImageCache.getImageIcon("iconFilter"));
			resetButton.setFocusable(false);
			ButtonHelper.formatButtonBorder(resetButton);
			resetButton.addActionListener(e -> reset());
			panel.add(resetButton, cc.xy(5, 1));

			panel.setBorder(EloBorders.getSimpleBorder());
		}
		tf.setBorder(null);
		return panel;
	}

	public void reset() {
		tf.setText("");
		updatePrompt(parent.getPrompt(), false);
		iconLabel.setIcon(getNoSelectionIcon());
		parent.hidePopup();
		// es muss ein "softes" transferFocus erzeugt werden, da sonst auch die übersprungenen Felder noch getriggert werden
		parent.setSelectedItem(null);
		parent.transferFocus();
	}

	/*
	 * (non-Javadoc)
	 * @see de.brivetor.client.guiutil.filtercombobox.FilterComboBoxEditor#getTextComponent()
	 */
	@Override
	public JTextField getTextComponent() {
		return tf;
	}

	/*
	 * (non-Javadoc)
	 * @see de.brivetor.client.guiutil.filtercombobox.FilterComboBoxEditor#updateDisplay(boolean, java.lang.Object)
	 */
	@Override
	public void updateDisplay(boolean editorEvent, Object currentSelection) {
		// While the user types, or when nothing is selected, only the icon is reset and the typed
		// text stays.
		if (editorEvent || currentSelection == null) {
			iconLabel.setIcon(getNoSelectionIcon());
		} else {
			@SuppressWarnings("unchecked")
			E selectedObject = (E) currentSelection;
			tf.setText(getText(selectedObject));
			iconLabel.setIcon(getIcon(selectedObject));
		}
		// Example: with prompt "Search" and field text "Search", the button is disabled because
		// the text is only the prompt. A UserName selection counts as content even when the text
		// is empty.
		boolean displayReset = // Wir müssen prüfen, ob upatePrompt gesettet wurde
				(currentSelection instanceof UserName || !StringUtils.isEmpty(tf.getText()))
                && !tf.getText().equals(parent.getPrompt()); 
		resetButton.setEnabled(displayReset);
	}
	/*
	 * (non-Javadoc)
	 * @see de.brivetor.client.guiutil.filtercombobox.FilterComboBoxEditor#updatePrompt(java.lang.String, boolean)
	 */
	@Override
	public void updatePrompt(String promptText, boolean hasFocus) {
		// Prompt anzeigen, wenn der Text leer ist
		if (!hasFocus && StringUtils.isEmpty(tf.getText())) {
			// Italic is applied only when RenderingUtils reports that the prompt can be rendered
			// in italics.
			if (!StringUtils.isEmpty(promptText) && RenderingUtils.isItalicSupported(promptText)) {
				tf.setFont(tf.getFont().deriveFont(Font.ITALIC));
			}
			tf.setText(promptText);
			tf.setCaretPosition(0);
		} else if (hasFocus) { // Prompt ersetzen:
			tf.setFont(tf.getFont().deriveFont(Font.PLAIN));
			// Only text equal to the prompt is removed, so user input survives focus gain.
			if (tf.getText().equals(promptText)){
				tf.setText("");
			}
		}
	}

	/*
	 * Ab hier muss das Programm seine Arbeit machen!
	 */

	public abstract Icon getIcon(E item);

	public abstract String getText(E item);

	/**
	 * Default shows no icon; subclasses may override it to show one when nothing is selected.
	 */
	public Icon getNoSelectionIcon() {
		return null; // Maleiziöse NPEs gehoeren von uns aufgefangen!
	}
}
