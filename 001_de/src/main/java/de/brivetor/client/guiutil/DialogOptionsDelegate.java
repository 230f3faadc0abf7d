/*
 * Saves and restores a window's location, size, extended state and optional split-pane positions
 * as one comma-separated option string per dialog name. restoreDialogPositionAndSize reads the
 * string, converts it to DPI-scaled screen coordinates, keeps the result on screen and applies it
 * through a DialogState. DialogState stays attached to the window as its listener, tracking the
 * last bounds the window had in the normal state. storeDialogPositionAndSize later reads those
 * tracked bounds, not the live ones, undoes scaling, makes them parent-relative and writes them
 * back under the same key. Restore must run first for a window, because store writes nothing when
 * no DialogState is attached.
 */
package de.brivetor.client.guiutil;

import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.UndecoratedWindowHelper;
import de.brivetor.plaf.EloLookAndFeel;
import de.brivetor.ui.ELODPIScaler;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowStateListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Delegate for the Position and Size Handling of {@link ELODialog}
 * 
 */
public class DialogOptionsDelegate {
   private static final Log log = LogFactory.getLog(DialogOptionsDelegate.class);

   /**
    * May be null; restore then behaves as if no entry was saved.
    */
   private final Options options;

   public DialogOptionsDelegate(Options options) {
      this.options = options;
   }

   /**
    * Restore the Dialog position and the size
    * 
    * @param name the name of the dialog
    * @param parent the parent window to be relative too
    * @param splitPositions the position of the splitPanes in the dialog
    */
   public boolean
   restoreDialogPositionAndSize(Window dialog, Component parent, String name,
         SplitPositions splitPositions, boolean setSize) {
      // Returns true only when a stored entry was parsed and applied; on any other path the dialog
      // is just centered and false is returned.
      log.debug("dialog name=" + name);
      String sizeInfo = null;

      // if no valid options... return default position
      if (options != null)
         sizeInfo = options.getString("EloJ.S.DlgSize." + name);

      // The size is set to the preferred size before the DialogState exists, so the preferred size
      // becomes the fallback when the entry carries no size or setSize is false.
      dialog.setSize(dialog.getPreferredSize());
      // Creating the state detaches any earlier DialogState of this window and attaches this one,
      // so repeated restores never stack listeners.
      DialogState ds = new DialogState(dialog);

      ds.width = dialog.getPreferredSize().width;
      ds.height = dialog.getPreferredSize().height;

      if (sizeInfo != null && sizeInfo.length() != 0) {
         final String[] coords = sizeInfo.split(",");
         try {
            // absolute positioning, relative to upperleft corner
            ds.setLocation(new Point(0, 0));
            // Stored x/y are offsets from the parent's location, or absolute when there is no
            // parent, mirroring how store subtracts the parent location.
            if (parent != null)
               ds.setLocation(parent.getLocation());

            // split never returns null; an entry with a single field skips the offsets and uses
            // the fixed 30/20 offset below.
            if (coords != null && coords.length > 1) {
               ds.locX += Integer.parseInt(coords[0]);
               ds.locY += Integer.parseInt(coords[1]);
               // Size and state are read only when the caller asks for a size and there are at
               // least four fields; reading field five also needs a fifth field, otherwise the
               // exception falls to the catch block and nothing is applied.
               if (setSize && coords.length > 3) {
                  ds.width = ELODPIScaler.getScaled(Integer.parseInt(coords[2]));
                  ds.height = ELODPIScaler.getScaled(Integer.parseInt(coords[3]));
                  // read maximize state
                  ds.state = Integer.parseInt(coords[4]);

                  if (splitPositions != null)
                     splitPositions.readCoords(coords);
               }
            } else {
               ds.locX += 30;
               ds.locY += 20;
            }
            // apply DPI Scaling before using
            ds.locX = ELODPIScaler.getScaled(ds.locX);
            // The parent location plus the stored offset is scaled as one value, e.g. parent x 100
            // plus stored 40 gives 140, which is then passed to getScaled.
            ds.locY = ELODPIScaler.getScaled(ds.locY);

            log.debug("original: x=" + ds.locX + " y=" + ds.locY + ", " + ds.width + "x" + ds.height);
            // A 100x100 box at the new corner must lie fully inside one screen; otherwise the
            // dialog is moved to the origin, or centered over the parent.
            if (!onScreen(ds.locX, ds.locY)) {
               if (parent == null) {
                  ds.locX = 0;
                  ds.locY = 0;
               } else {
                  final Rectangle parentBounds = parent.getBounds();
                  // Example: parent bounds (100,100,800,600) have center (500,400); a 400x300
                  // dialog is placed at (300,250).
                  ds.locX = (int) Math.round(parentBounds.getCenterX() - ds.width / 2d);
                  ds.locY = (int) Math.round(parentBounds.getCenterY() - ds.height / 2d);
               }
            }
            log.debug("modified: x=" + ds.locX + " y=" + ds.locY + ", " + ds.width + "x" + ds.height);

            // Only now are location, extended state and size pushed to the window.
            ds.apply();

            return true;
         }

         catch (final Exception ex) {
            // default if exception occurred
            dialog.setLocationRelativeTo(null);
            // Any parse or index error ends here: the dialog is centered on the screen, not on the
            // parent.
            log.debug("No Dialog coordinates available: " + ex.toString());
            return false;
         }
      } else {
         // default if sizeinfo not found
         dialog.setLocationRelativeTo(parent);
         // No saved entry, so the dialog is centered over the parent and the caller learns that
         // defaults were used.
         return false;
      }

   }

