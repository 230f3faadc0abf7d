/*
 * Turns mouse input on an image display into either annotation editing or scrolling and temporary
 * zooming of the view. Press, drag, release and click are dispatched by button. A left press
 * records the drag start and, depending on the annotation mode, prepares a resize or move or adds
 * an annotation. Later drags move or resize the selection or pan the viewport, and the left
 * release hands the result to dragDone. A right press either hits an annotation or starts a zoom
 * to scale 1.0, which is undone on release, and the click that follows is then skipped. Flags in
 * the fields carry state between callbacks, and points go from display coordinates to page number,
 * then to a page-relative point and then to an image point through the renderer.
 */
package de.brivetor.client.eloview.preview.renderer;

import de.brivetor.client.eloview.preview.model.AnnotationIO;
import de.brivetor.client.eloview.preview.model.ExtendedNote;
import de.brivetor.client.eloview.preview.model.ImageState;
import de.brivetor.client.eloview.preview.model.PageFit;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Point2D;

import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Mouse listener for the preview display. This listener takes care of
 * preview scrolling and of annotation operations by mouse.
 */
public class ImageMouseListener implements MouseListener, MouseMotionListener {
    private static Log log = LogFactory.getLog(ImageMouseListener.class);

    /**
     * Scale and page fit saved by a right-press zoom so the right release can restore them;
     * oldScale also converts pointer movement in dragRightZoom.
     */
    private float oldScale;
    private PageFit.PageFitEnum oldPageFit;
    private ImageDisplay imageDisplay;
    /**
     * Set by a left press in SELECTION mode when no resize handle is under the pointer; the first
     * following drag runs dragStartSelect, which clears it again.
     */
    private boolean dragStartSelect;
    /**
     * The press point in display coordinates, mapped through getImagePoint. dragAnnotation maps
     * the current display point the same way, so each move or resize is the total offset since the
     * press, not a per-event step.
     */
    private Point dragStartImage;
    /**
     * Press point relative to the display; dragViewpoint pans by the distance between this point
     * and the current pointer position.
     */
    private Point dragStart;
    /**
     * Updated only by mouseMoved while one annotation is selected, so a left press uses whatever
     * the last hover found under the pointer.
     */
    private boolean resizePossible;
    /**
     * True once a drag has moved or resized annotations; it stops mouseMoved from changing the
     * cursor until the left release clears it.
     */
    private boolean isDraged;
    /**
     * Decides whether dragAnnotation resizes or moves the selection; it is set per mode on each
     * left press.
     */
    private boolean isResized;
    /**
     * Marks that this press created a text annotation, so the left release opens the editor on the
     * note that dragDone returns.
     */
    private boolean newText;

    /**
     * constructor
     * 
     * @param imageDisplay the display this listener works on
     */
    public ImageMouseListener(ImageDisplay imageDisplay) {
        super();
        this.imageDisplay = imageDisplay;
    }

    /**
     * Hit-tests or selects the annotation under the pointer and returns whether one was hit; it
     * returns false when annotations are missing or hidden. With onlyTest true nothing is
     * repainted, which lets a right press probe for a hit before deciding to zoom.
     */
    private boolean select(MouseEvent me, boolean toggleSingleSelection, boolean onlyTest) {

        boolean newSelection = false;
        AnnotationIO annotIO = imageDisplay.getAnnotationIO();
        if (annotIO != null && annotIO.isShowAnnotations()) {
            // we have multi page mode - so we have to calculate
            // page number and point in page point
            Point mp = getPointRelativeToImageDisplay(me);
            int pageNo = getPage(mp);
            Point pPage = getPagePoint(mp, pageNo);
            // The tolerance is 8 screen pixels turned into image units, so it grows as the view
            // shrinks: at scale 2.0 it is round(4.0) = 4, and at scale 0.5 it is 16.
            int tolerance = Math.round(8.0f / imageDisplay.getState().getScale().getScale());
            AnnotationRenderer annoRend = imageDisplay.getAnnotationRenderer();
            Point p = annoRend.getImagePoint(pPage);
            // The renderer's image point is relative to its page in the multi-page layout;
            // selection takes single-page coordinates.
            p = imageDisplay.getState().convertPoint(p, pageNo, ImageState.CoordSpace.MultiPage,
                    ImageState.CoordSpace.SinglePage);
            newSelection = annoRend.select(p, pageNo, me.isControlDown(), toggleSingleSelection, tolerance,
                    onlyTest);
            if (newSelection && !onlyTest) {
                imageDisplay.repaint();
            }
        }
        return newSelection;
    }

