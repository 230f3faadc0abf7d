/*
 * Combo box with the same two-flag enabling: setEnabled stores the caller's wish, setTabEnabled
 * stores the tab's, and the box is enabled only while both hold.
 */
package de.brivetor.client.indexdialog.components;

import javax.swing.JComboBox;

public class IdxComboBox<E> extends JComboBox<E> implements IndexTabUIComponent {
  private static final long serialVersionUID = 1505339122491726983L;

  private boolean localEnabled = true;
  private boolean tabEnabled = true;

  public IdxComboBox(E[] items) {
    super(items);
  }

  public IdxComboBox() {
  }

  public void setEnabled(boolean enabled) {
    this.localEnabled = enabled;
    super.setEnabled(tabEnabled && localEnabled);
  }

  /**
   * Both flags start true, so a new box is enabled.
   */
  public void setTabEnabled(boolean enabled) {
    this.tabEnabled = enabled;
    super.setEnabled(tabEnabled && localEnabled);
  }
}
