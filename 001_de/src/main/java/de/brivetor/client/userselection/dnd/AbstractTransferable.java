package de.brivetor.client.userselection.dnd;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * Carries the dragged objects of a list; subclasses name the flavors, and each of them gives the
 * array of objects.
 */
public abstract class AbstractTransferable implements Transferable {

	private final Object[] data;

	public AbstractTransferable(Object[] data) {
		this.data = data;
	}

	@Override
	public abstract DataFlavor[] getTransferDataFlavors();

	@Override
	public boolean isDataFlavorSupported(DataFlavor flavor) {
		for (DataFlavor supported : getTransferDataFlavors()) {
			if (supported.equals(flavor)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
		if (!isDataFlavorSupported(flavor)) {
			throw new UnsupportedFlavorException(flavor);
		}
		return data;
	}
}
