/*
 * Wraps an annotation Note for interactive editing in a page preview. Pending move and resize
 * offsets are kept in fields, and getX, getY, getWidth and getHeight fold them into the reported
 * geometry, so the live shape can be drawn before the Note itself is touched. dragDone commits
 * those offsets into the Note, shifts it to another page when needed, pulls it back inside the
 * page bounds and zeroes the offsets. For types 12, 21 and 22, an editable point list copied from
 * the NoteFreehand is changed in place and written back by storeFreehandPoints; setFreehandBounds
 * derives the Note's box from it. rotate turns position, size, points and text escapement by
 * quarter turns, and a changed flag tracks edits until setSaved.
 */
package de.brivetor.client.eloview.preview.model;

import de.brivetor.client.eloview.preview.renderer.AnnotationRenderer;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.ix.client.FontInfo;
import de.brivetor.ix.client.Note;
import de.brivetor.ix.client.NoteFreehand;
import de.brivetor.ix.client.NoteText;
import de.brivetor.ix.client.PointInfo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.zip.DataFormatException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ExtendedNote {
    private static Log log = LogFactory.getLog(ExtendedNote.class);
    private Note note;
    private boolean selected;
    /**
     * Pending translation from a move drag; getX and getY add it, and dragDone commits it and
     * resets it to zero.
     */
    private int moveX, moveY;
    /**
     * Pending resize delta, applied only to the edges that resizeOp selects.
     */
    private int addX, addY;
    /**
     * Edge selector: 0 moves left and top, 1 right and top, 2 right and bottom, 3 left and bottom;
     * any other value resizes nothing.
     */
    private int resizeOp;
    /**
     * Editable copy of the freehand points, shifted in place by dragDone and rotate and pushed
     * back to the Note by storeFreehandPoints.
     */
    public ArrayList<PointInfo> freehandPoints = new ArrayList<>();
    /**
     * Extra height that getHeight adds while the note is maximized, selected and not being
     * dragged.
     */
    private int neededHeight;

    private boolean maximized = false;
    private boolean changed = false;
    /**
     * True while the note is being created by a drag; it changes how negative resize deltas are
     * applied, and dragDone clears it.
     */
    private boolean drawing = false;
	/**
	 * For types 21 and 22, picks whether setFreehandBounds keeps the start X (vertical) or the
	 * start Y; quarter-turn rotations toggle it.
	 */
	private boolean vertical = false;

    /**
     * With a null argument this returns at once, so note stays null and no points are copied.
     */
    public ExtendedNote(Note note) {
        if (note == null) {
            return;
        }
        this.note = note;

        // A missing NoteFreehand or point array only logs a warning and returns early, leaving the
        // list empty and skipping the geometry log.
        if (note.getType() == 12 ||
                note.getType() == 21 ||
                note.getType() == 22) {
            NoteFreehand nf = note.getNoteFreehand();
            if (nf == null) {
                log.warn("no freehand-info found");
                return;
            }
            PointInfo[] points = nf.getPoints();
            if (points == null) {
                log.warn("no freehand-points found");
                return;
            }
            for (PointInfo p : points) {
                freehandPoints.add(p);
            }
            log.debug("number of freehand-points: " + freehandPoints.size());
            if (freehandPoints.size() < 1) {
                log.warn("not enough data for Freehand");
            }
        }

        log.debug("x=" + getX() + " y=" + getY() + " w=" + getWidth() + " h=" + getHeight());
    }

    /**
     * Creates a note with an explicit changed and drawing state.
     *
     * @param note
     * @param isNew
     * @param isDrawing
     */
    public ExtendedNote(Note note, boolean isNew, boolean isDrawing) {
        this.note = note;
        this.changed = isNew;
        this.drawing = isDrawing;
    }

    public void setSaved() {
        log.debug("saved");
        this.changed = false;
    }

    public void setChanged() {
        log.debug("changed");
        this.changed = true;
    }

    /**
     * Only records the delta; the Note changes when dragDone commits it.
     */
    public void resize(int nAddX, int nAddY, int nResizeOp) {
        this.resizeOp = nResizeOp;
        this.addX = nAddX;
        this.addY = nAddY;
    }

    public void move(int nMoveX, int nMoveY) {
        this.moveX = nMoveX;
        this.moveY = nMoveY;
    }

    /**
     * Replaces the NoteFreehand's points with the list's current contents; this needs a non-null
     * NoteFreehand.
     */
    private void storeFreehandPoints() {
        note.getNoteFreehand().setPoints(freehandPoints.toArray(new PointInfo[freehandPoints.size()]));
    }


    /**
     * update the note bounds from the freehand points
     */
    private void setFreehandBounds() throws DataFormatException {
        if (freehandPoints.size() < 1) {
            throw new DataFormatException("freehand line is to short");
        }
        // A lone point is duplicated so that a single click still gives a two-point stroke.
        if (freehandPoints.size() == 1) {
            PointInfo p = freehandPoints.get(0);
            freehandPoints.add(new PointInfo(p.getX(), p.getY()));
        }
        PointInfo start = freehandPoints.get(0);
        int minX = start.getX();
        int minY = start.getY();
        int maxX = start.getX();
        int maxY = start.getY();

        for (PointInfo p : freehandPoints) {
            if (p.getX() < minX) {
                minX = p.getX();
            }
            if (p.getX() > maxX) {
                maxX = p.getX();
            }

            if (p.getY() < minY) {
                minY = p.getY();
            }
            if (p.getY() > maxY) {
                maxY = p.getY();
            }
        }
        if (note.getType() == 12) {
            storeFreehandPoints();
        } else if (note.getType() == 21 ||
                note.getType() == 22) {
            PointInfo end = freehandPoints.get(freehandPoints.size() - 1);
            minX = start.getX();
            minY = start.getY();
            if (isVertical()) {
                maxX = start.getX();
                maxY = end.getY();
            } else {
                maxX = end.getX();
                maxY = start.getY();
            }
            if (minX > maxX) {
                int t = minX;
                minX = maxX;
                maxX = t;
            }
            if (minY > maxY) {
                int t = minY;
                minY = maxY;
                maxY = t;
            }
            PointInfo[] points = new PointInfo[2];
            points[0] = new PointInfo(minX, minY);
            points[1] = new PointInfo(maxX, maxY);
            note.getNoteFreehand().setPoints(points);
            // The list now holds only the two endpoints, so later moves and rotations act on that
            // segment.
            freehandPoints.clear();
            for (PointInfo p : points) {
                freehandPoints.add(p);
            }
        }

        // Integer halving puts the extra pixel of an odd width on the right and bottom: width 5
        // pads 2 on the left and 3 on the right.
        int lineWidth = getLineWidth();
        note.setXPos(minX - lineWidth / 2);
        note.setYPos(minY - lineWidth / 2);
        note.setWidth(maxX - minX + lineWidth);
        note.setHeight(maxY - minY + lineWidth);

    }

    /**
     * Returns true when a drawn or dragged note was committed. It then clamps the note into the
     * page using the renderer's scaled rectangle and rejects tiny shapes. It can throw from
     * setFreehandBounds or from the size check at the end.
     */
    public boolean dragDone(int pageNo, Dimension pageDim, int angle, AnnotationRenderer renderer) throws DataFormatException {
        boolean wasChanged = false;
        log.debug("start x=" + getX() + " y=" + getY() + " w=" + getWidth() + " h=" + getHeight());
        // While drawing a freehand-like note, its box comes from the points rather than from the
        // drag deltas.
        if (drawing && (note.getType() == 12 ||
                note.getType() == 21 ||
                note.getType() == 22)) {
            setFreehandBounds();
            selected = false;
            this.setChanged();
            wasChanged = true;
        } else if (this.wasDragged()) {

            // The move offsets are zeroed straight after being applied, so the getters below do
            // not add them a second time.
            if (wasMoved()) { // user moved the note
                maximized = false;
                log.debug("old page=" + note.getPageNo() + " pos=" + note.getXPos() + "," + note.getYPos());
                for (PointInfo p : freehandPoints) {
                    p.setX(p.getX() + moveX);
                    p.setY(p.getY() + moveY);
                }
                note.setXPos(note.getXPos() + moveX);
                note.setYPos(note.getYPos() + moveY);
                moveX = 0;
                moveY = 0;

                // The page's scaled start offsets are turned back into note units by dividing by
                // the scale, and the result is negated. Example: old start 0, new start 1000 and
                // scale 2 give diff -500. With angle 0 or 180 the shift goes to Y, with 90 or 270
                // to X.
                int pageChange = pageNo - note.getPageNo();
                if (pageChange != 0) { // user has moved the note to another page
                    ImageState state = renderer.getImageState();
                    int oldPageStart = state.getScaledPageStartY(note.getPageNo());
                    int newPageStart = state.getScaledPageStartY(pageNo);

                    int diff = -Math.round((newPageStart - oldPageStart) / state.getScale().getScale());
                    int aX = 0;
                    int aY = 0;
                    if (angle % 180 == 0) {
                        aY = diff;
                    } else {
                        aX = diff;
                    }
                    note.setXPos(note.getXPos() + aX);
                    note.setYPos(note.getYPos() + aY);
                    for (PointInfo p : freehandPoints) {
                        p.setX(p.getX() + aX);
                        p.setY(p.getY() + aY);
                    }
                    note.setPageNo(pageNo);
                    log.debug("new page=" + note.getPageNo() + " pos=" + note.getXPos() + "," + note.getYPos());
                }
                if (note.getType() == 12) {
                    storeFreehandPoints();
                }

            }
            // The getters now include only the resize deltas, along with the minimum sizes that
            // apply while a delta is non-zero. After they are written, the deltas are zeroed so
            // the getters report the Note unchanged.
            note.setXPos(getX());
            note.setYPos(getY());
            note.setWidth(getWidth());
            note.setHeight(getHeight());
            addX = 0;
            addY = 0;
            this.setChanged();
            wasChanged = true;
        }
        drawing = false;
        // For 90 and 270 the page's width and height are swapped before the bounds check.
        int unrotatedWidth = pageDim.width;
        int unrotatedHeight = pageDim.height;
        if (angle == 90 || angle == 270) {
            unrotatedWidth = pageDim.height;
            unrotatedHeight = pageDim.width;
        }
        // The margin depends on the type. Type 23 with text uses one two-hundredth of the scaled
        // width plus height, for example 300 by 100 gives 2. Type 20, and type 23 with an image,
        // use 4 times the scale. All others use 0.
        int border = 0;
        Rectangle scaledRect = renderer.getScaledRect(this);


        if (note.getType() == 23 && note.getNoteText() != null) {
            border = (int) ((scaledRect.getWidth() + scaledRect.getHeight()) / 200);
        } else if (note.getType() == 20 ||
                (note.getType() == 23 && note.getNoteImage() != null)) {
            border = (int) (4f * renderer.getScale());
        }
        // Overflow past the far edge, less three margins, is pulled back. Example: width 800,
        // border 2, x 700 and width 150 give 850 > 794, so moveX drops by 56. The left and top
        // checks run afterwards and add their own shift.
        if ((scaledRect.getX() + scaledRect.getWidth()) > unrotatedWidth - (border * 3)) {
            moveX -= scaledRect.getX() + scaledRect.getWidth() - (unrotatedWidth - (border * 3));
        }
        if ((scaledRect.getY() + scaledRect.getHeight()) > unrotatedHeight - (border * 3)) {
            moveY -= scaledRect.getY() + scaledRect.getHeight() - (unrotatedHeight - (border * 3));
        }
        // A negative x moves back to the margin: x -10 with border 2 adds 12, landing at 2.
        if (scaledRect.getX() < 0) {
            moveX -= scaledRect.getX() - border;
        }
        if (scaledRect.getY() < 0) {
            moveY -= scaledRect.getY() - border;
        }
        // These corrections are in scaled pixels; the compound division by a double truncates back
        // to int, so -56 at scale 2 becomes -28 note units.
        moveX /= renderer.getScale();
        moveY /= renderer.getScale();
        if (note.getType() == 12 ||
                note.getType() == 21 ||
                note.getType() == 22) {
            for (PointInfo p : freehandPoints) {
                p.setX(p.getX() + moveX);
                p.setY(p.getY() + moveY);
            }
            storeFreehandPoints();
        }
        note.setXPos(note.getXPos() + moveX);
        // A note wider than the page is centred instead and overhangs equally: page 400 and note
        // 500 give xPos -50.
        if (note.getWidth() > unrotatedWidth / renderer.getScale()) {
            note.setXPos((int) ((unrotatedWidth / renderer.getScale()) - note.getWidth()) / 2);
        }
        note.setYPos(note.getYPos() + moveY);
        if (note.getHeight() > unrotatedHeight / renderer.getScale()) {
            note.setYPos((int) ((unrotatedHeight / renderer.getScale()) - note.getHeight()) / 2);
        }
        // Zeroing the offsets keeps the getters from adding the correction again.
        moveX = 0;
        moveY = 0;
        // The exception comes after the Note has been updated; only types 13, 17 and 10 that are
        // changed and narrower than 3 in both dimensions are rejected.
        if ((note.getType() == 13
                || note.getType() == 17
                || note.getType() == 10)
                && isChanged() && note.getWidth() < 3 && note.getHeight() < 3) {
            throw new DataFormatException("to small");
        }
        log.debug("end x=" + getX() + " y=" + getY() + " w=" + getWidth() + " h=" + getHeight());
        return wasChanged;
    }

    public Note getNote() {
        return note;
    }

    /**
     * Falls back to the Note's description when there is no NoteText.
     */
    public String getText() {
        NoteText noteText = note.getNoteText();
        if (noteText != null) {
            return noteText.getText();
        }
        return note.getDesc();
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Every call sets maximized, including a call with false; only a move in dragDone clears it.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
        maximized = true;
    }

    /**
     * While drawing, a negative addX means the drag went left of the start point, so x moves left
     * and getWidth grows by the same amount. Example: x 100 and addX -30 give x 70.
     */
    public int getX() {
        int x = note.getXPos() + moveX;
        if (isResizeLeft()) {
            x += addX;
        } else if (drawing) {
            if (addX < 0) {
                x += addX;
            }
        }
        return x;
    }

    /**
     * includes the given tolerance on every side of the note
     *
     * @param p
     * @param tolerance
     * @return
     */
    public boolean isSelectableAtPoint(Point p, int tolerance) {
        int x = getX() - tolerance;
        int y = getY() - tolerance;
        int w = getWidth() + 2 * tolerance;
        int h = getHeight() + 2 * tolerance;
        if (p.x > x && p.y > y && p.x < (x + w) && p.y < (y + h)) {
            return true;
        } else {
            return false;
        }
    }

    public int getY() {
        int y = note.getYPos() + moveY;
        if (isResizeTop()) {
            y += addY;
        } else if (drawing) {
            if (addY < 0) {
                y += addY;
            }
        }
        return y;
    }

    /**
     * A left-edge delta moves x and shrinks the width by the same amount, keeping the right edge
     * in place. While dragging outside drawing mode, the width is floored at 15.
     */
    public int getWidth() {
        int w = note.getWidth();
        if (isResizeLeft()) {
            w -= addX;
        }
        if (isResizeRight()) {
            if (drawing && addX < 0) {
                w -= addX;
            } else {
                w += addX;
            }
        }
        if (wasDragged() && !drawing) {
            if (w < 15) {
                w = 15;
            }
        }
        return w;
    }

    /**
     * Mirrors getWidth with a floor of 10, and also adds neededHeight for a maximized, selected
     * note that is not being dragged.
     */
    public int getHeight() {
        int h = note.getHeight();
        if (isResizeTop()) {
            h -= addY;
        }
        if (isResizeBottom()) {
            if (drawing && addY < 0) {
                h -= addY;
            } else {
                h += addY;
            }
        }
        if (maximized && !wasDragged() && isSelected()) {
            h += neededHeight;
        }
        if (wasDragged() && !drawing) {
            if (h < 10) {
                h = 10;
            }
        }
        return h;
    }

    private boolean isResizeLeft() {
        if (resizeOp == 0) {
            return true;
        }
        if (resizeOp == 3) {
            return true;
        }
        return false;
    }

    private boolean isResizeRight() {
        if (resizeOp == 1) {
            return true;
        }
        if (resizeOp == 2) {
            return true;
        }
        return false;
    }

    private boolean isResizeTop() {
        if (resizeOp == 0) {
            return true;
        }
        if (resizeOp == 1) {
            return true;
        }
        return false;
    }

    private boolean isResizeBottom() {
        if (resizeOp == 2) {
            return true;
        }
        if (resizeOp == 3) {
            return true;
        }
        return false;
    }

    /**
     * True when any move or resize delta is pending.
     */
    public boolean wasDragged() {
        if (addX != 0) {
            return true;
        }
        if (addY != 0) {
            return true;
        }
        if (moveX != 0) {
            return true;
        }
        if (moveY != 0) {
            return true;
        }
        return false;
    }

    private boolean wasMoved() {
        if (moveX != 0) {
            return true;
        }
        if (moveY != 0) {
            return true;
        }
        return false;
    }

    public boolean isChanged() {
        return changed;
    }

    public void setNeededHeight(int neededHeight) {
        this.neededHeight = neededHeight;
    }

    public int getNeededHeight() {
        return neededHeight;
    }

    public int getMoveX() {
        return moveX;
    }

    public int getMoveY() {
        return moveY;
    }

    public boolean isDrawing() {
        return drawing;
    }

    /**
     * Without a NoteFreehand it falls back to 10, which setFreehandBounds then uses for padding.
     */
    public int getLineWidth() {
        if (note.getNoteFreehand() != null) {
            return note.getNoteFreehand().getWidth();
        } else {
            log.warn("noteFreehand not found, use default-lineWith 10");
            return 10;
        }
    }

    /**
     * Java's remainder keeps the sign, so an escapement of -90 returns -90.
     */
    public int getTextAngle() {
        if (note.getNoteText() != null && note.getNoteText().getFontInfo() != null) {
            return note.getNoteText().getFontInfo().getEscapement() % 360;
        } else {
            return 0;
        }
    }

    /**
     * Unlike changeLineWidth, this does not recompute the box or set the changed flag.
     */
    public void setLineWidth(int lineWidth) {
        note.getNoteFreehand().setWidth(lineWidth);
    }

    public void setText(String text) {
        NoteText nt = note.getNoteText();
        nt.setText(text);
        setChanged();
    }

    public boolean hasFont() {
        if (note.getType() == 20) {
            return true;
        } else if (note.getType() == 17) {
            return true;
        }
        return false;
    }

    public boolean hasColor() {
        int noteType = note.getType();
        if (noteType == 17 || noteType == 19
                || noteType == 23 || isBlackening()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * A plain substring test on the description.
     */
    public boolean hasLinkPosition() {
        String noteDescr = note.getDesc();
        return noteDescr.contains("elodms://");
    }

    /**
     * Requires type 10 together with exactly this color value.
     */
    public boolean isBlackening() {
        return note.getType() == 10 && note.getColor() == 12632256;
    }

    public void setColor(AnnotationIO.AnnotationColor color) {
        note.setColor(SordUtil.getColor(color.getColor()));
    }

    /**
     * Types that report no color, blackening included, return white.
     */
    public Color getColor() {
        if (hasColor()) {
            return SordUtil.getColor(note.getColor());
        } else {
            return Color.WHITE;
        }
    }

    public boolean isVertical() {
        return vertical;
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
    }

    /**
     * Steps the width by a factor of 1.2, truncated, and forces a change of at least 1 with a
     * floor of 1. Examples: 3 becomes 4, 5 goes up to 6 or down to 4, and 1 stays 1 on decrease.
     * The box is then recomputed; an empty point list is only logged, and the note is still marked
     * changed.
     */
    public boolean changeLineWidth(boolean increase) {
        NoteFreehand nf = note.getNoteFreehand();
        if (nf != null) {
            int w = nf.getWidth();
            if (increase) {
                int w2 = Double.valueOf(w * 1.2).intValue();
                if (w2 == w) {
                    w2 = w + 1;
                }
                nf.setWidth(w2);
            } else {
                int w2 = Double.valueOf(w / 1.2).intValue();
                if (w2 == w) {
                    w2 = w - 1;
                }
                if (w2 == 0) {
                    w2 = 1;
                }
                nf.setWidth(w2);
            }
            try {
                this.setFreehandBounds();
            } catch (DataFormatException ex) {
                log.warn("exception : ", ex);
            }
            this.setChanged();
            return true;
        } else {
            return false;
        }
    }

    public boolean isAnnotation() {
        int type = note.getType();
        switch (type) {
            case -5:
            case 10:
            case 11:
            case 12:
            case 14:
            case 15:
            case 17:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
                return true;
            default:
                return false;
        }
    }

    public boolean isTextAnnotation() {
        int type = note.getType();
        switch (type) {
            case 11:
            case 17:
            case 20:
                return true;
            default:
                return false;
        }
    }

    /**
     * The angle is brought into 0..360; only 90, 180 and 270 move anything, so 0 and 360 just
     * adjust escapement and the changed flag. Example for 90 on a page of width 1000: x 100, y
     * 200, w 50, h 30 become x 770, y 100, w 30, h 50.
     */
    public void rotate(int angle, int pageWidth, int pageHeight) {
        int type = note.getType();
        if (!isAnnotation()) {
            return;
        }
        while (angle < 0) {
            angle += 360;
        }
        while (angle > 360) {
            angle -= 360;
        }
        int x = note.getXPos();
        int y = note.getYPos();
        int w = note.getWidth();
        int h = note.getHeight();
        log.debug("angle=" + angle + " x=" + x + " y=" + y + " w=" + w + " h=" + h);
        if (angle == 90) {
            note.setXPos(pageWidth - y - h);
            note.setYPos(x);
            note.setWidth(h);
            note.setHeight(w);
        } else if (angle == 180) {
            note.setXPos(pageWidth - x - w);
            note.setYPos(pageHeight - y - h);
        } else if (angle == 270) {
            note.setXPos(y);
            note.setYPos(pageHeight - x - w);
            note.setWidth(h);
            note.setHeight(w);
        }

        boolean canContainText = type == 11 || type == 20 ||
                type == 19 || type == 23
                || type == 17;

        // Escapement grows by the same angle, kept below 360.
        if (canContainText) {
            NoteText nt = note.getNoteText();
            if (nt != null) {
                FontInfo fi = nt.getFontInfo();
                if (fi != null) {
                    int escapement = fi.getEscapement();
                    escapement += angle;
                    fi.setEscapement(escapement % 360);
                }
            }

        }
        if (note.getType() == 12 ||
                note.getType() == 21 ||
                note.getType() == 22) {
            // Points use the same mapping without a box size; at 90, (x,y) becomes (pageWidth - y,
            // x).
            for (PointInfo p : freehandPoints) {
                x = p.getX();
                y = p.getY();
                if (angle == 90) {
                    p.setX(pageWidth - y);
                    p.setY(x);
                } else if (angle == 180) {
                    p.setX(pageWidth - x);
                    p.setY(pageHeight - y);
                } else if (angle == 270) {
                    p.setX(y);
                    p.setY(pageHeight - x);
                }
            }

            // A quarter turn swaps the axis, so vertical is flipped to keep setFreehandBounds
            // straightening types 21 and 22 along the rotated direction.
            if (angle == 90 || angle == 270) {
                setVertical(!vertical);
            }

            storeFreehandPoints();
        }
        this.setChanged();
    }
}
