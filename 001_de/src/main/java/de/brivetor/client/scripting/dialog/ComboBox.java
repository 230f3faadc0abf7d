/*
 * Wraps a Swing combo box of strings for scripts, covering its values, text, selection,
 * editability and appearance. Change handlers are hooked to both the combo's action events and key
 * typing in its editor, and setText replays the action listeners itself, so script-driven text
 * changes raise the same events as user edits.
 */
package de.brivetor.client.scripting.dialog;

import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.ScriptRunner;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.ScriptableObject;

public class ComboBox {
	private JComboBox<String> comboBox;
	private Workspace workspace;

	public ComboBox(Workspace workspace, JComboBox<String> comboBox) {
		this.comboBox = comboBox;
		this.workspace = workspace;
	}

	/**
	 * The editor item is changed directly, which raises no action event, so every registered
	 * action listener is invoked by hand with a synthetic event whose source is this wrapper.
	 */
	public void setText(String text) {
		comboBox.getEditor().setItem(text);
		for (ActionListener listener : comboBox.getActionListeners()) {
			ActionEvent evt = new ActionEvent(this, -42, "text set");
			listener.actionPerformed(evt);
		}
	}

	/**
	 * Replaces the whole model; a non-empty array leaves its first entry selected, an empty one
	 * leaves no selection.
	 */
	public void setValues(String[] values) {
		comboBox.setModel(new DefaultComboBoxModel<String>(values));
	}

	/**
	 * Editable boxes report the editor's current text, which may differ from the selected list
	 * item; a non-editable box with no selection returns an empty string.
	 */
	public String getText() {
		if (comboBox.isEditable()) {
			Object item = comboBox.getEditor().getItem();
			return item.toString();
		} else {
			Object selected = comboBox.getSelectedItem();
			return selected == null ? "" : selected.toString();
		}
		
	}

	public void setSelectedIndex(int indexNo) {
		comboBox.setSelectedIndex(indexNo);
	}

	public int getSelectedIndex() {
		return comboBox.getSelectedIndex();
	}

	public void setEditable(boolean editable) {
		comboBox.setEditable(editable);
	}

	public void setEnabled(boolean enabled) {
		comboBox.setEnabled(enabled);
	}

	public void setColor(int r, int g, int b) {
		comboBox.setForeground(new Color(r, g, b));
	}

	public void setBold(boolean bold) {
		Font font = comboBox.getFont();
		if (bold) {
			font = font.deriveFont(Font.BOLD);
		} else {
			font = font.deriveFont(Font.PLAIN);
		}
		comboBox.setFont(font);
	}

	/**
	 * A null or empty name registers nothing; otherwise both a selection and each typed key raise
	 * the event, and repeated calls stack further listeners.
	 */
	public void addChangeEvent(final String eventName) {
		if (eventName != null && eventName.length() > 0) {
			final Object callingControl = this;
			comboBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					workspace.getScripting().callEvent(eventName, callingControl);
				}
			});
			// keyTyped arrives before the typed character reaches the editor, so the event is
			// deferred with invokeLater to let getText see the updated text.
			comboBox.getEditor().getEditorComponent().addKeyListener(new KeyAdapter() {
				@Override
				public void keyTyped(KeyEvent e) {
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							workspace.getScripting().callEvent(eventName, callingControl);
						}
					});
				}
			});
		}
	}

	public void addChangeEvent(final BaseFunction callbackFunction, ScriptableObject scope) {
		final ScriptRunner.CallbackContext callbackContext = ScriptRunner.currentContext.get().createCallback(callbackFunction, scope,
				"ComboBox_change");

		// One argument array holding this wrapper is built once and reused for every callback run.
		final Object[] params = new Object[] { this };

		comboBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				ScriptRunner.runCallback(callbackContext, params);
			}
		});

		comboBox.getEditor().getEditorComponent().addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						ScriptRunner.runCallback(callbackContext, params);
					}
				});
			}
		});
	}

	public void setVisible(boolean visible) {
		comboBox.setVisible(visible);
	}

}
