package de.brivetor.client.eloview.preview.renderer;

import de.brivetor.client.eloview.preview.model.AnnotationIO;
import de.brivetor.client.eloview.preview.model.ExtendedNote;
import de.brivetor.client.eloview.preview.model.ImageState;
import de.brivetor.client.eloview.preview.renderer.annotation.FreehandRenderer;
import de.brivetor.client.eloview.preview.renderer.annotation.MarkerRenderer;
import de.brivetor.client.eloview.preview.renderer.annotation.NoteRenderer;
import de.brivetor.client.eloview.preview.renderer.annotation.SelectionOnlyRenderer;
import de.brivetor.client.eloview.preview.renderer.annotation.StampRenderer;
import de.brivetor.client.eloview.preview.renderer.annotation.TextRenderer;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.FontInfo;
import de.brivetor.ix.client.Note;
import de.brivetor.ix.client.NoteText;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Paints the annotations of a page (notes, markers, freehand lines, texts, stamps) over the page
 * image and maps points between the display and the annotations.
 * <p>
 * Annotations keep their coordinates on the unrotated, unscaled page (single page space). A
 * render call sets the scale, the rotation and the size of the page on the display; the
 * annotation renderers then paint into the page's unrotated space, which this class turns and
 * moves onto the display.
 */
public class AnnotationRenderer {
	private static Log log = LogFactory.getLog(AnnotationRenderer.class);

	/** Type of the notes that mark an area for OCR. */
	private static final int NOTE_TYPE_OCRRECT = AnnotationIO.NOTE_TYPE_OCRRECT;

	/** Distance in display pixels within which a corner of a selected note can be grabbed. */
	private static final int RESIZE_TOLERANCE = 8;

	private static final int DEFAULT_FONT_SIZE = 12;

	/** Whether the frames of selected annotations are painted. */
	public boolean renderSelection;

	private final ImageDisplay imageDisplay;
	private final ImageState imageState;

	private AnnotationIO annotationIO;

	private float scale = 1.0f;
	private int angle = 0;
	/** Size of the rendered page on the display, after scaling and rotation. */
	private int width = 0;
	private int height = 0;
	private Dimension resolution;
	/** Whether the page is drawn from its image pixels at the given resolution (output) rather than on the display. */
	private boolean useResolution;
	private AffineTransform transformation;

	private final NoteRenderer noteRenderer;
	private final MarkerRenderer markerRenderer;
	private final FreehandRenderer freehandRenderer;
	private final TextRenderer textRenderer;
	private final StampRenderer stampRenderer;
	private final SelectionOnlyRenderer selectionOnlyRenderer;

	/**
	 * Renderer for the pages of an image display; it follows the display's image state.
	 */
	public AnnotationRenderer(Workspace workspace, boolean renderSelection, ImageDisplay imageDisplay) {
		this(workspace, renderSelection, imageDisplay, null);
	}

	/**
	 * Renderer with an image state of its own, e.g. for thumbnails, printing or PDF creation.
	 */
	public AnnotationRenderer(Workspace workspace, boolean renderSelection, ImageState imageState) {
		this(workspace, renderSelection, null, imageState);
	}

	private AnnotationRenderer(Workspace workspace, boolean renderSelection, ImageDisplay imageDisplay,
			ImageState imageState) {
		this.renderSelection = renderSelection;
		this.imageDisplay = imageDisplay;
		this.imageState = imageState;
		noteRenderer = new NoteRenderer(this);
		markerRenderer = new MarkerRenderer(this);
		freehandRenderer = new FreehandRenderer(this);
		textRenderer = new TextRenderer(this);
		stampRenderer = new StampRenderer(workspace, this);
		selectionOnlyRenderer = new SelectionOnlyRenderer(this);
	}

	public void setAnnotationIO(AnnotationIO annotationIO) {
		this.annotationIO = annotationIO;
	}

	public ImageState getImageState() {
		return imageDisplay != null ? imageDisplay.getState() : imageState;
	}

	/**
	 * All annotations that may be painted.
	 */
	protected ArrayList<ExtendedNote> getNotes() {
		if (annotationIO == null || annotationIO.getData() == null) {
			return new ArrayList<>();
		}
		ArrayList<ExtendedNote> notes = annotationIO.getNotes();
		return notes != null ? notes : new ArrayList<>();
	}

