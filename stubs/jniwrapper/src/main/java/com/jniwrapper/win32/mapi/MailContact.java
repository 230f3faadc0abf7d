// Stand-in for com.jniwrapper (Windows COM bridge; no COM host here).
package com.jniwrapper.win32.mapi;

/**
 * A sender or recipient of a MAPI message.
 */
public class MailContact {
    /** The role of a contact in a message. */
    public enum Type {
        RECIPIENT
    }

    private final Type type;
    private final String address;

    public MailContact(Type type, String address) {
        this.type = type;
        this.address = address;
    }

    @Override
    public String toString() {
        return type + " " + address;
    }
}
