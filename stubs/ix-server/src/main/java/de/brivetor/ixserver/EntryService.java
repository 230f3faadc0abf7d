// Stand-in for the document server: archive entries, documents, masks and the entry search.
package de.brivetor.ixserver;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import de.brivetor.ix.client.AclItem;
import de.brivetor.ix.client.ArcPath;
import de.brivetor.ix.client.ContextTerm;
import de.brivetor.ix.client.ContextTermResults;
import de.brivetor.ix.client.CopyInfo;
import de.brivetor.ix.client.CopySordC;
import de.brivetor.ix.client.CopySordZ;
import de.brivetor.ix.client.DeleteOptions;
import de.brivetor.ix.client.DocMask;
import de.brivetor.ix.client.DocMaskDetails;
import de.brivetor.ix.client.DocMaskLine;
import de.brivetor.ix.client.DocMaskZ;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.Document;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.EditInfoZ;
import de.brivetor.ix.client.FindByIndex;
import de.brivetor.ix.client.FindByType;
import de.brivetor.ix.client.FindChildren;
import de.brivetor.ix.client.FindDirect;
import de.brivetor.ix.client.FindInfo;
import de.brivetor.ix.client.IXJson;
import de.brivetor.ix.client.FindResult;
import de.brivetor.ix.client.IdName;
import de.brivetor.ix.client.LinkSordInfo;
import de.brivetor.ix.client.LinkSordZ;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.LockZ;
import de.brivetor.ix.client.MaskName;
import de.brivetor.ix.client.Note;
import de.brivetor.ix.client.ObjKey;
import de.brivetor.ix.client.RestoreOptions;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;
import de.brivetor.ix.client.SordDetails;
import de.brivetor.ix.client.SordHist;
import de.brivetor.ix.client.SordHistKey;
import de.brivetor.ix.client.SordLink;
import de.brivetor.ix.client.SordType;
import de.brivetor.ix.client.SordTypeEnum;
import de.brivetor.ix.client.SordTypeZ;
import de.brivetor.ix.client.SordZ;
import de.brivetor.ix.client.UserInfo;
import de.brivetor.ix.client.esearch.CompletionOptions;
import de.brivetor.ix.client.esearch.ESearchParams;
import de.brivetor.ix.client.esearch.SearchOptions;
import de.brivetor.ix.client.esearch.query.ContextTermQuery;
import de.brivetor.ix.client.esearch.query.ContextTermReturnTypeE;
import de.brivetor.ix.client.esearch.query.QueryFilter;
import de.brivetor.ix.client.esearch.query.data.StringSingleValue;

/** Archive entries (folders and documents), their versions and attachments, masks, and findFirstSords. */
public abstract class EntryService extends ServiceBase {

	/** Entry types 254 … 1000 are documents, lower ones folders (as the client's SordUtil reads them). */
	public static final int DOC_TYPE_MIN = 254;
	public static final int DOC_TYPE_MAX = 1000;
	public static final int FOLDER_TYPE = 1;

	protected EntryService(Store store, Sessions sessions, String baseUrl, String archiveName) {
		super(store, sessions, baseUrl, archiveName);
	}

	// ------------------------------------------------------------------ lookup

	protected static boolean isDoc(Sord s) {
		return s.getType() >= DOC_TYPE_MIN && s.getType() <= DOC_TYPE_MAX;
	}

	/** A user's data folder, outside the archive tree (no parent), owned by the user; null for an unknown user. */
	private Sord userDataFolder(String index) {
		String guid = index.substring(SordC.ELOINDEX_USER_FOLDER_DATA.length());
		UserInfo user = store.state.users.values().stream().filter(u -> guid.equalsIgnoreCase(u.getGuid())).findFirst().orElse(null);
		if (user == null) {
			return null;
		}
		Sord s = new Sord();
		s.setId(store.next("sord"));
		s.setParentId(0);
		s.setGuid(Store.guid());
		s.setName(user.getName());
		s.setType(FOLDER_TYPE);
		s.setMask(Store.BASIC_MASK_ID);
		s.setOwnerId(user.getId());
		s.setObjKeys(new ObjKey[] { new ObjKey(new String[] { index }, 0, "ELOINDEX", s.getId()) });
		s.setIDateIso(isoNow());
		s.setXDateIso("");
		s.setDesc("");
		s.setAcl("");
		s.setDetails(new de.brivetor.ix.client.SordDetails());
		s.setTStamp(tStampNow());
		syncAcl(s);
		unlock(s);
		store.state.sords.put(s.getId(), s);
		return s;
	}

	/** Resolves an object id: number, (GUID), ARCPATH:, ARCPATH[root]:, OKEY:NAME=value, MD5:hex. Null if none. */
	protected Sord lookup(String objId) {
		if (empty(objId)) {
			return null;
		}
		String id = objId.trim();
		Map<Integer, Sord> all = store.state.sords;
		if (id.matches("-?\\d+")) {
			return all.get(Integer.parseInt(id));
		}
		if (id.startsWith("ARCPATH")) {
			Sord start = all.get(Store.ROOT_ID);
			int colon = id.indexOf(':');
			if (colon < 0) {
				return null;
			}
			if (id.charAt(7) == '[') {
				start = lookup(id.substring(8, id.indexOf(']')));
			}
			String path = id.substring(colon + 1);
			if (start == null) {
				return null;
			}
			if (path.isEmpty()) {
				return start;
			}
			String sep = path.substring(0, 1);
			Sord cur = start;
			for (String part : path.substring(1).split(java.util.regex.Pattern.quote(sep), -1)) {
				if (part.isEmpty()) {
					continue;
				}
				Sord found = null;
				for (Sord c : children(cur.getId(), false)) {
					if (part.equalsIgnoreCase(c.getName())) {
						found = c;
						break;
					}
				}
				if (found == null) {
					return null;
				}
				cur = found;
			}
			return cur;
		}
		if (id.startsWith("OKEY:")) {
			int eq = id.indexOf('=');
			if (eq < 0) {
				return null;
			}
			String key = id.substring(5, eq);
			String value = id.substring(eq + 1);
			for (Sord s : all.values()) {
				if (!s.isDeleted() && s.getObjKeys() != null) {
					for (ObjKey k : s.getObjKeys()) {
						if (key.equalsIgnoreCase(k.getName()) && k.getData() != null
								&& Arrays.stream(k.getData()).anyMatch(value::equalsIgnoreCase)) {
							return s;
						}
					}
				}
			}
			// the data folder the server keeps for each user (ELOINDEX /users/data/<user guid>), made on first use
			if (key.equalsIgnoreCase("ELOINDEX") && value.toLowerCase().startsWith(SordC.ELOINDEX_USER_FOLDER_DATA)) {
				return userDataFolder(value);
			}
			return null;
		}
		if (id.startsWith("MD5:")) {
			String md5 = id.substring(4);
			for (Map.Entry<Integer, List<DocVersion>> e : store.state.docVersions.entrySet()) {
				for (DocVersion dv : e.getValue()) {
					if (md5.equalsIgnoreCase(dv.getMd5()) && !dv.isDeleted()) {
						Sord s = all.get(e.getKey());
						if (s != null && !s.isDeleted()) {
							return s;
						}
					}
				}
			}
			return null;
		}
		String guid = id.startsWith("(") ? id : "(" + id + ")";
		for (Sord s : all.values()) {
			if (guid.equalsIgnoreCase(s.getGuid())) {
				return s;
			}
		}
		return null;
	}

	protected Sord resolve(String objId) {
		Sord s = lookup(objId);
		if (s == null || (accessOf(s.getAclItems()) & 1) == 0) {
			throw IxError.notFound("entry " + objId);
		}
		return s;
	}

	/** Parents of an entry: main parent first, then the references. */
	protected List<Integer> parentsOf(Sord s) {
		List<Integer> p = new ArrayList<>();
		if (s.getParentId() > 0) {
			p.add(s.getParentId());
		}
		List<Integer> refs = store.state.refParents.get(s.getId());
		if (refs != null) {
			p.addAll(refs);
		}
		return p;
	}

	/** Readable children (main and referenced), deleted ones only if asked, in their order. */
	protected List<Sord> children(int parentId, boolean inclDeleted) {
		Sord dynamic = store.state.sords.get(parentId);
		if (dynamic != null && dynamic.getDesc() != null && dynamic.getDesc().startsWith(DYNAMIC_FOLDER)) {
			// a dynamic folder (a saved search result) holds the hits of its search
			List<Sord> hits = findSords(IXJson.gson().fromJson(dynamic.getDesc().substring(DYNAMIC_FOLDER.length()), FindInfo.class));
			hits.removeIf(s -> s.getId() == parentId);
			return hits;
		}
		List<Sord> list = new ArrayList<>();
		for (Sord s : store.state.sords.values()) {
			if (s.getId() == Store.ROOT_ID || (s.isDeleted() && !inclDeleted)) {
				continue;
			}
			if (s.getParentId() == parentId || store.state.refParents.getOrDefault(s.getId(), List.of()).contains(parentId)) {
				if ((accessOf(s.getAclItems()) & 1) != 0) {
					list.add(s);
				}
			}
		}
		// folders before documents, then in the folder's sort order as the client's SordComparator reads it (1002/1004
		// document date, 1003/1005 filing date, 1006 name; 1004 to 1006 descending), else by name
		int order = dynamic == null || dynamic.getDetails() == null ? 0 : dynamic.getDetails().getSortOrder();
		Comparator<Sord> within = switch (order) {
		case 1002, 1004 -> Comparator.comparing((Sord s) -> s.getXDateIso() == null ? "" : s.getXDateIso());
		case 1003, 1005 -> Comparator.comparing((Sord s) -> s.getIDateIso() == null ? "" : s.getIDateIso());
		default -> Comparator.comparing((Sord s) -> s.getName() == null ? "" : s.getName().toLowerCase(Locale.ROOT));
		};
		list.sort(Comparator.comparing((Sord s) -> isDoc(s) ? 1 : 0)
				.thenComparing(order >= 1004 && order <= 1006 ? within.reversed() : within));
		return list;
	}

