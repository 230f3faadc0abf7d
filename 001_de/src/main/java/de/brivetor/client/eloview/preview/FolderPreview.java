/*
 * Shows the children of a folder as a table or as tiles. When the folder is a document container,
 * it splits the area vertically so a preview of one child document appears below the list.
 * setDisplaySetting builds the list component and reloads the children through updateSubitems,
 * which hands them to setItems; setItems then chooses between the plain scroller and the splitter.
 * Selection changes reach EViewTableSelectionListener, which starts an
 * UpdateDocumentContainerPreview worker: its constructor picks a placeholder or message at once,
 * doInBackground fetches a file, and done installs the preview only if the selection still
 * matches. The splitter position and the display setting are kept in client options and read back
 * on later loads.
 */
package de.brivetor.client.eloview.preview;

import com.google.gson.Gson;
import com.sysalor.table.AdvancedJScrollPane;

import de.brivetor.client.elotree.ArchiveViewTreeAndTable;
import de.brivetor.client.eloview.DocumentPreviewContainer;
import de.brivetor.client.eloview.EView;
import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.eloview.EViewData.ViewMode;
import de.brivetor.client.eloview.EViewMessagePanel;
import de.brivetor.client.eloview.EViewMessagePanel.State;
import de.brivetor.client.eloview.EViewTable;
import de.brivetor.client.eloview.preview.folder.EViewDisplayComponent;
import de.brivetor.client.eloview.preview.folder.EViewTilesDisplay;
import de.brivetor.client.guiutil.EloBorders;
import de.brivetor.client.guiutil.EloSplitPane;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.clusteredlist.ClusterFactory.CLUSTER_TYPE;
import de.brivetor.client.guiutil.clusteredlist.SortingHelper.SORTING_TYPE;
import de.brivetor.client.guiutil.exception.AccessDeniedException;
import de.brivetor.client.guiutil.exception.NotFoundException;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.imagecache.IconFactory;
import de.brivetor.client.ioutil.ChangeInfo;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.ProcessMenu;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.DisplaySetting;
import de.brivetor.client.navigation.DisplaySetting.DISPLAY_TYPE;
import de.brivetor.client.navigation.DisplaySettingsSupport;
import de.brivetor.client.navigation.SelectedId;
import de.brivetor.client.scripting.ScriptUtils;
import de.brivetor.client.workflow.helper.DoubleclickHelper;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Sord;
import de.brivetor.plaf.EloFonts;
import de.brivetor.plaf.components.SplitPaneDivider;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.plaf.basic.BasicSplitPaneUI;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FolderPreview extends DocumentPreview implements ChangeInfo,
		DisplaySettingsSupport {
	private static final long serialVersionUID = 4964970503986432330L;

	private static Log log = LogFactory.getLog(FolderPreview.class);

	/**
	 * Supplies the translated size units that FileUtil.getReadableFilesize uses in the large-file
	 * placeholder.
	 */
	private ResourceBundle commonText = ResourceBundle
			.getBundle("de.brivetor.client.translate.CommonText");

	private AdvancedJScrollPane displayComponentScroller;
	private EView eView;
	/**
	 * Top holds the list scroller; bottom holds either the message panel or the loaded child
	 * preview. The splitter is placed in this panel only for document containers.
	 */
	private EloSplitPane previewSplitter = new EloSplitPane(
			JSplitPane.VERTICAL_SPLIT);

	private EViewMessagePanel messagePanel;

	/**
	 * Owns the current child-document preview; replacing it through setContainerPreview closes the
	 * previous one first.
	 */
	private FolderPreview.InternalDocumentPreviewContainer documentContainer;

	/**
	 * Lower bound for the splitter position, scaled with the font size; for example, if
	 * getScaled(40) returns 40, this is 160 pixels.
	 */
	private static final int DIVIDER_DEFAULT = EloFonts.getScaled(40) * 4;

	/**
	 * Minimum pixel size of both splitter halves; divider positions are clamped so each half keeps
	 * at least this much.
	 */
	private static final int MIN_COMP_SIZE = 50;

	/**
	 * Display setting of this folder preview, given by JSON-String.
	 */
	protected DisplaySetting displaySetting;

	/**
	 * Display component of this folder preview. It is only a placeholder for
	 * table or tile display.
	 */
	protected EViewDisplayComponent displayComponent;

	@Override
	public DISPLAY_TYPE[] getSupportedDisplayTypes() {
		// These three types map to two components in setDisplaySetting: LIST and TILES share the
		// tile display, and TABLE uses the table.
		return new DISPLAY_TYPE[] { DISPLAY_TYPE.LIST, DISPLAY_TYPE.TILES,
				DISPLAY_TYPE.TABLE };
	}

	@Override
	public SORTING_TYPE[] getSupportedSortingTypes() {
		return new SORTING_TYPE[] { SORTING_TYPE.NONE, SORTING_TYPE.SORD_NAME,
				SORTING_TYPE.SORD_DATE, SORTING_TYPE.SORD_INT_DATE,
				SORTING_TYPE.SORD_TYPE, SORTING_TYPE.SORD_OWNER,
				SORTING_TYPE.MASK_NAME };
	}

	@Override
	public CLUSTER_TYPE[] getSupportedClusterTypes() {
		return new CLUSTER_TYPE[] { CLUSTER_TYPE.NONE, CLUSTER_TYPE.SORD_DATE,
				CLUSTER_TYPE.SORD_INT_DATE, CLUSTER_TYPE.SORD_TYPE,
				CLUSTER_TYPE.SORD_OWNER, CLUSTER_TYPE.MASK_NAME };
	}

	/**
	 * No file is handed to the superclass; the child document is shown through documentContainer
	 * instead.
	 */
	public FolderPreview(EView eView, Workspace workspace,
			IconFactory iconFactory, boolean enableAnnotations) {
		// file=null
		super(null, workspace, iconFactory, enableAnnotations);
		this.eView = eView;

		displayComponentScroller = new AdvancedJScrollPane(
				AdvancedJScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				AdvancedJScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		displayComponentScroller.setBorder(EloBorders.getNullBorder());
		displayComponentScroller.applyComponentOrientation(ComponentOrientation
				.getOrientation(Locale.getDefault()));
		// The vertical bar moves 20 pixels per unit step.
		displayComponentScroller.getVerticalScrollBar().setUnitIncrement(20);
		add(displayComponentScroller, BorderLayout.CENTER);

		((SplitPaneDivider) ((BasicSplitPaneUI) previewSplitter.getUI())
				.getDivider()).setLightWhite(true);
		((BasicSplitPaneUI) previewSplitter.getUI()).getDivider()
				.addMouseListener(new MouseAdapter() {
					@Override
					public void mouseReleased(MouseEvent e) {
						// Only a mouse release on the divider stores the position, so the
						// setDividerLocation calls elsewhere in this class never overwrite the
						// saved value.
						int dividerLocation = previewSplitter
								.getDividerLocation();
						workspace
								.getConnectionInfo()
								.getOptions()
								.setInteger(
										"EloJ.I.FolderPreviewSplitter",
										dividerLocation);
					}
				});

		// The container must exist before the message panel, which receives it, and both must
		// exist before setDisplaySetting runs, because updateSubitems and setItems may use them.
		documentContainer = new InternalDocumentPreviewContainer();
		messagePanel = new EViewMessagePanel(documentContainer, workspace);
		messagePanel.setMinimumSize(new Dimension(MIN_COMP_SIZE, MIN_COMP_SIZE));

		// If viewData is still null here, updateSubitems returns at once, so construction builds
		// the list component without loading children.
		DisplaySetting setting = loadDisplaySetting();
		setDisplaySetting(setting);
	}

	/**
	 * Load display setting string from elo config and create related display
	 * setting object.
	 * 
	 * @return {@link #displaySetting}
	 */
	private DisplaySetting loadDisplaySetting() {
		// Reads the JSON that storeConfig writes under the same key.
		String config = workspace.getConnectionInfo().getOptions()
				.getString("EloJ.S.FolderPreviewDisplaySettings");
		if (!StringUtils.isBlank(config)) {
			Gson gson = new Gson();
			// Gson maps the JSON fields onto DisplaySetting; malformed JSON makes fromJson throw,
			// and nothing here catches it.
			return gson.fromJson(config, DisplaySetting.class);
		} else {
			// An absent or blank option falls back to a table with thumbnails turned on.
			DisplaySetting defaultSetting = new DisplaySetting(
					DISPLAY_TYPE.TABLE);
			defaultSetting.setShowThumbnails(true);
			return defaultSetting;
		}
	}

	/**
	 * Set given display setting.<br>
	 * <br>
	 * 
	 * {@link #setDisplaySetting(DisplaySetting)} is called during object
	 * construction, calling this method with empty items shall not lead to any
	 * problem.
	 */
	@Override
	public void setDisplaySetting(DisplaySetting setting) {
		displaySetting = setting;

		// The popup menu and the selection are taken from the old component before it is replaced
		// and are reapplied to the new one, so switching between table and tiles keeps both.
		JPopupMenu popupMenu = displayComponent != null ? displayComponent
				.getPopupMenu() : null;
		int[] selection = displayComponent != null ? displayComponent
				.getSelectedIds() : new int[0];
		switch (displaySetting.getDisplayType()) {
		case LIST:
		case TILES:
			EViewTilesDisplay tilesDisplay = new EViewTilesDisplay(workspace,
					displaySetting);
			// Tiles and table register the same listener class, so preview loading behaves alike
			// in either mode.
			tilesDisplay.addListSelectionListener(new EViewTableSelectionListener(
					workspace, this));
			displayComponent = tilesDisplay;
			displayComponentScroller.setViewportView(tilesDisplay
					.getDisplayComponent());
			break;
		case TABLE:
		default:
			createSubItemsTable();
		}
		if (popupMenu != null) {
			displayComponent.setPopupMenu(popupMenu);
		}
		// force is true because viewData has not changed, and the freshly built component is empty
		// until the children are loaded again synchronously.
		updateSubitems(viewData, false, true);
		// Reselection runs after the items are loaded, so the saved ids can be matched against the
		// new rows.
		for (int objId : selection) {
			displayComponent.selectObject(objId);
		}
	}

	@Override
	public DisplaySetting getDisplaySetting() {
		return displaySetting;
	}

	/**
	 * Create a {@link javax.swing.JTable JTable} object, which is used as sub
	 * items table.
	 */
	private void createSubItemsTable() {
		log.debug("Create subItemsTable.");

		EViewTable subitemsTable = new EViewTable(workspace);
		subitemsTable.setBorder(null);
		subitemsTable.getSelectionModel().addListSelectionListener(
				new EViewTableSelectionListener(workspace, this));
		subitemsTable.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				// A left double click opens the repository entry only while the option
				// EloJ.B.DoubleclickInPreviewTable is set.
				if ((e.getButton() == MouseEvent.BUTTON1)
						&& (e.getClickCount() == 2)
						&& (workspace
								.getConnectionInfo()
								.getOptions()
								.getBoolean("EloJ.B.DoubleclickInPreviewTable"))) {
					DoubleclickHelper.doDoubleClickInRepository(workspace);
				}
			}
		});

		// Shift+Tab leaves the preview table. Focus goes to the navigation's table when the active
		// view is an ArchiveViewTreeAndTable, otherwise to the selected view if that is a
		// Component.
		KeyStroke shiftTab = KeyStroke.getKeyStroke((KeyEvent.VK_TAB),
				InputEvent.SHIFT_DOWN_MASK);
		Action actionShiftTab = new AbstractAction() {
			private static final long serialVersionUID = -6995238563527362201L;

			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				if (workspace.getNavigationBar().getActive() instanceof ArchiveViewTreeAndTable) {
					((ArchiveViewTreeAndTable) workspace.getNavigationBar()
							.getActive()).getTableComponent().requestFocus();
				} else {
					Object selectedView = workspace.getNavigationBar()
							.getSelectedView();
					if (selectedView instanceof Component) {
						((Component) selectedView).requestFocus();
					}
				}
				workspace.getView().clearSelection();
			}
		};
		// getInputMap() returns the map used while the table has focus, so the binding works only
		// then.
		subitemsTable.getInputMap().put(shiftTab, "actionShiftTabKey");
		subitemsTable.getActionMap().put("actionShiftTabKey", actionShiftTab);

		displayComponent = subitemsTable;
		displayComponentScroller.setViewportView(subitemsTable);
	}

	public void refreshPopupMenu(ProcessMenu processMenu) {
		log.debug("called");
		// Relies on displayComponent being set, which holds once the constructor has run
		// setDisplaySetting.
		displayComponent.setPopupMenu(processMenu.getPopupMenu(eView));
	}

	/**
	 * Being static, it reaches the preview only through parent; being nested, it may read parent's
	 * private messagePanel and call its private setMessagePanel.
	 */
	public static final class EViewTableSelectionListener implements
			ListSelectionListener {
		private final Workspace workspace;
		private FolderPreview parent;

		public EViewTableSelectionListener(Workspace workspace,
				FolderPreview parent) {
			this.workspace = workspace;
			this.parent = parent;
		}

		@Override
		public void valueChanged(ListSelectionEvent listSelectionEvent) {
			log.debug("changed, event : " + listSelectionEvent);
			boolean isAdjusting = listSelectionEvent.getValueIsAdjusting();
			// Events fired while a selection is still being dragged are skipped, so the preview
			// loads once per finished selection.
			if (!isAdjusting) {
				workspace.updateEnabledFunctions();
				// The previous child preview is closed before any new load, even when the folder
				// is not a document container.
				parent.closeDocument();
				if ((parent.viewData != null)
						&& (parent.viewData.getSord() != null)
						&& parent.viewData.getSord().getDetails()
								.isDocumentContainer()) {
					// When the first selected entry is the folder itself, it is treated like an
					// empty selection and falls through to the first-document search below.
					int[] selection = parent.getSelectedIds();
					if ((selection != null)
							&& (selection.length != 0)
							&& (selection[0] != parent.viewData
									.getActiveObjectId())) {
						if (selection.length == 1) {
							/*
							 * Load directly when only one element is selected.
							 */
							parent.new UpdateDocumentContainerPreview(
									selection[0], false).execute();
						} else {
							// show text "n items selected".
							parent.messagePanel
									.showMultipleSelection(selection.length);
							// Passing null keeps the state just set by showMultipleSelection and
							// only moves the panel into the splitter's bottom.
							parent.setMessagePanel(null);
						}
					} else {
						// With no usable selection, the first document among the children is
						// previewed. If no child is a document, the loop leaves firstSord at the
						// last child; the worker's constructor then finds it is not a document and
						// shows NO_DOCUMENT.
						if (parent.getDisplayComponent().getElementCount() > 0) {
							Sord firstSord = null;
							int rowCount = parent.getDisplayComponent()
									.getElementCount();
							for (int i = 0; i < rowCount; i++) {
								firstSord = parent.getDisplayComponent()
										.getItemAt(i);
								if (SordUtil.isDocument(firstSord)) {
									break;
								}
							}
							if (firstSord != null) {
								parent.new UpdateDocumentContainerPreview(
										firstSord.getId(), false).execute();
							} else {
								// Reached only when getItemAt returned null for the last row.
								parent.setMessagePanel(State.NO_DOCUMENT);
							}
						}
					}
					parent.revalidate();
					parent.repaint();
				}
				// The selection script runs for every finished selection, container or not.
				ScriptUtils.callSelectionChangedScript(workspace,
						listSelectionEvent);
			}
		}
	}

	/**
	 * One worker per load request. Its constructor runs on the creating thread and decides between
	 * placeholder, message and real load; only in the last case does doInBackground do any work.
	 */
	private class UpdateDocumentContainerPreview extends
			SwingWorker<File, Void> {
		/**
		 * The object whose preview was requested; done compares it with the current selection to
		 * drop stale results.
		 */
		private int objId = -1;

		/**
		 * Set only when the constructor decides the document is to be loaded for real.
		 */
		private boolean tryLoading = false;

		/**
		 * Snapshot of the view data at construction, so doInBackground uses this request's data
		 * even after a later worker gives documentContainer new data.
		 */
		private EViewData loadViewData = null;

		/**
		 * force true, as passed by forcePreview, skips the large-file and preview-after-button
		 * placeholders; the encryption placeholder still applies.
		 */
		public UpdateDocumentContainerPreview(int objId, boolean force) {
			log.debug("load " + objId);
			this.objId = objId;

			boolean isLoadingPDF = false;
			try {
				// The edit info is read here, before execute, so read failures map to the message
				// states in the catch blocks below.
				EditInfo displayItem = workspace.getConnectionInfo()
						.getListCache().getEditInfo(objId, false, true);
				documentContainer.setViewData(new EViewData(workspace,
						displayItem));
				loadViewData = documentContainer.getViewData();
				SordUtil.resetMainscaleAndCheckin(workspace,
						documentContainer.getViewData());
				Sord sord = documentContainer.getViewData().getSord();
				log.debug("isDocument=" + SordUtil.isDocument(sord));
				if (SordUtil.isDocument(sord)) {
					// Documents that need a decryption password get a deactivated placeholder and
					// their content is not loaded.
					if (isEncrypted(sord)) {
						documentContainer
								.setContainerPreview(new DeactivatedPreview(
										documentContainer.getViewData(),
										workspace,
										workspace.getView()
												.getDocumentPanel()
												.getPreviewFactory()
												.getIconFactory(),
										documentContainer, true, true));
						previewSplitter
								.setBottomComponent(documentContainer.getContainerPreview());
					} else if (!force && isLargeFile(sord)) {
						// The placeholder shows the container's selected document, as in the
						// encrypted case.
						long docSizeByte = sord.getDocVersion().getSize();
						documentContainer.setContainerPreview(new DeactivatedPreview(
								documentContainer.getViewData(),
								workspace,
								workspace.getView().getDocumentPanel()
										.getPreviewFactory().getIconFactory(),
								documentContainer, FileUtil.getReadableFilesize(docSizeByte,
										commonText, false), true));
						previewSplitter.setBottomComponent(documentContainer
								.getContainerPreview());
					} else if (!force && isPreviewAfterButton(sord)) {
						documentContainer.setContainerPreview(new DeactivatedPreview(
								documentContainer.getViewData(),
								workspace,
								workspace.getView().getDocumentPanel()
										.getPreviewFactory().getIconFactory(),
								documentContainer, true));
						previewSplitter.setBottomComponent(documentContainer
								.getContainerPreview());
					} else {
						// documentSize stays 0 when there is no version, and the loading message
						// then receives 0.
						long documentSize = 0;
						if (sord.getDocVersion() != null) {
							documentSize = sord.getDocVersion().getSize();
							isLoadingPDF = "pdf".equalsIgnoreCase(sord
									.getDocVersion().getExt());
						}
						tryLoading = true;
						messagePanel.showLoading(documentSize);
						setMessagePanel(null);
					}
				} else {
					setMessagePanel(EViewMessagePanel.State.NO_DOCUMENT);
				}
			} catch (RemoteException e) {
				setMessagePanel(EViewMessagePanel.State.COULD_NOT_READ_ELEMENT);
			} catch (NotFoundException e) {
				setMessagePanel(EViewMessagePanel.State.ELEMENT_NOT_FOUND);
			} catch (AccessDeniedException e) {
				setMessagePanel(EViewMessagePanel.State.MISSING_ELEMENT_READ_RIGHT);
			} catch (Throwable exc) {
				// Any other failure is logged and shown as LOADING_ERROR; the PDF flag below is
				// still updated.
				log.warn("can't load doc container preview:", exc);
				setMessagePanel(EViewMessagePanel.State.LOADING_ERROR);
			}

			// isLoadingPDF is true only on the real-load path with a pdf extension, so every
			// placeholder, message or error clears the view's PDF flag.
			workspace.getView().setHasPdfDocument(isLoadingPDF);
		}

		private boolean isEncrypted(Sord sord) {
			return SordUtil.isDecryptionPasswordNeeded(workspace, sord);
		}

		private boolean isLargeFile(Sord sord) {
			boolean isLargeFile = false;
			if (sord.getDocVersion() != null) {
				long docSizeByte = sord.getDocVersion().getSize();
				// The option is in megabytes; 20 gives 20 * 1024 * 1024 = 20971520 bytes. The
				// product is computed in long arithmetic.
				long maxSizeByte = (long) workspace
						.getConnectionInfo()
						.getOptions()
						.getInteger("EloJ.I.PreviewMaxFileSize")
						* 1024 * 1024;
				// A size equal to the limit does not count as large.
				isLargeFile = docSizeByte > maxSizeByte;
			}
			return isLargeFile;
		}

		private boolean isPreviewAfterButton(Sord sord) {
			if (sord.getDocVersion() == null) {
				return false;
			}
			String ext = sord.getDocVersion().getExt();
			// For an encrypted version, the real extension is looked up in the encryption cache by
			// the version's GUID.
			if (FileUtil.isEncrypted(ext)) {
				ext = workspace
						.getConnectionInfo()
						.getEncryptionCache()
						.getExtension(sord.getDocVersion().getGuid());
			}
			// The check uses the resolved extension.
			return workspace
					.getView()
					.getDocumentPanel()
					.getPreviewFactory()
					.isPreviewAfterButton(ext,
							ViewMode.ARCHIVE_DOCUMENT);
		}

		@Override
		protected File doInBackground() throws Exception {
			// Every path with nothing to download returns null; done then either streams the
			// document or shows a message.
			EViewData viewData = loadViewData;

			if (!tryLoading) {
				return null;
			}

			DocVersion doc = viewData.getSord().getDocVersion();
			if (doc == null) {
				return null;
			}
			PreviewFactory factory = workspace.getView().getDocumentPanel()
					.getPreviewFactory();
			// The preview rendition is tried first when the extension is set to switch to preview
			// documents or when the panel shows preview documents.
			if ((workspace.getView().getDocumentPanel().getPreviewFactory()
					.isSwitchToPreviewDocument(doc.getExt()))
					|| (workspace.getView().getDocumentPanel()
							.isShowPreviewDocumentsActive())) {
				workspace.getUserTracking().addTrackpoint(
						UserTracking.SystemTrackEvent.RequestPreviewFile,
						UserTracking.FctCaller.Viewer);
				DocVersion prev = doc.getPreview();
				// The preview file is requested from the document cache when there is no
				// rendition, when the rendition cannot be streamed, or when it is already cached.
				// A streamable rendition that is not cached skips to the original document.
				if (prev == null
						|| !factory.canStream(prev.getExt())
						|| workspace.getConnectionInfo().getDocumentCache()
								.isPreviewFileInCache(prev, prev.getExt())) {
					File previewFile = workspace.getConnectionInfo()
							.getDocumentCache().getPreviewFile(doc);
					// A null preview file falls through to the original document.
					if (previewFile != null) {
						return previewFile;
					}
				}
			}
			workspace.getUserTracking().addTrackpoint(
					UserTracking.SystemTrackEvent.RequestDocumentFile,
					UserTracking.FctCaller.Viewer);
			// The original is downloaded unless it can be streamed and is not cached. A streamable
			// file that is not cached returns null, so done sets a stream URL; a streamable file
			// that is cached is still read through getDocumentFile.
			if (!(factory.canStream(doc.getExt()) && !workspace
					.getConnectionInfo().getDocumentCache()
					.isDocumentFileInCache(doc))) {
				return SordUtil.getDocumentFile(workspace, viewData.getSord()
						.getId(), doc, messagePanel);
			}
			return null;
		}

		@Override
		protected void done() {
			try {
				int[] selection = getSelectedIds();
				if (log.isDebugEnabled()) {
					log.debug("objId=" + objId + " selected="
							+ Arrays.toString(selection));
				}
				// Results apply only while the selection is empty, or is exactly this object or
				// the folder itself; otherwise a newer selection exists and the result is dropped.
				if (selection == null
						|| selection.length == 0
						|| (selection.length == 1 && (selection[0] == objId
								|| selection[0] == displayComponent.getParentId()))) {
					PreviewFactory factory = workspace.getView()
							.getDocumentPanel().getPreviewFactory();
					// get rethrows a failure from doInBackground wrapped in an ExecutionException,
					// which the catch below turns into LOADING_ERROR.
					File file = get();
					log.debug(file);
					DocVersion doc = documentContainer.getViewData().getSord()
							.getDocVersion();
					if (doc == null) {
						log.debug("no doc for container preview found");
						setMessagePanel(EViewMessagePanel.State.NO_DOCUMENT);
						return;
					}
					// Mirrors the choice in doInBackground, so the extension and stream URL come
					// from the preview rendition when one exists.
					if ((workspace.getView().getDocumentPanel()
							.getPreviewFactory()
							.isSwitchToPreviewDocument(doc.getExt()))
							&& (doc.getPreview() != null)) {
						doc = doc.getPreview();
					}
					// A preview is built when there is a downloaded file or the version can be
					// streamed; otherwise any placeholder set earlier stays in the container.
					if ((file != null) || (factory.canStream(doc.getExt()))) {
						// A downloaded file's own extension wins, since it may be a preview
						// rendition of another type.
						String ext = (file != null) ? FileUtil.getExt(file)
								: doc.getExt();
						DocumentPreview containerPreview = factory
								.createPreview(
										documentContainer.getViewData(), ext,
										workspace, true);
						// Without a file, the cast below relies on createPreview returning a
						// StreamingPreview for a streamable extension; any other type throws
						// ClassCastException, which the catch turns into LOADING_ERROR.
						if (file != null) {
							containerPreview.setFile(file);
						} else {
							((StreamingPreview) containerPreview).setUrl(doc
									.getUrl());
						}
						containerPreview.updateHighlighter();
						documentContainer.setContainerPreview(containerPreview);
					}
					if (documentContainer.getContainerPreview() != null) {
						previewSplitter
								.setBottomComponent(documentContainer
										.getContainerPreview());
					} else {
						setMessagePanel(EViewMessagePanel.State.NO_DOCUMENT);
					}

					// Worked clamp: with a default of 160, a stored value of 100 and a splitter
					// height of 400, max gives 160 and min(max(50, 160), 350) stays 160; at a
					// height of 180 it becomes 130.
					int dividerLocation = Math.max(
							DIVIDER_DEFAULT,
							workspace
									.getConnectionInfo()
									.getOptions()
									.getInteger(
											"EloJ.I.FolderPreviewSplitter"));
					// A resize weight of 0 gives all extra height to the bottom preview when the
					// splitter grows.
					previewSplitter.setResizeWeight(0.0);
					previewSplitter.setDividerLocation(Math.min(Math.max(
							MIN_COMP_SIZE, dividerLocation), previewSplitter
							.getHeight() - MIN_COMP_SIZE));
					revalidate();
					repaint();
				}
			} catch (Throwable exc) {
				log.warn("can't load doc container preview:", exc);
				setMessagePanel(EViewMessagePanel.State.LOADING_ERROR);
			}
		}
	}

	/**
	 * Handed to DeactivatedPreview and EViewMessagePanel as their container; it holds the child's
	 * view data and preview on behalf of the folder preview.
	 */
	private class InternalDocumentPreviewContainer implements
			DocumentPreviewContainer {
		private DocumentPreview containerPreview = null;
		private EViewData viewData = null;

		public DocumentPreview getContainerPreview() {
			return containerPreview;
		}

		/**
		 * Closing the old preview first keeps at most one child preview open.
		 */
		public void setContainerPreview(DocumentPreview previewComponent) {
			closeDocumentPreview();
			containerPreview = previewComponent;
			if (containerPreview != null) {
				// The minimum size lets the splitter shrink the preview down to MIN_COMP_SIZE.
				containerPreview.setMinimumSize(new Dimension(MIN_COMP_SIZE,
						MIN_COMP_SIZE));
			}
		}

		public void closeDocumentPreview() {
			if (containerPreview != null) {
				containerPreview.closeDocument();
				containerPreview = null;
			}
		}

		public void setViewData(EViewData viewData) {
			this.viewData = viewData;
		}

		@Override
		public EViewData getViewData() {
			return viewData;
		}

		@Override
		public void reactivateView() {
			FolderPreview.this.closeDocument();
			// Reloads the same object with the placeholders active again, whereas forcePreview
			// below passes force true to skip them.
			new UpdateDocumentContainerPreview(viewData.getActiveObjectId(),
					false).execute();
		}

		@Override
		public void forcePreview() {
			FolderPreview.this.closeDocument();
			new UpdateDocumentContainerPreview(viewData.getActiveObjectId(),
					true).execute();
		}
	}

	/**
	 * These appointment callbacks do nothing here and leave the child list as it is.
	 */
	@Override
	public void appointmentAdded() {
	}

	@Override
	public void appointmentRemoved(int reminderId, int workflowId,
			String activityGuid) {
	}

	@Override
	public boolean clearView() {
		// Clearing only closes the child preview; the child list stays.
		closeDocument();
		return true;
	}

	@Override
	public void sordChildrenChanged(int parentId) {
		// Reloads synchronously with force, since viewData is unchanged; parentId is not checked.
		updateSubitems(viewData, true, true);
	}

	/** Sets the data without loading the subitems; the caller fills them with setItems. */
	public void setViewData(EViewData viewData) {
		this.viewData = viewData;
	}

	/**
	 * Without force, nothing happens when the new data equals the current viewData.
	 */
	public void updateSubitems(EViewData newViewData, boolean threaded) {
		updateSubitems(newViewData, threaded, false);
	}

	/**
	 * Updates subitems of this preview view.<br>
	 * <br>
	 * 
	 * Set data when {@link #displayComponent} has not same parent like new
	 * {@link EViewData EViewData} shall have.
	 * 
	 * @param newViewData
	 *            New data
	 * @param threaded
	 *            If <code>true</code>, {@link #setItems(int, Sord[])} is called
	 *            async
	 * @param force
	 *            If <code>true</code>, do update subitems, although there
	 *            {@link #viewData} == newViewData.
	 */
	private void updateSubitems(EViewData newViewData, boolean threaded,
			boolean force) {
		log.debug("threaded=" + threaded);

		// Null new data is ignored; it does not clear the list.
		if (newViewData == null || (newViewData.equals(viewData) && !force)) {
			log.debug("Nothing to do.");
			return;
		}

		viewData = newViewData;

		ConnectionInfo connect = workspace.getConnectionInfo();
		if (threaded) {
			// The threaded path empties the list first, so the old folder's children are not shown
			// while the new ones load.
			setItems(viewData.getActiveObjectId(), new Sord[0]);
			connect.getListCache().getChildListThreaded(
					viewData.getSord().getName(),
					viewData.getActiveObjectId(), this);
		} else {
			setItems(viewData.getActiveObjectId(), connect.getListCache()
					.getChildList(viewData.getActiveObjectId()));
		}
	}

	@Override
	public void removedFromParent(int parentId, int objectId) {
		log.debug("parentId=" + parentId + ", objectId=" + objectId);
		// A removal in another folder is ignored; in this folder the whole list is reloaded rather
		// than one row being removed.
		if (displayComponent.getParentId() == parentId) {
			updateSubitems(viewData, false, true);
		}
	}

	@Override
	public void addedToParent(int parentId, Sord sord) {
		log.debug("parentId=" + parentId + ", sord=" + sord);
		if (viewData == null) {
			log.warn("viewData is null");
			return;
		}

		// Unlike removals, additions are passed to the component one item at a time.
		if (displayComponent.getParentId() == parentId) {
			displayComponent.addedToParent(parentId, sord);
		}
	}

	@Override
	public void sordChanged(Sord sord) {
		log.debug("id : " + sord.getId());
		displayComponent.sordChanged(sord);
	}

	public SelectedId[] getSelectedIdsAndParents() {
		// The selection getters return an empty result, or null for getSelectionInfo, while the
		// component shows children of another id than the active folder.
		if ((viewData != null)
				&& (displayComponent.getParentId() == viewData
						.getActiveObjectId())) {
			return displayComponent.getSelectedIdsAndParents();
		} else {
			return new SelectedId[0];
		}
	}

	public int[] getSelectedIds() {
		if ((viewData != null)
				&& (displayComponent.getParentId() == viewData
						.getActiveObjectId())) {
			return displayComponent.getSelectedIds();
		} else {
			return new int[0];
		}
	}

	public int getSelectedRowCount() {
		if ((viewData != null)
				&& (displayComponent.getParentId() == viewData
						.getActiveObjectId())) {
			return displayComponent.getSelectedIds().length;
		} else {
			return 0;
		}
	}

	public SelectionInfo getSelectionInfo() {
		if ((viewData != null)
				&& (displayComponent.getParentId() == viewData
						.getActiveObjectId())) {
			return displayComponent.getSelectionInfo();
		} else {
			return null;
		}
	}

	public void selectObject(int objId) {
		displayComponent.selectObject(objId);
	}

	public void clearSelection() {
		displayComponent.clearSelection();
	}

	public void storeConfig(Options options, boolean isListViewActive) {
		log.debug("isListViewActive=" + isListViewActive);

		// Only the table stores its own configuration; the display setting is saved as JSON in
		// both modes.
		if (displayComponent instanceof EViewTable) {
			((EViewTable) displayComponent).storeConfig(options,
					isListViewActive);
		}

		Gson gson = new Gson();
		String json = gson.toJson(displaySetting);
		options.setString("EloJ.S.FolderPreviewDisplaySettings", json);
	}

	public void setItems(int id, Sord[] items) {
		log.debug("id=" + id + " items:"
				+ ((items != null) ? (Integer) items.length : "null"));
		// Items for an id other than the active folder are not shown, which drops late results for
		// a folder no longer active; the layout below is still updated.
		if (id == viewData.getActiveObjectId()) {
			displayComponent.setParentId(id);
			displayComponent.setItems(id, items, false);
		}
		if ((viewData.getSord() != null)
				&& viewData.getSord().getDetails().isDocumentContainer()) {
			// A minimum of 150 by 50 pixels limits how far the splitter can shrink the list.
			displayComponentScroller.setMinimumSize(new Dimension(3 * 50, 50));
			// Adding the scroller to the splitter takes it out of this panel, since a Swing
			// component has only one parent.
			previewSplitter.setTopComponent(displayComponentScroller);
			// The bottom shows NO_SELECTION until a worker or the listener replaces it.
			setMessagePanel(State.NO_SELECTION);
			add(previewSplitter, BorderLayout.CENTER);
			Sord firstSord = null;
			int rowCount = displayComponent.getElementCount();
			// Same first-document search as in the selection listener; with no rows, firstSord
			// stays null and no load starts.
			for (int i = 0; i < rowCount; i++) {
				firstSord = displayComponent.getItemAt(i);
				if (SordUtil.isDocument(firstSord)) {
					break;
				}
			}
			if (firstSord != null) {
				new UpdateDocumentContainerPreview(firstSord.getId(), false)
						.execute();
			}
		} else {
			// Folders that are not containers show only the scroller, taken back from the
			// splitter.
			remove(previewSplitter);
			add(displayComponentScroller, BorderLayout.CENTER);
		}
		revalidate();
	}

	@Override
	public void setFile(File file) throws Exception {
		// The folder itself takes no file; the call is only logged.
		log.error("unsupported function");
	}

	@Override
	public void closeDocument() {
		// Only the child preview is closed; the folder list stays.
		if ((documentContainer != null)
				&& (documentContainer.getContainerPreview() != null)) {
			documentContainer.closeDocumentPreview();
		}
	}

	public DocumentPreview getContainerPreview() {
		if (documentContainer != null) {
			return documentContainer.getContainerPreview();
		}
		return null;
	}

	private void setMessagePanel(State state) {
		// A null state keeps the panel's current state, and the panel is only reattached and the
		// divider reset.
		if ((state != null) && (messagePanel != null)) {
			messagePanel.setState(state);
		}
		log.debug(messagePanel.getState());
		previewSplitter.setBottomComponent(messagePanel);

		// The divider is set to at least DIVIDER_DEFAULT and the stored option, then clamped to
		// between MIN_COMP_SIZE and the splitter height minus MIN_COMP_SIZE.
		int dividerLocation = Math.max(DIVIDER_DEFAULT, workspace
				.getConnectionInfo().getOptions()
				.getInteger("EloJ.I.FolderPreviewSplitter"));
		previewSplitter.setDividerLocation(Math.min(
				Math.max(MIN_COMP_SIZE, dividerLocation),
				previewSplitter.getHeight() - MIN_COMP_SIZE));
	}

	@Override
	public boolean hasToolbar() {
		// Returns false when displayComponent has no AdvancedJScrollPane ancestor; otherwise the
		// nearest such pane decides.
		if (SwingUtilities.getAncestorOfClass(AdvancedJScrollPane.class,
				(Component) displayComponent) instanceof AdvancedJScrollPane) {
			AdvancedJScrollPane scrollPane = (AdvancedJScrollPane) SwingUtilities
					.getAncestorOfClass(AdvancedJScrollPane.class,
							(Component) displayComponent);
			return scrollPane.hasToolbar();
		}
		return false;
	}

	/**
	 * Returns {@link #displayComponent} object.
	 * 
	 * @return {@link #displayComponent}
	 */
	@Override
	public EViewDisplayComponent getDisplayComponent() {
		return displayComponent;
	}
}
