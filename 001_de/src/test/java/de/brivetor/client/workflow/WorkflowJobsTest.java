package de.brivetor.client.workflow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.brivetor.client.ClientSession;
import de.brivetor.client.appointment.AppointmentData;
import de.brivetor.client.appointment.TasksViewManager;
import de.brivetor.client.function.FctConfirmFlow;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.WorkflowIO;
import de.brivetor.client.workflow.helper.WorkflowHelper;
import de.brivetor.client.dialogs.substitutions.common.SubstitutionHelper;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.maindialog.Workspace;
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
import de.brivetor.ix.client.subs.CheckinSubstitutionsInfo;
import de.brivetor.ix.client.subs.CheckoutSubstitutionsInfo;
import de.brivetor.ix.client.subs.Substitution;
import de.brivetor.ix.client.subs.SubstitutionC;
import de.brivetor.ix.client.subs.SubstitutionPeriod;
import de.brivetor.ix.client.subs.SubstitutionSettings;
import de.brivetor.ix.client.subs.SubstitutionStatus;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A task forwarded from one user to the other: "admin" finds the first node of a serial ad-hoc workflow in the task
 * list of the workspace and confirms it as the task view's confirm function does; "user" then has the next node.
 */
class WorkflowJobsTest {

	@TempDir
	static Path data;

	private static ClientSession session;
	private static ConnectionInfo admin;
	private static ConnectionInfo user;
	private static Workspace workspace;

	@BeforeAll
	static void start() throws Exception {
		session = new ClientSession(data.toFile());
		admin = session.login("admin");
		user = session.login("user");
		workspace = ClientSession.workspace(admin);
	}

	@AfterAll
	static void stop() {
		session.close();
	}

	@Test
	void taskIsForwardedToTheOtherUser() throws Exception {
		SordZ all = new SordZ(SordC.mbAll);
		Sord doc = admin.getIx().createSord("1", "0", all);
		doc.setName("Invoice Miller");
		doc.setType(254);
		int objId = admin.getIx().checkinSord(doc, all, LockC.NO);
		UserNodeInfo check = new UserNodeInfo();
		check.setUserId(Integer.toString(admin.getActiveUserId()));
		check.setNodeName("Check");
		UserNodeInfo approve = new UserNodeInfo();
		approve.setUserId(Integer.toString(user.getActiveUserId()));
		approve.setNodeName("Approve");
		StartAdHocWorkflowInfo serial = new StartAdHocWorkflowInfo();
		serial.setSerialFlow(true);
		int flowId = admin.getIx().startAdHocWorkFlow2("Check invoice", Integer.toString(objId),
				new UserNodeInfo[] { check, approve }, serial);

		TasksViewManager tasks = workspace.getViewManager().getTasksViewManager();
		ClientSession.onEdt(() -> {
			tasks.checkForNewTasks(true);
			return null;
		});
		AppointmentData task = tasks.getTasks().stream().filter(t -> t.isFlow() && t.getWorkflowId() == flowId)
				.findFirst().orElseThrow();
		assertEquals(objId, task.getObjId());

		WFEditNode node = admin.getIx().beginForwardWorkflowNode(flowId, task.getWorkflowNodeId(), null, LockC.NO);
		int[] successors = Arrays.stream(node.getSuccNodes()).mapToInt(WFNode::getId).toArray();
		ClientSession.onEdt(() -> {
			FctConfirmFlow.confirmFlowAndAdjustView(workspace, flowId, task.getWorkflowNodeId(), "Check", "checked",
					successors);
			return null;
		});

		assertTrue(tasks.getTasks().stream().noneMatch(t -> t.isFlow() && t.getWorkflowId() == flowId));
		FindTasksInfo find = new FindTasksInfo();
		find.setInclWorkflows(true);
		List<String> userTasks = Arrays.stream(user.getIx().findFirstTasks(find, 100).getTasks())
				.map(UserTask::getWfNode).filter(n -> n != null && n.getFlowId() == flowId).map(n -> n.getNodeName()).toList();
		assertEquals(List.of("Approve"), userTasks);
		// the forwarder's lock ended with the forward: the receiver can take the flow up
		int next = Arrays.stream(user.getIx().findFirstTasks(find, 100).getTasks()).map(UserTask::getWfNode)
				.filter(n -> n != null && n.getFlowId() == flowId).findFirst().orElseThrow().getNodeId();
		assertEquals("Approve", user.getIx().beginForwardWorkflowNode(flowId, next, null, LockC.YES).getNode().getName());
	}

