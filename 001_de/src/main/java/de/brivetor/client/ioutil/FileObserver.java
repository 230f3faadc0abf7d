package de.brivetor.client.ioutil;

import java.io.File;

/**
 * receives the file of a document
 *
 */
public interface FileObserver {

	/**
	 * sets the file as reference to the caller
	 * @param file {@link File}
	 */
	public void setFile(File file);

}
