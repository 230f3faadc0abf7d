/*
 * Wraps a native object by its long handle; close and the finalizer both route to Release, which
 * frees the object at most once and leaves the handle at zero.
 */
package com.mitavik.FREngine;

public final class IBusinessCards implements AutoCloseable
{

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
        // The flag is never cleared, so from now on neither Release nor the finalizer frees this
        // handle.
        this.isDetached = true;
    }
    
    @Override
    public int hashCode()
    {
        return (int)this.handle;
    }

    public boolean equal(Object other)
    {
        if (other == this) return true;
        if (other == null) return false;
        if (this.getClass() != other.getClass()) return false;
        IBusinessCards that = (IBusinessCards)other;
        // Equality rests on the handle, so two wrappers of one native object compare equal.
        return this.handle == that.handle;
    }

    private IBusinessCards(long handle)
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

    private native void release(long handle);
    
    private long handle;
    private boolean isDetached;
}
