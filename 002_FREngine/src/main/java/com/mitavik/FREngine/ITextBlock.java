package com.mitavik.FREngine;

/**
 * A text block on a page in the document.
 *
 */
public final class ITextBlock extends IBlock implements AutoCloseable {
    private long handle;
    private boolean isDetached;

    /**
     * Gets/sets the role of a text block.
     *
     * Block role.
     * @return The BlockRole property.
     */
    public native BlockRoleEnum getBlockRole();

    /**
     * Gets/sets the role of a text block.
     *
     * Block role.
     * @param value The BlockRole property.
     */
    public native void setBlockRole(BlockRoleEnum value);

    /**
     * Copies all values from the passed object into the current one.
     *
     * Text block, the properties of which will be copied to the current text block.
     * @param SourceTextBlock Text block, the properties of which will be copied to the current text block.
     */
    public native void CopyFrom(ITextBlock SourceTextBlock);

    /**
     * Gets/sets Business Card field type.
     *
     * Business Card field type.
     * @return The BusinessCardFieldType property.
     */
    public native BusinessCardFieldTypeEnum getBusinessCardFieldType();

    /**
     * Gets/sets Business Card field type.
     *
     * Business Card field type.
     * @param value The BusinessCardFieldType property.
     */
    public native void setBusinessCardFieldType(BusinessCardFieldTypeEnum value);

    /**
     * Gets the reference to the Engine this object belongs to.
     *
     * Engine reference.
     * @return The Application property.
     */
    @Override
    public native IEngine getApplication();

    /**
     * Gets block type.
     *
     * Block type.
     * @return The Type property.
     */
    @Override
    public native BlockTypeEnum getType();

    /**
     * Gets/sets block region.
     *
     * Block region.
     * @return The Region property.
     */
    @Override
    public native IRegion getRegion();

    /**
     * Gets/sets block region.
     *
     * Block region.
     * @param value The Region property.
     */
    @Override
    public native void setRegion(IRegion value);

    /**
     * Gets user property by name.
     *
     * Property name.
     * @param PropertyName Property name.
     * @return User property.
     */
    @Override
    public native Object getUserProperty(String PropertyName);

    /**
     * Sets user property.
     *
     * Property name.
     * @param PropertyName Property name.
     * @param pvarNewVal User property
     */
    @Override
    public native void setUserProperty(String PropertyName, Object pvarNewVal);

    /**
     * Gets background fill color.
     *
     * Background fill color.
     * @return The BackgroundColor property.
     */
    @Override
    public native int getBackgroundColor();

    /**
     * Gets/sets block name.
     *
     * Block name.
     * @return The Name property.
     */
    @Override
    public native String getName();

    /**
     * Gets/sets block name.
     *
     * Block name.
     * @param value The Name property.
     */
    @Override
    public native void setName(String value);

    /**
     * Gets/sets block description.
     *
     * Block description.
     * @return The Description property.
     */
    @Override
    public native String getDescription();

    /**
     * Gets/sets block description.
     *
     * Block description.
     * @param value The Description property.
     */
    @Override
    public native void setDescription(String value);

    /**
     * Gets page layer that this blocks belongs to.
     *
     * Block layer type.
     * @return The BlockLayerType property.
     */
    @Override
    public native BlockLayerTypeEnum getBlockLayerType();

    /**
     * Moves the block by the specified offset.
     *
     * <p>X offset.</p>
     * <p>Y offset.</p>
     * @param XOffset X offset.
     * @param YOffset Y offset.
     */
    @Override
    public native void Move(int XOffset, int YOffset);

    /**
     * Converts to text block.
     *
     * <p>Text block.</p>
     * <p>Block must be of some suitable type</p>
     * @return Text block.
     */
    @Override
    public native ITextBlock GetAsTextBlock();

    /**
     * Converts to barcode block.
     *
     * <p>Barcode block.</p>
     * <p>Block must be of some suitable type</p>
     * @return Barcode block.
     */
    @Override
    public native IBarcodeBlock GetAsBarcodeBlock();

    /**
     * Converts to raster picture block.
     *
     * <p>Raster picture block.</p>
     * <p>Block must be of some suitable type</p>
     * @return Raster picture block.
     */
    @Override
    public native IRasterPictureBlock GetAsRasterPictureBlock();

    /**
     * Converts to table block.
     *
     * <p>Table block.</p>
     * <p>Block must be of some suitable type</p>
     * @return Table block.
     */
    @Override
    public native ITableBlock GetAsTableBlock();

