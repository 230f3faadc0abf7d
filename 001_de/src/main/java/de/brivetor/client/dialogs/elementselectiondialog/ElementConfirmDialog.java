/*
 * Confirmation-only variant. After the parent constructor has set Yes and No, setToOk relabels the
 * OK button and hides the abort button, so the user can only acknowledge the listed elements.
 */
package de.brivetor.client.dialogs.elementselectiondialog;

import de.brivetor.client.maindialog.Workspace;

import java.util.ResourceBundle;

public class ElementConfirmDialog extends AbstractElementDialog {

  
  private static final long serialVersionUID = -1043019456911643412L;
  /**
   * Own bundle handle, since the parent's field is private.
   */
  private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

  
  public ElementConfirmDialog(
      Workspace workspace, String dialogTextID, String dialogName, String[] selElemNames) {
    super(workspace, dialogTextID, dialogName, selElemNames);
    setToOk();
  }

  
  public ElementConfirmDialog(
      Workspace workspace, String dialogTextID, String dialogName, int[] selElemObjIds) {
    super(workspace, dialogTextID, dialogName, selElemObjIds);
    setToOk();
  }

  
  private void setToOk() {
      buttonOk.setText(commonText.getString("OKButtonLabel"));
      buttonAbort.setVisible(false);
  }
  

}
