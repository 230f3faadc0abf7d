/*
 * Adapts tree drop handling to the sidebar: no drop highlight is painted. A dropped file that
 * EcdUtil recognizes as an ECD link is opened in the workspace, and the sidebar tree is then moved
 * to that object.
 */
package de.brivetor.client.elotree.sidebar;

import de.brivetor.client.elotree.ETree;
import de.brivetor.client.elotree.ETreeDropListener;
import de.brivetor.client.ioutil.EcdUtil;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;

import java.awt.Rectangle;
import java.io.File;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SidebarTreeDropListener extends ETreeDropListener {
	private static Log log = LogFactory.getLog(SidebarTreeDropListener.class);	

	public SidebarTreeDropListener(Workspace workspace, ETree targetTree) {
		super(workspace, targetTree);
		
	}

	/**
	 * Overridden to only log, so the highlight and clear calls made by isAcceptDragOver have no
	 * visible effect here.
	 */
	@Override
	protected void setDropRegion(Rectangle region, String name) {
		// we do have no dropregion here
		log.debug("name=" + name);		
	}
	
	/**
	 * Looks only at the first file, so an empty list throws; returns false for a non-ECD file and
	 * true once an ECD file has been read and shown.
	 */
	protected boolean processSpecial(List<File> files) throws Exception {
		log.debug("called");
		
		File file = files.get(0);		
		if (!EcdUtil.isEcd(file))
			return false;
		
		EcdUtil.EcdData ecdData = EcdUtil.read(file);
		
		EcdUtil.EcdGoto ecdGoto = new EcdUtil.EcdGoto(workspace) {
			
			@Override
			public boolean showObjIdInWorkspace(int objId, int pageNo)
			{
				log.debug("objId=" + objId);
				try{
					super.showObjIdInWorkspace(objId, pageNo);
					
					// Fetches the parent chain of objId through the connection and opens the
					// sidebar tree along it; any failure is logged and gives false.
					int[] path = SordUtil.getParentList(workspace.getConnectionInfo(), objId, false);
					
					return targetTree.gotoPath(path);					
				} catch (Exception exc) {
					log.warn("Exception while showing the ecd link in the sidebar tree: ", exc);
				}
				return false;
			}
		};
		
		ecdGoto.showEcd(ecdData);
		
		return true;
	}

}
