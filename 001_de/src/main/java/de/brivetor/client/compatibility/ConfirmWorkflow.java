/*
 * Forwards a selected workflow node from the tasks view to its successors through the server.
 * execute checks that the tasks view is active, lets ConfirmWorkflowLine select a row and takes
 * the first selection entry. If that entry is a workflow node, it runs the begin and forward calls
 * on the server with the caller's caption and comment. Every outcome is mapped to an Int32 status.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.client.appointment.TasksView;
import de.brivetor.client.navigation.NavigationViewNotFoundException;
import de.brivetor.client.navigation.TasksSelectionInfo;
import de.brivetor.ix.client.ForwardWorkflowNodeInfo;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.WFEditNode;
import de.brivetor.ix.client.WFNode;
import de.brivetor.utils.net.RemoteException;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Confirms a workflow activity
 * <p>
 * The activity is selected in the tasks view.
 * The function takes at most one activity from the selection and then forwards it.
 */
class ConfirmWorkflow {

  private static final Log logger = LogFactory.getLog(ConfirmWorkflow.class);

  /**
   * Status codes returned by execute: 1 for success, -1 for any exception, -2 when the tasks view
   * is not active, -3 when nothing is selected and -5 when the selection is not a workflow node.
   */
  private final static Int32 OK = new Int32(1);
  private final static Int32 ERROR = new Int32(-1);
  private final static Int32 TASKS_VIEW_NOT_ACTIVE = new Int32(-2);
  private final static Int32 NO_LINE_SELECTED = new Int32(-3);
  private final static Int32 NO_WORKFLOW_SELECTED = new Int32(-5);

  private final ConfirmWorkflowLine line;
  private final String caption;
  private final ConfirmWorkflowComment comment;
  private final ActivateAll activateAll;
  private final int flags;
  private final Globals globals;

  ConfirmWorkflow(Int32 iLine, BStr sCaption, BStr sComment, Int32 iActivateAll, Int32 iFlags, Globals globals) {
    this.line = new ConfirmWorkflowLine(iLine);
    this.caption = sCaption.getValue();
    this.comment = new ConfirmWorkflowComment(sComment);
    this.activateAll = new ActivateAll(iActivateAll);
    this.flags = (int) iFlags.getValue();
    this.globals = globals;
  }

  Int32 execute() {
    try {
      if (!isTasksViewActive()) {
        return TASKS_VIEW_NOT_ACTIVE;
      }
      // The line is selected before the selection info is read, so the info reflects the line the
      // caller asked for.
      line.select(tasksView());
      TasksSelectionInfo[] tasksSelectionInfos = tasksView().getTasksSelectionInfo();
      if (ArrayUtils.isEmpty(tasksSelectionInfos)) {
        return NO_LINE_SELECTED;
      }
      assert !ArrayUtils.isEmpty(tasksSelectionInfos);

      TasksSelectionInfo tasksSelectionInfo = tasksSelectionInfos[0];
      assert tasksSelectionInfo != null;
      if (!tasksSelectionInfo.isWorkflow()) {
        return NO_WORKFLOW_SELECTED;
      }

      confirmWorkflow(tasksSelectionInfo);
      return OK;
    } catch (Exception e) {
      logger.warn(e);
      return ERROR;
    }
  }

  private void confirmWorkflow(TasksSelectionInfo tasksSelectionInfo) throws RemoteException {
    int flowId = tasksSelectionInfo.workflowId;
    int nodeId = tasksSelectionInfo.nodeId;

    // Successor ids are derived from the comment, passed through ActivateAll and boxed into the
    // list type that the forward info expects.
    List<Integer> successors = IntStream.of(activateAll.ids(comment.successorIds()))
        .boxed()
        .collect(Collectors.toList());
    // Fetches the editable node with a lock. The forward call below uses the same flow id, node id
    // and lock mode.
    WFEditNode editNode = globals.ix().beginForwardWorkflowNode(flowId, nodeId, null, LockC.YES);
    WFNode activeNode = editNode.getNode();
    // Caption and comment are written onto the node returned by the begin call, so the forward
    // call sends the edited node.
    activeNode.setName(caption);
    activeNode.setComment(comment.comment());

    ForwardWorkflowNodeInfo fwdInfo = new ForwardWorkflowNodeInfo();
    fwdInfo.setNode(activeNode);
    fwdInfo.setSuccessorNodesToActivate(successors);

    globals.ix().forwardWorkflowNode(flowId, nodeId, fwdInfo, LockC.YES);
  }

  private boolean isTasksViewActive() {
    // True only when the active navigation view is a TasksView. A null active view also gives
    // false.
    return globals.workspace.getNavigationBar().getActive() instanceof TasksView;
  }


  private TasksView tasksView() throws NavigationViewNotFoundException {
    return globals.workspace.getNavigationBar().getTasksView();
  }

}
