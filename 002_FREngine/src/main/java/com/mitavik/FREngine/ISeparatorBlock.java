package com.mitavik.FREngine;

/**
 * Represents separator block.
 */
public final class ISeparatorBlock extends IBlock implements AutoCloseable
{
    private long handle;
    private boolean isDetached;
    
    /**
     * Queries this interface from the given object.
     */
    public static ISeparatorBlock QueryInterface(Object rhs)
    {
        return queryInterface(rhs, "{1200108c-0000-1056-976e-008048d53ae3}");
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

        ISeparatorBlock other = (ISeparatorBlock) rhs;
        return handle == other.handle;
    }

    private ISeparatorBlock(long t)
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
     * Gets or sets separator type.
     */
    public native SeparatorTypeEnum getSeparatorType();
    public native void setSeparatorType(SeparatorTypeEnum value);

    /**
     * Gets or sets horizontal coordinate of separator starting point.
     */
    public native int getStartPointX();
    public native void setStartPointX(int value);

    /**
     * Gets or sets vertical coordinate of separator starting point.
     */
    public native int getStartPointY();
    public native void setStartPointY(int value);

    /**
     * Gets or sets horizontal coordinate of separator ending point.
     */
    public native int getEndPointX();
    public native void setEndPointX(int value);

    /**
     * Gets or sets vertical coordinate of separator ending point.
     */
    public native int getEndPointY();
    public native void setEndPointY(int value);

    /**
     * Gets or sets separator width.
     */
    public native int getPreciseWidth();
    public native void setPreciseWidth(int value);

    /**
     * Copies all the properties from the source object.
     */
    public native void CopyFrom(ISeparatorBlock sourceObject);

    /**
     * Gets instance of the Engine Interface object.
     */
    @Override
    public native IEngine getApplication();

    /**
     * Gets separator block type.
     */
    @Override
    public native BlockTypeEnum getType();

    /**
     * Gets or sets separator block region.
     */
    @Override
    public native IRegion getRegion();
    @Override
    public native void setRegion(IRegion value);

    /**
     * Gets or sets separator block user property.
     */
    @Override
    public native Object getUserProperty(String propertyGUID);
    @Override
    public native void setUserProperty(String propertyGUID, Object value);

    /**
     * Gets block background color.
     */
    @Override
    public native int getBackgroundColor();

    /**
     * Gets or sets block name.
     */
    @Override
    public native String getName();
    @Override
    public native void setName(String value);

    /**
     * Gets or sets block description.
     */
    @Override
    public native String getDescription();
    @Override
    public native void setDescription(String value);

    /**
     * Gets the block layer type.
     */
    @Override
    public native BlockLayerTypeEnum getBlockLayerType();

    /**
     * Moves separator by a constant value.
     */
    @Override
    public native void Move(int dx, int dy);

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

    private native static ISeparatorBlock queryInterface(Object rhs, String iid);

    private native void release(long t);
}
