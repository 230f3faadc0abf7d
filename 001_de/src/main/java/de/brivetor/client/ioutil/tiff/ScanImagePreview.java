/*
 * Receives an output image so that it can be shown.
 */
package de.brivetor.client.ioutil.tiff;

public interface ScanImagePreview {
    void displayImage(final WriteableImage outputImage);
}
