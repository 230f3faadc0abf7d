/*
 * Manages the annotations shown on a document preview: it creates notes on the server through
 * createNote2 for each drawing tool, keeps them in the note list held by EViewData, and moves,
 * resizes, rotates, selects, deletes and saves them there. Mouse coordinates arrive in multi-page
 * space and are converted for each note's page through the ImageDisplay's ImageState before they
 * touch a note. The current mode, colour, stamp and resize operation are set from outside and read
 * by the add and drag methods, and six of the eight add methods fall back to the selection tool
 * after one use unless the mode was locked. Note changes go to every registered notes listener
 * through fireNotesChanged, and selection counts go to the one selection listener. setData,
 * setImageDisplay and the listener setters must run before the editing methods that read those
 * fields.
 */
package de.brivetor.client.eloview.preview.model;

import byps.RemoteException;

import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.eloview.notes.NotesHelper;
import de.brivetor.client.eloview.ocr.OcrPage;
import de.brivetor.client.eloview.ocr.OcrWordTarget;
import de.brivetor.client.eloview.ocr.ShiftKeyFocusTransferer;
import de.brivetor.client.eloview.preview.renderer.AnnotationRenderer;
import de.brivetor.client.eloview.preview.renderer.ImageDisplay;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.ioutil.AclUtil;
import de.brivetor.client.ioutil.OcrHelper;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.annotations.MultipleNoteConfigurationModel;
import de.brivetor.client.newoptiondialog.annotations.NoteConfigData;
import de.brivetor.client.newoptiondialog.annotations.NoteConfigurationHelper;
import de.brivetor.client.newoptiondialog.annotations.SingleNoteConfigModel;
import de.brivetor.ix.client.FontInfo;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Note;
import de.brivetor.ix.client.NoteC;
import de.brivetor.ix.client.NoteTemplate;
import de.brivetor.ix.client.NoteText;
import de.brivetor.ix.client.PointInfo;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.ocr.OcrRectangle;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.zip.DataFormatException;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AnnotationIO {

	private static Log		log					= LogFactory.getLog(AnnotationIO.class);
	/**
	 * Text bundle handed to the multi-note configuration models built in the constructor.
	 */
	private final ResourceBundle imagePreviewText = ResourceBundle.getBundle("de.brivetor.client.translate.ImagePreview");
	private Workspace workspace;
	/**
	 * Every listener here gets a fresh ChangeEvent from fireNotesChanged, in the order the
	 * listeners were added; the same listener added twice is called twice.
	 */
	private LinkedList<ChangeListener> notesChangeListeners = new LinkedList<>();
	/**
	 * Only one mode listener is kept, and switchToSelectionTool calls it without a null check, so
	 * it must be set before any tool can fall back to selection.
	 */
	private ChangeListener modeChangeListener;
	/**
	 * Operation code passed unchanged to ExtendedNote.resize by resizeSelected; setMode sets it to
	 * 2 for the rectangle-like modes.
	 */
	private int				resizeOp;
	/**
	 * Colour chosen for new notes; it selects the configuration entry in addNote, addText,
	 * addMarkerRect, addLinemarker and addMarker.
	 */
	private AnnotationColor	annoColor;
	/**
	 * Template used by addStamp, whose id is sent to the server; addStamp needs it set through
	 * setStamp first.
	 */
	private NoteTemplate      stamp;
	/**
	 * Set after the first loadStamps call so stamp files are written at most once per instance.
	 */
	private boolean           stampsLoaded		= false;

	/**
	 * Negative type for the local OCR selection rectangle; dragDone treats any note with a
	 * negative type as such a rectangle.
	 */
	public static final int		NOTE_TYPE_OCRRECT		= -5;

	/**
	 * Drawing tool in use; setMode and switchToSelectionTool change it, and setMode also resets
	 * resizeOp for some values.
	 */
	public static enum Mode {
		SELECTION, OCRArea, NOTE, LINEMARKER_SMALL, LINEMARKER_MEDIUM, LINEMARKER_LARGE, STRIKEOUT_SMALL, STRIKEOUT_MEDIUM, STRIKEOUT_LARGE, MARKER_RECT, MARKER_SMALL, MARKER_MEDIUM, MARKER_LARGE, BLACKENING, TEXT, STAMP
	};

	public static enum AnnotationWidth {
		SMALL,
		MEDIUM,
		LARGE
	}

	/**
	 * Each colour keeps one java.awt.Color built from its RGB triple when the enum is loaded.
	 */
	public static enum AnnotationColor {
		RED(255, 140, 140),
		DARKRED(200, 0, 0),
		GREEN(120, 255, 120),
		YELLOW(255, 250, 120),
		BLUE(0, 191, 255),
		ORANGE(255, 143, 8),
		BLACK(192, 192, 192);
		
		private final Color color;

		AnnotationColor(int r, int g, int b) {
			color = new Color(r, g, b);
		}
		
		public Color getColor() {
			return color;
		}
	}

	private Mode					mode			= Mode.SELECTION;
	/**
	 * Last count passed to setSelectionCount; isEditorPossible only allows editing when it is
	 * exactly 1.
	 */
	private int						selectionCount	= 0;
	private EViewData viewData;
	private ImageDisplay.SelectionListener selListener;
	private boolean					showAnnotations	= true;
	private ImageDisplay imageDisplay;
	/**
	 * While true, switchToSelectionTool leaves the current mode in place, so a tool can be used
	 * repeatedly.
	 */
	private boolean					modeLocked;
	/**
	 * Static point limit shared by all instances; -1 means the limit has not been fetched from the
	 * server yet.
	 */
	private static int maxFreehandPoints = -1;
	private MultipleNoteConfigurationModel stickyNotesConfigurationModel;
	private MultipleNoteConfigurationModel lineMarkerConfigurationModel;
	private MultipleNoteConfigurationModel freehandMarkerConfigurationModel;
	private MultipleNoteConfigurationModel rectMarkerConfigurationModel;
	private SingleNoteConfigModel strikeoutMarkerConfigurationModel;
	private SingleNoteConfigModel blackeningConfigurationModel;
	private MultipleNoteConfigurationModel textNoteConfigurationModel;

	/**
	 * Builds one configuration model for each kind of note (sticky, line, freehand, rectangle,
	 * strikeout, blackening, text), and each model loads its settings from the connection options
	 * at once. Strikeout and blackening use a single-entry model; the others are looked up by a
	 * colour number in the add methods.
	 */
	public AnnotationIO(Workspace workspace)
	{
		this.workspace = workspace;
		Options options = workspace.getConnectionInfo().getOptions();
		stickyNotesConfigurationModel = new MultipleNoteConfigurationModel(workspace,  options, Mode.NOTE, imagePreviewText);
		stickyNotesConfigurationModel.load(options);

		lineMarkerConfigurationModel = new MultipleNoteConfigurationModel(workspace, options, Mode.LINEMARKER_LARGE, imagePreviewText);
		lineMarkerConfigurationModel.load(options);

		freehandMarkerConfigurationModel = new MultipleNoteConfigurationModel(workspace, options, Mode.MARKER_LARGE, imagePreviewText);
		freehandMarkerConfigurationModel.load(options);

		rectMarkerConfigurationModel = new MultipleNoteConfigurationModel(workspace, options, Mode.MARKER_RECT, imagePreviewText);
		rectMarkerConfigurationModel.load(options);

		strikeoutMarkerConfigurationModel = new SingleNoteConfigModel(workspace, options, Mode.STRIKEOUT_LARGE);
		strikeoutMarkerConfigurationModel.load(options);

		blackeningConfigurationModel = new SingleNoteConfigModel(workspace, options, Mode.BLACKENING);
		blackeningConfigurationModel.load(options);

		textNoteConfigurationModel = new MultipleNoteConfigurationModel(workspace, options, Mode.TEXT, imagePreviewText);
		textNoteConfigurationModel.load(options);
	}

	/**
	 * test if number of freehand points exceeds limit for server
	 * (the limit is halved for an Oracle database)
	 */
	private static boolean exceedsFreehandPoints(int numPoints, Workspace workspace) {
		// The server is only asked for the database engine once a count above 200 is seen; smaller
		// counts return false and leave the cache at -1. Example: 150 points gives false with no
		// call; 250 points fetches the limit, 200 for the engine named in the check or 400
		// otherwise, so the answer is true or false depending on the engine.
		if (maxFreehandPoints == -1) {
			
			if (numPoints <= 200)
				return false;

			try {
				boolean isOracle = workspace.getConnectionInfo().getIx().getServerInfo().getDatabaseEngine().
						equalsIgnoreCase("Oracle");
				maxFreehandPoints = 400 / (isOracle ? 2 : 1);				
			} catch (RemoteException exc) {
				log.debug("can't get server info", exc);
				maxFreehandPoints = 400;
			}
		}
		return numPoints > maxFreehandPoints;
	}
	
	/**
	 * Listeners are kept in a list, so add order is notification order.
	 */
	public void addNotesChangeListener(ChangeListener changeListener)
	{
		notesChangeListeners.add(changeListener);
	}

	public void removeNotesChangeListener(ChangeListener changeListener)
	{
		notesChangeListeners.remove(changeListener);
	}

	public void setModeChangeListener(ChangeListener changeListener)
	{
		modeChangeListener = changeListener;
	}

	public void setSelectionListener(ImageDisplay.SelectionListener sl)
	{
		this.selListener = sl;
	}

	public ArrayList<ExtendedNote> getNotes()
	{
		return viewData.getNotes();
	}

	/**
	 * Filters the full note list by page number; the result is a new list, so adding to or
	 * removing from it does not change the stored notes.
	 */
	public ArrayList<ExtendedNote> getNotes(int page)
	{
		ArrayList<ExtendedNote> notes = new ArrayList<>();
		for (ExtendedNote note : getNotes()) {
			if (note.getNote().getPageNo() == page)
				notes.add(note);
		}
		return notes;
	}

	// Liefert alle Notiz-Seitennummern
	public Set<Integer> getPageNos()
	{
		// A set, so notes on the same page give that page number only once; no notes give an empty
		// set.
		HashSet<Integer> pageNos = new HashSet<>();
		for (ExtendedNote enote : viewData.getNotes())  
			pageNos.add(enote.getNote().getPageNo());
		return pageNos;
	}
	
	/**
	 * Stamp images are only written out for the in-tray view mode; other modes never call
	 * loadStamps here.
	 */
	public void setData(EViewData viewData)
	{
		this.viewData = viewData;
		
		if(viewData.getViewMode() == EViewData.ViewMode.INTRAY_DOCUMENT)
			loadStamps();
	}
	
	/**
	 * Writes each template's image data into the stamps directory under its file name, skipping
	 * templates without an image and files that already exist. A failed write or missing data is
	 * only logged, and stampsLoaded is still set at the end, so no later call retries the missing
	 * files.
	 */
	private void loadStamps() {
		if (stampsLoaded)
			return;

		File stampsDir = workspace.getConnectionInfo().getDirectories().getStampsDir();
		NoteTemplate[] templates = workspace.getConnectionInfo().getListCache().getNoteTemplates();
		Arrays.stream(templates)
			.filter(tmpl -> tmpl.getNoteImage() != null)
			.map(tmpl -> tmpl.getNoteImage())
			.forEach(ni -> {
					File stampFile = new File(stampsDir, ni.getFileName());
					if (! stampFile.exists()) {
						if (ni.getFileData() != null) {
							byte[] data = ni.getFileData().getData();
							try (FileOutputStream fos = new FileOutputStream(stampFile)) {
								fos.write(data);
								fos.flush();
							} catch (IOException exc) {
								log.warn("failed to load stamp " + ni.getFileName(), exc);
							}
						} else {
							log.warn("no filedata for stamp " + ni.getFileName());
						}
					}
				});
		stampsLoaded = true;
	}

	public EViewData getData()
	{
		return viewData;
	}

	public void setImageDisplay(ImageDisplay imageDisplay)
	{
		this.imageDisplay = imageDisplay;
	}

	/**
	 * The editor is hidden before saving so its pending state does not sit on top of the notes
	 * being saved; afterwards the editor compares itself against the saved note list. Both steps
	 * are skipped when no display is set.
	 */
	public void saveAnnotations()
	{
		log.debug("called");

		if (imageDisplay != null)
			imageDisplay.hideEditor();

		viewData.saveNotes();

		if (imageDisplay != null)
			imageDisplay.getEditor().checkUpdate(viewData.getNotes());
	}

	/**
	 * The selection count is reset to 0 before listeners are told, so they see an empty selection.
	 */
	public void deleteSelected()
	{
		viewData.deleteSelectedNotes();
		setSelectionCount(0);
		fireNotesChanged("note(s) deleted");
	}

	public void changeSelectedLineWidth(boolean increase)
	{
		int changedCnt = 0;
		for (ExtendedNote enote : viewData.getNotes()) {
			// The write right is checked first; changeLineWidth is then applied once, and the count
			// only rises when it reports a change.
			if (enote.isSelected() && AclUtil.canWrite(enote.getNote().getAccess())) {
				if (enote.changeLineWidth(increase))
					changedCnt++;
			}
		}
		// Notes are only saved and listeners told when at least one note really changed.
		if (changedCnt > 0) {
			saveAnnotations();
			fireNotesChanged("note(s) line width changed");
		}
	}

	/**
	 * Counts selected annotations whose access allows deletion; non-annotation notes and notes
	 * without the delete right are left out even when selected.
	 */
	public int getDeletableCnt()
	{
		int cnt = 0;
		for (ExtendedNote enote : viewData.getNotes()) {
			if (enote.isAnnotation() && enote.isSelected() && AclUtil.canDelete(enote.getNote().getAccess()))
				cnt++;
		}
		log.debug("deletable=" + cnt);
		return cnt;
	}

	/**
	 * Returns how many notes were sent for deletion; if checkout or delete throws, an error dialog
	 * is shown and 0 is returned. The delete call itself is made with LockC.YES.
	 */
	public static int deleteAnnotationsOnDocument(Workspace workspace, Sord sord)
	{
		try {
			// Notes are checked out without a lock, so that the ones left are not kept locked; only
			// notes that are not border notes and that the user may delete are collected.
			Note[] ixNotes = workspace.getConnectionInfo().getIx().checkoutNotes(sord.getGuid(), null, NoteC.mbAll, LockC.NO);
			ArrayList<String> delNoteIds = new ArrayList<String>();
			for (Note note : ixNotes) {
				if (!(NotesHelper.isBorderNote(note))) {
					if (AclUtil.canDelete(note.getAccess())) {
						delNoteIds.add(Integer.toString(note.getId()));
					}
				}
			}

			if (delNoteIds.size() > 0) {
				log.info("delete " + delNoteIds.size() + " notes");
				workspace.getConnectionInfo().getIx().deleteNotes(delNoteIds.toArray(new String[delNoteIds.size()]), LockC.YES);
				return delNoteIds.size();
			}
			return 0;
		} catch (java.rmi.RemoteException ex) {
			log.warn("Exception: ", ex);
			MessageDialog.showException(workspace, ex, "DeleteAnnotationsErrorTitle", "DeleteAnnotationsErrorText");
		}
		return 0;
	}

	/**
	 * Counts the document's notes whose type is not 1, 2, 3 or 7. Any exception, not only a remote
	 * one, is logged and the count reached so far is returned.
	 */
	public static int getNotesOnDocumentCnt(Workspace workspace, Sord sord)
	{
		int cnt = 0;
		try {
			Note[] ixNotes = workspace.getConnectionInfo().getIx().checkoutNotes(sord.getGuid(), null, NoteC.mbAll, LockC.NO);
			for (Note note : ixNotes) {
				switch(note.getType())
				{
					case 1 :
					case 2 :
					case 3 :
					case 7 :
						break; // keine Anmerkungen
					default: cnt++;
				}
			}
		} catch (Exception ex) {
			log.warn("could not count notes on document : " + ex);
		}
		return cnt;
	}

	/**
	 * Applies one mouse step to every annotation. A note still being drawn gets a new point at its
	 * current position plus the step; a selected note that is not being drawn is moved, but only
	 * with the edit right. The step is converted for each note's own page, so notes on pages with
	 * different scales move by different amounts.
	 */
	public void moveSelected(int moveX, int moveY)
	{
		log.debug("move : " + moveX + "," + moveY);

		boolean changed = false;
		for (ExtendedNote enote : viewData.getNotes()) {

			// Vergroesserung der Koordinaten abziehen, um MultiPage Koordinaten zu bekommen.
			Point imgSpaceMove = imageDisplay.getState().convertPoint(new Point(moveX, moveY), enote.getNote().getPageNo(),
					ImageState.CoordSpace.MultiPage, ImageState.CoordSpace.SinglePage);

			if (enote.isAnnotation()) {
				if (enote.isDrawing()) {
					int x = enote.getX() + imgSpaceMove.x;
					int y = enote.getY() + imgSpaceMove.y;

					// Line and strikeout markers keep only the start point and the current end point.
					if ((enote.getNote().getType() == 21 || enote.getNote().getType() == 22)
							&& enote.freehandPoints.size() > 1)
						enote.freehandPoints.remove(1);

					// The size plus one is tested because the point is not yet in the list; once
					// the limit is reached further points are dropped and only logged.
					if (!exceedsFreehandPoints(enote.freehandPoints.size() + 1, workspace)) {
						enote.freehandPoints.add(new PointInfo(x, y));
						changed = true;
					} else {
						log.info("max freehand points reached, skipping");
					}
				} else if (enote.isSelected()) {
					// move note only if user has the edit-right
					if (!AclUtil.canEdit(enote.getNote().getAccess())) {
						log.debug("the user is missing the [edit] right, which ist needed to move the annotation");
					} else {
						enote.move(imgSpaceMove.x, imgSpaceMove.y);
						changed = true;
					}
				}
			}
		}
		// Listeners are only told when a point was added or a note moved.
		if (changed)
			fireNotesChanged("note(s) moved");
	}

	/**
	 * Each selected annotation is resized by the converted delta using the current resizeOp, so
	 * setResizeOp or setMode must set the operation beforehand.
	 */
	public void resizeSelected(int addX, int addY)
	{
		boolean changed = false;
		for (ExtendedNote enote : viewData.getNotes()) {
			if (enote.isAnnotation() && enote.isSelected()) {
				Point p = imageDisplay.getState().convertPoint(new Point(addX, addY), enote.getNote().getPageNo(),
						ImageState.CoordSpace.MultiPage, ImageState.CoordSpace.SinglePage);
				enote.resize(p.x, p.y, resizeOp);
				changed = true;
			}
		}
		if (changed)
			fireNotesChanged("note resized");
	}

	/**
	 * Ends a mouse drag on every selected annotation. Notes whose dragDone throws
	 * DataFormatException, and every OCR rectangle, are collected and removed after the loop.
	 * Returns the last selected annotation processed, or null when none was selected.
	 */
	public ExtendedNote dragDone(int pageNo, Dimension pageDim, int angle, boolean newText, AnnotationRenderer renderer)
	{
		log.debug("dragDone");
		boolean changed = false;
		boolean deleted = false;
		ExtendedNote draggedNote = null;
		ArrayList<ExtendedNote> notesToRemove = new ArrayList<>();
		for (ExtendedNote enote : viewData.getNotes()) {
			if (enote.isAnnotation() && enote.isSelected()) {
				try {
					if (enote.dragDone(pageNo, pageDim, angle, renderer))
						changed = true;
					draggedNote = enote;
				} catch (DataFormatException ex) {
					log.info("data not correct: " + ex);
					notesToRemove.add(enote);
				}

				// For an OCR rectangle the page text under it is read and put into the index
				// dialog's target, and then the rectangle is thrown away.
				if (enote.getNote().getType() < 0) { // ocr rect
					// get ocr
					Rectangle bounds = new Rectangle(enote.getX(), enote.getY(), enote.getWidth(), enote.getHeight());
					// The rectangle is in renderer coordinates; dividing the renderer scale by the
					// view scale gives the factor applied to the bounds before they are taken
					// relative to the original page size.
					float mainscale = imageDisplay.getAnnotationRenderer().getScale() / imageDisplay.getState().getScale().getScale();
					Dimension pageSize = imageDisplay.getState().getOriginalPageSize(pageNo, false);

					// Coordinates become thousandths of the original page. Example: x 150 with
					// factor 1 on a page 600 wide gives round(150 * 1000 / 600) = 250.
					int startX = Math.round(bounds.x * 1000.0F * mainscale / pageSize.width);
					int startY = Math.round(bounds.y * 1000.0F * mainscale / pageSize.height);
					int endX = Math.round((bounds.x + bounds.width) * mainscale * 1000 / pageSize.width);
					int endY = Math.round((bounds.y + bounds.height) * mainscale * 1000 / pageSize.height);
					OcrRectangle ocrRect = new OcrRectangle(startX, startY, endX, endY);
					log.debug(ocrRect);

					try {
						File file = imageDisplay.getImagePreview().getFile();
						// The page index is passed zero-based, hence pageNo - 1, together with the
						// page's orientation.
						String found = OcrHelper.getOcrRectangleText(file, ocrRect, pageNo - 1, imageDisplay.getState().getPageOrientation(pageNo));
						log.debug(found);
						OcrWordTarget target = OcrPage.createTarget(getImageDisplay(), workspace.getIndexDialog());

						// With Shift held the found text is appended to the target's word;
						// otherwise it replaces it.
						if (ShiftKeyFocusTransferer.getShiftState())
							target.appendWord(found);
						else
							target.setWord(found);

						// The feedback is green with the text when something was found, normal
						// when the area held no text, yellow when OCR data is not ready and red on
						// a read error.
						if (found.length() > 0)
							workspace.getWorkspaceGlassPane().setFeedbackMessage(StatusInterface.Status.GREEN, "OCRRectFound", found);
						else
							workspace.getWorkspaceGlassPane().setFeedbackMessage(StatusInterface.Status.NORMAL, "OCRRectNoText");
					} catch (OcrHelper.NoOCRException exc) {
						workspace.getWorkspaceGlassPane().setFeedbackMessage(StatusInterface.Status.YELLOW, "OCRRectNotReady");
					} catch (IOException exc) {
						log.warn("couln't extract ocr", exc);
						workspace.getWorkspaceGlassPane().setFeedbackMessage(StatusInterface.Status.RED, "OCRRectError");
					}

					switchToSelectionTool();
					notesToRemove.add(enote);
				}

			}
		}
		for (ExtendedNote enote : notesToRemove) {
			viewData.removeNote(enote);
			deleted = true;
		}

		// A new text note is not saved here; it is saved when setFirstSelectedText gets its text.
		if (changed && !newText)
			saveAnnotations(); // Speichert notiz
		// After a type 17 note (the type addText creates) is dragged, the tool falls back to
		// selection.
		if (draggedNote != null && draggedNote.getNote().getType() == 17)
			switchToSelectionTool();

		if (changed || deleted)
			fireNotesChanged("note resized");
		return draggedNote;
	}

	public void setResizeOp(int resizeOp)
	{
		this.resizeOp = resizeOp;
	}

	public Mode getMode()
	{
		return mode;
	}

	/**
	 * The four rectangle-like modes are resized by dragging from the start point, so resizeOp is
	 * set to 2 for them; other modes leave resizeOp as it was.
	 */
	public void setMode(Mode mode, boolean locked)
	{
		log.debug("mode=" + mode);
		this.mode = mode;
		modeLocked = locked;
		if (mode == Mode.MARKER_RECT || mode == Mode.BLACKENING || mode == Mode.TEXT || mode == Mode.OCRArea)
			resizeOp = 2;
	}

	/**
	 * Does nothing while the mode is locked; otherwise sets SELECTION unlocked and tells the mode
	 * listener.
	 */
	private void switchToSelectionTool()
	{
		log.debug("mode=" + mode);
		if (!modeLocked) {
			setMode(Mode.SELECTION, false);
			modeChangeListener.stateChanged(new ChangeEvent("SELECTION tool selected after use of other tool"));
		}
	}

	/**
	 * Clears every note's flag and reports 0 to the selection listener; no notes-changed event is
	 * sent.
	 */
	private void clearSelection()
	{
		for (ExtendedNote enote : viewData.getNotes())
			enote.setSelected(false);
		setSelectionCount(0);
	}

	/**
	 * Turns a display rotation into the note's escapement by negating it and wrapping into the
	 * positive range. Example: 90 gives -90, then 270; 0 gives 0; 360 gives 0.
	 */
	private int getNoteAngle(int displayAngle)
	{
		int angle = -displayAngle;
		if (angle < 0)
			angle += 360;
		return angle;
	}

	/**
	 * Creates a sticky note (type 20) at the point with a square size of width, nudges it back
	 * onto the visible page, and takes colour, access items and font from the sticky-note
	 * configuration chosen by the current colour. Returns the new selected note, or null when the
	 * server call failed or the note was not added; either way the tool falls back to selection.
	 */
	public ExtendedNote addNote(Point p, int pageNo, int angle, int width)
	{
		log.debug("add note at " + p.x + "," + p.y + " page=" + pageNo);
		clearSelection();
		p = imageDisplay.getState().convertPoint(p, pageNo, ImageState.CoordSpace.MultiPage, ImageState.CoordSpace.SinglePage);

		boolean added = false;
		ExtendedNote enote = null;
		try {
			Note n = workspace.getConnectionInfo().getIx().createNote2(viewData.getGuid(), 20, null);
			n.setPageNo(pageNo);
			n.setXPos(p.x);
			n.setYPos(p.y);
			n.setWidth(width);
			n.setHeight(width);
			// if note would be off-screen at this zoom-level, relocate it
			n = borderCalculation(angle, n);
			
			// be careful in differentiation of AnnotationColor and ColorNo, not the same!!!
			int number = 1;
			// The sticky-note configuration numbers differ from the generic colour numbering: RED
			// 3, GREEN 2, YELLOW 1, BLUE 4, ORANGE 5. DARKRED and BLACK are only logged and keep
			// number 1.
			switch (annoColor) {
			case RED: number=3; break;
			case DARKRED:
			case BLACK: log.error("color not supported for sticky note : " + annoColor); break;
			case GREEN: number=2; break;
			case YELLOW: number=1; break;
			case BLUE: number=4; break;
			case ORANGE: number=5; break;
			default: break;
			}
			NoteConfigData data = stickyNotesConfigurationModel.get(number);
			n.setColor(SordUtil.getColor(data.getNoteColor()));
			n.setAclItems(data.getAclItems());
			
			// configure text : set font
			NoteText text = n.getNoteText();
			text.setText("");
			// set note text line
			FontInfo fi = text.getFontInfo();
			// set font properties from data
			Font font = data.getFont();
			fi.setBold(font.isBold());
			fi.setItalic(font.isItalic());
			fi.setStrikeOut(false);
			fi.setUnderline(false);
			fi.setHeight(font.getSize());
			fi.setFaceName(font.getFamily());
			fi.setRGB(SordUtil.getColor(data.getFontColor()));
			// The escapement follows the display rotation, so the text reads upright on the
			// rotated page.
			fi.setEscapement(getNoteAngle(angle));
			
			enote = new ExtendedNote(n, true, false);
			enote.setSelected(true);
			// The note is only counted as added, selected and tracked when the view data accepts
			// it.
			added = viewData.addNote(enote, true);
		} catch (java.rmi.RemoteException ex) {
			log.warn("Exception: ", ex);
		}
		if (added) {
			setSelectionCount(1);
			fireNotesChanged("marker added");
			workspace.getUserTracking().addTrackpoint(UserTracking.UserTrackEvent.AddNote, UserTracking.FctCaller.Viewer);
		}
		switchToSelectionTool();
		return added ? enote: null;
	}
	
	/**
	 * Copies bold, italic, size, family and colour from the configuration into the note font,
	 * clears strike-out and underline, and sets the escapement from the display angle.
	 */
	private void setTextNoteFont(FontInfo fontInfo, NoteConfigData noteConfigData, int angle) {
		log.debug("called");
		Font font = noteConfigData.getFont();
		fontInfo.setBold(font.isBold());
		fontInfo.setItalic(font.isItalic());
		fontInfo.setStrikeOut(false);
		fontInfo.setUnderline(false);
		fontInfo.setHeight(font.getSize());
		fontInfo.setFaceName(font.getFamily());
		fontInfo.setRGB(SordUtil.getColor(noteConfigData.getFontColor()));
		fontInfo.setEscapement(getNoteAngle(angle));
	}

	/**
	 * Creates an empty type 17 text note of size 0 at the point, with access items and font from
	 * the text configuration for the current colour. Unlike addNote it does not switch tools here,
	 * and it returns the note it built even when adding it failed.
	 */
	public ExtendedNote addText(Point p, int pageNo, int angle)
	{
		log.debug("add note at " + p.x + "," + p.y);
		clearSelection();
		
		ExtendedNote enote = null;
		boolean added = false;
		p = imageDisplay.getState().convertPoint(p, pageNo, ImageState.CoordSpace.MultiPage, ImageState.CoordSpace.SinglePage);		
		try {
			Note n = workspace.getConnectionInfo().getIx().createNote2(viewData.getGuid(), 17, null);
			n.setPageNo(pageNo);
			n.setXPos(p.x);
			n.setYPos(p.y);
			n.setWidth(0);
			n.setHeight(0);

			// Color should not be configurable here !!
			int textNoteNumber = NoteConfigurationHelper.getAnnotationNumber(annoColor);
			NoteConfigData textNoteConfigData = textNoteConfigurationModel.get(textNoteNumber);
			n.setAclItems(textNoteConfigData.getAclItems());
			
			// configure text : set font
			NoteText text = n.getNoteText();
			text.setText("");
			// set note text line
			FontInfo fontInfo = text.getFontInfo();
			setTextNoteFont(fontInfo, textNoteConfigData, angle);
			
			enote = new ExtendedNote(n, true, true);
			enote.setSelected(true);
			added = viewData.addNote(enote, true);
		} catch (java.rmi.RemoteException ex) {
			log.warn("Exception: ", ex);
		}
		if (added) {
			setSelectionCount(1);
			fireNotesChanged("marker added");
			workspace.getUserTracking().addTrackpoint(UserTracking.UserTrackEvent.AddText, UserTracking.FctCaller.Viewer);
		}
		return enote;
	}

	/**
	 * Builds a local OCR rectangle of size 0 at the point, not created on the server, and adds it
	 * with false as the second addNote argument, unlike the server notes. dragDone later reads the
	 * text under it and removes it. The width and vertical arguments are not used.
	 */
	public ExtendedNote addOCRRect(Point p, int pageNo, AnnotationWidth small, boolean vertical)
	{
		log.debug("add note at " + p.x + "," + p.y);
		clearSelection();
		ExtendedNote enote = null;
		boolean added = false;
		p = imageDisplay.getState().convertPoint(p, pageNo, ImageState.CoordSpace.MultiPage, ImageState.CoordSpace.SinglePage);

		// NOTE: this Note is not a real Ix note.. it wont survive.
		Note n = new Note();
		n.setType(NOTE_TYPE_OCRRECT);

		n.setPageNo(pageNo);
		n.setXPos(p.x);
		n.setYPos(p.y);
		n.setWidth(0);
		n.setHeight(0);
		enote = new ExtendedNote(n, true, true);
		enote.setSelected(true);
		added = viewData.addNote(enote, false);
				
		if (added) {
			setSelectionCount(1);
			fireNotesChanged("ocr rect started");
			workspace.getUserTracking().addTrackpoint(UserTracking.UserTrackEvent.AddText, UserTracking.FctCaller.Viewer);
		}
		return enote;
	}

	public void setStamp(NoteTemplate stamp) {
		this.stamp = stamp;
	}

	/**
	 * Reads the marker width for the given size from the connection options; any value other than
	 * SMALL or MEDIUM reads the large width.
	 */
	private int getWidth(AnnotationWidth annoWidth)
	{
		switch (annoWidth) {
		case SMALL:
			return workspace.getConnectionInfo().getOptions().getInteger("EloJ.I.AnnotationMarkerSmallWidth");
		case MEDIUM:
			return workspace.getConnectionInfo().getOptions().getInteger("EloJ.I.AnnotationMarkerMediumWidth");
		default:
			return workspace.getConnectionInfo().getOptions().getInteger("EloJ.I.AnnotationMarkerLargeWidth");
		}
	}

	/**
	 * Creates a stamp note (type 23) from the current template at the point. Only the escapement
	 * is set, and only when the created note has note text. Returns whether the note was added,
	 * and always falls back to selection afterwards.
	 */
	public boolean addStamp(Point p, int pageNo, int angle)
	{
		log.debug("add stamp at " + p.x + "," + p.y);
		clearSelection();
		boolean added = false;
		p = imageDisplay.getState().convertPoint(p, pageNo, ImageState.CoordSpace.MultiPage, ImageState.CoordSpace.SinglePage);

		try {
			int noteTemplateId = stamp.getId();
			Note n = workspace.getConnectionInfo().getIx().createNote2(viewData.getGuid(), 23, Integer.toString(noteTemplateId));
			n.setPageNo(pageNo);
			n.setXPos(p.x);
			n.setYPos(p.y);

			// muss man eventuell an die Winkel anpassen...
			NoteText noteText = n.getNoteText();
			if (noteText != null) {
				FontInfo fi = noteText.getFontInfo();
				fi.setEscapement(getNoteAngle(angle));
			}

			ExtendedNote enote = new ExtendedNote(n, true, false);
			enote.setSelected(true);
			added = viewData.addNote(enote, true);
		} catch (java.rmi.RemoteException ex) {
			log.warn("Exception: ", ex);
		}
		if (added) {
			setSelectionCount(1);
			fireNotesChanged("note added");
			workspace.getUserTracking().addTrackpoint(UserTracking.UserTrackEvent.AddStamp, UserTracking.FctCaller.Viewer);
		}
		switchToSelectionTool();
		return added;
	}

	/**
	 * Creates a rectangle marker (type 10) of size 0, which dragDone then stretches. With BLACK it
	 * takes a fixed colour and the access items of the blackening configuration; any other colour
	 * uses the rectangle-marker configuration for that colour.
	 */
	public boolean addMarkerRect(Point p, int pageNo)
	{
		log.debug("add marker at " + p.x + "," + p.y);
		clearSelection();
		boolean added = false;
		p = imageDisplay.getState().convertPoint(p, pageNo, ImageState.CoordSpace.MultiPage, ImageState.CoordSpace.SinglePage);

		try {
			Note n = workspace.getConnectionInfo().getIx().createNote2(viewData.getGuid(), 10, null);
			n.setPageNo(pageNo);
			n.setXPos(p.x);
			n.setYPos(p.y);
			n.setWidth(0);
			n.setHeight(0);
			if (annoColor == AnnotationColor.BLACK) {
				n.setColor(0xc0c0c0);
				NoteConfigData blackeningConfigData = blackeningConfigurationModel.getNoteConfigData();
				n.setAclItems(blackeningConfigData.getAclItems());

			} else {
				// be careful in differentiation of AnnotationColor and ColorNo, not the same!!!
				int rectMarkerNumber = NoteConfigurationHelper.getAnnotationNumber(annoColor);
				NoteConfigData rectMarkerConfigData = rectMarkerConfigurationModel.get(rectMarkerNumber);
				Color rectMarkerColor = rectMarkerConfigData.getNoteColor();
				n.setAclItems(rectMarkerConfigData.getAclItems());
				n.setColor(SordUtil.getColor(rectMarkerColor));
			}

			ExtendedNote enote = new ExtendedNote(n, true, true);
			enote.setSelected(true);
			added = viewData.addNote(enote, true);
		} catch (java.rmi.RemoteException ex) {
			log.warn("Exception: ", ex);
		}
		if (added) {
			setSelectionCount(1);
			fireNotesChanged("marker added");
			workspace.getUserTracking().addTrackpoint(UserTracking.UserTrackEvent.AddMarkerRect, UserTracking.FctCaller.Viewer);
		}
		switchToSelectionTool();
		return added;
	}

	/**
	 * Creates a line marker (type 21) whose first freehand point is the start point; moveSelected
	 * then keeps replacing the second point. The vertical flag and the line width from the options
	 * are stored on the note.
	 */
	public boolean addLinemarker(Point p, int pageNo, AnnotationWidth lineWidth, boolean vertical)
	{
		log.debug("add marker at " + p.x + "," + p.y);
		clearSelection();
		boolean added = false;
		p = imageDisplay.getState().convertPoint(p, pageNo, ImageState.CoordSpace.MultiPage, ImageState.CoordSpace.SinglePage);

		try {
			Note n = workspace.getConnectionInfo().getIx().createNote2(viewData.getGuid(), 21, null);
			n.setPageNo(pageNo);
			n.setXPos(p.x);
			n.setYPos(p.y);

			// be careful in differentiation of AnnotationColor and ColorNo, not the same!!!
			int lineMarkerNumber = NoteConfigurationHelper.getAnnotationNumber(annoColor);
			NoteConfigData lineMarkerConfigData = lineMarkerConfigurationModel.get(lineMarkerNumber);
			Color lineMarkerColor =  lineMarkerConfigData.getNoteColor();
			n.setColor(SordUtil.getColor(lineMarkerColor));
			n.setAclItems(lineMarkerConfigData.getAclItems());
			
			ExtendedNote enote = new ExtendedNote(n, true, true);
			enote.setVertical(vertical);
			enote.setLineWidth(getWidth(lineWidth));
			PointInfo pi = new PointInfo(p.x, p.y);
			enote.freehandPoints.add(pi);
			enote.setSelected(true);
			added = viewData.addNote(enote, true);
		} catch (java.rmi.RemoteException ex) {
			log.warn("Exception: ", ex);
		}
		if (added) {
			setSelectionCount(1);
			fireNotesChanged("marker added");
			workspace.getUserTracking().addTrackpoint(UserTracking.UserTrackEvent.AddLinemarker, UserTracking.FctCaller.Viewer);
		}
		switchToSelectionTool();
		return added;
	}

	/**
	 * Works like addLinemarker but with type 22 and the single strikeout configuration, so the
	 * current colour is ignored. The strikeout line is black and a third of the marker width, with
	 * integer division: 12 gives 4, 10 gives 3.
	 */
	public boolean addStrikeout(Point p, int pageNo, AnnotationWidth lineWidth, boolean vertical)
	{
		log.debug("add marker at " + p.x + "," + p.y);
		clearSelection();
		boolean added = false;
		p = imageDisplay.getState().convertPoint(p, pageNo, ImageState.CoordSpace.MultiPage, ImageState.CoordSpace.SinglePage);

		try {
			Note n = workspace.getConnectionInfo().getIx().createNote2(viewData.getGuid(), 22, null);
			n.setPageNo(pageNo);
			n.setXPos(p.x);
			n.setYPos(p.y);

			NoteConfigData strikeoutMarkerConfigData = strikeoutMarkerConfigurationModel.getNoteConfigData();
			Color strikeoutMarkerColor = strikeoutMarkerConfigData.getNoteColor();
			n.setColor(SordUtil.getColor(strikeoutMarkerColor));
			n.setAclItems(strikeoutMarkerConfigData.getAclItems());
			n.getNoteFreehand().setStrikeoutColor(SordUtil.getColor(Color.BLACK));
			n.getNoteFreehand().setStrikeoutWidth(getWidth(lineWidth) / 3);

			ExtendedNote enote = new ExtendedNote(n, true, true);
			enote.setVertical(vertical);
			enote.setLineWidth(getWidth(lineWidth));
			PointInfo pi = new PointInfo(p.x, p.y);
			enote.freehandPoints.add(pi);
			enote.setSelected(true);
			added = viewData.addNote(enote, true);
		} catch (java.rmi.RemoteException ex) {
			log.warn("Exception: ", ex);
		}
		if (added) {
			setSelectionCount(1);
			fireNotesChanged("marker added");
			workspace.getUserTracking().addTrackpoint(UserTracking.UserTrackEvent.AddStrikeout, UserTracking.FctCaller.Viewer);
		}
		switchToSelectionTool();
		return added;
	}

	/**
	 * Creates a freehand marker (type 12) starting with one point; moveSelected appends later
	 * points until the server point limit is reached.
	 */
	public boolean addMarker(Point p, int pageNo, AnnotationWidth lineWidth)
	{
		log.debug("add marker at " + p.x + "," + p.y);
		clearSelection();
		boolean added = false;
		p = imageDisplay.getState().convertPoint(p, pageNo, ImageState.CoordSpace.MultiPage, ImageState.CoordSpace.SinglePage);

		try {
			Note n = workspace.getConnectionInfo().getIx().createNote2(viewData.getGuid(), 12, null);
			n.setPageNo(pageNo);
			n.setXPos(p.x);
			n.setYPos(p.y);

			// be careful in differentiation of AnnotationColor and ColorNo, not the same!!!
			int freehandMarkerNumber = NoteConfigurationHelper.getAnnotationNumber(annoColor);
			NoteConfigData freehandMarkerConfigData = freehandMarkerConfigurationModel.get(freehandMarkerNumber);
			Color freehandMarkerColor = freehandMarkerConfigData.getNoteColor(); 
			n.setColor(SordUtil.getColor(freehandMarkerColor));
			n.setAclItems(freehandMarkerConfigData.getAclItems());

			ExtendedNote enote = new ExtendedNote(n, true, true);
			enote.setLineWidth(getWidth(lineWidth));
			PointInfo pi = new PointInfo(p.x, p.y);
			enote.freehandPoints.add(pi);
			enote.setSelected(true);
			added = viewData.addNote(enote, true);
		} catch (java.rmi.RemoteException ex) {
			log.warn("Exception: ", ex);
		}
		if (added) {
			setSelectionCount(1);
			fireNotesChanged("marker added");
			workspace.getUserTracking().addTrackpoint(UserTracking.UserTrackEvent.AddMarker, UserTracking.FctCaller.Viewer);
		}
		switchToSelectionTool();
		return added;
	}

	/**
	 * Selects only annotations and reports how many; other notes keep their current flag. Unlike
	 * deselectAll, no notes-changed event is fired.
	 */
	public void selectAll()
	{
		int selectionCnt = 0;
		for (ExtendedNote enote : viewData.getNotes()) {
			if (enote.isAnnotation()) {
				enote.setSelected(true);
				selectionCnt++;
			}
		}
		setSelectionCount(selectionCnt);
	}

	public void deselectAll()
	{
		for (ExtendedNote enote : viewData.getNotes())
			enote.setSelected(false);
		setSelectionCount(0);
		fireNotesChanged("annotations deselected");
	}

	/**
	 * Needs setSelectionListener to have been called, since the listener is called without a null
	 * check.
	 */
	public void setSelectionCount(int selectionCount)
	{
		this.selectionCount = selectionCount;
		selListener.selectionChanged(selectionCount);
	}

	public int getSelectionCount()
	{
		return selectionCount;
	}

	/**
	 * Returns the first selected note in list order, annotation or not, or null when nothing is
	 * selected.
	 */
	public ExtendedNote getFirstSelected()
	{
		for (ExtendedNote note : viewData.getNotes()) {
			if (note.isSelected())
				return note;
		}
		return null;
	}

	/**
	 * An empty text on a type 17 note removes the note instead of saving it. Other notes are only
	 * updated, announced and saved when the text differs, so setting the same text again does
	 * nothing. The text must not be null.
	 */
	public void setFirstSelectedText(String text)
	{
		ExtendedNote enote = getFirstSelected();
		if (enote != null) {
			if (enote.getNote().getType() == 17 && text.length() == 0) {
				viewData.removeNote(enote);
				fireNotesChanged("empty text note removed");
			} else {
				if (!enote.getText().equals(text)) {
					enote.setText(text);
					fireNotesChanged("note text changed");
					saveAnnotations();
				}
			}
		}
	}

	/**
	 * Allows the inline editor only for exactly one selected note of type 20 or 17 whose
	 * escapement matches the current display rotation. Example: display angle 90 gives note angle
	 * 270, so a note with escapement 270 or 630 is editable. Type 11 and all other types are
	 * refused.
	 */
	public boolean isEditorPossible(int angle)
	{
		if (selectionCount == 1) {
			ExtendedNote enote = getFirstSelected();
			Note note = enote.getNote();
			if (note.getType() == 11)
				return false;

			if (note.getType() == 20 || note.getType() == 17) {
				int esc = note.getNoteText().getFontInfo().getEscapement() % 360;
				int nangle = getNoteAngle(angle) % 360;
				if (nangle == esc)
					return true;
			}
		}
		return false;
	}

	/**
	 * Each listener gets its own ChangeEvent whose source is the text, so listeners can tell the
	 * reason apart.
	 */
	public void fireNotesChanged(String eventText)
	{
		for (ChangeListener cl : notesChangeListeners) {
			cl.stateChanged(new ChangeEvent(eventText));
		}
	}

	public void setAnnoColor(AnnotationColor annoColor)
	{
		this.annoColor = annoColor;
	}

	public void editAnnotation(ExtendedNote enote)
	{
		imageDisplay.editAnnotation(enote);
	}

	/**
	 * Every change of visibility also deselects all notes and fires a notes-changed event.
	 */
	public void setShowAnnotations(boolean showAnnotations)
	{
		this.showAnnotations = showAnnotations;
		log.debug("set to " + showAnnotations);
		deselectAll();
	}

	public boolean isShowAnnotations()
	{
		return showAnnotations;
	}

	/**
	 * @param angle The Parameter is the angle that should be added to the noteRotation not the angle to set it to.
	 * @param imageState
	 * @param pageIndex Starts counting from 1, NOT from 0
	 */
	public void rotatePage(int angle, ImageState imageState, int pageIndex) {
		// Page indexes are one-based; 0 or a negative value is logged and rejected with
		// IllegalArgumentException before any note is touched.
		if (pageIndex < 1) {
			final String message = "pageIndex counting starts with 1, but was " + pageIndex; 
			log.error(message);
			throw new IllegalArgumentException(message);
		}
			
		log.debug("rotate page=" + pageIndex + " angle=" + angle);

		for (ExtendedNote enote : viewData.getNotes()) {
			if (enote.getNote().getPageNo() == pageIndex) {
				// Every note on the page, annotation or not, is rotated about the page's original
				// size and marked changed so it is saved later.
				Dimension size = imageState.getOriginalPageSize(pageIndex, true);
				enote.rotate(angle, size.width, size.height);
				enote.setChanged();
			}
		}
	}

	/**
	 * Deletes the notes on the removed page and shifts notes on later pages down by one. Example:
	 * removing page 3 deletes its notes and moves notes on page 4 to page 3. Notes are collected
	 * first and removed after the loop, not during iteration.
	 */
	public void removePage(int pageIndex) {
		ArrayList<ExtendedNote> removedNotes = new ArrayList<>();

		for (ExtendedNote enote : viewData.getNotes()) {
			if (enote.getNote().getPageNo() > pageIndex) {
				// Count down
				enote.getNote().setPageNo(enote.getNote().getPageNo() - 1);
				enote.setChanged();
			} else if (enote.getNote().getPageNo() == pageIndex) {
				// Remove
				removedNotes.add(enote);
			}
		}

		for (ExtendedNote extendedNote : removedNotes) {
			viewData.removeNote(extendedNote);
		}
	}

	/**
	 * Renumbers notes when a page moves from oldPageIndex to newPageIndex. The open range (min,
	 * max) covers exactly the pages between the two indexes, inclusive. Example: 2 to 5 gives min
	 * 1, max 6; notes on page 2 go to 5 and notes on pages 3, 4 and 5 drop by one. Moving 5 to 2
	 * sends page 5 to 2 and raises pages 2, 3 and 4 by one.
	 */
	public void movePage(int oldPageIndex, int newPageIndex) {
		ArrayList<ExtendedNote> startPageIndex = new ArrayList<>();
		ArrayList<ExtendedNote> moveByOne = new ArrayList<>();
		int min;
		int max;
		boolean movePagesForward;

		if (oldPageIndex > newPageIndex) {
			min = newPageIndex - 1;
			max = oldPageIndex + 1;
			movePagesForward = true;
		} else {
			min = oldPageIndex - 1;
			max = newPageIndex + 1;
			movePagesForward = false;
		}
		for (ExtendedNote enote : viewData.getNotes()) {
			int notePageNo = enote.getNote().getPageNo();
			if ((min < notePageNo) && (notePageNo < max)) {
				if (notePageNo == oldPageIndex)
					startPageIndex.add(enote);
				else
					moveByOne.add(enote);
				// Every note whose page number changes is marked changed so the new number is
				// saved.
				enote.setChanged();
			}
		}
			
		// The shifted notes are updated before the moved page's notes; since the two lists were
		// split beforehand, the order does not mix them up.
		for (ExtendedNote extendedNote : moveByOne) {
			int notePageNo = extendedNote.getNote().getPageNo();
			if (movePagesForward)
				notePageNo++;
			else
				notePageNo--;
			extendedNote.getNote().setPageNo(notePageNo);
		}
		for (ExtendedNote extendedNote : startPageIndex) {
			extendedNote.getNote().setPageNo(newPageIndex);
		}
	}

	/**
	 * Rotates every note, annotation or not, about its page's original size and marks it changed.
	 */
	public void rotateAllPages(int angle, ImageState imageState)
	{
		log.debug("rotate all pages angle=" + angle);
		for (ExtendedNote enote : viewData.getNotes()) {
			Dimension size = imageState.getOriginalPageSize(enote.getNote().getPageNo(), true);
			enote.rotate(angle, size.width, size.height);
			enote.setChanged();
		}
	}
	
	public MultipleNoteConfigurationModel getTextNoteConfigurationModel() {
		return textNoteConfigurationModel;
	}

	/**
	 * Unlike the two-argument form, only annotations are rotated, and the page size is taken for
	 * the given rotation.
	 */
	public void rotateAllPages(int angle, ImageState imageState, Rotation rotation)
	{
		log.debug("rotate all pages angle=" + angle);
		for (ExtendedNote enote : viewData.getNotes()) {
			if (enote.isAnnotation()) {
				Dimension size = imageState.getOriginalPageSize(enote.getNote().getPageNo(), rotation);
				enote.rotate(angle, size.width, size.height);
				enote.setChanged();
			}
		}
	}

	public ImageDisplay getImageDisplay()
	{
		return imageDisplay;
	}

	/*
	 * if the new note would be off-screen,
	 * then move it back so that it is displayed on the page.
	 * this depends on the angle the note has and the current page-dimensions (and scale)
	 */
	protected Note borderCalculation(int noteAngle, Note note) {
		// Moves a new note back so it stays on the visible page at the current zoom. The page area
		// is the scaled size plus 10 scaled units, divided back by the scale; for 90 and 270
		// degrees width and height are swapped. Example at scale 1 with width 810: a note at x 790
		// and width 40 ends at 830, past 810 - 12 = 798, so mx becomes 32 and x becomes 758.
		int mx;
		int my;
		Dimension maxDimension;
		Dimension pageDimension;
		double possibleScalingSizeW;
		double possibleScalingSizeH;

		ImageState state = imageDisplay.getState();
		float scale = state.getScale().getScale();
		
		maxDimension = state.getScaledSize();
		pageDimension = new Dimension((int) (maxDimension.width + (10f * scale)),
				(int) (state.getScaledPageHeight(note.getPageNo()) + (10f * scale)));
		possibleScalingSizeW = pageDimension.width / scale;
		possibleScalingSizeH = pageDimension.height / scale;
		mx = 0;
		my = 0;

		// For a rotated note the starting offsets mx and my account for the note's extent lying on
		// the other side of its anchor point at that angle.
		switch (noteAngle) {
		case 90:
			possibleScalingSizeW = pageDimension.height / scale;
			possibleScalingSizeH = pageDimension.width / scale;
			my = note.getHeight();
			break;
		case 180:
			mx = note.getWidth();
			my = note.getHeight();
			break;
		case 270:
			possibleScalingSizeW = pageDimension.height / scale;
			possibleScalingSizeH = pageDimension.width / scale;
			mx = note.getWidth();
			break;
		default:
			break;
		}

		int border = 4;
		if ((note.getXPos() + note.getWidth() - mx) > (int) (possibleScalingSizeW - (border * 3))) {
			mx = (int) (mx + ((note.getXPos() + note.getWidth()) - (possibleScalingSizeW - (border * 3))));
		}
		if ((note.getYPos() + note.getHeight() - my) > (int) (possibleScalingSizeH - (border * 3))) {
			my = (int) (my + ((note.getYPos() + note.getHeight()) - (possibleScalingSizeH - (border * 3))));
		}
		
		note.setXPos(note.getXPos() - mx);
		// A note wider than the area is centred, which gives a negative position: area 810 and
		// width 900 give x = -45. Otherwise a negative x is clamped to 0.
		if (note.getWidth() > possibleScalingSizeW) {
			note.setXPos((int) (possibleScalingSizeW - note.getWidth()) / 2);
		} else if (note.getXPos() < 0) {
			note.setXPos(0);
		}
		note.setYPos(note.getYPos() - my);
		// The same centring and clamping are applied to the vertical position.
		if (note.getHeight() > possibleScalingSizeH) {
			note.setYPos((int) (possibleScalingSizeH - note.getHeight()) / 2);
		} else if (note.getYPos() < 0) {
			note.setYPos(0);
		}

		return note;
	}
}
