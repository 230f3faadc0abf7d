/*
 * Forwards the three NavigationGroups event members to the wrapped COM object as late-bound calls
 * by name through Automation.invokeDispatch, and none of them returns a value. The two members
 * that take a navigation folder send PTR_NULL when it is null, while navigationFolderRemove sends
 * an empty argument list. The only field is the static interface id returned by getIID.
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

import de.brivetor.client.comfyj.outlook.NavigationGroupsEvents_12;
import de.brivetor.client.comfyj.outlook._NavigationFolder;

/**
 * Dispatch wrapper for the Outlook NavigationGroups events interface.
 */
public class NavigationGroupsEvents_12Impl extends IDispatchImpl
		implements NavigationGroupsEvents_12
{
	/**
	 * Interface id string, parsed once into the shared _iid.
	 */
	public static final String INTERFACE_IDENTIFIER = "{000630F4-0000-0000-C000-000000000046}";
	/**
	 * UUID
	 */
	private static final IID _iid = IID
			.create(INTERFACE_IDENTIFIER);

	public NavigationGroupsEvents_12Impl()
	{
		super();
	}
	protected NavigationGroupsEvents_12Impl(IUnknownImpl pointer) throws ComException
	{
		super(pointer);
	}
	public NavigationGroupsEvents_12Impl(IUnknown pointer) throws ComException
	{
		super(pointer);
	}
	public NavigationGroupsEvents_12Impl(CLSID clsid, ClsCtx classContext)
			throws ComException
	{
		super(clsid, classContext);
	}
	public NavigationGroupsEvents_12Impl(CLSID clsid, IUnknownImpl iidPointer,
			ClsCtx classContext) throws ComException
	{
		super(clsid, iidPointer, classContext);
	}

	/**
	 * A non-null navFolder must also implement Parameter, or the cast throws ClassCastException
	 * before the call is made.
	 */
	@Override
	public void selectedChange(_NavigationFolder navFolder)
	{
		Automation.invokeDispatch(this, "SelectedChange", new Parameter[] {
				navFolder == null ? PTR_NULL : (Parameter) navFolder }, void.class);
	}

	/**
	 * Follows the same null and cast rule as selectedChange, with a different member name.
	 */
	@Override
	public void navigationFolderAdd(_NavigationFolder navFolder)
	{
		Automation.invokeDispatch(this, "NavigationFolderAdd", new Parameter[] {
				navFolder == null ? PTR_NULL : (Parameter) navFolder }, void.class);
	}

	/**
	 * Takes no folder argument at all, so an empty Parameter array is sent.
	 */
	@Override
	public void navigationFolderRemove()
	{
		Automation.invokeDispatch(this, "NavigationFolderRemove", new Parameter[] {}, void.class);
	}
	public IID getIID()
	{
		return _iid;
	}
	/**
	 * Wraps this object in a new NavigationGroupsEvents_12Impl through a pointer constructor.
	 */
	@Override
	public Object clone()
	{
		return new NavigationGroupsEvents_12Impl(this);
	}
}
