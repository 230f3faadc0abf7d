package de.brivetor.client.guiutil;

/**
 * File chooser filter for one extension; the filter of de.brivetor.client.ioutil under the name the
 * dialogs use.
 */
public class FileExtensionFilter extends de.brivetor.client.ioutil.FileExtensionFilter {

	/**
	 * @param extension i.e. "jpg"
	 * @param desc i.e. "Image files (JPG, JPEG files)"
	 */
	public FileExtensionFilter(String extension, String desc) {
		super(extension, desc);
	}
}
