/*
 * Check box that is enabled only while both its own flag from setEnabled and the tab flag from
 * setTabEnabled are true.
 */
package de.brivetor.client.indexdialog.components;

import javax.swing.JCheckBox;

public class IdxCheckBox extends JCheckBox implements IndexTabUIComponent {
  private static final long serialVersionUID = -4525733891174385543L;
  private boolean localEnabled = true;
  private boolean tabEnabled = true;

  public IdxCheckBox(String text) {
    super(text);
  }

  public IdxCheckBox() {
    super();
  }

  public void setEnabled(boolean enabled) {
    this.localEnabled = enabled;
    super.setEnabled(tabEnabled && localEnabled);
  }

  public void setTabEnabled(boolean enabled) {
    // For example, setEnabled(false) followed by setTabEnabled(true) still leaves the box
    // disabled.
    this.tabEnabled = enabled;
    super.setEnabled(tabEnabled && localEnabled);
  }

}
