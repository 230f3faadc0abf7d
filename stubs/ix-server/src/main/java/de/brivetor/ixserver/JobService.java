// Stand-in for the document server: jobs over trees of entries or search results (ACL, counts, copies, replication sets).
package de.brivetor.ixserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import de.brivetor.ix.client.AclItem;
import de.brivetor.ix.client.CopyOptions;
import de.brivetor.ix.client.CopyResult;
import de.brivetor.ix.client.CountResult;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.IdName;
import de.brivetor.ix.client.JobState;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.NavigationInfo;
import de.brivetor.ix.client.ProcessAcl;
import de.brivetor.ix.client.ProcessCopyElements;
import de.brivetor.ix.client.ProcessCountElements;
import de.brivetor.ix.client.ProcessInfo;
import de.brivetor.ix.client.ProcessReplSet;
import de.brivetor.ix.client.QueryJobProtocolEvent;
import de.brivetor.ix.client.QueryJobProtocolInfo;
import de.brivetor.ix.client.QueryJobProtocolResult;
import de.brivetor.ix.client.ReplSetName;
import de.brivetor.ix.client.Sord;

/**
 * processTrees/processFindResult run their job at once (a job is finished when the call returns); queryJobState and
 * queryJobProtocol report the result and the errors per entry. Full-text and storage-path jobs need what this server
 * does not keep and are refused.
 */
public abstract class JobService extends UserService {

	private static final int LEVEL_INFO = 1;
	private static final int LEVEL_ERROR = 3;

	/** Finished jobs of this server run: guid → state and protocol. */
	private final Map<String, JobState> jobs = new HashMap<>();
	private final Map<String, List<QueryJobProtocolEvent>> protocols = new HashMap<>();

	protected JobService(Store store, Sessions sessions, String baseUrl, String archiveName, Users users) {
		super(store, sessions, baseUrl, archiveName, users);
	}

	public JobState processTrees(NavigationInfo nav, ProcessInfo proc) {
		Fields fn = Fields.of(nav);
		Fields fp = Fields.of(proc);
		int maxDepth = fn.integer("maxDepth");
		boolean skipDocs = fn.bool("ignoreDocuments") || fp.bool("ignoreDocuments");
		List<Sord> roots = new ArrayList<>();
		List<Sord> targets = new ArrayList<>();
		Set<Integer> seen = new LinkedHashSet<>();
		for (String id : nav.getStartIDs() == null ? new String[0] : nav.getStartIDs()) {
			Sord root = resolve(id);
			roots.add(root);
			collect(root, 0, maxDepth, fp.bool("inclReferences"), seen, targets);
		}
		if (skipDocs) {
			targets.removeIf(EntryService::isDoc);
		}
		int maxCount = fn.integer("maxCount");
		if (maxCount > 0 && targets.size() > maxCount) {
			targets = new ArrayList<>(targets.subList(0, maxCount));
		}
		return run(proc, roots, targets);
	}

	public JobState processFindResult(String searchId, ProcessInfo proc) {
		List<Integer> ids = cursor(searchId);
		List<Sord> targets = new ArrayList<>();
		for (int id : ids) {
			Sord s = store.state.sords.get(id);
			if (s != null) {
				targets.add(s);
			}
		}
		if (Fields.of(proc).bool("ignoreDocuments")) {
			targets.removeIf(EntryService::isDoc);
		}
		return run(proc, targets, targets);
	}

	private void collect(Sord s, int depth, int maxDepth, boolean refs, Set<Integer> seen, List<Sord> out) {
		if (!seen.add(s.getId())) {
			return;
		}
		out.add(s);
		if (maxDepth > 0 && depth + 1 >= maxDepth) {
			return;
		}
		for (Sord c : children(s.getId(), false)) {
			if (refs || c.getParentId() == s.getId()) {
				collect(c, depth + 1, maxDepth, refs, seen, out);
			}
		}
	}

