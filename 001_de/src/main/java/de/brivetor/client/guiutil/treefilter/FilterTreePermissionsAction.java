/*
 * Switches a FilteredTree to its permission-based cell renderer and redraws it, so nodes whose ACL
 * entries differ from the permissions panel selection show as disabled.
 */
package de.brivetor.client.guiutil.treefilter;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FilterTreePermissionsAction extends AbstractAction {

	private static final long serialVersionUID = 7552631925924942138L;

    private static final Log log = LogFactory.getLog(FilterTreePermissionsAction.class);

    private FilteredTree filteredTree;

    public FilterTreePermissionsAction(FilteredTree filteredTree) {
    	this.filteredTree = filteredTree;
	}
	
	public void actionPerformed(ActionEvent event) {
		
		log.debug("called");
		
		
		this.filteredTree.setPermissionsCellRenderer();
		// Revalidate and repaint follow the renderer swap so the tree lays out and paints its rows
		// again.
		this.filteredTree.revalidate();
		this.filteredTree.repaint();
		
	}
}
