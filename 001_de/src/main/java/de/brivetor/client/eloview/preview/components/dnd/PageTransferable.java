/*
 * Wraps a single Page for drag and drop, offering it in exactly one flavour.
 */
package de.brivetor.client.eloview.preview.components.dnd;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * Carries a dragged {@link Page} of the preview's thumbnails.
 */
public class PageTransferable implements Transferable {

	/**
	 * The flavour is keyed on the Page class, with its simple name as the human-readable name.
	 */
	public static final DataFlavor dataFlavor = new DataFlavor(Page.class, Page.class.getSimpleName());

	private final Page page;

	public PageTransferable(Page page) {
		this.page = page;
	}

	@Override
	public DataFlavor[] getTransferDataFlavors() {
		return new DataFlavor[] { dataFlavor };
	}

	@Override
	public boolean isDataFlavorSupported(DataFlavor flavor) {
		return dataFlavor.equals(flavor);
	}

	@Override
	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
		// A request for any other flavour fails, as Transferable requires. The matching flavour
		// returns the Page held since construction.
		if (!isDataFlavorSupported(flavor)) {
			throw new UnsupportedFlavorException(flavor);
		}
		return page;
	}
}
