/*
 * Picks the image reader for a file by its type and uses it to build an ImageState holding the
 * file's page sizes. The annotation rotation code uses this to read fresh state before a file is
 * rewritten.
 */
package de.brivetor.client.eloview.preview.actions;

import de.brivetor.client.eloview.preview.io.EloImageIO;
import de.brivetor.client.eloview.preview.io.JAIImageIO;
import de.brivetor.client.eloview.preview.io.MmfImageIO;
import de.brivetor.client.eloview.preview.io.MultipageImageIO;
import de.brivetor.client.eloview.preview.io.PdfImageIO;
import de.brivetor.client.eloview.preview.io.SVGImageIO;
import de.brivetor.client.eloview.preview.io.TiffImageIO;
import de.brivetor.client.eloview.preview.io.WmfImageIO;
import de.brivetor.client.eloview.preview.model.ImageState;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.tiff.TiffHelper;
import de.brivetor.client.maindialog.Workspace;

import java.io.File;
import java.io.IOException;

public class ImageStateFactory {

	static ImageState createImageState(File file, Workspace workspace) throws Exception {
		EloImageIO imageIO = createImageIO(file, workspace);
		
		ImageState imageState = new ImageState();
		try {
			// getImageSize fills the new state. The finally block closes a multipage reader even
			// when reading fails, so the file is not left open.
			imageIO.getImageSize(imageState);
		} finally {
			if (imageIO instanceof MultipageImageIO) 
				((MultipageImageIO)imageIO).closeDocument();
		}

		return imageState;
	}

	/** erzeugt das EloImageIO Objekt eines spezifischen Bildypes */
	public static EloImageIO createImageIO(File imageFile, Workspace workspace) throws IOException, Exception {
    // The checks run in order and the first match wins, so a TIFF never reaches the PDF or generic
    // reader; anything unrecognised falls back to JAIImageIO.
    if (TiffHelper.isTiff(imageFile))
			return new TiffImageIO(imageFile, workspace);
			
		if (FileUtil.isPdfFile(imageFile))
			return new PdfImageIO(imageFile, workspace);

		if (MmfImageIO.isMmf(imageFile))
    	return new MmfImageIO(imageFile, workspace);
    
		if (WmfImageIO.isWmf(imageFile) || WmfImageIO.isEmf(imageFile))
    	return new WmfImageIO(imageFile, workspace);

    if (SVGImageIO.isSvgFile(imageFile))
    	return new SVGImageIO(imageFile, workspace);
    
    if (FileUtil.isPdfFile(imageFile)) 
			return new PdfImageIO(imageFile, workspace);
    
    return new JAIImageIO(imageFile, workspace);
    
  }	
	
}