    /**
     * Only buttons 1 and 3 are handled, and clicks do nothing while annotations are absent or
     * hidden; note and stamp creation happens here rather than on press.
     */
    @Override
    public void mouseClicked(MouseEvent me) {
        log.debug("clicked");

        AnnotationIO annotationIO = imageDisplay.getAnnotationIO();
        if (annotationIO == null || !annotationIO.isShowAnnotations()) {
            return;
        }

        if (me.getButton() == MouseEvent.BUTTON1) {
            mouseLeftClicked(me);
        } else if (me.getButton() == MouseEvent.BUTTON3) {
            mouseRightClicked(me);
        }

    }

    /**
     * annotationIO is not null-checked again because mouseClicked returns earlier when it is
     * missing.
     */
    private void mouseLeftClicked(MouseEvent me) {

        log.debug("LEFT clicked");
        AnnotationIO annotationIO = imageDisplay.getAnnotationIO();

        // check if click is on page
        AnnotationIO.Mode mode = annotationIO.getMode();

        Point mp = getPointRelativeToImageDisplay(me);
        int pageNo = getPage(mp);
        Point pPage = getPagePoint(mp, pageNo);

        AnnotationRenderer annoRend = imageDisplay.getAnnotationRenderer();
        Point p = annoRend.getImagePoint(pPage);

        // The on-page test applies only to adding notes and stamps; selection clicks are handled
        // wherever they land.
        boolean isOnPage = isOnPage(p, pageNo);

        // check the mode and mouse button
        // depending on that different actions are necessary

        if (mode == AnnotationIO.Mode.SELECTION) {

            log.debug("select");
            selectionClicked(me);

        } else if (isOnPage) {

            // add an annotation
            if (mode == AnnotationIO.Mode.NOTE) {

                log.debug("add note");
                // Default note width is one fifth of the renderer width, converted to image units:
                // with width 1000 and scale 2.0 this gives 1000 / 5 / 2 = 100.
                int width = Math.round((annoRend.getWidth() / 5) / annoRend.getScale());

                ExtendedNote enote = annotationIO.addNote(p, pageNo, imageDisplay.getState().getRotation().getAngle(),
                        width);
                if (enote != null) {
                    Runnable showEditor = new Runnable() {
                        @Override
                        public void run() {
                            imageDisplay.getEditor().show(enote);
                        }
                    };
                    // The editor is opened later on the event dispatch thread, after this click
                    // has been processed.
                    SwingUtilities.invokeLater(showEditor);
                }
            } else if (mode == AnnotationIO.Mode.STAMP) {

                log.debug("add stamp");
                annotationIO.addStamp(p, pageNo, imageDisplay.getState().getRotation().getAngle());
            }
        }

    }

    /**
     * Set by a right release that ended a zoom and cleared on the next right press, so the click
     * delivered after that release neither selects nor opens the popup.
     */
    private boolean skipRightClick = false;

    private void mouseRightClicked(MouseEvent me) {

        log.debug("RIGHT clicked");

        if (skipRightClick) {
            log.debug("skipping");
            return;
        }

        selectionClicked(me);

        AnnotationIO annotationIO = imageDisplay.getAnnotationIO();
        // The popup is shown only when the click leaves exactly one annotation selected, and it is
        // placed at the click point converted to display coordinates.
        if (annotationIO.getSelectionCount() == 1) {
            ExtendedNote enote = annotationIO.getFirstSelected();
            Component sourceComponent = me.getSource() instanceof Component ? (Component) me.getSource() : null;
            Point convertedPoint = SwingUtilities.convertPoint(sourceComponent, me.getPoint(), imageDisplay);
            imageDisplay.showPopup(enote, convertedPoint);

        }

    }

