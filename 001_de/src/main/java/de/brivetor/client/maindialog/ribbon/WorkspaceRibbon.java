/*
 * Builds the Swing ribbon of a workspace window: header components (full-text search field,
 * substitution buttons, user menu and user picture), the favorites tab, a fixed sequence of
 * built-in tabs, five hidden clipboard tabs and tabs contributed by scripts. Built-in tabs are
 * assembled band by band. For each band the factory's position state is set, buttons are created
 * by function number and added, and the band is handed with its tab and group to
 * BandFactory.addStandardBand together with the band list and a running position counter. Scripted
 * tabs are inserted between built-in ones by their numeric position, so the call order in
 * createRibbon and createDefaultTasks fixes the final tab order. Several tabs and tab groups start
 * hidden and are toggled by listeners on the workspace's context manager, or, for script task
 * groups, by updateVisibleExtraTaskGroup following the active navigation view. The ribbon field is
 * null until createRibbon runs and again after clear.
 */
package de.brivetor.client.maindialog.ribbon;

import byps.RemoteException;

import de.brivetor.client.compatibility.VBScriptLoader;
import de.brivetor.client.function.RibbonComponentInterface;
import de.brivetor.client.guiutil.HelpUtil;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.newscanner.toolbar.ProfileSelectionBox;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.context.Context;
import de.brivetor.client.scripting.ScriptButtonManager;
import de.brivetor.client.scripting.components.ribbon.RibbonScriptTab;
import de.brivetor.client.scripting.internal.tree.ExtraNavigationView;
import de.brivetor.client.searchResult.model.SearchFavoritesManager;
import de.brivetor.ix.client.UserName;
import de.brivetor.ix.client.subs.Substitution;
import de.brivetor.plaf.EloFonts;
import de.brivetor.ribbon.components.FavoritesTab;
import de.brivetor.ribbon.components.RibbonBand;
import de.brivetor.ribbon.components.RibbonPane;
import de.brivetor.ribbon.components.RibbonTab;
import de.brivetor.ribbon.components.TabGroup;
import de.brivetor.ribbon.components.action.RibbonButton;
import de.brivetor.ribbon.components.action.RibbonPopupButton;
import de.brivetor.ribbon.components.internal.RibbonPopupMenu;
import de.brivetor.ribbon.utils.ResizingImageIcon;
import de.brivetor.ribbon.utils.RibbonPopupManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.UIManager;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * One instance per Workspace; the constructor only prepares the manager and RibbonFactory, and
 * every visible component is built later by createRibbon, so most fields stay null until then.
 */
public class WorkspaceRibbon {

  private static final Log log = LogFactory.getLog(WorkspaceRibbon.class);

  /**
   * Public static logger under the category "time." plus this class's canonical name, so timing
   * output can be switched on separately from the debug log; here it only reports the milliseconds
   * spent in createRibbon.
   */
  public static Log timelog = LogFactory.getLog("time." + WorkspaceRibbon.class.getCanonicalName());

  /**
   * Source of the band and tab titles and tooltips; ResourceBundle.getString throws
   * MissingResourceException for an absent key such as "BandScan", which would abort building the
   * ribbon.
   */
  private ResourceBundle ribbonText = ResourceBundle.getBundle("de.brivetor.client.translate.Ribbon");

  private Workspace workspace;
  /**
   * Set to null by clear and recreated by createRibbon; createClipboard registers each clipboard
   * with it, so it must be non-null by then.
   */
  private RibbonManager manager;
  /**
   * Tab groups of the intray and search tabs; each starts hidden and is toggled by a context
   * listener registered in createTabIntray or createTabSearch.
   */
  private TabGroup intrayTools;
  private TabGroup searchTools;
  /**
   * Points at the FavoritesTab, which setSelectedTaskStart activates.
   */
  private RibbonTab taskStart;
  /**
   * Groups for scripted tabs keyed by the script tab's task group name; filled lazily in
   * addExtraTask, every group starts hidden and is shown only through setExtraTaskGroupVisible.
   */
  private HashMap<String, TabGroup> extraTasksGroups = new HashMap<String, TabGroup>();

  private RibbonSearchTextField ribbonSearchTextField;

  /**
   * Taken from the workspace's scripting in createRibbon and asked per position for scripted tabs.
   */
  private ScriptButtonManager scriptButtonManager;
  private RibbonFactory ribbonFactory;
  /**
   * Created anew on every createRibbon call because it is built with the current script button
   * manager; the tab builders and addSpaceTask rely on it being set.
   */
  private BandFactory bandFactory;
  /**
   * Set by checkHelp; decides whether the user menu gets the entry for function 59.
   */
  private boolean helpAvailable;

  private SearchTab taskSearching;
  private RibbonPane ribbon;
  /**
   * Kept so setSelectedTaskDocument can activate the document tab; stays null if createTabDocument
   * produced no bands.
   */
  private RibbonTab taskDocument;
  /**
   * Each createClipboard(type) call overwrites this field, so after createClipboard() it holds
   * only the last clipboard created, the APPEND_DOCVERSION one.
   */
  private Clipboard clipboard;
  /**
   * Created only when SearchTab.create returned a tab.
   */
  private SearchFavoritesManager searchFavoritesManager;
  /**
   * Maps a caller-chosen key to a tab name; this class only reads it in getLastUsedTab, while
   * getLastUsedTabMap hands out the live map.
   */
  private HashMap<String, String> lastUsedTab = new HashMap<String, String>();

  /**
   * Name of the script task group currently shown because of the active navigation view, or null;
   * updateVisibleExtraTaskGroup compares against it so groups are toggled only on a change.
   */
  private String visibleExtraTaskGroup = null;

  static {
    /*
     * get texts
     */
    UIManager.getDefaults().addResourceBundle("de.brivetor.client.translate.RibbonTexts");
    /*
     * action component context menu icons
     */
    UIManager.put("ActionComponentContextMenu.addFix.icon", new ResizingImageIcon(
        ImageCache.class.getResource("images/addHere16.ico"), 16));
    // The resource bundle and the 16-pixel icons under the ActionComponentContextMenu keys are put
    // into the UIManager defaults once, when the class is loaded, before any ribbon exists.
    UIManager.put("ActionComponentContextMenu.removeFix.icon", new ResizingImageIcon(
        ImageCache.class.getResource("images/removeHere16.ico"), 16));
    UIManager.put("ActionComponentContextMenu.addFav.icon", new ResizingImageIcon(
        ImageCache.class.getResource("images/addToFavorite16.ico"), 16));
    UIManager.put("ActionComponentContextMenu.removeFav.icon", new ResizingImageIcon(
        ImageCache.class.getResource("images/removeFromFavorite16.ico"), 16));
    UIManager.put("ActionComponentContextMenu.showName.icon", new ResizingImageIcon(
        ImageCache.class.getResource("images/showText16.ico"), 16));
    UIManager.put("ActionComponentContextMenu.hideName.icon", new ResizingImageIcon(
        ImageCache.class.getResource("images/hideText16.ico"), 16));
  }

  /**
   * Only stores the workspace and creates the manager and RibbonFactory; bandFactory and ribbon
   * remain null until createRibbon.
   */
  public WorkspaceRibbon(Workspace workspace) {
    this.workspace = workspace;
    this.manager = new RibbonManager(workspace);
    ribbonFactory = new RibbonFactory(workspace, this);
  }

  public void clear() {
    // removeAll empties the pane, then the manager is closed and nulled so that the next
    // createRibbon builds a fresh one; ribbonFactory and the maps are kept.
    if (ribbon != null)
      ribbon.removeAll();
    if (manager != null) {
      manager.close();
      manager = null;
    }
    ribbon = null;
  }

  public Workspace getWorkspace() {
    return workspace;
  }

  /**
   * Create and setup a button with the given Function Number in a default
   * context with the help of RibbonFactory. Clicking the button inside a popup
   * menu closes the main popup.
   */
  public AbstractButton createButton(int fctNr, final String keyTip) {
    // The false argument is passed unchanged to RibbonFactory; the result can be null, so the
    // listener is attached only to a real button and callers receive null as is.
    final AbstractButton button = ribbonFactory.createButton(fctNr, false, keyTip);
    if (button != null) {
      button.addActionListener(l -> {
        // The parent is checked at click time, not at creation, so a button later placed in a
        // RibbonPopupMenu, such as the user menu entries, closes the main popup after a click,
        // while a button sitting in a band does not.
        if (button.getParent() instanceof RibbonPopupMenu) {
          RibbonPopupManager.getInstance().hidePopup(RibbonPopupManager.PopupLevel.MAIN);
        }
      });
    }
    return button;
  }