	@Test
	void flowStartedFromATemplateCarriesItsTimeLimit() throws Exception {
		// a template begin -> "Review" (admin) -> end with a time limit of one day
		WFDiagram t = admin.getIx().createWorkFlow("Review", WFTypeC.TEMPLATE);
		t.setTimeLimit(24 * 60);
		WFNode review = admin.getIx().createWFNode(t.getId(), WFNodeC.TYPE_PERSONNODE);
		review.setId(2);
		review.setName("Review");
		review.setUserId(admin.getActiveUserId());
		t.setNodes(new WFNode[] { t.getNodes()[0], t.getNodes()[1], review });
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
		io.read(templateId, WFTypeC.TEMPLATE, false);
		io.start(1, "Review 1", templateId);
		TasksViewManager tasks = workspace.getViewManager().getTasksViewManager();
		ClientSession.onEdt(() -> {
			tasks.checkForNewTasks(true);
			return null;
		});
		AppointmentData task = tasks.getTasks().stream().filter(a -> a.isFlow() && "Review 1".equals(a.getTaskNode().getWfNode().getFlowName()))
				.findFirst().orElseThrow();
		assertEquals("admin", task.getUserName());
		// the time extension is offered for a workflow with a time limit; its dialog edits two escalation levels
		assertEquals(24 * 60, task.getTaskNode().getWfNode().getTimeLimitsWorkflow()[0].getTimeLimit());
		WFDiagram flow = admin.getIx().checkoutWorkFlow(Integer.toString(task.getWorkflowId()), WFTypeC.ACTIVE,
				WFDiagramC.mbAll, LockC.NO);
		assertEquals(2, flow.getTimeLimitEscalations().length);
	}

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
		admin.getIx().deferWorkFlowNode(Integer.toString(flowId), task.getWorkflowNodeId(), DateUtil.isoFromDate(tomorrow), LockC.YES);
		assertEquals(tomorrow, reload(tasks, flowId).getUserDelayDateIso());

		// a date that has come is no longer a postponement; cancelling the deferral sends an empty date
		admin.getIx().deferWorkFlowNode(Integer.toString(flowId), task.getWorkflowNodeId(), DateUtil.isoFromDate(new Date(0)), LockC.YES);
		assertNull(reload(tasks, flowId).getUserDelayDateIso());
		admin.getIx().deferWorkFlowNode(Integer.toString(flowId), task.getWorkflowNodeId(), "", LockC.YES);
		assertNull(reload(tasks, flowId).getUserDelayDateIso());
	}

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
		period.setStartIsodate(DateUtil.isoFromDate(new Date(0)));
		sub.setSubstitutionPeriods(new ArrayList<>(List.of(period)));
		assertTrue(SubstitutionHelper.hasActivationRule(sub));
		CheckinSubstitutionsInfo checkin = new CheckinSubstitutionsInfo();
		checkin.setSubstitutions(new ArrayList<>(List.of(sub)));
		admin.getIx().checkinSubstitutions(checkin, SubstitutionC.mbAll, LockC.YES);

		UserNodeInfo node = new UserNodeInfo();
		node.setUserId(Integer.toString(admin.getActiveUserId()));
		node.setNodeName("While away");
		int flowId = admin.getIx().startAdHocWorkFlow2("Away", "1", new UserNodeInfo[] { node }, new StartAdHocWorkflowInfo());
		FindTasksInfo deputy = new FindTasksInfo();
		deputy.setInclWorkflows(true);
		deputy.setInclDeputy(true);

		// a period without automatic activation does not switch it on; the substitute does, by hand
		Substitution offered = substitutionsOfUser().get(0);
		assertEquals(SubstitutionStatus.DEACTIVATED, offered.getStatus());
		assertTrue(deputyFlows(deputy).noneMatch(id -> id == flowId));
		assertTrue(user.getIx().activateSubstitution(offered.getGuid(), LockC.NO));
		assertTrue(deputyFlows(deputy).anyMatch(id -> id == flowId));
	}

	private static List<Substitution> substitutionsOfUser() throws Exception {
		CheckoutSubstitutionsInfo checkout = new CheckoutSubstitutionsInfo();
		checkout.setSubstituteIds(List.of(user.getActiveUserId()));
		return user.getIx().checkoutSubstitutions(checkout, SubstitutionC.mbAll, LockC.NO).getSubstitutions();
	}

	private static java.util.stream.IntStream deputyFlows(FindTasksInfo find) throws Exception {
		return Arrays.stream(user.getIx().findFirstTasks(find, 100).getTasks()).map(UserTask::getWfNode)
				.filter(n -> n != null).mapToInt(n -> n.getFlowId());
	}

	private static AppointmentData reload(TasksViewManager tasks, int flowId) throws Exception {
		ClientSession.onEdt(() -> {
			tasks.checkForNewTasks(true);
			return null;
		});
		return tasks.getTasks().stream().filter(t -> t.isFlow() && t.getWorkflowId() == flowId).findFirst().orElseThrow();
	}
}
