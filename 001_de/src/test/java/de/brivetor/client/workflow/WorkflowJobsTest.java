/*
 * JUnit 5 tests that drive the client's task list, ad-hoc and template workflows, workflow
 * designer, reminders and substitutions against a server, through two logged-in connections, admin
 * and user. One ClientSession, both connections and admin's Workspace are static and shared by
 * every test: they are built once in start and torn down in stop, and the server data each test
 * leaves behind stays visible to later tests. Swing objects are built and driven inside
 * ClientSession.onEdt, which hands back the lambda's value to the test thread. Anything the client
 * does asynchronously is polled with short sleeps. The private helpers at the end refresh and pick
 * tasks, walk component trees, and file, switch on, end and read substitutions.
 */
package de.brivetor.client.workflow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.brivetor.client.ClientSession;
import de.brivetor.client.comserver.ReminderServer;
import de.brivetor.client.appointment.TaskSelectionHelper;
import de.brivetor.client.dialogs.addTasksView.components.TasksViewDefTextField;
import de.brivetor.client.dialogs.manageViews.ManageViewsDialog;
import de.brivetor.client.dialogs.viewsubstitutionintray.IntrayFilesTable;
import de.brivetor.client.dialogs.sendotherintray.TransferHelper;
import de.brivetor.client.dialogs.viewsubstitutionintray.ViewSubstitutionIntrayDialog;
import de.brivetor.client.function.FctAcceptWorkflow;
import de.brivetor.client.function.FctGoto;
import de.brivetor.client.function.FctReleaseWorkflowNode;
import de.brivetor.client.function.FctReturnWorkflowNodeToGroup;
import de.brivetor.client.function.FctShowFormularDesigner;
import de.brivetor.client.function.FctShowGroupTasks;
import de.brivetor.client.function.FctShowSubstitutionTasks;
import de.brivetor.client.function.FctShowWorkflowTimeEscalations;
import de.brivetor.client.guiutil.CommandLinkButton;
import de.brivetor.client.guiutil.CommandLinkDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.userfeedback.UserTracking.FctCaller;
import de.brivetor.client.ioutil.RemoteUtil;
import de.brivetor.ix.client.CheckinUsersC;
import de.brivetor.ix.client.CheckoutUsersC;
import de.brivetor.ix.client.ConfigFile;
import de.brivetor.ix.client.ConfigFileC;
import de.brivetor.ix.client.Reminder;
import de.brivetor.ix.client.UserInfo;
import de.brivetor.ix.client.UserName;
import de.brivetor.ix.client.WFTimeLimit;
import de.brivetor.client.appointment.AppointmentData;
import de.brivetor.client.appointment.AppointmentList;
import de.brivetor.client.appointment.TasksViewManager;
import de.brivetor.client.function.FctConfirmFlow;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.WorkflowIO;
import de.brivetor.client.workflow.helper.FormWorkflowHelper;
import de.brivetor.client.workflow.helper.NodeTemplatesHelper;
import de.brivetor.client.workflow.helper.WorkflowHelper;
import de.brivetor.client.workflow.helper.WorkflowButtonHelper;
import de.brivetor.client.workflow.actions.EditCurrentFlowAction;
import de.brivetor.client.workflow.adhocworkflowdialog.AdhocWorkflowDialog;
import de.brivetor.client.workflow.adhocworkflowdialog.AdhocTemplateConfig;
import de.brivetor.client.workflow.adhocworkflowdialog.AdhocWorkflowUserName;
import de.brivetor.client.workflow.flowlistview.FlowListViewItem;
import de.brivetor.client.workflow.flowlistview.FlowListViewItemComparator;
import de.brivetor.client.workflow.guiutils.RenameFlowTemplateDialog;
import de.brivetor.client.workflow.guiutils.FlowDisplayItem;
import de.brivetor.client.workflow.selecttemplatedialog.SelectFlowTemplateDialog;
import de.brivetor.client.workflow.templateversiondialog.ExtendedWFVersion;
import de.brivetor.client.workflow.templateversiondialog.FlowTemplVersionTableModel;
import de.brivetor.client.workflow.templateversiondialog.FlowTemplVersionsDialog;
import de.brivetor.client.workflow.templateversiondialog.FlowTemplVersionsPanel;
import de.brivetor.client.workflow.timeextensiondialog.FlowTimeExtensionDialog;
import de.brivetor.client.dialogs.substitutions.common.PeriodPairPanel;
import de.brivetor.client.dialogs.substitutions.common.SubstitutionHelper;
import de.brivetor.client.dialogs.substitutions.edit.EditSubstitutionsDialog;
import de.brivetor.client.dialogs.substitutions.edit.EditSubstitutionsUsersPanel;
import de.brivetor.client.dialogs.substitutions.forward.ForwardSubstitutionDialog;
import de.brivetor.client.guiutil.filtercombobox.DropDownFilterField;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationBar;
import de.brivetor.ix.client.FindTasksInfo;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;
import de.brivetor.ix.client.SordZ;
import de.brivetor.ix.client.StartAdHocWorkflowInfo;
import de.brivetor.ix.client.UserNodeInfo;
import de.brivetor.ix.client.UserTask;
import de.brivetor.ix.client.WFEditNode;
import de.brivetor.ix.client.WFDiagram;
import de.brivetor.ix.client.WFDiagramC;
import de.brivetor.ix.client.WFNode;
import de.brivetor.ix.client.WFNodeAssoc;
import de.brivetor.ix.client.WFNodeC;
import de.brivetor.ix.client.WFTypeC;
import de.brivetor.ix.client.WFVersion;
import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import de.brivetor.ix.client.subs.CheckinSubstitutionsInfo;
import de.brivetor.ix.client.subs.CheckoutSubstitutionsInfo;
import de.brivetor.ix.client.subs.DeleteSubstitutionsInfo;
import de.brivetor.ix.client.subs.Substitution;
import de.brivetor.ix.client.subs.SubstitutionC;
import de.brivetor.ix.client.subs.SubstitutionPeriod;
import de.brivetor.ix.client.subs.SubstitutionSettings;
import de.brivetor.ix.client.subs.SubstitutionStatus;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.rmi.RemoteException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionListener;

/**
 * The jobs of the task list, the workflow designer, reminders and substitutions with the two users of the stand-in,
 * "admin" (whose workspace the program builds) and "user"; e.g. a task forwarded from one user to the other: "admin"
 * finds the first node of a serial ad-hoc workflow in the task list and confirms it as the task view's confirm
 * function does; "user" then has the next node.
 */
class WorkflowJobsTest {

	/**
	 * JUnit creates this static directory once for the whole class and removes it afterwards. It
	 * is both the session's data folder and the place where files are written before uploads and
	 * downloads.
	 */
	@TempDir
	static Path data;

	/**
	 * Owns both logins. It is closed only after the workspace built on admin's connection has been
	 * deleted.
	 */
	private static ClientSession session;
	/**
	 * Admin's connection. The workspace is built from it and most server calls go through it, so
	 * admin is the one who starts the flows in these tests.
	 */
	private static ConnectionInfo admin;
	/**
	 * The second account: recipient of forwarded, released and group-less tasks, and substitute or
	 * substituted user in the substitution tests.
	 */
	private static ConnectionInfo user;
	/**
	 * The workspace every dialog and function here is built on; GlobalInfo also reports it as the
	 * current one.
	 */
	private static Workspace workspace;

	/**
	 * Order matters here. The session must exist before the logins, and the workspace needs
	 * admin's connection.
	 */
	@BeforeAll
	static void start() throws Exception {
		// Every file the session keeps goes below the class's temporary directory.
		session = new ClientSession(data.toFile());
		admin = session.login("admin");
		user = session.login("user");
		// started as the program starts it after the login: its dialogs find it as the current workspace
		workspace = ClientSession.onEdt(() -> {
			GlobalInfo.startWorkspace(admin, null, true);
			return GlobalInfo.getCurrentWorkspace();
		});
	}

	/**
	 * Runs the teardown in the reverse order of start.
	 */
	@AfterAll
	static void stop() throws Exception {
		// Deleted on the event thread while the session and its connections are still open.
		ClientSession.onEdt(() -> GlobalInfo.deleteWorkspace(workspace, false));
		session.close();
	}

	/** A document below the archive root, checked in by admin. */
	private static int document(String name) throws Exception {
		// The document helper creates a new entry with admin's connection and returns the id that
		// checkinSord answers. The same member selection, all members, is used both to create the
		// object and to write it back, so every field set here is sent.
		SordZ all = new SordZ(SordC.mbAll);
		Sord doc = admin.getIx().createSord("1", "0", all);
		doc.setName(name);
		doc.setType(254);
		return admin.getIx().checkinSord(doc, all, LockC.NO);
	}

	/**
	 * A serial two-node ad-hoc flow starts at admin's "Check". Confirming it through the client's
	 * confirm function must drop it from admin's view and leave only "Approve" with user.
	 */
	@Test
	void taskIsForwardedToTheOtherUser() throws Exception {
		int objId = document("Invoice Miller");
		UserNodeInfo check = new UserNodeInfo();
		check.setUserId(Integer.toString(admin.getActiveUserId()));
		check.setNodeName("Check");
		UserNodeInfo approve = new UserNodeInfo();
		approve.setUserId(Integer.toString(user.getActiveUserId()));
		approve.setNodeName("Approve");
		StartAdHocWorkflowInfo serial = new StartAdHocWorkflowInfo();
		// Serial: the nodes run one after the other, so at first only admin's "Check" is active
		// and user has nothing of this flow yet.
		serial.setSerialFlow(true);
		int flowId = admin.getIx().startAdHocWorkFlow2("Check invoice", Integer.toString(objId),
				new UserNodeInfo[] { check, approve }, serial);

		TasksViewManager tasks = workspace.getViewManager().getTasksViewManager();
		// The list is refreshed on the event thread before it is read. Without the refresh, the
		// flow just started on the server would not be in the client's task list yet.
		ClientSession.onEdt(() -> {
			tasks.checkForNewTasks(true);
			return null;
		});
		AppointmentData task = tasks.getTasks().stream().filter(t -> t.isFlow() && t.getWorkflowId() == flowId)
				.findFirst().orElseThrow();
		assertEquals(objId, task.getObjId());

		// Opened without a lock, only to learn the node's successors. The confirm call below needs
		// them as ids.
		WFEditNode node = admin.getIx().beginForwardWorkflowNode(flowId, task.getWorkflowNodeId(), null, LockC.NO);
		// Every successor id is passed, so the flow moves on to all of them; in this serial flow
		// that is just "Approve".
		int[] successors = Arrays.stream(node.getSuccNodes()).mapToInt(WFNode::getId).toArray();
		ClientSession.onEdt(() -> {
			FctConfirmFlow.confirmFlowAndAdjustView(workspace, flowId, task.getWorkflowNodeId(), "Check", "checked",
					successors);
			return null;
		});

		// The confirm function also adjusts the view: no task of this flow may remain in admin's
		// list.
		assertTrue(tasks.getTasks().stream().noneMatch(t -> t.isFlow() && t.getWorkflowId() == flowId));
		FindTasksInfo find = new FindTasksInfo();
		find.setInclWorkflows(true);
		// Only the first 100 of user's tasks are read. Tasks without a workflow node (getWfNode
		// null) are skipped before the flow id is compared.
		List<String> userTasks = Arrays.stream(user.getIx().findFirstTasks(find, 100).getTasks())
				.map(UserTask::getWfNode).filter(n -> n != null && n.getFlowId() == flowId).map(n -> n.getNodeName()).toList();
		assertEquals(List.of("Approve"), userTasks);
		// the forwarder's lock ended with the forward: the receiver can take the flow up
		int next = Arrays.stream(user.getIx().findFirstTasks(find, 100).getTasks()).map(UserTask::getWfNode)
				.filter(n -> n != null && n.getFlowId() == flowId).findFirst().orElseThrow().getNodeId();
		assertEquals("Approve", user.getIx().beginForwardWorkflowNode(flowId, next, null, LockC.YES).getNode().getName());
	}

