/*
 * Wraps a native block of the auto-analysis kind and exposes the IBlock surface as native calls:
 * region, name, description, user properties, background colour, layer type, Move and a GetAs
 * conversion to each block kind. It adds no members beyond these overrides and the lifetime
 * methods. A long handle ties the wrapper to the native block. Release frees that handle and
 * zeroes it, both close and finalize call Release, and detach turns Release into a no-op.
 */
package com.mitavik.FREngine;

public final class IAutoAnalysisBlock extends IBlock implements AutoCloseable
{
    @Override
    public native IEngine getApplication();
    @Override
    public native BlockTypeEnum getType();
    @Override
    public native IRegion getRegion();
    @Override
    public native void setRegion(IRegion value);
    @Override
    public native Object getUserProperty(String name);
    @Override
    public native void setUserProperty(String name, Object value);
    @Override
    public native int getBackgroundColor();
    @Override
    public native String getName();
    @Override
    public native void setName(String value);
    @Override
    public native String getDescription();
    @Override
    public native void setDescription(String value);
    @Override
    public native BlockLayerTypeEnum getBlockLayerType();
    /**
     * Shifts the block by dx and dy in native code, and the offsets go through without checks, so
     * negative values pass this layer.
     */
    @Override
    public native void Move(int dx, int dy);
    /**
     * Each GetAs method returns the named block kind's wrapper for this native object, and
     * GetAsAutoAnalysisBlock is the one that matches this class.
     */
    @Override
    public native ITextBlock GetAsTextBlock();
    @Override
    public native IBarcodeBlock GetAsBarcodeBlock();
    @Override
    public native IRasterPictureBlock GetAsRasterPictureBlock();
    @Override
    public native ITableBlock GetAsTableBlock();
    @Override
    public native ICheckmarkBlock GetAsCheckmarkBlock();
    @Override
    public native ICheckmarkGroup GetAsCheckmarkGroup();
    @Override
    public native ISeparatorBlock GetAsSeparatorBlock();
    @Override
    public native ISeparatorGroup GetAsSeparatorGroup();
    @Override
    public native IVectorPictureBlock GetAsVectorPictureBlock();
    @Override
    public native IAutoAnalysisBlock GetAsAutoAnalysisBlock();

    /**
     * Looks the object up by a fixed interface identifier string, and the result is this final
     * type, not IBlock.
     */
    public static IAutoAnalysisBlock QueryInterface(Object obj) { return queryInterface(obj, "{12001009-0000-1056-976e-008048d53ae3}"); }
    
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
        IAutoAnalysisBlock that = (IAutoAnalysisBlock)other;
        return this.handle == that.handle;
    }

    private IAutoAnalysisBlock(long handle)
    {
        super(handle);
        this.handle = handle;
        this.isDetached = false;
    }

    /**
     * Runs when the garbage collector reclaims the wrapper. Release ignores a zero handle, so an
     * earlier close makes this a no-op, and the finally block runs super.finalize even if Release
     * throws.
     */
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

    private static native IAutoAnalysisBlock queryInterface(Object obj, String interfaceId);

    private native void release(long handle);
    
    private long handle;
    private boolean isDetached;
}
