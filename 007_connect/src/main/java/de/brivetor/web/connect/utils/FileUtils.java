package de.brivetor.web.connect.utils;

import de.brivetor.web.connect.Settings;
import de.brivetor.web.connect.data.FileData;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Set;

import org.apache.commons.io.FilenameUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileUtils {

	private static final Logger log = LoggerFactory.getLogger(FileUtils.class);
	private static final FilenameHelper filenameHelper = new FilenameHelper();

	public enum FileType {
		TEMP, CHECKOUT
	}

	/**
	 * provides the path to the application data directory. Depends on the used operating system.
	 * e.g. windows: %APPDATA%, mac: [user.home]/Library/, linux: [user.home], otherwise: [user.dir]
	 * @return A String with the absolute path.
	 */
	private static String getAppData() {
		// The result is matched case-insensitively, so "Windows 10" and "Mac OS X" both select
		// their branch; any other OS falls back to the working directory.
		String OS = (System.getProperty("os.name")).toUpperCase();
		String path;
		if (OS.contains("WIN")) {
			// On Windows this can be null if APPDATA is unset, which makes the later new File(...)
			// call throw.
			path = System.getenv("APPDATA");
		} else if (OS.contains("MAC")) {
			// This branch is the only one ending in a separator; new File(parent, child) copes
			// with either form.
			path = System.getProperty("user.home") + File.separator + "Library" + File.separator;
		} else if (OS.contains("NUX")) {
			path = System.getProperty("user.home");
		} else {
			path = System.getProperty("user.dir");
		}

		return path;
	}

	/**
	 * Returns the path to the application data directory as File object. If throwIfNotExist == true
	 * and the directory doesn't exist, an exception is thrown.
	 *
	 * @param throwIfNotExist
	 * @return The user directory.
	 * @throws FileNotFoundException
	 */
	private static File getUserDir(boolean throwIfNotExist) throws FileNotFoundException {
		// The application directory tree hangs off this folder, so every directory getter below
		// resolves through here.
		File dir = new File(getAppData());
		// With throwIfNotExist false a missing directory is still returned, so callers can build
		// paths before they exist.
		if (!dir.exists()) {
			if (throwIfNotExist) {
				log.error("Could not find user directory: " + dir.getAbsolutePath());
				throw new FileNotFoundException("Could not find user directory.");
			}
		}
		return dir;
	}

	/**
	 * Returns the path to the applications base directory as File object. If throwIfNotExist ==
	 * true and the directory doesn't exist, an exception is thrown. The path is fix:
	 * [UserDirectory]/ELO Web Add-ons
	 *
	 * @param throwIfNotExist
	 * @return The base directory.
	 * @throws FileNotFoundException
	 */
	public static File getBaseDataDir(boolean throwIfNotExist) throws FileNotFoundException {
		File dir = getUserDir(throwIfNotExist);
		File baseDir = new File(dir, "ELO Web Add-ons");
		if (!baseDir.exists()) {
			if (throwIfNotExist) {
				log.error("Could not find base directory: " + baseDir.getAbsolutePath());
				throw new FileNotFoundException("Could not find base directory.");
			}
		}
		return baseDir;
	}

	/**
	 * Returns the path of the elo archive directory as File object. If throwIfNotExist == true and
	 * the directory doesn't exist, an exception is thrown. The path is variable:
	 * [BaseDirectory]/[archiveId]
	 *
	 * @param archiveId
	 * @param throwIfNotExist
	 * @return The Elo archive directory.
	 * @throws FileNotFoundException
	 */
	public static File getEloArchiveDir(String archiveId, boolean throwIfNotExist) throws FileNotFoundException {
		// The archive id becomes a path segment, so it is checked first to keep names like ".."
		// out of the path.
		if (isValidGuid(archiveId)) {
			File dir = new File(getBaseDataDir(throwIfNotExist), archiveId);
			if (!dir.exists()) {
				if (throwIfNotExist) {
					log.error("Could not find elo archive directory: " + dir.getAbsolutePath());
					throw new FileNotFoundException("Could not find elo archive directory.");
				}
			}
			return dir;
		} else {
			// This throws whatever throwIfNotExist is, because an invalid id is never a path to
			// create.
			throw new FileNotFoundException("Invalid archiveId: " + archiveId);
		}

	}

	/**
	 * Returns the path to the user data directory as File object. If throwIfNotExist == true and
	 * the directory doesn't exist, an exception is thrown. The path is variable:
	 * [BaseDirectory]/[archiveId]/[userId]
	 *
	 * @param archiveId
	 * @param userId
	 * @param throwIfNotExist
	 * @return The User data directory.
	 * @throws FileNotFoundException
	 */
	public static File getUserDataDir(String archiveId, String userId, boolean throwIfNotExist)
			throws FileNotFoundException {
		// The user id is validated the same way as the archive id before it becomes a path
		// segment.
		if (isValidGuid(userId)) {
			// The archive id is validated inside this call, so a bad archive id fails here even
			// when the user id is valid.
			File dir = new File(getEloArchiveDir(archiveId, throwIfNotExist), userId);
			if (!dir.exists()) {
				if (throwIfNotExist) {
					log.error("Could not find user data directory: " + dir.getAbsolutePath());
					throw new FileNotFoundException("Could not find user data directory.");
				}
			}
			return dir;
		} else {
			throw new FileNotFoundException("Invalid userId: " + userId);
		}

	}

	/**
	 * Returns the path to the directory where executable files are stored as File object. File
	 * operations possible. The path is fix: [BaseDirectory]/bin
	 *
	 * @return The bin directory.
	 * @throws FileNotFoundException
	 */
	public static File getBinDirectory() throws FileNotFoundException {
		// This always requires the base directory to exist; use checkAndCreateBaseDirectories to
		// create it.
		File dir = new File(getBaseDataDir(true), "bin");
		if (!dir.exists()) {
			log.error("Could not find bin directory: " + dir.getAbsolutePath());
			throw new FileNotFoundException("Could not find bin directory.");
		}
		return dir;
	}

	/**
	 * Returns the path to a users temp directory as File object. File operations possible. The
	 * path is fix: [UserDataDirectory]/temp
	 *
	 * @param archiveId
	 * @param userId
	 * @return The temp directory of a user.
	 * @throws FileNotFoundException
	 */
	public static File getTempDirectory(String archiveId, String userId) throws FileNotFoundException {
		// The temp directory is never created here, so it must already exist under the user data
		// directory.
		File dir = new File(getUserDataDir(archiveId, userId, true), "temp");
		if (!dir.exists()) {
			log.error("Could not find temp directory: " + dir.getAbsolutePath());
			throw new FileNotFoundException("Could not find temp directory.");
		}
		return dir;
	}

	/**
	 * Returns the path to the ELO Connect temp directory as File object. File operations possible.
	 * The path is fix: [BaseDirectory]/ELO Connect temp
	 *
	 * @return The mobileConnectTemp directory.
	 * @throws FileNotFoundException
	 */
	public static File getMobileConnectTempDirectory() throws FileNotFoundException {
		File dir = new File(getBaseDataDir(true), "ELO Connect temp");
		if (!dir.exists()) {
			log.error("Could not find mobileConnectTemp directory: " + dir.getAbsolutePath());
			throw new FileNotFoundException("Could not find mobileConnectTemp directory.");
		}
		return dir;
	}

	/**
	 * Returns the path to a users checkout directory as File object. File operations possible. The
	 * path is fix: [UserDataDirectory]/checkout
	 *
	 * @param archiveId
	 * @param userId
	 * @return The checkout directory of a user.
	 * @throws FileNotFoundException
	 */
	public static File getCheckoutDirectory(String archiveId, String userId) throws FileNotFoundException {
		File dir = new File(getUserDataDir(archiveId, userId, true), "checkout");
		if (!dir.exists()) {
			log.error("Could not find checkout directory: " + dir.getAbsolutePath());
			throw new FileNotFoundException("Could not find checkout directory.");
		}
		return dir;
	}

	public static File getLogDirectory() throws FileNotFoundException {
		File dir = new File(getBaseDataDir(true), "log");
		if (!dir.exists()) {
			log.error("Could not find log directory: " + dir.getAbsolutePath());
			throw new FileNotFoundException("Could not find log directory.");
		}
		return dir;
	}

	public static void downloadFiles(FileType type, String archiveId, String userId, ArrayList<FileData> files)
			throws IOException {
		File targetDirectory;
		switch (type) {
		case TEMP:
			targetDirectory = FileUtils.getTempDirectory(archiveId, userId);
			break;
		case CHECKOUT:
			targetDirectory = FileUtils.getCheckoutDirectory(archiveId, userId);
			break;
		default:
			// This is unreachable while FileType has only TEMP and CHECKOUT; a new constant
			// without a case lands here.
			throw new IncompatibleClassChangeError();
		}
		for (FileData file : files) {
			// Illegal characters are replaced before the name is split, so separators in the
			// server-supplied name cannot add path levels.
			String fileName = filenameHelper.replaceIllegalChars(file.getName());
			String extension = FilenameUtils.getExtension(fileName);
			// Separator: getBaseName drops any leading directory part, so "a/b.txt" becomes "b"
			// with extension "txt".
			fileName = FilenameUtils.getBaseName(fileName);
			File target = new File(targetDirectory,
					fileName + (extension != null && !extension.isEmpty() ? "." + extension : ""));
			/*
			 * validate that the path still starts with the targetDirectory, because ../ can be used
			 * to break out of the targetDirectory.
			 */
			if (!target.getCanonicalPath().startsWith(targetDirectory.getCanonicalPath())) {
				log.error("Path-Traversal detected: " + target.getAbsolutePath());
				throw new IOException("Path-Traversal detected.");
			}

			// Existing files are never overwritten: "a.pdf" becomes "a_1.pdf", then "a_2.pdf" and
			// so on.
			int count = 1;
			while (target.exists()) {
				target = new File(targetDirectory, fileName + "_" + count
						+ (extension != null && !extension.isEmpty() ? "." + extension : ""));
				count += 1;
			}

			// The download URL is used as given; copyURLToFile creates any missing parent
			// directories and overwrites the target.
			URL url = new URL(file.getUrl());
			org.apache.commons.io.FileUtils.copyURLToFile(url, target);
			// The caller reads the local path back from each FileData after this returns.
			file.setFile(target);
		}
	}

	/**
	 * Checks if the base directory for the application and its bin, log and ELO Connect temp
	 * subdirectories exist in the user directory. If not, they are created.
	 *
	 * @throws FileNotFoundException
	 */
	public static void checkAndCreateBaseDirectories() throws FileNotFoundException {
		// Only the user directory must already exist; every level below it is created here in
		// parent-to-child order.
		File dir = getUserDir(true);
		File baseDir = new File(dir, "ELO Web Add-ons");
		if (!baseDir.exists()) {
			// The return value of mkdir is not used; exists() is checked afterwards, so a
			// directory created concurrently also counts as success.
			baseDir.mkdir();
			if (!baseDir.exists()) {
				throw new FileNotFoundException("Could not create directory: " + baseDir.getAbsolutePath());
			}
		}

		File binDir = new File(baseDir, "bin");
		if (!binDir.exists()) {
			binDir.mkdir();
			if (!binDir.exists()) {
				throw new FileNotFoundException("Could not create directory: " + binDir.getAbsolutePath());
			}
		}

		File logDir = new File(baseDir, "log");
		if (!logDir.exists()) {
			logDir.mkdir();
			if (!logDir.exists()) {
				throw new FileNotFoundException("Could not create log directory: " + logDir.getAbsolutePath());
			}
		}

		File connectTempDir = new File(baseDir, "ELO Connect temp");
		if (!connectTempDir.exists()) {
			connectTempDir.mkdir();
			if (!connectTempDir.exists()) {
				throw new FileNotFoundException(
						"Could not create mobileConnectTemp directory: " + connectTempDir.getAbsolutePath());
			}
		}
	}

	private static boolean isValidGuid(String guid) {
		// 38 characters is a 36-character GUID plus its two enclosing parentheses.
		if (guid != null && guid.length() == 38) {
			if (guid.startsWith("(") && guid.endsWith(")")) {
				String pureGuid = guid.substring(1, guid.length() - 1);
				// Only the character set is checked, not the positions of the dashes, so any 36
				// hex or dash characters pass.
				return pureGuid.matches("[0-9a-fA-F-]+"); // only hex digits and dash
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Writes the list of trusted servers for allowing CORS requests.
	 *
	 * @return The written file.
	 * @throws IOException
	 */
	public static File writeCorsServerList() throws IOException {
		Set<String> corsServerList = Settings.INSTANCE.getCorsServerList();
		File baseDir = FileUtils.getBaseDataDir(true);
		File corsServerFile = new File(baseDir, "corsServerList.txt");
		// writing list of trusted servers into file
		if (corsServerFile.exists()) {
			// The file is rewritten from scratch on every call, so servers removed from the
			// settings disappear from it.
			corsServerFile.delete();
		}

		try (BufferedWriter bufwriter = new BufferedWriter(new FileWriter(corsServerFile))) {
			bufwriter.write("# List of trusted Cors servers for ELO Web Addons.");
			bufwriter.newLine();

			for (String corsServer : corsServerList) {
				/*
				 * If serverurl is not already in format of a valid regex pattern ("^" and "$" are set at start and at the end)
				 * we have to set the serverurl between Pattern.quote() => \Q and \E -> escaping every character
				 */
				if (corsServer.startsWith("^") && corsServer.endsWith("$")) {
					// An entry already anchored with ^ and $ is written as a raw regex and is not
					// escaped.
					bufwriter.write(corsServer);
				} else {
					bufwriter.write("^\\Q" + corsServer + "\\E$");
				}
				bufwriter.newLine();
			}
		}
		return corsServerFile;
	}

}
