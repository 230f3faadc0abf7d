/*
 * List UI that installs the basic list look with no changes of its own.
 */
package de.brivetor.plaf.swing;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicListUI;

public class ListUI extends BasicListUI {


  @Override
  public void installUI(JComponent c)
  {
      super.installUI(c);
  }

}
