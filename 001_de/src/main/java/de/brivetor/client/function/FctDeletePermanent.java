/*
 * Opens the dialog for permanent deletion. Only one instance is kept: a repeated execute brings
 * the existing dialog to the front. clearDeletePermDialog drops the instance, so the next execute
 * builds a new dialog. Availability depends only on the admin right of the connection, not on the
 * selection.
 */
package de.brivetor.client.function;

import de.brivetor.client.dialogs.deletepermanentdialog.DeletePermanentDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.ioutil.UserPermissions;
import de.brivetor.client.maindialog.Workspace;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctDeletePermanent extends AbstractFunction {

  private static final Log log = LogFactory.getLog(FctDeletePermanent.class);

  private UserPermissions connect;
  private DeletePermanentDialog delPermDialog;

  public FctDeletePermanent(Workspace workspace) {
    super(workspace);
    connect = workspace.getConnectionInfo();
  }

  @Override
  public void execute() {
    log.debug("called");
    if (delPermDialog == null) {
      delPermDialog = new DeletePermanentDialog(workspace);
      delPermDialog.setVisible(true);
    } else {
      delPermDialog.toFront();
    }
  }

  public void clearDeletePermDialog() {
    log.debug("called");
    if (delPermDialog != null) {
      // After this reset, the next execute creates and shows a fresh dialog instead of calling
      // toFront.
      delPermDialog = null;
    }
  }

  @Override
  public boolean isEnabled(SelectionInfo selection) {
    return connect.hasAdminRight();
  }
}
