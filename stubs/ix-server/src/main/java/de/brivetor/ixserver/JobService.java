// Stand-in for the document server: jobs over trees of entries or search results (ACL, counts, copies, replication sets, export and import as ZIP).
package de.brivetor.ixserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import de.brivetor.ix.client.AclItem;
import de.brivetor.ix.client.ConfigFile;
import de.brivetor.ix.client.CopyOptions;
import de.brivetor.ix.client.CopyResult;
import de.brivetor.ix.client.CountResult;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.Document;
import de.brivetor.ix.client.ExportExtOptions;
import de.brivetor.ix.client.FindInfo;
import de.brivetor.ix.client.IdName;
import de.brivetor.ix.client.JobState;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.NavigationInfo;
import de.brivetor.ix.client.ProcessAcl;
import de.brivetor.ix.client.ProcessCopyElements;
import de.brivetor.ix.client.ProcessCountElements;
import de.brivetor.ix.client.ProcessFulltext;
import de.brivetor.ix.client.ProcessInfo;
import de.brivetor.ix.client.ProcessReplSet;
import de.brivetor.ix.client.QueryJobProtocolEvent;
import de.brivetor.ix.client.QueryJobProtocolInfo;
import de.brivetor.ix.client.QueryJobProtocolResult;
import de.brivetor.ix.client.ReplSetName;
import de.brivetor.ix.client.SordC;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordDetails;

