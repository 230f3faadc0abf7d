/*
 * Resolves the filing destination of the current document and returns the parent folder id, either
 * bare or prefixed with "#". With no stored index it asks the server to evaluate auto filing for
 * the sord's mask, optionally creating the missing path. With a stored index it looks the text up
 * through LookupIndex. getInt reads the globals stored by set.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.AutoFilingResult;
import de.brivetor.ix.client.EditInfo;

class ObjIndex {

	private String objIndex = null;
	private Globals globals;

	void set(String objIndex, Globals globals) {
		this.objIndex = objIndex;
		this.globals = globals;
	}

	public String get(Workspace workspace, EditInfo oleEditInfo, boolean withCreate) {
		int parent = getInt(workspace, oleEditInfo, withCreate);
		return "#" + parent;
	}

	public int getInt(Workspace workspace, EditInfo oleEditInfo, boolean withCreate) {
		if (objIndex == null) {
			String mask = Integer.toString(oleEditInfo.getSord().getMask());
			AutoFilingResult result;
			try {
				result = workspace.getConnectionInfo().getIx().evalAutoFiling(mask, oleEditInfo.getSord(), null);
				int id = result.getParentIds()[0];
				// A negative parent id means no folder exists yet. Only with withCreate and a mask
				// allowing index path creation is the first path created. The id is then taken
				// from the last part of the returned text split on lookupDelimiterVal and stored
				// as "#id", so later calls go through LookupIndex.
				if ((withCreate) && (id < 0) && (oleEditInfo.getMask().getDetails().isCreateIndexPath())) {
					objIndex = result.getPathsAsString()[0];
					BStr structure = new CreateStructure(new BStr(objIndex), new Int32(1), globals).execute();
					String[] parts = structure.getValue().split(globals.lookupDelimiterVal);
					id = Integer.parseInt(parts[parts.length - 1]);
					objIndex = "#" + id;
				}
				return id;
			} catch (Exception e) {
				objIndex = "";
				return 0;
			}
		} else
			return LookupIndex.findDestination(globals, objIndex);
	}

	@Override
	public String toString() {
		return objIndex;
	}

}