	@Test
	void adHocTaskIsForwardedWithTheTextsTheClientSent() throws Exception {
		// The client's own translations, so the expected button texts and task names match
		// whatever locale the client runs in.
		ResourceBundle texts = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");
		int objId = document("Ad hoc");
		// Selects the new entry in the workspace, so that the ad-hoc dialog opened below starts on
		// this document.
		assertTrue(ClientSession.onEdt(() -> FctGoto.gotoId(workspace, objId, false, 0, true)));
		// a plain flow is noticed, an approval approved or rejected; each sent to admin and forwarded the first way
		for (boolean approval : new boolean[] { false, true }) {
			// The RemoteControl methods serve as the Consumer that picks the flow type. Admin is
			// the only recipient, so admin gets the task that is then forwarded in the dialog.
			startAdHocInTheDialog(approval ? AdhocWorkflowDialog.RemoteControl::clickApprovalSerialButton
					: AdhocWorkflowDialog.RemoteControl::clickInformationSerialButton, admin.getActiveUserId());
			TasksViewManager tasks = workspace.getViewManager().getTasksViewManager();
			// Both rounds use the same document. By the second round the first flow has been
			// asserted finished, so its task is gone and the first match is the new flow.
			AppointmentData task = flowTask(tasks, t -> t.getObjId() == objId);
			int flowId = task.getWorkflowId();
			// Way 0 is taken: the notice for a plain flow, the approval for an approval flow.
			List<String> ways = forwardInTheDialog(task, objId, 0);
			// The expected texts in button order, approve before reject. The rejection test relies
			// on this order when it clicks way 1.
			List<String> sent = approval ? List.of(texts.getString("AdhocActionApprove"), texts.getString("AdhocActionReject"))
					: List.of(texts.getString("AdhocActionNotice"));
			assertEquals(sent.size(), ways.size());
			for (int i = 0; i < sent.size(); i++) {
				// Compared with contains rather than equals, so a button text carrying more than
				// the action word still passes. The second argument prints the actual text on
				// failure.
				assertTrue(ways.get(i).contains(sent.get(i)), ways.get(i));
			}
			// admin, preset to be informed at the end, has the task named with the finished message; noted, the flow ends
			AppointmentData told = reload(tasks, flowId);
			assertEquals(texts.getString(approval ? "AdhocDefaultApprovalOkMessage" : "AdhocDefaultNoticeOkMessage"),
					told.getNodeName());
			// The informing task offers a single way, the notice, and forwarding it along that way
			// ends the flow.
			String noted = forwardInTheDialog(told, objId, 0).get(0);
			assertTrue(noted.contains(texts.getString("AdhocActionNotice")), noted);
			// The flow is read back as a finished one, and the type the server reports confirms
			// it.
			assertEquals(WFTypeC.FINISHED, admin.getIx().checkoutWorkFlow(Integer.toString(flowId), WFTypeC.FINISHED,
					WFDiagramC.mbAll, LockC.NO).getType());
		}
	}

	/**
	 * A parallel approval to admin and user, with the option to remove the workflow on rejection.
	 * Admin rejects, which must end user's open task and leave admin the cancel message.
	 */
	@Test
	void adHocApprovalRejectedAtOnceEndsTheOtherTasksAndInformsOfTheCancel() throws Exception {
		int objId = document("Rejected at once");
		assertTrue(ClientSession.onEdt(() -> FctGoto.gotoId(workspace, objId, false, 0, true)));
		// The type consumer does two things here: it picks the parallel approval and ticks the
		// option to remove the workflow.
		startAdHocInTheDialog(remote -> {
			remote.clickApprovalParallelButton();
			remote.setRemoveWorkflowSelected(true);
		}, admin.getActiveUserId(), user.getActiveUserId());
		TasksViewManager tasks = workspace.getViewManager().getTasksViewManager();
		AppointmentData task = flowTask(tasks, t -> t.getObjId() == objId);
		int flowId = task.getWorkflowId();
		FindTasksInfo find = new FindTasksInfo();
		find.setInclWorkflows(true);
		// Parallel: user holds the flow's second task at the same time as admin.
		assertEquals(1, userFlowTasks(find, flowId));
		// Way 1 is the reject button; the ad-hoc test above shows approve comes first.
		forwardInTheDialog(task, objId, 1);
		// the other recipient's task ended with the reject; admin, to be informed, has the task with the cancel message
		assertEquals(0, userFlowTasks(find, flowId));
		assertEquals(ResourceBundle.getBundle("de.brivetor.client.translate.Workflow").getString("AdhocDefaultApprovalCancelMessage"),
				reload(tasks, flowId).getNodeName());
	}

	/**
	 * Round-trips an ad-hoc template through its text form, as it is stored in a folder's
	 * description.
	 */
	@Test
	void adHocTemplateWithABarInTheInstructionIsReadBack() throws Exception {
		// as the ad-hoc dialog saves a template into the folder's description and loads it again
		AdhocWorkflowUserName recipient = new AdhocWorkflowUserName(admin.getListCache().getUserName(user.getActiveUserId()),
				"Check A | B");
		recipient.setEscalationUser(admin.getListCache().getUserName(admin.getActiveUserId()));
		AdhocTemplateConfig saved = new AdhocTemplateConfig("Bar", 1, new AdhocWorkflowUserName[] { recipient }, "",
				"done", "cancelled", false, "");
		saved.setDefaultJobInstruction("Sign | stamp");
		// Written with toString and parsed back with the string constructor. Both instructions
		// must keep their bar unchanged, and the escalation user must come back with admin's id.
		AdhocTemplateConfig loaded = new AdhocTemplateConfig(saved.toString());
		AdhocWorkflowUserName read = loaded.getUserNames()[0];
		assertEquals("Check A | B", read.getJobInstruction());
		assertEquals(admin.getActiveUserId(), read.getEscalationUser().getId());
		assertEquals("Sign | stamp", loaded.getDefaultJobInstruction());
	}

	/**
	 * Counts how many of user's first 100 tasks belong to the flow. Entries without a workflow
	 * node are filtered out before the flow id is compared.
	 */
	private static long userFlowTasks(FindTasksInfo find, int flowId) throws Exception {
		return Arrays.stream(user.getIx().findFirstTasks(find, 100).getTasks()).map(UserTask::getWfNode)
				.filter(n -> n != null && n.getFlowId() == flowId).count();
	}

	/** Forwards admin's task through the client's confirm dialog the given way; the texts of its ways. */
	private static List<String> forwardInTheDialog(AppointmentData task, int objId, int way) throws Exception {
		// Opened without a lock to build the dialog from the node's data. The dialog is never
		// shown: its successor buttons are clicked directly.
		WFEditNode edit = admin.getIx().beginForwardWorkflowNode(task.getWorkflowId(), task.getWorkflowNodeId(), null, LockC.NO);
		return ClientSession.onEdt(() -> {
			FlowConfirmDialog forward = new FlowConfirmDialog(workspace, edit, objId);
			List<? extends AbstractButton> ways = forward.getFlowConfirmPanel().getSuccessorButtons();
			// The index must name an existing way, or get throws. Clicking the button is what
			// makes the dialog's selected successor ids hold that way.
			ways.get(way).doClick();
			// Confirms with an empty comment, under the node's own name, along the successors the
			// click selected.
			FctConfirmFlow.confirmFlowAndAdjustView(workspace, task.getWorkflowId(), task.getWorkflowNodeId(),
					edit.getNode().getName(), "", forward.getSelectedSuccessorIds());
			forward.dispose();
			// Gives back the texts of all the ways, not just the one clicked, in the dialog's
			// order. The callers check those texts against the expected actions.
			return ways.stream().map(AbstractButton::getText).toList();
		});
	}

	/** Opens the client's ad-hoc workflow dialog on the selected entry, picks the type and the recipients and clicks OK. */
	private static void startAdHocInTheDialog(Consumer<AdhocWorkflowDialog.RemoteControl> type, int... recipients)
			throws Exception {
		// Queued on the event thread and not waited for, so the test thread stays free to look for
		// the dialog while the function runs.
		SwingUtilities.invokeLater(() -> workspace.getFunctionManager().performFct(37, FctCaller.Ribbon));
		AdhocWorkflowDialog start = null;
		// Polls every 100 ms, up to 50 times (about five seconds), for a visible
		// AdhocWorkflowDialog. If none appears, start stays null and the step below fails.
		for (int i = 0; i < 50 && start == null; i++) {
			Thread.sleep(100);
			start = ClientSession.onEdt(() -> Arrays.stream(Window.getWindows()).filter(w -> w instanceof AdhocWorkflowDialog
					&& w.isVisible()).map(w -> (AdhocWorkflowDialog) w).findFirst().orElse(null));
		}
		// Copied into an effectively final local so the lambda below can use it.
		AdhocWorkflowDialog dialog = start;
		ClientSession.onEdt(() -> {
			type.accept(dialog.getRemoteControl());
			// as a click on the type's button does: the texts and options of the type
			dialog.getWorkflowPanel().getTypePanel().updateComponentsForType();
			// Each id is turned into a UserName from the list cache and handed to every selection
			// listener of the first filter field. That is what picking the user from its drop-down
			// would do.
			for (int id : recipients) {
				UserName recipient = admin.getListCache().getUserName(id);
				for (DropDownFilterField.ItemSelectionListener pick : find(dialog, DropDownFilterField.class).get(0)
						.getListeners(DropDownFilterField.ItemSelectionListener.class)) {
					pick.itemSelected(recipient);
				}
			}
			// OK starts the flow on the server. The callers then find its task through flowTask.
			dialog.getRemoteControl().clickOK();
			return null;
		});
	}

	/**
	 * A plain ad-hoc task for admin on entry 1 must not count as a form workflow.
	 */
	@Test
	void taskIsConfirmedInTheClientsOwnDialogWithDefaultOptions() throws Exception {
		UserNodeInfo node = new UserNodeInfo();
		node.setUserId(Integer.toString(admin.getActiveUserId()));
		node.setNodeName("Confirm");
		int flowId = admin.getIx().startAdHocWorkFlow2("Plain task", "1", new UserNodeInfo[] { node }, new StartAdHocWorkflowInfo());
		// the server serves no forms app: the task is no form task
		assertFalse(FormWorkflowHelper.isFormWorkflow(workspace, reload(workspace.getViewManager().getTasksViewManager(), flowId)));
	}

