/*
 * Accepts drags of archive entries onto the link dialog and turns each dropped entry into a new
 * link. dragOver admits only transferables that offer the sord flavor and from which DnDHelper can
 * obtain data. drop then walks the entries and passes each one's id, name, type and type overlay
 * to LinkDialog.addLink. Enter, exit and action-change events need no handling.
 */
package de.brivetor.client.dialogs.linkdialog;

import de.brivetor.client.guiutil.EloBaseInfo;
import de.brivetor.client.guiutil.dnd.DnDHelper;
import de.brivetor.client.guiutil.dnd.EloDnDConstants;
import de.brivetor.client.guiutil.dnd.EloSordTransferable;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.ix.client.Sord;

import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SordDropListener implements DropTargetListener {

    private static final Log log = LogFactory.getLog(SordDropListener.class);

    private LinkDialog linkDialog;

    public SordDropListener(LinkDialog linkDialog) {
    
	this.linkDialog = linkDialog;
    }

    @Override
	public void dragEnter(DropTargetDragEvent dtde) {
    
    }

    @Override
	public void dragExit(DropTargetEvent dte) {
    
    }

    @Override
	public void dragOver(DropTargetDragEvent dtde) {
    
	Transferable tr = dtde.getTransferable();

	if (tr.isDataFlavorSupported(EloDnDConstants.SORD_TRANSFER)
		&& DnDHelper.getSordTransferable(tr) != null) {
	    dtde.acceptDrag(DnDConstants.ACTION_COPY_OR_MOVE);
	} else {
	    dtde.rejectDrag();
	}
    }

    @Override
	public void drop(DropTargetDropEvent dtde) {

	Transferable t = dtde.getTransferable();
	// The drop is accepted before the data is read, as the drag-and-drop protocol requires before
	// getTransferData is called.
	dtde.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);

	try {
	    EloSordTransferable sordTrans = ((EloSordTransferable) t
		    .getTransferData(EloDnDConstants.SORD_TRANSFER));

	    Iterator<?> dataIt = sordTrans.getData().iterator();
	    while (dataIt.hasNext()) {
		EloBaseInfo ebi = (EloBaseInfo) dataIt.next();

		String name = ebi.getName();
		int id = ebi.getId();

		// -1 marks the type and overlay as unknown when the entry carries no Sord object.
		int objType = -1;
		int typeOverlay = -1;

		Sord sord = ebi.getSord();
		if (sord != null) {
		    objType = sord.getType();
		    typeOverlay = SordUtil.getTypeOverlay(sord, 0, linkDialog
			    .getConnect());
		}
		linkDialog.addLink(id, name, objType, typeOverlay);

	    }
	    dtde.dropComplete(true);
	} catch (Exception ex) {
	    // Any exception, including a failed cast of the transfer data, ends the loop. Links
	    // already added for earlier entries stay in the dialog, and the drop is reported as
	    // failed.
	    log.warn("Exception in drop process: ", ex);
	    dtde.dropComplete(false);
	}

    }

    @Override
	public void dropActionChanged(DropTargetDragEvent dtde) {
    }
}
