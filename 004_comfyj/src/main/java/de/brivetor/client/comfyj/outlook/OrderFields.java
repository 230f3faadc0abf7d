package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._OrderFieldsImpl;

/**
 * Java wrapper for the order fields collection coclass; it is exposed as _OrderFields.
 */
public class OrderFields extends CoClass
{
	/**
	 * ID of the coclass defined in the type library.
	 */
	public final static CLSID CLASS_ID = CLSID.create("{0006109A-0000-0000-C000-000000000046}");
	
	public OrderFields()
	{
	}
	
	public OrderFields(OrderFields coclass)
	{
		super(coclass);
	}
	
	/**
	 * Creates new instance of coclass with specified execution context.
	 *
	 * @param clsctx is the value from {@link com.jniwrapper.win32.com.types.ClsCtx}
	 * @return the instance of the coclass
	 * @throws ComException when instance of the coclass cannot be created because of COM error
	 */
	public static _OrderFields create(ClsCtx clsctx)
		throws ComException
	{
		// The COM object is created from CLASS_ID in the context the caller passes.
		_OrderFieldsImpl oleObject = new _OrderFieldsImpl(CLASS_ID, clsctx);
		// oleRun is called so the object is running before it is returned.
		OleFunctions.oleRun(oleObject);
		return oleObject;
	}
	
	/**
	 * Creates object interface for the specified unknown.
	 *
	 * @param unknown is the specified unknown
	 * @return the interface of the instance of the coclass
	 * @throws ComException when communication with unknown fails
	 */
	public static _OrderFields queryInterface(IUnknown unknown)
		throws ComException
	{
		_OrderFieldsImpl oleObject = new _OrderFieldsImpl();
		// oleObject is filled with the pointer for its own IID; if the query fails, ComException
		// is thrown.
		unknown.queryInterface(oleObject.getIID(), oleObject);
		return (oleObject);
	}
	
	/**
	 * Returns the CLSID of the coclass.
	 *
	 * @return the CLSID of the coclass
	 */
	public CLSID getCLSID()
	{
		return CLASS_ID;
	}
	
	@Override
	public Object clone()
	{
		// The clone goes through the copy constructor and keeps the wrapped COM reference.
		return new OrderFields(this);
	}
}
