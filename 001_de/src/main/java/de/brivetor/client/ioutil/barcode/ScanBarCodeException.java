package de.brivetor.client.ioutil.barcode;

/**
 * The barcode engine could not read a file.
 */
public class ScanBarCodeException extends Exception {

    private static final long serialVersionUID = -3016870911839254530L;

    public ScanBarCodeException(String message) {
        super(message);
    }
}
