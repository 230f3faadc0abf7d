/*
 * Wraps an Outlook icon-view COM object and forwards each view operation to it by name through
 * IDispatch late binding. Methods go through Automation.invokeDispatch, and properties through
 * getDispatchProperty or setDispatchProperty. Each call builds a fresh Parameter array and casts
 * the result to the wrapper class passed as the last argument. No state is cached beyond the COM
 * reference held by IDispatchImpl, so every getter asks the server again. Nothing here enforces an
 * order of calls.
 */
package de.brivetor.client.comfyj.outlook.impl;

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
import com.jniwrapper.win32.com.types.Date;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.OlIconViewPlacement;
import de.brivetor.client.comfyj.outlook.OlIconViewType;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlViewSaveOption;
import de.brivetor.client.comfyj.outlook.OlViewType;
import de.brivetor.client.comfyj.outlook.View;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._IconView;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._OrderFields;

public class _IconViewImpl
	extends IDispatchImpl
	implements _IconView
{
	/**
	 * Parsed once from the same GUID text as INTERFACE_IDENTIFIER and returned by getIID, so the
	 * two literals must be changed together or they will disagree.
	 */
	private static final IID _iid = IID.create("{00063097-0000-0000-C000-000000000046}");
	public static final String INTERFACE_IDENTIFIER = "{00063097-0000-0000-C000-000000000046}";

	/**
	 * The body is empty, so this constructor attaches to no COM object itself and relies on
	 * IDispatchImpl's default setup.
	 */
	public _IconViewImpl()
	{
	}

	/**
	 * clone passes this to a one-argument constructor, so the new wrapper refers to the same
	 * underlying COM object rather than creating one.
	 */
	protected _IconViewImpl(IUnknownImpl i)
		throws ComException
	{
		super(i);
	}

	/**
	 * Wraps an existing COM reference, such as one returned by another Automation call.
	 */
	public _IconViewImpl(IUnknown i)
		throws ComException
	{
		super(i);
	}

	/**
	 * Creates a new COM object of classID in the execution context given by clsCtx, rather than
	 * wrapping an existing one.
	 */
	public _IconViewImpl(CLSID classID, ClsCtx clsCtx)
		throws ComException
	{
		super(classID, clsCtx);
	}

	/**
	 * The controlling unknown is the outer object in COM aggregation, which receives this object's
	 * IUnknown calls.
	 */
	public _IconViewImpl(CLSID classID, IUnknownImpl controllingUnknown, ClsCtx clsCtx)
		throws ComException
	{
		super(classID, controllingUnknown, clsCtx);
	}

	public void apply()
		throws ComException
	{
		// The empty Parameter array sends the Apply method with no arguments; the void return
		// class tells Automation to discard any result.
		Automation.invokeDispatch(this, "Apply", new Parameter[] {
		}, void.class);
	}

	public View copy(BStr name, OlViewSaveOption saveOption)
		throws ComException
	{
		// A null name is swapped for PTR_NULL so that a null pointer is marshalled instead of a
		// Java null in the array, while saveOption is passed unchecked; the result is built as
		// ViewImpl and returned through the View interface.
		return (ViewImpl) Automation.invokeDispatch(this, "Copy", new Parameter[] {
			(name != null) ? (Parameter) name : PTR_NULL, saveOption
		}, ViewImpl.class);
	}

	public View copy(BStr name)
		throws ComException
	{
		// An unspecified parameter fills the save-option slot so the server sees two arguments, the same shape as
		// the two-argument overload.
		return (ViewImpl) Automation.invokeDispatch(this, "Copy", new Parameter[] {
			(name != null) ? (Parameter) name : PTR_NULL, com.jniwrapper.win32.automation.types.Variant.createUnspecifiedParameter()
		}, ViewImpl.class);
	}

	public void delete()
		throws ComException
	{
		Automation.invokeDispatch(this, "Delete", new Parameter[] {
		}, void.class);
	}

	public void reset()
		throws ComException
	{
		Automation.invokeDispatch(this, "Reset", new Parameter[] {
		}, void.class);
	}

	public void save()
		throws ComException
	{
		Automation.invokeDispatch(this, "Save", new Parameter[] {
		}, void.class);
	}

	public void goToDate(Date date)
		throws ComException
	{
		// The Date wrapper is passed straight through as the single argument, with no null
		// substitution.
		Automation.invokeDispatch(this, "GoToDate", new Parameter[] {
			date
		}, void.class);
	}

	public _Application getApplication()
		throws ComException
	{
		return (_ApplicationImpl) Automation.getDispatchProperty(this, "Application", new Parameter[] {
		}, _ApplicationImpl.class);
	}

	public OlObjectClass getClassProperty()
		throws ComException
	{
		return (OlObjectClass) Automation.getDispatchProperty(this, "Class", new Parameter[] {
		}, OlObjectClass.class);
	}

	public _NameSpace getSession()
		throws ComException
	{
		return (_NameSpaceImpl) Automation.getDispatchProperty(this, "Session", new Parameter[] {
		}, _NameSpaceImpl.class);
	}

	public IDispatch getParent()
		throws ComException
	{
		// Parent is returned as a plain IDispatchImpl because its concrete type is not fixed here,
		// so callers must wrap or query it further for typed access.
		return (IDispatchImpl) Automation.getDispatchProperty(this, "Parent", new Parameter[] {
		}, IDispatchImpl.class);
	}

	public BStr getLanguage()
		throws ComException
	{
		return (BStr) Automation.getDispatchProperty(this, "Language", new Parameter[] {
		}, BStr.class);
	}

	public void setLanguage(BStr anonymous0)
		throws ComException
	{
		// Like the other string setters, a null value becomes PTR_NULL, so the property is set to
		// a null BSTR instead of failing on a Java null.
		Automation.setDispatchProperty(this, "Language", new Parameter[] {
			(anonymous0 != null) ? (Parameter) anonymous0 : PTR_NULL
		});
	}

	public VariantBool getLockUserChanges()
		throws ComException
	{
		return (VariantBool) Automation.getDispatchProperty(this, "LockUserChanges", new Parameter[] {
		}, VariantBool.class);
	}

	public void setLockUserChanges(VariantBool anonymous0)
		throws ComException
	{
		// VariantBool values are passed as they are, with none of the PTR_NULL substitution the
		// string setters apply.
		Automation.setDispatchProperty(this, "LockUserChanges", new Parameter[] {
			anonymous0
		});
	}

	public BStr getName()
		throws ComException
	{
		return (BStr) Automation.getDispatchProperty(this, "Name", new Parameter[] {
		}, BStr.class);
	}

	public void setName(BStr anonymous0)
		throws ComException
	{
		Automation.setDispatchProperty(this, "Name", new Parameter[] {
			(anonymous0 != null) ? (Parameter) anonymous0 : PTR_NULL
		});
	}

	public OlViewSaveOption getSaveOption()
		throws ComException
	{
		return (OlViewSaveOption) Automation.getDispatchProperty(this, "SaveOption", new Parameter[] {
		}, OlViewSaveOption.class);
	}

	public VariantBool getStandard()
		throws ComException
	{
		return (VariantBool) Automation.getDispatchProperty(this, "Standard", new Parameter[] {
		}, VariantBool.class);
	}

	public OlViewType getViewType()
		throws ComException
	{
		return (OlViewType) Automation.getDispatchProperty(this, "ViewType", new Parameter[] {
		}, OlViewType.class);
	}

	public BStr getXML()
		throws ComException
	{
		return (BStr) Automation.getDispatchProperty(this, "XML", new Parameter[] {
		}, BStr.class);
	}

	public void setXML(BStr anonymous0)
		throws ComException
	{
		Automation.setDispatchProperty(this, "XML", new Parameter[] {
			(anonymous0 != null) ? (Parameter) anonymous0 : PTR_NULL
		});
	}

	public BStr getFilter()
		throws ComException
	{
		return (BStr) Automation.getDispatchProperty(this, "Filter", new Parameter[] {
		}, BStr.class);
	}

	public void setFilter(BStr anonymous0)
		throws ComException
	{
		Automation.setDispatchProperty(this, "Filter", new Parameter[] {
			(anonymous0 != null) ? (Parameter) anonymous0 : PTR_NULL
		});
	}

	public _OrderFields getSortFields()
		throws ComException
	{
		return (_OrderFieldsImpl) Automation.getDispatchProperty(this, "SortFields", new Parameter[] {
		}, _OrderFieldsImpl.class);
	}

	public OlIconViewType getIconViewType()
		throws ComException
	{
		return (OlIconViewType) Automation.getDispatchProperty(this, "IconViewType", new Parameter[] {
		}, OlIconViewType.class);
	}

	public void setIconViewType(OlIconViewType anonymous0)
		throws ComException
	{
		// The enum value is marshalled directly as the property value, with no null check.
		Automation.setDispatchProperty(this, "IconViewType", new Parameter[] {
			anonymous0
		});
	}

	public OlIconViewPlacement getIconPlacement()
		throws ComException
	{
		return (OlIconViewPlacement) Automation.getDispatchProperty(this, "IconPlacement", new Parameter[] {
		}, OlIconViewPlacement.class);
	}

	public void setIconPlacement(OlIconViewPlacement anonymous0)
		throws ComException
	{
		Automation.setDispatchProperty(this, "IconPlacement", new Parameter[] {
			anonymous0
		});
	}

	public IID getIID()
	{
		return _iid;
	}

	public Object clone()
	{
		// Returns a second wrapper over the same COM reference through the one-argument
		// constructor.
		return new _IconViewImpl(this);
	}
}
