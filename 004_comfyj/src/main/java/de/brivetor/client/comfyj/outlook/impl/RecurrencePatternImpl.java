/*
 * Wraps an Outlook RecurrencePattern dispatch object and exposes its settings as paired getters
 * and setters plus one lookup method, GetOccurrence. Every getter calls
 * Automation.getDispatchProperty with no arguments and a result class. Every setter calls
 * setDispatchProperty with a single-element array holding the new value. Values cross in their COM
 * wrapper types (Int32, Date, VariantBool and the Ol enumerations) and are not converted to Java
 * types. The class caches nothing, so each read or write is its own call, and a change spread over
 * several setters is several independent COM calls.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.Date;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.Exceptions;
import de.brivetor.client.comfyj.outlook.OlDaysOfWeek;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlRecurrenceType;
import de.brivetor.client.comfyj.outlook.RecurrencePattern;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._AppointmentItem;
import de.brivetor.client.comfyj.outlook._NameSpace;

public class RecurrencePatternImpl extends IDispatchImpl implements RecurrencePattern {
    /**
     * Interface id string, turned into the static _iid below when the class loads.
     */
    public static final String INTERFACE_IDENTIFIER = "{00063044-0000-0000-C000-000000000046}";
    private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

    /**
     * Creates an unattached wrapper; the remaining constructors only forward to IDispatchImpl.
     */
    public RecurrencePatternImpl() {
    }

    protected RecurrencePatternImpl(IUnknownImpl unknownImpl) throws ComException {
        super(unknownImpl);
    }

    public RecurrencePatternImpl(IUnknown unknown) throws ComException {
        super(unknown);
    }

    public RecurrencePatternImpl(CLSID classID, ClsCtx clsCtx) throws ComException {
        super(classID, clsCtx);
    }

    public RecurrencePatternImpl(CLSID classID, IUnknownImpl unknown, ClsCtx clsCtx) throws ComException {
        super(classID, unknown, clsCtx);
    }

    /**
     * StartDate is passed as the only argument with no null check, and the returned item is
     * wrapped as an _AppointmentItemImpl.
     */
    public _AppointmentItem getOccurrence(Date StartDate) throws ComException {
        return (_AppointmentItem)
                Automation.invokeDispatch(
                	this,"GetOccurrence",
                    new Parameter[] {
                        StartDate
                    }, _AppointmentItemImpl.class);
    }

    public _Application getApplication() throws ComException {
        return (_Application)
                Automation.getDispatchProperty(
                    this,"Application",
                    new Parameter[] {
                    }, _ApplicationImpl.class);
    }

    public OlObjectClass getClassProperty() throws ComException {
        return (OlObjectClass)
                Automation.getDispatchProperty(
                    this,"Class",
                    new Parameter[] {
                    }, OlObjectClass.class);
    }

    public _NameSpace getSession() throws ComException {
        return (_NameSpace)
                Automation.getDispatchProperty(
                    this,"Session",
                    new Parameter[] {
                    }, _NameSpaceImpl.class);
    }

    /**
     * The parent's concrete type is not fixed here, so it comes back only as a generic
     * IDispatchImpl.
     */
    public IDispatch getParent() throws ComException {
        return (IDispatch)
                Automation.getDispatchProperty(
                    this,"Parent",
                    new Parameter[] {
                    }, IDispatchImpl.class);
    }

    /**
     * Returned as an Int32 wrapper; the setter below writes the same property name, so the two
     * must be changed together if the COM name differs.
     */
    public Int32 getDayOfMonth() throws ComException {
        return (Int32)
                Automation.getDispatchProperty(
                    this,"DayOfMonth",
                    new Parameter[] {
                    }, Int32.class);
    }

    /**
     * The value goes through as is, with no range check on the Java side; any rejection surfaces
     * as a ComException from the dispatch call.
     */
    public void setDayOfMonth(Int32 param) throws ComException {
        Automation.setDispatchProperty(
                this,"DayOfMonth",
                new Parameter[] {
                    param
                });
    }

    /**
     * The result class OlDaysOfWeek tells Automation how to wrap the returned value, so the mask
     * arrives as that typed wrapper rather than a raw integer.
     */
    public OlDaysOfWeek getDayOfWeekMask() throws ComException {
        return (OlDaysOfWeek)
                Automation.getDispatchProperty(
                    this,"DayOfWeekMask",
                    new Parameter[] {
                    }, OlDaysOfWeek.class);
    }

    /**
     * The mask is written back in the same OlDaysOfWeek wrapper that the getter returns.
     */
    public void setDayOfWeekMask(OlDaysOfWeek param) throws ComException {
        Automation.setDispatchProperty(
                this,"DayOfWeekMask",
                new Parameter[] {
                    param
                });
    }

    /**
     * Duration travels as an Int32 in both directions; no unit conversion happens in this class.
     */
    public Int32 getDuration() throws ComException {
        return (Int32)
                Automation.getDispatchProperty(
                    this,"Duration",
                    new Parameter[] {
                    }, Int32.class);
    }

    public void setDuration(Int32 param) throws ComException {
        Automation.setDispatchProperty(
                this,"Duration",
                new Parameter[] {
                    param
                });
    }

    /**
     * EndTime and StartTime are read and written as Date wrappers, separate from PatternStartDate
     * and PatternEndDate below.
     */
    public Date getEndTime() throws ComException {
        return (Date)
                Automation.getDispatchProperty(
                    this,"EndTime",
                    new Parameter[] {
                    }, Date.class);
    }

    /**
     * No null substitution is applied here, unlike add in RecipientsImpl, so the caller supplies a
     * Date.
     */
    public void setEndTime(Date param) throws ComException {
        Automation.setDispatchProperty(
                this,"EndTime",
                new Parameter[] {
                    param
                });
    }

    /**
     * Exceptions here is the Outlook collection type imported from the outlook package, not a Java
     * exception; the result is wrapped as ExceptionsImpl.
     */
    public Exceptions getExceptions() throws ComException {
        return (Exceptions)
                Automation.getDispatchProperty(
                    this,"Exceptions",
                    new Parameter[] {
                    }, ExceptionsImpl.class);
    }

    /**
     * Instance is an Int32 property read in the same way as Interval and MonthOfYear below.
     */
    public Int32 getInstance() throws ComException {
        return (Int32)
                Automation.getDispatchProperty(
                    this,"Instance",
                    new Parameter[] {
                    }, Int32.class);
    }

    public void setInstance(Int32 param) throws ComException {
        Automation.setDispatchProperty(
                this,"Instance",
                new Parameter[] {
                    param
                });
    }

    /**
     * Read as an Int32; the setter below writes the same property name.
     */
    public Int32 getInterval() throws ComException {
        return (Int32)
                Automation.getDispatchProperty(
                    this,"Interval",
                    new Parameter[] {
                    }, Int32.class);
    }

    public void setInterval(Int32 param) throws ComException {
        Automation.setDispatchProperty(
                this,"Interval",
                new Parameter[] {
                    param
                });
    }

    /**
     * Read as an Int32 and written back through setMonthOfYear with the same wrapper type.
     */
    public Int32 getMonthOfYear() throws ComException {
        return (Int32)
                Automation.getDispatchProperty(
                    this,"MonthOfYear",
                    new Parameter[] {
                    }, Int32.class);
    }

    public void setMonthOfYear(Int32 param) throws ComException {
        Automation.setDispatchProperty(
                this,"MonthOfYear",
                new Parameter[] {
                    param
                });
    }

    /**
     * NoEndDate comes back as a VariantBool, so callers test that wrapper rather than a Java
     * boolean.
     */
    public VariantBool getNoEndDate() throws ComException {
        return (VariantBool)
                Automation.getDispatchProperty(
                    this,"NoEndDate",
                    new Parameter[] {
                    }, VariantBool.class);
    }

    /**
     * Writes the flag in one COM call, separate from any Occurrences or PatternEndDate change, so
     * related settings are not updated together.
     */
    public void setNoEndDate(VariantBool param) throws ComException {
        Automation.setDispatchProperty(
                this,"NoEndDate",
                new Parameter[] {
                    param
                });
    }

    /**
     * Occurrences is read and written as an Int32, like the other count-like properties in this
     * class.
     */
    public Int32 getOccurrences() throws ComException {
        return (Int32)
                Automation.getDispatchProperty(
                    this,"Occurrences",
                    new Parameter[] {
                    }, Int32.class);
    }

    public void setOccurrences(Int32 param) throws ComException {
        Automation.setDispatchProperty(
                this,"Occurrences",
                new Parameter[] {
                    param
                });
    }

    /**
     * PatternEndDate and PatternStartDate are Date wrappers handled in the same way as StartTime
     * and EndTime.
     */
    public Date getPatternEndDate() throws ComException {
        return (Date)
                Automation.getDispatchProperty(
                    this,"PatternEndDate",
                    new Parameter[] {
                    }, Date.class);
    }

    /**
     * The Date goes through unchanged as the single property argument.
     */
    public void setPatternEndDate(Date param) throws ComException {
        Automation.setDispatchProperty(
                this,"PatternEndDate",
                new Parameter[] {
                    param
                });
    }

    public Date getPatternStartDate() throws ComException {
        return (Date)
                Automation.getDispatchProperty(
                    this,"PatternStartDate",
                    new Parameter[] {
                    }, Date.class);
    }

    public void setPatternStartDate(Date param) throws ComException {
        Automation.setDispatchProperty(
                this,"PatternStartDate",
                new Parameter[] {
                    param
                });
    }

    /**
     * The type is returned as an OlRecurrenceType wrapper chosen by the result class argument.
     */
    public OlRecurrenceType getRecurrenceType() throws ComException {
        return (OlRecurrenceType)
                Automation.getDispatchProperty(
                    this,"RecurrenceType",
                    new Parameter[] {
                    }, OlRecurrenceType.class);
    }

    /**
     * Writes the recurrence type in its own call; the other properties are not touched by this
     * method.
     */
    public void setRecurrenceType(OlRecurrenceType param) throws ComException {
        Automation.setDispatchProperty(
                this,"RecurrenceType",
                new Parameter[] {
                    param
                });
    }

    /**
     * Regenerate is a VariantBool in both directions.
     */
    public VariantBool getRegenerate() throws ComException {
        return (VariantBool)
                Automation.getDispatchProperty(
                    this,"Regenerate",
                    new Parameter[] {
                    }, VariantBool.class);
    }

    public void setRegenerate(VariantBool param) throws ComException {
        Automation.setDispatchProperty(
                this,"Regenerate",
                new Parameter[] {
                    param
                });
    }

    /**
     * Reads StartTime as a Date wrapper, paired with setStartTime below.
     */
    public Date getStartTime() throws ComException {
        return (Date)
                Automation.getDispatchProperty(
                    this,"StartTime",
                    new Parameter[] {
                    }, Date.class);
    }

    /**
     * The value is sent unchanged as the only parameter of setDispatchProperty.
     */
    public void setStartTime(Date param) throws ComException {
        Automation.setDispatchProperty(
                this,"StartTime",
                new Parameter[] {
                    param
                });
    }

    /**
     * Returns the cached static id and needs no COM call.
     */
    public IID getIID() {
        return _iid;
    }

    /**
     * Builds a second wrapper over this same object through a constructor; no pattern values are
     * copied.
     */
    public Object clone() {
        return new RecurrencePatternImpl(this);
    }
}