  private void addExtraTasks(int positionStart) {
    // Covers the nine positions after positionStart, not positionStart itself: 0 gives 1 to 9, 70
    // gives 71 to 79 and -10 gives -9 to -1. Each position may yield several script tabs, added in
    // list order.
    for (int position = positionStart + 1; position < positionStart + 10; position++) {
      List<RibbonScriptTab> tasks = scriptButtonManager.getExtraTasks(position);
      for (RibbonScriptTab taskData : tasks) {
        addExtraTask(taskData);
      }
    }
  }

  /*
   * adds a scripted tab with its extra bands, optionally assigned to a task
   * group that is hidden initially
   */
  private void addExtraTask(RibbonScriptTab taskData) {
    String taskName = taskData.getTitle();
    log.debug("taskName: " + taskName);
    ArrayList<RibbonBand> bands = new ArrayList<RibbonBand>();
    // Asks the band factory once for each position from -1 to 99 (101 calls), in ascending order,
    // all into the same list.
    for (int i = -1; i < 100; i++) {
      bandFactory.addExtraBands(bands, taskData.getId(), i);
    }
    // A script tab with no bands at any position is never added and creates no task group either.
    if (!bands.isEmpty()) {
      RibbonTab task = new RibbonTab(getTaskName(taskName), taskData.getId(), bands);
      addTask(task);
      if (taskData.getTaskGroup() != null) {
        String groupName = taskData.getTaskGroup();
        TabGroup taskGroup = extraTasksGroups.get(groupName);
        // The first tab naming a group creates the TabGroup and hides it; later tabs with the same
        // name join that group, so one setExtraTaskGroupVisible call shows or hides all of them.
        if (taskGroup == null) {
          taskGroup = new TabGroup(ribbon);
          extraTasksGroups.put(groupName, taskGroup);
          taskGroup.setVisible(false);
        }
        task.setGroup(taskGroup);
      }
    } else {
      log.debug("no bands in tab [" + taskName + "], skipping tab");
    }
  }

  /**
   * Builds a hidden tab for a space from scripted bands registered under the instance GUID and the
   * template GUID, the built-in navigation band and, when isWorkspace is true, a band for new
   * items. It is placed by addTask at the current end of the ribbon rather than by addExtraTasks,
   * and bandFactory must already exist, so createRibbon has to run first.
   */
  public void addSpaceTask(RibbonScriptTab taskData, boolean isWorkspace, String instanceGuid,
      String templateGuid) {
    String taskName = taskData.getTitle();
    log.debug("taskName: " + taskName);
    // pretend 10 tabs not to disturb other scripted tabs
    int pos = 0;
    ArrayList<RibbonBand> bands = new ArrayList<RibbonBand>();
    // Interleaves the two GUIDs: the instance gets 0, 2, 4, 6, 8 and the template 1, 3, 5, 7, 9,
    // and the loop ends with pos at 10.
    while (pos < 10) {
      bandFactory.addExtraBands(bands, instanceGuid, pos++);
      bandFactory.addExtraBands(bands, templateGuid, pos++);
    }
    // similar to storage space tab
    // base bands

    // navigation
    ribbonFactory.setPositionState(RibbonConstants.RibbonTab.WORKSPACE, RibbonConstants.RibbonGroup.NAVIGATION);
    RibbonBand band_navigation = new RibbonBand(ribbonText.getString("BandNavigation"), ribbonFactory.createIcon(4));
    bandFactory.add2Band(band_navigation, createButton(4, "R"));
    bandFactory.add2Band(band_navigation, createButton(199, "TR"));
    bandFactory.add2Band(band_navigation, createButton(205, "TS"));
    // Both calls get the same navigation band at position 11: ++pos raises pos to 11 for the
    // instance call, whose return value is dropped, then the template call reuses 11 and its
    // result becomes the new pos.
    bandFactory.addStandardBand(instanceGuid, RibbonConstants.RibbonGroup.NAVIGATION, bands, band_navigation, ++pos,
        false);
    pos = bandFactory.addStandardBand(templateGuid, RibbonConstants.RibbonGroup.NAVIGATION, bands, band_navigation,
        pos, false);

    if (isWorkspace) {
      // space body - special: new in original template
      ribbonFactory.setPositionState(RibbonConstants.RibbonTab.WORKSPACE, RibbonConstants.RibbonGroup.NEW);
      RibbonBand band_new = new RibbonBand(ribbonText.getString("BandNew"), ribbonFactory.createIcon(201)); // workspace
      boolean assumeOldSpacePlugin;
      try {
        // ConnectionInfo.checkVersion compares the server version with "23.5" and the result is
        // negated; only when that check is false is the button for function 202 added to the band.
        assumeOldSpacePlugin = !ConnectionInfo.checkVersion(new String[] { "23.5" },
            workspace.getConnectionInfo().getServerInfo().getVersion());
      } catch (RemoteException e) {
        log.debug("failed checking version", e);
        // If the server cannot be asked, the true branch is taken, so the button for function 202
        // is still offered.
        assumeOldSpacePlugin = true;
      }
      if (assumeOldSpacePlugin)
        bandFactory.add2Band(band_new, createButton(202, "WC"));
      // Same pattern as the navigation band: instance and template receive the band at the
      // incremented position, and only the template call's return value is kept.
      bandFactory.addStandardBand(instanceGuid, RibbonConstants.RibbonGroup.NEW, bands, band_new, ++pos, false);
      pos = bandFactory.addStandardBand(templateGuid, RibbonConstants.RibbonGroup.NEW, bands, band_new, pos, false);
    }

    // extra bands
    while (pos < 100) {
      // Continues the instance/template interleave from the current pos while pos is below 100;
      // the check happens before each pair, so pos 99 sends the instance to 99 and the template to
      // 100.
      bandFactory.addExtraBands(bands, instanceGuid, pos++);
      bandFactory.addExtraBands(bands, templateGuid, pos++);
    }

    if (!bands.isEmpty()) {
      RibbonTab task = new RibbonTab(getTaskName(taskName), taskData.getId(), bands);
      // Added hidden; nothing in this class makes this tab visible.
      task.setVisible(false);
      addTask(task);
    } else {
      log.debug("no bands in tab [" + taskName + "], skipping tab");
    }
  }

  /**
   * Only the first tab of the clipboard's task group goes into the ribbon; the clipboard is hidden
   * and registered with the manager under its type, so manager must not be null at this point.
   */
  private void createClipboard(Clipboard.ClipboardType type) {
    clipboard = new Clipboard(workspace, this, type);
    getRibbon().addTab(clipboard.getTaskGroup().getTabs().get(0));
    clipboard.setVisible(false);
    manager.addClipboard(type, clipboard);
  }

  private void checkHelp() {
    String helpUrl = HelpUtil.getUrl("");
    // Help counts as available only for a non-null, non-empty URL for the empty topic; both null
    // and "" leave helpAvailable false.
    helpAvailable = helpUrl != null && helpUrl.length() > 0;
  }

  /**
   * The order matters: checkHelp precedes createHeaderComponents because the user menu reads
   * helpAvailable, the script button manager is fetched before BandFactory is built with it, the
   * pane is attached to the root pane before tabs are added, and ribbonFactory.load runs only
   * after all tabs and header buttons exist.
   */
  public void createRibbon() {
    long startTime = System.currentTimeMillis();
    // Covers a call after clear, which nulled the manager.
    if (manager == null) {
      manager = new RibbonManager(workspace);
    }
    checkHelp();
    scriptButtonManager = workspace.getScripting().getScriptButtonManager();
    bandFactory = new BandFactory(scriptButtonManager, ribbonFactory, workspace);
    ribbon = new RibbonPane();
    workspace.getRootPane().setRibbon(ribbon);
    // Attached to the new pane on every call, since each call creates a fresh RibbonPane.
    new VBScriptLoader(workspace).addPopupListenerToComponent(ribbon);
    createHeaderComponents();
    FavoritesTab favoriteTab = new FavoritesTab(ribbon);
    // The favorites tab doubles as the start tab that setSelectedTaskStart activates.
    taskStart = favoriteTab;
    createDefaultTasks(favoriteTab);
    createClipboard();
    // Runs after createClipboard, so these remaining script tabs appear behind the five clipboard
    // tabs.
    addExtraTasks();
    ribbonFactory.load();
    timelog.debug((System.currentTimeMillis() - startTime) + " ms creating ribbon");
  }

