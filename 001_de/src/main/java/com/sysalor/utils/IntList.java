package com.sysalor.utils;

import java.io.PrintStream;
import java.io.Serializable;
import java.util.Arrays;

/**
 * The IntList class implements a list of integers with an efficient look up.
 */
public class IntList implements Serializable {

    /**
     * Walks the backing array in place, so adding or removing through the list during iteration
     * shifts what later calls see.
     */
    private class Iterator implements Interator {
        int index = 0;

        public boolean hasNext() {
            return index < size;
        }

        public int next() {
            return elementData[index++];
        }

        public void remove() {
            // Removes by value with a binary search, so this only works on a sorted list;
            // afterwards index steps back so the next call returns the shifted element.
            IntList.this.remove(elementData[index - 1]);
            index--;
        }
    }

    /**
     * This IntList is for transposes so the default of get(int index) is -1
     * if the index does not exist.
     */
    public static class IntListTranspose extends IntList {
        private static final long serialVersionUID = -7521823386013388618L;

        /**
         * Indexes past the end read as -1, meaning no entry, instead of throwing.
         */
        @Override
        public int get(int index) {
            return (index >= size) ? -1 : super.get(index);
        }

        @Override
        public void set(int index, int element) {
            if (index < size) {
                elementData[index] = element;
            } else {
                int oldsize = size;
                // Growing the size leaves the gap from oldsize up to the new slot to be filled
                // with -1.
                setSize(index + 1);
                elementData[index] = element;
                // The end bound is exclusive, so the gap oldsize..index-1 gets -1 and the slot
                // just written keeps its element.
                Arrays.fill(elementData, oldsize, size - 1, -1);
            }
        }
    }

    private static final long serialVersionUID = 420177812253411699L;

    /**
     * Only the first size slots hold values; the sorted operations rely on those slots being in
     * ascending order.
     */
    protected int elementData[];

    protected int size;

    /**
     * Constructs an empty list with an initial capacity of 5.
     */
    public IntList() {
        this(5);
    }

    /**
     * Constructs an empty list with the specified initial capacity.
     * 
     * @param initialCapacity
     *            the initial capacity of the list.
     */
    public IntList(int initialCapacity) {
        elementData = new int[initialCapacity];
    }

