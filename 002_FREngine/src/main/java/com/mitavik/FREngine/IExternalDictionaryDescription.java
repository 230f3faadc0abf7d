package com.mitavik.FREngine;

/**
* This interface allows you to set external dictionary that verify words.
*/
public final class IExternalDictionaryDescription extends IDictionaryDescription implements java.lang.AutoCloseable {
	/**
	 * A pointer to this object's native counterpart
	 */
	private long handle;

	/**
	 * A flag indicating whether the object should release the handle when destructed
	 */
	private boolean isDetached;

	/**
	 * Reference to Engine
	 */
	@Override
	public native IEngine getApplication();

	/**
	 * Dictionary type.
	 */
	@Override
	public native DictionaryTypeEnum getType();

	/**
	 * This parameter means how much do we trust your dictionary compared to standard FRE dictionaries.
	 * @return Default value is 1.
	 */
	@Override
	public native int getWeight();

	/**
	 * This parameter means how much do we trust your dictionary compared to standard FRE dictionaries.
	 * @param value Default value is 1.
	 */
	@Override
	public native void setWeight(int value);

	/// This methods allows convert current IDictionaryDescription to IStandardDictionaryDescription. If there isn't any possibilities to make it - returns null
	@Override
	public native IStandardDictionaryDescription GetAsStandardDictionaryDescription();
	
	/// This methods allows convert current IDictionaryDescription to IUserDictionaryDescription. If there isn't any possibilities to make it - returns null
	@Override
	public native IUserDictionaryDescription GetAsUserDictionaryDescription();
	
	/// This methods allows convert current IDictionaryDescription to IRegExpDictionaryDescription. If there isn't any possibilities to make it - returns null
	@Override
	public native IRegExpDictionaryDescription GetAsRegExpDictionaryDescription();
	
	/// This methods allows convert current IDictionaryDescription to IExternalDictionaryDescription. If there isn't any possibilities to make it - returns null
	@Override
	public native IExternalDictionaryDescription GetAsExternalDictionaryDescription();
	
	/**
	* To set external dictionary to FRE, call this method with IExternalDictionary.
	* @param dictionary External dictionary with callback function
	*/
	public native void SetDictionary(IExternalDictionary dictionary);

	/**
	 * Set this property to true if you want to check word-prefixes with this dictionary.
	 * Word-prefix is a few first letters of word without last letter (or without 2 last letters if it was recognized as the last letter).
	 * Default - false
	 */
	public native boolean getCheckPrefixes();

	/**
	 * Set this property to true if you want to check word-prefixes with this dictionary.
	 * Word-prefix is a few first letters of word without last letter (or without 2 last letters if it was recognized as the last letter).
	 * Default - false
	 * @param value 
	 */
	public native void setCheckPrefixes(boolean value);

	/**
	 * You should use this property, if your dictionary contains words which is fuzzy,
	 * and you want FRE to be engaged in recognition of fuzzier, and if you have several dictionaries,
	 * that can be potentially considered as fuzzy.
	 * This property's value would sign all required transactions needed for full evaluation of your
	 * dictionary performance during the course of recognition. You should use FullFuzzySupport any time
	 * you want to use any of the standard FRE dictionaries, including the modern ones - such as system
	 * and user, as well as morphological ones.
	 * Default - false
	 */
	public native boolean getFullFuzzySupport();

	/**
	 * You should use this property, if your dictionary contains words which is fuzzy,
	 * and you want FRE to be engaged in recognition of fuzzier, and if you have several dictionaries,
	 * that can be potentially considered as fuzzy.
	 * This property's value would sign all required transactions needed for full evaluation of your
	 * dictionary performance during the course of recognition. You should use FullFuzzySupport any time
	 * you want to use any of the standard FRE dictionaries, including the modern ones - such as system
	 * and user, as well as morphological ones.
	 * Default - false
	 * @param value 
	 */
	public native void setFullFuzzySupport(boolean value);

	/**
	 * Retrieves an IExternalDictionaryDescription interface pointer from an IExternalDictionaryDescription object
	 * @param iface Object to wrap
	 * @return The converted object
	 */
	public static IExternalDictionaryDescription QueryInterface(Object iface) {
		return queryInterface(iface, "{12001039-0000-1056-976e-008048d53ae3}");
	}

	private static native IExternalDictionaryDescription queryInterface(Object iface, String iid);

	private native void release(long handle);

	/**
	 * Use this method to manually release the object and all the resources used by it
	 */
	@Override
	public void Release() {
		if ((handle != 0) && (!isDetached)) {
			release(handle);
			handle = 0;
		}
	}

	/**
	 * Implements {@link java.lang.AutoCloseable.close} method
	 */
	@Override
	public void close() {
		Release();
	}

	/**
	 * Set detach flag. Once detached, the wrapper will not release the handle it holds.
	 */
	@Override
	public void detach() {
		isDetached = true;
	}

	/**
	 * Return handle of the object
	 * @return the handle
	 */
	@Override
	public int hashCode() {
		return (int)handle;
	}

	/**
	 * Checks if the saved handles of the two objects are equal
	 */
	@Override
	public boolean equal(Object obj) {
		if (obj == this) {
			return true;
		} else if (obj == null) {
			return false;
		} else if (getClass() != obj.getClass()) {
			return false;
		}

		IExternalDictionaryDescription left = this;
		IExternalDictionaryDescription right = (IExternalDictionaryDescription)obj;

		return left.handle == right.handle;
	}

	private IExternalDictionaryDescription(long handle) {
		super(handle);
		this.handle = handle;
		isDetached = false;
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
