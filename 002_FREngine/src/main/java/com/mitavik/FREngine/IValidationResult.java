package com.mitavik.FREngine;

/** 
 * Interface of task classification quality evaluation results.
 */
public final class IValidationResult  implements AutoCloseable {
	private IValidationResult(long existingHandle) {
		this.handle = existingHandle;
		this.isDetached = false;
	}

	/**
	 * Casts an object to an IValidationResult.
	 * @param obj The object to cast.
	 * @return The object cast to the IValidationResult interface or null
	*/
	public static IValidationResult QueryInterface(Object obj) {
		return queryInterface(obj, "{120010ba-0000-1056-976e-008048d53ae3}");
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
		IValidationResult other = (IValidationResult) obj;
		return this.handle == other.handle;
	}

	/**
	 * Gets the percentage of classifier decisions matching the reference.
	*/
	public native double getAccuracy();

	/**
	 * Gets the standard deviation of the accuracy value. Applicable only to K-fold cross validation.
	*/
	public native double getStandardDeviation();

	/**
	 * Gets the precision value calculated for all task classes. Applicable only to the case when there are two task classes: "positive" and "negative".
	*/
	public native double getPrecision();

	/**
	 * Gets the recall value calculated for all task classes. Applicable only to the case when 
	 * there are two task classes: "positive" and "negative".
	*/
	public native double getRecall();

	/**
	 * Gets the harmonic average of precision and recall. Applicable only to the case when there are two task classes: "positive" and "negative".
	*/
	public native double getFMeasure();

	/**
	 * Gets the confusion matrix.
	*/
	public native IConfusionMatrix getConfusionMatrix();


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
	
	private static native IValidationResult queryInterface(Object obj, String iid);

	private native void release(long engine_handle);
}
