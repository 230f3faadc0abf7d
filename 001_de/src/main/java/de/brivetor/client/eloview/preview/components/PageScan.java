/*
 * Replaces the selected pages of an image file with freshly scanned images. scanPageAgain() scans
 * first and stops if nothing came back. Otherwise it streams each page of the original through an
 * ImageIterator into a temp file, writing all scanned images in place of each selected page, then
 * moves the temp file over the original. It returns the number of scanned images, not the number
 * of pages replaced.
 */
package de.brivetor.client.eloview.preview.components;

import de.brivetor.client.ioutil.EloScanner;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.SequenceWriterFactory;
import de.brivetor.client.ioutil.tiff.ImageIterator;
import de.brivetor.client.ioutil.tiff.WriteableImage;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationViewNotFoundException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageWriter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * create a new scan of the marked pages
 */
public class PageScan {
	
	private static final Log log = LogFactory.getLog(PageScan.class);
	
	private final File file;
	private MultiSelect multiSelect;
	private final Workspace workspace;

	public PageScan(Workspace workspace, File file, MultiSelect multiSelect) {
		
		this.workspace = workspace;
		this.file = file;
		this.multiSelect = multiSelect;
	}
	
	/**
	 * Example: original pages 1-3, selection {2} and two scanned images give p1, s1, s2, p3. With
	 * selection {1,3} the whole scan set is written twice, once at each selected position.
	 */
	public int scanPageAgain() throws NavigationViewNotFoundException, Exception, IOException {
		
		log.debug("called");
		
		EloScanner scanner = new EloScanner(workspace);
		ArrayList<WriteableImage> scanImages = 
							scanner.scanMultiplePagesAsImages();
		
		int pagesScanedAgain = 0;
		
		// check if anything was scanned
		pagesScanedAgain = scanImages.size();
		// With an empty scan the original file is left untouched, no temp file is created, and 0
		// is returned.
		if (pagesScanedAgain == 0) {
			log.debug("No scan images exists, execution will be aborted");
			return pagesScanedAgain;
		}
		
		File tempOutFile = createTempFile(file.getName());
		log.debug("tempOutFile=" + tempOutFile);

		SequenceWriterFactory sequenceWriter = null;
		try {
			
			sequenceWriter = new SequenceWriterFactory();
			ImageWriter imageWriter = sequenceWriter.prepareWriter(tempOutFile);
			int i = 1;
			
			for (WriteableImage currImage : new ImageIterator(file)) {
				if (multiSelect.contains(i)) {
					for (WriteableImage scanImage : scanImages) {
						scanImage.write(imageWriter);
					}
					
				} else {
					currImage.write(imageWriter);
				}
				i++;
			}
			
		} finally {
			// Closing in finally releases the writer even when writing a page fails, and the move
			// below runs only after the loop has finished.
			closeSequenceWriter(sequenceWriter);
		}
		
		// replace the old document with the new scan
		FileUtil.moveFile(tempOutFile, file);
		
		return pagesScanedAgain;
	}
			
	/**
	 * Create the temp file to store the scan in.
	 */
	private File createTempFile(String fileName) {

		log.debug("fileName=" + fileName);

		// create the temp file to store the scan in
		File tempDir = workspace.getConnectionInfo().getDirectories()
					.getTempDir();

		File uniqueTempFile = FileUtil.getUniqueFile(tempDir, fileName);
		uniqueTempFile.deleteOnExit();
		return uniqueTempFile;
	}
	
	/**
	 * Closes the SequenceWriter.
	 */
	private void closeSequenceWriter(SequenceWriterFactory sequenceWriter) {
		
		log.debug("called");
		
		// sequenceWriter stays null when the SequenceWriterFactory constructor throws, and then
		// there is nothing to close. A failure while closing is only logged, so it cannot replace
		// an exception already thrown.
		if (null != sequenceWriter) {
			try {
				sequenceWriter.close();
			} catch (IOException exc) {
				log.warn("error while closing the sequence writer: ", exc);
			}
		}
	}
}
