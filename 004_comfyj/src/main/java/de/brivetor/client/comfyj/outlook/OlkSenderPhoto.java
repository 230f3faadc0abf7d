package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._OlkSenderPhotoImpl;

/**
 * Java wrapper for the sender photo coclass; create starts a new instance and queryInterface wraps
 * an existing one as _OlkSenderPhoto.
 */
public class OlkSenderPhoto extends CoClass
{
	/**
	 * ID of the coclass defined in the type library.
	 */
	public final static CLSID CLASS_ID = CLSID.create("{0006F058-0000-0000-C000-000000000046}");
	
	public OlkSenderPhoto()
	{
	}
	
	public OlkSenderPhoto(OlkSenderPhoto coclass)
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
	public static _OlkSenderPhoto create(ClsCtx clsctx)
		throws ComException
	{
		// The class id and caller context decide which COM server is started and where.
		_OlkSenderPhotoImpl oleObject = new _OlkSenderPhotoImpl(CLASS_ID, clsctx);
		// oleRun runs the fresh object before it is returned.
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
	public static _OlkSenderPhoto queryInterface(IUnknown unknown)
		throws ComException
	{
		_OlkSenderPhotoImpl oleObject = new _OlkSenderPhotoImpl();
		// The query fills oleObject in place with the pointer for the impl's IID; a failure raises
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
		// The copy constructor carries the wrapped COM reference over to the clone.
		return new OlkSenderPhoto(this);
	}
}
