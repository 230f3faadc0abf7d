/*
 * Shows an image document with a toolbar and a renderer, and optionally a thumbnail strip, and
 * adds paging state, layer toggles and a TIFF edit mode. setFile drives loading: it may first
 * convert the file to PDF through an external command, then passes it to the renderer, rebuilds
 * the thumbnail layout and, for layered documents, adds a layer menu on a background thread. Edit
 * mode works on a temporary copy: startEdit creates it, getFile then returns it, and abortEdit or
 * saveEdit ends the session. Page-fit and scale changes are stored through the PageFitPersister
 * whenever either property changes.
 */
package de.brivetor.client.eloview.preview;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.eloview.HighlightPanel;
import de.brivetor.client.eloview.ocr.OcrWordComponent;
import de.brivetor.client.eloview.preview.actions.AnnotationRotation;
import de.brivetor.client.eloview.preview.components.AttachmentPanel;
import de.brivetor.client.eloview.preview.components.ButtonHelper;
import de.brivetor.client.eloview.preview.components.ImageEditModePanel;
import de.brivetor.client.eloview.preview.components.ImageToolBar;
import de.brivetor.client.eloview.preview.components.ThumbnailPanel;
import de.brivetor.client.eloview.preview.io.AttachmentIO;
import de.brivetor.client.eloview.preview.io.EloImageIO;
import de.brivetor.client.eloview.preview.io.ImageLayer;
import de.brivetor.client.eloview.preview.io.LayerImageIO;
import de.brivetor.client.eloview.preview.io.MultipageImageIO;
import de.brivetor.client.eloview.preview.model.AnnotationIO;
import de.brivetor.client.eloview.preview.model.ExtendedNote;
import de.brivetor.client.eloview.preview.model.ImageState;
import de.brivetor.client.eloview.preview.model.PageFit;
import de.brivetor.client.eloview.preview.model.PageFitPersister;
import de.brivetor.client.eloview.preview.renderer.ImageDisplay;
import de.brivetor.client.eloview.preview.renderer.ImageRenderer;
import de.brivetor.client.eloview.preview.renderer.JAIRenderer;
import de.brivetor.client.guiutil.DragScroller;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.EloSplitPane;
import de.brivetor.client.guiutil.ExceptionDialog;
import de.brivetor.client.guiutil.converter.helper.ResolvePathHelper;
import de.brivetor.client.imagecache.IconFactory;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.ProcessUtil;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationBar;
import de.brivetor.ix.client.Sord;
import de.brivetor.plaf.ELOColors;
import de.brivetor.ui.ELODPIScaler;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.io.InvalidObjectException;
import java.nio.file.Files;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Base class for all preview components that display an image document using a {@link ImageDisplay}.
 * Renders the document using a {@link ImageRenderer}
 * Provides paging and zooming.
 */
public abstract class AbstractImagePreview extends DocumentPreview implements PropertyChangeListener, HighlightablePreview{

	private static final long serialVersionUID = -8996272412696522733L;

	private static Log log = LogFactory.getLog(AbstractImagePreview.class);
	private static Log timelog = LogFactory.getLog("time." + AbstractImagePreview.class.getCanonicalName());

	/**
	 * Width of the thumbnail column in unscaled pixels; it is passed through ELODPIScaler before
	 * use.
	 */
	private static final int MULTIPAGE_DIVIDER_LOCATION = 160;

	/**
	 * Limit passed to ProcessUtil.waitWithTimeout while the external PDF converter runs.
	 */
	private static final int MAX_CONVERSION_WAIT_TIME = 30;

