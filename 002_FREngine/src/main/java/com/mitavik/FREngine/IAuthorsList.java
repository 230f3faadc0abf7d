/*
 * Wraps a native, indexable list of author records: getCount, Item, getElement, DeleteAt,
 * DeleteAll and AddNew all run natively, and GetEnumerator overrides the IEnumerable base. The
 * same handle goes to the base through super and into this class's own field, which Release,
 * hashCode and equal read.
 */
package com.mitavik.FREngine;

public final class IAuthorsList extends IEnumerable implements AutoCloseable
{
    @Override
    public native IEnumerator GetEnumerator();
    public native IAuthorInfo getElement(int index);
    public native IEngine getApplication();
    public native int getCount();
    public native IAuthorInfo Item(int index);
    public native void DeleteAt(int index);
    public native void DeleteAll();
    public native IAuthorInfo AddNew();

    public static IAuthorsList QueryInterface(Object obj) { return queryInterface(obj, "{12001008-0000-1056-976e-008048d53ae3}"); }
    
    /**
     * Overrides the base Release and does not call it, so only the field in this class is cleared.
     */
    @Override
    public void Release() {
        if(this.handle == 0L || this.isDetached) return;
        release(this.handle);
        this.handle = 0L;
    }
    
    @Override
    public void close() { Release(); }

    // Keeps Release from freeing the native object
    @Override
    public void detach()
    {
        this.isDetached = true;
    }
    
    @Override
    public int hashCode()
    {
        return (int)this.handle;
    }

    @Override
    public boolean equal(Object other)
    {
        if (other == this) return true;
        if (other == null) return false;
        if (this.getClass() != other.getClass()) return false;
        IAuthorsList that = (IAuthorsList)other;
        return this.handle == that.handle;
    }

    /**
     * The superclass also receives the handle, but Release zeroes only the copy kept here, and the
     * detach in this class overrides the base one.
     */
    private IAuthorsList(long handle)
    {
        super(handle);
        this.handle = handle;
        this.isDetached = false;
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void finalize() throws Throwable
    {
        try
        {
            Release();
        }
        finally
        {
            super.finalize();
        }
    }

    private static native IAuthorsList queryInterface(Object obj, String interfaceId);

    private native void release(long handle);
    
    private long handle;
    private boolean isDetached;
}
