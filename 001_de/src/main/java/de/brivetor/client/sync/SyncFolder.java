/*
 * Holds the settings and last-run statistics of one synchronization, stored as Java properties
 * text in the description of a repository item. One constructor rebuilds an object from such an
 * item; the other starts an unsaved one from a source guid and a name. update writes the state
 * back, creating the item on first save and keeping its guid, or deletes the item when the folder
 * is marked deleted. A run calls startRun to stamp the time and zero the counters, then the
 * setters to fill them in, then markLastRun to save them. The status methods turn the counters
 * into HTML text, and the file methods check or clear destination/name on disk.
 */
package de.brivetor.client.sync;

import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.Properties;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This is basically only a wrapper to access the Sord data stored directly in a
 * synchronizing folder.
 */
public class SyncFolder {
	private static Log log = LogFactory.getLog(SyncFolder.class);

	private final ResourceBundle syncText = ResourceBundle.getBundle("de.brivetor.client.translate.Sync");

	private String storeGuid; // guid of ELO item in SyncFolder
	private String sourceGuid; // guid of source folder
	private String name; // name of both the directory and the ELO item
	/**
	 * Empty when no run is recorded; hasStatus treats both null and empty as never run.
	 */
	private String lastRun; // date and time of last run
	private String lastRunDD; // date and time of last run for display

	/**
	 * Counters from the last run, read from and written to the description under keys such as
	 * numberofitems, and zeroed by startRun.
	 */
	private int numberOfItems;
	private int numberOfImports;
	private int numberOfExports;
	private int numberOfConflicts;
	private int numberOfDeletions;

	/**
	 * Parent directory on disk; the synchronized files live in destination/name, which isEmpty
	 * checks.
	 */
	private File destination;
	private SyncMode mode;

	/**
	 * Of these flags only autoRun and addRefs are saved by update; deleted, changed and error
	 * exist only in this object.
	 */
	private boolean autoRun;
	private boolean deleted;
	private boolean changed;
	private boolean error;
	private boolean addRefs;

	/**
	 * For new SyncFolders only source Guid and Folder name are known
	 *
	 * @param sourceGuid
	 * @param sourceName
	 */
	public SyncFolder(String sourceGuid, String sourceName) {
		// A null store guid makes isNew true, so the first update creates the repository item.
		storeGuid = null;
		this.sourceGuid = sourceGuid;
		name = sourceName;

		destination = null;
		// New folders default to SYNCHRONIZE; a stored item reads its mode in the other
		// constructor.
		mode = SyncMode.SYNCHRONIZE;
		autoRun = false;
		deleted = false;
		changed = false;
		addRefs = false;

	}

	/**
	 * Create SyncFolder object from the information read from the corresponding
	 * ELO item
	 *
	 * @param store       ELO item loaded from repository
	 */
	public SyncFolder(Sord store) {
		name = store.getName();
		storeGuid = store.getGuid();
		deleted = false;
		changed = false;
		// The description holds the properties text written by update, so each key read below has
		// a matching setProperty there.
		String ss = store.getDesc();
		Reader reader = new StringReader(ss);
		Properties result = new Properties();
		try {
			result.load(reader);
			sourceGuid = result.getProperty("guid");
			lastRun = result.getProperty("lastrun");
			// A missing lastrun becomes an empty string, so hasStatus reports no run and the
			// header shows the not-run text.
			if (lastRun == null) {
				lastRun = "";
				lastRunDD = "";
			} else {
				lastRunDD = DateUtil.displayDateFromIsoWithTime(lastRun);
			}
			// Missing or malformed counters read as 0 instead of failing the whole load.
			numberOfItems = getIntProperty(result, "numberofitems");
			numberOfImports = getIntProperty(result, "numberofimports");
			numberOfExports = getIntProperty(result, "numberofexports");
			numberOfDeletions = getIntProperty(result, "numberofdeletions");
			numberOfConflicts = getIntProperty(result, "numberofconflicts");
			String fileName = result.getProperty("destination");
			if (fileName != null) {
				destination = new File(fileName);
			} else {
				destination = null;
			}
			String modeName = result.getProperty("mode");
			// Fallback for a missing or unrecognized value, including the text EXPORT itself; the
			// switch is case-sensitive, so "COPY" gives COPY but "copy" gives EXPORT.
			mode = SyncMode.EXPORT;
			if (modeName != null) {
				switch (modeName) {
				case "COPY":
					mode = SyncMode.COPY;
					break;
				case "SYNCHRONIZE":
					mode = SyncMode.SYNCHRONIZE;
					break;
				}
			}
			autoRun = getBoolProperty(result, "autorun");
			addRefs = getBoolProperty(result, "addrefs");

		} catch (IOException e) {
			log.info("A StringReader should not raise an IOException.", e);
		}
	}

