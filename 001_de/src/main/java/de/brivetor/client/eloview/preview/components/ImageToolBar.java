/*
 * Builds the image preview's toolbar and keeps its buttons in step with the preview and the
 * annotation model. The constructor first attaches listeners to the annotation model and registers
 * the zoom shortcuts. It then adds page, zoom and rotation controls, and adds the annotation
 * controls only when an annotation model is given; their tool list is read from numbered string
 * options or filled with defaults. Scale changes reach propertyChange, and mode and selection
 * changes reach the two inner listeners, which refresh the page control, the select tool and the
 * delete button. storeOptions writes the tool list back and sets internalUpdate, so the next
 * property change skips one page-control refresh.
 */
package de.brivetor.client.eloview.preview.components;

import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.eloview.HighlightPanel;
import de.brivetor.client.eloview.notes.actions.DeleteAnnotationAction;
import de.brivetor.client.eloview.preview.AbstractImagePreview;
import de.brivetor.client.eloview.preview.actions.FitSizeAction;
import de.brivetor.client.eloview.preview.actions.FitWidthAction;
import de.brivetor.client.eloview.preview.actions.ResetZoomAction;
import de.brivetor.client.eloview.preview.actions.Rotate180Action;
import de.brivetor.client.eloview.preview.actions.RotateLeftAction;
import de.brivetor.client.eloview.preview.actions.RotateRightAction;
import de.brivetor.client.eloview.preview.actions.SaveRotationAction;
import de.brivetor.client.eloview.preview.actions.ZoomInAction;
import de.brivetor.client.eloview.preview.actions.ZoomOutAction;
import de.brivetor.client.eloview.preview.components.toolbar.AddAnnotationToolButton;
import de.brivetor.client.eloview.preview.components.toolbar.AnnotationToolsManager;
import de.brivetor.client.eloview.preview.components.toolbar.ToolToggleButton;
import de.brivetor.client.eloview.preview.components.toolbar.ToolbarPopupMenu;
import de.brivetor.client.eloview.preview.components.toolbar.ToolbarSeparator;
import de.brivetor.client.eloview.preview.io.AttachmentIO;
import de.brivetor.client.eloview.preview.model.AnnotationIO;
import de.brivetor.client.eloview.preview.model.PageFit;
import de.brivetor.client.eloview.preview.renderer.ImageDisplay;
import de.brivetor.client.guiutil.EloToolBar;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.imagecache.IconFactory;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Serves as PropertyChangeListener for the preview's scale and as ActionListener for its own
 * thumbnail, annotation-visibility, select and add buttons; actionPerformed tells the buttons
 * apart by comparing the event source by identity.
 */
public class ImageToolBar extends EloToolBar implements PropertyChangeListener, ActionListener {

	private static final long serialVersionUID = 4888406693197968426L;

	private static Log log = LogFactory.getLog(ImageToolBar.class);
	/**
	 * Separate logger whose name carries a "time." prefix, so the constructor's duration can be
	 * logged apart from the normal debug output.
	 */
	private static Log timelog = LogFactory.getLog("time." + ImageToolBar.class.getCanonicalName());

	private ResourceBundle resources = ResourceBundle
			.getBundle("de.brivetor.client.translate.ImagePreview");

	private Workspace workspace;

	private JToggleButton showThumbnailsButton;

	/**
	 * These public fields are assigned only in createAnnotationControls, so they stay null when
	 * the constructor gets no annotation model.
	 */
	public JToggleButton selectToolButton;
	public JButton addToolButton;
	private JButton deleteToolButton;

	private AnnotationIO annotationIO;

	private ToolbarPopupMenu popupMenu;

	private IconFactory iconFactory;

	/**
	 * Also assigned only in createAnnotationControls, so it is null without an annotation model.
	 */
	public JToggleButton showAnnotationsButton;

	private AbstractImagePreview preview;

	private PageNumberPanel pageNumberPanel;

	private ToolbarSeparator pageNumberSeparator;

	/**
	 * Set by storeOptions and cleared by the next propertyChange call, which then skips
	 * updatePageControl exactly once.
	 */
	private boolean internalUpdate = false;

	/**
	 * Stays false until loadOptions has finished reading the stored tools, and storeOptions writes
	 * nothing while it is false. A toolbar built without annotation controls never calls
	 * loadOptions, so it never overwrites the stored tool list.
	 */
	private boolean saveTools;

