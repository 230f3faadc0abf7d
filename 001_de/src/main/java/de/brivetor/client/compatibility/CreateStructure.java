/*
 * Checks in a structure path below a start object and returns the result of
 * StructurePath.checkinPath as a BStr, or a negative code string on failure. The start id follows
 * a sign convention: a positive id is replaced by its parent, a negative id names the start object
 * itself and must exist, and zero takes the selected entry.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.EditInfoZ;
import de.brivetor.ix.client.IXExceptionParser;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.SordC;
import de.brivetor.ix.client.SordZ;

import java.rmi.RemoteException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class CreateStructure {
	private static final Log logger = LogFactory.getLog(CreateStructure.class);
	private static final BStr ERROR = new BStr("-2");
	private static final BStr NOT_FOUND = new BStr("-3");
	private static final BStr EMPTY_NAME = new BStr("-4");
	private static final BStr NO_OBJECT_SELECTED = new BStr("-5");
	private static final BStr CANNOT_EDIT_ARCHIVE = new BStr("-6");
	private static final BStr CANNOT_EDIT_LISTS = new BStr("-7");

	private final StructurePath path;
	private int startId;

	private final Globals globals;

	CreateStructure(BStr path, Int32 startID, Globals globals) {
		this.path = new StructurePath(path, globals);
		this.startId = (int) startID.getValue();
		this.globals = globals;
	}

	BStr execute() {
		try {
			if (!globals.activeUserId.isValidUser()) {
				logger.warn("invalid user");
				return ERROR;
			}
			if (path.containsEmptyName()) {
				logger.warn("The path contains an empty name.");
				return EMPTY_NAME;
			}

			// A path created from the bottom ignores the given id and starts at id 1.
			if (path.isCreateFromBottom()) {
				startId = 1;
			} else {
				// Zero means the selected entry. For example, selected id 17 becomes -17, so the
				// negative branch uses 17 itself rather than its parent.
				if (startId == 0) {
					startId = getEntryId(-1);
					if (startId == 0) {
						return NO_OBJECT_SELECTED;
					}
					startId = -startId;
				}
				// A positive id continues with its parent, so 42 with parent 7 continues with 7.
				// Index server error 5023 maps to the not-found code.
				if (startId > 0) {
					try {
						startId = checkoutSord(startId);
					} catch (Exception e) {
						if (isException(e, 5023)) {
							return NOT_FOUND;
						} else {
							throw e;
						}
					}
				} else {
					if (startId >= 0)
					{
						return NO_OBJECT_SELECTED;	
					}
					// Flips the id back to positive and probes it with an id-only checkout before
					// use.
					startId  = -startId;
					if (!exists(startId))
					{
						return NOT_FOUND;
					}
				}
			}
			// A non-positive start id at this point, such as a parent id of 0, gives the generic
			// error.
			if (startId > 0) {
				StructureStartId id = new StructureStartId(startId, globals);
				return new BStr(path.checkinPath(id));
			} else {
				return ERROR;
			}
		} catch (Exception e) {
			logger.warn(e);
			try {
				// Error 5024 is split by rights: -6 without the edit-archive right, otherwise -7.
				// Every other failure gives -2.
				if (isException(e, 5024)) {
					if (!globals.workspace.getConnectionInfo().hasEditArchiveRight())
						return CANNOT_EDIT_ARCHIVE;
					return CANNOT_EDIT_LISTS;
				} else {
					return ERROR;
				}
			} catch (RemoteException e2) {
				return ERROR;
			}
		}
	}

	private boolean exists(int startId) {
		try {
      EditInfoC editInfoC = globals.workspace.getConnectionInfo().getConst().getEDIT_INFO();
      globals.ix().checkoutSord(String.valueOf(startId), editInfoC.getMbOnlyId(), LockC.NO);
			return true;
		} catch (RemoteException e) {
			return false;
		}
	}

	/**
	 * Requests only the parent id member of the object, without a lock, and returns it.
	 */
	private int checkoutSord(int startId) throws RemoteException {
    SordC sordC = globals.workspace.getConnectionInfo().getConst().getSORD();
		return globals
				.ix()
				.checkoutSord(String.valueOf(startId),
						new EditInfoZ(0L, new SordZ(sordC.getMbParentId())),
						LockC.NO).getSord().getParentId();

	}

	private int getEntryId(int lineNo) {
		return (int) new GetEntryId(globals, new Int32(lineNo)).getEntryId()
				.getValue();
	}

	/**
	 * Classifies the exception by parsing its toString text with IXExceptionParser and comparing
	 * the type code.
	 */
	private boolean isException(Exception e, int exceptionType)
			throws RemoteException {
		return IXExceptionParser.parse(e.toString()).getExceptionType() == exceptionType;
	}
}
