/*
 * Shows the menu tile groups as stacked group panels in a scroll pane and animates their layout
 * and scrolling. The constructor copies the tile sizes into static fields, and init builds the
 * scroll pane, an optional search field and a 30 ms Swing timer; update depends on that timer and
 * does nothing before init. update rebuilds every GroupPanel from the MenuData model. Each timer
 * tick moves the scroll bar toward scrollToValue, lets each panel step toward its pending top, and
 * recomputes the content height. Group creation, deletion and dragging rearrange the panels array
 * and keep the model's group order in step with it.
 */
package de.brivetor.client.navigation.tilemenu;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.CloseButtonTextField;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationButton;
import de.brivetor.client.navigation.tiles.model.GroupData;
import de.brivetor.client.navigation.tiles.model.MenuData;
import de.brivetor.plaf.EloFonts;
import de.brivetor.ui.ELODPIScaler;
import de.brivetor.utils.net.RemoteException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MenuPanel extends JPanel implements ComponentListener, ActionListener, MouseListener {
    private static final Log log = LogFactory.getLog(MenuPanel.class);
    
    private static final long serialVersionUID = -5195252239890307496L;

    /**
     * Scaled pixel spacings: TOP_GAP is the top of the first group, and each following group
     * starts GAP plus BOTTOM_GAP below the one before it.
     */
    private static final int GAP = ELODPIScaler.getScaled(5);
    private static final int TOP_GAP = ELODPIScaler.getScaled(24);
    private static final int BOTTOM_GAP = ELODPIScaler.getScaled(20);

    private MenuData model;

    /**
     * Group panels in display order. deleteGroup treats the last entry as the hidden-tiles group.
     * The array stays null until the first update, and the resize and tick handlers return early
     * while it is null.
     */
    private GroupPanel[] panels;
    private JScrollPane scroller;
    private Timer timer;
    private JPanel groupsPanel;
    private Workspace workspace;
    /**
     * Holds the old positions only while update rebuilds the groups, and is handed to each new
     * GroupPanel. It is null at all other times.
     */
    private Map<String, Point> oldPlaces;

    /**
     * Stays true until the first timer tick that runs while the panel is showing and has a
     * positive width. That tick sets each panel's width and ticks it with immediate set.
     */
    private boolean firstNonZeroWidth = true;
    /**
     * Last content height applied by calcHeight, so groupsPanel is resized only when the height
     * changes.
     */
    private int lastHeight = 0;
    /**
     * Scroll bar value the timer animates toward. adjustScrollBar sets it, and the viewport
     * listener also resets it to the current value.
     */
    private int scrollToValue;
    private MenuActions menu;

    /**
     * Copied from the tile button UI sizes by each constructor call, so every new MenuPanel
     * overwrites them.
     */
    public static int TILE_WIDTH;
    public static int TILE_BIG_HEIGHT;
    public static int TILE_SMALL_HEIGHT;
    
    private ResourceBundle mainMenuText;
    private JPanel searchPanel;
    private CloseButtonTextField searchTextField;
    private JPanel resultPanel;

    /**
     * TileButtonUI.createUI is called before its normal and small dimensions are read into the
     * static tile sizes.
     */
    public MenuPanel(Workspace workspace) {
        NavigationButton.TileButtonUI.createUI(null);
        TILE_WIDTH = NavigationButton.TileButtonUI.normalDim.width;
        TILE_BIG_HEIGHT = NavigationButton.TileButtonUI.normalDim.height;
        TILE_SMALL_HEIGHT = NavigationButton.TileButtonUI.smallDim.height;
        this.workspace = workspace;

        mainMenuText = ResourceBundle.getBundle("de.brivetor.client.translate.MainMenu");

        setLayout(new BorderLayout());
    }

    /**
     * Must run before update, which returns early while timer is null. The layout, the search UI
     * when enabled, the timer, the menu actions and the right-click listener are all created here.
     */
    public void init(MenuData mainModel) {
        this.model = mainModel;
        groupsPanel = new JPanel();
        groupsPanel.setName("groupsPanel");
        scroller = new JScrollPane(groupsPanel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        initScrollPane();
        // When the option is on, the search field row is stacked above the scroll pane on the page
        // axis. Otherwise the scroll pane fills the centre alone.
        if (workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.EnableTileSearch")) {
            searchPanel = new JPanel();
            searchPanel.setVisible(false);
            resultPanel = new JPanel();

            searchTextField = new CloseButtonTextField();
            initResultPanel();

            EloPanel searchTilePanel = new EloPanel("pref, fill:100dlu:grow, 10dlu",
                    "22dlu, pref, 0dlu ");

            // initSearchTextField configures the field created above and returns that same field,
            // so this assignment keeps the object.
            searchTextField = initSearchTextField();
            final CellConstraints cc = new CellConstraints();
            searchTilePanel.add(searchTextField, cc.xy(2, 2));
            searchTilePanel
                    .setBorder(EloPanel.flipBorderIfNeeded(BorderFactory.createEmptyBorder(3, 42, 3, 3)));

            JPanel layoutPanel = new JPanel();
            layoutPanel.setLayout(new BoxLayout(layoutPanel, BoxLayout.PAGE_AXIS));
            layoutPanel.add(searchTilePanel);
            layoutPanel.add(scroller);

            add(layoutPanel, BorderLayout.CENTER);
        } else {
            add(scroller, BorderLayout.CENTER);

        }

        // With a null layout, the group panels position themselves and calcHeight sets the panel
        // size, so the scroll pane sees the right extent.
        groupsPanel.setLayout(null);
        // Applied after initScrollPane, which had cleared the border.
        scroller.setBorder(EloPanel.flipBorderIfNeeded(BorderFactory.createEmptyBorder(3, 42, 3, 3)));
        addComponentListener(this);

        startAnimationTimer();
        menu = new MenuActions(this);

        groupsPanel.addMouseListener(this);
    }

    private void initScrollPane() {
        // Each wheel notch or arrow step scrolls 30 pixels.
        scroller.getVerticalScrollBar().setUnitIncrement(30);
        scroller.setBorder(null);

        // While a descendant has focus, RIGHT and DOWN are bound to the action key "do-nothing" in
        // place of the scroll pane's default bindings for them.
        InputMap inputMap = scroller.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke("RIGHT"), "do-nothing");
        inputMap.put(KeyStroke.getKeyStroke("DOWN"), "do-nothing");
        scroller.getViewport().addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                // Any viewport change other than the timer's own step, including one the user makes
                // by dragging the scroll bar, resets the animation target, so the timer does not
                // pull the view back to an older target.
                scrollToValue = scroller.getVerticalScrollBar().getValue();
            }
        });

    }

    private CloseButtonTextField initSearchTextField() {
        searchTextField.setPromptText(mainMenuText.getString("SearchForTile"));
        // Every text edit runs changedUpdate. Empty text brings back the full group view and
        // clears the marks. Any other text marks the matches and switches the viewport to the
        // result panel.
        searchTextField.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void removeUpdate(DocumentEvent e) {
                changedUpdate(e);
            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                changedUpdate(e);
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                String text = searchTextField.getText();
                if (StringUtils.isEmpty(text)) {
                    displayAllTiles();
                    highlightText("");
                } else {
                    highlightText(text);
                    showOrHideTiles();
                }
            }
        });
        return searchTextField;
    }

    /**
     * Width is taken from this panel's size at call time and height is fixed at 1000, and
     * FlowLayout wraps the results left to right.
     */
    private void initResultPanel() {
        resultPanel.setLayout(new FlowLayout(FlowLayout.LEADING, 5, 5));
        Dimension d = new Dimension(getSize().width, 1000);
        resultPanel.setMinimumSize(d);
        resultPanel.setPreferredSize(d);
    }

    /**
     * Puts groupsPanel back in the viewport, and update then rebuilds all groups from the model.
     */
    private void displayAllTiles() {
        scroller.getViewport().removeAll();
        scroller.getViewport().add(groupsPanel);
        update();
    }

    /**
     * Matches are case-insensitive substrings of tile display names. With no match the viewport is
     * emptied. Otherwise the matches are grouped by their group's header display name, and groups
     * sharing a name merge into one list. HashMap gives the header order no fixed sequence.
     */
    private void showOrHideTiles() {
        String text = searchTextField.getText();
        resultPanel.removeAll();
        List<Component> foundTilesByName = findTilesByName(text);
        if (foundTilesByName.isEmpty()) {
            scroller.getViewport().removeAll();
            scroller.revalidate();
        } else {
            Map<String, List<TilePanel>> groupTilesMap = new HashMap<String, List<TilePanel>>();
            List<GroupData> groups = new ArrayList<GroupData>();
            foundTilesByName.forEach(t -> {
                if (t instanceof TilePanel) {
                    TilePanel tilePanel = (TilePanel) t;
                    groups.add(tilePanel.getTileParent().getData());
                    String groupHeader = tilePanel.getTileParent().getGroupHeader().getDisplayName();
                    if (!groupTilesMap.containsKey(groupHeader)) {
                        groupTilesMap.put(groupHeader, new ArrayList<TilePanel>());
                    }

                    // A new TilePanel built from the match is shown, so the original tile stays
                    // inside groupsPanel.
                    groupTilesMap.get(groupHeader).add(new TilePanel(tilePanel, true));
                }
            });
            groupTilesMap.keySet().forEach(k -> {
                resultPanel.add(createSearchresultGroupNamePanel(k));
                groupTilesMap.get(k).forEach(t -> {
                    resultPanel.add(t);
                });
            });

            scroller.getViewport().removeAll();
            scroller.getViewport().add(resultPanel);
        }
    }

    /**
     * Header row for one group in the results, with a fixed size of this panel's current width by
     * 30 pixels.
     */
    private JPanel createSearchresultGroupNamePanel(String title) {
        JPanel titlePanel = new JPanel();
        JLabel groupNameLabel = new JLabel(title);

        titlePanel.setLayout(new FlowLayout(FlowLayout.LEADING, 5, 5));
        Dimension panelDimension = new Dimension(getWidth(), 30);
        titlePanel.setPreferredSize(panelDimension);
        titlePanel.setMinimumSize(panelDimension);
        titlePanel.setMaximumSize(panelDimension);

        groupNameLabel.setFont(EloFonts.HEADER_PANEL);
        groupNameLabel.setHorizontalAlignment(JLabel.LEFT);

        titlePanel.add(groupNameLabel);
        return titlePanel;
    }

    /**
     * An empty text matches every tile, because contains("") is true, so markText("") reaches all
     * tiles.
     */
    private void highlightText(String text) {
        findTilesByName(text).forEach(t -> {
            ((TilePanel) t).markText(text);
        });
    }

    /**
     * Only direct TilePanel children of groupsPanel are searched. toList returns an unmodifiable
     * list.
     */
    private List<Component> findTilesByName(String name) {
        return Arrays.asList(groupsPanel.getComponents()).stream().filter(a -> {
            if (a instanceof TilePanel) {
                TilePanel tilepanel = (TilePanel) a;
                return tilepanel.getDisplayName().toLowerCase().contains(name.toLowerCase());
            }
            return false;
        }).toList();
    }

    /**
     * The timer is stopped during the rebuild. The current panel positions are saved so the new
     * panels can use them, the groups are rebuilt, then the pending tops and height are set before
     * the timer starts again.
     */
    public void update() {
        log.debug("Update View called.");
        if (timer == null) {
            return;
        }

        timer.stop();
        oldPlaces = new HashMap<String, Point>();
        if (panels != null) {
            for (GroupPanel panel : panels) {
                panel.rememberPositions(oldPlaces);
            }
        }
        groupsPanel.removeAll();
        initGroups();
        oldPlaces = null;

        repositionPanels(-1);
        calcHeight(groupsPanel);
        revalidate();

        timer.start();
    }

    @Override
    public Dimension getPreferredSize() {
        // Three tiles plus two gaps plus the scaled side margin. For example, with TILE_WIDTH 100
        // and scale 1 this gives 100*3 + 10 + 42 = 352 pixels.
        return new Dimension((3 * TILE_WIDTH + (2 * GAP) + ELODPIScaler.getScaled(42)),
                ELODPIScaler.getScaled(300));
    }

    @Override
    public Dimension getMinimumSize() {
        return new Dimension((TILE_WIDTH + (2 * GAP) + ELODPIScaler.getScaled(72)),
                ELODPIScaler.getScaled(300));
    }

    /**
     * Finds the lowest tile bottom in groupsPanel and scrolls so it sits just above the bottom of
     * the view. For example, a bottom of 900 with scroll bar height 400 sets the value to 505. If
     * the content fits, nothing changes. setValue also resets scrollToValue through the viewport
     * listener.
     */
    public void scrollToEnd() {
        int max = 0;
        for (Component c : groupsPanel.getComponents()) {
            if (c instanceof TilePanel) {
                int bt = c.getY() + c.getHeight();
                if (bt > max) {
                    max = bt;
                }
            }
        }
        max -= scroller.getVerticalScrollBar().getHeight();
        if (max > 0) {
            scroller.getVerticalScrollBar().setValue(max + GAP);
        }
    }

    public JPanel getGroupsPanel() {
        return groupsPanel;
    }

    public Workspace getWorkspace() {
        return workspace;
    }

    /**
     * Also called with a null event by createGroup and deleteGroup, since the event is not read.
     * Widths leave one GAP on each side.
     */
    @Override
    public void componentResized(ComponentEvent e) {
        if (panels == null) {
            return;
        }
        int width = getWidth() - 2 * GAP;
        groupsPanel.setSize(width, groupsPanel.getHeight());

        for (GroupPanel panel : panels) {
            if (panel != null) {
                panel.setWidth(width);
            }
        }

        repositionPanels(-1);
        Arrays.stream(groupsPanel.getComponents())
                .forEach(c -> log.debug(c.getName() + " " + c.getBounds() + " "
                        + (c instanceof Container ? ((Container) c).getComponentCount() : "")));

        calcHeight(groupsPanel);
    }

    private void startAnimationTimer() {
        timer = new Timer(30, this);
        timer.start();
    }

    /**
     * Needs at least one panel. An expanded last group ends at top+height+GAP, while a collapsed
     * one is given 30 scaled pixels. For example, top 400 and height 200 give 605 when expanded
     * and 430 when collapsed.
     */
    private void calcHeight(JPanel panel) {
        GroupPanel lastPanel = panels[panels.length - 1];
        if (lastPanel != null) {
            int height = lastPanel.isExpanded() ? lastPanel.getTop() + lastPanel.getHeight() + GAP
                    : lastPanel.getTop() + ELODPIScaler.getScaled(30);
            if (lastHeight != height) {
                Dimension newSize = new Dimension(getWidth(), height);
                panel.setPreferredSize(newSize);
                panel.setSize(newSize);
                panel.setMinimumSize(newSize);
                panel.setMaximumSize(newSize);
                lastHeight = height;
            }
        }
    }

    /**
     * Starting tops come from an estimate, 50 + 30*num scaled pixels per group, not from real
     * heights. At scale 1 the tops are 24, 99 and 204. update then calls repositionPanels with the
     * actual heights.
     */
    private void initGroups() {
        List<GroupData> groups = model.getGroupList();
        panels = new GroupPanel[groups.size()];
        int width = getWidth();

        int top = TOP_GAP;
        int num = 0;
        for (GroupData group : groups) {
            GroupPanel panel = new GroupPanel(this, group, top, width, oldPlaces);
            // TODO: hoehe berechnen abhaengig vom Expanded Zustand.
            int height = ELODPIScaler.getScaled(50) + ELODPIScaler.getScaled(30) * num;
            panels[num] = panel;
            panel.componentResized();
            top += height + GAP + BOTTOM_GAP;
            ++num;
        }
    }

    /**
     * Mode 1 resets the tiles manager, mode 2 reloads it, and any other value only re-reads the
     * menu data before the rebuild.
     */
    public void reset(int resetMode) throws RemoteException {
        switch (resetMode) {
            case 1:
                workspace.getTilesManager().reset();
                break;
            case 2:
                workspace.getTilesManager().reload();
                break;
        }
        model = workspace.getTilesManager().getMenuData();
        update();
    }

    /**
     * The new array has one extra slot. With a null behindThis, the new group goes right after the
     * first panel, and setting behindThis to the new panel stops any further inserts. With a
     * hidden-tiles target, the new group is placed before that target, so [A,B,H] becomes
     * [A,B,N,H], and the model gets a null predecessor.
     */
    public void createGroup(String name, GroupPanel behindThis) {
        GroupPanel[] newPanels = new GroupPanel[panels.length + 1];

        boolean isHidden = behindThis != null && behindThis.isHiddenTilesGroup();
        int idx = 0;
        for (GroupPanel item : panels) {
            if (!isHidden) {
                newPanels[idx++] = item;
            }
            if (behindThis == null || item == behindThis) {
                GroupData data = model.insertNewGroupAfter(name,
                        isHidden || behindThis == null ? null : behindThis.getData());
                GroupPanel panel = new GroupPanel(this, data, item.getTop() + item.getHeight(),
                        getWidth(), null);
                // New panels start 80 pixels high at the bottom of the item they follow.
                // componentResized then recomputes widths, slots and height.
                int height = 80;
                panel.setBounds(0, item.getTop() + item.getHeight(), getWidth(), height);
                newPanels[idx++] = panel;
                if (behindThis == null) {
                    behindThis = panel;
                }
            }
            if (isHidden) {
                newPanels[idx++] = item;
            }
        }
        panels = newPanels;
        componentResized(null);
    }

    public void renameGroup(String name, GroupPanel renameThis) {
        // Sets only the Swing component name of the given panel.
        renameThis.setName(name);
    }

    /**
     * forDeletion must be in panels, because the copy fills exactly length-1 slots. After the
     * model removal, the last panel is reloaded from the model's hidden-tiles group.
     */
    public void deleteGroup(GroupPanel forDeletion) {
        GroupPanel[] newPanels = new GroupPanel[panels.length - 1];
        int idx = 0;

        for (GroupPanel item : panels) {
            if (item != forDeletion) {
                newPanels[idx++] = item;
            }
        }

        forDeletion.clear(true);
        model.removeGroup(forDeletion.getData());
        panels = newPanels;
        GroupPanel hiddenTiles = panels[panels.length - 1];
        hiddenTiles.reload(model.getHiddenTilesGroup());
        componentResized(null);

    }

    /**
     * Called during a drag. When the dragged panel passes the midpoint of a neighbour's slot, the
     * two swap, the model order is updated to match, and the other panels get new slots. A
     * downward swap is refused when the neighbour is the hidden-tiles group.
     */
    public void doDrag(GroupPanel draggedPanel) {
        for (int idx = 0; idx < panels.length; ++idx) {
            if (panels[idx] == draggedPanel) {
                if (isDraggedUp(idx)) {
                    panels[idx] = panels[idx - 1];
                    panels[idx - 1] = draggedPanel;
                    repositionPanels(idx - 1);
                    model.insertBefore(panels[idx - 1].getData(), panels[idx].getData(), false);
                } else if (isDraggedDown(idx)) {
                    if (!panels[idx + 1].isHiddenTilesGroup()) {
                        panels[idx] = panels[idx + 1];
                        panels[idx + 1] = draggedPanel;
                        repositionPanels(idx + 1);
                        model.insertBefore(panels[idx].getData(), panels[idx + 1].getData(), false);
                    }
                }
            }
        }
    }

    /**
     * Skips the dragged index but still reserves its slot, so the panel stays under the mouse.
     * Null entries get no slot. For example, heights 100 and 200 with TOP_GAP 24, GAP 5 and
     * BOTTOM_GAP 20 give tops 24 and 149, and the next top is 374.
     */
    public void repositionPanels(int draggedIndex) {

        int top = TOP_GAP;
        for (int i = 0; i < panels.length; ++i) {
            GroupPanel panel = panels[i];
            if (panel != null) {
                if (i != draggedIndex) {
                    panel.setPendingTop(top);
                }
                top += GAP + panel.getHeight() + BOTTOM_GAP;
            }
        }
    }

    /**
     * True when the dragged top is above the middle of the previous slot. For example, a previous
     * pending top of 24 with height 100 gives a threshold of 74, so a top of 70 swaps.
     */
    private boolean isDraggedUp(int idx) {
        if (idx > 0) {
            int top = panels[idx].getTop();
            int treshold = panels[idx - 1].getPendingTop() + (panels[idx - 1].getHeight() >> 1);
            return (top < treshold);
        }
        return false;
    }

    /**
     * Uses the dragged panel's bottom edge against the middle of the next slot.
     */
    private boolean isDraggedDown(int idx) {
        if (idx < panels.length - 1) {
            int top = panels[idx].getTop() + panels[idx].getHeight();
            int treshold = panels[idx + 1].getPendingTop() + (panels[idx + 1].getHeight() >> 1);
            return (top > treshold);
        }
        return false;
    }

    /**
     * Converts a screen y into groupsPanel coordinates using this panel's screen position and the
     * scroll offset. It returns the first group whose range contains y, ends included, or null in
     * the gaps.
     */
    public GroupPanel getGroupAbsolute(int x, int y) {
        Point pt = getLocationOnScreen();
        y = y - pt.y + scroller.getVerticalScrollBar().getValue();

        for (GroupPanel group : panels) {
            if (y >= group.getTop() && y <= group.getTop() + group.getHeight()) {
                return group;
            }
        }
        return null;
    }

    public boolean isInPanelAbsolute(int y) {
        Point pt = getLocationOnScreen();
        return (y >= pt.y && y <= pt.y + getHeight());
    }

    /**
     * y is in content coordinates, and only the target is set here while the timer does the
     * scrolling. For example, a value of 100 with height 400 and y 480 is past 450, so the target
     * becomes 130.
     */
    public void adjustScrollBar(int y) {
        JScrollBar vsb = scroller.getVerticalScrollBar();
        int scrollerY = vsb.getValue();
        int scrollerHeight = vsb.getHeight();

        if (scrollerY > 0 && y < scrollerY) {
            scrollToValue = y;
        } else if (y > scrollerY + scrollerHeight - ELODPIScaler.getScaled(50)) {
            scrollToValue = y - scrollerHeight + ELODPIScaler.getScaled(50);
        }
    }

    public void startDrag(GroupPanel draggedPanel) {
        draggedPanel.adjustZOrder();
    }

    /**
     * With no index skipped, the dragged panel gets its own slot back.
     */
    public void endDrag(GroupPanel draggedPanel) {
        repositionPanels(-1);
    }

    @Override
    public void componentHidden(ComponentEvent arg0) {
    }

    @Override
    public void componentMoved(ComponentEvent arg0) {
    }

    @Override
    public void componentShown(ComponentEvent arg0) {
    }

    /**
     * Counts ticks without panel changes. Since it is compared before the increment, calcHeight
     * runs at least every 22nd tick.
     */
    private int pauseCount = 0;
    private JPopupMenu popupMenu;

    /**
     * A stopped workspace stops the timer, but this tick still runs.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        if (!workspace.isRunning()) {
            timer.stop();
        }
        if (panels == null) {
            return;
        }

        boolean immediate = false;
        int width = getWidth() - 2 * GAP;
        if (width > 0 && panels[panels.length - 1] != null) {
            if (firstNonZeroWidth) {
                if (!isShowing()) {
                    return;
                }
                firstNonZeroWidth = false;
                immediate = true;
            }
        }

        JScrollBar vsb = scroller.getVerticalScrollBar();
        int scrollerY = vsb.getValue();
        if (vsb.isVisible() && scrollerY != scrollToValue) {
            // Steps 20 scaled pixels toward the target without overshooting. For example, value
            // 100 and target 150 go 120, 140, 150.
            if (scrollerY < scrollToValue) {
                scrollerY += ELODPIScaler.getScaled(20);
                if (scrollerY > scrollToValue) {
                    scrollerY = scrollToValue;
                }
            } else {
                scrollerY -= ELODPIScaler.getScaled(20);
                if (scrollerY < scrollToValue) {
                    scrollerY = scrollToValue;
                }
            }
            // setValue fires the viewport listener, which overwrites scrollToValue with the
            // current value. Saving and restoring the target keeps the animation going.
            int target = scrollToValue;
            vsb.setValue(scrollerY);
            scrollToValue = target;
        }

        boolean tickResult = false;
        for (int i = 0; i < panels.length; i++) {
            if (panels[i] != null) {
                if (immediate) {
                    panels[i].setWidth(width);
                }
                tickResult |= panels[i].tick(immediate);
            }
        }
        // A change reported by any panel triggers a height update right away.
        if (tickResult || pauseCount++ > 20) {
            calcHeight(groupsPanel);
            pauseCount = 0;
        }
    }

    @Override
    public void mouseClicked(MouseEvent e) {
    }

    /**
     * The listener sits on groupsPanel, so e.getY is in its coordinates. setPopupMenu must have
     * supplied the popup before a right click.
     */
    @Override
    public void mousePressed(MouseEvent e) {
        if (e.getButton() == MouseEvent.BUTTON3) {
            GroupPanel panel = findPanel(e.getY());
            menu.setClickedPanel(panel);
            popupMenu.show((Component) e.getSource(), e.getX(), e.getY());
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {

    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {

    }

    /**
     * Tests a fixed x of 10 in each panel, so only y decides the match. Returns null when no panel
     * matches.
     */
    private GroupPanel findPanel(int top) {
        for (GroupPanel panel : panels) {
            if (panel.isInside(10, top)) {
                return panel;
            }
        }
        return null;
    }

    public void setPopupMenu(JPopupMenu menu) {
        this.popupMenu = menu;
    }

}