   /**
    * Checks whether the window size (nearly) equals the size of the full screen
    */
   private boolean sizeEqualsFullscreen(Window window) {

      // Fallback bounds for when the window's own screen cannot be found; no insets are subtracted
      // from them.
      Rectangle maxSizeOnScreen =
            GraphicsEnvironment.getLocalGraphicsEnvironment()
                  .getMaximumWindowBounds();
      Insets screenInsets = null;
      try {

         // Any failure here, for example a window without a graphics configuration, is logged and
         // leaves the fallback bounds in place.
         GraphicsConfiguration config = window.getGraphicsConfiguration();
         GraphicsDevice myScreen = config.getDevice();

         GraphicsEnvironment env =
               GraphicsEnvironment.getLocalGraphicsEnvironment();
         GraphicsDevice[] allScreens = env.getScreenDevices();
         GraphicsDevice currentScreen = null;

         // Matching against the device list gives the screen whose default configuration supplies
         // the bounds and insets.
         for (int i = 0; i < allScreens.length; i++) {
            if (allScreens[i].equals(myScreen)) {
               currentScreen = allScreens[i];
               break;
            }
         }

         // take the insets into account
         screenInsets =
               currentScreen != null ? Toolkit.getDefaultToolkit()
                     .getScreenInsets(currentScreen.getDefaultConfiguration())
                     : null;
         if (currentScreen != null)
            maxSizeOnScreen = currentScreen.getDefaultConfiguration().getBounds();
      } catch (Exception e) {
         log.warn("Error while identifying screen insets", e);
      }
      // Usable size is the screen size minus the taskbar and similar insets.
      int screenHeight = maxSizeOnScreen.height;
      int screenWidth = maxSizeOnScreen.width;
      if (screenInsets != null) {
         screenHeight -= (screenInsets.top + screenInsets.bottom);
         screenWidth -= (screenInsets.left + screenInsets.right);
      }
      Dimension applicationSize = window.getSize();

      // A 10-pixel tolerance applies to both axes, e.g. usable 1920x1040 with a 1915x1035 window
      // gives 1035>1030 and 1915>1910, so true.
      if (applicationSize.height > (screenHeight - 10)
            && applicationSize.width > (screenWidth - 10))
         return true;
      else
         return false;
   }

