package com.mitavik.FREngine;

/**
* Callback for external dictionary.
*/
public final class IExternalDictionaryCallback implements java.lang.AutoCloseable {
	/**
	 * A pointer to this object's native counterpart
	 */
	private long handle;

	/**
	 * A flag indicating whether the object should release the handle when destructed
	 */
	private boolean isDetached;

	/**
	 * Event for external dictionary.
	 * @param value The result of external dictionary verification.  <pre>[in]</pre>
	 * @param count The measure of confidence that given word is contained in external dictionary. 0 - minimal confidence, bigger values represent bigger confidence.  <pre>[in]</pre>
	 * @param positions Positions of incorrectly recognized letters in given value.  <pre>[in]</pre>
	 */
	public native void ExternalDictionaryResult(String value, int count, int positions);

	/**
	 * Retrieves an IExternalDictionaryCallback interface pointer from an IExternalDictionaryCallback object
	 * @param iface Object to wrap
	 * @return The converted object
	 */
	public static IExternalDictionaryCallback QueryInterface(Object iface) {
		return queryInterface(iface, "{12001038-0000-1056-976e-008048d53ae3}");
	}

	private static native IExternalDictionaryCallback queryInterface(Object iface, String iid);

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

		IExternalDictionaryCallback left = this;
		IExternalDictionaryCallback right = (IExternalDictionaryCallback)obj;

		return left.handle == right.handle;
	}

	private IExternalDictionaryCallback(long handle) {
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
