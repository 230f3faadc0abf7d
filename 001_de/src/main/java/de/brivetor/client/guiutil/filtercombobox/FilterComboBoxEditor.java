/*
 * Base ComboBoxEditor that routes selection and action listeners to a subclass's text field. The
 * combo box keeps the selected item, and getItem reads it from there rather than from the text.
 */
package de.brivetor.client.guiutil.filtercombobox;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.ComboBoxEditor;
import javax.swing.JTextField;

public abstract class FilterComboBoxEditor<E> implements ComboBoxEditor {
	protected FilterComboBox<E> parent;

	public FilterComboBoxEditor(FilterComboBox<E> parent) {
		this.parent = parent;
	}

	@Override
	public abstract Component getEditorComponent();

	public abstract JTextField getTextComponent();

	public abstract void updateDisplay(boolean editorEvent, Object currentSelection);

	public abstract void updatePrompt(String promptText, boolean hasFocus);

	@Override
	public Object getItem() {
		return parent.getSelectedItem();
	}

	@Override
	public void selectAll() {
		getTextComponent().selectAll();
	}

	@Override
	public void addActionListener(ActionListener l) {
		getTextComponent().addActionListener(l);
	}

	@Override
	public void removeActionListener(ActionListener l) {
		getTextComponent().removeActionListener(l);
	}

	@Override
	public void setItem(Object anObject) {
		// The flag stops the combo's document listener from treating this change as typing;
		// finally resets it even if the update throws.
		parent.setSuppressUpdate(true);
		try {
			updateDisplay(false, anObject);
			updatePrompt(parent.getPrompt(), anObject != null);
		} finally {
			parent.setSuppressUpdate(false);
		}
	}

}