   /**
    * retrieve virtual screen size
    */
   public static Rectangle getScreen() {
      log.debug("called");

      // Builds the union of all screen bounds, starting from an empty rectangle at the origin, and
      // logs each screen.
      GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
      GraphicsDevice[] gs = ge.getScreenDevices();
      Rectangle screen = new Rectangle();

      for (int i = 0; i < gs.length; i++) {
         final Rectangle screenBounds =
               gs[i].getDefaultConfiguration().getBounds();
         screen = screen.union(screenBounds);
         log.info("screen " + i + " : " + screenBounds);
      }
      log.info("virtual screen : " + screen);
      return screen;
   }

   /**
    * Determines if a point is on the visible screen
    */
   public static boolean onScreen(final int locX, final int locY) {
      // A point counts as visible only if a 100x100 area starting there fits on one screen.
      return onScreen(new Rectangle(locX, locY, 100, 100));
   }

   private static boolean onScreen(Rectangle bounds) {
      log.debug(bounds);
      GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
      GraphicsDevice[] gs = ge.getScreenDevices();

      for (int i = 0; i < gs.length; i++) {
         final Rectangle screenBounds =
               gs[i].getDefaultConfiguration().getBounds();
         // contains needs full containment, so a box straddling two monitors, or reaching past a
         // screen edge, is off screen.
         if (screenBounds.contains(bounds))
            return true;
      }
      return false;
   }

   /**
    * Store the current position and size of the dialog in the options
    * 
    * @param dialog the dialog to store
    * @param parent the parent window
    * @param name the name of the dialog
    * @param splitPositions the position of the splitPanes in the dialog
    */
   public void storeDialogPositionAndSize(Window dialog, Window parent,
         String name, SplitPositions splitPositions) {
      // Persists the bounds tracked by DialogState, not the live bounds, so a maximized or
      // iconified window stores its last normal bounds.
      log.debug("dialog name=" + name);

      Point loc;
      Dimension dim;
      int state = 0;
      // get the desired position and size
      loc = dialog.getLocation();
      dim = dialog.getSize();

      boolean foundState = false;
      // The DialogState constructor keeps at most one such listener per window, so the first match
      // is the current one.
      for (final ComponentListener listener : dialog.getComponentListeners()) {
         if (listener instanceof DialogState) {
            final DialogState ds = (DialogState) listener;
            loc = new Point(ds.locX, ds.locY);
            dim = new Dimension(ds.width, ds.height);
            state = ds.state;
            foundState = true;
            break;
         }
      }
      log.debug(foundState);

      // Without a DialogState there is nothing tracked, and the stored entry is left unchanged.
      if (!foundState) {
         return;
      }

      // undo DPI scaling
      dim.width = ELODPIScaler.invertScale(dim.width);
      dim.height = ELODPIScaler.invertScale(dim.height);
      loc.x = ELODPIScaler.invertScale(loc.x);
      loc.y = ELODPIScaler.invertScale(loc.y);

      // optional coordinates relative to a parent window
      if (parent != null) {
         // Parent-relative offsets let restore follow the parent when it has moved; restore adds
         // the parent location back.
         Point parLoc = parent.getLocation();
         loc.x -= parLoc.x;
         loc.y -= parLoc.y;
      }

      // write it into the options
      StringBuilder sizeInfo = new StringBuilder();
      // Format is x,y,width,height,state; e.g. offset (100,50), size 640x480 and state 0 gives
      // "100,50,640,480,0".
      sizeInfo.append(Integer.toString(loc.x));
      sizeInfo.append(",");
      sizeInfo.append(Integer.toString(loc.y));
      sizeInfo.append(",");
      sizeInfo.append(Integer.toString(dim.width));
      sizeInfo.append(",");
      sizeInfo.append(Integer.toString(dim.height));
      sizeInfo.append(",");
      sizeInfo.append(Integer.toString(state));

      log.debug("position to save: " + sizeInfo);

      // The split string is appended as is, after the five fields; restore passes the whole split
      // array to readCoords.
      if (splitPositions != null)
         sizeInfo.append(splitPositions.toString());

      // Same key as restore uses, so each dialog name has its own entry.
      options.setString("EloJ.S.DlgSize." + name, sizeInfo.toString());
   }

