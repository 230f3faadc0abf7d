/*
 * Holds one entry of a folder comparison, combining up to three views of it: the local file with
 * its lastModified time and MD5, the item recorded in a hidden JSON index beside the file, and the
 * current archive item. One constructor starts from the filesystem and the other from the archive;
 * setArchiveInfo attaches the archive side to a filesystem entry later. The predicates compare
 * these views through timestamps, document-version dates and MD5 values. From that they decide
 * whether a side changed, is newer, was deleted or needs its index rewritten. The time comparisons
 * also record, through isVisited, that the entry was processed.
 */
package de.brivetor.client.sync;

import de.brivetor.client.guiutil.exception.DecryptCanceledException;
import de.brivetor.client.guiutil.functionshelper.NewVersionCheckHelper;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.ix.client.Sord;
import de.brivetor.utils.io.EloFile;

import java.io.File;
import java.io.IOException;
import java.security.InvalidKeyException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * fasst alle Infos zusammen, die für einen Vergleich nötig sind
 *
 */
public class FileInfo {
    private static Log log = LogFactory.getLog(FileInfo.class);

    private File file;
    private String fileMd5; // null oder Leerstring wenn nicht md5 berechnet
    /**
     * lastModified of the file, or 0 for archive-only entries; isChanged, isOlder and isYounger
     * compare against it.
     */
    private long modified;
    private boolean visited;	// item wurde verarbeitet

	private Sord jsonItem;		// item aus JSON Datei
	private Sord archiveItem;	// Aktuelles Item aus ELO
	private SerDes serdes;

	/**
	 * Konstruktor für Einträge aus dem Dateisystem
	 * 
	 * @param file
	 * @param withIndexing
	 */
    public FileInfo(File file, boolean withIndexing) {
		this.file = file;
		this.modified = file.lastModified();
		this.visited = false;
		this.jsonItem = null;

		// Only non-empty regular files are hashed. fileMd5 therefore stays null for directories
		// and for missing or empty files, and becomes "" when hashing fails.
		if (file.isFile() && file.length() > 0) {
			EloFile eloFile = new EloFile(file);
			try {
				this.fileMd5 = eloFile.createMd5();
			} catch (IOException ex) {
				log.warn("Cannot check MD5 value.", ex);
				this.fileMd5 = "";
			}
		}

		if (withIndexing) {
			// The index is a hidden sibling; for example, /data/report.pdf uses
			// /data/.report.pdf.json. A missing index leaves jsonItem null.
			File indexFile = new File(file.getParentFile(), "." + file.getName() + ".json");
			if (indexFile.exists()) {
				serdes = new SerDes(indexFile);
				jsonItem = serdes.fromFile();
			}
		}
	}

    /**
     * Konstruktor für Einträge aus dem Archiv
     * 
     * @param archiveItem
     */
    public FileInfo(Sord archiveItem) {
		this.file = null;
		this.modified = 0;
		this.visited = false;

		this.archiveItem = archiveItem;
		// Archive-only entries get "", so archiveMd5IsEqualToFileMd5 never matches them; the null
		// file is what isNewArchiveItem tests.
		this.fileMd5 = "";
	}

	public void setArchiveInfo(Sord archiveItem) {
		this.archiveItem = archiveItem;
	}

	public Sord getArchiveInfo() {
		return this.archiveItem;
    }

    public boolean isNewArchiveItem() {
		return file == null;
    }

    public boolean isDynReg() {
		return archiveItem.getDesc().startsWith("!");
    }

    public boolean isNewFileItem() {
        // New locally means a file with neither an index entry nor an attached archive item.
        return (file != null && jsonItem == null && archiveItem == null);
    }

    public boolean updateJsonNeeded() {
		// new file item is no problem
		if (archiveItem == null) {
			return false;
		}
		
		if (jsonItem == null) {
			return true;
		}

		String archiveTs = archiveItem.getTStamp();
		String jsonTs = jsonItem.getTStamp();
        // Timestamps are compared as strings, so "newer" means lexicographically greater. An entry
        // without an archive item never needs an update here, while one with an archive item but
        // no index does.
        return (archiveTs.compareTo(jsonTs) > 0);
    }

    public boolean archiveVersionIsNewer() {
        if (archiveItem == null || jsonItem == null) {
			return false;
		}

		if (archiveItem.getDocVersion() == null) {
			return false;
		}

		// ISO update dates are compared as strings. An index without a version, against an archive
		// version, counts as archive-newer.
		if (jsonItem.getDocVersion() == null
				|| jsonItem.getDocVersion().getUpdateDateIso().compareTo(archiveItem.getDocVersion().getUpdateDateIso()) < 0) {
			log.info("Archive version is newer than filesystem version." + getName());
            return true;
        }
        return false;
    }

    public boolean filesystemVersionIsNewer() {
        // A local content change wins before any date comparison, so this returns true even when
        // no archive item is attached.
        if (inFilesystemModified()) {
            return true;
        }
        if (archiveItem == null || jsonItem == null) {
			return false;
		}

		if (jsonItem.getDocVersion() == null) {
			return false;
		}

		if (archiveItem.getDocVersion() == null
            || jsonItem.getDocVersion().getUpdateDateIso().compareTo(archiveItem.getDocVersion().getUpdateDateIso()) > 0) {
            log.info("Filesytem version is newer than archive version." + getName());
			return true;
		}
        return false;
	}

    public boolean isDeleted() {
        // Deleted means flagged deleted in the archive, or recorded in the index but with no
        // archive item attached.
        return (archiveItem != null && archiveItem.isDeleted()) || (archiveItem == null && jsonItem != null);
    }

