/*
 * Client-side wrapper for a COM Picture object reached through IDispatch, built on the same
 * pattern as the font wrapper. Properties are read and written by name through Automation, and
 * Render is a dispatched method call with no result. Sizes use the HIMETRIC wrapper types, handles
 * use OLE_HANDLE, and the picture type is an Int16. The class holds only a static IID, so every
 * call goes to the COM object.
 */
package de.brivetor.client.comfyj.stdole.impl;

import com.jniwrapper.Int;
import com.jniwrapper.Int16;
import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.stdole.OLE_HANDLE;
import de.brivetor.client.comfyj.stdole.OLE_XPOS_HIMETRIC;
import de.brivetor.client.comfyj.stdole.OLE_XSIZE_HIMETRIC;
import de.brivetor.client.comfyj.stdole.OLE_YPOS_HIMETRIC;
import de.brivetor.client.comfyj.stdole.OLE_YSIZE_HIMETRIC;
import de.brivetor.client.comfyj.stdole.Picture;

public class PictureImpl 
	extends		IDispatchImpl	
	implements	Picture
{
	public static final String INTERFACE_IDENTIFIER = "{7BF80981-BF32-101A-8BBB-00AA00300CAB}";
	/**
	 * Parsed once from INTERFACE_IDENTIFIER and returned by getIID for every instance.
	 */
	private		static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

public PictureImpl()
{
}

protected PictureImpl(IUnknownImpl pUnknown)
	throws	ComException
{
	super(pUnknown);
}

public PictureImpl(IUnknown pUnknown)
	throws	ComException
{
	super(pUnknown);
}

/**
 * Creates a fresh COM picture object of the given class and context instead of wrapping an
 * existing pointer.
 */
public PictureImpl(CLSID clsid, ClsCtx clsCtx)
	throws	ComException
	{
		super(clsid, clsCtx);
	}

public PictureImpl(CLSID clsid, IUnknownImpl pUnkOuter, ClsCtx clsCtx)
	throws	ComException
{
	super(clsid, pUnkOuter, clsCtx);
}

// Picture members ----------------------------------------------------------------------
public void render(Int hdc, Int32 x, Int32 y, Int32 cx, Int32 cy, OLE_XPOS_HIMETRIC xSrc, OLE_YPOS_HIMETRIC ySrc, OLE_XSIZE_HIMETRIC cxSrc, OLE_YSIZE_HIMETRIC cySrc, Pointer.Void bounds)
{
	// The ten arguments are passed in the order of the parameter list, hdc first and bounds last.
	// void.class requests no return value, so the call yields nothing to the caller.
	Automation.invokeDispatch(this, "Render", new Parameter[] {hdc, x, y, cx, cy, xSrc, ySrc, cxSrc, cySrc, bounds}, void.class);
}

public OLE_HANDLE getHandle()
{
	// The result is cast to OLE_HANDLE, matching the class passed as the last argument.
	return (OLE_HANDLE)Automation.getDispatchProperty(this, "Handle",  new Parameter[] {}, OLE_HANDLE.class);
}

public void setHandle(OLE_HANDLE hpic)
{
	Automation.setDispatchProperty(this, "Handle", new Parameter[] { hpic});
}

public OLE_HANDLE getHPal()
{
	// The property name string is hPal, spelled exactly as written, while the Java accessor is
	// named getHPal.
	return (OLE_HANDLE)Automation.getDispatchProperty(this, "hPal",  new Parameter[] {}, OLE_HANDLE.class);
}

public void setHPal(OLE_HANDLE hpal)
{
	Automation.setDispatchProperty(this, "hPal", new Parameter[] { hpal});
}

public Int16 getType()
{
	// The property name is Type, and the value comes back as an Int16 rather than an enum, so
	// callers interpret the number themselves.
	return (Int16)Automation.getDispatchProperty(this, "Type",  new Parameter[] {}, Int16.class);
}

public void setType(Int16 type)
{
	Automation.setDispatchProperty(this, "Type", new Parameter[] { type});
}

public OLE_XSIZE_HIMETRIC getWidth()
{
	return (OLE_XSIZE_HIMETRIC)Automation.getDispatchProperty(this, "Width",  new Parameter[] {}, OLE_XSIZE_HIMETRIC.class);
}

public void setWidth(OLE_XSIZE_HIMETRIC width)
{
	Automation.setDispatchProperty(this, "Width", new Parameter[] { width});
}

public OLE_YSIZE_HIMETRIC getHeight()
{
	return (OLE_YSIZE_HIMETRIC)Automation.getDispatchProperty(this, "Height",  new Parameter[] {}, OLE_YSIZE_HIMETRIC.class);
}

public void setHeight(OLE_YSIZE_HIMETRIC height)
{
	Automation.setDispatchProperty(this, "Height", new Parameter[] { height});
}

public IID getIID()
{
	return _iid;
}

public Object clone()
{
	// Returns a new PictureImpl built from this object through one of the wrapping constructors,
	// not a copy of Java state.
	return new PictureImpl(this);
}

}
