/*
 * Keeps border points in insertion order, which detectIntersections builds clockwise around an
 * area. That order matters because LineList joins neighbouring entries. The iterator supports
 * removal, which is how assumed corners are dropped.
 */
package de.brivetor.client.ioutil.imaging.datev;

import java.awt.Point;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

public class IntersectionList implements Iterable<Intersection> {
    private LinkedList<Intersection> list = new LinkedList<>();

    public Intersection add(int x, int y, Intersection.Side side) {
        Intersection element = new Intersection(x, y, side);
        list.add(element);
        return element;
    }

    /**
     * Looks only at the first two points on the given side. With one point it returns that point,
     * with none it returns null, and otherwise it returns the one nearer the requested end. For
     * example, TOP points (5,0) and (9,0) with posInSide RIGHT give (9,0); a posInSide that does
     * not match the side's axis also gives the second point.
     */
    public Point getIntersection(Intersection.Side side, Intersection.Side posInSide) {
        Point p1 = null;
        Point p2 = null;
        for (Intersection intersection : list) {
            if (intersection.getSide() != side)
                continue;

            if (p1 != null) {
                p2 = intersection.getPos();
                break;
            }

            p1 = intersection.getPos();
        }

        if (p2 == null)
            return p1;

        switch (side) {
            case LEFT:
            case RIGHT:
                if ((p1.y < p2.y && Intersection.Side.TOP == posInSide) || (p1.y > p2.y && Intersection.Side.BOTTOM == posInSide))
                    return p1;
                return p2;
            case TOP:
            case BOTTOM:
                if ((p1.x < p2.x && Intersection.Side.LEFT == posInSide) || (p1.x > p2.x && Intersection.Side.RIGHT == posInSide))
                    return p1;
                return p2;
            default:
                throw new IllegalArgumentException(side != null ? side.toString() : null);
        }
    }

    public long getCount(Intersection.Side side) {
        return list.stream().filter(o -> o.getSide().equals(side)).count();
    }

    public boolean checkPoints() {
        Map<Intersection.Side, Long> count = list.stream().map(Intersection::getSide).collect(Collectors.groupingBy(Function.identity(), Collectors.counting()));
        // exactly 6 intersections, at most 2 per side
        return list.size() == 6 && count.getOrDefault(Intersection.Side.LEFT, 0l) <= 2 &&
                count.getOrDefault(Intersection.Side.TOP, 0l) <= 2 &&
                count.getOrDefault(Intersection.Side.RIGHT, 0l) <= 2 &&
                count.getOrDefault(Intersection.Side.BOTTOM, 0l) <= 2;
    }

    /**
     * Turns an ascending pair into a descending one. With fewer than two entries it changes
     * nothing and returns false.
     */
    public boolean swapLast2Items() {
        if (list.size() > 1) {
            Intersection a = list.removeLast();
            Intersection b = list.removeLast();
            list.add(a);
            list.add(b);
            return true;
        }
        return false;
    }

    public void clear() {
        list.clear();
    }

    public int size() {
        return list.size();
    }

    @Override
    public Iterator<Intersection> iterator() {
        return list.iterator();
    }
}
