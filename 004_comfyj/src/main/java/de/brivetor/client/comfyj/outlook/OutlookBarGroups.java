package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._OutlookBarGroupsImpl;

/**
 * Java wrapper for the groups collection coclass; it is exposed as _OutlookBarGroups.
 */
public class OutlookBarGroups extends CoClass
{
	/**
	 * ID of the coclass defined in the type library.
	 */
	public final static CLSID CLASS_ID = CLSID.create("{00063056-0000-0000-C000-000000000046}");
	
	public OutlookBarGroups()
	{
	}
	
	public OutlookBarGroups(OutlookBarGroups coclass)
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
	public static _OutlookBarGroups create(ClsCtx clsctx)
		throws ComException
	{
		// The object is created from CLASS_ID in the context the caller passes.
		_OutlookBarGroupsImpl oleObject = new _OutlookBarGroupsImpl(CLASS_ID, clsctx);
		// oleRun puts the object into its running state before the return.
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
	public static _OutlookBarGroups queryInterface(IUnknown unknown)
		throws ComException
	{
		_OutlookBarGroupsImpl oleObject = new _OutlookBarGroupsImpl();
		// The pointer for the impl's IID is written into oleObject; a failed query throws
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
		// The clone is made by the copy constructor over the same wrapped reference.
		return new OutlookBarGroups(this);
	}
}
