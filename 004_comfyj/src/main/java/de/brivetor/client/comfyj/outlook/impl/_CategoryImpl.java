/*
 * Wraps a single Outlook category. Most members read or write a property by name through
 * Automation, and enum results are returned as the type named by the class literal:
 * OlCategoryColor, OlCategoryShortcutKey or OlObjectClass. The three colour getters at the end
 * work differently: they call the interface directly by vtable slot and have the server fill an
 * OLE_COLOR through a pointer. _CategoriesImpl.item and add return their results wrapped in this
 * class.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.OlCategoryColor;
import de.brivetor.client.comfyj.outlook.OlCategoryShortcutKey;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.stdole.OLE_COLOR;

/**
 * Category object
 */
public class _CategoryImpl
	extends IDispatchImpl
	implements de.brivetor.client.comfyj.outlook._Category
{

	/**
	 * Interface identifier string. It is parsed once into _iid, which is the value getIID returns.
	 */
	public static final String INTERFACE_IDENTIFIER = "{000630E3-0000-0000-C000-000000000046}"; //$NON-NLS-1$

	/**
	 * Shared by all instances and created when the class loads.
	 */
	private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

	public _CategoryImpl() {
	}

	protected _CategoryImpl(IUnknownImpl unknown) throws ComException {
		super(unknown);
	}

	public _CategoryImpl(IUnknown unknown) throws ComException {
		super(unknown);
	}

	public _CategoryImpl(CLSID clsid, ClsCtx ctx) throws ComException {
		super(clsid, ctx);
	}

	public _CategoryImpl(CLSID clsid, IUnknownImpl unknown, ClsCtx ctx) throws ComException {
		super(clsid, unknown, ctx);
	}

	public _Application getApplication()
		throws ComException
	{
		return (_Application) Automation.getDispatchProperty(this, "Application", new Parameter[] { //$NON-NLS-1$
		}, de.brivetor.client.comfyj.outlook.impl._ApplicationImpl.class);
	}

	public OlObjectClass getClassProperty()
		throws ComException
	{
		return (OlObjectClass) Automation.getDispatchProperty(this, "Class", new Parameter[] { //$NON-NLS-1$
		}, OlObjectClass.class);
	}

	public _NameSpace getSession()
		throws ComException
	{
		return (_NameSpace) Automation.getDispatchProperty(this, "Session", new Parameter[] { //$NON-NLS-1$
		}, de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl.class);
	}

	/**
	 * Parent comes back as a plain IDispatchImpl, with no more specific type.
	 */
	public IDispatch getParent()
		throws ComException
	{
		return (IDispatch) Automation.getDispatchProperty(this, "Parent", new Parameter[] { //$NON-NLS-1$
		}, com.jniwrapper.win32.automation.impl.IDispatchImpl.class);
	}

	public BStr getName()
		throws ComException
	{
		return (BStr) Automation.getDispatchProperty(this, "Name", new Parameter[] { //$NON-NLS-1$
		}, com.jniwrapper.win32.automation.types.BStr.class);
	}

	/**
	 * A null name becomes PTR_NULL so the parameter array holds no Java null.
	 */
	public void setName(BStr rhs)
		throws ComException
	{
		Automation.setDispatchProperty(this, "Name", new Parameter[] { //$NON-NLS-1$
			rhs == null ? PTR_NULL : (Parameter) rhs
		});
	}

	public OlCategoryColor getColor()
		throws ComException
	{
		return (OlCategoryColor) Automation.getDispatchProperty(this, "Color", new Parameter[] { //$NON-NLS-1$
		}, OlCategoryColor.class);
	}

	/**
	 * The enum value is placed in the array unchanged, with no null substitution.
	 */
	public void setColor(OlCategoryColor rhs)
		throws ComException
	{
		Automation.setDispatchProperty(this, "Color", new Parameter[] { //$NON-NLS-1$
			rhs
		});
	}

	public OlCategoryShortcutKey getShortcutKey()
		throws ComException
	{
		return (OlCategoryShortcutKey) Automation.getDispatchProperty(this, "ShortcutKey", new Parameter[] { //$NON-NLS-1$
		}, OlCategoryShortcutKey.class);
	}

	/**
	 * Same rule as setColor: rhs is passed unchanged.
	 */
	public void setShortcutKey(OlCategoryShortcutKey rhs)
		throws ComException
	{
		Automation.setDispatchProperty(this, "ShortcutKey", new Parameter[] { //$NON-NLS-1$
			rhs
		});
	}

	/**
	 * CategoryID has a getter but no setter in this class.
	 */
	public BStr getCategoryID()
		throws ComException
	{
		return (BStr) Automation.getDispatchProperty(this, "CategoryID", new Parameter[] { //$NON-NLS-1$
		}, com.jniwrapper.win32.automation.types.BStr.class);
	}

	/**
	 * Unlike the other getters, this reads its value through a fixed vtable slot instead of by
	 * name. The slot numbers 18 to 20 must match the interface layout. The result is passed to
	 * the call as an out parameter, so the method returns the colour the server holds.
	 */
	public OLE_COLOR getCategoryBorderColor()
		throws ComException
	{
		// A new OLE_COLOR is created on every call, so results from separate calls never share
		// storage.
		OLE_COLOR result = new OLE_COLOR();
		// Whatever the call itself returns is not used. Only the value written into result reaches
		// the caller.
		this.invokeStandardVirtualMethod(18, (byte) 2, new Parameter[] {
			new Pointer(result)
		});
		return result;
	}

	/**
	 * Reads through vtable slot 19 in the same way, and also returns the colour the server holds.
	 */
	public OLE_COLOR getCategoryGradientTopColor()
		throws ComException
	{
		OLE_COLOR result = new OLE_COLOR();
		this.invokeStandardVirtualMethod(19, (byte) 2, new Parameter[] {
			new Pointer(result)
		});
		return result;
	}

	/**
	 * Reads through vtable slot 20 in the same way, and also returns the colour the server holds.
	 */
	public OLE_COLOR getCategoryGradientBottomColor()
		throws ComException
	{
		OLE_COLOR result = new OLE_COLOR();
		this.invokeStandardVirtualMethod(20, (byte) 2, new Parameter[] {
			new Pointer(result)
		});
		return result;
	}

	/**
	 * Returns the shared static IID, the same object for every instance.
	 */
	public IID getIID() {
		return _iid;
	}

	/**
	 * Builds a new wrapper by passing this instance to the protected IUnknownImpl constructor.
	 */
	public Object clone() {
		return new _CategoryImpl(this);
	}

}