	private JobState run(ProcessInfo proc, List<Sord> roots, List<Sord> targets) {
		Fields fp = Fields.of(proc);
		if (fp.obj("procFulltext", Object.class) != null) {
			throw IxError.notSupported("full-text jobs (this server keeps no full-text index)");
		}
		if (fp.obj("procMoveDocumentsToStoragePath", Object.class) != null) {
			throw IxError.notSupported("storage paths");
		}
		String guid = Store.guid();
		List<QueryJobProtocolEvent> protocol = new ArrayList<>();
		JobState js = new JobState();
		js.setJobGuid(guid);
		int processed = 0;
		int errors = 0;
		boolean skipFolders = fp.bool("ignoreStructures");
		ProcessAcl acl = proc.getProcAcl();
		ProcessReplSet repl = proc.getProcReplSet();
		for (Sord s : targets) {
			if (skipFolders && !isDoc(s)) {
				continue;
			}
			try {
				if (acl != null) {
					applyAcl(s, acl);
				}
				if (repl != null) {
					applyReplSets(s, repl);
				}
				processed++;
				js.setLastID(s.getId());
			} catch (IxError e) {
				errors++;
				protocol.add(event(protocol.size() + 1, LEVEL_ERROR, s.getId(), e.getMessage()));
			}
		}
		ProcessCountElements count = proc.getProcCountElem();
		if (count != null) {
			count.setCountResult(count(targets, skipFolders));
			processed = targets.size();
		}
		ProcessCopyElements copy = proc.getProcCopyElements();
		if (copy != null) {
			CopyResult cr = copyTrees(roots, copy, protocol);
			errors = (int) protocol.stream().filter(e -> e.getLevel() == LEVEL_ERROR).count();
			if (Fields.of(copy).bool("createMapping")) {
				copy.setCopyResult(cr);
			}
			processed = cr.getMapIdsSource2Copy().size();
		}
		protocol.add(event(protocol.size() + 1, LEVEL_INFO, 0, "finished: " + processed + " processed, " + errors + " errors"));
		js.setCountProcessed(processed);
		js.setCountErrors(errors);
		js.setCountEstimatedMax(targets.size());
		js.setProcInfo(proc);
		js.setJobRunning(false);
		jobs.put(guid, js);
		protocols.put(guid, protocol);
		report(RP_EDIT, roots.isEmpty() ? 0 : roots.get(0).getId(), "job " + guid + ": " + processed + " processed");
		return js;
	}

	private static QueryJobProtocolEvent event(int id, int level, int objId, String message) {
		QueryJobProtocolEvent e = new QueryJobProtocolEvent();
		e.setEventId(id);
		e.setLevel(level);
		e.setObjId(objId);
		e.setMessage(message);
		e.setDate(isoNow());
		return e;
	}

	private void applyAcl(Sord s, ProcessAcl p) {
		if ((accessOf(s.getAclItems()) & 32) == 0 && !hasRight(2097152)) {
			throw IxError.denied("permissions of entry " + s.getId());
		}
		checkLockForCheckin(s, LockC.NO);
		Fields f = Fields.of(p);
		AclItem[] set = p.getSetAclItems() != null ? p.getSetAclItems() : empty(f.str("setAcl")) ? null : aclItems(f.str("setAcl"));
		AclItem[] add = p.getAddAclItems() != null ? p.getAddAclItems() : empty(f.str("addAcl")) ? null : aclItems(f.str("addAcl"));
		AclItem[] sub = p.getSubAclItems() != null ? p.getSubAclItems() : empty(f.str("subAcl")) ? null : aclItems(f.str("subAcl"));
		List<AclItem> items = new ArrayList<>(set != null ? Arrays.asList(set)
				: s.getAclItems() == null ? List.of() : Arrays.asList(s.getAclItems()));
		if (add != null) {
			items = new ArrayList<>(Arrays.asList(combineAcl(items.toArray(new AclItem[0]), add, null).getSum()));
		}
		if (sub != null) {
			for (AclItem r : sub) {
				items.removeIf(it -> it.getId() == r.getId() && Fields.of(it).integer("type") == Fields.of(r).integer("type"));
			}
		}
		s.setAclItems(items.toArray(new AclItem[0]));
		s.setAcl(aclString(s.getAclItems()));
		s.setTStamp(isoNow());
	}

