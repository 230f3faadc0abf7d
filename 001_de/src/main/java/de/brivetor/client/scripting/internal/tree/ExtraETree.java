/*
 * A Swing tree that starts from a caller-given Sord instead of an archive start id. It builds its
 * nodes through ExtraETreeModel and hands that model the name of the script function that supplies
 * children. The constructor also registers the tree with its TreeEventListener, so selection
 * events can read the selected node.
 */
package de.brivetor.client.scripting.internal.tree;

import de.brivetor.client.elotree.ETree;
import de.brivetor.client.elotree.ETreeModel;
import de.brivetor.client.elotree.ETreeNode;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.Sord;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ExtraETree extends ETree{
	private static final long serialVersionUID = -2827238264571652704L;

	private static Log log = LogFactory.getLog(ExtraETree.class);
	
	private Sord rootSord;
	private String sordProvider;
	
	public ExtraETree(Workspace currWorkspace, TreeEventListener currTreeEventListener, int currSelectMode, boolean currOnlyStructure, Sord rootSord, String sordProvider) {
		super(currWorkspace, currTreeEventListener, currSelectMode, currOnlyStructure);

		this.rootSord = rootSord;
		this.sordProvider = sordProvider;
		
		// The listener's valueChanged reads the selection from this tree, so the link has to exist
		// before the user selects anything.
		currTreeEventListener.setTree(this);
		
		log.debug("extra tree was created");
	}

	@Override
	protected ETreeModel createModel(Workspace currWorkspace, ETreeNode currRoot, boolean currOnlyStructure) {	
		return new ExtraETreeModel(currWorkspace, currRoot, currOnlyStructure, sordProvider);
	}

	@Override
	protected ETreeNode createRootNode(int startId, String newArchiveName) {	
			
		// startId and newArchiveName are ignored; the root is built from the stored rootSord.
		return new ETreeNode(workspace, rootSord);
		
	}
		
	@Override
	public SelectionInfo getSelectionInfo () {
		SelectionInfo sel = super.getSelectionInfo();

		return sel;
	}
	
	/**
	 * Only replaces the field that createRootNode reads; existing nodes are not rebuilt here.
	 */
	public void setRootSord(Sord rootSord) {
		log.debug("called");
		this.rootSord = rootSord;
	}
	
}
