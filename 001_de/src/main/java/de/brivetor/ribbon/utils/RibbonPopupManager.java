package de.brivetor.ribbon.utils;

import de.brivetor.ribbon.components.RibbonBand;
import de.brivetor.ribbon.components.RibbonPane;
import de.brivetor.ribbon.components.RibbonTab;
import de.brivetor.ribbon.components.internal.BasicPopupButton;
import de.brivetor.ribbon.components.internal.RibbonPopupMenu;
import de.brivetor.ribbon.components.internal.SideScrollPane;
import de.brivetor.ribbon.components.internal.TabHeader;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.Window.Type;
import java.awt.event.AWTEventListener;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JWindow;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicComboPopup;

/**
 * Utility class to handle showing / hiding of popups.
 */
public class RibbonPopupManager implements AWTEventListener {

  private static RibbonPopupManager instance = new RibbonPopupManager();
  private HashMap<PopupLevel, Popup> open = new HashMap<>();
  private boolean isCombobox;

  /** Registers the manager as a global AWT event listener. */
  private RibbonPopupManager() {
    // Listening to every AWT event of these kinds lets clicks and window changes anywhere close
    // the popups. Because instance is eager, this registers as soon as the class loads.
    Toolkit.getDefaultToolkit().addAWTEventListener(this,
        AWTEvent.COMPONENT_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK
            | AWTEvent.WINDOW_STATE_EVENT_MASK | AWTEvent.WINDOW_FOCUS_EVENT_MASK);
  }

  /**
   * Getter for the instance of the popup manager.
   * 
   * @return get the singleton instance of the popup manager.
   */
  public static RibbonPopupManager getInstance() {
    return instance;
  }

  /**
   * Gets a Map with all open popups.
   * 
   * @return A {@link Map} with {@link PopupLevel} as the key and the {@link Popup} as value
   */
  public Map<PopupLevel, Popup> getOpenPopups() {
    // This is the live map, not a copy. Changing it bypasses the hide bookkeeping.
    return open;
  }

  /**
   * The current level of overlapping popup windows. A popup on any upper level will let the
   * component of the level of the below hide.
   */
  public enum PopupLevel {

    /**
     * Hides only itself, all below are hidden by the manager.
     */
    MAIN, /** Hides itself and the next window below. */
    TAB, /** Hides itself and the next window below. */
    BAND, /** Hides only itself. Nothing will hide below. */
    BUTTON;
  }

  @Override
  public void eventDispatched(AWTEvent event) {
    // Cheap early exit. Every mouse and component event in the application passes through here.
    if (open.isEmpty())
      return;

    switch (event.getID()) {
      // Moving the main frame would leave popups at stale screen positions, so all of them are
      // closed.
      case ComponentEvent.COMPONENT_MOVED: {
        if (event.getSource() instanceof JFrame) {
          SwingUtilities.invokeLater(() -> {
            hidePopup(PopupLevel.MAIN);
          });
        }
      }
        break;

      case WindowEvent.WINDOW_LOST_FOCUS:
      case WindowEvent.WINDOW_STATE_CHANGED: {
        WindowEvent wEvent = (WindowEvent) event;

        // The event comes from a popup whose parent is the opposite window.
        boolean fromPopupToMain = wEvent.getSource() instanceof Window
            && ((Window) wEvent.getSource()).getType() == Type.POPUP
            && ((Window) wEvent.getSource()).getParent() == wEvent.getOppositeWindow();

        // Focus moving into a popup, or from a popup back to its own parent, must not close the
        // popup chain. Precedence is (opposite != null && opposite is POPUP) || fromPopupToMain.
        if (wEvent.getOppositeWindow() != null
            && wEvent.getOppositeWindow().getType() == Type.POPUP || fromPopupToMain) {
          return;
        } else
          SwingUtilities.invokeLater(() -> {
            hidePopup(PopupLevel.MAIN);
          });
      }
        break;

      case MouseEvent.MOUSE_PRESSED: {
        // Remembered on press, because the release may arrive with a different source once the
        // combo box's list has opened.
        isCombobox = ((MouseEvent) event).getSource() instanceof JComboBox;
      }
        break;

      case MouseEvent.MOUSE_RELEASED: {
        MouseEvent mEvent = (MouseEvent) event;
        Object source = mEvent.getSource();
        if (source instanceof Component) {
          // Releases inside a popup menu, including one wrapped in a SideScrollPane, are left
          // alone so the menu's own items handle them.
          Component root =
              SwingUtilities.getAncestorOfClass(RibbonPopupMenu.class, (Component) source);
          if (root == null) {
            SideScrollPane popupScroller =
                (SideScrollPane) SwingUtilities.getAncestorOfClass(SideScrollPane.class, (Component) source);
            if (popupScroller != null && popupScroller.getViewport().getView() instanceof RibbonPopupMenu) {
              root = popupScroller.getViewport().getView();
            }
          }

          if (root == null) {
            // A click on the scroller itself closes only BAND and BUTTON popups.
            if (source instanceof SideScrollPane.InternalScrollPane) {
              SwingUtilities.invokeLater(() -> {
                hidePopup(PopupLevel.BAND);
              });
            } else if (source instanceof TabHeader || source instanceof BasicPopupButton
                || source instanceof JComboBox
                || SwingUtilities.getAncestorOfClass(JComboBox.class, (Component) source) != null
                || SwingUtilities.getAncestorOfClass(BasicComboPopup.class, (Component) source) != null
                || SwingUtilities.getAncestorOfClass(RibbonPane.class, (Component) source) != null
                || source instanceof JList || ((MouseEvent) event).isPopupTrigger() || isCombobox) {
              // These sources open or manage their own popups, or are combo and list parts.
              // Closing here would cancel the popup they are showing.
              return;
            } else {
              // Clicks inside the ribbon area close only the band-level and button-level popups.
              // Any other click closes everything.
              if (SwingUtilities.getAncestorOfClass(RibbonTab.class, (Component) source) != null
                  || SwingUtilities.getAncestorOfClass(SideScrollPane.class, (Component) source) != null
                  || source instanceof RibbonBand || source instanceof TabHeader) {
                SwingUtilities.invokeLater(() -> {
                  hidePopup(PopupLevel.BAND);
                });
              } else {
                SwingUtilities.invokeLater(() -> {
                  hidePopup(PopupLevel.MAIN);
                });
              }
            }
          }
        }
        break;
      }
    }
  }

