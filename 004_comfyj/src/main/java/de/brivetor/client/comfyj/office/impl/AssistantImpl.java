/*
 * Wraps the Office Assistant COM object through late-bound automation. Each wrapper method hands a
 * member name and a Parameter array to Automation.invokeDispatch for methods, or to
 * getDispatchProperty and setDispatchProperty for properties. The class argument tells the library
 * which Java type to build from the result. Every null BStr argument is replaced by the inherited
 * PTR_NULL before the call, while all other arguments pass through unchanged. The shorter
 * StartWizard, EndWizard and ActivateWizard overloads fill omitted trailing arguments with
 * unspecified Variants, so each dispatch sends the full argument list. The constructors only
 * forward to _IMsoDispObjImpl, and the class declares no instance state of its own.
 */
package de.brivetor.client.comfyj.office.impl;

import com.jniwrapper.Int;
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

import de.brivetor.client.comfyj.office.Assistant;
import de.brivetor.client.comfyj.office.Balloon;
import de.brivetor.client.comfyj.office.MsoAlertButtonType;
import de.brivetor.client.comfyj.office.MsoAlertCancelType;
import de.brivetor.client.comfyj.office.MsoAlertDefaultType;
import de.brivetor.client.comfyj.office.MsoAlertIconType;
import de.brivetor.client.comfyj.office.MsoAnimationType;
import de.brivetor.client.comfyj.office.MsoBalloonErrorType;
import de.brivetor.client.comfyj.office.MsoWizardActType;

/**
 * 
 * Partial Java implementation of COM interface "Assistant".<P>
 * 
 *         IID: {000C0322-0000-0000-C000-000000000046}
 */
public class AssistantImpl extends _IMsoDispObjImpl implements Assistant
{

    /**
     * Interface identifier.
     */
    public final static String INTERFACE_IDENTIFIER = "{000C0322-0000-0000-C000-000000000046}";

    /**
     * Built once when the class loads and shared by every instance; getIID hands out this same
     * object.
     */
    private final static IID _iid = IID.create(INTERFACE_IDENTIFIER);

    /**
     * Default constructor.
     */
    public AssistantImpl()
    {
        super();
    }

    /**
     * Standard constructor for use with a Java to COM implementation. Do not use with a wrapper class.
     */
    protected AssistantImpl(IUnknownImpl implementation) throws ComException
    {
        // Forwards the implementation object to the superclass; this class adds no setup of its
        // own.
        super(implementation);
    }

    /**
     * Constructor.
     * 
     * @param nativePointer
     *            Native pointer to the COM interface.
     */
    public AssistantImpl(IUnknown nativePointer) throws ComException
    {
        // Wraps an existing COM interface pointer instead of creating a new object.
        super(nativePointer);
    }

    /**
     * Constructor. Creates a new COM object with the CLSID passed.
     * 
     * @param clsid
     *            CLSID for this class.
     * @param clsCtx
     *            Class context for COM creation.
     */
    public AssistantImpl(CLSID clsid, ClsCtx clsCtx) throws ComException
    {
        // The object is created with the given CLSID and class context entirely in the superclass
        // constructor.
        super(clsid, clsCtx);
    }

    /**
     * Constructor. Creates a new aggregated object.
     * 
     * @param clsid
     *            CLSID for this class.
     * @param controllingUnknown
     *            Controlling interface for aggregation.
     * @param clsCtx
     *            Class context for COM creation.
     */
    public AssistantImpl(CLSID clsid, IUnknownImpl controllingUnknown, ClsCtx clsCtx) throws ComException
    {
        super(clsid, controllingUnknown, clsCtx);
    }

    // Wrapper methods

    @Override
    public void move(Int xLeft, Int yTop) throws ComException
    {
        // The order of entries in the Parameter array is the order of the COM call's arguments, so
        // xLeft must stay ahead of yTop.
        Automation.invokeDispatch(this, "Move", new Parameter[] { xLeft, yTop }, void.class);
    }

