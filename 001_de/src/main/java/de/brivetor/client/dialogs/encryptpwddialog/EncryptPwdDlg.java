/*
 * A password input dialog that checks the typed password against one encryption set when OK is
 * pressed. The entered text is stored as user input and checked through SordUtil.queryPwd. A
 * failed check shows a red status, clears the field and returns early. So the base class only
 * handles OK for a correct password, and handles any other button as usual.
 */
package de.brivetor.client.dialogs.encryptpwddialog;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.InputDlg;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.JTextField;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EncryptPwdDlg extends InputDlg
{
  private static final long	serialVersionUID	= 7686372494323164797L;
  private static final Log	log					= LogFactory.getLog( EncryptPwdDlg.class);
  private final ResourceBundle inputDlgText = ResourceBundle.getBundle( "de.brivetor.client.translate.InputDlgText");
  /**
   * Holds -1 until the constructor stores the set number passed to it.
   */
  private int encryptionSet						= -1;	
  private Workspace workspace;
  


  /**
   * Creates the password dialog for the given encryption set.
   * <p/>
   * @param workspace
   * @param headerResource
   * @param descriptionResource
   * @param defaultValue
   * @param encSet
   */
  public EncryptPwdDlg( Workspace workspace, String headerResource, String descriptionResource, String defaultValue, int encSet){
	  super( workspace, headerResource, descriptionResource, defaultValue,encSet,true);
	  this.workspace = workspace;
	  this.encryptionSet = encSet;
  }

  @Override
  public String getHelpIDString(){
    return "EncryptPwdDlg"; //$NON-NLS-1$
  }
  
  @Override
  public void actionPerformed( ActionEvent actionEvent){
    log.debug("called");
    if( checkButton( actionEvent.getSource()) == ELODialog.Button.OK){
      JTextField pwdTextField = getInputTextField();
      setUserInputOk( true);
      // The input is stored first because the check below reads it back through getUserInput.
      setUserInput( pwdTextField.getText());
      boolean pwdCheckOk = SordUtil.queryPwd( workspace, encryptionSet, getUserInput());      
      if(!pwdCheckOk){        
        setStatus( inputDlgText.getString( "encrypteddoc_wrong_password_dialog_msg" ), StatusInterface.Status.RED );
        pwdTextField.setText("");
        pwdTextField.requestFocus();
        // Returning skips super.actionPerformed, so a wrong password's OK press never reaches the
        // base dialog.
        return;
      }
    }
    super.actionPerformed( actionEvent );
  }  
}
