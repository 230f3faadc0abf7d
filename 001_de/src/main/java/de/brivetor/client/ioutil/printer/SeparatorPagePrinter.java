/*
 * Prints one in-memory image, returning it for any page number at default DPI and scale 1. The
 * page count stays at the inherited 1, and setPrintNotes is never called, so no annotations are
 * drawn.
 */
package de.brivetor.client.ioutil.printer;

import de.brivetor.client.eloview.preview.io.EloImageIO;
import de.brivetor.client.maindialog.Workspace;

import java.awt.Dimension;
import java.awt.image.BufferedImage;

public class SeparatorPagePrinter extends ImagePrinter {

	private BufferedImage buffImage = null;

	public SeparatorPagePrinter(Workspace workspace, BufferedImage buffImage) {
		this.workspace = workspace;
		this.buffImage = buffImage;
	}
	
	@Override
	public BufferedImage getImagePage(int pageNo) throws IndexOutOfBoundsException, Exception {
		return buffImage;
	}

	@Override
	public Dimension getPrintImageResolution() {
		return EloImageIO.DEFAULT_DPI;
	}

	@Override
	public float getPrintImageScale() {
		return 1f;
	}
}
