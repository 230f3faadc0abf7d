/*
 * Returns the access bits of an object as Int32, with -1 when there is no valid user and -2 on any
 * Throwable. Object id 0 reads the access of the Sord currently held in globals.oleEditInfo, after
 * calling EnsureOleEditInfo. Any other id is fetched from the server through CheckObjId, with only
 * the ACL member requested.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.ix.client.Sord;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads the access rights of an object.
 *
 */
class CheckObjAcl {
	private static final Log logger = LogFactory.getLog(CheckObjAcl.class);
	private static final Int32 NO_ACTIVE_WORKSPACE = new Int32(-1);
	private static final Int32 ACL_READ_ERROR = new Int32(-2);

	private final CheckObjId objId;
	private final Globals globals;

	CheckObjAcl(final Int32 objId, final Globals globals) {
		this.objId = new CheckObjId(objId);
		this.globals = globals;
	}

	Int32 execute() {
		try {
			if (!globals.activeUserId.isValidUser()) {
				logger.warn("invalid user");
				return NO_ACTIVE_WORKSPACE;
			}
			if (objId.isReadInternal()) {
				new EnsureOleEditInfo(globals).ensureOleEditInfo();
				final int access = globals.oleEditInfo.getSord().getAccess();
				return new Int32(access);
			}
			final Sord sord = objId.checkoutSord(globals);
			final int access = sord.getAccess();
			return new Int32(access);
		} catch (final Throwable t) {
			logger.warn(t);
			return ACL_READ_ERROR;
		}
	}

}
