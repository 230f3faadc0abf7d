/*
 * Offers permission editing for the current selection by running the index dialog function in a
 * permissions-only mode. The function is enabled for the root selection by admin right, and
 * otherwise for a single readable document or structure.
 */
package de.brivetor.client.function;

import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctSetPermissions extends AbstractFunction
{
  private static final Log log = LogFactory.getLog(FctSetPermissions.class);

  public FctSetPermissions(Workspace workspace)
  {
    super(workspace);
  }

  @Override
  public void execute() throws Exception
  {
    log.debug("called");
    // The function manager's entry 5 is cast to FctIndexDialog, and the mode flag is set on that
    // shared instance before execute runs.
    FctIndexDialog fctIndexDlg = (FctIndexDialog) workspace.getFunctionManager().getFunction(5);
    fctIndexDlg.setOnlyPermissionsMode(true);
    fctIndexDlg.execute();
  }

  @Override
  public boolean isEnabled(SelectionInfo selection)
  {
    if (selection.isRootSelection())
    {
      return workspace.getConnectionInfo().hasAdminRight();
    }

    if (selection.getNumDocumentWithoutReadAccess() != 0)
    {
      return false;
    }

    boolean hasSelection = selection.isSingleDocument() || selection.isSingleStructure();

    // In the in-tray view the change-permissions right is not checked; a single document or
    // structure is enough.
    if (selection.isInTrayView())
    {
      return hasSelection;
    }

    boolean canChangePermiss = workspace.getConnectionInfo().hasChangePermissionsRight();
    return canChangePermiss && hasSelection;
  }
}
