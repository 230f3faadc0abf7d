package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._OlkTimeControlImpl;

/**
 * Java wrapper for the time control coclass; it is exposed as _OlkTimeControl.
 */
public class OlkTimeControl extends CoClass
{
	/**
	 * ID of the coclass defined in the type library.
	 */
	public final static CLSID CLASS_ID = CLSID.create("{0006F051-0000-0000-C000-000000000046}");
	
	public OlkTimeControl()
	{
	}
	
	public OlkTimeControl(OlkTimeControl coclass)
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
	public static _OlkTimeControl create(ClsCtx clsctx)
		throws ComException
	{
		// The object is created from CLASS_ID in the context the caller passes.
		_OlkTimeControlImpl oleObject = new _OlkTimeControlImpl(CLASS_ID, clsctx);
		// oleRun starts the object before it is handed out.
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
	public static _OlkTimeControl queryInterface(IUnknown unknown)
		throws ComException
	{
		_OlkTimeControlImpl oleObject = new _OlkTimeControlImpl();
		// The impl's IID picks the interface to query; the result is written into oleObject, and a
		// failure throws ComException.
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
		// The copy constructor passes the wrapped COM reference to the clone.
		return new OlkTimeControl(this);
	}
}