    @Override
    public void help() throws ComException
    {
        // An empty Parameter array dispatches Help with no arguments. void.class means no result
        // is converted.
        Automation.invokeDispatch(this, "Help", new Parameter[] {}, void.class);
    }

    @Override
    public Int32 startWizard(VariantBool On, BStr helpDir, Int32 featureID, Variant animationType, Variant btn1Caption, Variant btn2Caption, Variant btn3Caption, Variant btnAssist, Variant resultsArray) throws ComException
    {
        // All nine arguments are given explicitly. Only helpDir is null-checked; the VariantBool,
        // the Int32 and the seven Variants go through exactly as the caller built them. The
        // returned value is converted to Int32.
        return (Int32) Automation.invokeDispatch(this, "StartWizard", new Parameter[] { On, helpDir == null ? PTR_NULL : helpDir, featureID, animationType, btn1Caption, btn2Caption, btn3Caption, btnAssist, resultsArray }, Int32.class);
    }

    @Override
    public Int32 startWizard(VariantBool On, BStr helpDir, Int32 featureID, Variant[] optionalParams) throws ComException
    {
        // Each of the six optional positions takes optionalParams[i] when the array is non-null
        // and longer than i, and an unspecified Variant otherwise. For example, with a two-element
        // array, animationType and btn1Caption come from [0] and [1], while btn2Caption,
        // btn3Caption, btnAssist and resultsArray are unspecified. A null or empty array leaves
        // all six unspecified, and elements past index 5 are ignored.
        return (Int32) Automation.invokeDispatch(this, "StartWizard", new Parameter[] { On, helpDir == null ? PTR_NULL : helpDir, featureID, optionalParams != null && optionalParams.length > 0 ? optionalParams[0] : Variant.createUnspecifiedParameter(), optionalParams != null && optionalParams.length > 1 ? optionalParams[1] : Variant.createUnspecifiedParameter(), optionalParams != null && optionalParams.length > 2 ? optionalParams[2] : Variant.createUnspecifiedParameter(), optionalParams != null && optionalParams.length > 3 ? optionalParams[3] : Variant.createUnspecifiedParameter(), optionalParams != null && optionalParams.length > 4 ? optionalParams[4] : Variant.createUnspecifiedParameter(), optionalParams != null && optionalParams.length > 5 ? optionalParams[5] : Variant.createUnspecifiedParameter() }, Int32.class);
    }

    @Override
    public Int32 startWizard(VariantBool On, BStr helpDir, Int32 featureID) throws ComException
    {
        // Behaves like the array form given a null array: all six trailing positions are
        // unspecified Variants, so the argument count stays at nine.
        return (Int32) Automation.invokeDispatch(this, "StartWizard", new Parameter[] { On, helpDir == null ? PTR_NULL : helpDir, featureID, Variant.createUnspecifiedParameter(), Variant.createUnspecifiedParameter(), Variant.createUnspecifiedParameter(), Variant.createUnspecifiedParameter(), Variant.createUnspecifiedParameter(), Variant.createUnspecifiedParameter() }, Int32.class);
    }

    @Override
    public void endWizard(Int32 id, VariantBool fCommit, Variant brdrWiz) throws ComException
    {
        // All three arguments pass through unchanged, and none of them is null-checked.
        Automation.invokeDispatch(this, "EndWizard", new Parameter[] { id, fCommit, brdrWiz }, void.class);
    }

    @Override
    public void endWizard(Int32 id, VariantBool fCommit) throws ComException
    {
        // Sends an unspecified Variant as the third entry, so the dispatch still carries three
        // arguments with brdrWiz marked as omitted.
        Automation.invokeDispatch(this, "EndWizard", new Parameter[] { id, fCommit, Variant.createUnspecifiedParameter() }, void.class);
    }

