package de.brivetor.client.sync;

import byps.RemoteException;

import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.Document;
import de.brivetor.ix.client.FindChildren;
import de.brivetor.ix.client.FindInfo;
import de.brivetor.ix.client.FindResult;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Class to process all documents and folders of one node inside a sync process.
 */
public class ProcessLevel {
	private static Log log = LogFactory.getLog(ProcessLevel.class);

	private ConnectionInfo con; // connection to ELO
	private SyncInfo actInfo; // actual sync info object
	private String rootGuid; // source guid
	private File rootFile; // destination directory
	private String rootName; // element name of root object, use to create new
								// sub directory

	private int level;
	private Map<String, FileInfo> info = new HashMap<>();
	private Set<String> usedNames = new HashSet<>();
	private SyncMode mode;
	private boolean addRefs;

	/**
	 * Default constructor to init a new process for one directory
	 * 
	 * @param con
	 *            connection to ELO
	 * @param actInfo
	 *            actual sync info object to report all changes
	 * @param mode
	 *            sync mode
	 * @param rootGuid
	 *            guid of source root node
	 * @param rootFile
	 *            file directory to sync to
	 * @param rootName
	 *            element name of root object, use to create new sub directory
	 * @param addRefs
	 *            sync follows node references if true
	 */
	public ProcessLevel(ConnectionInfo con, SyncInfo actInfo, SyncMode mode, String rootGuid, File rootFile,
			String rootName, boolean addRefs, int level) {
		this.con = con;
		this.actInfo = actInfo;
		this.mode = mode;
		this.rootGuid = rootGuid;
		this.rootFile = rootFile;
		this.rootName = rootName;
		this.addRefs = addRefs;
		this.level = level;
	}

	/**
	 * This is the one and only public method used to start a new sync process
	 * for one folder
	 */
	public void walk() {
		if (actInfo.stop)
			return; // aborted by user

		// Each call handles one archive node and one file system directory; sub folders recurse
		// through new ProcessLevel instances.
		SordC sordC = con.getConst().getSORD();

		// prepare file system directory for this level, create dir if neccesary
		String destDirName = FileUtil.replaceIllegalChars(rootName);
		log.info("Level dir name: " + destDirName);
		File destDir = new File(rootFile, destDirName);
		log.info("Level dir: " + destDir.getPath());
		// A newly created directory counts as one export and is reported to the callback.
		if (!destDir.exists()) {
			destDir.mkdir();
			actInfo.numberOfExports++;
			SyncUtil.doCallback(SyncUtil.EXPORT_FOLDER, null, destDir);
		}

		// The file list is read before the archive search so that every file not matched by an
		// archive item stays unvisited for checkFileInfo.
		collectFileInfo(destDir);

		// define search: get all children of root object, the parent id and not
		// main parent return all objects for all entry points
		FindInfo allChildren = new FindInfo();
		FindChildren fc = new FindChildren();
		fc.setParentId(rootGuid);
		// With references enabled, children are found by any parent link, not only by their main
		// parent.
		fc.setMainParent(!addRefs);
		allChildren.setFindChildren(fc);

		try {
			// first fetch of documents, index 0
			int index = 0;
			FindResult result = con.getIx().findFirstSords(allChildren, 200, sordC.getMbAll());

			// Results come in pages of 200; index is the offset of the next page, e.g. 200 after
			// the first full page, 400 after the second.
			while (!actInfo.stop) {
				// process items of actual find result
				processSordList(result.getSords(), destDir, level + 1);

				if (!result.isMoreResults() || actInfo.stop)
					break;

				// more than 200 nodes found
				index += result.getSords().length;
				result = con.getIx().findNextSords(result.getSearchId(), index, 200, sordC.getMbAll());
			}
		} catch (RemoteException ex) {
			log.warn("Cannot process tree: " + rootGuid);
			actInfo.error = true;
			SyncReport.getInstance().add("SyncReportIX", rootGuid);
			SyncReport.getInstance().add("SyncReportReason", ex.getMessage());
			return;
		}

		// This runs only after a complete search, so only files not matched by any archive item
		// are deleted or added.
		if (!actInfo.stop)
			checkFileInfo();
	}

	/**
	 * read all files and folders of this directory and store this in a map to
	 * handle later. We mark visited elements later to find and delete removed
	 * objects.
	 * 
	 * @param root
	 *            file system folder object
	 */
	private void collectFileInfo(File root) {
		File[] files = root.listFiles();
		if (files == null)
			return; // not a readable directory
		for (File file : files) {
			// Names starting with a dot are never collected, so they are never deleted or
			// imported.
			if (!file.getName().startsWith(".")) {
				FileInfo fi = new FileInfo(file, false);
				info.put(file.getName(), fi);
			}
		}
	}