    /**
     * A single click while the editor is open first hides it and saves annotations, then updates
     * the selection. A double left click then opens the editor on the first selected note, but
     * only if the current rotation angle allows editing.
     */
    private void selectionClicked(MouseEvent me) {

        AnnotationIO annotationIO = imageDisplay.getAnnotationIO();

        if (me.getClickCount() == 1 && imageDisplay.getEditor().isVisible()) {
            imageDisplay.hideEditor();
            annotationIO.saveAnnotations();
        }

        select(me, false, false);

        if (me.getButton() == MouseEvent.BUTTON1 && me.getClickCount() == 2
                && annotationIO.isEditorPossible(imageDisplay.getState().getRotation().getAngle())) {
            ExtendedNote enote = annotationIO.getFirstSelected();
            imageDisplay.editAnnotation(enote);
        }

    }

    /**
     * Points below the last page are clamped to the last page number; there is no lower clamp.
     */
    private int getPage(Point p) {
        ImageState state = imageDisplay.getState();
        int page = state.getCurrentPageNo(p.y);
        if (page > state.getNumberOfPages().getNumberOfPages()) {
            log.debug("page=" + page + " changed to numberOfPages=" + state.getNumberOfPages().getNumberOfPages());
            page = state.getNumberOfPages().getNumberOfPages();
        }
        return page;
    }

    /**
     * The result stays in scaled display units relative to the page's top-left corner; callers
     * then map it with getImagePoint.
     */
    private Point getPagePoint(Point p, int page) {
        // calculate point in page
        int y = p.y - imageDisplay.getState().getScaledPageStartY(page);
        int x = p.x - imageDisplay.getState().getScaledPageStartX(page);
        Point pp = new Point(x, y);
        return pp;
    }

    @Override
    public void mouseEntered(MouseEvent me) {

    }

