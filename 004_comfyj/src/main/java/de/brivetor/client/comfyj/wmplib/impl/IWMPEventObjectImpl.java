/*
 * Reads the properties of a COM event object through Automation late binding. Each getter asks
 * Automation.getDispatchProperty for one named property with no arguments and casts the result to
 * the wrapper class it requested, such as Int32, VariantBool or IDispatchImpl. The constructors
 * only forward to IDispatchImpl, either wrapping an existing COM pointer or creating an object
 * from a CLSID. Apart from the inherited COM reference and a shared IID, no state is held, so
 * every property read is a separate call into the COM object.
 */
package de.brivetor.client.comfyj.wmplib.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.wmplib.IWMPEventObject;

//Classname:   IWMPEventObjectImpl
//GUID:        {5AF0BEC1-46AA-11D3-BD45-00C04F6EA5AE}
//Description: IWMPEventObject is a custom interface derived from IDISPATCH, 
//and so it is a dual interface.
//Its properties give access to the data of the underlying event.

public class IWMPEventObjectImpl extends IDispatchImpl implements IWMPEventObject
{
	public final static String INTERFACE_IDENTIFIER = "{5AF0BEC1-46AA-11D3-BD45-00C04F6EA5AE}";
	/**
	 * The IID is parsed once and shared by all instances, and getIID returns it.
	 */
	private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

	public IWMPEventObjectImpl()
	{
	}

	/**
	 * Because an IUnknownImpl is also an IUnknown, Java picks this more specific overload whenever
	 * an Impl instance is passed, as clone does.
	 */
	protected IWMPEventObjectImpl(IUnknownImpl iUnknown) throws ComException
	{
		super(iUnknown);
	}
	
	public IWMPEventObjectImpl(IUnknown iUnknown) throws ComException
	{
		super(iUnknown);
	}

	/**
	 * Creates a new COM object of the given class in the given execution context rather than
	 * wrapping an existing one.
	 */
	public IWMPEventObjectImpl(CLSID specifiedClsid, ClsCtx clsCtx) throws ComException
	{
		super(specifiedClsid, clsCtx);
	}

	/**
	 * The controlling unknown is passed on so the created object can be aggregated inside another
	 * COM object.
	 */
	public IWMPEventObjectImpl(CLSID specifiedClsid, IUnknownImpl controllingUnknown, ClsCtx clsCtx)	throws ComException
	{
		super(specifiedClsid, controllingUnknown, clsCtx);
	}

	public IDispatch getSrcElement() throws ComException
	{
		// Passing IDispatchImpl.class makes the returned element come back as a dispatch wrapper,
		// which is why the cast to IDispatch holds. The empty Parameter array means the property
		// is read with no arguments.
		return (IDispatch) Automation.getDispatchProperty(this, "srcElement", new Parameter[0], IDispatchImpl.class);
	}

	public VariantBool getAltKey() throws ComException
	{
		return (VariantBool) Automation.getDispatchProperty(this, "altKey", new Parameter[0], VariantBool.class);
	}

	public VariantBool getCtrlKey() throws ComException
	{
		return (VariantBool) Automation.getDispatchProperty(this, "ctrlKey", new Parameter[0], VariantBool.class);
	}

	public VariantBool getShiftKey() throws ComException
	{
		return (VariantBool) Automation.getDispatchProperty(this, "shiftKey", new Parameter[0], VariantBool.class);
	}

	public IDispatch getFromElement() throws ComException
	{
		return (IDispatch) Automation.getDispatchProperty(this, "fromElement", new Parameter[0], IDispatchImpl.class);
	}

	public IDispatch getToElement() throws ComException
	{
		return (IDispatch) Automation.getDispatchProperty(this, "toElement", new Parameter[0], IDispatchImpl.class);
	}

	public void setKeyCode(Int32 piKeyCode) throws ComException
	{
		// keyCode is the only property here with a setter. The new value travels as the single
		// argument of the property put.
		Automation.setDispatchProperty(this, "keyCode", new Parameter[] { piKeyCode });
	}

	public Int32 getKeyCode() throws ComException
	{
		return (Int32) Automation.getDispatchProperty(this, "keyCode", new Parameter[0], Int32.class);
	}

	public Int32 getButton() throws ComException
	{
		return (Int32) Automation.getDispatchProperty(this, "button", new Parameter[0], Int32.class);
	}

	public Int32 getX() throws ComException
	{
		// x and y are separate properties from clientX, offsetX and screenX, and each is read with
		// its own dispatch call.
		return (Int32) Automation.getDispatchProperty(this, "x", new Parameter[0], Int32.class);
	}

	public Int32 getY() throws ComException
	{
		return (Int32) Automation.getDispatchProperty(this, "y", new Parameter[0], Int32.class);
	}

	public Int32 getClientX() throws ComException
	{
		return (Int32) Automation.getDispatchProperty(this, "clientX", new Parameter[0], Int32.class);
	}

	public Int32 getClientY() throws ComException
	{
		return (Int32) Automation.getDispatchProperty(this, "clientY", new Parameter[0], Int32.class);
	}

	public Int32 getOffsetX() throws ComException
	{
		return (Int32) Automation.getDispatchProperty(this, "offsetX", new Parameter[0], Int32.class);
	}

	public Int32 getOffsetY() throws ComException
	{
		return (Int32) Automation.getDispatchProperty(this, "offsetY", new Parameter[0], Int32.class);
	}

	public Int32 getScreenX() throws ComException
	{
		return (Int32) Automation.getDispatchProperty(this, "screenX", new Parameter[0], Int32.class);
	}

	public Int32 getScreenY() throws ComException
	{
		return (Int32) Automation.getDispatchProperty(this, "screenY", new Parameter[0], Int32.class);
	}

	public Int32 getScreenWidth() throws ComException
	{
		return (Int32) Automation.getDispatchProperty(this, "screenWidth", new Parameter[0], Int32.class);
	}

	public Int32 getScreenHeight() throws ComException
	{
		return (Int32) Automation.getDispatchProperty(this, "screenHeight", new Parameter[0], Int32.class);
	}

	public VariantBool getPenOrTouch() throws ComException
	{
		return (VariantBool) Automation.getDispatchProperty(this, "penOrTouch", new Parameter[0], VariantBool.class);
	}

	/**
	 * @return IID for interface
	 */
	public IID getIID()
	{
		return _iid;
	}

	/**
	 * @return Copy of this instance
	 */
	public Object clone()
	{
		// Passing this selects the protected IUnknownImpl constructor, so the copy wraps the same
		// underlying COM object instead of creating a new one.
		return new IWMPEventObjectImpl(this);
	}
}
