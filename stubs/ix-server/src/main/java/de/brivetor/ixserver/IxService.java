// Stand-in for the document server: the service class whose methods answer the calls of IXConnIXServicePortIF_2 by name.
package de.brivetor.ixserver;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import de.brivetor.ix.client.Activity;
import de.brivetor.ix.client.ActivityZ;
import de.brivetor.ix.client.BeginForwardWorkflowNodeInfo;
import de.brivetor.ix.client.CheckoutWorkflowHistoryParams;
import de.brivetor.ix.client.CheckoutWorkflowHistoryResult;
import de.brivetor.ix.client.DeleteActivityOptions;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.FileData;
import de.brivetor.ix.client.FindActivityInfo;
import de.brivetor.ix.client.FindReportInfo;
import de.brivetor.ix.client.FindResult;
import de.brivetor.ix.client.FindTasksInfo;
import de.brivetor.ix.client.FindWorkflowInfo;
import de.brivetor.ix.client.FontInfo;
import de.brivetor.ix.client.ForwardWorkflowNodeInfo;
import de.brivetor.ix.client.IXJson;
import de.brivetor.ix.client.LockZ;
import de.brivetor.ix.client.Note;
import de.brivetor.ix.client.NoteFreehand;
import de.brivetor.ix.client.NoteText;
import de.brivetor.ix.client.NoteTemplate;
import de.brivetor.ix.client.NoteTemplateZ;
import de.brivetor.ix.client.NoteZ;
import de.brivetor.ix.client.PublicDownload;
import de.brivetor.ix.client.PublicDownloadOptions;
import de.brivetor.ix.client.Reminder;
import de.brivetor.ix.client.ReportErpCode;
import de.brivetor.ix.client.ReportInfo;
import de.brivetor.ix.client.ReportOptions;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.StartAdHocWorkflowInfo;
import de.brivetor.ix.client.UserInfo;
import de.brivetor.ix.client.UserNodeInfo;
import de.brivetor.ix.client.UserTask;
import de.brivetor.ix.client.WFCollectNode;
import de.brivetor.ix.client.WFDelegateNodeInfo;
import de.brivetor.ix.client.WFDiagram;
import de.brivetor.ix.client.WFDiagramZ;
import de.brivetor.ix.client.WFEditNode;
import de.brivetor.ix.client.WFMarkAsRead;
import de.brivetor.ix.client.WFMarkAsReadEnum;
import de.brivetor.ix.client.WFNode;
import de.brivetor.ix.client.WFTimeLimit;
import de.brivetor.ix.client.WFNodeAssoc;
import de.brivetor.ix.client.WFNodeC;
import de.brivetor.ix.client.WFNodeHistory;
import de.brivetor.ix.client.WFNodeMatrix;
import de.brivetor.ix.client.WFTypeC;
import de.brivetor.ix.client.WFTypeZ;
import de.brivetor.ix.client.WFUpdateInfo;
import de.brivetor.ix.client.WFVersion;
import de.brivetor.ix.client.WorkflowExportOptions;
import de.brivetor.ix.client.subs.CheckinSubstitutionsInfo;
import de.brivetor.ix.client.subs.CheckoutSubstitutionsInfo;
import de.brivetor.ix.client.subs.CreateSuperiorSubstitutionInfo;
import de.brivetor.ix.client.subs.DeleteSubstitutionsInfo;
import de.brivetor.ix.client.subs.ForwardSubstitutionInfo;
import de.brivetor.ix.client.subs.Substitution;
import de.brivetor.ix.client.subs.SubstitutionPeriod;
import de.brivetor.ix.client.subs.SubstitutionSettings;
import de.brivetor.ix.client.subs.SubstitutionStatus;
import de.brivetor.ix.client.subs.SubstitutionZ;
import de.brivetor.ix.client.subs.SubstitutionsResult;

/**
 * The service: each public method answers the call of the same name and parameter types; a call without such a
 * method gets the "not supported" error. Notes, reminders, workflows, tasks, substitutions, activities and report
 * entries here, the rest in the classes it extends.
 */
public class IxService extends JobService {

	/** Calls of the connection besides the service interface that this server answers. */
	static final Set<String> EXTRA_CALLS = Set.of("activateRoles", "PluginService.getPlugins");

	public IxService(Store store, Sessions sessions, String baseUrl, String archiveName, Users users) {
		super(store, sessions, baseUrl, archiveName, users);
	}

	// ------------------------------------------------------------------ notes

	@Override
	protected Note[] notesOf(int objId) {
		return store.state.notes.values().stream()
				.filter(n -> !n.isDeleted() && Integer.toString(objId).equals(n.getObjId())).map(this::noteOut)
				.filter(n -> (n.getAccess() & 1) != 0).toArray(Note[]::new);
	}

	private Note noteOut(Note stored) {
		Note n = new Note(stored);
		n.setOwnerName(userName(stored.getOwnerId()));
		int access = accessOf(stored.getAclItems());
		if (stored.getOwnerId() == session.userId) {
			access = 63;
		}
		n.setAccess(access);
		return n;
	}

	@Override
	protected void removeNotesOf(int objId) {
		store.state.notes.values().removeIf(n -> Integer.toString(objId).equals(n.getObjId()));
	}

	public Note[] checkoutNotes(String objId, String[] noteIds, NoteZ z, LockZ lock) {
		// The selector z and the lock are not used in this stub: every member of each note is
		// answered and no lock is taken, unlike the server it imitates, which fills the members
		// the selector names and locks what it checks out when asked.
		List<Note> out = new ArrayList<>();
		if (!empty(objId)) {
			Sord s = resolve(objId);
			out.addAll(Arrays.asList(notesOf(s.getId())));
		} else if (noteIds != null) {
			for (String id : noteIds) {
				Note n = findNote(id);
				if (n != null && !n.isDeleted()) {
					out.add(noteOut(n));
				}
			}
			return out.toArray(new Note[0]);
		}
		if (noteIds != null && noteIds.length > 0) {
			Set<String> ids = new LinkedHashSet<>(Arrays.asList(noteIds));
			out.removeIf(n -> !ids.contains(Integer.toString(n.getId())) && !ids.contains(n.getGuid()));
		}
		return out.toArray(new Note[0]);
	}

	private Note findNote(String id) {
		int n = parseInt(id, Integer.MIN_VALUE);
		if (n != Integer.MIN_VALUE) {
			return store.state.notes.get(n);
		}
		return store.state.notes.values().stream().filter(x -> id.equalsIgnoreCase(x.getGuid())).findFirst().orElse(null);
	}

	public Note createNote(String objId) {
		return createNote2(objId, 1, null);
	}

	public Note createNote2(String objId, int type, String templateId) {
		Note n = new Note();
		n.setId(-1);
		if (!empty(objId)) {
			n.setObjId(Integer.toString(resolve(objId).getId()));
		}
		n.setType(type);
		n.setOwnerId(session.userId);
		n.setOwnerName(userName(session.userId));
		n.setCreateDateIso(isoNow());
		n.setAccess(63);
		n.setDesc("");
		NoteTemplate t = empty(templateId) ? null : store.state.noteTemplates.get(parseInt(templateId, -1));
		if (t != null) {
			n.setNoteText(t.getNoteText());
			n.setNoteImage(t.getNoteImage());
			n.setAclItems(t.getAclItems());
		}
		// a new note carries the part of its type: the text (with its font) or the freehand line
		if (n.getNoteText() == null && Set.of(11, 17, 19, 20, 23).contains(type)) {
			NoteText text = new NoteText();
			text.setText("");
			text.setFontInfo(new FontInfo());
			n.setNoteText(text);
		}
		if (Set.of(12, 21, 22).contains(type)) {
			n.setNoteFreehand(new NoteFreehand());
		}
		return n;
	}

	public int[] checkinNotes(String objId, Note[] notes, NoteZ z, LockZ lock) {
		Sord s = empty(objId) ? null : resolve(objId);
		int[] ids = new int[notes.length];
		for (int i = 0; i < notes.length; i++) {
			Note in = notes[i];
			Note stored = in.getId() > 0 ? store.state.notes.get(in.getId()) : null;
			if (stored == null && in.getGuid() != null) {
				stored = findNote(in.getGuid());
			}
			Note n = new Note(in);
			if (stored != null) {
				if (stored.getOwnerId() != session.userId && (accessOf(stored.getAclItems()) & 2) == 0) {
					throw IxError.denied("note " + stored.getId());
				}
				n.setId(stored.getId());
				n.setGuid(stored.getGuid());
				n.setOwnerId(stored.getOwnerId());
				n.setCreateDateIso(stored.getCreateDateIso());
			} else {
				n.setId(store.next("note"));
				if (empty(n.getGuid())) {
					n.setGuid(Store.guid());
				}
				n.setOwnerId(session.userId);
				n.setCreateDateIso(isoNow());
			}
			// a note given only its ACL text (the automation interface's AddNote) gets the items of that text
			if (n.getAclItems() == null) {
				n.setAclItems(aclItems(Fields.of(in).str("acl")));
			}
			if (s != null) {
				n.setObjId(Integer.toString(s.getId()));
			} else if (!empty(n.getObjId())) {
				n.setObjId(Integer.toString(resolve(n.getObjId()).getId()));
			}
			store.state.notes.put(n.getId(), n);
			ids[i] = n.getId();
		}
		return ids;
	}

