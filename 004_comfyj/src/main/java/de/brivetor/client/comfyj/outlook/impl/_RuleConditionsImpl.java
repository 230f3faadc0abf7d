/*
 * Exposes a collection of rule conditions through COM late binding: each member forwards to the
 * wrapped dispatch object by member name and casts what comes back. Each getter reads one named
 * property with an empty argument list. It asks the automation layer to wrap the returned dispatch
 * pointer in the wrapper class passed as the last argument, and that class must implement the
 * interface named in the cast. item calls the collection's Item member with one index, and
 * getCount reads its size. The rest either return fixed condition objects or lead to the owning
 * application, session and parent. No result is cached here, so every call reaches the native
 * object, and each method declares ComException for failures there.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook._AccountRuleCondition;
import de.brivetor.client.comfyj.outlook._AddressRuleCondition;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._CategoryRuleCondition;
import de.brivetor.client.comfyj.outlook._FormNameRuleCondition;
import de.brivetor.client.comfyj.outlook._FromRssFeedRuleCondition;
import de.brivetor.client.comfyj.outlook._ImportanceRuleCondition;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._RuleCondition;
import de.brivetor.client.comfyj.outlook._RuleConditions;
import de.brivetor.client.comfyj.outlook._SenderInAddressListRuleCondition;
import de.brivetor.client.comfyj.outlook._TextRuleCondition;
import de.brivetor.client.comfyj.outlook._ToOrFromRuleCondition;

/**
 * Declares no instance fields of its own, so any state sits in the inherited dispatch base; every
 * getter returns a newly built wrapper, and two calls for the same property give two distinct Java
 * objects.
 */
public class _RuleConditionsImpl extends IDispatchImpl implements _RuleConditions {

	/**
	 * Interface identifier in registry string form, public so other code can name this interface
	 * without holding an instance.
	 */
	public final static String INTERFACE_IDENTIFIER = "{000630D8-0000-0000-C000-000000000046}";
	/**
	 * Parsed once when the class loads and shared by all instances, so every instance returns this
	 * same IID object from getIID.
	 */
	private final static IID _iid = IID.create(INTERFACE_IDENTIFIER);

    // ------------------------------------------------------------------------
    // Constructors and initializers
    // ------------------------------------------------------------------------

    /**
     * Creates a new interface without associating it to a particular
     * implementation object.
     * <p>
     */
    public _RuleConditionsImpl() {
    }

    // ------------------------------------------------------------------------
    // Methods overriding superclass methods
    // ------------------------------------------------------------------------

    public IID getIID() {
        return _iid;
    }

    /**
     * Copies through the protected constructor with this as the implementation, so the clone is
     * tied to the same underlying object instead of creating a new COM instance from a CLSID.
     */
    public Object clone() {
        return new _RuleConditionsImpl(this);
    }

    // ------------------------------------------------------------------------
    // Protected methods
    // ------------------------------------------------------------------------

    /**
     * Creates an interface and associates it to the specified implementation
     * object.
     * <p>
     *
     * @param impl implementation object this interface will be associated to
     */
    protected _RuleConditionsImpl(IUnknownImpl impl) throws ComException {
        // clone depends on this constructor, so removing it or changing its parameter type breaks
        // copying.
        super(impl);
    }

    // ------------------------------------------------------------------------
    // Constructors
    // ------------------------------------------------------------------------

    /**
     * Creates an interface and associates it to the specified implementation
     * object.
     * <p>
     *
     * @param unknown object containing implementation
     * @throws ComException if received IUnknown doesn't support IDispatch interface
     */
    public _RuleConditionsImpl(IUnknown unknown) throws ComException {
        super(unknown);
    }

    /**
     * Creates an instance of the specified COM class, obtains an <code>IDispatch</code> 
     * interface and associates it to the created COM object. Upon completion
     * caller must call release() to free native resources allocated for the
     * COM object and decrement the reference count.
     * <p>
     *
     * @param clsid class identifier of a class which implements this interface
     * @param clsContext context in which the code that manages the newly-created object will run
     */
    public _RuleConditionsImpl(CLSID clsid, ClsCtx clsContext) throws ComException {
        super(clsid, clsContext);
    }

    /**
     * Creates an instance of the specified aggregated COM class, 
     * obtains an <code>IDispatch</code> interface and associates it to the created COM object. Upon completion
     * caller must call release() to free native resources allocated for the
     * COM object and decrement the reference count.
     * <p>
     *
     * @param clsid class identifier of a class which implements this interface
     * @param unkOuter the outer unknown
     * @param clsContext context in which the code that manages the newly-created object will run
     */
    public _RuleConditionsImpl(CLSID clsid, IUnknownImpl unkOuter, ClsCtx clsContext) throws ComException {
        super(clsid, unkOuter, clsContext);
    }
    // ------------------------------------------------------------------------
    // Overridden methods
    // ------------------------------------------------------------------------

