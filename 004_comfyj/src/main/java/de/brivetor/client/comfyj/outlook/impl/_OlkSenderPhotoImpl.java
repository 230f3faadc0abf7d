/*
 * Wraps a COM sender-photo object behind _OlkSenderPhoto, mapping each accessor onto one
 * Automation property read or write by name. Enabled, MouseIcon and MousePointer can be both read
 * and written. PreferredWidth and PreferredHeight have only getters and come back as Int32 values.
 * Only setMouseIcon swaps a null argument for PTR_NULL, while the other setters pass their value
 * as given.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.OlMousePointer;
import de.brivetor.client.comfyj.outlook._OlkSenderPhoto;
import de.brivetor.client.comfyj.stdole.Picture;
import de.brivetor.client.comfyj.stdole.impl.PictureImpl;

public class _OlkSenderPhotoImpl extends IDispatchImpl
	implements _OlkSenderPhoto
{
	public static final String INTERFACE_IDENTIFIER = "{00067355-0000-0000-C000-000000000046}";    
        
	/**
	 * Built once from INTERFACE_IDENTIFIER and returned by getIID to every instance.
	 */
	private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);
    
	public _OlkSenderPhotoImpl()
	{
	}

	protected _OlkSenderPhotoImpl(IUnknownImpl iunknownimpl)
		throws ComException
	{
		super(iunknownimpl);
	}

	public _OlkSenderPhotoImpl(IUnknown iunknown)
		throws ComException
	{
		super(iunknown);
	}

	public _OlkSenderPhotoImpl(CLSID clsid, ClsCtx clsctx)
		throws com.jniwrapper.win32.com.ComException
	{
		super(clsid, clsctx);
	}

	public _OlkSenderPhotoImpl(CLSID clsid, IUnknownImpl iunknownimpl, ClsCtx clsctx)
		throws com.jniwrapper.win32.com.ComException
	{
		super(clsid, iunknownimpl, clsctx);
	}

	public VariantBool getEnabled()
		throws ComException
	{
		return (VariantBool)Automation.getDispatchProperty(this, "Enabled", new Parameter[0], com.jniwrapper.win32.automation.types.VariantBool.class);
	}

	public void setEnabled(VariantBool variantbool)
		throws ComException
	{
		Automation.setDispatchProperty(this, "Enabled", new Parameter[] {
			variantbool
		});
	}

	public Picture getMouseIcon()
		throws ComException
	{
		return (Picture)Automation.getDispatchProperty(this, "MouseIcon", new Parameter[0], de.brivetor.client.comfyj.stdole.impl.PictureImpl.class);
	}

	public void setMouseIcon(Picture picture)
		throws ComException
	{
		// A null picture is sent as PTR_NULL so the argument array holds a Parameter rather than a
		// Java null.
		Automation.setDispatchProperty(this, "MouseIcon", new Parameter[] {
			picture != null ? ((Parameter) (picture)) : (Parameter) PTR_NULL
		});
	}

	public OlMousePointer getMousePointer()
		throws ComException
	{
		return (OlMousePointer)Automation.getDispatchProperty(this, "MousePointer", new Parameter[0], de.brivetor.client.comfyj.outlook.OlMousePointer.class);
	}

	public void setMousePointer(OlMousePointer olmousepointer)
		throws ComException
	{
		Automation.setDispatchProperty(this, "MousePointer", new Parameter[] {
			olmousepointer
		});
	}

	public Int32 getPreferredWidth()
		throws ComException
	{
		// Read by name with no arguments; the Int32 class literal must match the cast for the
		// result to be usable.
		return (Int32)Automation.getDispatchProperty(this, "PreferredWidth", new Parameter[0], com.jniwrapper.Int32.class);
	}

	public Int32 getPreferredHeight()
		throws ComException
	{
		// Same read-only pattern as getPreferredWidth, with no matching setter on this wrapper.
		return (Int32)Automation.getDispatchProperty(this, "PreferredHeight", new Parameter[0], com.jniwrapper.Int32.class);
	}

	public IID getIID()
	{
		return _iid;
	}

	public Object clone()
	{
		// Passing this selects the protected IUnknownImpl constructor, the more specific overload.
		return new _OlkSenderPhotoImpl(this);
	}
}
