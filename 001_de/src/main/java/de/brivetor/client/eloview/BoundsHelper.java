package de.brivetor.client.eloview;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;

import javax.swing.JRootPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class helps to compute the bounds of an awt-component relative to its
 * root pane.
 * 
 */
class BoundsHelper {
  private final Log logger = LogFactory.getLog(BoundsHelper.class);

  /**
   * Computes the bounds of a component relative to its root pane.
   * @param component the component, may be null
   * @return The translated rectangle of component or if component is null an 
   * default constructed rectangle
   */
  public Rectangle computeBounds(Component component) {
    if (component == null) {
      return new Rectangle();
    }
    
    // getBounds returns a copy, so translating it leaves the component alone.
    Rectangle result = component.getBounds();
    
    // Sums parent offsets up to the root pane. Example: component at (5,5) inside a panel at
    // (10,20) gives (15,25).
    for (Container parent = component.getParent(); parent != null && !(parent instanceof JRootPane); parent = parent
        .getParent()) {
      logger.debug("" + parent.getClass() + "    " + parent.getBounds());
      Rectangle parentBounds = parent.getBounds();
      result.translate((int) parentBounds.getX(), (int) parentBounds.getY());
    }
    
    return result;
  }
  
}
