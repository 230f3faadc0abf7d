/*
 * Walks the tree path from the root down to the given node and yields the ETreeNode stored as each
 * node's user object.
 */
package de.brivetor.client.elotree;

import java.util.Arrays;
import java.util.Iterator;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

public class PathIterator 
	implements Iterator<ETreeNode>, Iterable<ETreeNode> 
	{
		private final Iterator<TreeNode> pathNodeIterator;

		public PathIterator(DefaultMutableTreeNode parent) 
		{
			pathNodeIterator = Arrays.asList(parent.getPath()).iterator();
		}

		public boolean hasNext() 
		{
			return pathNodeIterator.hasNext();
		}

		public ETreeNode next() 
		{
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) pathNodeIterator.next();
			return (ETreeNode) node.getUserObject();
		}

		public void remove() 
		{
			throw new UnsupportedOperationException();
		}

		/**
		 * Returns itself, so a second for-each over the same instance finds nothing left.
		 */
		public Iterator<ETreeNode> iterator() 
		{
			return this;
		}
	}
