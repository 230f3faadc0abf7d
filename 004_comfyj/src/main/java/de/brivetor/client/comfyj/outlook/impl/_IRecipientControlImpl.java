/*
 * Wraps Outlook's _IRecipientControl dispatch interface so Java code can read and set its Enabled,
 * ReadOnly, BackColor, ForeColor, Font and SpecialEffect properties. Each getter and setter pair
 * forwards to Automation under the same property name. Getters pass no arguments and name the Java
 * type to build for the result, and setters pass the value as the single argument. Flags are
 * exchanged as Int8, colours and SpecialEffect as Int32, and Font as an untyped dispatch object.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Int8;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook._IRecipientControl;

public class _IRecipientControlImpl extends IDispatchImpl implements _IRecipientControl {

	public static final String INTERFACE_IDENTIFIER = "{D87E7E16-6897-11CE-A6C0-00AA00608FAA}";
	/**
	 * Created once when the class loads and returned by getIID for every instance.
	 */
	private final static IID _iid = IID.create(INTERFACE_IDENTIFIER);

	/**
	 * Default constructor
	 */
	public _IRecipientControlImpl() {
		super();
	}

	/**
	 * Wraps IUnknownImpl object
	 */
	protected _IRecipientControlImpl(IUnknownImpl unknown) throws ComException {
		super(unknown);
	}

	/**
	 * Queries <i>unknown</i> parameter for interface _IRecipientControl
	 */
	public _IRecipientControlImpl(IUnknown unknown) throws ComException {
		super(unknown);
	}

	/**
	 * Wraps result of CoCreateInstance() invocation with parameters <i>classID</i> and <i>context</i> for
	 * interface _IRecipientControl
	 */
	public _IRecipientControlImpl(CLSID classID, ClsCtx context) throws ComException {
		super(classID, context);
	}

	/**
	 * Wraps result of CoCreateInstance() invocation with parameters <i>classID</i> and <i>context</i> for
	 * interface _IRecipientControl
	 */
	public _IRecipientControlImpl(CLSID classID, IUnknownImpl outerUnknown, ClsCtx context) throws ComException {
		super(classID, outerUnknown, context);
	}

	public Int8 getEnabled()
	    throws ComException {

		// Enabled is typed as Int8 here, unlike the VariantBool Enabled in the RSS feed rule
		// condition wrapper, so values from one cannot be passed to the other.
		return (Int8)Automation.getDispatchProperty(this, "Enabled", // NON-NLS
		    new Parameter[] { }, Int8.class);
	}

	public void setEnabled(Int8 propValue)
	    throws ComException {

		Automation.setDispatchProperty(this, "Enabled", // NON-NLS
		    new Parameter[] { propValue });
	}

	public Int32 getBackColor()
	    throws ComException {

		// BackColor and ForeColor come back as Int32 wrappers. Their setters pass the Int32
		// through in the same form.
		return (Int32)Automation.getDispatchProperty(this, "BackColor", // NON-NLS
		    new Parameter[] { }, Int32.class);
	}

	public void setBackColor(Int32 propValue)
	    throws ComException {

		Automation.setDispatchProperty(this, "BackColor", // NON-NLS
		    new Parameter[] { propValue });
	}

	public Int32 getForeColor()
	    throws ComException {

		return (Int32)Automation.getDispatchProperty(this, "ForeColor", // NON-NLS
		    new Parameter[] { }, Int32.class);
	}

	public void setForeColor(Int32 propValue)
	    throws ComException {

		Automation.setDispatchProperty(this, "ForeColor", // NON-NLS
		    new Parameter[] { propValue });
	}

	public Int8 getReadOnly()
	    throws ComException {

		return (Int8)Automation.getDispatchProperty(this, "ReadOnly", // NON-NLS
		    new Parameter[] { }, Int8.class);
	}

	public void setReadOnly(Int8 propValue)
	    throws ComException {

		Automation.setDispatchProperty(this, "ReadOnly", // NON-NLS
		    new Parameter[] { propValue });
	}

	public IDispatch getFont()
	    throws ComException {

		// Font is returned as a plain IDispatchImpl, because no typed font wrapper is requested.
		return (IDispatch)Automation.getDispatchProperty(this, "Font", // NON-NLS
		    new Parameter[] { }, IDispatchImpl.class);
	}

	public void setFont(IDispatch font)
	    throws ComException {

		// This is the only setter in this class that maps null to PTR_NULL, and it is the only one
		// taking an IDispatch. The cast lets that IDispatch sit in the Parameter array.
		Automation.setDispatchProperty(this, "Font", // NON-NLS
		    new Parameter[] { font == null ? PTR_NULL : (Parameter)font });
	}

	public Int32 getSpecialEffect()
	    throws ComException {

		// SpecialEffect is read as a raw Int32, and the code applies no interpretation to the
		// number.
		return (Int32)Automation.getDispatchProperty(this, "SpecialEffect", // NON-NLS
		    new Parameter[] { }, Int32.class);
	}

	public void setSpecialEffect(Int32 propValue)
	    throws ComException {

		Automation.setDispatchProperty(this, "SpecialEffect", // NON-NLS
		    new Parameter[] { propValue });
	}

	public IID getIID() {
		return _iid;
	}

	public Object clone() {
		// Returns a new wrapper built from this instance through a wrapping constructor.
		return new _IRecipientControlImpl(this);
	}

}
