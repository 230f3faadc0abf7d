/*
 * Undoes an archive delete by reading each deleted element back through the list cache. The sords,
 * each paired with its former parent id, go to the restore function. The element description is
 * built once at construction and reused by toString, while getText looks the elements up again on
 * each call.
 */
package de.brivetor.client.function.undo;

import de.brivetor.client.elotree.SordWithParent;
import de.brivetor.client.function.FctRestoreElements;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.ioutil.ListCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.SelectedId;
import de.brivetor.ix.client.Sord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UndoDeleteInArchiveAction implements UndoAction{
  private final static Log log = LogFactory.getLog(UndoDeleteInArchiveAction.class);
  private final ResourceBundle undoText = ResourceBundle.getBundle("de.brivetor.client.translate.Undo");
  
  private Workspace workspace;
  private SelectedId[] selIdsAndParents;
  private String elementsText = "";
  
  public UndoDeleteInArchiveAction(Workspace workspace,SelectedId[] selIdsAndParents){
    this.workspace = workspace;
    this.selIdsAndParents = selIdsAndParents;
    
    // If the lookup fails the text stays empty, and toString then shows the message with an empty
    // element list.
    try {
      elementsText = UndoHelper.getElementText (workspace, UndoHelper.getIntArray (Arrays.asList (selIdsAndParents)), null);      
    }
    catch (Exception exc) {
      log.warn ("Exception getting the description of the delete action: ", exc);
    }
  }
  
  
  public boolean execute(){

    log.debug("called");

    // A null or empty selection has nothing to restore and counts as failure.
    if (selIdsAndParents == null || selIdsAndParents.length == 0) {
      log.debug ("selIds is empty, execution will be aborted");
      return false;
    }
    
    // restore the deleted elements from the archive
    FctRestoreElements fctRestoreElement = new FctRestoreElements (workspace);
    // Unreadable elements are dropped here, so the restore receives only those that could be read.
    // Example: three ids with one unreadable restores two and reports false.
    List<SordWithParent> sordsWithParents = getSordsWithParents();
    fctRestoreElement.restoreElements (sordsWithParents);
    
    // Returns false when some elements could not be read and were left out of the restore.
    return sordsWithParents.size() == selIdsAndParents.length;
  }
  
  private List<SordWithParent> getSordsWithParents () {
    
    log.debug("called");
    
    ListCache listCache = workspace.getConnectionInfo().getListCache();
    List<SordWithParent> sordsWithParents = new ArrayList<SordWithParent>();  
    
    // Any exception while reading one entry skips only that entry; the list keeps the selection's
    // order.
    for (SelectedId selId : selIdsAndParents) {

      try {
        // get the Sord instance
        Sord sord= listCache.getEditInfo(selId.getId(), false, false).getSord();
        // create a new SordWithParent instance and add it to List
        SordWithParent sordWithParent = new SordWithParent (sord, selId.getParentId());
        // add it to the list
        sordsWithParents.add (sordWithParent);
      }
      catch (Exception exc) {
        log.warn ("Exception while reading the archive element: ", exc);
      }
    }
    
    return sordsWithParents;
  }
  
  public String getTitle(){      
    return undoText.getString ("DeletedInArchiveMessage");
  }  
  
  public  String[] getText(){
    // Returns null when the lookup fails.
    String[] text = null;
    
    try {
      text = UndoHelper.getElementTextArray (workspace, UndoHelper.getIntArray (Arrays.asList (selIdsAndParents)), null);   
    }
    catch (Exception exc) {
      log.warn ("Exception while getting the description of the copy action: ", exc);
    }    

    return text;
  }
  
  
  public String toString() {
    log.debug("called");
    
    // The "DeletedInArchive" text takes the stored description as its single parameter.
    String deleteInArchiveText = undoText.getString ("DeletedInArchive");
    String undoDeleteInArchiveText = StringUtils.insertParameter (deleteInArchiveText, elementsText);
    
    return undoDeleteInArchiveText;

  }
}
