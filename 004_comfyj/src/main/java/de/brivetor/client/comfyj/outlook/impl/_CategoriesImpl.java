/*
 * Wraps an Outlook categories collection. item and remove address an entry by a Variant index, add
 * creates an entry and returns it wrapped as _CategoryImpl, and the getters read properties by
 * name. All three add overloads send the same three-argument Add call. They differ only in how the
 * two trailing slots are filled: an unspecified Variant stands in for any slot the caller leaves
 * out.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._Category;
import de.brivetor.client.comfyj.outlook._NameSpace;

public class _CategoriesImpl
	extends IDispatchImpl
	implements de.brivetor.client.comfyj.outlook._Categories
{

	public static final String INTERFACE_IDENTIFIER = "{000630E4-0000-0000-C000-000000000046}"; //$NON-NLS-1$

	private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

	public _CategoriesImpl() {
	}

	protected _CategoriesImpl(IUnknownImpl unknown) throws ComException {
		super(unknown);
	}

	public _CategoriesImpl(IUnknown unknown) throws ComException {
		super(unknown);
	}

	public _CategoriesImpl(CLSID clsid, ClsCtx ctx) throws ComException {
		super(clsid, ctx);
	}

	public _CategoriesImpl(CLSID clsid, IUnknownImpl unknown, ClsCtx ctx) throws ComException {
		super(clsid, unknown, ctx);
	}

	/**
	 * The Variant index is passed unchanged, with no null check or conversion on the Java side.
	 */
	public _Category item(Variant index)
		throws ComException
	{
		return (_Category) Automation.invokeDispatch(this, "Item", new Parameter[] { //$NON-NLS-1$
			index
		}, de.brivetor.client.comfyj.outlook.impl._CategoryImpl.class);
	}

	/**
	 * Arguments go in the order name, color, shortcutKey. Only name gets the PTR_NULL
	 * substitution; color and shortcutKey are placed in the array as given.
	 */
	public _Category add(BStr name, Variant color, Variant shortcutKey)
		throws ComException
	{
		return (_Category) Automation.invokeDispatch(this, "Add", new Parameter[] { //$NON-NLS-1$
			name == null ? PTR_NULL : (Parameter) name, color, shortcutKey
		}, de.brivetor.client.comfyj.outlook.impl._CategoryImpl.class);
	}

	/**
	 * optional[0] fills the color slot and optional[1] the shortcut slot. A null or short array
	 * gets unspecified Variants for the missing slots, and elements past index 1 are ignored. For
	 * example, an array of length 1 sends name, optional[0], unspecified.
	 */
	public _Category add(BStr name, Variant[] optional)
		throws ComException
	{
		return (_Category) Automation.invokeDispatch(this, "Add", new Parameter[] { //$NON-NLS-1$
			name == null ? PTR_NULL : (Parameter) name, optional == null
				|| optional.length <= 0 ? Variant.createUnspecifiedParameter() : (Parameter) optional[0], optional
				== null || optional.length <= 1 ? Variant.createUnspecifiedParameter() : (Parameter) optional[1]
		}, de.brivetor.client.comfyj.outlook.impl._CategoryImpl.class);
	}

	/**
	 * Sends the same call as add(name, null), with both trailing slots unspecified.
	 */
	public _Category add(BStr name)
		throws ComException
	{
		return (_Category) Automation.invokeDispatch(this, "Add", new Parameter[] { //$NON-NLS-1$
			name == null ? PTR_NULL : (Parameter) name, Variant.createUnspecifiedParameter(), Variant
			.createUnspecifiedParameter()
		}, de.brivetor.client.comfyj.outlook.impl._CategoryImpl.class);
	}

	/**
	 * Takes the same Variant index form as item and reads no result.
	 */
	public void remove(Variant index)
		throws ComException
	{
		Automation.invokeDispatch(this, "Remove", new Parameter[] { //$NON-NLS-1$
			index
		}, void.class);
	}

	public _Application getApplication()
		throws ComException
	{
		return (_Application) Automation.getDispatchProperty(this, "Application", new Parameter[] {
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

	public IDispatch getParent()
		throws ComException
	{
		return (IDispatch) Automation.getDispatchProperty(this, "Parent", new Parameter[] { //$NON-NLS-1$
		}, com.jniwrapper.win32.automation.impl.IDispatchImpl.class);
	}

	/**
	 * The count is read from the server on each call; nothing is cached.
	 */
	public Int32 getCount()
		throws ComException
	{
		return (Int32) Automation.getDispatchProperty(this, "Count", new Parameter[] { //$NON-NLS-1$
		}, com.jniwrapper.Int32.class);
	}

	/**
	 * Returns the shared static IID built from INTERFACE_IDENTIFIER.
	 */
	public IID getIID() {
		return _iid;
	}

	/**
	 * Builds a new wrapper by passing this instance to the protected IUnknownImpl constructor.
	 */
	public Object clone() {
		return new _CategoriesImpl(this);
	}

}
