package com.mitavik.FREngine;

/**
* Represents a rectangle in the MITAVIK FineReader Engine
*/
public final class IFRRectangle implements java.lang.AutoCloseable {
	/**
	 * A pointer to this object's native counterpart
	 */
	private long handle;

	/**
	 * A flag indicating whether the object should release the handle when destructed
	 */
	private boolean isDetached;

	/**
	 * Specifies the coordinate of the left border of the rectangle
	 */
	public native int getLeft();

	/**
	 * Specifies the coordinate of the left border of the rectangle
	 */
	public native void setLeft(int value);

	/**
	 * Specifies the coordinate of the top border of the rectangle
	 */
	public native int getTop();

	/**
	 * Specifies the coordinate of the top border of the rectangle
	 */
	public native void setTop(int value);

	/**
	 * Specifies the width of the rectangle
	 */
	public native int getWidth();

	/**
	 * Specifies the width of the rectangle
	 */
	public native void setWidth(int value);

	/**
	 * Specifies the height of the rectangle
	 */
	public native int getHeight();

	/**
	 * Specifies the height of the rectangle
	 */
	public native void setHeight(int value);

	/**
	 * Specifies a rectangle parameters by its left, top, width and height
	 * @param left New value of the left border of the rectangle
	 * @param top New value of the top border of the rectangle
	 * @param width New width of the rectangle
	 * @param height New height of the rectangle
	 */
	public native void SetRectangle(int left, int top, int width, int height);

	/**
	 * Copies a rectangle from another FRRectangle object
	 * @param rectangle Rectangle object to copy from
	 */
	public native void CopyFrom(IFRRectangle rectangle);

	/**
	 * Returns the interface pointer to an IEngine object
	 * @return An IEngine object
	 */
	public native IEngine getApplication();

	/**
	 * The X coordinate of the right side of a rectangle
	 */
	public native int getRight();

	/**
	 * The Y coordinate of the lower side of a rectangle
	 */
	public native int getBottom();

	/**
	 * Sets the rectangle coordinates by its left, top, right and bottom sides
	 * @param left X coordinate of the left side of a rectangle
	 * @param top Y coordinate of the top side of a rectangle
	 * @param right X coordinate of the right side of a rectangle
	 * @param bottom Y coordinate of the lower side of a rectangle
	 */
	public native void SetRectangleFromLTRB(int left, int top, int right, int bottom);

	/**
	 * Retrieves an IFRRectangle interface pointer from an IFRRectangle object
	 * @param iface Object to wrap
	 * @return The converted object
	 */
	public static IFRRectangle QueryInterface(Object iface) {
		return queryInterface(iface, "{12001045-0000-1056-976e-008048d53ae3}");
	}

	private static native IFRRectangle queryInterface(Object iface, String iid);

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

		IFRRectangle left = this;
		IFRRectangle right = (IFRRectangle)obj;

		return left.handle == right.handle;
	}

	private IFRRectangle(long handle) {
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
