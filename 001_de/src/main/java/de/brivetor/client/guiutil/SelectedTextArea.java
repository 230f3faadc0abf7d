/*
 * Text area with undo support, the shared popup menu from SelectedTextField, and a prompt text
 * drawn after normal painting. Every constructor calls init to set these up. It registers itself
 * as a focus listener, but both handlers are empty, so focus does not change the selection.
 */
package de.brivetor.client.guiutil;

import de.brivetor.client.maindialog.menus.EloPopupMenu;

import java.awt.Graphics;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ResourceBundle;

import javax.swing.JTextArea;

public class SelectedTextArea extends JTextArea implements FocusListener{
	private static final long serialVersionUID = -4644874032987514767L;
	private final ResourceBundle commonText=ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
	private String promptText;
	
	public SelectedTextArea() {
		super();
		init();
	}

	public SelectedTextArea(String value) {
		super(value);
		init();
	}
	
	public SelectedTextArea(int rows, int cols) {
		super(rows, cols);
		init();
	}

	private void init() {
		addFocusListener(this);
		UndoManagerHelper.addUndoManager(this);
		EloPopupMenu popupMenu = SelectedTextField.createPopupMenu(this, commonText);
		setComponentPopupMenu(popupMenu);
	}
	
	public void focusGained(FocusEvent e) {
	}

	public void focusLost(FocusEvent e) { }
	
	/**
	 * The new prompt appears at the next repaint, since paintComponent reads the field every time
	 * it runs.
	 */
	public void setPromptText(String promptText) {
		this.promptText = promptText;
	}

	@Override
	public void paintComponent(final Graphics g) {
		super.paintComponent(g);
		SelectedTextField.paintPrompt(this, g, promptText);
	}
}
