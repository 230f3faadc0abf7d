/*
 * Provides a Swing panel where items picked in a DropDownFilterField are enriched by the
 * AbstractUsersPanel parent and appended to a list. Entries can be removed by clicking a zone at
 * the list's right edge or by pressing Delete, and reordered by dragging. The parent's flags and
 * userFlags bitmasks decide whether a pick replaces the list, is screened for duplicates or is
 * expanded into group members, and which parts rebuildLayout places. Selecting exactly one entry
 * starts a LoadGroupMembersWorker that fills a side list in the background. Double-clicking a
 * member there replays it through the filter field's selection listeners, and AdvancedListModel
 * stores the entries and fires the list events.
 */
package de.brivetor.client.guiutil.users.userpanel;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.util.DefaultUnitConverter;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.filtercombobox.DropDownFilterField;
import de.brivetor.client.guiutil.list.RolloverList;
import de.brivetor.ix.client.UserName;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloFonts;
import de.brivetor.ui.ELODPIScaler;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.SwingWorker;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * the internal swing component for {@link AbstractUsersPanel}. Use {@link AbstractUsersPanel} for delegation. 
 */
class InternalUsersPanel<T> extends EloPanel {

	private static final long serialVersionUID = -6413447176971322669L;
	private static Log log = LogFactory.getLog(InternalUsersPanel.class);
	/**
	 * Width of the remove zone, measured from the list's right edge in unscaled pixels; a click's
	 * distance is passed through ELODPIScaler.invertScale before it is compared with this value.
	 */
	static final int REMOVE_AREA_WIDTH = 25;

	// delegate
	private AbstractUsersPanel<T> parent;

	// elements, package access
	CellConstraints cc = new CellConstraints();
	DropDownFilterField<UserName> filterField = new DropDownFilterField<>();
	JList<T> selectedItemsList;
	JScrollPane selectedItemsScollPane;
	JLabel displayGroupMembersLabel;
	JList<UserName> displayGroupMembersList;
	JScrollPane displayGroupMembersScollPane;
	AdvancedListModel<T> selectedItemsModel;
	DefaultListModel<UserName> displayGroupMembersModel;

	// layout components
	private Component oldEditPanel;
	/**
	 * Recreated by each rebuildLayout call while the parent has list actions, so this holds only
	 * the most recently built instance.
	 */
	private EloPanel buttonsPanel;
	private EloPanel groupPanel;
	private EloPanel filterBalloon;

	public InternalUsersPanel(AbstractUsersPanel<T> parent) {
		// Column 2 holds the selected list and column 4 the edit or group panel; row 2 holds the
		// filter balloon, rows 4 to 6 the content and row 7 the action buttons.
		super(	"0dlu, default:grow, 5dlu, fill:[120dlu,pref], 0dlu",
				"0dlu, default, 0dlu, default, 5dlu, fill:default:grow, default, 0dlu");
		// Must be assigned before initLayout, because its listeners and the final rebuildLayout
		// read the parent's flags, editPanel and listActions.
		this.parent = parent;
		initLayout();
		setName("contentPanel");
	}

