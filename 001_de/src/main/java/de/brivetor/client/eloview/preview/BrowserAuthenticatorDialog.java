package de.brivetor.client.eloview.preview;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.SelectedPasswordField;
import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.JLabel;

/**
 * Dialog for Authentication with User name and password for the embedded browser
 *
 */
public class BrowserAuthenticatorDialog extends ELODialog {

	private static final long serialVersionUID = 3734075159398061746L;
	private ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
	private URL requestingURL;
	private SelectedTextField userNameField;
	private SelectedPasswordField passwordField;
	private boolean abort = false;

	/**
	 * Create a authenticator dialog with given workspace and requesting URL
	 * @param workspace Workspace
	 * @param requestingURL URl
	 */
	public BrowserAuthenticatorDialog(Workspace workspace, URL requestingURL) {
		super(workspace, DialogSize.MINIMUM);
		this.requestingURL = requestingURL;
		setTitle(commonText.getString("BrowserAuthDialogTitle"));
		setModal(true);
		getButtonHelp().setVisible(false);
		initComponents();
	}

	/**
	 * Create the textfields (username, password) for the dialog
	 */
	public void initComponents() {
		EloPanel layoutPanel =
			new EloPanel(
				"5dlu, pref, 5dlu, 30dlu:grow, 5dlu",
				"5dlu, pref, 10dlu, pref, 10dlu, pref, 5dlu");
		CellConstraints cc = new CellConstraints();
		JLabel titleLabel =
			new JLabel(
				StringUtils.insertParameter(
					commonText.getString("BrowserAuthTitle"),
					requestingURL.toString()));
		layoutPanel.add(titleLabel, cc.xyw(2, 2, 3));

		JLabel userNameLabel = new JLabel(commonText.getString("BrowserAuthUsername"));
		layoutPanel.add(userNameLabel, cc.xy(2, 4));
		userNameField = new SelectedTextField();
		userNameField.addKeyListener(this);
		userNameLabel.setLabelFor(userNameField);
		layoutPanel.add(userNameField, cc.xy(4, 4));

		JLabel passwordLabel = new JLabel(commonText.getString("BrowserAuthPassword"));
		layoutPanel.add(passwordLabel, cc.xy(2, 6));
		passwordField = new SelectedPasswordField();
		passwordField.addKeyListener(this);
		passwordLabel.setLabelFor(passwordField);
		layoutPanel.add(passwordField, cc.xy(4, 6));

		setWorkPanel(layoutPanel);
	}

	/**
	 * Return the password Authentication of the username and password that was given in the dialog
	 * @return PasswordAuthentication
	 */
	public PasswordAuthentication getPasswordAuthentication() {
		if (abort)
			return null;
		String username = userNameField.getText();
		char[] password = passwordField.getPassword();

		if ("".equals(username))
			return null;

		PasswordAuthentication authentication =
			new PasswordAuthentication(username, password);

		return authentication;
	}

	/**
	 * If the OK button is pressed, set abort = false and hide the dialog;
	 * if the abort button is pressed, set abort = true and hide the dialog
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		super.actionPerformed(e);
		final ELODialog.Button button = checkButton(e.getSource());
		switch (button) {
			case ABORT :
				abort = true;
				setVisible(false);
				break;

			case OK :
				abort = false;
				setVisible(false);
				break;

			default :
				break;
		}
	}
}
