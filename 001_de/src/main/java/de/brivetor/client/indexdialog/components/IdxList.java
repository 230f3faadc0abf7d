/*
 * RolloverList that is enabled only while both the caller's flag from setEnabled and the tab flag
 * from setTabEnabled are true.
 */
package de.brivetor.client.indexdialog.components;

import de.brivetor.client.guiutil.list.RolloverList;

public class IdxList<E> extends RolloverList<E> implements IndexTabUIComponent {
  private static final long serialVersionUID = -2005737591212413841L;

  private boolean localEnabled = true;
  private boolean tabEnabled = true;

  public IdxList() {}

  public void setEnabled(boolean enabled) {
    this.localEnabled = enabled;
    super.setEnabled(tabEnabled && localEnabled);
  }

  public void setTabEnabled(boolean enabled) {
    // localEnabled is kept, so enabling the tab again restores it.
    this.tabEnabled = enabled;
    super.setEnabled(tabEnabled && localEnabled);
  }
}
