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
import com.jniwrapper.win32.com.types.Date;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.OlDefaultExpandCollapseSetting;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlTimelineViewMode;
import de.brivetor.client.comfyj.outlook.OlViewSaveOption;
import de.brivetor.client.comfyj.outlook.OlViewType;
import de.brivetor.client.comfyj.outlook.View;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._OrderFields;
import de.brivetor.client.comfyj.outlook._TimelineView;
import de.brivetor.client.comfyj.outlook._ViewFont;

/**
 * Late-bound wrapper over an Outlook timeline view; setters push values by property name through
 * IDispatch and take effect on the Outlook side, not in this Java object.
 */
public class _TimelineViewImpl extends IDispatchImpl implements _TimelineView {
    
    public static final String INTERFACE_IDENTIFIER = "{0006309C-0000-0000-C000-000000000046}";

    private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

    /**
     * Creates an interface automatically.
     */
    public _TimelineViewImpl() {
    }

    /**
     * Performs cast operation.
     */
    protected _TimelineViewImpl(IUnknownImpl unknownImpl) throws ComException {
        super(unknownImpl);
    }

    /**
     * Performs cast operation.
     */
    public _TimelineViewImpl(IUnknown unknown) throws ComException {
        super(unknown);
    }

    /**
     * Creates an instance of the COM object with the given CLSID.
     */
    public _TimelineViewImpl(CLSID clsid, ClsCtx clsctx) throws ComException {
        super(clsid, clsctx);
    }

    /**
     * Creates an instance of the object with given CLSID inside the given object.
     */
    public _TimelineViewImpl(CLSID clsid, IUnknownImpl controllingUnk, ClsCtx clsctx) throws ComException {
        super(clsid, controllingUnk, clsctx);
    }

    /**
     * 
     *
     * @throws ComException on error
     * @see de.brivetor.client.comfyj.outlook._TimelineView#apply
     */
    public void apply() throws ComException {
        Automation.invokeDispatch(this, "Apply",
            new Parameter[] 
                {
                }, void.class);
    }

    /**
     * 
     *
     * @param Name <code>BStr</code>
     * @param SaveOption <code>OlViewSaveOption</code>
     * @return <code>View</code>
     * @throws ComException on error
     * @see de.brivetor.client.comfyj.outlook._TimelineView#copy
     */
    public View copy(BStr Name, OlViewSaveOption SaveOption) throws ComException {
        // A null name becomes a null pointer so the call still reaches Outlook with two arguments
        // in the positions it expects.
        return (View) Automation.invokeDispatch(this, "Copy",
            new Parameter[] 
                {
                    Name == null ? (Parameter)PTR_NULL : (Parameter) Name,
                    (SaveOption)
                }, ViewImpl.class);
    }

    /**
     * 
     *
     * @param Name <code>BStr</code>
     * @return <code>View</code>
     * @throws ComException on error
     * @see de.brivetor.client.comfyj.outlook._TimelineView#copy
     */
    public View copy(BStr Name) throws ComException {
        // The one-argument overload fills the save option slot with an unspecified parameter so the argument
        // count and order match the two-argument form.
        return (View) Automation.invokeDispatch(this, "Copy",
            new Parameter[] 
                {
                    Name == null ? (Parameter)PTR_NULL : (Parameter) Name,
                        com.jniwrapper.win32.automation.types.Variant.createUnspecifiedParameter()
                }, ViewImpl.class);
    }

    /**
     * 
     *
     * @throws ComException on error
     * @see de.brivetor.client.comfyj.outlook._TimelineView#delete
     */
    public void delete() throws ComException {
        Automation.invokeDispatch(this, "Delete",
            new Parameter[] 
                {
                }, void.class);
    }

    /**
     * 
     *
     * @throws ComException on error
     * @see de.brivetor.client.comfyj.outlook._TimelineView#reset
     */
    public void reset() throws ComException {
        Automation.invokeDispatch(this, "Reset",
            new Parameter[] 
                {
                }, void.class);
    }

