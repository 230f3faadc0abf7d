/*
 * Checked exception type of the preview renderer package; its four constructors pass an optional
 * message and cause unchanged to Exception and add no state or behavior.
 */
package de.brivetor.client.eloview.preview.renderer;

public class EloImageException extends Exception {
    private static final long serialVersionUID = 2465676427220678559L;

    public EloImageException() {
    }

    public EloImageException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public EloImageException(final String message) {
        super(message);
    }

    public EloImageException(final Throwable cause) {
        super(cause);
    }

}
