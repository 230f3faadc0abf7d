/*
 * Shows one thumbnail per page of a multipage image in a single vertical column and lets the user
 * select, rotate and move pages from it. setFile starts a ThumbnailSucker loader thread when the
 * image has more than one page. The loader clears the old thumbnails, waits for the original page
 * size, then creates each Thumbnail on the event thread and loads its image. Each Thumbnail
 * listens to the active page number, the shared MultiSelect and annotation changes, and must be
 * detached with removeFromListeners when dropped. Page actions close the TIFF handle, change the
 * file, then updatePreview clears caches and reloads the changed thumbnails.
 */
package de.brivetor.client.eloview.preview.components;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.constants.ClientConstants;
import de.brivetor.client.eloview.ocr.OcrFile;
import de.brivetor.client.eloview.preview.AbstractImagePreview;
import de.brivetor.client.eloview.preview.actions.AnnotationRotation;
import de.brivetor.client.eloview.preview.components.dnd.PageDragGestureListener;
import de.brivetor.client.eloview.preview.components.dnd.PageDropTargetListener;
import de.brivetor.client.eloview.preview.io.EloImageIO;
import de.brivetor.client.eloview.preview.io.MultipageImageIO;
import de.brivetor.client.eloview.preview.io.TiffImageIO;
import de.brivetor.client.eloview.preview.model.AnnotationIO;
import de.brivetor.client.eloview.preview.model.ExtendedNote;
import de.brivetor.client.eloview.preview.model.ImageState;
import de.brivetor.client.eloview.preview.renderer.AnnotationRenderer;
import de.brivetor.client.eloview.preview.renderer.ImageDisplay;
import de.brivetor.client.eloview.preview.renderer.ImageRenderer;
import de.brivetor.client.eloview.preview.renderer.JAIRenderer;
import de.brivetor.client.guiutil.EloBorders;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.imagecache.ELOImageIcon;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.intray.IntrayView;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloLookAndFeel;
import de.brivetor.ui.ELODPIScaler;

import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Displays the pages of a multipage image for easy pagenavigation (pageup, pagedown)
 * 
 */
public class ThumbnailPanel extends JPanel {

	private static final long serialVersionUID = -8481693834333357817L;
	private final Log log = LogFactory.getLog(ThumbnailPanel.class);
	/**
	 * Supplies the tooltip texts of the page buttons.
	 */
	private ResourceBundle resources = ResourceBundle.getBundle("de.brivetor.client.translate.ImagePreview");
	private final ImageRenderer renderer;
	/**
	 * Gap in pixels applied on all four sides of every thumbnail.
	 */
	private final int layoutInserts = 5;
	private final GridBagLayout gridBag;
	private final GridBagConstraints constraints;
	private File file;
	private ImageState imageState;
	/**
	 * The current loader; restartWorkerThread stops it before replacing it.
	 */
	private ThumbnailSucker worker;
	private AnnotationRenderer annoRend;
	private AnnotationIO annotationIO;
	private Workspace workspace;
	private final MultiSelect multiSelect = new MultiSelect();
	/**
	 * Shared by all thumbnails so that repeated events for the same active page scroll the view
	 * only once, letting the user scroll away afterwards.
	 */
	private int lastScrollToPage;
	/**
	 * Kept in the same order as the panel's children; index i holds page i + 1, which
	 * reloadSelectedThumbnails relies on.
	 */
	private final List<Thumbnail> thumbnails = new ArrayList<>();
	private final ThumbnailPopupListener mouseListener;
	private PageDragGestureListener dragGestureListener;
	private PageMoveDialog pageMoveDialog = null;

	/**
	 * creates a new thumbnailpanel for navigating through a multipage image
	 * 
	 * @param imageState which holds image size infos
	 * @param renderer jairenderer for displaying ocr
	 */
	public ThumbnailPanel(Workspace workspace, ImageState imageState, ImageRenderer renderer) {
		gridBag = new GridBagLayout();
		this.workspace = workspace;
		this.imageState = imageState;
		// Registered before anything else so that the selection follows the active page from the
		// start.
		connect(imageState, multiSelect);
		this.renderer = renderer;
		this.constraints = getConstraints();
		this.annoRend = new AnnotationRenderer(workspace, false, imageState);

		setOpaque(false);
		setLayout(gridBag);
		setMinimumSize(new Dimension(0, 0));
		setBorder(null);

		// Created before any Thumbnail exists, because every Thumbnail adds this same listener and
		// the drag listener below to itself.
		mouseListener = new ThumbnailPopupListener(this);
		addMouseListener(mouseListener);
		// dnd init
		dragGestureListener = new PageDragGestureListener(this);
		new PageDropTargetListener(workspace, this);
	}

