/*
 * Shows one saved search favorite as a left-aligned ribbon button labelled with the favorite's
 * name; clicking it makes sure a search view is active and runs the favorite there. Popup-trigger
 * mouse events go to an optional context menu whose first entry is enabled or disabled depending
 * on whether the favorite is already in the ribbon. The button keeps the manager, workspace,
 * favorite and placement flag so that copy() can build an equivalent button.
 */
package de.brivetor.client.maindialog.ribbon;

import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.menus.EloPopupMenu;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.searchResult.SearchView;
import de.brivetor.client.searchResult.model.SearchFavorite;
import de.brivetor.client.searchResult.model.SearchFavoritesManager;
import de.brivetor.ribbon.components.action.ActionComponent;
import de.brivetor.ribbon.components.action.RibbonButton;
import de.brivetor.ribbon.components.internal.RibbonPopupMenu;
import de.brivetor.ribbon.utils.ActionComponentUtils;
import de.brivetor.ribbon.utils.RibbonPopupManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.SwingConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SearchFavoriteButton extends RibbonButton {

  private static final long serialVersionUID = -2074360598012697078L;

  private static final Log log = LogFactory.getLog(SearchFavoriteButton.class);

  private EloPopupMenu popupMenu;

  private final SearchFavorite favorite;
  private Workspace workspace;

  private SearchFavoritesManager manager;

  /**
   * True when the button sits in the ribbon itself; only buttons outside the ribbon adjust the
   * context menu entry in updatePopupMenu.
   */
  private boolean inRibbon;

  public SearchFavoriteButton(final SearchFavoritesManager manager,
      Workspace workspace, final SearchFavorite favorite, boolean inRibbon) {
    super(favorite.getName());
    setName(favorite.getName());

    this.manager = manager;
    this.workspace = workspace;
    this.favorite = favorite;
    this.inRibbon = inRibbon;

    setHorizontalAlignment(SwingConstants.LEFT);
    
    // Each instance, including each copy, registers its own run listener here.
    addActionListener(new RunFavoriteSearchAction());
  }

  public SearchFavorite getFavorite() {
    return favorite;
  }

  /**
   * Popup-trigger events stop here and never reach the superclass, so they do not fire the button
   * even when no menu is set.
   */
  public void processMouseEvent(MouseEvent e) {
    if (e.isPopupTrigger()) {

      log.debug("Show popup menu");
      if (popupMenu != null) {
        updatePopupMenu();
        popupMenu.show(this, e.getX(), e.getY());
      }
    } else {
      super.processMouseEvent(e);
    }
  }

  /**
   * Disables the first menu entry when the manager reports the favorite is already in the ribbon,
   * so it cannot be added twice; buttons in the ribbon leave the menu unchanged.
   */
  private void updatePopupMenu() {
    log.debug("called");
    if (!inRibbon) {
      boolean containsFavorite = manager.containsSearchFavoriteInRibbon(favorite);
      popupMenu.getSubElements()[0].getComponent().setEnabled(!containsFavorite);
    }
  }

  class RunFavoriteSearchAction implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      // Make sure a suitable Search View is shown
      NavigationView navView = workspace.getNavigationBar().getActive();
      SearchView searchView = null;
      // When another navigation view is active, the navigation bar switches to its first search
      // view, so the favorite always runs in a search view.
      if (!(navView instanceof SearchView)) {
        searchView = workspace.getNavigationBar().getSearchViews().get(0);
        workspace.getNavigationBar().switchToNavigationView(searchView, false, false);
      } else
        searchView = (SearchView) navView;

      workspace.getUserTracking().addTrackpoint(UserTracking.UserTrackEvent.SearchFavoriteRun, UserTracking.FctCaller.Ribbon);
      favorite.use(workspace, searchView);
      // Buttons shown inside a ribbon popup menu close the main popup level after running.
      if (getParent() instanceof RibbonPopupMenu)
        RibbonPopupManager.getInstance().hidePopup(RibbonPopupManager.PopupLevel.MAIN);
    }
  }

  @Override
  public ActionComponent copy() {
    SearchFavoriteButton copy = new SearchFavoriteButton(manager, workspace, favorite, inRibbon);
    copy.setIcon(getIcon());
    copy.setDisabledIcon(getDisabledIcon());
    copy.setName(getName());
    copy.setToolTipText(getToolTipText());
    // The copy shares this button's model, so pressed, rollover and selection state stay in step
    // between both buttons.
    copy.setModel(getModel());
    copy.copy = true;
    ActionComponentUtils.transferProperties(this, copy);
    return copy;
  }
}
