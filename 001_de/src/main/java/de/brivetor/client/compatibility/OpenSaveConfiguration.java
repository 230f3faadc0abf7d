/*
 * Builds a file chooser from the numbered slots of the shared open/save map and writes the chosen
 * files back into it. fileChooser first adds the filters from the FILTER slot. It then selects one
 * of them by the FILTER_INDEX slot, which needs the filters to exist already. Title, start
 * directory and options come last, and empty filter or options slots are skipped.
 */
package de.brivetor.client.compatibility;

import de.brivetor.client.guiutil.EloFileChooser;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import org.apache.commons.lang3.StringUtils;

class OpenSaveConfiguration {
	private static final int DEFAULT_EXT = 1;
	private static final int FILE_NAME = 3;
	private static final int FILES = 4;
	private static final int FILTER = 5;
	private static final int FILTER_INDEX = 6;
	private static final int INITIAL_DIR = 7;
	private static final int OPTIONS = 8;
	private static final int DIALOG_TITLE = 9;
	private static final int MULTI_FILE_START_INDEX = 100;
	
	private final OpenSaveMap openSaveMap;

	private OpenSaveConfiguration(OpenSaveMap openSave) {
		this.openSaveMap = openSave;
	}
	OpenSaveConfiguration(Globals globals) {
		this(globals.openSave);
	}
	
	JFileChooser fileChooser() {
		JFileChooser fileChooser = new EloFileChooser();
		addChoosableFileFilters(fileChooser);
		fileChooser.setFileFilter(fromIndex(fileChooser));
		fileChooser.setDialogTitle(getDialogTitle());
		fileChooser.setCurrentDirectory(getInitialDir());
		applyOptions(fileChooser);
		return fileChooser;
	}
	private FileFilter fromIndex(JFileChooser fileChooser) {
		String filterIndex = openSaveMap.get(FILTER_INDEX);
		return new FileFilterIndex(fileChooser).index(filterIndex);
	}
	
	private void applyOptions(JFileChooser fileChooser) {
		String options = openSaveMap.get(OPTIONS);
		// With no options, multi-selection stays as the chooser was created.
		if (StringUtils.isEmpty(options)) return;
		
		new OpenSaveOptions(options).apply(fileChooser);
	}
	private void addChoosableFileFilters(JFileChooser fileChooser) {
		String filter = openSaveMap.get(FILTER);
		if (StringUtils.isEmpty(filter)) return;
		
		new FileFilterFactory(filter).addChoosableFileFilters(fileChooser);
	}
	private String getDialogTitle() {
		return openSaveMap.get(DIALOG_TITLE);
	}
	private File getInitialDir() {
		return new File(openSaveMap.get(INITIAL_DIR));
	}
	void setFile(File file) {
		openSaveMap.set(FILE_NAME, file.getAbsolutePath());		
	}
	void setFiles(File[] selectedFiles) {
		// Paths go to slots 100, 101 and onward, and their count goes to the FILES slot. For
		// example, three files fill 100 to 102 and set FILES to "3". Higher slots left by an
		// earlier, larger selection stay, so readers should go by the count.
		int index = MULTI_FILE_START_INDEX;
		for (File file: selectedFiles) {
			openSaveMap.set(index++, file.getAbsolutePath());
		}
		openSaveMap.set(FILES, String.valueOf(selectedFiles.length));
	}
}
