/*
 * Lets an undecorated Swing frame or dialog be moved, resized, maximized, docked to half a screen
 * and restored from iconified state much like a native window, and supplies its own title bar. One
 * instance per window is registered through register() as a global AWT listener for mouse and key
 * events. It keeps only events whose root is its window and routes them to handlers that share
 * drag state (dragFlags, dragStart and the saved cursor) across press, move, drag, release and
 * click. Screen helpers find the monitor under a point, with or without insets, and turn absolute
 * bounds into per-monitor bounds for setMaximizedBounds, which all maximizing and docking goes
 * through. Focus and state listeners redraw the root pane border, and an inner decorations class
 * builds the title label and buttons for frames (in a ribbon header or preview dialog) or for
 * dialogs.
 */
package de.brivetor.client.maindialog;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.eloview.preview.separatepreviewdialog.DocumentPreviewDialog;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.main.LoginDlg;
import de.brivetor.client.maindialog.ribbon.TitlebarIcon;
import de.brivetor.plaf.ELOColors;
import de.brivetor.ribbon.components.RibbonPane;
import de.brivetor.ribbon.components.RibbonRootPane;
import de.brivetor.ribbon.components.internal.SideScrollPane;
import de.brivetor.ui.ELODPIScaler;

import java.awt.AWTEvent;
import java.awt.AWTException;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.AWTEventListenerProxy;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.awt.event.WindowStateListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.PopupFactory;
import javax.swing.RootPaneContainer;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class is a helper for undecorated windows. It helps the window to
 * resize, drag and dock like regular windows and adds title bar decorations.
 */
