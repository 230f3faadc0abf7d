/*
 * Wraps a native, editable list of IRegion objects, supporting indexed get and set, insert,
 * append, delete by index, and clearing. Every operation, including bounds handling, runs in
 * native code; Java adds no checks. The handle goes both to the IEnumerable superclass and into
 * this class's own field, which the release and equality logic read.
 */
package com.mitavik.FREngine;

public final class IRegionsCollection extends IEnumerable implements AutoCloseable
{

    public native IEnumerator GetEnumerator();

    public native IRegion getElement(int index);

    /**
     * Replaces the element at index; Add and InsertAt are used to grow the list instead.
     */
    public native void setElement(int index, IRegion element);

    public native IEngine getApplication();

    public native int getCount();

    public native IRegion Item(int index);

    /**
     * Takes the element before the index, the reverse of the argument order in setElement.
     */
    public native void InsertAt(IRegion element, int index);

    public native void Add(IRegion element);

    public native void DeleteAt(int index);

    /**
     * Empties the list in native code. Wrappers already handed out for removed regions keep their
     * own handles.
     */
    public native void DeleteAll();


    public static IRegionsCollection QueryInterface(Object obj)
    {
        return queryInterface(obj, "{12001084-0000-1056-976e-008048d53ae3}");
    }


    private native static IRegionsCollection queryInterface(Object obj, String riid);

    private native void release(long handle);

    private long handle;
    private boolean isDetached;

    public void Release()
    {
        if (0 != handle && !isDetached)
        {
            release(handle);
            // Only the handle is cleared; the superclass keeps its own copy of the value.
            handle = 0;
        }
    }

    @Override
    public void close()
    {
        Release();
    }

    public void detach()
    {
        isDetached = true;
    }

    @Override
    public int hashCode()
    {
        // The hash comes from the handle alone, matching equal, which compares handles.
        return (int)handle;
    }

    public boolean equal(Object obj)
    {
        if (obj == this) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        IRegionsCollection other = (IRegionsCollection) obj;
        return this.handle == other.handle;
    }

    private IRegionsCollection(long handle)
    {
        super(handle);
        this.handle = handle;
        this.isDetached = false;
    }

    @Override
    protected void finalize() throws Throwable
    {
        try
        {
            // Release skips detached or already released wrappers, so finalization can run safely
            // after close.
            Release();
        }
        finally
        {
            super.finalize();
        }
    }


}