	private void applyReplSets(Sord s, ProcessReplSet p) {
		Fields f = Fields.of(p);
		IdName[] set = f.obj("setReplSets", IdName[].class);
		Map<Integer, ReplSetName> names = new LinkedHashMap<>();
		if (set == null && s.getReplNames() != null) {
			for (ReplSetName r : s.getReplNames()) {
				names.put(r.getId(), r);
			}
		}
		for (IdName[] list : new IdName[][] { set, p.getAddReplSets() }) {
			if (list != null) {
				for (IdName n : list) {
					ReplSetName r = store.state.replNames.get(n.getId());
					if (r == null) {
						throw IxError.notFound("replication set " + n.getId());
					}
					names.put(r.getId(), r);
				}
			}
		}
		if (p.getSubReplSets() != null) {
			for (IdName n : p.getSubReplSets()) {
				names.remove(n.getId());
			}
		}
		s.setReplNames(names.values().toArray(new ReplSetName[0]));
	}

	private CountResult count(List<Sord> targets, boolean skipFolders) {
		CountResult r = new CountResult();
		int folders = 0;
		int docs = 0;
		int versions = 0;
		int atts = 0;
		int otherAtts = 0;
		long docBytes = 0;
		long otherDocBytes = 0;
		long attBytes = 0;
		long otherAttBytes = 0;
		for (Sord s : targets) {
			if (!isDoc(s)) {
				if (!skipFolders) {
					folders++;
				}
				continue;
			}
			docs++;
			for (DocVersion v : store.state.docVersions.getOrDefault(s.getId(), List.of())) {
				versions++;
				if (v.isWorkVersion()) {
					docBytes += v.getSize();
				} else {
					otherDocBytes += v.getSize();
				}
			}
			for (DocVersion v : store.state.attVersions.getOrDefault(s.getId(), List.of())) {
				if (v.isWorkVersion()) {
					atts++;
					attBytes += v.getSize();
				} else {
					otherAtts++;
					otherAttBytes += v.getSize();
				}
			}
		}
		r.setStructCount(folders);
		r.setDocumCount(docs);
		r.setDocVersionsCount(versions);
		r.setDocBytesCount(docBytes);
		r.setOtherDocVersBytesCount(otherDocBytes);
		r.setDocAttachmentCount(atts);
		r.setAttachBytesCount(attBytes);
		r.setOtherAttachVersionsCount(otherAtts);
		r.setOtherAttBytesCount(otherAttBytes);
		return r;
	}

	/** Copies each start entry (with its tree unless only the base element is asked) below the new parent. */
	private CopyResult copyTrees(List<Sord> roots, ProcessCopyElements p, List<QueryJobProtocolEvent> protocol) {
		CopyOptions o = p.getCopyOptions();
		if (o == null) {
			throw IxError.invalid("copy options");
		}
		Fields f = Fields.of(o);
		Sord target = resolve(Integer.toString(o.getNewParentId()));
		Map<Integer, Integer> map = new LinkedHashMap<>();
		for (Sord root : roots) {
			if (isBelowOrSame(target, root)) {
				protocol.add(event(protocol.size() + 1, LEVEL_ERROR, root.getId(), "cannot copy an entry into itself"));
				continue;
			}
			copyTree(root, target.getId(), f, map, protocol, true);
		}
		CopyResult r = new CopyResult();
		r.setMapIdsSource2Copy(map);
		return r;
	}

	private boolean isBelowOrSame(Sord candidate, Sord ancestor) {
		Set<Integer> seen = new LinkedHashSet<>();
		for (Sord cur = candidate; cur != null && seen.add(cur.getId()); cur = store.state.sords.get(cur.getParentId())) {
			if (cur.getId() == ancestor.getId()) {
				return true;
			}
		}
		return false;
	}

