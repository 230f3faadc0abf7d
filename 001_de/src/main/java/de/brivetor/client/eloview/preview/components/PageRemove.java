/*
 * Deletes the selected pages from a multi-page TIFF file and drops their annotations. remove()
 * copies every unselected page into a temp file in the workspace temp directory and removes the
 * annotation page of each selected one. It then saves the annotations and moves the temp file over
 * the original. It returns the page numbers whose position or content changed, and it clears the
 * caller's selection.
 */
package de.brivetor.client.eloview.preview.components;

import com.twelvemonkeys.contrib.tiff.TIFFUtilities;

import de.brivetor.client.eloview.preview.model.AnnotationIO;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.maindialog.Workspace;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PageRemove {
	
	private static final Log log = LogFactory.getLog(PageRemove.class);

	private final File file;
	private final MultiSelect multiSelect;
	private final Workspace workspace;
	private final AnnotationIO annotationIO;


	public PageRemove(File file, MultiSelect multiSelect, Workspace workspace, AnnotationIO annotationIO) {
		this.file = file;
		this.multiSelect = multiSelect;
		this.workspace = workspace;
		this.annotationIO = annotationIO;
	}
	
	/**
	 * Example with four pages and selection {2,3}: page 2 calls removePage(2), and page 3 calls
	 * removePage(2) again because the earlier removal shifted later annotation pages down by one.
	 * The returned set is {2,3,4}.
	 */
	public MultiSelect remove() throws IOException { 
		log.debug("called");
		
		File tempOutFile = createTempFile(file.getName());
		ImageInputStream imageInput = null;
		ImageOutputStream imageOutput = null;
		MultiSelect changeCache = new MultiSelect();

		try {

			imageInput = ImageIO.createImageInputStream(file);
			imageOutput = ImageIO.createImageOutputStream(tempOutFile);
			
			List<TIFFUtilities.TIFFPage> pages = TIFFUtilities.getPages(imageInput);

			List<TIFFUtilities.TIFFPage> outputPages = new ArrayList<>(pages.size());

			int removedPages = 0;

			for (int i = 0; i < pages.size(); i++) {

				/*
				 * multiSelect has page-numbers, not indices. So we must add
				 * 1 to i.
				 */
				if (!multiSelect.contains(i + 1)) {
					outputPages.add(pages.get(i));
				} else {
					/*
					 * This is a page number, not index. So must add 1 to i
					 */
					annotationIO.removePage(i + 1 - removedPages);
					removedPages++;
				}
				
				/*
				 * If a page is removed, then positions of all following 
				 * pages will change. So we must save the information as
				 * soon as a page was removed.
				 */
				if (removedPages > 0) {
					// Once any page has been removed, every following page number is marked, the
					// removed pages included.
					changeCache.toggle(i + 1);
				}
			}
			
			TIFFUtilities.writePages(imageOutput, outputPages);
			// The selection is cleared only after the pages were written, since its numbers no
			// longer match the shortened file.
			multiSelect.clear();
			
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
		}  //end of try....finally
		
		// Annotations are saved and the original is replaced only after both streams have been
		// closed.
		annotationIO.saveAnnotations();
		FileUtil.moveFile(tempOutFile, file);
		file.setWritable(true);		
		return changeCache;
	}

	private File createTempFile(String fileName) {

		log.debug("fileName=" + fileName);

		// create the temp file
		File tempDir = workspace.getConnectionInfo().getDirectories()
					.getTempDir();

		File uniqueTempFile = FileUtil.getUniqueFile(tempDir, fileName);
		// A unique name avoids clashing with other temp files, and deleteOnExit removes the file
		// at JVM exit if it is never moved.
		uniqueTempFile.deleteOnExit();
		return uniqueTempFile;
	}

}
