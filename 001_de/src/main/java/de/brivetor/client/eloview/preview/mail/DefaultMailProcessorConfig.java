/*
 * Sets up the mail processor configuration for a workspace: it maps message keys to localized
 * preview texts and switches on S/MIME decryption with keystore settings and password prompts
 * taken from the workspace.
 */
package de.brivetor.client.eloview.preview.mail;

import de.brivetor.client.guiutil.InputDlg;
import de.brivetor.client.mailprocessor.MailProcessorConfig;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.plaf.EloLookAndFeel;

import java.io.File;
import java.util.ResourceBundle;

public class DefaultMailProcessorConfig extends MailProcessorConfig {

	public DefaultMailProcessorConfig(final Workspace workspace) {
		super();
		// The bundle is loaded on each lookup; any key without its own case falls back to its
		// toString value, so unmapped keys still produce readable text.
		setTextCallback(k -> {
			final ResourceBundle mailTexts = ResourceBundle.getBundle("de.brivetor.client.translate.MailPreview");
			switch (k) {
                case SMIME_KEYSTOREFILE_NOT_CONFIGURED:
                    return mailTexts.getString("smimeNoKeystoreFile");
                case SMIME_KEYSTOREFILE_NOT_EXISTING:
                    return mailTexts.getString("smimeKeystoreFileNotExists");
                case SMIME_KEYSTOREFILE_OPEN_ABORTED:
                    return mailTexts.getString("smimeKeystoreFileOpenAborted");
                case SMIME_NO_RECEIVER_CERT_FOUND:
                    return mailTexts.getString("smimeNoReceiverCert");
                case SMIME_JCE_UNLIMITED_STRENGTH_ERROR:
                    return mailTexts.getString("smimeIllegalKeySizeError");
                case SMIME_UNKNOWN_ERROR:
                    return mailTexts.getString("smimeError");
                case SMIME_NO_PRIVATE_KEY:
                    return mailTexts.getString("smimePrivateKeyError");
                case SMIME_DEACTIVATED:
                    return mailTexts.getString("smimeNoWorkspace");
                case NO_MAIL_BODY:
			        return mailTexts.getString("noHTMLtext");
                default:
			        return k.toString();
			}
		});
		// With a null workspace only the text callback is set, and S/MIME decryption is not
		// enabled here.
		if (workspace != null) {
			// The Windows keystore is used only when this option equals 0 and the client runs on
			// Windows; any other value or platform turns it off.
			final boolean useWinKeyStore = workspace.getConnectionInfo().getOptions().getInteger("EloJ.I.SMimeUseWindowsKeystore") == 0 && EloLookAndFeel.isWindows();
			setUseWindowsKeystore(useWinKeyStore);
			final String keyStoreFile = workspace.getConnectionInfo().getOptions().getString("EloJ.S.SMimeKeyStoreFile");
			// A null or empty path leaves the keystore file unset.
			if (keyStoreFile != null && keyStoreFile.length() > 0) {
				setKeystoreFile(new File(keyStoreFile));
			}
			// Both password callbacks open a dialog on the workspace with the given resource keys
			// and an empty default, so a prompt appears only when a password is actually
			// requested.
			setRequestKeystorePassCallback(() -> InputDlg.getPasswordDialog(
					workspace, "smimeKeystoreTitle", "smimeKeystoreText", ""));
			setRequestPrivatekeyPassCallback(() -> InputDlg.getPasswordDialog(
					workspace, "smimePrivateKeyTitle", "smimePrivateKeyText", ""));
			setSMIMEDecryptionEnabled(true);
		}
	}
	
}
