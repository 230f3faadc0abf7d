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
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._AssignToCategoryRuleAction;
import de.brivetor.client.comfyj.outlook._MarkAsTaskRuleAction;
import de.brivetor.client.comfyj.outlook._MoveOrCopyRuleAction;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._NewItemAlertRuleAction;
import de.brivetor.client.comfyj.outlook._PlaySoundRuleAction;
import de.brivetor.client.comfyj.outlook._RuleAction;
import de.brivetor.client.comfyj.outlook._RuleActions;
import de.brivetor.client.comfyj.outlook._SendRuleAction;

/**
 * Wraps the Outlook collection of rule actions; each named getter returns one fixed action slot of
 * the rule, typed by the kind of action it holds.
 */
public class _RuleActionsImpl extends IDispatchImpl implements _RuleActions {

	/**
	 * Must stay paired with the collection interface, which differs from the single-action
	 * interface in _RuleActionImpl.
	 */
	public final static String INTERFACE_IDENTIFIER = "{000630CE-0000-0000-C000-000000000046}";
	private final static IID _iid = IID.create(INTERFACE_IDENTIFIER);

    // ------------------------------------------------------------------------
    // Constructors and initializers
    // ------------------------------------------------------------------------

    /**
     * Creates a new interface without associating it to a particular
     * implementation object.
     * <p>
     */
    public _RuleActionsImpl() {
    }

    // ------------------------------------------------------------------------
    // Methods overriding superclass methods
    // ------------------------------------------------------------------------

    public IID getIID() {
        return _iid;
    }

