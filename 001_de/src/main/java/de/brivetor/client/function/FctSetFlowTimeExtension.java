/*
 * Opens the dialog for extending a workflow task's time limit from the appointment list and
 * decides when that action is offered. Errors while building or showing the dialog are logged and
 * reported through FlowTimeExtensionDialog's error dialog instead of being thrown.
 */
package de.brivetor.client.function;

import de.brivetor.client.appointment.AppointmentData;
import de.brivetor.client.appointment.AppointmentList;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.ioutil.AclUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.timeextensiondialog.FlowTimeExtensionDialog;
import de.brivetor.client.workflow.timeextensiondialog.FlowTimeExtensionDialogAppointment;
import de.brivetor.ix.client.WFTimeLimit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctSetFlowTimeExtension extends AbstractFunction
{
  private static final Log log = LogFactory.getLog(FctSetFlowTimeExtension.class);

  public FctSetFlowTimeExtension(Workspace workspace)
  {
    super(workspace);
  }

  @Override
  public void execute() throws Exception
  {
    log.debug("called");
    try
    {
      FlowTimeExtensionDialogAppointment flowTimeExtDlg = new FlowTimeExtensionDialogAppointment(
          workspace);
      flowTimeExtDlg.setVisible(true);
    } catch (Exception exc)
    {
      // show the error message and return
      log.warn("Exception while showing the flow time extension dialog in the appointment list: ", exc);
      FlowTimeExtensionDialog.showSetTimeExtensionErrorDialog(workspace, exc);
    }

  }

  @Override
  public boolean isEnabled(SelectionInfo selection)
  {
    // DMS desktop users and users without the edit-workflow right never get the action.
    if (workspace.getConnectionInfo().isDmsDesktopUser()
        || !workspace.getConnectionInfo().hasEditWorkflowRight())
    {
      return false;
    }

    // Needs exactly one selected item that is also one workflow, in the appointment view, with an
    // active appointment list; every other case returns false.
    if (selection.getSelectedItemCount() == 1
        && selection.getNumWorkflowsSelected() == 1)
    {

      if (selection.isAppointmentView())
      {

        AppointmentList appointmentList = workspace.getNavigationBar()
            .getActiveAppointmentList();

        if (appointmentList == null)
        {
          return false;
        }

        AppointmentData[] selected = appointmentList.getSelectedData();
        if (selected != null)
        {
          // Only the first time limit of the first selected task's workflow node is checked: an
          // empty array, or a first limit of 0 or below, means no limit to extend. Write access to
          // the node is also required.
          WFTimeLimit[] wfTimeLimit = selected[0].getTaskNode().getWfNode()
              .getTimeLimitsWorkflow();
          boolean hasLimit = wfTimeLimit.length > 0 && wfTimeLimit[0].getTimeLimit() > 0;
          return AclUtil
              .canWrite(selected[0].getTaskNode().getWfNode().getAccess())
              && hasLimit;
        } else
        {
          return false;
        }
      } else
      {
        return false;
      }

    } else
    {
      return false;
    }
  }
}
