/*
 * Keyboard navigation for the ribbon: moves focus among the components of a tab and of a ribbon
 * popup menu, and cycles the active tab from its header. Tab navigation wraps between the first
 * and last enabled, focusable components, otherwise defers to the keyboard focus manager, then
 * scrolls the tab so the new focus is visible. Popup navigation leaves the popup at either end and
 * returns focus to the expand component last stored through setLastSelectedExpandComponent, a
 * static value shared by all callers.
 */
package de.brivetor.ribbon.components;

import de.brivetor.ribbon.components.action.RibbonButton;
import de.brivetor.ribbon.components.action.RibbonToggleButton;
import de.brivetor.ribbon.components.internal.BandComboBox;
import de.brivetor.ribbon.components.internal.ExpandBandButton;
import de.brivetor.ribbon.components.internal.RibbonPopupMenu;
import de.brivetor.ribbon.components.internal.TabHeader;
import de.brivetor.ribbon.ui.RibbonPaneLayout;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.util.List;
import java.util.WeakHashMap;

import javax.swing.SwingUtilities;

public class RibbonFocusHelper {

  /**
   * One static slot shared by all ribbons; null until set, and the target popup navigation returns
   * to.
   */
  private static Component lastSelectedExpandComponent;

  /**
   * Searches bands in order and each band's Swing children in order, returning the first that is
   * enabled and focusable, or null when none is. Children come from getComponent, not from the
   * band's action component list.
   */
  public static Component getFirstComponentOfTab(RibbonTab tab) {
    final List<RibbonBand> bands = tab.getBands();

    if (bands.size() > 0) {
      for (int i = 0; i < bands.size(); i++) {
        final RibbonBand band = bands.get(i);

        for (int k = 0; k < band.getComponentCount(); k++) {
          final Component comp = band.getComponent(k);

          if (comp.isEnabled() && comp.isFocusable()) {
            return comp;
          }
        }
      }
    }

    return null;
  }

  /**
   * Mirror of getFirstComponentOfTab, scanning bands and children from the end.
   */
  public static Component getLastComponentOfTab(RibbonTab tab) {
    final List<RibbonBand> bands = tab.getBands();

    if (bands.size() > 0) {
      for (int i = bands.size()-1; i >= 0; i--) {
        final RibbonBand band = bands.get(i);

        for (int k = band.getComponentCount()-1; k >= 0; k--) {
          final Component comp = band.getComponent(k);

          if (comp.isEnabled() && comp.isFocusable()) {
            return comp;
          }
        }
      }
    }

    return null;
  }

  /**
   * Same search over the popup's direct children; null for an empty popup or one with no enabled,
   * focusable child.
   */
  public static Component getFirstComponentOfPopup(RibbonPopupMenu popup) {
    final Component[] comps = popup.getComponents();

    if (comps.length > 0) {
        for (int i = 0; i < comps.length; i++) {
          final Component comp = comps[ i ];

          if (comp.isEnabled() && comp.isFocusable()) {
            return comp;
          }
        }
      }

    return null;
  }

  /**
   * Reverse of the search above.
   */
  public static Component getLastComponentOfPopup(RibbonPopupMenu popup) {
    final Component[] comps = popup.getComponents();

    if (comps.length > 0) {
        for (int i = comps.length-1; i >= 0; i--) {
          final Component comp = comps[ i ];

          if (comp.isEnabled() && comp.isFocusable()) {
            return comp;
          }
        }
      }

    return null;
  }

  /**
   * True when any ancestor of source is a RibbonPopupMenu, not only its direct parent.
   */
  public static boolean isFocusInPopupComponent(Component source) {
    final RibbonPopupMenu ribbonpopup = (RibbonPopupMenu) SwingUtilities.getAncestorOfClass(RibbonPopupMenu.class, source);

    return ribbonpopup != null;
  }

  public static boolean isFocusInRibbonTabComponent(Component source) {
    final RibbonTab ribbontab = (RibbonTab) SwingUtilities.getAncestorOfClass(RibbonTab.class, source);

    return ribbontab != null;
  }

