/*
 * Returns the name of an archive entry, or of the first selected entry when the object id is 0, as
 * an automation string. Any failure yields the empty string.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.ix.client.Sord;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Returns either a name of a selected item or of any entry inside the archive by defining its object Id
 * 
 */
class GetEntryName {

	private static final Log logger = LogFactory.getLog(GetEntryName.class);

	private static final BStr ERROR = new BStr();

	private final GetEntryNameObjId objId;
	private final Globals globals;

	GetEntryName(Int32 objId, Globals globals) {
		this.objId = new GetEntryNameObjId(objId, globals);
		this.globals = globals;
	}

	BStr getEntryName() {
		try {
			if (objId.isSelectedItem()) {
				return selectedName();
			}
			// Server errors from the checkout, including a RemoteException, land in the catch
			// below.
			return objId.sordName();
		} catch (Exception e) {
			logger.warn("An error occured: ", e);
			return ERROR;
		}
	}

	private BStr selectedName() {
		try {
			Sord selectedSord = globals.workspace.getFirstSelectedSord();
			if (selectedSord == null) {
				logger.warn("The selected Sord is null");
				return ERROR;
			}
			return new BStr(selectedSord.getName());
		} catch (Exception e) {
			// Every exception thrown here gets this message, not only those caused by an empty
			// selection.
			logger.warn("The selection is empty.");
			return ERROR;
		}
	}
}
