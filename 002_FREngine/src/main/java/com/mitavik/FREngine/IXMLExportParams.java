package com.mitavik.FREngine;

/** 
 * Interface for setting up target XML format options.
 */
public final class IXMLExportParams  implements AutoCloseable {
	private IXMLExportParams(long existingHandle) {
		this.handle = existingHandle;
		this.isDetached = false;
	}

	/**
	 * Casts an object to an IXMLExportParams.
	 * @param obj The object to cast.
	 * @return The object cast to the IXMLExportParams interface or null
	*/
	public static IXMLExportParams QueryInterface(Object obj) {
		return queryInterface(obj, "{120010af-0000-1056-976e-008048d53ae3}");
	}

	/**
	 * Releases allocated Engine resources.
	 */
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
		IXMLExportParams other = (IXMLExportParams) obj;
		return this.handle == other.handle;
	}

	/**
	 * Gets the FREngine::Engine interface associated with the object.
	 * Any collection or interface obtained from an object must be released.
	 * Engine::Release method must be called last.
	*/
	public native IEngine getApplication();

	/**
	 * Assigns parameter values of the source object to the receiver. 
	 * @param obj A similar object IXMLExportParams containing preferred settings.
	*/
	public native void CopyFrom(IXMLExportParams obj);

	/**
	 * Saves parameters to a file.
	 * @param path The full file name including its path.
	*/
	public native void SaveToFile(String path);

	/**
	 * Loads parameters from a file.
	 * @param path The full file name including its path.
	*/
	public native void LoadFromFile(String path);

	/**
	 * Saves parameters to memory and returns its IHandle.
	*/
	public native IHandle SaveToMemory();

	/**
	 * Loads parameters from a memory buffer.
	*/
	public native void LoadFromMemory(byte[] memoryBuffer);

	/**
	 * Defines the settings used for saving character attributes into the XML output.
	*/
	public native XMLCharAttributesEnum getWriteCharAttributes();

	/**
	 * Defines the settings used for saving character attributes into the XML output.
	*/
	public native void setWriteCharAttributes(XMLCharAttributesEnum value);

	/**
	 * Specifies whether the original (non-deskewed) coordinates 
	 * are to be written into the XML file.
	*/
	public native boolean getWriteNondeskewedCoordinates();

	/**
	 * Specifies whether the original (non-deskewed) coordinates 
	 * are to be written into the XML file.
	*/
	public native void setWriteNondeskewedCoordinates(boolean value);

	/**
	 * Indicates that character style formatting is to be written into the XML output.
	*/
	public native boolean getWriteCharFormatting();

	/**
	 * Indicates that character style formatting is to be written into the XML output.
	*/
	public native void setWriteCharFormatting(boolean value);

	/**
	 * Defines whether it is necessary to write alternative word recognition variants into the resulting XML document.
	*/
	public native boolean getWriteWordRecognitionVariants();

	/**
	 * Defines whether it is necessary to write alternative word recognition variants into the resulting XML document.
	*/
	public native void setWriteWordRecognitionVariants(boolean value);

	/**
	 * Defines whether it is necessary to write alternative character recognition variants into the resulting XML document.
	*/
	public native boolean getWriteCharacterRecognitionVariants();

	/**
	 * Defines whether it is necessary to write alternative character recognition variants into the resulting XML document.
	*/
	public native void setWriteCharacterRecognitionVariants(boolean value);

	/**
	 * Defines whether it is necessary to write paragraph styles into the resulting XML document.
	*/
	public native boolean getWriteParagraphStyles();

	/**
	 * Defines whether it is necessary to write paragraph styles into the resulting XML document.
	*/
	public native void setWriteParagraphStyles(boolean value);

	/**
	 * Saves parameters to an XML file.
	 * @param path The full file name including its path.
	*/
	public native void SaveToXML(String path);

	/**
	 * Loads parameters from an XML file.
	 * @param path The full file name including its path.
	*/
	public native void LoadFromXML(String path);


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
	
	private static native IXMLExportParams queryInterface(Object obj, String iid);

	private native void release(long engine_handle);
}
