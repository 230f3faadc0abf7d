/*
 * Builds the tree path of the first selected workspace entry, using the given mode, delimiter and
 * maximum length. It returns "-1" for an invalid user or for any exception during the lookup.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class GetTreePath {
	private static final Log logger = LogFactory.getLog(GetTreePath.class);
	private static final BStr ERROR = new BStr("-1");
	private final TreePathMode treePathMode;
    private final TreePathFormatter formatter;
    private final Globals globals;


	GetTreePath(Int32 mode, BStr delimiter, Int32 maxLength, Globals globals) {
		this.treePathMode = new TreePathMode(mode);
		this.formatter = new TreePathFormatter(delimiter, maxLength);
		this.globals = globals;
	}


	BStr execute() {
		if (!globals.activeUserId.isValidUser()) {
			return ERROR;
		}
		try {
			// Only the first selected id is used; an empty selection throws, and the catch turns
			// that into "-1".
			int selectedObjectId = globals.workspace.getSelectedIds()[0];
			String treePath = treePathMode.treePath(selectedObjectId, formatter, globals.workspace.getConnectionInfo());
			return new BStr(treePath);
		} catch (Exception e) {
			logger.warn(e);
			return ERROR;
		}
	}
}
