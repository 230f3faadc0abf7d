/*
 * Declares the COM collection of open explorer windows: lookup of one window by index, opening a
 * new one on a folder, and a count. Both add overloads return the new _Explorer; the one-argument
 * form omits the display mode.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;

/**
 * Representation of the Outlook _Explorers interface.
 */
public interface _Explorers extends IDispatch {

	public static final String INTERFACE_IDENTIFIER = "{0006300A-0000-0000-C000-000000000046}"; //$NON-NLS-1$

	////////////////////////////////////
	// Methods

	_Explorer item(
		Variant index
		) throws ComException;

	_Explorer add(
		Variant folder,
		OlFolderDisplayMode displayMode
		) throws ComException;

	_Explorer add(
		Variant folder
		) throws ComException;

	////////////////////////////////////
	// Properties

	_Application getApplication() throws ComException;

	OlObjectClass getClassProperty() throws ComException;

	_NameSpace getSession() throws ComException;

	IDispatch getParent() throws ComException;

	/**
	 * Count of open explorers, usable as the upper bound when item is called with a numeric index.
	 */
	Int32 getCount() throws ComException;
}
