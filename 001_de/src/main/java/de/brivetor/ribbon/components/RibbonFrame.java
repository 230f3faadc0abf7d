/*
 * JFrame whose root pane is a RibbonRootPane, supplied through the createRootPane hook that
 * JFrame's setup calls.
 */
package de.brivetor.ribbon.components;

import javax.swing.JFrame;
import javax.swing.JRootPane;

public class RibbonFrame extends JFrame {

  private static final long serialVersionUID = 1829532093153185566L;

  public RibbonFrame( String title ) {
    super(title);
  }

  @Override
  protected JRootPane createRootPane() {
    return new RibbonRootPane();
  }
}
