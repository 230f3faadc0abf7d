package com.mitavik.FREngine;

/**
 * The interface that is provided for getting a strings collection returned by some methods.
 */
public final class IStringsCollection extends IEnumerable implements AutoCloseable
{
    private long handle;
    private boolean isDetached;
    
    /**
     * Queries this interface from the given object.
     */
    public static IStringsCollection QueryInterface(Object rhs)
    {
        return queryInterface(rhs, "{12001091-0000-1056-976e-008048d53ae3}");
    }

    @Override
    public void Release()
    {
        if (handle != 0 && !isDetached)
        {
            release(handle);
            handle = 0;
        }
    }
    
    @Override
    public void close() {
        Release();
    }

    @Override
    public void detach()
    {
        isDetached = true;
    }

    @Override
    public int hashCode()
    {
        return (int) handle;
    }

    @Override
    public boolean equal(Object rhs)
    {
        if (rhs == this)
        {
            return true;
        }
        if (rhs == null)
        {
            return false;
        }
        if (getClass() != rhs.getClass())
        {
            return false;
        }

        IStringsCollection other = (IStringsCollection) rhs;
        return handle == other.handle;
    }

    private IStringsCollection(long t)
    {
        super(t);
        
        handle = t;
        isDetached = false;
    }

    @Override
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

    /**
     * Gets an enumerator for the collection of strings.
     */
    @Override
    public native IEnumerator GetEnumerator();

    /**
     * Gets an element of the collection.
     */
    public native String Item(int index);

    public native String getElement(int parameterIndex);
    public native void setElement(int parameterIndex, String value);

    /**
     * Gets an instance of the Engine Interface object.
     */
    public native IEngine getApplication();

    /**
     * Gets the count of collection elements.
     */
    public native int getCount();

    /**
     * Inserts an element into the collection.
     */
    public native void InsertAt(String value, int index);

    /**
     * Adds a string to the collection.
     */
    public native void Add(String value);

    /**
     * Deletes an element of the collection.
     */
    public native void DeleteAt(int index);

    /**
     * Deletes all elements of the collection.
     */
    public native void DeleteAll();

    /**
     * Copies the specified strings collection to the current one.
     */
    public native void CopyFrom(IStringsCollection source);

    private native static IStringsCollection queryInterface(Object rhs, String iid);

    private native void release(long t);
}