	/**
	 * Only the exact lowercase text true enables a flag; a missing key or "TRUE" reads as false.
	 */
	private boolean getBoolProperty(Properties source, String key) {
		String value = source.getProperty(key);
		return "true".equals(value);
	}

	/**
	 * Returns 0 for a missing, empty or unparsable value; for example "12" gives 12, while "abc"
	 * is logged and gives 0.
	 */
	private int getIntProperty(Properties source, String key) {
		String ss = source.getProperty(key);
		if (ss == null || ss.isEmpty()) {
			return 0;
		}
		try {
			return Integer.parseInt(ss);
		} catch (NumberFormatException ex) {
			log.info("Invalid number in key " + key + " ignored: " + ss);
			return 0;
		}
	}

	/**
	 * Saves this object into its repository item: deletes the item when marked deleted, otherwise
	 * loads or creates it, rewrites its name and description, and checks it in. parentGuid is read
	 * only when the item does not exist yet.
	 */
	public void update(ConnectionInfo con, String parentGuid) throws RemoteException {
		Sord item;
		final SordC sordC = con.getConst().getSORD();
		// A folder that was never saved has no item, so nothing is deleted for it; a false result
		// from deleteSord becomes a RemoteException carrying COULT_NOT_DELETE, which callers match
		// by message.
		if (deleted) {
			if (storeGuid != null) {
				boolean deleted = con.getIx().deleteSord(null, storeGuid, LockC.NO, null);
				if (!deleted) {
					throw new RemoteException(COULT_NOT_DELETE);
				}
			}
			return;
		}
		if (storeGuid != null) {
			EditInfo ed = con.getListCache().getEditInfo(storeGuid);
			item = ed.getSord();
		} else {
			// New items are created under parentGuid with the new-folder mask and stamped with the
			// current date.
			int id = con.getListCache().getNewFolderMaskId();
			item = con.getIx().createSord(parentGuid, Integer.toString(id), sordC.getMbAllIndex());
			item.setXDateIso(DateUtil.isoFromDate(new Date()));
		}
		item.setName(name);
		// Every setting and counter is written under the same key the Sord constructor reads, so a
		// save followed by a reload gives back the same values.
		Properties properties = new Properties();
		properties.setProperty("guid", sourceGuid);
		properties.setProperty("destination", destination.getPath());
		properties.setProperty("mode", mode.name());
		properties.setProperty("autorun", autoRun ? "true" : "false");
		properties.setProperty("addrefs", addRefs ? "true" : "false");

		properties.setProperty("numberofitems", Integer.toString(numberOfItems));
		properties.setProperty("numberofexports", Integer.toString(numberOfExports));
		properties.setProperty("numberofimports", Integer.toString(numberOfImports));
		properties.setProperty("numberofdeletions", Integer.toString(numberOfDeletions));
		properties.setProperty("numberofconflicts", Integer.toString(numberOfConflicts));
		// A null lastRun is stored as empty text, which reads back as no run.
		properties.setProperty("lastrun", lastRun == null ? "" : lastRun);
		Writer writer = new StringWriter();
		try {
			properties.store(writer, "");
		} catch (IOException e) {
			log.info("A StringWriter should not raise an IOException.", e);
		}
		String desc = writer.toString();
		item.setDesc(desc);
		int id = con.getIx().checkinSord(item, sordC.getMbAllIndex(), LockC.NO);
		// For a new item the returned id is used to look up the created item and keep its guid, so
		// later calls edit it instead of creating another and isNew turns false.
		if (storeGuid == null) {
			EditInfo ed = con.getListCache().getEditInfo(Integer.toString(id));
			storeGuid = ed.getSord().getGuid();
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSourceGuid() {
		return sourceGuid;
	}

	/**
	 * Report documents are filed under the item that stores this folder, so this returns the store
	 * guid, not the source guid.
	 */
	public String getReportGuid() {
		return storeGuid;
	}

	public File getDestination() {
		return destination;
	}

	public void setDestination(File destination) {
		this.destination = destination;
	}

	public SyncMode getMode() {
		return mode;
	}

	public void setMode(SyncMode mode) {
		this.mode = mode;
	}

	public boolean isAutoRun() {
		return autoRun;
	}

	public void setAutoRun(boolean autoRun) {
		this.autoRun = autoRun;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public boolean hasStatus() {
		return lastRun != null && !lastRun.isEmpty();
	}

	/**
	 * True when nothing exists at destination/name; for example destination /data and name
	 * Projects checks /data/Projects. A null or missing destination also counts as empty.
	 */
	public boolean isEmpty() {
		return destination == null || !destination.exists() || !new File(destination, name).exists();
	}

	/**
	 * A failure is only logged; callers learn from the return value, not from an exception,
	 * whether removal worked.
	 */
	public boolean deleteAllFiles() {
		try {
			SyncUtil.deleteItem(getDestination(), getName());
		} catch (IOException ex) {
			log.warn("Cannot delete SyncFolder: " + ex.getMessage());
		}
		// This checks that the destination/name entry is gone.
		return isEmpty();
	}

	/**
	 * Builds HTML for a Swing label: with a recorded run, the display date followed by the item
	 * count and the SyncNumberItems label in bold; otherwise only the SyncNotRunYet text, still
	 * inside html tags.
	 */
	public String getFormattedStatusHdr() {
		StringBuilder buf = new StringBuilder(400);
		buf.append("<html>");
		if (hasStatus()) {
			buf.append(lastRunDD);
			buf.append(" - <b>");
			buf.append(numberOfItems);
			buf.append(" ");
			buf.append(syncText.getString("SyncNumberItems"));
			buf.append("</b>");
		} else {
			buf.append(syncText.getString("SyncNotRunYet"));
		}
		buf.append("</html>");
		return buf.toString();
	}

	/**
	 * Lists the export, import, conflict and deletion counts separated by non-breaking spaces;
	 * returns an empty string, without html tags, when no run is recorded.
	 */
	public String getFormattedStatusBody() {
		StringBuilder buf = new StringBuilder(400);
		if (hasStatus()) {
			buf.append("<html>");
			buf.append(numberOfExports);
			buf.append(" ");
			buf.append(syncText.getString("SyncNumberExports"));
			buf.append("&nbsp;&nbsp;&nbsp;");
			buf.append(numberOfImports);
			buf.append(" ");
			buf.append(syncText.getString("SyncNumberImports"));
			buf.append("&nbsp;&nbsp;&nbsp;");
			buf.append(numberOfConflicts);
			buf.append(" ");
			buf.append(syncText.getString("SyncNumberConflicts"));
			buf.append("&nbsp;&nbsp;&nbsp;");
			buf.append(numberOfDeletions);
			buf.append(" ");
			buf.append(syncText.getString("SyncNumberDeletions"));
			buf.append("</html>");
		} else {
			buf.append("");
		}
		return buf.toString();
	}

	public void setNumberOfItems(int itemCount) {
		numberOfItems = itemCount;
	}

	public void setNumberOfExports(int exportCount) {
		numberOfExports = exportCount;
	}

	public void setNumberOfImports(int importCount) {
		numberOfImports = importCount;
	}

	public void setNumberOfConflicts(int conflictCount) {
		numberOfConflicts = conflictCount;
	}

	public void setNumberOfDeletions(int deletionCount) {
		numberOfDeletions = deletionCount;
	}

	/**
	 * Begins a run by stamping lastRun with the current time, zeroing every counter and clearing
	 * the error flag.
	 */
	public void startRun() {
		lastRun = DateUtil.isoFromDate(new Date());
		lastRunDD = DateUtil.displayDateFromIsoWithTime(lastRun);
		numberOfExports = 0;
		numberOfImports = 0;
		numberOfDeletions = 0;
		numberOfConflicts = 0;
		numberOfItems = 0;
		error = false;
	}

	/**
	 * Saves the counters and last-run time through update; the null parent is read only when no
	 * store item exists yet.
	 */
	public void markLastRun(ConnectionInfo con) throws RemoteException {
		update(con, null);
	}

	public int getNumberOfItems() {
		return numberOfItems;
	}

	public boolean isChanged() {
		return changed;
	}

	public void markChanged() {
		changed = true;
	}

	public boolean hasError() {
		return error;
	}

	/**
	 * Based on the stored conflict count, so a count loaded from a previous run keeps this true
	 * until startRun zeroes it.
	 */
	public boolean hasConflict() {
		return numberOfConflicts > 0;
	}

	public void markError() {
		error = true;
	}

	public void resetError() {
		error = false;
	}

	public boolean isNew() {
		return storeGuid == null || storeGuid.isEmpty();
	}

	public boolean isAddRefs() {
		return addRefs;
	}

	public void setAddRefs(boolean value) {
		addRefs = value;
	}

	/**
	 * Message text of the RemoteException thrown when deleting the item fails; SyncPanel compares
	 * against it to show a specific error.
	 */
	public static final String COULT_NOT_DELETE = "could not delete";
}
