package de.brivetor.client.function;

import de.brivetor.client.dialogs.versionsdialog.AttachmentVersionsDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.exception.EmptySelectionException;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Sord;

import java.util.ArrayList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class represents the function to show the attachment versions.
 * <br>
 * <br><b>extends</b> {@link AbstractFunction}
 *
 */
public class FctAttachmentVersions extends AbstractFunction
{
  private static Log log = LogFactory.getLog(FctAttachmentVersions.class);
  /**
   * Open dialogs, at most one per object id; entries stay until removeVersionsDialog is called for
   * that id.
   */
  private ArrayList<AttachmentVersionsDialog> attachVersionsDialogs;

  /**
   * Creates a Function to show the attachment versions
   *
   * @param workspace
   */
  public FctAttachmentVersions(Workspace workspace)
  {
    super(workspace);
    attachVersionsDialogs= new ArrayList<AttachmentVersionsDialog>();
  }

  /**
   * Shows the selected archive element attachments versions.
   */
  @Override
  public void execute() throws Exception
  {
    log.debug("called");
    Sord selSord= workspace.getFirstSelectedSord();
    if(selSord == null) throw new EmptySelectionException("nothing selected");
    //get EditInfo
    EditInfo editInfo= workspace.getConnectionInfo().getListCache().getEditInfo(selSord.getId(),false);
    if(editInfo == null)
    {
      log.debug("Could not read the archive element");
      return;
    }//end if
    //show AttachmentVersionsDialog
    AttachmentVersionsDialog attVersDialog= new AttachmentVersionsDialog(workspace,editInfo);
    // A sord locked by the current user still counts as editable; a deleted sord is always
    // flagged, whoever holds the lock.
    boolean isLockedOrDeleted= SordUtil.isLocked(selSord) && selSord.getLockId() != workspace.getConnectionInfo().getActiveUserId() || selSord.isDeleted();
    attVersDialog.updateStatusBarInfo(isLockedOrDeleted);
    //check if an opened instance exists already
    if(containsAttachVersionsDialog(selSord.getId()))
    {
      for(AttachmentVersionsDialog openDialog : attachVersionsDialogs)
        if(openDialog.getSord().getId() == selSord.getId()) openDialog.toFront();
    }//end if
    else
    {
      attVersDialog.showDialog();
      attachVersionsDialogs.add(attVersDialog);
    }//end else
  }

  /**
   * Looks if the given objId already has an opened Dialog.
   * @param objId
   * @return
   */
  private boolean containsAttachVersionsDialog(int objId)
  {
    log.debug("objId="+objId);
    for(int i= 0; i < attachVersionsDialogs.size(); i++)
    {
      AttachmentVersionsDialog currAttachVersDialog= attachVersionsDialogs.get(i);
      if(currAttachVersDialog.getSord().getId() == objId) return true;
    }//end for
    return false;
  }

  /**
   * Removes the AttachmentVersionsDialog from the list.
   * @param objId
   */
  public void removeVersionsDialog(int objId)
  {
    log.debug("objId="+objId);
    // Removes only the first match, which is enough because execute never adds a second dialog for
    // the same id.
    for(int i= 0; i < attachVersionsDialogs.size(); i++)
    {
      AttachmentVersionsDialog currAttachVersionsDialog= attachVersionsDialogs.get(i);
      if(currAttachVersionsDialog.getSord().getId() == objId) 
      {
        attachVersionsDialogs.remove(i);
        return;
      }//end if
    }//end for
  }

  /**
   * True if a single document with attachments is selected outside the intray view.
   *
   */
  @Override
  public boolean isEnabled(SelectionInfo selection)
  {
    // The entry is enabled only for exactly one document with attachments, never in the intray
    // view.
    return 
        selection.isSingleDocument()
        && !selection.isInTrayView()
        && selection.hasAttachment();
  }

}
