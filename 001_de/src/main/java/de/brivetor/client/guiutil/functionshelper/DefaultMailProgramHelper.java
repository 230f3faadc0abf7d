package de.brivetor.client.guiutil.functionshelper;

import at.jta.Key;
import at.jta.RegistryErrorException;
import at.jta.Regor;

import de.brivetor.plaf.EloLookAndFeel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DefaultMailProgramHelper {

	private final static Log log = LogFactory.getLog(DefaultMailProgramHelper.class);

	/**
	 * Registry path of the mailto open command; its default value holds the command line of the
	 * mail program.
	 */
	private final static String DEFAULT_MAIL_PROGRAM_KEY = "SOFTWARE\\Classes\\mailto\\shell\\open\\command";

	/**
	 * Returns the default e-mail program, which is set in the OS (Operating system).
	 * @return the default e-mail program, or an empty string on other operating systems.
	 * @throws Exception 
	 */
	public static String getDefaultMailProgram() throws Exception {
		
		log.debug("called");

		if(EloLookAndFeel.isWindows()){
			
			Regor regor = null;
			Key defaultMailProgramKey = null;
			try {
				regor = new Regor();
			
				log.debug("try to get the default email key from hkey current user");
				// open the default e-mail program key from the HKEY_CURRENT_USER
				defaultMailProgramKey = regor.openKey(Regor.HKEY_CURRENT_USER, DEFAULT_MAIL_PROGRAM_KEY, 131097);
				if(defaultMailProgramKey == null){
					log.debug("try to get the default email key from hkey local machine");
					// if the default mail program is null, we have to the default e-mail program key from the HKEY_LOCAL_MACHINE
					defaultMailProgramKey = regor.openKey(Regor.HKEY_LOCAL_MACHINE, DEFAULT_MAIL_PROGRAM_KEY, 131097);
				}
				log.debug("defaultMailProgramKey=" + defaultMailProgramKey);
				// Reads the unnamed default value of the key.
				byte[] defaultMailProgram = regor.readValue(defaultMailProgramKey, "");
				
				return Regor.parseValue(defaultMailProgram);
				
			} finally {
				closeRegistryKey(regor, defaultMailProgramKey);
			}
		} else if(EloLookAndFeel.isMacOSX()) {
			StringBuilder sb = new StringBuilder();
			sb.append("set bundleIdentifier to missing value\n");
			sb.append("set LSPrefFilePath to (path to preferences folder as text) & \"com.apple.LaunchServices:com.apple.launchservices.secure.plist\"\n");
			sb.append("tell application \"System Events\"\n");
			sb.append("set LSPrefFile to property list file LSPrefFilePath\n");
			sb.append("tell property list item 1 of contents of LSPrefFile\n");
			sb.append("repeat with anItem in (get property list items)\n");
			sb.append("if exists property list item \"LSHandlerURLScheme\" of anItem then\n");
			sb.append("if value of property list item \"LSHandlerURLScheme\" of anItem is \"mailto\" then\n");
			sb.append("set bundleIdentifier to value of property list item \"LSHandlerRoleAll\" of anItem\n");
			sb.append("exit repeat\n");
			sb.append("end if\n");
			sb.append("end if\n");
			sb.append("end repeat\n");
			sb.append("end tell\n");
			sb.append("end tell\n");
			// Falls back to "Mail" when no mailto handler is registered in the LaunchServices
			// preferences.
			sb.append("if bundleIdentifier is missing value then\n");
			sb.append("return \"Mail\"\n");
			sb.append("else\n");
			sb.append("return name of application id bundleIdentifier\n");
			sb.append("end if\n");
			return OSXAppleScriptUtils.runAppleScript(sb.toString());
		} else {
			// Other platforms return an empty string, so all of the is*DefaultMailProgram checks
			// return false.
			return "";
		}
	}
	
	private static void closeRegistryKey(Regor regor, Key defaultMailProgramKey) {
		log.debug("called");
		
		try{
			if(regor != null && defaultMailProgramKey != null){
				regor.closeKey(defaultMailProgramKey);
			}			
		}catch(RegistryErrorException exc){
			log.warn("Exception while closing the registry key: ", exc);
		}
	}
	
	/**
	 * Returns true, if Lotus Notes is the default e-mail program in the OS (Operating System).
	 * In the other variant the method returns false.
	 * @return true or false
	 * @throws Exception
	 */
	public static boolean isLotusNotesDefaultMailProgram() throws Exception{
		log.debug("called");
		
		String defaultMailProgram = getDefaultMailProgram();
		
		// The matches are case-sensitive substring checks on the registry command line.
		return defaultMailProgram != null && defaultMailProgram.contains("notes.exe");
	}
	
	/**
	 * Returns true, if Outlook is the default e-mail program in the OS (Operating System).
	 * In the other variant the method returns false.
	 * @return true or false
	 * @throws Exception
	 */
	public static boolean isOutlookDefaultMailProgram() throws Exception{
		log.debug("called");
		
		String defaultMailProgram = getDefaultMailProgram();
		
		return defaultMailProgram != null && defaultMailProgram.contains("OUTLOOK.EXE");
	}

	/**
	 * Returns true, if Mozilla Thunderbird is the default e-mail program in the OS (Operating System).
	 * In the other variant the method returns false.
	 * @return true or false
	 * @throws Exception
	 */
	public static boolean isThunderbirdDefaultMailProgram() throws Exception{
		log.debug("called");
		
		String defaultMailProgram = getDefaultMailProgram();
		
		return defaultMailProgram != null && defaultMailProgram.contains("thunderbird.exe");
	}
	

	/** Returns the path of the default e-mail program.
	 * The path is expected as the first quoted part of the default e-mail program value.
	 * @return the path of the default e-mail program.
	 * @throws Exception 
	 */
	public static String getDefaultMailProgramPath() throws Exception {

		log.debug("called");

		String defMailProgString = getDefaultMailProgram();

		if(defMailProgString == null){
			log.warn("The default e-mail programm is null, execution will be aborted");
			return null;
		}

		// Expects a quoted path. Without quotes, the whole value is returned as the path.
		int firstIndex = defMailProgString.indexOf("\"", 0);
		if(firstIndex < 0){
			return defMailProgString;
		}
		int secIndex = defMailProgString.indexOf("\"", firstIndex + 1);

		return defMailProgString.substring(firstIndex + 1, secIndex);
	}
	
}