	/**
	 * A template with a one-day limit on the flow and on its node. The started task must carry the
	 * limit: a due date one day later, the limit in the workflow's time limits, and two escalation
	 * entries on the running flow.
	 */
	@Test
	void flowStartedFromATemplateCarriesItsTimeLimit() throws Exception {
		// a template begin -> "Review" (admin) -> end with a time limit of one day, for the flow and for "Review"
		WFDiagram t = admin.getIx().createWorkFlow("Review", WFTypeC.TEMPLATE);
		// 24 * 60 = 1440, one day when counted in minutes, as the comment above the template
		// states.
		t.setTimeLimit(24 * 60);
		// Node ids are fixed by hand: 0 is the begin node, 1 the end node and 2 "Review". The
		// associations below refer to these ids.
		WFNode review = admin.getIx().createWFNode(2, WFNodeC.TYPE_PERSONNODE);
		review.setName("Review");
		review.setUserId(admin.getActiveUserId());
		review.setTimeLimit(24 * 60);
		t.setNodes(new WFNode[] { admin.getIx().createWFNode(0, WFNodeC.TYPE_BEGINNODE),
				admin.getIx().createWFNode(1, WFNodeC.TYPE_ENDNODE), review });
		// in leads into node 2 and out from node 2 to the end node 1, which gives begin, Review,
		// end.
		WFNodeAssoc in = new WFNodeAssoc();
		in.setNodeTo(2);
		WFNodeAssoc out = new WFNodeAssoc();
		out.setNodeFrom(2);
		out.setNodeTo(1);
		t.getMatrix().setAssocs(new WFNodeAssoc[] { in, out });
		admin.getIx().checkinWorkflowTemplate(t, WFDiagramC.mbAll, LockC.NO);

		// chosen from the template list and started as "New workflow" does
		int templateId = WorkflowHelper.loadFlowTemplates(workspace, false, false).stream()
				.filter(d -> "Review".equals(d.getName())).findFirst().orElseThrow().getId();
		WorkflowIO io = new WorkflowIO(workspace);
		// The template must be read into the WorkflowIO before start can create a flow from it.
		io.read(templateId, WFTypeC.TEMPLATE, false);
		io.start(1, "Review 1", templateId);
		TasksViewManager tasks = workspace.getViewManager().getTasksViewManager();
		ClientSession.onEdt(() -> {
			tasks.checkForNewTasks(true);
			return null;
		});
		// The task is found by the flow name given to start, not by id, since start's result is
		// not kept.
		AppointmentData task = tasks.getTasks().stream().filter(a -> a.isFlow() && "Review 1".equals(a.getTaskNode().getWfNode().getFlowName()))
				.findFirst().orElseThrow();
		assertEquals("admin", task.getUserName());
		// the tasks view's due date: a day after the task came
		assertEquals(task.getDueDate().getTime() + 24 * 60 * 60000L, task.getTimeLimitDate().getTime());
		// the time extension is offered for a workflow with a time limit; its dialog edits two escalation levels
		assertEquals(24 * 60, task.getTaskNode().getWfNode().getTimeLimitsWorkflow()[0].getTimeLimit());
		WFDiagram flow = admin.getIx().checkoutWorkFlow(Integer.toString(task.getWorkflowId()), WFTypeC.ACTIVE,
				WFDiagramC.mbAll, LockC.NO);
		// The running flow carries two escalation entries even though the template set only the
		// flow's limit.
		assertEquals(2, flow.getTimeLimitEscalations().length);
	}

	/**
	 * A flow name exactly as long as the server's length limit must leave the "New workflow"
	 * dialog with no status message and OK enabled.
	 */
	@Test
	void flowNameOfTheLongestAllowedLengthCanBeStarted() throws Exception {
		WFDiagram t = admin.getIx().createWorkFlow("Long name", WFTypeC.TEMPLATE);
		t.setNodes(new WFNode[] { admin.getIx().createWFNode(0, WFNodeC.TYPE_BEGINNODE),
				admin.getIx().createWFNode(1, WFNodeC.TYPE_ENDNODE) });
		admin.getIx().checkinWorkflowTemplate(t, WFDiagramC.mbAll, LockC.NO);
		int objId = document("Contract Long");
		// "New workflow": the template chosen and a name as long as the server allows typed
		SelectFlowTemplateDialog dialog = ClientSession.onEdt(() -> new SelectFlowTemplateDialog(workspace, objId));
		try {
			ClientSession.onEdt(() -> {
				assertTrue(dialog.getRemoteControl().selectTemplate("Long name"));
				String proposed = dialog.getRemoteControl().getFlowName();
				// The name field is the text field that still shows the proposed name. It is
				// filled with exactly getLnName() copies of "n".
				find(dialog, JTextField.class).stream().filter(f -> f.getText().equals(proposed)).findFirst().orElseThrow()
						.setText("n".repeat(admin.getConst().getWORKFLOW().getLnName()));
				return null;
			});
			assertEquals("", dialog.getStatusText());
			assertTrue(dialog.getButtonOk().isEnabled());
		} finally {
			ClientSession.onEdt(() -> {
				dialog.dispose();
				return null;
			});
		}
	}

	/**
	 * A double click on the template list with nothing selected must leave the dialog without a
	 * selected flow.
	 */
	@Test
	void doubleClickWithoutATemplateStartsNothing() throws Exception {
		int objId = document("Contract Unstarted");
		SelectFlowTemplateDialog dialog = ClientSession.onEdt(() -> new SelectFlowTemplateDialog(workspace, objId));
		try {
			// no template selected: a double click on the template list is ignored
			ClientSession.onEdt(() -> {
				JList<?> templates = find(dialog, JList.class).get(0);
				templates.clearSelection();
				// The click is sent straight to the list at (5, 5) with left button and click
				// count 2, so no real mouse is needed.
				templates.dispatchEvent(new MouseEvent(templates, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 2,
						false, MouseEvent.BUTTON1));
				return null;
			});
			assertNull(dialog.getSelectedFlow());
		} finally {
			ClientSession.onEdt(() -> {
				dialog.dispose();
				return null;
			});
		}
	}

	/**
	 * Level B is given a date two days ahead and level C is left unset. A days value out of range
	 * at level B keeps OK disabled even when the flow's own limit is valid; correcting it
	 * re-enables OK.
	 */
	@Test
	void timeExtensionStaysRedWhileAnotherLevelIsInvalid() throws Exception {
		// a running flow with a time limit of a day, escalated to admin at level B; level C unset
		UserNodeInfo node = new UserNodeInfo();
		node.setUserId(Integer.toString(admin.getActiveUserId()));
		node.setNodeName("Check");
		int flowId = admin.getIx().startAdHocWorkFlow2("Escalated", "1", new UserNodeInfo[] { node }, new StartAdHocWorkflowInfo());
		WFDiagram flow = admin.getIx().checkoutWorkFlow(Integer.toString(flowId), WFTypeC.ACTIVE, WFDiagramC.mbAll, LockC.NO);
		flow.setTimeLimit(24 * 60);
		// The first entry of the escalation array is level B, according to the comment above.
		WFTimeLimit levelB = flow.getTimeLimitEscalations()[0];
		levelB.setUserId(admin.getActiveUserId());
		levelB.setUserName("admin");
		// 2 * 24 * 60 * 60000L = 172,800,000 ms, so the date is two days from now.
		levelB.setTimeLimitIso(DateUtil.isoFromDate(new Date(System.currentTimeMillis() + 2 * 24 * 60 * 60000L)));
		admin.getIx().checkinWorkFlow(flow, WFDiagramC.mbAll, LockC.NO);
		// Checked out again after the check-in, so the dialog works on the diagram as the server
		// stored it.
		WFDiagram running = admin.getIx().checkoutWorkFlow(Integer.toString(flowId), WFTypeC.ACTIVE, WFDiagramC.mbAll, LockC.NO);
		// the time extension dialog for it, as "Set time extension" of the designer opens it
		FlowTimeExtensionDialog dialog = ClientSession.onEdt(() -> new FlowTimeExtensionDialog(workspace, null) {
			@Override
			protected void setSelectedWorkflow() {
				selectedWorkflow = running;
			}
		});
		FlowTimeExtensionDialog.RemoteControl control = dialog.getRemoteControl();
		try {
			// more days than allowed at level B, then a valid time limit: level B is still wrong
			ClientSession.onEdt(() -> {
				control.setFirstEscalDays("400");
				control.setWorkLimitDays("1");
				return null;
			});
			// The work limit of one day is valid, yet level B's 400 days still keep OK off.
			assertFalse(dialog.getButtonOk().isEnabled());
			// corrected; level C, which has no date, does not hold it up
			ClientSession.onEdt(() -> {
				control.setFirstEscalDays("1");
				return null;
			});
			assertTrue(dialog.getButtonOk().isEnabled());
		} finally {
			ClientSession.onEdt(() -> {
				dialog.dispose();
				return null;
			});
		}
	}

	/**
	 * A deferral date is shown only while it lies in the future. A past date and an empty date
	 * both leave the task without one.
	 */
	@Test
	void deferredTaskIsPostponedUntilItsDate() throws Exception {
		UserNodeInfo check = new UserNodeInfo();
		check.setUserId(Integer.toString(admin.getActiveUserId()));
		check.setNodeName("Later");
		int flowId = admin.getIx().startAdHocWorkFlow2("Defer", "1", new UserNodeInfo[] { check }, new StartAdHocWorkflowInfo());
		TasksViewManager tasks = workspace.getViewManager().getTasksViewManager();
		AppointmentData task = reload(tasks, flowId);
		assertNull(task.getUserDelayDateIso());

		// as the defer dialog does: the start of the chosen day
		Date tomorrow = DateUtil.getDateWithoutTime(new Date(System.currentTimeMillis() + 24L * 3600 * 1000));
		// Each deferral goes to the server with a lock. The task is then read again, because the
		// object held in task does not change.
		admin.getIx().deferWorkFlowNode(Integer.toString(flowId), task.getWorkflowNodeId(), DateUtil.isoFromDate(tomorrow), LockC.YES);
		assertEquals(tomorrow, reload(tasks, flowId).getUserDelayDateIso());

		// a date that has come is no longer a postponement; cancelling the deferral sends an empty date
		admin.getIx().deferWorkFlowNode(Integer.toString(flowId), task.getWorkflowNodeId(), DateUtil.isoFromDate(new Date(0)), LockC.YES);
		assertNull(reload(tasks, flowId).getUserDelayDateIso());
		admin.getIx().deferWorkFlowNode(Integer.toString(flowId), task.getWorkflowNodeId(), "", LockC.YES);
		assertNull(reload(tasks, flowId).getUserDelayDateIso());
	}

	/**
	 * A manually activated substitution of admin by user, with a period already running, must stay
	 * deactivated until user switches it on. Only then do admin's tasks show up in user's deputy
	 * task search.
	 */
	@Test
	void substituteActivatesAndSeesTheTasks() throws Exception {
		// as the substitution editor files it: admin is substituted by user, to be switched on by hand
		Substitution sub = new Substitution();
		sub.setUserId(admin.getActiveUserId());
		sub.setSubstituteId(user.getActiveUserId());
		SubstitutionSettings settings = new SubstitutionSettings();
		settings.setCanBeActivatedManually(true);
		settings.setCanAccessPersonalTasks(true);
		sub.setSettings(settings);
		SubstitutionPeriod period = new SubstitutionPeriod();
		// The period starts at the epoch and has no end, so it is already running when the
		// substitution is filed.
		period.setStartIsodate(DateUtil.isoFromDate(new Date(0)));
		sub.setSubstitutionPeriods(new ArrayList<>(List.of(period)));
		assertTrue(SubstitutionHelper.hasActivationRule(sub));
		CheckinSubstitutionsInfo checkin = new CheckinSubstitutionsInfo();
		checkin.setSubstitutions(new ArrayList<>(List.of(sub)));
		// Filed by admin with a lock, as the substitution editor does.
		admin.getIx().checkinSubstitutions(checkin, SubstitutionC.mbAll, LockC.YES);

		UserNodeInfo node = new UserNodeInfo();
		node.setUserId(Integer.toString(admin.getActiveUserId()));
		node.setNodeName("While away");
		int flowId = admin.getIx().startAdHocWorkFlow2("Away", "1", new UserNodeInfo[] { node }, new StartAdHocWorkflowInfo());
		FindTasksInfo deputy = new FindTasksInfo();
		deputy.setInclWorkflows(true);
		// Deputy tasks are included, so the search also returns tasks of the users that user
		// stands in for, once that is switched on.
		deputy.setInclDeputy(true);

		// a period without automatic activation does not switch it on; the substitute does, by hand
		Substitution offered = substitutionsOfUser().get(0);
		assertEquals(SubstitutionStatus.DEACTIVATED, offered.getStatus());
		assertTrue(deputyFlows(deputy).noneMatch(id -> id == flowId));
		// Activated by its guid from user's own connection. true means the server accepted it.
		assertTrue(user.getIx().activateSubstitution(offered.getGuid(), LockC.NO));
		assertTrue(deputyFlows(deputy).anyMatch(id -> id == flowId));
	}

