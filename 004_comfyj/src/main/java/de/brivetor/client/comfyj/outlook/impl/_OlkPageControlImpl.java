/*
 * Wraps a COM page-control object behind _OlkPageControl, exposing only its Page property. getPage
 * and setPage read and write that property by name through Automation, passing the OlPageType
 * value as given. getIID returns the interface id built once at class load, and clone wraps this
 * instance again.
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

import de.brivetor.client.comfyj.outlook.OlPageType;
import de.brivetor.client.comfyj.outlook._OlkPageControl;

public class _OlkPageControlImpl extends IDispatchImpl
	implements _OlkPageControl
{
    
	public static final String INTERFACE_IDENTIFIER = "{000672F8-0000-0000-C000-000000000046}";  
	private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

	public _OlkPageControlImpl()
	{
	}

	protected _OlkPageControlImpl(IUnknownImpl iunknownimpl)
		throws ComException
	{
		super(iunknownimpl);
	}

	public _OlkPageControlImpl(IUnknown iunknown)
		throws ComException
	{
		super(iunknown);
	}

	public _OlkPageControlImpl(CLSID clsid, ClsCtx clsctx)
		throws com.jniwrapper.win32.com.ComException
	{
		super(clsid, clsctx);
	}

	public _OlkPageControlImpl(CLSID clsid, IUnknownImpl iunknownimpl, ClsCtx clsctx)
		throws com.jniwrapper.win32.com.ComException
	{
		super(clsid, iunknownimpl, clsctx);
	}

	public OlPageType getPage()
		throws ComException
	{
		// The OlPageType class literal tells Automation what type to build, which the cast relies
		// on.
		return (OlPageType)Automation.getDispatchProperty(this, "Page", new Parameter[0], de.brivetor.client.comfyj.outlook.OlPageType.class);
	}

	public void setPage(OlPageType olpagetype)
		throws ComException
	{
		// No null substitution is done here, unlike setters that take strings or pictures.
		Automation.setDispatchProperty(this, "Page", new Parameter[] {
			olpagetype
		});
	}

	public IID getIID()
	{
		return _iid;
	}

	public Object clone()
	{
		// Resolves to the protected IUnknownImpl constructor, since this is an IUnknownImpl.
		return new _OlkPageControlImpl(this);
	}
}
