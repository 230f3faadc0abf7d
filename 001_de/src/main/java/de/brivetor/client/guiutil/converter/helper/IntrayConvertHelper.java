package de.brivetor.client.guiutil.converter.helper;

import de.brivetor.client.intray.IntrayData;
import de.brivetor.client.intray.IntrayList;
import de.brivetor.client.intray.IntrayManager;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationViewNotFoundException;
import de.brivetor.ix.client.EditInfo;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Puts converted files (for example PDFs printed from intray documents) into the intray in place of
 * their originals: each converted file is copied beside its original under the original's name, keeps
 * the original's keywording, and the original leaves the intray.
 */
public class IntrayConvertHelper {

	private static final Log log = LogFactory.getLog(IntrayConvertHelper.class);

	private IntrayConvertHelper() {
	}

	/** @param convertedFiles converted file by original intray file */
	public static void setConvertedFilesInIntray(Workspace workspace, Map<File, File> convertedFiles) {
		IntrayList intrayList;
		try {
			intrayList = workspace.getInTrayList();
		} catch (NavigationViewNotFoundException e) {
			log.warn("no intray view, converted files not put into the intray", e);
			return;
		}
		IntrayManager manager = workspace.getConnectionInfo().getIntrayManager();
		for (Map.Entry<File, File> entry : convertedFiles.entrySet()) {
			File original = entry.getKey();
			File converted = entry.getValue();
			try {
				IntrayData data = manager.getIntrayData(original);
				EditInfo editInfo = data != null ? data.getEditInfo() : null;
				String name = FilenameUtils.getBaseName(original.getName()) + "." + FilenameUtils.getExtension(converted.getName());
				File target = FileUtil.getUniqueFile(original.getParentFile(), name);
				Files.copy(converted.toPath(), target.toPath());
				intrayList.removeFiles(new File[] { original });
				manager.addFile(target, intrayList, editInfo);
			} catch (IOException e) {
				log.warn("Cannot put the converted file " + converted + " into the intray", e);
			}
		}
		manager.fireIntrayChanged();
	}
}
