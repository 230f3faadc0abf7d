/*
 * Yes/No variant of the element dialog; each constructor passes all its arguments to the parent
 * and then sets the button labels, leaving the abort button visible.
 */
package de.brivetor.client.dialogs.elementselectiondialog;

import de.brivetor.client.maindialog.Workspace;

import java.util.ResourceBundle;

public class ElementSelectionDialog extends AbstractElementDialog {  
        
  private static final long serialVersionUID = 6508211030575188203L;
  /**
   * Own bundle handle, since the parent's field is private.
   */
  private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

  
  public ElementSelectionDialog(
      Workspace workspace, String dialogTextID, String dialogName, String[] selElemNames) {
    super(workspace, dialogTextID, dialogName, selElemNames);
    setToYesNo();
  }
  

  public ElementSelectionDialog(
      Workspace workspace, String dialogTextID, String dialogName, String[] selElemNames, String textLabel) {
    super(workspace, dialogTextID, dialogName, selElemNames, textLabel);
    setToYesNo();
  }
  
  
  public ElementSelectionDialog(
      Workspace workspace, String dialogTextID, String dialogName, int[] selElemObjIds) {
    super(workspace, dialogTextID, dialogName, selElemObjIds);
    setToYesNo();
  }
  
  
  /**
   * Reads Yes and No from the common bundle for the OK and abort buttons.
   */
  private void setToYesNo() {
    buttonOk.setText(commonText.getString("YesButtonLabel"));
    buttonAbort.setText(commonText.getString("NoButtonLabel"));
  }
  
  
}
