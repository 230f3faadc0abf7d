package com.mitavik.FREngine;

/** 
 * A user dictionary description interface.
 */
public final class IUserDictionaryDescription extends IDictionaryDescription implements AutoCloseable {
	private IUserDictionaryDescription(long existingHandle) {
		super(existingHandle);
		this.handle = existingHandle;
		this.isDetached = false;
	}

	/**
	 * Casts an object to an IUserDictionaryDescription.
	 * @param obj The object to cast.
	 * @return The object cast to the IUserDictionaryDescription interface or null
	*/
	public static IUserDictionaryDescription QueryInterface(Object obj) {
		return queryInterface(obj, "{120010a7-0000-1056-976e-008048d53ae3}");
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
		IUserDictionaryDescription other = (IUserDictionaryDescription) obj;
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
	 * Returns the type of the dictionary.
	*/
	@Override
	public native DictionaryTypeEnum getType();

	@Override
	public native int getWeight();

	@Override
	public native void setWeight(int value);

	@Override
	public native IStandardDictionaryDescription GetAsStandardDictionaryDescription();

	@Override
	public native IUserDictionaryDescription GetAsUserDictionaryDescription();

	@Override
	public native IRegExpDictionaryDescription GetAsRegExpDictionaryDescription();

	@Override
	public native IExternalDictionaryDescription GetAsExternalDictionaryDescription();

	/**
	 * Returns the name and the full path to the user dictionary file.
	*/
	public native String getFileName();

	/**
	 * Sets the name and the full path to the user dictionary file.
	*/
	public native void setFileName(String value);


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
	
	private static native IUserDictionaryDescription queryInterface(Object obj, String iid);

	private native void release(long engine_handle);
}
