package de.brivetor.client.function.basic;

/**
 * Used by the sidebar functions.
 * Can used to manipulate the view on the right.
 */
public interface ViewController {
    /**
     * Switch to given id
     */
    boolean setIdToView(int refid);

}