	private ActionButton rotateLeftButton;

	private ActionButton rotateRightButton;

	private ActionButton rotate180Button;

	/**
	 * Created only for a preview whose object id is positive; otherwise it stays null.
	 */
	private ActionButton saveRotationButton;

	private ImageToggleButton resetZoomButton;

	private ImageToggleButton fitWidthButton;

	private ImageToggleButton fitSizeButton;

	/**
	 * Created together with the field so that it already exists when the constructor hands it to
	 * the annotation model; switchToSelectionTool also calls it directly.
	 */
	private ModeChangeListener modeChangeListener = new ModeChangeListener();

	/**
	 * Null when no annotation model was passed to the constructor.
	 */
	private AnnotationToolsManager annotationToolsManager;

	public ImageToolBar(Workspace workspace, AbstractImagePreview preview,
			AnnotationIO annotationIO) {
		super();

		long startTime = System.currentTimeMillis();

		this.workspace = workspace;
		this.iconFactory = preview.getIconFactory();
		this.annotationIO = annotationIO;
		this.preview = preview;

		// The listeners are attached before any control exists. The code they run reaches
		// selectToolButton and deleteToolButton, which createAnnotationControls assigns later in
		// this constructor.
		if (annotationIO != null) {
			annotationToolsManager = new AnnotationToolsManager(workspace,
					this);
			annotationIO.setModeChangeListener(modeChangeListener);
			NotesChangeListener notesChangeListener = new NotesChangeListener();
			annotationIO.setSelectionListener(notesChangeListener);
			annotationIO.addNotesChangeListener(notesChangeListener);
		}

		registerKeyStrokes();

		// Each add appends to the bar, so the order of these calls fixes the order of the control
		// groups on the toolbar.
		createPageControls();
		createZoomControls();
		createRotationControls();

		if (annotationIO != null) {
			createAnnotationControls();
		}

		// Registered only after all controls exist, because propertyChange calls
		// updatePageControl, which uses the page panel, the thumbnails button and the page
		// separator.
		preview.getImageState().getScale().addPropertyChangeListener(this);

		// Sets the first visibility of the page controls for the loaded document.
		updatePageControl();

		timelog.debug(System.currentTimeMillis() - startTime + " ms init");
	}

	/**
	 * adds the highlight panel to this toolbar
	 * 
	 * @param highlightPanel
	 */
	public void addHighlightPanel(HighlightPanel highlightPanel) {
		// A null panel adds nothing, not even the separator.
		if (highlightPanel != null) {
			add(new ToolbarSeparator());
			add(highlightPanel);
		}
	}

	/***********************************************************************************************
	 * create controls for navigating within multi page documents
	 **********************************************************************************************/
	private void createPageControls() {
		log.debug("called");

		/**********************************************************************************
		 * page number panel
		 *********************************************************************************/
		pageNumberPanel = new PageNumberPanel(workspace, preview);
		add(pageNumberPanel);

		/***************************
		 * show thumbnails button
		 **************************/
		showThumbnailsButton = ButtonHelper.createToggleButton(preview
				.getIconFactory(), "ShowThumbnails", resources);
		// The initial selection comes from the user's stored thumbnail option. setSelected fires
		// no action event, so the preview itself is not switched by this line.
		showThumbnailsButton.setSelected(workspace
				.getConnectionInfo()
				.getOptions()
				.getBoolean(
						"EloJ.B.ShowImagePreviewThumbnails"));
		showThumbnailsButton.addActionListener(this);
		add(showThumbnailsButton);

		/*****************************************************************
		 * separator
		 ****************************************************************/
		pageNumberSeparator = new ToolbarSeparator();
		// Kept in a field so that updatePageControl can hide it together with the page number
		// panel.
		add(pageNumberSeparator);
	}

