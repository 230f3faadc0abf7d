/*
 * Writes index preview HTML to uniquely named files in the workspace temp directory so they can be
 * displayed. A static list records each such file so that clearTempFiles can delete them all at
 * once. It also looks up template text, falling back from names for a given mask and direction to
 * general defaults, and creates a shared empty HTML page.
 */
package de.brivetor.client.eloview;

import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.ListCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.Sord;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.OutputStreamWriter;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IEIndexPreviewIO {
	
	private static Log log = LogFactory.getLog(IEIndexPreviewIO.class);
	/**
	 * Both getIndexHtmlFile overloads add to this list; the file from createEmptyFile is never
	 * added, so clearTempFiles does not remove it.
	 */
	private static Vector<File> tempHtmlFiles = new Vector<File>();
	private static final String HTML_EXTENSION = ".htm";
	private static final String HTML_TAGS = "<html style=\"border: none;\"></html>";
	
	public static File getIndexHtmlFile(Workspace workspace, IndexPreview indexPreview, Sord sord, boolean isHorizontal) {

       log.debug("sord=" + sord + ", isHorizontal=" + isHorizontal);

		String indexPrevText = indexPreview.resolve(sord, isHorizontal);

		// Puts a UTF-8 charset meta tag directly after the first "<head>" so the page matches the
		// UTF-8 bytes written below; text with no "<head>" is written unchanged.
		indexPrevText = indexPrevText.replaceFirst("<head>",
				"<head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\" >");

		// get unique filename
		File templateFile = FileUtil.getUniqueFile(workspace.getConnectionInfo().getDirectories().getTempDir(),
				sord.getName() + HTML_EXTENSION);
		
		// The stream is closed automatically. A file is recorded only after the write succeeds; on
		// any exception the method logs a warning and returns null, and the file is not recorded.
		try (OutputStreamWriter osr = new OutputStreamWriter(new FileOutputStream(templateFile), "UTF-8")) {
			osr.write(indexPrevText);
			osr.flush();
			tempHtmlFiles.add(templateFile);
			return templateFile;
		} catch (Exception exc) {
			log.warn("Exception while showing the index preview: ", exc);
		}
		return null;
	}
	
	/**
	 * Same as the overload above, but the content is written exactly as given, with no charset tag
	 * added.
	 */
	public static File getIndexHtmlFile(Workspace workspace, String fileName, String indexPreviewContent) {

	       log.debug("fileName=" + fileName);

			// get unique filename
			File templateFile = FileUtil.getUniqueFile(workspace.getConnectionInfo().getDirectories().getTempDir(),
					fileName + HTML_EXTENSION);
			
			try (OutputStreamWriter osr = new OutputStreamWriter(new FileOutputStream(templateFile), "UTF-8")) {
				osr.write(indexPreviewContent);
				osr.flush();
				tempHtmlFiles.add(templateFile);
				return templateFile;
			} catch (Exception exc) {
				log.warn("Exception while showing the index preview: ", exc);
			}
			return null;
		}

	/**
	 * Closes the file writer first and then the buffered writer, and logs each close failure on
	 * its own so one failure does not skip the other close.
	 */
	private static void closeWriter(FileWriter fileWriter, BufferedWriter buffWriter) {
		
		log.debug("called");
		if (fileWriter != null) {
			try {
				fileWriter.close();
			} catch (Exception exc) {
				log.warn("Exception closing the file writer: ", exc);
			}
		}
		if (buffWriter != null) {
			try {
				buffWriter.close();
			} catch (Exception exc) {
				log.warn("Exception closing the buffered writer: ", exc);
			}
		}
	}
	
	/**
	 * Tries names from most to least specific and returns the first non-empty text; for mask 12,
	 * horizontal, the order is "mask12H", "mask12", "defaultH", "default_html". The last lookup is
	 * returned as is, even if it is empty.
	 */
	public static String getIndexPreviewTemplateText(Workspace workspace, int maskId, boolean isHorizontal) {

		log.debug("called");

		String result = "";

		String idPart = Integer.toString(maskId);
		String directionPart = isHorizontal ? "H" : "V";

		ListCache listCache = workspace.getConnectionInfo().getListCache();

		String bestFitName = "mask" + idPart + directionPart;

		log.debug("Index preview: look for best fit: " + bestFitName);

		result = listCache.getIndexPreviewTemplateText(bestFitName);

		if (result.length() > 0)
			return result;

		bestFitName = "mask" + idPart;

		log.debug("Look for mask dependent name: " + bestFitName);

		result = listCache.getIndexPreviewTemplateText(bestFitName);

		if (result.length() > 0)
			return result;

		bestFitName = "default" + directionPart;

		log.debug("Look for standard name: " + bestFitName);

		result = listCache.getIndexPreviewTemplateText(bestFitName);

		if (result.length() > 0)
			return result;

		bestFitName = "default_html";

		log.debug("Look for standard name: " + bestFitName);

		result = listCache.getIndexPreviewTemplateText(bestFitName);

		return result;

	}

	public static File createEmptyFile(Workspace currWorkspace) {
		
		log.debug("called");
		File tempDir = currWorkspace.getConnectionInfo().getDirectories().getTempDir();
		File emptyFile = new File(tempDir, "EmptyFile" + HTML_EXTENSION);
		// An existing EmptyFile.htm is reused as it is, without being written again.
		if (emptyFile.exists()) {
			return emptyFile;
		} else {
			emptyFile = FileUtil.getUniqueFile(tempDir, "EmptyFile" + HTML_EXTENSION);
		}
		FileWriter fileWriter = null;
		BufferedWriter buffWriter = null;
		// If writing fails, the warning is logged and the file is still returned.
		try {
			fileWriter = new FileWriter(emptyFile);
			buffWriter = new BufferedWriter(fileWriter);
			buffWriter.write(HTML_TAGS);
			buffWriter.flush();
		} catch (Exception exc) {
			log.warn("Exception while writing the empty file: ", exc);
		} finally {
			closeWriter(fileWriter, buffWriter);
		}
		return emptyFile;
	}
	
	public static void clearTempFiles() {
		log.debug("called");
		if (!tempHtmlFiles.isEmpty()) {
			File currFile = null;
			// Deletes each recorded file through FileUtil.delete, then empties the list whatever
			// the outcome of each delete.
			for (int i = 0; i < tempHtmlFiles.size(); i++) {
				currFile = tempHtmlFiles.get(i);
				FileUtil.delete(currFile, "deleting html temp file");
			}
			tempHtmlFiles.clear();
		}
	}
}
