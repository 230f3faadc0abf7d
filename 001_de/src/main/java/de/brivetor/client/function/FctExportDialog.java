/*
 * Opens the export dialog for the current selection, from the ribbon or the sidebar. The
 * no-argument execute passes the workspace's last selection info, with the workspace as both
 * selection data and view controller, into the three-argument form. That form rejects an empty
 * selection, removes duplicate ids in appointment view and shows the dialog, reporting failures in
 * a message dialog. isEnabled depends on the connection's export right and the kind of view.
 */
package de.brivetor.client.function;

import de.brivetor.client.dialogs.exportdialog.ExportDialog;
import de.brivetor.client.dialogs.exportdialog.ExportDialogState;
import de.brivetor.client.function.basic.SelectionData;
import de.brivetor.client.function.basic.SidebarFunctionInterface;
import de.brivetor.client.function.basic.ViewController;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;

import java.util.ArrayList;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctExportDialog extends AbstractFunction implements SidebarFunctionInterface {

  private static Log log = LogFactory.getLog(FctExportDialog.class);
  /**
   * This state is created once per function and passed to every dialog it opens, so each dialog
   * receives the same state object.
   */
  private ExportDialogState expDlgState;

  public FctExportDialog(Workspace workspace) {
    super(workspace);
    expDlgState = new ExportDialogState();
  }

  @Override
  public void execute() throws Exception {
    log.debug("called");
    execute(workspace.getFunctionManager().getLastSelectionInfo(), workspace, workspace);
  }

  @Override
  public void execute(SelectionInfo selectionInfo, SelectionData selectionData, ViewController viewController) throws Exception {
    log.debug("called");
    int[] selIds = selectionData.getSelectedIds();
    if (selIds.length == 0) {
      // This is thrown outside the try below, so an empty selection reaches the caller instead of
      // the error dialog.
      throw new Exception("nothing selected");
    }

    try {
      if (selectionInfo.isAppointmentView()) {
        ArrayList<Integer> uniqueSelIds = new ArrayList<Integer>();
        for (int i = 0; i < selIds.length; i++) {
          // First occurrences are kept in order, so ids 5, 7, 5 become 5, 7.
          if (!uniqueSelIds.contains(selIds[i])) {
            uniqueSelIds.add(selIds[i]);
          }
        }
        selIds = ArrayUtils.toPrimitive(uniqueSelIds.toArray(new Integer[0]));
      }

      ExportDialog exportDlg = new ExportDialog(workspace, expDlgState, selIds);
      exportDlg.setVisible(true);

    } catch (Exception exc) {
      log.warn("Exception while showing the export dialog: ", exc);
      MessageDialog.showException(workspace, exc, "ExportElementsErrorTitle", "ExportElementsErrorText");
    }
  }

  @Override
  public boolean isEnabled(SelectionInfo selection) {
    if (workspace.getConnectionInfo().hasExportRight()) {
      // At least one selected item must not be deleted, so 3 selected with 3 deleted gives false.
      return !selection.isInTrayView() && !selection.isCheckOutView() && !selection.isMyEloView() && selection.hasSelection()
          && selection.getSelectedItemCount() > selection.getNumDeletedElements();
    }
    return false;
  }

}
