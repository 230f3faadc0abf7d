/*
 * Wraps an Outlook Recipients collection reached through IDispatch and exposes it through the
 * Recipients interface. Each method forwards to Automation by the COM member's name:
 * invokeDispatch for Item, Add, Remove and ResolveAll, and getDispatchProperty for the read-only
 * properties. The class passed with each call decides which wrapper the result comes back as. Item
 * and Add return a RecipientImpl, and the navigation properties return _ApplicationImpl,
 * _NameSpaceImpl or a plain IDispatchImpl. No Java-side state is kept besides the wrapped COM
 * object and the static interface id, so every call goes to the COM object again.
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
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.Recipient;
import de.brivetor.client.comfyj.outlook.Recipients;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._NameSpace;

public class RecipientsImpl extends IDispatchImpl implements Recipients {
    /**
     * Interface id string, parsed once at class load into _iid and returned by getIID.
     */
    public static final String INTERFACE_IDENTIFIER = "{0006303B-0000-0000-C000-000000000046}";
    private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

    /**
     * Leaves the wrapper unattached; the other constructors pass their argument straight to
     * IDispatchImpl.
     */
    public RecipientsImpl() {
    }

    protected RecipientsImpl(IUnknownImpl unknownImpl) throws ComException {
        super(unknownImpl);
    }

    public RecipientsImpl(IUnknown unknown) throws ComException {
        super(unknown);
    }

    public RecipientsImpl(CLSID classID, ClsCtx clsCtx) throws ComException {
        super(classID, clsCtx);
    }

    public RecipientsImpl(CLSID classID, IUnknownImpl unknown, ClsCtx clsCtx) throws ComException {
        super(classID, unknown, clsCtx);
    }

    /**
     * The Variant index is forwarded as given, without the null replacement that add applies, so
     * callers pass a non-null Variant; the member name string must match the COM member exactly or
     * the dispatch call fails.
     */
    public Recipient item(Variant index) throws ComException {
        return (Recipient)
                Automation.invokeDispatch(
                	this,"Item",
                    new Parameter[] {
                        index
                    }, RecipientImpl.class);
    }

    /**
     * A null name is replaced by PTR_NULL so the call still carries exactly one argument; the
     * returned object is wrapped as a RecipientImpl.
     */
    public Recipient add(BStr name) throws ComException {
        return (Recipient)
                Automation.invokeDispatch(
                	this, "Add",
                    new Parameter[] {
                        name == null ? PTR_NULL : name
                    }, RecipientImpl.class);
    }

    /**
     * Takes an Int32 rather than the Variant that item uses, and void.class tells Automation no
     * result is wanted, so nothing about the removed entry is returned.
     */
    public void remove(Int32 index) throws ComException {
        Automation.invokeDispatch(
            this,"Remove",
            new Parameter[] {
                index
            }, void.class);
    }

    /**
     * Called with an empty argument array; the VariantBool result is handed back unconverted, so
     * callers read it as a VariantBool rather than a Java boolean.
     */
    public VariantBool resolveAll() throws ComException {
        return (VariantBool)
                Automation.invokeDispatch(
                	this,"ResolveAll",
                    new Parameter[] {
                    }, VariantBool.class);
    }

    public _Application getApplication() throws ComException {
        return (_Application)
                Automation.getDispatchProperty(
                    this,"Application",
                    new Parameter[] {
                    }, _ApplicationImpl.class);
    }

    /**
     * Reads the COM Class property; a no-argument getClass cannot be declared because
     * Object.getClass is final.
     */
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
     * Parent is wrapped only as a generic IDispatchImpl, so callers get the plain dispatch view
     * and must pick a specific wrapper themselves.
     */
    public IDispatch getParent() throws ComException {
        return (IDispatch)
                Automation.getDispatchProperty(
                    this,"Parent",
                    new Parameter[] {
                    }, IDispatchImpl.class);
    }

    public Int32 getCount() throws ComException {
        return (Int32)
                Automation.getDispatchProperty(
                    this,"Count",
                    new Parameter[] {
                    }, Int32.class);
    }

    public IID getIID() {
        return _iid;
    }

    /**
     * Passes this wrapper to a constructor, so the clone refers to the same underlying COM object
     * and does not copy the collection; since clone declares no ComException, that exception type
     * is unchecked.
     */
    public Object clone() {
        return new RecipientsImpl(this);
    }
}