  /**
   * Fixes the tab order by alternating built-in tabs with addExtraTasks blocks: script tabs at 1
   * to 9 come before New, 11 to 19 before View, and so on up to 61 to 69 before Intray; intray,
   * search and workspace overview follow each other directly, and 71 to 79 come last here.
   * Builders that return null are skipped by addTask, keeping the order of the rest.
   */
  private void createDefaultTasks(FavoritesTab favoriteTab) {
    /*
     * favorites tab
     */
    ribbon.addTab(favoriteTab);

    /*
     * extra tabs with position sign "1"
     */
    addExtraTasks(0);

    /*
     * new
     */
    addTask(createTabNew());

    /*
     * extra tabs beneath with position sign "2"
     */
    addExtraTasks(10);

    /*
     * view
     */
    addTask(createTabView());

    /*
     * extra tabs beneath with position sign "3"
     */
    addExtraTasks(20);

    /*
     * output
     */
    addTask(createTabOutput());

    /*
     * extra tabs beneath with position sign "4"
     */
    addExtraTasks(30);

    /*
     * organize
     */
    addTask(createTabOrganize());

    /*
     * extra tabs beneath with position sign "5"
     */
    addExtraTasks(40);

    /*
     * workflow
     */

    addTask(createTabWorkflow());

    /*
     * extra tabs with position sign "6"
     */
    addExtraTasks(50);

    /*
     * document
     */

    addTask(createTabDocument());

    /*
     * extra tabs with position sign "7"
     */
    addExtraTasks(60);

    /*
     * intray
     */
    addTask(createTabIntray());

    /*
     * search
     */
    addTask(createTabSearch());

    /*
     * workspaceoverview
     */
    addTask(createTabWorkspaceOverview());
    /*
     * extra tabs with position sign "8"
     */
    addExtraTasks(70);

  }

  /**
   * One hidden clipboard tab per type; this order decides the tab order and which clipboard
   * remains in the clipboard field.
   */
  private void createClipboard() {
    createClipboard(Clipboard.ClipboardType.COPY_PASTE);
    createClipboard(Clipboard.ClipboardType.MOVE);
    createClipboard(Clipboard.ClipboardType.REFERENCE);
    createClipboard(Clipboard.ClipboardType.APPEND_PAGES);
    createClipboard(Clipboard.ClipboardType.APPEND_DOCVERSION);
  }

  private void addExtraTasks() {
    // Adds 81 to 89, then 91 to 99, then -9 to -1, so negative positions land at the very end of
    // the ribbon: a tab at -5 follows one at 95.
    addExtraTasks(80);
    addExtraTasks(90);
    addExtraTasks(-10);
  }

  public SearchTab getSearchTab() {
    return taskSearching;
  }

  private void createHeaderComponents() {
    // fulltext search
    ribbonSearchTextField = new RibbonSearchTextField(workspace, getRibbon());
    // The search field is added with 3 as second argument, every later header component with 4.
    ribbon.addHeaderComponent(ribbonSearchTextField, 3);

    // substitutions info
    List<Substitution> substitutions = workspace.getConnectionInfo().getLoginResult().getActiveSubstitutions();
    // Nothing is shown when the login result reports no active substitutions, whether the list is
    // null or empty.
    if (substitutions != null && substitutions.size() > 0) {
      // are we substituted by someone?
      long substituted = substitutions.stream()
          .filter(subs -> subs.getUserId() == workspace.getConnectionInfo().getActiveUserId()).count();
      // substituted counts entries whose user id equals the active user's id, and every other
      // entry counts toward isSubsituting. Example: three active substitutions, one with the
      // active user's id, give 1 and 3 - 1 = 2, so both buttons appear.
      boolean isSubstituted = substituted > 0;

      // are we substituting someone?
      boolean isSubsituting = (substitutions.size() - substituted) > 0;

      // The button that performs function 82 is added before the one that performs 81, so when
      // both apply they are added in that order.
      if (isSubsituting) {
        RibbonButton b = new SubstitutionInfoButton(ImageCache.getImageIcon("youSubstitute", 24));
        b.setToolTipText(ribbonText.getString("youSubstitute"));
        b.addActionListener(evt -> {
          workspace.getFunctionManager().performFct(82, UserTracking.FctCaller.Ribbon);
        });
        ribbon.addHeaderComponent(b, 4);
      }
      if (isSubstituted) {
        RibbonButton b = new SubstitutionInfoButton(ImageCache.getImageIcon("someoneSubstitutes", 24));
        b.setToolTipText(ribbonText.getString("someoneSubstitutes"));
        b.addActionListener(evt -> {
          workspace.getFunctionManager().performFct(81, UserTracking.FctCaller.Ribbon);
        });
        ribbon.addHeaderComponent(b, 4);
      }
    }

    // user menu
    RibbonPopupButton userMenu = new UserMenuButton();
    // The active user supplies both the menu button's text and the picture lookup below.
    final UserName activeUser = workspace.getConnectionInfo().getActiveUser();
    userMenu.setText(activeUser.getName());
    // The position state is set to ELOMENU with no group before the menu buttons are created, as
    // each band below sets its state before its own buttons.
    ribbonFactory.setPositionState(RibbonConstants.RibbonTab.ELOMENU, null);
    RibbonPopupMenu popup = new RibbonPopupMenu();
    popup.add(createButton(3, "K"));
    popup.add(createButton(192, "CR"));
    popup.add(createButton(75, "P"));
    popup.add(createButton(81, "VE"));
    popup.add(createButton(82, "VN"));
    popup.add(createButton(191, "PB"));
    // The separator is added only if the first block put at least one component into the popup, so
    // an empty block does not leave a leading separator.
    if (popup.getComponentCount() > 0) {
      popup.add(new JSeparator());
    }
    popup.add(createButton(32, "C"));
    popup.add(createButton(65, "F"));
    // helpAvailable was set by checkHelp earlier in createRibbon.
    if (helpAvailable) {
      popup.add(createButton(59, "H"));
    }
    popup.add(createButton(48, "A"));
    popup.add(createButton(1, "B"));

    userMenu.setPopup(popup);
    ribbon.addHeaderComponent(userMenu, 4);

    // user picture
    int iconSize = 3 * EloFonts.FONT_SIZE - 2;
    // The picture size follows the font size as 3 * EloFonts.FONT_SIZE - 2, e.g. 34 pixels for a
    // font size of 12; this label is passed to getUserImage along with that size.
    JLabel userIconLabel = new JLabel();
    ImageIcon activeUserIcon = ImageCache.getFactory().getUserImage(activeUser.getId(), activeUser.getName(),
        userIconLabel, iconSize, false);
    // Falls back to the generic "userlist-user" icon at the same size when no user image is
    // returned.
    if (activeUserIcon == null) {
      activeUserIcon = ImageCache.getImageIcon("userlist-user", iconSize);
    }
    userIconLabel.setIcon(activeUserIcon);
    ribbon.addHeaderComponent(userIconLabel, 4);
  }

