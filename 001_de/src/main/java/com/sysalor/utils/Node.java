package com.sysalor.utils;

/**
 * The Node class implements a radix/patricia trie node. It can store a string
 * of any number of bytes and information about the child/children.
 */
public class Node {

  protected NodeList children = null; // Child Node objects

  protected byte[] label; // This parts of the word represented by this Node

  /**
   * Kept sorted without duplicates through addSorted.
   */
  private IntList indexes = null; // Document ids containing this word

  private Node parent; // The objects parent Node

  /**
   * Constructs an instance of the Node object.
   * 
   * @param p
   *            the parent Node, or null for the root.
   * @param s
   *            the label of this Node.
   */
  public Node(Node p, byte[] s) {
    parent = p;
    label = s;
  }

  /**
   * Adds a Node object to the Node objects children list.
   * 
   * @param n
   */
  public void addChild(Node n) {
    if (children == null) {
      children = new NodeList();
    }
    // Inserted by first label byte, but this parent reference is not set, unlike in
    // addChildUnSorted.
    children.addSorted(n);
  }

  /**
   * Adds a Node object to the Node object but doesn't sort the children
   * 
   * @param n
   */
  public void addChildUnSorted(Node n) {
    if (children == null) {
      children = new NodeList();
    }
    children.addUnSorted(n);
    n.parent = this;
  }

  /**
   * Adds a Node document id to the Node objects id list.
   * 
   * @param index
   */
  public void addIndex(int index) {
    if (indexes == null) {
      indexes = new IntList();
    }
    indexes.addSorted(index);
  }

  /**
   * Adds a word into the Trie below this Node, storing the document ID on
   * every Node along its path.
   * 
   * @param text
   *            The word to add.
   * @param index
   *            The position in the word to start adding from.
   * @param doc
   *            The document ID to add.
   */
  public void addNode(byte[] text, int index, int doc) {

    // Check if first char is already in children
    Node x;
    // Children are keyed by their first byte, so at most one child can share a prefix with the
    // text.
    if (children != null && (x = children.nodeOf(text[index])) != null) {
      // It matches add existing
      int i = 1;
      // Look ahead for split
      int length = Math.min(text.length - index, x.label.length);
      while (i < length) {
        // Position 0 already matched through nodeOf, so the comparison starts at 1.
        if (x.label[i] != text[i + index]) {
          // Need to split child/add the ID and leave them with the first
          // part this part
          x.split(i);

          // Add the ID
          Node n = new Node(x, getBytes(text, i + index));
          x.addChild(n);
          x.addIndex(doc);
          n.addIndex(doc);
          return;
        }
        i++;
      }
      // Finished matching
      // Call addNode(child) until we get to the end of the string
      int comp = x.label.length - text.length + index;
      if (comp < 0) {
        x.addIndex(doc);
        // Every node along the path receives the document ID, not only the last one.
        x.addNode(text, i + index, doc);
      } else if (comp > 0) {
        // Leaf that isn't complete, split the leaf
        x.split(i);
        x.addIndex(doc);
      } else {
        x.addIndex(doc);
      }
    } else {
      // No children add this to the children as
      // a new leaf Node with the last doc
      x = new Node(this, getBytes(text, index));
      addChild(x);
      x.addIndex(doc);
    }
  }

  /**
   * Counts the nodes in the tree by recursively iterating through the children.
   * 
   * @return The count of Nodes.
   */
  public int countNodes() {
    // Counts descendants only, not this node itself.
    int count = getChildrenCount();
    if (children == null) {
      return count;
    }
    for (int i = 0; i < children.size(); i++) {
      count += children.get(i).countNodes();
    }
    return count;
  }

  public Node find(byte[] text, int index) {
    // Assumes byte 0 already matched the lookup byte through nodeOf.
    int i = 1;
    int len = Math.min(label.length, text.length - index);
    while (i < len) {
      if (label[i] != text[i + index]) {
        return null;
      }
      i++;
    }
    // The text ends within or at the end of this label, so any prefix match counts as found.
    if (len == text.length - index) {

      return this;
    }
    if (children == null) {
      return null;
    }
    Node n = children.nodeOf(text[i + index]);
    // nodeOf does a binary search
    return (n == null) ? null : n.find(text, i + index);
  }

  /**
   * Returns the child Node object that represents the specified (String)
   * fragment text within the Node object children list else null if not found.
   * 
   * @param text
   *            the word fragment to search for within the the trie structure.
   * @param index
   *            the index for the start of the text to search for.
   * @return Node matching the text or null if not existing.
   */
  public Node findInChildren(byte[] text, int index) {
    if (children == null) {
      return null;
    }
    Node n = children.nodeOf(text[index]);
    return (n == null) ? null : n.find(text, index);
  }

  /**
   * Returns the bytes from the byte array passed inclusively from the specified
   * from index to the end of the array.
   * 
   * @param in
   *            The array of bytes to get from.
   * @param fromIndex
   *            The index in the array to start the copy from.
   * @return A new byte array containing the byte contents from the from index
   *         inclusively to the end of the array.
   */
  public static byte[] getBytes(byte[] in, int fromIndex) {
    return getBytes(in, fromIndex, in.length);
  }

  /**
   * Returns the bytes from the byte array passed from the specified from index
   * to the to index (stops before the to index).
   * 
   * @param in
   *            The array of bytes to get from.
   * @param from
   *            The index in the array to start the copy from.
   * @param to
   *            The index in the array to stop the copy before.
   * @return A new byte array containing the byte contents from the from index
   *         inclusively to the to index exclusively.
   */
  public static byte[] getBytes(byte[] in, int from, int to) {
    byte[] out = new byte[to - from];
    System.arraycopy(in, from, out, 0, out.length);
    return out;
  }

