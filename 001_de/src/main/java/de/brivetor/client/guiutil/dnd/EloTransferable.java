/*
 * Base transferable for drags started in this client. It answers the ELO_DND flavor with itself,
 * so a drop target gets the object back, and reports every flavor set through
 * setTransferDataFlavors as supported. The source and target types are plain fields set by
 * callers, and EloTransferHandler.exportDone calls dndDone when the drag ends.
 */
package de.brivetor.client.guiutil.dnd;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class EloTransferable implements Transferable
{
	private static Log log = LogFactory.getLog(EloTransferable.class);

	private DataFlavor[] flavors = null;
	private EloDnDConstants.SourceTargetType source = null;
	private EloDnDConstants.SourceTargetType target = null;

	/**
	 * Only ELO_DND is served here; subclasses serve their own flavors and fall back to this
	 * method.
	 */
	@Override
	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException
	{
		if (flavor.equals(EloDnDConstants.ELO_DND)) {
			return this;
		}

		log.debug("unsupported");
		throw new UnsupportedFlavorException(flavor);
	}

	@Override
	public DataFlavor[] getTransferDataFlavors()
	{
		return flavors;
	}

	public void setTransferDataFlavors(DataFlavor[] flavors)
	{
		this.flavors = flavors;
	}

	@Override
	public boolean isDataFlavorSupported(DataFlavor flavor)
	{
		log.debug("requested flavor: " + flavor);
		for (DataFlavor f : flavors) {
			if (f.equals(flavor)) {
				return true;
			}
		}
		// ELO_DND counts as supported even when it is missing from the flavors array, matching
		// getTransferData.
		if (flavor.equals(EloDnDConstants.ELO_DND)) {
			return true;
		}

		return false;
	}

	public EloDnDConstants.SourceTargetType getSource()
	{
		return source;
	}

	public void setSource(EloDnDConstants.SourceTargetType source)
	{
		this.source = source;
	}

	public EloDnDConstants.SourceTargetType getTarget()
	{
		return target;
	}

	public void setTarget(EloDnDConstants.SourceTargetType target)
	{
		this.target = target;
	}

	/**
	 * Does nothing here; it is the hook exportDone calls with the final action.
	 */
	public void dndDone(int action)
	{

	}
}