	/**
	 * A node sent to a new group of admin. It shows under the group's name until accepted,
	 * disappears while group tasks are switched off, and shows under admin once accepted, with the
	 * group kept as design department. After being returned it shows under the group again,
	 * unread.
	 */
	@Test
	void groupTaskIsAcceptedAndReturnedToTheGroup() throws Exception {
		// a group of admin receives the node: a group task until a member accepts it
		UserInfo group = admin.getIx().createUser(null);
		group.setName("Team");
		group.setType(0);
		// checkinUsers answers the ids of the written records, so [0] is the new group's id.
		int groupId = admin.getIx().checkinUsers(new UserInfo[] { group }, CheckinUsersC.WRITE, LockC.NO)[0];
		UserInfo me = admin.getIx().checkoutUsers(new String[] { Integer.toString(admin.getActiveUserId()) },
				CheckoutUsersC.BY_IDS, LockC.NO)[0];
		// Admin's group list is replaced by one holding only the new group.
		me.setGroupList(new int[] { groupId });
		admin.getIx().checkinUsers(new UserInfo[] { me }, CheckinUsersC.WRITE, LockC.NO);
		// as at a new login: the client reads the users and groups again
		admin.getListCache().clearUserCache();
		UserNodeInfo node = new UserNodeInfo();
		node.setUserId(Integer.toString(groupId));
		node.setNodeName("Whoever comes first");
		int flowId = admin.getIx().startAdHocWorkFlow2("Team task", "1", new UserNodeInfo[] { node }, new StartAdHocWorkflowInfo());
		TasksViewManager tasks = workspace.getViewManager().getTasksViewManager();
		AppointmentData task = reload(tasks, flowId);
		assertEquals("Team", task.getUserName());
		// Put into a SelectionInfo as a selected task would be, the group task counts as one that
		// admin can accept.
		assertEquals(1, selection(task).getNumAcceptableWorkflows());
		// hidden while the group tasks are switched off
		FctShowGroupTasks groupTasks = new FctShowGroupTasks(workspace);
		ClientSession.onEdt(() -> {
			groupTasks.execute();
			return null;
		});
		try {
			await(() -> tasks.getTasks().stream().noneMatch(a -> a.isFlow() && a.getWorkflowId() == flowId));
		} finally {
			ClientSession.onEdt(() -> {
				groupTasks.execute();
				return null;
			});
		}

		// Accepting the node hands it from the group to admin.
		FctAcceptWorkflow.takeWorkflowNode(workspace, flowId, task.getWorkflowNodeId());
		AppointmentData accepted = reload(tasks, flowId);
		assertEquals("admin", accepted.getUserName());
		assertEquals("Team", accepted.getDesignDepartment());
		// accepted from a group: the return to the group is offered
		assertEquals(1, selection(accepted).getNumAcceptedGroupNodeWorkflows());

		FctReturnWorkflowNodeToGroup.returnNodeToGroup(workspace, accepted, flowId, accepted.getWorkflowNodeId());
		AppointmentData returned = reload(tasks, flowId);
		assertEquals("Team", returned.getUserName());
		// back with the group unused, free to be accepted again
		assertFalse(returned.isSeen());
	}

	/**
	 * Releasing admin's node to user, as chosen in the release dialog, must put it into user's
	 * task list.
	 */
	@Test
	void taskIsReleasedToAnotherUser() throws Exception {
		UserNodeInfo node = new UserNodeInfo();
		node.setUserId(Integer.toString(admin.getActiveUserId()));
		node.setNodeName("Hand over");
		int flowId = admin.getIx().startAdHocWorkFlow2("Release", "1", new UserNodeInfo[] { node }, new StartAdHocWorkflowInfo());
		TasksViewManager tasks = workspace.getViewManager().getTasksViewManager();
		AppointmentData task = reload(tasks, flowId);
		// the user chosen in the release dialog takes the node over
		FctReleaseWorkflowNode.releaseWorkflowNode(workspace, flowId, task.getWorkflowNodeId(), user.getActiveUserId(), false);
		FindTasksInfo find = new FindTasksInfo();
		find.setInclWorkflows(true);
		assertTrue(Arrays.stream(user.getIx().findFirstTasks(find, 100).getTasks()).map(UserTask::getWfNode)
				.anyMatch(n -> n != null && n.getFlowId() == flowId));
	}

	/**
	 * The read flag goes to the server and comes back through the refreshed list. setSeen must
	 * show as read, and setUnseen must make the task unread again.
	 */
	@Test
	void taskMarkedAsUnreadIsUnreadAgain() throws Exception {
		UserNodeInfo node = new UserNodeInfo();
		node.setUserId(Integer.toString(admin.getActiveUserId()));
		node.setNodeName("Read me");
		int flowId = admin.getIx().startAdHocWorkFlow2("Reading", "1", new UserNodeInfo[] { node }, new StartAdHocWorkflowInfo());
		TasksViewManager tasks = workspace.getViewManager().getTasksViewManager();
		AppointmentData task = reload(tasks, flowId);
		assertFalse(task.isSeen());
		// selecting a task marks it read; "mark as unread" takes that back on the server
		task.setSeen();
		// reloaded and not reload, because a BooleanSupplier may not throw the checked exception
		// that reload declares.
		await(() -> reloaded(tasks, flowId).isSeen());
		reload(tasks, flowId).setUnseen();
		await(() -> !reloaded(tasks, flowId).isSeen());
	}

	/**
	 * A node of user whose first escalation level lies in the past and whose second level is a
	 * day's limit. Admin, named at both levels, sees it escalated, and hiding escalations removes
	 * it.
	 */
	@Test
	void overdueNodeIsEscalatedToTheNextLevel() throws Exception {
		// admin sees user's node only as its escalation level, not as user's substitute
		endSubstitutionsOf(admin);
		// user's node whose first escalation level (admin) was due long ago, the second one is not yet due
		WFDiagram t = admin.getIx().createWorkFlow("Escalating", WFTypeC.TEMPLATE);
		WFNode answer = admin.getIx().createWFNode(2, WFNodeC.TYPE_PERSONNODE);
		answer.setName("Answer");
		answer.setUserId(user.getActiveUserId());
		WFTimeLimit due = new WFTimeLimit();
		due.setUserId(admin.getActiveUserId());
		// A fixed date in the past, so level one is overdue as soon as the flow starts.
		due.setTimeLimitIso("20000101000000");
		WFTimeLimit later = new WFTimeLimit();
		later.setUserId(admin.getActiveUserId());
		later.setTimeLimit(24 * 60);
		// The array order gives the levels: due first, then later.
		answer.setTimeLimitEscalations(new WFTimeLimit[] { due, later });
		t.setNodes(new WFNode[] { admin.getIx().createWFNode(0, WFNodeC.TYPE_BEGINNODE),
				admin.getIx().createWFNode(1, WFNodeC.TYPE_ENDNODE), answer });
		WFNodeAssoc in = new WFNodeAssoc();
		in.setNodeTo(2);
		WFNodeAssoc out = new WFNodeAssoc();
		out.setNodeFrom(2);
		out.setNodeTo(1);
		t.getMatrix().setAssocs(new WFNodeAssoc[] { in, out });
		// checkinWorkflowTemplate answers an array whose first element is the template id.
		int templateId = admin.getIx().checkinWorkflowTemplate(t, WFDiagramC.mbAll, LockC.NO)[0];
		int flowId = admin.getIx().startWorkFlow(Integer.toString(templateId), "Escalating 1", "1");

		TasksViewManager tasks = workspace.getViewManager().getTasksViewManager();
		AppointmentData escalated = reload(tasks, flowId);
		assertEquals("user", escalated.getUserName());
		assertTrue(escalated.getNodeEscalation());
		WFTimeLimit[] levels = escalated.getTaskNode().getWfNode().getTimeLimitEscalations();
		assertTrue(levels[0].isOverTimeLimit());
		assertFalse(levels[1].isOverTimeLimit());

		// hiding the escalations leaves only the own tasks
		FctShowWorkflowTimeEscalations toggle = new FctShowWorkflowTimeEscalations(workspace);
		ClientSession.onEdt(() -> {
			toggle.execute();
			return null;
		});
		try {
			await(() -> tasks.getTasks().stream().noneMatch(a -> a.isFlow() && a.getWorkflowId() == flowId));
		} finally {
			ClientSession.onEdt(() -> {
				toggle.execute();
				return null;
			});
		}
	}

	/**
	 * With admin active as user's substitute, user's task shows in admin's list. It disappears
	 * when substitution tasks are hidden and is back once they are shown again.
	 */
	@Test
	void substitutionTasksAreShownAndHidden() throws Exception {
		// admin stands in for user: user's task is in admin's list until the substitution tasks are hidden
		activateSubstitution(user.getActiveUserId(), admin);
		UserNodeInfo node = new UserNodeInfo();
		node.setUserId(Integer.toString(user.getActiveUserId()));
		node.setNodeName("Deputy work");
		int flowId = admin.getIx().startAdHocWorkFlow2("Deputy", "1", new UserNodeInfo[] { node }, new StartAdHocWorkflowInfo());
		TasksViewManager tasks = workspace.getViewManager().getTasksViewManager();
		assertEquals("user", reload(tasks, flowId).getUserName());

		FctShowSubstitutionTasks toggle = new FctShowSubstitutionTasks(workspace);
		ClientSession.onEdt(() -> {
			toggle.execute();
			return null;
		});
		try {
			// After one execute the function reports itself as not selected, that is, substitution
			// tasks hidden.
			assertFalse(toggle.isSelected());
			await(() -> tasks.getTasks().stream().noneMatch(a -> a.isFlow() && a.getWorkflowId() == flowId));
		} finally {
			ClientSession.onEdt(() -> {
				toggle.execute();
				return null;
			});
		}
		assertTrue(tasks.getTasks().stream().anyMatch(a -> a.isFlow() && a.getWorkflowId() == flowId));
	}

	/**
	 * A file left in user's postbox. The intray dialog shows no files while admin stands in for
	 * nobody; once admin is substitute, it lists the file, downloads it, and on Load moves it into
	 * admin's in-tray.
	 */
	@Test
	void substituteLoadsFromTheIntrayOfTheOneHeStandsFor() throws Exception {
		// a file in user's postbox, as "send to another intray" leaves it
		File letter = new File(data.toFile(), "Letter.txt");
		// Written to the temporary directory first, so it can be uploaded from there.
		Files.writeString(letter.toPath(), "Dear Mr Jones");
		String name = user.getActiveUserId() + "/postbox/Letter.txt";
		// The upload takes three steps in order: begin to get the target and its URL, the upload
		// through the connection with its result stored on the record, then end to commit. The
		// name is set again before the commit.
		ConfigFile upload = user.getIx().checkinConfigFilesBegin(new String[] { name })[0];
		upload.setUploadResult(user.getIxConnection().upload(upload.getUrl(), letter));
		upload.setName(name);
		user.getIx().checkinConfigFilesEnd(new ConfigFile[] { upload }, LockC.NO);

		// nobody to stand in for at the moment (the mistake it checks for): only the message, no files
		endSubstitutionsOf(admin);
		// With every substitution of admin switched off, the dialog holds no files table at all.
		assertTrue(find(intrayDialog(), IntrayFilesTable.class).isEmpty());
		activateSubstitution(user.getActiveUserId(), admin);
		ViewSubstitutionIntrayDialog dialog = intrayDialog();
		IntrayFilesTable files = find(dialog, IntrayFilesTable.class).get(0);
		assertEquals("Letter.txt", files.getRowObject(0).getName());
		// "View" downloads the file into a folder of its own
		File viewed = TransferHelper.download(workspace, files.getRowObject(0), data.toFile());
		assertEquals("Dear Mr Jones", Files.readString(new File(viewed, "Letter.txt").toPath()));
		// The Load button is found by its translated label.
		String loadText = ResourceBundle.getBundle("de.brivetor.client.translate.SubstitutionDialogs").getString("LoadButton");
		ClientSession.onEdt(() -> {
			// Row 0 is selected before the click, so Load acts on the letter.
			files.setRowSelectionInterval(0, 0);
			find(dialog, AbstractButton.class).stream().filter(b -> loadText.equals(b.getText())).findFirst()
					.orElseThrow().doClick();
			return null;
		});
		// moved: in the substitute's intray, gone from the postbox
		assertEquals(0, user.getIx().checkoutConfigFiles(new String[] { user.getActiveUserId() + "/postbox/*" },
				ConfigFileC.mbNoFileData, LockC.NO).length);
		assertTrue(new File(admin.getDirectories().getInTrayDir(), "Letter.txt").isFile());
	}

