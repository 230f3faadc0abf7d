package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.ix.client.EditInfo;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Get the ID of the first document associated with an object. Return Values: result Int32: DocID != Error. Error: -1 if no
 * user is logged in, -2 if the requested object could not be read
 */
public class GetDocFromObj {

	private final static Log logger = LogFactory.getLog(GetDocFromObj.class);

	private final static Int32 NO_ACTIVE_WORKSPACE = new Int32(-1);
	private final static Int32 OBJ_ID_NOT_FOUND = new Int32(-2);

	private final CheckoutSordId objId;
	private final Flags flags;
	private final Globals globals;

	public GetDocFromObj(Int32 objId, Int32 flags, Globals globals) {
		this.objId = new CheckoutSordId(objId, globals);
		this.flags = new Flags(flags);
		this.globals = globals;
	}

	public Int32 getDocFromObj() {
		try {
			// The user check runs first so that a missing login yields -1 rather than -2.
			if (!globals.activeUserId.isValidUser()) {
				logger.warn("Invalid user");
				return NO_ACTIVE_WORKSPACE;
			}

			EditInfo ed = objId.checkoutSord();
			// Any exception here, including a null EditInfo or Sord, is reported as
			// OBJ_ID_NOT_FOUND.
			return flags.getValue(ed.getSord());
		} catch (Exception e) {
			logger.warn(e);
			return OBJ_ID_NOT_FOUND;
		}
	}
}