	private void initLayout() {

		filterField.setAutocompletionConverter(DisplayMapper::map); // do not physically store data in combo-box
		filterField.addItemSelectionListener(item -> {
			// Flag bit 2 empties the list so the pick replaces everything; in that case the
			// duplicate check here is skipped.
			if ((parent.flags & 2) == 2) {
				selectedItemsModel.clear();
			} else if ((parent.flags & 1) == 1) {
				// callback to avoid duplicates
				if (parent.doubletFilter(item)) {
					// A duplicate is dropped before it is recorded as last used, and the field is
					// reset for the next entry.
					filterField.setText("");
					filterField.requestFocus();
					return;
				}
			}
			// remember as last used
			parent.getLastUsed().add(item);

			// Size before adding, so the new rows can be selected afterwards; with 3 rows and a
			// group expanding to 2 members, rows 3 to 4 get selected.
			int newItemIndex = selectedItemsModel.getSize();
			T enriched = parent.enrichSelectedItem(item, null);
			if (enriched == null) {
				// A null enrichment aborts without clearing the filter text, but the item has
				// already been added to the last-used list.
				return;
			}
			selectedItemsList.setValueIsAdjusting(true);
			if ((parent.flags & 4) == 4) {
				// check for users
				boolean invisibleUsers = (parent.userFlags & 0x8000) == 0x8000;
				// With flag bit 4, a null member list adds the item itself. A non-null list adds
				// only its enriched members, each enriched with the item as the second argument,
				// so an empty list adds nothing.
				List<UserName> groupMembers = parent.getGroupMembers(enriched, invisibleUsers);
				// single user or empty
				if (groupMembers == null) {
					selectedItemsModel.addElement(enriched);
				} else {
					for (UserName userName : groupMembers) {
						if ((parent.flags & 1) != 0 && parent.doubletFilter(userName)) {
							continue;
						}
						T enrichedMember = parent.enrichSelectedItem(userName, enriched);
						if (enrichedMember != null) {
							selectedItemsModel.addElement(enrichedMember);
						}
					}
				}
			} else {
				// Without group expansion, the item is added unless flag bit 1 is set and
				// doubletFilter rejects it.
				if ((parent.flags & 1) == 0
						|| !parent.doubletFilter(item)) {
					selectedItemsModel.addElement(enriched);
				}
			}
			// scroll to newly added elements
			if (selectedItemsModel.getSize() > newItemIndex) {
				// Selection and scrolling happen only if at least one row was actually appended.
				int lastItem = selectedItemsModel.getSize()-1;
				selectedItemsList.setSelectionInterval(newItemIndex, lastItem);
				selectedItemsList.scrollRectToVisible(selectedItemsList.getCellBounds(newItemIndex, lastItem));
			}
			selectedItemsList.setValueIsAdjusting(false);
			// prepare for next selection
			filterField.setText("");
			filterField.requestFocus();
		});
		// build user filter
		filterBalloon = new EloPanel("5dlu, default:grow, 5dlu", "5dlu, default:grow, 15dlu") {
			
			private static final long serialVersionUID = -8065405969697990849L;
			
			/**
			 * we have a filter balloon here
			 */
			@Override
			protected void paintComponent(Graphics g) {
				super.paintComponent(g);
				
				// A copy of the graphics context, so the antialiasing hint and colour do not leak
				// to later painting; it is disposed below.
				Graphics2D g2d = (Graphics2D) g.create();
				// draw triangle arrow
				int spikeHeight = DefaultUnitConverter.getInstance().dialogUnitYAsPixel(10, this);
				g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				g2d.setColor(ELOColors.disabledBackground);
				// The rectangle stops spikeHeight above the bottom. The triangle is as wide as the
				// panel is high; for a height of 60 its corners are (0,0), (60,0) and (30,60), so
				// its tip reaches the bottom edge.
				g2d.fillRect(0, 0, this.getWidth(), this.getHeight()-spikeHeight);
				Polygon p = new Polygon();
				p.addPoint(0, 0);
				p.addPoint(this.getHeight(), 0);
				p.addPoint(this.getHeight()/2, this.getHeight());
				
				g2d.fillPolygon(p);
				g2d.dispose();
			}
		}	;
		filterBalloon.add(filterField, cc.xy(2, 2));
		add(filterBalloon, cc.xyw(2, 2, 3));

		selectedItemsModel = new AdvancedListModel<T>();
		selectedItemsList = new RolloverList<T>(selectedItemsModel);
		selectedItemsList.addListSelectionListener(e -> {
			// Runs on every selection event, including those fired while adding rows, so the
			// parent is notified and the members view is refreshed.
			parent.fireSelectedItemsActivated();
			updateGroupMembers();
		});
		// process click on remove
		selectedItemsList.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (parent.isReadOnly()) {
					return; //consume all events on readonly mode
				}
				UserItemCellRenderer<? super T> cellRenderer = (UserItemCellRenderer<? super T>) selectedItemsList.getCellRenderer();
				int w = selectedItemsList.getWidth();
				int cX = e.getX();
				// Distance of the click from the list's right edge. Without scaling, a width of
				// 300 and a click at x=290 give 10, which is inside the 25-pixel remove zone.
				int delta = w - cX;
				// state is checked in renderer, see calculation of removeIconArea in UserItemCellRenderer:
				if (ELODPIScaler.invertScale(delta) < REMOVE_AREA_WIDTH) {
					int i = selectedItemsList.locationToIndex(e.getPoint());
					if (i > -1) {
						// locationToIndex also returns the nearest row for clicks below the last
						// one, so the cell bounds are checked as well.
						if (selectedItemsList.getCellBounds(i, i).contains(e.getPoint())) {
							// interpret the UI-configuration, as this singleton has also the hover-aware remove-func
							// this is checking the grey area and NOT the hover condition
							cellRenderer.getListCellRendererComponent(selectedItemsList, selectedItemsList.getModel().getElementAt(i), i, true, true);
							if (cellRenderer.isShowRemoveButton()) {
								// The parent is notified before the row is removed from the model.
								fireBeforeRemoveItem(selectedItemsList.getModel().getElementAt(i));
								// commit removal
								selectedItemsModel.remove(i);
							}
						}
					}
				}
			}

