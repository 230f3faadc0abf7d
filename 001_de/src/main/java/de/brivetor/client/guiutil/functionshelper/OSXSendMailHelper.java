/*
 * Creates a mail in the user's default mail program on macOS. For Apple Mail and Outlook it writes
 * an AppleScript as text, with every value placed in an escaped string literal, and runs it; any
 * other program gets an EML file instead. The send flag chooses between sending at once and
 * leaving the draft open in front.
 */
package de.brivetor.client.guiutil.functionshelper;

import de.brivetor.client.main.osx.AppleScriptException;
import de.brivetor.client.maindialog.Workspace;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OSXSendMailHelper {

	private static final Log log = LogFactory.getLog(OSXSendMailHelper.class);

	// extend this if you know how to handle more applications
	public static String APPLICATION_NAME_OUTLOOK = "Microsoft Outlook";
	public static String APPLICATION_NAME_APPLE_MAIL = "Mail";

	/**
	 * Starts the appropriate send mail method, depending the default mail program
	 * settings.
	 */
	public static void createMailWithDefaultMailApp(Workspace workspace, String recipientName, String recipientEmail,
			String subject, String content, List<String> attachList, boolean send) throws Exception {

		// When no default program is configured, nothing is done and no error is raised.
		String appName = DefaultMailProgramHelper.getDefaultMailProgram();

		if (appName == null || appName.equals(""))
			return;

		// Names are compared exactly, case included, against the two constants.
		if (appName.equals(APPLICATION_NAME_APPLE_MAIL))
			createMailWithMail(recipientName, recipientEmail, subject, content, attachList, send);
		else if (appName.equals(APPLICATION_NAME_OUTLOOK))
			createMailWithOutlook(recipientName, recipientEmail, subject, content, attachList, send);
		// other mail programs: create an EML file
		else
			SendMailHelper.sendWithCreateEML(workspace, recipientName, recipientEmail, subject, content, attachList);
	}

	/**
	 * Creates the message with Apple Mail
	 */
	public static void createMailWithMail(String recipientName, String recipientEmail, String subject, String content,
			List<String> attachList, boolean send) throws AppleScriptException {
		log.debug("called");

		StringBuilder sb = new StringBuilder();
		// A null value becomes an empty literal; other values are escaped before quoting, so say
		// "hi" becomes say \"hi\" inside the quotes.
		sb.append("set recipientName to \"" + ((recipientName != null) ? (escapeAppleScriptString(recipientName)) : ("")) + "\"\n");
		sb.append("set recipientAddress to \"" + ((recipientEmail != null) ? (escapeAppleScriptString(recipientEmail)) : ("")) + "\"\n");
		sb.append("set theSubject to \"" + ((subject != null) ? (escapeAppleScriptString(subject)) : ("")) + "\"\n");
		sb.append("set theContent to \"" + ((content != null) ? (escapeAppleScriptString(content)) : ("")) + "\"\n");
		sb.append("tell application \"Mail\"\n");
		sb.append(
				"set theMessage to make new outgoing message with properties {subject:theSubject, content:theContent, visible:true}\n");
		sb.append("tell theMessage\n");

		// The recipient is added only when the address is non-empty; a name alone is dropped.
		if (recipientEmail != null && !recipientEmail.equals("")) {
			sb.append("make new to recipient with properties {name:recipientName, address:recipientAddress}\n");
		}

		// attachList is iterated without a null check, so callers must pass an empty list when
		// there are no attachments. Each entry is a POSIX path that the script turns into an
		// alias.
		for (String filePath : attachList) {
			sb.append("set theAttachmentFile to \"" + escapeAppleScriptString(filePath) + "\"\n");
			sb.append(
					"tell content to make new attachment with properties {file name:POSIX file theAttachmentFile as alias} at after the last paragraph\n");
		}
		// send runs inside the message tell block; activate brings Mail to the front only when the
		// draft is left open.
		if (send)
			sb.append("send\n");
		sb.append("end tell\n");
		if (!send)
			sb.append("activate\n");
		sb.append("end tell\n");

		OSXAppleScriptUtils.runAppleScript(sb.toString());
	}

	/**
	 * Creates the message with Outlook
	 */
	public static void createMailWithOutlook(String recipientName, String recipientEmail, String subject,
			String content, List<String> attachList, boolean send) throws AppleScriptException {
		log.debug("called");

		StringBuilder sb = new StringBuilder();
		sb.append("set recipientName to \"" + ((recipientName != null) ? (escapeAppleScriptString(recipientName)) : ("")) + "\"\n");
		sb.append("set recipientAddress to \"" + ((recipientEmail != null) ? (escapeAppleScriptString(recipientEmail)) : ("")) + "\"\n");
		sb.append("set theSubject to \"" + ((subject != null) ? (escapeAppleScriptString(subject)) : ("")) + "\"\n");
		sb.append("set theContent to \"" + ((content != null) ? (escapeAppleScriptString(content)) : ("")) + "\"\n");
		sb.append("tell application \"Microsoft Outlook\"\n");
		sb.append(
				"set theMessage to make new outgoing message with properties {subject:theSubject,content:theContent}\n");

		// Outlook takes the recipient as a record nested under email address, created at the
		// message rather than inside a tell block.
		if (recipientEmail != null && !recipientEmail.equals("")) {
			sb.append(
					"make new recipient at theMessage with properties {email address:{name:recipientName, address:recipientAddress}}\n");
		}

		for (String filePath : attachList) {
			sb.append("set theAttachmentFile to \"" + escapeAppleScriptString(filePath) + "\"\n");
			sb.append(
					"tell content of theMessage to make new attachment at the end of theMessage with properties {file:POSIX file theAttachmentFile as alias}\n");
		}

		// A draft that is not sent is opened in its own window before Outlook is activated.
		if (!send) {
			sb.append("open theMessage\n");
			sb.append("activate\n");
		} else
			sb.append("send theMessage\n");
		sb.append("end tell\n");

		OSXAppleScriptUtils.runAppleScript(sb.toString());
	}

	// escapes a value for use inside an AppleScript string literal
	private static String escapeAppleScriptString(String value) {
		if (value == null)
			return null;
		// Backslashes are doubled first; escaping quotes first would double the backslashes just
		// added. For a\"b the result is a\\\"b.
		return value.replace("\\", "\\\\").replace("\"", "\\\"");
	}
}
