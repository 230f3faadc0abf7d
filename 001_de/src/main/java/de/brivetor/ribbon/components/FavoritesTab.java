/*
 * Ribbon tab that mirrors every action component marked favorite, from all other tabs and header
 * menus, as copies in its favorites band, and holds a last-used button. It listens on the parent
 * pane for new tabs and menus, on each tab for new bands, on each band and menu for added or
 * removed components, and on each component for changes to its favorite flag. Copies are never
 * mirrored again, and removal from the favorites band goes by component name.
 */
package de.brivetor.ribbon.components;

import de.brivetor.ribbon.components.action.ActionComponent;
import de.brivetor.ribbon.components.action.LastUsedButton;
import de.brivetor.ribbon.components.action.RibbonPopupButton;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.swing.UIManager;

public class FavoritesTab extends RibbonTab implements PropertyChangeListener {

  private static final long serialVersionUID = -1695058703949652012L;
  private RibbonBand favoritesBand;
  private RibbonBand lastUsedBand;
  private LastUsedButton lastUsedButton;

  public final static String TabId = "favorites";


  public FavoritesTab(RibbonPane parent) {
    this(parent, UIManager.getString( "FavoritesTab", Locale.getDefault() ), TabId );
  }

  public FavoritesTab( RibbonPane parent, String title, String id) {
    super( title, id );

    // The favorites band is created before the existing tabs and menus are walked, so favorites
    // found there have a band to go to.
    favoritesBand = new FavoritesBand( UIManager.getString("FavoritesTab.FavoritesBand", Locale.getDefault()) );

    // Tabs and menus added later arrive through propertyChange; those already present are walked
    // just below.
    parent.addPropertyChangeListener( "addedTab", this );
    parent.addPropertyChangeListener( "addedMenu", this );
    parent.getTabs().forEach(t -> tabAdded(t));
    // Only header components that are popup buttons are scanned, since their menus hold the action
    // components.
    parent.getHeaderComponents().keySet().forEach(c -> {
      if ( c instanceof RibbonPopupButton) {
        menuAdded((RibbonPopupButton)c);
      }
    });

    // tabAdded skips any FavoritesTab, so this tab's own bands are never scanned for favorites.
    addBand( favoritesBand );

    lastUsedBand = new RibbonBand( UIManager.getString("FavoritesTab.LastUsedBand", Locale.getDefault()) );

    // The button starts disabled and stays so until enableLastUsed is called.
    lastUsedButton = new LastUsedButton(parent);
    lastUsedButton.setFixed( true );
    lastUsedButton.setEnabled( false );
    lastUsedBand.addActionComponent( lastUsedButton );

    addBand( lastUsedBand );
  }

  public void enableLastUsed() {
    lastUsedButton.setEnabled( true );
  }

  public RibbonBand getFavoritesBand() {
    return favoritesBand;
  }

  public List<Component> getFavorites() {
    return favoritesBand.getAllComponents();
  }

  @Override
  public void propertyChange( PropertyChangeEvent evt ) {
    // One handler serves every listener this tab registers; the property name tells which kind of
    // source fired.
    switch ( evt.getPropertyName() ) {
      case "addedTab":
        if ( evt.getNewValue() instanceof RibbonTab) {
          tabAdded((RibbonTab) evt.getNewValue());
        }
        break;
      case "addedMenu":
        if ( evt.getNewValue() instanceof RibbonPopupButton) {
          menuAdded((RibbonPopupButton) evt.getNewValue());
        }
        break;
      case "RibbonTab_addedband":
        // Bands added to a FavoritesTab are not scanned.
        if ( ! ( evt.getSource() instanceof FavoritesTab)) {
          RibbonBand band = ( RibbonBand ) evt.getNewValue();
          bandAdded( band );
        }
        break;
      case RibbonBand.PROPERTYCHANGED_ADDEDACTIONCOMPONENT:
        // Bands fire one property name for both adding and removing: a new value means added, an
        // old value means removed.
        if ( ( evt.getSource() instanceof RibbonBand) && (evt.getNewValue() instanceof ActionComponent) && ( evt.getNewValue() instanceof Component)) {
          actionAdded((Component)evt.getNewValue());
        }
        if ( ( evt.getSource() instanceof RibbonBand) && (evt.getOldValue() instanceof ActionComponent) && ( evt.getOldValue() instanceof Component)) {
          actionRemoved((Component)evt.getOldValue());
        }
        break;
      case "ActionComponent_favorite":
        // The source is taken to be an ActionComponent; a copy changing its flag is ignored so
        // favorites are not mirrored again.
        Component src = (Component) evt.getSource();
        if ( ! (( ActionComponent ) src).isCopy() ) {
          if ( ( ( ActionComponent ) src).isFavorite() ) {
            ActionComponent copy = ((ActionComponent) src).copy();
            favoritesBand.addActionComponent( (Component & ActionComponent) copy );
          } else {
            // The entry is found by the source's name, so this removes the copy only if it carries
            // the same name.
            favoritesBand.removeActionComponent( src.getName() );
          }
        }
        break;
    }
  }

  /**
   * The tab's current bands are scanned now; bands added later arrive as RibbonTab_addedband
   * events.
   */
  private void tabAdded( RibbonTab newTab ) {
    if (newTab instanceof FavoritesTab) {
      return;
    }
    newTab.addPropertyChangeListener( "RibbonTab_addedband", this );

    List<RibbonBand> bands = newTab.getBands();
    for (RibbonBand ribbonBand : bands) {
      bandAdded( ribbonBand );
    }
  }

  /**
   * Listens on the popup menu itself for added components and scans its current children, skipping
   * any that are not ActionComponents.
   */
  private void menuAdded( RibbonPopupButton menu ) {
    menu.getMenu().addPropertyChangeListener( RibbonBand.PROPERTYCHANGED_ADDEDACTIONCOMPONENT, this );
    Arrays.stream( menu.getMenu().getComponents() ).filter( c -> ( c instanceof ActionComponent )).forEach( ac -> actionAdded( ac ) );
  }

  private void bandAdded( RibbonBand band ) {
    band.addPropertyChangeListener( RibbonBand.PROPERTYCHANGED_ADDEDACTIONCOMPONENT, this );
    band.getAllComponents().forEach( ac -> actionAdded( ac ) );
  }

  /**
   * Each component gets a favorite-flag listener; one already marked favorite is copied into the
   * favorites band at once, unless it is itself a copy.
   */
  private void actionAdded( Component ac ) {
    ac.addPropertyChangeListener( "ActionComponent_favorite", this );
    if ( ((ActionComponent) ac).isFavorite() && ! ((ActionComponent) ac).isCopy()) {
      ActionComponent copy = ((ActionComponent) ac).copy();
      favoritesBand.addActionComponent( (Component & ActionComponent) copy );
    }
  }

  /**
   * A removed favorite also loses its entry in the favorites band, found by name.
   */
  private void actionRemoved( Component ac ) {
    ac.removePropertyChangeListener( "ActionComponent_favorite", this );
    if ( ((ActionComponent) ac).isFavorite()) {
      favoritesBand.removeActionComponent( ac.getName() );
    }
  }
}
