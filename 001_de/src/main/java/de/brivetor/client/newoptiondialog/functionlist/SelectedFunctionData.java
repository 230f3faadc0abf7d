package de.brivetor.client.newoptiondialog.functionlist;

import de.brivetor.client.maindialog.Workspace;

import java.util.ResourceBundle;

public class SelectedFunctionData {

  int fctNr;
  Object fctId;
  String fctName;

  /**
   * Creates a selected function data for the fctId object in the selected functions list.
   * 
   * @param fctId the function data object
   * @param workspace the workspace of the function
   * @param fctText the function text
   */
  public SelectedFunctionData(Object fctId, Workspace workspace, ResourceBundle fctText) {
    this.fctId = fctId;
    
    // Negative numbers are stored as their absolute value, so -5 and 5 give the same fctNr and
    // name, while fctId keeps the sign.
    if (fctId instanceof Integer) {
      	fctNr = (Integer)fctId;
    	  
        if (fctNr < 0) {
             fctNr = -fctNr;
        }

        fctName = FctActivationTableModel.getFunctionName(workspace, fctNr, fctText);
    } else if (fctId instanceof String && ((String)fctId).startsWith("SF")) { //$NON-NLS-1$
        fctNr = -1;
        fctName = ((String)fctId).substring("SF".length()); //$NON-NLS-1$
    } else if (fctId instanceof String) {
        // Any other string is its own name with fctNr 0. A non-Integer, non-String id leaves fctNr
        // 0 and fctName null.
        fctNr = 0;
        fctName = (String)fctId;
    }
  }
}