  /**
   * Every built-in tab follows this layout: script bands registered under the tab's scripting name
   * at positions 0 to 9, then each standard band at ++pos, with pos replaced by what
   * addStandardBand returns; since the loop ends at 10, the scan band is offered 11. The tab is
   * returned only for a non-empty band list, otherwise null, which addTask ignores.
   */
  private RibbonTab createTabNew() {
    // pretend 10 tabs not to disturb other scripted tabs
    int pos = 0;
    ArrayList<RibbonBand> bands = new ArrayList<RibbonBand>();
    String NEW = RibbonConstants.RibbonTab.NEW.getScriptingName();
    while (pos < 10) {
      bandFactory.addExtraBands(bands, NEW, pos++);
    }
    // add standard bands and insert extra bands in between
    // scan
    ribbonFactory.setPositionState(RibbonConstants.RibbonTab.NEW, RibbonConstants.RibbonGroup.SCAN);
    RibbonBand band_scan = new RibbonBand(ribbonText.getString("BandScan"), ribbonFactory.createIcon(175));
    bandFactory.add2Band(band_scan, createButton(175, "SD")); // scan
    bandFactory.add2Band(band_scan, createButton(176, "AN")); // Einlesen
    bandFactory.add2Band(band_scan, createButton(189, "AB")); // Dokumente
    // exchange induction/fast scanning
    if (workspace.getCreationDecision().isFunctionToBeCreated(175)
        || workspace.getCreationDecision().isFunctionToBeCreated(176)
        || workspace.getCreationDecision().isFunctionToBeCreated(189)) {
      // The component from createRCI for function 190 joins the scan band only if the workspace's
      // creation decision keeps at least one of functions 175, 176 or 189; the intray tab applies
      // the same rule with 34 and 33.
      bandFactory.add2Band(band_scan, ribbonFactory.createRCI(190, "P"));
    }
    bandFactory.add2Band(band_scan, createButton(89, "Q")); // Quick Import
    bandFactory.add2Band(band_scan, createButton(95, "C")); // Code
    pos = bandFactory.addStandardBand(RibbonConstants.RibbonTab.NEW, RibbonConstants.RibbonGroup.SCAN, bands,
        band_scan, ++pos);

    // insert
    ribbonFactory.setPositionState(RibbonConstants.RibbonTab.NEW, RibbonConstants.RibbonGroup.INSERT);
    RibbonBand band_insert = new RibbonBand(ribbonText.getString("BandInsert"), ribbonFactory.createIcon("Add"));
    bandFactory.add2Band(band_insert, createButton(8, "NO")); // Neues Objekt
    bandFactory.add2Band(band_insert, createButton(60, "E")); // Einfügen
    bandFactory.add2Band(band_insert, createButton(42, "ND")); // Neues Dokument
    pos = bandFactory.addStandardBand(RibbonConstants.RibbonTab.NEW, RibbonConstants.RibbonGroup.INSERT, bands,
        band_insert, ++pos);

    // start
    ribbonFactory.setPositionState(RibbonConstants.RibbonTab.NEW, RibbonConstants.RibbonGroup.START);
    RibbonBand band_start = new RibbonBand(ribbonText.getString("BandStart"), ribbonFactory.createIcon(37));
    bandFactory.add2Band(band_start, createButton(25, "2")); // Workflow
    bandFactory.add2Band(band_start, createButton(37, "3")); // Vorlage
    bandFactory.add2Band(band_start, createButton(24, "1")); // Multi
    bandFactory.add2Band(band_start, createButton(156, "4")); // Alternativer
    pos = bandFactory.addStandardBand(RibbonConstants.RibbonTab.NEW, RibbonConstants.RibbonGroup.START, bands,
        band_start, ++pos);

    if (bands.size() > 0) {
      RibbonTab tabNew = new RibbonTab(ribbonText.getString("TabNew"), NEW, bands);
      return tabNew;
    }
    return null;
  }

  /**
   * Same layout as createTabNew with five standard bands under the VIEW scripting name.
   */
  private RibbonTab createTabView() {
    // pretend 10 tabs not to disturb other scripted tabs
    int pos = 0;
    ArrayList<RibbonBand> bands = new ArrayList<RibbonBand>();
    String VIEW = RibbonConstants.RibbonTab.VIEW.getScriptingName();
    while (pos < 10) {
      bandFactory.addExtraBands(bands, VIEW, pos++);
    }
    // navigation
    ribbonFactory.setPositionState(RibbonConstants.RibbonTab.VIEW, RibbonConstants.RibbonGroup.NAVIGATION);
    RibbonBand band_navigation = new RibbonBand(ribbonText.getString("BandNavigation"), ribbonFactory.createIcon(19));
    bandFactory.add2Band(band_navigation, createButton(6, "ZB")); // Zurück
    bandFactory.add2Band(band_navigation, createButton(11, "ZF")); // Vorwärts
    bandFactory.add2Band(band_navigation, createButton(18, "G")); // Home
    bandFactory.add2Band(band_navigation, createButton(4, "R")); // Refresh
    bandFactory.add2Band(band_navigation, createButton(46, "L")); // Look Up
    bandFactory.add2Band(band_navigation, createButton(120, "NT")); // Neue Tab
    bandFactory.add2Band(band_navigation, createButton(19, "H")); // Archiv
    bandFactory.add2Band(band_navigation, createButton(61, "KH")); // Kurzhistorie
    bandFactory.add2Band(band_navigation, createButton(30, "KE")); // Kurzbeschreibung
    pos = bandFactory.addStandardBand(RibbonConstants.RibbonTab.VIEW, RibbonConstants.RibbonGroup.NAVIGATION, bands,
        band_navigation, ++pos);

    // global process
    ribbonFactory.setPositionState(RibbonConstants.RibbonTab.VIEW, RibbonConstants.RibbonGroup.WORKAREAS);
    RibbonBand band_functionalArea = new RibbonBand(ribbonText.getString("BandFunctionalAreas"),
        ribbonFactory.createIcon("BandFunctionalAreas"));
    bandFactory.add2Band(band_functionalArea, createButton(166, "A")); // Archiv
    bandFactory.add2Band(band_functionalArea, createButton(115, "R")); // Recherche
    bandFactory.add2Band(band_functionalArea, createButton(167, "V")); // Vokabularverwaltung
    bandFactory.add2Band(band_functionalArea, createButton(10, "D")); // Dateiverwaltung
    pos = bandFactory.addStandardBand(RibbonConstants.RibbonTab.VIEW, RibbonConstants.RibbonGroup.WORKAREAS, bands,
        band_functionalArea, ++pos);

    // windows
    ribbonFactory.setPositionState(RibbonConstants.RibbonTab.VIEW, RibbonConstants.RibbonGroup.WINDOWS);
    RibbonBand band_windows = new RibbonBand(ribbonText.getString("BandWindows"), ribbonFactory.createIcon(2));
    bandFactory.add2Band(band_windows, createButton(2, "N")); // Neues Fenster
    bandFactory.add2Band(band_windows, createButton(182, "M")); // Anordnen
    bandFactory.add2Band(band_windows, createButton(183, "O")); // Überlappend
    pos = bandFactory.addStandardBand(RibbonConstants.RibbonTab.VIEW, RibbonConstants.RibbonGroup.WINDOWS, bands,
        band_windows, ++pos);

    // display
    ribbonFactory.setPositionState(RibbonConstants.RibbonTab.VIEW, RibbonConstants.RibbonGroup.DISPLAY);
    RibbonBand band_display = new RibbonBand(ribbonText.getString("BandDisplay"),
        ribbonFactory.createIcon("BandViewDisplay"));
    // The display and order bands call ribbonFactory.createButton directly instead of this class's
    // createButton, so these buttons get no listener that closes the main popup when clicked
    // inside a popup menu.
    bandFactory.add2Band(band_display, ribbonFactory.createButton(194, "V"));
    bandFactory.add2Band(band_display, ribbonFactory.createButton(195, "P"));
    pos = bandFactory.addStandardBand(RibbonConstants.RibbonTab.VIEW, RibbonConstants.RibbonGroup.DISPLAY, bands,
        band_display, ++pos);

    // clustering
    ribbonFactory.setPositionState(RibbonConstants.RibbonTab.VIEW, RibbonConstants.RibbonGroup.ORDER);
    RibbonBand band_clustering = new RibbonBand(ribbonText.getString("BandOrder"),
        ribbonFactory.createIcon("BandOrder"));
    bandFactory.add2Band(band_clustering, ribbonFactory.createButton(99, "O")); // Reihenfolge

    pos = bandFactory.addStandardBand(RibbonConstants.RibbonTab.VIEW, RibbonConstants.RibbonGroup.ORDER, bands,
        band_clustering, ++pos);

    if (bands.size() > 0) {
      RibbonTab tabView = new RibbonTab(ribbonText.getString("TabView"), VIEW, bands);
      return tabView;
    }
    return null;
  }

