/*
 * Builds the callback table that exposes a Java object through Outlook's _CalendarView dispatch
 * interface, so COM callers reach Java methods by slot. The constructor hands the coclass metadata
 * to IDispatchVTBL and then appends one VirtualMethodCallback per interface member, each pairing a
 * Java method name with a native prototype: an HResult return and templates for the arguments. The
 * first 23 entries (Application through put_Filter) match _CardViewVTBL entry for entry. The
 * calendar-only entries after them cover start and end fields, view mode, time scale, fonts,
 * multi-day count and the selected time range.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.types.Date;

import de.brivetor.client.comfyj.outlook.OlCalendarViewMode;
import de.brivetor.client.comfyj.outlook.OlDayWeekTimeScale;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlViewSaveOption;
import de.brivetor.client.comfyj.outlook.OlViewType;
import de.brivetor.client.comfyj.outlook.impl.ViewImpl;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._AutoFormatRulesImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;
import de.brivetor.client.comfyj.outlook.impl._ViewFontImpl;

/**
 * MS Outlook Object Library: _CalendarView
 */
public class _CalendarViewVTBL extends IDispatchVTBL {

    /**
     * Takes the coclass metadata, which goes straight to the base table. Every callback below is
     * built with this table as its owner, so the implementing object must define each named Java
     * method, and the names must match exactly, because they are plain strings that the compiler
     * never checks. get_Class is bound to getClassProperty, not getClass, so that is the name the
     * implementing class needs.
     */
    public _CalendarViewVTBL(CoClassMetaInfo coClass) {
        // Java requires the superclass constructor to run first, and IDispatchVTBL gets the
        // coclass metadata here; the members added next extend that dispatch table.
        super(coClass);

        // Entries follow the member order in each signature comment, with every get_ directly
        // before its put_. For getters the single template is a Pointer to the value type, and the
        // trailing 0 is the index of that out slot. Copy's array has three slots (BStr,
        // OlViewSaveOption, Pointer to ViewImpl), so its trailing number is 2. Apply, Delete,
        // Reset, Save, every put_ and GoToDate carry no trailing index, since nothing comes back
        // except the HResult. DATE values use the Date template, and COM long maps to Int32.
        // Read-only members such as SaveOption, Standard, ViewType, DisplayedDates and the
        // selected times have no setter entry.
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

                // HRESULT get_StartField(BSTR* FieldName)
                new VirtualMethodCallback(
                        this,
                        "getStartField",
                        new HResult(),
                        new Parameter[]{
                                new Pointer(new BStr())}
                        , 0),

                // HRESULT put_StartField(BSTR FieldName)
                new VirtualMethodCallback(
                        this,
                        "setStartField",
                        new HResult(),
                        new Parameter[]{
						        new BStr()}
                        ),

                // HRESULT get_EndField(BSTR* FieldName)
                new VirtualMethodCallback(
                        this,
                        "getEndField",
                        new HResult(),
                        new Parameter[]{
                                new Pointer(new BStr())}
                        , 0),

                // HRESULT put_EndField(BSTR FieldName)
                new VirtualMethodCallback(
                        this,
                        "setEndField",
                        new HResult(),
                        new Parameter[]{
						        new BStr()}
                        ),

                // HRESULT get_CalendarViewMode(OlCalendarViewMode* ViewMode)
                new VirtualMethodCallback(
                        this,
                        "getCalendarViewMode",
                        new HResult(),
                        new Parameter[]{
                                new Pointer(new OlCalendarViewMode())}
                        , 0),

                // HRESULT put_CalendarViewMode(OlCalendarViewMode ViewMode)
                new VirtualMethodCallback(
                        this,
                        "setCalendarViewMode",
                        new HResult(),
                        new Parameter[]{
                                new OlCalendarViewMode()}
                        ),

                // HRESULT get_DayWeekTimeScale(OlDayWeekTimeScale* DayWeekTimeScale)
                new VirtualMethodCallback(
                        this,
                        "getDayWeekTimeScale",
                        new HResult(),
                        new Parameter[]{
                                new Pointer(new OlDayWeekTimeScale())}
                        , 0),

                // HRESULT put_DayWeekTimeScale(OlDayWeekTimeScale DayWeekTimeScale)
                new VirtualMethodCallback(
                        this,
                        "setDayWeekTimeScale",
                        new HResult(),
                        new Parameter[]{
                                new OlDayWeekTimeScale()}
                        ),

                // HRESULT get_MonthShowEndTime(VARIANT_BOOL* monthShowEndTime)
                new VirtualMethodCallback(
                        this,
                        "getMonthShowEndTime",
                        new HResult(),
                        new Parameter[]{
                                new Pointer(new VariantBool())}
                        , 0),

                // HRESULT put_MonthShowEndTime(VARIANT_BOOL monthShowEndTime)
                new VirtualMethodCallback(
                        this,
                        "setMonthShowEndTime",
                        new HResult(),
                        new Parameter[]{
                                new VariantBool()}
                        ),

                // HRESULT get_BoldDatesWithItems(VARIANT_BOOL* boldDatesWithItems)
                new VirtualMethodCallback(
                        this,
                        "getBoldDatesWithItems",
                        new HResult(),
                        new Parameter[]{
                                new Pointer(new VariantBool())}
                        , 0),

                // HRESULT put_BoldDatesWithItems(VARIANT_BOOL boldDatesWithItems)
                new VirtualMethodCallback(
                        this,
                        "setBoldDatesWithItems",
                        new HResult(),
                        new Parameter[]{
                                new VariantBool()}
                        ),

                // HRESULT get_DayWeekTimeFont(ViewFont** DayWeekTimeFont)
                new VirtualMethodCallback(
                        this,
                        "getDayWeekTimeFont",
                        new HResult(),
                        new Parameter[]{
                                new Pointer(new _ViewFontImpl())}
                        , 0),

                // HRESULT get_DayWeekFont(ViewFont** DayWeekFont)
                new VirtualMethodCallback(
                        this,
                        "getDayWeekFont",
                        new HResult(),
                        new Parameter[]{
                                new Pointer(new _ViewFontImpl())}
                        , 0),

                // HRESULT get_MonthFont(ViewFont** MonthFont)
                new VirtualMethodCallback(
                        this,
                        "getMonthFont",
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
                        , 0),

                // HRESULT get_DaysInMultiDayMode(long* days)
                new VirtualMethodCallback(
                        this,
                        "getDaysInMultiDayMode",
                        new HResult(),
                        new Parameter[]{
                                new Pointer(new Int32())}
                        , 0),

                // HRESULT put_DaysInMultiDayMode(long days)
                new VirtualMethodCallback(
                        this,
                        "setDaysInMultiDayMode",
                        new HResult(),
                        new Parameter[]{
                                new Int32()}
                        ),

                // HRESULT get_DisplayedDates(VARIANT* Dates)
                new VirtualMethodCallback(
                        this,
                        "getDisplayedDates",
                        new HResult(),
                        new Parameter[]{
                                new Pointer(new Variant())}
                        , 0),

                // HRESULT get_BoldSubjects(VARIANT_BOOL* boldSubjects)
                new VirtualMethodCallback(
                        this,
                        "getBoldSubjects",
                        new HResult(),
                        new Parameter[]{
                                new Pointer(new VariantBool())}
                        , 0),

                // HRESULT put_BoldSubjects(VARIANT_BOOL boldSubjects)
                new VirtualMethodCallback(
                        this,
                        "setBoldSubjects",
                        new HResult(),
                        new Parameter[]{
                                new VariantBool()}
                        ),

                // HRESULT get_SelectedStartTime(DATE* selectedStartTime)
                new VirtualMethodCallback(
                        this,
                        "getSelectedStartTime",
                        new HResult(),
                        new Parameter[]{
                                new Pointer(new Date())}
                        , 0),

                // HRESULT get_SelectedEndTime(DATE* selectedEndTime)
                new VirtualMethodCallback(
                        this,
                        "getSelectedEndTime",
                        new HResult(),
                        new Parameter[]{
                                new Pointer(new Date())}
                        , 0)

        );
}
}
