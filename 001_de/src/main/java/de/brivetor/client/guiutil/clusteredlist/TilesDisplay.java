package de.brivetor.client.guiutil.clusteredlist;

import de.brivetor.client.elotree.thumbnail.ArchiveThumbnail;
import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.eloview.preview.io.ThumbnailDaemon;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.ioutil.AclUtil;
import de.brivetor.client.ioutil.ChangeInfo;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.menus.SearchPopupMenuMouseListener;
import de.brivetor.client.navigation.DisplaySetting;
import de.brivetor.client.navigation.NavigationActions;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Sord;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Tiles component;
 * PLEASE DO TEST CASES WHEN YOU WORK WITH THIS COMPONENT
 */
public class TilesDisplay extends JPanel implements ChangeListener {

	private static final long serialVersionUID = 5273722375276246164L;

	private static Log log = LogFactory.getLog(TilesDisplay.class);
	
	protected Workspace workspace;
	/** node ID of the folder that defines the tiles to display */
	protected int currentParentId = -1;
	/**
	 * The running image scaler; it is replaced whenever the thumbnail size changes.
	 */
	private ScaleImagesThread scaler;
	protected ClusteredList clusteredList;
	/** the thumbnail loading thread */
	private ThumbnailDaemon daemon;
	/** display settings like thumbnail display etc. */
	protected DisplaySetting displaySetting;
	
	/** the displayed tile elements */
	protected ArrayList<DataInterface> thumbnails = new ArrayList<DataInterface>();
	private int maxWidth;
	
	
	/**
	 * Popup type passed to the clustered list and to the default popup mouse listener.
	 */
	protected int popupType;
	private ChangeInfoListener changeInfoListener;
	
	protected EventListenerList eventListeners = new EventListenerList();
	/** mouse listener for double clicks on components */
	private MouseListener mouseGotoListener = null;
	
	/**
	 * list to display "tiles" with clustering ability
	 * 
	 * @param workspace
	 * @param displaySetting
	 * @param popupType
	 */
	public TilesDisplay(Workspace workspace, DisplaySetting displaySetting, int popupType) {
		this.workspace = workspace;
		this.displaySetting = displaySetting;
		this.popupType = popupType;
		setLayout(new BorderLayout());
		clusteredList = new ClusteredList(workspace, displaySetting, this, popupType);
		add(clusteredList, BorderLayout.CENTER);

		changeInfoListener = new ChangeInfoListener();
		// Registered with the shared list cache when constructed; call removeChangeInfoListener
		// when discarding this component, or the cache keeps a reference to it.
		workspace.getConnectionInfo().getListCache().addChangeListener(changeInfoListener);
		
	}
	
	/**
	 * 
	 * @param mouseGotoListener MouseListener for double clicks
	 */
	public void setGotoEventListener(MouseListener mouseGotoListener) {
		this.mouseGotoListener = mouseGotoListener;
	}
	
	public void removeChangeInfoListener() {
		log.debug("called");
		workspace.getConnectionInfo().getListCache().removeChangeListener(changeInfoListener);
	}
	
	
	/** 
	 * Allows selection changes in Tiles Component to be notified.
	 * 
	 * @param x additional ListSelectionListener
	 */
	public void addListSelectionListener(ListSelectionListener x) {
		eventListeners.add(ListSelectionListener.class, x);
	}

	public void removeListSelectionListener(ListSelectionListener x) {
		eventListeners.remove(ListSelectionListener.class, x);
	}
	
	public ChangeInfo getChangeInfoListener() {
		return changeInfoListener;
	}

	public JPanel getDisplayComponent() {
		return this;
	}
	
	/**
	 * this function creates the children of a node and displays them.
	 * 
	 * @param parentID
	 */
	public void initializeComponent(int parentID) {
		log.debug("called, parentID=" + parentID);

		Sord[] children = workspace.getConnectionInfo().getListCache().getChildList(parentID);
		// The delegate already calls setData, so the call after it repeats the work.
		initializeComponent(children, parentID, false);
		clusteredList.setData(this.thumbnails);
	}