	public void deleteNotes(String[] ids, LockZ lock) {
		for (String id : ids) {
			Note n = findNote(id);
			if (n == null) {
				throw IxError.notFound("note " + id);
			}
			if (n.getOwnerId() != session.userId && (accessOf(n.getAclItems()) & 4) == 0) {
				throw IxError.denied("delete note " + id);
			}
			store.state.notes.remove(n.getId());
		}
	}

	// ------------------------------------------------------------------ note templates

	public NoteTemplate[] checkoutNoteTemplates(String userId, String[] ids, NoteTemplateZ z, LockZ lock) {
		Set<String> wanted = ids == null ? null : new LinkedHashSet<>(Arrays.asList(ids));
		UserInfo u = empty(userId) ? null : findUser(userId);
		Set<Integer> mine = principals(u == null ? session.userId : u.getId());
		List<NoteTemplate> out = new ArrayList<>();
		for (NoteTemplate t : store.state.noteTemplates.values()) {
			UserInfo owner = empty(t.getUserId()) ? null : findUser(t.getUserId());
			boolean visible = owner == null || mine.contains(owner.getId());
			if (visible && (wanted == null || wanted.contains(Integer.toString(t.getId())))) {
				out.add(new NoteTemplate(t));
			}
		}
		return out.toArray(new NoteTemplate[0]);
	}

	public NoteTemplate createNoteTemplate(String userId) {
		NoteTemplate t = new NoteTemplate();
		t.setId(-1);
		t.setUserId(empty(userId) ? Integer.toString(session.userId) : userId);
		t.setName("");
		return t;
	}

	public int[] checkinNoteTemplates(NoteTemplate[] templates, NoteTemplateZ z, LockZ lock) {
		int[] ids = new int[templates.length];
		for (int i = 0; i < templates.length; i++) {
			NoteTemplate t = new NoteTemplate(templates[i]);
			if (t.getId() <= 0 || !store.state.noteTemplates.containsKey(t.getId())) {
				t.setId(store.next("noteTemplate"));
			}
			store.state.noteTemplates.put(t.getId(), t);
			ids[i] = t.getId();
		}
		return ids;
	}

	public void deleteNoteTemplates(String userId, String[] ids, LockZ lock) {
		for (String id : ids) {
			store.state.noteTemplates.remove(parseInt(id, -1));
		}
	}

	// ------------------------------------------------------------------ reminders

	public Reminder createReminder(String objId) {
		Sord s = resolve(objId);
		Reminder r = new Reminder();
		r.setId(-1);
		r.setObjId(s.getId());
		r.setObjType(s.getType());
		r.setName(s.getName());
		r.setSenderId(session.userId);
		r.setSenderName(userName(session.userId));
		r.setReceiverId(session.userId);
		r.setReceiverName(userName(session.userId));
		r.setCreateDateIso(isoNow());
		r.setPrio(1);
		return r;
	}

	/** One reminder per receiver (the reminder's own receiver if none are named); a stored one is updated. */
	public int[] checkinReminder(Reminder reminder, String[] receivers, boolean inclGroup, LockZ lock) {
		List<Integer> ids = new ArrayList<>();
		if (reminder.getId() > 0 && store.state.reminders.containsKey(reminder.getId())) {
			Reminder stored = store.state.reminders.get(reminder.getId());
			if (stored.getSenderId() != session.userId && stored.getReceiverId() != session.userId && !isAdmin()) {
				throw IxError.denied("reminder " + reminder.getId());
			}
			Reminder r = IXJson.gson().fromJson(IXJson.gson().toJsonTree(reminder), Reminder.class);
			r.setSenderId(stored.getSenderId());
			r.setCreateDateIso(stored.getCreateDateIso());
			store.state.reminders.put(r.getId(), r);
			return new int[] { r.getId() };
		}
		List<UserInfo> to = new ArrayList<>();
		if (receivers == null || receivers.length == 0) {
			UserInfo u = store.state.users.get(reminder.getReceiverId() > 0 ? reminder.getReceiverId() : session.userId);
			if (u == null) {
				throw IxError.notFound("user " + reminder.getReceiverId());
			}
			to.add(u);
		} else {
			for (String id : receivers) {
				UserInfo u = findUser(id);
				if (u == null) {
					throw IxError.notFound("user " + id);
				}
				to.add(u);
			}
		}
		for (UserInfo u : to) {
			Reminder r = IXJson.gson().fromJson(IXJson.gson().toJsonTree(reminder), Reminder.class);
			r.setId(store.next("reminder"));
			r.setReceiverId(u.getId());
			r.setReceiverName(u.getName());
			r.setSenderId(session.userId);
			r.setSenderName(userName(session.userId));
			r.setCreateDateIso(isoNow());
			r.setDeleted(false);
			store.state.reminders.put(r.getId(), r);
			ids.add(r.getId());
		}
		return ids.stream().mapToInt(Integer::intValue).toArray();
	}

	public Reminder[] checkoutReminders(int[] ids, LockZ lock) {
		// The lock is not used in this stub, so no reminder is locked, unlike the server it
		// imitates, which locks on checkout when asked.
		List<Reminder> out = new ArrayList<>();
		for (int id : ids) {
			Reminder r = store.state.reminders.get(id);
			if (r == null) {
				throw IxError.notFound("reminder " + id);
			}
			out.add(r);
		}
		return out.toArray(new Reminder[0]);
	}

	public void deleteReminders(int[] ids, LockZ lock) {
		for (int id : ids) {
			Reminder r = store.state.reminders.get(id);
			if (r == null) {
				throw IxError.notFound("reminder " + id);
			}
			if (r.getSenderId() != session.userId && r.getReceiverId() != session.userId && !isAdmin()) {
				throw IxError.denied("delete reminder " + id);
			}
			store.state.reminders.remove(id);
		}
	}

	// ------------------------------------------------------------------ tasks

	/** The tasks of the users asked for (else the caller, and its groups with inclGroup): reminders, workflow nodes, activities. */
	public FindResult findFirstTasks(FindTasksInfo info, int max) {
		Fields f = Fields.of(info);
		Set<Integer> who = new LinkedHashSet<>();
		String[] userIds = f.strings("userIds");
		if (f.bool("allUsers") && isAdmin()) {
			who.addAll(store.state.users.keySet());
		} else if (userIds != null && userIds.length > 0) {
			for (String id : userIds) {
				UserInfo u = findUser(id);
				if (u != null) {
					who.add(u.getId());
				}
			}
		} else {
			who.add(session.userId);
		}
		if (f.bool("inclGroup")) {
			for (int id : new ArrayList<>(who)) {
				who.addAll(principals(id));
			}
		}
		if (f.bool("inclDeputy")) {
			for (Substitution sub : store.state.substitutions.values()) {
				if (who.contains(sub.getSubstituteId()) && isActive(sub)) {
					who.add(sub.getUserId());
				}
			}
		}
		boolean anyKind = !(f.bool("inclReminders") || f.bool("inclWorkflows") || f.bool("inclActivities"));
		String objId = f.str("objId");
		Sord onlyObj = empty(objId) ? null : resolve(objId);
		int lowest = f.integer("lowestPriority");
		int highest = f.integer("highestPriority");
		List<UserTask> tasks = new ArrayList<>();
		if (anyKind || f.bool("inclReminders")) {
			for (Reminder r : store.state.reminders.values()) {
				String from = f.str("startDateIso");
				String until = f.str("endDateIso");
				// the reminder's date within the range asked for (either end open); one without a date is due from its creation
				String due = empty(r.getPromptDateIso()) ? r.getCreateDateIso() : r.getPromptDateIso();
				boolean inRange = (empty(from) || !empty(due) && due.compareTo(from) >= 0)
						&& (empty(until) || !empty(due) && due.compareTo(until) <= 0);
				if (inRange && (!r.isDeleted() || f.bool("inclDeleted")) && who.contains(r.getReceiverId())
						&& (onlyObj == null || r.getObjId() == onlyObj.getId()) && prioOk(r.getPrio(), lowest, highest)) {
					UserTask t = new UserTask();
					t.setReminder(r);
					t.setSord(sordFor(r.getObjId()));
					tasks.add(t);
				}
			}
		}
		if (anyKind || f.bool("inclWorkflows")) {
			for (WFDiagram flow : store.state.flows.values()) {
				if (flow.isDeleted() || flow.getType() == null || flow.getType().getBset() != WFTypeC.ACTIVE.getBset()) {
					continue;
				}
				if (onlyObj != null && !Integer.toString(onlyObj.getId()).equals(flow.getObjId())) {
					continue;
				}
				for (WFNode n : nodes(flow)) {
					if (isActiveNode(n) && n.getType() == WFNodeC.TYPE_PERSONNODE
							&& (who.contains(n.getUserId()) || f.bool("inclOverTimeForSuperior") && escalatedTo(n, who))
							&& prioOk(flow.getPrio(), lowest, highest)) {
						UserTask t = new UserTask();
						t.setWfNode(collectNode(flow, n));
						t.setSord(sordFor(parseInt(flow.getObjId(), -1)));
						tasks.add(t);
					}
				}
			}
		}
		if (anyKind || f.bool("inclActivities")) {
			for (Activity a : store.state.activities.values()) {
				if (who.contains(a.getReceiverId()) && (onlyObj == null || a.getObjId() == onlyObj.getId())) {
					UserTask t = new UserTask();
					t.setActivity(a);
					t.setSord(sordFor(a.getObjId()));
					tasks.add(t);
				}
			}
		}
		String id = openCursor(tasks);
		List<UserTask> page = page(tasks, 0, max);
		FindResult r = new FindResult();
		r.setSearchId(id);
		r.setTasks(page.toArray(new UserTask[0]));
		r.setCount(tasks.size());
		r.setMoreResults(page.size() < tasks.size());
		return r;
	}