	private void copyTree(Sord src, int parentId, Fields o, Map<Integer, Integer> map, List<QueryJobProtocolEvent> protocol,
			boolean top) {
		try {
			int id = copySord(Integer.toString(parentId), Integer.toString(src.getId()), null, null);
			// copySord copied the entry with its versions; the options decide name, owner and what stays
			Sord copy = store.state.sords.get(id);
			if (top && !empty(o.str("targetName"))) {
				copy.setName(o.str("targetName"));
			}
			if (o.bool("keepOriginalOwner")) {
				copy.setOwnerId(src.getOwnerId());
			}
			if (!o.bool("inclAttachments")) {
				store.state.attVersions.remove(id);
			}
			if (o.bool("copyOnlyWorkversion")) {
				List<DocVersion> versions = store.state.docVersions.get(id);
				if (versions != null) {
					versions.removeIf(v -> !v.isWorkVersion());
				}
			}
			map.put(src.getId(), id);
			if (top && o.bool("copyOnlyBaseElement")) {
				return;
			}
			for (Sord child : children(src.getId(), false)) {
				if (child.getParentId() == src.getId()) {
					copyTree(child, id, o, map, protocol, false);
				}
			}
		} catch (IxError e) {
			protocol.add(event(protocol.size() + 1, LEVEL_ERROR, src.getId(), e.getMessage()));
		}
	}

	/** The last cleanup of this server run. */
	private JobState cleanup;

	/**
	 * Cleanup (administrators): with deleteFinally, entries deleted up to maxTStamp (all if none) are removed for good;
	 * else entries whose deletion date (delDateIso) has passed are marked deleted (documents, and folders too with
	 * deleteExpiredFolders).
	 */
	public void cleanupStart(de.brivetor.ix.client.DeleteOptions opts) {
		if (!isAdmin()) {
			throw IxError.denied("cleanup");
		}
		Fields f = Fields.of(opts);
		String guid = Store.guid();
		List<QueryJobProtocolEvent> protocol = new ArrayList<>();
		int processed = 0;
		if (f.bool("deleteFinally")) {
			String max = f.str("maxTStamp");
			List<Sord> gone = new ArrayList<>();
			for (Sord s : store.state.sords.values()) {
				if (s.isDeleted() && (empty(max) || s.getDeleteDateIso() == null || s.getDeleteDateIso().compareTo(max) <= 0)) {
					gone.add(s);
				}
			}
			for (Sord s : gone) {
				if (store.state.sords.containsKey(s.getId())) {
					processed += deleteFinally(s);
				}
			}
		} else {
			String now = isoNow();
			boolean folders = f.bool("deleteExpiredFolders");
			for (Sord s : store.state.sords.values()) {
				if (!s.isDeleted() && !empty(s.getDelDateIso()) && s.getDelDateIso().compareTo(now) <= 0
						&& (isDoc(s) || folders) && s.getId() != Store.ROOT_ID) {
					s.setDeleted(true);
					s.setDeleteDateIso(now);
					report(RP_DELETE, s.getId(), "deletion date passed");
					processed++;
				}
			}
		}
		protocol.add(event(1, LEVEL_INFO, 0, "finished: " + processed + " processed"));
		JobState js = new JobState();
		js.setJobGuid(guid);
		js.setCountProcessed(processed);
		js.setJobRunning(false);
		jobs.put(guid, js);
		protocols.put(guid, protocol);
		cleanup = js;
	}

	public JobState cleanupState() {
		if (cleanup == null) {
			throw IxError.notFound("cleanup job");
		}
		return cleanup;
	}

	public JobState queryJobState(String guid, boolean a1, boolean a2, boolean a3) {
		JobState js = jobs.get(guid);
		if (js == null) {
			throw IxError.notFound("job " + guid);
		}
		return js;
	}

	/** Cancelling: every job here is finished when it is started, so there is nothing left to stop. */
	public void controlBackgroundThread(JobState state) {
		queryJobState(state.getJobGuid(), false, false, false);
	}

	public QueryJobProtocolResult queryJobProtocol(QueryJobProtocolInfo info) {
		Fields f = Fields.of(info);
		List<QueryJobProtocolEvent> all = protocols.get(f.str("jobGuid"));
		if (all == null) {
			throw IxError.notFound("job " + f.str("jobGuid"));
		}
		int from = f.integer("startEventId");
		int level = f.integer("level");
		QueryJobProtocolResult r = new QueryJobProtocolResult();
		r.setEvents(all.stream().filter(e -> e.getEventId() >= from && e.getLevel() >= level).toArray(QueryJobProtocolEvent[]::new));
		return r;
	}
}
