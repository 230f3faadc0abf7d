package de.brivetor.client.elotree.sidebar;

import de.brivetor.client.elotree.ETree;
import de.brivetor.client.function.basic.ViewController;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Navigates the sidebar tree to an object by opening its parent path.
 */
public class SidebarViewController implements ViewController {
	private static Log log = LogFactory.getLog(SidebarViewController.class);
	private ETree sidebarTree;
	private Workspace workspace;

	public SidebarViewController(Workspace workspace, ETree sidebarTree) {
		this.workspace = workspace;
		this.sidebarTree = sidebarTree;
	}

	/**
	 * shows the object with the given id in the sidebar tree
	 * 
	 * @param objId id to show
	 * @return success of the operation
	 */
	public boolean setIdToView(int objId) {
		log.debug("objId="+objId);
		try {
			// Any failure while reading the parent list is logged at debug level and yields false.
			int[] path = SordUtil.getParentList(workspace.getConnectionInfo(), objId, false);

			return sidebarTree.gotoPath(path);
		} catch (Exception exc) {
			log.debug("Exception while reading the parent list of the element: ", exc);
		}
		return false;
	}
}