    /**
     * 
     *
     * @throws ComException on error
     * @see de.brivetor.client.comfyj.outlook._TimelineView#save
     */
    public void save() throws ComException {
        Automation.invokeDispatch(this, "Save",
            new Parameter[] 
                {
                }, void.class);
    }

    /**
     * 
     *
     * @param goToDate <code>Date</code>
     * @throws ComException on error
     * @see de.brivetor.client.comfyj.outlook._TimelineView#goToDate
     */
    public void goToDate(Date goToDate) throws ComException {
        // The date goes through without a null check, unlike the string setters, so a null here
        // reaches the marshalling layer directly.
        Automation.invokeDispatch(this, "GoToDate",
            new Parameter[] 
                {
                    (goToDate)
                }, void.class);
    }

    /**
     * 
     *
     * @return <code>_Application</code>
     * @throws ComException on error
     * @see de.brivetor.client.comfyj.outlook._TimelineView#getApplication
     */
    public _Application getApplication() throws ComException {
        return (_Application) Automation.getDispatchProperty(this, "Application",
            new Parameter[] 
                {
                }, _ApplicationImpl.class);
    }

    /**
     * 
     *
     * @return <code>OlObjectClass</code>
     * @throws ComException on error
     * @see de.brivetor.client.comfyj.outlook._TimelineView#getClassProperty
     */
    public OlObjectClass getClassProperty() throws ComException {
        return (OlObjectClass) Automation.getDispatchProperty(this, "Class",
            new Parameter[] 
                {
                }, OlObjectClass.class);
    }

    /**
     * 
     *
     * @return <code>_NameSpace</code>
     * @throws ComException on error
     * @see de.brivetor.client.comfyj.outlook._TimelineView#getSession
     */
    public _NameSpace getSession() throws ComException {
        return (_NameSpace) Automation.getDispatchProperty(this, "Session",
            new Parameter[] 
                {
                }, _NameSpaceImpl.class);
    }

    /**
     * 
     *
     * @return <code>IDispatch</code>
     * @throws ComException on error
     * @see de.brivetor.client.comfyj.outlook._TimelineView#getParent
     */
    public IDispatch getParent() throws ComException {
        return (IDispatch) Automation.getDispatchProperty(this, "Parent",
            new Parameter[] 
                {
                }, IDispatchImpl.class);
    }

    /**
     * 
     *
     * @return <code>BStr</code>
     * @throws ComException on error
     * @see de.brivetor.client.comfyj.outlook._TimelineView#getLanguage
     */
    public BStr getLanguage() throws ComException {
        return (BStr) Automation.getDispatchProperty(this, "Language",
            new Parameter[] 
                {
                }, BStr.class);
    }

    /**
     * 
     *
     * @param Language <code>BStr</code>
     * @throws ComException on error
     * @see de.brivetor.client.comfyj.outlook._TimelineView#setLanguage
     */
    public void setLanguage(BStr Language) throws ComException {
        // String setters map a null BStr to a null pointer rather than rejecting it, so clearing a
        // value is sent as a null argument.
        Automation.setDispatchProperty(this, "Language",
            new Parameter[] 
                {
                    Language == null ? (Parameter)PTR_NULL : (Parameter) Language
                });
    }

    /**
     * 
     *
     * @return <code>VariantBool</code>
     * @throws ComException on error
     * @see de.brivetor.client.comfyj.outlook._TimelineView#getLockUserChanges
     */
    public VariantBool getLockUserChanges() throws ComException {
        return (VariantBool) Automation.getDispatchProperty(this, "LockUserChanges",
            new Parameter[] 
                {
                }, VariantBool.class);
    }

    /**
     * 
     *
     * @param LockUserChanges <code>VariantBool</code>
     * @throws ComException on error
     * @see de.brivetor.client.comfyj.outlook._TimelineView#setLockUserChanges
     */
    public void setLockUserChanges(VariantBool LockUserChanges) throws ComException {
        // Value-typed arguments such as VariantBool, Int32 and the enum types are passed without a
        // null guard and must be non-null.
        Automation.setDispatchProperty(this, "LockUserChanges",
            new Parameter[] 
                {
                    (LockUserChanges)
                });
    }

