package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._ViewFieldImpl;

/**
 * A coclass wrapper: it holds the class identifier, and its static methods hand back the
 * _ViewField interface, not this class.
 */
public class ViewField extends CoClass {
	/**
	 * Must match the registered COM class identifier, or creating an instance fails.
	 */
	public static final CLSID CLASS_ID = CLSID.create("{0006F09F-0000-0000-C000-000000000046}");

	/**
	 * Default constructor.
	 */
	public ViewField() {
		super();
	}

	/**
	 * Constructor allowing to initialize class using another class. It could be used
	 * for implementing {@link #clone()} method.
	 *
	 * @param source the source to initialize class fields from.
	 */
	public ViewField(ViewField source) {
		super(source);
	}

	/**
	 * Creates the COM object in the given context, then runs it through OLE so it is fully started
	 * before being returned.
	 */
	public static _ViewField create(ClsCtx clsCtx) throws ComException {
		_ViewFieldImpl _viewfield = new _ViewFieldImpl(CLASS_ID, clsCtx);
		OleFunctions.oleRun(_viewfield);
		return _viewfield;
	}

	/**
	 * Method allowing to cast {@code IUnknown} class to
	 * {@link _ViewField _ViewField}
	 * interface.
	 *
	 * @param iUnknown    the source interface
	 * @return the instance of {@link _ViewField _ViewField} interface.
	 * @exception ComException  if COM error occurred.
	 * @see IUnknown
	 */
	public static _ViewField queryInterface(IUnknown iUnknown) throws ComException {
		// The wrapper starts empty; queryInterface fills it with the interface pointer, and throws
		// ComException if the interface is not supported.
		_ViewFieldImpl result = new _ViewFieldImpl();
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
		return new ViewField(this);
	}
}
