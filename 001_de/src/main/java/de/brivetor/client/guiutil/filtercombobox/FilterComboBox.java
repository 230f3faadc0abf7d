/*
 * Editable combo box without an arrow button. Its typed text filters the list, and it shows a
 * prompt text while the field is empty and unfocused. setEditor wires a FilterComboBoxEditor's
 * text field, so each document change refilters a FilterComboBoxModel and reopens the popup, while
 * focus changes swap the prompt in and out. The suppressUpdate flag is set around every prompt
 * change and around the editor's setItem, so the document listener ignores text the user did not
 * type.
 */
package de.brivetor.client.guiutil.filtercombobox;

import de.brivetor.plaf.swing.ComboBoxUI;

import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.ComboBoxEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicComboPopup;

/**
 * Über das Drop-Down wird kein generischer Button verwendet, der eigentlich
 * nur gebraucht wird, um die Popup anzuzeigen.
 * Das verschwendet nur Platz und verschlechtert den Usecase.
 */
public class FilterComboBox<E> extends JComboBox<E> {
	
	private static final long serialVersionUID = 7153852818546448683L;

	private boolean suppressUpdate = false;

	private String promptText;

	public FilterComboBox() {
		this.setEditable(true);
		setUI(new ComboBoxUI() {
			@Override
			protected JButton createArrowButton() {
				return null;
			}

			/**
			 * der Editor nimmt ohne Drop-Down Button die gesamte Breite ein
			 */
			@Override
			protected Rectangle rectangleForCurrentValue() {
				// For example, a combo 200 wide with left and right insets of 2 gives an editor
				// 196 wide, starting at x 2.
				int width = comboBox.getWidth();
				int height = comboBox.getHeight();
				Insets insets = getInsets();
				return new Rectangle(insets.left, insets.top, width - (insets.left + insets.right), height - (insets.top + insets.bottom));
			}
		});
		// Swing's basic combo UI reads this flag. With it, arrow keys move the highlight in the
		// popup list without committing the selection; the action listener added in setEditor
		// commits it on Enter.
		putClientProperty("JComboBox.isTableCellEditor", Boolean.TRUE);
	}

	protected boolean isSuppressUpdate() {
		return suppressUpdate;
	}

	protected void setSuppressUpdate(boolean b) {
		suppressUpdate = b;
	}

	public String getPrompt() {
		return promptText;
	}

	public void setPrompt(String text) {
		if (getEditor() instanceof FilterComboBoxEditor) {
			FilterComboBoxEditor editor = (FilterComboBoxEditor<?>) getEditor();
			// While the field has focus no prompt is shown, so only the stored text changes, and
			// PromptUpdater shows the new prompt on the next focus loss. Otherwise the old prompt
			// is removed first, then the new one is shown if the text is empty.
			if (!editor.getTextComponent().hasFocus()) {
				setSuppressUpdate(true);
				editor.updatePrompt(getPrompt(), true);
				editor.updatePrompt(text, false);
				setSuppressUpdate(false);
			}
		}
		this.promptText = text;
	}

	@Override
	public void setEditor(ComboBoxEditor aEditor) {
		super.setEditor(aEditor);
		if (aEditor instanceof FilterComboBoxEditor<?>) {
			final FilterComboBoxEditor<?> editor = (FilterComboBoxEditor<?>) aEditor;
			editor.getTextComponent().addFocusListener(new PromptUpdater<E>(this));
			editor.updatePrompt(getPrompt(), false);
			editor.getTextComponent().getDocument().addDocumentListener(new DocumentListener() {
				
				@Override
				public void removeUpdate(DocumentEvent e) {
					if (!isSuppressUpdate()) { // Wir haben das nur  gesetzt, um den Prompt zu ersetzen.
						String str = editor.getTextComponent().getText();
						editor.updateDisplay(true, str);
						// Any edit clears the selected item, so a selection exists only after an
						// entry is picked.
						setSelectedItem(null);
						if (getModel() instanceof FilterComboBoxModel) {
							((FilterComboBoxModel<?>) getModel()).filter(str);
							firePropertyChange("model", dataModel, dataModel);
							// Hiding and then showing opens the popup afresh for the filtered
							// entries; an empty text leaves the popup as it is.
							if (str.length() > 0) {
								hidePopup();
								showPopup();
							}
						}
					}
				}
				
				@Override
				public void insertUpdate(DocumentEvent e) {
					removeUpdate(e);
				}
				
				@Override
				public void changedUpdate(DocumentEvent e) {
					removeUpdate(e);
				}
			});
			editor.getTextComponent().addActionListener(e -> {
				if (isPopupVisible()) {
					// Assumes the installed UI returns its BasicComboPopup as accessible child 0.
					BasicComboPopup popup = (BasicComboPopup) getUI().getAccessibleChild(FilterComboBox.this, 0);
					Object item = popup.getList().getSelectedValue();
					setSelectedItem(item);
				}
			});
		}
	}

	private static class PromptUpdater<E> implements FocusListener {
		private FilterComboBox<E> parent;

		public PromptUpdater(FilterComboBox<E> parent) {
			this.parent = parent;
		}

		@Override
		public void focusGained(FocusEvent e) {
			if (parent.getEditor() instanceof FilterComboBoxEditor) {
				parent.setSuppressUpdate(true);
				((FilterComboBoxEditor<?>) parent.getEditor()).updatePrompt(parent.getPrompt(), true);
				parent.setSuppressUpdate(false);
			}
		}

		@Override
		public void focusLost(FocusEvent e) {
			if (parent.getEditor() instanceof FilterComboBoxEditor) {
				parent.setSuppressUpdate(true);
				((FilterComboBoxEditor<?>) parent.getEditor()).updatePrompt(parent.getPrompt(), false);
				parent.setSuppressUpdate(false);
			}
		}
	}

}
