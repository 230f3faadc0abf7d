package de.brivetor.client.guiutil.exception;

/**
 * Exception wird geworfen, wenn nur ein einzelnes Objekt benötigt wird, aber
 * die Selection leer ist.
 */
public class EmptySelectionException extends Exception {

    /**
     * Fixed serial ID keeps the serialized form stable for this class.
     */
    private static final long serialVersionUID = -3370345284979045364L;

    /**
     * The four constructors match those of Exception: none, message, cause, or both.
     */
    public EmptySelectionException() {
        super();
    }

    public EmptySelectionException(String message) {
        super(message);
    }

    public EmptySelectionException(Throwable cause) {
        super(cause);
    }

    public EmptySelectionException(String message, Throwable cause) {
        super(message, cause);
    }
}
