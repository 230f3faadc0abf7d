/*
 * Periodically deletes expired temp entries owned by the current user. start computes two targets:
 * entries in the user temp directory whose names start with the prefix, and everything under the
 * engine subdirectory. It then schedules a timer task that runs at once and again every period.
 * Each run walks the targets depth first. An entry is deleted only if it matches the filter,
 * belongs to the current user and is older than the age limit, and a directory only after all its
 * children were deleted. stop sets a shared flag that aborts a running walk, then cancels the
 * timer.
 */
package de.brivetor.ocrsrv;

import de.brivetor.utils.Default;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.attribute.UserPrincipal;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Periodically deletes expired MITAVIK temporary files of the current user.
 *
 */
public class CleanupTempDirThread  {
	private static final Logger log = LoggerFactory.getLogger(CleanupTempDirThread.class);
	
	/**
	 * Read once at class load; the default is 60 minutes, and a non-numeric value makes class
	 * initialization fail.
	 */
	private static final long DELETE_OLDER_THAN_MINUTES = getSystemPropertyLong(
			"de.brivetor.ix.ocr.tmpdir.age.minutes",
			60L
			);

	/**
	 * A negative value disables cleanup in start; the timer needs a positive period, so zero is
	 * rejected there.
	 */
	private static final long CLEANUP_PERIOD_MINUTES = getSystemPropertyLong(
			"de.brivetor.ix.ocr.tmpdir.period.minutes",
			10L
			);
	
	private static final String MITAVIK_SUBDIR = "MITAVIK FineReader Engine 12";
	private static final String MITAVIK_TEMP_PREFIX = "A9R";

	
	/**
	 * One timer per instance; once stop has cancelled it, the timer accepts no new schedule.
	 */
	private Timer timer = new Timer("ocr-tmpdir");
	
	private AtomicBoolean stopEvent = new AtomicBoolean();
	
	public void start() {
		if (CLEANUP_PERIOD_MINUTES < 0) {
			return;
		}
		List<CleanupDir> dirs = getCleanupDirs();
		log.info("start cleanup tempdirs={}", dirs);
		// Initial delay 0 runs the first cleanup immediately; the default of 10 minutes becomes a
		// period of 600000 ms.
		timer.scheduleAtFixedRate(
				new MyTask(dirs, stopEvent),
				0,
				TimeUnit.MINUTES.toMillis(CLEANUP_PERIOD_MINUTES)
				);
	}
	
	public void stop() {
		log.info("stop");
		stopEvent.set(true);
		timer.cancel();
	}
		
	
	private List<CleanupDir> getCleanupDirs() {
		File tempDir = getUserTempDir();
		CleanupDir cleanupTmp =new CleanupDir(
				tempDir,
				(dir, name) -> name.startsWith(MITAVIK_TEMP_PREFIX)
				);
		CleanupDir cleanupMitavik = new CleanupDir(
				new File(tempDir, MITAVIK_SUBDIR)
				);
		return Arrays.asList(cleanupTmp, cleanupMitavik);
	}
	
	
	private File getUserTempDir() {
		// If TEMP yields an empty string, TMP is tried, then /tmp.
		String tempDirStr = Default.value(System.getenv("TEMP"));
		if (tempDirStr.isEmpty()) {
			tempDirStr = Default.value(System.getenv("TMP"));
		}
		if (tempDirStr.isEmpty()) {
			tempDirStr = "/tmp";
		}
		return new File(tempDirStr);
	}
	
	
	/**
	 * Unchecked so it can escape the forEach lambda and the recursion and be caught in run.
	 */
	private static class StopException extends RuntimeException {
		private static final long serialVersionUID = 1L;		
	}
	

	private static class MyTask extends TimerTask {
		private List<CleanupDir> tempDirs;
		private AtomicBoolean stopEvent;
		
		public MyTask(List<CleanupDir> tempDirs, AtomicBoolean stopEvent) {
			this.tempDirs = tempDirs;
			this.stopEvent = stopEvent;
		}
		
		@Override
		public void run() {
			
			try {
				// A stop ends the whole run and skips the remaining targets; other exceptions are
				// only logged, so the timer thread keeps running for the next period.
				tempDirs.forEach(this::treeWalk);
				
			} catch (StopException ignored) {
				log.info("Cleanup stopped");
				
			} catch(Exception e) {
				log.warn("Failed to delete temporary directories.", e);
			}
		}
		
		private void treeWalk(CleanupDir cleanupDir) {
			treeWalk(cleanupDir.dir, cleanupDir.filter);
		}
		
