/*
 * Text field that gets an undo manager in both constructors and is editable only while neither
 * setEditable nor setTabEnabled has turned editing off.
 */
package de.brivetor.client.indexdialog.components;

import de.brivetor.client.guiutil.UndoManagerHelper;

import javax.swing.JTextField;

public class IdxTextField extends JTextField implements IndexTabUIComponent {
  private static final long serialVersionUID = -1196637017391962905L;
  private boolean localDisabled = false;
  private boolean tabDisabled = false;

  public IdxTextField(int columns) {
    super(columns);
    UndoManagerHelper.addUndoManager(this);
  }

  public IdxTextField() {
    UndoManagerHelper.addUndoManager(this);
  }

  public void setEditable(boolean editable) {
    this.localDisabled = !editable;
    super.setEditable(!localDisabled && !tabDisabled);
  }

  @Override
  public void setTabEnabled(boolean enabled) {
    // For example, setEditable(true) then setTabEnabled(false) makes the field read-only, and
    // setTabEnabled(true) makes it editable again.
    this.tabDisabled = !enabled;
    super.setEditable(!localDisabled && !tabDisabled);
  }

}