	/**
	 * to find all deleted items that are no more in the archive, we have to
	 * check not used file entries. Files marked with a leading '+' are added to
	 * the archive unless the mode is EXPORT, all other entries are deleted.
	 */
	private void checkFileInfo() {
		boolean isExportOnly = mode.equals(SyncMode.EXPORT);
		for (FileInfo fi : info.values()) {
			if (!fi.isVisited()) {
				log.info("not used: " + fi.getFile().getPath() + " // " + fi.getOriginalName());

				File file = fi.getFile();
				// A leading '+' marks a new local file: outside EXPORT mode it is renamed without
				// the '+' and added as a new document; other unvisited files are deleted.
				if (file.getName().startsWith("+")) {
					if (!isExportOnly) {
						// rename original file name
						File normalFile = new File(file.getParentFile(), file.getName().substring(1));
						try {
							Files.move(file.toPath(), normalFile.toPath());
						} catch (IOException easyPill) {
							log.warn("coultn't rename " + file, easyPill);
							SyncReport.getInstance().add("SyncReportNewError", file.getPath());
							SyncReport.getInstance().add("SyncReportReason", easyPill.getMessage());
							actInfo.error = true;
							continue;
						}

						// The add is attempted only if the rename succeeded.
						addFile(normalFile);
					}
				} else
					deleteItem(fi, file.getParentFile(), file.getName());
			}
		}
	}

	/**
	 * Main method to process all sords inside of this level. These items are
	 * added and changed, using usual ELO workflow for import and export.
	 * 
	 * @param items
	 *            list to process
	 */
	private void processSordList(Sord[] items, File destDir, int level) {
		for (Sord item : items) {
			if (actInfo.stop)
				break;

			log.info(item.getName());
			if (SordUtil.isStructure(item)) {
				// make unique to be able to fix user name clashes on file
				// system
				// too, for better compare between ELO and file system objects
				String newName = SyncUtil.createFileName(usedNames, item.getName(), null);

				FileInfo fi = info.get(newName);
				if (fi != null)
					fi.visited();

				if (item.isDeleted()) {
					// delete file system folder
					if (fi != null) {
						deleteItem(fi, destDir, item.getName());
					}
				} else {
					// create or reuse folder
					actInfo.numberOfArchiveEntries++;
					// Names are stored lower case, so names differing only in case count as
					// clashes.
					usedNames.add(newName.toLowerCase());
					ProcessLevel nextLevel = new ProcessLevel(con, actInfo, mode, item.getGuid(), destDir, newName,
							addRefs, level);
					nextLevel.walk();
				}
			} else
				copyOrExportDocument(item, destDir);
		}
	}

	/**
	 * Delete all files for this item.
	 * 
	 * @param fi
	 *            if exists, the version in the DB is not created yet, we don't
	 *            know the original name in sync folder
	 */
	private void deleteItem(FileInfo fi, File destDir, String name) {
		// An empty original name falls back to the given name.
		if (fi != null && !fi.getOriginalName().isEmpty())
			name = fi.getOriginalName();
		try {
			int cnt = SyncUtil.deleteItem(destDir, name);
			actInfo.numberOfDeletions += cnt;
		} catch (IOException ex) {
			log.info("Error deleting files.", ex);
			actInfo.error = true;
		}
	}

	/**
	 * Process one document. Do the required action depending oen sync mode and
	 * user actions
	 * 
	 * @param item
	 *            Sord of the actual item
	 */
	private boolean copyOrExportDocument(Sord item, File destDir) {
		if (item.isDeleted()) {
			deleteItem(null, destDir, item.getName());
			return false;
		}
		actInfo.numberOfArchiveEntries++;

		// get last modified time and extension for document
		DocVersion ver = item.getDocVersion();
		long itemTime;
		String ext;
		// Without a document version only a file whose name starts with the item name can give a
		// time and extension.
		if (ver == null) {
			// file is missing is IX archive
			Optional<FileInfo> searchFI = info.values().stream()
					.filter(info -> info.getFile().getName().startsWith(item.getName())).findAny();
			// findAny never returns null, so the null test never holds.
			if (searchFI == null || !searchFI.isPresent()) {
				log.info("no document available, item ignored: " + item.getName());
				return false;
			}
			FileInfo fi = searchFI.get();
			// The file modified time is used only for an empty file; otherwise the time is 0.
			itemTime = fi.getFile().length() == 0 ? fi.getFile().lastModified() : 0;
			ext = fi.getExt();
		} else {
			itemTime = DateUtil.dateFromIso(ver.getUpdateDateIso()).getTime();
			ext = ver.getExt();
		}

		// create file system file
		String destFileName = SyncUtil.createFileName(usedNames, item.getName(), ext);
		File destFile = new File(destDir, destFileName);

		//
		// now we have all required information about this item.
		//
		// First case: item is deleted
		//
		if (item.isDeleted()) {
			// delete corresponding FS file if exists
			FileUtil.delete(destFile, "deleting removed entry");
			return false;
		}
		// The name is reserved before the compare so later items in this level get a different
		// name.
		usedNames.add(destFileName.toLowerCase());

		//
		// Second case: file exists
		//
		FileInfo fi = info.get(destFileName);
		// No local file or an older local file leads to export; a local file that is not older is
		// imported, but only in COPY mode.
		if (fi != null && !fi.isChanged(itemTime)) {
			// the easy pill: nothing to do
			log.debug("File not changed, nothing to do: " + item.getName());
			return false;
		} else if (fi != null && !fi.isOlder(itemTime)) {
			// file system version is not older, import it in mode COPY
			if (mode.equals(SyncMode.COPY)) {
				log.info("Import file: " + destFile.getPath());
				importFile(item, destFile); // try to import
			}
		} else {
			//
			// Third case: export file to file system
			//
			log.info("Export file: " + destFile.getPath());
			exportFile(item, destFile);
		}

		return true;
	}

