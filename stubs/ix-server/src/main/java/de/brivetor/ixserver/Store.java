// Stand-in for the document server: the state it keeps, saved as one JSON file in its data folder.
package de.brivetor.ixserver;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import de.brivetor.ix.client.AclItem;
import de.brivetor.ix.client.Activity;
import de.brivetor.ix.client.ColorData;
import de.brivetor.ix.client.DocMask;
import de.brivetor.ix.client.DocMaskDetails;
import de.brivetor.ix.client.DocMaskLine;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.IXJson;
import de.brivetor.ix.client.Keyword;
import de.brivetor.ix.client.Note;
import de.brivetor.ix.client.NoteTemplate;
import de.brivetor.ix.client.Reminder;
import de.brivetor.ix.client.ReplSetName;
import de.brivetor.ix.client.ReportInfo;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordDetails;
import de.brivetor.ix.client.SordTypeEnum;
import de.brivetor.ix.client.TranslateTerm;
import de.brivetor.ix.client.UserInfo;
import de.brivetor.ix.client.WFDiagram;
import de.brivetor.ix.client.WFVersion;
import de.brivetor.ix.client.subs.Substitution;

/**
 * Everything the server keeps. {@link #save()} writes it to {@code DATA/ix-store.json}; file contents (document
 * versions, attachments, config files, note images) lie beside it in {@code DATA/files/}.
 */
public class Store {

	public static final int ROOT_ID = 1;
	public static final int BASIC_MASK_ID = 0;
	/** Entry types of users and groups as the client reads them (0 = group). */
	public static final int USER_TYPE = 1;
	public static final int GROUP_TYPE = 0;

	/** Rights flags of an administrator: every right the client knows except "no login". */
	public static final int ADMIN_FLAGS = 0x7FFFFFFF & ~134217728;
	/** Rights flags of a plain user: edit structures and documents, delete own, change password, start workflows, import/export, author, file access, due dates. */
	public static final int USER_FLAGS = 4 | 8 | 16 | 256 | 512 | 1024 | 8192 | 16384 | 131072 | 536870912 | 1073741824;
	/** Flag2 bit the client requires for an interactive login. */
	public static final int FLAG2_INTERACTIVE_LOGIN = 1;
	/** Flag2 bit of a user shown in the client's user lists. */
	public static final int FLAG2_VISIBLE = 4;

	/** A config file (name, stored content, dates). */
	public static class ConfigEntry {
		String name;
		String blob;
		long size;
		String lastModifiedISO;
	}

	/** A map (domain, id) of key/values with its history. */
	public static class MapEntry {
		int lockId = -1;
		Map<String, String> values = new LinkedHashMap<>();
		List<de.brivetor.ix.client.MapHist> history = new ArrayList<>();
	}

	/** A public download URL: the download as the client sees it and what it serves. */
	public static class PublicEntry {
		de.brivetor.ix.client.PublicDownload download;
		int versionId;
		/** At most this many downloads left; false: no limit. */
		boolean limited;
		boolean attachment;
		String fileName;
	}

	/** The persisted state. */
	public static class State {
		Map<String, Integer> seq = new LinkedHashMap<>();
		Map<Integer, Sord> sords = new LinkedHashMap<>();
		/** Further parents (references) of an entry, beside its main parent. */
		Map<Integer, List<Integer>> refParents = new LinkedHashMap<>();
		Map<Integer, List<DocVersion>> docVersions = new LinkedHashMap<>();
		Map<Integer, List<DocVersion>> attVersions = new LinkedHashMap<>();
		/** Index data of an entry after each change (its history). */
		Map<Integer, List<de.brivetor.ix.client.SordHist>> sordHistory = new LinkedHashMap<>();
		/** Stored content of a document/attachment version id. */
		Map<Integer, String> versionBlob = new LinkedHashMap<>();
		Map<Integer, DocMask> masks = new LinkedHashMap<>();
		Map<Integer, UserInfo> users = new LinkedHashMap<>();
		/** Salted password hash by user id. */
		Map<Integer, String> passwords = new LinkedHashMap<>();
		/** Profile options by user id (as text), -1 = defaults of the archive. */
		Map<String, Map<String, String>> options = new LinkedHashMap<>();
		Map<Integer, Note> notes = new LinkedHashMap<>();
		Map<Integer, NoteTemplate> noteTemplates = new LinkedHashMap<>();
		Map<Integer, Reminder> reminders = new LinkedHashMap<>();
		Map<Integer, WFDiagram> templates = new LinkedHashMap<>();
		Map<Integer, List<WFVersion>> templateVersions = new LinkedHashMap<>();
		/** Each checked-in template version as it was, by version id. */
		Map<Integer, WFDiagram> templateVersionCopies = new LinkedHashMap<>();
		Map<Integer, WFDiagram> flows = new LinkedHashMap<>();
		Map<String, Substitution> substitutions = new LinkedHashMap<>();
		Map<String, Integer> counters = new LinkedHashMap<>();
		Map<String, TranslateTerm> translateTerms = new LinkedHashMap<>();
		Map<String, ConfigEntry> configFiles = new LinkedHashMap<>();
		Map<Integer, ColorData> colors = new LinkedHashMap<>();
		List<ReportInfo> reports = new ArrayList<>();
		Map<String, Keyword> keywordLists = new LinkedHashMap<>();
		Map<String, MapEntry> maps = new LinkedHashMap<>();
		Map<String, Activity> activities = new LinkedHashMap<>();
		Map<Integer, ReplSetName> replNames = new LinkedHashMap<>();
		Map<String, PublicEntry> publicDownloads = new LinkedHashMap<>();
	}