    public _RuleCondition item(Int32 indexRule) throws ComException {
        // Item is invoked as a method with the index as its only argument rather than read as a
        // property. The result is always wrapped as a plain rule condition, even when the
        // underlying condition has a more specific type. How the index is counted and what happens
        // when it is out of range is left to the COM object.
        return (_RuleCondition) Automation.invokeDispatch(this, "Item", new Parameter[] 
                { indexRule }, _RuleConditionImpl.class);
    }

    /**
     * The empty Parameter array means the property read passes no arguments; the application
     * wrapper class given here is what makes the cast to the interface succeed.
     */
    public _Application getApplication() throws ComException {
        return (_Application) Automation.getDispatchProperty(this, "Application", new Parameter[] 
                { }, _ApplicationImpl.class);
    }

    /**
     * Named getClassProperty because getClass is final on Object and cannot be declared here, yet
     * the COM property it reads is still called Class.
     */
    public OlObjectClass getClassProperty() throws ComException {
        return (OlObjectClass) Automation.getDispatchProperty(this, "Class", new Parameter[] 
                { }, OlObjectClass.class);
    }

    /**
     * Read the same way as Application, with the namespace wrapper class supplying the typed
     * result.
     */
    public _NameSpace getSession() throws ComException {
        return (_NameSpace) Automation.getDispatchProperty(this, "Session", new Parameter[] 
                { }, _NameSpaceImpl.class);
    }

    /**
     * Parent comes back as a generic dispatch wrapper because no specific type is fixed for it
     * here; callers who need a particular interface must wrap or query the result themselves.
     */
    public IDispatch getParent() throws ComException {
        return (IDispatch) Automation.getDispatchProperty(this, "Parent", new Parameter[] 
                { }, IDispatchImpl.class);
    }

    /**
     * Read fresh from the object on every call, so it reflects the conditions as they stand at
     * that moment; when iterating with item, read it once before the loop.
     */
    public Int32 getCount() throws ComException {
        return (Int32) Automation.getDispatchProperty(this, "Count", new Parameter[] 
                { }, Int32.class);
    }

    /**
     * Fixed conditions like this one come back as the plain rule condition wrapper, which exposes
     * only the shared members such as Enabled and ConditionType; conditions that carry extra
     * settings use their own wrapper classes further down.
     */
    public _RuleCondition getCC() throws ComException {
        return (_RuleCondition) Automation.getDispatchProperty(this, "CC", new Parameter[] 
                { }, _RuleConditionImpl.class);
    }

    public _RuleCondition getHasAttachment() throws ComException {
        return (_RuleCondition) Automation.getDispatchProperty(this, "HasAttachment", new Parameter[] 
                { }, _RuleConditionImpl.class);
    }

    /**
     * Importance has its own wrapper type; the wrapper class passed in and the cast target must
     * match, since a mismatched pair would fail with ClassCastException at the cast.
     */
    public _ImportanceRuleCondition getImportance() throws ComException {
        return (_ImportanceRuleCondition) Automation.getDispatchProperty(this, "Importance", new Parameter[] 
                { }, _ImportanceRuleConditionImpl.class);
    }

    public _RuleCondition getMeetingInviteOrUpdate() throws ComException {
        return (_RuleCondition) Automation.getDispatchProperty(this, "MeetingInviteOrUpdate", new Parameter[] 
                { }, _RuleConditionImpl.class);
    }

    public _RuleCondition getNotTo() throws ComException {
        return (_RuleCondition) Automation.getDispatchProperty(this, "NotTo", new Parameter[] 
                { }, _RuleConditionImpl.class);
    }

    public _RuleCondition getOnlyToMe() throws ComException {
        return (_RuleCondition) Automation.getDispatchProperty(this, "OnlyToMe", new Parameter[] 
                { }, _RuleConditionImpl.class);
    }

    public _RuleCondition getToMe() throws ComException {
        return (_RuleCondition) Automation.getDispatchProperty(this, "ToMe", new Parameter[] 
                { }, _RuleConditionImpl.class);
    }

    public _RuleCondition getToOrCc() throws ComException {
        return (_RuleCondition) Automation.getDispatchProperty(this, "ToOrCc", new Parameter[] 
                { }, _RuleConditionImpl.class);
    }

    /**
     * Account settings are reached through the account condition wrapper rather than the plain
     * one, so its extra members are available to callers.
     */
    public _AccountRuleCondition getAccount() throws ComException {
        return (_AccountRuleCondition) Automation.getDispatchProperty(this, "Account", new Parameter[] 
                { }, _AccountRuleConditionImpl.class);
    }