    /**
     * 
     *
     * @return <code>BStr</code>
     * @throws ComException on error
     * @see de.brivetor.client.comfyj.outlook._TimelineView#getName
     */
    public BStr getName() throws ComException {
        return (BStr) Automation.getDispatchProperty(this, "Name",
            new Parameter[] 
                {
                }, BStr.class);
    }

    /**
     * 
     *
     * @param Name <code>BStr</code>
     * @throws ComException on error
     * @see de.brivetor.client.comfyj.outlook._TimelineView#setName
     */
    public void setName(BStr Name) throws ComException {
        Automation.setDispatchProperty(this, "Name",
            new Parameter[] 
                {
                    Name == null ? (Parameter)PTR_NULL : (Parameter) Name
                });
    }

    /**
     * 
     *
     * @return <code>OlViewSaveOption</code>
     * @throws ComException on error
     * @see de.brivetor.client.comfyj.outlook._TimelineView#getSaveOption
     */
    public OlViewSaveOption getSaveOption() throws ComException {
        return (OlViewSaveOption) Automation.getDispatchProperty(this, "SaveOption",
            new Parameter[] 
                {
                }, OlViewSaveOption.class);
    }

    /**
     * 
     *
     * @return <code>VariantBool</code>
     * @throws ComException on error
     * @see de.brivetor.client.comfyj.outlook._TimelineView#getStandard
     */
    public VariantBool getStandard() throws ComException {
        return (VariantBool) Automation.getDispatchProperty(this, "Standard",
            new Parameter[] 
                {
                }, VariantBool.class);
    }

    /**
     * 
     *
     * @return <code>OlViewType</code>
     * @throws ComException on error
     * @see de.brivetor.client.comfyj.outlook._TimelineView#getViewType
     */
    public OlViewType getViewType() throws ComException {
        return (OlViewType) Automation.getDispatchProperty(this, "ViewType",
            new Parameter[] 
                {
                }, OlViewType.class);
    }

    /**
     * 
     *
     * @return <code>BStr</code>
     * @throws ComException on error
     * @see de.brivetor.client.comfyj.outlook._TimelineView#getXML
     */
    public BStr getXML() throws ComException {
        return (BStr) Automation.getDispatchProperty(this, "XML",
            new Parameter[] 
                {
                }, BStr.class);
    }

    /**
     * 
     *
     * @param XML <code>BStr</code>
     * @throws ComException on error
     * @see de.brivetor.client.comfyj.outlook._TimelineView#setXML
     */
    public void setXML(BStr XML) throws ComException {
        Automation.setDispatchProperty(this, "XML",
            new Parameter[] 
                {
                    XML == null ? (Parameter)PTR_NULL : (Parameter) XML
                });
    }

    /**
     * 
     *
     * @return <code>BStr</code>
     * @throws ComException on error
     * @see de.brivetor.client.comfyj.outlook._TimelineView#getFilter
     */
    public BStr getFilter() throws ComException {
        return (BStr) Automation.getDispatchProperty(this, "Filter",
            new Parameter[] 
                {
                }, BStr.class);
    }

    /**
     * 
     *
     * @param Rhs <code>BStr</code>
     * @throws ComException on error
     * @see de.brivetor.client.comfyj.outlook._TimelineView#setFilter
     */
    public void setFilter(BStr Rhs) throws ComException {
        // Filter, StartField and EndField setters all follow the same rule: null is sent as a null
        // pointer, anything else as the given BStr.
        Automation.setDispatchProperty(this, "Filter",
            new Parameter[] 
                {
                    Rhs == null ? (Parameter)PTR_NULL : (Parameter) Rhs
                });
    }

    /**
     * 
     *
     * @return <code>BStr</code>
     * @throws ComException on error
     * @see de.brivetor.client.comfyj.outlook._TimelineView#getStartField
     */
    public BStr getStartField() throws ComException {
        return (BStr) Automation.getDispatchProperty(this, "StartField",
            new Parameter[] 
                {
                }, BStr.class);
    }

