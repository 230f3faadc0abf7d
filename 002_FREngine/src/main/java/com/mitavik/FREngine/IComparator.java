/*
 * Wraps a native comparator object held by a long handle. It compares two whole documents or two
 * single pages and returns an IComparisonResult for each comparison. Its settings are read through
 * getComparisonParams. Every public call goes to native code keyed on that handle. Release, close
 * or the finalizer frees the native side once, unless detach was called first.
 */
package com.mitavik.FREngine;

// IComparator
// 
// namespace com.mitavik.FREngine 
public final class IComparator implements AutoCloseable {

// public methods

	public native IEngine getApplication();

	public native IComparisonParams getComparisonParams();

	/**
	 * Besides the two documents, it takes one int collection per document that selects which of
	 * its pages take part. The comparison comes back as a new IComparisonResult wrapper that has
	 * its own lifecycle.
	 */
	public native IComparisonResult CompareDocuments(IFRDocument userDocument,IFRDocument referenceDocument,IIntsCollection userDocumentPages,IIntsCollection referenceDocumentPages);

	public native IComparisonResult ComparePages(IFRPage userPage,IFRPage referencePage);

// public static methods

	public static IComparator QueryInterface(Object obj) {
		// Delegates to the private native queryInterface and passes the fixed name string that
		// belongs to this class.
		return IComparator.queryInterface(obj,"{120010c9-0000-1056-976e-008048d53ae3}");
	}

// public AutoCloseable methods

	public void Release() {
		// Both conditions must hold: a zero handle means already released, and a detached wrapper
		// never frees the object it points to.
		if(handle != 0 && !isDetached) {
			release(handle);
			handle = 0;
		}
	}

	public void close() {
		Release();
	}

	public void detach() {
		isDetached = true;
	}

// internals

	@SuppressWarnings("unused")
	private IComparator(long handle) {
		this.handle = handle;
		this.isDetached = false;
	}

	private long handle;
	private boolean isDetached;

// java specific

	@Override
	public int hashCode() {
		return (int)handle;
	}

	public boolean equal(Object obj)
	{
		if(obj == this)
			return true;

		if(obj == null)
			return false;

		if(getClass() != obj.getClass())
			return false;

		final IComparator other = (IComparator) obj;
		return handle == other.handle;
	}

	@SuppressWarnings("nls")
	@Override
	protected void finalize() throws Throwable {
		try {
			Release();
		} finally {
			super.finalize();
		}
	}

// native methods
	
	@SuppressWarnings("unused")
	private static native IComparator queryInterface(Object obj,String name);

	private native void release(long handle);
}
