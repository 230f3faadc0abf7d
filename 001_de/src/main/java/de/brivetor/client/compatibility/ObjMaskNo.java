/*
 * Gets the current sord's mask number and can switch it to another mask. A change asks the server
 * to rebuild the edit info for the new mask, carries the old notes over, and replaces the shared
 * oleEditInfo in Globals. Objects that cached parts of the old edit info therefore no longer see
 * the current one.
 */
package de.brivetor.client.compatibility;

import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.EditInfoZ;
import de.brivetor.ix.client.Note;
import de.brivetor.ix.client.SordC;

import java.rmi.RemoteException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class ObjMaskNo implements Property<Integer> {

	private static final Log logger = LogFactory.getLog(ObjMaskNo.class);

	private final Globals globals;

	ObjMaskNo(Globals globals) {
		this.globals = globals;
	}

	@Override
	public Integer get() {
		return globals.oleEditInfo.getSord().getMask();
	}

	@Override
	public void set(Integer value) {
		if (globals.oleEditInfo.getSord().getMask() != value) {
			EditInfoC editInfoC = globals.workspace.getConnectionInfo().getConst().getEDIT_INFO();
			SordC sordC = globals.workspace.getConnectionInfo().getConst().getSORD();
			try {
				// Notes are saved from the old edit info before it is replaced, then set on the
				// one returned by changeSordMask.
				Note[] notes = globals.oleEditInfo.getNotes();
				EditInfoZ editInfoZ = new EditInfoZ(editInfoC.getMbMask(), sordC.getMbAll());
				globals.oleEditInfo = globals.ix().changeSordMask(globals.oleEditInfo.getSord(), String.valueOf(value),
						editInfoZ);
				globals.oleEditInfo.setNotes(notes);
				// Runs only after the replacement, so EnsureOleEditInfo works on the new edit
				// info.
				new EnsureOleEditInfo(globals).ensureOleEditInfo();
			} catch (RemoteException e) {
				// On failure the old edit info is kept and only its mask number is set.
				logger.warn(
						"Cannot change mask. Nevertheless setting mask to the given value. UpdateObject should report an error later.",
						e);
				globals.oleEditInfo.getSord().setMask(value);
			}
		}
	}

}
