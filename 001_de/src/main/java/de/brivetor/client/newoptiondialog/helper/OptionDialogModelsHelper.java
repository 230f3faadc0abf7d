/*
 * Strips leading dots from a file extension and returns the rest, or an empty string for null,
 * empty or all-dot input.
 */
package de.brivetor.client.newoptiondialog.helper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OptionDialogModelsHelper {

	private static final Log log = LogFactory.getLog(OptionDialogModelsHelper.class);
	
	public static String removeDotsAtStart(String fileExt) {
		log.debug("fileExt=" + fileExt);
		String newFileExt = "";	
		if (fileExt != null && fileExt.length() >= 1) {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < fileExt.length(); ++i) {
				char currChar = fileExt.charAt(i);
				// For "..txt" the loop skips indexes 0 and 1, appends "txt" and stops, while "..."
				// never appends anything.
				if (currChar != '.') {
					// first char which is not a dot
					sb.append(fileExt.substring(i, fileExt.length()));
					break;
				}
			}
			newFileExt = sb.toString();
		} else {
			log.debug("file extension is empty");
		}
		return newFileExt; 
	}
}
