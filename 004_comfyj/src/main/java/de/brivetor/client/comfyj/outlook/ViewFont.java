package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._ViewFontImpl;

/**
 * A coclass wrapper that exposes _ViewFont through static create and queryInterface methods.
 */
public class ViewFont extends CoClass {
	/**
	 * The identifier passed to create must match the registered COM class.
	 */
	public static final CLSID CLASS_ID = CLSID.create("{0006109D-0000-0000-C000-000000000046}");

	/**
	 * Default constructor.
	 */
	public ViewFont() {
		super();
	}

	/**
	 * Constructor allowing to initialize class using another class. It could be used
	 * for implementing {@link #clone()} method.
	 *
	 * @param source the source to initialize class fields from.
	 */
	public ViewFont(ViewFont source) {
		super(source);
	}

	/**
	 * OLE run is called after construction so the returned interface points at a started object.
	 */
	public static _ViewFont create(ClsCtx clsCtx) throws ComException {
		_ViewFontImpl _viewfont = new _ViewFontImpl(CLASS_ID, clsCtx);
		OleFunctions.oleRun(_viewfont);
		return _viewfont;
	}

	/**
	 * Method allowing to cast {@code IUnknown} class to
	 * {@link _ViewFont _ViewFont}
	 * interface.
	 *
	 * @param iUnknown    the source interface
	 * @return the instance of {@link _ViewFont _ViewFont} interface.
	 * @exception ComException  if COM error occurred.
	 * @see IUnknown
	 */
	public static _ViewFont queryInterface(IUnknown iUnknown) throws ComException {
		// queryInterface fills this empty wrapper, and fails with ComException if the source does
		// not support _ViewFont.
		_ViewFontImpl result = new _ViewFontImpl();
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
		return new ViewFont(this);
	}
}
