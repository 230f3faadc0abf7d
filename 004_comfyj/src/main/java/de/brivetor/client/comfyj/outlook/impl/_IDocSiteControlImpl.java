/*
 * Wraps Outlook's _IDocSiteControl dispatch interface and exposes two read-write properties,
 * ReadOnly and SuppressAttachments. Each has a getter and a setter that forward to Automation by
 * property name. Both properties are exchanged as Int8 rather than VariantBool, so callers build
 * and read Int8 values.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Int8;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook._IDocSiteControl;

public class _IDocSiteControlImpl extends IDispatchImpl implements _IDocSiteControl {

	public static final String INTERFACE_IDENTIFIER = "{43507DD0-811D-11CE-B565-00AA00608FAA}";
	/**
	 * Created once when the class loads and returned by getIID for every instance.
	 */
	private final static IID _iid = IID.create(INTERFACE_IDENTIFIER);

	/**
	 * Default constructor
	 */
	public _IDocSiteControlImpl() {
		super();
	}

	/**
	 * Wraps IUnknownImpl object
	 */
	protected _IDocSiteControlImpl(IUnknownImpl unknown) throws ComException {
		super(unknown);
	}

	/**
	 * Queries <i>unknown</i> parameter for interface _IDocSiteControl
	 */
	public _IDocSiteControlImpl(IUnknown unknown) throws ComException {
		super(unknown);
	}

	/**
	 * Wraps result of CoCreateInstance() invocation with parameters <i>classID</i> and <i>context</i> for
	 * interface _IDocSiteControl
	 */
	public _IDocSiteControlImpl(CLSID classID, ClsCtx context) throws ComException {
		super(classID, context);
	}

	/**
	 * Wraps result of CoCreateInstance() invocation with parameters <i>classID</i> and <i>context</i> for
	 * interface _IDocSiteControl
	 */
	public _IDocSiteControlImpl(CLSID classID, IUnknownImpl outerUnknown, ClsCtx context) throws ComException {
		super(classID, outerUnknown, context);
	}

	public Int8 getReadOnly()
	    throws ComException {

		// Int8.class makes Automation return the property as a one-byte integer wrapper, which
		// matches the cast.
		return (Int8)Automation.getDispatchProperty(this, "ReadOnly", // NON-NLS
		    new Parameter[] { }, Int8.class);
	}

	public void setReadOnly(Int8 propValue)
	    throws ComException {

		// The value is passed as the only argument, without a PTR_NULL substitution.
		// setSuppressAttachments does the same.
		Automation.setDispatchProperty(this, "ReadOnly", // NON-NLS
		    new Parameter[] { propValue });
	}

	public Int8 getSuppressAttachments()
	    throws ComException {

		// This follows the same pattern as getReadOnly, with only the property name changed.
		return (Int8)Automation.getDispatchProperty(this, "SuppressAttachments", // NON-NLS
		    new Parameter[] { }, Int8.class);
	}

	public void setSuppressAttachments(Int8 propValue)
	    throws ComException {

		Automation.setDispatchProperty(this, "SuppressAttachments", // NON-NLS
		    new Parameter[] { propValue });
	}

	public IID getIID() {
		return _iid;
	}

	public Object clone() {
		// Returns a new wrapper built from this instance through a wrapping constructor.
		return new _IDocSiteControlImpl(this);
	}

}
