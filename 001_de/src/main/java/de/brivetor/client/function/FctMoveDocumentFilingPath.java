/*
 * Manages one MoveDocumentFilingPathDialog per function instance for the selected archive Sords.
 * execute needs at least one selected Sord. The first time, it creates and shows the dialog with
 * that selection; later calls only bring the existing dialog to front and ignore the new
 * selection. clearMoveDocumentFilingPathDialog drops the stored reference, so the next execute
 * builds a fresh dialog.
 */
package de.brivetor.client.function;

import de.brivetor.client.dialogs.moveDocumentFilingPath.MoveDocumentFilingPathDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.Sord;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctMoveDocumentFilingPath extends AbstractFunction
{
  public FctMoveDocumentFilingPath(Workspace workspace)
  {
    super(workspace);
  }

  private static final Log log = LogFactory.getLog(FctMoveDocumentFilingPath.class);

  private MoveDocumentFilingPathDialog moveDocPathDialog;

  @Override
  public void execute() throws Exception
  {    
    log.debug("called");

    List<Sord> selSords = workspace.getSelectedSords();
    if(selSords.size() < 1)
    {
      throw new Exception("nothing selected");
    }
    
    if(moveDocPathDialog == null)
    {
      log.debug("create new move document files dialog");
      moveDocPathDialog = new MoveDocumentFilingPathDialog(workspace, selSords);            
      moveDocPathDialog.setVisible(true);            
    }
    else
    {
      log.debug("set the existing move document files dialog to front");
      moveDocPathDialog.toFront();      
    }
  }

  public MoveDocumentFilingPathDialog getCurrentMoveDocumentFilingPathDialog()
  {
    return moveDocPathDialog;
  }

  public void clearMoveDocumentFilingPathDialog()
  {
    log.debug("called");
    if(moveDocPathDialog != null)
    {
      // reset the dialog reference without disposing the dialog window
      moveDocPathDialog = null;
    }
  }

  @Override
  public boolean isEnabled(SelectionInfo selection)
  {    
    boolean hasAdminRight = workspace.getConnectionInfo().hasAdminRight();
    // Enabled only for users with the admin right, in the archive or archive root view, with a
    // selection that contains no deleted elements.
    return hasAdminRight && (selection.isArchiveView() || selection.isArchiveRootView()) && selection.hasSelection() && selection.getNumDeletedElements() == 0;
  }

}
