/*
 * Wraps a COM dispatch object for Outlook's _FormRegion interface so Java code can call it. Each
 * method forwards to Automation by the COM member name, either invoking a method (Reflow, Select,
 * SetControlItemProperty) or reading or writing a property. Getters pass an empty argument list
 * plus the Java class Automation should build for the result, and the cast on the return must
 * match that class. Setters pass the new value as the single argument. The only state is the
 * wrapped COM reference held by IDispatchImpl and the static interface ID.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.OlFormRegionMode;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._FormRegion;
import de.brivetor.client.comfyj.outlook._Inspector;
import de.brivetor.client.comfyj.outlook._NameSpace;

public class _FormRegionImpl extends IDispatchImpl implements _FormRegion {

	public static final String INTERFACE_IDENTIFIER = "{0006305A-0000-0000-C000-000000000046}";
	/**
	 * Built once from INTERFACE_IDENTIFIER when the class loads and shared by all instances.
	 * getIID returns it, so changing the string changes the interface that every wrapper reports.
	 */
	private final static IID _iid = IID.create(INTERFACE_IDENTIFIER);

	/**
	 * Default constructor
	 */
	public _FormRegionImpl() {
		super();
	}

	/**
	 * Wraps IUnknownImpl object
	 */
	protected _FormRegionImpl(IUnknownImpl unknown) throws ComException {
		super(unknown);
	}

	/**
	 * Queries <i>unknown</i> parameter for interface _FormRegion
	 */
	public _FormRegionImpl(IUnknown unknown) throws ComException {
		super(unknown);
	}

	/**
	 * Wraps result of CoCreateInstance() invocation with parameters <i>classID</i> and <i>context</i> for
	 * interface _FormRegion
	 */
	public _FormRegionImpl(CLSID classID, ClsCtx context) throws ComException {
		super(classID, context);
	}

	/**
	 * Wraps result of CoCreateInstance() invocation with parameters <i>classID</i> and <i>context</i> for
	 * interface _FormRegion
	 */
	public _FormRegionImpl(CLSID classID, IUnknownImpl outerUnknown, ClsCtx context) throws ComException {
		super(classID, outerUnknown, context);
	}

	public void reflow()
	    throws ComException {

		// The COM method takes no arguments, so the Parameter array is empty, and Void.TYPE tells
		// Automation that no result is expected. The name string is resolved on the COM object at
		// call time, so a misspelled name only shows up as a ComException when the call runs.
		Automation.invokeDispatch(this, "Reflow", // NON-NLS
		    new Parameter[] {
		    }, 
		    Void.TYPE);
	}

	public void setControlItemProperty(IDispatch distItem, BStr srcPropertyName)
	    throws ComException {

		Automation.invokeDispatch(this, "SetControlItemProperty", // NON-NLS
		    new Parameter[] {
		        distItem == null ? PTR_NULL : (Parameter)distItem, srcPropertyName == null ? PTR_NULL : srcPropertyName
		    }, 
		    Void.TYPE);
	}

	public void select()
	    throws ComException {

		Automation.invokeDispatch(this, "Select", // NON-NLS
		    new Parameter[] {
		    }, 
		    Void.TYPE);
	}

	public _Application getApplication()
	    throws ComException {

		// _ApplicationImpl.class tells Automation which wrapper to create around the returned
		// dispatch pointer, which is why the result can be cast to _Application. Session and
		// Inspector below work the same way with their own wrapper classes.
		return (_Application)Automation.getDispatchProperty(this, "Application", // NON-NLS
		    new Parameter[] { }, _ApplicationImpl.class);
	}

	public OlObjectClass getClassProperty()
	    throws ComException {

		// Class comes back as an OlObjectClass rather than a raw integer, because that is the
		// result type handed to Automation.
		return (OlObjectClass)Automation.getDispatchProperty(this, "Class", // NON-NLS
		    new Parameter[] { }, OlObjectClass.class);
	}

	public _NameSpace getSession()
	    throws ComException {

		return (_NameSpace)Automation.getDispatchProperty(this, "Session", // NON-NLS
		    new Parameter[] { }, _NameSpaceImpl.class);
	}

	public IDispatch getParent()
	    throws ComException {

		// Parent has no specific Outlook type here, so the result comes back as a plain
		// IDispatchImpl. Form and Item below are handled the same way.
		return (IDispatch)Automation.getDispatchProperty(this, "Parent", // NON-NLS
		    new Parameter[] { }, IDispatchImpl.class);
	}

	public VariantBool getIsExpanded()
	    throws ComException {

		return (VariantBool)Automation.getDispatchProperty(this, "IsExpanded", // NON-NLS
		    new Parameter[] { }, VariantBool.class);
	}

	public IDispatch getForm()
	    throws ComException {

		return (IDispatch)Automation.getDispatchProperty(this, "Form", // NON-NLS
		    new Parameter[] { }, IDispatchImpl.class);
	}

	public BStr getDetail()
	    throws ComException {

		return (BStr)Automation.getDispatchProperty(this, "Detail", // NON-NLS
		    new Parameter[] { }, BStr.class);
	}

	public void setDetail(BStr propValue)
	    throws ComException {

		Automation.setDispatchProperty(this, "Detail", // NON-NLS
		    new Parameter[] { propValue == null ? PTR_NULL : propValue });
	}

	public IDispatch getItem()
	    throws ComException {

		return (IDispatch)Automation.getDispatchProperty(this, "Item", // NON-NLS
		    new Parameter[] { }, IDispatchImpl.class);
	}

	public _Inspector getInspector()
	    throws ComException {

		return (_Inspector)Automation.getDispatchProperty(this, "Inspector", // NON-NLS
		    new Parameter[] { }, _InspectorImpl.class);
	}

	public OlFormRegionMode getFormRegionMode()
	    throws ComException {

		return (OlFormRegionMode)Automation.getDispatchProperty(this, "FormRegionMode", // NON-NLS
		    new Parameter[] { }, OlFormRegionMode.class);
	}

	public Int32 getLanguage()
	    throws ComException {

		// Language is returned as an Int32 wrapper, not a Java int, because Int32.class is the
		// requested result type.
		return (Int32)Automation.getDispatchProperty(this, "Language", // NON-NLS
		    new Parameter[] { }, Int32.class);
	}

	public BStr getDisplayName()
	    throws ComException {

		return (BStr)Automation.getDispatchProperty(this, "DisplayName", // NON-NLS
		    new Parameter[] { }, BStr.class);
	}

	public BStr getInternalName()
	    throws ComException {

		return (BStr)Automation.getDispatchProperty(this, "InternalName", // NON-NLS
		    new Parameter[] { }, BStr.class);
	}

	public VariantBool getSuppressControlReplacement()
	    throws ComException {

		return (VariantBool)Automation.getDispatchProperty(this, "SuppressControlReplacement", // NON-NLS
		    new Parameter[] { }, VariantBool.class);
	}

	public void setSuppressControlReplacement(VariantBool propValue)
	    throws ComException {

		// Unlike setDetail, the value goes into the array as given, with no PTR_NULL substitution.
		// The EnableAutoLayout and Visible setters below do the same.
		Automation.setDispatchProperty(this, "SuppressControlReplacement", // NON-NLS
		    new Parameter[] { propValue });
	}

	public VariantBool getEnableAutoLayout()
	    throws ComException {

		return (VariantBool)Automation.getDispatchProperty(this, "EnableAutoLayout", // NON-NLS
		    new Parameter[] { }, VariantBool.class);
	}

	public void setEnableAutoLayout(VariantBool propValue)
	    throws ComException {

		Automation.setDispatchProperty(this, "EnableAutoLayout", // NON-NLS
		    new Parameter[] { propValue });
	}

	public VariantBool getVisible()
	    throws ComException {

		return (VariantBool)Automation.getDispatchProperty(this, "Visible", // NON-NLS
		    new Parameter[] { }, VariantBool.class);
	}

	public void setVisible(VariantBool propValue)
	    throws ComException {

		Automation.setDispatchProperty(this, "Visible", // NON-NLS
		    new Parameter[] { propValue });
	}

	public IID getIID() {
		return _iid;
	}

	public Object clone() {
		// Returns a new wrapper built from this instance through one of the wrapping constructors,
		// not a field-by-field copy.
		return new _FormRegionImpl(this);
	}

}