    /**
     * 
     *
     * @param Rhs <code>BStr</code>
     * @throws ComException on error
     * @see de.brivetor.client.comfyj.outlook._TimelineView#setStartField
     */
    public void setStartField(BStr Rhs) throws ComException {
        Automation.setDispatchProperty(this, "StartField",
            new Parameter[] 
                {
                    Rhs == null ? (Parameter)PTR_NULL : (Parameter) Rhs
                });
    }

    /**
     * 
     *
     * @return <code>BStr</code>
     * @throws ComException on error
     * @see de.brivetor.client.comfyj.outlook._TimelineView#getEndField
     */
    public BStr getEndField() throws ComException {
        return (BStr) Automation.getDispatchProperty(this, "EndField",
            new Parameter[] 
                {
                }, BStr.class);
    }

    /**
     * 
     *
     * @param Rhs <code>BStr</code>
     * @throws ComException on error
     * @see de.brivetor.client.comfyj.outlook._TimelineView#setEndField
     */
    public void setEndField(BStr Rhs) throws ComException {
        Automation.setDispatchProperty(this, "EndField",
            new Parameter[] 
                {
                    Rhs == null ? (Parameter)PTR_NULL : (Parameter) Rhs
                });
    }

    /**
     * 
     *
     * @return <code>_OrderFields</code>
     * @throws ComException on error
     * @see de.brivetor.client.comfyj.outlook._TimelineView#getGroupByFields
     */
    public _OrderFields getGroupByFields() throws ComException {
        // Returns a wrapper over Outlook's field collection; changes made through it act on the
        // view's grouping via COM, not on a local copy.
        return (_OrderFields) Automation.getDispatchProperty(this, "GroupByFields",
            new Parameter[] 
                {
                }, _OrderFieldsImpl.class);
    }

    /**
     * 
     *
     * @return <code>OlDefaultExpandCollapseSetting</code>
     * @throws ComException on error
     * @see de.brivetor.client.comfyj.outlook._TimelineView#getDefaultExpandCollapseSetting
     */
    public OlDefaultExpandCollapseSetting getDefaultExpandCollapseSetting() throws ComException {
        return (OlDefaultExpandCollapseSetting) Automation.getDispatchProperty(this, "DefaultExpandCollapseSetting",
            new Parameter[] 
                {
                }, OlDefaultExpandCollapseSetting.class);
    }

    /**
     * 
     *
     * @param Rhs <code>OlDefaultExpandCollapseSetting</code>
     * @throws ComException on error
     * @see de.brivetor.client.comfyj.outlook._TimelineView#setDefaultExpandCollapseSetting
     */
    public void setDefaultExpandCollapseSetting(OlDefaultExpandCollapseSetting Rhs) throws ComException {
        Automation.setDispatchProperty(this, "DefaultExpandCollapseSetting",
            new Parameter[] 
                {
                    (Rhs)
                });
    }

    /**
     * 
     *
     * @return <code>VariantBool</code>
     * @throws ComException on error
     * @see de.brivetor.client.comfyj.outlook._TimelineView#getShowWeekNumbers
     */
    public VariantBool getShowWeekNumbers() throws ComException {
        return (VariantBool) Automation.getDispatchProperty(this, "ShowWeekNumbers",
            new Parameter[] 
                {
                }, VariantBool.class);
    }

    /**
     * 
     *
     * @param Rhs <code>VariantBool</code>
     * @throws ComException on error
     * @see de.brivetor.client.comfyj.outlook._TimelineView#setShowWeekNumbers
     */
    public void setShowWeekNumbers(VariantBool Rhs) throws ComException {
        Automation.setDispatchProperty(this, "ShowWeekNumbers",
            new Parameter[] 
                {
                    (Rhs)
                });
    }

    /**
     * 
     *
     * @return <code>Int32</code>
     * @throws ComException on error
     * @see de.brivetor.client.comfyj.outlook._TimelineView#getMaxLabelWidth
     */
    public Int32 getMaxLabelWidth() throws ComException {
        return (Int32) Automation.getDispatchProperty(this, "MaxLabelWidth",
            new Parameter[] 
                {
                }, Int32.class);
    }

