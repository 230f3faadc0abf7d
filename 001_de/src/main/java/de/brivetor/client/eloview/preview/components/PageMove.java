/*
 * Reorders the pages of a TIFF file by writing a new file in which the selected pages follow a
 * given page, then renumbers the annotations and replaces the original. moveAfter sorts the source
 * pages into three lists: unselected pages up to the target, selected pages, and the rest. It then
 * writes them in that order while tracking which positions now hold different content. moveUp and
 * moveDown reduce a one-step move to moveAfter with a single-page selection.
 */
package de.brivetor.client.eloview.preview.components;

import com.twelvemonkeys.contrib.tiff.TIFFUtilities;
import com.twelvemonkeys.contrib.tiff.TIFFUtilities.TIFFPage;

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

/**
 * Moves pages within a TIFF file and adjusts the ELO annotations accordingly.
 *
 */
public class PageMove {
	private static final Log log = LogFactory.getLog(PageMove.class);
	private final File file;
	/**
	 * Replaced by moveUp and moveDown, and rewritten inside moveAfter to hold the new positions of
	 * the moved pages.
	 */
	private MultiSelect multiSelect;
	private final Workspace workspace;
	private final AnnotationIO annotationIO;

	public PageMove(File file, MultiSelect  multiSelect, Workspace workspace, AnnotationIO annotationIO) {
		this.file = file;
		this.multiSelect = multiSelect;
		this.workspace = workspace;
		this.annotationIO = annotationIO;
	}

	/**
	 * Moving page 3 down inserts it after page 4, so page 4 becomes 3 and page 3 becomes 4.
	 */
	public MultiSelect moveDown(int pageNo) throws IOException {
		log.debug("pageNo=" + pageNo);
		multiSelect = new MultiSelect();
		multiSelect.set(pageNo);
		return moveAfter(pageNo+1);
	}

	/**
	 * Moving page 3 up uses target 1, giving the order 1, 3, 2; for page 1 the target is -1 and
	 * the order stays unchanged.
	 */
	public MultiSelect moveUp(int pageNo) throws IOException {
		log.debug("pageNo=" + pageNo);
		multiSelect = new MultiSelect();
		multiSelect.set(pageNo);
		return moveAfter(pageNo-2);
	}

	/**
	 *
	 * @param afterPage page after which the selected pages are inserted
	 * @throws IOException
	 * @return the page positions whose content changed
	 */
	public MultiSelect moveAfter(int afterPage) throws IOException {
		log.debug("afterPage=" + afterPage);
		ArrayList<TIFFPage> imagesForMove = new ArrayList<>();
		ArrayList<TIFFPage> append = new ArrayList<>();

		ArrayList<Integer> oldPositionsMoved = new ArrayList<>();
		ArrayList<Integer> oldPositionsAppended = new ArrayList<>();

		// positions for cache, caution special case destpage == page + 1: toggle is ugly.
		MultiSelect changeCache = new MultiSelect();

		File tempOutFile = createTempFile(file.getName());
		ImageInputStream imageInput = null;
		ImageOutputStream imageOutput = null;
		try {
			imageInput = ImageIO.createImageInputStream(file);
			imageOutput = ImageIO.createImageOutputStream(tempOutFile);

			List<TIFFPage> pages = TIFFUtilities.getPages(imageInput);
			List<TIFFPage> resortedOutput = new ArrayList<>(pages.size());

			// i is the 1-based source position; writtenImages counts the unselected pages kept
			// before the insertion point.
			int i = 1;
			int writtenImages = 0;
			for (TIFFPage page : pages) {
				if (multiSelect.contains(i)) {
					imagesForMove.add(page);
					oldPositionsMoved.add(i);
				}else if (i <= afterPage) {
					resortedOutput.add(page);
					++writtenImages;
				}else {
					append.add(page);
					oldPositionsAppended.add(i);
				}

				// A position up to the target changes content once a selected page before it has
				// been pulled out. With selection {2} and target 4, positions 2, 3 and 4 are
				// marked here because writtenImages lags i by one from page 2 onward.
				if((i != writtenImages && i <= afterPage)) {
					changeCache.toggle(i);
				}
				++i;
			}

			for (int j = 0; j < imagesForMove.size(); ++j) {
				resortedOutput.add(imagesForMove.get(j));
				++writtenImages;
				// adjust annotation numbers
				annotationIO.movePage(oldPositionsMoved.get(j), writtenImages);
				// The contains check keeps an already marked position from being toggled off; in
				// the example above, the moved page lands on 4, which is already marked.
				if (oldPositionsMoved.get(j) != writtenImages && !changeCache.contains(writtenImages)) {
					changeCache.toggle(writtenImages);
				}
				// The first moved page becomes the active page and the only selection; the others
				// are added in order. The source loop has already finished its contains checks, so
				// changing the selection here does not affect them.
				if(j == 0) {
					annotationIO.getImageDisplay().getState().getActivePageNumber().setActivePageNumber(writtenImages);
					multiSelect.set(writtenImages);
				}else {
					multiSelect.toggle(writtenImages);
				}
			}
			for (int j = 0; j < append.size(); ++j) {
				resortedOutput.add(append.get(j));
				++writtenImages;
				// Appended pages follow the moved block; a position is marked when its source
				// position differs.
				if (oldPositionsAppended.get(j) != writtenImages && !changeCache.contains(writtenImages)) {
					changeCache.toggle(writtenImages);
				}
			}

			TIFFUtilities.writePages(imageOutput, resortedOutput);
		}finally {
			if(imageInput != null) {
				try {
					imageInput.close();
				}catch (IOException exc) {
					log.warn("error closing input stream:", exc);
				}
			}
			if(imageOutput != null) {
				try {
					imageOutput.close();
				}catch (IOException exc) {
					log.warn("error closing output stream:", exc);
				}
			}
		}
		// Annotations are saved and the original is replaced only after both streams are closed.
		// An exception earlier skips both steps and leaves the original file as it was.
		annotationIO.saveAnnotations();
		FileUtil.moveFile(tempOutFile, file);
		file.setWritable(true);
		return changeCache;
	}

	private File createTempFile(String fileName) {
		log.debug("fileName=" + fileName);
		File tempDir = workspace.getConnectionInfo().getDirectories().getTempDir();
		File uniqueTempFile = FileUtil.getUniqueFile(tempDir, fileName);
		log.debug("uniqueTempFile=" + uniqueTempFile);
		// Marked for deletion at JVM exit in case the move onto the original file never happens.
		uniqueTempFile.deleteOnExit();
		return uniqueTempFile;
	}

}
