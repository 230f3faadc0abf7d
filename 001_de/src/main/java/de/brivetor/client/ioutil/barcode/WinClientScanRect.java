package de.brivetor.client.ioutil.barcode;

import java.awt.Rectangle;

/**
 * Converts a scan rectangle to the Windows client form: coordinates scaled
 * down by ten, with the far corner in place of width and height.
 */
class WinClientScanRect {

    /**
     * This marker is returned for every invalid input. Rectangle is mutable, so a caller that
     * changes it changes it for all later calls.
     */
    private final static Rectangle DEFAULT_SCAN_RECT = new Rectangle(-1, -1,
            -1, -1);
    private final Rectangle originalScanRect;

    WinClientScanRect(Rectangle originalScanRect) {
        this.originalScanRect = originalScanRect;
    }

    Rectangle computeScanRect() {
        if (isValid(originalScanRect))
            return winClientScanRect(originalScanRect);
        return DEFAULT_SCAN_RECT;
    }

    private Rectangle winClientScanRect(Rectangle rect) {
        int x = scale(rect.x);
        int y = scale(rect.y);
        // The result holds the right and bottom edges, not the size. Example: x=100, width=250
        // gives 10 and 35.
        int width = scale(rect.x + rect.width);
        int height = scale(rect.y + rect.height);
        return new Rectangle(x, y, width, height);
    }

    private int scale(int value) {
        // Rounds halves up for non-negative values. Integer division truncates toward zero, so
        // negative values round differently.
        return (value + 5) / 10;
    }

    private boolean isValid(Rectangle rect) {
        // Only the sum is checked, so a rectangle with some negative fields still passes when the
        // total is positive.
        return rect.x + rect.y + rect.width + rect.height > 0;
    }
}
