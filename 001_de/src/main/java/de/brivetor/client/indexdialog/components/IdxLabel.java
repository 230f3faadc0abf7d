/*
 * Label that is shown enabled only while both its own flag and the tab flag are true.
 */
package de.brivetor.client.indexdialog.components;

import javax.swing.Icon;
import javax.swing.JLabel;

public class IdxLabel extends JLabel implements IndexTabUIComponent {
  private static final long serialVersionUID = 4090502254372278757L;

  /**
   * Both flags default to false, so each constructor sets them to true; otherwise the first
   * setTabEnabled(true) would still leave the label disabled.
   */
  private boolean localEnabled;

  private boolean tabEnabled;

  public IdxLabel(String text) {
    super(text);
    localEnabled = true;
    tabEnabled = true;
  }

  public IdxLabel(String name, Icon icon, int align) {
    super(name, icon, align);
    localEnabled = true;
    tabEnabled = true;
  }

  public IdxLabel(String name, int align) {
    super(name, align);
    localEnabled = true;
    tabEnabled = true;
  }

  @Override
  public void setTabEnabled(boolean enabled) {
    this.tabEnabled = enabled;
    super.setEnabled(tabEnabled && localEnabled);
  }

  @Override
  public void setEnabled(boolean enabled) {
    this.localEnabled = enabled;
    super.setEnabled(tabEnabled && localEnabled);
  }
}
