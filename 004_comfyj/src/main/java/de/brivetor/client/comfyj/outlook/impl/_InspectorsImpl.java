/*
 * Wraps an Outlook collection of inspector windows over COM Automation. It lets callers look up an
 * inspector by index or name, open one for an item, and read the collection count. Each call is
 * dispatched by name, and any inspector returned is built as an _InspectorImpl, so it can be used
 * with that wrapper's window and form methods. Nothing is cached, so the count is read again on
 * each call.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._Inspector;
import de.brivetor.client.comfyj.outlook._Inspectors;
import de.brivetor.client.comfyj.outlook._NameSpace;

public class _InspectorsImpl
	extends IDispatchImpl
	implements _Inspectors
{
	/**
	 * Holds the same GUID as INTERFACE_IDENTIFIER in parsed form for getIID.
	 */
	private static final IID _iid = IID.create("{00063008-0000-0000-C000-000000000046}");
	public static final String INTERFACE_IDENTIFIER = "{00063008-0000-0000-C000-000000000046}";

	public _InspectorsImpl()
	{
	}

	protected _InspectorsImpl(IUnknownImpl i)
		throws ComException
	{
		super(i);
	}

	public _InspectorsImpl(IUnknown i)
		throws ComException
	{
		super(i);
	}

	public _InspectorsImpl(CLSID classID, ClsCtx clsCtx)
		throws ComException
	{
		super(classID, clsCtx);
	}

	public _InspectorsImpl(CLSID classID, IUnknownImpl controllingUnknown, ClsCtx clsCtx)
		throws ComException
	{
		super(classID, controllingUnknown, clsCtx);
	}

	public _Inspector item(Variant indexOrName)
		throws ComException
	{
		// The Variant is forwarded unchanged, so it can carry either a numeric index or a name,
		// and the server decides how to match it.
		return (_InspectorImpl) Automation.invokeDispatch(this, "Item", new Parameter[] {
			indexOrName
		}, _InspectorImpl.class);
	}

	public _Inspector add(IDispatch item)
		throws ComException
	{
		// A null item becomes PTR_NULL before dispatch; the inspector the server returns is built
		// as an _InspectorImpl.
		return (_InspectorImpl) Automation.invokeDispatch(this, "Add", new Parameter[] {
			(item != null) ? (Parameter) item : PTR_NULL
		}, _InspectorImpl.class);
	}

	public _Application getApplication()
		throws ComException
	{
		return (_ApplicationImpl) Automation.getDispatchProperty(this, "Application", new Parameter[] {
		}, _ApplicationImpl.class);
	}

	public OlObjectClass getClassProperty()
		throws ComException
	{
		return (OlObjectClass) Automation.getDispatchProperty(this, "Class", new Parameter[] {
		}, OlObjectClass.class);
	}

	public _NameSpace getSession()
		throws ComException
	{
		return (_NameSpaceImpl) Automation.getDispatchProperty(this, "Session", new Parameter[] {
		}, _NameSpaceImpl.class);
	}

	public IDispatch getParent()
		throws ComException
	{
		return (IDispatchImpl) Automation.getDispatchProperty(this, "Parent", new Parameter[] {
		}, IDispatchImpl.class);
	}

	public Int32 getCount()
		throws ComException
	{
		// Count is read fresh from the server on each call, so it reflects any inspectors opened
		// or closed since the last read.
		return (Int32) Automation.getDispatchProperty(this, "Count", new Parameter[] {
		}, Int32.class);
	}

	public IID getIID()
	{
		return _iid;
	}

	public Object clone()
	{
		return new _InspectorsImpl(this);
	}
}
