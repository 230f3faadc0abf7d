package com.mitavik.FREngine;

/** 
 * Interface for setting up target XLS/XLSX/XLSM format options.
 */
public final class IXLExportParams  implements AutoCloseable {
	private IXLExportParams(long existingHandle) {
		this.handle = existingHandle;
		this.isDetached = false;
	}

	/**
	 * Casts an object to an IXLExportParams.
	 * @param obj The object to cast.
	 * @return The object cast to the IXLExportParams interface or null
	*/
	public static IXLExportParams QueryInterface(Object obj) {
		return queryInterface(obj, "{120010ae-0000-1056-976e-008048d53ae3}");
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
		IXLExportParams other = (IXLExportParams) obj;
		return this.handle == other.handle;
	}

	/**
	 * A value that indicates whether sheets should be created with right-to-left layout.
	*/
	public native void setCreateRtlSheets(boolean value);

	public native IPictureExportParams getPictureExportParams();

	/**
	 * A value that indicates whether pictures should be written to the output workbook.
	*/
	public native boolean getWritePictures();

	/**
	 * A value that indicates whether pictures should be written to the output workbook.
	*/
	public native void setWritePictures(boolean value);

	/**
	 * Gets the FREngine::Engine interface associated with the object.
	 * Any collection or interface obtained from an object must be released.
	 * Engine::Release method must be called last.
	*/
	public native IEngine getApplication();

	/**
	 * Defines whether text cells containing numbers should be converted to numeric value cells.
	*/
	public native boolean getConvertStringsToNumbers();

	/**
	 * Defines whether text cells containing numbers should be converted to numeric value cells.
	*/
	public native void setConvertStringsToNumbers(boolean value);

	/**
	 * Specifies the option of using only tables as parts of the source document in the conversion process.
	*/
	public native boolean getTablesOnly();

	/**
	 * Specifies the option of using only tables as parts of the source document in the conversion process.
	*/
	public native void setTablesOnly(boolean value);

	/**
	 * Defines whether the formatting of the text (fonts, styles and paragraph alignment) should be removed.
	*/
	public native boolean getRemoveFormatting();

	/**
	 * Defines whether the formatting of the text (fonts, styles and paragraph alignment) should be removed.
	*/
	public native void setRemoveFormatting(boolean value);

	/**
	 * Defines the format of the resulting document: .xls, .xlsx or .xlsm file.
	*/
	public native XLFileFormatEnum getXLFileFormat();

	/**
	 * Defines the format of the resulting document: .xls, .xlsx or .xlsm file.
	*/
	public native void setXLFileFormat(XLFileFormatEnum value);

	/**
	 * Use this method to assign parameter values of the source object to the receiver.
	 * The method is useful when you've already set parameters for one object, 
	 * and you need another object with a similar configuration. 
	 * @param obj A similar object IXLExportParams containing preferred settings.
	*/
	public native void CopyFrom(IXLExportParams obj);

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
	 * Saves parameters to an XML file.
	 * @param path The full file name including its path.
	*/
	public native void SaveToXML(String path);

	/**
	 * Loads parameters from an XML file.
	 * @param path The full file name including its path.
	*/
	public native void LoadFromXML(String path);

	/**
	 * A value that defines whether running titles are to be written.
	*/
	public native boolean getWriteRunningTitles();

	/**
	 * A value that defines whether running titles are to be written.
	*/
	public native void setWriteRunningTitles(boolean value);

	/**
	 * A value that indicates whether the color of text must be preserved.
	*/
	public native boolean getKeepTextColor();

	/**
	 * A value that indicates whether the color of text must be preserved.
	*/
	public native void setKeepTextColor(boolean value);

	/**
	 * A value that indicates whether the background color must be preserved.
	*/
	public native BackgroundColorModeEnum getBackgroundColorMode();

	/**
	 * A value that indicates whether the background color must be preserved.
	*/
	public native void setBackgroundColorMode(BackgroundColorModeEnum value);

	/**
	 * A value that defines the paper size.
	*/
	public native XLSXPaperSizeEnum getPaperSize();

	/**
	 * A value that defines the paper size.
	*/
	public native void setPaperSize(XLSXPaperSizeEnum value);

	/**
	 * A value that defines the output file orientation: a portrait or landscape page orientation.
	*/
	public native PageOrientationEnum getPageOrientation();

	/**
	 * A value that defines the output file orientation: a portrait or landscape page orientation.
	*/
	public native void setPageOrientation(PageOrientationEnum value);

	/**
	 * A value that indicates whether each page is written to a separate worksheet.
	*/
	public native boolean getOnePagePerWorksheet();

	/**
	 * A value that indicates whether each page is written to a separate worksheet.
	*/
	public native void setOnePagePerWorksheet(boolean value);

	public native IDocumentContentInfoWritingParams getMetaDataWritingParams();

	/**
	 * A value that indicates whether and how layout of pages are retained.
	*/
	public native XLSXLayoutRetentionModeEnum getLayoutRetentionMode();

	/**
	 * A value that indicates whether and how layout of pages are retained.
	*/
	public native void setLayoutRetentionMode(XLSXLayoutRetentionModeEnum value);

	/**
	 * A value that indicates whether sheets should be created with right-to-left layout.
	*/
	public native boolean getCreateRtlSheets();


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
	
	private static native IXLExportParams queryInterface(Object obj, String iid);

	private native void release(long engine_handle);
}