  /**
   * Source must lie inside a RibbonTab with at least one enabled, focusable component, since first
   * is compared without a null check.
   */
  public static void focusPreviousRibbonComponent(Component source) {
    final KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
    final Component currentFocus = manager.getFocusOwner();
    Component previousFocus = null;
    final RibbonTab currentTab = (RibbonTab) SwingUtilities.getAncestorOfClass( RibbonTab.class , source );

    Component first = getFirstComponentOfTab(currentTab);
    Component last = getLastComponentOfTab(currentTab);

    // At the tab's first component focus wraps to the last; anywhere else the focus manager moves
    // it backward by the traversal policy.
    if (first.equals(currentFocus)) {
      if (last != null) {
        previousFocus = last;
        previousFocus.requestFocus();
      }
    } else {
        manager.focusPreviousComponent();
    }

    // On the non-wrap path the target is worked out again from the focus policy around the current
    // owner, falling back to the root's default component, so there is a component to scroll to.
    if (previousFocus == null) {
      final Component c = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
      final Container root = c.getFocusCycleRootAncestor();
      final FocusTraversalPolicy policy = root.getFocusTraversalPolicy();

      previousFocus = policy.getComponentBefore(root, c);

      if (previousFocus == null) {
        previousFocus = policy.getDefaultComponent(root);
      }
    }

    Rectangle rect = null;

    // if the new focus is a band button or a combobox, convert the rectangle of it parent
    if ( (previousFocus instanceof ExpandBandButton) || (previousFocus instanceof BandComboBox) || (previousFocus instanceof RibbonToggleButton)) {
      rect = SwingUtilities.convertRectangle(previousFocus.getParent(),previousFocus.getBounds(),currentTab);
    } else
      if (previousFocus instanceof RibbonButton) {
        // The bounds are relative to the parent band and are converted into tab coordinates.
        rect = SwingUtilities.convertRectangle(previousFocus.getParent(),previousFocus.getBounds(),currentTab);
      }

    if (rect != null) {
      currentTab.scrollRectToVisible(rect);
    }
  }

  /**
   * Mirror of focusPreviousRibbonComponent: the last component wraps to the first, and scrolling
   * follows the same rules.
   */
  public static void focusNextRibbonComponent(Component source) {
    final KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
    final Component currentFocus = manager.getFocusOwner();
    Component nextFocus = null;
    final RibbonTab currentTab = (RibbonTab) SwingUtilities.getAncestorOfClass( RibbonTab.class , source );

    Component first = getFirstComponentOfTab(currentTab);
    Component last = getLastComponentOfTab(currentTab);

    if (last.equals(currentFocus)) {
      if (first != null) {
        nextFocus = first;
        nextFocus.requestFocus();
      }
    } else {
        manager.focusNextComponent();
    }

    if (nextFocus == null) {
      final Component c = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
      final Container root = c.getFocusCycleRootAncestor();
      final FocusTraversalPolicy policy = root.getFocusTraversalPolicy();

      nextFocus = policy.getComponentAfter(root, c);

      if (nextFocus == null) {
        nextFocus = policy.getDefaultComponent(root);
      }
    }

    Rectangle rect = null;

    // if the new focus is a band button or a combobox, convert the rectangle of it parent
    if ( (nextFocus instanceof ExpandBandButton) || (nextFocus instanceof BandComboBox) || (nextFocus instanceof RibbonToggleButton)) {
      rect = SwingUtilities.convertRectangle(nextFocus.getParent(),nextFocus.getBounds(),currentTab);
    } else
      if (nextFocus instanceof RibbonButton) {
        rect = SwingUtilities.convertRectangle(nextFocus.getParent(),nextFocus.getBounds(),currentTab);
      }

    if (rect != null) {
      currentTab.scrollRectToVisible(rect);
    }
  }

  /**
   * At the popup's first component focus goes back to the stored expand component, or stays put
   * when none is stored; otherwise it moves backward normally.
   */
  public static void focusPreviousPopupComponent(Component source) {
    final RibbonPopupMenu ribbonpopup = (RibbonPopupMenu) SwingUtilities.getAncestorOfClass(RibbonPopupMenu.class, source);

    if (getFirstComponentOfPopup(ribbonpopup).equals(source)) {
      // focus first popup component -> focus last selected expand band button

      final Component expand = getLastSelectedExpandComponent();

      if (expand != null) {
        expand.requestFocus();
      }
    } else {
        final KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();

        manager.focusPreviousComponent();
    }
  }

