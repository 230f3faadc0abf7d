/*
 * Wraps Outlook's _FormRegionStartup dispatch interface so Java code can ask the COM object for a
 * form region's storage, manifest and icon, and can notify it before a region is shown. The three
 * Get methods call Automation by name, passing the region name and locale ID, and return whatever
 * the COM side supplies as a raw Variant. beforeFormRegionShow uses invokeStandardVirtualMethod
 * with fixed numeric arguments instead.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.OlFormRegionIcon;
import de.brivetor.client.comfyj.outlook.OlFormRegionMode;
import de.brivetor.client.comfyj.outlook.OlFormRegionSize;
import de.brivetor.client.comfyj.outlook._FormRegion;
import de.brivetor.client.comfyj.outlook._FormRegionStartup;

public class _FormRegionStartupImpl extends IDispatchImpl implements _FormRegionStartup {

	public static final String INTERFACE_IDENTIFIER = "{00063059-0000-0000-C000-000000000046}";
	/**
	 * Shared by all instances and returned by getIID.
	 */
	private final static IID _iid = IID.create(INTERFACE_IDENTIFIER);

	/**
	 * Default constructor
	 */
	public _FormRegionStartupImpl() {
		super();
	}

	/**
	 * Wraps IUnknownImpl object
	 */
	protected _FormRegionStartupImpl(IUnknownImpl unknown) throws ComException {
		super(unknown);
	}

	/**
	 * Queries <i>unknown</i> parameter for interface _FormRegionStartup
	 */
	public _FormRegionStartupImpl(IUnknown unknown) throws ComException {
		super(unknown);
	}

	/**
	 * Wraps result of CoCreateInstance() invocation with parameters <i>classID</i> and <i>context</i> for
	 * interface _FormRegionStartup
	 */
	public _FormRegionStartupImpl(CLSID classID, ClsCtx context) throws ComException {
		super(classID, context);
	}

	/**
	 * Wraps result of CoCreateInstance() invocation with parameters <i>classID</i> and <i>context</i> for
	 * interface _FormRegionStartup
	 */
	public _FormRegionStartupImpl(CLSID classID, IUnknownImpl outerUnknown, ClsCtx context) throws ComException {
		super(classID, outerUnknown, context);
	}

	public Variant getFormRegionStorage(BStr formRegionName, IDispatch item, Int32 lcid, OlFormRegionMode regionMode,
	    OlFormRegionSize regionSize)
	    throws ComException {

		// Arguments are passed in the COM method's order: name, item, locale, mode, size. A null
		// name or item is sent as PTR_NULL, while lcid, regionMode and regionSize go in as given.
		// The result is returned as an unconverted Variant, so the caller must inspect its type.
		return (Variant)Automation.invokeDispatch(this, "GetFormRegionStorage", // NON-NLS
		    new Parameter[] {
		        formRegionName == null ? PTR_NULL : formRegionName, item == null ? PTR_NULL : (Parameter)item, lcid, regionMode,
		        regionSize
		    }, 
		    Variant.class);
	}

	public void beforeFormRegionShow(_FormRegion formRegion)
	    throws ComException {

		// This call does not look the member up by name. It uses invokeStandardVirtualMethod with
		// the numbers 8 and (byte)2, so renaming the Java method changes nothing, but those
		// numbers must match the interface they address. A null region is sent as PTR_NULL.
		invokeStandardVirtualMethod(8, (byte)2, new Parameter[] { formRegion == null ? PTR_NULL : (Parameter)formRegion });
	}

	public Variant getFormRegionManifest(BStr formRegionName, Int32 lcid)
	    throws ComException {

		// Uses the same argument pattern as getFormRegionStorage, limited to the name and locale
		// ID. getFormRegionIcon below adds the icon type as a third argument.
		return (Variant)Automation.invokeDispatch(this, "GetFormRegionManifest", // NON-NLS
		    new Parameter[] {
		        formRegionName == null ? PTR_NULL : formRegionName, lcid
		    }, 
		    Variant.class);
	}

	public Variant getFormRegionIcon(BStr formRegionName, Int32 lcid, OlFormRegionIcon iconType)
	    throws ComException {

		return (Variant)Automation.invokeDispatch(this, "GetFormRegionIcon", // NON-NLS
		    new Parameter[] {
		        formRegionName == null ? PTR_NULL : formRegionName, lcid, iconType
		    }, 
		    Variant.class);
	}

	public IID getIID() {
		return _iid;
	}

	public Object clone() {
		// Returns a new wrapper built from this instance through a wrapping constructor.
		return new _FormRegionStartupImpl(this);
	}

}
