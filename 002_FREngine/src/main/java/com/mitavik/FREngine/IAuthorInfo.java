/*
 * Holds a native author record of first, middle, last and nick names through a long handle, and
 * every accessor, IsValid and CopyFrom runs natively. Release frees the native object and zeroes
 * the handle, and both close and finalize call it. After detach, none of these paths frees
 * anything.
 */
package com.mitavik.FREngine;

public final class IAuthorInfo implements AutoCloseable
{
    public native IEngine getApplication();
    public native String getFirstName();
    public native void setFirstName(String value);
    public native String getMiddleName();
    public native void setMiddleName(String value);
    public native String getLastName();
    public native void setLastName(String value);
    public native String getNickName();
    public native void setNickName(String value);
    public native boolean IsValid();
    public native void CopyFrom(IAuthorInfo other);

    public static IAuthorInfo QueryInterface(Object obj) { return queryInterface(obj, "{12001007-0000-1056-976e-008048d53ae3}"); }
    
    public void Release() {
        if(this.handle == 0L || this.isDetached) return;
        release(this.handle);
        this.handle = 0L;
    }
    
    @Override
    public void close() { Release(); }

    // Keeps Release from freeing the native object
    public void detach()
    {
        this.isDetached = true;
    }
    
    @Override
    public int hashCode()
    {
        // Casting to int keeps only the low 32 bits of the handle, so wrappers that equal reports
        // as equal also hash alike.
        return (int)this.handle;
    }

    /**
     * Requires the exact same class and the same handle value, so two distinct wrapper objects
     * over one native pointer count as equal.
     */
    public boolean equal(Object other)
    {
        if (other == this) return true;
        if (other == null) return false;
        if (this.getClass() != other.getClass()) return false;
        IAuthorInfo that = (IAuthorInfo)other;
        return this.handle == that.handle;
    }

    private IAuthorInfo(long handle)
    {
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

    private static native IAuthorInfo queryInterface(Object obj, String interfaceId);

    private native void release(long handle);
    
    private long handle;
    private boolean isDetached;
}