	/**
	 * A substitute whose substitution has no postbox access must see no files table for the
	 * postbox of the user stood in for.
	 */
	@Test
	void substituteWithoutAccessToThePostboxSeesNoFiles() throws Exception {
		File memo = new File(data.toFile(), "Memo.txt");
		Files.writeString(memo.toPath(), "Back on Monday");
		String name = admin.getActiveUserId() + "/postbox/Memo.txt";
		ConfigFile upload = admin.getIx().checkinConfigFilesBegin(new String[] { name })[0];
		upload.setUploadResult(admin.getIxConnection().upload(upload.getUrl(), memo));
		upload.setName(name);
		admin.getIx().checkinConfigFilesEnd(new ConfigFile[] { upload }, LockC.NO);
		// user stands in for admin, without access to the postbox (the administrator would see every postbox)
		activateSubstitution(admin.getActiveUserId(), user, false);
		try {
			// A workspace of user's own, because the dialog shows the files of whoever that
			// workspace's user stands in for.
			Workspace substitute = ClientSession.workspace(user);
			assertTrue(find(ClientSession.onEdt(() -> new ViewSubstitutionIntrayDialog(substitute)), IntrayFilesTable.class).isEmpty());
		} finally {
			// Deletes every substitution in which user is the substitute, not only the one filed
			// here, so later tests start without them.
			DeleteSubstitutionsInfo delete = new DeleteSubstitutionsInfo();
			delete.setSubstitutionGuids(new ArrayList<>(substitutionsOf(user).stream().map(Substitution::getGuid).toList()));
			user.getIx().deleteSubstitutions(delete, LockC.NO);
		}
	}

	/**
	 * One reminder on a new entry and one on entry 1, both for admin. The entry filter must return
	 * only the first; without it at least both come back; a date filter in the past returns none.
	 */
	@Test
	void remindersOfAnEntryAndTheOverview() throws Exception {
		int objId = document("Offer Jones");
		// The prompt date is now, so neither reminder lies before the filter date below.
		String now = DateUtil.isoFromDate(new Date());
		for (String obj : new String[] { Integer.toString(objId), "1" }) {
			Reminder r = admin.getIx().createReminder(obj);
			r.setName("Call back " + obj);
			r.setPromptDateIso(now);
			// Admin is the only receiver of each reminder.
			admin.getIx().checkinReminder(r, new String[] { Integer.toString(admin.getActiveUserId()) }, false, LockC.NO);
		}
		int me = admin.getActiveUserId();
		// The last argument limits the search to the entry's id. The -1 below searches without
		// that limit, and reminders from other tests may be among the results, hence the lower
		// bound of 2.
		List<String> ofEntry = RemoteUtil.getReminders(admin, me, null, null, "", "", objId).stream()
				.map(t -> t.getReminder().getName()).toList();
		assertEquals(List.of("Call back " + objId), ofEntry);
		assertTrue(RemoteUtil.getReminders(admin, me, null, null, "", "", -1).size() >= 2);
		// the overview's date filter: nothing due before the year 2000
		assertTrue(RemoteUtil.getReminders(admin, me, null, "20000101000000", "", "", -1).isEmpty());
	}

	@Test
	void reminderWithoutADateIsInTheTaskList() throws Exception {
		// A reminder with an empty prompt date must still appear in admin's task list after a
		// refresh.
		Reminder r = admin.getIx().createReminder("1");
		r.setName("Call back some time");
		r.setPromptDateIso("");
		admin.getIx().checkinReminder(r, new String[] { Integer.toString(admin.getActiveUserId()) }, false, LockC.NO);
		TasksViewManager tasks = workspace.getViewManager().getTasksViewManager();
		ClientSession.onEdt(() -> {
			tasks.checkForNewTasks(true);
			return null;
		});
		assertTrue(tasks.getTasks().stream().anyMatch(t -> "Call back some time".equals(t.getName())));
	}

	/**
	 * gotoReminder is called from the test thread, as an automation client would call it. The list
	 * selection it causes must happen on the event thread, and must end on that reminder.
	 */
	@Test
	void reminderGoneToFromTheAutomationThreadIsSelectedOnTheEventThread() throws Exception {
		Reminder r = admin.getIx().createReminder("1");
		r.setName("Call back on goto");
		r.setPromptDateIso("");
		// checkinReminder answers the ids of the new reminders; [0] is this one.
		int id = admin.getIx().checkinReminder(r, new String[] { Integer.toString(admin.getActiveUserId()) }, false,
				LockC.NO)[0];
		AppointmentList list = (AppointmentList) workspace.getNavigationBar()
				.getViewForType(NavigationBar.APPOINTMENT_VIEW_TYPE).getDisplayComponent();
		// Thread-safe, because the listener appends on whatever thread fires the selection while
		// the test thread reads the list afterwards.
		List<Boolean> onEventThread = new CopyOnWriteArrayList<>();
		ListSelectionListener record = e -> onEventThread.add(SwingUtilities.isEventDispatchThread());
		ClientSession.onEdt(() -> {
			// Added and removed on the event thread, where the selection model lives.
			list.getSelectionModel().addListSelectionListener(record);
			return null;
		});
		try {
			// called as an automation client calls it, from a thread of its own
			assertEquals(VariantBool.TRUE, new ReminderServer(new CoClassMetaInfo()).gotoReminder(new Int32(id)));
		} finally {
			ClientSession.onEdt(() -> {
				list.getSelectionModel().removeListSelectionListener(record);
				return null;
			});
		}
		// The first selected entry of the appointment list must carry the reminder's id. The cast
		// unboxes the value onEdt returns.
		assertEquals(id, (int) ClientSession.onEdt(() -> list.getTasksSelectionInfo()[0].reminderId));
		assertFalse(onEventThread.isEmpty());
		// At least one selection event arrived, and none of them came from a thread other than the
		// event thread.
		assertFalse(onEventThread.contains(false));
	}

	/**
	 * The designer opened on a running two-step flow offers its edit button. After a comment is
	 * put on the node not yet reached, OK must store it and leave the flow unlocked.
	 */
	@Test
	void runningFlowIsEditedInTheDesigner() throws Exception {
		UserNodeInfo prepare = new UserNodeInfo();
		prepare.setUserId(Integer.toString(admin.getActiveUserId()));
		prepare.setNodeName("Prepare");
		UserNodeInfo approve = new UserNodeInfo();
		approve.setUserId(Integer.toString(user.getActiveUserId()));
		approve.setNodeName("Approve");
		StartAdHocWorkflowInfo serial = new StartAdHocWorkflowInfo();
		serial.setSerialFlow(true);
		int flowId = admin.getIx().startAdHocWorkFlow2("Two steps", "1", new UserNodeInfo[] { prepare, approve }, serial);

		// "Edit flow" of the task view: the designer offers its edit button for the running flow
		FlowDesignDialog designer = ClientSession.onEdt(() -> new FlowDesignDialog(workspace, admin,
				FlowDesignDialog.FlowDesignMode.EDIT_ACTIVE, flowId, -1, WFTypeC.ACTIVE));
		String editText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow").getString("EditWorkflow");
		// The edit button is found by its translated label.
		AbstractButton edit = find(designer, AbstractButton.class).stream().filter(b -> editText.equals(b.getText()))
				.findFirst().orElseThrow();
		assertTrue(edit.isEnabled());
		ClientSession.onEdt(() -> {
			edit.doClick();
			// the node not reached yet gets a memo, then OK writes the flow
			WorkflowIO flow = designer.getFlowPanel().getFlow();
			Arrays.stream(flow.getWorkflow().getNodes()).filter(n -> "Approve".equals(n.getName())).findFirst()
					.orElseThrow().setComment("Check the sum");
			// Since the node editor was bypassed, the panel is told of the change here so that OK
			// writes the flow.
			designer.getFlowPanel().triggerChange();
			designer.getButtonOk().doClick();
			return null;
		});
		WFDiagram stored = admin.getIx().checkoutWorkFlow(Integer.toString(flowId), WFTypeC.ACTIVE, WFDiagramC.mbAll, LockC.NO);
		assertEquals("Check the sum", Arrays.stream(stored.getNodes()).filter(n -> "Approve".equals(n.getName()))
				.findFirst().orElseThrow().getComment());
		// A lock id of -1 means nothing holds the flow after OK.
		assertEquals(-1, stored.getLockId());
	}

	/**
	 * A template created through the designer, with a user node placed by its tool, named by
	 * typing and joined to the start node by the line tool. It must be saved unlocked with exactly
	 * those two nodes and, once started, give user the task.
	 */
	@Test
	void newTemplateIsDesignedSavedAndStarted() throws Exception {
		FlowDesignDialog designer = ClientSession.onEdt(() -> new FlowDesignDialog(workspace, admin,
				FlowDesignDialog.FlowDesignMode.EDIT_TEMPLATE, -1, -1, WFTypeC.TEMPLATE));
		int templateId = ClientSession.onEdt(() -> {
			// "New template" with its name entered: created, listed and opened as the designer's action does it
			int id = new WorkflowIO(workspace).initNew("Invoice approval", WFTypeC.TEMPLATE, -1);
			designer.getFlowPanel().setToolButtonsEnabled(true);
			WorkflowListPanel list = designer.getFlowListPanel();
			list.addNewFlow(id, "Invoice approval");
			list.refreshFlowTempList();
			// Selects the row whose template id matches. EditCurrentFlowAction then works on the
			// selected template.
			for (int i = 0; i < list.getFlowTemplateList().getModel().getSize(); i++) {
				if (list.getFlowTemplateList().getModel().getElementAt(i).getId() == id) {
					list.getFlowTemplateList().setSelectionInterval(i, i);
				}
			}
			new EditCurrentFlowAction(workspace, designer).actionPerformed(null);
			// a user node placed with its tool and joined to the start node; its name typed into the node editor
			FlowPanel panel = designer.getFlowPanel();
			panel.setActiveTool(FlowPanel.Tools.User);
			// Press and release on the same point amount to a click, which places a node of the
			// active tool at (300, 200) and selects it.
			drag(panel.getFlowViewPanel(), new Point(300, 200), new Point(300, 200));
			WFNode node = panel.getSelectedItems().get(0).getNode();
			// A new node shows its default name, "node " followed by its id, in the node editor.
			// That is how its name field is found.
			JTextField name = find(panel.getNodeEditorPanel(), JTextField.class).stream()
					.filter(f -> f.getText().equals("node " + node.getId())).findFirst().orElseThrow();
			name.selectAll();
			// Each character replaces the selection one at a time, as typing would, so the field's
			// listeners see every change.
			for (char c : "Approve".toCharArray()) {
				name.replaceSelection(String.valueOf(c));
			}
			// the user chosen for the node
			node.setUserId(user.getActiveUserId());
			// The user id is set on the node directly, so the panel is asked to update the node's
			// details.
			panel.updateDetail(node);
			panel.setActiveTool(FlowPanel.Tools.Line);
			List<FlowDisplayItem> items = find(panel.getFlowViewPanel(), FlowDisplayItem.class);
			// A line is dragged from the centre of the other display item, the start node, to the
			// centre of the new node.
			drag(panel.getFlowViewPanel(), centre(items.stream().filter(i -> i.getNode() != node).findFirst().orElseThrow()),
					centre(items.stream().filter(i -> i.getNode() == node).findFirst().orElseThrow()));
			designer.getButtonOk().doClick();
			return id;
		});
		// saved, unlocked, one start node and the user node
		WFDiagram saved = admin.getIx().checkoutWorkFlow(Integer.toString(templateId), WFTypeC.TEMPLATE, WFDiagramC.mbAll, LockC.NO);
		assertEquals(-1, saved.getLockId());
		// The start node, id 0, carries the template's name; the user node got id 1.
		assertEquals(List.of("0 Invoice approval", "1 Approve"),
				Arrays.stream(saved.getNodes()).map(n -> n.getId() + " " + n.getName()).toList());
		// started from the template: user has the task
		WorkflowIO io = new WorkflowIO(workspace);
		io.read(templateId, WFTypeC.TEMPLATE, false);
		io.start(1, "Invoice approval 1", templateId);
		FindTasksInfo find = new FindTasksInfo();
		find.setInclWorkflows(true);
		assertTrue(Arrays.stream(user.getIx().findFirstTasks(find, 100).getTasks()).map(UserTask::getWfNode)
				.anyMatch(n -> n != null && "Invoice approval 1".equals(n.getFlowName()) && "Approve".equals(n.getNodeName())));
	}