    @Override
    public void activateWizard(Int32 id, MsoWizardActType wizAction, Variant wizParams) throws ComException
    {
        // wizAction is an enumeration wrapper and goes into the Parameter array directly, like the
        // other arguments.
        Automation.invokeDispatch(this, "ActivateWizard", new Parameter[] { id, wizAction, wizParams }, void.class);
    }

    @Override
    public void activateWizard(Int32 id, MsoWizardActType wizAction) throws ComException
    {
        // wizParams becomes an unspecified Variant, while id and wizAction pass through unchanged.
        Automation.invokeDispatch(this, "ActivateWizard", new Parameter[] { id, wizAction, Variant.createUnspecifiedParameter() }, void.class);
    }

    @Override
    public void resetTips() throws ComException
    {
        Automation.invokeDispatch(this, "ResetTips", new Parameter[] {}, void.class);
    }

    @Override
    public Int doAlert(BStr bstrAlertTextJ, BStr bstrAlertTextK, MsoAlertButtonType alertButton, MsoAlertIconType alertIcon, MsoAlertDefaultType alertDefault, MsoAlertCancelType alertCancel, VariantBool MoveToMouseCommand) throws ComException
    {
        // The two alert texts are null-checked separately, so either one may be null on its own.
        // The four enumeration arguments and MoveToMouseCommand go through unchanged, and the
        // returned value is converted to Int.
        return (Int) Automation.invokeDispatch(this, "DoAlert", new Parameter[] { bstrAlertTextJ == null ? PTR_NULL : bstrAlertTextJ, bstrAlertTextK == null ? PTR_NULL : bstrAlertTextK, alertButton, alertIcon, alertDefault, alertCancel, MoveToMouseCommand }, Int.class);
    }

    @Override
    public IDispatch getParent() throws ComException
    {
        // Asks the library to build the result as an IDispatchImpl; callers see it only as an
        // IDispatch.
        return (IDispatch) Automation.getDispatchProperty(this, "Parent", new Parameter[] {}, IDispatchImpl.class);
    }

    @Override
    public void setTop(Int param) throws ComException
    {
        // Setters send the new value as the only Parameter and expect no result. The same property
        // name serves the matching getter, here Top in both setTop and getTop.
        Automation.setDispatchProperty(this, "Top", new Parameter[] { param });
    }

    @Override
    public Int getTop() throws ComException
    {
        // Getters pass an empty Parameter array and name a result class. The cast that follows
        // must match that class.
        return (Int) Automation.getDispatchProperty(this, "Top", new Parameter[] {}, Int.class);
    }

    @Override
    public void setLeft(Int param) throws ComException
    {
        // Left pairs with Top. move changes both in one dispatch, while these two setters change
        // one coordinate per call.
        Automation.setDispatchProperty(this, "Left", new Parameter[] { param });
    }

    @Override
    public Int getLeft() throws ComException
    {
        return (Int) Automation.getDispatchProperty(this, "Left", new Parameter[] {}, Int.class);
    }

    @Override
    public Balloon getNewBalloon() throws ComException
    {
        // The result is built as a BalloonImpl, so the cast to Balloon relies on BalloonImpl
        // implementing that interface.
        return (Balloon) Automation.getDispatchProperty(this, "NewBalloon", new Parameter[] {}, BalloonImpl.class);
    }

    @Override
    public MsoBalloonErrorType getBalloonError() throws ComException
    {
        // The enumeration wrapper MsoBalloonErrorType is itself the result class, so the value
        // arrives already typed.
        return (MsoBalloonErrorType) Automation.getDispatchProperty(this, "BalloonError", new Parameter[] {}, MsoBalloonErrorType.class);
    }

    @Override
    public VariantBool getVisible() throws ComException
    {
        // Visible, Reduced, the AssistWith properties, the tip properties, GuessHelp,
        // SearchWhenProgramming and On all follow the same pattern: a VariantBool getter and a
        // VariantBool setter on one property name.
        return (VariantBool) Automation.getDispatchProperty(this, "Visible", new Parameter[] {}, VariantBool.class);
    }

