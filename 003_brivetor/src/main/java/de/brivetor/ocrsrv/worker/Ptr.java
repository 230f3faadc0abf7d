package de.brivetor.ocrsrv.worker;

import java.lang.reflect.Method;

/**
 * Holds a typed pointer. The call <code>Release</code> is automatically executed using reflection.
 * 
 *
 * @param <T>	The type of the pointer.
 */
public class Ptr<T> implements AutoCloseable {

	private T ptr;
	
	/**
	 * Creates the pointer.
	 * @param ptr	The pointer.
	 */
	public Ptr(T ptr) {
		this.ptr = ptr;
	}
	
	/**
	 * Returns the pointer	
	 * @return The pointer.
	 */
	public T get() {
		return ptr;
	}
	
	/**
	 * Checks if the pointer is <code>null</code>
	 * @return True if the pointer is <code>null</code>
	 */
	public boolean isNull() {
		return ptr == null;
	}
	
	@Override
	public void close() {
		if (ptr != null) {
			try {
				Method m = ptr.getClass().getMethod("Release");
				m.invoke(ptr);
			} catch (Exception e) {
			}			
		}
	}
	
	/**
	 * Diagnostic
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("[");
		builder.append(ptr);
		builder.append("]");
		return builder.toString();
	}

}