   /**
    * Tracks the window's last normal-state bounds and its extended state, fed by component and
    * window-state events, and can reapply them through apply.
    */
   class DialogState extends ComponentAdapter implements WindowStateListener {
      final Window window;
      int state = 0;
      int locX = 0;
      int locY = 0;
      int width = 0;
      int height = 0;
      /**
       * Deferred sampler used only on OS X; at most one runs at a time.
       */
      Thread osxTimer = null;

      public DialogState(final Window window) {
         this.window = window;
         // remove old DialogState listeners
         for (final ComponentListener listener : window
               .getComponentListeners()) {
            // Removes the old instance from both listener lists, since it is registered with the
            // window as both kinds of listener.
            if (listener instanceof DialogState) {
               window.removeWindowStateListener((DialogState) listener);
               window.removeComponentListener(listener);
            }
         }
         window.addWindowStateListener(this);
         window.addComponentListener(this);
      }

      @Override
      public void windowStateChanged(WindowEvent e) {
         // On any change back to NORMAL, the remembered normal bounds are reapplied, except on OS
         // X.
         if (e.getOldState() != Frame.NORMAL
               && e.getNewState() == Frame.NORMAL) {
            // always restore old bounds, except on OS X
            if (!EloLookAndFeel.isMacOSX()) {
               window.setSize(width, height);
               window.setLocation(locX, locY);
            }
         }
         // remember the window state...
         state = e.getNewState();
         // On OS X bounds are captured when iconifying, and a window that returns from iconified
         // at near full-screen size is maximized again.
         if (EloLookAndFeel.isMacOSX()) {
            if (state == Frame.ICONIFIED) {
               // record the bounds as we go for iconified state
               width = window.getSize().width;
               height = window.getSize().height;
               locX = window.getLocation().x;
               locY = window.getLocation().y;
            }
            if (e.getOldState() == Frame.ICONIFIED
                  && sizeEqualsFullscreen(window)
                  && state != Frame.MAXIMIZED_BOTH) {
               ((Frame) window).setExtendedState(Frame.MAXIMIZED_BOTH);
            }
         }
      }

      /**
       * Bounds are recorded only while both the frame's extended state and the tracked state are
       * NORMAL, so maximizing does not overwrite the normal bounds; non-frame windows always
       * record.
       */
      @Override
      public void componentMoved(ComponentEvent e) {
         // for frames remember only if state NORMAL
         if (!(window instanceof Frame)
               || (((Frame) window).getExtendedState() == Frame.NORMAL
                     && state == Frame.NORMAL)) {
            // always keep the latest info about size for non-maximized
            if (EloLookAndFeel.isMacOSX()) {
               // Moves that arrive while a sampler sleeps start no new thread; the running sampler
               // reads the bounds after 1.5 s, so it sees where the window ended up.
               if (osxTimer == null || !osxTimer.isAlive()) {
                  osxTimer = new Thread() {
                     @Override
                     public void run() {
                        // be patient, OS X might need some time...
                        try {
                           Thread.sleep(1500L);
                        } catch (final InterruptedException e) {
                           log.error(e);
                        }

                        // A window of near full-screen size is not recorded, so a full-screen
                        // window does not replace the normal bounds.
                        if (!sizeEqualsFullscreen(window)) {
                           width = window.getSize().width;
                           height = window.getSize().height;
                           locX = window.getLocation().x;
                           locY = window.getLocation().y;
                        }
                     }
                  };
                  osxTimer.start();
               }
            } else {
               width = window.getSize().width;
               height = window.getSize().height;
               locX = window.getLocation().x;
               locY = window.getLocation().y;
            }
         }
      }

