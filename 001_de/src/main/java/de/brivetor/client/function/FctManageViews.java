package de.brivetor.client.function;

import de.brivetor.client.dialogs.manageViews.ManageViewsDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Opens the dialog for managing views; it is enabled in every view.
 */
public class FctManageViews extends AbstractFunction {
  private static Log log = LogFactory.getLog(FctManageViews.class);

  public FctManageViews(Workspace workspace) {
    super(workspace);
  }

  public void execute() throws Exception {
    log.debug("called");
    ManageViewsDialog manageTasksViewDlg = new de.brivetor.client.dialogs.manageViews.ManageViewsDialog(workspace);
    manageTasksViewDlg.showManageViews();
  }

  public boolean isEnabled(SelectionInfo selection) {
    return true;
  }
}