    @Override
    public void setVisible(VariantBool param) throws ComException
    {
        Automation.setDispatchProperty(this, "Visible", new Parameter[] { param });
    }

    @Override
    public MsoAnimationType getAnimation() throws ComException
    {
        // Animation is read and written as the MsoAnimationType wrapper rather than as a bare
        // number.
        return (MsoAnimationType) Automation.getDispatchProperty(this, "Animation", new Parameter[] {}, MsoAnimationType.class);
    }

    @Override
    public void setAnimation(MsoAnimationType param) throws ComException
    {
        Automation.setDispatchProperty(this, "Animation", new Parameter[] { param });
    }

    @Override
    public VariantBool getReduced() throws ComException
    {
        return (VariantBool) Automation.getDispatchProperty(this, "Reduced", new Parameter[] {}, VariantBool.class);
    }

    @Override
    public void setReduced(VariantBool param) throws ComException
    {
        Automation.setDispatchProperty(this, "Reduced", new Parameter[] { param });
    }

    /**
     * For the boolean properties from here on, the setter is declared before the getter. The two
     * still use the same property name.
     */
    @Override
    public void setAssistWithHelp(VariantBool param) throws ComException
    {
        Automation.setDispatchProperty(this, "AssistWithHelp", new Parameter[] { param });
    }

    @Override
    public VariantBool getAssistWithHelp() throws ComException
    {
        return (VariantBool) Automation.getDispatchProperty(this, "AssistWithHelp", new Parameter[] {}, VariantBool.class);
    }

    @Override
    public void setAssistWithWizards(VariantBool param) throws ComException
    {
        Automation.setDispatchProperty(this, "AssistWithWizards", new Parameter[] { param });
    }

    @Override
    public VariantBool getAssistWithWizards() throws ComException
    {
        return (VariantBool) Automation.getDispatchProperty(this, "AssistWithWizards", new Parameter[] {}, VariantBool.class);
    }

    @Override
    public void setAssistWithAlerts(VariantBool param) throws ComException
    {
        Automation.setDispatchProperty(this, "AssistWithAlerts", new Parameter[] { param });
    }

    @Override
    public VariantBool getAssistWithAlerts() throws ComException
    {
        return (VariantBool) Automation.getDispatchProperty(this, "AssistWithAlerts", new Parameter[] {}, VariantBool.class);
    }

    @Override
    public void setMoveWhenInTheWay(VariantBool param) throws ComException
    {
        Automation.setDispatchProperty(this, "MoveWhenInTheWay", new Parameter[] { param });
    }

    @Override
    public VariantBool getMoveWhenInTheWay() throws ComException
    {
        return (VariantBool) Automation.getDispatchProperty(this, "MoveWhenInTheWay", new Parameter[] {}, VariantBool.class);
    }

    @Override
    public void setSounds(VariantBool param) throws ComException
    {
        Automation.setDispatchProperty(this, "Sounds", new Parameter[] { param });
    }

    @Override
    public VariantBool getSounds() throws ComException
    {
        return (VariantBool) Automation.getDispatchProperty(this, "Sounds", new Parameter[] {}, VariantBool.class);
    }

    @Override
    public void setFeatureTips(VariantBool param) throws ComException
    {
        Automation.setDispatchProperty(this, "FeatureTips", new Parameter[] { param });
    }

    @Override
    public VariantBool getFeatureTips() throws ComException
    {
        return (VariantBool) Automation.getDispatchProperty(this, "FeatureTips", new Parameter[] {}, VariantBool.class);
    }

    @Override
    public void setMouseTips(VariantBool param) throws ComException
    {
        Automation.setDispatchProperty(this, "MouseTips", new Parameter[] { param });
    }

    @Override
    public VariantBool getMouseTips() throws ComException
    {
        return (VariantBool) Automation.getDispatchProperty(this, "MouseTips", new Parameter[] {}, VariantBool.class);
    }

