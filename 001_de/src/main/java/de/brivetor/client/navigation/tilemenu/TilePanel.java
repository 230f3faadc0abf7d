/*
 * A Swing panel that holds one tile button, sizes it as a big or small tile and animates it toward
 * a pending position. Callers set a target with setPendingTop or setPendingPosition and then call
 * tick repeatedly; unless immediate is set, each tick moves the panel at most MOVE_DELTA pixels
 * per axis. A left-button press starts a drag through the parent GroupPanel. Dragging moves the
 * panel with the mouse and moves the tile to another group when the pointer is over it. Release
 * ends the drag. The tile data's hidden flag is kept equal to the hidden state of the group the
 * tile sits in.
 */
package de.brivetor.client.navigation.tilemenu;

import de.brivetor.client.navigation.NavigationButton;
import de.brivetor.client.navigation.buttons.model.TileButtonInterface;
import de.brivetor.client.navigation.tiles.model.TileData;

import java.awt.BorderLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TilePanel extends JPanel implements MouseMotionListener, MouseListener {
		
	private static Log log = LogFactory.getLog(TilePanel.class);
	
	private static final long serialVersionUID = 2289399635254869831L;
    /**
     * Largest step in pixels that a non-immediate tick moves along each axis.
     */
    private static final int MOVE_DELTA = 20;

    private GroupPanel tileParent;	
	private TileData model;
	private TileButtonInterface button;
		
	/**
	 * A value of -1 means no target on that axis, and tick then leaves that coordinate alone.
	 */
	private int pendingTop = -1;
	private int pendingLeft = -1;
	private boolean isMoving = false;
	private boolean topPanel = false;
    private boolean isHidden = false;
	
	private boolean isBigTile;
	
	/**
	 * Mouse position inside the panel at press time; because the panel follows the mouse, this
	 * point stays under the cursor while dragging.
	 */
	private int startX;
	private int startY;
	/**
	 * True between press and release; while it is set, tick does nothing, so the animation does
	 * not fight the drag.
	 */
	private boolean isDragging;
    /**
     * When true, presses and drags are ignored; only the copy constructor sets it.
     */
    private boolean tileSearchMode;

	TilePanel(final GroupPanel parent, TileData model, TileButtonInterface button, boolean isOthers) {
		this.tileParent = parent;      
		this.model = model;
		// Example: a size of 0 in an ordinary group gives a big tile, while any other size, or
		// isOthers being true, gives a small one.
		this.isBigTile = model.getSize() == 0 && !isOthers;
		this.button = button;	
        this.isHidden = model.isHidden();

		setName(button.getName());
		setBorder(null);
		
		setLayout(new BorderLayout());
		add(button.getButtonComponent(), BorderLayout.CENTER);	
		// Sizes the panel and makes the tile's hidden flag match the parent group before the mouse
		// listeners are attached.
		updateButton(button, tileParent.isHiddenTilesGroup());
				
		addMouseMotionListener(this);
		addMouseListener(this);
	}	
	
    public TilePanel(TilePanel tilePanel, boolean tileSearchMode) {
	    // The copy reuses the same parent, model and button; the inverted big flag is passed as
	    // isOthers, so the copy keeps the size of the original.
	    this(tilePanel.getTileParent(), tilePanel.getData(), tilePanel.getTileButton(), !tilePanel.isBigTile);
        this.tileSearchMode = tileSearchMode;
    }

    /**
     * The height comes from isBigTile, so that flag must be set before this call. The tile data is
     * read from the button, not from model. Only when its hidden flag differs from the
     * destination's is it changed, marked modified and the button refreshed.
     */
    private void updateButton(final TileButtonInterface button, final boolean destinationIsHidden) {
        int height = isBigTile ? MenuPanel.TILE_BIG_HEIGHT : MenuPanel.TILE_SMALL_HEIGHT;		
        setSize(MenuPanel.TILE_WIDTH, height);
        
        TileData td = button.getTileData();
        
        log.debug("Button hidden: " + td.isHidden() + ", Group hidden: " + destinationIsHidden);
        if(td.isHidden() != destinationIsHidden) {
        	td.setHidden(destinationIsHidden);
        	td.setModified(true);
        	isHidden = destinationIsHidden;
        	log.debug("Update Button, hidden: " + td.isHidden());
        	button.update();
        }
    }

	public void setTopPanel (boolean state) {
		topPanel = state;
	}

	public boolean isHidden() {
		return isHidden;
	}

	public boolean isTopPanel() {
		return topPanel;
	}
	
	public boolean isBigTile() {
		return isBigTile;
	}

	public GroupPanel getTileParent() {
		return tileParent;
	}

	public TileData getData() {
		return model;
	}

	public TileButtonInterface getTileButton() {
		return button;
	}
	
	public String getDisplayName() {
		return button.getText();
	}
	

	/**
	 * Moves at once and also records the value as pending, so a later tick sees no difference on
	 * this axis.
	 */
	public void setTop(int top) {
		pendingTop = top;
		setLocation(getX(), top);
	}
	
	/**
	 * Only records the target; the panel moves on later tick calls.
	 */
	public void setPendingTop(int top) {
		pendingTop = top;
		isMoving = true;
	}
	
	public void setPendingPosition(int left, int top) {
		if(log.isDebugEnabled()) {
			log.debug(model.getOptionName() + ": " + left + "," + top + " in " + tileParent.getData().getNameKey());
		}
		pendingTop = top;
		pendingLeft = left;
		isMoving = true;
	}
	
	public boolean isMoving() {
		return isMoving;
	}
	
	/**
	 * Example: pendingTop 100, y 150, not immediate. 100 < 130, so y becomes 130, then 110; then
	 * 100 is neither below 90 nor above 130, so it snaps to 100. The next tick returns false.
	 */
	public boolean tick(boolean immediate) {
		
		if(isDragging) {
			return false;
		}
		
		int actTop = getY();
		int actLeft = getX();
		
		boolean moving = false;
		
		if (pendingTop != -1 && pendingTop != actTop) {
			moving = true;
			if(immediate) {
				actTop = pendingTop;
			}
			else if (pendingTop < actTop - MOVE_DELTA) {
				actTop -= MOVE_DELTA;				
			}
			else if (pendingTop > actTop + MOVE_DELTA) {
				actTop += MOVE_DELTA;
			}
			else {
				actTop = pendingTop;
			}
		}
		
		if (pendingLeft != -1 && pendingLeft != actLeft) {
			moving = true;
			if(immediate) {
				actLeft = pendingLeft;
			}
			else if (pendingLeft < actLeft - MOVE_DELTA) {
				actLeft -= MOVE_DELTA;				
			}
			else if (pendingLeft > actLeft + MOVE_DELTA) {
				actLeft += MOVE_DELTA;
			}
			else {
				actLeft = pendingLeft;
			}
		}
		
		if(moving) {			
			setLocation(actLeft, actTop);
		}
		
		// Becomes false once both axes have reached their targets or no target is set.
		isMoving = moving;
		return moving;
	}	

	@Override
	public void mouseClicked(MouseEvent e) {
		
	}

	@Override
	public void mousePressed(MouseEvent e) {
		
		// Only the left button starts a drag, and only outside search mode.
		if(e.getButton() == MouseEvent.BUTTON1 && !tileSearchMode) {
			isDragging = true;
			tileParent.startDrag(this);
			startX = e.getX();
			startY = e.getY();
			e.consume();		
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		
		// Unlike a press, a release does not check search mode, so endDrag is also called for
		// tiles in search mode.
		if(e.getButton() == MouseEvent.BUTTON1) {
			tileParent.endDrag(this);
			isDragging = false;
			e.consume();		
		}
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		
	}

	@Override
	public void mouseExited(MouseEvent e) {
		
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		
	    if(tileSearchMode) {
	        return;
        }

        // Event coordinates are relative to the panel, which has already followed earlier moves.
        // Example: pressed at (10,5), an event at (14,5) moves the panel 4 pixels right, and the
        // press point is back under the cursor.
        int dx = e.getX() - startX;
        int dy = e.getY() - startY;

        setLocation(getX() +dx, getY() + dy);
        // The tile is moved to a new group before doDrag, so doDrag is called on the group now
        // under the pointer.
        adjustParent(e);

        tileParent.doDrag(this);				
        e.consume();		
    }

	@Override
	public void mouseMoved(MouseEvent e) {
		
	}	
	
	/**
	 * A null result (pointer over no group) or the current group changes nothing. Otherwise the
	 * tile leaves the old group and big size is recomputed for the target. The tile is then
	 * resized, its hidden flag is synced, it is added to the new group, and tileParent is switched
	 * last.
	 */
	private void adjustParent(MouseEvent e) {

        final GroupPanel hoverPanel = tileParent.getGroupAbsolute(e.getXOnScreen(), e.getYOnScreen());
        if(hoverPanel != null && hoverPanel != tileParent) {
            tileParent.removeTile(this);
            isBigTile = model.getSize() == 0 && (!hoverPanel.isHiddenTilesGroup());
            updateButton(button, hoverPanel.isHiddenTilesGroup());
            hoverPanel.addTile(this);
            isHidden = hoverPanel.isHiddenTilesGroup();
            tileParent = hoverPanel;
        }
    }

	/**
	 * Only NavigationButton instances can highlight text; other buttons ignore the call.
	 */
	protected void markText(String text) {
		if(button instanceof NavigationButton) {
			((NavigationButton)button).setHighlightedText(text);
		}
	}
}
