/*
 * Resolves and creates the client's per-user working directories. The base directory comes from
 * ELO_USER_HOME or a platform default template; the intray and checkout directories can each be
 * redirected by their own environment variable, and the other subdirectories always sit under the
 * base. The constructor fixes base, intray and checkout once, then creates every folder on disk.
 * moveOldFiles migrates content from the older layout under the user home into these folders and
 * deletes the old ones, and deleteOldThumbnails removes thumbnails by age.
 */
package de.brivetor.client.ioutil;

import de.brivetor.client.checkout.CheckInOutUtil;
import de.brivetor.client.guiutil.DialogIcons;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.converter.helper.ResolvePathHelper;
import de.brivetor.client.guiutil.exception.BaseDirException;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.plaf.EloLookAndFeel;

import java.io.File;
import java.io.IOException;
import java.nio.file.StandardCopyOption;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class handles the required directories for the Java Client.
 */
public class EloDirectories {

	private static final Log log = LogFactory.getLog(EloDirectories.class);

	private static final String ELO_DIGITAL_OFFICE = "ELO Digital Office";
	
	private static final String INTRAY = "intray";
	
	private static final String DOCCACHE = "doccache";
	
	private static final String CHECKOUT = "checkout";
	
	private static final String TEMP = "temp";
	
	private static final String WFICONTEMP = "wfIcons";
	
	private static final String STAMPS = "stamps";

	private static final String TRASH = "trash";

	private static final String THUMBS = "thumbs";
	
	private static final String USERIMAGES = "userimages";

	/**
	 * Only used by moveOldFiles to locate the old per-archive folder; may be "" when no
	 * multi-archive name applies.
	 */
	private String archiveName;
	
    //path name of the base directory 
	private final File baseDir;

    //path name of the sub directory
    private final File intrayDir;
    
    //path name of the sub directory
    private final File checkoutDir;
    
    //folder with reduced mail files
    private File payloadDir;
	
    /**
     * 
     * @param connect
     * @param archiveName - already set for Multi Archive or ""
     * @throws BaseDirException
     */
	public EloDirectories(ConnectionInfo connect, String archiveName) throws BaseDirException {
		this.archiveName = archiveName;
	    // The base must be resolved first, because the default intray and checkout paths are built
	    // under it; prepareDirs runs last because it reads all three fields.
	    baseDir = createBaseDir(connect, archiveName);
	
	    intrayDir = createSubDir(connect, archiveName, baseDir, "ELO_USER_INTRAY",INTRAY);
	    checkoutDir = createSubDir(connect, archiveName, baseDir, "ELO_USER_CHECKOUT", CHECKOUT);

	    prepareDirs();
	}
	
	/**
	 * Read the user home path from system properties
	 * 
	 * @return Get path from system properties	
	 */
	private static String getUserHomePath() {
		// Used both for the old directory layout and for the non-Windows default base directory.
		String path = System.getProperties().getProperty("user.home");
		
		return path;
	}

	public File getPayloadDir() {
		return payloadDir;
	}
	public void setPayloadDir(File payloadDir) {
		this.payloadDir = payloadDir;
	}
	