    /**
     * 
     *
     * @param Rhs <code>Int32</code>
     * @throws ComException on error
     * @see de.brivetor.client.comfyj.outlook._TimelineView#setMaxLabelWidth
     */
    public void setMaxLabelWidth(Int32 Rhs) throws ComException {
        Automation.setDispatchProperty(this, "MaxLabelWidth",
            new Parameter[] 
                {
                    (Rhs)
                });
    }

    /**
     * 
     *
     * @return <code>VariantBool</code>
     * @throws ComException on error
     * @see de.brivetor.client.comfyj.outlook._TimelineView#getShowLabelWhenViewingByMonth
     */
    public VariantBool getShowLabelWhenViewingByMonth() throws ComException {
        return (VariantBool) Automation.getDispatchProperty(this, "ShowLabelWhenViewingByMonth",
            new Parameter[] 
                {
                }, VariantBool.class);
    }

    /**
     * 
     *
     * @param Rhs <code>VariantBool</code>
     * @throws ComException on error
     * @see de.brivetor.client.comfyj.outlook._TimelineView#setShowLabelWhenViewingByMonth
     */
    public void setShowLabelWhenViewingByMonth(VariantBool Rhs) throws ComException {
        Automation.setDispatchProperty(this, "ShowLabelWhenViewingByMonth",
            new Parameter[] 
                {
                    (Rhs)
                });
    }

    /**
     * 
     *
     * @return <code>_ViewFont</code>
     * @throws ComException on error
     * @see de.brivetor.client.comfyj.outlook._TimelineView#getUpperScaleFont
     */
    public _ViewFont getUpperScaleFont() throws ComException {
        // Each font getter wraps a separate _ViewFont object; edits through it go to that font of
        // this view.
        return (_ViewFont) Automation.getDispatchProperty(this, "UpperScaleFont",
            new Parameter[] 
                {
                }, _ViewFontImpl.class);
    }

    /**
     * 
     *
     * @return <code>_ViewFont</code>
     * @throws ComException on error
     * @see de.brivetor.client.comfyj.outlook._TimelineView#getLowerScaleFont
     */
    public _ViewFont getLowerScaleFont() throws ComException {
        return (_ViewFont) Automation.getDispatchProperty(this, "LowerScaleFont",
            new Parameter[] 
                {
                }, _ViewFontImpl.class);
    }

    /**
     * 
     *
     * @return <code>_ViewFont</code>
     * @throws ComException on error
     * @see de.brivetor.client.comfyj.outlook._TimelineView#getItemFont
     */
    public _ViewFont getItemFont() throws ComException {
        return (_ViewFont) Automation.getDispatchProperty(this, "ItemFont",
            new Parameter[] 
                {
                }, _ViewFontImpl.class);
    }

    /**
     * 
     *
     * @return <code>OlTimelineViewMode</code>
     * @throws ComException on error
     * @see de.brivetor.client.comfyj.outlook._TimelineView#getTimelineViewMode
     */
    public OlTimelineViewMode getTimelineViewMode() throws ComException {
        return (OlTimelineViewMode) Automation.getDispatchProperty(this, "TimelineViewMode",
            new Parameter[] 
                {
                }, OlTimelineViewMode.class);
    }

    /**
     * 
     *
     * @param TimelineViewMode <code>OlTimelineViewMode</code>
     * @throws ComException on error
     * @see de.brivetor.client.comfyj.outlook._TimelineView#setTimelineViewMode
     */
    public void setTimelineViewMode(OlTimelineViewMode TimelineViewMode) throws ComException {
        Automation.setDispatchProperty(this, "TimelineViewMode",
            new Parameter[] 
                {
                    (TimelineViewMode)
                });
    }

    /**
     * Retrieves the interface GUID
     * @return GUID of the interface
     */
    public IID getIID() {
        return _iid;
    }

    /**
     * Creates a copy of the COM object.
     */
    public Object clone() {
        // The clone shares the underlying COM view pointer, so changes through either object
        // affect the same view.
        return new _TimelineViewImpl(this);
    }
}
