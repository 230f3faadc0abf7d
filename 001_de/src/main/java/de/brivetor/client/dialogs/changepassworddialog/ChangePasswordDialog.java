/*
 * Builds a three-field password form and reacts to its buttons: Abort hides it, OK runs
 * changePassword, which checks the new entries locally and then asks FctChangePassword to change
 * the password on the server. Only a successful change hides the dialog. Each failure shows a red
 * status and leaves the fields as typed.
 */
package de.brivetor.client.dialogs.changepassworddialog;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.function.FctChangePassword;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPasswordField;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Lets the logged-in user change the password: the old one and the new one twice. OK checks that
 * the new entries match and are not empty, then changes the password on the document server; the
 * dialog stays open with a message while that fails.
 */
public class ChangePasswordDialog extends ELODialog {
	private static final long serialVersionUID = 1L;
	private static final Log log = LogFactory.getLog(ChangePasswordDialog.class);

	private final ResourceBundle passwordTexts = ResourceBundle.getBundle("de.brivetor.client.translate.ChangePasswordDialog");

	private final JPasswordField oldPassword = new JPasswordField();
	private final JPasswordField newPassword = new JPasswordField();
	private final JPasswordField repeatPassword = new JPasswordField();

	public ChangePasswordDialog(Workspace workspace) {
		super(workspace, DialogSize.VERYSMALL);
		setTitle(passwordTexts.getString("ChangePasswordTitle"));
		CellConstraints cc = new CellConstraints();
		// Labels go in column 2 and fields in column 4, on rows 2, 4 and 6; the growing fourth
		// column widens the fields and the last row takes any spare height.
		EloPanel panel = new EloPanel("10dlu, pref, 5dlu, fill:pref:grow, 10dlu",
				"10dlu, pref, 5dlu, pref, 5dlu, pref, fill:10dlu:grow");
		panel.add(new JLabel(passwordTexts.getString("OldPassword")), cc.xy(2, 2));
		panel.add(oldPassword, cc.xy(4, 2));
		panel.add(new JLabel(passwordTexts.getString("NewPassword")), cc.xy(2, 4));
		panel.add(newPassword, cc.xy(4, 4));
		panel.add(new JLabel(passwordTexts.getString("RepeatPassword")), cc.xy(2, 6));
		panel.add(repeatPassword, cc.xy(4, 6));
		setWorkPanel(panel);
		registerCaps();
	}

	@Override
	public String getHelpIDString() {
		return "ChangePasswordDialog";
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		super.actionPerformed(actionEvent);
		switch (checkButton(actionEvent.getSource())) {
		case ABORT:
			setVisible(false);
			break;
		case OK:
			if (changePassword()) {
				setVisible(false);
			} else {
				// After a failed change the dialog stays visible, and buttonPressed is reset to
				// null so this OK click is not kept.
				buttonPressed = null;
			}
			break;
		default:
			break;
		}
	}

	private boolean changePassword() {
		char[] newPwd = newPassword.getPassword();
		// The empty check runs first, so two empty new fields report PasswordEmpty instead of
		// passing as equal.
		if (newPwd.length == 0) {
			setStatus(passwordTexts.getString("PasswordEmpty"), Status.RED);
			return false;
		}
		// Arrays.equals compares the characters, e.g. new "abc" and repeat "abd" give
		// PasswordsDiffer.
		if (!Arrays.equals(newPwd, repeatPassword.getPassword())) {
			setStatus(passwordTexts.getString("PasswordsDiffer"), Status.RED);
			return false;
		}
		// The old password is sent as typed, even when empty, so only the server judges it.
		try {
			FctChangePassword.changeUserPassword(workspace, new String(oldPassword.getPassword()), new String(newPwd));
			return true;
		} catch (Exception e) {
			log.warn("password not changed", e);
			setStatus(passwordTexts.getString("PasswordNotChanged"), Status.RED);
			return false;
		}
	}
}
