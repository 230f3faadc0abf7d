/*
 * Rebuilds the three dynamic submenus of the archive entry popup: sort order (function 103), scan
 * profile (190) and colour (102). hasSubMenu stores the popup's component count for each of these
 * function numbers as that submenu's insertion slot. updateSubMenus reads the configured function
 * list for "PopupMenuConfiguration.Archive". For each of the three numbers found, it either
 * replaces the old submenu with a freshly built one at the stored slot, or removes it when the
 * function is disabled. A slot never recorded stays 0, so that submenu is inserted at the top.
 */
package de.brivetor.client.maindialog;

import de.brivetor.client.function.Fct;
import de.brivetor.client.function.FctChangeColor;
import de.brivetor.client.function.FctChangeSortOrder;
import de.brivetor.client.function.FctSelectScanProfile;
import de.brivetor.client.guiutil.FunctionsChunks;
import de.brivetor.client.guiutil.PopupHelper;
import de.brivetor.client.ioutil.ListCache;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.ioutil.newscanner.model.ScanProfileModel;
import de.brivetor.client.ioutil.newscanner.persister.ScanProfileManager;
import de.brivetor.client.maindialog.menus.EloMenu;
import de.brivetor.client.maindialog.menus.IEnableMenuItem;
import de.brivetor.ix.client.Sord;
import de.brivetor.plaf.ELOColors;

