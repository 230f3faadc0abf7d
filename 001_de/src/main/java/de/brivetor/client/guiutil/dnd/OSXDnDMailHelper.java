/*
 * Exports the mail messages selected in Apple Mail or Outlook on macOS as .eml files into a fresh
 * temp folder by building and running AppleScript. getMailAppName lists the visible processes, and
 * isKnownMailApplicationRunning checks that text for either known application name.
 * getOutlookFiles and getAppleMailFiles each empty the mail folder, assemble a script from shared
 * pieces (the illegal-character list, the replace loop and the subroutines) and run it through
 * runScript. They then return every file the folder holds, so the folder must be empty before the
 * script runs. The subroutines are appended after the tell block and are called with "of me".
 */
package de.brivetor.client.guiutil.dnd;

import de.brivetor.client.guiutil.functionshelper.OSXAppleScriptUtils;
import de.brivetor.client.guiutil.functionshelper.OSXSendMailHelper;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.main.osx.AppleScriptException;
import de.brivetor.client.maindialog.Workspace;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OSXDnDMailHelper {

	private static Log logger = LogFactory.getLog(OSXDnDMailHelper.class);
	private static String SCRIPT_NAME_OUTLOOK = "DnD_OSXMicrosoftOutlook.scpt";
	private static String SCRIPT_NAME_APPLE_MAIL = "DnD_OSXMail.scpt";
	/**
	 * runScript compares the folder name against this value to decide whether the cached compiled
	 * script may be used.
	 */
	private static String MAIL_TEMP_FOLDER_NAME = "maildnd";

	/**
	 * Returns the script result as text, the names of all visible processes, not a single
	 * application name.
	 */
	public static String getMailAppName() throws AppleScriptException {
		logger.debug("called");

		StringBuilder sb = new StringBuilder();

		// first get all visible applications
		sb.append("tell application \"System Events\"\n");
		sb.append("get the name of every application process ");
		sb.append("whose visible is true\n");
		sb.append("end tell");

		return OSXAppleScriptUtils.runAppleScript(sb.toString());
	}

	/**
	 * Any AppleScript failure counts as no known mail application running.
	 */
	public static boolean isKnownMailApplicationRunning() {
		String applicationName = null;
		try {
			applicationName = getMailAppName();
		} catch (AppleScriptException e) {
			//if we cannot ask we assume that the mail application is not running
			logger.error("could not identify running mail application", e);
			return false;
		}
		return isRunningprocessKnownMailprogram(applicationName);
	}

	/**
	 * A substring test on the whole process list, so the text matches if either name appears
	 * anywhere in it; null gives false.
	 */
	public static boolean isRunningprocessKnownMailprogram(String applicationName){
		return applicationName != null && ((applicationName.contains(OSXSendMailHelper.APPLICATION_NAME_APPLE_MAIL) || applicationName.contains(OSXSendMailHelper.APPLICATION_NAME_OUTLOOK)));
	}

	public static File[] getOutlookFiles(Workspace workspace) throws AppleScriptException {
		logger.debug("called");

		File tempDir = getMailTempDir(workspace);
		StringBuilder sb = new StringBuilder();

		sb.append(setIllegalCharacters());
		sb.append("tell application \"" + OSXSendMailHelper.APPLICATION_NAME_OUTLOOK + "\"\n");
		sb.append("set theMessages to the selection\n");
		sb.append("repeat with i from 1 to number of items in theMessages\n");
		sb.append("set theMsg to item i of theMessages\n");
		sb.append("set msgSubject to subject of theMsg\n");
		// Outlook only replaces a missing subject, while the Apple Mail script also replaces an
		// empty one.
		sb.append("if msgSubject is equal to missing value then\n");
		sb.append("set msgSubject to \"No Subject\"\n");
		sb.append("end if\n");
		sb.append(getReplaceIllegalCharacters("msgSubject"));
		// Illegal characters are already removed from the subject, and getUniqueFilename adds a
		// counter when a file with that name exists.
		sb.append(" set theFilename to getUniqueFilename(\"" + tempDir.getAbsolutePath() + "\",msgSubject) of me & \".eml\"\n");
		sb.append("set textPath to \"" + tempDir.getAbsolutePath() + File.separator + "\" & theFilename as string\n");
		sb.append("save theMsg in (POSIX file textPath)\n");
		sb.append("end repeat\n");
		sb.append("end tell\n");

		sb.append(getSubRoutineReplaceChars());
		sb.append(getSubRoutineGetUniqueFilename());

		// The script is compiled only once and then reused from the temp directory. The compiled
		// copy keeps the folder path that was embedded when it was compiled, so a run on a
		// different folder runs the script text directly instead.
		runScript(workspace, tempDir, sb.toString(), SCRIPT_NAME_OUTLOOK);

		return tempDir.listFiles();
	}

	public static File[] getAppleMailFiles(Workspace workspace) throws AppleScriptException {
		logger.debug("called");

		File tempDir = getMailTempDir(workspace);
		StringBuilder sb = new StringBuilder();

		sb.append(setIllegalCharacters());
		sb.append("tell application \"" + OSXSendMailHelper.APPLICATION_NAME_APPLE_MAIL + "\"\n");
		sb.append("set theMessages to selection\n");
		// Apple Mail writes each message's source as UTF-8 through open for access, and the try
		// block skips a message whose write fails so the rest are still exported.
		sb.append("if length of theMessages is not 0 then\n");
		sb.append("repeat with i from 1 to number of items in theMessages\n");
		sb.append("set theMsg to item i of theMessages\n");
		sb.append("set msgSubject to subject of theMsg\n");
		sb.append("if msgSubject is equal to missing value or msgSubject is equal to \"\" then\n");
		sb.append("set msgSubject to \"No Subject\"\n");
		sb.append("end if\n");
		sb.append(getReplaceIllegalCharacters("msgSubject"));
		sb.append(" set theFilename to getUniqueFilename(\"" + tempDir.getAbsolutePath() + "\",msgSubject) of me & \".eml\"\n");
		sb.append("try\n");
		sb.append("set textPath to \"" + tempDir.getAbsolutePath() + File.separator + "\" & theFileName as string\n");
		sb.append("set fnid to open for access textPath with write permission\n");
		sb.append("write (get source of theMsg as «class utf8») to fnid as «class utf8»\n");
		sb.append("close access fnid\n");
		sb.append("end try\n");
		sb.append("end repeat\n");
		sb.append("end if\n");
		sb.append("end tell\n");

		sb.append(getSubRoutineReplaceChars());
		sb.append(getSubRoutineGetUniqueFilename());

		runScript(workspace, tempDir, sb.toString(), SCRIPT_NAME_APPLE_MAIL);

		return tempDir.listFiles();
	}

	/**
	 * A compiled copy is stored in the base temp folder under scriptName, built only when that
	 * file is absent, and run from there on later calls.
	 */
	private static void runScript(Workspace workspace, File tempDir, String script, String scriptName) throws AppleScriptException {
		if (!tempDir.getName().equals(MAIL_TEMP_FOLDER_NAME)) {
			OSXAppleScriptUtils.runAppleScript(script);
		} else {
			if (!new File(getTempDir(workspace).getAbsolutePath() + File.separator + scriptName).exists()) {
				OSXAppleScriptUtils.compileAppleScript(script, getTempDir(workspace).getAbsolutePath() + File.separator + scriptName);
			}
			OSXAppleScriptUtils.runAppleScript(new File(getTempDir(workspace).getAbsolutePath() + File.separator + scriptName), null);
		}
	}

	/**
	 * Relies on illegalCharacters being set at the top of the script, and removes each one from
	 * the named variable by replacing it with an empty string.
	 */
	private static String getReplaceIllegalCharacters(String variableName) {
		logger.debug("called");

		StringBuilder sb = new StringBuilder();

		sb.append("repeat with illegalCharacter in illegalCharacters\n");
		sb.append("set the " + variableName + " to replaceChars(" + variableName + ", illegalCharacter, \"\") of me\n");
		sb.append("end repeat\n");

		return sb.toString();
	}

	/**
	 * Splits the text on the search string and joins the pieces with the replacement using
	 * AppleScript's text item delimiters, then resets the delimiters to empty so later text
	 * conversions in the script are not affected.
	 */
	private static String getSubRoutineReplaceChars() {
		StringBuilder sb = new StringBuilder();

		sb.append("on replaceChars(this_text, search_string, replacement_string)\n");
		sb.append("set AppleScript's text item delimiters to the search_string\n");
		sb.append("set the item_list to every text item of this_text\n");
		sb.append("set AppleScript's text item delimiters to the replacement_string\n");
		sb.append("set this_text to the item_list as string\n");
		sb.append("set AppleScript's text item delimiters to \"\"\n");
		sb.append("return this_text\n");
		sb.append("end replaceChars\n");

		return sb.toString();
	}

	/**
	 * Example: with Invoice.eml already in the folder, the subject Invoice yields Invoice(1), or
	 * Invoice(2) if that exists too; the caller appends ".eml".
	 */
	private static String getSubRoutineGetUniqueFilename() {
		StringBuilder sb = new StringBuilder();

		sb.append("on getUniqueFilename(theFolder, theSubject)\n");
		sb.append("set fileExists to false\n");
		sb.append("set theReturnValue to theSubject\n");
		sb.append("tell application \"Finder\" to if exists (theFolder & \"/\" & (theSubject as string) & \".eml\") as POSIX file then set fileExists to true\n");
		sb.append("set counter to 0\n");
		sb.append("repeat while fileExists\n");
		sb.append("set fileExists to false\n");
		sb.append("set counter to counter + 1\n");
		sb.append("set theReturnValue to getNextFilename(theSubject, counter)\n");
		sb.append("tell application \"Finder\" to if exists (theFolder & \"/\" & (theReturnValue as string) & \".eml\") as POSIX file then set fileExists to true\n");
		sb.append("end repeat\n");
		sb.append("return theReturnValue\n");
		sb.append("end getUniqueFilename\n");

		sb.append("on getNextFilename(theFilename, theCounter)\n");
		sb.append("set theReturnValue to theFilename & \"(\" & theCounter & \")\"\n");
		sb.append("return theReturnValue\n");
		sb.append("end getNextFilename\n");

		return sb.toString();
	}

	/**
	 * Java escaping doubles the backslashes, so AppleScript receives a list holding a backslash, a
	 * double quote, newline, return and tab along with the other visible characters.
	 */
	private static String setIllegalCharacters() {
		return "set illegalCharacters to {\"\\\\\", \"/\", \":\", \"*\", \"?\", \"!\", \"\\\"\", \"<\", \">\" , \"|\", \",\", \"@\", \"\\n\", \"\\r\", \"\\t\"}\n";
	}

	private static File getMailTempDir(Workspace workspace) {
		logger.debug("called");

		File tempDir = workspace.getConnectionInfo().getDirectories().getTempDir();
		// The folder is deleted and recreated so that the files listed after the script are only
		// the messages from this run.
		File mailTempDir = new File(tempDir + File.separator + MAIL_TEMP_FOLDER_NAME);

		try {
			FileUtils.forceDelete(mailTempDir);
			mailTempDir.mkdirs();
		} catch (IOException e) {
			// If deletion fails, a unique sibling name is used instead, so runScript then runs the
			// script text rather than the compiled copy.
			mailTempDir = FileUtil.getUniqueFile(tempDir, MAIL_TEMP_FOLDER_NAME);
			mailTempDir.mkdirs();
		}

		return mailTempDir;
	}

	private static File getTempDir(Workspace workspace) {
		return workspace.getConnectionInfo().getDirectories().getTempDir();
	}

}
