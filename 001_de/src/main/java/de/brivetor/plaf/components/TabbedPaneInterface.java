package de.brivetor.plaf.components;

/**
 * Implemented by tabbed panes whose header row can be hidden as a whole.
 */
public interface TabbedPaneInterface {

	/**
	 * Returns whether headers should be hidden or not
	 * @return true if all headers are hidden
	 */
	boolean isHideHeaders();
	
	/**
	 * Sets whether all headers should be hidden or not.
	 * @param hideHeaders
	 */
	void setHideHeaders(boolean hideHeaders);

	
}
