package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._OlkTimeZoneControlImpl;

/**
 * Java wrapper for the time zone control coclass; it is exposed as _OlkTimeZoneControl.
 */
public class OlkTimeZoneControl extends CoClass
{
	/**
	 * ID of the coclass defined in the type library.
	 */
	public final static CLSID CLASS_ID = CLSID.create("{0006F059-0000-0000-C000-000000000046}");
	
	public OlkTimeZoneControl()
	{
	}
	
	public OlkTimeZoneControl(OlkTimeZoneControl coclass)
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
	public static _OlkTimeZoneControl create(ClsCtx clsctx)
		throws ComException
	{
		// The COM instance comes from CLASS_ID and the caller's execution context.
		_OlkTimeZoneControlImpl oleObject = new _OlkTimeZoneControlImpl(CLASS_ID, clsctx);
		// oleRun is applied before the return, so the object is already running.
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
	public static _OlkTimeZoneControl queryInterface(IUnknown unknown)
		throws ComException
	{
		_OlkTimeZoneControlImpl oleObject = new _OlkTimeZoneControlImpl();
		// oleObject is filled in place with the pointer for its IID; a failed query throws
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
		// The clone is built by the copy constructor over the same wrapped reference.
		return new OlkTimeZoneControl(this);
	}
}
