/*
 * Rotates image, TIFF and PDF files on disk by a fixed angle and keeps their annotations and OCR
 * data consistent. For each file, execute first releases any multipage document the current
 * preview holds open. It then reads the file's page sizes into a fresh annotation state, rewrites
 * the file rotated, rotates the annotations against the pre-rotation sizes, and drops OCR files
 * when click OCR is on. The static helpers run this for the in-tray selection and decide whether
 * the rotate command is enabled.
 */
package de.brivetor.client.eloview.preview.actions;

import com.twelvemonkeys.contrib.tiff.TIFFUtilities;

import de.brivetor.client.eloview.ocr.OcrFile;
import de.brivetor.client.eloview.preview.AbstractImagePreview;
import de.brivetor.client.eloview.preview.io.EloImageIO;
import de.brivetor.client.eloview.preview.io.JAIHelper;
import de.brivetor.client.eloview.preview.io.MultipageImageIO;
import de.brivetor.client.eloview.preview.renderer.ImageRenderer;
import de.brivetor.client.eloview.preview.renderer.JAIRenderer;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.OcrHelper;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.helper.PdfHelper;

import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;

class FileRotation {

  private static final Log logger = LogFactory.getLog(FileRotation.class);

  private final List<File> files;
  private final int angle;
  private final Workspace workspace;
  /**
   * Holds the annotation store; execute derives a per-file copy from it and never replaces it.
   */
  private final AnnotationRotation ioPreviewContainer;
  
  FileRotation(
      List<File> files,
      int angle,
      Workspace workspace,
      AnnotationRotation ioPreviewContainer) {
    this.files = files;
    this.angle = angle;
    this.workspace = workspace;
    this.ioPreviewContainer = ioPreviewContainer;
  }

  void execute() throws Exception {
    logger.debug("called");

    for (File file : this.files) {
    	// The preview's multipage reader is closed before the file is rewritten; this check looks
    	// at whatever the preview currently shows, not at the file being rotated.
    	if (workspace.getView().getDocumentPreview() instanceof AbstractImagePreview) {
    		AbstractImagePreview preview = ((AbstractImagePreview) workspace.getView().getDocumentPreview());
        ImageRenderer renderer = preview.getRenderer();
    		if (renderer instanceof JAIRenderer) {
    			EloImageIO imageIO = renderer.getImageIO();
    			if (imageIO instanceof MultipageImageIO) {
    				MultipageImageIO mpIIO = (MultipageImageIO)imageIO;
    				mpIIO.closeDocument();
    			}
    		}
    	}
    	// The state is read before rotateFile so the annotations are rotated against the page
    	// sizes they were drawn on.
    	AnnotationRotation updatedContainer = this.ioPreviewContainer.updateImageState(file, workspace);
    	
      rotateFile(file);
      updatedContainer.rotateAllPages(angle);

      if (OcrHelper.isClickOcrEnabled(workspace)) {
        // the OCR information have to be removed because the pixel positions will not fit anymore if something was rotated!
        OcrFile.removeOcrFiles(file);
      }
    }
  }

  private static void rotateSinglePage(File file, int angle) throws IOException {
  	BufferedImage image = JAIHelper.loadImage(file);
  	RenderedImage rotatedImage = JAIHelper.rotate(image, angle);
  	JAIHelper.saveImage(rotatedImage, file);
  }
  
  private void rotateFile(File file) throws IOException {
    rotateFile(this.workspace, file, this.angle);
  }

  public static void rotateFile(Workspace workspace, File file, int angle)
      throws IOException {
    // TIFF and PDF files are written to a temporary file and then moved over the original; a file
    // matching none of the three types is left unchanged.
    if (FileUtil.isTiffFile(file)) {
      File tempOutFile = createTempFile(workspace, file.getName());

      try (ImageInputStream in = ImageIO.createImageInputStream(file);
           ImageOutputStream out = ImageIO.createImageOutputStream(tempOutFile)) {

        TIFFUtilities.rotatePages(in, out, angle);
      }

      FileUtil.moveFile(tempOutFile, file);
      file.setWritable(true);
    } else if (FileUtil.isPdfFile(file)) {
      File tempOutFile = createTempFile(workspace, file.getName());

      // rotate every page of the document
      try (PDDocument document = Loader.loadPDF(file)) {
        // Adds the angle to each page's existing rotation and wraps at 360: a page at 270 rotated
        // by 180 becomes 450 % 360 = 90.
        document.getPages().forEach(page -> page.setRotation((page.getRotation() + angle) % 360));
        document.save(tempOutFile);
      }

      FileUtil.moveFile(tempOutFile, file);
      file.setWritable(true);
    } else if (FileUtil.isImageFile(file)) {
      rotateSinglePage(file, angle);
    }
  }

  private static File createTempFile(Workspace workspace, String fileName) {
    File tempDir = workspace.getConnectionInfo().getDirectories().getTempDir();
    File uniqueTempFile = FileUtil.getUniqueFile(tempDir, fileName);

    // the file should be deleted at last if it wasn't used
    uniqueTempFile.deleteOnExit();
    return uniqueTempFile;
  }

  static void rotateSelectedIntrayFiles(
      int angle, Workspace workspace, AnnotationRotation ioPreviewContainer) {
    try {
      FileRotation rotation =
          new FileRotation(
              workspace.getInTrayList().getSelectedFiles(),
              angle,
              workspace,
              ioPreviewContainer);
      rotation.execute();
      // The preview is refreshed only after all files have rotated. Any exception stops the loop
      // at the failing file, is logged, and skips the refresh.
      workspace.getInTrayList().updatePreviewOnSelection(true);
    } catch (Exception exc) {
      logger.warn("Exception while rotating the file: ", exc);
    }
  }

  /**
   * Rotation is off while the preview is in edit mode. In the in-tray view it is on only for a
   * non-empty selection of all images or all PDFs, and off if reading the selection fails. In
   * every other view it is on.
   */
  static boolean isEnabled(Workspace workspace) {
    if (workspace.getView().getDocumentPreview() instanceof AbstractImagePreview
        && ((AbstractImagePreview) workspace.getView().getDocumentPreview()).isEditMode()) {
      return false;
    } else if (workspace.getNavigationBar().getSelectionInfo().isInTrayView()) {
    	try {
    		List<File> selectedFiles = workspace.getInTrayList().getSelectedFiles();

        return !selectedFiles.isEmpty()
            && (FileUtil.isAllImageFiles(selectedFiles) || PdfHelper.isAllPdfs(selectedFiles));
		} catch (Exception e) {
			logger.warn(e);
			return false;
		}
    } else {
      return true;
    }
  }

}
