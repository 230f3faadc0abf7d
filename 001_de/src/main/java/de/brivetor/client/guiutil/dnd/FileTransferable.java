/*
 * Transferable that carries a list of files under the FILE_LIST flavor, optionally alongside other
 * flavors, and still answers ELO_DND with itself through the base class.
 */
package de.brivetor.client.guiutil.dnd;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FileTransferable extends EloTransferable
{
	private static Log log = LogFactory.getLog(FileTransferable.class);

	private List<File> attachmentFiles;

	public FileTransferable(List<File> attachmentFiles)
	{
		this.attachmentFiles = attachmentFiles;
		setTransferDataFlavors(new DataFlavor[] { EloDnDConstants.FILE_LIST });
	}

	public FileTransferable(List<File> attachmentFiles, EloDnDConstants.SourceTargetType source)
	{
		this.attachmentFiles = attachmentFiles;
		setTransferDataFlavors(new DataFlavor[] { EloDnDConstants.FILE_LIST });
		setSource(source);
	}
	
	/**
	 * Copies the given flavors and appends FILE_LIST last; for example, two flavors give an array
	 * of three with FILE_LIST at index 2.
	 */
	public FileTransferable(List<File> attachmentFiles, DataFlavor[] flavors)
	{
		this.attachmentFiles = attachmentFiles;
		
		DataFlavor[] newFlavors = new DataFlavor[flavors.length+1];
		for (int i=0; i<flavors.length; i++) {
			newFlavors[i] = flavors[i];
		}
		newFlavors[flavors.length] = EloDnDConstants.FILE_LIST;
		setTransferDataFlavors(newFlavors);
	}
	
	public FileTransferable(List<File> attachmentFiles, DataFlavor flavor)
	{
		this.attachmentFiles = attachmentFiles;
		
		// The given flavor comes first and FILE_LIST second.
		DataFlavor[] newFlavors = new DataFlavor[2];
		newFlavors[0] = flavor;
		newFlavors[1] = EloDnDConstants.FILE_LIST;
		setTransferDataFlavors(newFlavors);
	}

	/**
	 * FILE_LIST returns the stored list itself, not a copy. Other declared flavors go to the base
	 * class, which only serves ELO_DND and throws UnsupportedFlavorException for the rest.
	 */
	@Override
	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException
	{
		if (flavor.equals(EloDnDConstants.FILE_LIST)) {
			log.debug("flavortype: fileList");
			return attachmentFiles;
		}
		
		return super.getTransferData(flavor);
	}
}
