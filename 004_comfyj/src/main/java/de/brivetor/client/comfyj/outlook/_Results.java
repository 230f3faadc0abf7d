/*
 * Declares the dispatch interface for a collection of results. Items come back as plain IDispatch,
 * either by position through item or by stepping with getFirst, getNext, getPrevious and getLast.
 * The sort, setColumns and resetColumns calls act on the collection itself. Every call goes into
 * the COM object and may throw ComException.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;

public interface _Results extends IDispatch {

	/**
	 * GUID in the braced text form that COM uses for interface IDs, naming this dispatch
	 * interface.
	 */
	public static final String INTERFACE_IDENTIFIER = "{0006300C-0000-0000-C000-000000000046}";

	 public IDispatch item(Variant Index)throws ComException;

	 public IDispatch getFirst()throws ComException;

	 public IDispatch getLast()throws ComException;

	 /**
	  * getNext and getPrevious take no argument, so the current position is held by the COM
	  * object, not by this interface.
	  */
	 public IDispatch getNext()throws ComException;

	 public IDispatch getPrevious()throws ComException;

	 public void resetColumns()throws ComException;

	 public void setColumns(BStr Columns)throws ComException;

	 /**
	  * The two sort overloads differ only in whether Descending is passed; the one-argument form
	  * leaves that argument out.
	  */
	 public void sort(BStr Property,Variant Descending)throws ComException;

	 public void sort(BStr Property)throws ComException;

	 public _Application getApplication()throws ComException;

	 public OlObjectClass getClassProperty()throws ComException;

	 public _NameSpace getSession()throws ComException;
	 
	 public IDispatch getParent()throws ComException;

	 public Int32 getCount()throws ComException;

	 public IUnknown getRawTable()throws ComException;

	 public OlItemType getDefaultItemType()throws ComException;

	 public void setDefaultItemType(OlItemType DefaultItemType)throws ComException;
}
