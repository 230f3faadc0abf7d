/*
 * Wraps a COM rule-condition object so Java code can read and write its members by name through
 * IDispatch late binding. Each accessor builds a Parameter array, empty for reads and holding one
 * value for writes, and hands it with the member name to Automation, which makes the call on this
 * object and converts any result into the class given as the last argument. The wrapper holds no
 * field values of its own apart from the interface identifier, so each read goes through
 * Automation again rather than returning a stored copy.
 */
package de.brivetor.client.comfyj.outlook.impl;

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
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.AddressList;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlRuleConditionType;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._SenderInAddressListRuleCondition;

public class _SenderInAddressListRuleConditionImpl extends IDispatchImpl implements _SenderInAddressListRuleCondition {

    /**
     * Must hold the same identifier as the string parsed into _iid; getIID reports the parsed
     * copy, so editing only one of them makes the public constant and the reported identifier
     * disagree.
     */
    public static final String INTERFACE_IDENTIFIER = "{000630DF-0000-0000-C000-000000000046}";
    private static final IID _iid = IID.create("{000630DF-0000-0000-C000-000000000046}");

    public _SenderInAddressListRuleConditionImpl() {
    }

    /**
     * clone() passes this object here. IUnknownImpl is more specific than IUnknown, so Java picks
     * this protected overload over the public one.
     */
    protected _SenderInAddressListRuleConditionImpl(IUnknownImpl pUnknown) throws ComException {
        super(pUnknown);
    }

    public _SenderInAddressListRuleConditionImpl(IUnknown pUnknown) throws ComException {
        super(pUnknown);
    }

    /**
     * Creates a new COM object from its class identifier in the given context, rather than
     * wrapping an interface pointer that was already obtained.
     */
    public _SenderInAddressListRuleConditionImpl(CLSID clsid, ClsCtx dwClsCtx) throws ComException {
        super(clsid, dwClsCtx);
    }

    public _SenderInAddressListRuleConditionImpl(CLSID clsid,
        IUnknownImpl outerUnknown,
        ClsCtx dwClsCtx) throws ComException {
        // The outer unknown is handed on to the base class for COM aggregation, together with the
        // class identifier and context.
        super(clsid, outerUnknown, dwClsCtx);
    }

    //----------------------------------------------------------------------
    // _SenderInAddressListRuleCondition properties
    //----------------------------------------------------------------------

    public _Application getApplication()
        throws ComException {
        Parameter[] parameters = new Parameter[] {
        };

        // The result is built as an _ApplicationImpl; the cast to _Application holds only because
        // that class implements the interface, so swapping the class argument for one that doesn't
        // would fail at this cast.
        return (_Application)Automation.getDispatchProperty(
            this,
            "Application",
            parameters,
            _ApplicationImpl.class);

    }

    /**
     * Named getClassProperty because Object.getClass() is final and a no-argument method of that
     * name can't be declared.
     */
    public OlObjectClass getClassProperty()
        throws ComException {
        Parameter[] parameters = new Parameter[] {
        };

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

        // The parent comes back only as a generic IDispatchImpl, so the caller gets no typed
        // Outlook methods from it and must wrap it again to use them.
        return (IDispatch)Automation.getDispatchProperty(
            this,
            "Parent",
            parameters,
            IDispatchImpl.class);

    }

    public VariantBool getEnabled()
        throws ComException {
        Parameter[] parameters = new Parameter[] {
        };

        return (VariantBool)Automation.getDispatchProperty(
            this,
            "Enabled",
            parameters,
            VariantBool.class);

    }

    public void setEnabled(VariantBool pfltfVal)
        throws ComException {
        Parameter[] parameters = new Parameter[] {
            pfltfVal
        };

         // The VariantBool is sent as the single argument of a property write; the wrapper stores
         // nothing, so a later getEnabled reads through Automation again.
         Automation.setDispatchProperty(
            this,
            "Enabled",
            parameters);

    }

    public OlRuleConditionType getConditionType()
        throws ComException {
        Parameter[] parameters = new Parameter[] {
        };

        return (OlRuleConditionType)Automation.getDispatchProperty(
            this,
            "ConditionType",
            parameters,
            OlRuleConditionType.class);

    }

    public AddressList getAddressList()
        throws ComException {
        Parameter[] parameters = new Parameter[] {
        };

        return (AddressList)Automation.getDispatchProperty(
            this,
            "AddressList",
            parameters,
            AddressListImpl.class);

    }

    public void setAddressList(AddressList ppadl)
        throws ComException {
        // A null argument is sent as PTR_NULL, so setAddressList(null) passes a null pointer
        // parameter instead of putting a Java null into the array.
        Parameter[] parameters = new Parameter[] {
            (ppadl == null) ? PTR_NULL : ppadl,
        };

         Automation.setDispatchProperty(
            this,
            "AddressList",
            parameters);

    }

    public IID getIID() {
        // Returns the identifier parsed once when the class loads, not a new IID per call.
        return _iid;
    }

    public Object clone() {
        // The new wrapper is built from this one through the protected IUnknownImpl constructor,
        // so what it refers to is whatever that base constructor takes from its argument.
        return new _SenderInAddressListRuleConditionImpl(this);
    }
}