	/**
	 * import file to IX archive
	 */
	private boolean importFile(Sord item, File destFile) {
		try {
			SordC sordC = con.getConst().getSORD();

			// prepare empty docversion
			DocVersion dv = new DocVersion();
			dv.setExt(FileUtil.getExt(destFile));
			// The upload is a three step checkin: begin returns the upload URL, the file is
			// uploaded, and end completes the version with the upload result.
			dv.setVersion(SyncUtil.nextVersionNumber(item));
			DocVersion[] docs = new DocVersion[1];
			docs[0] = dv;
			Document doc = new Document();
			doc.setObjId(Integer.toString(item.getId()));
			doc.setDocs(docs);

			// upload file
			doc = con.getIx().checkinDocBegin(doc);
			String url = doc.getDocs()[0].getUrl();
			String result = SordUtil.upload(con, url, destFile);
			doc.getDocs()[0].setUploadResult(result);

			// complete checkin
			doc = con.getIx().checkinDocEnd(item, sordC.getMbLean(), doc, LockC.YES);

			SyncReport.getInstance().add("SyncReportImportOk", item.getGuid() + ", " + destFile.getPath());
			actInfo.numberOfImports++;

			// set file modification date
			try {
				// The file gets the archive version time so the next run sees it as unchanged.
				destFile.setLastModified(DateUtil.dateFromIso(doc.getDocs()[0].getUpdateDateIso()).getTime());
			} catch (IllegalArgumentException ex) {
				log.warn("Cannot set file time.", ex);
			}
			
			SyncUtil.doCallback(SyncUtil.ADD_VERSION, item, destFile);
			return true;
		} catch (RemoteException ex) {
			SyncReport.getInstance().add("SyncReportImportError", item.getGuid() + ", " + destFile.getPath());
			SyncReport.getInstance().add("SyncReportReason", ex.getMessage());

			log.warn("Cannot update document version: " + item.getGuid(), ex);
			actInfo.error = true;
			return false;
		}
	}

	/**
	 * add file as new document
	 */
	private boolean addFile(File destFile) {
		try {
			String name = FileUtil.getNameWithoutExtension(destFile.getName());
			SyncUtil.addSimpleDocument(con, rootGuid, name, destFile);
			actInfo.numberOfImports++;
			return true;
		} catch (RemoteException ex) {
			SyncReport.getInstance().add("SyncReportNewError", destFile.getPath());
			SyncReport.getInstance().add("SyncReportReason", ex.getMessage());
			log.warn("Cannot create new document: " + destFile.getPath(), ex);
			actInfo.error = true;
			return false;
		}
	}

	/**
	 * download document into new file. Write report data and set modified date
	 * from the document version information.
	 */
	private boolean exportFile(Sord item, File destFile) {
		if (item.getDocVersion() == null) {
			log.info("no docversion");
			return false;
		}
		try {
			// A failed download is tried once more; the report shows the first failure reason, the
			// log the second.
			con.getIxConnection().download(item.getDocVersion().getUrl(), destFile);
		} catch (RemoteException ex) {
			// do retry
			try {
				con.getIxConnection().download(item.getDocVersion().getUrl(), destFile);
			} catch (RemoteException ex2) {
				SyncReport.getInstance().add("SyncReportExportError", item.getGuid() + ", " + destFile.getPath());
				SyncReport.getInstance().add("SyncReportReason", ex.getMessage());
				log.warn("cannot download document, ignored: " + item.getGuid(), ex2);
				actInfo.error = true;
				return false;
			}
		}
		// The file time is set from the archive version so the next run compares it as unchanged.
		SyncUtil.updateLastModified(item.getDocVersion(), destFile);
		SyncReport.getInstance().add("SyncReportExportOk", item.getGuid() + ", " + destFile.getPath());
		actInfo.numberOfExports++;
		SyncUtil.doCallback(SyncUtil.EXPORT_FILE, item, destFile);
		return true;
	}
}
