/*
 * Hands selected workflow tasks on to a single user or group chosen in a dialog. execute checks
 * the task selection and shows a single-choice user dialog, whose OK a scripting event can cancel.
 * It then clears the view, releases each workflow task's node to the chosen id and refreshes once
 * at the end. The static releaseWorkflowNode first takes the group node, then takes the node for
 * the target id. An access-denied error gives a warning naming the node's user and drops the
 * workflow from the list cache, while other errors are passed on. isEnabled excludes desktop-only
 * users and selections with acceptable or overdue workflows.
 */
package de.brivetor.client.function;

import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.users.userpanel.DisplayMapper;
import de.brivetor.client.guiutil.users.userpanel.selection.UserSelectionParameters;
import de.brivetor.client.ioutil.WorkflowIO;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.TasksSelectionInfo;
import de.brivetor.client.scripting.constants.ScriptEvents;
import de.brivetor.client.userselection.UserSelectionDialog;
import de.brivetor.ix.client.IXConnIXServicePortIF_2;
import de.brivetor.ix.client.IXExceptionData;
import de.brivetor.ix.client.IXExceptionParser;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.WFNode;
import de.brivetor.ix.client.WFTypeC;

import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctReleaseWorkflowNode extends AbstractFunction
{

	private static final Log log = LogFactory.getLog(FctReleaseWorkflowNode.class);
	private final ResourceBundle workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");

	public FctReleaseWorkflowNode(Workspace workspace)
	{
		super(workspace);
	}

	@Override
	public void execute() throws Exception
	{
		log.debug("called");

		TasksSelectionInfo[] infos = workspace.getNavigationBar().getTasksSelectionInfo();
		// A missing or empty task selection is an exception here, not a silent return.
		if (infos == null || infos.length < 1)
		{
			throw new Exception("nothing selected");
		}

		UserSelectionDialog userSelDialog = createUserSelDialog();
		userSelDialog.setVisible(true);

		// Cancelling the dialog, or confirming it with no id chosen, ends the function without any
		// change.
		if (!userSelDialog.wasClosedByOK())
		{
			return;
		}

		int[] selUserIds = userSelDialog.getSelectedIds();
		if (selUserIds.length == 0)
		{
			log.debug("No user was selected, execution will be aborted");
			return;
		}

		// If the view reports that it could not be cleared, no node is released.
		if (!workspace.getView().clearView())
		{
			return;
		}

		for (TasksSelectionInfo info : infos)
		{
			// appointment type 2 marks workflow tasks
			if (info.appointmentType == 2)
			{
				int workflowId = info.workflowId;
				int workflowNodeId = info.nodeId;
				// Only the first chosen id is used, which matches the dialog's one-entry limit,
				// and refresh is turned off so the view refreshes once after the loop.
				releaseWorkflowNode(workspace, workflowId, workflowNodeId, selUserIds[0], false);
			}
		}

		refreshView(workspace);

	}

	private UserSelectionDialog createUserSelDialog()
	{
		log.debug("called");

		UserSelectionParameters userSelParam = new UserSelectionParameters();
		// Users and groups can both be chosen, and invisible entries are listed only for a
		// connection with admin rights.
		userSelParam.addUsers().addGroups();
		userSelParam.setMinSelectionCount(1).setMaxSelectionCount(1).setSingleSelection();
		if (workspace.getConnectionInfo().hasAdminRight())
		{
			userSelParam.showInvisible();
		}

		UserSelectionDialog userSelDialog = new UserSelectionDialog(workspace,
				userSelParam)
		{

			private static final long serialVersionUID = -8662476214913161167L;

			@Override
			public void doOk()
			{
				FctReleaseWorkflowNode.log.debug("called");
				// If the script ran and set the skip flag, the OK is dropped and the flag reset so
				// the next start is not skipped too, and super.doOk runs only while the dialog is
				// still visible.
				boolean scriptRun = workspace.callScripting(ScriptEvents.SimpleScriptEvent.FlowReleaseDialogOkStart);
				if (scriptRun && workspace.getScripting().getRunner().isSkipUntilNextStart())
				{
					FctReleaseWorkflowNode.log.info("OK aborted by scripting");
					workspace.getScripting().getRunner().setSkipUntilNextStart(false);
				}
				else if (isVisible())
				{
					super.doOk();
				}
				else
				{
					FctReleaseWorkflowNode.log.info("doOK skipped, because dialog is not visible anymore");
				}
			}
		};
		String title = workflowText.getString("releaseWorkflowNode");
		String dialogState = workflowText.getString("releaseWorkflowNodeDescr");

		userSelDialog.setLastUsedOption("EloJ.S.LastUsedUsersAndGroups");
		userSelDialog.setTitle(title);
		userSelDialog.setStatus(dialogState);
		userSelDialog.getButtonOk().setEnabled(false);
		userSelDialog.requestFocusInFilter();
		return userSelDialog;
	}

	/*
	 * die Methode ist fuer den Einzelaufruf gedacht, wenn schon eine user id ausgewaehlt
	 * ist und keine weitere Auswahl des Benutzerdialogs notwendig ist!
	 */
	public static void releaseWorkflowNode(Workspace workspace, int workflowId, int nodeId, int userId) throws Exception
	{
		// This single call always refreshes the view after releasing.
		releaseWorkflowNode(workspace, workflowId, nodeId, userId, true);
	}

	public static void releaseWorkflowNode(Workspace workspace, int workflowId, int nodeId, int userId,
	        boolean withRefresh)
	        throws Exception
	{
		log.debug("workflowId=" + workflowId + ", nodeId=" + nodeId + ", userId=" + userId);
		IXConnIXServicePortIF_2 ix = workspace.getConnectionInfo().getIx();

		// When the group node cannot be taken, the method returns without error and without
		// releasing.
		boolean takeGroupNodeResult = FctAcceptWorkflow.takeWorkflowGroupNode(workspace, workflowId, nodeId);
		if (!takeGroupNodeResult)
		{
			return;
		}

		try
		{
			// The target id is sent as a string, and if this call throws, the refresh below does
			// not run.
			ix.takeWorkFlowNode(workflowId, nodeId, Integer.toString(userId), 2, LockC.NO);

			if (withRefresh)
			{
				refreshView(workspace);
			}
		}
		catch (Exception exc)
		{
			// The error type is parsed from the exception text, and any type other than the one
			// tested is rethrown unchanged.
			IXExceptionData exd = IXExceptionParser.parse(exc.toString());
			// 5024: access denied
			if (exd.getExceptionType() != 5024)
			{
				throw exc;
			}
			handleAccessDeniedException(workspace, exc, workflowId, nodeId);
		}
	}

	private static void refreshView(Workspace workspace) throws Exception
	{
		FctRefreshView fctRefreshView = new FctRefreshView(workspace);
		fctRefreshView.execute();
	}

	/**
	 * Es lag keine Zugriffsberechtigung fuer den Knoten vor, das Herunternehmen kann somit nicht ausgefuehrt werden.
	 * Der Benutzer wird darueber informiert.
	 */
	private static void handleAccessDeniedException(Workspace workspace, Exception exc, int workflowId, int nodeId) throws Exception
	{
		log.info("Workflownode could not be released : " + exc);

		WorkflowIO flow = new WorkflowIO(workspace);
		// The active workflow is read again only to find the node and map its user's display name
		// for the warning, after which the list cache is told the workflow is gone.
		flow.read(workflowId, WFTypeC.ACTIVE, false);

		WFNode node = flow.getNodeById(nodeId);
		String username = DisplayMapper.mapUser(node);

		String dialogTitle = "ReleaseWFNodeErrorTitle";
		String dialogText = "ReleaseWFNodeErrorText";
		MessageDialog.showWarning(workspace, dialogTitle, dialogText, username);
		workspace.getConnectionInfo().getListCache().workflowRemoved(workflowId);
	}

	@Override
	public boolean isEnabled(SelectionInfo selection)
	{
		// Desktop-only users never get this function.
		if (workspace.getConnectionInfo().isDmsDesktopUser())
		{
			return false;
		}
		// At least one workflow must be selected, with none acceptable and none over its time
		// limit.
		return selection.getNumWorkflowsSelected() > 0
		        && selection.getNumAcceptableWorkflows() == 0
		        && selection.getNumOverTimeLimitWorkflows() == 0;
	}

}
