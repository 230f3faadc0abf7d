/*
 * Rotates the selected pages of a multi-page TIFF file by a quarter turn. rotate() reads all
 * pages, then rotates each selected page together with its annotations and discards that page's
 * OCR file. It writes every page, changed or not, to a temp file in the workspace temp directory
 * and finally moves that file over the original. The selection is read but left unchanged.
 */
package de.brivetor.client.eloview.preview.components;

import com.twelvemonkeys.contrib.tiff.TIFFUtilities;

import de.brivetor.client.eloview.preview.actions.AnnotationRotation;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.maindialog.Workspace;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class PageRotation {
	
	private static final Log log = LogFactory.getLog(PageRotation.class);
	
	private final File file;
	private final MultiSelect multiSelect;
	private final Workspace workspace;
	private final AnnotationRotation annotationRotation;

    PageRotation(File file,
                        MultiSelect multiSelect,
                        Workspace workspace,
                        AnnotationRotation annotationRotation) {

		this.file = file;
		this.multiSelect = multiSelect;
		this.workspace = workspace;
		this.annotationRotation = annotationRotation;
	}

    void rotateRight() throws IOException {
		rotate(90);
	}
	
    void rotateLeft() throws IOException {
		// 270 degrees is the same turn as 90 degrees in the opposite direction to rotateRight.
		rotate(270);
	}
	
	private void rotate(int angle) throws IOException {
		
		File tempOutFile = createTempFile(file.getName());
		ImageInputStream imageInput = null;
		ImageOutputStream imageOutput = null;
		
		try {
			
			imageInput = ImageIO.createImageInputStream(file);
			imageOutput = ImageIO.createImageOutputStream(tempOutFile);
			List<TIFFUtilities.TIFFPage> pages = TIFFUtilities.getPages(imageInput);
			
			/*
			 * This list goes from 0 to size()-1
			 */
			for (int i = 1; i < pages.size() + 1; i++) {
				if (multiSelect.contains(i)) {

					/*
					 * OCR of this page is now invalid and must be discarded 
					 */
					FileUtil.deleteOcrPageFile(file, i);
					
					pages.get(i - 1).rotate(angle);
					annotationRotation.rotatePage(i, angle);
				}
			}						
			
			TIFFUtilities.writePages(imageOutput, pages);

		} finally {
			
			if (imageInput != null) {
				try {
					imageInput.close();
				} catch (IOException exc) {
					log.warn("error closing input stream:", exc);
				}
			}
				
			if (imageOutput != null) {
				try {
					imageOutput.close();
				} catch (IOException exc) {
					log.warn("error closing output stream:", exc);
				}
			}
		}	
		
		
		FileUtil.moveFile(tempOutFile, file);
		file.setWritable(true);		
	}

	private File createTempFile(String fileName) {

		File tempDir = workspace.getConnectionInfo().getDirectories()
				.getTempDir();

		File uniqueTempFile = FileUtil.getUniqueFile(tempDir, fileName);
		// deleteOnExit removes the temp file at JVM exit if it is never moved over the original.
		uniqueTempFile.deleteOnExit();
		return uniqueTempFile;
	}

}