    @Override
    public void setKeyboardShortcutTips(VariantBool param) throws ComException
    {
        Automation.setDispatchProperty(this, "KeyboardShortcutTips", new Parameter[] { param });
    }

    @Override
    public VariantBool getKeyboardShortcutTips() throws ComException
    {
        return (VariantBool) Automation.getDispatchProperty(this, "KeyboardShortcutTips", new Parameter[] {}, VariantBool.class);
    }

    @Override
    public void setHighPriorityTips(VariantBool param) throws ComException
    {
        Automation.setDispatchProperty(this, "HighPriorityTips", new Parameter[] { param });
    }

    @Override
    public VariantBool getHighPriorityTips() throws ComException
    {
        return (VariantBool) Automation.getDispatchProperty(this, "HighPriorityTips", new Parameter[] {}, VariantBool.class);
    }

    @Override
    public void setTipOfDay(VariantBool param) throws ComException
    {
        Automation.setDispatchProperty(this, "TipOfDay", new Parameter[] { param });
    }

    @Override
    public VariantBool getTipOfDay() throws ComException
    {
        return (VariantBool) Automation.getDispatchProperty(this, "TipOfDay", new Parameter[] {}, VariantBool.class);
    }

    @Override
    public void setGuessHelp(VariantBool param) throws ComException
    {
        Automation.setDispatchProperty(this, "GuessHelp", new Parameter[] { param });
    }

    @Override
    public VariantBool getGuessHelp() throws ComException
    {
        return (VariantBool) Automation.getDispatchProperty(this, "GuessHelp", new Parameter[] {}, VariantBool.class);
    }

    @Override
    public void setSearchWhenProgramming(VariantBool param) throws ComException
    {
        Automation.setDispatchProperty(this, "SearchWhenProgramming", new Parameter[] { param });
    }

    @Override
    public VariantBool getSearchWhenProgramming() throws ComException
    {
        return (VariantBool) Automation.getDispatchProperty(this, "SearchWhenProgramming", new Parameter[] {}, VariantBool.class);
    }

    @Override
    public BStr getItem() throws ComException
    {
        // Item is read with no index argument, unlike AnswerWizardFilesImpl.getItem, which passes
        // one.
        return (BStr) Automation.getDispatchProperty(this, "Item", new Parameter[] {}, BStr.class);
    }

    @Override
    public BStr getFileName() throws ComException
    {
        return (BStr) Automation.getDispatchProperty(this, "FileName", new Parameter[] {}, BStr.class);
    }

    @Override
    public void setFileName(BStr bstrFileName) throws ComException
    {
        // A null file name is sent as PTR_NULL; a non-null BStr is passed as is.
        Automation.setDispatchProperty(this, "FileName", new Parameter[] { bstrFileName == null ? PTR_NULL : bstrFileName });
    }

    @Override
    public BStr getName() throws ComException
    {
        // Only a getter is defined for Name in this class.
        return (BStr) Automation.getDispatchProperty(this, "Name", new Parameter[] {}, BStr.class);
    }

    @Override
    public VariantBool getOn() throws ComException
    {
        return (VariantBool) Automation.getDispatchProperty(this, "On", new Parameter[] {}, VariantBool.class);
    }

    @Override
    public void setOn(VariantBool param) throws ComException
    {
        Automation.setDispatchProperty(this, "On", new Parameter[] { param });
    }

    /**
     * Returns the <b>IID </b> of the implemented interface.
     */
    @Override
    public IID getIID()
    {
        // Every instance reports the same identifier because the IID is the shared static field.
        return _iid;
    }

    /**
     * Creates a clone of this object.
     */
    @Override
    public Object clone()
    {
        // The copy is another AssistantImpl built from this instance. No Java fields need copying
        // because the class declares none.
        return new AssistantImpl(this);
    }
}
