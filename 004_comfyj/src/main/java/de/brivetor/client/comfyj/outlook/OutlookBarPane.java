package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._OutlookBarPaneImpl;

/**
 * Java wrapper for the bar pane coclass; it is exposed as _OutlookBarPane.
 */
public class OutlookBarPane extends CoClass
{
	/**
	 * ID of the coclass defined in the type library.
	 */
	public final static CLSID CLASS_ID = CLSID.create("{00063055-0000-0000-C000-000000000046}");
	
	public OutlookBarPane()
	{
	}
	
	public OutlookBarPane(OutlookBarPane coclass)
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
	public static _OutlookBarPane create(ClsCtx clsctx)
		throws ComException
	{
		// The instance is created from CLASS_ID and the caller's execution context.
		_OutlookBarPaneImpl oleObject = new _OutlookBarPaneImpl(CLASS_ID, clsctx);
		// oleRun is called so the pane is running before it is returned.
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
	public static _OutlookBarPane queryInterface(IUnknown unknown)
		throws ComException
	{
		_OutlookBarPaneImpl oleObject = new _OutlookBarPaneImpl();
		// oleObject receives the interface for its own IID; a failed query throws ComException.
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
		return new OutlookBarPane(this);
	}
}
