/*
 * Synchronizes one archive folder with one filesystem directory, and recurses into subfolders by
 * building a new instance for each with level + 1. walk runs three phases in order. First it reads
 * the directory entries, keyed by the GUID that FileInfo reports. Then a paged archive search
 * merges the folder's children into the same map. Finally each entry is exported, imported,
 * deleted, version-updated or left alone. Every instance in one run shares the same SyncInfo,
 * whose stop flag is polled throughout and whose counters and error flag collect the results,
 * while outcomes also go to the SyncReport singleton.
 */
package de.brivetor.client.sync;

import byps.RemoteException;

import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.Document;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.EditInfoZ;
import de.brivetor.ix.client.FindChildren;
import de.brivetor.ix.client.FindInfo;
import de.brivetor.ix.client.FindOptions;
import de.brivetor.ix.client.FindResult;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;
import de.brivetor.ix.client.SordZ;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ProcessLevelSync {

	private static Log log = LogFactory.getLog(ProcessLevelSync.class);
	
	private ConnectionInfo con;
	private SyncInfo actInfo;
	private SyncParams params;
	private int level;
	/**
	 * Keyed by archive GUID. Filesystem entries are inserted first, so an archive child with the
	 * same GUID merges into the existing FileInfo instead of creating a second entry.
	 */
	private Map<String, FileInfo> info = new HashMap<>();
	/**
	 * Holds lower-cased names, so name allocation in exportNewItem is case-insensitive; it starts
	 * with the directory's entries and grows as exported names are chosen.
	 */
	private Set<String> fileNames = new HashSet<>();
	private boolean addRefs;
	/**
	 * Built once per instance; its SordZ is reused for the child search, the checkouts and
	 * checkinDocEnd.
	 */
	private EditInfoZ editInfoZ;
	

	/**
	 * Constructor, initializes the ProcessLevelSync object
	 * 
	 * @param con
	 * @param actInfo
	 * @param params
	 * @param addRefs
	 * @param level
	 */
	public ProcessLevelSync(ConnectionInfo con, SyncInfo actInfo, SyncParams params, boolean addRefs, int level) {
		this.con = con;
		this.actInfo = actInfo;
		this.params = params;
		this.addRefs = addRefs;
		this.level = level;
		
		SordC sordC = con.getConst().getSORD();
		// Adding the doc-version members makes search results carry the DocVersion that exportFile
		// and importVersion read.
		SordZ sordZ = new SordZ(sordC.getMbLeanMembers() | sordC.getMbDocVersionMembers());
		
		EditInfoC editInfoC = con.getConst().getEDIT_INFO();
		editInfoZ = new EditInfoZ( editInfoC.getMbDocumentMembers() | editInfoC.getMbSignatureMembers(), sordZ );
	}

	/**
	 * Starts the processing of an archive folder.
	 */
	public void walk() {

		// collectFiles must run before collectArchive, because processSordList attaches archive
		// data to entries already keyed by GUID; the stop checks between phases let a cancel skip
		// the remaining phases.
		if (actInfo.stop)
			return;
		collectFiles();
		if (actInfo.stop)
			return;
		collectArchive();
		if (actInfo.stop)
			return;
		doSync();
	}

	/**
	 * Iterate over all files in the folder.
	 */
	private void collectFiles() {
		File[] files = params.rootFile.listFiles();
		for (File file : files) {
			if (actInfo.stop)
				return;
			// Dot-named entries are neither put into info nor into fileNames, so they are never
			// imported or compared.
			if (!file.getName().startsWith(".")) {
				FileInfo fi = new FileInfo(file, true);
				String guid = fi.getGuid();
				// A file without a GUID gets a key of new_ plus the current nanosecond timer,
				// which keeps it apart from archive children keyed by their GUID.
				if (guid.isEmpty())
					guid = "new_"+Long.toString(System.nanoTime());
				info.put(guid, fi);
				fileNames.add(file.getName().toLowerCase());
			}
		}
	}

	/**
	 * Iterate over all sords below the current folder.
	 */
	private void collectArchive() {

		FindInfo allChildren = buildFindInfo();
		try {
			int index = 0;
			// Pages hold 200 results; index counts results already consumed, so after two full
			// pages the next request starts at 400.
			FindResult result = con.getIx().findFirstSords(allChildren, 200, editInfoZ.getSordZ());
			while (true) {
				if (actInfo.stop)
					return;
				processSordList(result.getSords());
				if (!result.isMoreResults())
					break;
				if (actInfo.stop)
					return;
				index += result.getSords().length;
				result = con.getIx().findNextSords(result.getSearchId(), index, 200, editInfoZ.getSordZ());
			}
		} catch (RemoteException ex) {
			// Entries merged from earlier pages stay in info, and walk still runs doSync unless
			// the stop flag is set.
			log.warn("Cannot process tree: " + params.rootGuid);
			actInfo.error = true;
      SyncReport.getInstance().add("SyncReportIX", params.rootGuid);
      SyncReport.getInstance().add("SyncReportReason", ex.getMessage());
		}
	}

	/**
	 * Iterate over all matching objects and exports/imports if needed.
	 */
	private void doSync() {
		// The branches are tested in priority order and each entry takes at most one. For the
		// filesystem-newer branch, the new version is activated only when the file is younger than
		// the archive's update time. numberOfArchiveEntries counts every entry, including
		// local-only ones.
		for (FileInfo fi : info.values()) {
			if (actInfo.stop)
				return;
			actInfo.numberOfArchiveEntries++;
			if (fi.isNewArchiveItem())
				exportNewItem(fi);
			else if (fi.isNewFileItem())
				importNewItem(fi);
			else if (fi.isDeleted())
				deleteItem(fi);
			else if (fi.archiveVersionIsNewer())
				exportVersion(fi);
			else if (fi.filesystemVersionIsNewer())
				importVersion(fi, fi.isYounger(SyncUtil.getUpdateTime(fi.getArchiveInfo())), false);
			else {
        // The unchanged case may still refresh the stored index info, and only here are existing
        // folders recursed into; new folders recurse through exportNewFolder or importNewItem.
        if (fi.updateJsonNeeded())
          SyncUtil.writeIndexInfo(fi.getArchiveInfo(), fi.getFile().getParentFile(), fi.getFile().getName());
        checkSubfolder(fi);
			}
		}
	}

	/**
	 * Deletes file or folder that is flagged as deleted in archive.
	 * @param fi - the FileInfo object to process.
	 */
	private void deleteItem(FileInfo fi) {
		// An archive-only deleted entry has no local file, so nothing is removed; otherwise the
		// count returned for the name below rootFile is added to numberOfDeletions.
		if (fi.getFile() != null) {
			try {
				int cnt = SyncUtil.deleteItem(params.rootFile, fi.getFile().getName());
				actInfo.numberOfDeletions += cnt;
			} catch ( IOException ex ) {
				log.info("Error deleting files.", ex);
        SyncReport.getInstance().add("SyncReportDeleteError", ex.getMessage());
				actInfo.error = true;
			}
		}
	}

	/**
	 * Imports file or folder that is not yet in archive.
	 * @param fi - the FileInfo object to process.
	 */
	private void importNewItem(FileInfo fi) {
		Sord fileIndexInfo = fi.getSord();
		// Only entries without index info of their own are imported. New items are checked out
		// without a lock to obtain their Sord and GUID.
		if (fileIndexInfo == null) {
			try {
				Sord newSord = null;
				if (fi.isFolder()) {
					String id = SyncUtil.addSimpleFolder(con, params.rootGuid, params.newFolderMask, fi.getName(), fi.getFile());
					EditInfo newFolder = con.getIx().checkoutSord(id, editInfoZ, LockC.NO);
					newSord = newFolder.getSord();
					SyncParams subParams = new SyncParams(params, newSord.getGuid(), fi.getFile());
					ProcessLevelSync pl = new ProcessLevelSync(con, actInfo, subParams, addRefs, level + 1);
					// A new folder's contents are synced recursively before the folder's own index
					// info is written.
					pl.walk();
				} else {
					String id = SyncUtil.addSimpleDocument(con, params.rootGuid, fi.getName(), fi.getFile());
					EditInfo newDoc = con.getIx().checkoutSord(id, editInfoZ, LockC.NO);
					newSord = newDoc.getSord();
				}
				// Writing the index info beside the file lets the next run key this entry by its
				// new GUID and match it with the archive.
				SyncUtil.writeIndexInfo(newSord, params.rootFile, fi.getFile().getName());
				actInfo.numberOfImports++;
				SyncReport.getInstance().add("SyncReportImportOk", newSord.getGuid()+", "+fi.getFile().getPath());
			} catch (RemoteException ex) {
				log.warn("Import error.", ex);
				SyncReport.getInstance().add("SyncReportImportError", fi.getFile().getPath());
				SyncReport.getInstance().add("SyncReportReason", ex.getMessage());
				actInfo.error = true;
			}
		}
	}
	
	/**
	 * Starts the recursion for folders that exist both in archive and in filesystem.
	 * @param fi - the FileInfo object to process.
	 */
  private void checkSubfolder(FileInfo fi) {
    // The child instance shares actInfo, so a stop or error anywhere in the tree is seen by all
    // levels.
    if (fi.isFolder()) {
      File subFolder = fi.getFile();
      SyncParams subParams = new SyncParams(params, fi.getArchiveInfo().getGuid(), subFolder);
      ProcessLevelSync pl = new ProcessLevelSync(con, actInfo, subParams, addRefs, level + 1);
      pl.walk();
    }
  }
  
  /**
   * Exports folders and files when it is not yet in filesystem.
   * @param fi - the FileInfo object to process.
   */
  private void exportNewItem(FileInfo fi) {
    // Deleted archive items with no local copy are skipped. The name is made legal, then made
    // unique against fileNames, and reserved at once so a later export on this level cannot reuse
    // it; index info is written only if the export succeeded.
    if (!fi.getArchiveInfo().isDeleted()) {
      String name = FileUtil.replaceIllegalChars(fi.getName());
      String fileName = SyncUtil.createFileName(fileNames, name, fi.getExt());
      fileNames.add(fileName.toLowerCase());
      boolean success;
      if (fi.isFolder())
        success = exportNewFolder(fi, fileName);
      else
        success = exportFile(fi.getArchiveInfo(), fileName);
      if (success)
        SyncUtil.writeIndexInfo(fi.getArchiveInfo(), params.rootFile, fileName);
    }
  }

  /**
   * Imports the new file version to archive.
   * @param fi - the FileInfo object to process.
   * @param activate - if true the new file version is set as active.
   * @param isConflict - flag to determine if check for conflict is already done.
   */
  private void importVersion(FileInfo fi, boolean activate, boolean isConflict) {
    // Equal MD5 values mean only the stored index info is refreshed, with no upload.
    if (fi.archiveMd5IsEqualToFileMd5()) {
      log.info("Newer file not changed, nothing to do.");
      SyncUtil.writeIndexInfo(fi.getArchiveInfo(), params.rootFile, fi.getFile().getName());
      return;
    }
    // isConflict is true when exportVersion already reported this conflict, which keeps it from
    // being counted twice.
    if (!isConflict && fi.inArchiveModified()) {
      SyncReport.getInstance().add("SyncReportConflict", fi.getName()+", GUID: "+fi.getGuid());
      actInfo.numberOfConflicts++;
    }
    try {
      DocVersion oldDV = fi.getArchiveInfo().getDocVersion();
      // Remembers the current version id, or -1 when there is none, so it can be made the work
      // version again when activate is false.
      int wv = oldDV != null ? oldDV.getId() : -1;
      DocVersion dv = new DocVersion();
      dv.setExt(FileUtil.getExt(fi.getFile()));
      dv.setWorkVersion(activate);
      dv.setVersion(SyncUtil.nextVersionNumber(fi.getArchiveInfo()));
      DocVersion[] docs = new DocVersion[]{dv};
      Document doc = new Document();
      doc.setObjId(Integer.toString(fi.getArchiveInfo().getId()));
      doc.setDocs(docs);
      // Check-in has two phases: checkinDocBegin returns the version with its upload URL, the file
      // is uploaded, and the upload result and file dates are set before checkinDocEnd commits it.
      doc = con.getIx().checkinDocBegin(doc);
      String url = doc.getDocs()[0].getUrl();
      String result = SordUtil.upload(con, url, fi.getFile());
      String fileDateIso = FileUtil.getIsoDate(fi.getFile());
      DocVersion newDv = doc.getDocs()[0];
      newDv.setUploadResult(result);
      newDv.setCreateDateIso(fileDateIso);
      newDv.setUpdateDateIso(fileDateIso);
      doc = con.getIx().checkinDocEnd(fi.getArchiveInfo(), editInfoZ.getSordZ(), doc, LockC.NO);
      // The document is checked out again so the stored index info and the work-version loop below
      // see the version list that includes the new one.
      EditInfo ed = con.getIx().checkoutDoc(fi.getGuid(), "-1", editInfoZ, LockC.NO);
      fi.setArchiveInfo(ed.getSord());
      SyncUtil.writeIndexInfo(fi.getArchiveInfo(), params.rootFile, fi.getFile().getName());
      // When not activating, the work flag is set only on the version whose id equals wv and
      // checked in again, so the upload is kept but the earlier version stays active.
      if (!activate) {
        DocVersion[] dvs = ed.getDocument().getDocs();
        for (DocVersion item : dvs)
          item.setWorkVersion(item.getId() == wv);
        con.getIx().checkinDocEnd(null, null, ed.getDocument(), LockC.NO);
      }
      SyncReport.getInstance().add("SyncReportImportOk", fi.getArchiveInfo().getGuid()+", "+fi.getFile().getPath());
      actInfo.numberOfImports++;
      SyncUtil.doCallback(SyncUtil.ADD_VERSION, ed.getSord(), fi.getFile());
    } catch (RemoteException ex) {
      SyncReport.getInstance().add("SyncReportImportError", fi.getArchiveInfo().getGuid()+", "+fi.getFile().getPath());
      SyncReport.getInstance().add("SyncReportReason", ex.getMessage());
      log.warn("Cannot update document version: " + fi.getArchiveInfo().getGuid(), ex);
			actInfo.error = true;
    }
  }

  /**
   * Exports the newer version of a file from archive.
   * @param fi - the FileInfo object to process.
   */
  private void exportVersion(FileInfo fi) {
    String fileName = fi.getFile().getName();
    if (fi.archiveMd5IsEqualToFileMd5()) {
      log.info("Newer file not changed, nothing to do.");
      SyncUtil.writeIndexInfo(fi.getArchiveInfo(), params.rootFile, fileName);
    } else {
      Sord item = fi.getArchiveInfo();
      // On a conflict the local file is first uploaded as a non-active version, so local edits
      // stay in the archive before the download overwrites the file. item was taken before that
      // upload, so the download uses the earlier Sord's version URL.
      if (fi.inFilesystemModified()) {
        SyncReport.getInstance().add("SyncReportConflict", fi.getName()+", GUID: "+fi.getGuid());
        actInfo.numberOfConflicts++;
        importVersion(fi, false, true);
      }
      if (exportFile(item, fileName)) {
        log.info("New version written.");
  			SyncUtil.writeIndexInfo(fi.getArchiveInfo(), params.rootFile, fileName);
      }
    }
  }
  
  /**
   * Creates a new subfolder in root folder and starts recursion for the child objects.
   * @param fi - the FileInfo object to process.
   * @param fileName - the new subfolder name.
   * @return true if successful.
   */
  private boolean exportNewFolder(FileInfo fi, String fileName) {
    // Folders for which isDynReg is true are not created; returning false also skips writing their
    // index info.
    if (fi.isDynReg())
    	return false;
    File subFolder = new File(params.rootFile, fileName);
    // mkdir fails if the path already exists or cannot be created; that sets the error flag and
    // reports the path instead of recursing.
    if (subFolder.mkdir()) {
      actInfo.numberOfExports++;
      SyncParams subParams = new SyncParams(params, fi.getArchiveInfo().getGuid(), subFolder);
      ProcessLevelSync pl = new ProcessLevelSync(con, actInfo, subParams, addRefs, level + 1);
      pl.walk();
      // The callback runs only after the whole subtree has been synced.
      SyncUtil.doCallback(SyncUtil.EXPORT_FOLDER, fi.getArchiveInfo(), subFolder);
      return true;
    } else {
      actInfo.error = true;
      SyncReport.getInstance().add("SyncReportNewFolder", subFolder.getPath());
      log.warn("Cannot create subfolder: " + subFolder.getPath());
      return false;
    }
  }

  /**
   * Downloads a Sord to filesystem.
   * @param item - the Sord object to process.
   * @param fileName - the destination filename in filesystem.
   * @return true if successful.
   */
	private boolean exportFile(Sord item, String fileName) {
		// An item without a document version is skipped without setting the error flag.
		if (item.getDocVersion() == null) {
		  log.info("no docversion");
		  return false;
		}
		File destFile = new File(params.rootFile, fileName);
		try {
			// The download is tried twice; if both fail, the report gets the first exception's
			// message and the log gets the second exception.
			con.getIxConnection().download(item.getDocVersion().getUrl(), destFile );
		} catch (RemoteException ex) {
			try {
        con.getIxConnection().download(item.getDocVersion().getUrl(), destFile );
      } catch (RemoteException ex2) {
        SyncReport.getInstance().add("SyncReportExportError", item.getGuid()+", "+destFile.getPath());
        SyncReport.getInstance().add("SyncReportReason", ex.getMessage());
        log.warn("cannot download document, ignored: " + item.getGuid(), ex2);
        actInfo.error = true;
        return false;
      }
		}
		// The timestamp update, report, count and callback happen only after a successful
		// download.
		SyncUtil.updateLastModified(item.getDocVersion(), destFile);
		SyncReport.getInstance().add("SyncReportExportOk", item.getGuid()+", "+destFile.getPath());
		actInfo.numberOfExports++;
		SyncUtil.doCallback(SyncUtil.EXPORT_FILE, item, destFile);
		return true;
	}

  /**
   * Associates filesystem entries with archive.
   * @param items - the list of archive items to associate.
   */
	private void processSordList(Sord[] items) {
		for (Sord item : items) {
			if (actInfo.stop)
				return;
			String guid = item.getGuid();
			// An archive child with no local entry gets a FileInfo built from the Sord alone,
			// which later goes through the export branches.
			FileInfo fi = info.get(guid);
			if (fi == null) {
				fi = new FileInfo(item);
				info.put(guid, fi);
			} else
				fi.setArchiveInfo(item);
		}
	}
	
	/**
	 * Builds the search structure for current folder.
	 * @return built structure.
	 */
	private FindInfo buildFindInfo() {
		FindInfo allChildren = new FindInfo();
		FindChildren fc = new FindChildren();
		fc.setParentId(params.rootGuid);
		// mainParent is the inverse of addRefs. Deleted children are included so doSync can see
		// their deleted flag and remove local copies.
		fc.setMainParent(!addRefs);
		allChildren.setFindChildren(fc);
		FindOptions fo = new FindOptions();
		fo.setInclDeleted(true);
		allChildren.setFindOptions(fo);
		return allChildren;
	}
}
