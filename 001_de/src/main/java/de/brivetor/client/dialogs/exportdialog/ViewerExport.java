/*
 * Turns an export zip into a viewer import when a viewer executable sits in the zip's directory.
 * execute checks for it, unpacks the zip into a new timestamped folder under the temp directory,
 * and rewrites the version entry of the ini file there. It then deletes the zip and starts the
 * viewer with import arguments pointing at the unpacked folder. The fields carry state between
 * these steps, so the private helpers rely on execute having set them first.
 */
package de.brivetor.client.dialogs.exportdialog;

import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.ZipHelper;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import org.apache.commons.io.FileUtils;

public class ViewerExport {

	private File zipFile;
	private File viewer;
	private File exportDir;

	private static final String EXE_NAME = "EloOVw.exe";
	private static final String INI_NAME = "ExpInfo.ini";
	
	public boolean execute (File zipFile, File tempDir) throws IOException {

		this.zipFile = zipFile;
		this.viewer = new File(zipFile.getParentFile(), EXE_NAME);

		// viewer executable found next to the zip file?
		if (!isViewerExport()) 
			return false;
		
		unzipExportFile(tempDir);
		
		adjustVersionNumber();
		
		FileUtil.delete(zipFile, "cleanup");

		triggerImport();

		return true;
	}
	
	private void unzipExportFile(File tempDir) throws IOException {
		// The millisecond timestamp gives a different folder name for each export started in a
		// different millisecond.
		String dirName = "Export_" + (new Date()).getTime();
		
		exportDir = new File(tempDir, dirName);

		exportDir.mkdirs();

		ZipHelper.unpackZipWithPath(zipFile, exportDir);
	}
	
	private boolean isViewerExport () {
		return viewer.exists();
	}

	private void adjustVersionNumber() throws IOException {
		File iniFile = new File(exportDir, INI_NAME);

		if (iniFile.exists()) {
			// The ini is read and written back as UTF-16LE; only the first VERSION=6 entry
			// changes, and a missing ini is left alone.
			String iniText = FileUtils.readFileToString(iniFile, "UTF-16LE"); 
	
			iniText = iniText.replaceFirst("VERSION\\=6", "VERSION=4");
	
			FileUtils.writeStringToFile(iniFile, iniText, "UTF-16LE");
		}
	}
	
	private void triggerImport() throws IOException {
		String[] cmdLine = {viewer.getPath(), "-i", "ELO", exportDir.getPath()};
		
		Runtime rt = Runtime.getRuntime();
	
		// exec starts the viewer and returns at once; the returned process is neither awaited nor
		// read.
		rt.exec(cmdLine);
	}	
}
