/*
 * Ribbon band that shows every added component on the band itself, whatever its fixed flag, and
 * offers nothing for an expand menu.
 */
package de.brivetor.ribbon.components;

import java.awt.Component;
import java.util.Collections;
import java.util.List;

public class FavoritesBand extends RibbonBand {

  private static final long serialVersionUID = 3636122324392388487L;

  public FavoritesBand(String title) {
    super( title );
  }

  @Override
  public List<Component> getBandComponents() {
    return getAllComponents();
  }

  @Override
  public List<Component> getExpandMenuComponents() {
    return Collections.emptyList();
  }

}
