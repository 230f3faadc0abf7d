package de.brivetor.client.dialogs.exportdialog;

import de.brivetor.client.guiutil.DateTextField;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.StringUtils;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.text.JTextComponent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class implements a focus listener that should be added to the components
 * that are checked by the dialog. Fields can be blocked or unblocked.
 * This will control the state of the ok button and update the status
 * line in the dialog.
 *
 */
public class DialogStatusChecker implements FocusListener{
  /**
   * Joins a field name and an additional id into one key, so one field can be blocked several
   * times, once per value.
   */
  private static String ID_NAME_SEPERATOR=  "|||";
  private static final Log log=  LogFactory.getLog( DialogStatusChecker.class);
  private final ResourceBundle indexDlgText = ResourceBundle.getBundle( "de.brivetor.client.translate.IndexDialog");
  private ELODialog dialog;
  private HashSet<String> blockedFields= new HashSet<String>();
  
  /**
   * Constructor to create a new DialogStatusChecker. Is has to be added
   * to the components that will check.
   * @param dialog
   */
  public DialogStatusChecker( ELODialog dialog){
    this.dialog =  dialog;
  }
  
  /**
   * Adds the field with the given additional id as blocked. If
   * a status text is set it will be shown in the status line of the dialog.
   * Else an html notice showing fields wrong will be shown.
   * The additional id is added to the field name so that there can be 
   * multiple value of the same field.
   * @param fieldName
   * @param additionalId
   * @param statusText  has to be html if html should be displayed
   */
  public void addBlock( String fieldName, String additionalId, String statusText){
    addBlock( fieldName + DialogStatusChecker.ID_NAME_SEPERATOR + additionalId, statusText);
  }
  
  /**
   * Adds the field with the given name as blocked. If
   * a status text is set it will be shown in the status line of the dialog.
   * Else an html notice showing fields wrong will be shown
   * @param fieldName
   * @param statusText  has to be html if html should be displayed
   */
  public void addBlock( String fieldName, String statusText){
    log.debug( "field = " +fieldName  + ", status = " + statusText);
    // The set drops duplicates, so blocking the same key twice counts once and a single
    // removeBlock clears it.
    blockedFields.add( fieldName);
    // An explicit text is shown in red right away; without one the status is cleared so
    // updateDialogStatus can write the generic yellow notice.
    if( !StringUtils.isEmpty( statusText)){
      dialog.setStatusAndOk( statusText, StatusInterface.Status.RED);  
    }
    else{
      dialog.setStatus( "");
      updateDialogStatus();
    }
  }
  
  /**
   * Removes the field with the given name from the list of blocked
   * fields. If no more fields are blocked the ok button and the status
   * line will be updated.
   * @param fieldName
   * @param additionalId
   */
  public void removeBlock( String fieldName, String additionalId){
    removeBlock( fieldName + DialogStatusChecker.ID_NAME_SEPERATOR + additionalId);
  }
  
  /**
   * Removes the field with the given name from the list of blocked
   * fields. If no more fields are blocked the ok button and the status
   * line will be updated.
   * @param fieldName
   */
  public void removeBlock( String fieldName){
    log.debug( "field = " + fieldName);
    // Removing an unknown key keeps the current status text, but the OK button state is still
    // recomputed.
    boolean notInList= !blockedFields.remove( fieldName);
    if( !notInList){
      dialog.setStatus( "");
    }
    updateDialogStatus();
  }
  
  /**
   * Information if there are blocked fields.
   * @return
   */
  public boolean hasBlocks(){
    return blockedFields.size() > 0;
  }

  /**
   * Return the number of blocks.
   * @return
   */
  public int countBlocks(){
    return blockedFields.size();
  }

  /**
   * Return the basic text of the first element in the blocked
   * list. 
   * Used to show the wrong field.
   * @return
   */
  public String getFieldname(){
    String fieldName= "";
    Iterator<String> it= blockedFields.iterator();
    if( it.hasNext()){
      fieldName= it.next();
      // Strips from the last separator, so "Name|||3" gives "Name"; a key without an id is
      // returned whole. The element is whichever the hash set yields first.
      int breakPos=  fieldName.lastIndexOf( ID_NAME_SEPERATOR);
      if( breakPos >  -1){
        fieldName= fieldName.substring( 0, breakPos);
      }
    }
    
    return fieldName;
  }
  
  
  /**
   * Updates the status line and the enabled state of the ok button.
   */
  public void updateDialogStatus(){
    log.debug( "called");
    // The generic notice only replaces an empty status, so a specific red text from addBlock is
    // kept.
    if( StringUtils.isEmpty( dialog.getStatusText()) && hasBlocks()){
      String status;
      int numberOfProblems= countBlocks();
      if( numberOfProblems == 1){
        // Only the one-field text is wrapped in html, so the field name can carry html markup.
        status=  StringUtils.insertParameter( "<html>" + indexDlgText.getString( "OneFieldWrong") + "</html>", getFieldname());
      }
      else{
        status= StringUtils.insertParameter( indexDlgText.getString( "MultipleFieldsWrong"), numberOfProblems);
      }
      dialog.setStatusAndOk( status, StatusInterface.Status.YELLOW);
    }
    
    // OK is enabled exactly when no key is blocked, whatever status text is shown.
    if( !hasBlocks()){
      dialog.setStatus( "", StatusInterface.Status.NORMAL);
      dialog.getButtonOk().setEnabled( true);
    }
    else{
      dialog.getButtonOk().setEnabled( false);
    }
  }
  
  @Override
  public void focusGained( FocusEvent focusEvent){
    // change the text temporarily so that the control refreshes (e.g. date fields)
    Object source =  focusEvent.getSource();
    if( source instanceof JTextComponent){
      JTextComponent textComp=  (JTextComponent)  source;
      String curText=  textComp.getText();
      // Setting a different value first forces a change event, so the control refreshes when the
      // old text is put back; empty becomes "*" and otherwise it becomes empty.
      if( curText.length() == 0){
        textComp.setText( "*");
      }
      else{
        textComp.setText( "");
      }
      
      // restore old text
      if( textComp instanceof DateTextField){
        ((DateTextField) textComp).setTextValue( curText);
      }
      textComp.setText( curText);
      
      // mark the text
      if( textComp.isEnabled()){
        textComp.setSelectionStart( 0);
        textComp.setSelectionEnd( textComp.getText().length());
      }
    }
  }

  @Override
  public void focusLost( FocusEvent focusEvent){
    // Clears any status so the recount can show the generic notice for remaining blocks.
    dialog.setStatus( "");
    updateDialogStatus();
  }  
}