	/**
	 * this function creates the tiles for the given sords and displays them.
	 * 
	 * @param sords
	 * @param parentID
	 * @param isSearch
	 */
	public void initializeComponent(Sord[] sords, int parentID, boolean isSearch) {
		log.debug("called, parentID=" + parentID);
		
		this.currentParentId = parentID;
		// The old tiles are cleared first, so a null or empty sords array leaves an empty display.
		this.thumbnails.clear();
		
		if (sords != null && sords.length > 0) {
			log.debug("sords: " + sords.length);

			ThumbnailDaemon thumbsDaemon = null;
			boolean showThumbnails = displaySetting.isShowThumbnails();
			if (showThumbnails) {
				thumbsDaemon = getThumbnailDaemon();
				// Resets decryption cancellation on the daemon, which is always new, before thumbs
				// are queued.
				thumbsDaemon.setDecryptionCanceled(false);
			}

			// A single listener instance is shared by all tiles; without a goto listener it falls
			// back to the search popup listener.
			MouseListener mouseListener = (this.mouseGotoListener!=null?this.mouseGotoListener : new SearchPopupMenuMouseListener(workspace, this.popupType, false, this));
			for (int i = 0; i < sords.length; i++) {
				Sord sord = sords[i];
				// Search results get parent id -1, because they do not belong to the current
				// folder.
				ArchiveThumbnail thumb = createComponent(sord, isSearch?-1:currentParentId);
				insertTileComponent(thumb, mouseListener);
				if (showThumbnails) {
					thumbsDaemon.addThumb(thumb);
				}
			}
		}
		clusteredList.setData(this.thumbnails);
	}
	
	/**
	 * 
	 * @return ID of the parent folder; <0 if not a folder
	 */
	public int getParentId() {
		return this.currentParentId;
	}
	
	/**
	 * insert a new element into the clusteredlist
	 * 
	 * @param thumb
	 * @param mouseListener
	 */
	protected void insertTileComponent(ArchiveThumbnail thumb, MouseListener mouseListener) {
		log.debug("called");
		if (thumb != null) {
			thumb.addMouseListener(mouseListener);
			
			thumb.setDisplaySetting(displaySetting);
			this.thumbnails.add(thumb);
			log.debug("thumbPanel added");
		} else {
			log.error("thumb is null");
		}
	}
	
	/**
	 * creation of the thumbnail daemon
	 * 
	 * @return
	 */
	protected ThumbnailDaemon getThumbnailDaemon() {
		if (daemon != null) {
			log.debug("daemon found");
			// The old daemon's pending queue is cleared before it is replaced, so stale thumbnails
			// are not loaded.
			daemon.clearStack();
		}
		daemon = new ThumbnailDaemon(workspace);
		return daemon;
	}
	
	/**
	 * return the selected IDs from this tile component
	 * @return
	 */
	public int[] getSelectedIds() {
		ArrayList<Integer> selectedIds = new ArrayList<Integer>();
		for (Component comp : clusteredList.getComponents()) {
			if (comp instanceof ClusterPanel) {
				selectedIds.addAll(((ClusterPanel)comp).getSelectedIds());
			} else {
				log.error("unexpected component: " + comp.getClass());
			}
		}
		
		// Ids are in cluster order and may repeat if one object appears in more than one cluster.
		return selectedIds.stream().mapToInt(i -> i).toArray();
	}
	
	/**
	 * return the selected SORDs from this tile component
	 * @return selected SORDs
	 */
	public ArrayList<Sord> getSelectedSords() {
		log.debug("called");

		ArrayList<Sord> selSords = new ArrayList<Sord>();
		for (Component comp : clusteredList.getComponents()) {
			if (comp instanceof ClusterPanel) {
				selSords.addAll(((ClusterPanel)comp).getSelectedSords());
			} else {
				log.error("unexpected component: " + comp.getClass());
			}
		}
		return selSords;
	}
	
	/**
	 * return the name of the first selected element from this tile component
	 * 
	 * @return name of the first selected element
	 */
	public String getFirstSelectedName() {
		for (Component comp : clusteredList.getComponents()) {
			if (comp instanceof ClusterPanel) {
				String name = ((ClusterPanel)comp).getFirstSelectedName();
				if (name!=null && name.length()>0) {
					return name;
				}
			}
		}
		// Returns an empty string, never null, when nothing with a non-empty name is selected.
		return "";
	}
	
