/*
 * Joins the points of an intersection list in order into a closed polygon and keeps its three
 * longest sides.
 */
package de.brivetor.client.ioutil.imaging.datev;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class LineList implements Iterable<Line> {
    ArrayList<Line> lines = new ArrayList<>(6);

    public LineList(IntersectionList intersections) {
        Intersection first = null;
        Intersection prev = null;
        for (Intersection intersection : intersections) {
            if (first == null) {
                first = intersection;
            }
            if (prev != null) {
                lines.add(new Line(prev.getPos(), intersection.getPos()));
            }
            prev = intersection;
        }
        // Closes the polygon from the last point back to the first. An empty list fails here, and
        // fewer than four lines fail the removals below; six points give six sides, of which three
        // are kept.
        lines.add(new Line(prev.getPos(), first.getPos()));

        lines.sort(null); // sort by length
        lines.remove(0); // ignore 3 shortest
        lines.remove(0);
        lines.remove(0);
    }

    public List<Line> getLines() {
        return Collections.unmodifiableList(lines);
    }

    @Override
    public Iterator<Line> iterator() {
        return lines.iterator();
    }
}
