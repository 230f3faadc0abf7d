/*
 * Button that is enabled only while both flags are true: the caller's flag from setEnabled and the
 * tab-wide flag from setTabEnabled.
 */
package de.brivetor.client.indexdialog.components;

import javax.swing.JButton;

public class IdxButton extends JButton implements IndexTabUIComponent {
  private static final long serialVersionUID = -2034535533882626789L;
  private boolean localEnabled = true;
  private boolean tabEnabled = true;

  public IdxButton() {
    super();
  }

  public IdxButton(String text) {

    super(text);
  }

  public void setEnabled(boolean enabled) {
    this.localEnabled = enabled;
    // The caller's choice is kept, so enabling the tab again restores it.
    super.setEnabled(tabEnabled && localEnabled);
  }

  public void setTabEnabled(boolean enabled) {
    this.tabEnabled = enabled;
    super.setEnabled(tabEnabled && localEnabled);
  }

}