	/**
	 * Allows to add a different component as the default here.
	 * 
	 * @param sord
	 * @param parentId
	 * @return new thumbnail
	 */
	protected ArchiveThumbnail createComponent(Sord sord, int parentId) {
		log.debug("sord=" + sord + ", parentId=" + parentId);
		return new ArchiveThumbnail(workspace, sord, parentId, this.displaySetting);
	}

	/**
	 * changes the maximum size of the displayed thumbnails
	 * @return maximum thumbnail width
	 */
	private int updateThumbnailsSize() {
		log.debug("called");

		//stop a still running scaler
		if(scaler!=null && scaler.isAlive()) {
			// Interrupts the previous scaler; it only checks the flag between components, so the
			// one in progress still finishes.
			scaler.interrupt();
		}

		// The maximum width is computed from the zoom setting and then handed to each component
		// before rescaling.
		maxWidth = ArchiveThumbnail.getMaxWidth(workspace, displaySetting.getThumbnailZoom());
		log.debug("maxWidth=" + maxWidth);
		clusteredList.setDisplaySetting(this.displaySetting);

		//start resize
		Component[] components = clusteredList.getComponents();
		for (Component component : components) {
			if (component instanceof ArchiveThumbnail) {
				((ArchiveThumbnail)component).doLayout(maxWidth);
			} else if (component instanceof ClusterPanel) {
				((ClusterPanel)component).setMaxWidth(maxWidth);
			}
		}
		clusteredList.revalidate();

		//start zoom
		scaler = new ScaleImagesThread(components);
		scaler.start();
		clusteredList.layoutClusters();
		return maxWidth;
	}
	
	/**
	 * 
	 * @param setting
	 */
	public void setDisplaySetting(DisplaySetting setting) {
		log.debug("called");
		DisplaySetting old = this.displaySetting;
		this.displaySetting = setting;
		
		// Thumbnails are reloaded or resized only if the visibility or zoom actually changed.
		if (old.isShowThumbnails() != this.displaySetting.isShowThumbnails() || old.getThumbnailZoom() != this.displaySetting.getThumbnailZoom()) {
			log.debug("thumbnails changed, active="+this.displaySetting.isShowThumbnails() + " percentScale="+this.displaySetting.getThumbnailZoom());
			// Thumbnails are queued only when they change from hidden to shown; turning them off
			// leaves loaded images as they are.
			if (this.displaySetting.isShowThumbnails() && !old.isShowThumbnails()) {
				ThumbnailDaemon thumbsDaemon = getThumbnailDaemon();
				thumbsDaemon.setDecryptionCanceled(false);
				
				for (DataInterface thumb : thumbnails) {
					thumbsDaemon.addThumb(thumb);
				}
			}
			updateThumbnailsSize();
		}
		this.clusteredList.setDisplaySetting(setting);
	}
	
	/**
	 * Retrieve up to date selection counts, because selection may have changed.
	 * 
	 * @return selectionInfo the selection information
	 */
	public SelectionInfo getSelectionInfo(SelectionInfo.ViewType viewType) {
		log.debug("called");

		SelectionInfo selectionInfo = new SelectionInfo(viewType, this.getDisplayComponent());
		int elementCount = 0;
		
		for (Component comp : this.clusteredList.getComponents()) {
			if (comp instanceof ClusterPanel) {
				// The local name hides the field; it counts every element of each cluster,
				// selected or not.
				ArrayList<DataInterface> thumbnails = ((ClusterPanel)comp).getCluster().getClusterData();
				for (DataInterface thumb : thumbnails) {
					++elementCount;
					if (thumb.isSelected()) {
						insertThumbSelection(selectionInfo, thumb);
					}
				}
			}
		}
		selectionInfo.setNumChildElements(elementCount);
		return selectionInfo;
	}

