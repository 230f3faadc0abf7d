/*
 * Prints an image file by choosing an EloImageIO reader from a fixed series of format checks, then
 * serving its pages to ImagePrinter's print routine. create runs getImageIO and returns null when
 * no reader fits. Otherwise the constructor takes the page count from a multipage reader, or uses
 * 1, and prepares annotations through setPrintNotes. getImagePage turns the printer's zero-based
 * page number into the reader's one-based number and renders vector formats at getPrintImageScale,
 * and destroy closes a multipage reader's document.
 */
package de.brivetor.client.ioutil.printer;

import de.brivetor.client.dialogs.sendaspdfannotdialog.SendAsPdfAnnotationsHelper;
import de.brivetor.client.eloview.preview.io.EloImageIO;
import de.brivetor.client.eloview.preview.io.JAIImageIO;
import de.brivetor.client.eloview.preview.io.MmfImageIO;
import de.brivetor.client.eloview.preview.io.MultipageImageIO;
import de.brivetor.client.eloview.preview.io.PdfImageIO;
import de.brivetor.client.eloview.preview.io.SVGImageIO;
import de.brivetor.client.eloview.preview.io.TiffImageIO;
import de.brivetor.client.eloview.preview.io.VectorIO;
import de.brivetor.client.eloview.preview.io.WmfImageIO;
import de.brivetor.client.eloview.preview.model.ImageState;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.tiff.TiffHelper;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.EditInfo;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