	private List<ExtendedNote> getNotes(int pageNo) {
		List<ExtendedNote> notes = new ArrayList<>();
		for (ExtendedNote enote : getNotes()) {
			if (enote != null && enote.getNote().getPageNo() == pageNo && enote.isAnnotation()) {
				notes.add(enote);
			}
		}
		return notes;
	}

	/**
	 * Paints the annotations of one page.
	 *
	 * @param g graphics to paint on
	 * @param pageNo number of the page (1 based)
	 * @param x left edge of the page on the graphics
	 * @param y top edge of the page on the graphics
	 * @param width width of the page on the graphics (after rotation)
	 * @param height height of the page on the graphics (after rotation)
	 * @param scale factor from annotation coordinates to the graphics
	 * @param angle rotation of the page on the graphics: 0, 90, 180 or 270 degrees clockwise
	 * @param resolution resolution of the page image
	 * @param useResolutionHeight true when the page is drawn from its image pixels (printing):
	 *            the annotations are then placed by the given resolution, which stretches the
	 *            shorter axis of images with unequal horizontal and vertical resolution, and
	 *            blackenings are painted opaque so that they hide the content
	 */
	public void render(Graphics g, int pageNo, int x, int y, int width, int height, float scale, int angle,
			Dimension resolution, boolean useResolutionHeight) {
		this.scale = scale;
		this.angle = ((angle % 360) + 360) % 360;
		this.width = width;
		this.height = height;
		this.resolution = resolution;
		this.useResolution = useResolutionHeight;

		List<ExtendedNote> notes = getNotes(pageNo);
		if (notes.isEmpty()) {
			return;
		}
		Graphics2D g2 = (Graphics2D) g.create();
		try {
			g2.translate(x, y);
			switch (this.angle) {
				case 90 -> g2.translate(width, 0);
				case 180 -> g2.translate(width, height);
				case 270 -> g2.translate(0, height);
				default -> {
				}
			}
			g2.rotate(Math.toRadians(this.angle));
			transformation = g2.getTransform();
			for (ExtendedNote enote : notes) {
				try {
					renderNote(g2, enote, useResolutionHeight);
				} catch (RuntimeException ex) {
					log.warn("could not render annotation " + enote.getNote().getId(), ex);
				}
				g2.setTransform(transformation);
			}
		} finally {
			g2.dispose();
		}
	}

	private void renderNote(Graphics2D g2, ExtendedNote enote, boolean opaqueBlackening) {
		switch (enote.getNote().getType()) {
			case 10, 13, 15 -> markerRenderer.render(g2, enote, 0, 0, true, opaqueBlackening);
			case 14 -> markerRenderer.renderRectangle(g2, enote, 0, 0);
			case 12, 21, 22 -> freehandRenderer.render(g2, enote, 0, 0);
			case 17 -> textRenderer.render(g2, enote, 0, 0);
			case 23 -> stampRenderer.render(g2, enote, 0, 0);
			case NOTE_TYPE_OCRRECT -> selectionOnlyRenderer.render(g2, enote, 0, 0);
			default -> noteRenderer.render(g2, enote, 0, 0, true);
		}
	}

	/**
	 * Returns a copy of the transformation from the unrotated page to the device, as set by the
	 * last render call (null before the first one).
	 */
	public AffineTransform getTransformationClone() {
		return transformation != null ? (AffineTransform) transformation.clone() : null;
	}

	/** Offset of the annotations on the page, in annotation coordinates. */
	public double getTranslationX() {
		return 0;
	}

	/** Offset of the annotations on the page, in annotation coordinates. */
	public double getTranslationY() {
		return 0;
	}

	public float getScale() {
		return scale;
	}

	public int getAngle() {
		return angle;
	}

	/** Width of the last rendered page on the display. */
	public int getWidth() {
		return width;
	}

