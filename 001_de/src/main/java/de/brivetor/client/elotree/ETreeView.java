package de.brivetor.client.elotree;

import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.StatusMsgHelper;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.navigation.history.HistoryAction;

import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Abstract base class for workspace views based on eTrees or similar data structures
 * which are are to be displayed as eTree objects
 */
public abstract class ETreeView extends NavigationView
{
	private static Log log = LogFactory.getLog(ETreeView.class);

	/** ids of the elements selected when the view was last deactivated */
	private Vector<Integer> selPrevElem = new Vector<Integer>();

	//##### constructor: ########################################################################

	/**
	 * Constructor
	 * 
	 * @param workspace workspace
	 * @param viewName view name
	 * @param view view reference
	 * @param viewType view type
	 */
	public ETreeView(Workspace workspace, String viewName, JComponent view, SelectionInfo.ViewType viewType)
	{
		super(workspace, viewName, view, viewType);
		log.debug("called");
	}


	//##### methods: ############################################################################

	/* (non-Javadoc)
	 * @see de.brivetor.client.navigation.NavigationView#getSelectedId(boolean)
	 */
	@Override
	public int getSelectedId(boolean onlyStructureElements)
	{
		// Assumes the display component is an ETree whose tree nodes wrap ETreeNode user objects;
		// any other component fails the casts with a ClassCastException.
		ETree tree = ((ETree) displayComponent);
		TreePath path = tree.getSelectionPath();
		// No selection yields 0, which callers receive in place of an object id.
		if (path == null) return 0;
		DefaultMutableTreeNode mutableNode = (DefaultMutableTreeNode) path.getLastPathComponent();
		ETreeNode node = (ETreeNode) mutableNode.getUserObject();

		// liegt Fokus auf Dokument und sollen nur Ordner selektiert werden konnen:
		if (SordUtil.isDocument(node.getSord()) && onlyStructureElements)
		{
			// A document at the root of the path has no parent folder to fall back on, so 0 is
			// returned.
			if (path.getPathCount() < 2) return 0;
			// Obergeordneten Ordner zurueckgeben
			mutableNode = (DefaultMutableTreeNode) path.getPathComponent(path.getPathCount() - 2);
			node = (ETreeNode) mutableNode.getUserObject();
		}
		return node.getObjId();
	}


	/* (non-Javadoc)
	 * @see de.brivetor.client.navigation.NavigationView#restorePrevSelection()
	 */
	@Override
	public void restorePrevSelection()
	{
		log.debug("called");
		// Reselects each stored id in turn through the workspace view, in the order they were
		// saved when the view was deactivated.
		for (int i = 0; i < selPrevElem.size(); i++)
		{
			workspace.getView().selectObject(selPrevElem.get(i));
		}
	}


	/* (non-Javadoc)
	 * @see de.brivetor.client.navigation.NavigationView#deactivate()
	 */
	@Override
	public void deactivate()
	{
		log.debug("called");
		// store previous element selection:
		int[] selIds = workspace.getView().getSelectedIds();
		// A null id array from the workspace leaves the stored selection empty, so a later restore
		// selects nothing.
		if (selIds != null)
		{
			selPrevElem.clear();
			for (int i = 0; i < selIds.length; i++)
				selPrevElem.add(Integer.valueOf(selIds[i]));
		}
		else selPrevElem.clear();
		// The selection is captured before the superclass deactivates, while the workspace view
		// still reports this view's selection.
		super.deactivate();
	}


	/**
	 * Returns the view ID to be used by the option
	 * 
	 * @param viewNr identifier for the sub navigation tree of the view
	 * 
	 * @return view ID
	 */
	protected abstract String getOptionsId(int viewNr);


	/* (non-Javadoc)
	 * @see de.brivetor.client.navigation.NavigationView#createHistoryAction()
	 */
	@Override
	public HistoryAction createHistoryAction()
	{
		log.debug("called");
		ETree tree = (ETree) displayComponent;
		return tree.createHistoryAction();
	}


	/* (non-Javadoc)
	 * @see de.brivetor.client.navigation.NavigationView#getElementCountStatusMsg(de.brivetor.client.guiutil.SelectionInfo)
	 */
	@Override
	public String getElementCountStatusMsg(SelectionInfo selectionInfo)
	{
		// Counts are formatted with the tree variant of the status helper, combined with this
		// view's common text.
		return StatusMsgHelper.getElementCountStatusMsgTree(workspace, selectionInfo, commonText);
	}


	/* (non-Javadoc)
	 * @see de.brivetor.client.navigation.NavigationView#getElementPathStatusMsg(de.brivetor.client.guiutil.SelectionInfo)
	 */
	@Override
	public String getElementPathStatusMsg(SelectionInfo selectionInfo)
	{
		// The status bar shows the selected tree path with its elements joined by " // ".
		return ((ETree) displayComponent).getTreePath(" // ");
	}


	/* (non-Javadoc)
	 * @see de.brivetor.client.navigation.NavigationView#getIdAtIndex(int)
	 */
	@Override
	public int getIdAtIndex(int index)
	{
		ETree tree = (ETree) displayComponent;
		return tree.getIdAtIndex(index);
	}


	/* (non-Javadoc)
	 * @see de.brivetor.client.navigation.NavigationView#applyViewData()
	 */
	@Override
	protected void applyViewData()
	{
		int[] selIds = new int[0];
		// With no saved selection an empty id array is passed on, so nothing is selected in the
		// tree.
		if (viewConfigData.getSelection() != null)
			selIds = ETreeConfigHelper.convertIdsToInt(viewConfigData.getSelection());
		ETreeConfigHelper.selectInTree(workspace, (ETree) displayComponent, selIds);
	}


	/* (non-Javadoc)
	 * @see de.brivetor.client.navigation.NavigationView#populateViewData()
	 */
	@Override
	protected void populateViewData()
	{
		// The current tree selection is stored as strings in the view config data; applyViewData
		// converts them back to ints.
		int[] selIds = getTree().getSelectedIds();
		viewConfigData.setSelection(ETreeConfigHelper.convertIdsToString(selIds));
	}


	/* (non-Javadoc)
	 * @see de.brivetor.client.navigation.NavigationView#loadOldViewData(de.brivetor.client.ioutil.Options, int)
	 */
	@Override
	protected void loadOldViewData(Options options, int viewNr)
	{
		// Reads the selection kept under the older options layout, keyed by the options id of the
		// given sub-tree number.
		String[] selection = ETreeConfigHelper.loadOldSelectionData(workspace, getOptionsId(viewNr));
		viewConfigData.setSelection(selection);
	}
}
