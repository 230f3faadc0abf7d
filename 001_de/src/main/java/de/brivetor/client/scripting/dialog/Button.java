/*
 * Wraps a Swing button for scripts, exposing text, colour, font weight, icon, tooltip, enabled and
 * visible state. Each constructor attaches one action listener that forwards clicks to the script
 * side, either by event name or by a script callback, passing this wrapper as the sole argument.
 */
package de.brivetor.client.scripting.dialog;

import de.brivetor.client.imagecache.ELOImageIcon;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.ScriptRunner;
import de.brivetor.client.scripting.items.ArchiveDocument;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.AbstractButton;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.ScriptableObject;

public class Button {

	protected Workspace workspace;
	protected AbstractButton button;
	protected String eventName;
	protected ScriptRunner.CallbackContext callbackContext;
	
	public Button(final Workspace workspace, final AbstractButton button, final String eventName) {
		this.workspace = workspace;
		this.button = button;
		this.eventName = eventName;
		
		// Captured here because inside the anonymous listener this would refer to the listener,
		// not the wrapper the script expects.
		final Object callingControl = this;
		
		button.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ae) {
				Object[] params = new Object[] { callingControl };
				workspace.getScripting().callScriptFunction(eventName, params);
			}
		});
	}
	
	public Button(final Workspace workspace, final AbstractButton button, final BaseFunction callbackFunction, ScriptableObject scope) {
		this.workspace = workspace;
		this.button = button;
		
		// The callback is bound to the script context current when the button is built, not when
		// it is clicked, so a context must be active during construction.
		callbackContext = ScriptRunner.currentContext.get().createCallback(callbackFunction, scope, "Button_action");
		
		final Object callingControl = this;  
		
		button.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ae) {
				Object[] params = new Object[] { callingControl };
				ScriptRunner.runCallback(callbackContext, params);
			}
		});
	}
	
	public void setText(String text) {
		button.setText(text);
	}
	
	public String getText() {
		return button.getText();
	}

	/**
	 * Each component must lie in 0 to 255, otherwise Color throws IllegalArgumentException.
	 */
	public void setColor(int r, int g, int b) {
		button.setForeground(new Color(r, g, b));
	}

	/**
	 * deriveFont(style) replaces the whole style, so turning bold off yields plain and also drops
	 * italic; a bold-italic font set bold becomes bold only.
	 */
	public void setBold(boolean bold) {
		Font font = button.getFont();
		if (bold) {
			font = font.deriveFont(Font.BOLD);
		} else {
			font = font.deriveFont(Font.PLAIN);
		}
		button.setFont(font);
	}

	public void setEnabled(boolean enabled) {
		button.setEnabled(enabled);
	}

	public void setIcon(ArchiveDocument iconDoc) throws Exception {
		File iconFile = iconDoc.getFile();
		ELOImageIcon icon = new ELOImageIcon(iconFile, -1);
		this.button.setIcon(icon);
	}

	public void setTooltip(String tooltip) {
		this.button.setToolTipText(tooltip);
	}

	public void setVisible(boolean visible) {
		button.setVisible(visible);
	}

	
}