	private ResourceBundle resources = ResourceBundle.getBundle("de.brivetor.client.translate.ImagePreview");
	private final ImageState imageState = new ImageState();
	private final PageFitPersister pageFitPersister;
	protected ImageRenderer renderer;
	private ThumbnailPanel thumbnailPanel;
	private EloSplitPane splitPane;
	private JScrollPane thumbnailScroll;
	private JPanel imagePanel;
	private ImageToolBar toolbar;
	private AnnotationIO annotationIO;
	private File file;
	/**
	 * Temporary copy of the file while edit mode is active; non-null exactly when isEditMode
	 * returns true.
	 */
	private File editFile = null;
	private Integer objectId;
	private ImageEditModePanel editModePanel;
	/**
	 * When set, isImageChanged reports no changes whatever the file and notes say.
	 */
	private boolean ignoreChanges = false;

	public AbstractImagePreview(EViewData viewData, Workspace workspace, IconFactory iconFactory,
			boolean enableAnnotations)
	{
		super(viewData, workspace, iconFactory, enableAnnotations);

		long startTime = System.currentTimeMillis();

		// A document without a Sord gets -1 here, and is then given a pseudo id derived from its
		// file name when a file is present.
		objectId = viewData.getSord() != null ? viewData.getSord().getId() : -1;
		if (objectId.intValue() < 0 && viewData.getFile() != null)
			objectId = getPseudoId(viewData.getFile());

		// The stored page fit is loaded before the listeners are registered, so loading it does
		// not trigger an immediate store in propertyChange.
		pageFitPersister = new PageFitPersister(workspace.getConnectionInfo().getOptions());
		PageFit pageFit = pageFitPersister.load();
		imageState.setPageFit(pageFit);

		pageFit.addPropertyChangeListener(this);
		imageState.getScale().addPropertyChangeListener(this);

		if (enableAnnotations)
		{
			annotationIO = new AnnotationIO(workspace);
			annotationIO.setData(viewData);
		}

		// The renderer comes from the subclass and must exist before the toolbar, which receives
		// this preview and the annotation IO.
		renderer = createRenderer();
		
		if (enableAnnotations)
			renderer.setAnnotationIO(annotationIO);
		
		
		toolbar = new ImageToolBar(workspace, this, annotationIO);
		
		imagePanel = new JPanel(new BorderLayout());
		imagePanel.setOpaque(false);
		imagePanel.setBorder(null);
		imagePanel.add(toolbar, BorderLayout.NORTH);

		imagePanel.add(renderer, BorderLayout.CENTER);

		add(imagePanel, BorderLayout.CENTER);

		setBorder(null);

		timelog.debug(System.currentTimeMillis() - startTime + " ms init");
	}
	
	@Override
	public void updateHighlighter() {
		// The highlight panel is created once, on the first call, and added to the toolbar; later
		// calls only refresh it.
		if(this.highlightPanel == null){
			this.highlightPanel = new HighlightPanel(workspace, this);
			toolbar.addHighlightPanel(this.highlightPanel);
			
		}
		this.highlightPanel.updateHighlighter();
	}
	
	@Override 
	public boolean canStepHighlights(){
		return true;
	}
	
	@Override
	public void setHighlightText(String text){
		// Each highlight call forwards to the renderer's OCR update with its own fixed argument;
		// the text parameter is not used here.
		getRenderer().updateOcr(0);
	}
	
	@Override
	public void nextHighlight() {
		getRenderer().updateOcr(1);
	}
	
	@Override
	public void prevHighlight() {
		getRenderer().updateOcr(2);
	}

	@Override
	public void closeDocument()
	{
		log.debug("called");
		// The edit-info cache entry for the Sord is cleared only while an edit session is open.
		if (isEditMode()) {
			Sord sord = viewData.getSord();
			if (sord != null) {
				workspace.getConnectionInfo().getListCache().clearEditInfoCache(Integer.toString(sord.getId()));
			}
		}

		// Background rendering is stopped before thumbnails are closed and annotations are saved;
		// the JAI renderer's own document is closed last.
		if (renderer != null) {
			renderer.stopBackgroundProcesses();
		}

		if (thumbnailPanel != null)
		{
			log.debug("close thumbnails");
			thumbnailPanel.closeDocument();
		}

		if (annotationIO != null)
		{
			annotationIO.saveAnnotations();
		}

		if (renderer instanceof JAIRenderer)
		{
			((JAIRenderer) renderer).closeDocument();
		}
	}

