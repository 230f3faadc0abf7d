/*
 * Lays out one Cluster as a FormLayout grid, with an optional ClusterLabel header over its items,
 * and turns mouse clicks and arrow keys into selection changes. putComponents derives the column
 * count from the panel width and the item width. It records cols and dataList, which keyboard
 * navigation and shift-click ranges read later, so a layout must run before those are used.
 * Clearing the selection across every cluster and moving past the first or last row are handed to
 * the owning ClusteredList. Each handled selection change notifies selectionListener and saves the
 * selected ids to the workspace history.
 */
package de.brivetor.client.guiutil.clusteredlist;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.elotree.thumbnail.ArchiveThumbnail;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.functionshelper.FocusHelper;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.DisplaySetting;
import de.brivetor.client.navigation.Path;
import de.brivetor.client.navigation.history.ArchiveObjectHistoryAction;
import de.brivetor.ix.client.Sord;
import de.brivetor.plaf.EloLookAndFeel;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ClusterPanel extends EloPanel implements Path {
	private static final long serialVersionUID = 3796513535974160689L;
	private static Log log = LogFactory.getLog(ClusterPanel.class);
	
	private Workspace workspace;
	private Cluster cluster;
	private boolean labelVisible;
	
	/**
	 * Added to the item width to get the minimum column width: MIN_COL_DATA_WIDTH when items are
	 * 120 px wide or less, MIN_THUMB_WIDTH when they are wider.
	 */
	private static final int MIN_COL_DATA_WIDTH = 180;
	private static final int MIN_THUMB_WIDTH = 20;
	
	private ClusterLabel label;
	private ClusteredList clusteredList;
	private DisplaySetting displaySetting;
	
	private ChangeListener selectionListener;
	
	/**
	 * Anchor for shift-click ranges, set to the item of every handled mouse selection.
	 */
	private DataInterface lastSelected;
	/**
	 * Hold the item list and column count of the last layout: cols is set by any layout of a
	 * non-empty cluster, dataList only when its items were actually added, and both keep their
	 * defaults before that.
	 */
	private ArrayList<DataInterface> dataList;
	private int cols;
	
	private CellConstraints cc = new CellConstraints();
	
	public enum SelectionBorder {
		NEXT, LAST
	}

	
	public ClusterPanel(Workspace workspace, ClusteredList clusteredList, Cluster cluster, boolean labelVisible, DisplaySetting displaySetting, ChangeListener selectionListener) {
		super("0dlu", "0dlu");
		this.workspace = workspace;
		this.clusteredList = clusteredList;
		this.cluster = cluster;
		this.labelVisible = labelVisible;
		this.displaySetting = displaySetting;
		this.selectionListener = selectionListener;
		
		setOpaque(true);
		
		if (labelVisible) {
			label = new ClusterLabel(cluster);
		} 
		
		layoutPanels();
	}

	/**
	 * Rebuilds the whole grid for the given pixel width; an empty cluster yields an empty panel
	 * with no label at all.
	 */
	public void putComponents(int usedWidth) {
		log.debug("called");
		
		removeAll();
		
		if (cluster.getSize() < 1) {
			revalidate();
			repaint();
			return;
		}
			
		int maxWidth = 40;
		if (displaySetting.isShowThumbnails()) {
			maxWidth = ArchiveThumbnail.getMaxWidth(workspace, displaySetting.getThumbnailZoom());
		}
		
		String rowSpace = "1dlu";
		String colSpace = "2dlu";
		
		if (displaySetting.getDisplayType() == DisplaySetting.DISPLAY_TYPE.LIST) {
			log.debug("LIST is only one column");
			rowSpace = "0dlu";
			colSpace = "0dlu";
			cols = 1;
		} else {	// ThumbPanel, calculate minimum number of columns
			log.debug("maxWidth=" + maxWidth);
			// For example, usedWidth 900 and maxWidth 40 give 900 / (40 + 180) = 4 columns, while
			// thumbnails 160 px wide give 900 / (160 + 20) = 5; a width of 0, as before the panel
			// is sized, is raised to 1 column.
			if (maxWidth > 120) {
				cols = usedWidth / (maxWidth + MIN_THUMB_WIDTH);
			} else {
				cols = usedWidth / (maxWidth + MIN_COL_DATA_WIDTH);
			}
			if (cols < 1) 
				cols = 1;
		}

		// The spec is an edge spacer, then cols growing columns separated by 4dlu gaps, then an
		// edge spacer, so data columns sit at layout indices 2, 4, 6 and so on; for cols 3 the
		// spec has 7 columns.
		StringBuffer colSpec = new StringBuffer();
		colSpec.append(colSpace + ", fill:10dlu:grow");
		for (int i=1; i<cols; i++) {
			colSpec.append(", 4dlu, fill:10dlu:grow");
		}
		colSpec.append(", " + colSpace);

		// Every content row is preceded by a spacer row; 7 items in 3 columns give 7 / 3 + 2 = 4
		// row pairs, and a collapsed cluster gets only the label pair.
		int rows = cluster.getSize()/cols + 2;
		StringBuffer rowSpec = new StringBuffer();
		if (labelVisible) {
			rowSpec.append(rowSpace + ", fill:pref, ");
		}
		if (cluster.isVisible()) {
			for (int i=0; i<rows; i++) {
				rowSpec.append(rowSpace + ", fill:pref, ");
			}
		}
		rowSpec.append(rowSpace);

		log.debug("usedWidth=" + usedWidth + " cols=" + cols + " rows=" + rows);
		setLayout(colSpec.toString(), rowSpec.toString());
		
		// Layout rows are 1-based and the first content row is 2, after the leading spacer; the
		// label takes that pair and pushes the items down by 2.
		int startRow = 2;
		if (labelVisible) {
			// Spans from column 2 to the last data column, e.g. 5 columns (2 to 6) when cols is 3.
			add(label, cc.xyw(2, startRow, (cols-1)*2+1));
			startRow += 2;
		}
		if (cluster.isVisible()) {
			startRow = addClusterData(cluster.getClusterData(), startRow);
			startRow += 2;
		}		
		revalidate();
		repaint();		
	}
	
	/**
	 * Places items row by row and attaches mouse and key listeners that route back to this panel;
	 * it also keeps the list in dataList for navigation.
	 */
	private int addClusterData(ArrayList<DataInterface> clusterData, int startRow) {
		dataList = clusterData;
		for (int i=0; i<clusterData.size(); i++) {
			DataInterface data = clusterData.get(i);
			data.setMouseListener(new SelectionMouseListener(data, this));
			data.setKeyListener(new SelectionKeyListener(workspace, data, this));
			if (data != null) {
				// Item i goes to grid column (i % cols + 1) * 2; with cols 3, item 4 lands at x 4,
				// y 4 + startRow, and that point is stored so navigation can recover the column as
				// x / 2.
				int x = (i % cols + 1) * 2;
				int y = (i / cols + 1) * 2 + startRow;
				JComponent comp = data.getDisplayComponent();
				add(comp, cc.xy(x, y));
				data.setGridPoint(new Point(x, y));
			}
		}
		return startRow + (clusterData.size()-1/cols + 1) * 2;
	}

	public void setMaxWidth(int maxWidth) {
		for (DataInterface thumb : cluster.getClusterData()) {
			thumb.doLayout(maxWidth);
		}
	}
	
	/**
	 * Uses the current width, which is 0 while the panel is not yet sized, as in the constructor.
	 */
	public void layoutPanels() {
		putComponents(getSize().width);
	}

	public ArrayList<Integer> getSelectedIds() {
		ArrayList<Integer> selectedIds = new ArrayList<Integer>();
		for (DataInterface clusterData : cluster.getClusterData()) {
			if (clusterData.isSelected())
				selectedIds.add(clusterData.getObjId());
		}
		return selectedIds;
	}
	
	public boolean requestFocusToSelected() {
		for (DataInterface clusterData : cluster.getClusterData()) {
			if (clusterData.isSelected()) {
				clusterData.requestFocus();
				return true;
			}
		}
		return false;
	}
	
	public ArrayList<Sord> getSelectedSords() {
		log.debug("called");
		ArrayList<Sord> selSords = new ArrayList<Sord>();
		for (DataInterface clusterData : cluster.getClusterData()) {
			if (clusterData.isSelected())
				selSords.add(clusterData.getSord());
		}
		return selSords;		
	}
	
	public String getFirstSelectedName() {
		String result = "";
		for (DataInterface clusterData : cluster.getClusterData()) {
			if (clusterData.isSelected()) {
				result = clusterData.getSord().getName();
				break;
			}
		}
		return result;
	}
	
	public Cluster getCluster() {
		return cluster;
	}
	
	public ClusterLabel getClusterLabel() {
		return label;
	}

	/**
	 * With includeOtherClusters the ClusteredList changes the selection, otherwise only this
	 * cluster's items change; this method fires no selection listener itself.
	 */
	public void setSelectedAll(boolean selected, boolean includeOtherClusters) {
		if (includeOtherClusters) {
			// inform ClusteredList about change
			clusteredList.setSelectedAll(selected);
		} else {
			for (DataInterface thumb : cluster.getClusterData()) {
				thumb.setSelected(selected);
			}
		}
	}
	
	/**
	 * Clears the selection in all clusters first, so a miss leaves nothing selected; only the
	 * first item with objId is selected, and no listener is fired.
	 */
	public boolean selectId(int objId) {
		log.debug("objId=" + objId);
		
		setSelectedAll(false, true);
		for (DataInterface thumb : cluster.getClusterData()) {
			if (thumb.getObjId() == objId) {
				thumb.setSelected(true);
				return true;				
			}
		}
		return false;
	}
	
	public boolean selectClusterData(int clusterDataNr) {
		log.debug("clusterDataNr=" + clusterDataNr);
		
		setSelectedAll(false, true);
		ArrayList<DataInterface> clusterData = cluster.getClusterData(); 
		// The loop only checks that clusterDataNr is a valid index from 0 to size - 1; select also
		// scrolls the item into view.
		for (int i=0; i < clusterData.size(); i++) {
			if (i == clusterDataNr) {
				select(i);
				return true;
			}
		}
		return false;
	}
	
	public boolean removeId(int objId) {
		log.debug("objId=" + objId);
		
		ArrayList<DataInterface> clusterDataList = cluster.getClusterData();
		// Removing inside the for-each works only because the method returns right after, before
		// the iterator advances.
		for (DataInterface thumb : clusterDataList) {
			if (thumb.getObjId() == objId) {
				clusterDataList.remove(thumb);
				layoutPanels();
				return true;
			}
		}
		return false;
	}
	
	public void removeSelected() {
		log.debug("called");
		ArrayList<DataInterface> clusterDataList = cluster.getClusterData();
		ArrayList<DataInterface> selectedClusterDatas = new ArrayList<DataInterface>();
		// Items are collected first and removed afterwards, since removing while iterating the
		// same list would throw ConcurrentModificationException.
		for (DataInterface clusterData : clusterDataList) {
			if (clusterData.isSelected()) {
				selectedClusterDatas.add(clusterData);
			}
		}
		clusterDataList.removeAll(selectedClusterDatas);
		layoutPanels();		
	}
	
	public void scale() {
		for (DataInterface clusterData : cluster.getClusterData()) {
			clusterData.scale();
		}
	}

	/**
	 * Handles left and right clicks; an event that is already consumed is ignored, and a handled
	 * one is consumed so it is not processed again.
	 */
	public void mouseSelect(MouseEvent me, DataInterface data) {
		if (me.isConsumed())
			return;
		
		if (me.getButton() == MouseEvent.BUTTON1 || me.getButton() == MouseEvent.BUTTON3) {
			
			SelectionInfo selInfo = workspace.getView().getSelectionInfo();
			
			// On macOS the Command (meta) key plays the role of Ctrl for toggling.
			boolean ctrlOrCmdPressed = (!EloLookAndFeel.isMacOSX() 
					? ((me.getModifiersEx() & InputEvent.CTRL_DOWN_MASK) > 0)
							: ((me.getModifiersEx() & InputEvent.META_DOWN_MASK) > 0));
			boolean shiftPressed = ((me.getModifiersEx() & InputEvent.SHIFT_DOWN_MASK) > 0);
			
			// The existing selection is dropped when no selection info exists, or when a plain
			// click comes while something was selected; a right click on an already selected item
			// is the exception and keeps it.
			if (selInfo == null || 
					(selInfo.getNumPrevSelectElem() > 0
						&& !ctrlOrCmdPressed 
						&& !shiftPressed
						&& (me.getButton() != MouseEvent.BUTTON3 || !data.isSelected()))) {
				// deselect old selections because no new multi-selection started
				workspace.getView().clearSelection();
			}
			FocusHelper.clearGlobalFocusIfNeeded(workspace, data.getDisplayComponent());
			
			// Walks dataList in order and flips select at either end point; an anchor at index 2
			// and a click at 5 select 3, 4 and 5, while a click at 2 after an anchor at 5 selects
			// 2, 3 and 4.
			if (shiftPressed) {
				boolean select = false;
				
				for (DataInterface d : dataList) {
					if (d == lastSelected && d == data) {
						d.setSelected(true);
					} else if (d == lastSelected) {
						select = !select;
					} else if (d == data) {
						d.setSelected(true);
						select = !select;
					} else if (select) {
						d.setSelected(true);
					}
				}							
			} else if (ctrlOrCmdPressed) {
				data.setSelected(!data.isSelected());
			} else { 
				// A left click selects only this item; a right click does so only when the item
				// was not yet selected, so right-clicking inside a selection keeps it.
				if (me.getButton() == MouseEvent.BUTTON1
						|| (me.getButton() == MouseEvent.BUTTON3 && !data.isSelected())) {
					
					setSelectedAll(false, true);
					data.setSelected(true);
				}
			}
			
			lastSelected = data;
			data.setHover(true);
			
			fireSelectionChanged();
			me.consume();
			saveHistoryAction();
		}
	}
	
	/**
	 * Stores the selected ids of this panel only, together with this panel, as a history entry.
	 */
	private void saveHistoryAction() {
		log.debug("called");
		ArrayList<Integer> selIds = getSelectedIds();
		int[] selIdsArray = new int[selIds.size()];
		for (int i=0; i<selIds.size(); i++) {
			selIdsArray[i] = selIds.get(i);
		}
		
		workspace.getHistory().save(new ArchiveObjectHistoryAction(workspace, selIdsArray, this));		
	}


	/**
	 * Selects all entries of this cluster whose object ids are contained in the path.
	 */
	@Override
	public boolean gotoPath(int[] path) {
		log.debug("called");
		// An empty path changes nothing and returns false; otherwise the method clears all
		// clusters and returns true even when no id matched.
		if (path.length == 0) {
			return false;
		}
		setSelectedAll(false, true);
		for (int i=0; i<path.length; i++) {
			int pathId = path[i]; 
			for (DataInterface thumb : cluster.getClusterData()) {
				if (thumb.getObjId() == pathId) {
					thumb.requestFocusInWindow();
					thumb.setSelected(true);
				}
			}
		}
		fireSelectionChanged();
		return true;
	}
	

	public void fireSelectionChanged() {
		if (selectionListener != null) {
			selectionListener.stateChanged(new ChangeEvent("selection changed"));
		}
	}

	/**
	 * Lays the panel out again only when the display type changes, so other setting changes take
	 * effect at the next layout; the previous setting must not be null.
	 */
	public void setDisplaySetting(DisplaySetting setting) {
		DisplaySetting old = displaySetting;
		displaySetting = setting;
		
		if (displaySetting.getDisplayType() != old.getDisplayType()) {
			log.debug("displayType changed");
			layoutPanels();
		}
	}

	
	/**
	 * Selects the item in the given 1-based column of the first row (NEXT) or the last row (LAST),
	 * falling back to the first or last item when that column has no item.
	 */
	public void selectAtBorder(int column, SelectionBorder border, int modifiers) {
		log.info("column=" + column);
		switch (border) {
		case NEXT:
			if (column <= cols && column <= cluster.getSize()) {
				int index = column-1;
				select(index);
				/*
				 * allow selection of areas e.g. by pressing cursor down in the last row 
				 * if the cluster is too short for lower rows and pressing shift
				 */
				if ((modifiers & InputEvent.SHIFT_DOWN_MASK) > 0) {
					for (int i=0; i<index; i++) {
						dataList.get(i).setSelected(true);
					}
				}
			} else {
				select(0);
			}
			break;
			
		case LAST:
			// Number of items in the last row; 7 items in 3 columns give 1, so column 1 selects
			// index 7 - 1 - 1 + 1 = 6, and column 2 falls back to the last item.
			int lastColLength = cluster.getSize() % cols;
			if (lastColLength == 0)
				lastColLength = cols; 
			log.info("lastColLength=" + lastColLength);
			if (column <= lastColLength && column < cluster.getSize()) {
				int index = cluster.getSize()-1 - lastColLength + column;
				select(index);
				/*
				 * allow selection of areas e.g. by pressing cursor up in the last row 
				 * if the cluster is too short for lower rows and pressing shift
				 */
				if ((modifiers & InputEvent.SHIFT_DOWN_MASK) > 0) {
					for (int i=index+1; i<cluster.getSize(); i++) {
						dataList.get(i).setSelected(true);
					}
				}
			} else {
				select(cluster.getSize()-1);
			}
			break;
		}
	}
	
	
	/**
	 * Without Shift every move clears all clusters first; with Shift the items passed over are
	 * added. With a single column, RIGHT falls through to DOWN and LEFT to UP, and with several
	 * columns a move past the first or last item does nothing.
	 */
	public void moveSelection(SelectionKeyListener.SelectionMoveDirection direction, DataInterface data, int modifiers) {
		boolean changed = false;
		int index;
		
		switch (direction) {
		case RIGHT:
			if (cols > 1) {
				index = dataList.indexOf(data);
				index++;
				if (index >= dataList.size()) {
					// selection would leave to right side:
					// TODO change to next cluster 
				} else {
					if ((modifiers & InputEvent.SHIFT_DOWN_MASK) == 0)
						setSelectedAll(false, true);
					select(index);
					changed = true;
				}
				break;
			}
		case DOWN:
			index = dataList.indexOf(data);
			// The target is one row below; index 4 with 3 columns moves to 7, and if 7 lies beyond
			// the list the move goes to the next cluster at the same column instead.
			int lastIndex = index + cols;
			log.debug("down lastIndex=" + lastIndex);
			if (lastIndex >= dataList.size()) {
				// selection would leave below last panel:
				// use first panel in this column
				if ((modifiers & InputEvent.SHIFT_DOWN_MASK) > 0) {
					for (int i=index+1; i<cluster.getSize(); i++) {
						dataList.get(i).setSelected(true);
						changed = true;
					}
				}
				// Grid x is (column index + 1) * 2, so halving it gives the 1-based column that
				// selectAtBorder expects.
				int column = data.getGridPoint().x / 2;
				log.debug("column=" + column);
				if (clusteredList.selectAtBorder(column, SelectionBorder.NEXT, this, modifiers)) {
					changed = true;
				}
			} else {
				if ((modifiers & InputEvent.SHIFT_DOWN_MASK) == 0) {
					setSelectedAll(false, true);
				} else {
					for (int i=index+1; i<lastIndex; i++) {
						dataList.get(i).setSelected(true);
					}					
				}
				select(lastIndex);
				changed = true;
			}
			break;
		case LEFT:
			if (cols > 1) {
				index = dataList.indexOf(data);
				index--;
				if (index < 0) {
					// selection would leave to left side:
					// TODO change to previous cluster 
				} else {
					if ((modifiers & InputEvent.SHIFT_DOWN_MASK) == 0)
						setSelectedAll(false, true);
					select(index);
					changed = true;
				}
				break;
			}
		case UP:
			index = dataList.indexOf(data);
			lastIndex = index - cols;
			log.debug("up lastIndex=" + lastIndex);
			if (lastIndex < 0) {
				// selection would leave above first panel:
				// use last panel in this column
				if ((modifiers & InputEvent.SHIFT_DOWN_MASK) > 0) {
					for (int i=0; i<index; i++) {
						dataList.get(i).setSelected(true);
						changed = true;
					}
				}
				int column = data.getGridPoint().x / 2;
				log.debug("column=" + column);
				if (clusteredList.selectAtBorder(column, SelectionBorder.LAST, this, modifiers)) {
					changed = true;
				}
			} else {
				if ((modifiers & InputEvent.SHIFT_DOWN_MASK) == 0) {
					setSelectedAll(false, true);
				} else {
					for (int i=index-1; i>lastIndex; i--) {
						dataList.get(i).setSelected(true);
					}					
				}
				select(lastIndex);
				changed = true;
			}
			break;
		}
		
		// The listener and the history are only updated when some item was actually selected.
		if (changed && selectionListener != null) {
			selectionListener.stateChanged(new ChangeEvent("selection changed"));
			saveHistoryAction();
		}
		
	}
	
	/**
	 * Scrolls the item into view with a 3 px margin on each side; any DataInterface that reaches
	 * here must be an EloPanel for the cast to succeed.
	 */
	private void select(int index) {
		log.debug("index=" + index);
		DataInterface data = dataList.get(index);
		data.setSelected(true);
		data.requestFocusInWindow();

		Rectangle bounds = ((EloPanel) data).getBounds();
		int border = 3;
		bounds.x -= border;
		bounds.y -= border;
		bounds.width += 2*border;
		bounds.height += 2*border;
		scrollRectToVisible(bounds);
	}

}
