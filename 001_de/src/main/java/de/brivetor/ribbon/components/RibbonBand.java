/*
 * Ribbon group that keeps its action components in its own ordered list and reports each add or
 * removal as a property change, which listeners such as the favorites tab follow. The list is
 * split by each component's fixed flag into those shown on the band and those for its expand menu.
 */
package de.brivetor.ribbon.components;

import de.brivetor.ribbon.components.action.ActionComponent;
import de.brivetor.ribbon.ui.RibbonBandUI;

import java.awt.Component;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * A container type that cannot be added as a regular component. Instead a
 * RibbonBand is created and attached to a {@link RibbonTab}
 *
 */
public class RibbonBand extends JPanel {

  private static final long serialVersionUID = 2025414794415263496L;

  /**
   * Fired for both an add (old null, new component) and a removal (old component, new null).
   */
  public static final String PROPERTYCHANGED_ADDEDACTIONCOMPONENT = "RibbonBand_addedcomponent";

  private List<Component> components = new LinkedList<>();
  private String title;

  /**
   * Create new RibbonBand with specified title.
   */
  public RibbonBand(String title) {
    this.title = title;
    updateUI();
  }

  public RibbonBand(String title, Icon unused) {
    this( title );
  }

  @Override
  public String getUIClassID() {
    return RibbonBandUI.class.getSimpleName();
  }

  @Override
  public void updateUI() {
    // Uses the UI registered under the simple class name RibbonBandUI when the look and feel
    // defines one, otherwise a plain RibbonBandUI.
    if (UIManager.get( getUIClassID() ) != null) {
      setUI( UIManager.getUI( this ) );
    }
    else {
      setUI( new RibbonBandUI() );
    }
  }

  public <T extends Component&ActionComponent> void addActionComponent( T component ) {
    components.add( component );
    firePropertyChange( PROPERTYCHANGED_ADDEDACTIONCOMPONENT, null, component );
  }

  /**
   * Removes only the first component whose name matches; a null name or no match removes nothing
   * and fires no event.
   */
  public void removeActionComponent( String componentName ) {
    if ( componentName != null ) {
      Iterator iterator = components.iterator();
      boolean removed = false;
      Component component = null;
      while (iterator.hasNext()) {
        component = (Component) iterator.next();
        if ( componentName.equals( component.getName()) ) {
          removed = components.remove( component );
          break;
        }
      }
      if ( removed ) {
        firePropertyChange( PROPERTYCHANGED_ADDEDACTIONCOMPONENT, component, null );
      }
    }
  }

  public <T extends Component&ActionComponent> void removeActionComponent( T component ) {
    boolean removed = components.remove( component );
    if ( removed ) {
      firePropertyChange( PROPERTYCHANGED_ADDEDACTIONCOMPONENT, component, null );
    }
  }

  /**
   * Read-only view backed by the live list, so it reflects later adds and removes.
   */
  public List<Component> getAllComponents() {
    return Collections.unmodifiableList( components );
  }

  /**
   * Both split lists cast every entry to ActionComponent and return fresh lists.
   */
  public List<Component> getBandComponents() {
    return components.stream().filter( e -> ( ( ActionComponent ) e ).isFixed() ).collect( Collectors.toList() );
  }

  public List<Component> getExpandMenuComponents() {
    return components.stream().filter( e -> !( ( ActionComponent ) e ).isFixed() ).collect( Collectors.toList() );
  }

  public String getTitle() {
    return title;
  }

  /**
   * Key tips for the collapsed state are not supported; does nothing.
   */
  public void setCollapsedStateKeyTip( String keyTip ) {

  }
}