    @Override
    public void mouseExited(MouseEvent me) {

    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
     */
    @Override
    public void mousePressed(MouseEvent me) {
        // Only buttons 1 and 3 are handled; other buttons are ignored.
        if (me.getButton() == MouseEvent.BUTTON1) {
            mouseLeftPressed(me);
        } else if (me.getButton() == MouseEvent.BUTTON3) {
            mouseRightPressed(me);
        }
    }

    private void mouseLeftPressed(MouseEvent me) {
        log.debug("called");

        // Set before the annotation check so that left-drag panning also works when annotations
        // are hidden.
        leftButtonPressed = true;
        newText = false;

        Point pImageDisplay = getPointRelativeToImageDisplay(me);
        dragStart = pImageDisplay;

        AnnotationIO annotationIO = imageDisplay.getAnnotationIO();
        if (annotationIO == null || !annotationIO.isShowAnnotations()) {
            return;
        }

        AnnotationRenderer annoRend = imageDisplay.getAnnotationRenderer();
        dragStartImage = annoRend.getImagePoint(dragStart);

        // calculate page position and page number
        int pageNo = getPage(pImageDisplay);
        Point pPage = getPagePoint(pImageDisplay, pageNo);

        Point p = annoRend.getImagePoint(pPage);

        // A 90 or 270 degree rotation makes line markers, strikeouts and OCR areas vertical.
        boolean vertical = false;
        int angle = imageDisplay.getState().getRotation().getAngle();
        if (angle == 90 || angle == 270) {
            vertical = true;
        }

        // Reset on every press so a flag left from an earlier press cannot trigger a selection on
        // this drag.
        dragStartSelect = false;

        imageDisplay.getState().getActivePageNumber().setActivePageNumber(pageNo, imageDisplay);

        AnnotationIO.Mode mode = annotationIO.getMode();
        switch (mode) {
        case SELECTION:
            if (resizePossible) {
                // resize !!!
                log.debug("dragMode RESIZE");
                isResized = true;
            } else {
                // hand
                log.debug("HAND");
                dragStartSelect = true;
                imageDisplay.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
                imageDisplay.requestFocusInWindow();
            }
            break;

        case MARKER_RECT:
            log.debug("MARKER rect");
            // The boolean from addMarkerRect decides whether the following drag resizes the new
            // rectangle.
            isResized = annotationIO.addMarkerRect(p, pageNo);
            break;

        case BLACKENING:
            log.debug("BLACKENING");
            isResized = annotationIO.addMarkerRect(p, pageNo);
            break;

        case TEXT:
            log.debug("add text");
            ExtendedNote enote = annotationIO.addText(p, pageNo, imageDisplay.getState().getRotation().getAngle());
            // A text annotation that was created is sized by the drag and edited after release; if
            // none was created, drags move the selection instead.
            if (enote != null) {
                isResized = true;
                newText = true;
            } else {
                isResized = false;
            }
            break;

        case OCRArea:
            log.debug("ocr rectangle");

            annotationIO.addOCRRect(p, pageNo, AnnotationIO.AnnotationWidth.SMALL, vertical);
            isResized = true;
            break;

        // For line markers, strikeouts and markers, a following drag moves the selection instead
        // of resizing it.
        case LINEMARKER_SMALL:
            log.debug("LINEMARKER small");
            annotationIO.addLinemarker(p, pageNo, AnnotationIO.AnnotationWidth.SMALL, vertical);
            isResized = false;
            break;

        case LINEMARKER_MEDIUM:
            log.debug("LINEMARKER medium");
            annotationIO.addLinemarker(p, pageNo, AnnotationIO.AnnotationWidth.MEDIUM, vertical);
            isResized = false;
            break;

        case LINEMARKER_LARGE:
            log.debug("LINEMARKER large");
            annotationIO.addLinemarker(p, pageNo, AnnotationIO.AnnotationWidth.LARGE, vertical);
            isResized = false;
            break;

        case STRIKEOUT_SMALL:
            log.debug("LINEMARKER small");
            annotationIO.addStrikeout(p, pageNo, AnnotationIO.AnnotationWidth.SMALL, vertical);
            isResized = false;
            break;

        case STRIKEOUT_MEDIUM:
            log.debug("LINEMARKER medium");
            annotationIO.addStrikeout(p, pageNo, AnnotationIO.AnnotationWidth.MEDIUM, vertical);
            isResized = false;
            break;

        case STRIKEOUT_LARGE:
            log.debug("LINEMARKER large");
            annotationIO.addStrikeout(p, pageNo, AnnotationIO.AnnotationWidth.LARGE, vertical);
            isResized = false;
            break;

        case MARKER_SMALL:
            log.debug("MARKER small");
            annotationIO.addMarker(p, pageNo, AnnotationIO.AnnotationWidth.SMALL);
            isResized = false;
            break;

        case MARKER_MEDIUM:
            log.debug("MARKER medium");
            annotationIO.addMarker(p, pageNo, AnnotationIO.AnnotationWidth.MEDIUM);
            isResized = false;
            break;

        case MARKER_LARGE:
            log.debug("MARKER large");
            annotationIO.addMarker(p, pageNo, AnnotationIO.AnnotationWidth.LARGE);
            isResized = false;
            break;

        case NOTE:
        case STAMP:
            // nothing to do! Adding annotations are done on mouseClick(...).
            break;

        default:
            // do nothing!
            break;
        }
    }

    /**
     * True from a right press that hit no annotation until the right release; while it is true,
     * every drag goes to dragRightZoom.
     */
    private boolean rightButtonZoomPressed = false;
    /**
     * Left drags are ignored unless this is set by a left press.
     */
    private boolean leftButtonPressed = false;
    /**
     * Screen location of the last right-zoom event, used because screen coordinates stay fixed
     * while the viewport scrolls the display under the pointer.
     */
    private Point rightButtonZoomStartPoint;

    private void mouseRightPressed(MouseEvent me) {

        log.debug("PRESSED");

        // Cleared here so that a plain right press and click, with no zoom, reaches
        // mouseRightClicked normally.
        skipRightClick = false;

        // This is only a hit test: a hit leaves the view alone and the selection itself happens on
        // the click; when annotations are hidden it never hits, so a zoom always starts.
        if (select(me, false, true)) {
            // do annotation stuff
            log.debug("selection, skip zoom");
        } else {
            // do zoom stuff
            log.debug("zoom");
            rightButtonZoomPressed = true;
            rightButtonZoomStartPoint = me.getLocationOnScreen();
            ImageState state = imageDisplay.getState();
            oldScale = state.getScale().getScale();
            oldPageFit = state.getScale().getPageFitObject().getPageFit();
            imageDisplay.setZoomMousePosition(true);
            state.getScale().setScale(1.0f, true);
            state.getPageFit().setPageFit(PageFit.PageFitEnum.FREE, true);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
     */
    @Override
    public void mouseReleased(MouseEvent me) {
        if (me.getButton() == MouseEvent.BUTTON1) {
            mouseLeftReleased(me);
        } else if (me.getButton() == MouseEvent.BUTTON3) {
            mouseRightReleased(me);
        }
    }

    /**
     * leftButtonPressed is cleared before the annotation check so panning stops even when
     * annotations are hidden.
     */
    private void mouseLeftReleased(MouseEvent me) {
        log.debug("called");

        leftButtonPressed = false;

        AnnotationIO annotationIO = imageDisplay.getAnnotationIO();
        if (annotationIO == null || !annotationIO.isShowAnnotations()) {
            return;
        }

        // calculate page position and page number

        Point mp = getPointRelativeToImageDisplay(me);
        int pageNo = getPage(mp);

        ImageState state = imageDisplay.getState();
        float scale = state.getScale().getScale();

        Dimension maxDim = state.getScaledSize();
        // Bounds given to dragDone are the scaled width and the page height, each plus 10 * scale;
        // at scale 2.0, a width of 800 and a page height of 1100 give 820 x 1120, truncated to
        // int.
        Dimension pageDim = new Dimension((int) (maxDim.width + 10 * scale), (int) (imageDisplay.getState()
                .getScaledPageHeight(pageNo) + 10 * scale));

        AnnotationRenderer annotationRenderer = imageDisplay.getAnnotationRenderer();
        ExtendedNote enote = annotationIO.dragDone(pageNo, pageDim, state.getRotation().getAngle(), newText,
                annotationRenderer);
        if (annotationIO.getMode() == AnnotationIO.Mode.SELECTION) {
            imageDisplay.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }

        if (newText && (enote != null)) {
            log.debug("open text editor for new text annotation");
            imageDisplay.getEditor().show(enote);
        }

        // Clearing these lets the next mouseMoved update the resize cursor again.
        isDraged = false;
        isResized = false;

    }

    /**
     * Does nothing unless a right press started a zoom.
     */
    private void mouseRightReleased(MouseEvent me) {

        log.debug("RELEASED");

        // return if zoom wasn't active!!!
        if (!rightButtonZoomPressed) {
            return;
        }

        // A fitted view is restored through its page-fit mode; only a free view gets its numeric
        // scale back.
        if (oldPageFit != PageFit.PageFitEnum.FREE) {
            imageDisplay.getState().getScale().getPageFitObject().setPageFit(oldPageFit);
        } else {
            imageDisplay.getState().getScale().setScale(oldScale);
        }

        imageDisplay.setZoomMousePosition(false);

        rightButtonZoomPressed = false;
        // Suppresses the click event that follows this release.
        skipRightClick = true;

    }

    /**
     * Selects the note under the pointer only when it is not already selected, so dragging an
     * existing multi-selection keeps it intact; the flag is cleared so this runs once per press.
     */
    private void dragStartSelect(MouseEvent me) {

        log.debug("dragStartSelect");

        // calculate page position and page number
        Point mp = getPointRelativeToImageDisplay(me);
        int pageNo = getPage(mp);
        Point pPage = getPagePoint(mp, pageNo);

        AnnotationRenderer annoRend = imageDisplay.getAnnotationRenderer();
        Point p = annoRend.getImagePoint(pPage);

        ExtendedNote enote = annoRend.getNoteAt(p, pageNo);

        if (enote == null || !enote.isSelected()) {
            select(me, false, false);
        }
        dragStartSelect = false;

    }

    /**
     * Updates the resize cursor only in SELECTION mode with exactly one selected annotation and no
     * drag in progress; in other cases resizePossible keeps its last value.
     */
    @Override
    public void mouseMoved(MouseEvent me) {

        AnnotationIO annotationIO = imageDisplay.getAnnotationIO();
        if (annotationIO == null || !annotationIO.isShowAnnotations()) {
            return;
        }

        if (annotationIO.getMode() == AnnotationIO.Mode.SELECTION && !isDraged
                && annotationIO.getSelectionCount() == 1) {

            Point mp = getPointRelativeToImageDisplay(me);
            int pageNo = getPage(mp);
            Point pPage = getPagePoint(mp, pageNo);

            AnnotationRenderer annoRend = imageDisplay.getAnnotationRenderer();
            Point p = annoRend.getImagePoint(pPage);

            Cursor resizeCursor = annoRend.getResizeCursor(p, pageNo);
            if (resizeCursor == null) {
                resizePossible = false;
                // DEFAULT_CURSOR
                imageDisplay.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            } else {
                resizePossible = true;
                imageDisplay.setCursor(resizeCursor);
            }
        }

    }

    /**
     * Moves or resizes the selection by the total offset since the press. With dragStartImage at
     * (100,100) and the current image point at (130,90), this calls moveSelected(30,-10).
     */
    private void dragAnnotation(MouseEvent me) {

        log.debug(" selection");

        AnnotationIO annotationIO = imageDisplay.getAnnotationIO();

        Point mp = getPointRelativeToImageDisplay(me);

        // Page -1 makes keepOnPage clamp vertically to the whole display, which is used for moves.
        int pageNo = -1;

        // A resize is limited to the page of the first selected note, and the method returns early
        // when no note is selected.
        if (isResized) {
            // for Resize we must make sure the point we use is also inside
            // the page
            ExtendedNote enote = annotationIO.getFirstSelected();
            if (enote == null) {
                log.debug("no note selected");
                return;
            }
            pageNo = enote.getNote().getPageNo();
        }

        // keepOnPage changes mp in place before it is mapped to image coordinates.
        keepOnPage(mp, pageNo);

        AnnotationRenderer annoRend = imageDisplay.getAnnotationRenderer();
        Point actP = annoRend.getImagePoint(mp);

        int moveX = actP.x - dragStartImage.x;
        int moveY = actP.y - dragStartImage.y;

        if (isResized) {
            log.debug("  resize");
            annotationIO.resizeSelected(moveX, moveY);
        } else {
            log.debug("  move");
            annotationIO.moveSelected(moveX, moveY);
        }

        isDraged = true;

    }

    /**
     * Pans the viewport so the grabbed point follows the pointer. The current point is in display
     * coordinates, and the display moves with the view, so scrolling by the difference puts the
     * grabbed point back under the pointer and dragStart never needs updating.
     */
    private void dragViewpoint(MouseEvent me) {

        log.debug(" pan");
        imageDisplay.getState().getActivePageNumber().setTopOfPage(false);
        // check if scrolled
        Point currentPoint = getPointRelativeToImageDisplay(me);

        // With dragStart at (200,300) and the pointer at display (210,300), dx is -10, so a view x
        // of 50 becomes 40.
        int dx = (int) (dragStart.getX() - currentPoint.getX());
        int dy = (int) (dragStart.getY() - currentPoint.getY());

        JScrollPane scroller = imageDisplay.getScroller();
        JViewport viewport = scroller.getViewport();

        // set view to new scrolled position but don't move
        // it out of the displayed image
        int viewx = (int) viewport.getViewPosition().getX();
        int viewy = (int) viewport.getViewPosition().getY();
        Point view = new Point(viewx + dx, viewy + dy);

        keepOnPages(view);

        viewport.setViewPosition(view);

    }

    /**
     * A right-button zoom drag has priority, then only left drags count. With annotations shown
     * and something selected, the drag edits annotations; otherwise it pans.
     */
    @Override
    public void mouseDragged(MouseEvent me) {

        log.debug("dragged");

        if (rightButtonZoomPressed) {
            dragRightZoom(me);
            return;
        }

        if (!leftButtonPressed) {
            log.debug("only move with left mousebutton");
            return;
        }

        AnnotationIO annotationIO = imageDisplay.getAnnotationIO();
        if (annotationIO != null && annotationIO.isShowAnnotations() && dragStartSelect) {
            dragStartSelect(me);
        }

        // dragging media
        if (annotationIO != null && annotationIO.isShowAnnotations() && annotationIO.getSelectionCount() > 0) {
            dragAnnotation(me);
        } else {
            dragViewpoint(me);
        }

    }

    /**
     * Scrolls the zoomed view in the same direction as the pointer, scaled by the old zoom. With
     * oldScale 0.5, moving the pointer 10 pixels right gives (-10) / 0.5 = -20, so view.x grows by
     * 20.
     */
    private void dragRightZoom(MouseEvent me) {
        log.debug("no move while zoomed");

        Point mp = me.getLocationOnScreen();

        Point view = imageDisplay.getScroller().getViewport().getViewPosition();

        view.x -= Math.round(1.0f * (rightButtonZoomStartPoint.x - mp.x) / oldScale);
        view.y -= Math.round(1.0f * (rightButtonZoomStartPoint.y - mp.y) / oldScale);

        keepOnPages(view);

        imageDisplay.getScroller().getViewport().setViewPosition(view);

        // Storing the latest position makes each drag apply only the movement since the previous
        // event.
        rightButtonZoomStartPoint = mp;
    }

    /**
     * Clamps the view position in place to the range 0 through display size minus viewport size on
     * each axis. The min is applied last, so a display narrower than the viewport gives display
     * width minus viewport width, a negative x.
     */
    private void keepOnPages(Point view) {
        JScrollPane scroller = imageDisplay.getScroller();
        JViewport viewport = scroller.getViewport();

        view.x = Math.max(0, view.x);
        view.x = Math.min(imageDisplay.getWidth() - viewport.getWidth(), view.x);
        view.y = Math.max(0, view.y);
        view.y = Math.min(imageDisplay.getHeight() - viewport.getHeight(), view.y);
    }

    /**
     * Tests an image point against the page's unscaled width and its resolution-scaled height,
     * swapped for 90 and 270 degree rotations. The bounds are strict, so points on an edge count
     * as off the page; at 90 degrees a 1000 x 1400 page gives bounds of 1400 x 1000.
     */
    private boolean isOnPage(Point p, int pageNo) {

        ImageState state = imageDisplay.getState();

        int maxW = state.getOriginalWidth();
        Point2D.Float scales = state.getResolutionScaling(pageNo);
        int pageH = (int) (state.getOriginalPageSize(pageNo, false).height * scales.y);

        int angle = state.getRotation().getAngle();
        if (angle == 90 || angle == 270) {
            int z = maxW;
            maxW = pageH;
            pageH = z;
        }

        log.debug("p=(" + p.x + "," + p.y + ") pe=(" + maxW + "," + pageH + ")");

        if (p.x > 0 && p.x < maxW && p.y > 0 && p.y < pageH) {
            log.debug("on page");
            return true;
        } else {
            log.debug("not on page");
            return false;
        }

    }

    /**
     * Clamps p in place: x runs from the page's start x plus 5 up to total width minus 6, and y
     * runs from the page's start y plus 5 up to the next page's start minus 4. For example, a page
     * from 1000 to 2000 gives y from 1005 to 1996. With page -1, y runs from 5 to total height
     * minus 4, while the x minimum still comes from page -1.
     */
    private void keepOnPage(Point p, int page) {

        Dimension totalDimension = imageDisplay.getTotalDimension();

        log.debug("p=(" + p.x + "," + p.y + ") totalDim=(" + totalDimension.width + "," + totalDimension.height + ")");

        int space = 5;

        int minY = imageDisplay.getState().getScaledPageStartY(page) + space;
        int maxY = imageDisplay.getState().getScaledPageStartY(page + 1);
        int minX = imageDisplay.getState().getScaledPageStartX(page) + space;
        if (page == -1) {
            minY = space;
            maxY = totalDimension.height;
        }

        if (p.x < minX) {
            p.x = minX;
        }

        if (p.x > totalDimension.width - 1 - space) {
            p.x = totalDimension.width - 1 - space;
        }

        if (p.y < minY) {
            p.y = minY;
        }

        if (p.y > maxY - -1 - space) {
            p.y = maxY - -1 - space;
        }

    }

    /**
     * Converts the event point from the component that fired it into display coordinates, so all
     * handlers work in one coordinate space.
     */
    private Point getPointRelativeToImageDisplay(MouseEvent me) {
        Component sourceComponent = me.getSource() instanceof Component ? (Component) me.getSource() : null;
        return SwingUtilities.convertPoint(sourceComponent, me.getPoint(), imageDisplay);
    }

}