  /**
   * Returns the Node object with the specified index.
   * 
   * @param index
   *            the position of the trie Node to get from the current list of
   *            children.
   * @return Node the trie node object at the specified index.
   */
  public Node getChildAt(int index) {
    return children.get(index);
  }

  /**
   * Returns an int specifying the number of children for this trie node object.
   * 
   * @return int the number of child strands for this Node object.
   */
  public int getChildrenCount() {
    return children == null ? 0 : children.size();
  }

  /**
   * returns the longest path to a leaf
   * 
   * @return the number of levels below this Node.
   */
  public int getDepth() {
    if (children == null) {
      return 0;
    }
    int max = 0;
    for (int i = 0; i < children.size(); i++) {
      Node n = children.get(i);
      int de = n.getDepth();
      max = Math.max(max, de + 1);
    }
    return max;
  }

  /**
   * Returns the first character for this trie nodes label.
   * 
   * @return the first character for this trie nodes label.
   */
  public byte getFirstByte() {
    return label[0];
  }

  /**
   * Returns the fullLabel for this node. Recursive call to getParent() till the
   * root of the tree is reached.
   * 
   * @return the fullLabel for this node.
   */
  public String getFullLabel() {
    if (isRoot()) return "";
    String lab = new String(label);
    return parent == null ? lab : parent.getFullLabel() + lab;
  }

  /**
   * Returns the list of document ids stored at this Node.
   * 
   * @return the document ids for this Node, or null if there are none.
   */
  public IntList getIDs() {
    return indexes;
  }

  /**
   * Returns the int specifying the number of document IDS, if any are stored at
   * this Node.
   * 
   * @return the int specifying the number of document IDS, if any are stored at
   *         this Node.
   */
  public int getIndexCount() {
    return indexes == null ? 0 : indexes.size();
  }

  /**
   * Gets the decoded label.
   * 
   * @return a string for this label.
   */
  public String getLabel() {
    return isRoot() ? "root" : new String(label);
  }

  /**
   * Collects the leaf Node(s) below this Node that hold more than one
   * document id.
   * 
   * @param a
   *            The NodeList to add the leaf nodes to
   */
  public void getLeafNodes(NodeList a) {
    // Get the children
    for (int i = 0; i < getChildrenCount(); i++) {
      Node x = children.get(i);
      // A leaf with one document or none is not collected, and its empty child list leads to no
      // further recursion.
      if (x.children == null && x.getIndexCount() > 1) {
        a.addUnSorted2(x);
      } else {
        x.getLeafNodes(a);
      }
    }
  }

  /**
   * How far the node is from the root
   * 
   * @return the number of ancestors of this Node.
   */
  public int getLevel() {
    Node n = parent;
    int l = 0;
    while (n != null) {
      n = n.parent;
      l++;
    }
    return l;
  }

  /**
   * Returns the parent Node object associated with this trie Node object. If
   * null this is the root Node.
   * 
   * @return the parent Node object associated with this trie Node object. If
   *         null this is the root Node.
   */
  public Node getParent() {
    return parent;
  }

  /**
   * Returns true if this trie node is the root node.
   * 
   * @return true if this trie node is the root node.
   */
  public boolean isRoot() {
    return parent == null;
  }

  /**
   * Returns a NodeList.Iterator for this objects list of children.
   * 
   * @return the iterator, or null if there are no children.
   */
  public NodeList.Iterator iterator() {
    return children == null ? null : children.iterator();
  }

  /**
   * Removes the specified child from this objects list of children.
   * 
   * @param child
   *            the Node child strand to be removed.
   * @return Whether the Node was removed.
   */
  public boolean removeChild(Node child) {
    return children == null ? false : children.remove(child);
  }

  /**
   * Removes the specified ID stored in this trie element.
   * 
   * @return Whether the ID was removed from this Node.
   */
  public boolean removeIndex(int i) {
    return indexes == null ? false : indexes.remove(i);
  }

  /**
   * Sets the list of children for this Node
   * 
   * @param childr
   */
  public void setChildren(NodeList childr) {
    children = childr;
    for (int i = 0; i < children.size(); i++) {
      children.get(i).parent = this;
    }

  }

  /**
   * Sets the label for this trie node object.
   * 
   * @param label
   *            the label for this trie node object.
   */
  public void setLabel(byte[] label) {
    this.label = label;
  }

  /**
   * Splits this trie node object putting the remaining contents of the label
   * beyond the split into a new child trie node which now acts as the child
   * with the current trie objects leaf. The leaf is moved to the new child and
   * the indexes are duplicated.
   * 
   * @param index
   *            The point in this objects label to split from.
   */
  public void split(int index) {

    // The new child takes the label tail and inherits all current children, so this node keeps
    // only the head with one child.
    Node n = new Node(this, getBytes(label, index));

    // dump it into the child node
    if (children != null) {
      n.setChildren(children);
    }
    label = getBytes(label, 0, index);
    children = new NodeList();
    children.addUnSorted(n);

    // duplicate the parent index
    if (indexes != null) {
      // Copies the IDs so the two nodes do not share one list afterwards.
      IntList nn = new IntList();
      nn.addAll(indexes);
      n.indexes = nn;
    }

  }
}
