/*
 * Wraps a Swing check box for scripts: text, checked state, colour, weight, enabled and visible
 * state, plus change handlers. Handlers listen for action events, so they fire on user clicks but
 * not when setChecked changes the state.
 */
package de.brivetor.client.scripting.dialog;

import de.brivetor.client.scripting.EloScript;
import de.brivetor.client.scripting.ScriptRunner;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.ScriptableObject;

public class CheckBox {

	private JCheckBox checkBox;
	private EloScript scripting;
	
	public CheckBox(EloScript scripting, JCheckBox checkBox) {
		this.scripting = scripting;
		this.checkBox = checkBox;
	}
	
	public void setText(String text) {
		checkBox.setText(text);
	}
	
	public String getText() {
		return checkBox.getText();
	}
	
	public void setChecked(boolean checked) {
		checkBox.setSelected(checked);
	}
	
	public boolean isChecked() {
		return checkBox.isSelected();
	}

	public void setColor(int r, int g, int b) {
		checkBox.setForeground(new Color(r,g,b));
	}
	
	public void setBold(boolean bold) {
		Font font = checkBox.getFont();
		if (bold) {
			font = font.deriveFont(Font.BOLD);
		} else {
			font = font.deriveFont(Font.PLAIN);
		}
		checkBox.setFont(font);
	}

	public void setEnabled(boolean enabled) {
		checkBox.setEnabled(enabled);
	}

	/**
	 * A null or empty name registers nothing; each call adds another listener, so registering the
	 * same name twice raises the event twice per click.
	 */
	public void addChangeEvent(final String eventName) {
		if (eventName != null && eventName.length() > 0) {
			final Object callingControl = this;
			checkBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					scripting.callEvent(eventName, callingControl);
				}
			});
		}
	}
	
	public void addChangeEvent(final BaseFunction callbackFunction, ScriptableObject scope) {
		// Bound to the script context current at registration time; the wrapper, not the Swing
		// check box, is passed to the callback.
		final ScriptRunner.CallbackContext callbackContext = ScriptRunner.currentContext.get().createCallback(callbackFunction, scope, "CheckBox_change");
		final Object callingControl = this;
		
		checkBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				ScriptRunner.runCallback(callbackContext, new Object[] { callingControl });
			}
		});
	}
	
	public void setVisible(boolean visible) {
		checkBox.setVisible(visible);
	}

}
