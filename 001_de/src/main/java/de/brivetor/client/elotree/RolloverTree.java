/*
 * Tracks which row of the JTree lies under the mouse and repaints only the rows whose hover state
 * changes, so a renderer can read getRolloverRowIndex to highlight the hovered row.
 */
package de.brivetor.client.elotree;

import de.brivetor.client.guiutil.functionshelper.TreeHelper;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.event.MouseInputAdapter;

public class RolloverTree 
	extends JTree 
{
	private static final long serialVersionUID = 1433109618311999680L;
	/**
	 * -1 means the mouse is over no row; the field starts at -1 until the first mouse event.
	 */
	private int rolloverRowIndex = -1;
	
	public RolloverTree() 
	{
		RolloverListener rolloverListener = new RolloverListener(this);
		addMouseMotionListener(rolloverListener);
		addMouseListener(rolloverListener);
	}
	
	public int getRolloverRowIndex() 
	{
		return rolloverRowIndex;
	}
	
	private static class RolloverListener extends MouseInputAdapter 
	{
		private RolloverTree tree;

		public RolloverListener(RolloverTree tree) 
		{
			this.tree = tree;
		}

		@Override
		public void mouseExited(MouseEvent e) 
		{
			// The old row is read before resetting, so leaving the tree repaints it without its
			// highlight.
			int oldRow = tree.rolloverRowIndex;
			tree.rolloverRowIndex = -1;
			if (oldRow != -1)
				repaintRow(oldRow);
		}

		@Override
		public void mouseMoved(MouseEvent e) 
		{
			int row = TreeHelper.getRowForLocation(tree, e.getX(), e.getY());
			int oldRow = tree.rolloverRowIndex;
			tree.rolloverRowIndex = row;
			// Both rows are repainted only on a change; repaintRow ignores -1, so entering a row
			// from blank space repaints just the new one.
			if (oldRow != row) 
			{
				repaintRow(oldRow);
				repaintRow(tree.rolloverRowIndex);
			}
		}

		protected void repaintRow(int row) 
		{
			if (row == -1)
				return;
			Rectangle rowBounds = tree.getRowBounds(row);
			// Widened to the full tree width so the whole row strip is redrawn, not only the
			// node's own bounds.
			rowBounds.x = 0;
			rowBounds.width = tree.getWidth();
			tree.repaint(rowBounds);
		}
	}
}
