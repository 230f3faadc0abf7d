package de.brivetor.client.navigation;

/**
 * navigation interface
 * 
 */
public interface NavigationActions {
	
	/** Changes etc. all navigation views */
	public final int REFRESH_ALL = 0x00;
	/** Changes appointment view. */
	public final int REFRESH_APPOINTMENTS = 0x01;
	/** Changes in a view. */
	public final int REFRESH_VIEW = 0x02;	
	/** Changes the intray view. */
	public final int REFRESH_INTRAY = 0x04;	
	/** Changes the checkout view */
	public final int REFRESH_CHECKOUT = 0x08;
	/** Changes the archive view. */
	public final int REFRESH_ARCHIVE = 0x10;
	/** Changes the clipboard view */
	public final int REFRESH_CLIPBOARD = 0x20;
	/** Changes the news view */
	public final int REFRESH_MY_ELO = 0x40;

	/**
	 * Refreshes according to the given flags.
	 * @param flags refresh flags
	 * 
	 */
	public boolean refresh( int flags );
	
	/**
	 * Activates the view (display).
	 */
	public void activate();

	
	/**
	 * Clears all data.
	 */
	public void clear();
}
