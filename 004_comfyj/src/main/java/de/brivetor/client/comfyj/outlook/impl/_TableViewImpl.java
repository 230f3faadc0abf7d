/*
 * Exposes an Outlook table view to Java through COM late binding. Every method passes a property
 * or method name and a Parameter array to the jniwrapper Automation helpers, which dispatch the
 * call on the wrapped IDispatch object and convert the result into the Java type requested. Apply,
 * Copy, Delete, Reset, Save, GoToDate and GetTable go through invokeDispatch, while getters and
 * setters go through getDispatchProperty and setDispatchProperty. The class itself keeps only the
 * static interface identifier; every view setting lives in the COM object, so each getter asks
 * that object again. Sub-objects such as field collections, fonts and rules come back wrapped in
 * further implementation classes.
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
import com.jniwrapper.win32.com.types.Date;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.OlAutoPreview;
import de.brivetor.client.comfyj.outlook.OlDefaultExpandCollapseSetting;
import de.brivetor.client.comfyj.outlook.OlGridLineStyle;
import de.brivetor.client.comfyj.outlook.OlMultiLine;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlViewSaveOption;
import de.brivetor.client.comfyj.outlook.OlViewType;
import de.brivetor.client.comfyj.outlook.View;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._AutoFormatRules;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._OrderFields;
import de.brivetor.client.comfyj.outlook._Table;
import de.brivetor.client.comfyj.outlook._TableView;
import de.brivetor.client.comfyj.outlook._ViewFields;
import de.brivetor.client.comfyj.outlook._ViewFont;

/**
 * Implements _TableView on top of IDispatchImpl: the COM pointer handling comes from the
 * superclass, and this class adds only the name-based dispatch calls.
 */