	protected List<Sord> descendants(Sord s, boolean inclDeleted) {
		List<Sord> out = new ArrayList<>();
		Set<Integer> seen = new LinkedHashSet<>();
		List<Sord> todo = new ArrayList<>(List.of(s));
		while (!todo.isEmpty()) {
			Sord cur = todo.remove(0);
			for (Sord c : children(cur.getId(), inclDeleted)) {
				if (c.getParentId() == cur.getId() && seen.add(c.getId())) {
					out.add(c);
					todo.add(c);
				}
			}
		}
		return out;
	}

	/** The path of the main parents from the root down to (without) the entry. */
	/** The one storage (filing) path of this server: its data folder, where every document version is kept. */
	protected static final IdName STORAGE_PATH = new IdName("", 1, "Data folder");

	protected IdName[] pathOf(Sord s) {
		List<IdName> path = new ArrayList<>();
		Sord cur = store.state.sords.get(s.getParentId());
		Set<Integer> seen = new LinkedHashSet<>();
		while (cur != null && seen.add(cur.getId())) {
			path.add(0, new IdName(cur.getGuid(), cur.getId(), cur.getName()));
			cur = cur.getParentId() > 0 ? store.state.sords.get(cur.getParentId()) : null;
		}
		return path.toArray(new IdName[0]);
	}

	/** A reference path as the client reads it: the folders below the archive root. */
	private ArcPath arcPath(IdName[] path) {
		IdName[] below = Arrays.stream(path).filter(n -> n.getId() != Store.ROOT_ID).toArray(IdName[]::new);
		ArcPath ap = new ArcPath(below);
		StringBuilder sb = new StringBuilder();
		for (IdName n : below) {
			sb.append('\u00b6').append(n.getName());
		}
		ap.setPathAsString(sb.toString());
		return ap;
	}

	// ------------------------------------------------------------------ output

	/** A copy of the entry with what the server computes: access, children, paths, versions, lock and owner names. */
	protected Sord out(Sord stored) {
		Sord s = new Sord(stored);
		s.setAccess(accessOf(stored.getAclItems()));
		s.setChildCount(children(stored.getId(), false).size());
		List<Integer> parents = parentsOf(stored);
		s.setParentIds(parents.stream().map(String::valueOf).toArray(String[]::new));
		List<ArcPath> refPaths = new ArrayList<>();
		refPaths.add(arcPath(pathOf(stored)));
		List<Integer> refs = store.state.refParents.get(stored.getId());
		if (refs != null) {
			for (int p : refs) {
				Sord ps = store.state.sords.get(p);
				if (ps != null) {
					List<IdName> path = new ArrayList<>(Arrays.asList(pathOf(ps)));
					path.add(new IdName(ps.getGuid(), ps.getId(), ps.getName()));
					refPaths.add(arcPath(path.toArray(new IdName[0])));
				}
			}
		}
		s.setRefPaths(refPaths.toArray(new ArcPath[0]));
		s.setOwnerName(userName(stored.getOwnerId()));
		s.setLockName(stored.getLockId() >= 0 ? userName(stored.getLockId()) : null);
		DocMask mask = store.state.masks.get(stored.getMask());
		s.setMaskName(mask == null ? null : mask.getName());
		DocVersion work = workVersion(store.state.docVersions.get(stored.getId()));
		s.setDocVersion(work == null ? null : outVersion(work));
		s.setDoc(work == null ? 0 : work.getId());
		DocVersion att = workVersion(store.state.attVersions.get(stored.getId()));
		s.setAttVersion(att == null ? null : outVersion(att));
		s.setAtt(att == null ? 0 : att.getId());
		SordDetails d = s.getDetails() == null ? new SordDetails() : s.getDetails();
		d.setType(stored.getId() == Store.ROOT_ID ? SordTypeEnum.ARCHIVE
				: isDoc(stored) ? SordTypeEnum.DOCUMENT : SordTypeEnum.FOLDER);
		s.setDetails(d);
		// an entry without links has empty link lists
		s.setLinksComeIn(s.getLinksComeIn() == null ? new SordLink[0] : s.getLinksComeIn());
		s.setLinksGoOut(s.getLinksGoOut() == null ? new SordLink[0] : s.getLinksGoOut());
		return s;
	}

	protected static DocVersion workVersion(List<DocVersion> versions) {
		if (versions == null) {
			return null;
		}
		for (DocVersion v : versions) {
			if (v.isWorkVersion() && !v.isDeleted()) {
				return v;
			}
		}
		return null;
	}

	protected DocVersion outVersion(DocVersion stored) {
		DocVersion v = copy(stored);
		String blob = store.state.versionBlob.get(stored.getId());
		v.setUrl(blob == null ? null : baseUrl + "/doc/" + blob);
		if (v.getFulltextContent() != null) {
			v.getFulltextContent().setUrl(baseUrl + "/doc/" + v.getFulltextContent().getUrl());
		}
		v.setOwnerName(userName(stored.getOwnerId()));
		return v;
	}

	protected static DocVersion copy(DocVersion v) {
		return de.brivetor.ix.client.IXJson.gson().fromJson(de.brivetor.ix.client.IXJson.gson().toJsonTree(v), DocVersion.class);
	}

	protected static <T> T deepCopy(T o, Class<T> c) {
		return o == null ? null : de.brivetor.ix.client.IXJson.gson().fromJson(de.brivetor.ix.client.IXJson.gson().toJsonTree(o), c);
	}

	protected EditInfo editInfo(Sord stored, EditInfoZ z, String docId) {
		long b = z == null ? EditInfoC.mbSord.getBset() : z.getBset();
		EditInfo ei = new EditInfo();
		ei.setSord(out(stored));
		if ((b & EditInfoC.mbMask) != 0) {
			ei.setMask(maskOut(store.state.masks.get(stored.getMask())));
		}
		putMaskNames(ei);
		if ((b & EditInfoC.mbPathNames) != 0) {
			ei.setPathNames(new IdName[] { STORAGE_PATH });
		}
		if ((b & (EditInfoC.mbDocumentMembers | EditInfoC.mbAttachmentMembers)) != 0) {
			Document d = new Document();
			d.setObjId(Integer.toString(stored.getId()));
			if ((b & EditInfoC.mbDocumentMembers) != 0) {
				d.setDocs(versionsOut(store.state.docVersions.get(stored.getId()), docId));
			}
			if ((b & EditInfoC.mbAttachmentMembers) != 0) {
				d.setAtts(versionsOut(store.state.attVersions.get(stored.getId()), null));
			}
			ei.setDocument(d);
		}
		if ((b & EditInfoC.mbNoteMembers) != 0) {
			ei.setNotes(notesOf(stored.getId()));
		}
		return ei;
	}

	/** The versions: the asked one, or all with the work version first. */
	private DocVersion[] versionsOut(List<DocVersion> versions, String docId) {
		if (versions == null) {
			return new DocVersion[0];
		}
		int wanted = empty(docId) ? -1 : parseInt(docId, -1);
		List<DocVersion> out = new ArrayList<>();
		for (DocVersion v : versions) {
			if (wanted > 0 ? v.getId() == wanted : true) {
				out.add(outVersion(v));
			}
		}
		if (wanted > 0 && out.isEmpty()) {
			throw IxError.notFound("document version " + docId);
		}
		out.sort(Comparator.comparing((DocVersion v) -> v.isWorkVersion() ? 0 : 1).thenComparing(v -> -v.getId()));
		return out.toArray(new DocVersion[0]);
	}

	protected abstract Note[] notesOf(int objId);

	// ------------------------------------------------------------------ masks

	protected DocMask findMask(String maskId) {
		if (empty(maskId)) {
			return store.state.masks.get(Store.BASIC_MASK_ID);
		}
		int id = parseInt(maskId, Integer.MIN_VALUE);
		if (id != Integer.MIN_VALUE) {
			DocMask m = store.state.masks.get(id);
			// the server's standard masks 1..5 (folder, mail, search, script, user) that were not made: the basic mask stands for them
			return m == null && id > 0 && id <= 5 ? store.state.masks.get(Store.BASIC_MASK_ID) : m;
		}
		for (DocMask m : store.state.masks.values()) {
			if (maskId.equalsIgnoreCase(m.getName()) || maskId.equalsIgnoreCase(maskGuid(m))) {
				return m;
			}
		}
		// the same standard masks by their fixed GUIDs
		if (maskId.toUpperCase().startsWith("(E10E1000-E100-E100-E100-E10E10E10E3")) {
			return store.state.masks.get(Store.BASIC_MASK_ID);
		}
		return null;
	}

	private static String maskGuid(DocMask m) {
		return "(" + String.format("%08X-0000-0000-0000-%012X", 0xE10E0000, m.getId()) + ")";
	}

	protected DocMask maskOut(DocMask m) {
		if (m == null) {
			return null;
		}
		DocMask c = deepCopy(m, DocMask.class);
		if (c.getLines() == null) {
			c.setLines(new DocMaskLine[0]);
		}
		if (c.getDocAclItems() == null) {
			c.setDocAclItems(aclItems(c.getDAcl()));
		}
		for (DocMaskLine l : c.getLines()) {
			l.setMaskId(m.getId());
			l.setCanEdit(true);
			if (l.getAccess() == 0) {
				l.setAccess(accessOf(Fields.of(l).obj("aclItems", AclItem[].class)));
			}
		}
		return c;
	}