	private void connect(ImageState imageState, MultiSelect multiSelect) {
		// In single-select mode a change of the active page moves the selection with it; in
		// multi-select mode the selection is left untouched.
		imageState.getActivePageNumber().addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				if (multiSelect.isSingleselect()) {
					multiSelect.set(imageState.getActivePageNumber().getActivePageNumber());
				}
			}
		});
	}

	public void scrollTo(Thumbnail thumb) {
		scrollRectToVisible(thumb.getBounds());
	}

	/**
	 * sets a new file. for multipage files the current thumbnailloader thread is stopped and a new one started.
	 */
	public void setFile(File newFile) {
		log.debug("called [" + newFile + "]");
		// Compared by reference, so a new File object for the same path still restarts loading. A
		// single-page file starts no loader and gets no thumbnails.
		if (newFile != file) {
			file = newFile;
			try {
				if (imageState.getNumberOfPages().getNumberOfPages() > 1) {
					restartWorkerThread();
				}
			}
			catch (Exception e) {
				log.warn("exception in getting number of image pages : ", e);
			}
		}
	}

	public File getFile() {
		return file;
	}

	public PageMoveDialog getPageMoveDialog() {
		return pageMoveDialog;
	}

	public MultiSelect getMultiSelect() {
		return multiSelect;
	}

	/**
	 * creates the gridbagconstraints
	 * 
	 * @return gridbagconstraints
	 */
	private GridBagConstraints getConstraints() {
		GridBagConstraints newConstraints = new GridBagConstraints();
		// Equal weights plus REMAINDER make each thumbnail end its row, so the thumbnails stack
		// vertically. GridBagLayout stores a clone, so this one object can serve every thumbnail.
		newConstraints.weighty = 1.0;
		newConstraints.weightx = 1.0;
		newConstraints.insets = new Insets(layoutInserts, layoutInserts, layoutInserts, layoutInserts);
		newConstraints.gridwidth = GridBagConstraints.REMAINDER;

		return newConstraints;
	}

	/**
	 * restarts the current thumbnailloadinghread
	 */
	private void restartWorkerThread() {
		log.debug("called");

		if (worker != null) {
			log.debug("  worker found");
			// Sets the stop flag, interrupts the thread and waits up to one second. The new worker
			// clears any thumbnails the old one left behind.
			worker.stopLoading();
		}

		worker = new ThumbnailSucker();
		worker.start();
	}

	/**
	 * Add pages to image preview
	 * 
	 * @param pageCount number of pages to add
	 * @param pos index to insert to
	 */
	public void addPages(int pageCount, int pos) {
		log.debug("pageCount=" + pageCount + ", pos=" + pos);
		// pos is 1-based; the thumbnail at pos is replaced by pageCount new ones, so the page
		// count grows by pageCount - 1.
		Thumbnail thumbnailToRemove = thumbnails.remove(pos - 1);
		remove(thumbnailToRemove);
		thumbnailToRemove.removeFromListeners();
		int currNumberOfPages = imageState.getNumberOfPages().getNumberOfPages();
		imageState.getNumberOfPages().setNumberOfPages(currNumberOfPages + pageCount - 1);
		// Runs synchronously on the calling thread and inserts thumbnails for pages pos to pos +
		// pageCount - 1 at index pos - 1 onwards.
		worker.addPages(pageCount, pos);
		// recalc pages since last added page
		for (int i = pos + pageCount - 1; i < thumbnails.size(); i++) {
			Thumbnail thumbnail = thumbnails.get(i);
			thumbnail.setPageNo(thumbnail.getPageNo() + pageCount - 1);
			thumbnail.setPage(thumbnail.getPage() + pageCount - 1);
			thumbnail.updatePagePanel();
			thumbnail.revalidate();
			thumbnail.repaint();
		}

		if (pageCount > 1) {
			boolean annotationChanged = false;
			ArrayList<ExtendedNote> currNotes = annotationIO.getNotes();
			for (ExtendedNote note : currNotes) {
				if (note != null && !note.getNote().isDeleted()) {
					int currPageNo = note.getNote().getPageNo();
					// Only annotations on pages after pos are moved, by pageCount - 1. This runs only
					// when more than one page was inserted. annotationIO must have been set
					// through setAnnotationIO before this is called.
					if (currPageNo > 0 && currPageNo > pos) {
						// Continuing the example, a note on page 4 moves to page 5, while a note
						// on page 3 stays where it is.
						note.getNote().setPageNo(currPageNo + pageCount - 1);
						note.setChanged();
						annotationChanged = true;
					}
				}
			}
			// The annotations are saved only if at least one note was moved.
			if (annotationChanged) {
				annotationIO.saveAnnotations();
			}
		}
	}

	/**
	 * sucks all the thumbnails of a document and its pages in separate thread
	 */
	class ThumbnailSucker extends Thread {

		/**
		 * Volatile because it is written by the thread calling stopLoading and read by this loader
		 * thread.
		 */
		volatile boolean stopLoading = false;

		public ThumbnailSucker() {
			setName("Thumbnail Loader");
		}

		public void run() {
			stopLoading = false;
			// hier rein damit es als thread laeuft
			if (thumbnails.size() > 0) {
				for (Thumbnail thumbnail : thumbnails) {
					thumbnail.removeFromListeners();
				}
				thumbnails.clear();
				removeAll();
			}

			int pages = imageState.getNumberOfPages().getNumberOfPages();

			// Polls every 50 ms until the original size is known. An interrupt is only logged and
			// the wait goes on, so a stop takes effect only when addPages checks the flag.
			while (!imageState.hasOriginalSize()) {
				try {
					sleep(50);
				}
				catch (InterruptedException e) {
					log.debug("Exception: ", e);
				}
			}

			// pos -1 means append: thumbnails for pages 1 to pages are added at the end.
			addPages(pages, -1);
		}

		/**
		 * stops the current thread
		 */
		public void stopLoading() {
			stopLoading = true;
			interrupt();
			try {
				// Waits at most one second; if the thread is still running after that, the method
				// returns anyway.
				join(1000);
			}
			catch (InterruptedException exc) {
				log.warn("could not stop thumbnail loader", exc);
			}
		}

		/**
		 * adds pages to view
		 * 
		 * @param pages : number of pages to add
		 * @param pos insert position
		 */
		private void addPages(int pages, int pos) {
			// page only advances when a thumbnail was actually added, so a failed or skipped pass
			// retries the same page.
			int page = 1;
			int counter = 0;

			while (page <= pages) {

				if (!stopLoading && !isInterrupted()) {
					// Read on every pass, so loading resumes as soon as the option is switched on
					// while this loop sleeps in 200 ms steps.
					boolean thumbnailsVisible =
							workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.ShowImagePreviewThumbnails");
					if (thumbnailsVisible) {
						log.debug("load page " + page);
						// For an insert at pos = 3, local pages 1 and 2 become page numbers 3 and
						// 4; when appending, the local page is the page number itself.
						final int index = pos > -1 ? pos + page - 1 : page;
						AtomicReference<Thumbnail> thumnailRef = new AtomicReference<Thumbnail>();
						try {
							// The Thumbnail is created on the event thread because its constructor
							// registers listeners and a drag gesture recognizer and builds Swing
							// children. The actual image load in reload() then runs on the calling
							// thread, which is the event thread itself when pages are inserted.
							Runnable createThumbnail = new Runnable() {

								@Override
								public void run() {
									Thumbnail thumbnail = new Thumbnail(index, imageState);
									thumnailRef.set(thumbnail);
								}
							};
							if (SwingUtilities.isEventDispatchThread()) {
								createThumbnail.run();
							}
							else {
								SwingUtilities.invokeAndWait(createThumbnail);
							}
						}
						catch (Exception exc) {
							log.debug("to ui thread:", exc);
							// Skips page++, so the same page is tried again on the next pass.
							continue;
						}
						Thumbnail thumbnail = thumnailRef.get();
						thumbnail.reload();

						gridBag.setConstraints(thumbnail, constraints);

						// While loading, the selection is set to the active page, but only when
						// pages can be edited.
						if (page == imageState.getActivePageNumber().getActivePageNumber() && canEdit()) {
							multiSelect.set(page);
						}

						if (pos > -1) {
							// counter starts at 0, so the first inserted thumbnail goes to index
							// pos - 1, the slot freed by the removed thumbnail.
							add(thumbnail, pos + counter - 1);
							thumbnails.add(pos + counter - 1, thumbnail);
							counter++;
						}
						else {
							add(thumbnail);
							thumbnails.add(thumbnail);
						}
						revalidate();
						repaint();
						if (thumbnail.isActive()) {
							// Deferred so that layout has run and the thumbnail has real bounds
							// before it is scrolled into view.
							SwingUtilities.invokeLater(new Runnable() {

								public void run() {
									validate();
									scrollTo(thumbnail);
								}
							});
						}

						page++;
					}
					else {

						try {
							sleep(200);
						}
						catch (InterruptedException e) {
							log.debug("Exception: ", e);
						}
					}

				}
				else {
					log.debug("thumbnails stopped/interrupted");
					return;
				}

			}
		}
	}

	public class Thumbnail extends JPanel implements PropertyChangeListener, ChangeListener {

		private static final long serialVersionUID = -7141800435454287007L;
		private final ImageDisplayPanel imageDisplay = new ImageDisplayPanel();
		/**
		 * Position used for active and selection checks and for the click listener; pageNo below
		 * is the page number last loaded, used for the label and the annotations.
		 */
		private int page;
		private RenderedImage image;
		private int pageNo;
		private PagePanel pagePanel;
		/**
		 * Retina scale at the last load; paintComponent compares against it.
		 */
		private float imageScale;

		public Thumbnail(int page, ImageState imageState) {
			this.page = page;
			// Every registration here is undone by removeFromListeners. The notes listener is
			// added only if annotationIO is already set when the thumbnail is created.
			imageState.getActivePageNumber().addPropertyChangeListener(this);
			multiSelect.addPropertyChangeListener(this);
			setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
			setOpaque(false);
			setBackground(ELOColors.SELECTION_ACTIVE);
			pagePanel = new PagePanel(page);
			addMouseListener(new PageNumberListener(page));
			addMouseListener(mouseListener);
			if (annotationIO != null) {
				annotationIO.addNotesChangeListener(this);
			}
			// Applies the initial highlight, opacity and button state without waiting for a real
			// event.
			propertyChange(null);

			// make this component draggable
			DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_MOVE,
					dragGestureListener);
		}

		protected void removeFromListeners() {
			imageState.getActivePageNumber().removePropertyChangeListener(this);
			multiSelect.removePropertyChangeListener(this);
			if (annotationIO != null) {
				annotationIO.removeNotesChangeListener(this);
			}
		}

		public void reload() {
			// A thumbnail whose page no longer exists removes its listeners and itself from the
			// panel on the event thread, without loading an image.
			if (imageState.getNumberOfPages().getNumberOfPages() < page) {
				try {
					Runnable removeListeners = new Runnable() {

						@Override
						public void run() {
							removeFromListeners();
							Thumbnail.this.getParent().remove(Thumbnail.this);
						}
					};
					if (SwingUtilities.isEventDispatchThread()) {
						removeListeners.run();
					}
					else {
						SwingUtilities.invokeAndWait(removeListeners);
					}
				}
				catch (Exception exc) {
					log.debug("to ui thread:", exc);
				}
			}
			else {
				loadImage(page);
			}
		}

		protected void paintComponent(Graphics g) {
			final float retinaScale = EloLookAndFeel.getRetinaScale(this);
			// Example: loaded at scale 1.0 and then painted on a screen with scale 2.0 differs by
			// more than 0.1, so the image is loaded again at the new resolution.
			if (Math.abs(this.imageScale - retinaScale) > 0.1) {
				// retina scale has changed > reload image
				reload();
			}
			super.paintComponent(g);
		}

		public int getPageNo() {
			return pageNo;
		}

		public void setPageNo(int pageNo) {
			this.pageNo = pageNo;
		}

		public int getPage() {
			return page;
		}

		public void setPage(int page) {
			this.page = page;
		}

		public void updatePagePanel() {
			// The page buttons capture their page number when they are built, so the whole panel
			// is rebuilt from pageNo rather than relabelled.
			remove(pagePanel);
			pagePanel = new PagePanel(pageNo);
			add(pagePanel);
			// the listeners of the old page number give way to those of the new one
			for (MouseListener l : getMouseListeners()) {
				// The old page listener and the shared popup listener are removed together, so
				// that the shared one is added back after the new page listener.
				if (l instanceof PageNumberListener || l == mouseListener) {
					removeMouseListener(l);
				}
			}
			addMouseListener(new PageNumberListener(page));
			addMouseListener(mouseListener);
		}

		@Override
		public void stateChanged(ChangeEvent e) {
			// Called when the annotations change; the annotations are drawn again over the loaded
			// image.
			setImageWithAnnotations();
		}

		private void setImageWithAnnotations() {
			if (image == null) {
				// skip repaint when image is not yet loaded
				return;
			}

			// for display on screen we have to calculate the scale
			int originalW =
					(int) (imageState.getOriginalPageSize(page, true).width
							* imageState.getResolutionScaling(page, imageState.getRotation()).x);
			// The annotations are drawn onto an RGB copy, so the loaded image stays free of them
			// for later re-renders. This assumes image is a BufferedImage.
			BufferedImage image2 = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
			image2.getGraphics().drawImage((BufferedImage) image, 0, 0, null);

			int imageWidth = image.getWidth();
			int angle = imageState.getRotation().getAngle();
			// At 90 or 270 degrees the shown width corresponds to the unrotated height, so the
			// height is used to compare against the original width.
			if (angle == 90 || angle == 270) {
				imageWidth = image.getHeight();
			}
			log.debug("render annotations on thumb");
			// Scale example: an original width of 2480 with resolution scaling 1.0 and a thumbnail
			// width of 124 gives 124 / 2480 = 0.05.
			annoRend.render(image2.getGraphics(), pageNo, 0, 0, image.getWidth(), image.getHeight(),
					(1.0f * imageWidth / originalW), 0, imageState.getResolution(), false);
			imageDisplay.set(image2);
		}

		private void setImageSize(int w, int h) {
			Insets insets = imageDisplay.getInsets();
			// Adds the border insets so that the whole image fits inside the display's border.
			Dimension dim = new Dimension(w + insets.left + insets.right, h + insets.top + insets.bottom);
			imageDisplay.setPreferredSize(dim);
		}

		/**
		 * loads the thumbnail image of the given page
		 * 
		 * @param pageToShow page to load
		 */
		private void loadImage(final int pageToShow) {
			// Runs on the calling thread, which is either the loader or a reload thread; only the
			// Swing updates below are moved to the event thread.
			pageNo = pageToShow;
			log.debug("page : " + pageToShow);

			try {
				MultipageImageIO imageIO = (MultipageImageIO) renderer.getImageIO();
				final float retinaScale = EloLookAndFeel.getRetinaScale(this);
				int w = ELODPIScaler.getScaled(ClientConstants.THUMBNAIL_SIZE.width);
				int h = ELODPIScaler.getScaled(ClientConstants.THUMBNAIL_SIZE.height);
				// The request is in device pixels. For example, a scaled width of 100 at retina
				// scale 2.0 requests 200, and dividing by 2.0 later displays it at 100 logical
				// pixels.
				int requestW = Math.round(w * retinaScale);
				int requestH = Math.round(h * retinaScale);
				Dimension size = new Dimension(requestW, requestH);
				image = imageIO.loadImage(size, pageNo);
				imageScale = retinaScale;

				if (image == null) {
					log.debug("image was null");
					return;
				}
				log.debug("image size : " + image.getWidth() + "x" + image.getHeight());

				// update ui only on edt
				SwingUtilities.invokeLater(new Runnable() {

					@Override
					public void run() {
						setImageSize(Math.round(image.getWidth() / retinaScale), Math.round(image.getHeight()
								/ retinaScale));
						setImageWithAnnotations();
						// Adding a component that is already a child moves it to the end, so
						// repeated loads keep the image above the page panel.
						add(imageDisplay);
						add(pagePanel);
						revalidate();
						repaint();
					}
				});
			}
			catch (InterruptedException e) {
				// Expected when the loader is stopped while the image is being read.
				log.debug("loading of thumbnail-page interrupted");
			}
			catch (NullPointerException e) {
				log.info("loading of thumbnail-page resulted in null", e);
			}
			catch (Exception e) {
				log.warn("exception while loading thumbnail-page : ", e);
			}
		}

		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			// Scrolls only when this thumbnail becomes active for a new page, so other events for
			// the same active page leave the scroll position alone.
			if (isActive() && page != lastScrollToPage) {
				scrollTo(this);
				lastScrollToPage = page;
			}

			imageDisplay.setActive(isActive());
			boolean rotationPossible = isSelected() && canEdit() && isTiff();
			// The opaque state paints the SELECTION_ACTIVE background, so the highlight appears
			// only on selected pages of an editable TIFF.
			setOpaque(rotationPossible);
			if (pagePanel != null) {
				pagePanel.setButtonsVisible(rotationPossible);
				// Move up and move down are enabled only while a single page is selected.
				pagePanel.setSingleSelect(multiSelect.isSingleselect());
			}
			repaint();
		}

		private boolean isActive() {
			return page == imageState.getActivePageNumber().getActivePageNumber();
		}

		private boolean isSelected() {
			return multiSelect.contains(page);
		}
	}

	/**
	 * Is ImageIO file a TIFF file?
	 * 
	 * @return <code>true</code> for TIFs
	 */
	public boolean isTiff() {
		return FileUtil.isTiffFile(file);
	}

	/**
	 * Are we in intray mode?
	 * 
	 * @return <code>true</code> for intray mode
	 */
	public boolean isIntray() {
		return workspace.getNavigationBar().getActive() instanceof IntrayView;
	}

	/**
	 * Can we edit / rotate the pages?
	 * 
	 * @return <code>true</code> for edit mode
	 */
	public boolean canEdit() {
		// Pages can be edited in the intray view, or when the enclosing AbstractImagePreview is in
		// edit mode; the ancestor lookup happens only outside the intray.
		return isIntray()
				|| ((AbstractImagePreview) SwingUtilities.getAncestorOfClass(AbstractImagePreview.class, this))
						.isEditMode();
	}

	class PagePanel extends EloPanel {

		private static final long serialVersionUID = 1170797254184163781L;

		// just to be able to hide them
		private final JComponent rotateLeft;
		private final JComponent moveUp;
		private final JComponent rotateRight;
		private final JComponent moveDown;

		public PagePanel(int pageNumber) {
			// Five columns: rotate left, move up, a growing centered page-number column, move down
			// and rotate right.
			super("pref, pref, 3dlu:grow, pref, pref", "pref");
			setOpaque(false);
			// The initial visibility ignores selection; Thumbnail.propertyChange narrows it to
			// selected pages afterwards.
			boolean showButtons = canEdit() && isTiff();
			CellConstraints cc = new CellConstraints();
			rotateLeft = new TransparentButton(new RotatePageLeftAction(pageNumber), showButtons);
			add(rotateLeft, cc.xy(1, 1));
			moveUp = new TransparentButton(new MoveUpAction(pageNumber), showButtons);
			add(moveUp, cc.xy(2, 1));
			JLabel l = new JLabel(Integer.toString(pageNumber));
			l.setBorder(EloBorders.getNullBorder());
			add(l, cc.xy(3, 1, "center, center"));
			moveDown = new TransparentButton(new MoveDownAction(pageNumber), showButtons);
			add(moveDown, cc.xy(4, 1));
			rotateRight = new TransparentButton(new RotatePageRightAction(pageNumber), showButtons);
			add(rotateRight, cc.xy(5, 1));
		}

		void setButtonsVisible(boolean visible) {
			rotateLeft.setVisible(visible);
			rotateRight.setVisible(visible);
			moveUp.setVisible(visible);
			moveDown.setVisible(visible);
		}

		void setSingleSelect(boolean isSingleSelection) {
			moveUp.setEnabled(isSingleSelection);
			moveDown.setEnabled(isSingleSelection);
		}
	}

	class TransparentButton extends JButton {

		private static final long serialVersionUID = -5209136869314306515L;

		public TransparentButton(Action a, boolean visible) {
			super(a);
			setBorderPainted(false);
			setOpaque(false);
			setVisible(visible);
			setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
			// use an inverted copy of the icon as rollover icon
			setRolloverEnabled(true);
			Icon icon = getIcon();
			// A rollover icon is set only for ELOImageIcon icons: an inverted copy of the normal
			// icon.
			if (icon instanceof ELOImageIcon) {
				ELOImageIcon rolloverIcon = new ELOImageIcon((ELOImageIcon) icon);
				rolloverIcon.setInverted(true);
				setRolloverIcon(rolloverIcon);
			}
		}
	}

	class RotatePageRightAction extends AbstractAction {

		private static final long serialVersionUID = -2382132691398845260L;

		/**
		 * The page argument is not used; the rotation acts on all pages in the current selection.
		 */
		public RotatePageRightAction(int page) {
			putValue(SMALL_ICON, ImageCache.getImageIcon("pfeil_einzelneSeite_90grad_nachRechtsDrehen"));
			putValue(SHORT_DESCRIPTION, resources.getString("Intray_RotateSelectedPagesRight_Tooltip"));
		}

		public void actionPerformed(ActionEvent e) {
			try {
				// The TIFF handle is closed before the file is rewritten.
				closeHandles();
				new PageRotation(file, multiSelect, workspace,
						new AnnotationRotation(annotationIO, imageState)).rotateRight();
				updatePreview(multiSelect);
			}
			catch (IOException e1) {
				log.warn("", e1);
			}
		}
	}

	class MoveDownAction extends AbstractAction {

		private static final long serialVersionUID = -2382132691398845260L;
		private int page;

		public MoveDownAction(int page) {
			this.page = page;
			putValue(SMALL_ICON, ImageCache.getImageIcon("pfeil_blaetterSortieren_nachUnten_16"));
			putValue(SHORT_DESCRIPTION, resources.getString("Intray_MoveSelectedPageDown_Tooltip"));
		}

		public void actionPerformed(ActionEvent e) {
			try {
				closeHandles();
				// Moves the given page and returns the pages whose content changed, which are then
				// the ones refreshed.
				MultiSelect changedPages = new PageMove(file, multiSelect, workspace, annotationIO).moveDown(page);
				// The document's OCR files are removed and the OCR of the original page number is
				// reloaded.
				reRunOcr(page);
				updatePreview(changedPages);
			}
			catch (IOException e1) {
				log.warn("", e1);
			}
		}
	}

	class MoveUpAction extends AbstractAction {

		private static final long serialVersionUID = -2382132691398845260L;
		private int page;

		public MoveUpAction(int page) {
			this.page = page;
			putValue(SMALL_ICON, ImageCache.getImageIcon("pfeil_blaetterSortieren_nachOben_16"));
			putValue(SHORT_DESCRIPTION, resources.getString("Intray_MoveSelectedPageUp_Tooltip"));
		}

		public void actionPerformed(ActionEvent e) {
			try {
				closeHandles();
				MultiSelect changedPages = new PageMove(file, multiSelect, workspace, annotationIO).moveUp(page);
				reRunOcr(page);
				updatePreview(changedPages);
			}
			catch (IOException e1) {
				log.warn("", e1);
			}
		}
	}

	public void updatePreview(MultiSelect changedPages) {
		// Step order: reset the display's page, clear the caches and page count, notify listeners
		// that the active page changed, then reload the changed thumbnails.
		if (renderer instanceof JAIRenderer) {
			((ImageDisplay) renderer.getDisplayComponent()).setInitPage(-2);
		}
		clearCachePages(changedPages);
		imageState.getActivePageNumber().notifyExternalChange();
		reloadSelectedThumbnails(changedPages);
	}

	/**
	 * if we have a tiff - we must close the handle first
	 */
	public void closeHandles() {
		// if we have the multipage viewer we must close the ImageIO
		if (renderer instanceof JAIRenderer) {
			EloImageIO imageIO = renderer.getImageIO();
			// Only a TIFF shown by the JAI renderer has a document handle that is closed here.
			if (imageIO instanceof TiffImageIO) {
				((TiffImageIO) imageIO).closeDocument();
			}
		}
	}

	public void reRunOcr(int page) {
		log.debug("called");
		// remove ocr files of the document
		OcrFile.removeOcrFiles(file);
		// A one-page selection, so that only that page's cached image is dropped.
		MultiSelect changedPages = new MultiSelect();
		changedPages.set(page);
		clearCachePages(changedPages);
		if (renderer instanceof JAIRenderer) {
			ImageDisplay imageDisplay = (ImageDisplay) ((JAIRenderer) renderer).getDisplayComponent();
			imageDisplay.loadOcr(page);
		}
	}

	/**
	 * if we have the multipage viewer - we empty the cached images
	 */
	private void clearCachePages(MultiSelect changedPages) {
		// if we have the multipage viewer we must clear the cache
		if (renderer instanceof JAIRenderer) {
			((JAIRenderer) renderer).clearCachePages(changedPages);
			try {
				if (renderer.getImageIO() instanceof TiffImageIO) {
					((TiffImageIO) renderer.getImageIO()).clearInternalCache();
				}
				// The page count is read again from the ImageIO, so ImageState matches the file
				// after it was rewritten.
				if (renderer.getImageIO() instanceof MultipageImageIO) {
					imageState.getNumberOfPages().setNumberOfPages(
							((MultipageImageIO) renderer.getImageIO()).getNumberOfPages());
				}
				((JAIRenderer) renderer).reloadImageSize();
			}
			catch (Exception exc) {
				// Caches cleared before the failure stay cleared; the error is only logged.
				log.warn("error on updating viewer:", exc);
			}
		}
	}

	/**
	 * on a turn right or left operation or a move - we reload
	 * the selected pages
	 */
	private void reloadSelectedThumbnails(MultiSelect changedPages) {
		// Runs on its own thread so the image loading does not block the event thread; reload
		// moves its Swing work back to the event thread.
		Runnable r = () -> {
			long time = System.currentTimeMillis();
			for (int integer : changedPages) {
				int pageNumber = integer;
				// Page numbers are 1-based, so page n is at index n - 1.
				thumbnails.get(pageNumber - 1).reload();
			}
			log.debug((System.currentTimeMillis() - time) + "ms");
		};

		Thread t = new Thread(r);
		t.setName("Reload Thumbnails");
		t.start();
	}

	class RotatePageLeftAction extends AbstractAction {

		private static final long serialVersionUID = 3099642929958671776L;

		/**
		 * Like the right rotation, the page argument is not used and the whole selection is
		 * rotated.
		 */
		public RotatePageLeftAction(int page) {
			putValue(SMALL_ICON, ImageCache.getImageIcon("pfeil_einzelneSeite_90grad_nachLinksDrehen"));
			putValue(SHORT_DESCRIPTION, resources.getString("Intray_RotateSelectedPagesLeft_Tooltip"));
		}

		public void actionPerformed(ActionEvent arg0) {
			try {
				closeHandles();
				new PageRotation(file, multiSelect, workspace,
						new AnnotationRotation(annotationIO, imageState)).rotateLeft();
				updatePreview(multiSelect); // with repaint -> reloadImageSize!!
			}
			catch (IOException e) {
				log.warn("", e);
			}
		}
	}

	class PageNumberListener extends MouseAdapter {

		private final int page;

		public PageNumberListener(int page) {
			this.page = page;
		}

		public void mouseClicked(MouseEvent e) {
			log.debug("setTopOfPage");

			// ignore popup clicks while several pages are selected
			if (e.getButton() == MouseEvent.BUTTON3 && !multiSelect.isSingleselect()) {
				return;
			}

			// Ctrl-click adds or removes a page only when pages can be edited; any other click
			// selects just this page.
			if (e.isControlDown() && canEdit()) {
				multiSelect.toggle(page);
			}
			else {
				multiSelect.set(page);
			}

			// The selection is set first, so the listener from connect resets it only when a
			// single page is selected.
			imageState.getActivePageNumber().setActivePageNumber(page);
			imageState.getActivePageNumber().setTopOfPage(true);
		}
	}

	public void setAnnotationIO(AnnotationIO annotationIO) {
		// Thumbnails created before this call do not listen for note changes, because they
		// register only if annotationIO is already set.
		this.annotationIO = annotationIO;
		annoRend.setAnnotationIO(annotationIO);
	}

	public AnnotationIO getAnnotationIO() {
		return annotationIO;
	}

	public void openEditMenu(Component invoker, Point point) {
		// Unlike a right-click, this shows the menu without calling updateMenuItems first.
		mouseListener.getMenu().show(invoker, point.x, point.y);
	}

	public void closeDocument() {
		log.debug("called");
		// The worker is stopped only while its thread is still running.
		if (worker != null && worker.isAlive()) {
			log.debug("stop worker");
			worker.stopLoading();
		}
		if (pageMoveDialog != null) {
			pageMoveDialog.setVisible(false);
		}
	}

	private class ThumbnailPopupListener extends MouseAdapter {

		/**
		 * A single menu shared by the panel and every thumbnail, laid out in the default locale's
		 * orientation.
		 */
		private ThumbnailPopupMenu menu;

		public ThumbnailPopupListener(ThumbnailPanel thumbnailPanel) {
			menu = new ThumbnailPopupMenu(workspace, thumbnailPanel);
			menu.applyComponentOrientation(ComponentOrientation.getOrientation(Locale.getDefault()));
		}

		public void mouseClicked(MouseEvent e) {
			boolean rotationPossible = canEdit() && isTiff();
			// The popup opens only on a right-click when the pages of a TIFF can be edited, after
			// its items are updated.
			if (e.getButton() == MouseEvent.BUTTON3 && rotationPossible) {
				menu.updateMenuItems();
				menu.show((Component) e.getSource(), e.getX(), e.getY());
			}
			if (renderer instanceof JAIRenderer) {
				// IMPORTANT: give focus to the display component on mouse click,
				// so keystrokes work on the image again
				renderer.getDisplayComponent().requestFocus();
			}
		}

		public ThumbnailPopupMenu getMenu() {
			return menu;
		}
	}
}
