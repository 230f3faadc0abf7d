/*
 * Signals with a fixed message that no image reader accepts the given format.
 */
package de.brivetor.client.ioutil.tiff;

import java.io.IOException;

public class NoReaderException extends IOException {

    private static final long serialVersionUID = 6304464895310213323L;

    public NoReaderException() {
        super("No reader for this format");
    }
}