    /**
     * True if modified or if archive version check fails
     * @return
     */
    public boolean inFilesystemModified() {
        if (jsonItem == null) {
            return false;
        }

        // With an indexed document version, NewVersionCheckHelper compares the current file hash
        // against that version. If the check throws, the entry counts as modified.
        if (jsonItem.getDocVersion() != null) {
            try {
                return NewVersionCheckHelper.isChanged(GlobalInfo.getCurrentWorkspace(), fileMd5, jsonItem.getId(),
                        jsonItem.getDocVersion());
            } catch (InvalidKeyException | DecryptCanceledException | IOException e) {
                // Wenn es nicht möglich ist, den Archivcheck durchzuführen, behandeln wir es als Änderung
                log.warn("could not check archive version", e);
            }
            return true;
        }

        // An index entry without a document version counts as modified when the file was hashed
        // (non-null fileMd5, including "" after a failed hash). Directories and empty files do not
        // count.
        if (fileMd5 != null) {
            return true;
		}

		return false;
	}

	public boolean inArchiveModified() {
		if (jsonItem == null 
				|| jsonItem.getDocVersion() == null 
				|| archiveItem == null 
				|| archiveItem.getDocVersion() == null) {
				return false;
			}
		// The archive changed since the last sync when its version MD5 differs from the one stored
		// in the index.
		return !archiveItem.getDocVersion().getMd5().equals(jsonItem.getDocVersion().getMd5());
	}


    public boolean archiveMd5IsEqualToFileMd5() {
        if (archiveItem == null || archiveItem.getDocVersion() == null || fileMd5 == null || fileMd5.isEmpty()) {
            return false;
        }

        // Starts as modified, so a failed check reports the hashes as unequal.
        boolean isModified = true;
        try {
            isModified = NewVersionCheckHelper.isChanged(GlobalInfo.getCurrentWorkspace(), fileMd5, archiveItem.getId(),
                    archiveItem.getDocVersion());
        } catch (InvalidKeyException | DecryptCanceledException | IOException e) {
            // Wenn es nicht möglich ist, den Archivcheck durchzuführen, behandeln wir es als Änderung
            log.warn("could not check archive version", e);
        }
        return !isModified;

    }

    public boolean isFolder() {
        if (archiveItem != null) {
            return SordUtil.isStructure(archiveItem);
        }
        if (file != null) {
            return file.isDirectory();
        }
		return false;
    }

	/**
	 * Lookup order is archive, then index, then file. For files the extension is dropped, so
	 * report.pdf gives "report", while directories keep their full name.
	 */
	public String getName() {
		if (archiveItem != null) {
            return archiveItem.getName();
		}
		else if (jsonItem != null) {
			return jsonItem.getName();
		}
		else  if (file != null) {
			if (file.isDirectory()) {
				return file.getName();
			}
			return FileUtil.getNameWithoutExtension(file.getName());
		}
		return "";
    }

    /**
     * null marks a folder. An archive document without a version that is not a structure, or an
     * entry with neither side, yields "".
     */
    public String getExt() {
        if (archiveItem != null) {
            if (archiveItem.getDocVersion() != null) {
				return archiveItem.getDocVersion().getExt();
			}
            if (SordUtil.isStructure(archiveItem)) {
                return null;
            }
        }
        else if (file != null) {
            return file.isDirectory() ? null : FileUtil.getExt(file);
        }
        return "";
    }

    public boolean isChanged(long versionModified) {
        log.debug("isChanged, file: " + modified + ", archive: " + versionModified);
        visited = true;
        // kleine Zeitdifferenzen werden toleriert
        long delta = Math.abs(modified - versionModified);
        // For example, modified 1000 against 1003 gives delta 3 and counts as unchanged, while
        // 1004 counts as changed.
        return (delta > 3);
    }

    public boolean isOlder(long versionModified) {
        log.debug("isOlder, file: " + modified + ", archive: " + versionModified);
        visited = true;
        // Only a gap of more than 2 counts: against versionModified 100, modified 97 is older and
        // 98 is not. isYounger mirrors this in the other direction.
        return modified < versionModified - 2;
    }

    public void visited() {
        visited = true;
    }

    public boolean isYounger(long versionModified) {
        log.debug("isYounger, file: " + modified + ", archive: " + versionModified);
        visited = true;
        return modified > versionModified + 2;
    }

    /**
     * Prüft ob Index für später noch gültig ist nachdem Änderungen am Filesystem vorgenommen wurden
     *
     * @param archiveTimeStamp
     * @return true if index should be updated
     */
    public boolean indexChanged(String archiveTimeStamp) {
        if (jsonItem != null) {
            log.debug("Timestamp file: " + jsonItem.getName() + ": " + jsonItem.getTStamp() + ", archive: " + archiveTimeStamp);
            // The index stays valid only when its timestamp equals the archive's exactly; any
            // difference, or a missing index, requests an update.
            return !jsonItem.getTStamp().equals(archiveTimeStamp);
		}
        return true; // Index fehlt
    }

	public String getGuid() {
		if (jsonItem != null) {
			return jsonItem.getGuid();
		}
		return "";
    }

    public String getOriginalName() {
        if (jsonItem != null) {
            return jsonItem.getLockName();
        }
        return "";
    }

    public boolean isVisited() {
        return visited;
    }


    public File getFile() {
        return file;
    }

	public Sord getSord() {
		return jsonItem;
	}

	@Override
	public String toString() {
		return "FileInfo [file=" + file + ", archiveItem=" + archiveItem + "]";
	} 
	
}
