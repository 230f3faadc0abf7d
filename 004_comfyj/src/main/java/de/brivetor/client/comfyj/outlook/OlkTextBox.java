package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._OlkTextBoxImpl;

/**
 * Java wrapper for the text box coclass; it returns _OlkTextBox from both create and
 * queryInterface.
 */
public class OlkTextBox extends CoClass
{
	/**
	 * ID of the coclass defined in the type library.
	 */
	public final static CLSID CLASS_ID = CLSID.create("{0006F068-0000-0000-C000-000000000046}");
	
	public OlkTextBox()
	{
	}
	
	public OlkTextBox(OlkTextBox coclass)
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
	public static _OlkTextBox create(ClsCtx clsctx)
		throws ComException
	{
		// The impl is bound to CLASS_ID and started in the context the caller gives.
		_OlkTextBoxImpl oleObject = new _OlkTextBoxImpl(CLASS_ID, clsctx);
		// oleRun is called before the object is returned, so callers get a running object.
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
	public static _OlkTextBox queryInterface(IUnknown unknown)
		throws ComException
	{
		_OlkTextBoxImpl oleObject = new _OlkTextBoxImpl();
		// oleObject is filled in place with the pointer for its own IID; a failed query throws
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
		// The clone is made through the copy constructor and shares the wrapped COM reference.
		return new OlkTextBox(this);
	}
}