	/**
	 * Converts a point of the note's page from single page coordinates (those of the notes) into
	 * multi page coordinates (those of the display, unscaled), or into image pixels when drawing
	 * for output.
	 */
	public Point getDPIScaledPoint(Point p, ExtendedNote enote) {
		if (useResolution && resolution != null && resolution.width > 0 && resolution.height > 0) {
			// single page coordinates stretch the shorter resolution axis; image pixels do not
			if (resolution.width > resolution.height) {
				return new Point(p.x, (int) Math.round((double) p.y * resolution.height / resolution.width));
			}
			return new Point((int) Math.round((double) p.x * resolution.width / resolution.height), p.y);
		}
		ImageState state = getImageState();
		if (state == null) {
			return new Point(p);
		}
		return state.convertPoint(p, enote.getNote().getPageNo(), ImageState.CoordSpace.SinglePage,
				ImageState.CoordSpace.MultiPage);
	}

	/**
	 * Bounds of the note on the unrotated page at the current scale, moves and resizes in
	 * progress included.
	 */
	public Rectangle getScaledRect(ExtendedNote enote) {
		Point pos = getDPIScaledPoint(new Point(enote.getX(), enote.getY()), enote);
		Point size = getDPIScaledPoint(new Point(enote.getWidth(), enote.getHeight()), enote);
		return new Rectangle(Math.round(pos.x * scale), Math.round(pos.y * scale), Math.round(size.x * scale),
				Math.round(size.y * scale));
	}

	/**
	 * Converts a point of the display (relative to the page) into annotation coordinates: the
	 * rotation and the scale are undone.
	 */
	public Point getImagePoint(Point p) {
		double u;
		double v;
		switch (angle) {
			case 90 -> {
				u = p.y;
				v = width - p.x;
			}
			case 180 -> {
				u = width - p.x;
				v = height - p.y;
			}
			case 270 -> {
				u = height - p.y;
				v = p.x;
			}
			default -> {
				u = p.x;
				v = p.y;
			}
		}
		float s = scale != 0 ? scale : 1.0f;
		return new Point((int) Math.round(u / s), (int) Math.round(v / s));
	}

	/**
	 * Converts a point in annotation coordinates into a point of the display relative to the
	 * page: the inverse of {@link #getImagePoint(Point)}.
	 */
	public Point getDisplayPoint(Point p) {
		double u = p.x * scale;
		double v = p.y * scale;
		return switch (angle) {
			case 90 -> new Point((int) Math.round(width - v), (int) Math.round(u));
			case 180 -> new Point((int) Math.round(width - u), (int) Math.round(height - v));
			case 270 -> new Point((int) Math.round(v), (int) Math.round(height - u));
			default -> new Point((int) Math.round(u), (int) Math.round(v));
		};
	}

	private Point toSinglePage(Point p, int pageNo) {
		ImageState state = getImageState();
		if (state == null) {
			return p;
		}
		return state.convertPoint(p, pageNo, ImageState.CoordSpace.MultiPage, ImageState.CoordSpace.SinglePage);
	}

	/**
	 * Returns the topmost annotation of the page at the point (in multi page coordinates), or
	 * null.
	 */
	public ExtendedNote getNoteAt(Point p, int pageNo) {
		return findNote(toSinglePage(p, pageNo), pageNo, Math.round(RESIZE_TOLERANCE / Math.max(scale, 0.01f)));
	}

	private ExtendedNote findNote(Point p, int pageNo, int tolerance) {
		List<ExtendedNote> notes = getNotes(pageNo);
		// Later notes are painted over earlier ones, so the search runs from the end.
		for (int i = notes.size() - 1; i >= 0; i--) {
			ExtendedNote enote = notes.get(i);
			if (enote.isSelectableAtPoint(p, tolerance)) {
				return enote;
			}
		}
		return null;
	}

	/**
	 * Selects the annotation at the point (in single page coordinates).
	 *
	 * @param p the point
	 * @param pageNo the page of the point
	 * @param addToSelection true: the annotation's selection is toggled and the others keep theirs
	 * @param toggleSingleSelection true: clicking the only selected annotation deselects it
	 * @param tolerance how far outside an annotation a point still hits it
	 * @param onlyTest true: nothing is changed, only whether an annotation is hit is returned
	 * @return whether an annotation was hit (onlyTest) or the selection changed
	 */
	public boolean select(Point p, int pageNo, boolean addToSelection, boolean toggleSingleSelection, int tolerance,
			boolean onlyTest) {
		ExtendedNote hit = findNote(p, pageNo, tolerance);
		if (onlyTest) {
			return hit != null;
		}
		boolean changed = false;
		if (addToSelection) {
			if (hit != null) {
				hit.setSelected(!hit.isSelected());
				changed = true;
			}
		} else {
			boolean deselectHit = hit != null && toggleSingleSelection && hit.isSelected()
					&& countSelected() == 1;
			for (ExtendedNote enote : getNotes()) {
				if (enote == null) {
					continue;
				}
				boolean select = enote == hit && !deselectHit;
				if (enote.isSelected() != select) {
					enote.setSelected(select);
					changed = true;
				}
			}
		}
		if (changed && annotationIO != null) {
			annotationIO.setSelectionCount(countSelected());
		}
		return changed;
	}

