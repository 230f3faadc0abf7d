/*
 * Enlarges the given rectangle in place by 8 on every side, so 10×10 at (0,0) becomes 26×26 at
 * (-8,-8), and returns it.
 */
package de.brivetor.client.eloview.ocr;

import java.awt.Rectangle;

class RectangleGrowth {

    private static final int BORDER = 8;

    static Rectangle grow(Rectangle rect)
    {
        rect.grow(BORDER, BORDER);
        
        return rect;
    }
}