/**
 * processTrees/processFindResult run their job at once (a job is finished when the call returns); queryJobState and
 * queryJobProtocol report the result and the errors per entry. A full-text job keeps or drops the text of text
 * documents; a storage-path move knows the server's one storage path only.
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
		FindInfo filter = fn.obj("findInfo", FindInfo.class);
		if (filter != null) {
			// only the entries the navigation's search finds
			targets.retainAll(findSords(filter));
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
		ProcessFulltext fulltext = proc.getProcFulltext();
		String storagePath = Fields.of(fp.obj("procMoveDocumentsToStoragePath", Object.class)).str("pathId");
		if (storagePath != null && !storagePath.equals(Integer.toString(STORAGE_PATH.getId()))) {
			throw IxError.notFound("storage path " + storagePath);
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
				if (storagePath != null && isDoc(s)) {
					// the documents of this server all lie in its one storage path
					s.setPath(STORAGE_PATH.getId());
				}
				if (fulltext != null && isDoc(s)) {
					fulltext(s, fulltext.getAddToFulltext());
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

	/**
	 * Adds a document to the full text (the text of its work version, for text files only; other types get none) or
	 * removes it from there.
	 */
	private void fulltext(Sord s, boolean add) {
		DocVersion work = workVersion(store.state.docVersions.get(s.getId()));
		if (work == null) {
			return;
		}
		if (work.getFulltextContent() != null) {
			store.deleteBlob(work.getFulltextContent().getUrl());
			work.setFulltextContent(null);
		}
		String ext = work.getExt() == null ? "" : work.getExt().toLowerCase(java.util.Locale.ROOT);
		boolean text = add && TEXT_TYPES.contains(ext);
		if (text) {
			byte[] data;
			try {
				data = store.getBlob(store.state.versionBlob.get(work.getId()));
				ConfigFile content = new ConfigFile();
				content.setName(s.getName() + ".txt");
				content.setSize(data == null ? 0 : data.length);
				// the key of the kept text; the version handed out carries its URL
				content.setUrl(store.putBlob(data == null ? new byte[0] : data));
				work.setFulltextContent(content);
			} catch (IOException e) {
				throw IxError.invalid("full text of entry " + s.getId() + ": " + e);
			}
		}
		if (s.getDetails() == null) {
			s.setDetails(new SordDetails());
		}
		s.getDetails().setFulltext(text);
	}

	private static final Set<String> TEXT_TYPES = Set.of("txt", "text", "csv", "xml", "htm", "html", "eml", "md", "log", "json");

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
		s.setTStamp(tStampNow());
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
			if (isBelow(target, root)) {
				protocol.add(event(protocol.size() + 1, LEVEL_ERROR, root.getId(), "cannot copy an entry into itself"));
				continue;
			}
			copyTree(root, target.getId(), f, map, protocol, true);
		}
		CopyResult r = new CopyResult();
		r.setMapIdsSource2Copy(map);
		return r;
	}

	private void copyTree(Sord src, int parentId, Fields o, Map<Integer, Integer> map, List<QueryJobProtocolEvent> protocol,
			boolean top) {
		// without copyStructuresAndDocuments only the folders are copied
		if (isDoc(src) && !o.bool("copyStructuresAndDocuments")) {
			return;
		}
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

	// ------------------------------------------------------------------ export / import as ZIP

	/** One entry of an export ZIP (entries.json): the entry and its document versions with their files. */
	private static class ExportEntry {
		Sord sord;
		List<DocVersion> versions = new ArrayList<>();
		List<String> files = new ArrayList<>();
	}

	/** Export jobs of this server run: ticket → key of the ZIP. */
	private final Map<String, String> exportZips = new HashMap<>();
	/** Import jobs waiting for their ZIP: upload token → ticket; ticket → target, GUID method; ticket → ZIP key. */
	private final Map<String, String> importTokens = new HashMap<>();
	private final Map<String, int[]> importTargets = new HashMap<>();
	private final Map<String, String> importZips = new HashMap<>();

	/**
	 * Writes the trees of srcList into a ZIP: ExpInfo.ini ([INFO] PATH and DELIMCHAR, as the import dialog reads it),
	 * entries.json (parents before children) and the files of the document versions.
	 */
	public String startExportExt(ExportExtOptions opts) throws IOException {
		requireRight(16384, "export");
		Fields f = Fields.of(opts);
		List<Sord> targets = new ArrayList<>();
		Set<Integer> seen = new LinkedHashSet<>();
		String path = "";
		for (String id : f.strings("srcList") == null ? new String[0] : f.strings("srcList")) {
			Sord root = resolve(id);
			if (path.isEmpty()) {
				for (Sord cur = store.state.sords.get(root.getParentId()); cur != null && cur.getId() != 1; cur = store.state.sords.get(cur.getParentId())) {
					path = "\u00b6" + cur.getName() + path;
				}
			}
			collect(root, 0, 0, false, seen, targets);
		}
		if (!f.bool("exportDocs")) {
			targets.removeIf(EntryService::isDoc);
		}
		if (!f.bool("exportStructure")) {
			// only documents: they are imported directly below the import target
			targets.removeIf(s -> !isDoc(s));
		}
		String guid = Store.guid();
		List<QueryJobProtocolEvent> protocol = new ArrayList<>();
		java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
		try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
			zip.putNextEntry(new java.util.zip.ZipEntry("ExpInfo.ini"));
			zip.write(("[INFO]\r\nPATH=" + path + "\r\nDELIMCHAR=\u00b6\r\nVERSION=6\r\n").getBytes(java.nio.charset.StandardCharsets.UTF_8));
			List<ExportEntry> entries = new ArrayList<>();
			for (Sord s : targets) {
				ExportEntry e = new ExportEntry();
				e.sord = s;
				for (DocVersion v : store.state.docVersions.getOrDefault(s.getId(), List.of())) {
					if (v.isDeleted() || !(v.isWorkVersion() || f.bool("exportDocsVersions"))) {
						continue;
					}
					String name = "files/" + v.getId();
					zip.putNextEntry(new java.util.zip.ZipEntry(name));
					byte[] data = store.getBlob(store.state.versionBlob.get(v.getId()));
					zip.write(data == null ? new byte[0] : data);
					e.versions.add(v);
					e.files.add(name);
				}
				entries.add(e);
			}
			zip.putNextEntry(new java.util.zip.ZipEntry("entries.json"));
			zip.write(de.brivetor.ix.client.IXJson.gson().toJson(entries).getBytes(java.nio.charset.StandardCharsets.UTF_8));
		}
		exportZips.put(guid, store.putBlob(bytes.toByteArray()));
		finishJob(guid, targets.size(), 0, protocol);
		return guid;
	}

	public String getExportZipUrl(String ticket) {
		String key = exportZips.get(ticket);
		if (key == null) {
			throw IxError.notFound("export " + ticket);
		}
		return baseUrl + "/doc/" + key;
	}

	public void finishExport(String ticket) {
		store.deleteBlob(exportZips.remove(ticket));
	}

	/** An import job: the client uploads the ZIP on the URL of getImportZipUrl; the import runs at the next queryJobState. */
	public String startImport(String parentId, int guidMethod, long options) {
		requireRight(8192, "import");
		Sord parent = resolve(parentId);
		String guid = Store.guid();
		String token = newToken();
		importTokens.put(token, guid);
		importTargets.put(guid, new int[] { parent.getId(), guidMethod });
		JobState js = new JobState();
		js.setJobGuid(guid);
		js.setJobRunning(true);
		jobs.put(guid, js);
		protocols.put(guid, new ArrayList<>());
		return guid;
	}

	public String getImportZipUrl(String ticket) {
		for (Map.Entry<String, String> e : importTokens.entrySet()) {
			if (e.getValue().equals(ticket)) {
				return baseUrl + "/upload/" + e.getKey();
			}
		}
		throw IxError.notFound("import " + ticket);
	}

	@Override
	synchronized String receiveUpload(String token, byte[] data) throws IOException {
		String ticket = importTokens.remove(token);
		if (ticket == null) {
			return super.receiveUpload(token, data);
		}
		importZips.put(ticket, store.putBlob(data));
		return ticket;
	}

	/** Creates the entries of an uploaded export ZIP below the import target (GUID method 1: always new GUIDs). */
	private void runImport(String ticket) throws IOException {
		String key = importZips.remove(ticket);
		int[] target = importTargets.remove(ticket);
		Map<String, byte[]> files = new HashMap<>();
		String json = null;
		try (java.util.zip.ZipInputStream zip = new java.util.zip.ZipInputStream(new java.io.ByteArrayInputStream(store.getBlob(key)))) {
			for (java.util.zip.ZipEntry ze; (ze = zip.getNextEntry()) != null;) {
				if (ze.getName().equals("entries.json")) {
					json = new String(zip.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
				} else {
					files.put(ze.getName(), zip.readAllBytes());
				}
			}
		}
		store.deleteBlob(key);
		List<QueryJobProtocolEvent> protocol = new ArrayList<>();
		if (json == null) {
			protocol.add(event(1, LEVEL_ERROR, 0, "not an export file: no entries.json"));
			finishJob(ticket, 0, 1, protocol);
			return;
		}
		ExportEntry[] entries = de.brivetor.ix.client.IXJson.gson().fromJson(json, ExportEntry[].class);
		Map<Integer, Integer> ids = new HashMap<>();
		int errors = 0;
		for (ExportEntry e : entries) {
			try {
				Sord s = new Sord(e.sord);
				s.setId(-1);
				s.setParentId(ids.getOrDefault(e.sord.getParentId(), target[0]));
				if (target[1] == 1) {
					s.setGuid(null);
				}
				s.setLockId(-1);
				int id;
				if (isDoc(s) && !e.versions.isEmpty()) {
					Document doc = new Document();
					DocVersion[] vs = new DocVersion[e.versions.size()];
					for (int i = 0; i < vs.length; i++) {
						String blob = store.putBlob(files.getOrDefault(e.files.get(i), new byte[0]));
						uploaded.add(blob);
						vs[i] = e.versions.get(i);
						vs[i].setId(-1);
						vs[i].setUploadResult(blob);
					}
					doc.setDocs(vs);
					id = Integer.parseInt(checkinDocEnd(s, SordC.mbAll, doc, LockC.NO).getObjId());
				} else {
					id = checkinSord(s, SordC.mbAll, LockC.NO);
				}
				ids.put(e.sord.getId(), id);
			} catch (IxError ex) {
				errors++;
				protocol.add(event(protocol.size() + 1, LEVEL_ERROR, e.sord.getId(), ex.getMessage()));
			}
		}
		finishJob(ticket, ids.size(), errors, protocol);
	}

	private void finishJob(String guid, int processed, int errors, List<QueryJobProtocolEvent> protocol) {
		protocol.add(event(protocol.size() + 1, LEVEL_INFO, 0, "finished: " + processed + " processed, " + errors + " errors"));
		JobState js = new JobState();
		js.setJobGuid(guid);
		js.setCountProcessed(processed);
		js.setCountErrors(errors);
		js.setCountEstimatedMax(processed + errors);
		js.setJobRunning(false);
		jobs.put(guid, js);
		protocols.put(guid, protocol);
	}

	public JobState queryJobState(String guid, boolean a1, boolean a2, boolean a3) throws IOException {
		if (importZips.containsKey(guid)) {
			runImport(guid);
		}
		JobState js = jobs.get(guid);
		if (js == null) {
			throw IxError.notFound("job " + guid);
		}
		return js;
	}

	/** Cancelling: every job here is finished when it is started, so there is nothing left to stop. */
	public void controlBackgroundThread(JobState state) throws IOException {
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
