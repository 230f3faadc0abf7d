package de.brivetor.client.scripting.components;

import de.brivetor.client.eloview.AbstractPreviewToolbar;
import de.brivetor.client.eloview.EView;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.dialog.Button;

import javax.swing.JButton;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.ScriptableObject;

/**
 * Toolbar component that can be added to the preview.
 * 
 */
public class PreviewToolbar extends AbstractPreviewToolbar {

	private static final long serialVersionUID = -6337647103766534733L;

	public PreviewToolbar(Workspace workspace, EView eView, String previewTitle) {
		super(workspace, eView);
		setTitle(previewTitle);
	}

	/**
	 * Adds a button to the toolbar and assign an event for an onClick event
	 * 
	 * @param text
	 *            title of the button
	 * @param eventName
	 *            name of the event, that is fired when button is clicked
	 * @param group
	 * @return {Button} button object
	 */
	public Button addButton(String text, String eventName, int group) {
		JButton jbutton = new JButton(text);
		addButtonInternal(jbutton, group);
		Button button = new Button(workspace, jbutton, eventName);
		return button;
	}

	/**
	 * Adds a button to the toolbar and assign an function for an onClick event
	 * 
	 * @param text
	 *            title of the button
	 * @param callbackFunction
	 *            function that is called when button is clicked
	 * @param thisScope
	 *            context which refers to <b>this</b> in callbackFunction
	 * @param group
	 * @return {Button} button object
	 */
	public Button addButton(String text, BaseFunction callbackFunction,
			ScriptableObject thisScope, int group) {
		JButton jbutton = new JButton(text);
		addButtonInternal(jbutton, group);
		Button button = new Button(workspace, jbutton, callbackFunction,
				thisScope);
		return button;
	}

	/**
	 * The group value is accepted but not used here.
	 */
	private void addButtonInternal(JButton jbutton, int group) {
		// Calls the inherited single-argument addButton with the Swing button, not the script
		// overloads above.
		this.addButton(jbutton);
	}
}
