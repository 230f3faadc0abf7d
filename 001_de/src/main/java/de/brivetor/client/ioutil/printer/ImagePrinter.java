package de.brivetor.client.ioutil.printer;

import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.eloview.preview.model.AnnotationIO;
import de.brivetor.client.eloview.preview.model.ImageState;
import de.brivetor.client.eloview.preview.renderer.AnnotationRenderer;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.plaf.EloLookAndFeel;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.File;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Base Printable that fits one image per page, centred, with optional annotations drawn over it.
 */
public abstract class ImagePrinter implements Printable {

	private static Log log = LogFactory.getLog(ImagePrinter.class);

	protected Workspace workspace;
	protected boolean printNotes = false;
	protected int DEFAULT_RESOLUTION = 300;
	protected int pageCount = 1;
	protected File imageFile = null;
	protected int pageOffset = 0;
	protected AnnotationRenderer annoRenderer;
	
	protected void setPrintNotes(boolean printNotes, EditInfo editInfo) {
        if (printNotes && editInfo!=null) {
            AnnotationIO annoIO = new AnnotationIO(workspace);
            // For a new, unsaved entry without a file name, a copy of the EditInfo is named after
            // the image file, so the caller's object is left unchanged.
            if (editInfo.getSord().getId()<0 && StringUtils.isEmpty(SordUtil.getFileNameFromSord(editInfo.getSord())))
            {            
                //otherwise EViewData(workspace, editInfo) cannot be created
                editInfo = new EditInfo(editInfo);
                SordUtil.setFileNameInSord(editInfo.getSord(), imageFile.getName());
            }
            EViewData viewData = new EViewData(workspace, editInfo);
            annoIO.setData(viewData);
            // getImageState is overridable and runs while the constructor is still in progress, so
            // subclass fields must be assigned first.
            annoRenderer = new AnnotationRenderer(workspace, true, getImageState());
            annoRenderer.setAnnotationIO(annoIO);
        }
        this.printNotes = printNotes;
	    
	}

	/**
	 * 
	 * @return the page image for the given pageNo. If pageNo is not supported,
	 *         a IndexOutOfBoundsException has to be thrown
	 * @param pageNo
	 *            (if > 0 only for multipage images)
	 * @throws Exception
	 */	
	public abstract BufferedImage getImagePage(int pageNo) throws IndexOutOfBoundsException, Exception;

	/**
	 * 
	 * @return the image resolution
	 */
	protected abstract Dimension getPrintImageResolution();
	
	/**
	 * 
	 * @return the image scale. it should be within the range 0..4
	 */
	protected abstract float getPrintImageScale();
	
	public int getPageCount() {
		log.debug("pageCount: " + pageCount);
		return pageCount;
	}

	public int getPageOffset() {
		return pageOffset;
	}

	/**
	 * for multiple printer objects -> set the offset after each page of the
	 * current ImagePrinter.
	 */
	protected void setPageOffset(int offset) {
		this.pageOffset = offset;
	}

	@Override
	public int print(Graphics g, PageFormat pf, int pageIndex) throws PrinterException {
		BufferedImage image = null;

		// Several printers can share one print job; the offset turns the job-wide index into a
		// page of this printer.
		int currentPage = pageIndex - getPageOffset();
		int imgWidth = 0;
		int imgHeight = 0;
		int drawX = 0;
		int drawY = 0;
		double scaleRatio = 1.0;
		int pageCount = getPageCount();

		// A negative currentPage is not rejected here; it is passed on to getImagePage.
		if (currentPage >= pageCount) {
			return NO_SUCH_PAGE;
		}
		try {
			// An IndexOutOfBoundsException thrown here means the page does not exist and ends the
			// job cleanly.
			image = getImagePage(currentPage);
			imgWidth = image.getWidth();
			imgHeight = image.getHeight();
			if (EloLookAndFeel.isMacOSX()) {
				if (image.getType() != java.awt.image.BufferedImage.TYPE_INT_RGB) {
					// convert to an RGB image before printing on macOS
					BufferedImage buff = new BufferedImage(imgWidth, imgHeight, BufferedImage.TYPE_INT_RGB);
					Graphics2D g2d = (Graphics2D) buff.getGraphics();
					g2d.drawImage(image, 0, 0, null);
					g2d.dispose();
					image = buff;
				}
			}
		} catch (IndexOutOfBoundsException e) {
			// page doesn't exist
			return NO_SUCH_PAGE;
		} catch (Exception ex) {
			log.warn("getImagePage-Exception : ", ex);
			throw new PrinterException(ex.getLocalizedMessage());
		}

		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_SPEED);
		g2.translate(pf.getImageableX(), pf.getImageableY());
		g2.setClip(0, 0, (int) pf.getImageableWidth(), (int) pf.getImageableHeight());

		// Calculate the new image size that fit onto the page based on the
		// scaling ratio
		double scaleX = pf.getImageableWidth() / (double) imgWidth;
		// The image is fitted to the smaller ratio. For example, a 576x720 pt area and a 2480x3508
		// px image give min(0.232, 0.205) = 0.205.
		double scaleY = pf.getImageableHeight() / (double) imgHeight;
		scaleRatio = Math.min(scaleX, scaleY);

		// This limit only affects small images; large ones are always shrunk.
		if (scaleRatio > 4.0) // Don't enlarge more than 4 times!
			scaleRatio = 4.0;

		// Centres the image; in the example, (576 - 2480*0.205)/2 gives about 33 pt of horizontal
		// margin.
		drawX = (int) ((pf.getImageableWidth() - imgWidth * scaleRatio) / 2);
		drawY = (int) ((pf.getImageableHeight() - imgHeight * scaleRatio) / 2);
		AffineTransform scale = AffineTransform.getScaleInstance(scaleRatio, scaleRatio);
		AffineTransform af = scale;
		AffineTransform translation = AffineTransform.getTranslateInstance(drawX, drawY);
		translation.concatenate(af);
		g2.drawRenderedImage(image, translation);

        boolean showAnnotations = workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.ShowAnnotations");
        if (showAnnotations && printNotes && annoRenderer != null) {
            // Annotation pages are 1-based. The value uses currentPage, so it accounts for the
            // page offset.
            int incrPageIndex = currentPage + 1;
            if (incrPageIndex <= pageCount)
                pageIndex = incrPageIndex;
            Dimension dpi = getPrintImageResolution();
            float imageScale = getPrintImageScale();
            // The annotation scale includes the reader's render scale, so annotations line up with
            // 4x vector renders.
            annoRenderer.render(g, incrPageIndex, drawX, drawY, imgWidth, imgHeight, ((float)scaleRatio)*imageScale, 0, dpi, true);
        }

        g2.dispose();
        image = null;
        return PAGE_EXISTS;
    }
	
	protected ImageState getImageState() {
	    return new ImageState();
	}
}