  /**
   * Same layout with five standard bands under the OUTPUT scripting name; no band here depends on
   * rights or context.
   */
  private RibbonTab createTabOutput() {
    // pretend 10 tabs not to disturb other scripted tabs
    int pos = 0;
    ArrayList<RibbonBand> bands = new ArrayList<RibbonBand>();
    String OUTPUT = RibbonConstants.RibbonTab.OUTPUT.getScriptingName();
    while (pos < 10) {
      bandFactory.addExtraBands(bands, OUTPUT, pos++);
    }
    // send
    ribbonFactory.setPositionState(RibbonConstants.RibbonTab.OUTPUT, RibbonConstants.RibbonGroup.SEND);
    RibbonBand band_send_email = new RibbonBand(ribbonText.getString("BandSend"), ribbonFactory.createIcon(21));
    bandFactory.add2Band(band_send_email, createButton(21, "SD")); // Dokument
    bandFactory.add2Band(band_send_email, createButton(66, "SL")); // Link
    bandFactory.add2Band(band_send_email, createButton(106, "SP")); // PDF
    pos = bandFactory.addStandardBand(RibbonConstants.RibbonTab.OUTPUT, RibbonConstants.RibbonGroup.SEND, bands,
        band_send_email, ++pos);

    // save as
    ribbonFactory.setPositionState(RibbonConstants.RibbonTab.OUTPUT, RibbonConstants.RibbonGroup.SAVE);
    RibbonBand band_save = new RibbonBand(ribbonText.getString("BandSave"), ribbonFactory.createIcon(28));
    bandFactory.add2Band(band_save, createButton(28, "U")); // Speichern unter
    bandFactory.add2Band(band_save, createButton(121, "L")); // Speichern als Link
    bandFactory.add2Band(band_save, createButton(141, "D")); // Exportieren
    bandFactory.add2Band(band_save, createButton(142, "Z")); // Batch-Export
    pos = bandFactory.addStandardBand(RibbonConstants.RibbonTab.OUTPUT, RibbonConstants.RibbonGroup.SAVE, bands,
        band_save, ++pos);

    // extern
    ribbonFactory.setPositionState(RibbonConstants.RibbonTab.OUTPUT, RibbonConstants.RibbonGroup.EXTERN);
    RibbonBand band_extern = new RibbonBand(ribbonText.getString("BandExtern"), ribbonFactory.createIcon(186));
    bandFactory.add2Band(band_extern, createButton(186, "O")); // Öffnen mit Anwendung
    bandFactory.add2Band(band_extern, createButton(185, "A")); // Anzeigen mit Anwendung
    bandFactory.add2Band(band_extern, createButton(164, "E")); // Extern bearbeiten
    bandFactory.add2Band(band_extern, createButton(169, "DE")); // Dokument extern speichern
    bandFactory.add2Band(band_extern, createButton(196, "MC"));
    pos = bandFactory.addStandardBand(RibbonConstants.RibbonTab.OUTPUT, RibbonConstants.RibbonGroup.EXTERN, bands,
        band_extern, ++pos);

    // print
    ribbonFactory.setPositionState(RibbonConstants.RibbonTab.OUTPUT, RibbonConstants.RibbonGroup.PRINT);
    RibbonBand band_print = new RibbonBand(ribbonText.getString("BandPrint"), ribbonFactory.createIcon(17));
    bandFactory.add2Band(band_print, createButton(17, "P")); // Drucken ... imageFile
    bandFactory.add2Band(band_print, createButton(108, "I")); // Instant Druck
    bandFactory.add2Band(band_print, createButton(135, "F")); // Druck mit Formular
    pos = bandFactory.addStandardBand(RibbonConstants.RibbonTab.OUTPUT, RibbonConstants.RibbonGroup.PRINT, bands,
        band_print, ++pos);

    // export/import
    ribbonFactory.setPositionState(RibbonConstants.RibbonTab.OUTPUT, RibbonConstants.RibbonGroup.EXPORT);
    RibbonBand band_export = new RibbonBand(ribbonText.getString("BandExportImport"),
        ribbonFactory.createIcon("Export"));
    bandFactory.add2Band(band_export, createButton(49, "XE")); // Exportieren
    bandFactory.add2Band(band_export, createButton(50, "XI")); // Importieren
    pos = bandFactory.addStandardBand(RibbonConstants.RibbonTab.OUTPUT, RibbonConstants.RibbonGroup.EXPORT, bands,
        band_export, ++pos);

    if (bands.size() > 0) {
      RibbonTab tabView = new RibbonTab(ribbonText.getString("TabOutput"), OUTPUT, bands);
      return tabView;
    }
    return null;
  }

  /**
   * Same layout under the ORGANIZE scripting name; the system band's content depends on the
   * connection's rights.
   */
  private RibbonTab createTabOrganize() {
    // pretend 10 tabs not to disturb other scripted tabs
    int pos = 0;
    ArrayList<RibbonBand> bands = new ArrayList<RibbonBand>();
    String ORGANIZE = RibbonConstants.RibbonTab.ORGANIZE.getScriptingName();
    while (pos < 10) {
      bandFactory.addExtraBands(bands, ORGANIZE, pos++);
    }

    // structure
    ribbonFactory.setPositionState(RibbonConstants.RibbonTab.ORGANIZE, RibbonConstants.RibbonGroup.STRUCTURE);
    RibbonBand band_structure = new RibbonBand(ribbonText.getString("BandStructure"),
        ribbonFactory.createIcon("StandardRegister"));
    bandFactory.add2Band(band_structure, createButton(70, "R")); // Register
    bandFactory.add2Band(band_structure, createButton(69, "M")); // Mappe
    bandFactory.add2Band(band_structure, createButton(38, "C")); // Copy
    bandFactory.add2Band(band_structure, createButton(76, "Y")); // Cut
    bandFactory.add2Band(band_structure, createButton(77, "Q")); // Paste
    pos = bandFactory.addStandardBand(RibbonConstants.RibbonTab.ORGANIZE, RibbonConstants.RibbonGroup.STRUCTURE,
        bands, band_structure, ++pos);

    // properties
    ribbonFactory.setPositionState(RibbonConstants.RibbonTab.ORGANIZE, RibbonConstants.RibbonGroup.PROPERTIES);
    RibbonBand band_properties = new RibbonBand(ribbonText.getString("BandProperties"), ribbonFactory.createIcon(5));
    bandFactory.add2Band(band_properties, createButton(5, "V")); // Versions-Info
    bandFactory.add2Band(band_properties, createButton(163, "BE")); // beschreiben
    bandFactory.add2Band(band_properties, ribbonFactory.createRCI(102, "F")); // Freigabe
    bandFactory.add2Band(band_properties, ribbonFactory.createRCI(103, "S")); // Status
    bandFactory.add2Band(band_properties, createButton(36, "R")); // Verschlagworten
    bandFactory.add2Band(band_properties, createButton(97, "K")); // Kategorien
    bandFactory.add2Band(band_properties, createButton(92, "BA")); // Benachrichtigungen
    bandFactory.add2Band(band_properties, createButton(83, "VA")); // Verknüpfungen anzeigen
    bandFactory.add2Band(band_properties, createButton(84, "VE")); // Verknüpfungen bearbeiten
    bandFactory.add2Band(band_properties, createButton(87, "Z")); // Zertifikatsanzeige
    pos = bandFactory.addStandardBand(RibbonConstants.RibbonTab.ORGANIZE, RibbonConstants.RibbonGroup.PROPERTIES,
        bands, band_properties, ++pos);

    // overview
    ribbonFactory.setPositionState(RibbonConstants.RibbonTab.ORGANIZE, RibbonConstants.RibbonGroup.OVERVIEWS);
    RibbonBand band_overviews = new RibbonBand(ribbonText.getString("BandOverviews"), ribbonFactory.createIcon("Info"));
    bandFactory.add2Band(band_overviews, createButton(109, "FE")); // Felderinfo
    bandFactory.add2Band(band_overviews, createButton(184, "RE")); // Registerinfo
    bandFactory.add2Band(band_overviews, createButton(78, "FA")); // Farb-Index anzeigen
    bandFactory.add2Band(band_overviews, createButton(173, "RO")); // Recordinfo
    bandFactory.add2Band(band_overviews, createButton(157, "U")); // Benutzerinfo
    pos = bandFactory.addStandardBand(RibbonConstants.RibbonTab.ORGANIZE, RibbonConstants.RibbonGroup.OVERVIEWS,
        bands, band_overviews, ++pos);

    // delete
    ribbonFactory.setPositionState(RibbonConstants.RibbonTab.ORGANIZE, RibbonConstants.RibbonGroup.DELETE);
    RibbonBand band_delete = new RibbonBand(ribbonText.getString("BandDelete"), ribbonFactory.createIcon(13));
    bandFactory.add2Band(band_delete, createButton(13, "L")); // Löschen
    bandFactory.add2Band(band_delete, createButton(44, "PA")); // Partiell Archivieren
    bandFactory.add2Band(band_delete, createButton(88, "W")); // Wastebasket
    bandFactory.add2Band(band_delete, createButton(114, "U")); // UnDelete
    bandFactory.add2Band(band_delete, createButton(62, "U"));
    pos = bandFactory.addStandardBand(RibbonConstants.RibbonTab.ORGANIZE, RibbonConstants.RibbonGroup.DELETE, bands,
        band_delete, ++pos);

    // elo system
    ribbonFactory.setPositionState(RibbonConstants.RibbonTab.ORGANIZE, RibbonConstants.RibbonGroup.SYSTEM);
    RibbonBand band_system = new RibbonBand(ribbonText.getString("BandSystem"), ribbonFactory.createIcon("Info"));
    bandFactory.add2Band(band_system, createButton(23, "W")); // Wizard

    // The button for function 160 is added only when the connection reports the edit-workflow
    // right.
    if (workspace.getConnectionInfo().hasEditWorkflowRight()) {
      bandFactory.add2Band(band_system, createButton(160, "D")); // Workflow Designer
    }
    bandFactory.add2Band(band_system, createButton(94, "T")); // ELO für ...
    boolean hasAdminRight = workspace.getConnectionInfo().hasAdminRight();
    // Functions 170, 162 and 45 appear only with the admin right; without it the system band holds
    // the buttons for 23, 94 and possibly 160.
    if (hasAdminRight) {
      bandFactory.add2Band(band_system, createButton(170, "DV")); // Dokumentenversionen
      bandFactory.add2Band(band_system, createButton(162, "PV")); // Profile
      bandFactory.add2Band(band_system, createButton(45, "PL")); // Paperless Workflows
    }
    pos = bandFactory.addStandardBand(RibbonConstants.RibbonTab.ORGANIZE, RibbonConstants.RibbonGroup.SYSTEM, bands,
        band_system, ++pos);

    if (bands.size() > 0) {
      final RibbonTab tabView = new RibbonTab(ribbonText.getString("TabOrganize"), ORGANIZE, bands);
      return tabView;
    }
    return null;
  }

