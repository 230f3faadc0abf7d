package com.mitavik.FREngine;

/**
 * Access permissions apply only to a PDF viewer application and may not be honored
 * by all PDF viewers.
 */

public final class IPDFEncryptionInfo implements AutoCloseable {
	static private native IPDFEncryptionInfo queryInterface(Object obj, String uuid);

	/**
	 * Gets a reference to the Application object.
	 *
	 * @return Returns reference to the application object.
	 */
	public native IEngine getApplication();

	/**
	 * True if encryption will be used when saving, false if not.
	 *
	 * @return Property value
	 */
	public native boolean getIsEncryptionRequested();

	/**
	 * True if encryption will be used when saving, false if not.
	 *
	 * @param val Property value
	 */
	public native void setIsEncryptionRequested(boolean val);

	/**
	 * Symmetric key length of the algorithm used for encryption.
	 *
	 * @return Property value
	 */
	public native PDFKeyLengthEnum getKeyLength();

	/**
	 * Symmetric key length of the algorithm used for encryption.
	 *
	 * @param val Property value
	 */
	public native void setKeyLength(PDFKeyLengthEnum val);

	/**
	 * Gets document user password. If it is set to empty string, any user can open file.
	 * If set, a password is requested to open a document.
	 *
	 * @return Property value
	 */
	public native String getUserPassword();

	/**
	 * Sets document user password. If it is set to empty string, any user can open file.
	 * If set, a password is requested to open a document.
	 *
	 * @param val Property value
	 */
	public native void setUserPassword(String val);

	/**
	 * Gets document owner password.
	 *
	 * @return Property value
	 */
	public native String getOwnerPassword();

	/**
	 * Sets document owner password.
	 *
	 * @param val Property value
	 */
	public native void setOwnerPassword(String val);

	/**
	 * True if printing is allowed, false if not.
	 *
	 * @return Property value
	 */
	public native boolean getPermissionPrint();

	/**
	 * True if printing is allowed, false if not.
	 *
	 * @param val Property value
	 */
	public native void setPermissionPrint(boolean val);

	/**
	 * True if modifying document contents is allowed, false if not.
	 *
	 * @return Property value
	 */
	public native boolean getPermissionModifyContent();

	/**
	 * True if modifying document contents is allowed, false if not.
	 *
	 * @param val Property value
	 */
	public native void setPermissionModifyContent(boolean val);

	/**
	 * True if extracting text and graphics from the document is allowed, false if not.
	 *
	 * @return Property value
	 */
	public native boolean getPermissionExtractTextAndGraphics();

	/**
	 * True if extracting text and graphics from the document is allowed, false if not.
	 *
	 * @param val Property value
	 */
	public native void setPermissionExtractTextAndGraphics(boolean val);

	/**
	 * True if adding or modifying annotations in the document is allowed, false if not.
	 *
	 * @return Property value
	 */
	public native boolean getPermissionAddAnnotations();

	/**
	 * True if adding or modifying annotations in the document is allowed, false if not.
	 *
	 * @param val Property value
	 */
	public native void setPermissionAddAnnotations(boolean val);

	/**
	 * True if filling in form fields (both standard ones and signature fields) in the document
	 * is allowed, false if not.
	 *
	 * @return Property value
	 */
	public native boolean getPermissionFillFormFields();

	/**
	 * True if filling in form fields (both standard ones and signature fields) in the document
	 * is allowed, false if not.
	 *
	 * @param val Property value
	 */
	public native void setPermissionFillFormFields(boolean val);

	/**
	 * True if extracting text and graphics from the document for accessibility purposes
	 * is allowed, false if not.
	 *
	 * @return Property value
	 */
	public native boolean getPermissionExtractTextAndGraphicsExt();

	/**
	 * True if extracting text and graphics from the document for accessibility purposes
	 * is allowed, false if not.
	 *
	 * @param val Property value
	 */
	public native void setPermissionExtractTextAndGraphicsExt(boolean val);

	/**
	 * True if assembling the document (inserting, rotating or deleting pages, and creating
	 * bookmarks and thumbnail images) is allowed, false if not.
	 *
	 * @return Property value
	 */
	public native boolean getPermissionAssembleDoc();

	/**
	 * True if assembling the document (inserting, rotating or deleting pages, and creating
	 * bookmarks and thumbnail images) is allowed, false if not.
	 *
	 * @param val Property value
	 */
	public native void setPermissionAssembleDoc(boolean val);

	/**
	 * True if printing a document at different resolutions is allowed, false if not.
	 *
	 * @return Property value
	 */
	public native boolean getPermissionPrintExt();

	/**
	 * True if printing a document at different resolutions is allowed, false if not.
	 *
	 * @param val Property value
	 */
	public native void setPermissionPrintExt(boolean val);

	/**
	 * PDF encryption algorithm.
	 *
	 * @return Property value
	 */
	public native PDFEncryptionAlgorithmEnum getEncryptionAlgorithm();

	/**
	 * PDF encryption algorithm.
	 *
	 * @param val Property value
	 */
	public native void setEncryptionAlgorithm(PDFEncryptionAlgorithmEnum val);

	static public IPDFEncryptionInfo QueryInterface(Object obj) {
		return queryInterface(obj, "{12001070-0000-1056-976e-008048d53ae3}");
	}

	private long handle;
	private boolean isDetached;

	private native void release(long handle);

	public void Release() {
		if (handle != 0 && !isDetached) {
			release(handle);
			handle = 0;
		}
	}

	@Override
	public void close() {
		Release();
	}

	public void detach() {
		isDetached = true;
	}

	@Override
	public int hashCode() {
		return (int) handle;
	}

	public boolean equal(Object obj) {
		if (obj == this) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		IPDFEncryptionInfo other = (IPDFEncryptionInfo) obj;
		return handle == other.handle;
	}

	private IPDFEncryptionInfo(long handle) {
		this.handle = handle;
		this.isDetached = false;
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			Release();
		} finally {
			super.finalize();
		}
	}
}
