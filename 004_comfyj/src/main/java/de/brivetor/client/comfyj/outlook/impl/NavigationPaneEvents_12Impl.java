/*
 * Forwards the single NavigationPane event member, moduleSwitch, to the wrapped COM object as a
 * late-bound call by name through Automation.invokeDispatch, asking for no result. A null module
 * is sent as PTR_NULL, and the static interface id is the only field, returned by getIID.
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

import de.brivetor.client.comfyj.outlook.NavigationPaneEvents_12;
import de.brivetor.client.comfyj.outlook._NavigationModule;

/**
 * Dispatch wrapper for the Outlook NavigationPane events interface.
 */
public class NavigationPaneEvents_12Impl extends IDispatchImpl
		implements NavigationPaneEvents_12
{
	/**
	 * Interface id string, parsed once into the shared _iid.
	 */
	public static final String INTERFACE_IDENTIFIER = "{000630F3-0000-0000-C000-000000000046}";
	/**
	 * UUID
	 */
	private static final IID _iid = IID
			.create(INTERFACE_IDENTIFIER);

	public NavigationPaneEvents_12Impl()
	{
		super();
	}
	protected NavigationPaneEvents_12Impl(IUnknownImpl pointer) throws ComException
	{
		super(pointer);
	}
	public NavigationPaneEvents_12Impl(IUnknown pointer) throws ComException
	{
		super(pointer);
	}
	public NavigationPaneEvents_12Impl(CLSID clsid, ClsCtx classContext)
			throws ComException
	{
		super(clsid, classContext);
	}
	public NavigationPaneEvents_12Impl(CLSID clsid, IUnknownImpl iidPointer,
			ClsCtx classContext) throws ComException
	{
		super(clsid, iidPointer, classContext);
	}

	/**
	 * A non-null currNavModule must implement Parameter or the cast throws ClassCastException;
	 * null goes as PTR_NULL.
	 */
	@Override
	public void moduleSwitch(_NavigationModule currNavModule)
	{
		Automation.invokeDispatch(this, "ModuleSwitch", new Parameter[] {
				currNavModule == null ? PTR_NULL : (Parameter) currNavModule }, void.class);
	}
	public IID getIID()
	{
		return _iid;
	}
	/**
	 * Wraps this object in a new NavigationPaneEvents_12Impl through a pointer constructor.
	 */
	@Override
	public Object clone()
	{
		return new NavigationPaneEvents_12Impl(this);
	}
}