	/***********************************************************************************************
	 * create controls for zooming
	 **********************************************************************************************/
	private void createZoomControls() {
		log.debug("called");

		/***********************************************************************************************
		 * zoom spinner panel
		 **********************************************************************************************/
		add(new ZoomSpinnerPanel(preview.getImageState().getScale(),
				new ZoomOutAction(workspace, preview,
						UserTracking.FctCaller.Viewer), new ZoomInAction(workspace, preview,
						UserTracking.FctCaller.Viewer)));

		/***********************************************************************************************
		 * separator
		 **********************************************************************************************/
		add(new ToolbarSeparator());

		// The three fit buttons share this single PageFit, and each override sets its own
		// selection from one PageFit predicate. Whenever propertyChange runs on a button, it shows
		// whichever fit mode PageFit reports.
		PageFit pageFit = preview.getImageState().getPageFit();

		/***********************************************************************************************
		 * reset zoom button
		 **********************************************************************************************/
		resetZoomButton = new ImageToggleButton(new ResetZoomAction(workspace,
				preview), pageFit) {
			private static final long serialVersionUID = 4072885569063848507L;

			public void propertyChange(PropertyChangeEvent evt) {
				setSelected(pageFit.is100Percent());
			}
		};
		add(resetZoomButton);

		/***********************************************************************************************
		 * fit width button
		 **********************************************************************************************/

		fitWidthButton = new ImageToggleButton(new FitWidthAction(workspace,
				preview), pageFit) {
			private static final long serialVersionUID = 95423511752671637L;

			public void propertyChange(PropertyChangeEvent evt) {
				setSelected(pageFit.isFitWidth());
			}
		};
		add(fitWidthButton);

		/***********************************************************************************************
		 * fit size button
		 **********************************************************************************************/
		fitSizeButton = new ImageToggleButton(new FitSizeAction(workspace,
				preview), pageFit) {
			private static final long serialVersionUID = -1683008140187305337L;

			public void propertyChange(PropertyChangeEvent evt) {
				setSelected(pageFit.isFitSize());
			}
		};
		add(fitSizeButton);

		/***********************************************************************************************
		 * separator
		 **********************************************************************************************/
		add(new ToolbarSeparator());

	}

	/***********************************************************************************************
	 * create controls for rotating image
	 **********************************************************************************************/
	private void createRotationControls() {
		log.debug("called");

		rotateLeftButton = new ActionButton(new RotateLeftAction(preview));
		add(rotateLeftButton);

		rotateRightButton = new ActionButton(new RotateRightAction(preview));
		add(rotateRightButton);

		rotate180Button = new ActionButton(new Rotate180Action(preview));
		add(rotate180Button);

		// Saving a rotation needs a stored object, so a preview with an id of 0 or less gets no
		// save button.
		if (preview.getObjectId() > 0) {
			saveRotationButton = new ActionButton(new SaveRotationAction(
					preview));
			add(saveRotationButton);
		}

	}