	private int countSelected() {
		int count = 0;
		for (ExtendedNote enote : getNotes()) {
			if (enote != null && enote.isSelected()) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Returns the resize cursor if the point (in multi page coordinates) is on a corner of the
	 * selected annotation, and tells the annotation model which corner it is; null otherwise.
	 */
	public Cursor getResizeCursor(Point p, int pageNo) {
		if (annotationIO == null) {
			return null;
		}
		ExtendedNote enote = annotationIO.getFirstSelected();
		if (enote == null || enote.getNote().getPageNo() != pageNo) {
			return null;
		}
		Point sp = toSinglePage(p, pageNo);
		int tolerance = Math.round(RESIZE_TOLERANCE / Math.max(scale, 0.01f));
		int left = enote.getX();
		int top = enote.getY();
		int right = left + enote.getWidth();
		int bottom = top + enote.getHeight();
		int[][] corners = { { left, top }, { right, top }, { right, bottom }, { left, bottom } };
		for (int op = 0; op < corners.length; op++) {
			if (Math.abs(sp.x - corners[op][0]) <= tolerance && Math.abs(sp.y - corners[op][1]) <= tolerance) {
				annotationIO.setResizeOp(op);
				return Cursor.getPredefinedCursor(resizeCursor(op));
			}
		}
		return null;
	}

	/** The cursor of a corner on the display, where the page may be turned. */
	private int resizeCursor(int op) {
		int[] cursors = { Cursor.NW_RESIZE_CURSOR, Cursor.NE_RESIZE_CURSOR, Cursor.SE_RESIZE_CURSOR,
				Cursor.SW_RESIZE_CURSOR };
		return cursors[(op + angle / 90) % 4];
	}

	/**
	 * The font of the annotation's text: from the note's font information, scaled to the display
	 * if <code>scaled</code>.
	 */
	public Font getFont(ExtendedNote enote, boolean scaled) {
		FontInfo fontInfo = getFontInfo(enote);
		String face = Font.DIALOG;
		int style = Font.PLAIN;
		int size = DEFAULT_FONT_SIZE;
		if (fontInfo != null) {
			if (fontInfo.getFaceName() != null && !fontInfo.getFaceName().isEmpty()) {
				face = fontInfo.getFaceName();
			}
			style = (fontInfo.isBold() ? Font.BOLD : 0) | (fontInfo.isItalic() ? Font.ITALIC : 0);
			if (fontInfo.getHeight() != 0) {
				size = Math.abs(fontInfo.getHeight());
			}
		}
		float fontSize = scaled ? size * scale : size;
		return new Font(face, style, 1).deriveFont(Math.max(1f, fontSize));
	}

	/**
	 * The colour of the annotation's text: from the note's font information, black without one.
	 */
	public Color getTextColor(ExtendedNote enote) {
		FontInfo fontInfo = getFontInfo(enote);
		if (fontInfo == null) {
			return Color.BLACK;
		}
		return SordUtil.getColor(fontInfo.getRGB());
	}

	private FontInfo getFontInfo(ExtendedNote enote) {
		Note note = enote.getNote();
		NoteText noteText = note.getNoteText();
		return noteText != null ? noteText.getFontInfo() : null;
	}

	/**
	 * Stores the changed annotations.
	 */
	public void saveChanges() {
		if (annotationIO != null) {
			annotationIO.saveAnnotations();
		}
	}

	@Override
	public String toString() {
		return "AnnotationRenderer[scale=" + scale + ", angle=" + angle + ", resolution=" + resolution + "]";
	}
}
