/*
 * Decides whether a scanned page is a separator page by looking for a triangle mark. The page is
 * made 1-bit black-on-white and eroded. Its row and column projections are split into runs longer
 * than 1.2 cm, and each row run crossed with each column run becomes a candidate rectangle in a
 * queue. Dense candidates are tested by cleaning their border on the monochrome page, collecting
 * the points where the border changes colour and checking the three longest sides of the resulting
 * polygon as a triangle; sparse candidates are split again. With debug logging on, each stage is
 * also saved as a PNG.
 */
package de.brivetor.client.ioutil.imaging.datev;

import de.brivetor.client.ioutil.imaging.colorspace.MonochromeMinIsWhiteColorModel;
import de.brivetor.client.ioutil.imaging.filter.FilterFactory;
import de.brivetor.client.ioutil.imaging.filter.FilterType;
import de.brivetor.client.ioutil.imaging.projection.Projection;
import de.brivetor.client.ioutil.tiff.SeparatorPageRecognitionAlgorithm;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;

import javax.imageio.ImageIO;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DATEVRecognitionAlgorithm implements SeparatorPageRecognitionAlgorithm {
    private static final Log log = LogFactory.getLog(DATEVRecognitionAlgorithm.class);

    @Override
    public boolean isIncludeSeparatorPage() {
        return true;
    }

    /**
     * n row runs and m column runs give n*m rectangles; the projection offsets turn run indices
     * into image coordinates when the projection covers only part of the image.
     */
    List<Rectangle> getPOIAreas(BufferedImage source, int dpi, Projection projection, boolean filter) {
        int[] cols = projection.getColProjections();
        int[] rows = projection.getRowProjections();

        if (filter) {
            rows = filterValues(rows);
            cols = filterValues(cols);
        }

        Peak[] rowPeaks = getPeaks(rows, projection.getYOffset());
        Peak[] colPeaks = getPeaks(cols, projection.getXOffset());

        // Runs must be longer than 1.2 cm, at 2.54 cm per inch: at 300 dpi the limit is floor(360
        // / 2.54) = 141, so a run needs at least 142 pixels.
        int minPeakSize = (int) Math.floor((dpi * 1.2f) / 2.54f);
        rowPeaks = Arrays.stream(rowPeaks).filter(peak -> peak.getLength() > minPeakSize).toArray(Peak[]::new);
        colPeaks = Arrays.stream(colPeaks).filter(peak -> peak.getLength() > minPeakSize).toArray(Peak[]::new);

        List<Rectangle> poiAreas = new ArrayList<>(rowPeaks.length * colPeaks.length);
        for (Peak rowPeak : rowPeaks) {
            for (Peak colPeak : colPeaks) {
                // Border scanning and cleaning later read the row at y + height and the column at
                // x + width, so those must be real pixel positions and not one past the image.
                Rectangle possibleArea = new Rectangle(colPeak.startIdx, rowPeak.startIdx, colPeak.getLength(), rowPeak.getLength());
                // keep the right and bottom edges inside the image
                if (possibleArea.x + possibleArea.width == source.getWidth())
                    possibleArea.width--;
                if (possibleArea.y + possibleArea.height == source.getHeight())
                    possibleArea.height--;
                poiAreas.add(possibleArea);
            }
        }

        return poiAreas;
    }

    /**
     * Returns true at the first candidate that passes; with debug logging on it goes through all
     * candidates so each one is drawn.
     */
    @Override
    public boolean isSeparatorPage(BufferedImage page, int dpi) {
        long s = System.currentTimeMillis();

        writeDebug(page, "source");

        // When the page already fits, this is the caller's own image, and border cleaning in
        // detectTriangle later writes into it.
        page = MonochromeMinIsWhiteColorModel.convert(page, true);

        writeDebug(page, "monochrome");

        BufferedImage filtered = FilterFactory.createFilter(FilterType.Erosion, 3).filter(page);

        writeDebug(filtered, "erosion");

        BufferedImage poi = null;
        // Used as a FIFO: pop takes from the head and add appends at the tail, so sub-areas are
        // visited breadth-first.
        LinkedBlockingDeque<Rectangle> poiAreas = new LinkedBlockingDeque<>();

        Projection projection = new Projection();
        projection.analyze(filtered);

        // Debug only: a colour copy of the eroded page with the projections drawn as grey bars.
        // poi stays null otherwise, and every later use sits behind the same check.
        if (log.isDebugEnabled()) {
            poi = new BufferedImage(filtered.getWidth(), filtered.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics2D g2 = poi.createGraphics();
            g2.drawImage(filtered, 0, 0, null);
            g2.setColor(Color.gray);
            int[] cols = projection.getColProjections();
            for (int i = 0; i < cols.length; i++)
                if (cols[i] > 0)
                    g2.drawLine(i, 0, i, cols[i] - 1);
            int[] rows = projection.getRowProjections();
            for (int i = 0; i < rows.length; i++)
                if (rows[i] > 0)
                    g2.drawLine(0, i, rows[i] - 1, i);
            g2.dispose();
        }

        poiAreas.addAll(getPOIAreas(filtered, dpi, projection, true));
        
        boolean found = false;

        while (!poiAreas.isEmpty()) {
            Rectangle possibleArea = poiAreas.pop();
            Projection countPixels = new Projection();
            // Projects only the pixels inside the candidate; its row sums give the count treated
            // as black, and its runs are reused for splitting.
            countPixels.analyze(filtered, possibleArea);

            int black = Arrays.stream(countPixels.getRowProjections()).sum();
            // For example, 6000 black pixels in a 100 x 100 area give 0.6, which goes to the
            // triangle test.
            float factor = black / (possibleArea.width * possibleArea.height * 1f);
            if (log.isDebugEnabled()) {
                Graphics2D g2 = poi.createGraphics();
                g2.setColor(Color.red);
                log.debug(possibleArea + ", black=" + factor);
                g2.drawRect(possibleArea.x, possibleArea.y, possibleArea.width, possibleArea.height);
                g2.dispose();
            }

            // mostly black areas are checked for the triangle, others are split into smaller areas
            if (factor > 0.4) {
                if (detectTriangle(page, filtered, possibleArea, poi)) {
                    found = true;
                    if (!log.isDebugEnabled())
                        break;
                }
            } else {
                List<Rectangle> subAreas = getPOIAreas(filtered, dpi, countPixels, false);
                for (Rectangle subArea : subAreas) {
                    // Sub-areas come from the area's own unfiltered projection. Only those below
                    // 75% of the parent's size are queued, so each generation shrinks by at least
                    // a quarter and the queue drains.
                    if (subArea.width * subArea.height < possibleArea.width * possibleArea.height * 0.75)
                        poiAreas.add(subArea);
                }
            }
        }

        long e = System.currentTimeMillis();
        log.debug((e - s) + "ms, result=" + found);

        writeDebug(poi, "poi");

        return found;
    }

    /**
     * Drops values below the integer average and smooths the rest. It writes into the given array
     * and returns it; an empty array fails on the division.
     */
    private static int[] filterValues(int[] projection) {
        int max = 0;
        int sum = 0;
        for (int v : projection) {
            sum += v;
            if (v > max)
                max = v;
        }
        int avg = sum / projection.length;
        for (int i = 0; i < projection.length; i++) {
            if (projection[i] < avg)
                projection[i] = 0;
            // Averages with the already smoothed previous value, so a value leaks into the zeros
            // that follow and halves at each step, which bridges short gaps. For example,
            // [0,10,2,10] has average 5, becomes [0,10,0,10] after zeroing and [0,5,2,6] after
            // smoothing.
            if (i > 0)
                projection[i] = (projection[i] + projection[i - 1]) / 2;
        }
        return projection;
    }


    /**
     * Turns each maximal run of positive values into a Peak with inclusive bounds shifted by
     * offset; a run still open at the end closes at the last index. For example, [0,3,4,0,5] with
     * offset 10 gives 11..12 and 14..14.
     */
    private static Peak[] getPeaks(int[] values, int offset) {
        ArrayList<Peak> peaks = new ArrayList<>();
        Peak current = null;
        for (var i = 0; i < values.length; i++) {
            if (values[i] > 0 && current == null) {
                current = new Peak();
                current.startIdx = i + offset;
            } else if (values[i] == 0 && current != null) {
                current.endIdx = i - 1 + offset;
                peaks.add(current);
                current = null;
            }
        }
        if (current != null) {
            current.endIdx = values.length - 1 + offset;
            peaks.add(current);
        }

        return peaks.toArray(Peak[]::new);
    }

    /**
     * Adds a point wherever the top row, or the bottom row at y + height, changes colour, so the
     * first pixel never counts. A side without a change gets both end corners, flagged as assumed.
     * When this side produced exactly two points and order is RIGHT, they are swapped so they run
     * right to left.
     */
    private static void getHorizontalIntersections(
            BufferedImage source,
            Rectangle area,
            IntersectionList intersections,
            Intersection.Side side,
            Intersection.Side order) {

        assert side == Intersection.Side.TOP || side == Intersection.Side.BOTTOM;
        assert order == Intersection.Side.LEFT || order == Intersection.Side.RIGHT;

        int countBefore = intersections.size();
        int y = area.y + (side == Intersection.Side.TOP ? 0 : area.height);
        int[] samples = source.getRaster().getSamples(area.x, y, area.width, 1, 0, (int[]) null);
        int last = samples[0];
        for (int x = area.x; x < area.x + area.width; x++) {
            if (samples[x - area.x] != last) {
                intersections.add(x, y, side);
                last = samples[x - area.x];
            }
        }

        int found = intersections.size() - countBefore;
        if (found == 0) {
            intersections.add(area.x, y, side).setAssumedAligned(true);
            intersections.add(area.x + area.width, y, side).setAssumedAligned(true);
            found = 2;
        }

        if (order == Intersection.Side.RIGHT && found == 2) {
            intersections.swapLast2Items();
        }
    }

    /**
     * Column version of the horizontal scan: it reads the left column or the one at x + width, and
     * with exactly two points and order BOTTOM it swaps them to run bottom to top.
     */
    private static void getVerticalIntersections(
            BufferedImage source,
            Rectangle area,
            IntersectionList intersections,
            Intersection.Side side,
            Intersection.Side order) {

        assert side == Intersection.Side.LEFT || side == Intersection.Side.RIGHT;
        assert order == Intersection.Side.TOP || order == Intersection.Side.BOTTOM;

        int countBefore = intersections.size();
        int x = area.x + (side == Intersection.Side.LEFT ? 0 : area.width);
        int[] samples = source.getRaster().getSamples(x, area.y, 1, area.height, 0, (int[]) null);
        int last = samples[0];
        for (int y = area.y; y < area.y + area.height; y++) {
            if (samples[y - area.y] != last) {
                intersections.add(x, y, side);
                last = samples[y - area.y];
            }
        }

        int found = intersections.size() - countBefore;
        if (found == 0) {
            intersections.add(x, area.y, side).setAssumedAligned(true);
            intersections.add(x, area.y + area.height, side).setAssumedAligned(true);
            found = 2;
        }
        if (order == Intersection.Side.BOTTOM && found == 2) {
            intersections.swapLast2Items();
        }
    }

    /**
     * The four calls walk the border clockwise: the top from left to right, the right side
     * downward, the bottom from right to left and the left side upward. Consecutive points can
     * then be joined into a polygon.
     */
    private static void detectIntersections(BufferedImage source, Rectangle area, IntersectionList intersections) {
        intersections.clear();

        getHorizontalIntersections(source, area, intersections, Intersection.Side.TOP, Intersection.Side.LEFT);
        getVerticalIntersections(source, area, intersections, Intersection.Side.RIGHT, Intersection.Side.TOP);
        getHorizontalIntersections(source, area, intersections, Intersection.Side.BOTTOM, Intersection.Side.RIGHT);
        getVerticalIntersections(source, area, intersections, Intersection.Side.LEFT, Intersection.Side.BOTTOM);

        // Assumed corners are dropped from the front until six points remain; any other count is
        // left for checkPoints to reject or accept.
        if (intersections.size() == 8) {
            Iterator<Intersection> it = intersections.iterator();
            while (it.hasNext() && intersections.size() > 6) {
                if (it.next().isAssumedAligned()) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Reads the area's border on the monochrome page after cleaning it there. The area passes only
     * with six border points whose three longest joining segments meet at angles that Triangle
     * accepts.
     */
    private static boolean detectTriangle(BufferedImage original, BufferedImage eroded, Rectangle area, BufferedImage debug) {
        cleanImage(original, area);
        IntersectionList intersectionList = new IntersectionList();
        detectIntersections(original, area, intersectionList);

        if (log.isDebugEnabled()) {
            Graphics g = debug.getGraphics();
            g.setColor(Color.green);
            for (Intersection il : intersectionList) {
                g.fillRect(il.getPos().x - 2, il.getPos().y - 2, 5, 5);
            }
            g.dispose();
        }

        if (!intersectionList.checkPoints())
            return false;

        LineList lines = new LineList(intersectionList);
        if (log.isDebugEnabled()) {
            Graphics g = debug.getGraphics();
            g.setColor(Color.blue);
            for (Line l : lines) {
                g.drawLine(l.getP1().x, l.getP1().y, l.getP2().x, l.getP2().y);
            }
            g.dispose();
        }

        return new Triangle(lines).isValid();
    }

    private static void cleanImage(BufferedImage image, Rectangle area) {
        Rectangle sampleLine = new Rectangle(area.x, area.y, area.width, 1);
        clean(image, sampleLine);
        sampleLine = new Rectangle(area.x, area.y, 1, area.height);
        clean(image, sampleLine);
        sampleLine = new Rectangle(area.x, area.y + area.height, area.width, 1);
        clean(image, sampleLine);
        sampleLine = new Rectangle(area.x + area.width, area.y, 1, area.height);
        clean(image, sampleLine);
    }

    /**
     * Removes short noise along one border line so that colour changes mark real edges. A sample
     * of 1 is black and 0 is white in this palette, and the first and last samples never change.
     */
    private static void clean(BufferedImage image, Rectangle sampleLine) {
        int band = 0;
        int[] samples = image.getRaster().getSamples(sampleLine.x, sampleLine.y, sampleLine.width, sampleLine.height, band, (int[]) null);
        // Fills white gaps of one or two pixels between black: [1,0,0,1] becomes [1,1,1,1],
        // because filling index 1 lets index 2 see black on its left.
        for (int i = 1; i < samples.length - 1; i++) {
            if (samples[i] == 0 && samples[i - 1] == 1 && (samples[i + 1] == 1 || (i < samples.length - 2 && samples[i + 2] == 1)))
                samples[i] = 1;
        }
        // Then removes black specks of one or two pixels between white in the same way.
        for (int i = 1; i < samples.length - 1; i++) {
            if (samples[i] == 1 && samples[i - 1] == 0 && (samples[i + 1] == 0 || (i < samples.length - 2 && samples[i + 2] == 0)))
                samples[i] = 0;
        }
        image.getRaster().setSamples(sampleLine.x, sampleLine.y, sampleLine.width, sampleLine.height, band, samples);
    }

    /**
     * Static, so all instances share one temp directory, created on first use, and one running
     * file counter.
     */
    private static Path debugTempDir = null;
    private static int debugCount = 0;

    private static void writeDebug(BufferedImage image, String name) {
        if (log.isDebugEnabled()) {
            try {
                if (debugTempDir == null) {
                    debugTempDir = Files.createTempDirectory("datev_recognition");
                    log.debug("writing temp files to [" + debugTempDir.toString() + "]");
                }
                // The ten-digit zero-padded counter keeps files in creation order, e.g.
                // 0000000003_poi.png; write failures are only logged.
                ImageIO.write(image, "PNG", new File(debugTempDir.toFile(), String.format("%010d_%s.png", debugCount++, name)));
            } catch (IOException exc) {
                log.warn("failed to write debug image", exc);
            }
        }
    }
}