import java.awt.ComponentOrientation;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EntryPopupSubMenuManager {
  private static Log log = LogFactory.getLog(EntryPopupSubMenuManager.class);
  private Workspace workspace;
  private Options options;
  private ResourceBundle fctResources = ResourceBundle.getBundle("de.brivetor.client.translate.FctText");
  /**
   * Insertion positions written by hasSubMenu and read when a submenu is re-added; each is clamped
   * to the popup's current size before use.
   */
  private int indexofChangeSordOrderSubMenu;
  private int indexOfSelectScanprofileSubMenu;
  private int indexOfChangeColorSubMenu ;



  public EntryPopupSubMenuManager(Workspace workspace) {
    this.workspace = workspace;
    this.options = this.workspace.getConnectionInfo().getOptions();
  }

  public void updateSubMenus(JPopupMenu popupMenu) {
    // The SORD name length from the connection's constants is passed to FunctionsChunks as its
    // maximum field length.
    int maxFieldLength = workspace.getConnectionInfo().getConst().getSORD().getLnName();
    final FunctionsChunks functionsChunks = new FunctionsChunks(this.options, maxFieldLength);
    Object[] functionsForMenu = functionsChunks.getFunctionsForMenu("PopupMenuConfiguration.Archive");
    for (int i = 0; i < functionsForMenu.length; i++) {
      // Only Integer entries are function numbers; any other entry type is skipped.
      if (functionsForMenu[i] instanceof Integer) {
        int func = ((Integer) functionsForMenu[i]).intValue();
        if (func == 103) {
          updateChangeSordOrderSubMenu(popupMenu);
        } else if (func == 190) {
          updateSelectScanProfileSubMenu(popupMenu);
        } else if (func == 102) {
          updateChangeColorSubMenu(popupMenu);
        }
      }
    }
  }

  /**
   * A fresh FctChangeSortOrder decides enablement on each update, so the submenu follows the
   * current state rather than a cached one.
   */
  private void updateChangeSordOrderSubMenu(JPopupMenu popupMenu) {
    log.debug("called");
    FctChangeSortOrder fctso = new FctChangeSortOrder(workspace);
    int funcNo = 103;
    boolean enabled = fctso.isEnabled();
    if (enabled) {
      createAndAddSordOrderSubMenu(fctso, popupMenu);
    }
    else {
      removeMenu(popupMenu, funcNo);
     
    }
  }

  private void removeMenu(JPopupMenu popupMenu, int funcNo) {
    log.debug("called");
    // PopupHelper.findMenu locates the existing submenu by function number; if none is present,
    // nothing is removed.
    JMenu menuWithSubMenu = PopupHelper.findMenu(popupMenu, funcNo);
    if (menuWithSubMenu != null) {
      popupMenu.remove(menuWithSubMenu);
    }
  }

  private void createAndAddSordOrderSubMenu(FctChangeSortOrder fctso, JPopupMenu popupMenu) {
    int funcNo = 103;
    // Removing any earlier copy first keeps repeated updates from stacking duplicate submenus.
    JMenu findSortingMenu = PopupHelper.findMenu(popupMenu, funcNo);
    if (findSortingMenu != null) {
      popupMenu.remove(findSortingMenu);
    }
    EloMenu sortingSubMenu = new EloMenu(Fct.getFunctionText(funcNo, fctResources));
    sortingSubMenu.setName("sortingSubMenu");
    sortingSubMenu.setIcon(
        workspace.getRibbon().getFactory().createSmallIcon(funcNo, false));
    addSubItems(fctso, sortingSubMenu);
    // Clamping keeps the index valid after the removal above, e.g. a recorded slot of 7 in a popup
    // now holding 6 components inserts at 6, the end.
    popupMenu.add(sortingSubMenu,Math.min(indexofChangeSordOrderSubMenu, popupMenu.getComponentCount()));
    sortingSubMenu.setEnabled(fctso.isEnabled());
    // Re-applies the default locale's orientation so the newly inserted submenu and its items
    // match the rest of the popup, e.g. right-to-left.
    popupMenu.applyComponentOrientation(ComponentOrientation.getOrientation(Locale.getDefault()));
  }

  /**
   * Builds one item per sort string. Clicking an item calls changeSortOrder with that exact
   * string. The item whose text equals the selected entry's current sort order, rendered with the
   * IndexDialog bundle, gets the active selection background.
   */
  private void addSubItems(FctChangeSortOrder fctso, EloMenu sortingSubMenu) {
    List<String> sortStrings = fctso.getSortStrings();
    sortStrings.forEach(s -> {
      JMenuItem menuItem = new JMenuItem(s);
      menuItem.addActionListener(a -> {
        fctso.changeSortOrder(s);
      });
      // The current sort order is looked up again for every item; it does not change within the
      // loop.
      int sortOrderFromSelectedSord = fctso.getSortOrderFromSelectedSord();
      String sortOrderString = FctChangeSortOrder.getSortOrderString(sortOrderFromSelectedSord,ResourceBundle.getBundle("de.brivetor.client.translate.IndexDialog"));
      if(menuItem.getText().contentEquals(sortOrderString)){
        menuItem.setBackground(ELOColors.SELECTION_ACTIVE);
      }
      sortingSubMenu.add(menuItem);
    });

  }

  /**
   * Same pattern as the sort submenu: rebuild when the function reports enabled, otherwise drop
   * the submenu.
   */
  private void updateSelectScanProfileSubMenu(JPopupMenu popupMenu) {
    log.debug("called");
    FctSelectScanProfile fctSelScanProf = new FctSelectScanProfile(workspace);
    int funcNo = 190;
    boolean enabled = fctSelScanProf.isEnabled();
    if (enabled) {
      createAndAddScanProfileSubMenu(popupMenu);
    }
    else {
      removeMenu(popupMenu, funcNo);
    }
  }

  private void createAndAddScanProfileSubMenu(JPopupMenu popupMenu) {
    int funcNo = 190;
    JMenu findSelectScanprofileMenu = PopupHelper.findMenu(popupMenu, funcNo);
    if (findSelectScanprofileMenu != null) {
      popupMenu.remove(findSelectScanprofileMenu);
    }
    EloMenu selectScanProfileSubMenu =new EloMenu(Fct.getFunctionText(funcNo, fctResources));
    selectScanProfileSubMenu.setName("selectScanProfileSubMenu");
    selectScanProfileSubMenu.setIcon(
        workspace.getRibbon().getFactory().createSmallIcon(funcNo, false));
    // The workspace's current profile is compared by equals to mark the active entry.
    ScanProfileModel currentScanProfile = workspace.getSelectedScanProfile();
    FctSelectScanProfile fctselectScanProfile = new FctSelectScanProfile(workspace);
    ScanProfileManager scanProfileManager = ScanProfileManager.getInstance(workspace);
    // Profiles are loaded for the active user on every rebuild, and the items follow the order the
    // load returns.
    List<ScanProfileModel> scanprofiles = scanProfileManager.load(workspace.getConnectionInfo().getActiveUser());
    scanprofiles.forEach(scanProfileMoldel -> {
      JMenuItem menuItem = new JMenuItem(scanProfileMoldel.getProfileName());
      // Each item's action runs FctSelectScanProfile.execute with its own profile model.
      menuItem.addActionListener( l -> fctselectScanProfile.execute(scanProfileMoldel ) );
      selectScanProfileSubMenu.add(menuItem);
      if(scanProfileMoldel.equals(currentScanProfile)){
        menuItem.setBackground(ELOColors.SELECTION_ACTIVE);
      }
    });
    popupMenu.add(selectScanProfileSubMenu,Math.min(indexOfSelectScanprofileSubMenu, popupMenu.getComponentCount()));
  }

  private void updateChangeColorSubMenu(JPopupMenu popupMenu) {
    log.debug("called");
    FctChangeColor fctChangeColor = new FctChangeColor(workspace);
    // Enablement here depends on the workspace's last selection info, unlike the other two
    // submenus.
    boolean enabled = fctChangeColor.isEnabled(workspace.getLastSelectionInfo());
    if (enabled) {
      createAndAddChangeColorSubMenu(popupMenu);
    }
    else {
      removeMenu(popupMenu, 102);
    }
  }

  private void createAndAddChangeColorSubMenu(JPopupMenu popupMenu) {
    int funcNo = 102;
    // Colours come from the connection's list cache; each one becomes an item drawn in its own
    // colour.
    List<ListCache.ColorDataExt> colorList =workspace.getConnectionInfo().getListCache().getColorList();
    JMenu findChangeColorSubMenu = PopupHelper.findMenu(popupMenu, funcNo);
    FctChangeColor fctChangeColor = new FctChangeColor(workspace);
    if(findChangeColorSubMenu != null){
      popupMenu.remove(findChangeColorSubMenu);
    }
    EloMenu changeCololorSubMenu = new EloMenu(Fct.getFunctionText(funcNo, fctResources));
    changeCololorSubMenu.setName("changeCololorSubMenu");
    changeCololorSubMenu.setIcon(
        workspace.getRibbon().getFactory().createSmallIcon(funcNo, false));
    colorList.forEach(c -> {
      JMenuItem menuItem = new JMenuItem(c.getName());
      menuItem.setForeground(c.getColor());
      // The selection is read when the item is clicked, so the colour goes to whatever is selected
      // at that moment, passed by colour id.
      menuItem.addActionListener(a -> fctChangeColor.changeSordColor( workspace.getSelectedSords(),c.getId()));
      // Only the first selected entry's kind decides which colour is highlighted, even when
      // several entries are selected.
      Sord sord = workspace.getSelectedSords().get(0);
      if(c.getId() == sord.getKind()){
        menuItem.setBackground(ELOColors.SELECTION_ACTIVE);
      }
      changeCololorSubMenu.add(menuItem);
    });
    popupMenu.add(changeCololorSubMenu,Math.min(indexOfChangeColorSubMenu, popupMenu.getComponentCount()));
  }


  /**
   * Records the slot for one of the three submenu functions and returns true; any other number
   * returns false and records nothing. The menu argument is cast to JPopupMenu, so it must be one.
   */
  public boolean hasSubMenu(IEnableMenuItem menu, int functionNo) {
    JPopupMenu m = (JPopupMenu)menu;
    switch (functionNo) {
      case 102:
        indexOfChangeColorSubMenu = m.getComponentCount();
        return true;
      case 103:
        indexofChangeSordOrderSubMenu = m.getComponentCount();
        return true;
      case 190:
        indexOfSelectScanprofileSubMenu = m.getComponentCount();
        return true;
      default:
        return false;
    }
  }
}
