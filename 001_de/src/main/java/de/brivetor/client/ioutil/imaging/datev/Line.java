/*
 * Stores a segment between two points with its slope and its angle in degrees, and orders segments
 * by length.
 */
package de.brivetor.client.ioutil.imaging.datev;

import java.awt.Point;

public class Line implements Comparable<Line> {
    private Point p1;
    private Point p2;
    private double angle;
    private double gradient;

    public Line(Point p1, Point p2) {
        this.p1 = p1;
        this.p2 = p2;
        calcAngle();
    }

    public Point getP1() {
        return p1;
    }

    public Point getP2() {
        return p2;
    }

    public double getAngle() {
        return angle;
    }

    public double getGradient() {
        return gradient;
    }

    private void calcAngle() {
        int xL = p2.x - p1.x;
        int yL = p2.y - p1.y;
        // A vertical segment has no finite slope, so it gets gradient 0 and angle 90; any other
        // angle lies between -90 and 90.
        if (xL == 0) {
            gradient = 0d;
            angle = 90d;
        } else {
            gradient = (double) yL / xL;
            angle = Math.atan(gradient) * 180d / Math.PI;
        }
    }

    private int lengthSq() {
        int xD = Math.abs(p2.x - p1.x);
        int yD = Math.abs(p2.y - p1.y);
        return xD * xD + yD * yD;
    }

    /**
     * Compares squared lengths, which order the same way as true lengths without a square root;
     * (0,0)-(3,4) gives 25.
     */
    @Override
    public int compareTo(Line o) {
        return Integer.compare(lengthSq(), o.lengthSq());
    }
}
