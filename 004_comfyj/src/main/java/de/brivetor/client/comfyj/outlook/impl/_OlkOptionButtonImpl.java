/*
 * Wraps a COM option-button object behind the _OlkOptionButton interface, turning each Java getter
 * and setter into one call on the wrapped object. Most properties go through Automation by their
 * string name, with an empty argument list for a read and a single argument for a write. The two
 * colour pairs instead call interface methods by fixed index, passing an OLE_COLOR by pointer for
 * reads and by value for writes. The string and picture setters swap a null argument for PTR_NULL,
 * getIID reports the fixed interface identifier, and clone builds a new wrapper around this one.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.OlAlignment;
import de.brivetor.client.comfyj.outlook.OlBackStyle;
import de.brivetor.client.comfyj.outlook.OlMousePointer;
import de.brivetor.client.comfyj.outlook._OlkOptionButton;
import de.brivetor.client.comfyj.stdole.Font;
import de.brivetor.client.comfyj.stdole.OLE_COLOR;
import de.brivetor.client.comfyj.stdole.Picture;
import de.brivetor.client.comfyj.stdole.impl.FontImpl;
import de.brivetor.client.comfyj.stdole.impl.PictureImpl;

public class _OlkOptionButtonImpl extends IDispatchImpl
	implements _OlkOptionButton
{

        public static final String INTERFACE_IDENTIFIER = "{000672DC-0000-0000-C000-000000000046}";  
	/**
	 * Built once from INTERFACE_IDENTIFIER when the class loads and shared by every instance
	 * through getIID.
	 */
	private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

	public _OlkOptionButtonImpl()
	{
	}

	/**
	 * Used by clone, since an existing wrapper is an IUnknownImpl and so selects this overload.
	 */
	protected _OlkOptionButtonImpl(IUnknownImpl iunknownimpl)
		throws ComException
	{
		super(iunknownimpl);
	}

	public _OlkOptionButtonImpl(IUnknown iunknown)
		throws ComException
	{
		super(iunknown);
	}

	/**
	 * Leaves building the object from the class id and context to IDispatchImpl, and any failure
	 * surfaces as ComException.
	 */
	public _OlkOptionButtonImpl(CLSID clsid, ClsCtx clsctx)
		throws com.jniwrapper.win32.com.ComException
	{
		super(clsid, clsctx);
	}

	public _OlkOptionButtonImpl(CLSID clsid, IUnknownImpl iunknownimpl, ClsCtx clsctx)
		throws com.jniwrapper.win32.com.ComException
	{
		super(clsid, iunknownimpl, clsctx);
	}

	public BStr getAccelerator()
		throws ComException
	{
		// Reads the property by name with no arguments; the class literal tells Automation which
		// Java type to build for the result, so the cast holds only while the two match.
		return (BStr)Automation.getDispatchProperty(this, "Accelerator", new Parameter[0], com.jniwrapper.win32.automation.types.BStr.class);
	}

	public void setAccelerator(BStr bstr)
		throws ComException
	{
		// A null BStr is replaced by PTR_NULL, so the call gets a null pointer argument instead of
		// a Java null inside the array.
		Automation.setDispatchProperty(this, "Accelerator", new Parameter[] {
			bstr != null ? ((Parameter) (bstr)) : (Parameter) PTR_NULL
		});
	}

	public OlAlignment getAlignment()
		throws ComException
	{
		return (OlAlignment)Automation.getDispatchProperty(this, "Alignment", new Parameter[0], de.brivetor.client.comfyj.outlook.OlAlignment.class);
	}

	public void setAlignment(OlAlignment olalignment)
		throws ComException
	{
		// Unlike the string setters, the enum value goes in as given, with no null substitution.
		Automation.setDispatchProperty(this, "Alignment", new Parameter[] {
			olalignment
		});
	}

	public OLE_COLOR getBackColor()
		throws ComException
	{
		// The colour is read into a fresh OLE_COLOR: the call at index 11 gets a Pointer to it,
		// and whatever is written there is the returned value.
		OLE_COLOR ole_color = new OLE_COLOR();
		invokeStandardVirtualMethod(11, (byte)2, new Parameter[] { new Pointer(ole_color) });
		return ole_color;
	}

	public void setBackColor(OLE_COLOR ole_color)
		throws ComException
	{
		// Index 12 pairs with getBackColor's 11, as 21 pairs with getForeColor's 20; these calls
		// skip the name lookup that the Automation-based properties use.
		invokeStandardVirtualMethod(12, (byte)2, new Parameter[] {
			ole_color
		});
	}

	public OlBackStyle getBackStyle()
		throws ComException
	{
		return (OlBackStyle)Automation.getDispatchProperty(this, "BackStyle", new Parameter[0], de.brivetor.client.comfyj.outlook.OlBackStyle.class);
	}

	public void setBackStyle(OlBackStyle olbackstyle)
		throws ComException
	{
		Automation.setDispatchProperty(this, "BackStyle", new Parameter[] {
			olbackstyle
		});
	}

	public BStr getCaption()
		throws ComException
	{
		return (BStr)Automation.getDispatchProperty(this, "Caption", new Parameter[0], com.jniwrapper.win32.automation.types.BStr.class);
	}

	public void setCaption(BStr bstr)
		throws ComException
	{
		Automation.setDispatchProperty(this, "Caption", new Parameter[] {
			bstr != null ? ((Parameter) (bstr)) : (Parameter) PTR_NULL
		});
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

	public Font getFont()
		throws ComException
	{
		// The value is requested as a FontImpl and handed back through the Font interface.
		return (Font)Automation.getDispatchProperty(this, "Font", new Parameter[0], de.brivetor.client.comfyj.stdole.impl.FontImpl.class);
	}

	public OLE_COLOR getForeColor()
		throws ComException
	{
		OLE_COLOR ole_color = new OLE_COLOR();
		// Same read-by-pointer pattern as getBackColor, here at index 20.
		invokeStandardVirtualMethod(20, (byte)2, new Parameter[] { new Pointer(ole_color) });
		return ole_color;
	}

	public void setForeColor(OLE_COLOR ole_color)
		throws ComException
	{
		invokeStandardVirtualMethod(21, (byte)2, new Parameter[] {
			ole_color
		});
	}

	public BStr getGroupName()
		throws ComException
	{
		return (BStr)Automation.getDispatchProperty(this, "GroupName", new Parameter[0], com.jniwrapper.win32.automation.types.BStr.class);
	}

	public void setGroupName(BStr bstr)
		throws ComException
	{
		Automation.setDispatchProperty(this, "GroupName", new Parameter[] {
			bstr != null ? ((Parameter) (bstr)) : (Parameter) PTR_NULL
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
		// A null picture becomes PTR_NULL, as with the string setters.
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

	public Variant getValue()
		throws ComException
	{
		// Returned as a generic Variant, so the caller must inspect its contents to learn the
		// actual type.
		return (Variant)Automation.getDispatchProperty(this, "Value", new Parameter[0], com.jniwrapper.win32.automation.types.Variant.class);
	}

	public void setValue(Variant variant)
		throws ComException
	{
		Automation.setDispatchProperty(this, "Value", new Parameter[] {
			variant
		});
	}

	public VariantBool getWordWrap()
		throws ComException
	{
		return (VariantBool)Automation.getDispatchProperty(this, "WordWrap", new Parameter[0], com.jniwrapper.win32.automation.types.VariantBool.class);
	}

	public void setWordWrap(VariantBool variantbool)
		throws ComException
	{
		Automation.setDispatchProperty(this, "WordWrap", new Parameter[] {
			variantbool
		});
	}

	public IID getIID()
	{
		// Always the same shared IID instance, never a fresh copy.
		return _iid;
	}

	public Object clone()
	{
		// Passing this picks the protected IUnknownImpl constructor, because that overload is more
		// specific than the IUnknown one.
		return new _OlkOptionButtonImpl(this);
	}
}
