/*
 * Wraps the numeric start id of a structure operation, whose sign chooses where the structure
 * goes. It checks in new folders either one by one, each nested under the previous one, or as a
 * whole path in a single server call. Both ways return the resulting ids joined by ¶.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.client.function.FctAddStructure;
import de.brivetor.client.guiutil.exception.CanceledByScriptException;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.LockZ;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;
import de.brivetor.ix.client.SordZ;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

class StructureStartId {

	/**
	 * Zero means the current selection, a positive value the same level and a negative value below
	 * the start id.
	 */
	private final int startId;
	
	private final Globals globals;

	StructureStartId(Int32 startID, Globals globals) {
		this.startId = (int)startID.getValue();
		this.globals = globals;
	}
	
	public StructureStartId(int startID, Globals globals) {
		this.startId = startID;
		this.globals = globals;
	}

	boolean isCurrentSelection() {
		return startId == 0;
	}
	
	boolean isSameLevel() {
		return startId > 0;
	}
	
	boolean isBelowStartId() {
		return startId < 0;
	}

	/**
	 * Each name gets a new folder under tempId, and the id returned by the check-in becomes the
	 * parent of the next name, so names "A","B" put B inside A; an empty array returns an empty
	 * string.
	 */
	String forceCreation(String[] sordNames) throws RemoteException, CanceledByScriptException, IOException {
		List<Integer> ids = new ArrayList<Integer>();
		int tempId = startId;
		FctAddStructure fctAddStructure = new FctAddStructure(globals.workspace);
		for (String name : sordNames) {
			Sord sord = fctAddStructure.createStructure(tempId);
			sord.setName(name);
			tempId = fctAddStructure.addStructureToParent(sord, null, tempId, 
					null, ParameterScriptEvent.InsertFolderStartMode.SCRIPTING);
			tempId = checkinSord(sord);
			ids.add(Integer.valueOf(tempId));
		}
		return StringUtils.join(ids.iterator(), "\u00b6");
	}
	
	private int checkinSord(Sord sord) throws RemoteException {
		SordC sordC = globals.workspace.getConnectionInfo().getConst().getSORD();
		LockZ checkinMode = LockC.NO;
		// Checks in all Sord members without taking a lock.
		return globals.ix().checkinSord(sord, sordC.getMbAll(), checkinMode);
	}

	String checkinSords(List<Sord> sords) throws RemoteException {
		SordC sordC = globals.workspace.getConnectionInfo().getConst().getSORD();
		Sord[] sordArray = sords.toArray(new Sord[sords.size()]);
		// The whole list goes to the server in one call, with startId as text and only the name,
		// mask, ACL and xDate members.
		int[] ids = globals.ix().checkinSordPath(String.valueOf(startId), sordArray, new SordZ(sordC.getMbName() | sordC.getMbMask() | sordC.getMbAcl() | sordC.getMbXDate()));
		return StringUtils.join(ArrayUtils.toObject(ids), "\u00b6");
	}
	
}