  /**
   * Source must be inside a popup with an enabled, focusable child, since the last one is compared
   * without a null check.
   */
  public static void focusNextPopupComponent(Component source) {
    final RibbonPopupMenu ribbonpopup = (RibbonPopupMenu) SwingUtilities.getAncestorOfClass(RibbonPopupMenu.class, source);

    if (getLastComponentOfPopup(ribbonpopup).equals(source)) {
      // focus last popup component -> focus last selected expand band button

      final Component expand = getLastSelectedExpandComponent();

      if (expand != null) {
        expand.requestFocus();
      }
    } else {
        final KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();

        manager.focusNextComponent();
    }
  }

  /**
   * Looks up the header in the layout's tab-to-header map, so the pane's layout must be a
   * RibbonPaneLayout and the tab must have a header there.
   */
  public static void focusActiveTabHeader(RibbonPane ribbonpane, RibbonTab currentTab) {
    final RibbonPaneLayout paneLayout = (RibbonPaneLayout) ribbonpane.getLayout();
    final WeakHashMap<RibbonTab, TabHeader> buttons =  paneLayout.getHeaderButtons();
    final TabHeader currentHeader = buttons.get(currentTab);

    currentHeader.requestFocus();
  }

  public static void focusPreviousTabHeader(final TabHeader tabHeader) {
    final RibbonPane ribbonpane = (RibbonPane) SwingUtilities.getAncestorOfClass(RibbonPane.class, tabHeader);
    final RibbonTab currentTab = ribbonpane.getActiveTab();
    final List<RibbonTab> visibletabs = ribbonpane.getVisibleTabs();
    final int currentIndex = visibletabs.indexOf(currentTab);
    // Wraps around: with 3 visible tabs and the active one at index 0 the new index is 2; if the
    // active tab is not visible, indexOf gives -1 and the last tab is chosen.
    final int newIndex = (currentIndex-1 >= 0) ? currentIndex-1 : visibletabs.size()-1;
    final RibbonTab newtab = ribbonpane.getVisibleTabs().get(newIndex);

    ribbonpane.setActiveTab(newtab);
    focusActiveTabHeader(ribbonpane, newtab);
  }

  public static void focusNextTabHeader(final TabHeader tabHeader) {
    final RibbonPane ribbonpane = (RibbonPane) SwingUtilities.getAncestorOfClass(RibbonPane.class, tabHeader);
    final RibbonTab currentTab = ribbonpane.getActiveTab();
    final List<RibbonTab> visibletabs = ribbonpane.getVisibleTabs();
    final int currentIndex = visibletabs.indexOf(currentTab);
    // With 3 visible tabs, index 2 wraps to 0; an active tab that is not visible gives -1, so the
    // first tab is chosen.
    final int newIndex = (currentIndex+1 < visibletabs.size()) ? currentIndex+1 : 0;
    final RibbonTab newtab = ribbonpane.getVisibleTabs().get(newIndex);

    ribbonpane.setActiveTab(newtab);
    focusActiveTabHeader(ribbonpane, newtab);
  }

  /**
   * Where focus lands is left to the active tab's setFirstFocus.
   */
  public static void focusFirstRibbonTabComponent(TabHeader tabHeader) {
    final RibbonPane ribbonpane = (RibbonPane) SwingUtilities.getAncestorOfClass(RibbonPane.class, tabHeader);
    final RibbonTab tab = ribbonpane.getActiveTab();
    tab.setFirstFocus();
  }

  public static Component getLastSelectedExpandComponent() {
    return lastSelectedExpandComponent;
  }

  /**
   * Callers store the expand component here so popup navigation can return to it.
   */
  public static void setLastSelectedExpandComponent(Component lastSelectedExpandComponent) {
    RibbonFocusHelper.lastSelectedExpandComponent = lastSelectedExpandComponent;
  }


}