	protected void insertThumbSelection(SelectionInfo selectionInfo, DataInterface thumb) {
		if (SordUtil.isDocument(thumb.getSord())) {
			selectionInfo.setNumDocsSelected(selectionInfo.getNumDocsSelected() + 1);
		} else {
			selectionInfo.setNumStructsSelected(selectionInfo.getNumStructsSelected() + 1);
		}

		if (thumb.isDeleted()) {
			selectionInfo.setNumDeletedElements(selectionInfo.getNumDeletedElements() + 1);
			if (SordUtil.isDocument(thumb.getSord())) {
				selectionInfo.setNumDeletedDocuments(selectionInfo.getNumDeletedDocuments() + 1);
			}
		}

		// Reference counting applies only inside a real folder; ids below 1 mean a search or no
		// folder.
		if (currentParentId >= 1) {
			// check if the selected elements are references to the current folder (calculate references for selectionInfo)
			try {
				Sord sord = thumb.getSord();
				EditInfo parentEditInfo = workspace.getConnectionInfo().getListCache().getEditInfo(currentParentId, false, false);
				if (parentEditInfo != null) {
					Sord parentSord = parentEditInfo.getSord();
					if (parentSord != null) {
						int parentAccess = parentSord.getAccess();
						// A selected item counts as a deletable reference when its real parent
						// differs from this folder, the folder can be read and listed, and it is
						// not a dynamic register.
						if ((sord.getParentId() != parentSord.getId())
								&& AclUtil.canRead(parentAccess)
								&& AclUtil.canList(parentAccess)
								&& ! SordUtil.isDynamicRegister(parentSord)) {
							selectionInfo.setNumDeletableRefs(selectionInfo.getNumDeletableRefs() + 1);
						}
					}
				}
			} catch (Exception exc) {
				log.warn("Exception while reading the archive element: ", exc);
			}
		}
	}

	/**
	 * this stateChanged function will be called after every change to the 
	 * tile component data; also called when elements are selected
	 */
	@Override
	public void stateChanged(ChangeEvent event) {
		log.debug("changed, event : " + event);
		selectionChanged();
	}
	
	 /**
	 * this function is called when the selection changes;
	 * this triggers the view update
	 */
	private void selectionChanged() {
		log.debug("called");
		updatePreviewOnSelection();
		workspace.updateEnabledFunctions();
	}
	
	public boolean refresh(int refreshAction) {
		log.debug("refreshAction="+refreshAction);
		// Only refresh actions 0, 2 and 16 rebuild the list, and only when a folder is shown.
		if (this.currentParentId > 0 && (refreshAction == NavigationActions.REFRESH_ALL || refreshAction == NavigationActions.REFRESH_VIEW || refreshAction == NavigationActions.REFRESH_ARCHIVE)) {
			initializeComponent(currentParentId);
			return true;
		}
		return false;
	}
	
	class ChangeInfoListener implements ChangeInfo {
		public void addedToParent(int parentId, Sord sord) {
			if (parentId == currentParentId) {
				log.info("refresh");
				initializeComponent(currentParentId);
			}
		}
		public void sordChildrenChanged(int parentId) {
			log.debug("called");
			if (parentId == currentParentId) {
				log.info("refresh");
				initializeComponent(currentParentId);
			}
		}
		public void removedFromParent(int parentId, int objid) {
			if(parentId==currentParentId) {
				refreshCurrentFolder();
			}
		}
		public void sordChanged(Sord sord) {
			// A change to the folder itself rebuilds it and keeps the selection; a change to a
			// child only reclusters when some thumb reports a change.
			if (sord.getId() == currentParentId) {
				refreshCurrentFolder();
			} else {
				boolean reclusterNeeded = false;
				for (DataInterface thumb : thumbnails) {
					if (thumb.sordChanged(sord)) {
						reclusterNeeded = true;
					}
				}
				if (reclusterNeeded) {
					clusteredList.setData(thumbnails);
				}
			}
		}
		public void appointmentAdded() {
		}
		public void appointmentRemoved(int reminderID, int workflowID, String s) {
		}
	}

	private void refreshCurrentFolder() {
		log.info("refresh");
		// The selection is saved before the rebuild, which replaces every tile, and then restored
		// by id.
		int[] oldSelection = getSelectedIds();
		initializeComponent(currentParentId);
		select(oldSelection);
	}
	
	public void clearSelection() {
		clusteredList.setSelectedAll(false);
		updatePreviewOnSelection();
	}
	
	/**
	 * thread class to scale images
	 * 
	 */
	private class ScaleImagesThread extends Thread {
		
		private Component[] comps = null;

		private ScaleImagesThread(Component[] comps) {
			this.comps = comps;
			setName("Scale Images");
		}

