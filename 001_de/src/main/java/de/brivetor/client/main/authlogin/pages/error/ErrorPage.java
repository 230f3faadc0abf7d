/*
 * Shows an error message over the profile's background, with a button that returns to the profile
 * list. The background panel sits on layer 0 of the layered pane and the content card on layer 1,
 * so the card paints above it. Callers set the message through the label returned by
 * getStatusLabel.
 */
package de.brivetor.client.main.authlogin.pages.error;

import com.jgoodies.forms.factories.CC;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.main.authlogin.LoginDialog;
import de.brivetor.client.main.authlogin.pages.common.BackgroundPanel;
import de.brivetor.client.main.authlogin.pages.common.ContentBasePanel;

import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.SwingConstants;

public class ErrorPage extends JLayeredPane {
	private static final long serialVersionUID = 5555566366323235579L;

	private JLabel statusLabel = new JLabel();

	public ErrorPage(LoginDialog parent) {
		add(new BackgroundPanel(parent.getSelectedProfile()), Integer.valueOf(0));

		EloPanel errorPanel = new EloPanel("fill:10dlu:grow", "fill:pref:grow, 20dlu, pref");
		statusLabel.setHorizontalAlignment(SwingConstants.CENTER);
		statusLabel.setVerticalAlignment(SwingConstants.CENTER);
		// The message sits in the growing first row, centered, so it takes all the height left
		// over after the button row.
		errorPanel.add(statusLabel, CC.xy(1, 1));

		ResourceBundle loginText = ResourceBundle
				.getBundle("de.brivetor.client.translate.LoginText");

		JButton returnButton = new JButton(
				loginText.getString("ReturnToLogin"),
				ImageCache.getImageIcon("arrowBack", 16));
		returnButton.addActionListener(
				event -> parent.setupPage(LoginDialog.Pages.PROFILES));
		errorPanel.add(returnButton, CC.xy(1, 3));

		add(new ContentBasePanel(parent.getSelectedProfile(), errorPanel), Integer.valueOf(1));
	}

	public JLabel getStatusLabel() {
		return statusLabel;
	}
}
