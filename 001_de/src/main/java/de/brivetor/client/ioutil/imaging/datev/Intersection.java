/*
 * Holds one point where an area's border changes colour, the side it lies on, and a flag for
 * corner points added because that side showed no change.
 */
package de.brivetor.client.ioutil.imaging.datev;

import java.awt.Point;

public class Intersection {
    public enum Side {LEFT, TOP, RIGHT, BOTTOM}

    private Point pos;
    private Side side;
    private boolean assumedAligned = false;

    public Intersection(Point pos, Side side) {
        this.pos = pos;
        this.side = side;
    }

    public Intersection(int x, int y, Side side) {
        this(new Point(x, y), side);
    }

    public Point getPos() {
        return pos;
    }

    public Side getSide() {
        return side;
    }

    public boolean isAssumedAligned() {
        return assumedAligned;
    }

    public void setAssumedAligned(boolean assumedAligned) {
        this.assumedAligned = assumedAligned;
    }
}