	/**
	 * @param workspace Client Workspace
	 * @return - false means serious error, cannot recover by moving.
	 */
	public boolean moveOldFiles(Workspace workspace) {	
		// Returns false only when the checkout lock cannot be taken, and nothing has been deleted
		// at that point. Any other exception is reported in a dialog and the method still returns
		// true, so a migration can stop halfway.
		log.debug("called");
		File oldEloDir = null;
		try {
			String eloUserHome = System.getenv("ELO_USER_HOME");
			// With ELO_USER_HOME set, no old folders are looked at and nothing is moved.
			if (eloUserHome != null && eloUserHome.length() > 0) {
				log.info("ELO_USER_HOME used, no files moved");
				return true;
			}
			String userHome = getUserHomePath();
			File oldBaseDir = new File(userHome, ELO_DIGITAL_OFFICE);
			// Old location is user.home/ELO_DIGITAL_OFFICE/archiveName; with an empty archive name
			// this is the ELO_DIGITAL_OFFICE folder itself.
			oldEloDir = new File(oldBaseDir, this.archiveName);
			log.info("old directory was [" + oldEloDir +"]");
			log.info("new directory is  [" + getBaseDir() +"]");
			
			boolean moveDone = false;
			
			//move checkout
			File oldCheckout = new File(oldEloDir, CHECKOUT);
			if (oldCheckout.exists()) {
				log.debug("moving checkout files");
				File[] oldCheckoutFiles = oldCheckout.listFiles();				
				if (oldCheckoutFiles != null && oldCheckoutFiles.length > 0) {
					// Checkout files are moved only while holding the lock file, and the finally
					// block releases it even when a move throws.
					boolean lockOK = CheckInOutUtil.setLockFile(workspace, "ChangeBaseDirLock"); //$NON-NLS-1$
					if (lockOK == false) {
						return false;
					}
					try {
						moveFiles(oldCheckoutFiles, this.getCheckOutDir());	
					} finally {
						CheckInOutUtil.removeLockFile(workspace);
					}
				}
				moveDone = true;
				log.debug("deleting old checkout");
				// Subdirectories and OCR files, which moveFiles leaves in place, are removed
				// together with the old folder.
				FileUtils.deleteDirectory(oldCheckout);				
			}
			
			//move intray
			File oldIntray = new File(oldEloDir, INTRAY);
			if (oldIntray.exists()) {
				log.debug("moving intray files");
				File[] oldIntrayFiles = oldIntray.listFiles();				
				if (oldIntrayFiles != null && oldIntrayFiles.length > 0) {
					moveFiles(oldIntrayFiles,this.getInTrayDir());
				}
				moveDone = true;
				log.debug("deleting old intray");
				FileUtils.deleteDirectory(oldIntray);				
			}
			
			//thumbs
			File oldThumbs = new File(oldEloDir, THUMBS);
			if (oldThumbs.exists()) {
				log.debug("moving thumbs files");
				File[] oldThumbFiles = oldThumbs.listFiles();				
				if (oldThumbFiles != null && oldThumbFiles.length > 0) {
					// A failed thumbnail move is only logged, so the old thumbs folder is still
					// deleted and migration continues.
					try {
						moveFiles(oldThumbFiles, this.getThumbsDir());
					} catch (Exception ex) {
						log.info("Error moving thumbs files : " + ex);
					}
				}
				moveDone = true;
				log.debug("deleting old thumbs");
				FileUtils.deleteDirectory(oldThumbs);				
			}
			
			//cache is unnecessary
			File oldDocCache = new File(oldEloDir, DOCCACHE);
			if (oldDocCache.exists()) {
				log.debug("deleting old doccache");
				FileUtils.deleteDirectory(oldDocCache);				
				moveDone = true;
			}
			
			//trash
			File oldTrash = new File(oldEloDir, TRASH);
			if (oldTrash.exists()) {
				log.debug("deleting old trash");
				FileUtils.deleteDirectory(oldTrash);				
				moveDone = true;
			}
			
			//stamps
			File oldStamps = new File(oldEloDir, STAMPS);
			if (oldStamps.exists()) {
				log.debug("deleting old stamps");
				FileUtils.deleteDirectory(oldStamps);				
				moveDone = true;
			}
			
			//temp
			File oldTemp = new File(oldEloDir, TEMP);
			if (oldTemp.exists()) {
				log.debug("deleting old temp");
				FileUtils.deleteDirectory(oldTemp);				
				moveDone = true;
			}
			
			//base dir
			//we cannot delete the user's home directory with the old base dir inside
			if (EloLookAndFeel.isWindows() && oldEloDir.exists()) {
				log.debug("deleting old base directory");
				FileUtils.deleteDirectory(oldEloDir);
				moveDone = true;
			}
			
			//inform user only if something has been moved
			if (moveDone) {
				MessageDialog.showResource(
					workspace,
					"ChangeBaseDirTitle", //$NON-NLS-1$
					"ChangeBaseDirText", //$NON-NLS-1$
					DialogIcons.ICON_INFO, 0,
					oldEloDir.getPath(),
					getBaseDir().getPath());
			}
		} catch (Exception ex) {
			// If the exception happened before oldEloDir was set, the dialog shows "unknown" as
			// the old path.
			String oldPath = "unknown";
			if (oldEloDir != null)
				oldPath = oldEloDir.getPath();
			MessageDialog.showResource(
				workspace,
				"ChangeBaseDirTitle", //$NON-NLS-1$
				"ChangeBaseDirErrorText", //$NON-NLS-1$
				DialogIcons.ICON_EXCLAMATION, 0,
				oldPath,
				getBaseDir().getPath());
			log.error("Exception moving files: ", ex);
		}

		return true;
	}
	
	/**
	 * Moves only plain files that are not OCR files, keeping their names, flat into destFolder;
	 * the first failing move throws and the remaining files stay behind.
	 */
	private static void moveFiles(File [] oldFiles, File destFolder) throws IOException {
		for (File file : oldFiles) {
			if (!file.isDirectory() && !FileUtil.isOcrFile(file)) {
				File destFile = new File(destFolder,file.getName());
				FileUtils.moveFile(file, destFile, new StandardCopyOption[0]);
			}
		}
	}
	
