package de.brivetor.web.connect;

import de.brivetor.web.connect.utils.FileUtils;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Deletes the files left in the temp directories of all users ([BaseDirectory]/[archiveId]/[userId]/temp).
 * A file still in use elsewhere is kept and tried again on the next run.
 */
public class TempFileDeleter implements Runnable {

	private static final Logger log = LoggerFactory.getLogger(TempFileDeleter.class);

	@Override
	public void run() {
		try {
			File[] archiveDirs = FileUtils.getBaseDataDir(false).listFiles(File::isDirectory);
			if (archiveDirs == null) {
				return;
			}
			int count = 0;
			for (File archiveDir : archiveDirs) {
				File[] userDirs = archiveDir.listFiles(File::isDirectory);
				if (userDirs == null) {
					continue;
				}
				for (File userDir : userDirs) {
					File[] files = new File(userDir, "temp").listFiles(File::isFile);
					if (files == null) {
						continue;
					}
					for (File file : files) {
						file.setWritable(true);
						if (file.delete()) {
							count++;
						} else {
							log.debug("could not delete temp file " + file);
						}
					}
				}
			}
			log.info("deleted " + count + " temp files");
		} catch (Exception e) {
			// the scheduler stops a task that throws, so nothing may leave this method
			log.error("temp file deletion failed", e);
		}
	}
}
