/*
 * Immutable envelope that pairs a type string with an EventMessage; every instance gets the
 * referenceId "JAVA".
 */
package de.brivetor.jsutils.communication.data;

public class Message {
    public static final String TYPE_MESSAGE = "message";
    public static final String TYPE_HANDSHAKE = "handshake-frameparent";
    public static final String TYPE_HANDSHAKE_SUCCESS = "handshake-success";

    private final String type;
    private final String referenceId;

    private final EventMessage msg;

    /**
     * The event is stored exactly as given, including null.
     */
    public Message(String type, EventMessage event) {
        this.type = type;
        this.msg = event;
        referenceId = "JAVA";
    }

    public String getType() {
        return type;
    }

    public EventMessage getMsg() {
        return msg;
    }
}
