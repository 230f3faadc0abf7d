package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._ViewFieldsImpl;

/**
 * A coclass wrapper whose static methods return the _ViewFields interface; it is not the field
 * collection itself.
 */
public class ViewFields extends CoClass {
	/**
	 * Must match the registered COM class identifier used by create.
	 */
	public static final CLSID CLASS_ID = CLSID.create("{000610A1-0000-0000-C000-000000000046}");

	/**
	 * Default constructor.
	 */
	public ViewFields() {
		super();
	}

	/**
	 * Constructor allowing to initialize class using another class. It could be used
	 * for implementing {@link #clone()} method.
	 *
	 * @param source the source to initialize class fields from.
	 */
	public ViewFields(ViewFields source) {
		super(source);
	}

	/**
	 * The object is run through OLE right after construction; leaving this out could return an
	 * object that has not started.
	 */
	public static _ViewFields create(ClsCtx clsCtx) throws ComException {
		_ViewFieldsImpl _viewfields = new _ViewFieldsImpl(CLASS_ID, clsCtx);
		OleFunctions.oleRun(_viewfields);
		return _viewfields;
	}

	/**
	 * Method allowing to cast {@code IUnknown} class to
	 * {@link _ViewFields _ViewFields}
	 * interface.
	 *
	 * @param iUnknown    the source interface
	 * @return the instance of {@link _ViewFields _ViewFields} interface.
	 * @exception ComException  if COM error occurred.
	 * @see IUnknown
	 */
	public static _ViewFields queryInterface(IUnknown iUnknown) throws ComException {
		// The empty wrapper supplies the interface identifier and receives the pointer from
		// queryInterface.
		_ViewFieldsImpl result = new _ViewFieldsImpl();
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
		return new ViewFields(this);
	}
}