			private void fireBeforeRemoveItem(T elementAt){
				parent.fireRemoveItemActivated();			}
		});
		// drag and drop sorting, process delete key
		selectedItemsList.setDragEnabled(true);
		selectedItemsList.setTransferHandler(new SortUsersTransferHandler());
		selectedItemsList.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				if (parent.isReadOnly()) {
					return; //consume all events on readonly mode
				}				
				if (e.getKeyCode() == KeyEvent.VK_DELETE) {
					// JList returns the indices in ascending order, which removeAll requires.
					int[] selected = selectedItemsList.getSelectedIndices();
					if (selected.length > 0) {
						selectedItemsList.setValueIsAdjusting(true);
						selectedItemsModel.removeAll(selected);
						selectedItemsList.setValueIsAdjusting(false);
					}
					e.consume();
				}
			}
		});
		// add subcomponent
		selectedItemsScollPane = new JScrollPane(selectedItemsList);
		add(selectedItemsScollPane, cc.xywh(2, 4, 1, 3));

		// group members
		displayGroupMembersModel = new DefaultListModel<>();
		displayGroupMembersList = new RolloverList<UserName>(displayGroupMembersModel);
		displayGroupMembersList.setDragEnabled(true);
		displayGroupMembersList.setTransferHandler(new GroupMemberTransferHandler());
		displayGroupMembersScollPane = new JScrollPane(displayGroupMembersList);
		// process double click on group members
		displayGroupMembersList.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Only a double-click that lands on a member row is handled.
				if (e.getClickCount() == 2) {
					int idx = displayGroupMembersList.locationToIndex(e.getPoint());
					if (idx > -1 && displayGroupMembersList.getCellBounds(idx, idx).contains(e.getPoint())) {
						// save cursor
						int selectedGroup = selectedItemsList.getSelectedIndex();
						// fire selection
						DropDownFilterField.ItemSelectionListener<UserName>[] l = filterField.getListeners(DropDownFilterField.ItemSelectionListener.class);
						// AND ALL OTHER listeners
						for (DropDownFilterField.ItemSelectionListener<UserName> itemSelectionListener : l) {
							// Every item selection listener of the filter field receives the
							// member, so it is added exactly as if it had been picked in the
							// field.
							itemSelectionListener.itemSelected(displayGroupMembersList.getSelectedValue());
						}
						// don't switch selection to newly added
						selectedItemsList.setSelectedIndex(selectedGroup);
					}
				}
			}
		});

		// the heading of the group members
		displayGroupMembersLabel = new JLabel("");
		displayGroupMembersLabel.setFont(EloFonts.SMALL);
		// build
		groupPanel = new EloPanel("fill:default:grow", "default, fill:default:grow");
		groupPanel.add(displayGroupMembersLabel, cc.xy(1, 1));
		groupPanel.add(displayGroupMembersScollPane, cc.xy(1, 2));

		// component names for identification
		filterField.setName("contentPanel");
		selectedItemsList.setName("selectedItems");
		groupPanel.setName("groupPanel");
		displayGroupMembersList.setName("groupMembers");

		// This runs only after all components exist, because rebuildLayout removes and re-adds
		// groupPanel, filterBalloon and the list scroll pane.
		rebuildLayout();
	}

	/**
	 * shows the members of a single selected item, loaded in the background
	 */
	public void updateGroupMembers() {
		// With zero or several selected entries, the label and member list are cleared instead.
		// Each call starts a new worker, and results for entries that are no longer selected are
		// discarded in done.
		if (selectedItemsList.getSelectedValuesList().size() == 1) {
			displayGroupMembersLabel.setText(parent.getGroupMembersLabel(selectedItemsList.getSelectedValue()));
			new LoadGroupMembersWorker<>(this, selectedItemsList.getSelectedValue()).execute();
		}
		else {
			displayGroupMembersLabel.setText("");
			displayGroupMembersModel.clear();
		}
	}

	private boolean isDisplayGroupPanel() {
		// The group panel is shown only when flag bits 8 and 4 are both clear and userFlags has
		// bit 2 or bit 4 set.
		return 	(parent.flags & 8) == 0 && 
				(parent.flags & 4) == 0 &&
				((parent.userFlags & 2) == 2
					 || (parent.userFlags & 4) == 4);
	}

	private boolean isDisplayUserFilter() {
		// The invisible-users bit 0x8000 on its own does not enable the filter; any other nonzero
		// userFlags value does.
		return parent.userFlags != 0
				&& parent.userFlags != 0x8000;
	}

	/**
	 * Can be called again after the parent's editPanel or listActions change. It removes the
	 * earlier placements (removing a component that is not a child does nothing) and then re-adds
	 * according to the current state.
	 */
	protected void rebuildLayout() {
		remove(groupPanel);
		// remove specific UI
		if (oldEditPanel != null && parent.editPanel != oldEditPanel) {
			// A new edit panel replaces the old one. The same panel is simply added again at its
			// new position.
			remove(oldEditPanel);
		}
		// remove specific UI
		if (buttonsPanel != null) {
			remove(buttonsPanel);
		}
		// always
		remove(filterBalloon);
			if (isDisplayUserFilter()) {
				add(filterBalloon, cc.xyw(2, 2, 3));
			}

			if (parent.editPanel != null) {
				// place edit right
				if (isDisplayGroupPanel()) {
					// adjust width
					groupPanel.setPreferredSize(new Dimension(parent.editPanel.getPreferredSize().width, groupPanel.getPreferredSize().height));
					// activate
					add(groupPanel, cc.xy(4, 6));
					// add above
					add(parent.editPanel, cc.xy(4, 4));
				} else {
					// span the whole
					add(parent.editPanel, cc.xywh(4, 4, 1, 3));
				}
				// Remembered so that the next rebuild can remove it if the parent switches to a
				// different edit panel.
				oldEditPanel = parent.editPanel;

				// place standard left
				add(selectedItemsScollPane, cc.xywh(2, 4, 1, 3));
			} else {
				if (isDisplayGroupPanel()) {
					// adjust width
					groupPanel.setPreferredSize(new Dimension(DefaultUnitConverter.getInstance().dialogUnitXAsPixel(120, displayGroupMembersScollPane),
							displayGroupMembersScollPane.getPreferredSize().height));

					// place group panel right
					add(groupPanel, cc.xywh(4, 4, 1, 3));
					// place standard left
					add(selectedItemsScollPane, cc.xywh(2, 4, 1, 3));
				} else {
					// only standard
					add(selectedItemsScollPane, cc.xywh(2, 4, 3, 3));
				}
			}

			// add custom buttons or panels
			if (parent.listActions != null && parent.listActions.length > 0) {
				// For 3 actions the spec becomes "default, 2dlu,default, 2dlu,default", so the
				// buttons sit in columns 1, 3 and 5, below a 5dlu gap row.
				StringBuilder colSpec = new StringBuilder();
				int[] buttonCols = new int[parent.listActions.length];
				for (int i = 0; i < parent.listActions.length; i++) {
					if (i > 0) {
						colSpec.append(", 2dlu,");
					}
					colSpec.append("default");
					buttonCols[i] = i * 2 + 1;
				}
				buttonsPanel = new EloPanel(colSpec.toString(), "5dlu, default");
				buttonsPanel.setName("buttonPanel");
				for (int i = 0; i < parent.listActions.length; i++) {
					buttonsPanel.add(parent.listActions[i], cc.xy(i * 2 + 1, 2));
				}
				// bottom span
				add(buttonsPanel, cc.xyw(2, 7, 3));
			}
	}

	public List<T> getSelectedItems() {
		// Returns a snapshot copy, so changing it does not affect the model.
		ArrayList<T> allValues = new ArrayList<>(selectedItemsModel.getSize());
		for (int i = 0; i < selectedItemsModel.getSize(); i++) {
			allValues.add(selectedItemsModel.get(i));	
		}
		return allValues;
	}

	public void setSelectedItems(List<T> items) {
		// The content is replaced with one clear event and one add event; the items must not be
		// null, because addAll calls size on them.
		selectedItemsList.setValueIsAdjusting(true);
		selectedItemsModel.clear();
		selectedItemsModel.addAll(items);
		selectedItemsList.setValueIsAdjusting(false);
	}
	
	public List<T> getActiveItems(){
		// Returns only the highlighted rows, not all entries; getSelectedItems returns all
		// entries.
		return selectedItemsList.getSelectedValuesList();
	}
	
	public AdvancedListModel<T> getSelectionListModel(){
		// Exposes the live model, so changes made through it update the list and notify its
		// listeners.
		return selectedItemsModel;
	}
	
	public JList<T> getSelectionList() {
		return selectedItemsList;
	}
	
	/**
	 * a group member fetcher fires and executes
	 *
	 * @param <T>
	 */
	private static class LoadGroupMembersWorker<T> extends SwingWorker<List<UserName>, Void> {
		private final T group;
		private final InternalUsersPanel<T> parent;
		
		public LoadGroupMembersWorker(InternalUsersPanel<T> parent, T group) {
			this.parent = parent;
			this.group = group;
		}
		
		@Override
		protected List<UserName> doInBackground() throws Exception {
			// Runs off the event thread and calls the parent's getGroupMembers with the same
			// invisible-users bit as the selection listener.
			boolean invisibleUsers = (parent.parent.userFlags & 0x8000) == 0x8000;
			return parent.parent.getGroupMembers(group, invisibleUsers);
		}
		
		@Override
		protected void done() {
			// Runs on the event thread. The check is a reference comparison with the current
			// selection, so a result for an entry that is no longer selected is dropped.
			if (parent.selectedItemsList.getSelectedValue() != group) {
				// ignore outdated data
				return;
			}
			try {
				// The model is cleared before get, so a failed or null result leaves the member
				// list empty.
				parent.displayGroupMembersModel.clear();
				List<UserName> users = get();
				// loading failed or nothing retrieved
				if (users != null) {
					for (UserName userName : users) {
						parent.displayGroupMembersModel.addElement(userName);
					}
				}
			} catch (Exception exc) {
				// Failures of getGroupMembers surface here wrapped by get and are only logged at
				// debug level.
				log.debug("failed to load group content: " + group, exc);
			}
		}
	}

	/**
	 * a List with list model that allows all essential op's
	 *
	 * @param <E>
	 */
	public static class AdvancedListModel<E> extends AbstractListModel<E> {

		private static final long serialVersionUID = 1117069084731723728L;
		/**
		 * ArrayList backing store; each mutator below fires the matching list event after changing
		 * it.
		 */
		ArrayList<E> delegate = new ArrayList<>();

		@Override
		public int getSize() {
			return delegate.size();
		}

		@Override
		public E getElementAt(int index) {
			return delegate.get(index);
		}

		// getter
		public E get(int index) {
			return delegate.get(index);
		}

		public void addElement(E element) {
			int index = delegate.size();
			delegate.add(element);
			fireIntervalAdded(this, index, index);
		}

		public void insertElement(E element, int index) {
			delegate.add(index, element);
			fireIntervalAdded(this, index, index);
		}

		public void clear() {
			// The last index is captured before clearing; an empty list fires no event.
			int index1 = delegate.size() - 1;
			delegate.clear();
			if (index1 >= 0) {
				fireIntervalRemoved(this, 0, index1);
			}
		}

		public E remove(int index) {
			E rv = delegate.remove(index);
			fireIntervalRemoved(this, index, index);
			return rv;
		}

		public void removeRange(int fromIndex, int toIndex) {
			if (fromIndex > toIndex) {
				throw new IllegalArgumentException("fromIndex must be <= toIndex");
			}
			// Removes from the high end, so the lower indices in the inclusive range stay valid
			// while deleting.
			for (int i = toIndex; i >= fromIndex; i--) {
				delegate.remove(i);
			}
			fireIntervalRemoved(this, fromIndex, toIndex);
		}

		/**
		 * for a given set of indexes, we call {@link AdvancedListModel#removeRange(int, int)} for removing sequentially, this respects
		 * non sequential indexes
		 * 
		 * @param indices
		 *            ordered ascending
		 */
		public void removeAll(int[] indices) {
			if (indices.length > 0) {
				// Walks backward, merging consecutive indices into ranges and removing the highest
				// range first, so lower indices stay valid. For [1,2,5,7,8] it removes 7..8, then
				// 5..5, then 1..2.
				int minI = indices[indices.length - 1];
				int maxI = indices[indices.length - 1];
				for (int i = indices.length - 2; i > -1; i--) {
					if (indices[i] == minI - 1) { // simulate continuous interval
						minI--;
						continue;
					} else {
						// reached non continuous
						removeRange(minI, maxI);
						// reset
						maxI = indices[i];
						minI = maxI;
					}
				}
				// remove last
				removeRange(minI, maxI);
			}
		}

		public void addAll(Collection<E> elements) {
			// An empty collection would give an inverted interval, so no event is fired. Otherwise
			// one event covers the appended block, for example rows 3 to 4 when 2 items are added
			// to 3.
			if (elements.size() == 0) {
				return;
			}
			int index0 = delegate.size();
			// execute
			delegate.addAll(elements);
			// fire event
			int index1 = delegate.size() - 1;
			fireIntervalAdded(this, index0, index1);
		}

		public int indexOf(Object elem) {
			return delegate.indexOf(elem);
		}

		public void setElementAt(E element, int index) {
			// Replacing an element fires contentsChanged, not a remove followed by an add.
			delegate.set(index, element);
			fireContentsChanged(this, index, index);
		}

		public void add(int index, E element) {
			delegate.add(index, element);
			// This is an insert, so it fires intervalAdded for the new row.
			fireIntervalAdded(this, index, index);
		}
	}

}
