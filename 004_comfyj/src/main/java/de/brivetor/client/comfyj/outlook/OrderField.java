package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._OrderFieldImpl;

/**
 * Java wrapper for the order field coclass; it is exposed as _OrderField.
 */
public class OrderField extends CoClass
{
	/**
	 * ID of the coclass defined in the type library.
	 */
	public final static CLSID CLASS_ID = CLSID.create("{0006109B-0000-0000-C000-000000000046}");
	
	public OrderField()
	{
	}
	
	public OrderField(OrderField coclass)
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
	public static _OrderField create(ClsCtx clsctx)
		throws ComException
	{
		// The instance is created from CLASS_ID in the context the caller chooses.
		_OrderFieldImpl oleObject = new _OrderFieldImpl(CLASS_ID, clsctx);
		// oleRun starts the object before the method returns it.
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
	public static _OrderField queryInterface(IUnknown unknown)
		throws ComException
	{
		_OrderFieldImpl oleObject = new _OrderFieldImpl();
		// The query writes the interface for the impl's IID into oleObject; a failure throws
		// ComException.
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
		// The copy constructor gives the clone the same wrapped COM reference.
		return new OrderField(this);
	}
}
