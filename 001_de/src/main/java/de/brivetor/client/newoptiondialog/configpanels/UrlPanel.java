/*
 * Text-field option panel that normalizes a URL when the field loses focus and stores the result
 * under the panel's identifier.
 */
package de.brivetor.client.newoptiondialog.configpanels;

import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.NewOptionsDialog;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ResourceBundle;

public class UrlPanel extends CheckboxTextFieldPanel {

	private static final long serialVersionUID = 1750012567346970443L;

	public UrlPanel(Workspace workspace, Options localOptions, NewOptionsDialog optDialog, String identifier, ResourceBundle resources) {
		super(workspace, localOptions, optDialog, identifier, resources);
		textField.addFocusListener(createFocusListenerForTextField());
	}

	private FocusListener createFocusListenerForTextField() {
		return new FocusListener() {
			@Override
			public void focusGained(FocusEvent e) {
			}

			@Override
			public void focusLost(FocusEvent e) {
				appendSlash();
			}
		};
	}

	private void appendSlash() {
		String url = textField.getText();

		// Empty text is left as it is.
		if (url != null && url.length() > 0) {
			boolean changed = false;

			if (!url.endsWith("/")) {
				url = url + "/";
				changed = true;
			}

			if (!url.startsWith("http")) {
				url = "http://" + url;
				changed = true;
			}

			// The option is written only when something changed, so an already normalized URL is
			// not rewritten.
			if (changed) {
				textField.setText(url);
				localOptions.setString(identifier, url);
			}
		}
	}

	@Override
	public String getCheckBoxIdentifier() {
		// Only the web client URL option has a checkbox key; every other identifier gets null.
		if (identifier.equals("EloJ.S.WebClientUrl"))
			return "EloJ.B.WebClientUrl";
		else
			return null;
	}
}
