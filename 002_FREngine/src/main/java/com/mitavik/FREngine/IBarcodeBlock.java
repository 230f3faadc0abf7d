/*
 * Wraps a native barcode block. Alongside the shared IBlock overrides, it reads the decoded text,
 * the supplement type and value, and the QR sequence position, and it gets or sets the barcode
 * text, the barcode parameters and the image processing parameters, all natively. getBarcodeText
 * returns an IBarcodeText list of IBarcodeSymbol wrappers and getBarcodeParams returns an
 * IBarcodeParams, each with its own handle and Release. Release frees the handle tied to the
 * native block, close and finalize both call it, and detach keeps it from freeing anything.
 */
package com.mitavik.FREngine;

public final class IBarcodeBlock extends IBlock implements AutoCloseable
{
    /**
     * Returns the decoded content as one string, while getBarcodeText returns symbol wrappers that
     * carry bounds and confidence for each symbol.
     */
    public native String getText();
    public native void CopyFrom(IBarcodeBlock other);
    public native IText getEditableText();
    /**
     * Sequence index, count and id are plain ints read from the native block, and none of the
     * three has a setter.
     */
    public native int getQrCodeSequenceIndex();
    public native int getQrCodeSequenceCount();
    public native int getQrCodeSequenceId();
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
    public native IImageProcessingParams getImageProcessingParams();
    public native void setImageProcessingParams(IImageProcessingParams value);
    public native IBarcodeParams getBarcodeParams();
    public native void setBarcodeParams(IBarcodeParams value);
    /**
     * Returns an enum, whereas IBarcodeParams.getType holds the type as a raw int.
     */
    public native BarcodeTypeEnum getBarcodeType();
    public native IBarcodeText getBarcodeText();
    public native void setBarcodeText(IBarcodeText value);
    public native BarcodeSupplementTypeEnum getSupplementType();
    public native String getSupplementValue();

    public static IBarcodeBlock QueryInterface(Object obj) { return queryInterface(obj, "{1200100a-0000-1056-976e-008048d53ae3}"); }
    
    /**
     * A detached wrapper keeps its nonzero handle, so hashCode and equal still see the original
     * value after Release.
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
        IBarcodeBlock that = (IBarcodeBlock)other;
        return this.handle == that.handle;
    }

    /**
     * super(handle) gives IBlock the same handle, and this class keeps its own copy for Release,
     * hashCode and equal.
     */
    private IBarcodeBlock(long handle)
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

    private static native IBarcodeBlock queryInterface(Object obj, String interfaceId);

    private native void release(long handle);
    
    private long handle;
    private boolean isDetached;
}