	/**
	 * Creates the base directory
	 * 
	 * Examples:
	 * =========
	 * ELO_USER_HOME="C:/Users/ELO/Documents/ELO;
	 * ELO_USER_HOME="c:/dir2/dir3/"
	 * 
	 * 
	 * 
	 * @param connect
	 * @param archiveName
	 * @return Directory for ELO Digital Office (Base directory)
	 * 
	 * @throws BaseDirException
	 */
	public static File createBaseDir(ConnectionInfo connect, String archiveName) throws BaseDirException {	
		// A value from ELO_USER_HOME has backslashes turned into forward slashes. Otherwise a
		// template with placeholders is used; for example, on a non-Windows system with home
		// /home/u it becomes /home/u/ELO_DIGITAL_OFFICE/%ELOPROFILENAME%/%ELOUSERID% before
		// ResolvePathHelper resolves it.
		log.debug("called");
		File eloDir = null;

		String eloUserHome = System.getenv("ELO_USER_HOME");
		if (eloUserHome != null && eloUserHome.length() >= 1) {
			eloUserHome = eloUserHome.replace('\\', '/');
		} else {
			if (EloLookAndFeel.isWindows())
				eloUserHome = "%APPDATA%/" + ELO_DIGITAL_OFFICE + "/%ELOPROFILENAME%/%ELOUSERID%";
			else {
				String userHomePath = getUserHomePath();
				log.info("userHomePath=[" + userHomePath + "]");
				eloUserHome = userHomePath + "/" + ELO_DIGITAL_OFFICE + "/%ELOPROFILENAME%/%ELOUSERID%";
			}
		}

		eloDir = ResolvePathHelper.resolveBaseDir(connect, eloUserHome, archiveName,true);
		log.info("base dir is [" + eloDir +"]");
		
		return eloDir;
	}	
	
	/**
	 * Creates required subfolder
	 * @param connect
	 * @param archiveName
	 * @param systemVariable 
	 * @param subDirName
	 * 
	 * @return Directory created
	 * 
	 * @throws BaseDirException
	 */
	private static File createSubDir(ConnectionInfo connect, String archiveName, 
			File baseDir, String systemVariable, String subDirName) throws BaseDirException {	
		// The named environment variable overrides the location, with backslashes normalised.
		// Otherwise the path is baseDir/subDirName. Either value goes through the same resolver as
		// the base, so placeholders in the variable are also handled.
		log.debug("called");
		File subDir = null;

		String eloSubDir = System.getenv(systemVariable);
		if (eloSubDir != null && eloSubDir.length() >= 1) {
			eloSubDir = eloSubDir.replace('\\', '/');
		} else {
				eloSubDir = new File(baseDir,subDirName).getAbsolutePath();
		}

		subDir = ResolvePathHelper.resolveBaseDir(connect, eloSubDir, archiveName,false);
		log.info(subDirName + " dir is [" + subDir +"]");
		
		return subDir;
	}	
	
	public File getInTrayDir() {
		return intrayDir;
	}
	
	/**
	 * Built fresh from baseDir on each call, unlike intray and checkout, which are fixed in the
	 * constructor and may lie outside the base.
	 */
	public File getDocCacheDir() {
		return new File(baseDir, DOCCACHE);
	}

	public File getStampsDir() {
		return new File(baseDir, STAMPS);
	}

	public File getCheckOutDir() {
		return checkoutDir;
	}

	public File getTempDir() {
		return new File(baseDir, TEMP);
	}

	/**
	 * Nested under temp; prepareDirs does not create it.
	 */
	public File getWFIconTempDir() {
		return new File(getTempDir(), WFICONTEMP);
	}

	public File getTrashDir() {
		return new File(baseDir, TRASH);
	}

	public File getThumbsDir() {
		return new File(baseDir, THUMBS);
	}
	
	public File getUserImagesDir() {
		return new File(baseDir, USERIMAGES);
	}
	
	public File getBaseDir() {
		return baseDir;
	}

	/**
	 * Creates each folder together with any missing parents; existing folders are left as they
	 * are.
	 */
	private void prepareDirs() {
		log.debug("PrepareDirs");
		getInTrayDir().mkdirs();
		getDocCacheDir().mkdirs();
		getCheckOutDir().mkdirs();
		getTempDir().mkdirs();
		getStampsDir().mkdirs();
		getTrashDir().mkdirs();
		getThumbsDir().mkdirs();
		getUserImagesDir().mkdirs();
	}

	/**
	 * Only the direct entries of the thumbs folder are checked, and each one older than isOld's
	 * limit is deleted.
	 */
	public void deleteOldThumbnails() {
		File thumbsDir = getThumbsDir();
		log.info("removing old thumbs, directory: " + thumbsDir.getPath());
		for (File thumbsFile : thumbsDir.listFiles()) {
			if (isOld(thumbsFile)) {
				FileUtil.delete(thumbsFile, "Could not delete thumbnail");
			}
		}
	}

	private static boolean isOld(File file) {
		long fileAge = System.currentTimeMillis() - file.lastModified();
		// 30 days is 2,592,000,000 ms; the L suffixes keep the product in long arithmetic. A file
		// last modified 31 days ago therefore counts as old, and so does a file whose lastModified
		// is 0.
		long thirtyDays = 30L * 24L * 60L * 60L * 1000L;
		return fileAge >= thirtyDays;
	}
}
