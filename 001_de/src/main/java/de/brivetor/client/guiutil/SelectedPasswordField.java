/*
 * Password field that selects all its content when it gains focus while enabled, and can draw a
 * prompt text. Every constructor runs init, which registers the field as its own focus listener,
 * adds undo support and attaches the shared popup menu built by SelectedTextField. paintComponent
 * hands prompt drawing to SelectedTextField.paintPrompt.
 */
package de.brivetor.client.guiutil;

import de.brivetor.client.maindialog.menus.EloPopupMenu;

import java.awt.Graphics;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ResourceBundle;

import javax.swing.JPasswordField;

public class SelectedPasswordField extends JPasswordField  implements FocusListener {

	private static final long serialVersionUID = -76885785655586755L;
	private final ResourceBundle commonText=ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

	
	private String promptText;
	
	public SelectedPasswordField() {
		super();
		init();
		
	}
	public SelectedPasswordField(String value) {
		super(value);
		init();
	}
	public SelectedPasswordField(String value, int columns) {
		super(value, columns);
		init();
	}	
	public SelectedPasswordField(int columns) {
		super(columns);
		init();
	}
	
	private void init() {
		addFocusListener(this);
		UndoManagerHelper.addUndoManager(this);
		EloPopupMenu popupMenu = SelectedTextField.createPopupMenu(this, commonText);
		setComponentPopupMenu(popupMenu);
	}
	public void focusGained(FocusEvent e) {
		// A disabled field keeps its selection when focused.
		if(isEnabled()) {
			selectAll();
		}
	}

	public void focusLost(FocusEvent e) { 	}
	
	public void setPromptText(String promptText) {
		this.promptText = promptText;
	}

	@Override
	public void paintComponent(final Graphics g) {
		// The prompt is drawn after the superclass paints, so it lies on top of the field's own
		// rendering.
		super.paintComponent(g);
		SelectedTextField.paintPrompt(this, g, promptText);
	}
}
