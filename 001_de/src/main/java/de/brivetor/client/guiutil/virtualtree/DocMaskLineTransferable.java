package de.brivetor.client.guiutil.virtualtree;

import de.brivetor.client.guiutil.dnd.EloDnDConstants;
import de.brivetor.client.userselection.dnd.AbstractTransferable;
import de.brivetor.ix.client.DocMaskLine;

import java.awt.datatransfer.DataFlavor;

/**
 * The DocMaskLineTransferable, needed for Drag&Drop implementation
 */
public class DocMaskLineTransferable extends AbstractTransferable {
	/**
	 * Same presentable name as the handler's flavor, which canImport compares against.
	 */
	private DataFlavor docMaskLineDataFlavor = new DataFlavor(DocMaskLine.class, "DocMaskLine");
	/**
	 * Filled by the transfer handler when the drag starts; stays null until then.
	 */
	private EloDnDConstants.VirtualTreeViewLists source = null;
	private EloDnDConstants.VirtualTreeViewLists target = null;
	
	/**
	 * Construtor, calls super constructor from the abstract class for the 'data' array field
	 * 
	 * @param data the DocMaskLine array to be transferred
	 */
	public DocMaskLineTransferable(DocMaskLine[] data) {
		super(data);
	}

	/**
	 * Returns the transfer flavors of this transferable
	 * 
	 * @return the transfer flavors
	 */
	@Override
	public DataFlavor[] getTransferDataFlavors() {
		DataFlavor[] flavors = new DataFlavor[1];
		flavors[0] = docMaskLineDataFlavor;
		return flavors;
	}

	/**
	 * Sets the source list of this transfer
	 * 
	 * @param source the virtual tree view list used as source list
	 */
	public void setSource(EloDnDConstants.VirtualTreeViewLists source) {
		this.source = source;
	}

	/**
	 * Returns the source list of this transfer
	 * 
	 * @return the source virtual tree view list
	 */
	public EloDnDConstants.VirtualTreeViewLists getSource() {
		return source;
	}
	
	/**
	 * Sets the target list of this transfer
	 * 
	 * @param target the virtual tree view list used as target list
	 */
	public void setTarget(EloDnDConstants.VirtualTreeViewLists target) {
		this.target = target;
	}
	
	/**
	 * Returns the target list of this transfer
	 * 
	 * @return the target virtual tree view list
	 */
	public EloDnDConstants.VirtualTreeViewLists getTarget() {
		return target;
	}
}
