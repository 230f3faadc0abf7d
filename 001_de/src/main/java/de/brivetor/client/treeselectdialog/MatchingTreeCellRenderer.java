/*
 * Cell renderer that lets the base renderer configure each cell. It then disables every cell that
 * is neither a structure nor accepted by the extension matcher, so those entries stay visible but
 * look unavailable.
 */
package de.brivetor.client.treeselectdialog;

import de.brivetor.client.elotree.ETreeNode;
import de.brivetor.client.elotree.ETreeRenderer;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

public class MatchingTreeCellRenderer extends ETreeRenderer {

	private static final long serialVersionUID = -7069193427793039798L;
	private final FileExtensionMatcher fileExtensionMatcher;

	public MatchingTreeCellRenderer( final Workspace workspace,
			final FileExtensionMatcher fileExtensionMatcher ) {
		super( workspace );
		this.fileExtensionMatcher = fileExtensionMatcher;
	}

	@Override
	public Component getTreeCellRendererComponent( final JTree tree,
			final Object value, final boolean selected, final boolean expanded,
			final boolean leaf, final int row, final boolean hasFocus ) {
		super.getTreeCellRendererComponent( tree, value, selected,
				expanded, leaf, row, hasFocus );
		final DefaultMutableTreeNode node = ( DefaultMutableTreeNode ) value;
		// The casts assume each value is a DefaultMutableTreeNode holding an ETreeNode; any other
		// value throws ClassCastException.
		final ETreeNode eloInfo = ( ETreeNode ) node.getUserObject();
		setEnabled( SordUtil.isStructure( eloInfo.getSord() )
				|| fileExtensionMatcher.match( eloInfo ) );

		return this;
	}
}