    /**
     * Converts to checkmark block.
     *
     * <p>Checkmark block.</p>
     * <p>Block must be of some suitable type</p>
     * @return Checkmark block.
     */
    @Override
    public native ICheckmarkBlock GetAsCheckmarkBlock();

    /**
     * Converts to checkmark group.
     *
     * <p>Checkmark group.</p>
     * <p>Block must be of some suitable type</p>
     * @return Checkmark group.
     */
    @Override
    public native ICheckmarkGroup GetAsCheckmarkGroup();

    /**
     * Converts to Separator Block.
     *
     * <p>Separator Block</p>
     * <p>Block must be of some suitable type</p>
     * @return Separator Block
     */
    @Override
    public native ISeparatorBlock GetAsSeparatorBlock();

    /**
     * Converts to Separator Group
     *
     * <p>Separator Group</p>
     * <p>Block must be of some suitable type</p>
     * @return Separator Group
     */
    @Override
    public native ISeparatorGroup GetAsSeparatorGroup();

    /**
     * Converts to vector picture block.
     *
     * <p>Vector picture block.</p>
     * <p>Block must be of some suitable type</p>
     * @return Vector picture block.
     */
    @Override
    public native IVectorPictureBlock GetAsVectorPictureBlock();

    /**
     * Converts to auto-analysis block.
     *
     * <p>Auto-analysis block.</p>
     * <p>Block must be of some suitable type</p>
     * @return Auto-analysis block.
     */
    @Override
    public native IAutoAnalysisBlock GetAsAutoAnalysisBlock();

    /**
     * Gets recognition parameters of the block.
     *
     * Recognition parameters of the block.
     * @return The RecognizerParams property.
     */
    public native IRecognizerParams getRecognizerParams();

    /**
     * Sets recognition parameters of the block.
     *
     * Recognition parameters of the block.
     * @param value The RecognizerParams property.
     */
    public native void setRecognizerParams(IRecognizerParams value);

    /**
     * Gets recognized text from the block.
     *
     * Recognized text.
     * @return The Text property.
     */
    public native IText getText();

    /**
     * Gets analysis parameters.
     *
     * Analysis parameters.
     * @return The AnalysisParams property.
     */
    public native ITextBlockAnalysisParams getAnalysisParams();

    /**
     * Sets analysis parameters.
     *
     * Analysis parameters.
     * @param value The AnalysisParams property.
     */
    public native void setAnalysisParams(ITextBlockAnalysisParams value);

    /**
     * Gets/sets text orientation.
     *
     * Text orientation.
     * @return The TextOrientation property.
     */
    public native ITextOrientation getTextOrientation();

    /**
     * Gets/sets text orientation.
     *
     * Text orientation.
     * @param value The TextOrientation property.
     */
    public native void setTextOrientation(ITextOrientation value);

    /**
     * Gets ImageProcessingParams property.
     *
     * ImageProcessingParams object
     * @return The ImageProcessingParams property.
     */
    public native IImageProcessingParams getImageProcessingParams();

    /**
     * Sets ImageProcessingParams property.
     *
     * ImageProcessingParams object
     * @param value The ImageProcessingParams property.
     */
    public native void setImageProcessingParams(IImageProcessingParams value);

    /**
     * Casts the value of another object to this type.
     *
     * Any object to be converted.
     * @param From Any object to be converted.
     */
    public static ITextBlock QueryInterface(Object From) {
        return queryInterface(From, "{1200109e-0000-1056-976e-008048d53ae3}");
    }

    /**
     * Releases the recources allocated for this instance.
     */
    @Override
    public void Release() {
        if (this.handle != 0 && !isDetached) {
            release(this.handle);
            this.handle = 0;
        }
    }

    /**
     * Releases the recources allocated for this instance.
     */
    @Override
    public void close() {
        this.Release();
    }

    /**
     * Detaches this instance so that it no longer releases the native object.
     */
    @Override
    public void detach() {
        isDetached = true;
    }

    @Override
    public int hashCode() {
        return (int)this.handle;
    }

    @Override
    public boolean equal(Object object) {
        if (object == this) {
            return true;
        }
        if (object == null) {
            return false;
        }
        if (getClass() != object.getClass()) {
            return false;
        }
        final ITextBlock other = (ITextBlock) object;
        if (this.handle != other.handle) {
            return false;
        }
        return true;
    }

    private ITextBlock(long handle) {
        super(handle);
        this.handle = handle; this.isDetached = false;
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            this.Release();
        } finally {
            super.finalize();
        }
    }

    private static native ITextBlock queryInterface(Object From, String interfaceId);
    private native void release(long handle);
}
