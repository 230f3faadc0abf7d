package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._ViewsImpl;

/**
 * A coclass wrapper that returns the _Views interface, not a Java collection.
 */
public class Views extends CoClass {
	/**
	 * The class identifier must match the registered COM class used in create.
	 */
	public static final CLSID CLASS_ID = CLSID.create("{0006F027-0000-0000-C000-000000000046}");

	/**
	 * Default constructor.
	 */
	public Views() {
		super();
	}

	/**
	 * Constructor allowing to initialize class using another class. It could be used
	 * for implementing {@link #clone()} method.
	 *
	 * @param source the source to initialize class fields from.
	 */
	public Views(Views source) {
		super(source);
	}

	/**
	 * Construction is followed by an OLE run so the object is started before use.
	 */
	public static _Views create(ClsCtx clsCtx) throws ComException {
		_ViewsImpl _views = new _ViewsImpl(CLASS_ID, clsCtx);
		OleFunctions.oleRun(_views);
		return _views;
	}

	/**
	 * Method allowing to cast {@code IUnknown} class to
	 * {@link _Views _Views}
	 * interface.
	 *
	 * @param iUnknown    the source interface
	 * @return the instance of {@link _Views _Views} interface.
	 * @exception ComException  if COM error occurred.
	 * @see IUnknown
	 */
	public static _Views queryInterface(IUnknown iUnknown) throws ComException {
		// The interface identifier is taken from the empty wrapper, which then receives the
		// pointer.
		_ViewsImpl result = new _ViewsImpl();
		iUnknown.queryInterface(result.getIID(), result);
		return result;
	}

	public CLSID getCLSID() {
		return CLASS_ID;
	}

	/**
	 * Method allowing to clone class.
	 *
	 * @return cloned object.
	 */
	@Override
	public Object clone() {
		return new Views(this);
	}
}
