/*
 * Prepares a mask for editing from a mask number. An invalid number gives -2, and the new-mask
 * number creates an empty doc mask in the edit buffer. Any other number builds a sord for that
 * mask and stores the mask's name in globals.oleMaskName. Remote failures give -1.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.ix.client.DocMask;
import de.brivetor.ix.client.DocMaskDetails;

import java.rmi.RemoteException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class ReadObjMask {

	private static final Log logger = LogFactory.getLog(ReadObjMask.class);

	private static final Int32 INVALID_MASK_NO = new Int32(-2);
	private static final Int32 ERROR = new Int32(-1);
	private static final Int32 OK = new Int32(1);

	private final MaskNo maskNo;
	private final Globals globals;

	ReadObjMask(Int32 maskNo, Globals globals) {
		this.maskNo = new MaskNo(maskNo);
		this.globals = globals;
	}

	Int32 execute() {
		if (!maskNo.isValid()) {
			logger.warn("Invalid parameter MaskNo=" + maskNo);
			return INVALID_MASK_NO;
		} else if (maskNo.isNewMask()) {
			// create new doc mask
			try {
				createDocmask();
			} catch (RemoteException e) {
				logger.error("Could not create doc mask. " + e);
				return ERROR;
			}
			return OK;
		} else {
			try {
				maskNo.createSord(globals);

				// Read only after createSord succeeds, so a failure leaves oleMaskName unchanged.
				globals.oleMaskName = globals.workspace.getConnectionInfo()
						.getListCache().getMaskName(maskNo.getId());

				return OK;
			} catch (RemoteException e) {
				logger.debug("Could not create sord with given mask. " + e);
				return ERROR;
			}
		}
	}

	/**
	 * EnsureOleEditInfo must run first because the flags below are set through
	 * globals.oleEditInfo's mask, which the buffer has to hold by then.
	 */
	private void createDocmask() throws de.brivetor.utils.net.RemoteException, RemoteException {
		DocMask docMask = globals.ix().createDocMask(null);
		new EnsureOleEditInfo(globals, docMask).ensureOleEditInfo();

		// enable for documents, folders and search by default
		DocMaskDetails details = globals.oleEditInfo.getMask().getDetails();
		details.setDocumentMask(true);
		details.setFolderMask(true);
		details.setSearchMask(true);
	}

}