    /**
     * Body, BodyOrSubject, MessageHeader and Subject all use the text condition wrapper, so one
     * type serves four different property names; only the name string tells them apart.
     */
    public _TextRuleCondition getBody() throws ComException {
        return (_TextRuleCondition) Automation.getDispatchProperty(this, "Body", new Parameter[] 
                { }, _TextRuleConditionImpl.class);
    }

    public _TextRuleCondition getBodyOrSubject() throws ComException {
        return (_TextRuleCondition) Automation.getDispatchProperty(this, "BodyOrSubject", new Parameter[] 
                { }, _TextRuleConditionImpl.class);
    }

    public _CategoryRuleCondition getCategory() throws ComException {
        return (_CategoryRuleCondition) Automation.getDispatchProperty(this, "Category", new Parameter[] 
                { }, _CategoryRuleConditionImpl.class);
    }

    public _FormNameRuleCondition getFormName() throws ComException {
        return (_FormNameRuleCondition) Automation.getDispatchProperty(this, "FormName", new Parameter[] 
                { }, _FormNameRuleConditionImpl.class);
    }

    /**
     * From and SentTo share the to-or-from wrapper, so a wrong name string here would silently
     * return the other condition with the same type.
     */
    public _ToOrFromRuleCondition getFrom() throws ComException {
        return (_ToOrFromRuleCondition) Automation.getDispatchProperty(this, "From", new Parameter[] 
                { }, _ToOrFromRuleConditionImpl.class);
    }

    public _TextRuleCondition getMessageHeader() throws ComException {
        return (_TextRuleCondition) Automation.getDispatchProperty(this, "MessageHeader", new Parameter[] 
                { }, _TextRuleConditionImpl.class);
    }

    /**
     * RecipientAddress and SenderAddress share the address wrapper in the same way, told apart
     * only by the name passed in.
     */
    public _AddressRuleCondition getRecipientAddress() throws ComException {
        return (_AddressRuleCondition) Automation.getDispatchProperty(this, "RecipientAddress", new Parameter[] 
                { }, _AddressRuleConditionImpl.class);
    }

    public _AddressRuleCondition getSenderAddress() throws ComException {
        return (_AddressRuleCondition) Automation.getDispatchProperty(this, "SenderAddress", new Parameter[] 
                { }, _AddressRuleConditionImpl.class);
    }

    public _SenderInAddressListRuleCondition getSenderInAddressList() throws ComException {
        return (_SenderInAddressListRuleCondition) Automation.getDispatchProperty(this, "SenderInAddressList", new Parameter[] 
                { }, _SenderInAddressListRuleConditionImpl.class);
    }

    public _TextRuleCondition getSubject() throws ComException {
        return (_TextRuleCondition) Automation.getDispatchProperty(this, "Subject", new Parameter[] 
                { }, _TextRuleConditionImpl.class);
    }

    public _ToOrFromRuleCondition getSentTo() throws ComException {
        return (_ToOrFromRuleCondition) Automation.getDispatchProperty(this, "SentTo", new Parameter[] 
                { }, _ToOrFromRuleConditionImpl.class);
    }

    /**
     * OnLocalMachine and OnOtherMachine are separate plain conditions, each read by its own name
     * with no arguments.
     */
    public _RuleCondition getOnLocalMachine() throws ComException {
        return (_RuleCondition) Automation.getDispatchProperty(this, "OnLocalMachine", new Parameter[] 
                { }, _RuleConditionImpl.class);
    }

    public _RuleCondition getOnOtherMachine() throws ComException {
        return (_RuleCondition) Automation.getDispatchProperty(this, "OnOtherMachine", new Parameter[] 
                { }, _RuleConditionImpl.class);
    }

    public _RuleCondition getAnyCategory() throws ComException {
        return (_RuleCondition) Automation.getDispatchProperty(this, "AnyCategory", new Parameter[] 
                { }, _RuleConditionImpl.class);
    }

    /**
     * FromAnyRSSFeed is a plain condition, while FromRssFeed just below uses its own wrapper; the
     * two names look alike, so keep each name paired with its own wrapper class when editing.
     */
    public _RuleCondition getFromAnyRSSFeed() throws ComException {
        return (_RuleCondition) Automation.getDispatchProperty(this, "FromAnyRSSFeed", new Parameter[] 
                { }, _RuleConditionImpl.class);
    }

    public _FromRssFeedRuleCondition getFromRssFeed() throws ComException {
        return (_FromRssFeedRuleCondition) Automation.getDispatchProperty(this, "FromRssFeed", new Parameter[] 
                { }, _FromRssFeedRuleConditionImpl.class);
    }

}
