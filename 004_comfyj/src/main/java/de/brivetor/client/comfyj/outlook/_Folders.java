/*
 * Declares the COM collection of subfolders below one folder, with lookup, creation, removal and
 * step-by-step traversal. getFirst, getLast, getNext and getPrevious share one position kept
 * inside the collection object. getNext and getPrevious therefore depend on an earlier getFirst or
 * getLast call on that same object.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;

/**
 * Representation of the Outlook _Folders interface.
 */
public interface _Folders extends IDispatch {

	public static final String INTERFACE_IDENTIFIER = "{00063040-0000-0000-C000-000000000046}"; //$NON-NLS-1$

	////////////////////////////////////
	// Methods

	MAPIFolder item(
		Variant index
		) throws ComException;

	MAPIFolder add(
		BStr name,
		Variant type
		) throws ComException;

	MAPIFolder add(
		BStr name
		) throws ComException;

	MAPIFolder getFirst() throws ComException;

	MAPIFolder getLast() throws ComException;

	MAPIFolder getNext() throws ComException;

	MAPIFolder getPrevious() throws ComException;

	/**
	 * Removes by Int32 position, not by object; positions shift after each removal, so deleting
	 * several folders is done from the highest index down.
	 */
	void remove(
		Int32 index
		) throws ComException;

	////////////////////////////////////
	// Properties

	_Application getApplication() throws ComException;

	OlObjectClass getClassProperty() throws ComException;

	_NameSpace getSession() throws ComException;

	IDispatch getParent() throws ComException;

	Int32 getCount() throws ComException;

	IUnknown getRawTable() throws ComException;
}
