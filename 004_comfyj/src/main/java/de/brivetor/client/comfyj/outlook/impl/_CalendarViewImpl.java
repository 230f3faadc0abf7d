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

import de.brivetor.client.comfyj.outlook.OlCalendarViewMode;
import de.brivetor.client.comfyj.outlook.OlDayWeekTimeScale;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlViewSaveOption;
import de.brivetor.client.comfyj.outlook.OlViewType;
import de.brivetor.client.comfyj.outlook.View;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._AutoFormatRules;
import de.brivetor.client.comfyj.outlook._CalendarView;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._ViewFont;

/**
 * Provides a programmatic way to customize the appearance of a Calendar folder.
 * Can be accessed using the CurrentView property of a Explorer that is displaying a Calendar folder.
 */
public class _CalendarViewImpl
    extends IDispatchImpl
    implements _CalendarView
{

    /**
     * Must match the GUID that _iid is created from at line 256. getIID() returns _iid, not this
     * string.
     */
    public static final String INTERFACE_IDENTIFIER = "{00063099-0000-0000-C000-000000000046}";

    private static final IID _iid = IID.create("{00063099-0000-0000-C000-000000000046}");

    /**
     * The no-argument constructor leaves the wrapper without a COM pointer, and any dispatch call
     * on it cannot reach Outlook until one is attached by the framework.
     */
    public _CalendarViewImpl()
    {
        super();
    }

    protected _CalendarViewImpl(IUnknownImpl ptr)
        throws ComException
    {
        super(ptr);
    }

    /**
     * Constructor required by the COM framework.
     *
     * @param ptr the pointer to be wrapped.
     */
    public _CalendarViewImpl(IUnknown ptr)
        throws ComException
    {
        super(ptr);
    }

    public _CalendarViewImpl(CLSID clsid, ClsCtx classContext)
        throws ComException
    {
        super(clsid, classContext);
    }

    public _CalendarViewImpl(CLSID clsid, IUnknownImpl outerUnk, ClsCtx classContext)
        throws ComException
    {
        super(clsid, outerUnk, classContext);
    }

    /**
     * Explicitly applies the view by saving it to the associated View Storage Message and making it the current view for the associated folder.
     */
    public void apply()
        throws ComException
    {
        Automation.invokeDispatch(this, "Apply", new Parameter[0], void.class);
    }

    /**
     * Creates a copy of the view with a name specified by Name property and compatible with the OlViewSaveOption parameter.
     */
    public View copy(BStr newViewName, OlViewSaveOption saveOptionForRecreateBuiltinView)
        throws ComException
    {
        // The new name maps null to PTR_NULL, but the save option is put in as given. A null
        // saveOptionForRecreateBuiltinView therefore reaches the marshaller as null; use the
        // one-argument overload to leave it out.
        return (View)Automation.invokeDispatch(this, "Copy", new Parameter[]{newViewName == null ? PTR_NULL : newViewName, saveOptionForRecreateBuiltinView}, ViewImpl.class);
    }

    /**
     * Creates a copy of the view, leaving the save option unspecified.
     */
    public View copy(BStr newViewName)
        throws ComException
    {
        // The second slot is filled with an unspecified parameter so the positional argument list still has two
        // entries. Dropping it would shift nothing here, but Copy would then be called with a
        // different arity.
        return (View)Automation.invokeDispatch(this, "Copy", new Parameter[]{newViewName == null ? PTR_NULL : newViewName, Variant.createUnspecifiedParameter()}, ViewImpl.class);
    }

    /**
     * Removes the view entirely.
     */
    public void delete()
        throws ComException
    {
        // After Delete the wrapper still holds its pointer. Further property calls on this
        // instance go to a view that no longer exists and are expected to throw ComException.
        Automation.invokeDispatch(this, "Delete", new Parameter[0], void.class);
    }

    /**
     * Sets the view to its original settings.
     */
    public void reset()
        throws ComException
    {
        Automation.invokeDispatch(this, "Reset", new Parameter[0], void.class);
    }

    /**
     * Save persists the view settings, while apply() at line 298 also makes the view current.
     * Property setters alone do not persist anything until one of these is called.
     */
    public void save()
        throws ComException
    {
        Automation.invokeDispatch(this, "Save", new Parameter[0], void.class);
    }

    public void goToDate(Date goToDate)
        throws ComException
    {
        // goToDate is passed unchecked, so a null Date is not converted to PTR_NULL like the BStr
        // arguments are.
        Automation.invokeDispatch(this, "GoToDate", new Parameter[]{goToDate}, void.class);
    }

    /**
     * Returns an instance of Application.
     */
    public _Application getApplication()
        throws ComException
    {
        return (_Application)Automation.getDispatchProperty(this, "Application", new Parameter[0], _ApplicationImpl.class);
    }

    /**
     * Returns OlObjectClass olView.
     */
    public OlObjectClass getClassProperty()
        throws ComException
    {
        return (OlObjectClass)Automation.getDispatchProperty(this, "Class", new Parameter[0], OlObjectClass.class);
    }

    /**
     * Returns an instance of Namespace.
     */
    public _NameSpace getSession()
        throws ComException
    {
        return (_NameSpace)Automation.getDispatchProperty(this, "Session", new Parameter[0], _NameSpaceImpl.class);
    }

    public IDispatch getParent()
        throws ComException
    {
        return (IDispatch)Automation.getDispatchProperty(this, "Parent", new Parameter[0], IDispatchImpl.class);
    }

    /**
     * Represents the language identifier associated with the view.
     */
    public BStr getLanguage()
        throws ComException
    {
        return (BStr)Automation.getDispatchProperty(this, "Language", new Parameter[0], BStr.class);
    }

    public void setLanguage(BStr value)
        throws ComException
    {
        // A null BStr is sent as PTR_NULL so the property is cleared on the COM side instead of
        // failing in marshalling. All BStr setters in this class follow the same rule.
        Automation.setDispatchProperty(this, "Language", new Parameter[]{value == null ? PTR_NULL : value});
    }

    /**
     * If lockUserChanges is specified with a value of "true", changes to the currently applied view from the currently active Explorer will be ignored,
     * except for changes made by setting CurrentView property of an Explorer, and changes caused by Copy and Apply methods of View object.
     */
    public VariantBool getLockUserChanges()
        throws ComException
    {
        return (VariantBool)Automation.getDispatchProperty(this, "LockUserChanges", new Parameter[0], VariantBool.class);
    }

    public void setLockUserChanges(VariantBool value)
        throws ComException
    {
        // Enum, VariantBool and Int32 setters put value into the array unchanged. Only BStr
        // arguments get the null guard, so these must not receive null.
        Automation.setDispatchProperty(this, "LockUserChanges", new Parameter[]{value});
    }

    /**
     * Specifies the name of an object.
     */
    public BStr getName()
        throws ComException
    {
        return (BStr)Automation.getDispatchProperty(this, "Name", new Parameter[0], BStr.class);
    }

    public void setName(BStr value)
        throws ComException
    {
        Automation.setDispatchProperty(this, "Name", new Parameter[]{value == null ? PTR_NULL : value});
    }

    /**
     * Specifies what type of View Storage Message is used to store the current view.
     */
    public OlViewSaveOption getSaveOption()
        throws ComException
    {
        // SaveOption is read-only here. The save option can only be chosen when copying, through
        // copy(BStr, OlViewSaveOption).
        return (OlViewSaveOption)Automation.getDispatchProperty(this, "SaveOption", new Parameter[0], OlViewSaveOption.class);
    }

    /**
     * True if the current View object represents a built-in view.
     */
    public VariantBool getStandard()
        throws ComException
    {
        // Standard has only a getter, so whether a view is built in cannot be changed through this
        // wrapper.
        return (VariantBool)Automation.getDispatchProperty(this, "Standard", new Parameter[0], VariantBool.class);
    }

    /**
     * Represents the following type of view: olTableView or olCardView or olIconView or olTimelineView or olCalendarView.
     */
    public OlViewType getViewType()
        throws ComException
    {
        return (OlViewType)Automation.getDispatchProperty(this, "ViewType", new Parameter[0], OlViewType.class);
    }

    /**
     * XML that defines the view.
     */
    public BStr getXML()
        throws ComException
    {
        return (BStr)Automation.getDispatchProperty(this, "XML", new Parameter[0], BStr.class);
    }

    public void setXML(BStr value)
        throws ComException
    {
        // Setting XML replaces the whole view definition in one call. Later reads of the
        // individual properties reflect whatever that XML defined.
        Automation.setDispatchProperty(this, "XML", new Parameter[]{value == null ? PTR_NULL : value});
    }

    /**
     * Filter defined for this view.
     */
    public BStr getFilter()
        throws ComException
    {
        return (BStr)Automation.getDispatchProperty(this, "Filter", new Parameter[0], BStr.class);
    }

    public void setFilter(BStr value)
        throws ComException
    {
        Automation.setDispatchProperty(this, "Filter", new Parameter[]{value == null ? PTR_NULL : value});
    }

    /**
     * Start field defined in the active view.
     */
    public BStr getStartField()
        throws ComException
    {
        return (BStr)Automation.getDispatchProperty(this, "StartField", new Parameter[0], BStr.class);
    }

    public void setStartField(BStr value)
        throws ComException
    {
        Automation.setDispatchProperty(this, "StartField", new Parameter[]{value == null ? PTR_NULL : value});
    }

    /**
     * End field defined in the active view.
     */
    public BStr getEndField()
        throws ComException
    {
        return (BStr)Automation.getDispatchProperty(this, "EndField", new Parameter[0], BStr.class);
    }

    public void setEndField(BStr value)
        throws ComException
    {
        Automation.setDispatchProperty(this, "EndField", new Parameter[]{value == null ? PTR_NULL : value});
    }

    /**
     * Specifies the calendar view mode.
     */
    public OlCalendarViewMode getCalendarViewMode()
        throws ComException
    {
        return (OlCalendarViewMode)Automation.getDispatchProperty(this, "CalendarViewMode", new Parameter[0], OlCalendarViewMode.class);
    }

    public void setCalendarViewMode(OlCalendarViewMode value)
        throws ComException
    {
        Automation.setDispatchProperty(this, "CalendarViewMode", new Parameter[]{value});
    }

    /**
     * Specifies the time scale used in the view.
     */
    public OlDayWeekTimeScale getDayWeekTimeScale()
        throws ComException
    {
        return (OlDayWeekTimeScale)Automation.getDispatchProperty(this, "DayWeekTimeScale", new Parameter[0], OlDayWeekTimeScale.class);
    }

    public void setDayWeekTimeScale(OlDayWeekTimeScale value)
        throws ComException
    {
        Automation.setDispatchProperty(this, "DayWeekTimeScale", new Parameter[]{value});
    }

    /**
     * Determines whether appointments in the view display the start and end time for the calendar entry in the Month view.
     */
    public VariantBool getMonthShowEndTime()
        throws ComException
    {
        return (VariantBool)Automation.getDispatchProperty(this, "MonthShowEndTime", new Parameter[0], VariantBool.class);
    }

    public void setMonthShowEndTime(VariantBool value)
        throws ComException
    {
        Automation.setDispatchProperty(this, "MonthShowEndTime", new Parameter[]{value});
    }

    /**
     * Determines whether dates with items are bolded in Month and Day/Week views.
     */
    public VariantBool getBoldDatesWithItems()
        throws ComException
    {
        return (VariantBool)Automation.getDispatchProperty(this, "BoldDatesWithItems", new Parameter[0], VariantBool.class);
    }

    public void setBoldDatesWithItems(VariantBool value)
        throws ComException
    {
        Automation.setDispatchProperty(this, "BoldDatesWithItems", new Parameter[]{value});
    }

    /**
     * Font settings for the time scale.
     */
    public _ViewFont getDayWeekTimeFont()
        throws ComException
    {
        return (_ViewFont)Automation.getDispatchProperty(this, "DayWeekTimeFont", new Parameter[0], _ViewFontImpl.class);
    }

    /**
     * Font settings for the date in Day/Week View.
     */
    public _ViewFont getDayWeekFont()
        throws ComException
    {
        return (_ViewFont)Automation.getDispatchProperty(this, "DayWeekFont", new Parameter[0], _ViewFontImpl.class);
    }

    /**
     * Font settings used for the date in Month View.
     */
    public _ViewFont getMonthFont()
        throws ComException
    {
        return (_ViewFont)Automation.getDispatchProperty(this, "MonthFont", new Parameter[0], _ViewFontImpl.class);
    }

    /**
     * Retrieves the set of rules that describe the formatting that is applied to the view.
     */
    public _AutoFormatRules getAutoFormatRules()
        throws ComException
    {
        return (_AutoFormatRules)Automation.getDispatchProperty(this, "AutoFormatRules", new Parameter[0], _AutoFormatRulesImpl.class);
    }

    public Int32 getDaysInMultiDayMode()
        throws ComException
    {
        // The day count comes back as a jniwrapper Int32 wrapper, not a Java int, so callers must
        // unwrap it and compare values, not references.
        return (Int32)Automation.getDispatchProperty(this, "DaysInMultiDayMode", new Parameter[0], Int32.class);
    }

    public void setDaysInMultiDayMode(Int32 value)
        throws ComException
    {
        // The value is forwarded as given. Any allowed range is enforced only by Outlook, which
        // reports out-of-range values as a ComException.
        Automation.setDispatchProperty(this, "DaysInMultiDayMode", new Parameter[]{value});
    }

    /**
     * Retrieves the dates currently displayed in the view.
     */
    public Variant getDisplayedDates()
        throws ComException
    {
        // Returned as a raw Variant because the result is an array of dates. Callers must unpack
        // the SAFEARRAY themselves.
        return (Variant)Automation.getDispatchProperty(this, "DisplayedDates", new Parameter[0], Variant.class);
    }

    /**
     * Determines whether subjects of items are bolded in the view.
     */
    public VariantBool getBoldSubjects()
        throws ComException
    {
        return (VariantBool)Automation.getDispatchProperty(this, "BoldSubjects", new Parameter[0], VariantBool.class);
    }

    public void setBoldSubjects(VariantBool value)
        throws ComException
    {
        Automation.setDispatchProperty(this, "BoldSubjects", new Parameter[]{value});
    }

    /**
     * A DateTime that indicates the start on the selected time range.
     */
    public Date getSelectedStartTime()
        throws ComException
    {
        // Only a getter exists for the selected range, so it reflects the user's selection and
        // cannot be set through this class. The same holds for SelectedEndTime.
        return (Date)Automation.getDispatchProperty(this, "SelectedStartTime", new Parameter[0], Date.class);
    }

    /**
     * A DateTime that indicates the end on the selected time range.
     */
    public Date getSelectedEndTime()
        throws ComException
    {
        return (Date)Automation.getDispatchProperty(this, "SelectedEndTime", new Parameter[0], Date.class);
    }

    /**
     * Returns the interface identifier.
     *
     * @return the interface identifier.
     */
    public IID getIID()
    {
        return _iid;
    }

    /**
     * Supports clone() in inherited classes.
     */
    public Object clone()
    {
        // The clone shares the wrapped COM pointer with this instance, so both wrappers refer to
        // the same view.
        return new _CalendarViewImpl(this);
    }
}
