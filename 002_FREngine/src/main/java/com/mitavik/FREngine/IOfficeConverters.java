package com.mitavik.FREngine;

public final class IOfficeConverters extends IEnumerable implements AutoCloseable {
	static private native IOfficeConverters queryInterface(Object obj, String uuid);

	/**
	 * Gets an enumerator over the collection elements.
	 *
	 * @return Returns enumerator object.
	 */
	@Override
	public native IEnumerator GetEnumerator();

	/**
	 * Gets a collection element.
	 *
	 * @param index Element index.
	 * @return Specified element value.
	 */
	public native OfficeConverterTypeEnum getElement(int index);

	/**
	 * Sets a collection element.
	 *
	 * @param index Element index.
	 * @param val Specified element value.
	 */
	public native void setElement(int index, OfficeConverterTypeEnum val);

	/**
	 * Gets a reference to the Application object.
	 *
	 * @return Returns reference to the application object.
	 */
	public native IEngine getApplication();

	/**
	 * Returns the number of elements in the collection.
	 *
	 * @return Returns the number of elements in the collection.
	 */
	public native int getCount();

	/**
	 * Gets the collection element.
	 *
	 * @param ElementIndex Index of the element in the collection.
	 * @return Returns the element with the specified index.
	 */
	public native OfficeConverterTypeEnum Item(int ElementIndex);

	/**
	 * Inserts an element at the specified position.
	 *
	 * @param val Value to be inserted
	 * @param Index Position where the element must be inserted.
	 */
	public native void InsertAt(OfficeConverterTypeEnum val, int Index);

	/**
	 * Adds an element to the collection.
	 *
	 * @param val Value to be added
	 */
	public native void Add(OfficeConverterTypeEnum val);

	/**
	 * Removes an element with the specified position.
	 *
	 * @param Index Position of the element to remove.
	 */
	public native void DeleteAt(int Index);

	/**
	 * Removes all elements from the collection.
	 */
	public native void DeleteAll();

	/**
	 * Finds the position of an element in the collection.
	 *
	 * @param val Value of the element.
	 * @return Returns the position of the element in the collection.
	 */
	public native int Find(OfficeConverterTypeEnum val);

	static public IOfficeConverters QueryInterface(Object obj) {
		return queryInterface(obj, "{120010c6-0000-1056-976e-008048d53ae3}");
	}

	private long handle;
	private boolean isDetached;

	private native void release(long handle);

	@Override
	public void Release() {
		if (handle != 0 && !isDetached) {
			release(handle);
			handle = 0;
		}
	}

	@Override
	public void close() {
		Release();
	}

	@Override
	public void detach() {
		isDetached = true;
	}

	@Override
	public int hashCode() {
		return (int) handle;
	}

	@Override
	public boolean equal(Object obj) {
		if (obj == this) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		IOfficeConverters other = (IOfficeConverters) obj;
		return handle == other.handle;
	}

	private IOfficeConverters(long handle) {
		super(handle);
		this.handle = handle;
		this.isDetached = false;
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			Release();
		} finally {
			super.finalize();
		}
	}
}