  /**
   * Same layout under the WORKFLOW scripting name, but the finished tab is tied to the Task
   * context.
   */
  private RibbonTab createTabWorkflow() {
    // pretend 10 tabs not to disturb other scripted tabs
    int pos = 0;
    ArrayList<RibbonBand> bands = new ArrayList<RibbonBand>();
    String WORKFLOW = RibbonConstants.RibbonTab.WORKFLOW.getScriptingName();
    while (pos < 10) {
      bandFactory.addExtraBands(bands, WORKFLOW, pos++);
    }
    ribbonFactory.setPositionState(RibbonConstants.RibbonTab.WORKFLOW, RibbonConstants.RibbonGroup.REFRESH);
    RibbonBand band_refresh = new RibbonBand(ribbonText.getString("BandRefresh"), ribbonFactory.createIcon(4));
    bandFactory.add2Band(band_refresh, createButton(4, "R"));
    pos = bandFactory.addStandardBand(RibbonConstants.RibbonTab.WORKFLOW, RibbonConstants.RibbonGroup.REFRESH, bands,
        band_refresh, ++pos);

    ribbonFactory.setPositionState(RibbonConstants.RibbonTab.WORKFLOW, RibbonConstants.RibbonGroup.EDIT);
    RibbonBand band_edit = new RibbonBand(ribbonText.getString("BandEdit"), ribbonFactory.createIcon("Edit"));
    bandFactory.add2Band(band_edit, createButton(22, "EW")); // Eingang Mappe
    bandFactory.add2Band(band_edit, createButton(26, "W")); // Wegwerfen
    bandFactory.add2Band(band_edit, createButton(68, "A")); // Ausgang
    bandFactory.add2Band(band_edit, createButton(107, "R")); // Rückgabe
    bandFactory.add2Band(band_edit, createButton(80, "D")); // Überarbeitung
    bandFactory.add2Band(band_edit, createButton(85, "Z")); // Zurückstellen
    bandFactory.add2Band(band_edit, createButton(86, "L")); // Löschen
    bandFactory.add2Band(band_edit, createButton(152, "TE")); // Termine bearbeiten
    bandFactory.add2Band(band_edit, createButton(58, "EV")); // Entscheidungen verfolgen
    bandFactory.add2Band(band_edit, createButton(79, "B")); // Bottleneck
    bandFactory.add2Band(band_edit, createButton(193, "UR")); // URL anmelden
    pos = bandFactory.addStandardBand(RibbonConstants.RibbonTab.WORKFLOW, RibbonConstants.RibbonGroup.EDIT, bands,
        band_edit, ++pos);

    ribbonFactory.setPositionState(RibbonConstants.RibbonTab.WORKFLOW, RibbonConstants.RibbonGroup.VIEW);
    RibbonBand band_view = new RibbonBand(ribbonText.getString("BandViewOptions"),
        ribbonFactory.createIcon("BandWorkflowView"));
    bandFactory.add2Band(band_view, createButton(91, "G"));
    bandFactory.add2Band(band_view, createButton(90, "VA"));
    bandFactory.add2Band(band_view, createButton(153, "EA"));
    pos = bandFactory.addStandardBand(RibbonConstants.RibbonTab.WORKFLOW, RibbonConstants.RibbonGroup.VIEW, bands,
        band_view, ++pos);

    if (bands.size() > 0) {
      RibbonTab tabView = new RibbonTab(ribbonText.getString("TabWorkflow"), WORKFLOW, bands);
      // The listener casts the event's new value to Boolean and copies it into the tab's
      // visibility each time the Task context value changes.
      workspace.getContextManager().addToContext(Context.Task.class,
          evt -> tabView.setVisible(((Boolean) evt.getNewValue()).booleanValue()));
      // Hidden until the first Task context event arrives.
      tabView.setVisible(false);
      return tabView;
    }
    return null;
  }

  /**
   * Same layout under the DOCUMENT scripting name; the resulting tab is also kept in taskDocument.
   */
  private RibbonTab createTabDocument() {
    // pretend 10 tabs not to disturb other scripted tabs
    int pos = 0;
    ArrayList<RibbonBand> bands = new ArrayList<RibbonBand>();
    String DOCUMENT = RibbonConstants.RibbonTab.DOCUMENT.getScriptingName();
    while (pos < 10) {
      bandFactory.addExtraBands(bands, DOCUMENT, pos++);
    }
    // versions
    ribbonFactory.setPositionState(RibbonConstants.RibbonTab.DOCUMENT, RibbonConstants.RibbonGroup.VERSIONS);
    RibbonBand band_versions = new RibbonBand(ribbonText.getString("BandVersions"), ribbonFactory.createIcon(57));
    bandFactory.add2Band(band_versions, createButton(14, "O")); // Öffnen
    bandFactory.add2Band(band_versions, createButton(206, "OW")); // Öffnen (Wasserzeichen)
    bandFactory.add2Band(band_versions, createButton(15, "A")); // zum Anschauen
    bandFactory.add2Band(band_versions, createButton(203, "A")); // Anschauen (Wasserzeichen)
    bandFactory.add2Band(band_versions, createButton(57, "B")); // Bearbeiten
    bandFactory.add2Band(band_versions, createButton(16, "E")); // Einfügen als neue Version
    bandFactory.add2Band(band_versions, createButton(29, "N")); // New
    bandFactory.add2Band(band_versions, createButton(63, "D")); // Delete
    bandFactory.add2Band(band_versions, createButton(151, "X")); // Export Versionen
    pos = bandFactory.addStandardBand(RibbonConstants.RibbonTab.DOCUMENT, RibbonConstants.RibbonGroup.VERSIONS,
        bands, band_versions, ++pos);

    // verify
    ribbonFactory.setPositionState(RibbonConstants.RibbonTab.DOCUMENT, RibbonConstants.RibbonGroup.VERIFY);
    RibbonBand band_verify = new RibbonBand(ribbonText.getString("BandVerify"), ribbonFactory.createIcon(53));
    bandFactory.add2Band(band_verify, createButton(52, "SE")); // Prüfsumme ermitteln
    bandFactory.add2Band(band_verify, createButton(53, "SP")); // Prüfsumme prüfen
    bandFactory.add2Band(band_verify, createButton(20, "CS")); // Checksum
    bandFactory.add2Band(band_verify, createButton(143, "CD")); // Check and Despeckle
    pos = bandFactory.addStandardBand(RibbonConstants.RibbonTab.DOCUMENT, RibbonConstants.RibbonGroup.VERIFY, bands,
        band_verify, ++pos);

    // convert
    ribbonFactory.setPositionState(RibbonConstants.RibbonTab.DOCUMENT, RibbonConstants.RibbonGroup.CONVERT);
    RibbonBand band_convert = new RibbonBand(ribbonText.getString("BandConvert"), ribbonFactory.createIcon(71));
    bandFactory.add2Band(band_convert, createButton(72, "V")); // Konvertieren im Viewer
    bandFactory.add2Band(band_convert, createButton(104, "K")); // Konvertieren als TIFF
    bandFactory.add2Band(band_convert, createButton(105, "T")); // Konvertieren als TXT
    pos = bandFactory.addStandardBand(RibbonConstants.RibbonTab.DOCUMENT, RibbonConstants.RibbonGroup.CONVERT, bands,
        band_convert, ++pos);

    // notes
    ribbonFactory.setPositionState(RibbonConstants.RibbonTab.DOCUMENT, RibbonConstants.RibbonGroup.NOTES);
    RibbonBand band_notes = new RibbonBand(ribbonText.getString("BandNotes"), ribbonFactory.createIcon(132));
    bandFactory.add2Band(band_notes, createButton(132, "RA")); // Notiz anbringen
    bandFactory.add2Band(band_notes, createButton(133, "RP")); // posten
    bandFactory.add2Band(band_notes, createButton(134, "RN")); // Notiz-Index
    pos = bandFactory.addStandardBand(RibbonConstants.RibbonTab.DOCUMENT, RibbonConstants.RibbonGroup.NOTES, bands,
        band_notes, ++pos);

    // attachments
    ribbonFactory.setPositionState(RibbonConstants.RibbonTab.DOCUMENT, RibbonConstants.RibbonGroup.ATTACHMENT);
    RibbonBand band_attachment = new RibbonBand(ribbonText.getString("BandAttachment"),
        ribbonFactory.createIcon("Attachment"));
    bandFactory.add2Band(band_attachment, createButton(51, "AO")); // Öffnen
    bandFactory.add2Band(band_attachment, createButton(67, "AV")); // Viewer
    bandFactory.add2Band(band_attachment, createButton(40, "AH")); // An bestehendes Objekt
    bandFactory.add2Band(band_attachment, createButton(100, "AS")); // Anfügen und Anzeigen
    bandFactory.add2Band(band_attachment, createButton(41, "AL")); // Anzeige löschen
    pos = bandFactory.addStandardBand(RibbonConstants.RibbonTab.DOCUMENT, RibbonConstants.RibbonGroup.ATTACHMENT,
        bands, band_attachment, ++pos);

    // teamroom
    ribbonFactory.setPositionState(RibbonConstants.RibbonTab.DOCUMENT, RibbonConstants.RibbonGroup.TEAMROOM);
    RibbonBand band_teamroom = new RibbonBand(ribbonText.getString("BandTeamroom"), ribbonFactory.createIcon(71));
    bandFactory.add2Band(band_teamroom, createButton(200, "TP")); // Posten
    pos = bandFactory.addStandardBand(RibbonConstants.RibbonTab.DOCUMENT, RibbonConstants.RibbonGroup.TEAMROOM,
        bands, band_teamroom, ++pos);

    if (bands.size() > 0) {
      RibbonTab tabDocument = new RibbonTab(ribbonText.getString("TabDocument"), DOCUMENT, bands);
      // Visibility follows the Document context the same way the workflow tab follows Task.
      workspace.getContextManager().addToContext(Context.Document.class,
          evt -> tabDocument.setVisible(((Boolean) evt.getNewValue()).booleanValue()));
      tabDocument.setVisible(false);
      taskDocument = tabDocument;
      return tabDocument;
    }
    return null;
  }

