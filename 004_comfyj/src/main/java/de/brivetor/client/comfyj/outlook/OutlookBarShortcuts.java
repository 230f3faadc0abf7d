package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._OutlookBarShortcutsImpl;

public class OutlookBarShortcuts extends CoClass {

	/**
	 * COM class identifier passed to the implementation when create() starts a new object;
	 * changing it binds this wrapper to a different COM class.
	 */
	public static final CLSID CLASS_ID = CLSID
			.create("{00063057-0000-0000-C000-000000000046}");

	/**
	 * Default constructor.
	 */
	public OutlookBarShortcuts() {
	}

	/**
	 * Clone constructor.
	 */
	public OutlookBarShortcuts(final OutlookBarShortcuts toClone) {
		// The copy shares the wrapped COM state through the CoClass clone constructor.
		super(toClone);
	}

	/**
	 * Create COM Class OutlookBarShortcuts.
	 */
	public static _OutlookBarShortcuts create(final ClsCtx typeOfContext) throws ComException {
		_OutlookBarShortcutsImpl instance = new _OutlookBarShortcutsImpl(CLASS_ID, typeOfContext);
		// oleRun puts the new object into its running state before it is handed out; a failure
		// surfaces as ComException and nothing is returned.
		OleFunctions.oleRun(instance);
		return instance;
	}

	/**
	 * Constructs an instance of class <code>_OutlookBarShortcutsImpl</code> using
	 * <code>IUnknown</code> interface provided into the method. <br>
	 * The method calls <code>QueryInterface</code> method on the given
	 * <code>IUnknown</code> interface to get the interface with specified IID.
	 * 
	 * @see IUnknown#queryInterface
	 */
	public static _OutlookBarShortcuts queryInterface(final IUnknown unknown) throws ComException {
		final _OutlookBarShortcutsImpl result = new _OutlookBarShortcutsImpl();
		// If the object does not support the IID, queryInterface throws ComException and the empty
		// result is not returned.
		unknown.queryInterface(result.getIID(), result);
		return result;
	}

	/**
	 * Returns CLSID of this object.
	 */
	public CLSID getCLSID() {
		return CLASS_ID;
	}

	/**
	 * Creates a copy of this object.
	 *
	 * @return new instance of this object.
	 */
	@Override
	public Object clone() {
		return new OutlookBarShortcuts(this);
	}
}