		@Override
		public void run() {
			for(Component comp : comps) {
				// Checked before each component, so an interrupted scaler stops at the next
				// element.
				if (isInterrupted()) {
					return;
				}
				if (comp instanceof ArchiveThumbnail) {
					((ArchiveThumbnail)comp).scale();
				} else if (comp instanceof ClusterPanel) {
					((ClusterPanel)comp).scale();
				} else {
					log.error("unexpected component: " + comp.getClass());
				}
			}
		}
	}
	
	/**
	 * select a single node determined by the ID of the node to select
	 * 
	 * @param objId
	 * @return if the selection changed
	 */
	public boolean select(int objId) {
		// Clearing first already notifies listeners once, and selecting notifies them again.
		clearSelection();
		return selectId(objId);
	}
	
	/**
	 * select a list of nodes determined by the IDs of the nodes to select
	 * @param objIds
	 * @return if the selection changed
	 */
	public boolean select(int[] objIds) {
		clearSelection();
		boolean selectionChanged = false;
		for (int objId : objIds) {
			// Every id is tried, even after one matches; the result is true if any of them were
			// found.
			if (selectId(objId)) {
				selectionChanged = true;
			}
		}
		return selectionChanged;
	}
	
	/**
	 * select first item of the current folder
	 * @return whether the selection changed
	 */
	public boolean selectFirstItem() {
		clearSelection();
		ArrayList<DataInterface> data;
		for (Component comp : clusteredList.getComponents()) {
			// Only the first cluster panel is used, and it is taken even if it is empty.
			if (comp instanceof ClusterPanel firstPanel) {
				final Cluster firstCluster = firstPanel.getCluster();
				if (firstCluster != null) {
					data = firstCluster.getClusterData();
					if (data != null && !data.isEmpty()) {
						DataInterface tn = data.get(0);
						if (tn != null) {
							return selectId(tn.getObjId());
						}
					}
				}
			}
		}
		return false;
	}
	
	protected boolean selectId(int objId) {
		for (DataInterface thumb : thumbnails) {
			// Only the first thumbnail with a matching id is changed, and it is scrolled into view
			// first.
			if (thumb.getSord().getId() == objId) {
				clusteredList.scrollClusterPanelVisible(objId);
				thumb.setSelected(true);
				selectionChanged();
	 			return true;
			}
		}
		return false;
	}
	
	protected boolean unselectId(int objId) {
		for (DataInterface thumb : thumbnails) {
			if (thumb.getSord().getId() == objId) {
				clusteredList.scrollClusterPanelVisible(objId);
				thumb.setSelected(false);
				selectionChanged();
				return true;
			}
		}
		return false;
	}
	
	/**
	 * requests notification to update the external view.
	 * 
	 * @return whether an element in the tile component is selected
	 */
	public boolean updatePreviewOnSelection() {
		Object[] listeners = eventListeners.getListeners(ListSelectionListener.class);
		for (Object listener: listeners)
			((ListSelectionListener)listener).valueChanged(new ListSelectionEvent(this, 0, thumbnails.size() - 1, false));
		
		return getSelectedIds().length > 0;
	}
	
	/**
	 * updates the view according to the selection
	 * 
	 * @param objId
	 */
	protected void updateSingleSelection(int objId) {
		workspace.getView().setObjId(objId);
	}
	
	public void setParentId(int parentId) {
		currentParentId = parentId;
	}
	
	public ClusteredList getClusteredList() {
		return clusteredList;
	}
	
	public static class DefaultSelectionListener implements ListSelectionListener {
		
		private final Workspace workspace;
		private TilesDisplay parent;
		
		public DefaultSelectionListener(Workspace workspace, TilesDisplay parent) {
			this.workspace = workspace;
			this.parent = parent;
		}

		@Override
		public void valueChanged(ListSelectionEvent e) {
			// A null workspace turns this listener into a no-op.
			if (workspace == null) {
				return;
			}
			int[] selectedIds = parent.getSelectedIds();
			int selCnt = selectedIds.length;
			log.debug("number of items selected : " + selCnt);
			// The view shows a multi-selection summary for more than one item, the object for
			// exactly one, and is cleared for none.
			if (selCnt > 1) {
				workspace.getView().showMultipleSelection(selCnt, EViewData.ViewMode.MULTIPLE_SELECTION);
			} else if (selCnt == 1) {
				workspace.getView().setObjId(selectedIds[0]);
			} else {
				workspace.getView().clearView();
			}
			workspace.updateEnabledFunctions();
		}
		
	}
}
