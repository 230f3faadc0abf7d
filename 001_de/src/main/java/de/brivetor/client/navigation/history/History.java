package de.brivetor.client.navigation.history;

/**
 * A generic back/forward list. getPrevious and getNext move the current position and return the
 * entry found there.
 */
public interface History<T> {
	/**
	 * @param object, the object which will be saved to history
	 */
	void save(T object);
	/**
	 * @return true if the history contains a next object
	 */
	boolean hasNext();
	
	/**
	 * @return  true if the history contains a previous object
	 */
	boolean hasPrevious();
	
	/**
	 * @return the previous object in the history
	 */
	T getPrevious();
	
	/**
	 * @return  the next object in the history
	 */
	T getNext();
	
	/**
	 * removes all objects from history 
	 */
	void clear();
}
