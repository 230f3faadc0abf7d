/*
 * Client-side wrapper for a COM Font object reached through IDispatch. Each getter and setter
 * sends a named property get or put through Automation, casting or passing a jniwrapper type
 * (BStr, CY, VariantBool, Int16). The constructors either wrap an existing interface pointer or
 * create a new COM instance from a CLSID, optionally with an outer unknown. getIID reports the
 * fixed interface id. Besides that static id the class has no fields, so every property read or
 * write is a call to the COM object.
 */
package de.brivetor.client.comfyj.stdole.impl;

import com.jniwrapper.Int16;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.CY;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.stdole.Font;

public class FontImpl 
	extends		IDispatchImpl	
	implements	Font
{
	public static final String INTERFACE_IDENTIFIER = "{BEF6E003-A874-101A-8BBA-00AA00300CAB}";
	/**
	 * Parsed once from INTERFACE_IDENTIFIER and shared by all instances through getIID.
	 */
	private		static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

public FontImpl()
{
}

/**
 * Wraps an existing implementation object instead of creating a new COM instance; it is protected,
 * unlike the IUnknown overload below.
 */
protected FontImpl(IUnknownImpl pUnknown)
	throws	ComException
{
	super(pUnknown);
}

public FontImpl(IUnknown pUnknown)
	throws	ComException
{
	super(pUnknown);
}

/**
 * Creates a new COM object of the given class in the given context rather than wrapping one that
 * already exists.
 */
public FontImpl(CLSID clsid, ClsCtx clsCtx)
	throws	ComException
	{
		super(clsid, clsCtx);
	}

public FontImpl(CLSID clsid, IUnknownImpl pUnkOuter, ClsCtx clsCtx)
	throws	ComException
{
	// pUnkOuter is handed to the base constructor as the outer unknown for the new instance.
	super(clsid, pUnkOuter, clsCtx);
}

// Font members ----------------------------------------------------------------------
public BStr getName()
{
	// The empty Parameter array makes this a plain property get. The result is cast to the class
	// given as the last argument, so a changed return type must change both the cast and that
	// argument.
	return (BStr)Automation.getDispatchProperty(this, "Name",  new Parameter[] {}, BStr.class);
}

public void setName(BStr name)
{
	// Only this setter maps a Java null to the inherited PTR_NULL constant; the other setters pass
	// their argument straight through, null included.
	Automation.setDispatchProperty(this, "Name", new Parameter[] { name==null ? PTR_NULL : name});
}

public CY getSize()
{
	return (CY)Automation.getDispatchProperty(this, "Size",  new Parameter[] {}, CY.class);
}

public void setSize(CY size)
{
	// Size travels as a CY value, the COM currency type, not as a plain integer.
	Automation.setDispatchProperty(this, "Size", new Parameter[] { size});
}

public VariantBool getBold()
{
	return (VariantBool)Automation.getDispatchProperty(this, "Bold",  new Parameter[] {}, VariantBool.class);
}

public void setBold(VariantBool bold)
{
	Automation.setDispatchProperty(this, "Bold", new Parameter[] { bold});
}

public VariantBool getItalic()
{
	return (VariantBool)Automation.getDispatchProperty(this, "Italic",  new Parameter[] {}, VariantBool.class);
}

public void setItalic(VariantBool italic)
{
	Automation.setDispatchProperty(this, "Italic", new Parameter[] { italic});
}

public VariantBool getUnderline()
{
	return (VariantBool)Automation.getDispatchProperty(this, "Underline",  new Parameter[] {}, VariantBool.class);
}

public void setUnderline(VariantBool underline)
{
	Automation.setDispatchProperty(this, "Underline", new Parameter[] { underline});
}

public VariantBool getStrikethrough()
{
	return (VariantBool)Automation.getDispatchProperty(this, "Strikethrough",  new Parameter[] {}, VariantBool.class);
}

public void setStrikethrough(VariantBool strikethrough)
{
	Automation.setDispatchProperty(this, "Strikethrough", new Parameter[] { strikethrough});
}

public Int16 getWeight()
{
	return (Int16)Automation.getDispatchProperty(this, "Weight",  new Parameter[] {}, Int16.class);
}

public void setWeight(Int16 weight)
{
	Automation.setDispatchProperty(this, "Weight", new Parameter[] { weight});
}

public Int16 getCharset()
{
	return (Int16)Automation.getDispatchProperty(this, "Charset",  new Parameter[] {}, Int16.class);
}

public void setCharset(Int16 charset)
{
	Automation.setDispatchProperty(this, "Charset", new Parameter[] { charset});
}

public IID getIID()
{
	return _iid;
}

/**
 * Returns a new FontImpl built from this object through one of the wrapping constructors, not a
 * field-by-field copy.
 */
public Object clone()
{
	return new FontImpl(this);
}

}