		/** 
		 * Walks a directory including it's children and deletes old files and dirs matching the filter.
		 * @param dir directory to walk
		 * @param filter name filter used for match
		 * @return true if the directory can be deleted by the caller.
		 * @throws StopException abort the treeWalk
		 */
		private boolean treeWalk(File dir, FilenameFilter filter) {
			
			log.info("cleanup dir={}", dir);
			
			if (stopEvent.get()) 
				throw new StopException();
			
			if (dir == null)
				return false;
			
			File[] filesInDir = dir.listFiles();
			// listFiles returns null for a missing path or a non-directory; for a top-level target
			// the returned value is ignored.
			if (filesInDir == null) {
				return true;
			}
			// Counts the children not yet deleted; only 0 lets the caller delete this directory.
			int nbOfFiles = filesInDir.length;

			if (log.isDebugEnabled()) 
				log.debug("nbOfFiles={}", nbOfFiles);
			
			for (File file : filesInDir) {
				
				if (stopEvent.get()) 
					throw new StopException();
				
				boolean deleteIt = maybeDeleteFile(file, filter);
							
				if (deleteIt) {
					--nbOfFiles;
				}
			}
			
			// Example: 3 children with 2 deleted leaves 1, so false and the directory stays; the
			// directory itself must also be expired.
			return nbOfFiles == 0
					&& isExpired(dir);
		}		
		
		private boolean maybeDeleteFile(
				File file,
				FilenameFilter filter
				) {
			
			boolean deleteIt = true;
			if (!filter.accept(file.getParentFile(), file.getName())) {
				deleteIt = false;
			
			} 
			else if (!isMyFile(file)) {
				deleteIt = false;
			}
			else if (!isExpired(file)) {
				deleteIt = false;
			}
			else if (file.isDirectory()) {
				// A directory that passed the name, owner and age checks is deleted only if its
				// walk reports it emptied and expired.
				deleteIt = treeWalk(file, filter);
			}
			
			if (deleteIt) {
				Date lastModified = new Date(file.lastModified());
				try {
					if (log.isDebugEnabled()) 
						log.debug("delete temporary file={}, lastModified={}", file, lastModified);
					
					// A file that has already vanished does not fail; other failures are only
					// logged at debug level.
					Files.deleteIfExists(file.toPath());
					
					if (log.isInfoEnabled()) 
						log.info("Deleted temporary file={}, lastModified={}", file, lastModified);
					
				} catch (IOException e) {
					if (log.isDebugEnabled()) 
						log.debug("Failed to delete temporary file={}, lastModified={}", file, lastModified, e);
				}
			}
			return deleteIt;
		}	
			
		private boolean isExpired(File file) {
			long fileDate  = file.lastModified();
			// With the default of 60 minutes, a file modified at time T counts as expired once now
			// exceeds T + 3600000 ms; lastModified is 0 for a missing file, so such a file counts
			// as expired.
			return fileDate + TimeUnit.MINUTES.toMillis(DELETE_OLDER_THAN_MINUTES) < System.currentTimeMillis();
		}	
		
		private boolean isMyFile(File file) {
			boolean succ = false;
			try {
				UserPrincipal userPrincipal = Files.getOwner(file.toPath());
				String ownerName = userPrincipal.getName();
				String currentName = System.getProperty("user.name");
				// The owner name is compared case-insensitively with the user.name property.
				succ = ownerName.equalsIgnoreCase(currentName);
				
			} catch(UnsupportedOperationException e) {
				log.warn("Cannot get owner of file={}", file, e);
				// Without owner support no file could pass this check, so the whole run is
				// aborted.
				throw new StopException();
			
			} catch (IOException e) {
				// An unreadable owner only skips this file.
				if (log.isDebugEnabled()) 
					log.debug("Ignore file, owner cannot be read, file={}", file, e);
			}
			return succ;
		}
	}
	
	
	private static class CleanupDir {
		File dir;
		FilenameFilter filter;
		
		public CleanupDir(File dir) {
			// The accept-all filter makes every entry under the directory a candidate.
			this(dir, (file, fname) -> true);
		}
		
		public CleanupDir(File dir, FilenameFilter filter) {
			this.dir = dir;
			this.filter = filter;			
		}

		@Override
		public String toString() {
			return dir.toString();
		}
	}
	
	private static long getSystemPropertyLong(String name, long defaultValue) {
		String str = System.getProperty(name);
		// An unset or empty property gives the default; a non-numeric value throws
		// NumberFormatException.
		return str != null && !str.isEmpty()
			? Long.parseLong(str)
			: defaultValue;
	}
	
}