public class _TableViewImpl
	extends IDispatchImpl
	implements _TableView
{

    /**
     * Public text form of the interface identifier; the static block parses the same text into
     * _iid, so any change here must be made there too.
     */
    public static final String INTERFACE_IDENTIFIER = "{00063096-0000-0000-C000-000000000046}";
    /**
     * Parsed once in the static initializer and shared by every instance, since the identifier
     * does not depend on which object is wrapped.
     */
    private static final IID _iid;

    /**
     * Creates a wrapper that is not bound to any COM object; dispatch calls on it have nothing to
     * reach until a pointer is attached by other means.
     */
    public _TableViewImpl()
    {
    }

    /**
     * Wraps the object held by another implementation wrapper; ComException is declared because
     * the superclass constructor can fail while taking over the interface.
     */
    protected _TableViewImpl(IUnknownImpl delegate) throws ComException
    {
        super(delegate);
    }

    /**
     * Wraps an existing COM interface pointer; clone uses this constructor with the current
     * object.
     */
    public _TableViewImpl(IUnknown delegate) throws ComException
    {
        super(delegate);
    }

    /**
     * Creates a new COM object of the given class in the given execution context instead of
     * wrapping one that already exists.
     */
    public _TableViewImpl(CLSID clsid, ClsCtx clsCtx) throws ComException
    {
        super(clsid, clsCtx);
    }

    /**
     * Same creation as the two-argument constructor, but with an outer object passed so that the
     * new instance can be aggregated into it.
     */
    public _TableViewImpl(CLSID clsid, IUnknownImpl outer, ClsCtx clsCtx) throws ComException
    {
        super(clsid, outer, clsCtx);
    }

    /**
     * Calls the dispatch method by name with no arguments, and Void.TYPE tells Automation that no
     * return value needs converting; delete, reset and save follow the same pattern.
     */
    public void apply() throws ComException
    {
        Automation.invokeDispatch(this, "Apply", new Parameter[0], java.lang.Void.TYPE);
    }

    /**
     * Returns the view produced by the COM Copy method, wrapped as ViewImpl; the one-argument
     * overload below differs only in the save option.
     */
    public View copy(BStr viewName, OlViewSaveOption option) throws ComException
    {
        // A null name is replaced by PTR_NULL so the array never holds a Java null, while the
        // option is passed unchanged and must therefore be supplied.
        return (View)Automation.invokeDispatch(this, "Copy", new Parameter[] {
            viewName == null ? PTR_NULL : viewName, option
        }, de.brivetor.client.comfyj.outlook.impl.ViewImpl.class);
    }

    public View copy(BStr viewName) throws ComException
    {
        // Same call as the two-argument overload, but an unspecified parameter is sent in place of the save
        // option, leaving Outlook to choose it.
        return (View)Automation.invokeDispatch(this, "Copy", new Parameter[] {
            viewName == null ? PTR_NULL : viewName, com.jniwrapper.win32.automation.types.Variant.createUnspecifiedParameter()
        }, de.brivetor.client.comfyj.outlook.impl.ViewImpl.class);
    }

    public void delete() throws ComException
    {
        Automation.invokeDispatch(this, "Delete", new Parameter[0], java.lang.Void.TYPE);
    }

    public void reset() throws ComException
    {
        Automation.invokeDispatch(this, "Reset", new Parameter[0], java.lang.Void.TYPE);
    }

    public void save() throws ComException
    {
        Automation.invokeDispatch(this, "Save", new Parameter[0], java.lang.Void.TYPE);
    }

    /**
     * The date goes straight into the parameter array; unlike string arguments, it gets no null
     * substitution.
     */
    public void goToDate(Date param) throws ComException
    {
        Automation.invokeDispatch(this, "GoToDate", new Parameter[] {
            param
        }, java.lang.Void.TYPE);
    }

    /**
     * Called as a dispatch method rather than read as a property, and the result is wrapped as
     * _TableImpl.
     */
    public _Table getTable() throws ComException
    {
        return (_Table)Automation.invokeDispatch(this, "GetTable", new Parameter[0], de.brivetor.client.comfyj.outlook.impl._TableImpl.class);
    }

    /**
     * Application, Session and Parent are only readable through this class, because it defines no
     * setters for them.
     */
    public _Application getApplication() throws ComException
    {
        return (_Application)Automation.getDispatchProperty(this, "Application", new Parameter[0], de.brivetor.client.comfyj.outlook.impl._ApplicationImpl.class);
    }

    /**
     * Named getClassProperty because Object.getClass is final and cannot be redefined; it reads
     * the COM property named Class and converts it to OlObjectClass.
     */
    public OlObjectClass getClassProperty() throws ComException
    {
        return (OlObjectClass)Automation.getDispatchProperty(this, "Class", new Parameter[0], de.brivetor.client.comfyj.outlook.OlObjectClass.class);
    }

    public _NameSpace getSession() throws ComException
    {
        return (_NameSpace)Automation.getDispatchProperty(this, "Session", new Parameter[0], de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl.class);
    }

    /**
     * The parent's concrete interface is not fixed here, so it is wrapped only as a plain
     * IDispatchImpl.
     */
    public IDispatch getParent() throws ComException
    {
        return (IDispatch)Automation.getDispatchProperty(this, "Parent", new Parameter[0], com.jniwrapper.win32.automation.impl.IDispatchImpl.class);
    }

    public BStr getLanguage() throws ComException
    {
        return (BStr)Automation.getDispatchProperty(this, "Language", new Parameter[0], com.jniwrapper.win32.automation.types.BStr.class);
    }

    /**
     * Like every BStr setter in this class, a null string becomes PTR_NULL before the property put
     * is dispatched.
     */
    public void setLanguage(BStr param) throws ComException
    {
        Automation.setDispatchProperty(this, "Language", new Parameter[] {
            param == null ? PTR_NULL : param
        });
    }

    /**
     * Boolean properties use VariantBool in both directions, matching the COM VARIANT_BOOL type,
     * rather than Java boolean.
     */
    public VariantBool getLockUserChanges() throws ComException
    {
        return (VariantBool)Automation.getDispatchProperty(this, "LockUserChanges", new Parameter[0], com.jniwrapper.win32.automation.types.VariantBool.class);
    }

    /**
     * VariantBool, Int32 and enumeration arguments get no null substitution, unlike strings, so
     * callers must pass an actual value.
     */
    public void setLockUserChanges(VariantBool param) throws ComException
    {
        Automation.setDispatchProperty(this, "LockUserChanges", new Parameter[] {
            param
        });
    }

    public BStr getName() throws ComException
    {
        return (BStr)Automation.getDispatchProperty(this, "Name", new Parameter[0], com.jniwrapper.win32.automation.types.BStr.class);
    }

    /**
     * Changes only the Name property on the COM view; the wrapper keeps no copy of the name, so
     * getName always reads it back from the object.
     */
    public void setName(BStr param) throws ComException
    {
        Automation.setDispatchProperty(this, "Name", new Parameter[] {
            param == null ? PTR_NULL : param
        });
    }

    /**
     * SaveOption is only readable through this class; a save option can be passed when creating a
     * view with copy.
     */
    public OlViewSaveOption getSaveOption() throws ComException
    {
        return (OlViewSaveOption)Automation.getDispatchProperty(this, "SaveOption", new Parameter[0], de.brivetor.client.comfyj.outlook.OlViewSaveOption.class);
    }

    /**
     * Standard and ViewType are read-only through this class, because no setters exist for them.
     */
    public VariantBool getStandard() throws ComException
    {
        return (VariantBool)Automation.getDispatchProperty(this, "Standard", new Parameter[0], com.jniwrapper.win32.automation.types.VariantBool.class);
    }

    public OlViewType getViewType() throws ComException
    {
        return (OlViewType)Automation.getDispatchProperty(this, "ViewType", new Parameter[0], de.brivetor.client.comfyj.outlook.OlViewType.class);
    }

    /**
     * The XML property and the individual properties are all read and written on the same dispatch
     * object, with nothing cached in the wrapper.
     */
    public BStr getXML() throws ComException
    {
        return (BStr)Automation.getDispatchProperty(this, "XML", new Parameter[0], com.jniwrapper.win32.automation.types.BStr.class);
    }

    /**
     * A null XML string is sent as PTR_NULL, the same handling as the other string properties.
     */
    public void setXML(BStr param) throws ComException
    {
        Automation.setDispatchProperty(this, "XML", new Parameter[] {
            param == null ? PTR_NULL : param
        });
    }

    public BStr getFilter() throws ComException
    {
        return (BStr)Automation.getDispatchProperty(this, "Filter", new Parameter[0], com.jniwrapper.win32.automation.types.BStr.class);
    }

    /**
     * The filter text is passed through unchanged apart from the null check, and this wrapper does
     * not check its syntax.
     */
    public void setFilter(BStr param) throws ComException
    {
        Automation.setDispatchProperty(this, "Filter", new Parameter[] {
            param == null ? PTR_NULL : param
        });
    }

    /**
     * Each call performs a fresh property get instead of returning a cached collection, and the
     * result is wrapped as _ViewFieldsImpl.
     */
    public _ViewFields getViewFields() throws ComException
    {
        return (_ViewFields)Automation.getDispatchProperty(this, "ViewFields", new Parameter[0], de.brivetor.client.comfyj.outlook.impl._ViewFieldsImpl.class);
    }

    /**
     * GroupByFields and SortFields share the _OrderFields type and the _OrderFieldsImpl wrapper;
     * only the property name differs.
     */
    public _OrderFields getGroupByFields() throws ComException
    {
        return (_OrderFields)Automation.getDispatchProperty(this, "GroupByFields", new Parameter[0], de.brivetor.client.comfyj.outlook.impl._OrderFieldsImpl.class);
    }

    public _OrderFields getSortFields() throws ComException
    {
        return (_OrderFields)Automation.getDispatchProperty(this, "SortFields", new Parameter[0], de.brivetor.client.comfyj.outlook.impl._OrderFieldsImpl.class);
    }

    /**
     * Int32 is the jniwrapper 32-bit integer type for the COM long property; the setter below
     * passes its argument without any range check.
     */
    public Int32 getMaxLinesInMultiLineView() throws ComException
    {
        return (Int32)Automation.getDispatchProperty(this, "MaxLinesInMultiLineView", new Parameter[0], com.jniwrapper.Int32.class);
    }

    public void setMaxLinesInMultiLineView(Int32 param) throws ComException
    {
        Automation.setDispatchProperty(this, "MaxLinesInMultiLineView", new Parameter[] {
            param
        });
    }

    public VariantBool getAutomaticGrouping() throws ComException
    {
        return (VariantBool)Automation.getDispatchProperty(this, "AutomaticGrouping", new Parameter[0], com.jniwrapper.win32.automation.types.VariantBool.class);
    }

    public void setAutomaticGrouping(VariantBool param) throws ComException
    {
        Automation.setDispatchProperty(this, "AutomaticGrouping", new Parameter[] {
            param
        });
    }

    /**
     * Enumeration properties such as this one are converted by Automation into the given enum
     * class when read, and passed as Parameter objects when written.
     */
    public OlDefaultExpandCollapseSetting getDefaultExpandCollapseSetting() throws ComException
    {
        return (OlDefaultExpandCollapseSetting)Automation.getDispatchProperty(this, "DefaultExpandCollapseSetting", new Parameter[0], de.brivetor.client.comfyj.outlook.OlDefaultExpandCollapseSetting.class);
    }

    public void setDefaultExpandCollapseSetting(OlDefaultExpandCollapseSetting param) throws ComException
    {
        Automation.setDispatchProperty(this, "DefaultExpandCollapseSetting", new Parameter[] {
            param
        });
    }

    public VariantBool getAutomaticColumnSizing() throws ComException
    {
        return (VariantBool)Automation.getDispatchProperty(this, "AutomaticColumnSizing", new Parameter[0], com.jniwrapper.win32.automation.types.VariantBool.class);
    }

    public void setAutomaticColumnSizing(VariantBool param) throws ComException
    {
        Automation.setDispatchProperty(this, "AutomaticColumnSizing", new Parameter[] {
            param
        });
    }

    public OlMultiLine getMultiLine() throws ComException
    {
        return (OlMultiLine)Automation.getDispatchProperty(this, "MultiLine", new Parameter[0], de.brivetor.client.comfyj.outlook.OlMultiLine.class);
    }

    /**
     * Sends the OlMultiLine value as it is; MultiLineWidth and MaxLinesInMultiLineView are
     * separate properties set on their own.
     */
    public void setMultiLine(OlMultiLine param) throws ComException
    {
        Automation.setDispatchProperty(this, "MultiLine", new Parameter[] {
            param
        });
    }

    public Int32 getMultiLineWidth() throws ComException
    {
        return (Int32)Automation.getDispatchProperty(this, "MultiLineWidth", new Parameter[0], com.jniwrapper.Int32.class);
    }

    public void setMultiLineWidth(Int32 param) throws ComException
    {
        Automation.setDispatchProperty(this, "MultiLineWidth", new Parameter[] {
            param
        });
    }

    public VariantBool getAllowInCellEditing() throws ComException
    {
        return (VariantBool)Automation.getDispatchProperty(this, "AllowInCellEditing", new Parameter[0], com.jniwrapper.win32.automation.types.VariantBool.class);
    }

    public void setAllowInCellEditing(VariantBool param) throws ComException
    {
        Automation.setDispatchProperty(this, "AllowInCellEditing", new Parameter[] {
            param
        });
    }

    public VariantBool getShowNewItemRow() throws ComException
    {
        return (VariantBool)Automation.getDispatchProperty(this, "ShowNewItemRow", new Parameter[0], com.jniwrapper.win32.automation.types.VariantBool.class);
    }

    public void setShowNewItemRow(VariantBool param) throws ComException
    {
        Automation.setDispatchProperty(this, "ShowNewItemRow", new Parameter[] {
            param
        });
    }

    /**
     * Reads and writes use the same property name, so a value set here is what the next
     * getGridLineStyle call requests from the COM object.
     */
    public OlGridLineStyle getGridLineStyle() throws ComException
    {
        return (OlGridLineStyle)Automation.getDispatchProperty(this, "GridLineStyle", new Parameter[0], de.brivetor.client.comfyj.outlook.OlGridLineStyle.class);
    }

    public void setGridLineStyle(OlGridLineStyle param) throws ComException
    {
        Automation.setDispatchProperty(this, "GridLineStyle", new Parameter[] {
            param
        });
    }

    public VariantBool getShowItemsInGroups() throws ComException
    {
        return (VariantBool)Automation.getDispatchProperty(this, "ShowItemsInGroups", new Parameter[0], com.jniwrapper.win32.automation.types.VariantBool.class);
    }

    public void setShowItemsInGroups(VariantBool param) throws ComException
    {
        Automation.setDispatchProperty(this, "ShowItemsInGroups", new Parameter[] {
            param
        });
    }

    /**
     * The reading pane flags follow the same VariantBool get and set pattern as the other boolean
     * properties.
     */
    public VariantBool getShowReadingPane() throws ComException
    {
        return (VariantBool)Automation.getDispatchProperty(this, "ShowReadingPane", new Parameter[0], com.jniwrapper.win32.automation.types.VariantBool.class);
    }

    public void setShowReadingPane(VariantBool param) throws ComException
    {
        Automation.setDispatchProperty(this, "ShowReadingPane", new Parameter[] {
            param
        });
    }

    public VariantBool getHideReadingPaneHeaderInfo() throws ComException
    {
        return (VariantBool)Automation.getDispatchProperty(this, "HideReadingPaneHeaderInfo", new Parameter[0], com.jniwrapper.win32.automation.types.VariantBool.class);
    }

    public void setHideReadingPaneHeaderInfo(VariantBool param) throws ComException
    {
        Automation.setDispatchProperty(this, "HideReadingPaneHeaderInfo", new Parameter[] {
            param
        });
    }

    public VariantBool getShowUnreadAndFlaggedMessages() throws ComException
    {
        return (VariantBool)Automation.getDispatchProperty(this, "ShowUnreadAndFlaggedMessages", new Parameter[0], com.jniwrapper.win32.automation.types.VariantBool.class);
    }

    public void setShowUnreadAndFlaggedMessages(VariantBool param) throws ComException
    {
        Automation.setDispatchProperty(this, "ShowUnreadAndFlaggedMessages", new Parameter[] {
            param
        });
    }

    /**
     * Row, column and preview fonts are separate properties, and each comes back as a
     * _ViewFontImpl wrapper; this class defines no setters for them.
     */
    public _ViewFont getRowFont() throws ComException
    {
        return (_ViewFont)Automation.getDispatchProperty(this, "RowFont", new Parameter[0], de.brivetor.client.comfyj.outlook.impl._ViewFontImpl.class);
    }

    public _ViewFont getColumnFont() throws ComException
    {
        return (_ViewFont)Automation.getDispatchProperty(this, "ColumnFont", new Parameter[0], de.brivetor.client.comfyj.outlook.impl._ViewFontImpl.class);
    }

    public _ViewFont getAutoPreviewFont() throws ComException
    {
        return (_ViewFont)Automation.getDispatchProperty(this, "AutoPreviewFont", new Parameter[0], de.brivetor.client.comfyj.outlook.impl._ViewFontImpl.class);
    }

    /**
     * The OlAutoPreview enumeration is distinct from AutoPreviewFont above, which returns a font
     * object instead of a setting.
     */
    public OlAutoPreview getAutoPreview() throws ComException
    {
        return (OlAutoPreview)Automation.getDispatchProperty(this, "AutoPreview", new Parameter[0], de.brivetor.client.comfyj.outlook.OlAutoPreview.class);
    }

    public void setAutoPreview(OlAutoPreview param) throws ComException
    {
        Automation.setDispatchProperty(this, "AutoPreview", new Parameter[] {
            param
        });
    }

    /**
     * A read-only collection accessor whose result is wrapped as _AutoFormatRulesImpl.
     */
    public _AutoFormatRules getAutoFormatRules() throws ComException
    {
        return (_AutoFormatRules)Automation.getDispatchProperty(this, "AutoFormatRules", new Parameter[0], de.brivetor.client.comfyj.outlook.impl._AutoFormatRulesImpl.class);
    }

    /**
     * The conversation flags below all use the same VariantBool get and set pattern as the earlier
     * boolean properties.
     */
    public VariantBool getShowConversationByDate() throws ComException
    {
        return (VariantBool)Automation.getDispatchProperty(this, "ShowConversationByDate", new Parameter[0], com.jniwrapper.win32.automation.types.VariantBool.class);
    }

    public void setShowConversationByDate(VariantBool param) throws ComException
    {
        Automation.setDispatchProperty(this, "ShowConversationByDate", new Parameter[] {
            param
        });
    }

    public VariantBool getShowFullConversations() throws ComException
    {
        return (VariantBool)Automation.getDispatchProperty(this, "ShowFullConversations", new Parameter[0], com.jniwrapper.win32.automation.types.VariantBool.class);
    }

    public void setShowFullConversations(VariantBool param) throws ComException
    {
        Automation.setDispatchProperty(this, "ShowFullConversations", new Parameter[] {
            param
        });
    }

    public VariantBool getAlwaysExpandConversation() throws ComException
    {
        return (VariantBool)Automation.getDispatchProperty(this, "AlwaysExpandConversation", new Parameter[0], com.jniwrapper.win32.automation.types.VariantBool.class);
    }

    public void setAlwaysExpandConversation(VariantBool param) throws ComException
    {
        Automation.setDispatchProperty(this, "AlwaysExpandConversation", new Parameter[] {
            param
        });
    }

    public VariantBool getShowConversationSendersAboveSubject() throws ComException
    {
        return (VariantBool)Automation.getDispatchProperty(this, "ShowConversationSendersAboveSubject", new Parameter[0], com.jniwrapper.win32.automation.types.VariantBool.class);
    }

    public void setShowConversationSendersAboveSubject(VariantBool param) throws ComException
    {
        Automation.setDispatchProperty(this, "ShowConversationSendersAboveSubject", new Parameter[] {
            param
        });
    }

    /**
     * Returns the shared static identifier, which is the same for every instance.
     */
    public IID getIID()
    {
        return _iid;
    }

    /**
     * Builds a new wrapper over this same COM object through the IUnknown constructor; creating a
     * separate view inside Outlook is done with copy instead.
     */
    public Object clone()
    {
        return new _TableViewImpl(this);
    }

    static 
    {
        // Runs once when the class loads, before any getIID call is possible; the string must stay
        // equal to INTERFACE_IDENTIFIER.
        _iid = IID.create("{00063096-0000-0000-C000-000000000046}");
    }
}
