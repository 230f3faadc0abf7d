package de.brivetor.client.ioutil;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * IncludeResolver allows include of script code and data
 * from external simple JavaScript files into the script code
 * of the installer.
 * <p>
 * Lines starting with "//@include <filename>" or "//@config <variable> <filename>
 * are replaced with the contents of the filename in the script text.
 * <p>
 * If the same include path is referenced more than once, also after a recursive
 * call, the include file is included only once.
 * <p>
 * The inserted text of a file called via //@config is escaped, formated as a single line
 * translated to JSON format and assigned to an variable.
 * <p>
 * Java script syntax inside the included file is ignored. IDEs will show error messages.
 * <p>
 * The include functionality works recursively. Make sure a recursive call can not
 * create an endless loop.
 * 
 *
 */
public class IncludeResolver {

	private static Log log = LogFactory.getLog(IncludeResolver.class);

	private final String encoding;

	private Set<String> isIncluded = new HashSet<>();

	public IncludeResolver(String encoding) {
		this.encoding = encoding;
	}

	/**
	 * Do resolve includes of JavaScript files.
	 * 
	 * @param file
	 *            The name of the main installer JavaScript file
	 * @return The contents of the file with all includes resolved
	 * @throws IOException
	 */
	public String resolve(File file) throws IOException {
		log.debug("Script file name: " + file.getPath());
		String script = FileUtils.readFileToString(file, encoding);
		isIncluded.clear();
		script = processInclude(script, file);
		script = processConfig(script, file);
		return script;
	}

	private String processInclude(String script, File file) throws IOException {
		while (true) {
			String inclText;
			int pos = script.indexOf("//@include ");
			if ( pos < 0 ) {
				break;
			}
			int endPos = script.indexOf('\n', pos);
			if ( endPos < 0 ) {
				log.info("include without termination ignored: "+file.getName());
				break;
			}
			String name = script.substring(pos + 10, endPos).trim();
			String includeName = file.getParent() + File.separator + name;
			if (isIncluded.contains(includeName)) {
				log.debug("duplicated include ingnored: " + includeName);
				inclText = "";
			} else {
				log.debug("included: " + includeName);
				isIncluded.add(includeName);
				File incl = new File(includeName);
				inclText = FileUtils.readFileToString(incl, encoding);
				inclText = processInclude(inclText, incl);

			}
			script = script.substring(0,pos) + "\r\n" + inclText + "\r\n" + script.substring(endPos);
		}
		return script;
	}
	
	private String processConfig(String script, File file) throws IOException {
		while (true) {
			String inclText;
			int pos = script.indexOf("//@config ");
			if ( pos < 0 ) {
				break;
			}
			int endPos = script.indexOf('\n', pos);
			if ( endPos < 0 ) {
				log.info("config without termination ignored: "+file.getName());
				break;
			}
			String name = script.substring(pos + 10, endPos).trim();
			int spacePos = name.indexOf(' ');
			if ( spacePos < 0 ) break;
			String varName = name.substring(0,spacePos).trim();			
			name = name.substring(spacePos).trim();
			String includeName = file.getParent() + File.separator + name;
			if (isIncluded.contains(includeName)) {
				log.debug("duplicated config ingnored: " + includeName);
				inclText = "";
			} else {
				log.debug("config included: " + includeName);
				isIncluded.add(includeName);
				File incl = new File(includeName);
				String fileText = FileUtils.readFileToString(incl, encoding);
				fileText = escape(fileText);
				inclText = "var "+varName+" = JSON.parse('"+fileText+"');";
			}
			script = script.substring(0,pos) + "\r\n" + inclText + "\r\n" + script.substring(endPos);
		}
		return script;
	}

	public static String escape(String fileText) {
		fileText = fileText.replace("\\", "\\\\");
		fileText = fileText.replaceAll("\\'", "\\\\'");
		fileText = fileText.replaceAll("\\\"", "\\\\\""); // regex
		fileText = fileText.replaceAll("[\\r\\n]", " "); // regex
		return fileText;
	}
}
