package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._OlkPageControlImpl;

/**
 * Java wrapper for the COM coclass identified by CLASS_ID; instances come from create or
 * queryInterface and are handed out as the _OlkPageControl interface.
 */
public class OlkPageControl extends CoClass
{
	/**
	 * ID of the coclass defined in the type library.
	 */
	public final static CLSID CLASS_ID = CLSID.create("{0006F055-0000-0000-C000-000000000046}");
	
	public OlkPageControl()
	{
	}
	
	public OlkPageControl(OlkPageControl coclass)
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
	public static _OlkPageControl create(ClsCtx clsctx)
		throws ComException
	{
		// The impl object is built with the class id and the caller's execution context, so the
		// COM object is created in that context.
		_OlkPageControlImpl oleObject = new _OlkPageControlImpl(CLASS_ID, clsctx);
		// oleRun puts the new object into its running state before it is returned.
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
	public static _OlkPageControl queryInterface(IUnknown unknown)
		throws ComException
	{
		_OlkPageControlImpl oleObject = new _OlkPageControlImpl();
		// The impl supplies its own IID, and the interface pointer from unknown is written into
		// oleObject; a failing query surfaces as ComException.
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
		// clone goes through the copy constructor so the copy keeps the wrapped COM reference.
		return new OlkPageControl(this);
	}
}
