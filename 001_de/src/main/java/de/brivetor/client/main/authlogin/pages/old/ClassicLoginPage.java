/*
 * Builds a two-layer login page: a background for the dialog's selected profile sits below a
 * content panel holding name and password fields, the dialog's OK button and a status label. The
 * name field is pre-filled with the last login name from the settings. getCredentials reads both
 * fields back into a UserLogin, setCredentials fills them in, and the status label is handed out
 * so the dialog can show messages on it.
 */
package de.brivetor.client.main.authlogin.pages.old;

import com.jgoodies.forms.factories.CC;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.SelectedPasswordField;
import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.client.ioutil.UserLogin;
import de.brivetor.client.main.authlogin.LoginDialog;
import de.brivetor.client.main.authlogin.pages.common.BackgroundPanel;
import de.brivetor.client.main.authlogin.pages.common.ContentBasePanel;
import de.brivetor.client.main.settings.Settings;
import de.brivetor.client.main.settings.SettingsFactory;

import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ClassicLoginPage extends JLayeredPane {

	private static final long serialVersionUID = 5555566366323235579L;

	private ResourceBundle loginText = ResourceBundle.getBundle("de.brivetor.client.translate.LoginText");

	private static final Log log = LogFactory.getLog(ClassicLoginPage.class);

	private SelectedTextField userName;
	private SelectedPasswordField userPassword;
	private JLabel statusLabel;

	public ClassicLoginPage(LoginDialog parent) {
		userName = new SelectedTextField();
		userPassword = new SelectedPasswordField(10);
		statusLabel = new JLabel();

		// Layer 0 keeps the background below the content panel that is added on layer 1 at the end
		// of the constructor.
		add(new BackgroundPanel(parent.getSelectedProfile()), Integer.valueOf(0));

		// One growing column; rows 1, 3, 5 and 7 hold name, password, button and status, separated
		// by gaps of 8dlu, 20dlu and 8dlu.
		EloPanel loginPanel = new EloPanel("fill:10dlu:grow", "pref, 8dlu, pref, 20dlu, pref, 8dlu, pref");

		// Nun die notwendigen Eingabefelder hinzufügen.
		// Settings anlegen, um den letzten Loginnamen zu holen.
		try {

			// Any failure while creating the settings or reading the last name is only logged, so
			// the page still opens, just with an empty name field.
			Settings settings = SettingsFactory.createSettings();
			userName.setText(settings.getLastLoginName());

		} catch (Exception e) {
			log.warn("Exception by creating the dialog context: ", e);
		}

		loginPanel.add(userName, CC.xy(1, 1));
		userName.setPromptText(loginText.getString("Name"));
		loginPanel.add(userPassword, CC.xy(1, 3));
		userPassword.setPromptText(loginText.getString("Password"));

		// The OK button belongs to the parent dialog and is only relabelled, named and placed
		// here; no action is attached to it in this class.
		JButton okButton = parent.getButtonOk();
		okButton.setText(loginText.getString("DoLogin").toUpperCase());
		okButton.setName("ELO_LOGIN_BUTTON");
		loginPanel.add(okButton, CC.xy(1, 5));

		loginPanel.add(statusLabel, CC.xy(1, 7));

		add(new ContentBasePanel(parent.getSelectedProfile(), loginPanel), Integer.valueOf(1));
	}

	public UserLogin getCredentials() {
		// getPassword yields a char array, which is turned into a String because UserLogin takes
		// the password as text.
		return new UserLogin(userName.getText(), String.valueOf(userPassword.getPassword()));
	}

	public void setCredentials(String userName, String password) {
		this.userName.setText(userName);
		userPassword.setText(password);
	}

	public JLabel getStatusLabel() {
		return statusLabel;
	}

}