	public Integer getObjectId()
	{
		return objectId;
	}

	public EViewData getViewData()
	{
		return viewData;
	}

	@Override
	public boolean gotoPage(int pageNo){
		// Always reports false and leaves the active page unchanged.
		return false;
	}

	private boolean isShowThumbnails()
	{
		// Returns false for single-page documents without attachments, whatever the option says.
		boolean isMultipage = imageState.getNumberOfPages().isMultipage();
		boolean hasAttachments = renderer.getImageIO() instanceof AttachmentIO
				&& ((AttachmentIO) renderer.getImageIO()).getAttachments().size() > 0;

		log.debug("multipage : " + isMultipage + ", attachments : " + hasAttachments);

		if (!(isMultipage || hasAttachments))
			return false;

		if (workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.ShowImagePreviewThumbnails"))
		{
			// The thumbnail scroll pane, split pane and side panels are built lazily on the first
			// call that needs them; later calls only return true.
			if (thumbnailScroll == null)
			{
				log.debug("create thumbnails");
				thumbnailPanel = new ThumbnailPanel(workspace, imageState, renderer);
				thumbnailPanel.setAnnotationIO(annotationIO);

				JPanel panel = new JPanel();
				panel.add(thumbnailPanel);

				thumbnailScroll = new JScrollPane(panel);
				thumbnailScroll.setMinimumSize(new Dimension(0, 0));
				thumbnailScroll.getVerticalScrollBar().setUnitIncrement(50);

				DragScroller ds = new DragScroller(thumbnailPanel, thumbnailScroll);
				thumbnailScroll.addMouseListener(ds);
				thumbnailScroll.addMouseMotionListener(ds);

				thumbnailScroll.setBorder(null);

				splitPane = new EloSplitPane(JSplitPane.HORIZONTAL_SPLIT);
				splitPane.setEnabled(false);
				splitPane.setLeftComponent(thumbnailScroll);
				splitPane.setRightComponent(renderer);
				splitPane.setOpaque(true);
				splitPane.setBackground(ELOColors.DIALOG_SUBPANEL);
				splitPane.setOneTouchExpandable(false);
				splitPane.setDividerSize(0);

				// The left side becomes the edit-mode panel when editing is possible, else an
				// attachment panel when attachments exist, else stays the plain thumbnail scroll
				// pane.
				if (editModePanel == null && isEditModePossible()) {
					editModePanel = new ImageEditModePanel(this);
					editModePanel.setThumnailScroller(thumbnailScroll);
					splitPane.setLeftComponent(editModePanel);
				} else if (hasAttachments) {
					AttachmentPanel attachmentPanel = new AttachmentPanel(this);
					attachmentPanel.setThumnailScroller(thumbnailScroll);
					splitPane.setLeftComponent(attachmentPanel);
				}
			}
			return true;
		}
		else
		{
			log.debug("don't show thumbnails");
			return false;
		}
	}

	private boolean isEditModePossible() {
		// Editing requires a TIFF file, enabled annotations and an active navigation view of one
		// of the types listed below.
		if (!FileUtil.isTiffFile(file))
			return false;

		if (annotationIO == null)
			return false;

		// image editing is only allowed in certain navigation views
		int viewType = workspace.getNavigationBar().getActive().getType();
		switch (viewType) {
			case NavigationBar.ARCHIVE_VIEW_TYPE:
			case NavigationBar.CLIPBOARD_VIEW_TYPE:
			case NavigationBar.APPOINTMENT_VIEW_TYPE:
			case NavigationBar.SEARCH_VIEW_TYPE:
			case NavigationBar.EXTRA_VIEW_TYPE:
			case NavigationBar.MY_ELO_VIEW_TYPE:
			case NavigationBar.SPACE_VIEW_TYPE:
				return true;
			default:
				return false;
		}
	}

	protected abstract ImageRenderer createRenderer();

	@Override
	public void setFile(File file) throws Exception
	{
		// An empty file is rejected, as well as null, before any conversion or rendering starts.
		Validate.notNull(file, "The file must not be null.");
		Validate.isTrue(file.length() > 0, "The file must not be empty.");

		// The field holds the converted file when a converter is configured, so the renderer,
		// thumbnails and edit copies all use the converted file.
		this.file = convertToPdf(file);

		renderer.setFile(this.file);

		// The layout is rebuilt after the renderer has the file, because isShowThumbnails reads
		// the page count and the renderer's image IO.
		updateSplitPaneDividerLocation();
		toolbar.updatePageControl();

		if (renderer.getImageIO() instanceof LayerImageIO)
		{
			// Layers are read on a separate thread, so the layer button may appear on the toolbar
			// after setFile returns.
			new LoadLayers().start();
		}
	}

	private File convertToPdf(File file) throws IOException, InterruptedException
	{
		String ext = FileUtil.getExt(file);
		// The converter command is looked up per file extension; an empty or missing option means
		// the file is used as it is.
		String cmd = workspace.getConnectionInfo().getOptions().getString("EloJ.S.ToPdf." + ext);
		if (cmd != null && cmd.length() > 0)
		{
			log.debug("Converter found: " + cmd);
			String cacheFile = file.getPath();
			// The PDF is written next to the source with ".pdf" appended, so "scan.xyz" becomes
			// "scan.xyz.pdf"; an existing PDF there is reused and no conversion runs.
			String pdfCacheFile = cacheFile + ".pdf";

			File destFile = new File(pdfCacheFile);
			if (!destFile.exists())
			{
				// In the command template %1 stands for the source path and %2 for the target PDF
				// path; any % left afterwards is resolved as a variable.
				cmd = cmd.replace("%1", cacheFile);
				cmd = cmd.replace("%2", pdfCacheFile);

				// resolve variables as well
				if (cmd.contains("%"))
				{
					cmd = ResolvePathHelper.resolveVarsString(cmd);
				}

				log.debug("Start conversion");
				Process p = Runtime.getRuntime().exec(cmd);
				log.debug("Wait for completion");
				// A false result from the timed wait raises an InvalidObjectException, so setFile
				// fails without passing a file to the renderer.
				if (!ProcessUtil.waitWithTimeout(p, MAX_CONVERSION_WAIT_TIME))
				{
					throw new InvalidObjectException("Conversion process failed.");
				}
				log.debug("Conversion done, success: " + destFile.exists());
			}
			return destFile;
		}
		else
		{
			return file;
		}
	}

	@Override
	public File getFile() {
		// While editing, callers get the temporary copy instead of the original file.
		return editFile == null ? file : editFile;
	}

	public void setShowThumbnails(boolean thumbnailsVisible)
	{
		// The choice is stored in the shared options and then applied at once by rebuilding the
		// layout.
		workspace.getConnectionInfo().getOptions().setBoolean("EloJ.B.ShowImagePreviewThumbnails", thumbnailsVisible);

		updateSplitPaneDividerLocation();
	}

	private void updateSplitPaneDividerLocation()
	{
		// isShowThumbnails must run first, because it creates the split pane, thumbnail scroll
		// pane and thumbnail panel used below.
		if (isShowThumbnails())
		{
			log.debug("thumbs on");
			splitPane.setEnabled(false);
			boolean hasAttachments = renderer.getImageIO() instanceof AttachmentIO
					&& ((AttachmentIO) renderer.getImageIO()).getAttachments().size() > 0;
			// editModePanel is created here when isShowThumbnails has not created it on an
			// earlier call.
			if (isEditModePossible()) {
				if (editModePanel == null) {
					editModePanel = new ImageEditModePanel(this);
				}
				editModePanel.setThumnailScroller(thumbnailScroll);
				splitPane.setLeftComponent(editModePanel);
			} else if (hasAttachments) {
				AttachmentPanel attachmentPanel = new AttachmentPanel(this);
				attachmentPanel.setThumnailScroller(thumbnailScroll);
				splitPane.setLeftComponent(attachmentPanel);
			} else {
				splitPane.setLeftComponent(thumbnailScroll);
			}
			// A Swing component has one parent, so putting the renderer into the split pane takes
			// it out of imagePanel, and the else branch adds it back directly.
			splitPane.setRightComponent(renderer);
			// The divider is placed at the DPI-scaled thumbnail width with size 0, so the user
			// cannot drag it.
			splitPane.setDividerLocation(ELODPIScaler.getScaled(MULTIPAGE_DIVIDER_LOCATION), true);
			splitPane.setDividerSize(0);
			splitPane.setVisible(true);

			thumbnailPanel.setFile(file);
			imagePanel.add(splitPane, BorderLayout.CENTER);
		}
		else
		{
			log.debug("thumbs off");

			if (splitPane != null)
			{
				splitPane.setVisible(false);
				// The split pane is emptied before removal so the renderer can be placed straight
				// into imagePanel again.
				splitPane.removeAll();
				imagePanel.remove(splitPane);
			}
			imagePanel.add(renderer, BorderLayout.CENTER);
		}
		imagePanel.revalidate();
	}

	public ImageRenderer getRenderer()
	{
		return renderer;
	}

	public IconFactory getIconFactory()
	{
		return iconFactory;
	}

	public ImageState getImageState()
	{
		return imageState;
	}

	public AnnotationRotation getAnnotationRotation() {
		// Builds a fresh AnnotationRotation on each call from the current annotation IO and image
		// state.
		return new AnnotationRotation(annotationIO, imageState);
	}
	
	public ResourceBundle getResources()
	{
		return resources;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt)
	{
		// Any page-fit or scale change stores the whole current page fit, whatever property fired.
		pageFitPersister.store(imageState.getPageFit());
	}

	public void setImageCursor(Cursor cursor)
	{
		renderer.setImageCursor(cursor);
	}

	public void showRenderingError()
	{
		workspace.getView().getDocumentPanel().showDocumentPreviewError(viewData.getSord(), viewData.getFile());
	}

	public ImageToolBar getImageToolbar()
	{
		return toolbar;
	}

	public abstract void setFocusInImage();

	public void setOcrWordsVisible(boolean visible)
	{
		// The display component is cast to Container; only its direct OcrWordComponent children
		// are shown or hidden.
		Container container = (Container) getRenderer().getDisplayComponent();
		for (Component component : container.getComponents())
			if (component instanceof OcrWordComponent)
				component.setVisible(visible);
	}

	/**
	 * Background thread that adds a layer popup button to the toolbar when the image IO exposes at
	 * least one layer.
	 */
	private class LoadLayers extends Thread {

		private JPopupMenu layerMenu;
		private EloPanel popupPanel;

		public LoadLayers() {
			setName("ImagePreview-LoadLayers");
		}

		@Override
		public void run()
		{
			if (renderer.getImageIO() instanceof LayerImageIO) {
				ImageLayer[] layers = ((LayerImageIO) renderer.getImageIO()).getLayers();
				if (layers != null && layers.length > 0) {
					layerMenu = new JPopupMenu();
					// For n layers the layout gets n rows with a 2dlu gap row between them; with 3
					// layers that is "default, 2dlu,default, 2dlu,default", and the checkboxes sit
					// in rows 1, 3 and 5.
					popupPanel = new EloPanel("default", StringUtils.repeat("default, 2dlu,", layers.length - 1) + "default");
					CellConstraints cc = new CellConstraints();
					int i = 0;
					for (ImageLayer imageLayer : layers) {
						popupPanel.add(new LayerCheckbox(imageLayer), cc.xy(1, i + 1));
						i += 2;
					}
					layerMenu.add(popupPanel);

					JButton layerButton = new JButton();
					ButtonHelper.formatButton(layerButton, iconFactory, "ShowPDFLayers", resources);
					layerButton.addMouseListener(new MouseAdapter() {

						@Override
						public void mouseReleased(MouseEvent e) {
							layerMenu.show(layerButton.getParent(), layerButton.getX(),
									layerButton.getY() + layerButton.getHeight());
						}
					});

					// The layer button is inserted two positions after the page number panel in
					// the toolbar.
					toolbar.add(layerButton, toolbar.getComponentIndex(toolbar.getPageNumberPanel()) + 2);
				}
			}
		}

		private class LayerCheckbox extends JCheckBox {
			private static final long serialVersionUID = 7495444705321998774L;

			private ImageLayer layer;

			public LayerCheckbox(final ImageLayer layer) {
				super(layer.getLabel(), layer.isVisible());
				this.layer = layer;
				addItemListener(new ItemListener() {

					@Override
					public void itemStateChanged(ItemEvent e) {
						// The layer's visibility follows the checkbox, and then every checkbox and
						// the rendered pages are refreshed.
						layer.setVisible(isSelected());
						updateView();
					}
				});
			}

			public void update() {
				// Selection is changed only when it differs from the layer, so a checkbox that is
				// already in sync is left untouched.
				if (isSelected() != layer.isVisible()) {
					setSelected(layer.isVisible());
				}
			}
		}

		private void updateView() {
			for (Component menuItem : popupPanel.getComponents()) {
				if (menuItem instanceof LayerCheckbox) {
					((LayerCheckbox) menuItem).update();
				}
			}
			// Cached pages of a JAI renderer are discarded so the next paint renders them with the
			// new layer visibility.
			if (renderer instanceof JAIRenderer) {
				((JAIRenderer) renderer).clearCachePages();
			}
			renderer.getDisplayComponent().repaint();
		}
	}

	public static int getPseudoId(File file)
	{
		// Setting the sign bit makes the result always negative, so a pseudo id never matches a
		// non-negative Sord id.
		return file.getName().hashCode() | 0x80000000;		
	}

	public boolean isEditMode() {
		return editFile != null;
	}

	public boolean isImageChanged() {
		if (ignoreChanges)
			return false;

		if (this.file != null && this.editFile != null) {
			// startEdit gives the copy the original's timestamp, so a different timestamp means
			// the copy has been written since.
			if (this.file.lastModified() != editFile.lastModified()) {
				return true;
			}
			if (annotationIO != null) {
				// Without a file change, any single changed note is enough to report the image as
				// changed.
				for (ExtendedNote enote : annotationIO.getNotes()) {
					if (enote.isChanged()) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public void setIgnoreImageChanges(boolean ignore) {
		ignoreChanges = ignore;
	}

	public void startEdit() {
		if (isEditModePossible()) {
			viewData.saveNotes();
			try {
				// The copy is named from the workspace, the file and the current edit info;
				// nothing changes when copyFile returns false.
				File tmpFile = FileUtil.createUniqueTempFile(workspace, file, viewData.getEditInfo());
				if (FileUtil.copyFile(file.getAbsolutePath(), tmpFile.getAbsolutePath())) {
					editFile = tmpFile;
					// Matching timestamps give isImageChanged its starting point for detecting
					// edits.
					editFile.setLastModified(file.lastModified());
					viewData.setEditMode(true);
					editModePanel.setEditMode(true);
					toolbar.setEditMode(true);
					// Thumbnails are closed here and reloaded from the copy on the background
					// thread below.
					thumbnailPanel.closeDocument();

					Thread t = new Thread() {
						@Override
						public void run() {
							try {
								// OCR word overlays are removed before the copy is loaded into the
								// renderer and thumbnails.
								if (renderer.getDisplayComponent() instanceof ImageDisplay) {
									((ImageDisplay) renderer.getDisplayComponent()).removeOcrWords();
								}

								renderer.setFile(getFile());
								thumbnailPanel.setFile(getFile());
							} catch (Exception exc) {
								// A failed reload turns edit mode off again on the view data,
								// panel and toolbar, and drops the copy, so getFile returns the
								// original.
								log.warn("can't start edit mode", exc);
								viewData.setEditMode(false);
								editModePanel.setEditMode(false);
								toolbar.setEditMode(false);
								editFile = null;
							}
						};
					};
					t.setName("Start Edit Mode");
					t.start();
				}
			}
			catch (Exception exc) {
				log.warn("can't start edit mode", exc);
				viewData.setEditMode(false);
				editModePanel.setEditMode(false);
				toolbar.setEditMode(false);
				editFile = null;
			}
		}
	}

	public void abortEdit() {
		Sord sord = viewData.getSord();
		if (sord != null) {
			workspace.getConnectionInfo().getListCache().clearEditInfoCache(Integer.toString(sord.getId()));
		}
		// Edit info is refreshed after the cache entry is cleared, and the edit flags are then
		// reset before the copy is removed.
		viewData.updateEditInfo();
		viewData.setEditMode(false);
		editModePanel.setEditMode(false);
		toolbar.setEditMode(false);
		thumbnailPanel.closeDocument();
		EloImageIO imageIO = renderer.getImageIO();
		// A multipage image IO has its document closed first, before the temporary copy is
		// deleted.
		if (imageIO instanceof MultipageImageIO) {
			((MultipageImageIO) imageIO).closeDocument();
		}
		if (editFile != null && editFile.exists()) {
			try {
				// A failed delete is only logged; the copy is dropped from the field anyway.
				Files.delete(editFile.toPath());
			} catch (IOException exc) {
				log.warn("failed deleting file", exc);
			}
		}
		editFile = null;
		try {
			// With editFile cleared, getFile returns the original, so renderer and thumbnails
			// reload the unmodified document.
			renderer.setFile(getFile());
			thumbnailPanel.setFile(getFile());
		}
		catch (Exception exc) {
			log.warn("can't set unmodified file for view:", exc);
		}
		Thread t = new Thread() {
			@Override
			public void run() {
				try {
					// OCR overlays and cached pages are cleared only for a JAI renderer, so pages
					// from the edited copy are not shown again.
					if (renderer instanceof JAIRenderer) {
						if (renderer.getDisplayComponent() instanceof ImageDisplay) {
							((ImageDisplay) renderer.getDisplayComponent()).removeOcrWords();
						}
						((JAIRenderer) renderer).clearCachePages();
					}
				}
				catch (Exception exc) {
					log.warn("can't clear cache for view:", exc);
				}
			};
		};
		t.setName("Update Thumbnails");
		t.start();
	}

	public void saveEdit() {
		// Edit mode is cleared before the check-in and restored when it reports failure or throws,
		// so the user keeps editing after an error.
		viewData.setEditMode(false);
		viewData.saveNotes();
		try {
			// update version
			boolean checkinResult = SordUtil.updateVersionInteractive(workspace, objectId, editFile, null, 0, false, false);
			if (checkinResult) {
				return;
			}

			// an error occurred -> reset edit mode
			viewData.setEditMode(true);
		}
		catch (Exception exc) {
			ExceptionDialog.showExceptionDialog(workspace, "AppendNewVersionErrorTitle",
					"AppendNewVersionErrorText", exc);
			viewData.setEditMode(true);
		}
	}

	public void openEditMenu(Component invoker, Point point) {
		thumbnailPanel.openEditMenu(invoker, point);
	}

	public int getActivePageNumber() {
		// The page number comes from the shared ImageState, which the thumbnails and toolbar also
		// use.
		return imageState.getActivePageNumber().getActivePageNumber();
	}

	@Override
	public boolean hasToolbar()
	{
		return true;
	}

}
