/*
 * Rotates a point by a fixed angle about a center derived from the page size, changing and
 * returning the same Point object.
 */
package de.brivetor.client.eloview.preview.model;

import java.awt.Dimension;
import java.awt.Point;

class PointRotation {

    private final Angle angle;
    private final RotationCenter rotationCenter;

    PointRotation(int angle, Dimension pageSize) {
        this.angle = new Angle(angle);
        this.rotationCenter = new RotationCenter(pageSize);
    }

    Point rotate(Point p) {
        rotationCenter.translateToOrigin(p);
        angle.rotate(p);
        rotationCenter.translateBackToCenter(p,angle);
        return p;
    }

}
