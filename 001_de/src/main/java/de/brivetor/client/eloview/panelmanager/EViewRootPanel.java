/*
 * Builds and maintains the layout of one preview panel from the current profile's assignment of
 * contents to five slots. A slot with one content shows that panel directly, and a slot with
 * several gets a tabbed pane. The resulting slot components are nested into four split panes.
 * updateStructure rebuilds in a fixed order: clear the old structure, create the slot components,
 * nest them, then restore the selected tabs, divider positions and toolbar flags. Divider
 * positions are stored in the profile as percentages and kept in sync through mouse and resize
 * listeners. The suppressContentUpdateInTab flag and the manager's suppressUpdateSavedTab flag
 * keep tab-change events raised by these steps from reloading content or overwriting saved
 * selections.
 */
package de.brivetor.client.eloview.panelmanager;

import de.brivetor.client.eloview.contentpanels.ToolbarInterface;
import de.brivetor.client.eloview.contentpanels.UpdateableContent;
import de.brivetor.client.eloview.panelmanager.PreviewProfile.PanelContent;
import de.brivetor.client.eloview.panelmanager.PreviewProfile.PreviewContent;
import de.brivetor.client.eloview.panelmanager.PreviewProfile.PreviewDividers;
import de.brivetor.client.eloview.panelmanager.PreviewProfile.PreviewSlot;
import de.brivetor.client.guiutil.EloBorders;
import de.brivetor.client.guiutil.userfeedback.UserTracking.FctCaller;
import de.brivetor.client.guiutil.userfeedback.UserTracking.SystemTrackEvent;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.Sord;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.components.SplitPaneDivider;
import de.brivetor.plaf.swing.TabbedPaneUI;
import de.brivetor.ui.DesignSplitPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map.Entry;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.border.MatteBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicSplitPaneUI;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EViewRootPanel extends JPanel {
  private static final long serialVersionUID = 5645874735559037359L;
  private static final Log log = LogFactory.getLog(EViewRootPanel.class);

  /**
   * Supplies the tab titles, looked up under the key "PreviewContent." followed by the content's
   * name.
   */
  private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

  private Workspace workspace;
  /**
   * The split panes nest from the inside out: middle columns, then top over bottom, then a right
   * column beside that, then a left column outermost.
   */
  private DesignSplitPane splitTopBottom = new DesignSplitPane(JSplitPane.VERTICAL_SPLIT, false);
  private DesignSplitPane splitRightColumn = new DesignSplitPane(JSplitPane.HORIZONTAL_SPLIT, false);
  private DesignSplitPane splitMiddleColumns = new DesignSplitPane(JSplitPane.HORIZONTAL_SPLIT, false);
  private DesignSplitPane splitLeftColumn = new DesignSplitPane(JSplitPane.HORIZONTAL_SPLIT, false);

  /**
   * Holds only slots that have more than one content, so its size counts the tabbed panes built by
   * the last updateStructure.
   */
  private HashMap<PreviewSlot, DesignTabbedPane> tabbedPanes = new HashMap<>();
  /**
   * Filled by updateTabHeaders only when panel 0 has exactly one tabbed pane; otherwise it stays
   * empty after clearStructure.
   */
  private List<AbstractButton> tabButtons = new ArrayList<>();
  private int panelIndex;
  private EViewPanelManager manager;
  /**
   * True while the structure is rebuilt or tabs are restored, so the tab change listener skips
   * updateContent during those steps.
   */
  private boolean suppressContentUpdateInTab = false;
  /**
   * Set when a dragged divider changes a stored percentage; cleared by resetSplitters and
   * setSplittersSaved.
   */
  private boolean splittersChangedSinceReset = false;

  /**
   * Slot components from the last build, read by the border methods; updateToolbars reloads them
   * from slotComponents.
   */
  private JComponent left;
  private JComponent top;
  private JComponent midLeft;
  private JComponent midRight;
  private JComponent right;
  /**
   * After a build, each of the five slots maps to its component or to null when the slot is empty.
   */
  private HashMap<PreviewSlot, JComponent> slotComponents = new HashMap<>();

  public EViewRootPanel(Workspace workspace, int panelIndex, EViewPanelManager parentManager) {
    super(new BorderLayout());
    this.workspace = workspace;
    this.panelIndex = panelIndex;
    manager = parentManager;
    ((SplitPaneDivider) ((BasicSplitPaneUI) splitTopBottom.getUI()).getDivider()).setLightWhite(true);
    ((SplitPaneDivider) ((BasicSplitPaneUI) splitRightColumn.getUI()).getDivider()).setLightWhite(true);
    ((SplitPaneDivider) ((BasicSplitPaneUI) splitMiddleColumns.getUI()).getDivider()).setLightWhite(true);
    ((SplitPaneDivider) ((BasicSplitPaneUI) splitLeftColumn.getUI()).getDivider()).setLightWhite(true);

    // Each divider gets a mouse listener that stores its position and a resize listener that
    // reapplies the stored position.
    installSplitPosSynchronizer(splitTopBottom, PreviewDividers.TopBottom);
    installSplitPosSynchronizer(splitRightColumn, PreviewDividers.RightColumn);
    installSplitPosSynchronizer(splitMiddleColumns, PreviewDividers.MiddleColumns);
    installSplitPosSynchronizer(splitLeftColumn, PreviewDividers.LeftColumn);
  }

  /**
   * Rules are checked in order: forced, or panel index 1, gives no border; a tabbed pane with
   * visible headers gives no border; otherwise notes present gives a one-pixel grid line on the
   * left; anything else gives no border.
   */
  private void updateLeftBorder(JComponent comp, boolean forceNullBorder) {
    if (comp == null)
      return;
    if (forceNullBorder || panelIndex == 1)
      comp.setBorder(EloBorders.getNullBorder());
    else if (comp instanceof DesignTabbedPane && !((DesignTabbedPane) comp).isHideHeaders())
      comp.setBorder(EloBorders.getNullBorder());
    else if (manager.hasNotes())
      comp.setBorder(new MatteBorder(0, 1, 0, 0, ELOColors.TABLE_GRID));
    else
      comp.setBorder(EloBorders.getNullBorder());
  }

  /**
   * Converts pixel locations into whole percentages of the split pane's extent so that stored
   * positions survive resizing. The resize listener turns them back into proportional locations.
   */
  private void installSplitPosSynchronizer(JSplitPane splitter, PreviewDividers divider) {
    ((BasicSplitPaneUI) splitter.getUI()).getDivider().addMouseListener(new MouseAdapter() {
      @Override
      public void mouseReleased(MouseEvent e) {
        if (manager.getCurrentProfile() == null)
          return;
        // Width is used for side-by-side splits and height for stacked ones.
        int size = (splitter.getOrientation() == JSplitPane.HORIZONTAL_SPLIT) ? splitter.getWidth()
            : splitter.getHeight();
        // Example: a divider at 200 px in an 800 px wide split pane gives round(25.0) = 25.
        int pos = (int) Math.round(splitter.getDividerLocation() * 100.0 / size);
        // The OR keeps the flag true once any divider change is reported, until it is reset.
        splittersChangedSinceReset |= manager.getCurrentProfile().setDividerPos(panelIndex, divider, pos);
      }
    });
    splitter.addComponentListener(new ComponentAdapter() {
      @Override
      public void componentResized(ComponentEvent e) {
        if (manager.getCurrentProfile() == null)
          return;
        // The right-column divider is not restored on resize while the Feed content sits in the
        // right column slot, so its resize weight alone decides the split.
        if (divider == PreviewDividers.RightColumn && manager.getCurrentProfile().getContentLocation(PreviewContent.Feed) != null
            && manager.getCurrentProfile().getContentLocation(PreviewContent.Feed).slot == PreviewSlot.RightColumn) {
          return;
        }

        // Percent becomes a fraction, for example 25 becomes 0.25, which
        // setDividerLocation(double) applies against the current size.
        double pos = manager.getCurrentProfile().getDividerPos(panelIndex, divider) / 100.0;
        splitter.setDividerLocation(pos);
      }
    });
  }

  /**
   * Rebuilds the whole panel for the current profile. Callers need a current profile here, because
   * its panel content is read without a null check.
   */
  protected void updateStructure() {
    log.debug("called");
    // Set before clearing so that tab selections changing while panes are emptied and refilled do
    // not reload content.
    suppressContentUpdateInTab = true;
    clearStructure();

    PreviewProfile profile = manager.getCurrentProfile();
    PanelContent contents = profile.getPanelContent(panelIndex);

    Component innerPanel = null;

    // Each call also records the component in slotComponents and registers any tabbed pane in
    // tabbedPanes.
    left = createSlotComponent(contents, PreviewSlot.LeftColumn);
    top = createSlotComponent(contents, PreviewSlot.UpperRow);
    midLeft = createSlotComponent(contents, PreviewSlot.MidLeftColumn);
    midRight = createSlotComponent(contents, PreviewSlot.MidRightColumn);
    right = createSlotComponent(contents, PreviewSlot.RightColumn);
    // The tracking text names each slot holding a tabbed pane; for example, left and right tabbed
    // gives "left right ".
    if (tabbedPanes.size() > 0) {
      StringBuffer tabbedPanesList = new StringBuffer();
      if (left instanceof JTabbedPane)
        tabbedPanesList.append("left ");
      if (top instanceof JTabbedPane)
        tabbedPanesList.append("top ");
      if (midLeft instanceof JTabbedPane)
        tabbedPanesList.append("midLeft ");
      if (midRight instanceof JTabbedPane)
        tabbedPanesList.append("midRight ");
      if (right instanceof JTabbedPane)
        tabbedPanesList.append("right ");
      workspace.getUserTracking().addTrackpoint(SystemTrackEvent.PreviewProfileTabbedPane, FctCaller.Viewer,
          tabbedPanesList.toString());
    }
    // Must run before the border pass, because updateLeftBorder checks whether a tabbed pane hides
    // its headers.
    updateTabHeaders();
    updateLeftBorder(top, false);
    updateLeftBorder(left, false);
    // A neighbour on the left forces no border, for example midLeft gets none when left exists.
    updateLeftBorder(midLeft, left != null);
    updateLeftBorder(midRight, midLeft != null);
    updateLeftBorder(right, midRight != null || top != null || midLeft != null || left != null);

    // Nesting starts in the middle. Example: only left and right filled gives innerPanel = right,
    // then splitLeftColumn(left, right). With every slot empty nothing is added.
    splitMiddleColumns.setEnabled(midLeft != null && midRight != null);
    if (midLeft != null && midRight != null) {
      splitMiddleColumns.setLeftComponent(midLeft);
      splitMiddleColumns.setRightComponent(midRight);
      innerPanel = splitMiddleColumns;
    } else if (midLeft != null) {
      innerPanel = midLeft;
    } else if (midRight != null) {
      innerPanel = midRight;
    }
    // A split pane is disabled whenever only one of its sides exists, even though it may not be
    // placed at all.
    splitTopBottom.setEnabled(top != null && innerPanel != null);
    if (top != null) {
      if (innerPanel != null) {
        splitTopBottom.setTopComponent(top);
        splitTopBottom.setBottomComponent(innerPanel);
        innerPanel = splitTopBottom;
      } else {
        innerPanel = top;
      }
    }
    splitRightColumn.setEnabled(right != null && innerPanel != null);
    if (right != null) {
      if (innerPanel != null) {
        splitRightColumn.setLeftComponent(innerPanel);
        splitRightColumn.setRightComponent(right);
        innerPanel = splitRightColumn;
      } else {
        innerPanel = right;
      }
    }
    splitLeftColumn.setEnabled(left != null && innerPanel != null);
    if (left != null) {
      if (innerPanel != null) {
        splitLeftColumn.setLeftComponent(left);
        splitLeftColumn.setRightComponent(innerPanel);
        innerPanel = splitLeftColumn;
      } else {
        innerPanel = left;
      }
    }
    if (innerPanel != null)
      add(innerPanel, BorderLayout.CENTER);

    // Cleared before resetSelectedTabs(false), so restoring selections does update content while
    // the manager flag still blocks saving them.
    suppressContentUpdateInTab = false;
    resetSelectedTabs(false);
    resetSplitters();
    updateToolbars();
    validate();
    repaint();
  }

  /**
   * Decides, for each split pane edge, whether the component next to it carries a toolbar, falling
   * back to the nearest filled slot when the direct neighbour is empty.
   */
  protected void updateToolbars() {
    log.debug("called");
    left = getStoredSlotComponent(PreviewSlot.LeftColumn);
    boolean leftToolbar = hasToolbar(left);
    top = getStoredSlotComponent(PreviewSlot.UpperRow);
    boolean topToolbar = hasToolbar(top);
    midLeft = getStoredSlotComponent(PreviewSlot.MidLeftColumn);
    boolean midLeftToolbar = hasToolbar(midLeft);
    midRight = getStoredSlotComponent(PreviewSlot.MidRightColumn);
    boolean midRightToolbar = hasToolbar(midRight);
    right = getStoredSlotComponent(PreviewSlot.RightColumn);
    boolean rightToolbar = hasToolbar(right);

    // With notes, the navigation split never gets the toolbar flag; otherwise the first filled
    // slot in the order left, top, midLeft, midRight, right decides.
    if (manager.hasNotes())
      workspace.setNavSplitRightToolbar(false);
    else if (left != null)
      workspace.setNavSplitRightToolbar(leftToolbar);
    else if (top != null)
      workspace.setNavSplitRightToolbar(topToolbar);
    else if (midLeft != null)
      workspace.setNavSplitRightToolbar(midLeftToolbar);
    else if (midRight != null)
      workspace.setNavSplitRightToolbar(midRightToolbar);
    else
      workspace.setNavSplitRightToolbar(rightToolbar);

    // The left-column splitter's top-left edge is set only when the left slot exists.
    if (left != null)
      splitLeftColumn.setTopLeftToolbar(leftToolbar);

    // The left-column splitter's top-right edge follows whatever sits first to its right: top,
    // then midLeft, midRight, right.
    if (top != null)
      splitLeftColumn.setTopRightToolbar(topToolbar);
    else if (midLeft != null)
      splitLeftColumn.setTopRightToolbar(midLeftToolbar);
    else if (midRight != null)
      splitLeftColumn.setTopRightToolbar(midRightToolbar);
    else
      splitLeftColumn.setTopRightToolbar(rightToolbar);

    // Middle-column edges are only set for slots that exist.
    if (midLeft != null)
      splitMiddleColumns.setTopLeftToolbar(midLeftToolbar);
    if (midRight != null)
      splitMiddleColumns.setTopRightToolbar(midRightToolbar);

    // The right-column splitter's top-left edge takes the nearest filled slot to its left: top,
    // midRight, midLeft, then left.
    if (top != null)
      splitRightColumn.setTopLeftToolbar(topToolbar);
    else if (midRight != null)
      splitRightColumn.setTopLeftToolbar(midRightToolbar);
    else if (midLeft != null)
      splitRightColumn.setTopLeftToolbar(midLeftToolbar);
    else
      splitRightColumn.setTopLeftToolbar(leftToolbar);

    // The top-right edge prefers the right slot, then falls back through top, midRight, midLeft
    // and left.
    if (right != null)
      splitRightColumn.setTopRightToolbar(rightToolbar);
    else if (top != null)
      splitRightColumn.setTopRightToolbar(topToolbar);
    else if (midRight != null)
      splitRightColumn.setTopRightToolbar(midRightToolbar);
    else if (midLeft != null)
      splitRightColumn.setTopRightToolbar(midLeftToolbar);
    else
      splitRightColumn.setTopRightToolbar(leftToolbar);

    // Repaint so the changed toolbar flags are drawn.
    splitLeftColumn.repaint();
    splitMiddleColumns.repaint();
    splitRightColumn.repaint();
  }

  /**
   * Answers from a ToolbarInterface directly and descends through JPanels by their first child
   * only. Example: a JPanel wrapping a ToolbarInterface gives that interface's answer; an empty
   * JPanel or any other type gives false.
   */
  public static boolean hasToolbar(Component comp) {
    if (comp == null)
      return false;
    if (comp instanceof ToolbarInterface) {
      boolean hasToolbar = ((ToolbarInterface) comp).hasToolbar();
      return hasToolbar;
    } else if (comp instanceof JPanel) {
      Component[] comps = ((JPanel) comp).getComponents();
      if (comps.length < 1)
        return false;
      return hasToolbar(comps[0]);
    } else {
      return false;
    }
  }

  /**
   * Only for panel 0 holding exactly one tabbed pane: its headers are hidden and replaced by
   * separate buttons, and the pane is registered with TabbedPaneUI until clearStructure
   * unregisters it.
   */
  private void updateTabHeaders() {
    if (panelIndex == 0 && tabbedPanes.size() == 1) {
      DesignTabbedPane pane = tabbedPanes.values().stream().findFirst().get();
      pane.setHideHeaders(true);
      tabButtons = pane.createButtons();
      TabbedPaneUI.registerTab(pane, this);
    }
  }

  /**
   * An empty or missing list gives null. One content is used as is. Several get a tabbed pane with
   * localized titles and their own change and key listeners. The result, null included, is stored
   * under the slot.
   */
  private JComponent createSlotComponent(PanelContent panelContents, PreviewSlot slot) {
    log.debug("called");
    ArrayList<PreviewContent> contents = panelContents.get(slot);
    JComponent slotComponent = null;
    if (!(contents == null || contents.size() == 0)) {
      if (contents.size() == 1) {
        slotComponent = manager.getContentPanel(contents.get(0));
      } else {
        DesignTabbedPane tabbedPane = new DesignTabbedPane(this);
        for (PreviewContent previewContent : contents) {
          tabbedPane.addTab(commonText.getString("PreviewContent." + previewContent.toString()), manager.getContentPanel(previewContent));
        }
        tabbedPane.addChangeListener(createChangeListener());
        tabbedPane.addKeyListener(createKeyListener());
        tabbedPanes.put(slot, tabbedPane);
        slotComponent = tabbedPane;
      }
    }
    slotComponents.put(slot, slotComponent);
    return slotComponent;
  }

  private JComponent getStoredSlotComponent(PreviewSlot slot) {
    return slotComponents.get(slot);
  }

  /**
   * Ctrl+Tab cycles forward through the tabs and wraps. With three tabs, index 2 goes to 0, and
   * index -1 goes to 0. The event is consumed so Ctrl+Tab is not also handled elsewhere.
   */
  private KeyListener createKeyListener() {
    return new KeyAdapter() {
      @Override
      public void keyPressed(KeyEvent ke) {
        if (ke.getKeyCode() == KeyEvent.VK_TAB && ke.isControlDown()) {
          Object source = ke.getSource();
          if (source instanceof JTabbedPane) {
            JTabbedPane tabbedPane = (JTabbedPane) source;
            int selIndex = tabbedPane.getSelectedIndex();
            if (selIndex < tabbedPane.getComponentCount() - 1) {
              tabbedPane.setSelectedIndex(selIndex + 1);
            } else if (selIndex == tabbedPane.getComponentCount() - 1) {
              tabbedPane.setSelectedIndex(0);
            }
            ke.consume();
          }
        }
      }
    };
  }

  /**
   * Each tabbed pane gets its own listener and its own lastSelectedTab. Tabs are expected to be
   * JPanels whose first child is the content. Nothing happens in edit mode.
   */
  private ChangeListener createChangeListener() {
    return new ChangeListener() {
      private UpdateableContent lastSelectedTab = null;

      public void stateChanged(ChangeEvent e) {
        log.debug("called");
        Object source = e.getSource();
        if (source instanceof JTabbedPane) {
          Component selComp = ((JTabbedPane) source).getSelectedComponent();
          if (selComp instanceof JPanel) {
            Component contentPanel = ((JPanel) selComp).getComponent(0);
            if (contentPanel instanceof UpdateableContent) {
              if (manager.isEditModeEnabled())
                return;

              // On the first event no tab has been recorded, so tab 0, shown at creation, is the
              // one hidden.
              if (lastSelectedTab != null)
                lastSelectedTab.hideContent();
              else {
                Component firstTab = ((JTabbedPane) source).getComponentAt(0);
                Component firstContentPanel = ((JPanel) firstTab).getComponent(0);
                if (firstContentPanel instanceof UpdateableContent)
                  ((UpdateableContent) firstContentPanel).hideContent();
              }
              // Content is loaded from the current view data only outside rebuilds and tab
              // restores.
              if (!suppressContentUpdateInTab)
                ((UpdateableContent) contentPanel).updateContent(workspace.getView().getViewData());
              lastSelectedTab = (UpdateableContent) contentPanel;

              String viewId = workspace.getNavigationBar().getActive().getId();
              Sord sord = workspace.getView().getViewData().getSord();
              // The selection is saved only when a Sord is shown and neither suppression flag is
              // set. It is written both to the profile's slot and, through the options helper, as
              // the last tab per view id and mask.
              if (sord != null && !suppressContentUpdateInTab && !manager.suppressUpdateSavedTab) {
                PreviewContent type = manager.getTypeFromContentPanel((UpdateableContent) contentPanel);
                manager.getCurrentProfile().setSelectedTab(panelIndex,
                    manager.getCurrentProfile().getContentLocation(type).slot, ((JTabbedPane) source).getSelectedIndex());
                PreviewProfileOptionsHelper.get(workspace.getConnectionInfo().getOptions()).setLastSelectedTab(viewId, sord.getMask(), type);
              }
            }
          }
        }
      }
    };
  }

  /**
   * Empties the tabbed panes so their content panels are detached, drops the tab header
   * registration, then clears the fields and the split panes so no old component stays parented in
   * them.
   */
  protected void clearStructure() {
    log.debug("called");
    for (JTabbedPane tabbedPane : tabbedPanes.values()) {
      tabbedPane.removeAll();
    }
    TabbedPaneUI.unregisterTab(this);
    tabbedPanes.clear();
    tabButtons.clear();

    // Runs before removeAll and before slot fields are replaced, so components from the previous
    // build have their borders reset.
    clearBorders();
    removeAll();
    slotComponents.clear();
    splitTopBottom.setTopComponent(null);
    splitTopBottom.setBottomComponent(null);
    splitMiddleColumns.setLeftComponent(null);
    splitMiddleColumns.setRightComponent(null);
    splitRightColumn.setLeftComponent(null);
    splitRightColumn.setRightComponent(null);
    splitLeftColumn.setLeftComponent(null);
    splitLeftColumn.setRightComponent(null);
  }

  /**
   * Uses the slot fields from the previous build, forcing no border on each.
   */
  private void clearBorders() {
    updateLeftBorder(top, true);
    updateLeftBorder(left, true);
    updateLeftBorder(midLeft, true);
    updateLeftBorder(midRight, true);
    updateLeftBorder(right, true);
  }

  /**
   * Repeats the border pass of updateStructure on the cached slot fields with the same neighbour
   * rules.
   */
  public void updateBorders() {
    updateLeftBorder(top, false);
    updateLeftBorder(left, false);
    updateLeftBorder(midLeft, left != null);
    updateLeftBorder(midRight, midLeft != null);
    updateLeftBorder(right, midRight != null || top != null || midLeft != null || left != null);
  }

  protected void resetSplitters() {
    resetSplitters(false);
  }

  /**
   * If the panel has a parent but zero size, the reset is retried once after pending layout; the
   * invoked flag stops further retries. The notes client skips this check.
   */
  private void resetSplitters(boolean invoked) {
    log.debug("called");
    PreviewProfile profile = manager.getCurrentProfile();
    validate();
    if (!workspace.isNotesClient()) {
      // not laid out yet: retry once after the pending layout has run
      if (getParent() != null && (getWidth() < 1 || getHeight() < 1) && !invoked) {
        SwingUtilities.invokeLater(new Runnable() {
          @Override
          public void run() {
            resetSplitters(true);
          }
        });
        return;
      }
    }
    // Cleared here because the dividers are about to match the profile again.
    splittersChangedSinceReset = false;
    double h3 = profile.getDividerPos(panelIndex, PreviewDividers.LeftColumn) / 100.0;
    splitLeftColumn.setDividerLocation(h3);
    // The fraction doubles as resize weight, so extra space is shared in the same ratio; with 0.2
    // the left column gets 20% of added width.
    splitLeftColumn.setResizeWeight(h3);
    splitLeftColumn.validate();

    final double h2 = profile.getDividerPos(panelIndex, PreviewDividers.RightColumn) / 100.0;
    if (workspace.isNotesClient()) {
      // For the notes client the right-column and top-bottom dividers are applied later on the
      // event thread.
      SwingUtilities.invokeLater(new Runnable() {
        @Override
        public void run() {
          splitRightColumn.setDividerLocation(h2);
          // Weight 1 gives all extra width to the left side, keeping the right column's width.
          splitRightColumn.setResizeWeight(1);
          splitRightColumn.validate();
        }
      });
    } else {
      splitRightColumn.setDividerLocation(h2);
      splitRightColumn.setResizeWeight(1);
      splitRightColumn.validate();
    }

    final double v = profile.getDividerPos(panelIndex, PreviewDividers.TopBottom) / 100.0;
    if (workspace.isNotesClient()) {
      SwingUtilities.invokeLater(new Runnable() {
        @Override
        public void run() {
          splitTopBottom.setDividerLocation(v);
          splitTopBottom.setResizeWeight(v);
          splitTopBottom.revalidate();
        }
      });
    } else {
      splitTopBottom.setDividerLocation(v);
      splitTopBottom.setResizeWeight(v);
      splitTopBottom.validate();
    }

    // The middle-column fraction also serves as its resize weight.
    double h1 = profile.getDividerPos(panelIndex, PreviewDividers.MiddleColumns) / 100.0;
    splitMiddleColumns.setDividerLocation(h1);
    splitMiddleColumns.setResizeWeight(h1);
    splitMiddleColumns.validate();
  }

  /**
   * Restores each tabbed pane's stored index, ignoring indexes beyond its tab count.
   * suppressUpdateSavedTab keeps the listener from saving the restored choice, and
   * deactivateListener additionally stops content reloading.
   */
  public void resetSelectedTabs(boolean deactivateListener) {
    log.debug("set selected tabs");
    PreviewProfile profile = manager.getCurrentProfile();
    for (Entry<PreviewSlot, DesignTabbedPane> slotEntry : tabbedPanes.entrySet()) {
      int selectedIndex = profile.getSelectedTab(panelIndex, slotEntry.getKey());
      if (slotEntry.getValue().getTabCount() > selectedIndex) {
        JTabbedPane tabbedPane = slotEntry.getValue();
        if (deactivateListener)
          suppressContentUpdateInTab = true;
        manager.suppressUpdateSavedTab = true;
        tabbedPane.setSelectedIndex(selectedIndex);
        manager.suppressUpdateSavedTab = false;
        // Reset to false after each restored pane, even if the flag was already true before this
        // call.
        suppressContentUpdateInTab = false;
      }
    }
  }

  public boolean isSuppressContentUpdateInTab() {
    return suppressContentUpdateInTab;
  }

  public void setSuppressContentUpdateInTab(boolean suppressContentUpdateInTab) {
    this.suppressContentUpdateInTab = suppressContentUpdateInTab;
  }

  /**
   * True only if a divider was dragged to a different stored percentage since the last reset or
   * save.
   */
  public boolean areSplittersChanged() {
    return splittersChangedSinceReset;
  }

  /**
   * Writes every pane's current selection into the profile as it checks, and reports whether any
   * stored value changed.
   */
  public boolean areTabsChanged() {
    boolean changed = false;
    PreviewProfile profile = manager.getCurrentProfile();
    for (Entry<PreviewSlot, DesignTabbedPane> slotEntry : tabbedPanes.entrySet()) {
      int selectedIndex = slotEntry.getValue().getSelectedIndex();
      changed |= profile.setSelectedTab(panelIndex, slotEntry.getKey(), selectedIndex);
    }
    return changed;
  }

  public void setSplittersSaved() {
    splittersChangedSinceReset = false;
  }

  /**
   * Returns the live list, which stays empty unless updateTabHeaders created buttons.
   */
  public List<AbstractButton> getTabHeaders() {
    return tabButtons;
  }

}
