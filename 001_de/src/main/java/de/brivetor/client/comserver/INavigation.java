/*
 * Declares a COM dispatch interface with two navigation calls, backward and forward, under a fixed
 * interface identifier.
 */
package de.brivetor.client.comserver;

import com.jniwrapper.win32.automation.IDispatch;

public interface INavigation extends IDispatch {

	public static final String INTERFACE_IDENTIFIER = "{9d7e5cb1-1d6b-4301-b287-85f8779dd8fb}";

	/**
	 * Goes backward.
	 */
	public void goBackward();

	/**
	 * Goes forward.
	 */
	public void goForward();

}
