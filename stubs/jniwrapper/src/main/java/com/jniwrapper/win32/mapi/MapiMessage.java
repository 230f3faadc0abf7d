// Stand-in for com.jniwrapper (Windows COM bridge; no COM host here).
package com.jniwrapper.win32.mapi;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A message handed to the system mail client through Simple MAPI. There is no MAPI client here,
 * so send fails with MAPI_E_FAILURE.
 */
public class MapiMessage {
    private final List<MailContact> recipients = new ArrayList<>();
    private final List<File> attachments = new ArrayList<>();
    private String subject;
    private String text;
    private boolean logonUI;

    public MapiMessage() {
    }

    public void addRecipient(MailContact recipient) {
        recipients.add(recipient);
    }

    public void attachFile(File file) {
        attachments.add(file);
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** Whether the mail client may ask the user to log on. */
    public void setLogonUI(boolean logonUI) {
        this.logonUI = logonUI;
    }

    /**
     * Sends the message, or with dialog opens it in the mail client for the user to edit and send.
     */
    public void send(boolean dialog) throws MapiException {
        throw new MapiException(MapiException.MAPI_E_FAILURE,
                "No MAPI mail client to send \"" + subject + "\" to " + recipients.size() + " recipient(s)");
    }
}
