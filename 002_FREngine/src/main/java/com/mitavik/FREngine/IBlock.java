/*
 * Wraps a native layout block held by a long handle; the native accessors, Move and the GetAs
 * conversions act on that block, and Release, close or the finalizer free it at most once through
 * the private native release.
 */
package com.mitavik.FREngine;

/**
 * Base of the layout block wrappers (text, barcode, picture, table, checkmark, separator and
 * auto-analysis blocks); each block class overrides these members for its own handle.
 */
public class IBlock implements AutoCloseable
{
    public native IEngine getApplication();
    public native BlockTypeEnum getType();
    public native IRegion getRegion();
    public native void setRegion(IRegion value);
    public native Object getUserProperty(String name);
    public native void setUserProperty(String name, Object value);
    public native int getBackgroundColor();
    public native String getName();
    public native void setName(String value);
    public native String getDescription();
    public native void setDescription(String value);
    public native BlockLayerTypeEnum getBlockLayerType();
    public native void Move(int dx, int dy);
    public native ITextBlock GetAsTextBlock();
    public native IBarcodeBlock GetAsBarcodeBlock();
    public native IRasterPictureBlock GetAsRasterPictureBlock();
    public native ITableBlock GetAsTableBlock();
    public native ICheckmarkBlock GetAsCheckmarkBlock();
    public native ICheckmarkGroup GetAsCheckmarkGroup();
    public native ISeparatorBlock GetAsSeparatorBlock();
    public native ISeparatorGroup GetAsSeparatorGroup();
    public native IVectorPictureBlock GetAsVectorPictureBlock();
    public native IAutoAnalysisBlock GetAsAutoAnalysisBlock();

    public void Release() {
        // Skips zero handles, which mark a wrapper already released, and detached wrappers, whose
        // native block is left for other code to free.
        if(this.handle == 0L || this.isDetached) return;
        release(this.handle);
        // Clearing the handle turns a later close or finalize into a no-op instead of a second
        // native release.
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
        // The cast keeps only the low 32 bits, so two different handles can share a hash.
        return (int)this.handle;
    }

    public boolean equal(Object other)
    {
        if (other == this) return true;
        if (other == null) return false;
        // The exact runtime class must match, so wrappers of different classes never compare
        // equal, even when they hold one handle.
        if (this.getClass() != other.getClass()) return false;
        IBlock that = (IBlock)other;
        return this.handle == that.handle;
    }

    /**
     * Protected so subclasses can wrap their own handle; the handle fields stay private, so a
     * subclass is released only through these inherited members.
     */
    protected IBlock(long handle)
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
