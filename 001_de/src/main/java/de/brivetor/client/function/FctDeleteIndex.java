/*
 * Removes the indexing of the selected in-tray documents after the user confirms it. The action
 * runs only while the in-tray view is the selected navigation type. It is enabled when the
 * selection is an in-tray document and at least one selected entry has indexing. A feedback
 * message is shown only when the intray manager reports success.
 */
package de.brivetor.client.function;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.intray.IntrayData;
import de.brivetor.client.intray.IntrayList;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationBar;
import de.brivetor.client.navigation.NavigationViewNotFoundException;

import java.io.IOException;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctDeleteIndex extends AbstractFunction {

  private static Log log = LogFactory.getLog(FctDeleteIndex.class);

  public FctDeleteIndex(Workspace workspace) {
    super(workspace);
  }

  @Override
  public void execute() throws Exception {
    log.debug("called");
    // Any other selected navigation type falls through the switch and does nothing.
    switch (workspace.getNavigationBar().getSelectedType()) {
    case NavigationBar.INTRAY_VIEW_TYPE:
      deleteIndexSelectedIntrayDocuments();
      break;
    }
  }

  private void deleteIndexSelectedIntrayDocuments() throws IOException {
    log.debug("called");
    if (MessageDialog.showResource(workspace, "DeleteIndex",
        "QueryDeleteIndex", MessageDialog.ICON_QUESTION,
        2) != ELODialog.Button.OK) {
      log.debug("Function aborted by user: ");
      return;
    }
    // deactivate view
    workspace.getView().deactivateView();
    log.debug("remove index of selected Intray entries");
    IntrayList intray = (IntrayList) workspace.getNavigationBar()
        .getSelectedView();
    boolean removeResult = workspace.getConnectionInfo().getIntrayManager()
        .removeIndexing(intray.getSelectedData());
    log.debug("removeResult=" + removeResult);
    if (removeResult) {
      workspace.getWorkspaceGlassPane().setFeedbackMessage("IntrayIndexDeleted");
    }
  }

  @Override
  public boolean isEnabled(SelectionInfo selection) {
    try {
      return mayDeleteIndex(selection);
    } catch (NavigationViewNotFoundException e) {
      return false;
    }
  }

  private boolean mayDeleteIndex(SelectionInfo selection)
      throws NavigationViewNotFoundException {
    if (selection.isInTrayView() && selection.isDocument()) {
      // now check for indexing
      Vector<IntrayData> datas = workspace.getInTrayList().getSelectedData();
      for (IntrayData data : datas) {
        // One indexed entry among the selection is enough to enable the action.
        if (data.hasIndexing()) {
          return true;
        }
      }
    }
    return false;
  }
}