	/** EditInfo.maskNames: the masks (MaskName[]), or their ids where the client API declares int[]. */
	private void putMaskNames(EditInfo ei) {
		MaskName[] names = maskNames();
		for (java.lang.reflect.Method m : EditInfo.class.getMethods()) {
			if (m.getName().equals("setMaskNames") && m.getParameterCount() == 1) {
				try {
					Class<?> t = m.getParameterTypes()[0];
					m.invoke(ei, t == int[].class ? Arrays.stream(names).mapToInt(MaskName::getId).toArray() : (Object) names);
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}

	protected MaskName[] maskNames() {
		List<MaskName> list = new ArrayList<>();
		for (DocMask m : store.state.masks.values()) {
			if (m.isDeleted()) {
				continue;
			}
			MaskName n = new MaskName();
			n.setId(m.getId());
			n.setName(m.getName());
			n.setGuid(maskGuid(m));
			n.setAccess(accessOf(m.getAclItems()));
			DocMaskDetails d = m.getDetails();
			n.setDocumentMask(d == null || d.isDocumentMask());
			n.setFolderMask(d == null || d.isFolderMask());
			n.setSearchMask(d == null || d.isSearchMask());
			n.setDataOrganisation(m.getDataOrganisation());
			n.setBarcodeMask(m.getBarcode() != null && !m.getBarcode().isEmpty());
			list.add(n);
		}
		return list.toArray(new MaskName[0]);
	}

	public DocMask checkoutDocMask(String maskId, DocMaskZ z, LockZ lock) {
		DocMask m = findMask(maskId);
		if (m == null || m.isDeleted()) {
			throw IxError.notFound("mask " + maskId);
		}
		return maskOut(m);
	}

	public DocMask createDocMask(String templateId) {
		DocMask t = empty(templateId) ? null : findMask(templateId);
		DocMask m = t == null ? new DocMask() : maskOut(t);
		m.setId(-1);
		if (t == null) {
			m.setName("");
			m.setLines(new DocMaskLine[0]);
			m.setText("");
			m.setIndex("");
			DocMaskDetails d = new DocMaskDetails();
			d.setDocumentMask(true);
			d.setFolderMask(true);
			d.setSearchMask(true);
			m.setDetails(d);
		}
		return m;
	}

	public int checkinDocMask(DocMask mask, DocMaskZ z, LockZ lock) {
		requireRight(32768, "edit masks");
		if (empty(mask.getName())) {
			throw IxError.invalid("mask name");
		}
		for (DocMask other : store.state.masks.values()) {
			if (other.getId() != mask.getId() && !other.isDeleted() && mask.getName().equalsIgnoreCase(other.getName())) {
				throw IxError.invalid("a mask named " + mask.getName() + " exists");
			}
		}
		DocMask m = deepCopy(mask, DocMask.class);
		if (m.getId() < 0 || !store.state.masks.containsKey(m.getId())) {
			m.setId(store.next("mask"));
		}
		DocMaskLine[] lines = m.getLines() == null ? new DocMaskLine[0] : m.getLines();
		for (int i = 0; i < lines.length; i++) {
			lines[i].setId(i);
			lines[i].setMaskId(m.getId());
		}
		m.setLines(lines);
		store.state.masks.put(m.getId(), m);
		return m.getId();
	}

	public void deleteDocMask(String maskId, String assignMaskId, LockZ lock) {
		requireRight(32768, "edit masks");
		DocMask m = findMask(maskId);
		if (m == null) {
			throw IxError.notFound("mask " + maskId);
		}
		if (m.getId() == Store.BASIC_MASK_ID) {
			throw IxError.invalid("the basic mask cannot be deleted");
		}
		DocMask to = empty(assignMaskId) ? store.state.masks.get(Store.BASIC_MASK_ID) : findMask(assignMaskId);
		if (to == null) {
			throw IxError.notFound("mask " + assignMaskId);
		}
		for (Sord s : store.state.sords.values()) {
			if (s.getMask() == m.getId()) {
				s.setMask(to.getId());
			}
		}
		store.state.masks.remove(m.getId());
	}

	/** Aspects (index groups shared by masks): this server keeps none, so no id has one. */
	public List<de.brivetor.ix.client.Aspect> checkoutAspects(List<String> ids, de.brivetor.ix.client.AspectZ z, LockZ lock) {
		return new ArrayList<>();
	}

	/** The types of entries: one folder type and one document type, for the numeric ranges (folders < 254 ≤ documents). */
	public SordType[] checkoutSordTypes(Object ids, SordTypeZ z, LockZ lock) {
		return new SordType[] { sordType(FOLDER_TYPE, "Folder", SordTypeEnum.FOLDER), sordType(DOC_TYPE_MIN, "Document", SordTypeEnum.DOCUMENT) };
	}

	/** The text form of index data that the client keeps beside an intray or checked-out file (.esw): this server's is JSON. */
	public de.brivetor.ix.client.FileData[] getESWFromEditInfo(EditInfo[] eis, de.brivetor.ix.client.EditInfoEswOptions o) {
		de.brivetor.ix.client.FileData[] out = new de.brivetor.ix.client.FileData[eis.length];
		for (int i = 0; i < eis.length; i++) {
			out[i] = new de.brivetor.ix.client.FileData("text/plain; charset=UTF-8",
					de.brivetor.ix.client.IXJson.gson().toJson(eis[i], EditInfo.class).getBytes(java.nio.charset.StandardCharsets.UTF_8));
		}
		return out;
	}

	public EditInfo[] getEditInfoFromESW(de.brivetor.ix.client.FileData[] fds, de.brivetor.ix.client.EditInfoEswOptions o) throws IOException {
		EditInfo[] out = new EditInfo[fds.length];
		for (int i = 0; i < fds.length; i++) {
			byte[] data = fds[i].getData() != null ? fds[i].getData() : fds[i].getStream().readAllBytes();
			try {
				out[i] = de.brivetor.ix.client.IXJson.gson().fromJson(new String(data, java.nio.charset.StandardCharsets.UTF_8), EditInfo.class);
			} catch (RuntimeException e) {
				throw IxError.invalid("ESW data");
			}
			if (out[i] == null) {
				throw IxError.invalid("ESW data");
			}
		}
		return out;
	}

	private static SordType sordType(int id, String name, SordTypeEnum type) {
		SordType t = new SordType();
		t.setId(id);
		t.setName(name);
		t.setDisplayName(name);
		t.setType(type);
		t.setExtensions(new String[0]);
		return t;
	}

	// ------------------------------------------------------------------ create / checkout

	private Sord newSord(String parentId, String maskId, boolean doc) {
		DocMask mask = findMask(maskId);
		if (mask == null || mask.isDeleted()) {
			throw IxError.notFound("mask " + maskId);
		}
		Sord s = new Sord();
		s.setId(-1);
		s.setNew(true);
		// a new entry has its GUID from the start; the check-in keeps it unless another entry holds it
		s.setGuid(Store.guid());
		Sord parent = empty(parentId) || parentId.equals("0") ? null : resolve(parentId);
		s.setParentId(parent == null ? 0 : parent.getId());
		s.setMask(mask.getId());
		s.setMaskName(mask.getName());
		s.setType(doc ? DOC_TYPE_MIN : FOLDER_TYPE);
		s.setName("");
		s.setDesc(mask.getText() == null ? "" : mask.getText());
		s.setIDateIso(isoNow());
		s.setXDateIso("");
		s.setOwnerId(session.userId);
		s.setOwnerName(userName(session.userId));
		s.setLockId(-1);
		s.setLockIdSord(-1);
		s.setLockIdDoc(-1);
		s.setAcl(mask.getAcl() == null ? "" : mask.getAcl());
		s.setAclItems(doc && mask.getDocAclItems() != null ? mask.getDocAclItems() : mask.getAclItems());
		syncAcl(s);
		s.setAccess(63);
		List<ObjKey> keys = new ArrayList<>();
		if (mask.getLines() != null) {
			for (DocMaskLine l : mask.getLines()) {
				String def = l.getDefaultValue();
				keys.add(new ObjKey(empty(def) ? new String[0] : new String[] { def }, l.getId(), l.getKey(), -1));
			}
		}
		s.setObjKeys(keys.toArray(new ObjKey[0]));
		SordDetails d = new SordDetails();
		d.setType(doc ? SordTypeEnum.DOCUMENT : SordTypeEnum.FOLDER);
		if (mask.getDetails() != null) {
			d.setArchivingMode(mask.getDetails().getArchivingMode());
			d.setEncryptionSet(mask.getDetails().getEncryptionSet());
			d.setFulltext(mask.getDetails().isFulltext());
			d.setSortOrder(mask.getDetails().getSortOrder());
			d.setInheritAclDisabled(mask.getDetails().isInheritAclDisabled());
		}
		s.setDetails(d);
		return s;
	}

	private EditInfo newEditInfo(Sord s, EditInfoZ z) {
		EditInfo ei = new EditInfo();
		ei.setSord(s);
		ei.setMask(maskOut(store.state.masks.get(s.getMask())));
		putMaskNames(ei);
		Document d = new Document();
		d.setDocs(new DocVersion[0]);
		d.setAtts(new DocVersion[0]);
		ei.setDocument(d);
		ei.setNotes(new Note[0]);
		// the filing paths a new entry may use, and the one it gets
		ei.setPathNames(new IdName[] { STORAGE_PATH });
		s.setPath(STORAGE_PATH.getId());
		return ei;
	}

	public EditInfo createSord(String parentId, String maskId, EditInfoZ z) {
		return newEditInfo(newSord(parentId, maskId, false), z);
	}

	public Sord createSord(String parentId, String maskId, SordZ z) {
		return newSord(parentId, maskId, false);
	}

	public EditInfo createDoc(String parentId, String maskId, String docTemplate, EditInfoZ z) {
		return newEditInfo(newSord(parentId, maskId, true), z);
	}

	public Sord checkoutSord(String objId, SordZ z, LockZ lock) {
		Sord s = resolve(objId);
		lockForCheckout(s, lock);
		return out(s);
	}

	public EditInfo checkoutSord(String objId, EditInfoZ z, LockZ lock) {
		Sord s = resolve(objId);
		lockForCheckout(s, lock);
		return editInfo(s, z, null);
	}

	public EditInfo checkoutDoc(String objId, String docId, EditInfoZ z, LockZ lock) {
		Sord s = resolve(objId);
		lockForCheckout(s, lock);
		long b = (z == null ? EditInfoC.mbSordDoc.getBset() : z.getBset()) | EditInfoC.mbDocumentMembers;
		return editInfo(s, new EditInfoZ(b, SordC.mbAll), docId);
	}

	/** The index data after each change, oldest first. */
	public SordHist[] checkoutSordHistory(String objId) {
		Sord s = resolve(objId);
		return store.state.sordHistory.getOrDefault(s.getId(), List.of()).toArray(new SordHist[0]);
	}

	/** Key numbers of the base data in a history entry (as the client reads them); index lines use their line id. */
	private static final int HK_NAME = 200;
	private static final int HK_XDATE = 201;
	private static final int HK_DESC = 202;
	private static final int HK_MASK = 203;
	private static final int HK_ACL = 204;
	private static final int HK_DELDATE = 205;

	/** Records the entry's index data as a new history entry. */
	private void recordHistory(Sord s) {
		List<SordHistKey> keys = new ArrayList<>();
		DocMask mask = store.state.masks.get(s.getMask());
		keys.add(histKey(HK_NAME, HK_NAME, "Name", s.getName()));
		keys.add(histKey(HK_XDATE, HK_XDATE, "Date", s.getXDateIso()));
		keys.add(histKey(HK_DESC, HK_DESC, "Memo", s.getDesc()));
		keys.add(histKey(HK_MASK, HK_MASK, "Mask", mask == null ? null : mask.getName()));
		keys.add(histKey(HK_ACL, HK_ACL, "Permissions", s.getAcl()));
		keys.add(histKey(HK_DELDATE, HK_DELDATE, "Deletion date", s.getDelDateIso()));
		if (s.getObjKeys() != null) {
			for (ObjKey k : s.getObjKeys()) {
				keys.add(histKey(k.getId(), k.getId(), k.getName(),
						k.getData() == null ? null : String.join("\u00b6", k.getData())));
			}
		}
		SordHist h = new SordHist();
		h.setHistKeys(keys.toArray(new SordHistKey[0]));
		h.setAspectObjects(s.getAspects());
		h.setTimeStampUTC(iso(new java.util.Date(System.currentTimeMillis()
				- java.util.TimeZone.getDefault().getOffset(System.currentTimeMillis()))));
		h.setUserName(userName(session.userId));
		h.setWorkStation(session.computer);
		List<SordHist> list = store.state.sordHistory.computeIfAbsent(s.getId(), k -> new ArrayList<>());
		list.add(h);
		s.setHistCount(list.size());
	}

	private static SordHistKey histKey(int no, int id, String name, String data) {
		SordHistKey k = new SordHistKey();
		k.setKeyNo(no);
		k.setKeyId(id);
		k.setKeyName(name);
		k.setKeyData(data == null ? "" : data);
		return k;
	}

	/** FindBySordHist: one of the entry's history entries holds every asked key (by number or name) with matching data. */
	private boolean matchesHistory(Sord s, FindInfo info) {
		SordHistKey[] want = info.getFindBySordHist() == null ? null : Fields.of(info.getFindBySordHist()).obj("histKeys", SordHistKey[].class);
		if (want == null || want.length == 0) {
			return true;
		}
		for (SordHist h : store.state.sordHistory.getOrDefault(s.getId(), List.of())) {
			boolean all = true;
			for (SordHistKey w : want) {
				boolean one = false;
				for (SordHistKey k : h.getHistKeys()) {
					boolean sameKey = !empty(w.getKeyName()) ? w.getKeyName().equalsIgnoreCase(k.getKeyName()) : w.getKeyNo() == k.getKeyNo();
					one |= sameKey && matches(w.getKeyData(), k.getKeyData());
				}
				all &= one;
			}
			if (all) {
				return true;
			}
		}
		return false;
	}

	public EditInfo changeSordMask(Sord sord, String maskId, EditInfoZ z) {
		DocMask mask = findMask(maskId);
		if (mask == null || mask.isDeleted()) {
			throw IxError.notFound("mask " + maskId);
		}
		Sord s = new Sord(sord);
		s.setMask(mask.getId());
		s.setMaskName(mask.getName());
		List<ObjKey> keys = new ArrayList<>();
		if (mask.getLines() != null) {
			for (DocMaskLine l : mask.getLines()) {
				ObjKey k = new ObjKey(new String[0], l.getId(), l.getKey(), s.getId());
				if (sord.getObjKeys() != null) {
					for (ObjKey old : sord.getObjKeys()) {
						if (old.getName() != null && old.getName().equalsIgnoreCase(l.getKey())) {
							k.setData(old.getData());
						}
					}
				}
				if ((k.getData() == null || k.getData().length == 0) && !empty(l.getDefaultValue())) {
					k.setData(new String[] { l.getDefaultValue() });
				}
				keys.add(k);
			}
		}
		s.setObjKeys(keys.toArray(new ObjKey[0]));
		EditInfo ei = new EditInfo();
		ei.setSord(s);
		ei.setMask(maskOut(mask));
		return ei;
	}

	// ------------------------------------------------------------------ checkin

	public int checkinSord(Sord sord, SordZ z, LockZ lock) {
		return storeSord(sord, z, lock).getId();
	}

	protected Sord storeSord(Sord sord, SordZ z, LockZ lock) {
		long b = z == null ? SordC.mbAll.getBset() : z.getBset();
		Sord stored = sord.getId() > 0 ? store.state.sords.get(sord.getId()) : null;
		if (stored == null && sord.getId() > 0) {
			throw IxError.notFound("entry " + sord.getId());
		}
		if (stored == null) {
			return insertSord(sord, lock);
		}
		if ((accessOf(stored.getAclItems()) & 2) == 0) {
			throw IxError.denied("write entry " + stored.getId());
		}
		checkLockForCheckin(stored, lock);
		if ((b & SordC.mbOnlyUnlock.getBset()) == SordC.mbOnlyUnlock.getBset() && b == SordC.mbOnlyUnlock.getBset()) {
			unlock(stored);
			return stored;
		}
		int oldParent = stored.getParentId();
		copyMembers(sord, stored, b);
		syncAcl(stored);
		if (stored.getParentId() != oldParent) {
			Sord parent = store.state.sords.get(stored.getParentId());
			if (parent == null || isDoc(parent) || isBelow(parent, stored)) {
				stored.setParentId(oldParent);
				throw IxError.invalid("new parent " + sord.getParentId());
			}
			report(RP_MOVE, stored.getId(), null);
		}
		stored.setTStamp(tStampNow());
		lockAfterCheckin(stored, lock);
		recordHistory(stored);
		report(RP_EDIT, stored.getId(), null);
		return stored;
	}

	boolean isBelow(Sord candidate, Sord ancestor) {
		Sord cur = candidate;
		Set<Integer> seen = new LinkedHashSet<>();
		while (cur != null && seen.add(cur.getId())) {
			if (cur.getId() == ancestor.getId()) {
				return true;
			}
			cur = store.state.sords.get(cur.getParentId());
		}
		return false;
	}

	private Sord insertSord(Sord sord, LockZ lock) {
		DocMask mask = store.state.masks.get(sord.getMask());
		if (sord.getParentId() <= 0 && mask != null && !empty(mask.getIndex())) {
			// automatic filing: into the first path of the mask's filing definition
			int[] ids = checkinSordPath(Integer.toString(Store.ROOT_ID), pathSords(mask.getIndex().split("\n")[0]), null);
			sord.setParentId(ids.length == 0 ? Store.ROOT_ID : ids[ids.length - 1]);
		}
		Sord parent = store.state.sords.get(sord.getParentId());
		if (parent == null) {
			throw IxError.notFound("parent entry " + sord.getParentId());
		}
		if (isDoc(parent)) {
			throw IxError.invalid("a document cannot hold entries");
		}
		if ((accessOf(parent.getAclItems()) & 2) == 0) {
			throw IxError.denied("write into entry " + parent.getId());
		}
		requireRight(isDoc(sord) ? 8 : 4, isDoc(sord) ? "create documents" : "create folders");
		Sord s = new Sord(sord);
		s.setId(store.next("sord"));
		s.setNew(false);
		if (empty(s.getGuid()) || lookup(s.getGuid()) != null) {
			s.setGuid(Store.guid());
		}
		if (s.getType() <= 0) {
			s.setType(FOLDER_TYPE);
		}
		if (store.state.masks.get(s.getMask()) == null) {
			s.setMask(Store.BASIC_MASK_ID);
		}
		if (s.getName() == null) {
			s.setName("");
		}
		if (empty(s.getIDateIso())) {
			s.setIDateIso(isoNow());
		}
		s.setOwnerId(session.userId);
		s.setTStamp(tStampNow());
		s.setDeleted(false);
		s.setDocVersion(null);
		s.setAttVersion(null);
		s.setDoc(0);
		s.setAtt(0);
		s.setRefPaths(null);
		s.setParentIds(null);
		if (s.getObjKeys() == null) {
			s.setObjKeys(new ObjKey[0]);
		}
		for (ObjKey k : s.getObjKeys()) {
			k.setObjId(s.getId());
		}
		syncAcl(s);
		unlock(s);
		store.state.sords.put(s.getId(), s);
		lockAfterCheckin(s, lock);
		recordHistory(s);
		report(RP_CREATE, s.getId(), s.getName());
		return s;
	}

	/** Copies the members the selector names from the client's entry into the stored one. */
	private static void copyMembers(Sord from, Sord to, long b) {
		if ((b & SordC.mbName) != 0) {
			to.setName(from.getName());
		}
		if ((b & SordC.mbDesc) != 0) {
			to.setDesc(from.getDesc());
		}
		if ((b & SordC.mbObjKeys) != 0) {
			to.setObjKeys(from.getObjKeys() == null ? new ObjKey[0] : from.getObjKeys());
			for (ObjKey k : to.getObjKeys()) {
				k.setObjId(to.getId());
			}
			to.setAspects(from.getAspects());
		}
		if ((b & SordC.mbXDate) != 0) {
			to.setXDateIso(from.getXDateIso());
		}
		if ((b & SordC.mbMask) != 0) {
			to.setMask(from.getMask());
		}
		if ((b & SordC.mbType) != 0 && from.getType() > 0) {
			to.setType(from.getType());
		}
		if ((b & SordC.mbKind) != 0) {
			to.setKind(from.getKind());
		}
		if ((b & SordC.mbAcl) != 0 && (b & SordC.mbAclItems) == 0) {
			to.setAcl(from.getAcl());
			to.setAclItems(null);
		}
		if ((b & SordC.mbAclItems) != 0) {
			to.setAclItems(from.getAclItems());
			if (from.getAclItems() == null) {
				to.setAcl(from.getAcl());
			}
		}
		if ((b & SordC.mbFlags) != 0 && from.getDetails() != null) {
			to.setDetails(from.getDetails());
		}
		if ((b & SordC.mbDelDate) != 0) {
			to.setDelDateIso(from.getDelDateIso());
		}
		if ((b & SordC.mbInternalDesc) != 0) {
			to.setHiddenText(from.getHiddenText());
		}
		if ((b & SordC.mbPath) != 0) {
			to.setPath(from.getPath());
		}
		if ((b & SordC.mbReplNames) != 0 || (b & SordC.mbReplSet) != 0) {
			to.setReplNames(from.getReplNames());
		}
		if ((b & SordC.mbPackageName) != 0) {
			to.setPackageName(from.getPackageName());
		}
		if ((b & SordC.mbParentId) != 0 && from.getParentId() > 0) {
			to.setParentId(from.getParentId());
		}
		if ((b & SordC.mbEncryptionSet) != 0 && from.getDetails() != null) {
			SordDetails d = to.getDetails() == null ? new SordDetails() : to.getDetails();
			d.setEncryptionSet(from.getDetails().getEncryptionSet());
			to.setDetails(d);
		}
	}

	/** The filing paths of a mask (its index: one path a line, levels separated by '¶'). */
	public de.brivetor.ix.client.AutoFilingResult evalAutoFiling(String maskId, Sord sord, Object opts) {
		DocMask mask = store.state.masks.get(sord.getMask());
		de.brivetor.ix.client.AutoFilingResult r = new de.brivetor.ix.client.AutoFilingResult();
		r.setPathsAsString(mask == null || empty(mask.getIndex()) ? new String[0] : mask.getIndex().split("\n"));
		return r;
	}

	private static Sord[] pathSords(String path) {
		return java.util.Arrays.stream(path.split("\u00b6")).filter(n -> !n.isBlank()).map(n -> {
			Sord s = new Sord();
			s.setName(n);
			s.setId(-1);
			return s;
		}).toArray(Sord[]::new);
	}

	/** Creates the folders of a path below an entry where missing; answers the ids along the path. */
	public int[] checkinSordPath(String parentId, Sord[] sords, SordZ z) {
		Sord cur = resolve(parentId);
		int[] ids = new int[sords.length];
		for (int i = 0; i < sords.length; i++) {
			Sord found = null;
			for (Sord c : children(cur.getId(), false)) {
				if (c.getName() != null && c.getName().equalsIgnoreCase(sords[i].getName())) {
					found = c;
					break;
				}
			}
			if (found == null) {
				Sord n = new Sord(sords[i]);
				n.setId(-1);
				n.setParentId(cur.getId());
				found = insertSord(n, LockC.NO);
			}
			ids[i] = found.getId();
			cur = found;
		}
		return ids;
	}

	// ------------------------------------------------------------------ delete, restore, references, links

	public boolean deleteSord(String parentId, String objId, LockZ lock, DeleteOptions opts) {
		Sord s = resolve(objId);
		if (s.getId() == Store.ROOT_ID) {
			throw IxError.invalid("the archive root cannot be deleted");
		}
		Sord parent = empty(parentId) ? null : lookup(parentId);
		List<Integer> refs = store.state.refParents.get(s.getId());
		if (parent != null && parent.getId() != s.getParentId() && refs != null && refs.contains(parent.getId())) {
			refs.remove(Integer.valueOf(parent.getId()));
			report(RP_REFERENCE, s.getId(), "reference removed from " + parent.getId());
			return true;
		}
		if ((accessOf(s.getAclItems()) & 4) == 0) {
			throw IxError.denied("delete entry " + s.getId());
		}
		requireRight(isDoc(s) ? 512 : 1024, "delete");
		checkLockForCheckin(s, lock);
		boolean finallyDel = Fields.of(opts).bool("deleteFinally");
		if (finallyDel) {
			deleteFinally(s);
		} else {
			s.setDeleted(true);
			s.setDeleteDateIso(isoNow());
			unlock(s);
			report(RP_DELETE, s.getId(), s.getName());
		}
		return true;
	}

	/** Removes an entry and its tree for good; answers how many entries went. */
	protected int deleteFinally(Sord s) {
		List<Sord> all = new ArrayList<>(descendants(s, true));
		all.add(s);
		for (Sord d : all) {
			removeFinally(d);
		}
		report(RP_DELETE_FINALLY, s.getId(), s.getName());
		return all.size();
	}

	private void removeFinally(Sord s) {
		store.state.sords.remove(s.getId());
		store.state.refParents.remove(s.getId());
		store.state.sordHistory.remove(s.getId());
		for (List<DocVersion> list : List.of(
				store.state.docVersions.getOrDefault(s.getId(), List.of()),
				store.state.attVersions.getOrDefault(s.getId(), List.of()))) {
			for (DocVersion v : list) {
				String blob = store.state.versionBlob.remove(v.getId());
				// copies of an entry share the content
				if (!store.state.versionBlob.containsValue(blob)) {
					store.deleteBlob(blob);
				}
			}
		}
		store.state.docVersions.remove(s.getId());
		store.state.attVersions.remove(s.getId());
		for (List<Integer> refs : store.state.refParents.values()) {
			refs.remove(Integer.valueOf(s.getId()));
		}
		removeNotesOf(s.getId());
	}

	protected abstract void removeNotesOf(int objId);

	public boolean restoreSord(String objId, RestoreOptions opts) {
		Sord s = lookup(objId);
		if (s == null) {
			throw IxError.notFound("entry " + objId);
		}
		if (!s.isDeleted()) {
			return false;
		}
		requireRight(isDoc(s) ? 512 : 1024, "restore");
		s.setDeleted(false);
		s.setDeleteDateIso(null);
		if (opts != null && !Fields.of(opts).bool("singleObject")) {
			for (Sord d : descendants(s, true)) {
				d.setDeleted(false);
				d.setDeleteDateIso(null);
			}
		}
		report(RP_RESTORE, s.getId(), s.getName());
		return true;
	}

	/** Adds a reference (old parent empty) or moves one from the old to the new parent. */
	public void refSord(String oldParentId, String newParentId, String objId, int manSortIdx) {
		Sord s = resolve(objId);
		Sord np = resolve(newParentId);
		if (isDoc(np) || isBelow(np, s)) {
			throw IxError.invalid("parent " + newParentId);
		}
		List<Integer> refs = store.state.refParents.computeIfAbsent(s.getId(), k -> new ArrayList<>());
		if (empty(oldParentId) || parseInt(oldParentId, 0) < 0) {
			if (np.getId() != s.getParentId() && !refs.contains(np.getId())) {
				refs.add(np.getId());
			}
			report(RP_REFERENCE, s.getId(), "reference in " + np.getId());
			return;
		}
		Sord op = resolve(oldParentId);
		if (op.getId() == s.getParentId()) {
			s.setParentId(np.getId());
			refs.remove(Integer.valueOf(np.getId()));
		} else if (refs.remove(Integer.valueOf(op.getId())) && np.getId() != s.getParentId() && !refs.contains(np.getId())) {
			refs.add(np.getId());
		}
		report(RP_MOVE, s.getId(), op.getId() + " -> " + np.getId());
	}

	/** MOVE moves the entry, REFERENCE adds a reference, else a copy of the entry (without children) is made. */
	public int copySord(String newParentId, String objId, CopyInfo info, CopySordZ z) {
		Sord s = resolve(objId);
		long b = z == null ? 0 : z.getBset();
		if (b == CopySordC.MOVE.getBset()) {
			String oldParent = Fields.of(info).str("oldParentId");
			String old = !empty(oldParent) ? oldParent : Integer.toString(s.getParentId());
			refSord(old, newParentId, objId, -1);
			return s.getId();
		}
		if (b == CopySordC.REFERENCE.getBset()) {
			refSord(null, newParentId, objId, -1);
			return s.getId();
		}
		Sord np = resolve(newParentId);
		Sord c = new Sord(s);
		c.setId(-1);
		c.setGuid(null);
		c.setParentId(np.getId());
		Sord n = insertSord(c, LockC.NO);
		for (boolean att : new boolean[] { false, true }) {
			Map<Integer, List<DocVersion>> m = att ? store.state.attVersions : store.state.docVersions;
			List<DocVersion> list = m.get(s.getId());
			if (list != null) {
				List<DocVersion> copies = new ArrayList<>();
				for (DocVersion v : list) {
					DocVersion cv = copy(v);
					cv.setId(store.next("doc"));
					cv.setGuid(Store.guid());
					store.state.versionBlob.put(cv.getId(), store.state.versionBlob.get(v.getId()));
					copies.add(cv);
				}
				m.put(n.getId(), copies);
			}
		}
		return n.getId();
	}

	public void linkSords(String fromId, String[] toIds, LinkSordZ z) {
		linkSords2(fromId, toIds, z, null);
	}

	public void linkSords2(String fromId, String[] toIds, LinkSordZ z, LinkSordInfo info) {
		Sord from = resolve(fromId);
		boolean permanent = Fields.of(info).bool("linkPermanent");
		for (String t : toIds) {
			Sord to = resolve(t);
			from.setLinksGoOut(addLink(from.getLinksGoOut(), to, permanent));
			to.setLinksComeIn(addLink(to.getLinksComeIn(), from, permanent));
			// a link is seen from both sides
			from.setLinksComeIn(addLink(from.getLinksComeIn(), to, permanent));
			to.setLinksGoOut(addLink(to.getLinksGoOut(), from, permanent));
		}
	}

	private static SordLink[] addLink(SordLink[] links, Sord other, boolean permanent) {
		List<SordLink> list = new ArrayList<>(links == null ? List.of() : Arrays.asList(links));
		String id = Integer.toString(other.getId());
		list.removeIf(l -> id.equals(l.getId()));
		SordLink l = new SordLink();
		l.setId(id);
		l.setPermanent(permanent);
		list.add(l);
		return list.toArray(new SordLink[0]);
	}

	public void unlinkSords(String fromId, String[] toIds, LinkSordZ z) {
		Sord from = resolve(fromId);
		for (String t : toIds == null ? new String[0] : toIds) {
			Sord to = resolve(t);
			for (Sord[] pair : new Sord[][] { { from, to }, { to, from } }) {
				String other = Integer.toString(pair[1].getId());
				pair[0].setLinksGoOut(removeLink(pair[0].getLinksGoOut(), other));
				pair[0].setLinksComeIn(removeLink(pair[0].getLinksComeIn(), other));
			}
		}
	}

	private static SordLink[] removeLink(SordLink[] links, String id) {
		if (links == null) {
			return null;
		}
		return Arrays.stream(links).filter(l -> !id.equals(l.getId())).toArray(SordLink[]::new);
	}

	// ------------------------------------------------------------------ documents

	public Document checkinDocBegin(Document doc) {
		for (DocVersion[] list : new DocVersion[][] { doc.getDocs(), doc.getAtts() }) {
			if (list != null) {
				for (DocVersion v : list) {
					if (v.getId() <= 0) {
						String token = newToken();
						uploadTokens.put(token, session.userId);
						v.setUrl(baseUrl + "/upload/" + token);
					}
				}
			}
		}
		return doc;
	}

	public Document checkinDocBegin2(Sord sord, Document doc, Object opts) {
		return checkinDocBegin(doc);
	}

	/** An upload on a URL from checkinDocBegin/checkinConfigFilesBegin: stores the content, answers its key. */
	synchronized String receiveUpload(String token, byte[] data) throws IOException {
		synchronized (store) {
			if (uploadTokens.remove(token) == null) {
				return null;
			}
			String key = store.putBlob(data);
			uploaded.add(key);
			return key;
		}
	}

	/** Content for a download URL. */
	byte[] fileByKey(String key) throws IOException {
		synchronized (store) {
			return store.getBlob(key);
		}
	}

	public Document checkinDocEnd(Sord sord, SordZ z, Document doc, LockZ lock) throws IOException {
		Sord target;
		if (sord != null) {
			if (sord.getId() <= 0 && sord.getType() < DOC_TYPE_MIN) {
				sord.setType(DOC_TYPE_MIN);
			}
			target = storeSord(sord, z, LockC.YES);
		} else {
			target = resolve(doc.getObjId());
			if ((accessOf(target.getAclItems()) & 8) == 0) {
				throw IxError.denied("edit document " + target.getId());
			}
			checkLockForCheckin(target, lock);
		}
		Document result = new Document();
		result.setObjId(Integer.toString(target.getId()));
		result.setDocs(storeVersions(target, doc.getDocs(), false));
		result.setAtts(storeVersions(target, doc.getAtts(), true));
		target.setTStamp(tStampNow());
		lockAfterCheckin(target, lock);
		return result;
	}

	private DocVersion[] storeVersions(Sord target, DocVersion[] incoming, boolean att) throws IOException {
		if (incoming == null) {
			return new DocVersion[0];
		}
		Map<Integer, List<DocVersion>> m = att ? store.state.attVersions : store.state.docVersions;
		List<DocVersion> versions = m.computeIfAbsent(target.getId(), k -> new ArrayList<>());
		List<DocVersion> out = new ArrayList<>();
		for (DocVersion in : incoming) {
			DocVersion stored;
			// content sent with the call instead of an upload (read before Fields.of, which reads the stream)
			de.brivetor.ix.client.FileData inline = in.getFileData();
			byte[] inlineData = inline == null ? null : inline.getData() != null ? inline.getData()
					: inline.getStream() != null ? inline.getStream().readAllBytes() : null;
			String uploadResult = Fields.of(in).str("uploadResult");
			if (empty(uploadResult) && inlineData != null) {
				uploadResult = store.putBlob(inlineData);
				uploaded.add(uploadResult);
			}
			if (!empty(uploadResult)) {
				if (!uploaded.remove(uploadResult)) {
					throw IxError.invalid("upload result " + uploadResult);
				}
				byte[] data = store.getBlob(uploadResult);
				stored = copy(in);
				stored.setId(store.next("doc"));
				stored.setGuid(Store.guid());
				stored.setUploadResult(null);
				stored.setUrl(null);
				stored.setFileData(null);
				stored.setSize(data == null ? 0 : data.length);
				stored.setMd5(md5(data));
				stored.setCreateDateIso(isoNow());
				stored.setUpdateDateIso(isoNow());
				stored.setTStamp(tStampNow());
				stored.setOwnerId(session.userId);
				stored.setDeleted(false);
				if (empty(stored.getVersion())) {
					stored.setVersion(Integer.toString(versions.size() + 1));
				}
				if (stored.getExt() != null && stored.getExt().startsWith(".")) {
					stored.setExt(stored.getExt().substring(1));
				}
				boolean work = true; // a new version becomes the working version
				stored.setWorkVersion(work);
				if (work) {
					versions.forEach(v -> v.setWorkVersion(false));
				}
				versions.add(stored);
				store.state.versionBlob.put(stored.getId(), uploadResult);
				report(RP_NEW_VERSION, target.getId(), (att ? "attachment " : "version ") + stored.getVersion());
			} else if (in.getId() > 0) {
				stored = versions.stream().filter(v -> v.getId() == in.getId()).findFirst()
						.orElseThrow(() -> IxError.notFound("document version " + in.getId()));
				stored.setComment(in.getComment());
				stored.setVersion(in.getVersion());
				stored.setMilestone(in.isMilestone());
				stored.setDeleted(in.isDeleted());
				stored.setUpdateDateIso(isoNow());
				if (in.isWorkVersion() && !stored.isWorkVersion()) {
					versions.forEach(v -> v.setWorkVersion(false));
					stored.setWorkVersion(true);
				}
			} else {
				continue;
			}
			out.add(outVersion(stored));
		}
		return out.toArray(new DocVersion[0]);
	}

	private static String md5(byte[] data) {
		try {
			return data == null ? null
					: HexFormat.of().withUpperCase().formatHex(MessageDigest.getInstance("MD5").digest(data));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	// ------------------------------------------------------------------ find entries

	public FindResult findFirstSords(FindInfo info, int max, SordZ z) {
		List<Sord> all = findSords(info);
		List<Integer> ids = all.stream().map(Sord::getId).toList();
		String searchId = openCursor(new ArrayList<>(ids));
		FindResult r = sordPage(searchId, ids, 0, max);
		r.setDynamicFolder(DYNAMIC_FOLDER + IXJson.gson().toJson(info));
		return r;
	}

	/** The description that makes a folder show the hits of a search: this prefix and the FindInfo as JSON. */
	private static final String DYNAMIC_FOLDER = "!+";

	public FindResult findNextSords(String searchId, int idx, int max, SordZ z) {
		List<Integer> ids = cursor(searchId);
		return sordPage(searchId, ids, idx, max);
	}

	public void findClose(String searchId) {
		cursors.remove(searchId);
	}

	private FindResult sordPage(String searchId, List<Integer> ids, int idx, int max) {
		List<Sord> sords = new ArrayList<>();
		for (int id : page(ids, idx, max)) {
			Sord s = store.state.sords.get(id);
			if (s != null) {
				sords.add(out(s));
			}
		}
		FindResult r = new FindResult();
		r.setSearchId(searchId);
		r.setSords(sords.toArray(new Sord[0]));
		r.setIds(sords.stream().map(s -> Integer.toString(s.getId())).toArray(String[]::new));
		r.setCount(ids.size());
		r.setEstimatedCount(ids.size());
		r.setMoreResults(idx + sords.size() < ids.size());
		return r;
	}

	/** The entries matching the criteria of a FindInfo (all criteria must hold). */
	protected List<Sord> findSords(FindInfo info) {
		if (info == null) {
			info = new FindInfo();
		}
		if (info.getFindByFulltext() != null || Fields.of(info).obj("findForKeywordingRelation", Object.class) != null) {
			// no full-text index and no keywording relations in this server
			throw IxError.notSupported("this kind of search");
		}
		ESearch es = info.getFindByESearch() == null || info.getFindByESearch().getSearchParams() == null ? null
				: new ESearch(info.getFindByESearch().getSearchParams(), facts());
		Fields fo = Fields.of(info.getFindOptions());
		boolean inclDeleted = fo.bool("inclDeleted") || fo.bool("onlyDeleted") || es != null && es.inclDeleted();
		boolean onlyDeleted = fo.bool("onlyDeleted");
		List<Sord> candidates;
		FindChildren fc = info.getFindChildren();
		if (fc != null) {
			Sord parent = resolve(fc.getParentId());
			int endLevel = Fields.of(fc).integer("endLevel");
			if (endLevel == 1 || endLevel == 0 && info.getFindByIndex() == null && info.getFindByType() == null
					&& info.getFindDirect() == null) {
				candidates = children(parent.getId(), inclDeleted);
				if (Fields.of(fc).bool("mainParent")) {
					candidates.removeIf(s -> s.getParentId() != parent.getId());
				}
			} else {
				candidates = depthLimited(parent, endLevel, inclDeleted, Fields.of(fc).bool("mainParent"));
			}
		} else {
			candidates = new ArrayList<>();
			for (Sord s : store.state.sords.values()) {
				if (s.getId() != Store.ROOT_ID && (inclDeleted || !deletedHere(s)) && (accessOf(s.getAclItems()) & 1) != 0) {
					candidates.add(s);
				}
			}
		}
		int scope = es == null ? 0
				: Fields.of(Fields.of(info.getFindByESearch()).obj("searchOptions", SearchOptions.class)).integer("currentFolderId");
		if (scope > 0 && store.state.sords.containsKey(scope)) {
			// a search in the current folder keeps the entries below it
			candidates.retainAll(descendants(store.state.sords.get(scope), inclDeleted));
		}
		String[] objIds = fo.strings("objIds");
		if (objIds != null && objIds.length > 0) {
			List<Sord> byIds = new ArrayList<>();
			for (String id : objIds) {
				Sord s = lookup(id);
				if (s != null && (accessOf(s.getAclItems()) & 1) != 0 && (inclDeleted || !s.isDeleted())) {
					byIds.add(s);
				}
			}
			if (fc != null) {
				candidates.retainAll(byIds);
			} else {
				candidates = byIds;
			}
		}
		List<Sord> out = new ArrayList<>();
		for (Sord s : candidates) {
			if (onlyDeleted && !deletedHere(s)) {
				continue;
			}
			if (matchesIndex(s, info.getFindByIndex(), fo) && matchesType(s, info.getFindByType())
					&& matchesDirect(s, info.getFindDirect()) && matchesVersion(s, info)
					&& (es == null || es.matches(s)) && matchesNotes(s, info) && matchesHistory(s, info)) {
				out.add(s);
			}
		}
		// FindByAcl: the entries carrying one of the given ACLs; distinct: one entry for each ACL the hits carry
		Fields fa = Fields.of(Fields.of(info).obj("findByAcl", Object.class));
		String[] acls = fa.strings("acls");
		if (acls != null) {
			out.removeIf(s -> !Arrays.asList(acls).contains(aclString(s.getAclItems())));
		}
		if (fa.bool("distinctAcl")) {
			Set<String> seenAcls = new LinkedHashSet<>();
			out.removeIf(s -> !seenAcls.add(aclString(s.getAclItems())));
		}
		int total = fo.integer("totalCount");
		if (total > 0 && out.size() > total) {
			out = new ArrayList<>(out.subList(0, total));
		}
		return out;
	}

	/** Deleted itself or below a deleted folder (along the main parents). */
	private boolean deletedHere(Sord s) {
		Set<Integer> seen = new LinkedHashSet<>();
		for (Sord cur = s; cur != null && seen.add(cur.getId()); cur = store.state.sords.get(cur.getParentId())) {
			if (cur.isDeleted()) {
				return true;
			}
		}
		return false;
	}

	private List<Sord> depthLimited(Sord parent, int endLevel, boolean inclDeleted, boolean mainParent) {
		List<Sord> out = new ArrayList<>();
		List<Sord> level = List.of(parent);
		Set<Integer> seen = new LinkedHashSet<>();
		for (int depth = 1; !level.isEmpty() && (endLevel <= 0 || depth <= endLevel); depth++) {
			List<Sord> nextLevel = new ArrayList<>();
			for (Sord p : level) {
				for (Sord c : children(p.getId(), inclDeleted)) {
					if ((!mainParent || c.getParentId() == p.getId()) && seen.add(c.getId())) {
						out.add(c);
						nextLevel.add(c);
					}
				}
			}
			level = nextLevel;
		}
		return out;
	}

	private ESearch esearchOf(FindInfo info) {
		if (info == null || info.getFindByESearch() == null) {
			throw IxError.invalid("FindByESearch");
		}
		ESearchParams p = info.getFindByESearch().getSearchParams();
		return new ESearch(p == null ? new ESearchParams() : p, facts());
	}

	/** Counts of the values of the asked fields over the entries the search finds (most frequent first). */
	public FindResult findContextTerms(FindInfo info, int max) {
		ESearch es = esearchOf(info);
		List<Sord> hits = findSords(info);
		SearchOptions opts = Fields.of(info.getFindByESearch()).obj("searchOptions", SearchOptions.class);
		ContextTermQuery[] queries = Fields.of(opts).obj("contextTermQueries", ContextTermQuery[].class);
		List<ContextTermResults> results = new ArrayList<>();
		for (ContextTermQuery q : queries == null ? new ContextTermQuery[0] : queries) {
			QueryFilter f = q.getQueryFilter();
			ContextTermReturnTypeE type = q.getReturnType();
			Map<String, Integer> counts = new java.util.HashMap<>();
			for (Sord s : hits) {
				Set<String> terms = new LinkedHashSet<>();
				for (String v : es.values(f == null ? null : f.getSearchField(), f == null ? null : f.getDocMaskLine(), s)) {
					if (type == ContextTermReturnTypeE.dateYearBuckets) {
						terms.add(v.length() >= 4 ? v.substring(0, 4) : v);
					} else if (type == ContextTermReturnTypeE.tokenized) {
						for (String w : v.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
							if (!w.isEmpty()) {
								terms.add(w);
							}
						}
					} else {
						terms.add(v);
					}
				}
				terms.forEach(t -> counts.merge(t, 1, Integer::sum));
			}
			List<ContextTerm> list = new ArrayList<>();
			counts.entrySet().stream()
					.sorted(Map.Entry.<String, Integer>comparingByValue().reversed().thenComparing(Map.Entry.comparingByKey()))
					.limit(max > 0 ? max : Long.MAX_VALUE)
					.forEach(e -> list.add(new ContextTerm(e.getKey(), e.getValue())));
			ContextTermResults r = new ContextTermResults();
			r.setContextTerms(list);
			results.add(r);
		}
		FindResult r = new FindResult();
		r.setContextTerms(results);
		r.setCount(hits.size());
		return r;
	}

	/** Values of the completion field (over the entries the search finds) that begin with the typed text. */
	public FindResult findCompletion(FindInfo info, int max) {
		ESearch es = esearchOf(info);
		List<Sord> hits = findSords(info);
		SearchOptions opts = Fields.of(info.getFindByESearch()).obj("searchOptions", SearchOptions.class);
		QueryFilter field = opts instanceof CompletionOptions co ? co.getCompletionField() : null;
		StringSingleValue typed = field == null ? null : Fields.of(field).obj("value", StringSingleValue.class);
		String prefix = typed == null || typed.getValue() == null ? "" : typed.getValue().replace("*", "").toLowerCase(Locale.ROOT);
		Set<String> out = new java.util.TreeSet<>(String.CASE_INSENSITIVE_ORDER);
		for (Sord s : hits) {
			for (String v : es.values(field == null ? null : field.getSearchField(), field == null ? null : field.getDocMaskLine(), s)) {
				if (v.toLowerCase(Locale.ROOT).startsWith(prefix)) {
					out.add(v);
				}
			}
		}
		FindResult r = new FindResult();
		r.setCompletions(out.stream().limit(max > 0 ? max : Long.MAX_VALUE).collect(java.util.stream.Collectors.toList()));
		return r;
	}

	/** Spelling corrections and synonyms need a dictionary, which this server does not keep: none are found. */
	public FindResult findSearchTerms(FindInfo info, int max) {
		esearchOf(info);
		FindResult r = new FindResult();
		r.setCorrections(new ArrayList<>());
		r.setSynonyms(new ArrayList<>());
		return r;
	}

	private ESearch.Facts facts() {
		return new ESearch.Facts() {
			@Override
			public String maskName(Sord s) {
				DocMask m = store.state.masks.get(s.getMask());
				return m == null ? null : m.getName();
			}

			@Override
			public String ownerName(Sord s) {
				return userName(s.getOwnerId());
			}

			@Override
			public DocVersion workVersion(Sord s) {
				return EntryService.workVersion(store.state.docVersions.get(s.getId()));
			}

			@Override
			public boolean isDoc(Sord s) {
				return EntryService.isDoc(s);
			}
		};
	}

	/** FindByNotes: the text of one of the entry's notes holds the term (and the note has the type asked, if any). */
	private boolean matchesNotes(Sord s, FindInfo info) {
		if (info.getFindByNotes() == null) {
			return true;
		}
		Fields fn = Fields.of(info.getFindByNotes());
		String term = fn.str("term");
		int type = fn.integer("type");
		for (Note n : notesOf(s.getId())) {
			String text = n.getNoteText() == null ? null : n.getNoteText().getText();
			if ((type == 0 || n.getType() == type)
					&& (empty(term) || text != null && matches("*" + term.replace("*", "") + "*", text))) {
				return true;
			}
		}
		return false;
	}

	private boolean matchesVersion(Sord s, FindInfo info) {
		Fields fv = Fields.of(info.getFindByVersion());
		String md5 = fv.str("versionMD5");
		if (empty(md5)) {
			return true;
		}
		List<DocVersion> versions = store.state.docVersions.getOrDefault(s.getId(), List.of());
		for (DocVersion v : versions) {
			if (md5.equalsIgnoreCase(v.getMd5()) && (!fv.bool("workVersionOnly") || v.isWorkVersion())) {
				return true;
			}
		}
		return false;
	}

	private boolean matchesType(Sord s, FindByType t) {
		if (t == null) {
			return true;
		}
		boolean anyFlag = t.isTypeDocuments() || t.isTypeStructures();
		if (anyFlag && !((t.isTypeDocuments() && isDoc(s)) || (t.isTypeStructures() && !isDoc(s)))) {
			return false;
		}
		int[] typeIds = Fields.of(t).ints("typeIDs");
		if (typeIds != null && typeIds.length > 0 && Arrays.stream(typeIds).noneMatch(id -> id == s.getType())) {
			return false;
		}
		if (t.getTypeNames() != null && t.getTypeNames().length > 0) {
			DocVersion w = workVersion(store.state.docVersions.get(s.getId()));
			String ext = w == null ? null : w.getExt();
			return ext != null && Arrays.stream(t.getTypeNames()).anyMatch(ext::equalsIgnoreCase);
		}
		return true;
	}

	private boolean matchesDirect(Sord s, FindDirect d) {
		if (d == null) {
			return true;
		}
		Fields fd = Fields.of(d);
		String q = !empty(d.getQuery()) ? d.getQuery() : fd.str("term");
		if (empty(q)) {
			return true;
		}
		String needle = q.replace("*", "").replace("\"", "").trim().toLowerCase(Locale.ROOT);
		if (needle.isEmpty()) {
			return true;
		}
		boolean inIndex = fd.bool("searchInIndex");
		boolean inMemo = fd.bool("searchInMemo");
		boolean inName = fd.bool("searchInSordName");
		boolean any = !(inIndex || inMemo || inName);
		List<String> texts = new ArrayList<>();
		if (any || inName) {
			texts.add(s.getName());
		}
		if (any || inMemo) {
			texts.add(s.getDesc());
		}
		if (any || inIndex) {
			if (s.getObjKeys() != null) {
				for (ObjKey k : s.getObjKeys()) {
					if (k.getData() != null) {
						texts.addAll(Arrays.asList(k.getData()));
					}
				}
			}
		}
		for (String word : needle.split("\\s+")) {
			boolean found = texts.stream().anyMatch(t -> t != null && t.toLowerCase(Locale.ROOT).contains(word));
			if (!found) {
				return false;
			}
		}
		return true;
	}

	private boolean matchesIndex(Sord s, FindByIndex f, Fields fo) {
		if (f == null) {
			return true;
		}
		if (!empty(f.getName()) && !matches(f.getName(), s.getName())) {
			return false;
		}
		if (!empty(f.getDesc()) && !matches("*" + f.getDesc() + "*", s.getDesc())) {
			return false;
		}
		if (!empty(f.getMaskId())) {
			DocMask m = findMask(f.getMaskId());
			if (m == null || m.getId() != s.getMask()) {
				return false;
			}
		}
		if (!empty(f.getOwnerId())) {
			UserInfo owner = findUser(f.getOwnerId());
			if (owner == null || owner.getId() != s.getOwnerId()) {
				return false;
			}
		}
		String delim = !empty(fo.str("rangeDelimiter")) ? fo.str("rangeDelimiter") : "...";
		if (!empty(f.getIDateIso()) && !inDateRange(f.getIDateIso(), s.getIDateIso(), delim)) {
			return false;
		}
		if (!empty(f.getXDateIso()) && !inDateRange(f.getXDateIso(), s.getXDateIso(), delim)) {
			return false;
		}
		if (!empty(f.getDelDateIso()) && !inDateRange(f.getDelDateIso(), s.getDeleteDateIso(), delim)) {
			return false;
		}
		String pathId = Fields.of(f).str("pathId");
		if (!empty(pathId) && !pathId.equals(Integer.toString(s.getPath()))) {
			return false;
		}
		if (f.getObjKeys() != null) {
			for (ObjKey want : f.getObjKeys()) {
				if (want.getData() == null || want.getData().length == 0 || empty(want.getData()[0])) {
					continue;
				}
				if (!objKeyMatches(s, want, delim)) {
					return false;
				}
			}
		}
		return true;
	}

	private static boolean objKeyMatches(Sord s, ObjKey want, String delim) {
		if (s.getObjKeys() == null) {
			return false;
		}
		for (ObjKey k : s.getObjKeys()) {
			boolean sameKey = !empty(want.getName()) ? want.getName().equalsIgnoreCase(k.getName()) : want.getId() == k.getId();
			if (!sameKey || k.getData() == null) {
				continue;
			}
			for (String pattern : want.getData()) {
				for (String value : k.getData()) {
					if (pattern.contains(delim)) {
						if (inRange(pattern, value, delim)) {
							return true;
						}
					} else if (matches(pattern, value)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/** "from...to" (either side may be empty) or one date/prefix. ISO dates compare as text. */
	private static boolean inDateRange(String crit, String value, String delim) {
		if (empty(value)) {
			return false;
		}
		if (crit.contains(delim)) {
			return inRange(crit, value, delim);
		}
		return value.startsWith(crit.replace("*", "")) || matches(crit, value);
	}

	private static boolean inRange(String crit, String value, String delim) {
		int p = crit.indexOf(delim);
		String from = crit.substring(0, p).trim();
		String to = crit.substring(p + delim.length()).trim();
		if (value == null) {
			return false;
		}
		String v = value.trim();
		if (!from.isEmpty() && compare(v, from) < 0) {
			return false;
		}
		if (!to.isEmpty() && compare(v.length() > to.length() && to.matches("\\d+") && v.matches("\\d+") ? v.substring(0, to.length()) : v, to) > 0) {
			return false;
		}
		return true;
	}

	private static int compare(String a, String b) {
		try {
			return Double.compare(Double.parseDouble(a.replace(',', '.')), Double.parseDouble(b.replace(',', '.')));
		} catch (NumberFormatException e) {
			return a.compareToIgnoreCase(b);
		}
	}

	// ------------------------------------------------------------------ ACL strings, combining ACLs

	/**
	 * The server's text form of ACL items: "access/type/id" per item, AND-groups appended as "&amp;id", items joined by
	 * ';' (e.g. "63/1/1;1/0/5&amp;7").
	 */
	protected static String aclString(AclItem[] items) {
		if (items == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (AclItem it : items) {
			if (sb.length() > 0) {
				sb.append(';');
			}
			sb.append(it.getAccess()).append('/').append(Fields.of(it).integer("type")).append('/').append(it.getId());
			if (it.getAndGroups() != null) {
				for (IdName g : it.getAndGroups()) {
					sb.append('&').append(g.getId());
				}
			}
		}
		return sb.toString();
	}

	/**
	 * The default ACL of a new note as the client names it (DefaultNoteConfigValues.DEFAULT_STICKY_NOTE_ACL): here
	 * the ACL of a new note, no items (the note is open to all who read its entry; its owner may do all).
	 */
	private static final String DEFAULT_NOTE_ACL = "75PYJA";

	/** Reads this server's text form and the client's own (compatibility.AclExpansion: "RWEDLPX5,K12,INHERIT"). */
	protected AclItem[] aclItems(String acl) {
		if (empty(acl) || DEFAULT_NOTE_ACL.equals(acl)) {
			return new AclItem[0];
		}
		if (acl.matches("\\s*(INHERIT|K\\d+|[RWEDLPX]*\\d+)(\\s*,\\s*(INHERIT|K\\d+|[RWEDLPX]*\\d+))*\\s*")) {
			return Arrays.stream(acl.split(",")).map(String::trim).map(this::clientAclItem).toArray(AclItem[]::new);
		}
		List<AclItem> out = new ArrayList<>();
		for (String part : acl.split(";")) {
			String[] groups = part.split("&");
			String[] f = groups[0].split("/");
			if (f.length != 3) {
				throw IxError.invalid("ACL " + acl);
			}
			int id = parseInt(f[2], 0);
			AclItem it = new AclItem(parseInt(f[0], 0), id, userName(id), parseInt(f[1], 0));
			if (groups.length > 1) {
				List<IdName> and = new ArrayList<>();
				for (int i = 1; i < groups.length; i++) {
					int g = parseInt(groups[i], 0);
					and.add(new IdName(null, g, userName(g)));
				}
				it.setAndGroups(and.toArray(new IdName[0]));
			}
			out.add(it);
		}
		return out.toArray(new AclItem[0]);
	}

	/** One item of the client's form: rights letters and a user or group id, "K" and a key id, or INHERIT. */
	private AclItem clientAclItem(String token) {
		if (token.equals("INHERIT")) {
			return new AclItem(0, 0, null, 100);
		}
		if (token.startsWith("K")) {
			return new AclItem(63, parseInt(token.substring(1), 0), null, 10);
		}
		String letters = token.replaceAll("\\d", "");
		int access = 0;
		for (char c : letters.toCharArray()) {
			// R read, W write, D delete, E edit, L list, P permissions, X the space bit
			access |= 1 << "RWDELPX".indexOf(c);
		}
		int id = parseInt(token.substring(letters.length()), 0);
		UserInfo u = store.state.users.get(id);
		return new AclItem(access, id, userName(id), u == null ? Store.USER_TYPE : u.getType());
	}

	/** Keeps an entry's ACL text and items the same: the items win if the client sent them. */
	protected void syncAcl(Sord s) {
		if (s.getAclItems() != null) {
			s.setAcl(aclString(s.getAclItems()));
		} else {
			s.setAclItems(aclItems(s.getAcl()));
		}
	}

	private static String aclKey(AclItem it) {
		return it.getId() + "/" + Fields.of(it).integer("type") + "/" + aclString(new AclItem[] { it }).replaceFirst("^\\d+/", "");
	}

	/** Sum, difference (left only), inverse difference (right only) and intersection of two ACLs. */
	public de.brivetor.ix.client.CombineAclResult combineAcl(AclItem[] lhs, AclItem[] rhs, de.brivetor.ix.client.CombineAclOptions opts) {
		String lhsStr = Fields.of(opts).str("lhsAclStr");
		AclItem[] left = lhs != null ? lhs : aclItems(lhsStr);
		AclItem[] right = rhs == null ? new AclItem[0] : rhs;
		Map<String, AclItem> sum = new java.util.LinkedHashMap<>();
		for (AclItem it : left) {
			sum.put(aclKey(it), new AclItem(it));
		}
		for (AclItem it : right) {
			AclItem have = sum.get(aclKey(it));
			if (have == null) {
				sum.put(aclKey(it), new AclItem(it));
			} else {
				have.setAccess(have.getAccess() | it.getAccess());
			}
		}
		List<AclItem> diff = new ArrayList<>();
		List<AclItem> inverse = new ArrayList<>();
		List<AclItem> both = new ArrayList<>();
		for (AclItem l : left) {
			boolean same = Arrays.stream(right).anyMatch(r -> aclKey(r).equals(aclKey(l)) && r.getAccess() == l.getAccess());
			(same ? both : diff).add(l);
		}
		for (AclItem r : right) {
			if (Arrays.stream(left).noneMatch(l -> aclKey(r).equals(aclKey(l)) && r.getAccess() == l.getAccess())) {
				inverse.add(r);
			}
		}
		de.brivetor.ix.client.CombineAclResult res = new de.brivetor.ix.client.CombineAclResult();
		AclItem[] sumItems = sum.values().toArray(new AclItem[0]);
		for (AclItem it : sumItems) {
			it.setName(userName(it.getId()));
		}
		res.setSum(sumItems);
		res.setSumAclStr(aclString(sumItems));
		res.setDifference(diff.toArray(new AclItem[0]));
		res.setDifferenceAclStr(aclString(res.getDifference()));
		res.setInverseDifference(inverse.toArray(new AclItem[0]));
		res.setIntersection(both.toArray(new AclItem[0]));
		res.setCompareCode(diff.isEmpty() && inverse.isEmpty() ? 0 : 1);
		return res;
	}

	/** The distinct values of an index field (by its key) over the readable entries, with their counts. */
	public de.brivetor.ix.client.ValuesOfObjKey getDistinctValuesOfObjKey(String key, de.brivetor.ix.client.ValuesOfObjKeyOptions opts) {
		Map<String, Integer> counts = new java.util.TreeMap<>(String.CASE_INSENSITIVE_ORDER);
		int total = 0;
		for (Sord s : store.state.sords.values()) {
			if (s.isDeleted() || s.getObjKeys() == null || (accessOf(s.getAclItems()) & 1) == 0) {
				continue;
			}
			for (ObjKey k : s.getObjKeys()) {
				if (key != null && key.equalsIgnoreCase(k.getName()) && k.getData() != null) {
					for (String v : k.getData()) {
						if (!empty(v)) {
							counts.merge(v, 1, Integer::sum);
							total++;
						}
					}
				}
			}
		}
		de.brivetor.ix.client.ValuesOfObjKey r = new de.brivetor.ix.client.ValuesOfObjKey();
		r.setValues(counts.keySet().toArray(new String[0]));
		float[] usage = new float[counts.size()];
		int i = 0;
		for (int c : counts.values()) {
			usage[i++] = c;
		}
		r.setUsageCounts(usage);
		r.setTotalCount(total);
		return r;
	}

	// ------------------------------------------------------------------ access of ACL items

	public de.brivetor.ix.client.AclAccessResult getAclAccess(de.brivetor.ix.client.AclAccessInfo info) {
		Fields f = Fields.of(info);
		AclItem[] items = f.obj("aclItems", AclItem[].class);
		if (items == null && !empty(f.str("objId"))) {
			items = resolve(f.str("objId")).getAclItems();
		}
		de.brivetor.ix.client.AclAccessResult r = new de.brivetor.ix.client.AclAccessResult();
		r.setAccess(accessOf(items));
		return r;
	}
}
