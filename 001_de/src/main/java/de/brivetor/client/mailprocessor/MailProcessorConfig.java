package de.brivetor.client.mailprocessor;

import java.io.File;
import java.util.function.Function;
import java.util.function.Supplier;

public class MailProcessorConfig {
	private boolean smimeDecryptEnabled;
    private boolean smimeUseWindowsKeystore;
    private File smimeKeystoreFile;
    /**
     * By default the enum constant name itself is used as the text.
     */
    private Function<TextKeys, String> textCallback = e -> e.toString();
    /**
     * By default no password is supplied and null is returned.
     */
    private Supplier<String> requestKeystorePassCallback = () -> null;
    private Supplier<String> requestPrivatekeyPassCallback = () -> null;

    /**
     * @return flag true if the windows keystore should be used
     */
    public boolean isUseWindowsKeystore() {
        // This and the setter on line 268 are the only code shown that uses the Windows keystore
        // flag. It is stored separately from the keystore file, and no shown code links the two.
        return smimeUseWindowsKeystore;
    }

    /**
     * switch to toggle windows keystore
     *
     * @param useWindowsKeystore  true if the windows keystore should be used
     */
    public void setUseWindowsKeystore(boolean useWindowsKeystore) {
        smimeUseWindowsKeystore = useWindowsKeystore;
    }

    /**
     * get the keystore file. if no other keystore is desired set to null
     *
     * @return keystore file
     */
    public File getKeystoreFile() {
        return smimeKeystoreFile;
    }

    /**
     * set keystore file if windows keystore should not be used
     *
     * @param keystoreFile  keystore file
     */
    public void setKeystoreFile(File keystoreFile) {
        smimeKeystoreFile = keystoreFile;
    }

    /**
     * returns the callback function which is embedding text for the specific
     * textkey
     *
     * @return callback function
     */
    public Function<TextKeys, String> getTextCallback() {
        return textCallback;
    }

    /**
     * sets the callback function which is embedding text for the specific textkey.
     * You can embed your own strings prepared for translation, add dynamic data etc.
     *
     * @param textCallback  Function which gets the key and returns the content
     */
    public void setTextCallback(Function<TextKeys, String> textCallback) {
        this.textCallback = textCallback;
    }

    /**
     *
     * @return callback function for requesting the keystore pass
     */
    public Supplier<String> getRequerstKeystorePassCallback() {
        return requestKeystorePassCallback;
    }

    /**
     * sets the callback function for requesting the keystore pass
     *
     * @param requerstKeystorePassCallback	Supplier which gets the plain keystorepass
     */
    public void setRequestKeystorePassCallback(Supplier<String> requerstKeystorePassCallback) {
        this.requestKeystorePassCallback = requerstKeystorePassCallback;
    }

    /**
     * @return callback function for requesting the privatekey pass
     */
    public Supplier<String> getRequestPrivatekeyPassCallback() {
        return requestPrivatekeyPassCallback;
    }

    /**
     * Sets the callback function for requesting the privated pass
     *
     * @param requerstPrivatekeyPassCallback	Supplier which gets the plain privatekeypass
     */
    public void setRequestPrivatekeyPassCallback(Supplier<String> requerstPrivatekeyPassCallback) {
        this.requestPrivatekeyPassCallback = requerstPrivatekeyPassCallback;
    }

    /**
     * Returns the enabled flag for smime decryption
     *
     * @return enabled flag for smime decryption
     */
    public boolean isSMIMEDecryptionEnabled() {
        return smimeDecryptEnabled;
    }

    /**
     * Sets the enabled flag for smime decryption
     *
     * @param enabled flag for smime decryption
     */
    public void setSMIMEDecryptionEnabled(boolean enabled) {
        this.smimeDecryptEnabled = enabled;
    }

    /**
     * These keys are passed to textCallback to get message texts. Adding a constant means a custom
     * callback must also handle it.
     */
    public enum TextKeys {
        SMIME_KEYSTOREFILE_NOT_CONFIGURED,
        SMIME_KEYSTOREFILE_NOT_EXISTING,
        SMIME_KEYSTOREFILE_OPEN_ABORTED,
        SMIME_NO_RECEIVER_CERT_FOUND,
        SMIME_JCE_UNLIMITED_STRENGTH_ERROR,
        SMIME_UNKNOWN_ERROR,
        SMIME_NO_PRIVATE_KEY,
        SMIME_DEACTIVATED,
        NO_MAIL_BODY;
    }

}