  /**
   * Hides all popup windows down to {@code level}.
   * 
   * @param level The level down of wanted window are hidden.
   */
  public void hidePopup(PopupLevel level) {
    if (open.isEmpty())
      return;

    // The cases deliberately fall through. Hiding a level also hides every level below it in the
    // enum order. MAIN hides all four, and BUTTON hides only itself.
    switch (level) {
      case MAIN: {
        Popup p = open.remove(PopupLevel.MAIN);
        if (p != null) {
          p.hide();
        }
      }

      case TAB: {
        Popup p = open.remove(PopupLevel.TAB);
        if (p != null) {
          p.hide();
        }
      }

      case BAND: {
        Popup p = open.remove(PopupLevel.BAND);
        if (p != null) {
          p.hide();
        }
      }

      case BUTTON: {
        Popup p = open.remove(PopupLevel.BUTTON);
        if (p != null) {
          p.hide();
        }
        break;
      }

      default:
        break;
    }
  }

  public void hidePopup() {
    hidePopup(PopupLevel.MAIN);
  }

  /**
   * Shows a popup at a given level.<br>
   * The method will take care of closing all open windows in the higher level that would not be
   * hidden by popups of the given {@code level}.
   * 
   * @param parent The owner of the popup. Needed for coordination of the popup.
   * @param level The level on which the new popup should appear.
   * @param content The content of the popup window.
   * @param x The x position of the popup.
   * @param y The y position of the popup.
   * @return The new popup.
   */
  public Popup showPopup(Component parent, PopupLevel level, Component content, int x, int y) {
    // Clears this level and all deeper ones first, so at most one popup exists per level and no
    // orphaned child stays open.
    hidePopup(level);
    Popup newPopup = PopupFactory.getSharedInstance().getPopup(parent, content, x, y);
    // Registered before show(), so focus events fired while showing already find the popup open.
    open.put(level, newPopup);

    Window win = SwingUtilities.windowForComponent(content);
    // Heavyweight popup windows are made focusable, so that components inside them, such as text
    // fields and combo boxes, can take focus.
    if (win instanceof JWindow && win.getType() == Type.POPUP) {
      win.setFocusableWindowState(true);
    }

    newPopup.show();
    return newPopup;
  }

  /**
   * Test if the Popup is currently showing.
   * 
   * @param popup The Popup we want to know if it's showing or not.
   * @return {@code true}, if the given popup is currently known to the manager, else {@code false}
   */
  public boolean isShowing(Popup popup) {
    // True only while the manager tracks it. A popup hidden by other means still counts as
    // showing.
    return open.containsValue(popup);
  }
}