	/**
	 * A flow built through WorkflowIO with the designer's node types: scatter to two user nodes, a
	 * gather, a third user node and the end. Confirming "Left" alone must leave "Right" waiting at
	 * the gather; confirming "Right" releases "Sign"; confirming "Sign" finishes the flow.
	 */
	@Test
	void designedFlowWaitsAtItsGatherNodeAndFinishesAtItsEnd() throws Exception {
		// begin -> scatter -> "Left", "Right" -> gather -> "Sign" -> end, each node of the designer's tool
		WorkflowIO io = new WorkflowIO(workspace);
		int templateId = io.initNew("Both sides", WFTypeC.TEMPLATE, -1);
		// Empty names mark the nodes that get neither a name nor a user: scatter, gather and end.
		String[] names = { "", "Left", "Right", "", "Sign", "" };
		FlowPanel.Tools[] tools = { FlowPanel.Tools.Scatter, FlowPanel.Tools.User, FlowPanel.Tools.User,
				FlowPanel.Tools.Gather, FlowPanel.Tools.User, FlowPanel.Tools.End };
		for (int i = 0; i < tools.length; i++) {
			// Each node goes 100 pixels below the previous one, at y 0, 100, ... 500.
			WFNode node = io.addNode(new Point(50, 100 * i), WorkflowButtonHelper.getNodeTypeFromTool(tools[i]));
			if (!names[i].isEmpty()) {
				node.setName(names[i]);
				node.setUserId(admin.getActiveUserId());
			}
		}
		// The pairs assume the new nodes got ids 1 to 6 in the order added, after the begin node
		// 0. For example {4, 5} joins the gather node to "Sign", and {1, 2} and {1, 3} split the
		// flow at the scatter node.
		for (int[] line : new int[][] { { 0, 1 }, { 1, 2 }, { 1, 3 }, { 2, 4 }, { 3, 4 }, { 4, 5 }, { 5, 6 } }) {
			io.addAssoc(line[0], line[1], 0);
		}
		// Written to the server, then read back, so start works on the stored template.
		io.write(true);
		io.read(templateId, WFTypeC.TEMPLATE, false);
		io.start(1, "Both sides 1", templateId);
		TasksViewManager tasks = workspace.getViewManager().getTasksViewManager();

		confirm(tasks, "Left");
		assertEquals(List.of("Right"), nodesOf(tasks, "Both sides 1"));
		confirm(tasks, "Right");
		assertEquals(List.of("Sign"), nodesOf(tasks, "Both sides 1"));
		int flowId = confirm(tasks, "Sign");
		assertEquals(List.of(), nodesOf(tasks, "Both sides 1"));
		assertEquals(WFTypeC.FINISHED, admin.getIx().checkoutWorkFlow(Integer.toString(flowId), WFTypeC.FINISHED,
				WFDiagramC.mbAll, LockC.NO).getType());
	}

	/** Confirms the task of the node with the client's confirm function, to all successors; answers the flow. */
	private static int confirm(TasksViewManager tasks, String node) throws Exception {
		// The list is refreshed before searching. The task is matched by node name only, across
		// all flows, so the names used must be unique in admin's list.
		ClientSession.onEdt(() -> {
			tasks.checkForNewTasks(true);
			return null;
		});
		AppointmentData task = tasks.getTasks().stream()
				.filter(t -> t.isFlow() && node.equals(t.getTaskNode().getWfNode().getNodeName())).findFirst().orElseThrow();
		WFEditNode edit = admin.getIx().beginForwardWorkflowNode(task.getWorkflowId(), task.getWorkflowNodeId(), null, LockC.NO);
		// Every successor of the node is passed, so a scatter or gather downstream sees this
		// branch as done.
		int[] successors = Arrays.stream(edit.getSuccNodes()).mapToInt(WFNode::getId).toArray();
		ClientSession.onEdt(() -> {
			FctConfirmFlow.confirmFlowAndAdjustView(workspace, task.getWorkflowId(), task.getWorkflowNodeId(), node, "",
					successors);
			return null;
		});
		return task.getWorkflowId();
	}

	/**
	 * Refreshes the list, then gives the node names of all of admin's current tasks in the named
	 * flow, in list order.
	 */
	private static List<String> nodesOf(TasksViewManager tasks, String flow) throws Exception {
		ClientSession.onEdt(() -> {
			tasks.checkForNewTasks(true);
			return null;
		});
		return tasks.getTasks().stream().filter(t -> t.isFlow() && flow.equals(t.getTaskNode().getWfNode().getFlowName()))
				.map(t -> t.getTaskNode().getWfNode().getNodeName()).toList();
	}