  /**
   * Same layout under the INTRAY scripting name; unlike the document tab, visibility is switched
   * on a TabGroup rather than on the tab itself.
   */
  private RibbonTab createTabIntray() {
    // pretend 10 tabs not to disturb other scripted tabs
    int pos = 0;
    ArrayList<RibbonBand> bands = new ArrayList<RibbonBand>();
    String INTRAY = RibbonConstants.RibbonTab.INTRAY.getScriptingName();
    while (pos < 10) {
      bandFactory.addExtraBands(bands, INTRAY, pos++);
    }

    // refresh
    ribbonFactory.setPositionState(RibbonConstants.RibbonTab.INTRAY, RibbonConstants.RibbonGroup.REFRESH);
    RibbonBand band_refresh = new RibbonBand(ribbonText.getString("BandRefresh"), ribbonFactory.createIcon(4));
    bandFactory.add2Band(band_refresh, createButton(4, "R"));
    pos = bandFactory.addStandardBand(RibbonConstants.RibbonTab.INTRAY, RibbonConstants.RibbonGroup.REFRESH, bands,
        band_refresh, ++pos);

    // scan
    ribbonFactory.setPositionState(RibbonConstants.RibbonTab.INTRAY, RibbonConstants.RibbonGroup.SCAN);
    RibbonBand band_scan = new RibbonBand(ribbonText.getString("BandScan"), ribbonFactory.createIcon(34));
    bandFactory.add2Band(band_scan, createButton(34, "S")); // TWAIN
    bandFactory.add2Band(band_scan, createButton(33, "D")); // File Import
    // exchange induction/fast scanning
    if (workspace.getCreationDecision().isFunctionToBeCreated(34)
        || workspace.getCreationDecision().isFunctionToBeCreated(33)) {
      // Added when function 34 or 33 is to be created; this is another createRCI call for function
      // 190, as in the New tab.
      bandFactory.add2Band(band_scan, ribbonFactory.createRCI(190, "P"));
    }
    bandFactory.add2Band(band_scan, createButton(89, "Q")); // Quick Import
    bandFactory.add2Band(band_scan, createButton(95, "C")); // Code
    pos = bandFactory.addStandardBand(RibbonConstants.RibbonTab.INTRAY, RibbonConstants.RibbonGroup.SCAN, bands,
        band_scan, ++pos);

    // organize
    ribbonFactory.setPositionState(RibbonConstants.RibbonTab.INTRAY, RibbonConstants.RibbonGroup.ORGANIZEPAGES);
    RibbonBand band_organize_pages = new RibbonBand(ribbonText.getString("BandOrganizePages"),
        ribbonFactory.createIcon("MergeTiffs"));
    bandFactory.add2Band(band_organize_pages, createButton(55, "K")); // Kontrollieren ...
    bandFactory.add2Band(band_organize_pages, createButton(98, "Y")); // Anfügen als neue Version
    bandFactory.add2Band(band_organize_pages, createButton(56, "T")); // Trennen
    pos = bandFactory.addStandardBand(RibbonConstants.RibbonTab.INTRAY, RibbonConstants.RibbonGroup.ORGANIZEPAGES,
        bands, band_organize_pages, ++pos);

    // editing
    ribbonFactory.setPositionState(RibbonConstants.RibbonTab.INTRAY, RibbonConstants.RibbonGroup.EDIT);
    RibbonBand band_indexing = new RibbonBand(ribbonText.getString("BandEdit"), ribbonFactory.createIcon("IndexDialog"));
    bandFactory.add2Band(band_indexing, createButton(5, "V"));
    bandFactory.add2Band(band_indexing, createButton(57, "B"));
    bandFactory.add2Band(band_indexing, createButton(27, "X"));
    bandFactory.add2Band(band_indexing, createButton(73, "EB"));
    pos = bandFactory.addStandardBand(RibbonConstants.RibbonTab.INTRAY, RibbonConstants.RibbonGroup.EDIT, bands,
        band_indexing, ++pos);

    // Archiving
    ribbonFactory.setPositionState(RibbonConstants.RibbonTab.INTRAY, RibbonConstants.RibbonGroup.ARCHIVING);
    RibbonBand band_archiving = new RibbonBand(ribbonText.getString("BandArchiving"),
        ribbonFactory.createIcon("InsertIntoArchive"));
    bandFactory.add2Band(band_archiving, createButton(31, "AA")); // archivieren ...
    bandFactory.add2Band(band_archiving, createButton(64, "AU")); // Als neue Version
    bandFactory.add2Band(band_archiving, createButton(155, "AS")); // als eigenständiges
    // Archiv
    bandFactory.add2Band(band_archiving, createButton(154, "AV")); // Als separate
    // Version mit einem
    // existenten Intray-Dokument
    bandFactory.add2Band(band_archiving, createButton(71, "AN")); // Mappenobjekt
    // überspringen
    pos = bandFactory.addStandardBand(RibbonConstants.RibbonTab.INTRAY, RibbonConstants.RibbonGroup.ARCHIVING,
        bands, band_archiving, ++pos);

    // Transfer
    ribbonFactory.setPositionState(RibbonConstants.RibbonTab.INTRAY, RibbonConstants.RibbonGroup.TRANSFER);
    RibbonBand band_transfer = new RibbonBand(ribbonText.getString("BandTransfer"),
        ribbonFactory.createIcon("SendInOtherIntray"));
    bandFactory.add2Band(band_transfer, createButton(159, "V"));
    bandFactory.add2Band(band_transfer, createButton(180, "SU"));
    pos = bandFactory.addStandardBand(RibbonConstants.RibbonTab.INTRAY, RibbonConstants.RibbonGroup.TRANSFER, bands,
        band_transfer, ++pos);

    // delete
    ribbonFactory.setPositionState(RibbonConstants.RibbonTab.INTRAY, RibbonConstants.RibbonGroup.DELETE);
    RibbonBand band_delete = new RibbonBand(ribbonText.getString("BandDelete"), ribbonFactory.createIcon("Delete"));
    bandFactory.add2Band(band_delete, createButton(13, "L")); // Löschen
    pos = bandFactory.addStandardBand(RibbonConstants.RibbonTab.INTRAY, RibbonConstants.RibbonGroup.DELETE, bands,
        band_delete, ++pos);

    if (bands.size() > 0) {
      RibbonTab archiving = new RibbonTab(ribbonText.getString("TabArchiving"), INTRAY, bands);

      // The listener below reads the intrayTools field each time it fires rather than a copy taken
      // here, and toggles the whole group.
      intrayTools = new TabGroup(ribbon);
      intrayTools.setName(ribbonText.getString("TabGroupIntray"));
      archiving.setGroup(intrayTools);
      workspace.getContextManager().addToContext(Context.Intray.class,
          evt -> intrayTools.setVisible(((Boolean) evt.getNewValue()).booleanValue()));
      // Hidden until the Intray context fires.
      intrayTools.setVisible(false);
      return archiving;
    }
    return null;
  }

