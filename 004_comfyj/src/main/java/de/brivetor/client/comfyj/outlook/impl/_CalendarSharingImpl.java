/*
 * Exposes a COM automation object for calendar sharing as a Java type. Every member is reached by
 * name through late-bound IDispatch calls rather than a direct vtable call. Methods such as
 * SaveAsICal and ForwardAsICal go through Automation.invokeDispatch, and properties are read and
 * written with getDispatchProperty and setDispatchProperty. Apart from the wrapped pointer and a
 * shared interface id, no state is kept in Java. Each call goes straight to the COM object, and
 * failures are reported as ComException.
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

import de.brivetor.client.comfyj.outlook.MAPIFolder;
import de.brivetor.client.comfyj.outlook.OlCalendarDetail;
import de.brivetor.client.comfyj.outlook.OlCalendarMailFormat;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._CalendarSharing;
import de.brivetor.client.comfyj.outlook._MailItem;
import de.brivetor.client.comfyj.outlook._NameSpace;

public class _CalendarSharingImpl
    extends IDispatchImpl
    implements _CalendarSharing
{

    /**
     * Public text form of the interface GUID; it must stay identical to the string parsed into
     * _iid below.
     */
    public static final String INTERFACE_IDENTIFIER = "{000630E2-0000-0000-C000-000000000046}";

    /**
     * Parsed once when the class loads and returned by getIID, so all instances share one IID
     * object.
     */
    private static final IID _iid = IID.create("{000630E2-0000-0000-C000-000000000046}");

    public _CalendarSharingImpl()
    {
        super();
    }

    protected _CalendarSharingImpl(IUnknownImpl ptr)
        throws ComException
    {
        super(ptr);
    }

    /**
     * Constructor required by the COM framework.
     *
     * @param ptr the pointer to be wrapped.
     */
    public _CalendarSharingImpl(IUnknown ptr)
        throws ComException
    {
        super(ptr);
    }

    /**
     * Creates a new COM object of the given class in the given execution context and wraps it.
     */
    public _CalendarSharingImpl(CLSID clsid, ClsCtx classContext)
        throws ComException
    {
        super(clsid, classContext);
    }

    /**
     * Same as the previous constructor, but also passes an outer IUnknown so the new object is
     * created inside a COM aggregate.
     */
    public _CalendarSharingImpl(CLSID clsid, IUnknownImpl outerUnk, ClsCtx classContext)
        throws ComException
    {
        super(clsid, outerUnk, classContext);
    }

    public void saveAsICal(BStr path)
        throws ComException
    {
        // The Parameter array cannot hold a Java null, so a null path is replaced with PTR_NULL
        // and the call sends a null string pointer.
        Automation.invokeDispatch(this, "SaveAsICal", new Parameter[]{path == null ? PTR_NULL : path}, void.class);
    }

    public _MailItem forwardAsICal(OlCalendarMailFormat MailFormat)
        throws ComException
    {
        // The last argument names the wrapper class that Automation builds around the returned
        // dispatch pointer, which is why the result can be cast to _MailItem. Unlike path in
        // saveAsICal, MailFormat is passed without null substitution.
        return (_MailItem)Automation.invokeDispatch(this, "ForwardAsICal", new Parameter[]{MailFormat}, _MailItemImpl.class);
    }

    public _Application getApplication()
        throws ComException
    {
        // An empty Parameter array makes this a plain property read with no index arguments; every
        // getter in this class uses the same pattern.
        return (_Application)Automation.getDispatchProperty(this, "Application", new Parameter[0], _ApplicationImpl.class);
    }

    public OlObjectClass getClassProperty()
        throws ComException
    {
        return (OlObjectClass)Automation.getDispatchProperty(this, "Class", new Parameter[0], OlObjectClass.class);
    }

    public _NameSpace getSession()
        throws ComException
    {
        return (_NameSpace)Automation.getDispatchProperty(this, "Session", new Parameter[0], _NameSpaceImpl.class);
    }

    public IDispatch getParent()
        throws ComException
    {
        // Only a generic IDispatch wrapper is built here, so a caller that needs a specific parent
        // type must query for that interface itself.
        return (IDispatch)Automation.getDispatchProperty(this, "Parent", new Parameter[0], IDispatchImpl.class);
    }

    public OlCalendarDetail getCalendarDetail()
        throws ComException
    {
        return (OlCalendarDetail)Automation.getDispatchProperty(this, "CalendarDetail", new Parameter[0], OlCalendarDetail.class);
    }

    public void setCalendarDetail(OlCalendarDetail value)
        throws ComException
    {
        // Setters pass the value unchanged into a one-element array, with no PTR_NULL substitution
        // for these enum, date and boolean types.
        Automation.setDispatchProperty(this, "CalendarDetail", new Parameter[]{value});
    }

    public Date getEndDate()
        throws ComException
    {
        // Returns the COM date type from the jniwrapper library, not java.util.Date.
        return (Date)Automation.getDispatchProperty(this, "EndDate", new Parameter[0], Date.class);
    }

    public void setEndDate(Date value)
        throws ComException
    {
        Automation.setDispatchProperty(this, "EndDate", new Parameter[]{value});
    }

    public MAPIFolder getFolder()
        throws ComException
    {
        return (MAPIFolder)Automation.getDispatchProperty(this, "Folder", new Parameter[0], MAPIFolderImpl.class);
    }

    public VariantBool getIncludeAttachments()
        throws ComException
    {
        // The value comes back as the COM VariantBool wrapper, not as a Java boolean.
        return (VariantBool)Automation.getDispatchProperty(this, "IncludeAttachments", new Parameter[0], VariantBool.class);
    }

    public void setIncludeAttachments(VariantBool value)
        throws ComException
    {
        Automation.setDispatchProperty(this, "IncludeAttachments", new Parameter[]{value});
    }

    public VariantBool getIncludePrivateDetails()
        throws ComException
    {
        return (VariantBool)Automation.getDispatchProperty(this, "IncludePrivateDetails", new Parameter[0], VariantBool.class);
    }

    public void setIncludePrivateDetails(VariantBool value)
        throws ComException
    {
        Automation.setDispatchProperty(this, "IncludePrivateDetails", new Parameter[]{value});
    }

    public VariantBool getRestrictToWorkingHours()
        throws ComException
    {
        return (VariantBool)Automation.getDispatchProperty(this, "RestrictToWorkingHours", new Parameter[0], VariantBool.class);
    }

    public void setRestrictToWorkingHours(VariantBool value)
        throws ComException
    {
        Automation.setDispatchProperty(this, "RestrictToWorkingHours", new Parameter[]{value});
    }

    public Date getStartDate()
        throws ComException
    {
        return (Date)Automation.getDispatchProperty(this, "StartDate", new Parameter[0], Date.class);
    }

    public void setStartDate(Date value)
        throws ComException
    {
        Automation.setDispatchProperty(this, "StartDate", new Parameter[]{value});
    }

    public VariantBool getIncludeWholeCalendar()
        throws ComException
    {
        return (VariantBool)Automation.getDispatchProperty(this, "IncludeWholeCalendar", new Parameter[0], VariantBool.class);
    }

    public void setIncludeWholeCalendar(VariantBool value)
        throws ComException
    {
        Automation.setDispatchProperty(this, "IncludeWholeCalendar", new Parameter[]{value});
    }

    /**
     * Returns the interface identifier.
     *
     * @return the interface identifier.
     */
    public IID getIID()
    {
        // Returns the shared constant, so no parsing happens per call.
        return _iid;
    }

    /**
     * Supports clone() in inherited classes.
     */
    public Object clone()
    {
        // Builds a new wrapper around this instance's COM pointer through one of the
        // pointer-taking constructors, keeping the concrete type as _CalendarSharingImpl.
        return new _CalendarSharingImpl(this);
    }
}
