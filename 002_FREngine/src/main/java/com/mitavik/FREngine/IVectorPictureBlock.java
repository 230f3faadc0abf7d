package com.mitavik.FREngine;

/** 
 * Interface of a vector picture block.
 */
public final class IVectorPictureBlock extends IBlock implements AutoCloseable {
	private IVectorPictureBlock(long existingHandle) {
		super(existingHandle);
		this.handle = existingHandle;
		this.isDetached = false;
	}

	/**
	 * Casts an object to an IVectorPictureBlock.
	 * @param obj The object to cast.
	 * @return The object cast to the IVectorPictureBlock interface or null
	*/
	public static IVectorPictureBlock QueryInterface(Object obj) {
		return queryInterface(obj, "{120010a8-0000-1056-976e-008048d53ae3}");
	}

	/**
	 * Releases allocated Engine resources.
	 */
	@Override
	public void Release() {
		if (this.handle != 0 && !this.isDetached) {
			this.release(this.handle);
			this.handle = 0;
		}
	}

	/**
	 *  Releases allocated Engine resources.
	 */
	@Override
	public void close() {
		this.Release();
	}

	/**
	 * Detaches native resource from closing on "Release" call or object finalization.
	 * After detaching native resource is freed only on native code call.
	 */
	@Override
	public void detach() {
		this.isDetached = true;
	}

	/**
	 * Gets the hash code for this object.
	 * @return Object hashcode.
	 */
	@Override
	public int hashCode() {
		return (int) this.handle;
	}

	/**
	 * Compares this interface for equality with a specified object. Returns true if the specified object is pointing to the same native object.
	 * Note that the result of the method's work doesn't depend on the equals method's semantics. 
	 * @param obj Another object to compare.
	 * @return True if the specified object is pointing to the same native object, false otherwise.
	 */
	@Override
	public boolean equal(Object obj) {
		if (obj == this) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (this.getClass() != obj.getClass()) {
			return false;
		}
		IVectorPictureBlock other = (IVectorPictureBlock) obj;
		return this.handle == other.handle;
	}

	/**
	 * Returns the FREngine::Engine interface associated with the object.
	 * Any collection or interface obtained from an object must be released.
	 * Engine::Release method must be called last.
	*/
	@Override
	public native IEngine getApplication();

	/**
	 * Returns the BlockType value defined in the BlockType enumerated constants.
	*/
	@Override
	public native BlockTypeEnum getType();

	/**
	 * Returns the physical location of the block on a page.
	*/
	@Override
	public native IRegion getRegion();

	/**
	 * Sets the physical location of the block on a page.
	*/
	@Override
	public native void setRegion(IRegion value);

	/**
	 * The method returns a value of the specified property.
	*/
	@Override
	public native Object getUserProperty(String name);

	/**
	 * The method sets a value of the specified property.
	*/
	@Override
	public native void setUserProperty(String name, Object value);

	/**
	 * Method returns background color of a block.
	*/
	@Override
	public native int getBackgroundColor();

	/**
	 * Returns the block name that can be set by the user.
	*/
	@Override
	public native String getName();

	/**
	 * Sets the block name.
	*/
	@Override
	public native void setName(String value);

	/**
	 * Returns a block description that can be set by the user.
	*/
	@Override
	public native String getDescription();

	/**
	 * Sets the block description.
	*/
	@Override
	public native void setDescription(String value);

	/**
	 * Returns the type of the block layer, which helps determine whether the block is a background or service block.
	*/
	@Override
	public native BlockLayerTypeEnum getBlockLayerType();

	/**
	 * Shifts the block on the page.
	*/
	@Override
	public native void Move(int deltaX, int deltaY);

	/**
	 * Returns the ITextBlock interface of a text block.
	*/
	@Override
	public native ITextBlock GetAsTextBlock();

	/**
	 * Returns the IBarcodeBlock interface of a barcode block.
	*/
	@Override
	public native IBarcodeBlock GetAsBarcodeBlock();

	/**
	 * Returns the IRasterPictureBlock interface of a raster picture block.
	*/
	@Override
	public native IRasterPictureBlock GetAsRasterPictureBlock();

	/**
	 * Returns the ITableBlock interface of a table block.
	*/
	@Override
	public native ITableBlock GetAsTableBlock();

	/**
	 * Returns the ICheckmarkBlock interface of a checkbox block. 
	 * @return A ICheckmarkBlock interface of a checkbox block.
	*/
	@Override
	public native ICheckmarkBlock GetAsCheckmarkBlock();

	/**
	 * Returns the ICheckmarkGroup interface of a checkbox group block. 
	 * @return A ICheckmarkGroup interface of a checkbox group block.
	*/
	@Override
	public native ICheckmarkGroup GetAsCheckmarkGroup();

	/**
	 * Returns the ISeparatorBlock interface of a separator block.
	*/
	@Override
	public native ISeparatorBlock GetAsSeparatorBlock();

	/**
	 * Returns the ISeparatorGroup interface of a separator groups block.
	*/
	@Override
	public native ISeparatorGroup GetAsSeparatorGroup();

	/**
	 * Returns the IVectorPictureBlock interface of a vector picture block.
	*/
	@Override
	public native IVectorPictureBlock GetAsVectorPictureBlock();

	/**
	 * Returns the IAutoAnalysisBlock interface of an auto analysis block.
	*/
	@Override
	public native IAutoAnalysisBlock GetAsAutoAnalysisBlock();

	/**
	 * Sets the type of a block layer.
	*/
	public native void SetBlockLayerType(BlockLayerTypeEnum blockLayerType);


	private long handle;
	private boolean isDetached;
	
	@Override
	protected void finalize() throws Throwable {
		try {
		    Release();
		} finally {
		    super.finalize();
		}
	}
	
	private static native IVectorPictureBlock queryInterface(Object obj, String iid);

	private native void release(long engine_handle);
}