	/**
	 * create controls for annotations
	 */
	private void createAnnotationControls() {
		log.debug("called");

		// The popup menu opens both on a right click anywhere on the toolbar and from the add-tool
		// button in actionPerformed.
		popupMenu = new ToolbarPopupMenu(this);
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				log.debug(e);

				// A left click moves keyboard focus to the workspace's display component, and a
				// right click opens the popup at the click coordinates.
				if (e.getButton() == MouseEvent.BUTTON1) {

					log.debug("set focus in current display component");
					workspace.setFocusToDisplayComponent();
				}
				if (e.getButton() == MouseEvent.BUTTON3) {
					log.debug("show popup");
					popupMenu.show(ImageToolBar.this, e.getX(), e.getY());
				}
			}
		});

		/***********************************************************************************************
		 * separator
		 **********************************************************************************************/
		add(new ToolbarSeparator());

		showAnnotationsButton = ButtonHelper.createToggleButton(iconFactory,
				"SHOW_ANNOTATIONS", resources);
		// Disabled when the entry behind the preview is deleted.
		showAnnotationsButton.setEnabled(!preview.getViewData().getSord()
				.isDeleted());
		// The button text is empty while selected and shows the translated "Annotations" text
		// while deselected. The listener is added before setSelected(true), so that call already
		// fires it and clears the text.
		showAnnotationsButton.addItemListener(e -> {
			showAnnotationsButton.setText((e.getStateChange() == ItemEvent.SELECTED) ? "" : resources
					.getString("Annotations"));
		});
		// setSelected below fires no action event, so setShowAnnotations runs only at the end of
		// this method or on a real click.
		showAnnotationsButton.addActionListener(this);
		showAnnotationsButton.setSelected(true);
		add(showAnnotationsButton);

		/***********************************************************************************************
		 * separator
		 **********************************************************************************************/
		add(new ToolbarSeparator());

		/***********************************************************************************************
		 * select tool
		 **********************************************************************************************/
		selectToolButton = ButtonHelper.createToggleButton(iconFactory,
				"SELECT", resources);
		selectToolButton.addActionListener(this);
		// The select and add buttons are registered with the manager twice, as annotation tool and
		// as tool button. The delete button only goes through addToolButton.
		annotationToolsManager.addAnnotationTool(selectToolButton);
		annotationToolsManager.addToolButton(selectToolButton);
		selectToolButton.setSelected(true);

		/***********************************************************************************************
		 * add tool
		 **********************************************************************************************/
		ToolToggleButton noteTool = new ToolToggleButton(
				AnnotationIO.Mode.NOTE,
				AnnotationIO.AnnotationColor.YELLOW, this);
		addToolButton = new AddAnnotationToolButton(noteTool, this);
		addToolButton.addActionListener(this);
		annotationToolsManager.addAnnotationTool(addToolButton);
		annotationToolsManager.addToolButton(addToolButton);

		/***********************************************************************************************
		 * delete tool
		 **********************************************************************************************/
		deleteToolButton = new JButton() {
			private static final long serialVersionUID = -3288757707506362989L;

			public void setAction(Action action) {
				super.setAction(action);
				ButtonHelper.formatButton(deleteToolButton, iconFactory,
						"DELETE", resources);
			}
		};
		// Keeps the action's name from being shown as the button text.
		deleteToolButton.setHideActionText(true);
		deleteToolButton.setAction(new DeleteAnnotationAction(workspace));
		ButtonHelper.formatButton(deleteToolButton, iconFactory, "DELETE",
				resources);
		annotationToolsManager.addToolButton(deleteToolButton);

		/***********************************************************************************************
		 * load tools from options
		 **********************************************************************************************/
		if (!loadOptions()) {// no options found? add default tools
			annotationToolsManager.addDefaultNoteTool();
			annotationToolsManager.addDefaultLinemarkerTool();
			annotationToolsManager.addDefaultMarkerTool();
			annotationToolsManager.addBlackeningTool();
			annotationToolsManager.addDefaultTextTool();
			annotationToolsManager.addOCRTool();
			annotationToolsManager.addDefaultStampTool();
		}

		/***********************************************************************************************
		 * enable/disable blackening tool
		 **********************************************************************************************/
		boolean isTiffFile = false;
		// For intray and checkout documents the file type comes from the local file; for all
		// others it comes from the extension of the stored document version.
		EViewData.ViewMode viewMode = annotationIO.getData().getViewMode();
		if (viewMode == EViewData.ViewMode.INTRAY_DOCUMENT || viewMode == EViewData.ViewMode.CHECKOUT_DOCUMENT) {
			isTiffFile = FileUtil.isTiffFile(annotationIO.getData().getFile());
		} else {
			isTiffFile = FileUtil.isTiffFile(annotationIO.getData().getSord().getDocVersion()
					.getExt());
		}

		// The blackening tool is enabled only for TIFF images.
		annotationToolsManager.setBlackeningToolEnabled(isTiffFile);

		// show annotations?
		setShowAnnotations(workspace.getConnectionInfo().getOptions()
				.getBoolean("EloJ.B.ShowAnnotations"));
	}

	public PageNumberPanel getPageNumberPanel() {
		return pageNumberPanel;
	}

	/**
	 * shows all annotations depending on the passed flag
	 * 
	 * @param state true to show, false to hide annotations
	 */
	public void setShowAnnotations(boolean state) {
		log.debug("state=" + state);
		// setSelected fires no action event, so this does not loop back through actionPerformed.
		showAnnotationsButton.setSelected(state);

		// set show annotations in annotation object!
		if (annotationIO != null) {
			annotationIO.setShowAnnotations(state);

			EViewData currViewData = annotationIO.getData();

			// An edit entry whose entry is deleted keeps the tools disabled even while annotations
			// are shown. For example, state true with a deleted edit entry leads to
			// setAnnotationsEnabled(false), while state false always disables them.
			if (state && (currViewData != null) && (currViewData.getEditInfo() != null)
					&& currViewData.getEditInfo().getSord().isDeleted()) {
				log.debug("the annotations toolbar will be disabled");
				annotationToolsManager.setAnnotationsEnabled(false);
			} else {
				annotationToolsManager.setAnnotationsEnabled(state);
			}
		}
		deleteToolButton.setAction(new DeleteAnnotationAction(workspace));

		// Stored as a user option, which createAnnotationControls reads the next time a toolbar is
		// built.
		workspace
				.getConnectionInfo()
				.getOptions()
				.setBoolean("EloJ.B.ShowAnnotations",
						state);
	}

	/**
	 * adapts the annotation mode and the image cursor to the given tool mode.
	 * 
	 * @param toolMode
	 * @param locked true, if the tool shall not be disabled when using it once
	 *            only (multi-use)
	 */
	public void updateTool(AnnotationIO.Mode toolMode, boolean locked, Image icon) {
		log.debug("mode=" + toolMode);

		// update tool mode
		annotationIO.setMode(toolMode, locked);

		// Selection mode uses the default cursor and needs no icon, which is why the select button
		// passes null.
		if (toolMode == AnnotationIO.Mode.SELECTION) {
			preview.setImageCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		} else {
			// The hotspot from getCursorPoint picks which pixel of the icon is the click point,
			// for example (0, 19) for the marker sizes.
			Point p = getCursorPoint(toolMode);

			Cursor c = getToolkit().createCustomCursor(
					icon, p, "Cursor");
			preview.setImageCursor(c);
		}
		// OCR words are visible only in selection mode and are hidden while any drawing tool is
		// active.
		preview.setOcrWordsVisible(toolMode == AnnotationIO.Mode.SELECTION);
		log.debug("set cursor done, mode=" + toolMode + " icon=" + icon);

	}

	/***********************************************************************************************
	 * actionPerformed
	 **********************************************************************************************/
	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		Object source = actionEvent.getSource();
		if (source == showThumbnailsButton) {

			preview.setShowThumbnails(showThumbnailsButton.isSelected());

			workspace.getUserTracking().addTrackpoint(UserTracking.UserTrackEvent.ViewerToggleThumbnails, UserTracking.FctCaller.Viewer);

			// update scaling?
			if (fitWidthButton.isSelected() && preview.isVisible()) {
				FitWidthAction fitWidthAction = new FitWidthAction(workspace,
						preview);
				fitWidthAction.updateFitWidth(true);
			}
			if (fitSizeButton.isSelected() && preview.isVisible()) {
				FitSizeAction fitSizeAction = new FitSizeAction(workspace,
						preview);
				fitSizeAction.updateFitSize(true);
			}
		} else if (source == showAnnotationsButton) {
			setShowAnnotations(showAnnotationsButton.isSelected());

			workspace.getUserTracking().addTrackpoint(UserTracking.UserTrackEvent.ViewerToggleAnnotations, UserTracking.FctCaller.Viewer);
		} else if (source == selectToolButton) {
			// update tool mode
			updateTool(AnnotationIO.Mode.SELECTION, false, null);
		} else if (source == addToolButton) {
			// Opens the tool menu right below the add button, in its parent's coordinates: the
			// button's x and the y of its bottom edge.
			popupMenu.show(addToolButton.getParent(), addToolButton.getX(),
					addToolButton.getY() + addToolButton.getHeight());
		} else {
			log.warn("unknown actionEvent : " + actionEvent);
		}
	}

	// registers shortcuts for zooming in and out
	private void registerKeyStrokes() {
		// Both the main-keyboard and the numeric-keypad plus and minus keys map to these actions.
		// Because they are bound in the focused-window input map, they zoom whenever the window
		// holding this toolbar has focus, not only when the toolbar has it.
		getActionMap().put("zoom in",
				new ZoomInAction(workspace, preview,
						UserTracking.FctCaller.ShortcutKey));
		getActionMap().put("zoom out",
				new ZoomOutAction(workspace, preview,
						UserTracking.FctCaller.ShortcutKey));

		getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_PLUS, 0), "zoom in");
		getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_ADD, 0), "zoom in");

		getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_MINUS, 0), "zoom out");
		getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_SUBTRACT, 0), "zoom out");
	}

	/***********************************************************************************************
	 * updates the page control on scale changes, unless the change was caused internally
	 **********************************************************************************************/
	public void propertyChange(PropertyChangeEvent evt) {
		// internalUpdate suppresses one refresh and is cleared on every call, whether or not it
		// was set.
		if (!internalUpdate) {
			updatePageControl();
		}
		internalUpdate = false;
	}

	/**
	 * updates the visibility and values of the page control.
	 */
	public void updatePageControl() {
		int pages = preview.getImageState().getNumberOfPages()
				.getNumberOfPages();

		log.debug("pages=" + pages);

		// The page controls are hidden only for a document with at most one page, including zero,
		// when canBrowseToSibling is false for both the true and the false argument.
		if (pages <= 1
				&& !PageNumberPanel.canBrowseToSibling(workspace, true)
				&& !PageNumberPanel.canBrowseToSibling(workspace, false)) {

			// enable the attachments button if at least one
			// attachment exists
			showThumbnailsButton.setVisible((preview.getRenderer().getImageIO() instanceof AttachmentIO)
					&& !((AttachmentIO) preview.getRenderer().getImageIO())
							.getAttachments().isEmpty());

			pageNumberPanel.setVisible(false);
			pageNumberSeparator.setVisible(false);
		} else {
			showThumbnailsButton.setVisible(true);
			pageNumberPanel.setVisible(true);
			pageNumberSeparator.setVisible(true);
			pageNumberPanel.propertyChange(null);
		}

		repaint();
	}

	/**
	 * enables or disables the rotation buttons and resets a current rotation
	 * 
	 * @param editMode
	 */
	public void setEditMode(boolean editMode) {
		// The rotation buttons are disabled while edit mode is on; the save button is not touched.
		rotate180Button.setEnabled(!editMode);
		rotateLeftButton.setEnabled(!editMode);
		rotateRightButton.setEnabled(!editMode);

		int rotation = preview.getImageState().getRotation().getAngle();
		// Only an angle strictly between 0 and 360 triggers reset(). For example, 90 or 270 is
		// reset, while 0, 360 or a negative angle is left as it is.
		if (rotation > 0 && rotation < 360) {
			preview.getImageState().getRotation().reset();
		}
	}

	/**
	 * switch to annotations mode "SELECTION". Use this method if a documents
	 * annotations change, because the selected tool does not match to the
	 * annotations anymore.
	 */
	public void switchToSelectionTool() {
		// Sets the mode directly and then runs the mode listener by hand with a placeholder event.
		// That selects the select tool, restores the default cursor, shows the OCR words and
		// renews the delete action.
		annotationIO.setMode(AnnotationIO.Mode.SELECTION, false);
		modeChangeListener.stateChanged(new ChangeEvent("MODE set to selection"));
	}

	/**
	 * stores all current toolbar annotation tools to persistence
	 */
	public void storeOptions() {
		if (saveTools && annotationToolsManager != null) {
			Options opts = workspace.getConnectionInfo().getOptions();

			// Numbering starts at 1 to match loadOptions. Buttons that are not ToolToggleButton
			// are skipped and use up no number.
			int cnt = 1;
			for (AbstractButton b : annotationToolsManager.getAnnotationButtons()) {
				if (b instanceof ToolToggleButton) {
					ToolToggleButton tool = (ToolToggleButton)b;
					// Each entry holds the mode, the separator, the color, the separator, and then
					// the stamp id if there is one. For example, a stamp tool with a null color
					// and id 12 gives STAMP¶null¶12; a null color is appended as the text "null".
					StringBuffer option = new StringBuffer();
					option.append(tool.getMode());
					option.append("\u00b6");
					option.append(tool.getColor());
					option.append("\u00b6");

					// store the stamp's id
					if (tool.getStamp() != null) {
						option.append(tool.getStamp().getId());
					}
					log.debug(cnt + " : " + option.toString());
					opts.setString("EloJ.S.AnnotationTool" + cnt,
							option.toString());
					cnt++;
				}
			}
			log.debug("cnt=" + cnt);
			// A lone separator after the last tool marks the end of the list, so loadOptions stops
			// there even if higher-numbered entries remain from an earlier, longer list.
			opts.setString("EloJ.S.AnnotationTool" + cnt, "\u00b6");

			// Set before revalidate, so the next propertyChange call does not rebuild the page
			// control.
			internalUpdate = true;
			revalidate();
		}
	}

	/**
	 * loads all annotation tools from persistence that are stored under the
	 * keys "EloJ.S.AnnotationTool" plus a number, e.g.:
	 * EloJ.S.AnnotationTool1,
	 * EloJ.S.AnnotationTool2
	 * 
	 * ...
	 * 
	 * @return true, if at least one option was found so there was no need to
	 *         load the predefined tools, else false
	 */
	private boolean loadOptions() {
		// Cleared first so that storeOptions stays off if reading stops early.
		saveTools = false;
		if (annotationToolsManager == null)  {
			return true;
		}

		Options opts = workspace.getConnectionInfo().getOptions();
		String option;
		int cnt = 1;
		boolean optionsFound = false;
		// Reads keys numbered 1, 2, 3 and so on. The loop ends on an empty value, on the lone end
		// marker, or on a value without the separator.
		while ((option = opts
				.getString("EloJ.S.AnnotationTool" + cnt))
				.length() > 0) {
			optionsFound = true;
			if (option.equals("\u00b6")
					|| !option.contains("\u00b6")) {
				break;
			}

			log.debug(cnt + " : " + option);

			// split drops trailing empty fields, so "NOTE¶YELLOW¶" gives two values. vals.length >
			// 2 holds only when a stamp id was stored.
			String[] vals = option.split("\u00b6");
			AnnotationIO.Mode mode = null;

			try {
				// An unknown mode name logs a warning, and the entry is skipped with cnt still
				// advanced, so later entries are still read.
				mode = AnnotationIO.Mode.valueOf(vals[0]);
			} catch (IllegalArgumentException exc) {
				log.warn("Exception while reading the annotation mode: ", exc);
			}

			// skip entries with an unknown mode
			if (mode == null) {
				cnt++;
				continue;
			}

			AnnotationIO.AnnotationColor color = null;
			// The literal "null" is what storeOptions writes for a tool without a color.
			if (!vals[1].equals("null")) {
				color = AnnotationIO.AnnotationColor.valueOf(vals[1]);
			}

			ToolToggleButton tool = new ToolToggleButton(mode, color, this);

			// Blackening, OCR and stamp tools are rebuilt by the manager, and the tool button
			// created above is not used for them.
			if (mode == AnnotationIO.Mode.BLACKENING) {
				log.debug("add blackening tool");
				annotationToolsManager.addBlackeningTool();
			} else if (mode == AnnotationIO.Mode.NOTE) {
				log.debug("add note tool");
				annotationToolsManager.addNoteTool(tool);
			} else if (mode == AnnotationIO.Mode.TEXT) {
				log.debug("add text tool");
				annotationToolsManager.addTextTool(tool);
			} else if (mode == AnnotationIO.Mode.OCRArea) {
				log.debug("add text tool");
				annotationToolsManager.addOCRTool();
			} else if (mode == AnnotationIO.Mode.STAMP) {
				log.debug("add stamp tool");
				if ((vals.length > 2) && (vals[2] != null) && (vals[2].length() > 0)) {
					// A stamp entry without an id is added with -1.
					annotationToolsManager.addStampTool(Integer.parseInt(vals[2]));
				} else {
					annotationToolsManager.addStampTool(-1);
				}
			} else if (vals[0].startsWith("MARKER")) {
				log.debug("add note tool");
				annotationToolsManager.addMarkerTool(tool);
			} else if (vals[0].startsWith("LINEMARKER")
					|| vals[0].startsWith("STRIKEOUT")) {
				log.debug("add note tool");
				annotationToolsManager.addLinemarkerTool(tool);
			}
			cnt++;
			log.debug("cnt=" + cnt);
		}
		// Set only after the whole list has been read, which enables storeOptions from now on.
		saveTools = true;

		return optionsFound;
	}

	/***********************************************************************************************
	 * returns the cursor point for the given annotation mode
	 **********************************************************************************************/
	private static Point getCursorPoint(AnnotationIO.Mode mode) {
		// Hotspot offsets within the cursor icon for each mode. Any mode not listed here,
		// including NOTE, uses (10, 10).
		switch (mode) {
		case LINEMARKER_SMALL:
		case LINEMARKER_MEDIUM:
		case LINEMARKER_LARGE:
			return new Point(0, 3);
		case MARKER_SMALL:
		case MARKER_MEDIUM:
		case MARKER_LARGE:
			return new Point(0, 19);
		// der Cursorpunkt für den Markerstift wird auf die Mitte des
		// Quadrats gelegt
		case MARKER_RECT:
			return new Point(16, 16);
		default:
			return new Point(10, 10);
		}
	}

	/**
	 * gets the fit width button
	 * 
	 * @return ImageToggleButton fitWidthButton
	 */
	public ImageToggleButton getFitWidthButton() {
		return fitWidthButton;
	}

	/**
	 * gets the fit size button
	 * 
	 * @return ImageToggleButton fitSizeButton
	 */
	public ImageToggleButton getFitSizeButton() {
		return fitSizeButton;
	}

	/**
	 * Gets an ImageToolBarRemoteControl-class to control the image panel remote
	 * 
	 * @return a new remote control for this toolbar
	 */
	public ImageToolBarRemoteControl getRemoteControl() {
		// Returns a new inner instance on each call; every instance acts on this toolbar's
		// buttons.
		return new ImageToolBarRemoteControl();
	}

	/**
	 * Presses toolbar buttons from code. doClick fires the button's listeners and action as a real
	 * press would. The select, delete and show-annotations buttons are null when no annotation
	 * model was given.
	 */
	public class ImageToolBarRemoteControl {

		public void clickRotateLeftButton() {
			rotateLeftButton.doClick();
		}

		public void clickRotateRightButton() {
			rotateRightButton.doClick();
		}

		public void clickRotate180Button() {
			rotate180Button.doClick();
		}

		public void clickResetZoomButton() {
			resetZoomButton.doClick();
		}

		public void clickFitWidthButton() {
			fitWidthButton.doClick();
		}

		public void clickFitSizeButton() {
			fitSizeButton.doClick();
		}

		public void clickShowThumbnailsButton() {
			showThumbnailsButton.doClick();
		}

		public void clickSelectToolButton() {
			selectToolButton.doClick();
		}

		public void clickDeleteToolButton() {
			deleteToolButton.doClick();
		}

		public void clickShowAnnotationsButton() {
			showAnnotationsButton.doClick();
		}
	}

	public IconFactory getIconFactory() {
		return iconFactory;
	}

	public AnnotationIO getAnnotationIO() {
		return annotationIO;
	}

	public AbstractImagePreview getImagePreview() {
		return preview;
	}

	public ToolbarPopupMenu getPopupMenu() {
		return popupMenu;
	}

	/**
	 * returns true if any tool toggle button of this toolbar is selected
	 */
	public boolean hasActiveTool() {
		// Checks only direct children of the toolbar; tool buttons kept inside other containers
		// are not seen.
		for (int i = 0; i < getComponentCount(); i++) {
			if (getComponent(i) instanceof ToolToggleButton) {
				ToolToggleButton t = (ToolToggleButton)getComponent(i);
				if (t.isSelected()) {
					return true;
				}
			}
		}
		return false;
	}

	public AnnotationToolsManager getAnnotationToolsManager() {
		return annotationToolsManager;
	}

	/**
	 * Listens to the mode change event. Changes the active tool to the
	 * selection tool if the mode is SELECTION.
	 */
	class ModeChangeListener implements ChangeListener {

		/**
		 * Only the SELECTION mode updates the select button, the cursor and the OCR words; every
		 * mode renews the delete action.
		 */
		public void stateChanged(ChangeEvent e) {
			log.debug(e);
			AnnotationIO.Mode mode = annotationIO.getMode();

			if (mode == AnnotationIO.Mode.SELECTION) {
				log.debug("mode is SELECTION");

				// select the selection tool button
				selectToolButton.setSelected(true);

				// update cursor
				preview.setImageCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				preview.setOcrWordsVisible(true);

				log.debug("set cursor done");
			}

			// update delete tool button accordingly
			deleteToolButton.setAction(new DeleteAnnotationAction(workspace));
		}
	}

	/**
	 * Listens if annotations are selected or deselected. Has to change the
	 * state of the delete tool button, because the button has to reflect the
	 * available delete possibilities.
	 */
	class NotesChangeListener implements ChangeListener, ImageDisplay.SelectionListener {

		public void stateChanged(ChangeEvent e) {
			log.debug(e);
			// Notes changes only renew the delete action and leave its enabled state to that
			// action.
			deleteToolButton.setAction(new DeleteAnnotationAction(workspace));
		}

		public void selectionChanged(int selectionCount) {
			log.debug("selectionCount=" + selectionCount);
			// update delete tool button accordingly
			deleteToolButton.setAction(new DeleteAnnotationAction(workspace));
			// Called after setAction because setting an action copies the action's enabled state
			// onto the button. The enabled state follows the model's count of deletable
			// annotations, not the selectionCount argument: for example, three selected notes with
			// none deletable leave the button disabled.
			deleteToolButton.setEnabled(annotationIO.getDeletableCnt() > 0);
		}
	}

}
