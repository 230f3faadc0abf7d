/*
 * Lays out and animates one group of the tile menu inside the menu panel's shared groups
 * container: a header component plus, when expanded, a grid of TilePanel components.
 * adjustTilePositions computes target positions (pendingTop for the group, a pending position per
 * tile), and repeated tick calls move the header toward them in MOVE_DELTA steps while each tile
 * animates itself. Drag callbacks from tiles reorder the tiles array and the GroupData model
 * together, so both keep the same order. rememberPositions saves header and tile positions in a
 * map that a new instance can take as oldPlaces, so it starts where the previous one stood and
 * slides to its new layout.
 */
package de.brivetor.client.navigation.tilemenu;

import de.brivetor.client.guiutil.LayoutUtils;
import de.brivetor.client.navigation.NavigationButton;
import de.brivetor.client.navigation.buttons.model.NavigationButtonManager;
import de.brivetor.client.navigation.buttons.model.TileButtonInterface;
import de.brivetor.client.navigation.tiles.model.GroupData;
import de.brivetor.client.navigation.tiles.model.TileData;
import de.brivetor.ui.ELODPIScaler;

import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GroupPanel {
	private static final Log log = LogFactory.getLog(GroupPanel.class);

	/**
	 * Largest distance the header moves per non-immediate tick; smaller remaining distances are
	 * covered in one step.
	 */
	private static final int MOVE_DELTA = ELODPIScaler.getScaled(20);
	private static final int GAP = ELODPIScaler.getScaled(6);
	/**
	 * Reserved at the right edge when deciding line wraps in left-to-right layout.
	 */
	private static final int RIGHT_BORDER = ELODPIScaler.getScaled(52);

	private MenuPanel parent;
	private GroupData model;
	private boolean isDragging = false;
	/**
	 * -1 means no target, which makes tick skip moving the header.
	 */
	private int pendingTop = -1;
	private GroupHeader groupHeader;
	private JPanel panel;
	/**
	 * Null while the group is collapsed or has not built its tiles; otherwise kept in display
	 * order, the same order as the model.
	 */
	private TilePanel[] tiles;
	/**
	 * Set only when the dragged tile is over neither a tile nor a gap, so one pass over a target
	 * causes a single reorder instead of one per mouse event.
	 */
	private boolean allowSwitch;
	private boolean expanded;
	/**
	 * Group bounds used by isInside for hit tests; height is recomputed by adjustTilePositions.
	 */
	int left, top, width, height;
	/**
	 * pendingRemove is set by startRemoveTiles and handled in tick once nothing moves;
	 * pendingExpand keeps the hidden tiles group scrolled to the end while its tiles are still
	 * moving.
	 */
	private boolean pendingRemove, pendingExpand;

	public GroupPanel(MenuPanel parent, GroupData model, int top, int width, Map<String, Point> oldPlaces) {
		this.parent = parent;
		this.model = model;
		panel = parent.getGroupsPanel();
		if (log.isDebugEnabled()) {
			log.debug(model.getName() + ": "
					+ model.getAllTiles().stream().map(t -> t.getOptionName())
							.collect(Collectors.joining(",")));
		}

		Point myPos = null;
		// The hidden tiles group always starts collapsed, whatever its stored expand state.
		expanded = model.getExpandState() && !model.isHiddenTilesGroup();
		if (oldPlaces != null) {
			// The key format matches rememberPositions; only the y of the stored point is used,
			// because x holds the expand flag.
			myPos = oldPlaces.get("GROUP-" + model.getTranslatedName());
		}
		if (myPos == null) {
			myPos = new Point(ELODPIScaler.getScaled(5), top + ELODPIScaler.getScaled(5));
		}
		this.width = width;
		this.top = myPos.y;
		// pendingTop equals top, so the first tick does not move the header.
		pendingTop = myPos.y;

		String name = model.getTranslatedName();
		if (name == null || name.length() == 0) {
			name = "Unknown";
		}

		groupHeader = new GroupHeader(getGroupName(), true);
		groupHeader.setBounds(ELODPIScaler.getScaled(5), myPos.y,
				width - ELODPIScaler.getScaled(10), ELODPIScaler.getScaled(30));
		groupHeader.setExpandedState(expanded);
		panel.add(groupHeader);

		GroupListener listener = new GroupListener(this);
		groupHeader.addMouseListener(listener);
		groupHeader.addMouseMotionListener(listener);
		groupHeader.addActionListener(listener);

		if (expanded) {
			// Tiles are only built for an expanded group; collapsed groups keep tiles null.
			addTiles(oldPlaces, false);
		}
		new GroupActions(parent, this);

	}

	private String getGroupName() {
		String name = model.getTranslatedName();
		if (name == null || name.length() == 0) {
			name = "Unknown";
		}
		return name;
	}

	public GroupHeader getGroupHeader() { return groupHeader; }

	public void setName(String name) {
		groupHeader.setName(name);
		model.setName(name);
		model.setModified(true);
	}

	public boolean isExpanded() { return expanded; }

	public void clear(boolean withLabel) {
		// The container reference is read again before removing components from it.
		panel = parent.getGroupsPanel();
		if (withLabel) panel.remove(groupHeader);
		if (tiles != null) for (TilePanel tile : tiles) {
			// Only the components are removed; the tiles array is left as it is.
			panel.remove(tile);
		}
	}

	public void reload(GroupData model) {
		// The header stays in place; only the tiles are rebuilt from the new model.
		clear(false);
		this.model = model;
		addTiles(null, false);
	}

	public GroupData getData() { return model; }

	public boolean isInParentAbsolute(int y) { return parent.isInPanelAbsolute(y); }

	public MenuPanel getMenuPanel() { return parent; }

	public void setPopupMenu(JPopupMenu popupMenu) { groupHeader.setComponentPopupMenu(popupMenu); }

	public boolean isInside(int x, int y) {
		// Edges count as inside.
		return x >= left && x <= left + width && y >= top && y <= top + height;
	}

	public void setBounds(int x, int y, int width, int height) {
		left = x;
		top = y;
		this.width = width;
		this.height = height;
	}

	public void setWidth(int width) {
		this.width = width;
		componentResized();
	}

	public void setTop(int top) {
		// Positive when the group moves up, e.g. top 100 to 80 gives delta 20 and a tile at y 130
		// moves to 110, keeping tiles at the same offset below the header.
		int delta = this.top - top; // Could be negative

		this.top = top;
		pendingTop = top;

		groupHeader.setBounds(left + ELODPIScaler.getScaled(5), this.top + ELODPIScaler.getScaled(5),
				width - ELODPIScaler.getScaled(10), ELODPIScaler.getScaled(20));

		if (tiles != null) {
			for (TilePanel tile : tiles) {
				tile.setTop(tile.getY() - delta);
			}
		}
	}

	public int getTop() { return top; }

	public int getHeight() { return height; }

	public void adjustZOrder() {
		panel.setComponentZOrder(groupHeader, 0);

		if (tiles != null) {
			for (TilePanel tile : tiles) {
				panel.setComponentZOrder(tile, 0);
			}
		}
	}

	public boolean isHiddenTilesGroup() { return model.isHiddenTilesGroup(); }

	public boolean isDefaultGroup() { return model.isDefaultGroup(); }

	public void removeTile(TilePanel tileToRemove) {
		// tileToRemove must be in tiles, since the new array is exactly one element shorter.
		if (tiles == null) return;
		TilePanel[] newTiles = new TilePanel[tiles.length - 1];
		int idx = 0;
		for (TilePanel tile : tiles) {
			if (tile != tileToRemove) {
				newTiles[idx++] = tile;
			}
		}
		tiles = newTiles;
		tilesChanged();
	}

	public void addTile(TilePanel tileToAdd) {
		if (!expanded && model.isHiddenTilesGroup()) {
			// A collapsed hidden tiles group gets expanded before the tile is added
			expanded = true;
			model.setExpanded(expanded);
			addTiles(null, true);
			groupHeader.setExpandedState(true);
		}
		// For a collapsed ordinary group tiles is null, so only the model receives the tile.
		if (tiles != null) {
			TilePanel[] newTiles = new TilePanel[tiles.length + 1];
			for (int i = 0; i < tiles.length; i++) {
				newTiles[i] = tiles[i];
			}
			newTiles[tiles.length] = tileToAdd;
			tiles = newTiles;
		}
		// A null reference tile appends the tile to the end of the model.
		model.insertBefore(tileToAdd.getData(), null, false);
		tilesChanged();
	}

	public void setPendingTop(int top) {
		pendingTop = top;
		adjustTilePositions();
	}

	public int getPendingTop() { return pendingTop; }

	/**
	 * Returns true while the header or any tile still moved, so the caller can keep ticking.
	 * Example with MOVE_DELTA 20: top 100 and pendingTop 150 give 120, 140, then 150 because the
	 * remaining 10 is within one step.
	 */
	public boolean tick(boolean immediate) {
		// While a drag is in progress nothing is animated.
		if (isDragging) return false;
		boolean moved = false;
		int actTop = top;

		if (pendingTop != -1 && pendingTop != actTop) {
			if (immediate) {
				actTop = pendingTop;
			} else if (pendingTop < actTop - MOVE_DELTA) {
				actTop -= MOVE_DELTA;
			} else if (pendingTop > actTop + MOVE_DELTA) {
				actTop += MOVE_DELTA;
			} else {
				actTop = pendingTop;
			}
			setBounds(left, actTop, width, height);
			groupHeader.setBounds(left + ELODPIScaler.getScaled(5), top + ELODPIScaler.getScaled(5),
					width - ELODPIScaler.getScaled(10), ELODPIScaler.getScaled(20));
			moved = true;
		}
		if (tiles != null) {
			for (TilePanel tile : tiles) {
				moved |= tile.tick(immediate);
			}
		}

		// Tile removal waits until all tiles have stopped, i.e. finished sliding under the header.
		if (!moved && pendingRemove) {
			removeTiles();
		}

		if (pendingExpand) {
			if (isHiddenTilesGroup()) {
				parent.scrollToEnd();
			}
			// pendingExpand is cleared only after a tick with no movement.
			if (!moved) {
				pendingExpand = false;
			}
		}

		return moved;
	}

	private void addTiles(Map<String, Point> oldPlaces, boolean autoopen) {
		boolean isOthers = isHiddenTilesGroup();
		// A collapsed hidden tiles group gets no tiles.
		if (isOthers && !expanded) return;

		NavigationButtonManager nm = parent.getWorkspace().getNavigationButtonManager();
		List<TileData> tilesList = model.getTiles(nm);
		tiles = new TilePanel[tilesList.size()];
		int cnt = 0;
		for (TileData data : tilesList) {
			String buttonId = data.getOptionName();
			TileButtonInterface button = nm.getNavigationButton(buttonId);
			log.debug(buttonId + ": " + (button != null ? button.getClass().getSimpleName() : " null") + " in "
					+ data.getGroup().getNameKey());
			// Each button is updated before its tile is built.
			button.update();
			TilePanel tile = new TilePanel(this, data, button, isOthers);
			addKeyListener(tile, button);
			setTilePosition(tile, data, oldPlaces);
			panel.add(tile);
			tiles[cnt++] = tile;
			// With autoopen, new tiles go just behind the topmost component instead of in front of
			// it.
			panel.setComponentZOrder(tile, autoopen ? 1 : 0);
		}
		// New tiles start at their saved or default place and receive their layout targets here.
		adjustTilePositions();
	}

	private void addKeyListener(TilePanel tile, TileButtonInterface button) {
		// Enter clicks the tile's button; arrow keys probe a point next to the tile and move focus
		// to any tile found there.
		tile.getComponent(0).addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				Point locationOnScreen = tile.getLocation();
				Point newLocPoint = new Point();
				int x = 0, y = 0;
				switch (e.getKeyCode()) {
				case KeyEvent.VK_ENTER:
					((NavigationButton) button.getButtonComponent()).doClick();
					break;
				case KeyEvent.VK_UP:
					// Half a tile height above the tile's top edge, i.e. inside the tile above.
					y = Math.abs(locationOnScreen.y - tile.getHeight() / 2);
					newLocPoint = new Point(locationOnScreen.x, y);
					break;
				case KeyEvent.VK_DOWN:
					// Half a tile height below the tile's bottom edge, i.e. inside the tile below.
					y = (int) (locationOnScreen.y + (tile.getHeight() * 1.5));
					newLocPoint = new Point(locationOnScreen.x, y);
					break;
				case KeyEvent.VK_LEFT:
					x = Math.abs(locationOnScreen.x - tile.getWidth() / 2);
					newLocPoint = new Point(x, locationOnScreen.y);
					break;
				case KeyEvent.VK_RIGHT:
					x = locationOnScreen.x + (tile.getWidth() * 2);
					newLocPoint = new Point(x, locationOnScreen.y);
					break;
				default:
					break;
				}
				// For keys without a direction the probe point stays at 0,0.
				if (panel.getComponentAt(newLocPoint) instanceof TilePanel) {
					TilePanel tmpPanel = (TilePanel) panel.getComponentAt(newLocPoint);
					tmpPanel.getComponent(0).requestFocus();
				}
			}
		});
	}

	private void setTilePosition(TilePanel tile, TileData data, Map<String, Point> oldPlaces) {
		// The component height depends on tile size; the width is always TILE_WIDTH.
		int height = tile.isBigTile() ? MenuPanel.TILE_BIG_HEIGHT : MenuPanel.TILE_SMALL_HEIGHT;
		if (oldPlaces != null) {
			Point pt = oldPlaces.get(data.getOptionName());
			// A saved position places the tile there and also makes it the pending position.
			if (pt != null) {
				tile.setBounds(pt.x, pt.y, MenuPanel.TILE_WIDTH, height);
				tile.setPendingPosition(pt.x, pt.y);
				return;
			}
		}
		boolean ltr = LayoutUtils.isLeft2Right();
		// Without a saved position the tile starts just under the header at the leading edge, left
		// or right depending on layout direction.
		tile.setBounds(ltr ? 0 : width - MenuPanel.TILE_WIDTH, top + ELODPIScaler.getScaled(30),
				MenuPanel.TILE_WIDTH, height);
	}

	private void removeTiles() {
		// Cleared first so tick does not run the removal again.
		pendingRemove = false;
		if (tiles != null) {
			for (TilePanel tile : tiles) {
				panel.remove(tile);
			}
			tiles = null;
		}
		parent.repaint();
		// With tiles null, adjustTilePositions sets the collapsed height.
		componentResized();
	}

	private void startRemoveTiles() {
		if (tiles != null) {
			// Same spot under the header where new tiles start, so collapsing slides every tile
			// into it.
			int top = getTop() + ELODPIScaler.getScaled(30);
			boolean ltr = LayoutUtils.isLeft2Right();
			int x = ltr ? 0 : width - MenuPanel.TILE_WIDTH;
			for (TilePanel tile : tiles) {
				tile.setPendingPosition(x, top);
			}
			pendingRemove = true;
		}

	}

	private void startAddTiles(boolean autoopen) {
		// Add tiles, but immediately put them below the header
		if (pendingRemove) removeTiles();
		addTiles(null, autoopen);
		pendingExpand = true;
		componentResized();
	}

	public GroupPanel getGroupAbsolute(int x, int y) { return parent.getGroupAbsolute(x, y); }

	/*
	 * adjust tile positions and resize the group panel
	 */
	private void adjustTilePositions() {
		// Small tiles are stacked in pairs within one column and big tiles take a column of their
		// own. Example: small, small, big gives the first small tile at (left, top) as top panel,
		// the second at the same left shifted down by TILE_SMALL_HEIGHT plus GAP, then the big
		// tile in the next column.
		if (tiles != null && expanded) {
			boolean ltr = de.brivetor.plaf.util.LayoutUtils.isLeft2Right();
			int width = (this.width - GAP - RIGHT_BORDER);
			int left = ltr ? this.left + GAP : (this.width - GAP - MenuPanel.TILE_WIDTH);
			// Tiles start 30 scaled pixels below the header's target top, not its current top.
			int top = pendingTop + ELODPIScaler.getScaled(30);
			int deltaHeight = MenuPanel.TILE_SMALL_HEIGHT;
			boolean pendingSmall = false;

			for (int i = 0; i < tiles.length; i++) {
				TilePanel tile = tiles[i];
				boolean bigTile = tile.isBigTile();
				int deltaTop = 0;

				// A single small tile followed by a big one leaves the lower half empty and skips
				// to the next column.
				if (pendingSmall && bigTile) {
					// make place for the rest of tiles in the current row
					if (ltr) {
						left += GAP + MenuPanel.TILE_WIDTH;
					} else {
						left -= GAP + MenuPanel.TILE_WIDTH;
					}
				}

				boolean nextLine = ltr ? left + MenuPanel.TILE_WIDTH > width : left - MenuPanel.TILE_WIDTH < 0;

				if (nextLine) {
					// start a new line
					left = ltr ? this.left + GAP : (this.width - GAP - MenuPanel.TILE_WIDTH);
					// The row advances by the tallest tile height seen in the row just finished.
					top += GAP + deltaHeight;
					deltaHeight = MenuPanel.TILE_SMALL_HEIGHT;
				}

				if (pendingSmall && !bigTile) {
					// move bottom of a pair of small tiles to bottom
					deltaTop = MenuPanel.TILE_SMALL_HEIGHT + GAP;
					deltaHeight = MenuPanel.TILE_BIG_HEIGHT;
				}

				tile.setTopPanel(!bigTile && !pendingSmall);
				tile.setPendingPosition(left, top + deltaTop);

				if (pendingSmall || bigTile) {
					// advance to the next column
					if (ltr) {
						left += GAP + MenuPanel.TILE_WIDTH;
					} else {
						left -= GAP + MenuPanel.TILE_WIDTH;
					}
					pendingSmall = false;
				} else {
					pendingSmall = true;
				}

				if (bigTile) {
					deltaHeight = MenuPanel.TILE_BIG_HEIGHT;
				}
			}

			// Height runs from pendingTop to the bottom of the last row plus GAP.
			int newHeight = top + GAP + deltaHeight - pendingTop;

			// Only a real change notifies; tilesChanged calls back into this method, and the
			// second pass finds the same height and stops.
			if (newHeight != height) {
				height = newHeight;
				tilesChanged();
			}
		} else {
			// A collapsed or empty group is 10 pixels tall.
			height = 10;
		}
	}

	// Trigger event of group panel / open/close expansion of the group
	public void tilesChanged() {
		componentResized();
		// Own layout first, then the parent lays out all groups with the new height.
		parent.componentResized(null);
	}

	public void componentResized() {
		groupHeader.setBounds(left + ELODPIScaler.getScaled(5), top + ELODPIScaler.getScaled(5),
				width - ELODPIScaler.getScaled(10), ELODPIScaler.getScaled(20));
		adjustTilePositions();
	}

	public void startDrag(TilePanel draggedPanel) {
		panel.setComponentZOrder(draggedPanel, 0);
	}

	public void doDrag(TilePanel draggedPanel) {
		parent.adjustScrollBar(draggedPanel.getY());

		// Hidden tiles dragged within the hidden tiles group are never reordered.
		if (draggedPanel.isHidden() && isHiddenTilesGroup()) return;

		Point center = getCenterPos(draggedPanel);
		int myIndex = findTile(draggedPanel);
		int destIndex = findDestination(draggedPanel, center);
		TilePanel destPanel;
		boolean moved = false;

		if (destIndex >= 0) {
			// Dragged over a tile
			destIndex += (destIndex > myIndex) ? 1 : 0;
			destPanel = destIndex >= tiles.length ? null : tiles[destIndex];
			if (allowSwitch) {
				insertBefore(draggedPanel, destPanel);
				allowSwitch = false;
				moved = true;
			}
		} else {
			// Not dragged over a tile, perhaps space between tiles
			destIndex = inGapAfterIndex(draggedPanel, center) + 1;
			if (destIndex > 0) {
				destPanel = destIndex >= tiles.length ? null : tiles[destIndex];
				if (allowSwitch) {
					insertBefore(draggedPanel, destPanel);
					allowSwitch = false;
					moved = true;
				}
			} else {
				// Neither over a tile nor in a gap: allow the next switch
				allowSwitch = true;
			}
		}
		if (moved) {
			adjustTilePositions();
		}
	}

	public void endDrag(TilePanel draggedPanel) {
		adjustTilePositions();
	}

	/*
	 * Insert an item just before the given reference item
	 */
	private void insertBefore(TilePanel insertItem, TilePanel beforeItem) {
		// Same length, because insertItem is skipped while copying and added once at its new
		// place.
		int cnt = tiles.length;
		TilePanel[] newTiles = new TilePanel[cnt];
		int destPos = 0;
		TilePanel nextTile;
		boolean inserted = false;

		for (int nextPos = 0; nextPos < tiles.length; nextPos++) {
			nextTile = tiles[nextPos];
			if (nextTile != insertItem) {
				if (nextTile == beforeItem) {
					newTiles[destPos++] = insertItem;
					inserted = true;
				}
				newTiles[destPos++] = nextTile;
			}
		}

		// A null or absent reference tile appends the item at the end.
		if (!inserted) {
			newTiles[destPos++] = insertItem;
		}
		tiles = newTiles;
		TileData beforeData = (beforeItem != null) ? beforeItem.getData() : null;
		// The model receives the same move so its order stays in step with the tiles array.
		model.insertBefore(insertItem.getData(), beforeData, false);
	}

	private int findTile(TilePanel tile) {
		int idx;
		TilePanel next;

		if (tiles == null) return -1;

		for (idx = 0; idx < tiles.length; idx++) {
			next = tiles[idx];
			if (tile == next) {
				return idx;
			}
		}
		return -1;
	}

	private int findDestination(TilePanel draggedTile, Point location) {
		int idx;
		int gapH, tileX, tileY, tileW, tileH;
		int locX, locY;
		TilePanel tile;

		if (tiles == null) return -1;

		for (idx = 0; idx < tiles.length; idx++) {
			tile = tiles[idx];
			if (tile != draggedTile && !tile.isMoving()) {
				// The hit box grows by half a gap on each side, minus one scaled pixel. Example
				// with GAP 6: gapH 3, box from x-2 with width w+4.
				gapH = GAP >> 1;
				tileX = tile.getX() - gapH + ELODPIScaler.getScaled(1);
				tileY = tile.getY() - gapH + ELODPIScaler.getScaled(1);
				tileW = tile.getWidth() + GAP - ELODPIScaler.getScaled(2);
				tileH = tile.getHeight() + GAP - ELODPIScaler.getScaled(2);
				locX = location.x;
				locY = location.y;
				if (locX >= tileX && locX <= tileX + tileW && locY >= tileY && locY <= tileY + tileH) {
					return idx;
				}
			}
		}
		return -1;
	}

	private int inGapAfterIndex(TilePanel draggedTile, Point location) {
		int idx;
		int gapH, tileX, tileY, tileW, tileH;
		int locX, locY;
		TilePanel tile;

		if (tiles == null) return -1;

		for (idx = 0; idx < tiles.length; idx++) {
			tile = tiles[idx];
			// Condition: We can only drag something into an empty space if
			// - the tile is not the dragged tile.
			// - the tile is not moving
			// - the tile is the upper part of a pair of small tiles
			// - a big tile follows it, or it is the end of the list.
			if (tile != draggedTile && !tile.isMoving() && tile.isTopPanel()
					&& (idx + 1 == tiles.length || tiles[idx + 1].isBigTile())) {
				// The box starts at the bottom of the upper small tile: the empty place where its
				// partner would go.
				gapH = GAP >> 1;
				tileX = tile.getX() - gapH;
				tileY = tile.getY() + tile.getHeight();
				tileW = tile.getWidth() + GAP;
				tileH = tile.getHeight() + GAP;
				locX = location.x;
				locY = location.y;
				if (locX >= tileX && locX <= tileX + tileW && locY >= tileY && locY <= tileY + tileH) {
					return idx;
				}
			}
		}
		return -1;
	}

	private Point getCenterPos(TilePanel tile) {
		int cx = tile.getX() + (tile.getWidth() >> 1);
		int cy = tile.getY() + (tile.getHeight() >> 1);
		return new Point(cx, cy);
	}

	/**
	 * Expanding adds tiles at once and animates them into place; collapsing slides tiles under the
	 * header first and removes them later in tick.
	 */
	public void shrinkExpandHiddenTiles(boolean exp) {
		// trigger adding/removing the tiles
		if (exp) {
			expanded = true;
			model.setExpanded(expanded);
			startAddTiles(true);
		} else {
			expanded = false;
			model.setExpanded(expanded);
			startRemoveTiles();
			parent.repositionPanels(-1);
		}
	}

	/*
	 * Stores the position of the group header and of its tiles in the given map
	 */
	public void rememberPositions(Map<String, Point> oldPlaces) {
		Point myPos;

		// The x of the header point stores the expand flag as 1 or 0, not a coordinate.
		myPos = new Point(groupHeader.isExpanded() ? 1 : 0, top);
		oldPlaces.put("GROUP-" + getData().getTranslatedName(), myPos);

		if (tiles != null) {
			for (TilePanel tile : tiles) {
				myPos = new Point(tile.getX(), tile.getY());
				oldPlaces.put(tile.getData().getOptionName(), myPos);
			}
		}
	}
}
