package de.brivetor.client.ioutil;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class FileExtensionFilter extends FileFilter {

	String ext = null;
	String description = null;
	
	/**
	 * constructor
	 * @param extension i.e. "jpg"
	 * @param desc i.e. "Image files (JPG, JPEG files)"
	 */
	public FileExtensionFilter (String extension, String desc){
		ext = extension;
		description = desc;
	}
	
	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public boolean accept(File f) {
		// Compares the extension only, ignoring case. Directories are always accepted so that
		// they can be browsed.
		if (f.isDirectory()){
			return true;
		}
		if (FileUtil.getExt(f.getName()).equalsIgnoreCase(ext)){
			return true;
		}
		return false;
	}

}
