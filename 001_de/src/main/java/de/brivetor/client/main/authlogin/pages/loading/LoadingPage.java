/*
 * Shows a loading indicator with the "Starting" text over the profile's background, with the
 * background on layer 0 and the content card on layer 1. getStatusLabel hands out the indicator's
 * own label, so callers can change the progress text.
 */
package de.brivetor.client.main.authlogin.pages.loading;

import de.brivetor.client.guiutil.ELOLoadingPage;
import de.brivetor.client.main.authlogin.LoginDialog;
import de.brivetor.client.main.authlogin.pages.common.BackgroundPanel;
import de.brivetor.client.main.authlogin.pages.common.ContentBasePanel;

import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JLayeredPane;

public class LoadingPage extends JLayeredPane {
	private static final long serialVersionUID = 5555566366323235579L;
	/**
	 * Initialised before the constructor body runs, so it is ready when the "Starting" text is
	 * looked up.
	 */
	private ResourceBundle loginText = ResourceBundle.getBundle("de.brivetor.client.translate.LoginText");
	private ELOLoadingPage statePanel;

	public LoadingPage(LoginDialog parent) {
		super();

		String loadingText = loginText.getString("Starting");
		statePanel = new ELOLoadingPage(loadingText);

		add(new BackgroundPanel(parent.getSelectedProfile()), Integer.valueOf(0));
		add(new ContentBasePanel(parent.getSelectedProfile(), statePanel), Integer.valueOf(1));
	}

	public JLabel getStatusLabel() {
		return statePanel.getStatusLabel();
	}

}