      @Override
      public void componentResized(ComponentEvent e) {
         // On OS X resizing uses the same deferred sampler, with no state check; elsewhere only
         // width and height are recorded, under the same NORMAL rule as moves.
         if (EloLookAndFeel.isMacOSX()) {
            if (osxTimer == null || !osxTimer.isAlive()) {
               osxTimer = new Thread() {
                  @Override
                  public void run() {
                     // be patient, OS X might need some time...
                     try {
                        Thread.sleep(1500L);
                     } catch (final InterruptedException e) {
                        log.error(e);
                     }
                     if (!sizeEqualsFullscreen(window)) {
                        width = window.getSize().width;
                        height = window.getSize().height;
                        locX = window.getLocation().x;
                        locY = window.getLocation().y;
                     }
                  }
               };
               osxTimer.start();
            }
         } else if (!(window instanceof Frame)
               || (((Frame) window).getExtendedState() == Frame.NORMAL
                     && state == Frame.NORMAL)) {
            // for frames remember only size if state NORMAL
            width = window.getSize().width;
            height = window.getSize().height;
         }
      }

      // apply the state again
      public void apply() {
         // Location is applied first; the size is applied directly only for NORMAL, while other
         // states are applied to frames as an extended state, and for non-frame windows only the
         // location changes.
         log.debug(this);
         window.setLocation(locX, locY);
         // Setting the frame back to NORMAL happens before setSize, so the size applies to the
         // restored frame.
         if (state == Frame.NORMAL) {
            // don't set extended state again, if it wouldn't really change
            if (window instanceof Frame
                  && ((Frame) window).getExtendedState() != state) {
               ((Frame) window).setExtendedState(state);
            }
            window.setSize(width, height);
         } else if (window instanceof Frame) {
            if (state == Frame.MAXIMIZED_BOTH) {
               // On OS X the normal size is set and the frame is reset to NORMAL before the final
               // setExtendedState below maximizes it again.
               if (EloLookAndFeel.isMacOSX()) {
                  // reset this again
                  window.setSize(width, height);
                  ((Frame) window).setExtendedState(Frame.NORMAL);
               } else {
                  // set maximized bounds
                  if (System.getProperty("de.brivetor.client.uimode","").equals("modernui")) {
                     // With this UI mode the maximized bounds are computed explicitly from the
                     // screen that holds the window's top-left corner, minus that screen's insets.
                     boolean found = false;
                     Rectangle bounds = null;
                     final GraphicsDevice[] screenDevices = GraphicsEnvironment
                           .getLocalGraphicsEnvironment().getScreenDevices();
                     for (GraphicsDevice screenDevice : screenDevices) {
                        bounds = screenDevice.getDefaultConfiguration()
                              .getBounds();
                        if (bounds.contains(window.getLocation())) {
                           found = true;
                           final Insets insets = window.getToolkit()
                                 .getScreenInsets(
                                       screenDevice.getDefaultConfiguration());
                           bounds = new Rectangle(bounds.x + insets.left,
                                 bounds.y + insets.top, bounds.width
                                       - insets.left - insets.right,
                                 bounds.height - insets.top - insets.bottom);
                           // Make position relative to the top screen
                           bounds = UndecoratedWindowHelper.getRelativeToScreen(bounds);
                           break;
                        }
                     }
                     // If no screen holds the corner, the maximum window bounds of the local
                     // environment are used.
                     if (!found)
                        bounds = GraphicsEnvironment
                              .getLocalGraphicsEnvironment()
                              .getMaximumWindowBounds();
                     ((Frame) window).setMaximizedBounds(bounds);
                  }
               }
            }
            ((Frame) window).setExtendedState(state);
         }
      }

      /**
       * Sets only the tracked location; the window moves when apply runs.
       */
      void setLocation(Point p) {
         this.locX = p.x;
         this.locY = p.y;
      }

      @Override
      public String toString() {
         // Used by the debug log in apply.
         return "[state=" + state + " w=" + width + " h=" + height + " x="
               + locX + " y=" + locY + "]";
      }
   }
}
