/*
 * Wraps a COM storage item for late-bound access from Java, covering its subject, body, creator,
 * timestamps, size, attachments and property objects. The save and delete actions are invoked as
 * methods with no arguments, while getters and setters read and write named properties through
 * Automation. Object-valued results are converted into the matching Impl wrapper and plain values
 * into JNIWrapper types such as BStr, Int32 and the COM Date type. The wrapper keeps no copy of
 * any property value, so each getter goes through Automation again and each setter hands its value
 * straight to the COM object.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.Date;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.Attachments;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.UserProperties;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._PropertyAccessor;
import de.brivetor.client.comfyj.outlook._StorageItem;

public class _StorageItemImpl extends IDispatchImpl implements _StorageItem {

    public static final String INTERFACE_IDENTIFIER = "{000630CB-0000-0000-C000-000000000046}";
    /**
     * Parsed from the same text as INTERFACE_IDENTIFIER; editing one alone makes getIID and the
     * public constant disagree.
     */
    private static final IID _iid = IID.create("{000630CB-0000-0000-C000-000000000046}");

    public _StorageItemImpl() {
    }

    /**
     * Used by clone(), because an IDispatchImpl argument fits IUnknownImpl more closely than the
     * public IUnknown overload.
     */
    protected _StorageItemImpl(IUnknownImpl pUnknown) throws ComException {
        super(pUnknown);
    }

    public _StorageItemImpl(IUnknown pUnknown) throws ComException {
        super(pUnknown);
    }

    /**
     * Creates a new COM object from a class identifier in the given context instead of wrapping an
     * existing pointer.
     */
    public _StorageItemImpl(CLSID clsid, ClsCtx dwClsCtx) throws ComException {
        super(clsid, dwClsCtx);
    }

    public _StorageItemImpl(CLSID clsid,
        IUnknownImpl outerUnknown,
        ClsCtx dwClsCtx) throws ComException {
        super(clsid, outerUnknown, dwClsCtx);
    }

    //----------------------------------------------------------------------
    // _StorageItem methods
    //----------------------------------------------------------------------

    public void save()
        throws ComException {
        // Save takes no arguments, so the array is empty; void.class means no return value is
        // converted.
        Parameter[] parameters = new Parameter[] {
        };

        Automation.invokeDispatch(
            this,
            "Save",
            parameters,
            void.class);

    }

    public void delete()
        throws ComException {
        Parameter[] parameters = new Parameter[] {
        };

        // Nothing in this wrapper is marked or cleared after Delete, so later calls on this object
        // still go through Automation to the same target.
        Automation.invokeDispatch(
            this,
            "Delete",
            parameters,
            void.class);

    }

    //----------------------------------------------------------------------
    // _StorageItem properties
    //----------------------------------------------------------------------

    public _Application getApplication()
        throws ComException {
        Parameter[] parameters = new Parameter[] {
        };

        return (_Application)Automation.getDispatchProperty(
            this,
            "Application",
            parameters,
            _ApplicationImpl.class);

    }

    public OlObjectClass getClassProperty()
        throws ComException {
        Parameter[] parameters = new Parameter[] {
        };

        // Converted into OlObjectClass directly, since it is a value type and not an object
        // needing an Impl wrapper.
        return (OlObjectClass)Automation.getDispatchProperty(
            this,
            "Class",
            parameters,
            OlObjectClass.class);

    }

    public _NameSpace getSession()
        throws ComException {
        Parameter[] parameters = new Parameter[] {
        };

        return (_NameSpace)Automation.getDispatchProperty(
            this,
            "Session",
            parameters,
            _NameSpaceImpl.class);

    }

    public IDispatch getParent()
        throws ComException {
        Parameter[] parameters = new Parameter[] {
        };

        // Typed only as generic IDispatch, so the caller must wrap the parent again for typed
        // access.
        return (IDispatch)Automation.getDispatchProperty(
            this,
            "Parent",
            parameters,
            IDispatchImpl.class);

    }

    public Date getCreationTime()
        throws ComException {
        Parameter[] parameters = new Parameter[] {
        };

        // Date here is com.jniwrapper.win32.com.types.Date, a COM date value, not java.util.Date.
        return (Date)Automation.getDispatchProperty(
            this,
            "CreationTime",
            parameters,
            Date.class);

    }

    public Date getLastModificationTime()
        throws ComException {
        Parameter[] parameters = new Parameter[] {
        };

        return (Date)Automation.getDispatchProperty(
            this,
            "LastModificationTime",
            parameters,
            Date.class);

    }

    public BStr getEntryID()
        throws ComException {
        Parameter[] parameters = new Parameter[] {
        };

        // The entry identifier arrives as a BStr; the wrapper does not parse or store it.
        return (BStr)Automation.getDispatchProperty(
            this,
            "EntryID",
            parameters,
            BStr.class);

    }

    public BStr getBody()
        throws ComException {
        Parameter[] parameters = new Parameter[] {
        };

        return (BStr)Automation.getDispatchProperty(
            this,
            "Body",
            parameters,
            BStr.class);

    }

    public void setBody(BStr relativeFileName)
        throws ComException {
        // Sets the Body property from the given BStr; a null argument is sent as PTR_NULL so the
        // call gets a null pointer instead of a Java null array element.
        Parameter[] parameters = new Parameter[] {
            (relativeFileName == null) ? PTR_NULL : relativeFileName,
        };

         Automation.setDispatchProperty(
            this,
            "Body",
            parameters);

    }

    public Attachments getAttachments()
        throws ComException {
        Parameter[] parameters = new Parameter[] {
        };

        // The collection is returned as an AttachmentsImpl, whose cast to Attachments holds only
        // because it implements that interface.
        return (Attachments)Automation.getDispatchProperty(
            this,
            "Attachments",
            parameters,
            AttachmentsImpl.class);

    }

    public Int32 getSize()
        throws ComException {
        Parameter[] parameters = new Parameter[] {
        };

        // The size comes back as a JNIWrapper Int32 rather than a Java int.
        return (Int32)Automation.getDispatchProperty(
            this,
            "Size",
            parameters,
            Int32.class);

    }

    public UserProperties getUserProperties()
        throws ComException {
        Parameter[] parameters = new Parameter[] {
        };

        // Each call returns a wrapper built by Automation from UserPropertiesImpl; this item keeps
        // no reference to it.
        return (UserProperties)Automation.getDispatchProperty(
            this,
            "UserProperties",
            parameters,
            UserPropertiesImpl.class);

    }

    public _PropertyAccessor getPropertyAccessor()
        throws ComException {
        Parameter[] parameters = new Parameter[] {
        };

        // The property accessor is returned wrapped as _PropertyAccessorImpl, as with the other
        // object-valued properties.
        return (_PropertyAccessor)Automation.getDispatchProperty(
            this,
            "PropertyAccessor",
            parameters,
            _PropertyAccessorImpl.class);

    }

    public BStr getSubject()
        throws ComException {
        Parameter[] parameters = new Parameter[] {
        };

        return (BStr)Automation.getDispatchProperty(
            this,
            "Subject",
            parameters,
            BStr.class);

    }

    public void setSubject(BStr relativeFileName)
        throws ComException {
        // A null subject is sent as PTR_NULL rather than placed in the array as a Java null.
        Parameter[] parameters = new Parameter[] {
            (relativeFileName == null) ? PTR_NULL : relativeFileName,
        };

         Automation.setDispatchProperty(
            this,
            "Subject",
            parameters);

    }

    public BStr getCreator()
        throws ComException {
        Parameter[] parameters = new Parameter[] {
        };

        return (BStr)Automation.getDispatchProperty(
            this,
            "Creator",
            parameters,
            BStr.class);

    }

    public void setCreator(BStr relativeFileName)
        throws ComException {
        // Writes Creator from the given BStr, with null sent as PTR_NULL just as in setSubject and
        // setBody.
        Parameter[] parameters = new Parameter[] {
            (relativeFileName == null) ? PTR_NULL : relativeFileName,
        };

         Automation.setDispatchProperty(
            this,
            "Creator",
            parameters);

    }

    public IID getIID() {
        // Returns the identifier parsed when the class loads.
        return _iid;
    }

    public Object clone() {
        // Builds the copy through the protected IUnknownImpl constructor.
        return new _StorageItemImpl(this);
    }
}
