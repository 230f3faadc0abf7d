package de.brivetor.client.eloview.preview.model;

import java.awt.Dimension;
import java.awt.Rectangle;

import org.apache.commons.lang3.Validate;

class RectangleRotation {

    private final int angle;

    /**
     * @param angle clockwise rotation angle in degrees
     */
    RectangleRotation(int angle) {
        this.angle = angle;
    }

    /**
     * Rotate rectangle depending on set angle.
     * Note: That the input rectangle will be returned when the angle is 0.
     *
     * @param rect rectangle to be rotated, must not be null, width and height must not be negative
     * @param page the page, on which rect is
     *
     * @return rotated rectangle
     */
    Rectangle getRotatedRect(Rectangle rect, Dimension page) {
        Validate.notNull(rect, "rect null");
        Validate.notNull(page, "page null");
        Validate.isTrue(rect.width >= 0, "rect width < 0");
        Validate.isTrue(rect.height >= 0, "rect height < 0");
        Validate.isTrue(page.width >= 0, "page width < 0");
        Validate.isTrue(page.height >= 0, "page height < 0");
        // Only exact multiples of 90 take the fast integer paths. Other angles go through the
        // corner rotation and its bounding box.
        switch (angle) {
        case 0:
            return rect;
        case 90:
            return rotate90(rect,page);
        case 180:
            return rotate180(rect,page);
        case 270:
            return rotate270(rect,page);
        default:
            return QuadPoint.rotateRect(rect, page, angle);
        }
    }

    /**
     * Anticlockwise quarter turn: for example, on a 100-wide page, rect (10,20,30,40) becomes
     * (20,60,40,30).
     */
    private Rectangle rotate270(Rectangle rect, Dimension page) {
        int x = (rect.y);
        int y = (page.width - rect.x - rect.width);
        return new Rectangle(x,y,rect.height, rect.width);
    }

    private Rectangle rotate180(Rectangle rect, Dimension page) {
        int x = (page.width - rect.x - rect.width);
        int y = (page.height - rect.y - rect.height);
        return new Rectangle(x,y,rect.width, rect.height);
    }

    /**
     * Clockwise quarter turn: for example, on a 200-high page, rect (10,20,30,40) becomes
     * (140,10,40,30).
     */
    private Rectangle rotate90(Rectangle rect, Dimension page) {
        int x = (page.height - rect.y - rect.height);
        int y = (rect.x);
        return new Rectangle(x,y,rect.height, rect.width);
    }
}
