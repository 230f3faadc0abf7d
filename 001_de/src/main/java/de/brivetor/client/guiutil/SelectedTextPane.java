/*
 * Text pane that gets an undo manager and the shared cut, copy and paste popup from
 * SelectedTextField.createPopupMenu at construction, without the field's select-on-focus or prompt
 * behaviour.
 */
package de.brivetor.client.guiutil;

import de.brivetor.client.maindialog.menus.EloPopupMenu;

import java.util.ResourceBundle;

import javax.swing.JTextPane;

public class SelectedTextPane extends JTextPane {

	private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

	static final long serialVersionUID = -9180325284345606118L;

	public SelectedTextPane() {
		super();

		init();
	}

	private void init() {
		UndoManagerHelper.addUndoManager(this);
		EloPopupMenu EloPopupMenu = SelectedTextField.createPopupMenu(this,
				commonText);
		setComponentPopupMenu(EloPopupMenu);
	}

}
