package com.mitavik.FREngine;

public final class IPDFAttachment implements AutoCloseable {
	static private native IPDFAttachment queryInterface(Object obj, String uuid);

	/**
	 * Gets a reference to the Application object.
	 *
	 * @return Returns reference to the application object.
	 */
	public native IEngine getApplication();

	/**
	 * Gets the attachment description, if specified in the PDF document.
	 *
	 * @return Property value
	 */
	public native String getDescription();

	/**
	 * Gets the attached file name, without path.
	 *
	 * @return Property value
	 */
	public native String getFileName();

	/**
	 * Gets the attachment binding type.
	 *
	 * @return Property value
	 */
	public native PDFAttachmentBindingEnum getBinding();

	/**
	 * Saves the attachment to the specified file.
	 *
	 * @param lpszFileName File name. String.
	 */
	public native void SaveToFile(String lpszFileName);

	/**
	 * Gets the attachment content.
	 *
	 * @return Returns an IHandle object containing the attachment data.
	 */
	public native IHandle SaveToMemory();

	/**
	 * Gets the format of the image attachment.
	 *
	 * @return Property value
	 */
	public native ImageFileFormatEnum getFileFormat();

	static public IPDFAttachment QueryInterface(Object obj) {
		return queryInterface(obj, "{1200106e-0000-1056-976e-008048d53ae3}");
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
		IPDFAttachment other = (IPDFAttachment) obj;
		return handle == other.handle;
	}

	private IPDFAttachment(long handle) {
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