    /**
     * The clone shares the same native object rather than creating a new COM instance.
     */
    public Object clone() {
        return new _RuleActionsImpl(this);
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
    protected _RuleActionsImpl(IUnknownImpl impl) throws ComException {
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
    public _RuleActionsImpl(IUnknown unknown) throws ComException {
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
    public _RuleActionsImpl(CLSID clsid, ClsCtx clsContext) throws ComException {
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
    public _RuleActionsImpl(CLSID clsid, IUnknownImpl unkOuter, ClsCtx clsContext) throws ComException {
        super(clsid, unkOuter, clsContext);
    }
    // ------------------------------------------------------------------------
    // Overridden methods
    // ------------------------------------------------------------------------

    public _RuleAction item(Int32 indexRule) throws ComException {
        // Item is invoked as a method with the index as its only argument; valid index values are
        // defined by the Outlook collection, not checked here.
        return (_RuleAction) Automation.invokeDispatch(this, "Item", new Parameter[] 
                { indexRule }, _RuleActionImpl.class);
    }

    public _Application getApplication() throws ComException {
        return (_Application) Automation.getDispatchProperty(this, "Application", new Parameter[] 
                { }, _ApplicationImpl.class);
    }

    public OlObjectClass getClassProperty() throws ComException {
        return (OlObjectClass) Automation.getDispatchProperty(this, "Class", new Parameter[] 
                { }, OlObjectClass.class);
    }

    public _NameSpace getSession() throws ComException {
        return (_NameSpace) Automation.getDispatchProperty(this, "Session", new Parameter[] 
                { }, _NameSpaceImpl.class);
    }

    public IDispatch getParent() throws ComException {
        return (IDispatch) Automation.getDispatchProperty(this, "Parent", new Parameter[] 
                { }, IDispatchImpl.class);
    }

    /**
     * Count is read fresh on each call, so it reflects the collection at that moment.
     */
    public Int32 getCount() throws ComException {
        return (Int32) Automation.getDispatchProperty(this, "Count", new Parameter[] 
                { }, Int32.class);
    }

    /**
     * Copy and move actions share one wrapper type because both carry a target folder.
     */
    public _MoveOrCopyRuleAction getCopyToFolder() throws ComException {
        return (_MoveOrCopyRuleAction) Automation.getDispatchProperty(this, "CopyToFolder", new Parameter[] 
                { }, _MoveOrCopyRuleActionImpl.class);
    }

    /**
     * Actions with no settings of their own are wrapped in the generic _RuleActionImpl.
     */
    public _RuleAction getDeletePermanently() throws ComException {
        return (_RuleAction) Automation.getDispatchProperty(this, "DeletePermanently", new Parameter[] 
                { }, _RuleActionImpl.class);
    }

    public _RuleAction getDelete() throws ComException {
        return (_RuleAction) Automation.getDispatchProperty(this, "Delete", new Parameter[] 
                { }, _RuleActionImpl.class);
    }

    public _RuleAction getDesktopAlert() throws ComException {
        return (_RuleAction) Automation.getDispatchProperty(this, "DesktopAlert", new Parameter[] 
                { }, _RuleActionImpl.class);
    }

    public _RuleAction getNotifyDelivery() throws ComException {
        return (_RuleAction) Automation.getDispatchProperty(this, "NotifyDelivery", new Parameter[] 
                { }, _RuleActionImpl.class);
    }

    public _RuleAction getNotifyRead() throws ComException {
        return (_RuleAction) Automation.getDispatchProperty(this, "NotifyRead", new Parameter[] 
                { }, _RuleActionImpl.class);
    }

    public _RuleAction getStop() throws ComException {
        return (_RuleAction) Automation.getDispatchProperty(this, "Stop", new Parameter[] 
                { }, _RuleActionImpl.class);
    }

    public _MoveOrCopyRuleAction getMoveToFolder() throws ComException {
        return (_MoveOrCopyRuleAction) Automation.getDispatchProperty(this, "MoveToFolder", new Parameter[] 
                { }, _MoveOrCopyRuleActionImpl.class);
    }

    /**
     * CC, Forward, ForwardAsAttachment and Redirect all return the send-action wrapper, which
     * carries recipients.
     */
    public _SendRuleAction getCC() throws ComException {
        return (_SendRuleAction) Automation.getDispatchProperty(this, "CC", new Parameter[] 
                { }, _SendRuleActionImpl.class);
    }

    public _SendRuleAction getForward() throws ComException {
        return (_SendRuleAction) Automation.getDispatchProperty(this, "Forward", new Parameter[] 
                { }, _SendRuleActionImpl.class);
    }

    public _SendRuleAction getForwardAsAttachment() throws ComException {
        return (_SendRuleAction) Automation.getDispatchProperty(this, "ForwardAsAttachment", new Parameter[] 
                { }, _SendRuleActionImpl.class);
    }

    public _SendRuleAction getRedirect() throws ComException {
        return (_SendRuleAction) Automation.getDispatchProperty(this, "Redirect", new Parameter[] 
                { }, _SendRuleActionImpl.class);
    }

    /**
     * Each specialised getter must pass the Impl class that implements the interface it is cast
     * to, or the cast fails with ClassCastException.
     */
    public _AssignToCategoryRuleAction getAssignToCategory() throws ComException {
        return (_AssignToCategoryRuleAction) Automation.getDispatchProperty(this, "AssignToCategory", new Parameter[] 
                { }, _AssignToCategoryRuleActionImpl.class);
    }

    public _PlaySoundRuleAction getPlaySound() throws ComException {
        return (_PlaySoundRuleAction) Automation.getDispatchProperty(this, "PlaySound", new Parameter[] 
                { }, _PlaySoundRuleActionImpl.class);
    }

    public _MarkAsTaskRuleAction getMarkAsTask() throws ComException {
        return (_MarkAsTaskRuleAction) Automation.getDispatchProperty(this, "MarkAsTask", new Parameter[] 
                { }, _MarkAsTaskRuleActionImpl.class);
    }

    public _NewItemAlertRuleAction getNewItemAlert() throws ComException {
        return (_NewItemAlertRuleAction) Automation.getDispatchProperty(this, "NewItemAlert", new Parameter[] 
                { }, _NewItemAlertRuleActionImpl.class);
    }

    public _RuleAction getClearCategories() throws ComException {
        return (_RuleAction) Automation.getDispatchProperty(this, "ClearCategories", new Parameter[] 
                { }, _RuleActionImpl.class);
    }

}