    /**
     * Inserts the specified element at the specified position in this list.
     * Shifts the element currently at that position (if any) and any subsequent
     * elements to the right (adds one to their indices).
     * 
     * @param index
     *            Index at which the specified element is to be inserted.
     * @param element
     *            Element to be inserted.
     */
    public boolean add(int index, int element) {
        // index == size is allowed and appends at the end.
        if (index > size || index < 0) {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + size);
        }
        this.ensureCapacity(size + 1);
        System.arraycopy(elementData, index, elementData, index + 1, size - index);
        elementData[index] = element;
        size++;
        return true;
    }

    /**
     * Copies all of the elements from a sorted IntList into this IntList. Any
     * elements currently in this list are overwritten.
     * 
     * @param nl
     *            The list of (sorted) elements to add.
     */
    public void addAll(IntList nl) {
        // Replaces rather than merges: capacity grows if needed and size becomes nl.size.
        ensureCapacity(nl.size);
        System.arraycopy(nl.elementData, 0, elementData, 0, nl.size);
        size = nl.size;
    }

    /**
     * Adds an element to this list, keeping it sorted
     * 
     * @param is
     *            The value to add.
     * @return If value is added - false if value already present
     */
    public boolean addSorted(int is) {
        final int i;
        // A negative indexOf result encodes the insertion point as -(point + 1), so -1 - i
        // recovers it, e.g. -3 gives position 2.
        if ((i = indexOf(is)) < 0) {
            return add(-1 - i, is);
        } else {
            return false;
        }
    }

    /**
     * Increments all entries that are greater than "is" and adds "is"
     * 
     * @param is
     *            The value to add
     * @return false (always) because always added
     */
    public boolean addTo(int is) {
        // Update all existing values that will get bigger
        int i = indexOf(is);
        // Whether or not the value is present it goes in at that position, and every entry after
        // it is bumped by one, e.g. {1,3,5} with addTo(3) gives {1,3,4,6}.
        i = (i < 0) ? -1 - i : i;
        // Add the new value
        add(i, is);
        // Add 1 to each of the other values
        i++;
        for (int k = i; k < size; k++) {
            elementData[k]++;
        }
        return false; // Always added
    }

    /**
     * Adds an element to this list assuming that elements will be added to the
     * end, so no need to be sorted
     * 
     * @param o
     *            The value to add.
     */
    public void addUnSorted(int o) {
        ensureCapacity(size + 1);
        elementData[size++] = o;
    }

    /**
     * Removes all of the elements from this list.
     */
    public void clear() {
        size = 0;
        // Drops the old array rather than keeping its capacity.
        elementData = new int[5];
    }

    /**
     * Returns the cross (common elements) between this IntList and the one
     * passed in.
     * 
     * @param cross
     *            IntList to get the common elements with.
     * @return The cross list, or null if there are no common elements.
     */
    public IntList cross(IntList cross) {
        // No list to cross with
        if (cross == null) {
            return null;
        }
        IntList product = new IntList();
        IntList n1, n2;
        if (size < cross.size) {
            n1 = this;
            n2 = cross;
        } else {
            n1 = cross;
            n2 = this;
        }

        int len = n1.size;

        for (int i = 0; i < len; i++) {
            int ind = n1.elementData[i];
            if (n2.indexOf(ind) >= 0) product.addUnSorted(ind);
        }
        // An empty result is returned as null, not as an empty list.
        return product.size == 0 ? null : product;
    }

    /**
     * Increases the capacity of this IntList instance, if necessary, to ensure
     * that it can hold at least the number of elements specified by the minimum
     * capacity argument.
     * 
     * @param minCapacity
     *            The desired minimum capacity.
     */
    private void ensureCapacity(int minCapacity) {
        int oldCapacity = elementData.length;
        if (minCapacity > oldCapacity) {
            int oldData[] = elementData;
            // Grows by half plus one, e.g. capacity 5 becomes 8, or exactly minCapacity when that
            // is larger.
            int newCapacity = (oldCapacity * 3) / 2 + 1;
            if (newCapacity < minCapacity) {
                newCapacity = minCapacity;
            }
            elementData = new int[newCapacity];
            System.arraycopy(oldData, 0, elementData, 0, size);
        }
    }

    /**
     * Fills the given array with as many elements from this IntList as possible
     * and returns the number of elements that were inserted into the array.
     * 
     * @param array
     *            The array to insert.
     * @return The number of elements in the array.
     */
    public int fill(int[] array) {
        final int upto = Math.min(array.length, size);
        System.arraycopy(elementData, 0, array, 0, upto);
        return upto;
    }

    /**
     * Returns the element for the specified index.
     * 
     * @param index
     *            The index to retrieve elements from.
     * @return The value at the specified index.
     */
    public int get(int index) {
        RangeCheck(index);

        return elementData[index];
    }

    /**
     * Returns the underlying array of elements. From a class in this package
     * only.
     * 
     * @return The elements of List as an array.
     */
    int[] getElements() {
        return elementData;
    }

    /**
     * Returns the index of the first occurrence of the specified element in
     * this list, or if the element is not present in the list, -
     * (insertion+1), where insertion indicates where the element would have to
     * be inserted to retain ordering.
     * 
     * @param i
     *            the value of to be searched for.
     * @return either the index found or -(insertion+1)
     */
    public int indexOf(int i) {
        int low = 0;
        int high = size - 1;

        while (low <= high) {
            int mid = (low + high) / 2;
            int midVal = elementData[mid];

            // Compares without subtracting, so values far apart, for example near
            // Integer.MIN_VALUE and MAX_VALUE, still order correctly.
            int cmp = (midVal < i) ? -1 : ((midVal == i) ? 0 : 1);

            if (cmp < 0)
                low = mid + 1;
            else if (cmp > 0)
                high = mid - 1;
            else
                return mid; // key found
        }
        // Returns -(insertion + 1) so that a miss is always negative, even when the insertion
        // point is 0.
        return -(low + 1); // key not found.
    }

    /**
     * Tests if this IntList is empty or not.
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
    public Interator iterator() {
        return new Iterator();
    }

    private void RangeCheck(int index) {
        if (index >= size || index < 0) {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + size);
        }
    }

    /**
     * Removes the specified element from this IntList.
     * 
     * @param rem
     *            the element to remove.
     * @return true if the element was removed, false if not present.
     */
    public boolean remove(int rem) {
        int i = indexOf(rem);
        if (i < 0) {
            return false;
        }
        size--;
        System.arraycopy(elementData, i + 1, elementData, i, size - i);
        return true;
    }

    /**
     * Removes the element at the specified position in this IntList.
     * 
     * @param i
     *            the value of the index to remove.
     * @return true (as per the general contract of Collection.add)
     */
    public boolean removeElement(int i) {
        // Takes an index with no range check; an out-of-range index throws from arraycopy only
        // after size has already been decremented.
        size--;
        System.arraycopy(elementData, i + 1, elementData, i, size - i);
        return true;
    }

    /**
     * Decrements all entries that are greater than "rem" and remove "rem" if
     * present
     * 
     * @param rem
     *            The value to remove
     * @return false (always)
     */
    public boolean removeFrom(int rem) {
        // Update all existing values that will get smaller
        final int i = indexOf(rem);
        // loc is negative exactly when the value was found at index i.
        final int loc = -1 - i;
        if (loc < 0) {
            // Already in the list
            remove(rem);
            // Once rem is removed, the entries that were above it now start at i, and they are
            // decremented.
            for (int k = i; k < size; k++)
                elementData[k]--;
        } else {
            for (int k = loc; k < size; k++)
                elementData[k]--;
        }
        return false;
    }

    /**
     * Replaces the element at the specified position in this list with the
     * specified element.
     * 
     * @param index
     *            index of element to replace.
     * @param element
     *            element to be stored at the specified position.
     */
    public void set(int index, int element) {
        // index == size is rejected here, since it is one past the last element.
        if (index >= size || index < 0) {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + size);
        }

        elementData[index] = element;
    }

    /**
     * Changes the size of the list to the specified new size, growing the
     * capacity if needed.
     * 
     * @param newSize
     *            the new size of the List
     */
    public void setSize(int newSize) {
        // Shrinking only lowers size and leaves the old values in the array.
        if (newSize > size) {
            ensureCapacity(newSize);
        }
        size = newSize;
    }

    /**
     * Prints the effective indexes (values and order) to the specified output
     * stream.
     * 
     * @param out
     *            The stream to print the indexes to.
     */
    public void showIndexes(PrintStream out) {
        for (int i = 0; i < size; i++) {
            out.println(i + ":" + elementData[i]);
        }
    }

    /**
     * Returns the number of elements in this IntList.
     * 
     * @return the size (number of elements) of this IntList.
     */
    public int size() {
        return size;
    }

    /**
     * Adds, keeping this list sorted, every value of the given list that is
     * not already present. No duplicate values allowed.
     * 
     * @param sum
     *            IntList to get the values to add from.
     */
    public void sumAll(IntList sum) {
        // all elements are sorted
        int i;
        // Each value is inserted by its own binary search and shift, so a long sum costs one
        // insertion per element.
        for (i = 0; i < sum.size; i++)
            addSorted(sum.elementData[i]);

    }

    /**
     * Returns an array containing the IntList elements in proper sequence (from
     * first to last element).
     * 
     * @return This IntList as an array.
     */
    public int[] toArray() {
        int[] ret = new int[size];
        fill(ret);
        return ret;
    }

    /**
     * Returns a string representation of this IntList.
     * 
     * @return proper String representation of this IntList.
     */
    public String toString() {
        return toString(',');
    }

    /**
     * Returns a string representation of this IntList with the values
     * separated by the given delimiter.
     * 
     * @param delim
     *            The delimiter to separate the values within the string.
     * @return representation of this IntList..
     */
    public String toString(char delim) {
        StringBuffer b = new StringBuffer();
        if (size > 0) {
            b.append(elementData[0]);
        }
        for (int i = 1; i < size; i++) {
            b.append(delim);
            b.append(elementData[i]);
        }
        return b.toString();
    }

    /**
     * Retuns an IntList where the values that are the indexes and the values
     * are the index. ie IntList(new int[]{5,6,7}) returns new
     * IntList(new int[]{-1,-1,-1,-1,-1,0,1,2})
     * 
     * @return The transposed list
     */
    public IntList transpose() {
        // Maps each value to its position, e.g. {5,6,7} gives entries 5, 6 and 7 holding 0, 1 and
        // 2, with -1 everywhere below.
        return transpose(elementData, size);
    }

    /**
     * Retuns an IntList where the keys that are the indexes and the values are
     * the index.
     * 
     * @param elements
     *            The list to transpose
     * @return The transposed list
     */
    public static IntList transpose(int[] elements) {
        return transpose(elements, elements.length);
    }

    /**
     * Composes the two maps: entry i holds the position in elements of the value matrix[i], and
     * negative matrix values are skipped.
     */
    public static IntList transpose(int[] elements, int[] matrix) {
        IntList elementTrans = transpose(elements);
        IntList transpose = new IntListTranspose();
        final int size = matrix.length;
        for (int i = 0; i < size; i++) {
            int n = matrix[i];
            if (n >= 0) {
                transpose.set(i, elementTrans.get(n));
            }
        }
        return transpose;
    }

    /**
     * Retuns an IntList where the keys that are the indexes and the values are
     * the index. Only the first length elements of the input are used and
     * negative values are skipped.
     * 
     * @param elements
     *            The list to transpose
     * @param length
     *            the number of input elements to transpose
     * @return The transposed list
     */
    public static IntList transpose(int[] elements, int length) {
        IntList transpose = new IntListTranspose();
        for (int i = 0; i < length; i++) {
            int n = elements[i];
            if (n >= 0) {
                // If a value repeats, the later position overwrites the earlier one.
                transpose.set(n, i);
            }
        }
        return transpose;
    }

    /**
     * Trims the capacity of this IntList instance to be the list's current
     * size. An application can use this operation to minimise the storage of a
     * IntList instance.
     */
    public void trimToSize() {
        int oldCapacity = elementData.length;
        if (size < oldCapacity) {
            int oldData[] = elementData;
            elementData = new int[size];
            System.arraycopy(oldData, 0, elementData, 0, size);
        }
    }

    /**
     * Each value goes in through addSorted, so duplicates are dropped.
     */
    public void addAllSorted(int[] ints) {
        for (int i = 0; i < ints.length; i++) {
            addSorted(ints[i]);
        }
    }

    public void addAllUnSorted(int[] ints) {
        for (int i = 0; i < ints.length; i++) {
            addUnSorted(ints[i]);
        }
    }
}
