/*
 * Exposes the two NameSpace event members as late-bound calls on the wrapped COM object.
 * optionsPagesAdd and autoDiscoverComplete each call Automation.invokeDispatch by member name and
 * ask for no result. As in the other wrappers here, null object arguments are replaced with
 * PTR_NULL, and the only field is the static interface id that getIID returns.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.MAPIFolder;
import de.brivetor.client.comfyj.outlook.NameSpaceEvents;
import de.brivetor.client.comfyj.outlook.PropertyPages;

/**
 * Dispatch wrapper for the Outlook NameSpace events interface.
 */
public class NameSpaceEventsImpl extends IDispatchImpl
		implements NameSpaceEvents
{
	/**
	 * Interface id string, parsed once into the shared _iid.
	 */
	public static final String INTERFACE_IDENTIFIER = "{0006308C-0000-0000-C000-000000000046}";
	/**
	 * UUID
	 */
	private static final IID _iid = IID
			.create(INTERFACE_IDENTIFIER);

	public NameSpaceEventsImpl()
	{
		super();
	}
	protected NameSpaceEventsImpl(IUnknownImpl pointer) throws ComException
	{
		super(pointer);
	}
	public NameSpaceEventsImpl(IUnknown pointer) throws ComException
	{
		super(pointer);
	}
	public NameSpaceEventsImpl(CLSID clsid, ClsCtx classContext)
			throws ComException
	{
		super(clsid, classContext);
	}
	public NameSpaceEventsImpl(CLSID clsid, IUnknownImpl iidPointer,
			ClsCtx classContext) throws ComException
	{
		super(clsid, iidPointer, classContext);
	}

	/**
	 * Each argument is checked separately, so either may be null. A non-null one must implement
	 * Parameter or the cast throws ClassCastException, and the two go in the order pages, then
	 * folder.
	 */
	@Override
	public void optionsPagesAdd(PropertyPages pages, MAPIFolder folder)
	{
		Automation.invokeDispatch(this, "OptionsPagesAdd", new Parameter[] {
				pages == null ? PTR_NULL : (Parameter) pages, folder == null ? PTR_NULL
						: (Parameter) folder }, void.class);
	}

	@Override
	public void autoDiscoverComplete()
	{
		Automation.invokeDispatch(this, "AutoDiscoverComplete", new Parameter[] {}, void.class);
	}
	public IID getIID()
	{
		return _iid;
	}
	/**
	 * Wraps this object in a new NameSpaceEventsImpl through a pointer constructor.
	 */
	@Override
	public Object clone()
	{
		return new NameSpaceEventsImpl(this);
	}
}
