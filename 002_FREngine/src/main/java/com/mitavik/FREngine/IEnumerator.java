package com.mitavik.FREngine;

/**
* Provides methods to enumerating objects that implement the IEnumerable interface
*/
public final class IEnumerator implements java.lang.AutoCloseable {
	/**
	 * A pointer to this object's native counterpart
	 */
	private long handle;

	/**
	 * A flag indicating whether the object should release the handle when destructed
	 */
	private boolean isDetached;

	/**
	 * Moves the enumerator to the next element of the enumerated object
	 * @return <b>true</b> if the enumerator has successfully moved to the next element, and <b>false</b> if the enumerator has passed the end of the collection
	 */
	public native boolean MoveNext();

	/**
	 * Returns the current element in the enumerated object
	 * @return The current element in the enumerated object
	 */
	public native Object getCurrent();

	/**
	 * Sets the enumerator to the start of the enumerated object (element 0)
	 */
	public native void Reset();

	/**
	 * Retrieves an IEnumerator interface pointer from an IEnumerator object
	 * @param iface Object to wrap
	 * @return The converted object
	 */
	public static IEnumerator QueryInterface(Object iface) {
		return queryInterface(iface, "{12001035-0000-1056-976e-008048d53ae3}");
	}

	private static native IEnumerator queryInterface(Object iface, String iid);

	private native void release(long handle);

	/**
	 * Use this method to manually release the object and all the resources used by it
	 */
	public void Release() {
		if ((handle != 0) && (!isDetached)) {
			release(handle);
			handle = 0;
		}
	}

	/**
	 * Implements {@link java.lang.AutoCloseable.close} method
	 */
	@Override
	public void close() {
		Release();
	}

	/**
	 * Set detach flag. Once detached, the wrapper will not release the handle it holds.
	 */
	public void detach() {
		isDetached = true;
	}

	/**
	 * Return handle of the object
	 * @return the handle
	 */
	@Override
	public int hashCode() {
		return (int)handle;
	}

	/**
	 * Checks if the saved handles of the two objects are equal
	 */
	public boolean equal(Object obj) {
		if (obj == this) {
			return true;
		} else if (obj == null) {
			return false;
		} else if (getClass() != obj.getClass()) {
			return false;
		}

		IEnumerator left = this;
		IEnumerator right = (IEnumerator)obj;

		return left.handle == right.handle;
	}

	private IEnumerator(long handle) {
		this.handle = handle;
		isDetached = false;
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