public class UndecoratedWindowHelper implements AWTEventListener,
        WindowFocusListener, WindowStateListener {

    /**
     * Shared by all helpers; only failures of the Robot and of the popup switch are logged.
     */
    private static Log log = LogFactory.getLog(UndecoratedWindowHelper.class);

    // sizes of the resize border, the drag area at the top and the snap distance to the screen edge
    final int RESIZE_BORDER = ELODPIScaler.getScaled(8);
    /**
     * Height from the window top, in scaled pixels, within which a press on one of the frame,
     * dialog or panel types listed in getRegion starts a title bar move.
     */
    final int DRAG_BORDER = ELODPIScaler.getScaled(40);
    /**
     * Distance from a screen edge, in scaled pixels, within which releasing a drag docks or
     * stretches the frame.
     */
    final int SNAP_BORDER = ELODPIScaler.getScaled(10);

    // flags for the region of the window the mouse is in
    final int DRAG_BORDER_BOTTOM = 1;
    /**
     * The border values are separate bits, so a corner sets two of them: top plus left gives 2 | 4
     * = 6, which mouseMoved maps to the NW cursor.
     */
    final int DRAG_BORDER_TOP = 2;
    /**
     * Used both alone and combined with the top or bottom bit for the two left corners.
     */
    final int DRAG_BORDER_LEFT = 4;
    /**
     * Used both alone and combined with the top or bottom bit for the two right corners.
     */
    final int DRAG_BORDER_RIGHT = 8;
    /**
     * Never combined with a border bit: getRegion sets it only when no border bit was set.
     */
    final int DRAG_TITLEBAR = 16;

    // the window is only weakly referenced, the helper stays registered as AWT event listener
    private final WeakReference<Window> windowRef;

    // To drag and resize the window, some values are needed while moving
    private int dragFlags = 0; // region of the window the mouse is in
    /**
     * Non-null marks a running drag; it is set in mousePressed, cleared in mouseReleased and kept
     * in window coordinates.
     */
    private Point dragStart = null; // last position of the mouse to calculate a move event
    /**
     * At most one component has a changed cursor at a time; it is restored before another one is
     * changed.
     */
    private Component cursorComp = null; // the component whose cursor was changed
    /**
     * Holds the cursor the component had before the first resize or move cursor was put on it.
     */
    private Cursor cursordOld = null; // the old cursor of that component

    /**
     * Set by the press and cleared by the release of VK_WINDOWS, so the arrow keys are only
     * handled while it is held.
     */
    private boolean winKeyDown = false;
    /**
     * Null means the next title bar drag event starts a new shake gesture and clears the recorded
     * direction changes.
     */
    private Point winShakeLastPos = null;
    /**
     * Only a change of horizontal direction is recorded, so steady movement one way adds no
     * entries.
     */
    private DragDirection winShakeLastDirection = DragDirection.UNDEFINED;

    /**
     * UNDEFINED is the start value, so the first horizontal move in either direction counts as a
     * change.
     */
    private enum DragDirection {

        UNDEFINED, LEFT, RIGHT
    }
    /**
     * Number of direction changes that count as a shake; it is also the capacity of the timestamp
     * map below.
     */
    private final int AEROSHAKE_DIRECTIONCHANGES = 4;
    /**
     * Milliseconds between the oldest kept direction change and now within which all changes must
     * fall.
     */
    private final int AEROSHAKE_TIMELIMIT = 500;
    /**
     * Used as a bounded queue of the times of direction changes, kept in insertion order; changes
     * made in the same millisecond share one key and count only once.
     */
    private LinkedHashMap<Long, Void> winShakeDirectionChanges
            = new LinkedHashMap<Long, Void>() {
                // Present only because the anonymous subclass is serializable through
                // LinkedHashMap.
                private static final long serialVersionUID = 4123819746648121424L;

                // Called by LinkedHashMap after each put; returning true drops the eldest entry.
                @Override
                protected boolean removeEldestEntry(Map.Entry<Long, Void> eldest) {
                    // When a fifth timestamp makes the size 5, the first one is evicted, so at
                    // most four remain.
                    return this.size() > AEROSHAKE_DIRECTIONCHANGES;
                }
            };

    //The common resource bundle
    public ResourceBundle commonText = ResourceBundle
            .getBundle("de.brivetor.client.translate.CommonText");

    // the title bar decorations of the window
    private WindowDecorations decorations;

    // the state a frame had before iconifying
    int preIconifiedState = -1;
    // the bounds a frame had before iconifying
    Rectangle preIconifiedBounds = null;

    // initialize the helper with the window it's for
    public UndecoratedWindowHelper(Window parent) {
        // The weak reference keeps the Toolkit's listener list from holding the window alive; once
        // it is cleared, eventDispatched unregisters this helper.
        windowRef = new WeakReference<Window>(parent);
        // Draws the unfocused border at once; the window must be a RootPaneContainer, because
        // setBorder casts it.
        updateBorder(false);
    }

    // if the mouse is pressed on the title bar or on a border, remember the start of the drag
    private void mousePressed(MouseEvent e) {
        // dragFlags comes from the last mouseMoved; a press outside every region leaves dragStart
        // null, so the drag events that follow are ignored.
        if (dragFlags > 0) {
            // Stored relative to the window, the same space translate gives during the drag.
            dragStart = translate(e);
        }
    }

    // on a mouse move only the region and the cursor are updated
    private void mouseMoved(MouseEvent e) {
        // no cursor change while a drag is running
        if (dragStart != null) {
            // The cursor and dragFlags stay fixed while dragging, even if the pointer leaves the
            // border strip.
            return;
        }
        // -1 means no resize or move cursor applies at this position.
        int cursor = -1;
        // Recomputed on every move so that a following press uses the region under the pointer.
        dragFlags = getRegion(translate(e), (Component) e.getSource());
        if (dragFlags > 0) {
            // A combination not listed here leaves cursor at -1, so the original cursor is
            // restored.
            switch (dragFlags) {
                case DRAG_BORDER_BOTTOM:
                    cursor = Cursor.S_RESIZE_CURSOR;
                    break;
                case DRAG_BORDER_BOTTOM | DRAG_BORDER_RIGHT:
                    cursor = Cursor.SE_RESIZE_CURSOR;
                    break;
                case DRAG_BORDER_BOTTOM | DRAG_BORDER_LEFT:
                    cursor = Cursor.SW_RESIZE_CURSOR;
                    break;
                case DRAG_BORDER_TOP | DRAG_BORDER_RIGHT:
                    cursor = Cursor.NE_RESIZE_CURSOR;
                    break;
                case DRAG_BORDER_TOP:
                    cursor = Cursor.N_RESIZE_CURSOR;
                    break;
                case DRAG_BORDER_RIGHT:
                    cursor = Cursor.E_RESIZE_CURSOR;
                    break;
                case DRAG_BORDER_LEFT:
                    cursor = Cursor.W_RESIZE_CURSOR;
                    break;
                case DRAG_BORDER_LEFT | DRAG_BORDER_TOP:
                    cursor = Cursor.NW_RESIZE_CURSOR;
                    break;
                case DRAG_TITLEBAR:
                    cursor = Cursor.MOVE_CURSOR;
                    break;
            }
        }
        // Restores the saved cursor when the pointer has moved to another component or out of
        // every region.
        if (cursorComp != null && (cursorComp != e.getSource() || cursor == -1)) {
            cursorComp.setCursor(cursordOld);
            cursorComp = null;
        }
        if (cursor != -1) {
            // The original cursor is saved only when nothing is saved yet, so repeated moves don't
            // overwrite it with a resize cursor.
            if (cursorComp == null) {
                cursorComp = (Component) e.getSource();
                cursordOld = cursorComp.getCursor();
            }
            cursorComp.setCursor(Cursor.getPredefinedCursor(cursor));
        }
    }

    // detects an aero shake gesture while dragging the title bar and triggers Win+Home
    private void winShake(MouseEvent e) {
        // First drag event of a gesture: the history is cleared and only the start position is
        // recorded.
        if (winShakeLastPos == null) {
            winShakeDirectionChanges.clear();
            winShakeLastPos = e.getLocationOnScreen();
        } else {
            // Only the x coordinate is compared, so vertical motion neither adds nor resets
            // direction changes.
            if (winShakeLastPos.x < e.getLocationOnScreen().x
                    && winShakeLastDirection != DragDirection.RIGHT) {
                winShakeLastDirection = DragDirection.RIGHT;
                winShakeDirectionChanges.put(System.currentTimeMillis(), null);
            } else if (winShakeLastPos.x > e.getLocationOnScreen().x
                    && winShakeLastDirection != DragDirection.LEFT) {
                winShakeLastDirection = DragDirection.LEFT;
                winShakeDirectionChanges.put(System.currentTimeMillis(), null);
            }
            winShakeLastPos = e.getLocationOnScreen();
        }
        // Checked only when four changes are stored; the iterator's first key is the oldest
        // timestamp because of insertion order.
        if (winShakeDirectionChanges.size() == AEROSHAKE_DIRECTIONCHANGES) {
            Iterator<Long> it = winShakeDirectionChanges.keySet().iterator();
            // Example: changes at 1000, 1100, 1250 and 1400 with now = 1450 give 1000 > 1450 - 500
            // = 950, so the shake fires; if the oldest were 900 it would not.
            if (it.next() > System.currentTimeMillis() - AEROSHAKE_TIMELIMIT) {
                // Resetting makes the next drag event start a new gesture with an empty history.
                winShakeLastPos = null;
                try {
                    // The Robot synthesizes the VK_WINDOWS+Home combination at system level,
                    // releasing the keys in reverse order of pressing.
                    Robot r = new Robot();
                    r.keyPress(KeyEvent.VK_WINDOWS);
                    r.keyPress(KeyEvent.VK_HOME);
                    r.keyRelease(KeyEvent.VK_HOME);
                    r.keyRelease(KeyEvent.VK_WINDOWS);
                } catch (AWTException exc) {
                    // Creating a Robot throws AWTException where synthetic input isn't supported;
                    // the gesture is then simply ignored.
                    log.debug("can't simulate aero shake:", exc);
                }
            }
        }
    }

    // while dragging the border or the title bar, the bounds of the window are updated
    private void mouseDragged(MouseEvent e) {
        Window window = windowRef.get();
        if ((dragStart != null) && (dragFlags > 0)) {
            // Consumed so the component under the pointer doesn't also treat the drag as its own.
            e.consume();
            Point p = translate(e);
            // w and h are pointer deltas, not sizes: moving from (100,10) to (130,15) gives w = 30
            // and h = 5.
            int w = p.x - dragStart.x;
            int h = p.y - dragStart.y;
            // Set to the new pointer position before the adjustments below, which shift it back
            // wherever the window origin moves.
            dragStart = p;
            Point loc = window.getLocation();
            Dimension size = window.getSize();
            // Exact comparison works because the title bar flag is never combined with border
            // bits.
            if (dragFlags == DRAG_TITLEBAR) {
                loc.x += w;
                loc.y += h;
                // the window moves along, so the start point relative to the window is shifted back
                dragStart.x -= w;
                dragStart.y -= h;

                // dragging a maximized or docked frame restores it first
                if (window instanceof Frame) {
                    // Any state other than NORMAL counts here, including half-screen docking,
                    // which is MAXIMIZED_BOTH with custom maximized bounds.
                    if (((Frame) window).getExtendedState() != JFrame.NORMAL) {
                        ((Frame) window).setExtendedState(JFrame.NORMAL);
                        Rectangle screen = getScreen(e.getLocationOnScreen(), true);
                        // Offsets the restored window horizontally by half the difference between
                        // the screen's usable width and the window's width, keeping its y.
                        Point newLocation = new Point(window.getLocation().x
                                + (screen.width - window.getWidth()) / 2,
                                window.getLocation().y);
                        window.setLocation(newLocation);
                    }
                }
                // Only title bar drags feed the shake detector.
                winShake(e);
            } else {
                // resizing on the left or top border also moves the location,
                // a size outside the minimum or maximum size is ignored
                if ((dragFlags & DRAG_BORDER_LEFT) == DRAG_BORDER_LEFT) {
                    // On the left edge a pointer moving right (positive w) shrinks the window:
                    // width 800 with w = 20 gives 780, and x grows by 20.
                    int newWidth = size.width - w;
                    if (newWidth < window.getMinimumSize().width
                            || newWidth > window.getMaximumSize().width) {
                        // Returning skips setBounds and drops any change already made for another
                        // edge; dragStart is already at p, so the rejected delta doesn't
                        // accumulate.
                        return;
                    }
                    loc.x += w;
                    size.width -= w;
                    // The left edge follows the pointer, so the window origin moves and dragStart
                    // is shifted like in a title bar drag.
                    dragStart.x -= w;
                }
                if ((dragFlags & DRAG_BORDER_RIGHT) == DRAG_BORDER_RIGHT) {
                    int newWidth = size.width + w;
                    if (newWidth < window.getMinimumSize().width
                            || newWidth > window.getMaximumSize().width) {
                        return;
                    }
                    // The origin stays on a right edge drag, so dragStart needs no shift.
                    size.width += w;
                }
                if ((dragFlags & DRAG_BORDER_TOP) == DRAG_BORDER_TOP) {
                    int newHeight = size.height - h;
                    if (newHeight < window.getMinimumSize().height
                            || newHeight > window.getMaximumSize().height) {
                        return;
                    }
                    loc.y += h;
                    size.height -= h;
                    // The top edge moves the origin, so the same shift as on the left edge
                    // applies.
                    dragStart.y -= h;
                }
                if ((dragFlags & DRAG_BORDER_BOTTOM) == DRAG_BORDER_BOTTOM) {
                    int newHeight = size.height + h;
                    if (newHeight < window.getMinimumSize().height
                            || newHeight > window.getMaximumSize().height) {
                        return;
                    }
                    // As on the right edge, only the size changes.
                    size.height += h;
                }
            }
            // After everything is updated, we can set the new bounds.
            window.setBounds(new Rectangle(loc, size));
        }
    }

    // on release a title bar drag may dock the window,
    // a top border drag to the top of the screen maximizes the height
    private void mouseReleased(MouseEvent e) {
        // Only a drag begun by mousePressed on a region ends here.
        if (dragStart != null) {
            if (dragFlags == DRAG_TITLEBAR && windowRef.get() instanceof Frame) {
                // Docking uses maximized bounds, which only frames have.
                doDocking(e.getLocationOnScreen());
            } else if (dragFlags == DRAG_BORDER_TOP) {
                Window window = windowRef.get();
                // The released y is an absolute screen coordinate compared with SNAP_BORDER.
                if (window instanceof Frame && e.getLocationOnScreen().y < SNAP_BORDER) {
                    Rectangle currentBounds = window.getBounds();
                    // Keeps x and width, stretches the height to the usable height of that screen
                    // and applies it as maximized bounds, so the frame fills the screen vertically
                    // only.
                    currentBounds.height = getScreen(e.getLocationOnScreen(), true).height;
                    ((Frame) window).setMaximizedBounds(getRelativeToScreen(currentBounds));
                    ((Frame) window).setExtendedState(Frame.MAXIMIZED_BOTH);
                }
            }
            // Consumed only when a drag took place, so plain releases reach the components.
            e.consume();
        }
        // Always cleared, so the next move updates region and cursor again.
        dragStart = null;
    }

    /**
     * Double click toggles maximize; dragFlags comes from the last move, so this applies only with
     * the pointer in the title bar region.
     */
    private void mouseClicked(MouseEvent e) {
        // Only a click count of exactly 2 toggles.
        if (e.getClickCount() == 2 && dragFlags == DRAG_TITLEBAR) {
            Window window = windowRef.get();
            if (window instanceof Frame) {
                if (((Frame) window).getExtendedState() == Frame.MAXIMIZED_BOTH) {
                    ((Frame) window).setExtendedState(Frame.NORMAL);
                } else {
                    // The screen is chosen by the window's center, so a window spanning two
                    // monitors maximizes on the one holding most of its middle.
                    Point center = new Point(window.getLocationOnScreen().x + window.getWidth() / 2,
                            window.getLocationOnScreen().y + window.getHeight() / 2);
                    // Usable bounds without insets, so a maximized frame leaves room for items
                    // such as a taskbar.
                    Rectangle screenBounds = getScreen(center, true);
                    ((Frame) window).setMaximizedBounds(getRelativeToScreen(screenBounds));

                    ((Frame) window).setExtendedState(Frame.MAXIMIZED_BOTH);
                }
                // Consumed only for frames; dialogs have no maximized state.
                e.consume();
            }
        }
    }

    /**
     * Called for both presses and releases; only VK_WINDOWS tracks releases, the arrow keys act on
     * presses and releases alike.
     */
    private void keyEvent(KeyEvent e) {
        // True for KEY_PRESSED, false for KEY_RELEASED, the only two ids eventDispatched passes.
        boolean pressed = e.getID() == KeyEvent.KEY_PRESSED;
        Window window = windowRef.get();
        if (e.getKeyCode() == KeyEvent.VK_WINDOWS) {
            // Tracks whether VK_WINDOWS is held.
            winKeyDown = pressed;
        } else if (winKeyDown) {
            // Arrow keys are handled only while VK_WINDOWS is held.
            switch (e.getKeyCode()) {
                case KeyEvent.VK_LEFT:
                case KeyEvent.VK_UP:
                case KeyEvent.VK_RIGHT:
                    if (window instanceof Frame) {
                        // Up maximizes and left or right dock or move between screens; consumed so
                        // focused components don't also react.
                        dockByWinArrow(e.getKeyCode());
                        e.consume();
                    }
                    break;
                case KeyEvent.VK_DOWN:
                    // Down only restores a frame in MAXIMIZED_BOTH state, which also covers
                    // half-screen docking.
                    if ((window instanceof Frame) && (((Frame) window).getExtendedState() == Frame.MAXIMIZED_BOTH)) {
                        ((Frame) window).setExtendedState(Frame.NORMAL);
                        e.consume();
                    }
                    break;
            }
        }
    }

    // dispatches the mouse and key events of the window to the methods above
    @Override
    public void eventDispatched(AWTEvent event) {
        // After disposing the window, this line removes the listener itself
        if (windowRef.get() == null) {
            // Unregisters from the Toolkit once the window has been garbage collected, since
            // nothing else removes the global listener.
            Toolkit.getDefaultToolkit().removeAWTEventListener(this);
        }
        // The source and the window must be identical
        if (SwingUtilities.getRoot((Component) event.getSource()) != windowRef
                .get()) {
            // The listener receives events of all windows, so events whose root is another window
            // are skipped.
            return;
        }
        if (event instanceof MouseEvent) {
            MouseEvent e = (MouseEvent) event;

            int id = event.getID();
            // Other mouse ids such as entered, exited or wheel are ignored.
            switch (id) {
                case MouseEvent.MOUSE_PRESSED:
                    mousePressed(e);
                    break;
                case MouseEvent.MOUSE_MOVED:
                    mouseMoved(e);
                    break;
                case MouseEvent.MOUSE_DRAGGED:
                    mouseDragged(e);
                    break;
                case MouseEvent.MOUSE_RELEASED:
                    mouseReleased(e);
                    break;
                case MouseEvent.MOUSE_CLICKED:
                    mouseClicked(e);
                    break;
            }
        } else if (event instanceof KeyEvent) {
            KeyEvent e = (KeyEvent) event;

            int id = event.getID();
            switch (id) {
                // KEY_TYPED is ignored; only presses and releases carry the key codes needed.
                case KeyEvent.KEY_PRESSED:
                case KeyEvent.KEY_RELEASED:
                    keyEvent(e);
            }
        }
    }

    /*
     * returns the location of the mouse relative to the window
     */
    private Point translate(MouseEvent e) {
        // The source is the component under the pointer; converting to the window makes (0,0) the
        // window's top-left, which getRegion and the drag deltas rely on.
        return SwingUtilities.convertPoint((Component) e.getSource(), e.getPoint(), windowRef.get());
    }

    /**
     * Border bits are set only for resizable frames and dialogs; the title bar flag only when no
     * border applies, the point is within DRAG_BORDER of the top and the source is one of the
     * listed types, so buttons or other children in that strip don't start a move.
     */
    private int getRegion(Point pos, Component source) {
        Window window = windowRef.get();

        // A local value; mouseMoved stores the result in the field.
        int dragFlags = 0;

        // Non-resizable windows get no resize borders but can still be moved by the title bar.
        if (window instanceof Frame && ((Frame) window).isResizable()
                || window instanceof Dialog && ((Dialog) window).isResizable()) {

            // is the frame maximized??
            boolean isMaximized = (window instanceof Frame && ((Frame) window).getExtendedState() != Frame.NORMAL);
            // which screen has the mouse??
            Rectangle screenBounds = getScreen(pos, true);
            // Converted to bounds relative to its screen before being compared with screenBounds.
            Rectangle windowBounds = getRelativeToScreen(window.getBounds());

            // no resize border at a side that is docked to the screen edge
            boolean leftBorderDocked = (isMaximized && screenBounds.x == windowBounds.x);
            boolean rightBorderDocked = (isMaximized && (screenBounds.x + screenBounds.width) == (windowBounds.x + windowBounds.width));

            // With RESIZE_BORDER 8 at unscaled size, x = 5 hits the left border and the point
            // (5,3) sets LEFT and TOP.
            if (pos.x <= RESIZE_BORDER  && !leftBorderDocked) {
                dragFlags |= DRAG_BORDER_LEFT;
            }
            // Example: on an 800 wide window, x = 795 leaves 5 <= 8, so the right bit is set.
            if (window.getWidth() - pos.x <= RESIZE_BORDER && !rightBorderDocked) {
                dragFlags |= DRAG_BORDER_RIGHT;
            }
            // Top and bottom borders are disabled for any maximized or docked frame.
            if (pos.y <= RESIZE_BORDER && !isMaximized) {
                dragFlags |= DRAG_BORDER_TOP;
            }
            if (window.getHeight() - pos.y <= RESIZE_BORDER && !isMaximized) {
                dragFlags |= DRAG_BORDER_BOTTOM;
            }
        }
        // instanceof checks only the component that received the event, so the pointer must be on
        // the bare frame, dialog or panel.
        if (dragFlags == 0
                && pos.y <= DRAG_BORDER
                && (source instanceof EloRibbonFrame || source instanceof ELODialog || source instanceof SideScrollPane || source instanceof DocumentPreviewDialog)) {
            dragFlags = DRAG_TITLEBAR;
        }

        return dragFlags;
    }

    // returns the bounds of the first screen containing the point, optionally without the insets;
    // null if no screen contains it
    private Rectangle getScreen(Point p, boolean substractInsets) {
        // Screens are checked in device order; the first whose bounds contain the point wins.
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice[] gs = ge.getScreenDevices();
        for (int i = 0; i < gs.length; i++) {
            Rectangle bounds = gs[i].getDefaultConfiguration().getBounds();
            Window window = windowRef.get();
            Insets insets = window.getToolkit().getScreenInsets(
                    gs[i].getDefaultConfiguration());
            // Bounds are absolute desktop coordinates, so the point must be absolute too.
            if (bounds.contains(p)) {
                if (substractInsets) {
                    // Example: bounds 0,0,1920,1080 with a bottom inset of 40 give 0,0,1920,1040.
                    return new Rectangle(bounds.x + insets.left,
                            bounds.y + insets.top,
                            bounds.width - insets.left - insets.right,
                            bounds.height - insets.top - insets.bottom);
                }
                return bounds;
            }
        }
        // Callers such as mouseReleased and doDocking receive null for a point outside every
        // screen.
        return null;
    }

    // returns the nearest other screen in the given direction,
    // otherwise the farthest screen in the other direction
    private Rectangle getNeighbourScreen(Point currentScreenCenter, boolean substractInsets, boolean left) {
        // Screens left or right of the given point, judged by their centers; the screen containing
        // the point itself is skipped.
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice[] gs = ge.getScreenDevices();
        Rectangle minDistDirection = null;
        Rectangle maxDistOtherDirection = null;
        // Each screen is placed either in the requested direction, keeping the nearest, or on the
        // opposite side, keeping the farthest.
        for (int i = 0; i < gs.length; i++) {
            Rectangle bounds = gs[i].getDefaultConfiguration().getBounds();
            if (bounds.contains(currentScreenCenter)) {
                continue;
            }
            if (substractInsets) {
                Window window = windowRef.get();
                Insets insets = window.getToolkit().getScreenInsets(
                        gs[i].getDefaultConfiguration());
                bounds = new Rectangle(bounds.x + insets.left,
                        bounds.y + insets.top,
                        bounds.width - insets.left - insets.right,
                        bounds.height - insets.top - insets.bottom);
            }
            // A screen whose center has the same x as the point counts as right.
            boolean isLeft = (bounds.getCenterX() - currentScreenCenter.x) < 0;
            if (left == isLeft) {
                // Distance is Euclidean between centers, so a diagonal screen may be nearer than
                // one straight beside it.
                if (minDistDirection == null || currentScreenCenter.distance(bounds.getCenterX(), bounds.getCenterY())
                        < currentScreenCenter.distance(minDistDirection.getCenterX(), minDistDirection.getCenterY())) {

                    minDistDirection = bounds;
                }
            } else if (maxDistOtherDirection == null || currentScreenCenter.distance(bounds.getCenterX(), bounds.getCenterY())
                    > currentScreenCenter.distance(maxDistOtherDirection.getCenterX(), maxDistOtherDirection.getCenterY())) {

                // The farthest screen on the other side acts as a wrap-around: with screens A, B,
                // C left to right, asking for the left neighbour of A returns C.
                maxDistOtherDirection = bounds;
            }
        }
        if (minDistDirection != null) {
            return minDistDirection;
        }
        // Null when there is only one screen.
        return maxDistOtherDirection;
    }

    /**
     * Converts absolute desktop bounds to bounds relative to the origin of the screen holding the
     * rectangle's center, the form all setMaximizedBounds calls here pass in; a monitor at x =
     * 1920 turns 1920,0,960,1040 into 0,0,960,1040.
     */
    public static Rectangle getRelativeToScreen(Rectangle screenIndependendBounds) {
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice[] gs = ge.getScreenDevices();
        for (int i = 0; i < gs.length; i++) {
            Rectangle screen = gs[i].getDefaultConfiguration().getBounds();
            // The center decides the screen, so a rectangle overlapping two monitors belongs to
            // the one holding its middle.
            if (screen.contains(screenIndependendBounds.getCenterX(), screenIndependendBounds.getCenterY())) {
                // A copy, so the caller's rectangle keeps its absolute coordinates.
                Rectangle relativeBounds = new Rectangle(screenIndependendBounds);
                relativeBounds.x -= screen.x;
                relativeBounds.y -= screen.y;
                return relativeBounds;
            }
        }
        // Null when the center is on no screen.
        return null;
    }

    /**
     * Checks the top edge first, then left, then right, so a release in the top-left corner
     * maximizes fully instead of docking left.
     */
    private void doDocking(Point p) {
        Rectangle dock = null;
        Rectangle screenBounds = getScreen(p, true);
        if (screenBounds != null) {
            // Measured from the top of the usable area: within SNAP_BORDER pixels the whole screen
            // is used.
            if (p.y - screenBounds.y < SNAP_BORDER) {
                dock = screenBounds;
            } else if (p.x - screenBounds.x < SNAP_BORDER) {
                dock = new Rectangle(
                        screenBounds.x,
                        screenBounds.y,
                        screenBounds.width / 2,
                        screenBounds.height);
            } else if (screenBounds.x + screenBounds.width - SNAP_BORDER < p.x) {
                dock = new Rectangle(
                        screenBounds.x + screenBounds.width / 2,
                        screenBounds.y,
                        screenBounds.width / 2,
                        screenBounds.height);
            }
            if (dock != null) {
                Window window = windowRef.get();
                // Places the frame at the screen's origin before the maximized bounds are applied.
                window.setLocation(screenBounds.getLocation());
                ((Frame) window).setMaximizedBounds(getRelativeToScreen(dock));
                ((Frame) window).setExtendedState(Frame.MAXIMIZED_BOTH);
            }
        }
    }

    /**
     * Up maximizes on the screen holding the window center; left or right dock to that screen's
     * half unless the frame already fills a half exactly, in which case the key either moves it to
     * the neighbour screen's opposite half or restores it centered.
     */
    private void dockByWinArrow(final int keyCode) {
        final Window window = windowRef.get();
        // The window center picks the screen, matching the other maximize paths.
        Point center = new Point(window.getLocationOnScreen().x + window.getWidth() / 2, window.getLocationOnScreen().y + window.getHeight() / 2);
        final Rectangle screenBounds = getScreen(center, true);
        if (keyCode == KeyEvent.VK_UP) {
            ((Frame) window).setMaximizedBounds(getRelativeToScreen(screenBounds));
            ((Frame) window).setExtendedState(Frame.MAXIMIZED_BOTH);
        } else {
            // Left-half docking is recognised only by an exact match of location and size with the
            // screen's left half.
            if (screenBounds.getLocation().equals(window.getLocationOnScreen())
                    && window.getWidth() == screenBounds.getWidth() / 2
                    && window.getHeight() == screenBounds.getHeight()) {
                // From the left half, left moves to the right half of the next screen to the left,
                // or of the wrap-around screen.
                if (keyCode == KeyEvent.VK_LEFT) {
                    Rectangle neighbour = getNeighbourScreen(center, true, true);
                    if (neighbour != null) {
                        dockOnScreen(neighbour, false);
                    }
                } else {
                    ((Frame) window).setExtendedState(Frame.NORMAL);
                    // Deferred so the location is set after the switch to NORMAL has been handled.
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            // Centers the restored window on the screen it was docked on.
                            window.setLocation((int) screenBounds.getCenterX() - window.getWidth() / 2, (int) screenBounds.getCenterY() - window.getHeight() / 2);
                        }
                    });
                }
            } else if (window.getWidth() == screenBounds.getWidth() / 2
                    && window.getHeight() == screenBounds.getHeight()
                    && screenBounds.getLocation().y == window.getLocationOnScreen().y
                    && window.getLocationOnScreen().x == screenBounds.x + screenBounds.width / 2) {
                // From the right half, left restores and centers the window, mirroring right from
                // the left half.
                if (keyCode == KeyEvent.VK_LEFT) {
                    ((Frame) window).setExtendedState(Frame.NORMAL);
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            window.setLocation((int) screenBounds.getCenterX() - window.getWidth() / 2, (int) screenBounds.getCenterY() - window.getHeight() / 2);
                        }
                    });
                } else {
                    // Right moves to the left half of the next screen to the right, or of the
                    // wrap-around screen.
                    Rectangle neighbour = getNeighbourScreen(center, true, false);
                    if (neighbour != null) {
                        dockOnScreen(neighbour, true);
                    }
                }
            } else {
                // Not docked yet: dock to the matching half of the current screen.
                if (keyCode == KeyEvent.VK_LEFT) {
                    dockOnScreen(screenBounds, true);
                } else {
                    dockOnScreen(screenBounds, false);
                }
            }
        }
    }

    /**
     * A window not fully inside the target screen is first centered on it; then the left or right
     * half becomes the maximized bounds.
     */
    private void dockOnScreen(Rectangle screenBounds, boolean left) {
        Window window = windowRef.get();
        // Both rectangles are absolute, so this tests whether the window lies entirely on that
        // screen.
        if (!screenBounds.contains(window.getBounds())) {
            window.setLocation(
                    (int) screenBounds.getCenterX() - window.getWidth() / 2,
                    (int) screenBounds.getCenterY() - window.getHeight() / 2);
        }
        Rectangle dock;
        if (left) {
            // Example: usable 0,0,1920,1040 gives a left half of 0,0,960,1040 and a right half of
            // 960,0,960,1040.
            dock = new Rectangle(
                    screenBounds.x,
                    screenBounds.y,
                    screenBounds.width / 2,
                    screenBounds.height);
        } else {
            dock = new Rectangle(
                    screenBounds.x + screenBounds.width / 2,
                    screenBounds.y,
                    screenBounds.width / 2,
                    screenBounds.height);
        }
        ((Frame) window).setMaximizedBounds(getRelativeToScreen(dock));
        ((Frame) window).setExtendedState(Frame.MAXIMIZED_BOTH);
    }

    /**
     * Must be called after construction to start listening; if another helper already serves this
     * window, only that helper's decorations are rebuilt and this instance stays unregistered.
     */
    public void register() {
        Window window = windowRef.get();
        // Listeners added with a mask come back wrapped in AWTEventListenerProxy, handled below.
        AWTEventListener[] listeners = window.getToolkit()
                .getAWTEventListeners();
        for (AWTEventListener awtEventListener : listeners) {
            AWTEventListener listener = awtEventListener;
            // Unwraps the proxy to reach the listener that was added.
            if (listener instanceof AWTEventListenerProxy) {
                listener = ((AWTEventListenerProxy) listener).getListener();
            }
            // Compared by identity against the weakly held window.
            if ((listener instanceof UndecoratedWindowHelper)
                    && ((UndecoratedWindowHelper) listener).windowRef.get() == window) {
                // the window already has a helper, only its decorations are initialized again
                ((UndecoratedWindowHelper) listener).decorations.remove();
                ((UndecoratedWindowHelper) listener).decorations.init();
                return;
            }
        }
        // listen to the mouse, mouse motion and key events
        long eventMask = AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK | AWTEvent.KEY_EVENT_MASK;
        // The listener covers every window of the Toolkit, which is why eventDispatched filters by
        // root.
        window.getToolkit().addAWTEventListener(this, eventMask);
        // Focus and state listeners are added only for root pane containers, whose root pane
        // border updateBorder draws.
        if (window instanceof RootPaneContainer) {
            window.addWindowFocusListener(this);
            window.addWindowStateListener(this);
        }

        // JFrame is checked before JDialog; any other window gets no decorations.
        if (window instanceof JFrame) {
            decorations = new FrameDecorations();
            decorations.init();
        } else if (window instanceof JDialog) {
            decorations = new DialogDecorations();
            decorations.init();
        }

        // switch popups to heavy weight popups (popup type 2) via reflection
        try {
            // setPopupType is looked up as a declared method and made accessible; any failure,
            // such as a missing method or denied access, only logs a warning.
            PopupFactory factory = PopupFactory.getSharedInstance();
            Method setType = factory.getClass().getDeclaredMethod("setPopupType", Integer.TYPE);
            setType.setAccessible(true);
            setType.invoke(factory, 2);
        } catch (Exception exc) {
            log.warn("can't switch to heavy weight popups");
        }
    }

    /**
     * A window that isn't maximized gets a full frame; a MAXIMIZED_BOTH frame keeps only the side
     * borders that don't touch the screen edge, so a left-docked half gets just a right border.
     */
    private void updateBorder(boolean hasFocus) {
        Window window = windowRef.get();
        // The focus state chooses between two theme colors.
        Color borderColor = hasFocus ? ELOColors.WORKSPACE_TOP : ELOColors.TABLE_GRID;
        // Fixed at 2 pixels and not scaled by ELODPIScaler.
        int borderWidth = 2;
        // The screen is picked by the window's top-left corner; when it lies on no screen the
        // result is null and the full border is used.
        Rectangle screen = getScreen(window.getLocation(), true);
        if ((window instanceof Frame)
                && (((Frame) window).getExtendedState() == Frame.MAXIMIZED_BOTH)
                && screen != null) {
            int leftBorder = 0;
            int rightBorder = 0;
            Rectangle frameBounds = window.getBounds();
            // A frame starting right of the screen's left edge gets a left border.
            if (frameBounds.x > screen.x) {
                leftBorder = borderWidth;
            }
            // A frame ending before the screen's right edge gets a right border.
            if (frameBounds.x + frameBounds.width < screen.x + screen.width) {
                rightBorder = borderWidth;
            }
            setBorder(borderColor, 0, leftBorder, 0, rightBorder);
        } else {
            setBorder(borderColor, borderWidth, borderWidth, borderWidth, borderWidth);
        }
    }

    /**
     * Replaces any previous border of the root pane with a matte border of the given widths in the
     * order top, left, bottom, right.
     */
    private void setBorder(Color borderColor, int t, int l, int b, int r) {
        Window window = windowRef.get();
        // Sides given 0 stay without border.
        Border inner = BorderFactory.createMatteBorder(t, l, b, r, borderColor);
        ((RootPaneContainer) window).getRootPane().setBorder(inner);
    }

    /**
     * Remembers state and bounds when iconifying; on restore from iconified state to a previously
     * maximized state, the stored bounds become the maximized bounds again, so a docked half comes
     * back where it was.
     */
    @Override
    public void windowStateChanged(WindowEvent e) {
        // The window comes from the event, so this works while the weak reference is still set or
        // not.
        Window window = e.getWindow();
        if (window instanceof Frame) {
            if (e.getNewState() == Frame.ICONIFIED) {
                // A left-docked frame is MAXIMIZED_BOTH with half-screen bounds, so the
                // half-screen rectangle is what is kept.
                preIconifiedState = e.getOldState();
                // Absolute bounds, converted to screen-relative ones when reapplied.
                preIconifiedBounds = window.getBounds();
            } else if (e.getOldState() == Frame.ICONIFIED && preIconifiedState == Frame.MAXIMIZED_BOTH) {
                // while restoring from iconified state set bounds to maximize window on same location
                ((Frame) window).setMaximizedBounds(getRelativeToScreen(preIconifiedBounds));
                ((Frame) window).setExtendedState(preIconifiedState);
            }
        }
        // Any state change redraws the border in the focused color.
        updateBorder(true);
    }

    @Override
    public void windowGainedFocus(WindowEvent e) {
        // The focused color marks the active window.
        updateBorder(true);
    }

    @Override
    public void windowLostFocus(WindowEvent e) {
        // The border drops to the inactive color while another window has focus.
        updateBorder(false);
    }

    /*
     * title bar decorations (title, close, maximize and minimize buttons)
     */
    private abstract class WindowDecorations implements ActionListener,
            WindowStateListener, PropertyChangeListener {

        // a label with centered text
        JLabel titleLabel = new JLabel("", SwingConstants.CENTER);
        // close, maximize, minimize buttons. The maximize button also restores.
        JButton closeButton;
        /**
         * Toggles between maximize and restore; its icon and tooltip follow the frame state.
         */
        JButton maximizeButton;
        /**
         * Iconifies the frame.
         */
        JButton minimizeButton;

        /**
         * The buttons are not focusable, so clicking them doesn't take the keyboard focus from the
         * window's content; the maximize tooltip is set later according to the state.
         */
        public WindowDecorations() {
            // initialize close button
            closeButton = new JButton("close");
            // Tooltips come from the common resource bundle; a missing key throws
            // MissingResourceException.
            closeButton.setToolTipText(commonText.getString("CloseButtonLabel"));
            closeButton.addActionListener(this);
            closeButton.setFocusable(false);

            maximizeButton = new JButton("maximise");
            maximizeButton.addActionListener(this);
            maximizeButton.setFocusable(false);

            minimizeButton = new JButton("minimise");
            minimizeButton.setToolTipText(commonText.getString("IconifyButtonLabel"));
            minimizeButton.addActionListener(this);
            minimizeButton.setFocusable(false);
        }

        // adds the listeners to the window
        public void init() {
            // Must be paired with remove(): register() calls remove() then init() on reuse, and a
            // second init() without remove() would add the listeners twice.
            Window window = windowRef.get();
            window.addWindowStateListener(this);
            window.addPropertyChangeListener(this);
            // text color matching the title bar background
            titleLabel.setForeground(ELOColors.getText(ELOColors.WORKSPACE_TOP));
            // Only the close icon is set here; subclasses set the other icons.
            closeButton.setIcon(new TitlebarIcon("dlgIcon_close", ImageCache.getFactory()));
        }

        /**
         * Undoes only the listeners added by init(); the components stay where they were placed.
         */
        public void remove() {
            Window window = windowRef.get();
            window.removeWindowStateListener(this);
            window.removePropertyChangeListener(this);
        }

        /**
         * Builds a JGoodies Forms panel with the title centered in column 3 and the buttons in
         * column 4; with allButtons false only the close button is shown.
         */
        protected JPanel createTitlePanel(boolean allButtons) {
            EloPanel titlePanel = new EloPanel(
                    "1dlu,pref,pref:grow,pref,1dlu", "1dlu,pref:grow,1dlu");
            // columns 2 and 4 get the same width so the title stays centered
            titlePanel.setColumnGroups(new int[][]{{2, 4}});
            // Uses the same color the title label's text is chosen for.
            titlePanel.setBackground(ELOColors.WORKSPACE_TOP);
            CellConstraints cc = new CellConstraints();
            // Title in the middle grow column, centered both ways.
            titlePanel.add(titleLabel, cc.xy(3, 2, CellConstraints.CENTER, CellConstraints.CENTER));
            // True is passed for preview dialog frames, false for dialogs.
            if (allButtons) {
                // minimize, maximize and close button in their own panel
                EloPanel rightPanel = new EloPanel("pref,1dlu,pref,1dlu,pref", "pref");
                rightPanel.setOpaque(false);
                rightPanel.add(minimizeButton, cc.xy(1, 1));
                rightPanel.add(maximizeButton, cc.xy(3, 1));
                rightPanel.add(closeButton, cc.xy(5, 1));
                titlePanel.add(rightPanel, cc.xy(4, 2));
            } else {
                titlePanel.add(closeButton, cc.xy(4, 2));
            }
            return titlePanel;
        }

        // updates icon and tooltip of the maximize button to the new state
        @Override
        public void windowStateChanged(WindowEvent e) {
            // Any state other than NORMAL, such as maximized, docked or iconified, shows the
            // restore icon.
            if (e.getNewState() == Frame.NORMAL) {
                maximizeButton.setIcon(new TitlebarIcon("dlgIcon_maximise", ImageCache.getFactory()));
                maximizeButton.setToolTipText(commonText.getString("MaximizeButtonLabel"));
            } else {
                maximizeButton.setIcon(new TitlebarIcon("dlgIcon_restore", ImageCache.getFactory()));
                maximizeButton.setToolTipText(commonText.getString("MinimizeButtonLabel"));
            }
        }

        // handles the title bar buttons
        @Override
        public void actionPerformed(ActionEvent e) {
            // The window may have been collected; the buttons act on whatever the reference holds.
            Window window = windowRef.get();
            Object source = e.getSource();
            // Sources are matched by identity with the three buttons.
            if (source == closeButton) {
                // Posting WINDOW_CLOSING lets the window's own close handling, default close
                // operation and listeners, run as for a native close.
                window.getToolkit().getSystemEventQueue().postEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
            } else if (source == maximizeButton) {
                // maximize on the current screen or restore
                if (((JFrame) window).getExtendedState() == Frame.NORMAL) {
                    // The monitor under the window's center receives the maximized frame.
                    Rectangle screenBounds = getScreen(new Point((int) window.getBounds().getCenterX(), (int) window.getBounds().getCenterY()), true);
                    ((Frame) window).setMaximizedBounds(getRelativeToScreen(screenBounds));

                    ((JFrame) window).setExtendedState(Frame.MAXIMIZED_BOTH);
                } else {
                    ((JFrame) window).setExtendedState(Frame.NORMAL);
                }
            } else if (source == minimizeButton) {
                ((JFrame) window).setExtendedState(Frame.ICONIFIED);
            }
        }

        // updates the title label when the title of the window changes
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Frame and Dialog fire a "title" change from setTitle, which keeps the label in sync.
            if ("title".equals(evt.getPropertyName())) {
                // The new value is cast to String, the type the title property carries.
                titleLabel.setText((String) evt.getNewValue());
            }
        }
    }

    /**
     * Puts title and buttons into a ribbon header when the root pane is a RibbonRootPane,
     * otherwise into the title panel of a DocumentPreviewDialog; other frames get configured
     * buttons that are placed nowhere.
     */
    private class FrameDecorations extends WindowDecorations {

        @Override
        public void init() {
            // Adds the listeners and the close icon before the frame-specific setup.
            super.init();
            Window window = windowRef.get();
            // The type of root pane decides where the decorations are placed.
            Component rootPane = ((JFrame) window).getRootPane();
            // Sets the current title, since the property listener only reports later changes.
            titleLabel.setText(((Frame) window).getTitle());
            // Sets the initial icon and tooltip by state, since windowStateChanged only reports
            // later changes.
            if (((Frame) window).getExtendedState() == Frame.NORMAL) {
                maximizeButton.setIcon(new TitlebarIcon("dlgIcon_maximise", ImageCache.getFactory()));
                maximizeButton.setToolTipText(commonText.getString("MaximizeButtonLabel"));
            } else {
                maximizeButton.setIcon(new TitlebarIcon("dlgIcon_restore", ImageCache.getFactory()));
                maximizeButton.setToolTipText(commonText.getString("MinimizeButtonLabel"));
            }
            // The minimize icon doesn't depend on the state and is set once here.
            minimizeButton.setIcon(new TitlebarIcon("dlgIcon_minimise", ImageCache.getFactory()));
            if (rootPane instanceof RibbonRootPane) {
                // title and buttons go into the header of the ribbon
                RibbonPane ribbon = ((RibbonRootPane) rootPane).getRibbon();
                // Title, close, maximize and minimize are added in this order, each with the same
                // argument.
                ribbon.addHeaderComponent(titleLabel, 4);
                ribbon.addHeaderComponent(closeButton, 4);
                ribbon.addHeaderComponent(maximizeButton, 4);
                ribbon.addHeaderComponent(minimizeButton, 4);
                // Made opaque so the header shows its background behind the added components.
                ribbon.setOpaque(true);
            } else if (window instanceof DocumentPreviewDialog) {
                ((DocumentPreviewDialog) window).setTitlePanel(createTitlePanel(true));
            }
        }
    }

    /**
     * Only dialogs of type ELODialog that aren't a LoginDlg receive a title panel, with just a
     * close button; other dialogs only get their label text set.
     */
    private class DialogDecorations extends WindowDecorations {

        @Override
        public void init() {
            // Adds the listeners and the close icon first.
            super.init();

            Window window = windowRef.get();
            // Sets the current title, since the property listener only reports later changes.
            titleLabel.setText(((Dialog) window).getTitle());
            // LoginDlg is excluded even when it is an ELODialog.
            if (!(window instanceof LoginDlg) && window instanceof ELODialog) {
                ((ELODialog) window).setTitlePanel(createTitlePanel(false));
            }
        }
    }
}