	private final File dir;
	private final File filesDir;
	private final File stateFile;
	State state;

	public Store(File dir, Users users) throws IOException {
		this.dir = dir;
		this.filesDir = new File(dir, "files");
		this.stateFile = new File(dir, "ix-store.json");
		Files.createDirectories(filesDir.toPath());
		if (stateFile.isFile()) {
			try (Reader r = Files.newBufferedReader(stateFile.toPath(), StandardCharsets.UTF_8)) {
				state = IXJson.gson().fromJson(r, State.class);
			}
		} else {
			state = new State();
			createArchive();
		}
		applyUsers(users);
		save();
	}

	/** A fresh archive: the root entry, the basic mask and the colour table. */
	private void createArchive() {
		next("sord"); // 1 = root
		Sord root = new Sord();
		root.setId(ROOT_ID);
		root.setParentId(0);
		root.setGuid(guid());
		root.setName("");
		root.setType(1);
		root.setMask(BASIC_MASK_ID);
		root.setLockId(-1);
		root.setLockIdSord(-1);
		root.setLockIdDoc(-1);
		root.setObjKeys(new de.brivetor.ix.client.ObjKey[0]);
		SordDetails details = new SordDetails();
		details.setType(SordTypeEnum.ARCHIVE);
		root.setDetails(details);
		root.setIDateIso(IxService.isoNow());
		root.setXDateIso("");
		root.setDesc("");
		root.setAcl("");
		state.sords.put(ROOT_ID, root);
		// the administration folder the client finds by its GUID (only administrators may use it), with the folders of
		// the client's scripts (everyone reads them) and of the drop zone (everyone keeps a folder in it) below it
		int admin = folder(ROOT_ID, "Administration", "(E10E1000-E100-E100-E100-E10E10E10E00)", 0);
		folder(admin, "<Java Client Scripting Base>", "(E10E1000-E100-E100-E100-E10E10E10E11)", 1);
		folder(admin, "Dropzone", "(E10E1000-E100-E100-E100-E10E10E10E19)", 1 | 2 | 16);

		DocMask basic = new DocMask();
		basic.setId(BASIC_MASK_ID);
		basic.setName("Basic entry");
		basic.setLines(new DocMaskLine[0]);
		basic.setText("");
		basic.setIndex("");
		basic.setAcl("");
		DocMaskDetails md = new DocMaskDetails();
		md.setDocumentMask(true);
		md.setFolderMask(true);
		md.setSearchMask(true);
		basic.setDetails(md);
		state.masks.put(BASIC_MASK_ID, basic);
		state.seq.put("mask", BASIC_MASK_ID);
		// the colours entries can be marked with (id 0 is the system colour; RGB with red in the low byte)
		String[] colorNames = { "System", "Red", "Green", "Blue", "Orange" };
		int[] colorRgbs = { 0x000000, 0x0000C0, 0x00A000, 0xC00000, 0x0080FF };
		for (int i = 0; i < colorNames.length; i++) {
			ColorData color = new ColorData();
			color.setId(i);
			color.setName(colorNames[i]);
			color.setDisplayName(colorNames[i]);
			color.setRGB(colorRgbs[i]);
			state.colors.put(i, color);
		}
		// the standard keyword lists (suggestions for short names, version numbers and version comments), empty at first
		for (String id : new String[] { "ELOSTDSWL", "ELOSTDVER", "ELOSTDCOM" }) {
			Keyword standard = new Keyword();
			standard.setId(id);
			standard.setChildren(new Keyword[0]);
			state.keywordLists.put(id, standard);
		}
	}

