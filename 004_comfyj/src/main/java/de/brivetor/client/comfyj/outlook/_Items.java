/*
 * Declares the COM collection of items in a folder: lookup, add, remove, filtered search, sorting
 * and step-by-step traversal. getFirst, getNext, getLast and getPrevious share one position inside
 * the collection object, and findNext continues the search set up by find, so each pair is called
 * on the same object in that order. sort changes the order later traversal sees, and restrict
 * returns a new filtered _Items.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;

/**
 * Representation of the Outlook _Items interface.
 */
public interface _Items extends IDispatch {

	public static final String INTERFACE_IDENTIFIER = "{00063041-0000-0000-C000-000000000046}"; //$NON-NLS-1$

	////////////////////////////////////
	// Methods

	IDispatch item(
		Variant index
		) throws ComException;

	/**
	 * Returns the new item as IDispatch; the overload without itemType omits the type argument.
	 */
	IDispatch add(
		Variant itemType
		) throws ComException;

	IDispatch add() throws ComException;

	IDispatch find(
		BStr filter
		) throws ComException;

	IDispatch findNext() throws ComException;

	IDispatch getFirst() throws ComException;

	IDispatch getLast() throws ComException;

	IDispatch getNext() throws ComException;

	IDispatch getPrevious() throws ComException;

	void remove(
		Int32 index
		) throws ComException;

	void resetColumns() throws ComException;

	_Items restrict(
		BStr filter
		) throws ComException;

	/**
	 * setColumns and resetColumns set or clear the list of properties loaded for the items.
	 */
	void setColumns(
		BStr columns
		) throws ComException;

	/**
	 * The Variant chooses descending order; the one-argument overload omits it.
	 */
	void sort(
		BStr property,
		Variant descending
		) throws ComException;

	void sort(
		BStr property
		) throws ComException;

	////////////////////////////////////
	// Properties

	_Application getApplication() throws ComException;

	OlObjectClass getClassProperty() throws ComException;

	_NameSpace getSession() throws ComException;

	IDispatch getParent() throws ComException;

	Int32 getCount() throws ComException;

	IUnknown getRawTable() throws ComException;

	VariantBool getIncludeRecurrences() throws ComException;

	void setIncludeRecurrences(
		VariantBool include
		) throws ComException;
}
