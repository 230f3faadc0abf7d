/*
 * Tree of the favorites panel: it has a scaled row height and a renderer that gives recent,
 * favorite and hint groups their own icons and other nodes their type icon. It paints through
 * TreeSelectHelper, which calls back into paintTree for the normal JTree painting. On focus with
 * no selection it selects the first row, and selectId finds an entry by object ID and selects it.
 */
package de.brivetor.client.treeselectdialog;

import de.brivetor.client.elotree.ETreeNode;
import de.brivetor.client.elotree.ETreeRenderer;
import de.brivetor.client.elotree.RolloverTree;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.plaf.ELOComponentSizes;
import de.brivetor.plaf.EloFonts;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FavoritesTree extends RolloverTree implements TreePainter, FocusListener {

	private static final long serialVersionUID = 8095003699631917903L;
	private static final Log  log              = LogFactory.getLog( FavoritesTree.class );

	private TreeSelectDialog	dialog;

	public FavoritesTree(Workspace workspace, TreeSelectDialog dialog, FavoritesListPanel favoritesPanel) {
		this.dialog = dialog;
		
		setRowHeight(EloFonts.getScaled(32));
		setCellRenderer(new FavoritesTreeCellRenderer(workspace));
		addFocusListener(this);
		
		// leading space for the sord color marker
		setBorder(EloPanel.flipBorderIfNeeded(BorderFactory.createEmptyBorder(0, ELOComponentSizes.getSordColorMarker(), 0, 0)));
	}
	
	/**
	 * True when the dialog last recorded this tree as its focused component.
	 */
	@Override
	public boolean wasLastFocus() {
		return dialog.getLastFocus() == this;
	}
	
	@Override
	public void paintTree(Graphics g) {
		// Calls the JTree painting directly, so the helper can draw the default tree without
		// recursing into the overridden paintComponent below.
		super.paintComponent(g);
	}	
	
	@Override
	protected void paintComponent(Graphics g) {
		TreeSelectHelper.paintComponent(this, this, g);
	}
	
	class FavoritesTreeCellRenderer extends ETreeRenderer {

		private static final long	serialVersionUID	= -8989123776759277800L;

		private final Log log = org.apache.commons.logging.LogFactory.getLog(FavoritesTreeCellRenderer.class);

		/**
		 * Returned only for values that are not ETreeNode instances, showing "nothing".
		 */
		private JLabel label = new JLabel();
		
		private ImageIcon iconFavorite;
		private ImageIcon iconRecent;
		private ImageIcon iconHint;

		public FavoritesTreeCellRenderer(Workspace workspace) {
			super(workspace);

			setBorder(new EmptyBorder(1, 1, 1, 1));

			// If loading fails, the error is logged and the icons that did not load stay null.
			try { 
				iconRecent = ImageCache.getImageIcon("iconRecent");
				iconFavorite = ImageCache.getImageIcon("iconFavorite");  
				iconHint = ImageCache.getImageIcon("iconGoto");    
			}
			catch (Exception exc) {	
				log.error("Exception getting Icons: ", exc);
			}
		}			
		
		
		@Override
		public Component getTreeCellRendererComponent(JTree parentTree,
				Object currValue, boolean isSelected, boolean expanded, boolean leaf, int row, boolean hasFocusNow) {

			// The base renderer sets up this component first; the checks below only change its
			// icon.
			super.getTreeCellRendererComponent(parentTree, currValue, isSelected, expanded, leaf, row, hasFocusNow);
			
			ETreeNode node = null;

			if (currValue instanceof ETreeNode) {
				node = (ETreeNode) currValue;
			}
 			if (node == null) {
				label.setText("nothing");				
				return label;
			}
			label.setText(node.getOnlyTitle());
			
			setPreferredSize(null); // Groesse nach Update neu bestimmen
			
			// The checks run in order, so a node flagged as recent gets the recent icon even if it
			// also carries the favorite or hint flag.
			if (node.isLastUsedNode()) {
				setIcon(iconRecent);
			} else if (node.isFavoriteNode()) {
				setIcon(iconFavorite);
			} else if ( node.isHintNode() ) {
				setIcon(iconHint);
			}
			else {
				setIcon(node.getTypeIcon());
			}
			
			return this;
		}

	}

	/**
	 * Searches only the entries directly under each top-level group, in group order. The first
	 * node with a matching object ID is selected and the tree requests focus; otherwise nothing
	 * changes.
	 */
	public void selectId(int id) {
		
		log.debug("Set favorites tree to node " + id);
		
		TreeNode root = (TreeNode) getModel().getRoot();
		
		for ( int i = 0; i < root.getChildCount(); i++ ) {
			
			TreeNode area = root.getChildAt( i );
			
			for ( int j = 0; j < area.getChildCount(); j++ ) {
				
				TreeNode item = area.getChildAt( j );
				
				if ( item instanceof ETreeNode ) {
					
					ETreeNode node = (ETreeNode) item;	
					
					if ( node.getObjId() == id ) {
						
						TreePath path = new TreePath( node.getPath() );
    					
    					setSelectionPath( path );
    					
    					requestFocus();
    					
    					log.debug( "Node found and activated" );
    					
    					return;
					}
				}
			}
		}
		
		log.debug( "Node not found." );
	}

	@Override
	public void focusGained(FocusEvent e) {
		// Because the root is hidden, row 0 is the first group.
		if (getSelectionCount() == 0) {
			setSelectionRow(0);
		}
		
		repaint();
	}

	@Override
	public void focusLost(FocusEvent e) {
		setOpaque(true);
		repaint();
	}

	@Override
	public ConnectionInfo getConnectionInfo() {
		return dialog.getWorkspace().getConnectionInfo();
	}
}