  private RibbonTab createTabSearch() {
    // SearchTab.create may return null; then neither the search group nor the search favorites
    // manager is created, and getSearchFavoritesManager returns null.
    taskSearching = SearchTab.create(workspace, ribbonFactory, bandFactory);
    if (taskSearching != null) {
      searchTools = new TabGroup(ribbon);
      searchTools.setName(ribbonText.getString("TabGroupSearch"));
      taskSearching.setGroup(searchTools);

      /*
       * the user's searching favorites
       */
      searchFavoritesManager = new SearchFavoritesManager(workspace, taskSearching, ribbonFactory, bandFactory);

      // As with the intray group, the listener reads the searchTools field when it fires and
      // toggles the whole group.
      workspace.getContextManager()
          .addToContext(Context.Search.class,
              evt -> searchTools.setVisible(((Boolean) evt.getNewValue()).booleanValue()));
      searchTools.setVisible(false);
      return taskSearching;
    }
    return null;

  }

  /**
   * Script bands at positions 0 to 9, then a single standard band offered position 11.
   */
  private RibbonTab createTabWorkspaceOverview() {
    ArrayList<RibbonBand> bands = new ArrayList<RibbonBand>();
    String WORKSPACEOVERVIEW = RibbonConstants.RibbonTab.WORKSPACEOVERVIEW.getScriptingName();
    int pos = 0;
    while (pos < 10) {
      bandFactory.addExtraBands(bands, WORKSPACEOVERVIEW, pos++);
    }
    // new / templates
    ribbonFactory.setPositionState(RibbonConstants.RibbonTab.WORKSPACEOVERVIEW, RibbonConstants.RibbonGroup.NEW);
    RibbonBand band_new = new RibbonBand(ribbonText.getString("BandNew"), ribbonFactory.createIcon(201));
    bandFactory.add2Band(band_new, createButton(198, "TN"));
    bandFactory.add2Band(band_new, createButton(201, "WN"));
    pos = bandFactory.addStandardBand(RibbonConstants.RibbonTab.WORKSPACEOVERVIEW, RibbonConstants.RibbonGroup.NEW,
        bands, band_new, ++pos);

    // create these functions without adding them to a band
    createButton(199, "TR");
    // Together with the call above, these three calls create buttons and discard them;
    // addSpaceTask later calls createButton again for 199, 205 and 202 to place them in its own
    // bands.
    createButton(205, "TS");
    createButton(202, "WC");

    if (!bands.isEmpty()) {
      final RibbonTab workspaceOverviewTab = new RibbonTab(ribbonText.getString("TabWorkspaceoverview"),
          WORKSPACEOVERVIEW, bands);

      // A local group rather than a field, so each listener toggles exactly the group created
      // alongside it.
      TabGroup workspaceOverviewTools = new TabGroup(ribbon);
      workspaceOverviewTools.setName(ribbonText.getString("TabGroupWorkspaceoverview"));
      workspaceOverviewTab.setGroup(workspaceOverviewTools);
      workspace.getContextManager().addToContext(Context.WorkspaceOverview.class,
          evt -> workspaceOverviewTools.setVisible(((Boolean) evt.getNewValue()).booleanValue()));
      workspaceOverviewTools.setVisible(false);
      return workspaceOverviewTab;
    }
    return null;
  }

  public void setSelectedTaskStart() {
    // Keeps the current tab while the clipboard held in the field is visible; only that one
    // clipboard, the last created, is checked.
    if (!clipboard.isVisible()) {
      ribbon.setActiveTab(taskStart);
    }
  }

  public void setSelectedTaskDocument() {
    // Activates the tab stored by createTabDocument; whether it is shown depends on the Document
    // context listener.
    ribbon.setActiveTab(taskDocument);
  }

  public boolean setRibbonTab(String tabName) {
    List<RibbonTab> tabs = ribbon.getTabs();
    for (RibbonTab tab : tabs) {
      // Accepts either the tab's name or its displayed title; the first tab in ribbon order that
      // matches is activated, and false means no tab matched.
      if (tab.getName().equals(tabName) || tab.getTitle().equals(tabName)) {
        ribbon.setActiveTab(tab);
        return true;
      }
    }
    return false;
  }

  private void addTask(RibbonTab task) {
    // Null results from builders without bands are skipped, so builders' results can be passed
    // straight in; getRibbon must already return the pane.
    if (task != null) {
      log.debug("add " + task);
      getRibbon().addTab(task);
    }
  }

  public static String getTaskName(String text) {
    // Returns the text unchanged, so a script tab's title is used as is.
    return text;
  }

  public RibbonSearchTextField getRibbonSearchTextField() {
    return ribbonSearchTextField;
  }

  public RibbonManager getManager() {
    return manager;
  }

  public RibbonFactory getFactory() {
    return ribbonFactory;
  }

  public SearchTab getTaskSearching() {
    return taskSearching;
  }

  public RibbonPane getRibbon() {
    return ribbon;
  }

  public void setExtraTaskGroupVisible(String taskGroupName, boolean visible) {
    TabGroup taskGroup = extraTasksGroups.get(taskGroupName);
    // Unknown names and null find no group and do nothing; groups exist only for names seen in
    // addExtraTask. Showing a group also activates its first tab, while hiding leaves the active
    // tab alone.
    if (taskGroup != null) {
      taskGroup.setVisible(visible);
      if (visible) {
        getRibbon().setActiveTab(taskGroup.getTabs().get(0));
      }
    }
  }

  /*
   * opens and closes extra task group if requested
   */
  public void updateVisibleExtraTaskGroup() {
    // The requested group is the task group name of the active view's extra view when that view is
    // an ExtraNavigationView, otherwise null.
    String taskGroup = workspace.getNavigationBar().getActive() instanceof ExtraNavigationView extraView
        ? extraView.getExtraView().getTaskGroupName() //
        : null;
    // StringUtils.equals treats two nulls as equal, so nothing is toggled when neither view has a
    // group. Example: going from a view with group "A" to a plain view hides A, the show call with
    // null does nothing, and null is remembered.
    if (!StringUtils.equals(taskGroup, visibleExtraTaskGroup)) {
      // close previous
      setExtraTaskGroupVisible(visibleExtraTaskGroup, false);
      // open what is requested
      setExtraTaskGroupVisible(taskGroup, true);
      visibleExtraTaskGroup = taskGroup;
    }
  }

  /**
   * shortcut to the profile selection box of the profile ribbon component.
   * Caution: When using this, the selected profile combo box can be the one
   * from quick-import or induction-import.
   * 
   * @return the profile selection box
   */
  public ProfileSelectionBox getProfileSelectionBox() {
    // Fetches function 190 from the function manager, casts it to RibbonComponentInterface and
    // casts its ribbon component to ProfileSelectionBox.
    RibbonComponentInterface rci = (RibbonComponentInterface) workspace.getFunctionManager()
        .getFunction(190);
    return (ProfileSelectionBox) rci.getRibbonComponent();
  }

  public SearchFavoritesManager getSearchFavoritesManager() {
    return searchFavoritesManager;
  }

  public HashMap<String, String> getLastUsedTabMap() {
    return lastUsedTab;
  }

  public RibbonTab getLastUsedTab(String activeHash) {
    String tabId = lastUsedTab.get(activeHash);
    if (tabId != null) {
      // Resolves the stored id to a ribbon tab whose name equals it; returns null when the key has
      // no entry or no tab with that name exists.
      return ribbon.getTabs().stream().filter(t -> tabId.equals(t.getName())).findAny().orElse(null);
    }
    return null;
  }

}
