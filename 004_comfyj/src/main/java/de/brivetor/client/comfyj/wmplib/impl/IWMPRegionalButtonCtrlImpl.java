/*
 * Wraps a COM regional button control behind IWMPRegionalButtonCtrl, forwarding every call by name
 * through IDispatch automation. Three operations go through Automation.invokeDispatch. The rest
 * are getters and setters paired on the same property string, plus buttonCount, which has only a
 * getter. String setters replace a null argument with PTR_NULL, while the VariantBool and
 * SingleFloat setters pass their argument as given. Nothing is kept locally apart from the static
 * interface id, so each call goes to the underlying object.
 */
package de.brivetor.client.comfyj.wmplib.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.SingleFloat;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.wmplib.IWMPRegionalButtonCtrl;

public class IWMPRegionalButtonCtrlImpl
	extends IDispatchImpl
	implements IWMPRegionalButtonCtrl
{
	/**
	 * Parsed once into _iid when the class loads; getIID hands out that single instance.
	 */
	public static final String INTERFACE_IDENTIFIER = "{58D507B1-2354-11D3-BD41-00C04F6EA5AE}";

	private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

	public IWMPRegionalButtonCtrlImpl()
	{
		super();
	}

	protected IWMPRegionalButtonCtrlImpl(IUnknownImpl implementation) throws ComException
	{
		super(implementation);
	}

	public IWMPRegionalButtonCtrlImpl(IUnknown unknown) throws ComException
	{
		super(unknown);
	}

	public IWMPRegionalButtonCtrlImpl(final CLSID clsid, final ClsCtx clsctx) throws ComException
	{
		super(clsid, clsctx);
	}

	public IWMPRegionalButtonCtrlImpl(
			final CLSID clsId, final IUnknownImpl implementation, final ClsCtx clsctx) throws ComException
	{
		super(clsId, implementation, clsctx);
	}

	/**
	 * Invoked with no arguments. The returned dispatch pointer is wrapped as IDispatchImpl, so
	 * callers get only generic IDispatch access to the new button.
	 */
	public IDispatch createButton() throws ComException
	{
		return (IDispatch) Automation.invokeDispatch(this, "createButton", new Parameter[] {
		}, IDispatchImpl.class);
	}

	/**
	 * Despite the get prefix, this is a method call rather than a property read. index is
	 * forwarded unchanged, and the result is wrapped as IDispatchImpl, as in createButton.
	 */
	public IDispatch getButton(Int32 index) throws ComException
	{
		return (IDispatch) Automation.invokeDispatch(this, "getButton", new Parameter[] {
			index
		}, IDispatchImpl.class);
	}

	/**
	 * The dispatch name is "Click" with a capital C. Names are resolved at run time, so an edited
	 * string still compiles but fails only when the method is called.
	 */
	public void click(Int32 index) throws ComException
	{
		Automation.invokeDispatch(this, "Click", new Parameter[] {
			index
		}, void.class);
	}

	public BStr getImage() throws ComException
	{
		return (BStr) Automation.getDispatchProperty(this, "image", new Parameter[] {
		}, BStr.class);
	}

	/**
	 * A null image is sent as PTR_NULL; the same null rule holds for every BStr setter below.
	 */
	public void setImage(BStr image) throws ComException
	{
		Automation.setDispatchProperty(this, "image", new Parameter[] {
			(image == null ? PTR_NULL: image)
		});
	}

	public BStr getHoverImage() throws ComException
	{
		return (BStr) Automation.getDispatchProperty(this, "hoverImage", new Parameter[] {
		}, BStr.class);
	}

	public void setHoverImage(BStr image) throws ComException
	{
		Automation.setDispatchProperty(this, "hoverImage", new Parameter[] {
			(image == null ? PTR_NULL: image)
		});
	}

	public BStr getDownImage() throws ComException
	{
		return (BStr) Automation.getDispatchProperty(this, "downImage", new Parameter[] {
		}, BStr.class);
	}

	public void setDownImage(BStr image) throws ComException
	{
		Automation.setDispatchProperty(this, "downImage", new Parameter[] {
			(image == null ? PTR_NULL: image)
		});
	}

	public BStr getHoverDownImage() throws ComException
	{
		return (BStr) Automation.getDispatchProperty(this, "hoverDownImage", new Parameter[] {
		}, BStr.class);
	}

	public void setHoverDownImage(BStr image) throws ComException
	{
		Automation.setDispatchProperty(this, "hoverDownImage", new Parameter[] {
			(image == null ? PTR_NULL: image)
		});
	}

	public BStr getHoverHoverImage() throws ComException
	{
		return (BStr) Automation.getDispatchProperty(this, "hoverHoverImage", new Parameter[] {
		}, BStr.class);
	}

	public void setHoverHoverImage(BStr image) throws ComException
	{
		Automation.setDispatchProperty(this, "hoverHoverImage", new Parameter[] {
			(image == null ? PTR_NULL: image)
		});
	}

	public BStr getDisabledImage() throws ComException
	{
		return (BStr) Automation.getDispatchProperty(this, "disabledImage", new Parameter[] {
		}, BStr.class);
	}

	public void setDisabledImage(BStr image) throws ComException
	{
		Automation.setDispatchProperty(this, "disabledImage", new Parameter[] {
			(image == null ? PTR_NULL: image)
		});
	}

	public BStr getMappingImage() throws ComException
	{
		return (BStr) Automation.getDispatchProperty(this, "mappingImage", new Parameter[] {
		}, BStr.class);
	}

	public void setMappingImage(BStr image) throws ComException
	{
		Automation.setDispatchProperty(this, "mappingImage", new Parameter[] {
			(image == null ? PTR_NULL: image)
		});
	}

	/**
	 * The colour travels as a BStr string, not a number, so its format is whatever the COM object
	 * accepts.
	 */
	public BStr getTransparencyColor() throws ComException
	{
		return (BStr) Automation.getDispatchProperty(this, "transparencyColor", new Parameter[] {
		}, BStr.class);
	}

	public void setTransparencyColor(BStr color) throws ComException
	{
		Automation.setDispatchProperty(this, "transparencyColor", new Parameter[] {
			(color == null ? PTR_NULL: color)
		});
	}

	public BStr getCursor() throws ComException
	{
		return (BStr) Automation.getDispatchProperty(this, "cursor", new Parameter[] {
		}, BStr.class);
	}

	public void setCursor(BStr cursor) throws ComException
	{
		Automation.setDispatchProperty(this, "cursor", new Parameter[] {
			(cursor == null ? PTR_NULL: cursor)
		});
	}

	public VariantBool getShowBackground() throws ComException
	{
		return (VariantBool) Automation.getDispatchProperty(this, "showBackground", new Parameter[] {
		}, VariantBool.class);
	}

	/**
	 * The VariantBool goes in without a null check, unlike the string setters above.
	 */
	public void setShowBackground(VariantBool showBackground) throws ComException
	{
		Automation.setDispatchProperty(this, "showBackground", new Parameter[] {
			showBackground
		});
	}

	public VariantBool getRadio() throws ComException
	{
		return (VariantBool) Automation.getDispatchProperty(this, "radio", new Parameter[] {
		}, VariantBool.class);
	}

	public void setRadio(VariantBool radio) throws ComException
	{
		Automation.setDispatchProperty(this, "radio", new Parameter[] {
			radio
		});
	}

	/**
	 * buttonCount has no matching setter in this class, so it can only be read from here.
	 */
	public Int32 getButtonCount() throws ComException
	{
		return (Int32) Automation.getDispatchProperty(this, "buttonCount", new Parameter[] {
		}, Int32.class);
	}

	/**
	 * hueShift and saturation travel as SingleFloat, a 32-bit float, in both the getter and the
	 * setter.
	 */
	public SingleFloat getHueShift() throws ComException
	{
		return (SingleFloat) Automation.getDispatchProperty(this, "hueShift", new Parameter[] {
		}, SingleFloat.class);
	}

	public void setHueShift(SingleFloat hueShift) throws ComException
	{
		Automation.setDispatchProperty(this, "hueShift", new Parameter[] {
			hueShift
		});
	}

	public SingleFloat getSaturation() throws ComException
	{
		return (SingleFloat) Automation.getDispatchProperty(this, "saturation", new Parameter[] {
		}, SingleFloat.class);
	}

	public void setSaturation(SingleFloat saturation) throws ComException
	{
		Automation.setDispatchProperty(this, "saturation", new Parameter[] {
			saturation
		});
	}

		/**
		 * Returns the shared static id, so every wrapper of this class reports the same IID.
		 */
		public IID getIID()
	{
		return _iid;
	}

	/**
	 * Builds a new wrapper from this instance through the constructor overloads above.
	 */
	public Object clone()
	{
		return new IWMPRegionalButtonCtrlImpl(this);
	}
}
