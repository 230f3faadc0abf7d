/*
 * Wraps a COM playlist object behind IWMPPlaylist and forwards each call through late-bound
 * IDispatch automation. Methods go through Automation.invokeDispatch, property reads through
 * getDispatchProperty and property writes through setDispatchProperty. Each call names its member
 * by a string and passes a Parameter array, and reads also give the Java type the result is
 * converted into. Nothing is cached on the Java side, so every call reaches the underlying object.
 * Null object or string arguments are sent as PTR_NULL rather than as Java null.
 */
package de.brivetor.client.comfyj.wmplib.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.wmplib.IWMPMedia;
import de.brivetor.client.comfyj.wmplib.IWMPPlaylist;

public class IWMPPlaylistImpl
	extends IDispatchImpl
	implements IWMPPlaylist
{
	/**
	 * Parsed once into _iid when the class loads; getIID returns that same IID instance for every
	 * wrapper.
	 */
	public static final String INTERFACE_IDENTIFIER = "{D5F0F4F1-130C-11D3-B14E-00C04F79FAA6}";
	private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

	public IWMPPlaylistImpl()
	{
		super();
	}

	protected IWMPPlaylistImpl(IUnknownImpl implementation) throws ComException
	{
		super(implementation);
	}

	public IWMPPlaylistImpl(IUnknown unknown) throws ComException
	{
		super(unknown);
	}

	public IWMPPlaylistImpl(final CLSID clsid, final ClsCtx clsctx) throws ComException
	{
		super(clsid, clsctx);
	}

	public IWMPPlaylistImpl(
		final CLSID clsId, final IUnknownImpl implementation, final ClsCtx clsctx
		) throws ComException
	{
		super(clsId, implementation, clsctx);
	}

	/**
	 * This is invoked as a method, not read as a property, even though the name reads like a
	 * getter; the result is converted to BStr.
	 */
	public BStr getItemInfo(BStr bstrItemName) throws ComException
	{
		return (BStr)Automation.invokeDispatch(
			this, "getItemInfo", new Parameter[] {
			(bstrItemName == null ? PTR_NULL : bstrItemName)
		}, BStr.class
			);
	}

	public void setItemInfo(BStr bstrItemName, BStr bstrVal) throws ComException
	{
		Automation.invokeDispatch(
			this, "setItemInfo", new Parameter[] {
			(bstrItemName == null ? PTR_NULL : bstrItemName),
			(bstrVal == null ? PTR_NULL : bstrVal)
		}, void.class
			);
	}

	public void clear() throws ComException
	{
		Automation.invokeDispatch(
			this, "clear", new Parameter[] {
		}, void.class
			);
	}

	/**
	 * lIndex is passed unchanged; the item is cast to Parameter because the array holds Parameter
	 * values, and a null item becomes PTR_NULL.
	 */
	public void insertItem(Int32 lIndex, IWMPMedia pItem) throws ComException
	{
		Automation.invokeDispatch(
			this, "insertItem", new Parameter[] {
			lIndex, (pItem == null ? PTR_NULL : (Parameter) pItem)
		}, void.class
			);
	}

	public void appendItem(IWMPMedia pItem) throws ComException
	{
		Automation.invokeDispatch(
			this, "appendItem", new Parameter[] {
			(pItem == null ? PTR_NULL : (Parameter) pItem)
		}, void.class
			);
	}

	public void removeItem(IWMPMedia pIWMPMedia) throws ComException
	{
		Automation.invokeDispatch(
			this, "removeItem", new Parameter[] {
			(pIWMPMedia == null ? PTR_NULL : (Parameter) pIWMPMedia)
		}, void.class
			);
	}

	/**
	 * Both indexes are forwarded exactly as given, so any range checking happens on the COM side.
	 */
	public void moveItem(Int32 lItemIndex, Int32 lNewIndex) throws ComException
	{
		Automation.invokeDispatch(
			this, "moveItem", new Parameter[] {
			lItemIndex, lNewIndex
		}, void.class
			);
	}

	/**
	 * The empty Parameter array reads a plain property that takes no arguments.
	 */
	public Int32 getCount() throws ComException
	{
		return (Int32)Automation.getDispatchProperty(
			this, "count", new Parameter[] {
		}, Int32.class
			);
	}

	public BStr getName() throws ComException
	{
		return (BStr)Automation.getDispatchProperty(
			this, "name", new Parameter[] {
		}, BStr.class
			);
	}

	public void setName(BStr pbstrName) throws ComException
	{
		Automation.setDispatchProperty(
			this, "name", new Parameter[] {
			(pbstrName == null ? PTR_NULL : pbstrName)
		}
			);
	}

	public Int32 getAttributeCount() throws ComException
	{
		return (Int32)Automation.getDispatchProperty(
			this, "attributeCount", new Parameter[] {
		}, Int32.class
			);
	}

	/**
	 * Reads an indexed property: lIndex is the only argument and is passed as the property's
	 * index.
	 */
	public BStr getAttributeName(Int32 lIndex) throws ComException
	{
		return (BStr)Automation.getDispatchProperty(
			this, "attributeName", new Parameter[] {
			lIndex
		}, BStr.class
			);
	}

	/**
	 * Passing IWMPMediaImpl.class makes the result arrive as that wrapper, so the cast to
	 * IWMPMedia holds. The member name "Item" is resolved at run time, so a wrong string still
	 * compiles and fails only when the method is called.
	 */
	public IWMPMedia getItem(Int32 lIndex) throws ComException
	{
		return (IWMPMedia)Automation.getDispatchProperty(
			this, "Item", new Parameter[] {
			lIndex
		}, IWMPMediaImpl.class
			);
	}

	/**
	 * Reads a property that takes an argument: the other playlist goes in as a Parameter, or as
	 * PTR_NULL when null, and the answer comes back as a VariantBool.
	 */
	public VariantBool getIsIdentical(IWMPPlaylist pIWMPPlaylist) throws ComException
	{
		return (VariantBool)Automation.getDispatchProperty(
			this, "isIdentical", new Parameter[] {
			(pIWMPPlaylist == null ? PTR_NULL : (Parameter) pIWMPPlaylist)
		}, VariantBool.class
			);
	}

	public IID getIID()
	{
		return _iid;
	}

	/**
	 * Returns a new wrapper constructed from this instance through the constructor overloads
	 * above.
	 */
	public Object clone()
	{
		return new IWMPPlaylistImpl(this);
	}
}
