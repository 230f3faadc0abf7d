/*
 * Builds the callback table that exposes a Java object through Outlook's _CardView dispatch
 * interface. The constructor passes the coclass metadata to IDispatchVTBL and then registers one
 * VirtualMethodCallback per member, naming the Java method that handles it and describing the
 * native prototype as an HResult return plus argument templates. Its first 23 entries (Application
 * through put_Filter) are identical to those in _CalendarViewVTBL. The remaining entries cover
 * sort fields, in-cell editing, empty-field display, card width, multi-line field height, view
 * fields, heading and body fonts, and auto-format rules.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.types.Date;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlViewSaveOption;
import de.brivetor.client.comfyj.outlook.OlViewType;
import de.brivetor.client.comfyj.outlook.impl.ViewImpl;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._AutoFormatRulesImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;
import de.brivetor.client.comfyj.outlook.impl._OrderFieldsImpl;
import de.brivetor.client.comfyj.outlook.impl._ViewFieldsImpl;
import de.brivetor.client.comfyj.outlook.impl._ViewFontImpl;

/**
 * MS Outlook Object Library: _CardView
 */
public class _CardViewVTBL extends IDispatchVTBL {

    /**
     * Receives the coclass metadata for the base table. The implementing object must provide every
     * Java method named in the callbacks below, under exactly those string names, including
     * getClassProperty for get_Class.
     */
    public _CardViewVTBL(CoClassMetaInfo coClass) {
        // The superclass constructor must come first, and IDispatchVTBL receives the coclass
        // metadata before this table's members are appended to it.
        super(coClass);

        // Members follow the signature comments in order, with get_ before put_ for each property.
        // A getter's only argument is a Pointer to its value type, with trailing index 0 naming
        // that out slot; for Copy the out slot is the third of three templates, hence 2. Width and
        // MultiLineFieldHeight pass COM long as Int32, by value on put_ and behind a Pointer on
        // get_. SortFields, ViewFields, the two fonts and AutoFormatRules are getter-only, each
        // returning an object through a Pointer to its Impl template.
        addMembers(
                // HRESULT get_Application(Application** Application)
                new VirtualMethodCallback(
                        this,
                        "getApplication",
                        new HResult(),
                        new Parameter[]{
                                new Pointer(new _ApplicationImpl())}
                        , 0),

                // HRESULT get_Class(OlObjectClass* ObjectClass)
                new VirtualMethodCallback(
                        this,
                        "getClassProperty",
                        new HResult(),
                        new Parameter[]{
                                new Pointer(new OlObjectClass())}
                        , 0),

                // HRESULT get_Session(_NameSpace** Session)
                new VirtualMethodCallback(
                        this,
                        "getSession",
                        new HResult(),
                        new Parameter[]{
                                new Pointer(new _NameSpaceImpl())}
                        , 0),

                // HRESULT get_Parent(IDispatch** _Parent)
                new VirtualMethodCallback(
                        this,
                        "getParent",
                        new HResult(),
                        new Parameter[]{
                                new Pointer(new IDispatchImpl())}
                        , 0),

                // HRESULT Apply()
                new VirtualMethodCallback(
                        this,
                        "apply",
                        new HResult(),
                        new Parameter[]{
                                }
                        ),

                // HRESULT Copy(BSTR Name, OlViewSaveOption SaveOption, View** newView)
                new VirtualMethodCallback(
                        this,
                        "copy",
                        new HResult(),
                        new Parameter[]{
						        new BStr(),
                                new OlViewSaveOption(),
                                new Pointer(new ViewImpl())}
                        , 2),

                // HRESULT Delete()
                new VirtualMethodCallback(
                        this,
                        "delete",
                        new HResult(),
                        new Parameter[]{
                                }
                        ),

                // HRESULT Reset()
                new VirtualMethodCallback(
                        this,
                        "reset",
                        new HResult(),
                        new Parameter[]{
                                }
                        ),

                // HRESULT Save()
                new VirtualMethodCallback(
                        this,
                        "save",
                        new HResult(),
                        new Parameter[]{
                                }
                        ),

                // HRESULT get_Language(BSTR* Language)
                new VirtualMethodCallback(
                        this,
                        "getLanguage",
                        new HResult(),
                        new Parameter[]{
                                new Pointer(new BStr())}
                        , 0),

                // HRESULT put_Language(BSTR Language)
                new VirtualMethodCallback(
                        this,
                        "setLanguage",
                        new HResult(),
                        new Parameter[]{
						        new BStr()}
                        ),

                // HRESULT get_LockUserChanges(VARIANT_BOOL* LockUserChanges)
                new VirtualMethodCallback(
                        this,
                        "getLockUserChanges",
                        new HResult(),
                        new Parameter[]{
                                new Pointer(new VariantBool())}
                        , 0),

                // HRESULT put_LockUserChanges(VARIANT_BOOL LockUserChanges)
                new VirtualMethodCallback(
                        this,
                        "setLockUserChanges",
                        new HResult(),
                        new Parameter[]{
                                new VariantBool()}
                        ),

                // HRESULT get_Name(BSTR* Name)
                new VirtualMethodCallback(
                        this,
                        "getName",
                        new HResult(),
                        new Parameter[]{
                                new Pointer(new BStr())}
                        , 0),

                // HRESULT put_Name(BSTR Name)
                new VirtualMethodCallback(
                        this,
                        "setName",
                        new HResult(),
                        new Parameter[]{
						        new BStr()}
                        ),

                // HRESULT get_SaveOption(OlViewSaveOption* SaveOption)
                new VirtualMethodCallback(
                        this,
                        "getSaveOption",
                        new HResult(),
                        new Parameter[]{
                                new Pointer(new OlViewSaveOption())}
                        , 0),

                // HRESULT get_Standard(VARIANT_BOOL* Standard)
                new VirtualMethodCallback(
                        this,
                        "getStandard",
                        new HResult(),
                        new Parameter[]{
                                new Pointer(new VariantBool())}
                        , 0),

                // HRESULT get_ViewType(OlViewType* ViewType)
                new VirtualMethodCallback(
                        this,
                        "getViewType",
                        new HResult(),
                        new Parameter[]{
                                new Pointer(new OlViewType())}
                        , 0),

                // HRESULT get_XML(BSTR* Xml)
                new VirtualMethodCallback(
                        this,
                        "getXML",
                        new HResult(),
                        new Parameter[]{
                                new Pointer(new BStr())}
                        , 0),

                // HRESULT put_XML(BSTR Xml)
                new VirtualMethodCallback(
                        this,
                        "setXML",
                        new HResult(),
                        new Parameter[]{
						        new BStr()}
                        ),

                // HRESULT GoToDate(DATE DateValue)
                new VirtualMethodCallback(
                        this,
                        "goToDate",
                        new HResult(),
                        new Parameter[]{
                                new Date()}
                        ),

                // HRESULT get_Filter(BSTR* Filter)
                new VirtualMethodCallback(
                        this,
                        "getFilter",
                        new HResult(),
                        new Parameter[]{
                                new Pointer(new BStr())}
                        , 0),

                // HRESULT put_Filter(BSTR Filter)
                new VirtualMethodCallback(
                        this,
                        "setFilter",
                        new HResult(),
                        new Parameter[]{
						        new BStr()}
                        ),

                // HRESULT get_SortFields(OrderFields** SortFields)
                new VirtualMethodCallback(
                        this,
                        "getSortFields",
                        new HResult(),
                        new Parameter[]{
                                new Pointer(new _OrderFieldsImpl())}
                        , 0),

                // HRESULT get_AllowInCellEditing(VARIANT_BOOL* AllowEdit)
                new VirtualMethodCallback(
                        this,
                        "getAllowInCellEditing",
                        new HResult(),
                        new Parameter[]{
                                new Pointer(new VariantBool())}
                        , 0),

                // HRESULT put_AllowInCellEditing(VARIANT_BOOL AllowEdit)
                new VirtualMethodCallback(
                        this,
                        "setAllowInCellEditing",
                        new HResult(),
                        new Parameter[]{
                                new VariantBool()}
                        ),

                // HRESULT get_ShowEmptyFields(VARIANT_BOOL* Show)
                new VirtualMethodCallback(
                        this,
                        "getShowEmptyFields",
                        new HResult(),
                        new Parameter[]{
                                new Pointer(new VariantBool())}
                        , 0),

                // HRESULT put_ShowEmptyFields(VARIANT_BOOL Show)
                new VirtualMethodCallback(
                        this,
                        "setShowEmptyFields",
                        new HResult(),
                        new Parameter[]{
                                new VariantBool()}
                        ),

                // HRESULT get_Width(long* Width)
                new VirtualMethodCallback(
                        this,
                        "getWidth",
                        new HResult(),
                        new Parameter[]{
                                new Pointer(new Int32())}
                        , 0),

                // HRESULT put_Width(long Width)
                new VirtualMethodCallback(
                        this,
                        "setWidth",
                        new HResult(),
                        new Parameter[]{
                                new Int32()}
                        ),

                // HRESULT get_MultiLineFieldHeight(long* Height)
                new VirtualMethodCallback(
                        this,
                        "getMultiLineFieldHeight",
                        new HResult(),
                        new Parameter[]{
                                new Pointer(new Int32())}
                        , 0),

                // HRESULT put_MultiLineFieldHeight(long Height)
                new VirtualMethodCallback(
                        this,
                        "setMultiLineFieldHeight",
                        new HResult(),
                        new Parameter[]{
                                new Int32()}
                        ),

                // HRESULT get_ViewFields(ViewFields** ViewFields)
                new VirtualMethodCallback(
                        this,
                        "getViewFields",
                        new HResult(),
                        new Parameter[]{
                                new Pointer(new _ViewFieldsImpl())}
                        , 0),

                // HRESULT get_HeadingsFont(ViewFont** HeadingsFont)
                new VirtualMethodCallback(
                        this,
                        "getHeadingsFont",
                        new HResult(),
                        new Parameter[]{
                                new Pointer(new _ViewFontImpl())}
                        , 0),

                // HRESULT get_BodyFont(ViewFont** BodyFont)
                new VirtualMethodCallback(
                        this,
                        "getBodyFont",
                        new HResult(),
                        new Parameter[]{
                                new Pointer(new _ViewFontImpl())}
                        , 0),

                // HRESULT get_AutoFormatRules(AutoFormatRules** AutoFormatRules)
                new VirtualMethodCallback(
                        this,
                        "getAutoFormatRules",
                        new HResult(),
                        new Parameter[]{
                                new Pointer(new _AutoFormatRulesImpl())}
                        , 0)

        );
}
}
