/*
 * Text area that switches editability, not the enabled state: it is editable only while neither
 * the caller nor the tab has turned editing off.
 */
package de.brivetor.client.indexdialog.components;

import de.brivetor.client.guiutil.SelectedTextArea;

/**
 * Damit Texte auch in inaktiven Textfeldern selektierbar bleiben kommt diese SelectedTextArea zum Einsatz.
 */
public class IdxTextArea extends SelectedTextArea implements IndexTabUIComponent {
  private static final long serialVersionUID = -5406119573002513924L;

  /**
   * The flags hold negations, so false means editing is allowed.
   */
  private boolean localDisabled = false;
  private boolean tabDisabled = false;

  public void setEditable(boolean editable) {
    this.localDisabled = !editable;
    super.setEditable(!localDisabled && !tabDisabled);
  }

  @Override
  public void setTabEnabled(boolean enabled) {
    this.tabDisabled = !enabled;
    super.setEditable(!localDisabled && !tabDisabled);
  }

}