	/** A node over the time limit of one of its escalation levels goes to that level's user too. */
	private static boolean escalatedTo(WFNode n, Set<Integer> who) {
		return n.getTimeLimitEscalations() != null && Arrays.stream(n.getTimeLimitEscalations()).anyMatch(
				l -> l.getUserId() >= 0 && who.contains(l.getUserId()) && over(n.getEnterDateIso(), l.getTimeLimit(), l.getTimeLimitIso()));
	}

	private static boolean prioOk(int prio, int lowest, int highest) {
		// priorities: 0 highest … 2 lowest
		return (highest <= 0 || prio >= highest) && (lowest <= 0 || prio <= lowest);
	}

	private Sord sordFor(int objId) {
		Sord s = store.state.sords.get(objId);
		return s == null || (accessOf(s.getAclItems()) & 1) == 0 ? null : out(s);
	}

	// ------------------------------------------------------------------ workflows

	private static List<WFNode> nodes(WFDiagram d) {
		return d.getNodes() == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(d.getNodes()));
	}

	private static WFNode node(WFDiagram d, int nodeId) {
		for (WFNode n : nodes(d)) {
			if (n.getId() == nodeId) {
				return n;
			}
		}
		throw IxError.notFound("workflow node " + nodeId);
	}

	private static boolean isActiveNode(WFNode n) {
		return !empty(n.getEnterDateIso()) && empty(n.getExitDateIso());
	}

	private static List<WFNode> successors(WFDiagram d, WFNode n) {
		List<WFNode> out = new ArrayList<>();
		WFNodeMatrix m = d.getMatrix();
		if (m != null && m.getAssocs() != null) {
			for (WFNodeAssoc a : m.getAssocs()) {
				if (a.getNodeFrom() == n.getId()) {
					for (WFNode x : nodes(d)) {
						if (x.getId() == a.getNodeTo()) {
							out.add(x);
						}
					}
				}
			}
		}
		return out;
	}

	private WFCollectNode collectNode(WFDiagram flow, WFNode n) {
		WFCollectNode c = new WFCollectNode();
		c.setFlowId(flow.getId());
		c.setFlowName(flow.getName());
		c.setNodeId(n.getId());
		c.setNodeName(n.getName());
		c.setNodeComment(n.getComment());
		c.setObjId(parseInt(flow.getObjId(), -1));
		Sord s = store.state.sords.get(c.getObjId());
		c.setObjType(s == null ? 0 : s.getType());
		c.setUserId(n.getUserId());
		c.setUserName(userName(n.getUserId()));
		c.setActivateDateIso(n.getEnterDateIso());
		// an ISO date that is not set is answered as ""
		c.setUserDelayDateIso(n.getUserDelayDateIso() == null ? "" : n.getUserDelayDateIso());
		c.setFormSpec(n.getFormSpec());
		c.setPrio(flow.getPrio());
		c.setActive(true);
		c.setAccess(63);
		c.setInUseDateIso(Fields.of(n).str("inUseDateIso"));
		c.setDesignDepartmentId(n.getDesignDepartment());
		c.setDesignDepartmentName(userName(n.getDesignDepartment()));
		WFTimeLimit[] nodeEsc = n.getTimeLimitEscalations() == null ? noEscalations() : deepCopy(n.getTimeLimitEscalations(), WFTimeLimit[].class);
		for (WFTimeLimit l : nodeEsc) {
			l.setOverTimeLimit(l.getUserId() >= 0 && over(n.getEnterDateIso(), l.getTimeLimit(), l.getTimeLimitIso()));
			c.setOverTimeLimitAny(c.isOverTimeLimitAny() || l.isOverTimeLimit());
		}
		c.setTimeLimitEscalations(nodeEsc);
		c.setTimeLimitIso(due(n.getEnterDateIso(), n.getTimeLimit(), n.getTimeLimitIso()));
		c.setOverTimeLimit(over(n.getEnterDateIso(), n.getTimeLimit(), n.getTimeLimitIso()));
		// the workflow's own time limit, followed by its escalations
		WFTimeLimit own = new WFTimeLimit();
		own.setTimeLimit(flow.getTimeLimit());
		own.setTimeLimitIso(flow.getTimeLimitIso());
		own.setUserId(flow.getTimeLimitUserId() == null ? -1 : flow.getTimeLimitUserId());
		WFTimeLimit[] esc = flow.getTimeLimitEscalations() == null ? noEscalations() : flow.getTimeLimitEscalations();
		WFTimeLimit[] all = new WFTimeLimit[esc.length + 1];
		all[0] = own;
		System.arraycopy(esc, 0, all, 1, esc.length);
		c.setTimeLimitsWorkflow(all);
		c.setWorkflowOwnerName(flow.getOwnerName());
		UserInfo owner = flow.getOwnerName() == null ? null : store.userByName(flow.getOwnerName());
		c.setWorkflowOwnerId(owner == null ? -1 : owner.getId());
		c.setParentFlowId(flow.getParentFlowId());
		return c;
	}

	/** When a time limit falls due: a fixed ISO date, or minutes after the node was entered. */
	private static String due(String enteredIso, int minutes, String limitIso) {
		String due = limitIso;
		if (empty(due) && minutes > 0 && enteredIso != null && enteredIso.length() >= 14) {
			DateTimeFormatter iso = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
			due = LocalDateTime.parse(enteredIso.substring(0, 14), iso).plusMinutes(minutes).format(iso);
		}
		return due;
	}

	/** Whether a time limit, minutes after the node was entered or a fixed ISO date, has passed. */
	private static boolean over(String enteredIso, int minutes, String limitIso) {
		String due = due(enteredIso, minutes, limitIso);
		return !empty(due) && due.compareTo(isoNow()) < 0;
	}

	private Map<Integer, WFDiagram> mapOf(long type) {
		return type == WFTypeC.TEMPLATE.getBset() ? store.state.templates : store.state.flows;
	}

	private WFDiagram findFlow(String flowId, long type) {
		int id = parseInt(flowId, Integer.MIN_VALUE);
		Map<Integer, WFDiagram> m = mapOf(type);
		WFDiagram d = id != Integer.MIN_VALUE ? m.get(id) : null;
		if (d == null && !empty(flowId)) {
			for (WFDiagram x : m.values()) {
				if (flowId.equalsIgnoreCase(x.getName()) || flowId.equalsIgnoreCase(x.getGuid())) {
					d = x;
				}
			}
		}
		if (d == null) {
			throw IxError.notFound("workflow " + flowId);
		}
		return d;
	}

	/** The two escalation levels of a flow or node, neither of them set (no user). */
	private static WFTimeLimit[] noEscalations() {
		WFTimeLimit[] l = { new WFTimeLimit(), new WFTimeLimit() };
		for (WFTimeLimit x : l) {
			x.setUserId(-1);
			x.setUserName("");
		}
		return l;
	}

	private WFDiagram flowOut(WFDiagram stored) {
		WFDiagram d = deepCopy(stored, WFDiagram.class);
		d.setAccess(accessOf(stored.getAclItems()));
		// time limit escalations that were never set are answered as two unset levels, a time limit user as none (-1)
		if (d.getTimeLimitEscalations() == null) {
			d.setTimeLimitEscalations(noEscalations());
		}
		if (d.getTimeLimitUserId() == null) {
			d.setTimeLimitUserId(-1);
		}
		for (WFNode n : nodes(d)) {
			n.setUserName(userName(n.getUserId()));
			if (n.getTimeLimitEscalations() == null) {
				n.setTimeLimitEscalations(noEscalations());
			}
			// an ISO date that is not set is answered as ""
			if (n.getUserDelayDateIso() == null) {
				n.setUserDelayDateIso("");
			}
		}
		if (stored.getLockId() >= 0) {
			d.setLockName(userName(stored.getLockId()));
		}
		return d;
	}

	private void lockFlow(WFDiagram d, LockZ lock) {
		long z = lock == null ? 0 : lock.getBset();
		if (z == 0) {
			return;
		}
		if (d.getLockId() >= 0 && d.getLockId() != session.userId && z != de.brivetor.ix.client.LockC.FORCE.getBset()) {
			throw IxError.locked("workflow " + d.getId(), userName(d.getLockId()));
		}
		d.setLockId(session.userId);
	}

	private void afterCheckinFlow(WFDiagram d, LockZ lock) {
		// a checkin ends the lock, also with LockC.YES (the client unlocks a flow with it)
		d.setLockId(-1);
		d.setLockName(null);
	}

	/** A new workflow (template) without nodes: the caller adds them, its start node first (id 0). */
	public WFDiagram createWorkFlow(String name, WFTypeZ type) {
		WFDiagram d = new WFDiagram();
		d.setId(-1);
		d.setName(name == null ? "" : name);
		d.setType(type == null ? WFTypeC.TEMPLATE : type);
		d.setOwnerName(userName(session.userId));
		d.setLockId(-1);
		d.setNodes(new WFNode[0]);
		d.setTimeLimitEscalations(noEscalations());
		WFNodeMatrix m = new WFNodeMatrix();
		m.setAssocs(new WFNodeAssoc[0]);
		d.setMatrix(m);
		return d;
	}

	/** A new node with the id the caller gives it (one above the flow's highest node id). */
	public WFNode createWFNode(int nodeId, int nodeType) {
		WFNode n = new WFNode();
		n.setId(nodeId);
		n.setType(nodeType);
		n.setName("");
		n.setUserId(-1);
		n.setDesignDepartment(-1);
		n.setTimeLimitEscalations(noEscalations());
		return n;
	}

	public int[] checkinWorkflowTemplate(WFDiagram d, WFDiagramZ z, LockZ lock) {
		requireRight(128, "edit workflows");
		WFDiagram stored = d.getId() >= 0 ? store.state.templates.get(d.getId()) : null;
		WFDiagram t = deepCopy(d, WFDiagram.class);
		t.setType(WFTypeC.TEMPLATE);
		if (stored == null) {
			if (empty(t.getName())) {
				throw IxError.invalid("workflow name");
			}
			t.setId(store.next("flow"));
			t.setGuid(Store.guid());
		} else {
			if (stored.getLockId() >= 0 && stored.getLockId() != session.userId) {
				throw IxError.locked("workflow " + stored.getId(), userName(stored.getLockId()));
			}
			t.setGuid(stored.getGuid());
		}
		List<WFVersion> versions = store.state.templateVersions.computeIfAbsent(t.getId(), k -> new ArrayList<>());
		WFVersion incoming = d.getVersion();
		WFVersion v = new WFVersion();
		v.setCreateDateIso(isoNow());
		v.setUserId(session.userId);
		v.setUserName(userName(session.userId));
		v.setComment(incoming == null ? null : incoming.getComment() == null ? null : incoming.getComment().toString());
		if (stored != null && incoming != null && incoming.getId() == -1) {
			// version id -1: the diagram is kept as a further version of its own; the work version stays
			v.setId(store.next("flowVersion"));
			v.setVersion(empty(incoming.getVersion()) ? Integer.toString(versions.size() + 1) : incoming.getVersion());
			versions.add(v);
			t.setVersion(v);
			store.state.templateVersionCopies.put(v.getId(), t);
			return new int[] { t.getId(), v.getId() };
		}
		// otherwise it is the template's work version (id 0), the one that is edited and started
		v.setId(0);
		v.setVersion(incoming != null && !empty(incoming.getVersion()) ? incoming.getVersion() : "1");
		t.setVersion(v);
		afterCheckinFlow(t, lock);
		store.state.templates.put(t.getId(), t);
		return new int[] { t.getId(), v.getId() };
	}

	public WFDiagram checkoutWorkflowTemplate(String flowId, String versionId, WFDiagramZ z, LockZ lock) {
		WFDiagram t = findFlow(flowId, WFTypeC.TEMPLATE.getBset());
		int vid = empty(versionId) ? -1 : parseInt(versionId, -1);
		if (vid > 0 && (t.getVersion() == null || t.getVersion().getId() != vid)) {
			WFDiagram old = store.state.templateVersionCopies.get(vid);
			if (old == null || old.getId() != t.getId()) {
				throw IxError.notFound("workflow version " + versionId);
			}
			return flowOut(old);
		}
		lockFlow(t, lock);
		return flowOut(t);
	}

	/** The work version (id 0) and the versions kept beside it. */
	public WFVersion[] getWorkflowTemplateVersions(String flowId, boolean withoutUnchanged) {
		WFDiagram t = findFlow(flowId, WFTypeC.TEMPLATE.getBset());
		List<WFVersion> out = new ArrayList<>();
		if (t.getVersion() != null) {
			out.add(t.getVersion());
		}
		out.addAll(store.state.templateVersions.getOrDefault(t.getId(), List.of()));
		return out.toArray(new WFVersion[0]);
	}

	/** With the id of a kept version only that version goes, else the whole template. */
	public void deleteWorkflowTemplate(String flowId, String versionId, LockZ lock) {
		requireRight(128, "edit workflows");
		WFDiagram t = findFlow(flowId, WFTypeC.TEMPLATE.getBset());
		int vid = parseInt(versionId, -1);
		if (vid > 0) {
			store.state.templateVersions.getOrDefault(t.getId(), new ArrayList<>()).removeIf(v -> v.getId() == vid);
			store.state.templateVersionCopies.remove(vid);
			return;
		}
		store.state.templates.remove(t.getId());
		List<WFVersion> versions = store.state.templateVersions.remove(t.getId());
		if (versions != null) {
			versions.forEach(v -> store.state.templateVersionCopies.remove(v.getId()));
		}
	}

	public WFDiagram checkoutWorkFlow(String flowId, WFTypeZ type, WFDiagramZ z, LockZ lock) {
		long t = type == null ? WFTypeC.ACTIVE.getBset() : type.getBset();
		WFDiagram d;
		if ((t & WFTypeC.TEMPLATE.getBset()) != 0) {
			d = findFlow(flowId, WFTypeC.TEMPLATE.getBset());
		} else {
			d = findFlow(flowId, WFTypeC.ACTIVE.getBset());
			if ((d.getType().getBset() & t) == 0) {
				throw IxError.notFound("workflow " + flowId);
			}
		}
		lockFlow(d, lock);
		return flowOut(d);
	}

	public int checkinWorkFlow(WFDiagram d, WFDiagramZ z, LockZ lock) {
		if (d.getType() != null && d.getType().getBset() == WFTypeC.TEMPLATE.getBset()) {
			return checkinWorkflowTemplate(d, z, lock)[0];
		}
		WFDiagram stored = store.state.flows.get(d.getId());
		if (stored == null && d.getId() < 0) {
			// a new active diagram (a template edited or taken over by the client) is started
			requireRight(256, "start workflows");
			return start(deepCopy(d, WFDiagram.class), d.getName(), resolve(d.getObjId()));
		}
		if (stored == null) {
			throw IxError.notFound("workflow " + d.getId());
		}
		if (stored.getLockId() >= 0 && stored.getLockId() != session.userId) {
			throw IxError.locked("workflow " + stored.getId(), userName(stored.getLockId()));
		}
		long b = z == null ? -1L : z.getBset();
		if (b == de.brivetor.ix.client.WFDiagramC.mbOnlyLock.getBset()) {
			afterCheckinFlow(stored, lock);
			return stored.getId();
		}
		WFDiagram f = deepCopy(d, WFDiagram.class);
		f.setType(stored.getType());
		f.setGuid(stored.getGuid());
		f.setStartDateIso(stored.getStartDateIso());
		afterCheckinFlow(f, lock);
		store.state.flows.put(f.getId(), f);
		return f.getId();
	}

	public void deleteWorkFlow(String flowId, WFTypeZ type, LockZ lock) {
		long t = type == null ? WFTypeC.ACTIVE.getBset() : type.getBset();
		if (t == WFTypeC.TEMPLATE.getBset()) {
			deleteWorkflowTemplate(flowId, null, lock);
			return;
		}
		WFDiagram d = findFlow(flowId, WFTypeC.ACTIVE.getBset());
		if (!isAdmin() && !userName(session.userId).equalsIgnoreCase(d.getOwnerName())) {
			requireRight(128, "delete workflows");
		}
		d.setDeleted(true);
		report(RP_WORKFLOW, parseInt(d.getObjId(), 0), "workflow " + d.getId() + " deleted");
	}

	/** Starts a workflow from a template on an entry: the successors of the start node become active. */
	public int startWorkFlow(String templateId, String flowName, String objId) {
		requireRight(256, "start workflows");
		WFDiagram t = findFlow(templateId, WFTypeC.TEMPLATE.getBset());
		Sord s = resolve(objId);
		WFDiagram f = deepCopy(t, WFDiagram.class);
		f.setTemplateId(t.getId());
		f.setTemplateName(t.getName());
		return start(f, flowName, s);
	}

	private int start(WFDiagram f, String flowName, Sord s) {
		f.setId(store.next("flow"));
		f.setGuid(Store.guid());
		f.setType(WFTypeC.ACTIVE);
		f.setName(empty(flowName) ? f.getName() : flowName);
		f.setObjId(Integer.toString(s.getId()));
		f.setObjType(s.getType());
		f.setStartDateIso(isoNow());
		f.setOwnerName(userName(session.userId));
		f.setLockId(-1);
		f.setDeleted(false);
		for (WFNode n : nodes(f)) {
			n.setEnterDateIso(null);
			n.setExitDateIso(null);
		}
		store.state.flows.put(f.getId(), f);
		WFNode begin = nodes(f).stream().filter(n -> n.getType() == WFNodeC.TYPE_BEGINNODE).findFirst()
				.orElseThrow(() -> IxError.invalid("workflow without start node"));
		begin.setEnterDateIso(isoNow());
		begin.setUserId(session.userId);
		leave(f, begin, null);
		report(RP_WORKFLOW, s.getId(), "workflow " + f.getId() + " started");
		return f.getId();
	}

	/** Leaves a node and enters its successors (all, or those named); nodes without a person pass on at once. */
	private void leave(WFDiagram f, WFNode n, List<Integer> only) {
		n.setExitDateIso(isoNow());
		if ((n.getFlags() & FLAG_ENDS_OPEN_TASKS) != 0) {
			nodes(f).stream().filter(x -> x.getType() == WFNodeC.TYPE_PERSONNODE && isActiveNode(x))
					.forEach(x -> x.setExitDateIso(isoNow()));
		}
		List<WFNode> next = successors(f, n);
		if (only != null && !only.isEmpty()) {
			next.removeIf(x -> !only.contains(x.getId()));
		}
		for (WFNode x : next) {
			if (isActiveNode(x)) {
				continue;
			}
			if (x.getType() == WFNodeC.TYPE_COLLECTNODE && !allPredecessorsDone(f, x)) {
				continue;
			}
			x.setEnterDateIso(isoNow());
			x.setExitDateIso(null);
			if (x.getType() == WFNodeC.TYPE_ENDNODE) {
				x.setExitDateIso(isoNow());
			} else if (x.getType() != WFNodeC.TYPE_PERSONNODE) {
				leave(f, x, null);
			}
		}
		if (nodes(f).stream().noneMatch(IxService::isActiveNode)) {
			f.setType(WFTypeC.FINISHED);
			f.setCompletionDateIso(isoNow());
		}
	}

	private static boolean allPredecessorsDone(WFDiagram f, WFNode x) {
		WFNodeMatrix m = f.getMatrix();
		if (m == null || m.getAssocs() == null) {
			return true;
		}
		for (WFNodeAssoc a : m.getAssocs()) {
			if (a.getNodeTo() == x.getId()) {
				WFNode p = node(f, a.getNodeFrom());
				if (empty(p.getExitDateIso())) {
					return false;
				}
			}
		}
		return true;
	}

	private WFDiagram activeFlow(int flowId) {
		WFDiagram f = store.state.flows.get(flowId);
		if (f == null || f.isDeleted() || f.getType() == null || f.getType().getBset() != WFTypeC.ACTIVE.getBset()) {
			throw IxError.notFound("active workflow " + flowId);
		}
		return f;
	}

	private void checkNodeUser(WFNode n) {
		if (n.getUserId() != session.userId && !principals(session.userId).contains(n.getUserId()) && !isAdmin()
				&& !substitutes(n.getUserId())) {
			throw IxError.denied("workflow node " + n.getId());
		}
	}

	@Override
	protected boolean substitutes(int userId) {
		return store.state.substitutions.values().stream()
				.anyMatch(s -> s.getUserId() == userId && s.getSubstituteId() == session.userId && isActive(s));
	}

	/** A substitution with the principal's full rights, or a limited one with access to the postbox. */
	@Override
	protected boolean substitutesPostbox(int userId) {
		return store.state.substitutions.values().stream().anyMatch(s -> s.getUserId() == userId
				&& s.getSubstituteId() == session.userId && isActive(s) && s.getSettings() != null
				&& (s.getSettings().isCanAccessPostbox() || s.getSettings().isInheritEffectivePrincipalRights()));
	}

	public WFEditNode beginForwardWorkflowNode(int flowId, int nodeId, BeginForwardWorkflowNodeInfo info, LockZ lock) {
		WFDiagram f = activeFlow(flowId);
		WFNode n = node(f, nodeId);
		if (!isActiveNode(n)) {
			throw IxError.invalid("workflow node " + nodeId + " is not active");
		}
		checkNodeUser(n);
		lockFlow(f, lock);
		WFEditNode e = new WFEditNode();
		e.setFlowId(flowId);
		e.setNode(new WFNode(n));
		e.setSuccNodes(successors(f, n).stream().map(WFNode::new).toArray(WFNode[]::new));
		return e;
	}

	public void forwardWorkflowNode(int flowId, int nodeId, ForwardWorkflowNodeInfo info, LockZ lock) {
		WFDiagram f = activeFlow(flowId);
		WFNode n = node(f, nodeId);
		if (!isActiveNode(n)) {
			throw IxError.invalid("workflow node " + nodeId + " is not active");
		}
		checkNodeUser(n);
		if (info == null) {
			// ends the edit without forwarding: only the lock of beginForwardWorkflowNode is released
			afterCheckinFlow(f, null);
			return;
		}
		Fields fi = Fields.of(info);
		WFNode edited = fi.obj("node", WFNode.class);
		if (edited != null) {
			n.setComment(edited.getComment());
			n.setYesNoCondition(edited.getYesNoCondition());
		}
		int[] only = fi.ints("successorNodesToActivate");
		n.setUserId(session.userId);
		leave(f, n, only == null ? null : Arrays.stream(only).boxed().toList());
		// the flow moves on to the next users, so the forwarder's lock ends here
		afterCheckinFlow(f, null);
		report(RP_WORKFLOW, parseInt(f.getObjId(), 0), "workflow " + flowId + " node " + nodeId + " forwarded");
	}

	/** Takes a node of a group for the user; taken for a group, the node goes back to it unused (not in use). */
	public void takeWorkFlowNode(int flowId, int nodeId, String userId, int flags, LockZ lock) {
		WFDiagram f = activeFlow(flowId);
		WFNode n = node(f, nodeId);
		checkNodeUser(n);
		UserInfo u = empty(userId) ? store.state.users.get(session.userId) : findUser(userId);
		if (u == null) {
			throw IxError.notFound("user " + userId);
		}
		n.setUserId(u.getId());
		n.setUserName(u.getName());
		n.setInUseDateIso(u.getType() == Store.GROUP_TYPE ? "" : isoNow());
	}

	public void delegateWorkFlowNode(WFDelegateNodeInfo info, LockZ lock) {
		Fields fi = Fields.of(info);
		WFDiagram f = activeFlow(parseInt(fi.str("flowId"), -1));
		WFNode n = node(f, fi.integer("nodeId"));
		checkNodeUser(n);
		String to = fi.str("delegateToUserId");
		String[] toMany = fi.strings("delegateToUserIds");
		if (empty(to) && toMany != null && toMany.length > 0) {
			to = toMany[0];
		}
		UserInfo u = findUser(to);
		if (u == null) {
			throw IxError.notFound("user " + to);
		}
		n.setUserId(u.getId());
		n.setUserName(u.getName());
		if (!empty(fi.str("delegateNodeComment"))) {
			n.setComment(fi.str("delegateNodeComment"));
		}
		report(RP_WORKFLOW, parseInt(f.getObjId(), 0), "workflow " + f.getId() + " node " + n.getId() + " delegated to " + u.getName());
	}

	public void deferWorkFlowNode(String flowId, int nodeId, String untilIso, LockZ lock) {
		WFDiagram f = activeFlow(parseInt(flowId, -1));
		WFNode n = node(f, nodeId);
		checkNodeUser(n);
		n.setUserDelayDateIso(untilIso);
	}

	/** Marking a node read (its in-use date is now) or unread (no in-use date). */
	public void updateWorkflow(WFUpdateInfo info, LockZ lock) {
		WFDiagram f = activeFlow(parseInt(Fields.of(info).str("flowId"), -1));
		WFMarkAsRead mark = info.getMarkAsRead();
		if (mark != null) {
			WFNode n = node(f, mark.getNodeId());
			checkNodeUser(n);
			n.setInUseDateIso(mark.getAction() == WFMarkAsReadEnum.UNREAD ? "" : isoNow());
		}
	}

	/** A way node that, when passed, ends the flow's open person nodes (an ad-hoc reject with "deactivate nodes"). */
	private static final int FLAG_ENDS_OPEN_TASKS = 0x10000;

	/**
	 * An ad-hoc workflow: start → one node per user (one after another, or side by side) → end. Each user forwards
	 * through a node named with the client's text: the notice, or in an approval flow the accept (on to the next user
	 * or the end) or the reject (to the end). With a user to inform, the ways that end the flow meet at a gather node
	 * before that user's node named with the finished message, and a reject leads to that user's node named with the
	 * cancel message; that user forwards each through a node named with the notice to the end.
	 */
	public int startAdHocWorkFlow(String name, String objId, String[] userIds, String nodeName, boolean forValidation,
			boolean serial, String cancelUserId, String cancelMessage, String finishedUserId, String finishedMessage,
			String a10) {
		List<UserNodeInfo> infos = new ArrayList<>();
		for (String u : userIds) {
			UserNodeInfo i = new UserNodeInfo();
			i.setUserId(u);
			i.setNodeName(nodeName);
			infos.add(i);
		}
		StartAdHocWorkflowInfo si = new StartAdHocWorkflowInfo();
		si.setSerialFlow(serial);
		si.setForValidation(forValidation);
		si.setCancelUserId(cancelUserId);
		si.setCancelMessage(cancelMessage);
		si.setFinishedUserId(finishedUserId);
		si.setFinishedMessage(finishedMessage);
		return startAdHocWorkFlow2(name, objId, infos.toArray(new UserNodeInfo[0]), si);
	}

	public int startAdHocWorkFlow2(String name, String objId, UserNodeInfo[] users, StartAdHocWorkflowInfo info) {
		requireRight(256, "start workflows");
		Sord s = resolve(objId);
		Fields fi = Fields.of(info);
		boolean serial = fi.bool("serialFlow");
		boolean approval = fi.bool("forValidation");
		WFDiagram f = createWorkFlow(name, WFTypeC.ACTIVE);
		WFNode begin = createWFNode(0, WFNodeC.TYPE_BEGINNODE);
		begin.setName(f.getName());
		begin.setPosX(50);
		begin.setPosY(50);
		WFNode end = createWFNode(1, WFNodeC.TYPE_ENDNODE);
		end.setPosY(50);
		List<WFNode> nodes = new ArrayList<>(List.of(begin, end));
		List<WFNodeAssoc> assocs = new ArrayList<>();
		int prev = 0;
		int nextId = 2;
		UserInfo finishedUser = informed(fi.str("finishedUserId"));
		UserInfo cancelUser = approval ? informed(fi.str("cancelUserId")) : null;
		// ids of the gather node and the task and its way for the finished message, of the task and its way for the cancel
		int toEnd = finishedUser == null ? 1 : nextId;
		nextId += finishedUser == null ? 0 : 3;
		int toCancel = cancelUser == null ? 1 : nextId;
		nextId += cancelUser == null ? 0 : 2;
		for (int i = 0; i < users.length; i++) {
			Fields fu = Fields.of(users[i]);
			UserInfo u = findUser(fu.str("userId"));
			if (u == null) {
				throw IxError.notFound("user " + fu.str("userId"));
			}
			WFNode n = new WFNode();
			n.setId(nextId++);
			n.setType(WFNodeC.TYPE_PERSONNODE);
			n.setName(empty(fu.str("nodeName")) ? u.getName() : fu.str("nodeName"));
			n.setUserId(u.getId());
			n.setUserName(u.getName());
			n.setDesignDepartment(u.getId());
			n.setTimeLimit(fu.integer("timeLimit"));
			// an approval is forwarded to one of its two ways
			n.setFlags(approval ? 1 : 0);
			// laid out from the start node: one after another in a row, or side by side in a column
			n.setPosX(serial ? 300 + 300 * i : 300);
			n.setPosY(serial ? 50 : 50 + 150 * i);
			nodes.add(n);
			assocs.add(assoc(serial ? prev : 0, n.getId()));
			WFNode done = way(nextId++, fi.str(approval ? "acceptMessage" : "noticeMessage"), n, 0);
			nodes.add(done);
			assocs.add(assoc(n.getId(), done.getId()));
			if (approval) {
				WFNode reject = way(nextId++, fi.str("actionRejectMessage"), n, 70);
				reject.setFlags(fi.bool("deactivateNodes") ? FLAG_ENDS_OPEN_TASKS : 0);
				nodes.add(reject);
				assocs.add(assoc(n.getId(), reject.getId()));
				assocs.add(assoc(reject.getId(), toCancel));
			}
			if (serial) {
				prev = done.getId();
			} else {
				assocs.add(assoc(done.getId(), toEnd));
			}
		}
		if (serial || users.length == 0) {
			assocs.add(assoc(prev, toEnd));
		}
		int endX = serial ? 300 + 300 * users.length : 600;
		if (finishedUser != null) {
			WFNode gather = createWFNode(toEnd, WFNodeC.TYPE_COLLECTNODE);
			gather.setPosX(endX);
			gather.setPosY(50);
			nodes.add(gather);
			assocs.add(assoc(toEnd, toEnd + 1));
			inform(nodes, assocs, toEnd + 1, finishedUser, fi.str("finishedMessage"), fi.str("noticeMessage"), endX + 150, 50);
		}
		if (cancelUser != null) {
			inform(nodes, assocs, toCancel, cancelUser, fi.str("cancelMessage"), fi.str("noticeMessage"), endX + 150, 200);
		}
		nodes.get(1).setPosX(endX + (finishedUser == null && cancelUser == null ? 0 : 450));
		f.setNodes(nodes.toArray(new WFNode[0]));
		WFNodeMatrix m = new WFNodeMatrix();
		m.setAssocs(assocs.toArray(new WFNodeAssoc[0]));
		f.setMatrix(m);
		return start(f, name, s);
	}

	/** The user named to inform at the end, or null when none is named. */
	private UserInfo informed(String userId) {
		UserInfo u = findUser(userId);
		if (u == null && !empty(userId)) {
			throw IxError.notFound("user " + userId);
		}
		return u;
	}

	/** The task (id) of the user to inform, named with the message, and its way (id + 1) named noted, on to the end. */
	private void inform(List<WFNode> nodes, List<WFNodeAssoc> assocs, int id, UserInfo u, String message, String noted,
			int x, int y) {
		WFNode n = createWFNode(id, WFNodeC.TYPE_PERSONNODE);
		n.setName(message);
		n.setUserId(u.getId());
		n.setUserName(u.getName());
		n.setDesignDepartment(u.getId());
		n.setPosX(x);
		n.setPosY(y);
		nodes.add(n);
		nodes.add(way(id + 1, noted, n, 0));
		assocs.add(assoc(id, id + 1));
		assocs.add(assoc(id + 1, 1));
	}

	/** A node the flow passes at once, beside the user's node, named for the way the user forwards. */
	private WFNode way(int id, String text, WFNode from, int down) {
		WFNode w = createWFNode(id, WFNodeC.TYPE_SPLITNODE);
		w.setName(text);
		w.setPosX(from.getPosX() + 150);
		w.setPosY(from.getPosY() + down);
		return w;
	}

	private static WFNodeAssoc assoc(int from, int to) {
		WFNodeAssoc a = new WFNodeAssoc();
		a.setNodeFrom(from);
		a.setNodeTo(to);
		return a;
	}

	public FindResult findFirstWorkflows(FindWorkflowInfo info, int max, WFDiagramZ z) {
		Fields f = Fields.of(info);
		WFTypeZ type = info.getType();
		long t = type == null ? WFTypeC.ACTIVE.getBset() : type.getBset();
		List<WFDiagram> hits = new ArrayList<>();
		List<WFDiagram> pool = new ArrayList<>();
		if ((t & WFTypeC.TEMPLATE.getBset()) != 0) {
			pool.addAll(store.state.templates.values());
		}
		if ((t & (WFTypeC.ACTIVE.getBset() | WFTypeC.FINISHED.getBset())) != 0) {
			pool.addAll(store.state.flows.values());
		}
		String name = f.str("name");
		String objId = f.str("objId");
		Sord obj = empty(objId) ? null : lookup(objId);
		Set<Integer> users = idsOf(f.strings("userIds"));
		Set<Integer> activeUsers = idsOf(f.strings("activeUserIds"));
		Set<Integer> owners = idsOf(f.strings("ownerIds"));
		for (WFDiagram d : pool) {
			if ((d.getType() == null ? 0 : d.getType().getBset() & t) == 0 && d.getType() != null) {
				continue;
			}
			if (d.isDeleted() && !f.bool("inclDeleted") || !empty(name) && !matches(name, d.getName())) {
				continue;
			}
			if (!empty(objId) && (obj == null || !Integer.toString(obj.getId()).equals(d.getObjId()))) {
				continue;
			}
			if (users != null && nodes(d).stream().noneMatch(n -> users.contains(n.getUserId()))) {
				continue;
			}
			if (activeUsers != null && nodes(d).stream().noneMatch(n -> isActiveNode(n) && activeUsers.contains(n.getUserId()))) {
				continue;
			}
			if (owners != null) {
				UserInfo o = d.getOwnerName() == null ? null : store.userByName(d.getOwnerName());
				if (o == null || !owners.contains(o.getId())) {
					continue;
				}
			}
			if (!empty(f.str("startDateIso")) && (d.getStartDateIso() == null || d.getStartDateIso().compareTo(f.str("startDateIso")) < 0)) {
				continue;
			}
			hits.add(d);
		}
		String id = openCursor(hits);
		FindResult r = flowPage(id, hits, 0, max);
		if (max == 0) {
			// with max 0 the first call only opens the search (the template list reads the hits with findNextWorkflows)
			r.setWorkflows(new WFDiagram[0]);
			r.setMoreResults(!hits.isEmpty());
		}
		return r;
	}

	private Set<Integer> idsOf(String[] ids) {
		if (ids == null || ids.length == 0) {
			return null;
		}
		Set<Integer> out = new LinkedHashSet<>();
		for (String id : ids) {
			UserInfo u = findUser(id);
			if (u != null) {
				out.add(u.getId());
			}
		}
		return out;
	}

	public FindResult findNextWorkflows(String searchId, int idx, int max) {
		return flowPage(searchId, cursor(searchId), idx, max);
	}

	private FindResult flowPage(String searchId, List<WFDiagram> all, int idx, int max) {
		List<WFDiagram> page = page(all, idx, max);
		FindResult r = new FindResult();
		r.setSearchId(searchId);
		r.setWorkflows(page.stream().map(this::flowOut).toArray(WFDiagram[]::new));
		r.setCount(all.size());
		r.setMoreResults(idx + page.size() < all.size());
		return r;
	}

	public CheckoutWorkflowHistoryResult checkoutWorkflowHistory(CheckoutWorkflowHistoryParams params) {
		WFDiagram f = findFlow(Fields.of(params).str("flowId"), WFTypeC.ACTIVE.getBset());
		Map<Integer, ArrayList<WFNodeHistory>> hist = new HashMap<>();
		for (WFNode n : nodes(f)) {
			if (!empty(n.getEnterDateIso())) {
				WFNodeHistory h = new WFNodeHistory();
				h.setEnterDateIso(n.getEnterDateIso());
				h.setExitDateIso(n.getExitDateIso());
				h.setUserId(n.getUserId());
				h.setUserName(userName(n.getUserId()));
				hist.computeIfAbsent(n.getId(), k -> new ArrayList<>()).add(h);
			}
		}
		CheckoutWorkflowHistoryResult r = new CheckoutWorkflowHistoryResult();
		r.setNodeHistories(hist);
		return r;
	}

	/** A template as a JSON file, which importWorkFlow reads back. */
	public FileData exportWorkflow(WorkflowExportOptions opts) {
		WFDiagram t = findFlow(opts.getFlowId(), WFTypeC.TEMPLATE.getBset());
		FileData fd = new FileData();
		fd.setContentType("application/json");
		fd.setData(IXJson.gson().toJson(t, WFDiagram.class).getBytes(StandardCharsets.UTF_8));
		return fd;
	}

	public int importWorkFlow(String name, byte[] data) {
		WFDiagram t;
		try {
			t = IXJson.gson().fromJson(new String(data, StandardCharsets.UTF_8), WFDiagram.class);
		} catch (RuntimeException e) {
			throw IxError.invalid("workflow file: " + e.getMessage());
		}
		if (t == null) {
			throw IxError.invalid("workflow file");
		}
		t.setId(-1);
		if (!empty(name)) {
			t.setName(name);
		}
		return checkinWorkflowTemplate(t, null, null)[0];
	}

	// ------------------------------------------------------------------ substitutions

	private static boolean isActive(Substitution s) {
		if (s.getStatus() == SubstitutionStatus.ACTIVATED_MANUALLY) {
			return true;
		}
		if (s.getStatus() == SubstitutionStatus.DEACTIVATED) {
			return false;
		}
		String now = isoNow();
		// the periods apply only when they are to activate the substitution automatically
		if (s.getSubstitutionPeriods() != null && s.getSettings() != null && s.getSettings().isActivatePeriodsAutomatically()) {
			for (SubstitutionPeriod p : s.getSubstitutionPeriods()) {
				boolean started = empty(p.getStartIsodate()) || p.getStartIsodate().compareTo(now) <= 0;
				// an end that is a date only runs to the end of that day
				boolean notEnded = empty(p.getEndIsodate())
						|| p.getEndIsodate().compareTo(now.substring(0, Math.min(now.length(), p.getEndIsodate().length()))) >= 0;
				if (started && notEnded) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	protected List<Substitution> activeSubstitutionsFor(int userId) {
		List<Substitution> out = new ArrayList<>();
		for (Substitution s : store.state.substitutions.values()) {
			if (s.getSubstituteId() == userId && isActive(s)) {
				out.add(substitutionOut(s));
			}
		}
		return out;
	}

	private Substitution substitutionOut(Substitution stored) {
		Substitution s = deepCopy(stored, Substitution.class);
		s.setUserName(userName(stored.getUserId()));
		s.setSubstituteName(userName(stored.getSubstituteId()));
		// its owner and administrators may change and delete it; others (the substitute) only read it
		s.setAccess(stored.getUserId() == session.userId || isAdmin() ? 7 : 1);
		if (s.getStatus() == null) {
			// not switched by hand: the periods decide
			s.setStatus(isActive(stored) ? SubstitutionStatus.ACTIVATED_BY_PERIOD : SubstitutionStatus.DEACTIVATED);
		}
		return s;
	}

	public void checkinSubstitutions(CheckinSubstitutionsInfo info, SubstitutionZ z, LockZ lock) {
		Substitution[] list = Fields.of(info).obj("substitutions", Substitution[].class);
		for (Substitution in : list == null ? new Substitution[0] : list) {
			if (in.getUserId() != session.userId && !isAdmin() && !hasRight(64)) {
				throw IxError.denied("substitutions of user " + in.getUserId());
			}
			if (store.state.users.get(in.getSubstituteId()) == null || store.state.users.get(in.getUserId()) == null) {
				throw IxError.notFound("user of the substitution");
			}
			Substitution s = deepCopy(in, Substitution.class);
			if (empty(s.getGuid())) {
				s.setGuid(Store.guid());
			}
			if (s.getSettings() == null) {
				s.setSettings(new SubstitutionSettings());
			}
			// an edited one comes back with the creator and time stamp it was checked out with
			if (!store.state.substitutions.containsKey(s.getGuid())) {
				created(s);
				report(RP_SUBSTITUTION_SET, 0, "substitution of " + userName(s.getUserId()), substitutionOut(s));
			}
			store.state.substitutions.put(s.getGuid(), s);
		}
	}

	/** A new substitution: created by the session's user, now. */
	private void created(Substitution s) {
		s.setCreatorId(session.userId);
		s.setCreatorName(userName(session.userId));
		s.setTstamp(tStampNow());
	}

	public SubstitutionsResult checkoutSubstitutions(CheckoutSubstitutionsInfo info, SubstitutionZ z, LockZ lock) {
		Fields f = Fields.of(info);
		int[] userIds = f.ints("userIds");
		int[] substituteIds = f.ints("substituteIds");
		String[] guids = f.strings("substitutionGuids");
		List<Substitution> out = new ArrayList<>();
		for (Substitution s : store.state.substitutions.values()) {
			if (userIds != null && Arrays.stream(userIds).noneMatch(id -> id == s.getUserId())) {
				continue;
			}
			if (substituteIds != null && Arrays.stream(substituteIds).noneMatch(id -> id == s.getSubstituteId()
					|| f.bool("includeSubstitutesGroups") && principals(id).contains(s.getSubstituteId()))) {
				continue;
			}
			if (guids != null && !Arrays.asList(guids).contains(s.getGuid())) {
				continue;
			}
			out.add(substitutionOut(s));
		}
		SubstitutionsResult r = new SubstitutionsResult();
		r.setSubstitutions(out);
		return r;
	}

	private Substitution substitution(String guid) {
		Substitution s = store.state.substitutions.get(guid);
		if (s == null) {
			throw IxError.notFound("substitution " + guid);
		}
		if (s.getUserId() != session.userId && s.getSubstituteId() != session.userId && !isAdmin()) {
			throw IxError.denied("substitution " + guid);
		}
		return s;
	}

	public void deleteSubstitutions(DeleteSubstitutionsInfo info, LockZ lock) {
		String[] guids = Fields.of(info).strings("substitutionGuids");
		for (String g : guids == null ? new String[0] : guids) {
			substitution(g);
			store.state.substitutions.remove(g);
		}
	}

	public boolean activateSubstitution(String guid, LockZ lock) {
		Substitution s = substitution(guid);
		boolean was = isActive(s);
		s.setStatus(SubstitutionStatus.ACTIVATED_MANUALLY);
		return !was;
	}

	public boolean deactivateSubstitution(String guid, LockZ lock) {
		Substitution s = substitution(guid);
		boolean was = isActive(s);
		s.setStatus(SubstitutionStatus.DEACTIVATED);
		return was;
	}

	/** The caller substitutes the user as its superior (the user's superior is the caller). */
	public String createSuperiorSubstitution(CreateSuperiorSubstitutionInfo info) {
		Fields f = Fields.of(info);
		UserInfo u = f.integer("userToSubstituteId") > 0 ? store.state.users.get(f.integer("userToSubstituteId"))
				: findUser(f.str("userToSubstituteName"));
		if (u == null) {
			throw IxError.notFound("user to substitute");
		}
		if (u.getParent() != session.userId && !isAdmin()) {
			throw IxError.denied("not the superior of " + u.getName());
		}
		Substitution s = new Substitution();
		s.setGuid(Store.guid());
		s.setUserId(u.getId());
		s.setSubstituteId(session.userId);
		SubstitutionSettings st = new SubstitutionSettings();
		s.setSettings(st);
		s.setStatus(SubstitutionStatus.ACTIVATED_MANUALLY);
		created(s);
		store.state.substitutions.put(s.getGuid(), s);
		return s.getGuid();
	}

	public void forwardSubstitution(ForwardSubstitutionInfo info, LockZ lock) {
		Fields f = Fields.of(info);
		Substitution s = substitution(f.str("substitutionGuid"));
		UserInfo to = store.state.users.get(f.integer("newSubstituteId"));
		if (to == null) {
			throw IxError.notFound("user " + f.integer("newSubstituteId"));
		}
		Substitution fw = deepCopy(s, Substitution.class);
		fw.setForwardedFrom(userName(s.getSubstituteId()));
		fw.setForwardedTo(to.getName());
		fw.setGuid(Store.guid());
		fw.setSubstituteId(to.getId());
		created(fw);
		SubstitutionPeriod[] periods = f.obj("substitutionPeriods", SubstitutionPeriod[].class);
		if (periods != null) {
			fw.setSubstitutionPeriods(new ArrayList<>(Arrays.asList(periods)));
		}
		store.state.substitutions.put(fw.getGuid(), fw);
		if (f.bool("transferSubstitution")) {
			store.state.substitutions.remove(s.getGuid());
		}
		report(f.bool("transferSubstitution") ? RP_SUBSTITUTION_HAND_OVER : RP_SUBSTITUTION_FORWARD, 0,
				"substitution of " + userName(fw.getUserId()), substitutionOut(fw));
	}

	// ------------------------------------------------------------------ activities

	/** A new activity of the given project (e.g. "ELO_REQ", an observation) about the entry; not back yet. */
	public Activity createActivity(String project, String objId) {
		Sord s = resolve(objId);
		Activity a = new Activity();
		a.setProject(project);
		a.setBackAt("");
		a.setObjId(s.getId());
		a.setObjGuid(s.getGuid());
		a.setObjType(s.getType());
		a.setName(s.getName());
		a.setSenderId(session.userId);
		a.setSenderName(userName(session.userId));
		a.setReceiverId(session.userId);
		a.setReceiverName(userName(session.userId));
		return a;
	}

	public String checkinActivity(Activity a, LockZ lock) {
		Activity c = deepCopy(a, Activity.class);
		if (empty(c.getGuid())) {
			c.setGuid(Store.guid());
			c.setSentAtIso(isoNow());
		}
		c.setTStamp(tStampNow());
		store.state.activities.put(c.getGuid(), c);
		return c.getGuid();
	}

	public Activity checkoutActivity(String guid, LockZ lock) {
		// The lock is not used in this stub, so the activity is not locked, unlike the server it
		// imitates, which locks on checkout when asked.
		Activity a = store.state.activities.get(guid);
		if (a == null) {
			throw IxError.notFound("activity " + guid);
		}
		return a;
	}

	public void deleteActivity(String guid, DeleteActivityOptions opts, LockZ lock) {
		if (store.state.activities.remove(guid) == null) {
			throw IxError.notFound("activity " + guid);
		}
	}

	public FindResult findFirstActivities(FindActivityInfo info, int max, ActivityZ z) {
		Fields f = Fields.of(info);
		UserInfo who = empty(f.str("receiverId")) ? store.state.users.get(session.userId) : findUser(f.str("receiverId"));
		Set<Integer> ids = who == null ? Set.of() : f.bool("inclGroup") ? principals(who.getId()) : Set.of(who.getId());
		List<Activity> hits = new ArrayList<>();
		for (Activity a : store.state.activities.values()) {
			if (ids.contains(a.getReceiverId()) || f.bool("senderOrReceiver") && ids.contains(a.getSenderId())) {
				hits.add(a);
			}
		}
		String id = openCursor(hits);
		return activityPage(id, hits, 0, max);
	}

	public FindResult findNextActivities(String searchId, int idx, int max, ActivityZ z) {
		return activityPage(searchId, cursor(searchId), idx, max);
	}

	private FindResult activityPage(String searchId, List<Activity> all, int idx, int max) {
		List<Activity> page = page(all, idx, max);
		FindResult r = new FindResult();
		r.setSearchId(searchId);
		r.setTasks(page.stream().map(a -> {
			UserTask t = new UserTask();
			t.setActivity(a);
			return t;
		}).toArray(UserTask[]::new));
		r.setCount(all.size());
		r.setMoreResults(idx + page.size() < all.size());
		return r;
	}

	// ------------------------------------------------------------------ public download URLs

	/** A URL that serves a document version without a session, a number of times and/or until a date. */
	public PublicDownload insertPublicDownload(PublicDownloadOptions opts) {
		Fields f = Fields.of(opts);
		Sord s = resolve(f.str("objId"));
		if ((accessOf(s.getAclItems()) & 1) == 0 || !isDoc(s)) {
			throw IxError.invalid("entry " + s.getId() + " is no readable document");
		}
		int docId = parseInt(f.str("docId") == null ? "0" : f.str("docId"), 0);
		List<DocVersion> versions = store.state.docVersions.getOrDefault(s.getId(), List.of());
		DocVersion v = docId > 0 ? versions.stream().filter(x -> x.getId() == docId).findFirst().orElse(null) : workVersion(versions);
		if (v == null) {
			throw IxError.notFound("document version " + docId + " of entry " + s.getId());
		}
		Store.PublicEntry e = new Store.PublicEntry();
		PublicDownload d = new PublicDownload();
		d.setId(newToken());
		d.setObjId(s.getId());
		d.setUserId(session.userId);
		d.setExpiration(f.str("expiration"));
		d.setRemaining(f.integer("remaining"));
		d.setTimeStamp(isoNow());
		d.setUrl(baseUrl + "/public/" + d.getId());
		e.download = d;
		e.versionId = v.getId();
		e.limited = f.integer("remaining") > 0;
		e.attachment = f.bool("contentDispositionAttachment");
		e.fileName = (f.bool("fileNameFromSordName") ? s.getName() : "document" + v.getId())
				+ (empty(v.getExt()) ? "" : "." + v.getExt());
		store.state.publicDownloads.put(d.getId(), e);
		return d;
	}

	/** The caller's public downloads (an administrator's: all), of one entry or of the ids asked. */
	public List<PublicDownload> getPublicDownloads(PublicDownloadOptions opts) {
		Fields f = Fields.of(opts);
		Sord obj = empty(f.str("objId")) ? null : resolve(f.str("objId"));
		String[] ids = f.strings("downloadIds");
		List<PublicDownload> out = new ArrayList<>();
		for (Store.PublicEntry e : store.state.publicDownloads.values()) {
			PublicDownload d = e.download;
			if ((isAdmin() || d.getUserId() == session.userId) && (obj == null || d.getObjId() == obj.getId())
					&& (ids == null || Arrays.asList(ids).contains(d.getId()))) {
				out.add(new PublicDownload(d));
			}
		}
		return out;
	}

	public void editPublicDownloadUrls(PublicDownloadOptions opts) {
		Fields f = Fields.of(opts);
		for (Store.PublicEntry e : ownDownloads(f.strings("downloadIds"))) {
			e.download.setExpiration(f.str("expiration"));
			e.download.setRemaining(f.integer("remaining"));
			e.limited = f.integer("remaining") > 0;
		}
	}

	public void terminatePublicDownloadUrls(PublicDownloadOptions opts) {
		for (Store.PublicEntry e : ownDownloads(Fields.of(opts).strings("downloadIds"))) {
			store.state.publicDownloads.remove(e.download.getId());
		}
	}

	private List<Store.PublicEntry> ownDownloads(String[] ids) {
		List<Store.PublicEntry> out = new ArrayList<>();
		for (String id : ids == null ? new String[0] : ids) {
			Store.PublicEntry e = store.state.publicDownloads.get(id);
			if (e == null) {
				throw IxError.notFound("public download " + id);
			}
			if (e.download.getUserId() != session.userId && !isAdmin()) {
				throw IxError.denied("public download " + id);
			}
			out.add(e);
		}
		return out;
	}

	/** A request on a public URL: the content, or null when the URL is unknown, expired or used up. */
	PublicFile publicFile(String id) throws java.io.IOException {
		synchronized (store) {
			Store.PublicEntry e = store.state.publicDownloads.get(id);
			if (e == null) {
				return null;
			}
			String exp = e.download.getExpiration();
			if (!empty(exp) && exp.compareTo(isoNow()) < 0) {
				store.state.publicDownloads.remove(id);
				store.save();
				return null;
			}
			byte[] data = store.getBlob(store.state.versionBlob.get(e.versionId));
			if (data == null) {
				return null;
			}
			if (e.limited) {
				e.download.setRemaining(e.download.getRemaining() - 1);
				if (e.download.getRemaining() <= 0) {
					store.state.publicDownloads.remove(id);
				}
				store.save();
			}
			return new PublicFile(data, e.fileName, e.attachment);
		}
	}

	/** What a public URL serves. */
	record PublicFile(byte[] data, String fileName, boolean attachment) {
	}

	// ------------------------------------------------------------------ report entries

	public void checkinReport(ReportInfo info, Object a1, Object a2) {
		ReportInfo r = deepCopy(info, ReportInfo.class);
		r.setId(Integer.toString(store.next("report")));
		r.setUserId(session.userId);
		r.setUserName(userName(session.userId));
		if (empty(Fields.of(r).str("actTimeISO"))) {
			r.setActTimeISO(isoNow());
		}
		if (r.getActionNo() == 0) {
			r.setActionNo(RP_CLIENT);
		}
		store.state.reports.add(r);
	}

	public ReportOptions checkoutReportOptions(LockZ lock) {
		ReportOptions o = new ReportOptions();
		List<ReportErpCode> codes = new ArrayList<>();
		for (Map.Entry<Integer, String> e : RP_NAMES.entrySet()) {
			ReportErpCode c = new ReportErpCode();
			c.setId(e.getKey());
			c.setName(e.getValue());
			codes.add(c);
		}
		o.setErpCodes(codes.toArray(new ReportErpCode[0]));
		return o;
	}

	public FindResult findFirstReportInfos(FindReportInfo info, int max) {
		if (!isAdmin()) {
			throw IxError.denied("report");
		}
		Fields f = Fields.of(info);
		int[] codes = info.getErpCodes();
		String objId = f.str("objId");
		Sord obj = empty(objId) ? null : lookup(objId);
		UserInfo user = empty(f.str("userId")) ? null : findUser(f.str("userId"));
		String from = f.str("startDateIso");
		String to = f.str("endDateIso");
		List<ReportInfo> hits = new ArrayList<>();
		for (ReportInfo r : store.state.reports) {
			Fields fr = Fields.of(r);
			String when = fr.str("actTimeISO");
			if (codes != null && codes.length > 0 && Arrays.stream(codes).noneMatch(c -> c == r.getActionNo())) {
				continue;
			}
			if (!empty(objId) && (obj == null || r.getObjId() != obj.getId()) || user != null && r.getUserId() != user.getId()) {
				continue;
			}
			if (!empty(from) && (when == null || when.compareTo(from) < 0) || !empty(to) && (when == null || when.compareTo(to) > 0)) {
				continue;
			}
			hits.add(r);
		}
		int total = info.getTotalCount();
		if (total > 0 && hits.size() > total) {
			hits = new ArrayList<>(hits.subList(hits.size() - total, hits.size()));
		}
		String id = openCursor(hits);
		return reportPage(id, hits, 0, max);
	}

	public FindResult findNextReportInfos(String searchId, int idx, int max) {
		return reportPage(searchId, cursor(searchId), idx, max);
	}

	private FindResult reportPage(String searchId, List<ReportInfo> all, int idx, int max) {
		List<ReportInfo> page = page(all, idx, max);
		FindResult r = new FindResult();
		r.setSearchId(searchId);
		r.setReportInfos(page.toArray(new ReportInfo[0]));
		r.setCount(all.size());
		r.setMoreResults(idx + page.size() < all.size());
		return r;
	}
}
