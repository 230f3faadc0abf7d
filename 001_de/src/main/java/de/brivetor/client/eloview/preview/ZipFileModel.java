package de.brivetor.client.eloview.preview;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * A TreeModel for a java.util.zip.ZipFile. All nodes in the tree are instances
 * of the inner class Node. The 'name' of a Node is the single path segment which
 * appears in the tree, not the full entry name in the ZipFile. That means a Node
 * whose toString returns 'images' may belong to the entry 'anyzip/images/'.
 */
public class ZipFileModel implements TreeModel {

	private Vector<TreeModelListener> listener = new Vector<TreeModelListener>();
	private Node root;
	
	public ZipFileModel(ZipFile file) {
		Enumeration<? extends ZipEntry> entries = file.entries();
		root = new Node("ZIP", null, null);
		while (entries.hasMoreElements()) {
			ZipEntry entry = (ZipEntry) entries.nextElement();
			String name = entry.getName();	
			// Entries such as "a/b/c.txt" become the path root to a to b to c.txt, and matching
			// segments are reused between entries.
			StringTokenizer t = new StringTokenizer(name, "/");
			Node current = root;
			while (t.hasMoreTokens()) {
				String next = t.nextToken();
				Node n = current.getNode(next);
				if (n == null) {
					// An intermediate node keeps the entry that first created it, so a directory
					// node may hold a file's entry when no explicit directory entry came first.
					n = new Node(next, current, entry);
					current.addChild(n);
				}
				current = n;
			}
			// Only the last node of the entry's path gets this flag. Directories seen only as path
			// prefixes stay false.
			current.isFile = ! entry.isDirectory();
		}
	}

	public void addTreeModelListener(TreeModelListener l) {
		listener.add(l);
	}

	public Object getChild(Object parent, int index) {
		Node node = (Node) parent;
		// Children keep zip entry order, and an index out of range throws.
		return node.childs[index];
	}

	public int getChildCount(Object parent) {
		return ((Node) parent).childs.length;
	}

	public int getIndexOfChild(Object parent, Object child) {
		Node node = (Node) parent;
		for (int i = 0; i < node.childs.length; i++)
			if (node.childs[i] == child)
				return i;
		return -1;
	}

	public Object getRoot() {
		return root;
	}

	/**
	 * Leaf means no children, so an empty directory also counts as a leaf.
	 */
	public boolean isLeaf(Object node) {
		return ((Node) node).childs.length == 0;
	}

	public void removeTreeModelListener(TreeModelListener l) {
		listener.remove(l);
	}

	/**
	 * The tree is read-only, so edits are ignored and listeners are never notified.
	 */
	public void valueForPathChanged(TreePath path, Object newValue) {
	}

	public class Node {

		private Node[] childs;
		private String name;
		private boolean isFile = false;
		private ZipEntry zipEntry;

		public Node(String name, Node parent, ZipEntry zipEntry) {
			this.name = name;
			childs = new Node[0];
			this.zipEntry = zipEntry;
		}

		public String toString() {
			return name;
		}

		public void addChild(Node node) {
			// The array grows by one per add, which costs quadratic time for wide directories but
			// keeps insertion order.
			Node[] temp = new Node[childs.length + 1];
			System.arraycopy(childs, 0, temp, 0, childs.length);
			temp[childs.length] = node;
			childs = temp;
		}

		public Node getNode(String name) {
			for (Node n : childs)
				if (n.name.equals(name))
					return n;
			return null;
		}

		public boolean isFile() {
			return isFile;
		}
		
		public ZipEntry getZipEntry() {
			return zipEntry;
		}

	}

}
