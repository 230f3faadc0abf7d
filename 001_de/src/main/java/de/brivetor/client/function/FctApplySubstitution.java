/*
 * Opens the apply-substitutions dialog each time it runs and is enabled for every selection, so no
 * selection or rights check is made.
 */
package de.brivetor.client.function;

import de.brivetor.client.dialogs.substitutions.apply.ApplySubstitutionsDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctApplySubstitution extends AbstractFunction {

  private static Log log = LogFactory.getLog(FctApplySubstitution.class);

  public FctApplySubstitution(Workspace workspace)
  {
    super(workspace);
  }

  @Override
  public void execute() throws Exception
  {
    log.debug("called");
    ApplySubstitutionsDialog applySubstDlg = new ApplySubstitutionsDialog(workspace);
    applySubstDlg.setVisible(true);
  }

  @Override
  public boolean isEnabled(SelectionInfo selection)
  {
    // No right or view type is checked; the dialog receives only the workspace.
    return true;
  }
}
