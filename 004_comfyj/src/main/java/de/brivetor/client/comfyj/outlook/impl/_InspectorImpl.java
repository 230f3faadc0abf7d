/*
 * Wraps an Outlook inspector window over COM Automation, forwarding method calls, window geometry
 * and state, and form-page and form-region operations to it by name. Methods go through
 * invokeDispatch, and properties through getDispatchProperty or setDispatchProperty. Returned
 * objects are built as the wrapper class passed as the last argument, including _CommandBarsImpl
 * from the office package. Editor, item and form-page results come back as untyped IDispatchImpl.
 * No values are cached, so each getter asks the server again.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.Date;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.office._CommandBars;
import de.brivetor.client.comfyj.office.impl._CommandBarsImpl;
import de.brivetor.client.comfyj.outlook.OlEditorType;
import de.brivetor.client.comfyj.outlook.OlInspectorClose;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlWindowState;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._AttachmentSelection;
import de.brivetor.client.comfyj.outlook._Inspector;
import de.brivetor.client.comfyj.outlook._NameSpace;

public class _InspectorImpl
	extends IDispatchImpl
	implements _Inspector
{
	/**
	 * Kept identical to INTERFACE_IDENTIFIER; getIID returns this parsed form.
	 */
	private static final IID _iid = IID.create("{00063005-0000-0000-C000-000000000046}");
	public static final String INTERFACE_IDENTIFIER = "{00063005-0000-0000-C000-000000000046}";

	public _InspectorImpl()
	{
	}

	protected _InspectorImpl(IUnknownImpl i)
		throws ComException
	{
		super(i);
	}

	public _InspectorImpl(IUnknown i)
		throws ComException
	{
		super(i);
	}

	public _InspectorImpl(CLSID classID, ClsCtx clsCtx)
		throws ComException
	{
		super(classID, clsCtx);
	}

	public _InspectorImpl(CLSID classID, IUnknownImpl controllingUnknown, ClsCtx clsCtx)
		throws ComException
	{
		super(classID, controllingUnknown, clsCtx);
	}

	public void close(OlInspectorClose saveMode)
		throws ComException
	{
		// The save mode is passed directly as the only argument to Close.
		Automation.invokeDispatch(this, "Close", new Parameter[] {
			saveMode
		}, void.class);
	}

	public void display(Variant modal)
		throws ComException
	{
		// The caller's Variant is forwarded unchanged, so an unspecified Variant and the
		// no-argument overload both leave the optional modal argument out.
		Automation.invokeDispatch(this, "Display", new Parameter[] {
			modal
		}, void.class);
	}

	public void display()
		throws ComException
	{
		// Sends one unspecified parameter to mark the optional modal argument as omitted, so the
		// server applies its default instead of receiving a Java null.
		Automation.invokeDispatch(this, "Display", new Parameter[] {
			Variant.createUnspecifiedParameter()
		}, void.class);
	}

	public void hideFormPage(BStr pageName)
		throws ComException
	{
		// A null page name becomes PTR_NULL, which sends a null BSTR rather than failing on a Java
		// null in the array.
		Automation.invokeDispatch(this, "HideFormPage", new Parameter[] {
			(pageName != null) ? (Parameter) pageName : PTR_NULL
		}, void.class);
	}

	public VariantBool isWordMail()
		throws ComException
	{
		// IsWordMail is a method, not a property, so it goes through invokeDispatch; the result is
		// read back as a VariantBool.
		return (VariantBool) Automation.invokeDispatch(this, "IsWordMail", new Parameter[] {
		}, VariantBool.class);
	}

	public void setCurrentFormPage(BStr pageName)
		throws ComException
	{
		Automation.invokeDispatch(this, "SetCurrentFormPage", new Parameter[] {
			(pageName != null) ? (Parameter) pageName : PTR_NULL
		}, void.class);
	}

	public void showFormPage(BStr pageName)
		throws ComException
	{
		Automation.invokeDispatch(this, "ShowFormPage", new Parameter[] {
			(pageName != null) ? (Parameter) pageName : PTR_NULL
		}, void.class);
	}

	public void activate()
		throws ComException
	{
		Automation.invokeDispatch(this, "Activate", new Parameter[] {
		}, void.class);
	}

	public void setControlItemProperty(IDispatch control, BStr propertyName)
		throws ComException
	{
		// Each of the two reference arguments is replaced by PTR_NULL when null, independently of
		// the other.
		Automation.invokeDispatch(this, "SetControlItemProperty", new Parameter[] {
			(control != null) ? (Parameter) control : PTR_NULL,
			(propertyName != null) ? (Parameter) propertyName : PTR_NULL
		}, void.class);
	}

	public IDispatch newFormRegion()
		throws ComException
	{
		// The result is returned as an untyped IDispatchImpl, so callers must wrap it themselves
		// to reach its members.
		return (IDispatchImpl) Automation.invokeDispatch(this, "NewFormRegion", new Parameter[] {
		}, IDispatchImpl.class);
	}

	public IDispatch openFormRegion(BStr formRegionName)
		throws ComException
	{
		// A null formRegionName becomes PTR_NULL before dispatch, and the returned object is left
		// as a generic IDispatchImpl.
		return (IDispatchImpl) Automation.invokeDispatch(this, "OpenFormRegion", new Parameter[] {
			(formRegionName != null) ? (Parameter) formRegionName : PTR_NULL
		}, IDispatchImpl.class);
	}

	public void saveFormRegion(IDispatch control, BStr formRegionName)
		throws ComException
	{
		// Same null handling as setControlItemProperty, applied to the control and the region
		// name.
		Automation.invokeDispatch(this, "SaveFormRegion", new Parameter[] {
			(control != null) ? (Parameter) control : PTR_NULL,
			(formRegionName != null) ? (Parameter) formRegionName : PTR_NULL
		}, void.class);
	}

	public void setSchedulingStartTime(Date startTime)
		throws ComException
	{
		// The Date is passed directly, with no PTR_NULL substitution.
		Automation.invokeDispatch(this, "SetSchedulingStartTime", new Parameter[] {
			startTime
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
		return (IDispatchImpl) Automation.getDispatchProperty(this, "Parent", new Parameter[] {
		}, IDispatchImpl.class);
	}

	public _CommandBars getCommandBars()
		throws ComException
	{
		// The CommandBars property is wrapped with _CommandBarsImpl from the office package, not
		// an outlook wrapper.
		return (_CommandBarsImpl) Automation.getDispatchProperty(this, "CommandBars", new Parameter[] {
		}, _CommandBarsImpl.class);
	}

	public IDispatch getCurrentItem()
		throws ComException
	{
		// CurrentItem can be any item type, so it stays an IDispatchImpl and callers must wrap it
		// as the concrete item they expect.
		return (IDispatchImpl) Automation.getDispatchProperty(this, "CurrentItem", new Parameter[] {
		}, IDispatchImpl.class);
	}

	public OlEditorType getEditorType()
		throws ComException
	{
		return (OlEditorType) Automation.getDispatchProperty(this, "EditorType", new Parameter[] {
		}, OlEditorType.class);
	}

	public IDispatch getModifiedFormPages()
		throws ComException
	{
		return (IDispatchImpl) Automation.getDispatchProperty(this, "ModifiedFormPages", new Parameter[] {
		}, IDispatchImpl.class);
	}

	public IDispatch getHTMLEditor()
		throws ComException
	{
		return (IDispatchImpl) Automation.getDispatchProperty(this, "HTMLEditor", new Parameter[] {
		}, IDispatchImpl.class);
	}

	public IDispatch getWordEditor()
		throws ComException
	{
		return (IDispatchImpl) Automation.getDispatchProperty(this, "WordEditor", new Parameter[] {
		}, IDispatchImpl.class);
	}

	public BStr getCaption()
		throws ComException
	{
		return (BStr) Automation.getDispatchProperty(this, "Caption", new Parameter[] {
		}, BStr.class);
	}

	public Int32 getHeight()
		throws ComException
	{
		// Height, Left, Top and Width are read and written as Int32 properties, one round trip per
		// call.
		return (Int32) Automation.getDispatchProperty(this, "Height", new Parameter[] {
		}, Int32.class);
	}

	public void setHeight(Int32 anonymous0)
		throws ComException
	{
		// Each geometry setter sends its Int32 straight through, with no null check.
		Automation.setDispatchProperty(this, "Height", new Parameter[] {
			anonymous0
		});
	}

	public Int32 getLeft()
		throws ComException
	{
		return (Int32) Automation.getDispatchProperty(this, "Left", new Parameter[] {
		}, Int32.class);
	}

	public void setLeft(Int32 anonymous0)
		throws ComException
	{
		Automation.setDispatchProperty(this, "Left", new Parameter[] {
			anonymous0
		});
	}

	public Int32 getTop()
		throws ComException
	{
		return (Int32) Automation.getDispatchProperty(this, "Top", new Parameter[] {
		}, Int32.class);
	}

	public void setTop(Int32 anonymous0)
		throws ComException
	{
		Automation.setDispatchProperty(this, "Top", new Parameter[] {
			anonymous0
		});
	}

	public Int32 getWidth()
		throws ComException
	{
		return (Int32) Automation.getDispatchProperty(this, "Width", new Parameter[] {
		}, Int32.class);
	}

	public void setWidth(Int32 anonymous0)
		throws ComException
	{
		Automation.setDispatchProperty(this, "Width", new Parameter[] {
			anonymous0
		});
	}

	public OlWindowState getWindowState()
		throws ComException
	{
		// The value is converted into the OlWindowState type named by the class argument.
		return (OlWindowState) Automation.getDispatchProperty(this, "WindowState", new Parameter[] {
		}, OlWindowState.class);
	}

	public void setWindowState(OlWindowState anonymous0)
		throws ComException
	{
		Automation.setDispatchProperty(this, "WindowState", new Parameter[] {
			anonymous0
		});
	}

	public _AttachmentSelection getAttachmentSelection()
		throws ComException
	{
		return (_AttachmentSelectionImpl) Automation.getDispatchProperty(this, "AttachmentSelection", new Parameter[] {
		}, _AttachmentSelectionImpl.class);
	}

	public IID getIID()
	{
		return _iid;
	}

	public Object clone()
	{
		// Passes this to the one-argument constructor, which shares the same COM object.
		return new _InspectorImpl(this);
	}
}