	/** Presses the left mouse button on the diagram at one point and releases it at another. */
	private static void drag(FlowViewPanel view, Point from, Point to) {
		// Both events go straight to the view, with no drag events in between. When from equals
		// to, the pair acts as a click. Callers send them from the event thread.
		view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, from.x, from.y, 1, false, MouseEvent.BUTTON1));
		view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_RELEASED, 0, 0, to.x, to.y, 1, false, MouseEvent.BUTTON1));
	}

	private static Point centre(Component c) {
		// Integer division. A component at x 40 with width 25 gives 40 + 12 = 52.
		return new Point(c.getX() + c.getWidth() / 2, c.getY() + c.getHeight() / 2);
	}

	/**
	 * The rename dialog starts with a valid name and OK enabled. Clearing the field must disable
	 * OK.
	 */
	@Test
	void templateRenamedToAnEmptyNameCannotBeConfirmed() throws Exception {
		boolean[] ok = ClientSession.onEdt(() -> {
			RenameFlowTemplateDialog rename = new RenameFlowTemplateDialog(workspace, "flow_change_name_hdr",
					"flow_change_name_msg", "Renamed template", null, new WorkflowIO(workspace));
			boolean valid = rename.getButtonOk().isEnabled();
			rename.getInputTextField().setText("");
			boolean empty = rename.getButtonOk().isEnabled();
			rename.dispose();
			// Both readings are taken on the event thread and handed back together, since onEdt
			// returns one value.
			return new boolean[] { valid, empty };
		});
		assertTrue(ok[0]);
		assertFalse(ok[1]);
	}

	/**
	 * A node with null dates and one with empty dates must be ordered consistently. Comparing a
	 * with b gives the opposite sign of comparing b with a: if compare(a, b) is 1, compare(b, a)
	 * must be -1.
	 */
	@Test
	void flowListSortsNodesWithoutDatesTheSameWayRound() throws Exception {
		// a node not entered yet: the server sends no enter date, or an empty one
		WFNode missing = new WFNode();
		missing.setId(1);
		missing.setEnterDateIso(null);
		missing.setExitDateIso(null);
		WFNode empty = new WFNode();
		empty.setId(2);
		empty.setEnterDateIso("");
		empty.setExitDateIso("");
		FlowListViewItemComparator order = new FlowListViewItemComparator();
		FlowListViewItem a = new FlowListViewItem(missing);
		FlowListViewItem b = new FlowListViewItem(empty);
		assertEquals(-Integer.signum(order.compare(b, a)), Integer.signum(order.compare(a, b)));
	}

	@Test
	void templateVersionIsKeptBesideTheWorkVersion() throws Exception {
		WFDiagram t = admin.getIx().createWorkFlow("Versioned", WFTypeC.TEMPLATE);
		// checkinWorkflowTemplate answers an array: [0] is the template id, and the version
		// check-in below reads [1] for the version id.
		int templateId = admin.getIx().checkinWorkflowTemplate(t, WFDiagramC.mbAll, LockC.NO)[0];
		// "new version" of the versions dialog: the diagram being edited, checked in as version -1
		WorkflowIO io = new WorkflowIO(workspace);
		io.read(templateId, WFTypeC.TEMPLATE, false);
		WFDiagram edited = io.getWorkflow();
		// Version id -1 makes the check-in store the diagram as a new version beside the work
		// version, labelled "2".
		edited.getVersion().setId(-1);
		edited.getVersion().setVersion("2");
		int versionId = admin.getIx().checkinWorkflowTemplate(edited, WFDiagramC.mbAll, LockC.NO)[1];

		// as the versions table loads them: one work version, and the kept one beside it
		List<ExtendedWFVersion> rows = Arrays.stream(admin.getIx().getWorkflowTemplateVersions(Integer.toString(templateId), false))
				.map(ExtendedWFVersion::new).toList();
		assertEquals(2, rows.size());
		// Exactly one row is flagged as the work version; the other is the kept version "2"
		// checked in above.
		assertEquals(1, rows.stream().filter(r -> r.workVersion).count());
		WFVersion kept = rows.stream().filter(r -> !r.workVersion).findFirst().orElseThrow().version;
		assertEquals(versionId, kept.getId());
		assertEquals("2", kept.getVersion());
		// deleting the kept version leaves the template
		admin.getIx().deleteWorkflowTemplate(Integer.toString(templateId), Integer.toString(versionId), LockC.NO);
		assertEquals(1, admin.getIx().getWorkflowTemplateVersions(Integer.toString(templateId), false).length);
	}

	/**
	 * The versions dialog is opened from the designer's list. A comment is typed for the current
	 * work version and the kept version "2" is ticked as the new work version; OK must save both.
	 */
	@Test
	void commentEditedTogetherWithANewWorkVersionIsSaved() throws Exception {
		WFDiagram t = admin.getIx().createWorkFlow("Versions commented", WFTypeC.TEMPLATE);
		int templateId = admin.getIx().checkinWorkflowTemplate(t, WFDiagramC.mbAll, LockC.NO)[0];
		WorkflowIO io = new WorkflowIO(workspace);
		io.read(templateId, WFTypeC.TEMPLATE, false);
		WFDiagram kept = io.getWorkflow();
		kept.getVersion().setId(-1);
		kept.getVersion().setVersion("2");
		admin.getIx().checkinWorkflowTemplate(kept, WFDiagramC.mbAll, LockC.NO);
		ClientSession.onEdt(() -> {
			FlowDesignDialog designer = new FlowDesignDialog(workspace, admin, FlowDesignDialog.FlowDesignMode.EDIT_TEMPLATE,
					-1, -1, WFTypeC.TEMPLATE);
			// the template chosen in the designer's list, its versions opened
			WorkflowListPanel list = designer.getFlowListPanel();
			for (int i = 0; i < list.getFlowTemplateList().getModel().getSize(); i++) {
				if (list.getFlowTemplateList().getModel().getElementAt(i).getId() == templateId) {
					list.getFlowTemplateList().setSelectionInterval(i, i);
				}
			}
			FlowTemplVersionsDialog dialog = new FlowTemplVersionsDialog(workspace, designer, list.getLastSelectedFlow());
			FlowTemplVersionTableModel model = ((FlowTemplVersionsPanel) dialog.getWorkPanel()).getTableModel();
			// in the table: the kept version ticked as the work version, a comment typed for the current one
			for (int row = 0; row < model.getRowCount(); row++) {
				if (((ExtendedWFVersion) model.getValueAt(row, 1002)).workVersion) {
					model.setValueAt("Reviewed", row, FlowTemplVersionTableModel.VERSION_COMMENT);
				}
			}
			for (int row = 0; row < model.getRowCount(); row++) {
				if ("2".equals(model.getValueAt(row, FlowTemplVersionTableModel.VERSION_DESC))) {
					model.setValueAt(Boolean.TRUE, row, FlowTemplVersionTableModel.WORK_VERSION);
				}
			}
			// OK is triggered through the dialog's action handler, with the OK button as the
			// event's source.
			dialog.actionPerformed(new ActionEvent(dialog.getButtonOk(), ActionEvent.ACTION_PERFORMED, "OK"));
			return null;
		});
		// version "2" is the work version now, the former one is kept with the comment
		WFVersion[] versions = admin.getIx().getWorkflowTemplateVersions(Integer.toString(templateId), false);
		// The first entry returned is now the work version "2"; the second is the former one,
		// carrying the comment.
		assertEquals("2", versions[0].getVersion());
		assertEquals("Reviewed", versions[1].getComment());
	}

	/**
	 * Three templates by name, the first with a flag value set as it stands. With the option
	 * naming the second, the designer's list must select that second one.
	 */
	@Test
	void designerSelectsTheLastUsedTemplateBehindAHiddenTechnicalOne() throws Exception {
		// a technical template sorts in front of the last used one; the designer's list hides it
		WFDiagram technical = admin.getIx().createWorkFlow("Aaa technical", WFTypeC.TEMPLATE);
		technical.setFlags(0x0800);
		admin.getIx().checkinWorkflowTemplate(technical, WFDiagramC.mbAll, LockC.NO);
		for (String name : new String[] { "Aab last used", "Aac next" }) {
			admin.getIx().checkinWorkflowTemplate(admin.getIx().createWorkFlow(name, WFTypeC.TEMPLATE), WFDiagramC.mbAll, LockC.NO);
		}
		// The option selectTemplateFromOptions reads to pick the template.
		admin.getOptions().setString("EloJ.S.LastSelectedTemplate", "Aab last used");
		String selected = ClientSession.onEdt(() -> {
			FlowDesignDialog designer = new FlowDesignDialog(workspace, admin, FlowDesignDialog.FlowDesignMode.EDIT_TEMPLATE,
					-1, -1, WFTypeC.TEMPLATE);
			// as the designer does when it is shown
			designer.getFlowListPanel().selectTemplateFromOptions();
			return designer.getFlowListPanel().getFlowTemplateList().getSelectedValue().getName();
		});
		assertEquals("Aab last used", selected);
	}

	/**
	 * While user holds a lock on admin's node-templates diagram, loading it for admin must throw.
	 * After the lock is forced away, the name must still lead to the diagram that already existed.
	 */
	@Test
	void nodeTemplatesLockedByAnotherUserAreReportedAndNotCreatedAgain() throws Exception {
		// the designer's node templates of admin, kept once in the archive
		NodeTemplatesHelper.getNodesFromTemplateDiagram(workspace);
		String name = NodeTemplatesHelper.getNodeTemplatesDiagramName(workspace);
		// Checked out by user with a lock, so admin's next load runs into it.
		WFDiagram held = user.getIx().checkoutWorkflowTemplate(name, null, WFDiagramC.mbAll, LockC.YES);
		try {
			assertThrows(RemoteException.class, () -> NodeTemplatesHelper.getNodesFromTemplateDiagram(workspace));
		} finally {
			// Admin forces the checkout, then checks in only the lock, which releases it for later
			// tests.
			WFDiagram released = admin.getIx().checkoutWorkflowTemplate(Integer.toString(held.getId()), null,
					WFDiagramC.mbAll, LockC.FORCE);
			admin.getIx().checkinWorkflowTemplate(released, WFDiagramC.mbOnlyLock, LockC.YES);
		}
		// the name still leads to the one diagram
		assertEquals(held.getId(), admin.getIx().checkoutWorkflowTemplate(name, null, WFDiagramC.mbAll, LockC.NO).getId());
	}

	/**
	 * With no forms app set up, the designer URL is a bare relative path. The dialog opens with
	 * its panel, and after closing it the function holds no dialog.
	 */
	@Test
	void formDesignerShowsTheFormsAppAndIsClosed() throws Exception {
		// no forms app is configured: the page asked for has no server in front of it
		assertTrue(FormWorkflowHelper.getFormularDesignerUrl(workspace).startsWith("/edit.jsp?"));
		// Function 160 of the function manager is cast to the form designer function.
		FctShowFormularDesigner designer = (FctShowFormularDesigner) workspace.getFunctionManager().getFunction(160);
		ClientSession.onEdt(() -> {
			designer.showFormularDesignerDialog(false);
			return null;
		});
		assertTrue(designer.isFormDesignerVisible());
		assertNotNull(designer.getFormularDesignerDlg().getFormularDesignerPanel());
		ClientSession.onEdt(() -> {
			designer.closeFormularDesignerDialog();
			return null;
		});
		// the dialog lets the function go once it is hidden, so the next call builds a new one
		ClientSession.onEdt(() -> null);
		assertNull(designer.getFormularDesignerDlg());
	}

	/**
	 * The Manage views dialog contains task-view filter fields, and their action maps carry the
	 * "addPilcrowItem" action.
	 */
	@Test
	void manageViewsDialogGivesTheTaskFilterFieldsThePilcrowEntry() throws Exception {
		// the dialog of View > Functional areas > Manage views, as the function opens it
		ManageViewsDialog dialog = ClientSession.onEdt(() -> new ManageViewsDialog(workspace));
		// Searched below the content pane, where the dialog's own components are.
		List<TasksViewDefTextField> fields = find(dialog.getContentPane(), TasksViewDefTextField.class);
		assertFalse(fields.isEmpty());
		assertNotNull(fields.get(0).getActionMap().get("addPilcrowItem"));
		ClientSession.onEdt(() -> {
			dialog.dispose();
			return null;
		});
	}

	/**
	 * Adding a view in Manage views must ask with a command-link dialog of two choices, each with
	 * an icon that has an image.
	 */
	@Test
	void manageViewsAddViewAsksForTheKindWithAnIconForEach() throws Exception {
		// New in Manage views asks with a command-link dialog whether an archive or a tasks view is added
		ManageViewsDialog dialog = ClientSession.onEdt(() -> new ManageViewsDialog(workspace));
		// Queued and not waited for, so the test thread can look for the question dialog while it
		// is shown.
		SwingUtilities.invokeLater(() -> dialog.getAddViewAction().addView());
		CommandLinkDialog ask = null;
		// Polls every 100 ms, up to 100 times (about ten seconds). If several match, the last
		// showing CommandLinkDialog found wins.
		for (int i = 0; i < 100 && ask == null; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows()) {
				if (w instanceof CommandLinkDialog d && d.isShowing()) {
					ask = d;
				}
			}
		}
		CommandLinkDialog shown = ask;
		assertNotNull(shown);
		List<CommandLinkButton> choices = ClientSession.onEdt(() -> find(shown, CommandLinkButton.class));
		assertEquals(2, choices.size());
		// Each icon must be an ImageIcon, or the cast throws, and must hold an image.
		choices.forEach(choice -> assertNotNull(((ImageIcon) choice.getIcon()).getImage()));
		ClientSession.onEdt(() -> {
			shown.setVisible(false);
			dialog.dispose();
			return null;
		});
	}

	/**
	 * A substitute is set, changed and removed in the "Set substitution" dialog. Each step is
	 * confirmed with OK and checked on the server, and at the end user's substitutions are the
	 * same as before.
	 */
	@Test
	void substituteIsSetChangedAndDeletedInTheDialog() throws Exception {
		// The guids before the test, so the new substitution can be told apart and the final state
		// compared with this list.
		List<String> before = substitutionsOfUser().stream().map(Substitution::getGuid).toList();
		UserName picked = admin.getListCache().getUserName(user.getActiveUserId());
		// "Set substitution": admin picks user, to be switched on by hand, without access to the postbox
		inSubstitutionDialog(panel -> {
			DropDownFilterField<?> search = find(panel, DropDownFilterField.class).get(0);
			for (DropDownFilterField.ItemSelectionListener pick : search.getListeners(DropDownFilterField.ItemSelectionListener.class)) {
				pick.itemSelected(picked);
			}
			tick(panel, "CanBeActivatedManuallyCheckbox");
		});
		// The new substitution is the one whose guid was not there before.
		Substitution set = substitutionsOfUser().stream().filter(s -> !before.contains(s.getGuid())).findFirst().orElseThrow();
		assertTrue(set.getSettings().isCanBeActivatedManually());
		// The postbox box was not ticked in the first round.
		assertFalse(set.getSettings().isCanAccessPostbox());

		// opened again, the stored one is changed: the postbox too
		inSubstitutionDialog(panel -> {
			// The stored entry is selected by its guid before its postbox box is ticked.
			panel.getSelectionList().setSelectedIndex(indexOf(panel.getSelectionList(), set.getGuid()));
			tick(panel, "CanAccessPostboxCheckbox");
		});
		assertTrue(substitutionsOfUser().stream().filter(s -> s.getGuid().equals(set.getGuid())).findFirst().orElseThrow()
				.getSettings().isCanAccessPostbox());

		// and removed with the button at the end of its entry
		inSubstitutionDialog(panel -> {
			JList<Substitution> list = panel.getSelectionList();
			int index = indexOf(list, set.getGuid());
			Rectangle cell = list.getCellBounds(index, index);
			// A single click near the right edge of the entry, five pixels in, at half the cell's
			// height; a cell at y 40 with height 20 is clicked at y 50.
			list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, list.getWidth() - 5, cell.y + cell.height / 2, 1, false));
		});
		// Compared with the list from before, guids and order alike.
		assertEquals(before, substitutionsOfUser().stream().map(Substitution::getGuid).toList());
	}

	/** Opens "Set substitution" as admin, edits in its list of substitutes and confirms with OK. */
	@Test
	void nameSetInTheUserSearchBeforeTheDialogIsShownIsKept() throws Exception {
		// Text typed into the user search of a dialog that has been packed but never shown must
		// still be there when read back.
		assertEquals("user", ClientSession.onEdt(() -> {
			EditSubstitutionsDialog dialog = new EditSubstitutionsDialog(workspace);
			dialog.pack();
			DropDownFilterField<?> search = find(dialog, DropDownFilterField.class).get(0);
			search.setText("user");
			dialog.dispose();
			return search.getText();
		}));
	}

	/**
	 * Everything runs on the event thread. The dialog is packed, never shown, edited through its
	 * first users panel, confirmed with OK and disposed.
	 */
	private static void inSubstitutionDialog(Consumer<EditSubstitutionsUsersPanel> edit) throws Exception {
		ClientSession.onEdt(() -> {
			EditSubstitutionsDialog dialog = new EditSubstitutionsDialog(workspace);
			dialog.pack();
			edit.accept(find(dialog, EditSubstitutionsUsersPanel.class).get(0));
			dialog.getButtonOk().doClick();
			dialog.dispose();
			return null;
		});
	}

	/**
	 * The box is found by its translated label and clicked. A click toggles it, so calling this on
	 * a box already ticked unticks it.
	 */
	private static void tick(Container panel, String key) {
		String text = ResourceBundle.getBundle("de.brivetor.client.translate.SubstitutionDialogs").getString(key);
		find(panel, JCheckBox.class).stream().filter(b -> text.equals(b.getText())).findFirst().orElseThrow().doClick();
	}

	/**
	 * Searches the list's model for the substitution with the guid; -1 when none has it.
	 */
	private static int indexOf(JList<Substitution> list, String guid) {
		for (int i = 0; i < list.getModel().getSize(); i++) {
			if (guid.equals(list.getModel().getElementAt(i).getGuid())) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Period rules of substitutions checked locally, then on the server for three substitutions of
	 * user by admin, and finally in the Forward dialog, which refuses an end date past the
	 * substitution's period.
	 */
	@Test
	void substitutionPeriodRules() throws Exception {
		// 24 * 3600 * 1000 = 86,400,000 ms per day. The long literal keeps the products below from
		// overflowing an int.
		long day = 24L * 3600 * 1000;
		long now = System.currentTimeMillis();
		String twoDaysAgo = DateUtil.isoFromDate(new Date(now - 2 * day));
		String yesterday = DateUtil.isoFromDate(new Date(now - day));
		String tomorrow = DateUtil.isoFromDate(new Date(now + day));
		// Date only, the short form the dialog stores. The other values carry a time.
		String today = DateUtil.isoFromDateShort(new Date(now));

		// a period that runs now, switched on by its dates, with access to the personal tasks: complete
		Substitution current = periods(true, period(twoDaysAgo, tomorrow));
		assertTrue(SubstitutionHelper.hasValidatePeriod(current));
		assertFalse(SubstitutionHelper.isIncompleteSubstitution(current));
		assertFalse(SubstitutionHelper.isExpiredSubstitution(current));
		// one day, start and end both today as dates only: complete; an end before the start is no
		// period to switch on by; all periods over: expired
		assertFalse(SubstitutionHelper.isIncompleteSubstitution(periods(true, period(today, today))));
		assertFalse(SubstitutionHelper.hasActivationRule(periods(true, period(tomorrow, twoDaysAgo))));
		assertTrue(SubstitutionHelper.isExpiredSubstitution(periods(true, period(twoDaysAgo, yesterday))));
		// an open end never expires
		assertFalse(SubstitutionHelper.isExpiredSubstitution(periods(true, period(twoDaysAgo, ""))));

		// filed for user with admin as substitute, the running period switches it on; the ended one does not
		current.setUserId(user.getActiveUserId());
		current.setSubstituteId(admin.getActiveUserId());
		Substitution ended = periods(true, period(twoDaysAgo, yesterday));
		ended.setUserId(user.getActiveUserId());
		ended.setSubstituteId(admin.getActiveUserId());
		// one ending today, a date only as the dialog stores it, runs all of today
		Substitution lastDay = periods(true, period(twoDaysAgo, today));
		lastDay.setUserId(user.getActiveUserId());
		lastDay.setSubstituteId(admin.getActiveUserId());
		CheckinSubstitutionsInfo checkin = new CheckinSubstitutionsInfo();
		checkin.setSubstitutions(new ArrayList<>(List.of(current, ended, lastDay)));
		admin.getIx().checkinSubstitutions(checkin, SubstitutionC.mbAll, LockC.YES);
		// Keeps the substitutions that are switched on by their periods, as the three filed here
		// are.
		List<Substitution> filed = substitutionsOf(admin).stream().filter(x -> x.getSettings().isActivatePeriodsAutomatically())
				.toList();
		// current runs now and lastDay runs all of today, so two are active; ended finished
		// yesterday.
		assertEquals(2, filed.stream().filter(SubstitutionHelper::isActive).count());
		assertEquals(1, filed.stream().filter(x -> !SubstitutionHelper.isActive(x)).count());

		// "Forward" takes the preset period, the substitution's whole one; an end past it is refused
		Substitution toForward = filed.stream().filter(x -> today.equals(x.getSubstitutionPeriods().get(0).getEndIsodate()))
				.findFirst().orElseThrow();
		assertFalse(SubstitutionHelper.isExpiredSubstitution(toForward));
		ClientSession.onEdt(() -> {
			ForwardSubstitutionDialog dialog = new ForwardSubstitutionDialog(workspace, null, toForward);
			assertTrue(dialog.getPanel().isSubPeriod());
			// The end date is set one day past the substitution's own end, so the forwarded period
			// is no longer inside it.
			find(dialog, PeriodPairPanel.class).get(0).getEndDateTextField().setDate(new Date(now + day));
			assertFalse(dialog.getPanel().isSubPeriod());
			assertEquals(ResourceBundle.getBundle("de.brivetor.client.translate.SubstitutionDialogs").getString("NoSubPeriod"),
					dialog.getStatusText());
			dialog.dispose();
			return null;
		});
	}

	/**
	 * A substitution switched on or not by its periods, always with access to the personal tasks.
	 * The periods are copied into a mutable ArrayList.
	 */
	private static Substitution periods(boolean automatic, SubstitutionPeriod... periods) {
		Substitution sub = new Substitution();
		SubstitutionSettings settings = new SubstitutionSettings();
		settings.setActivatePeriodsAutomatically(automatic);
		settings.setCanAccessPersonalTasks(true);
		sub.setSettings(settings);
		sub.setSubstitutionPeriods(new ArrayList<>(List.of(periods)));
		return sub;
	}

	/**
	 * A period from the two ISO strings as given; an empty end stands for an open end.
	 */
	private static SubstitutionPeriod period(String start, String end) {
		SubstitutionPeriod period = new SubstitutionPeriod();
		period.setStartIsodate(start);
		period.setEndIsodate(end);
		return period;
	}

	/** Substitution of {@code userId} by the user of {@code substitute}, switched on by the substitute. */
	private static void activateSubstitution(int userId, ConnectionInfo substitute) throws Exception {
		// The postbox access defaults to true.
		activateSubstitution(userId, substitute, true);
	}

	/**
	 * Filed with admin's connection, switched on by hand and without periods. Afterwards the
	 * substitute activates every deactivated substitution it holds for userId, including any left
	 * by earlier tests.
	 */
	private static void activateSubstitution(int userId, ConnectionInfo substitute, boolean postbox) throws Exception {
		Substitution sub = new Substitution();
		sub.setUserId(userId);
		sub.setSubstituteId(substitute.getActiveUserId());
		SubstitutionSettings settings = new SubstitutionSettings();
		settings.setCanBeActivatedManually(true);
		settings.setCanAccessPersonalTasks(true);
		settings.setCanAccessPostbox(postbox);
		sub.setSettings(settings);
		CheckinSubstitutionsInfo checkin = new CheckinSubstitutionsInfo();
		checkin.setSubstitutions(new ArrayList<>(List.of(sub)));
		admin.getIx().checkinSubstitutions(checkin, SubstitutionC.mbAll, LockC.YES);
		for (Substitution s : substitutionsOf(substitute)) {
			if (s.getUserId() == userId && s.getStatus() == SubstitutionStatus.DEACTIVATED) {
				substitute.getIx().activateSubstitution(s.getGuid(), LockC.NO);
			}
		}
	}

	/**
	 * Switches off every substitution in which the connection's user is the substitute. The
	 * substitutions stay filed.
	 */
	private static void endSubstitutionsOf(ConnectionInfo substitute) throws Exception {
		for (Substitution s : substitutionsOf(substitute)) {
			substitute.getIx().deactivateSubstitution(s.getGuid(), LockC.NO);
		}
	}

	/**
	 * Reads, through the substitute's own connection, the substitutions in which that user is the
	 * substitute.
	 */
	private static List<Substitution> substitutionsOf(ConnectionInfo substitute) throws Exception {
		CheckoutSubstitutionsInfo checkout = new CheckoutSubstitutionsInfo();
		checkout.setSubstituteIds(List.of(substitute.getActiveUserId()));
		return substitute.getIx().checkoutSubstitutions(checkout, SubstitutionC.mbAll, LockC.NO).getSubstitutions();
	}

	/**
	 * Fills a SelectionInfo with one task, as selecting it in the list would, so the counts of
	 * offered functions can be checked.
	 */
	private static SelectionInfo selection(AppointmentData task) {
		SelectionInfo selection = new SelectionInfo();
		TaskSelectionHelper.insertTask(selection, task, admin);
		return selection;
	}

	/**
	 * The intray dialog of admin's workspace, built on the event thread.
	 */
	private static ViewSubstitutionIntrayDialog intrayDialog() throws Exception {
		return ClientSession.onEdt(() -> new ViewSubstitutionIntrayDialog(workspace));
	}

	/**
	 * Depth-first search in component order, collecting matches at any depth. A matching
	 * container's children are searched as well. It runs on the caller's thread.
	 */
	private static <T> List<T> find(Container c, Class<T> type) {
		List<T> out = new ArrayList<>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				out.add(type.cast(child));
			}
			if (child instanceof Container inner) {
				out.addAll(find(inner, type));
			}
		}
		return out;
	}

	/**
	 * Turns reload's checked exception into an unchecked one, so the call fits a BooleanSupplier.
	 */
	private static AppointmentData reloaded(TasksViewManager tasks, int flowId) {
		try {
			return reload(tasks, flowId);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The read state is sent and the task list refreshed asynchronously: waits up to five seconds. */
	private static void await(BooleanSupplier condition) throws InterruptedException {
		// Checks up to 50 times, 100 ms apart, stopping early once the condition holds. The final
		// assert reads the condition once more.
		for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
			Thread.sleep(100);
		}
		assertTrue(condition.getAsBoolean());
	}

	/**
	 * The same as substitutionsOf(user).
	 */
	private static List<Substitution> substitutionsOfUser() throws Exception {
		CheckoutSubstitutionsInfo checkout = new CheckoutSubstitutionsInfo();
		checkout.setSubstituteIds(List.of(user.getActiveUserId()));
		return user.getIx().checkoutSubstitutions(checkout, SubstitutionC.mbAll, LockC.NO).getSubstitutions();
	}

	/**
	 * The flow ids of user's first 100 tasks, skipping tasks without a workflow node. A stream can
	 * be consumed only once, so each call makes a new search.
	 */
	private static java.util.stream.IntStream deputyFlows(FindTasksInfo find) throws Exception {
		return Arrays.stream(user.getIx().findFirstTasks(find, 100).getTasks()).map(UserTask::getWfNode)
				.filter(n -> n != null).mapToInt(n -> n.getFlowId());
	}

	/**
	 * Refreshes the list and finds admin's task of the flow by its id.
	 */
	private static AppointmentData reload(TasksViewManager tasks, int flowId) throws Exception {
		return flowTask(tasks, t -> t.getWorkflowId() == flowId);
	}

	/** Checks for new tasks, then gives the first flow task that matches. */
	private static AppointmentData flowTask(TasksViewManager tasks, Predicate<AppointmentData> match) throws Exception {
		// Refreshed on the event thread first. orElseThrow fails the test when no flow task
		// matches.
		ClientSession.onEdt(() -> {
			tasks.checkForNewTasks(true);
			return null;
		});
		return tasks.getTasks().stream().filter(t -> t.isFlow() && match.test(t)).findFirst().orElseThrow();
	}
}
