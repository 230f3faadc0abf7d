package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import java.rmi.RemoteException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Shows the mask selection dialog and returns the chosen mask id, read right after show returns. A
 * RemoteException during the lookup is logged and yields -1, the same value the dialog uses for no
 * selection.
 */
class SelectDocumentMask {
	private static final Log logger = LogFactory.getLog(SelectDocumentMask.class);

	private final static Int32 ERROR = new Int32(-1);

	private final Globals globals;

	SelectDocumentMask(final Globals globals) {
		this.globals = globals;
	}

	Int32 execute() {
		try {
			final SelectDocMaskDialog dialog = new SelectDocMaskDialog(this.globals);
			dialog.show();
			return new Int32(dialog.selectedMaskId());
		} catch (final RemoteException e) {
			logger.warn(e);
			return ERROR;
		}
	}
}
