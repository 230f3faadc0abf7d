/*
 * Wraps a native raster picture block as one kind of IBlock. It exposes the block's region, name,
 * description, user properties, colour type and layer type, and can move the block. The GetAs
 * methods ask native code for this same block seen as another block kind. The handle goes both to
 * IBlock and into this class's own field, and lifetime follows the usual release, close and detach
 * path.
 */
package com.mitavik.FREngine;

public final class IRasterPictureBlock extends IBlock implements AutoCloseable
{

    public native IEngine getApplication();

    public native BlockTypeEnum getType();

    public native IRegion getRegion();

    public native void setRegion(IRegion Region);

    /**
     * User properties are keyed by string and carry any Object. Conversion of the value is left to
     * native code.
     */
    public native Object getUserProperty(String userPropertyKey);

    public native void setUserProperty(String userPropertyKey, Object value);

    public native int getBackgroundColor();

    public native String getName();

    public native void setName(String Name);

    public native String getDescription();

    public native void setDescription(String Description);

    public native BlockLayerTypeEnum getBlockLayerType();

    /**
     * Shifts the block by the given offsets in one native call; no coordinates are kept in Java.
     */
    public native void Move(int deltaX, int deltaY);

    public native ITextBlock GetAsTextBlock();

    public native IBarcodeBlock GetAsBarcodeBlock();

    /**
     * Each GetAs call goes to native code, which decides how to answer for a kind the block is
     * not.
     */
    public native IRasterPictureBlock GetAsRasterPictureBlock();

    public native ITableBlock GetAsTableBlock();

    public native ICheckmarkBlock GetAsCheckmarkBlock();

    public native ICheckmarkGroup GetAsCheckmarkGroup();

    public native ISeparatorBlock GetAsSeparatorBlock();

    public native ISeparatorGroup GetAsSeparatorGroup();

    public native IVectorPictureBlock GetAsVectorPictureBlock();

    public native IAutoAnalysisBlock GetAsAutoAnalysisBlock();

    public native ImageColorTypeEnum getColorType();

    public native void setColorType(ImageColorTypeEnum ColorType);

    public native void CopyFrom(IRasterPictureBlock source);

    /**
     * The layer type is read through a property getter but set through this method, not through a
     * matching property setter.
     */
    public native void SetBlockLayerType(BlockLayerTypeEnum blockLayerType);


    public static IRasterPictureBlock QueryInterface(Object obj)
    {
        return queryInterface(obj, "{1200107f-0000-1056-976e-008048d53ae3}");
    }


    private native static IRasterPictureBlock queryInterface(Object obj, String riid);

    private native void release(long handle);

    private long handle;
    private boolean isDetached;

    public void Release()
    {
        if (0 != handle && !isDetached)
        {
            release(handle);
            // A zero handle marks the wrapper as released, and the guard above checks for it.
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
        return (int)handle;
    }

    public boolean equal(Object obj)
    {
        if (obj == this) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        IRasterPictureBlock other = (IRasterPictureBlock) obj;
        return this.handle == other.handle;
    }

    private IRasterPictureBlock(long handle)
    {
        // IBlock receives the handle first, as the language requires, before this class keeps its
        // own copy.
        super(handle);
        this.handle = handle;
        this.isDetached = false;
    }

    @Override
    protected void finalize() throws Throwable
    {
        try
        {
            // Finalization releases the handle too, so a wrapper that is never closed still gives
            // up its native reference when collected, unless it was detached.
            Release();
        }
        finally
        {
            super.finalize();
        }
    }


}
