package de.brivetor.client.ioutil.barcode;

import java.util.List;

/**
 * The text of one barcode read from a document.
 */
public class BarcodeData {

    private final String text;

    public BarcodeData(String text) {
        this.text = text != null ? text : "";
    }

    public boolean isEmpty() {
        return text.isEmpty();
    }

    /**
     * Adds the barcode's text to the list.
     */
    public void addTo(List<String> barcodes) {
        barcodes.add(text);
    }

    /**
     * The character at a 1-based position, or 0 if the barcode is shorter.
     */
    char charAt(int position) {
        return position >= 1 && position <= text.length() ? text.charAt(position - 1) : 0;
    }

    /**
     * The part of the text from a 0-based start with at most the given length (0 or less: to the
     * end); empty if the text is shorter than the start.
     */
    String part(int start, int length) {
        if (start >= text.length()) {
            return "";
        }
        int end = length > 0 ? Math.min(text.length(), start + length) : text.length();
        return text.substring(Math.max(0, start), end);
    }

    @Override
    public String toString() {
        return text;
    }
}
