package de.brivetor.client.eloview.preview.model;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Objects;

/**
 * The four corners of a rectangle, used for rotations by angles that are not right angles.
 */
class QuadPoint {

    private final Point p1;
    private final Point p2;
    private final Point p3;
    private final Point p4;

    /**
     * <p>
     * 1 --- 2
     * |     |
     * 4 --- 3
     */
    private QuadPoint(Point p1, Point p2, Point p3, Point p4) {
        Objects.requireNonNull(p1);
        Objects.requireNonNull(p2);
        Objects.requireNonNull(p3);
        Objects.requireNonNull(p4);
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
        this.p4 = p4;
    }

    private QuadPoint(Rectangle rect) {
        Objects.requireNonNull(rect);
        p1 = rect.getLocation();
        p2 = new Point(rect.x + rect.width, rect.y);
        p3 = new Point(rect.x + rect.width, rect.y + rect.height);
        p4 = new Point(rect.x, rect.y + rect.height);
    }

    /**
     * PointRotation changes the corners in place, so this QuadPoint's points are altered too.
     */
    private QuadPoint rotate(int angle, Dimension pageSize) {
        PointRotation pointRotation = new PointRotation(angle, pageSize);
        Point rp1 = pointRotation.rotate(p1);
        Point rp2 = pointRotation.rotate(p2);
        Point rp3 = pointRotation.rotate(p3);
        Point rp4 = pointRotation.rotate(p4);
        return new QuadPoint(rp1, rp2, rp3, rp4);
    }

    /**
     * The result is the axis-aligned bounding box of the four corners.
     */
    private Rectangle rect() {
        Rectangle result = new Rectangle(p1);
        result.add(p2);
        result.add(p3);
        result.add(p4);
        return result;
    }

    /**
     * Rotate a rectangle clockwise by a given angle on its page and return the bounding rectangle.
     *
     * @param rect rectangle to be rotated, must not be null
     * @param page size of the page the rectangle is on
     * @param angle clockwise rotation angle in degrees
     * @return the bounding rectangle of the rotated corners
     */
    static Rectangle rotateRect(Rectangle rect, Dimension page, int angle) {
        return new QuadPoint(rect).rotate(angle,page).rect();
    }
}
