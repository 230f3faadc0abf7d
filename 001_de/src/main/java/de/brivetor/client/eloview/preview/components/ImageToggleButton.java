/*
 * Abstract toggle button bound to a PageFit model. It registers itself as the model's property
 * change listener, then calls propertyChange(null) once so that subclasses set their state right
 * away; subclass implementations must therefore handle a null event.
 */
package de.brivetor.client.eloview.preview.components;

import de.brivetor.client.eloview.preview.model.PageFit;
import de.brivetor.plaf.Borders;

import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.JToggleButton;

public abstract class ImageToggleButton extends JToggleButton implements PropertyChangeListener
{
  private static final long serialVersionUID = 6748012642446550006L;

  protected final PageFit pageFit;

  public ImageToggleButton(Action action, PageFit pageFit)
  {
    super(action);
    this.pageFit = pageFit;
    pageFit.addPropertyChangeListener(this);
    setOpaque(false);
    setBorder(Borders.TOOLBAR_BUTTON_BORDER);
    setBorderPainted(false);
    propertyChange(null);
  }

}