	/** A folder of a fresh archive whose ACL gives everyone (ServiceBase.EVERYONE) the access bits given. */
	private int folder(int parentId, String name, String guid, int everyone) {
		Sord s = new Sord();
		s.setId(next("sord"));
		s.setParentId(parentId);
		s.setGuid(guid);
		s.setName(name);
		s.setType(EntryService.FOLDER_TYPE);
		s.setMask(BASIC_MASK_ID);
		s.setLockId(-1);
		s.setLockIdSord(-1);
		s.setLockIdDoc(-1);
		s.setObjKeys(new de.brivetor.ix.client.ObjKey[0]);
		s.setDetails(new SordDetails());
		s.getDetails().setType(SordTypeEnum.FOLDER);
		s.setIDateIso(IxService.isoNow());
		s.setXDateIso("");
		s.setDesc("");
		s.setAclItems(new AclItem[] { new AclItem(everyone, ServiceBase.EVERYONE, null, GROUP_TYPE) });
		s.setAcl(EntryService.aclString(s.getAclItems()));
		s.setTStamp(ServiceBase.tStampNow());
		state.sords.put(s.getId(), s);
		return s.getId();
	}

	/** The users of the settings file exist with its password; an administrator gets all rights. */
	private void applyUsers(Users users) {
		for (Users.Entry e : users.entries()) {
			UserInfo u = userByName(e.name());
			if (u == null) {
				u = new UserInfo();
				u.setId(next("user"));
				u.setName(e.name());
				u.setType(USER_TYPE);
				u.setGuid(guid());
				u.setGroupList(new int[0]);
				u.setUserProps(emptyUserProps());
				u.setFlags(e.admin() ? ADMIN_FLAGS : USER_FLAGS);
				u.setFlags2(FLAG2_INTERACTIVE_LOGIN | FLAG2_VISIBLE);
				state.users.put(u.getId(), u);
			}
			state.passwords.put(u.getId(), hash(e.password()));
		}
	}

	/** The eight user properties of a new user, empty (index 1 is the mail address). */
	static String[] emptyUserProps() {
		String[] props = new String[8];
		java.util.Arrays.fill(props, "");
		return props;
	}

	public UserInfo userByName(String name) {
		for (UserInfo u : state.users.values()) {
			if (u.getName() != null && u.getName().equalsIgnoreCase(name)) {
				return u;
			}
		}
		return null;
	}

	public int next(String kind) {
		int n = state.seq.getOrDefault(kind, 0) + 1;
		state.seq.put(kind, n);
		return n;
	}

	public static String guid() {
		return "(" + UUID.randomUUID().toString().toUpperCase() + ")";
	}

	/** Salted SHA-256 of a password, "salt:hash". */
	public static String hash(String password) {
		String salt = UUID.randomUUID().toString();
		return salt + ":" + sha256(salt + (password == null ? "" : password));
	}

	public static boolean checkPassword(String stored, String password) {
		if (stored == null) {
			return false;
		}
		int colon = stored.indexOf(':');
		return sha256(stored.substring(0, colon) + (password == null ? "" : password)).equals(stored.substring(colon + 1));
	}

	static String sha256(String s) {
		try {
			return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Stores content under a new key. */
	public String putBlob(byte[] data) throws IOException {
		String key = UUID.randomUUID().toString().replace("-", "");
		Files.write(new File(filesDir, key).toPath(), data);
		return key;
	}

	public byte[] getBlob(String key) throws IOException {
		if (key == null || !key.matches("[0-9a-f]{32}")) {
			return null;
		}
		File f = new File(filesDir, key);
		return f.isFile() ? Files.readAllBytes(f.toPath()) : null;
	}

	public void deleteBlob(String key) {
		if (key != null && key.matches("[0-9a-f]{32}")) {
			new File(filesDir, key).delete();
		}
	}

	/** Writes the state (to a temporary file, then moved over the old one). */
	public synchronized void save() throws IOException {
		File tmp = new File(dir, "ix-store.json.tmp");
		try (Writer w = Files.newBufferedWriter(tmp.toPath(), StandardCharsets.UTF_8)) {
			IXJson.gson().toJson(state, w);
		}
		Files.move(tmp.toPath(), stateFile.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
	}
}