import javax.print.DocFlavor;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ImageIOPrinter extends ImagePrinter {

	private static final Log log = LogFactory.getLog(ImageIOPrinter.class);

	/**
	 * This printer only works with this imageIO.
	 */
	private EloImageIO imageIO = null;

	/**
	 * Only whether an extension has an entry matters here: getImageIO treats any hit as a file the
	 * JAI reader can load.
	 */
	private static final HashMap<String, DocFlavor.INPUT_STREAM> flavorMap = new HashMap<String, DocFlavor.INPUT_STREAM>();

	static {
		flavorMap.put("JPEG", DocFlavor.INPUT_STREAM.JPEG);
		flavorMap.put("JPG", DocFlavor.INPUT_STREAM.JPEG);
		flavorMap.put("PNG", DocFlavor.INPUT_STREAM.PNG);
		flavorMap.put("GIF", DocFlavor.INPUT_STREAM.GIF);
		flavorMap.put("BMP", DocFlavor.INPUT_STREAM.PNG);
	}

	private ImageIOPrinter(Workspace workspace, File imageFile, boolean printNotes, EditInfo editInfo,
			EloImageIO imageIO) throws Exception {
		this.workspace = workspace;
		this.imageFile = imageFile;
		this.printNotes = printNotes;
		this.imageIO = imageIO;
		// imageIO and imageFile must be set before this call, because setPrintNotes can read the
		// file name and asks getImageState, which measures the image through imageIO.
		setPrintNotes(printNotes, editInfo);		
		if (imageIO instanceof MultipageImageIO) {
			pageCount = ((MultipageImageIO) imageIO).getNumberOfPages();
		} else {
			pageCount = 1;
		}
		log.debug("pageCount: " + pageCount);
	}

	private static DocFlavor getDocFlavorFromFileExtension(String fileExtension) {
		// Upper-cases with an English locale so that "jpg" and "Jpg" both hit the "JPG" key
		// whatever the default locale is; unknown extensions give null.
		return flavorMap.get(fileExtension.toUpperCase(Locale.ENGLISH));
	}

	public static ImageIOPrinter create(Workspace workspace, File imageFile, boolean printNotes, EditInfo editInfo) throws Exception {	
		EloImageIO imageIO = getImageIO(workspace, imageFile, printNotes, editInfo);
		if (imageIO == null) {
			return null;
		} else {
			return new ImageIOPrinter(workspace, imageFile, printNotes, editInfo, imageIO);
		}
	}

	public static EloImageIO getImageIO(Workspace workspace, File imageFile, boolean printNotes, EditInfo editInfo)
			throws Exception {
		EloImageIO imageIO = null;
		// The checks run in order and the first match wins, so a file is tested as TIFF before any
		// other format and by extension only at the end.
		if (TiffHelper.isTiff(imageFile)) {
			log.debug("is tiff");
			imageIO = new TiffImageIO(imageFile, workspace);
		} else if (MmfImageIO.isMmf(imageFile)) {
			log.debug("is mmf");
			imageIO = new MmfImageIO(imageFile, workspace);
		} else if (WmfImageIO.isWmf(imageFile) || WmfImageIO.isEmf(imageFile)) {
			log.debug("is wmf");
			imageIO = new WmfImageIO(imageFile, workspace);
		}
		else if (PdfImageIO.isPdfFile(imageFile)) {
			log.debug("is pdf");
			boolean showAnnotations = workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.ShowAnnotations");
			boolean hasAnnotations = SendAsPdfAnnotationsHelper.hasAnnotations(editInfo);
			// A PDF gets a reader only when the annotations option is on, the edit info has
			// annotations and notes are printed; if any of the three is missing, imageIO stays
			// null and create returns null.
			if (showAnnotations && hasAnnotations && printNotes) {
				log.debug("PdfImageIO will be created");
				imageIO = new PdfImageIO(imageFile, workspace);
			}
		}   else if (SVGImageIO.isSvgFile(imageFile)) {
            log.debug("is wmf");
            imageIO = new SVGImageIO(imageFile, workspace);
        } else {
			DocFlavor flavor = ImageIOPrinter.getDocFlavorFromFileExtension(FileUtil.getExt(imageFile));			
			if (flavor != null) {
				log.debug("is supported image");
				imageIO = new JAIImageIO(imageFile, workspace);
			}
		}
		return imageIO;
	}

	/**
	 * load image page (pageNo begins with zero)
	 */
	@Override
	public BufferedImage getImagePage(int pageNo) throws Exception {
		log.debug("called pageNo: " + pageNo);
		// Vector readers render at the print scale, 4 for non-PDF vectors and 1 for PDF, so the
		// page image is large enough before the page is clipped to the imageable area.
		if (imageIO instanceof VectorIO) {			
			//image will be clipped to pageFormat.getImageableWidth() and pageFormat.getImageableHeight()
			//image is needed in the almost real size
			return ((VectorIO) imageIO).loadImage(getPrintImageScale(), pageNo + 1, 0);	
		} else {
			// The reader counts pages from 1, so printer page 0 is reader page 1.
			return imageIO.getPage(pageNo + 1);
		}
	}

	@Override
	public Dimension getPrintImageResolution() {
		log.debug("called");
		try {
			return imageIO.getImageResolution();
		} catch (Exception exc) {
			log.warn("Exception reading the image resolution: ", exc);
			// A failed resolution read is logged and printing continues at the default DPI.
			return EloImageIO.DEFAULT_DPI;
		}
	}

	@Override
	public float getPrintImageScale() {
		log.debug("called");
		// ImagePrinter multiplies the annotation scale by this value, so annotations stay aligned
		// with vector pages that were rendered four times larger.
		if (imageIO instanceof VectorIO && !(imageIO instanceof PdfImageIO)) {
		    return 4f;
		} else {
			return 1f;
		}
	}

	public void destroy() {
		// Only multipage readers hold an open document that needs closing.
		if (imageIO instanceof MultipageImageIO) {
			((MultipageImageIO) imageIO).closeDocument();
		} 
	}

	public void reset() throws FileNotFoundException, IOException {
	}
	
    @Override
    public ImageState getImageState() {
        ImageState imageState = new ImageState();
        // If the size cannot be read, the empty ImageState is returned and the failure is only
        // logged at debug level.
        try {
            imageIO.getImageSize(imageState);
        } catch (Exception exc) {
            log.debug("can't fill imageState:", exc);
        }       
        return imageState;
    }
}
