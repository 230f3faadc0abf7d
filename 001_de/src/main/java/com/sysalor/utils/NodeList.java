package com.sysalor.utils;

import java.util.Arrays;
import java.util.Comparator;

/**
 * The NodeList class implements a list of NodeS for children lists.
 */
public class NodeList {

    /**
     * Reads straight from the backing array with no check against changes made during iteration.
     */
    public class Iterator {

        int index = 0;

        public boolean hasNext() {
            return index < size;
        }

        public Node next() {
            return elementData[index++];
        }
    }

    /**
     * Ordered by each node's first label byte when filled through addSorted; addUnSorted does not
     * keep that order.
     */
    private Node elementData[];

    private int size;

    /**
     * Constructs an empty list with an initial capacity of 5.
     */
    public NodeList() {
        this(5);
    }

    /**
     * Constructs an empty list with the specified initial capacity.
     * 
     * @param initialCapacity
     *            the initial capacity of the list.
     */
    public NodeList(int initialCapacity) {
        elementData = new Node[initialCapacity];
    }

    /**
     * Inserts the specified element at the specified position in this list.
     * Shifts the element currently at that position (if any) and any subsequent
     * elements to the right (adds one to their indexes).
     * 
     * @param index
     *            Index at which the specified element is to be inserted.
     * @param element
     *            Element to be inserted.
     */
    public void add(int index, Node element) {
        if (index > size || index < 0) throw new IndexOutOfBoundsException("Index: " + index
                                                                           + ", Size: " + size);
        ensureCapacity(size + 1);
        System.arraycopy(elementData, index, elementData, index + 1, size - index);
        elementData[index] = element;
        size++;
    }

    /**
     * Adds an element to this list, keeping it sorted
     * 
     * @param n
     *            The value to add.
     */
    public void addSorted(Node n) {
        final int i;
        // Two nodes with the same first byte are not rejected: the found index is used as is, and
        // the new node goes in just ahead.
        i = indexOf(n.getFirstByte());
        add(i < 0 ? -1 - i : i, n);
    }

    /**
     * Adds an element to this list assuming that elements will be added to the
     * end, so no need to be sorted
     * 
     * @param o
     *            The value to add.
     */
    public void addUnSorted(Node o) {
        ensureCapacity(size + 1);
        elementData[size++] = o;

    }

    public void addUnSorted2(Node o) {
        // Reserves four extra slots so repeated appends rarely have to grow the array.
        ensureCapacity(size + 5);
        elementData[size++] = o;

    }

    /**
     * Removes all of the elements from this list.
     */
    public void clear() {
        for (int i = 0; i < size; i++)
            elementData[i] = null;
        size = 0;
    }

    /**
     * Increases the capacity of this List instance, if necessary, to ensure
     * that it can hold at least the number of elements specified by the minimum
     * capacity argument.
     * 
     * @param minCapacity
     *            The desired minimum capacity.
     */
    private void ensureCapacity(int minCapacity) {
        int oldCapacity = elementData.length;
        if (minCapacity > oldCapacity) {
            Node oldData[] = elementData;
            int newCapacity = (oldCapacity * 3) / 2 + 1;
            if (newCapacity < minCapacity) newCapacity = minCapacity;
            elementData = new Node[newCapacity];
            System.arraycopy(oldData, 0, elementData, 0, size);
        }
    }

    /**
     * Returns the element for the specified index.
     * 
     * @param index
     *            The index to retreive elements from.
     * @return The Node object at the specified index.
     */
    public Node get(int index) {
        RangeCheck(index);

        return elementData[index];
    }

    /**
     * Returns the index of the first occurrence of the specified element in
     * this list, or if the Node is not present in the list, -
     * (insertion+1), where insertion indicates where the Node would have to
     * be inserted to retain ordering.
     * 
     * @param c
     *            the value of the byte to be searched for.
     * @return either the index found or -(insertion+1)
     */
    public int indexOf(byte c) {
        int low = 0;
        int high = size - 1;

        while (low <= high) {
            int mid = (low + high) / 2;
            Node midVal = elementData[mid];

            // Bytes are signed, so values of 0x80 and above sort before 0x00.
            int cmp = midVal.label[0] - c;

            if (cmp < 0) {
                low = mid + 1;
            } else if (cmp > 0) {
                high = mid - 1;
            } else {
                return mid; // key found
            }
        }
        return -(low + 1); // key not found.
    }

    /**
     * Tests if this List is empty or not.
     * 
     * @return true if there are no elements false if at least one.
     */
    public boolean isEmpty() {
        return size == 0;
    }

    /**
     * Returns an iterator over the elements in this list.
     * 
     * @return An iterator over the elements in List.
     */
    public Iterator iterator() {
        return new Iterator();
    }

    /**
     * Returns the Node whose label starts with the specified byte.
     * 
     * @param c
     *            the value of the byte to be searched for.
     * @return either the Node found or null.
     */
    public Node nodeOf(byte c) {
        final int i = indexOf(c);
        return i < 0 ? null : elementData[i];
    }

    private void RangeCheck(int index) {
        if (index >= size || index < 0) throw new IndexOutOfBoundsException("Index: " + index
                                                                            + ", Size: " + size);
    }

    /**
     * Removes the specified element from this List.
     * 
     * @param child
     *            the element to remove.
     * @return true if the element is removed false if not present.
     */
    public boolean remove(Node child) {
        boolean removed = false;
        for (int i = 0; i < size; i++) {
            Node n = elementData[i];
            // Matches by identity, not by label.
            if (n == child) {
                size--;
                System.arraycopy(elementData, i + 1, elementData, i, size - i);
                removed = true;
                break;
            }
        }
        return removed;
    }

    /**
     * Returns the number of elements in this List.
     * 
     * @return the number of elements in this List.
     */
    public int size() {
        return size;
    }

    /**
     * Sorts the List according to the order induced by the specified
     * Comparator.
     * 
     * @param comp
     *            The Comparator used to compare list elements.
     */
    public void sort(Comparator<Node> comp) {
        // After sorting with a comparator other than first byte, indexOf and nodeOf give wrong
        // results.
        Arrays.sort(elementData, 0, size, comp);
    }

    /**
     * Trims the capacity of this List instance to be the list's current size.
     * An application can use this operation to minimize the storage of a List
     * instance.
     */
    public void trimToSize() {
        int oldCapacity = elementData.length;
        if (size < oldCapacity) {
            Node oldData[] = elementData;
            elementData = new Node[size];
            System.arraycopy(oldData, 0, elementData, 0, size);
        }
    }

}
