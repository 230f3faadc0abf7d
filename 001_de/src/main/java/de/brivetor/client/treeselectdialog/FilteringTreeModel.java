/*
 * Tree model that rebuilds a parent node each time its children arrive. It keeps every structure
 * entry and only those other entries the extension matcher accepts, then notifies listeners that
 * the node changed.
 */
package de.brivetor.client.treeselectdialog;

import de.brivetor.client.elotree.ETreeModel;
import de.brivetor.client.elotree.ETreeNode;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.Sord;

import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FilteringTreeModel extends ETreeModel {

	private static final long serialVersionUID = 1160243563073053255L;
	private static final Log logger = LogFactory.getLog( FilteringTreeModel.class );

	private final FileExtensionMatcher fileExtensionMatcher;

	public FilteringTreeModel( Workspace workspace, DefaultMutableTreeNode root,
			FileExtensionMatcher fileExtensionMatcher, boolean onlyStructure ) {
		super( workspace, root, onlyStructure );
		// Leaf display follows each node's allows-children flag instead of its child count, so a
		// structure node whose children are not loaded yet still shows as expandable.
		setAsksAllowsChildren( true );
		this.fileExtensionMatcher = fileExtensionMatcher;
	}

	@Override
	public synchronized void addData( ETreeNode parentNode, Sord[] children ) {
		try {
			// Clearing first makes a repeated call replace the children instead of duplicating
			// them; a null array leaves the node empty.
			parentNode.removeAllChildren();
			if ( children == null ) {
				nodeStructureChanged( parentNode );
				return;
			}
			for ( Sord sord : children ) {
				final ETreeNode subinfo =
						new ETreeNode( workspace, sord, parentNode.getObjId() );
				subinfo.setAllowsChildren( SordUtil.isStructure( sord ) );
				if ( SordUtil.isStructure( sord ) || fileExtensionMatcher.match( subinfo ) )
					parentNode.add( subinfo );
			}
		} catch ( final Exception re ) {
			logger.warn( "Exception while adding the tree node: ", re );
		}
		// This is reached even after a logged exception, so listeners also see a partly filled
		// node.
		nodeStructureChanged( parentNode );
	}

}
