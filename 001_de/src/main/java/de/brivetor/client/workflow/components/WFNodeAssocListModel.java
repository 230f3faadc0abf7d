/*
 * Presents the outgoing associations of one node as a list model and lets them be reordered,
 * writing each swap straight into the diagram's association array. setData builds a filtered view
 * plus a map from each shown association to its index in that array. up and down swap two
 * neighbours in the view and in the array and keep the map in step. setData must run before up or
 * down, since those two methods use the array and map it fills.
 */
package de.brivetor.client.workflow.components;

import de.brivetor.ix.client.WFDiagram;
import de.brivetor.ix.client.WFNode;
import de.brivetor.ix.client.WFNodeAssoc;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.AbstractListModel;

/**
 * Provides data model for WFNodeAssoc JLists.
 *
 */
public class WFNodeAssocListModel extends AbstractListModel<WFNodeAssoc>
{
	private static final long serialVersionUID = -5503313739401925007L;
	
	/**
	 * Maps each association in the view to its index in the full association array; lookups depend
	 * on the association type's equals and hashCode.
	 */
	HashMap<WFNodeAssoc, Integer> arrayPointer = new HashMap<WFNodeAssoc, Integer>();
	ArrayList<WFNodeAssoc> view = new ArrayList<WFNodeAssoc>();
	private WFDiagram flow;
	private WFNodeAssoc[] assocs;
	
	public WFDiagram getFlow()
	{
		return flow;
	}

	/**
	 * @param node the WFNode to which outgoing assocs will be displayed
	 * @param flow the WFDiagram owning them
	 */
	public void setData(WFNode node, WFDiagram flow)
	{
		int oldSize = view.size();
		view.clear();
		arrayPointer.clear();
		// A null node only empties the list; the previous diagram and array stay in place.
		if(node == null)
		{
			if(oldSize > 0)
				fireIntervalRemoved(this, 0, oldSize -1);
			return;
		}
		this.flow = flow;
		
		assocs = flow.getMatrix().getAssocs();
		for(int i = 0; i < assocs.length; i++)
		{
			WFNodeAssoc wfNodeAssoc = assocs[i];
			// Keeps only associations leaving the given node, in array order; for example, array
			// positions 1 and 4 become view rows 0 and 1.
			if(wfNodeAssoc.getNodeFrom() == node.getId())
			{
				arrayPointer.put(wfNodeAssoc, i);
				view.add(wfNodeAssoc);
			}
		}

		// Removal of the old rows and addition of the new ones are both reported, so listeners see
		// a full replacement even when the size is unchanged.
		if(oldSize > 0)
			fireIntervalRemoved(this, 0, oldSize -1);
		if(view.size() > 0)
			fireIntervalAdded(this, 0, view.size() - 1);
	}

	public boolean down(int i) {
		// Accepts rows 0 to size minus 2; the last row or an out-of-range index returns false and
		// changes nothing.
		if(i < view.size() - 1)
		{
			WFNodeAssoc moved = view.get(i);
			WFNodeAssoc movedTo = view.get(i + 1);
			Integer movedPos = arrayPointer.get(moved);
			Integer movedToPos = arrayPointer.get(movedTo);
			// With rows 0 and 1 at array indexes 1 and 4, the second association goes to index 1
			// and the first to index 4, and the map is updated to match.
			assocs[movedPos] = movedTo;
			assocs[movedToPos] = moved;
			arrayPointer.put(movedTo, movedPos);
			arrayPointer.put(moved, movedToPos);

			view.set(i, movedTo);
			view.set(i + 1, moved);
			fireContentsChanged(this, i, i + 1);
			return true;
		}
		return false;
	}

	public boolean up(int i) {
		// Accepts rows 1 to size minus 1; row 0 or an out-of-range index returns false.
		if(i > 0 && i < view.size())
		{
			WFNodeAssoc moved = view.get(i);
			WFNodeAssoc movedTo = view.get(i - 1);
			Integer movedPos = arrayPointer.get(moved);
			Integer movedToPos = arrayPointer.get(movedTo);
			assocs[movedPos] = movedTo;
			assocs[movedToPos] = moved;
			arrayPointer.put(movedTo, movedPos);
			arrayPointer.put(moved, movedToPos);

			view.set(i, movedTo);
			view.set(i - 1, moved);
			fireContentsChanged(this, i - 1, i);
			return true;
		}
		return false;
	}

	@Override
	public int getSize() {
		return view.size();
	}

	@Override
	public WFNodeAssoc getElementAt(int index) {
		return view.get(index);
	}
}
