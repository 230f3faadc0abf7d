package de.brivetor.client.newoptiondialog.functionlist;

import de.brivetor.client.userselection.dnd.AbstractTransferable;

import java.awt.datatransfer.DataFlavor;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A function is packaged for transport e.g. from the function list to the selected function list.
 */
public class TransferableFunction extends AbstractTransferable {

	private static final Log log = LogFactory.getLog(TransferableFunction.class);

	/**
	 * The name must match FunctionTransferHandler's flavor name, because canImport compares names.
	 */
	private DataFlavor flavor = new DataFlavor(TransferableFunction.class, "ToolbarFunction");

	public TransferableFunction(Object[] functions) {
		super(functions);
	}

	@Override
	public DataFlavor[] getTransferDataFlavors() {
		log.debug("called");
		return new DataFlavor[] { flavor };
	}

}
