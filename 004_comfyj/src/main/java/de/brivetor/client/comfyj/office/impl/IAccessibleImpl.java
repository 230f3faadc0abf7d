/*
 * Exposes the accessibility interface of a COM object through named dispatch calls, with one Java
 * method per member and overloads for the optional child argument. Most members take a Variant
 * that selects either the object itself or one of its children, and the shorter overloads send an
 * unspecified Variant in that slot instead of asking the caller for one. The four accLocation
 * outputs and the help file of accHelpTopic are wrapped in Pointer objects, so they are passed by
 * address rather than by value. The accName and accValue setters put the child selector first and
 * the new value last.
 */
package de.brivetor.client.comfyj.office.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.office.IAccessible;

public class IAccessibleImpl extends IDispatchImpl implements IAccessible {

    public static final String INTERFACE_IDENTIFIER = "{618736E0-3C3D-11CF-810C-00AA00389B71}";
    /**
     * Parsed once from INTERFACE_IDENTIFIER and shared by all instances.
     */
    private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

    public IAccessibleImpl() {
    }

    protected IAccessibleImpl(IUnknownImpl anotherUnknown) throws ComException {
        super(anotherUnknown);
    }

    public IAccessibleImpl(IUnknown unknown) throws ComException {
        super(unknown);
    }

    public IAccessibleImpl(CLSID clsid, ClsCtx clsctx) throws ComException {
        super(clsid, clsctx);
    }

    public IAccessibleImpl(CLSID clsid, IUnknownImpl anotherUnknown, ClsCtx clsctx) throws ComException {
        super(clsid, anotherUnknown, clsctx);
    }

    /**
     * flagsSelect comes first and varID second; the one-argument overload below sends an
     * unspecified varID.
     */
    @Override
    public void accSelect(Int32 flagsSelect, Variant varID) throws ComException {
        Automation.invokeDispatch(this, "accSelect", new Parameter[] {flagsSelect, varID}, void.class);
    }

    @Override
    public void accSelect(Int32 flagsSelect) throws ComException {
        Automation.invokeDispatch(this, "accSelect", new Parameter[] {flagsSelect, Variant.createUnspecifiedParameter()}, void.class);
    }

    /**
     * Each non-null Int32 is wrapped in a Pointer, so its address rather than its value is passed,
     * and the caller reads the left, top, width and height back from the same objects after the
     * call. A null output becomes PTR_NULL, which keeps the Parameter array free of Java nulls.
     */
    @Override
    public void accLocation(Int32 pxLeft, Int32 pyTop, Int32 pcxWidth, Int32 pcyHeight, Variant varID) throws ComException {
        Automation.invokeDispatch(this, "accLocation", new Parameter[] {pxLeft == null ? PTR_NULL : new Pointer(pxLeft), pyTop == null ? PTR_NULL : new Pointer(pyTop), pcxWidth == null ? PTR_NULL : new Pointer(pcxWidth), pcyHeight == null ? PTR_NULL : new Pointer(pcyHeight), varID}, void.class);
    }

    /**
     * Same as the five-argument form, with an unspecified varID as the last argument.
     */
    @Override
    public void accLocation(Int32 pxLeft, Int32 pyTop, Int32 pcxWidth, Int32 pcyHeight) throws ComException {
        Automation.invokeDispatch(this, "accLocation", new Parameter[] {pxLeft == null ? PTR_NULL : new Pointer(pxLeft), pyTop == null ? PTR_NULL : new Pointer(pyTop), pcxWidth == null ? PTR_NULL : new Pointer(pcxWidth), pcyHeight == null ? PTR_NULL : new Pointer(pcyHeight), Variant.createUnspecifiedParameter()}, void.class);
    }

    /**
     * The result is a Variant rather than a typed wrapper, so the caller inspects its type to tell
     * what was found.
     */
    @Override
    public Variant accNavigate(Int32 navDir, Variant varStart) throws ComException {
        return (Variant)Automation.invokeDispatch(this, "accNavigate", new Parameter[] {navDir, varStart}, Variant.class);
    }

    @Override
    public Variant accNavigate(Int32 navDir) throws ComException {
        return (Variant)Automation.invokeDispatch(this, "accNavigate", new Parameter[] {navDir, Variant.createUnspecifiedParameter()}, Variant.class);
    }

    /**
     * The two coordinates are passed by value in the order left, top; the hit is returned as a
     * Variant.
     */
    @Override
    public Variant accHitTest(Int32 xLeft, Int32 yTop) throws ComException {
        return (Variant)Automation.invokeDispatch(this, "accHitTest", new Parameter[] {xLeft, yTop}, Variant.class);
    }

    @Override
    public void accDoDefaultAction(Variant varID) throws ComException {
        Automation.invokeDispatch(this, "accDoDefaultAction", new Parameter[] {varID}, void.class);
    }

    @Override
    public void accDoDefaultAction() throws ComException {
        Automation.invokeDispatch(this, "accDoDefaultAction", new Parameter[] {Variant.createUnspecifiedParameter()}, void.class);
    }

    /**
     * Returned as a plain IDispatchImpl because the parent's concrete interface is not known here.
     */
    @Override
    public IDispatch getAccParent() throws ComException {
        return (IDispatch)Automation.getDispatchProperty(this, "accParent", new Parameter[] {}, IDispatchImpl.class);
    }

    @Override
    public Int32 getAccChildCount() throws ComException {
        return (Int32)Automation.getDispatchProperty(this, "accChildCount", new Parameter[] {}, Int32.class);
    }

    /**
     * varChild is sent as the single property argument and selects which child to return.
     */
    @Override
    public IDispatch getAccChild(Variant varChild) throws ComException {
        return (IDispatch)Automation.getDispatchProperty(this, "accChild", new Parameter[] {varChild}, IDispatchImpl.class);
    }

    /**
     * Like the other indexed reads, this one takes varID as the property argument; the no-argument
     * overloads of accName, accValue, accDescription, accRole, accState, accHelp,
     * accKeyboardShortcut and accDefaultAction send an unspecified Variant instead.
     */
    @Override
    public BStr getAccName(Variant varID) throws ComException {
        return (BStr)Automation.getDispatchProperty(this, "accName", new Parameter[] {varID}, BStr.class);
    }

    @Override
    public BStr getAccName() throws ComException {
        return (BStr)Automation.getDispatchProperty(this, "accName", new Parameter[] {Variant.createUnspecifiedParameter()}, BStr.class);
    }

    @Override
    public BStr getAccValue(Variant varID) throws ComException {
        return (BStr)Automation.getDispatchProperty(this, "accValue", new Parameter[] {varID}, BStr.class);
    }

    @Override
    public BStr getAccValue() throws ComException {
        return (BStr)Automation.getDispatchProperty(this, "accValue", new Parameter[] {Variant.createUnspecifiedParameter()}, BStr.class);
    }

    @Override
    public BStr getAccDescription(Variant varID) throws ComException {
        return (BStr)Automation.getDispatchProperty(this, "accDescription", new Parameter[] {varID}, BStr.class);
    }

    @Override
    public BStr getAccDescription() throws ComException {
        return (BStr)Automation.getDispatchProperty(this, "accDescription", new Parameter[] {Variant.createUnspecifiedParameter()}, BStr.class);
    }

    /**
     * Role and state come back as Variant, not BStr, so their value type must be checked by the
     * caller.
     */
    @Override
    public Variant getAccRole(Variant varID) throws ComException {
        return (Variant)Automation.getDispatchProperty(this, "accRole", new Parameter[] {varID}, Variant.class);
    }

    @Override
    public Variant getAccRole() throws ComException {
        return (Variant)Automation.getDispatchProperty(this, "accRole", new Parameter[] {Variant.createUnspecifiedParameter()}, Variant.class);
    }

    @Override
    public Variant getAccState(Variant varID) throws ComException {
        return (Variant)Automation.getDispatchProperty(this, "accState", new Parameter[] {varID}, Variant.class);
    }

    @Override
    public Variant getAccState() throws ComException {
        return (Variant)Automation.getDispatchProperty(this, "accState", new Parameter[] {Variant.createUnspecifiedParameter()}, Variant.class);
    }

    @Override
    public BStr getAccHelp(Variant varID) throws ComException {
        return (BStr)Automation.getDispatchProperty(this, "accHelp", new Parameter[] {varID}, BStr.class);
    }

    @Override
    public BStr getAccHelp() throws ComException {
        return (BStr)Automation.getDispatchProperty(this, "accHelp", new Parameter[] {Variant.createUnspecifiedParameter()}, BStr.class);
    }

    /**
     * The help file BStr is wrapped in a Pointer, so it is passed by address; a null becomes
     * PTR_NULL. The topic number is the returned Int32.
     */
    @Override
    public Int32 getAccHelpTopic(BStr pszHelpFile, Variant varChild) throws ComException {
        return (Int32)Automation.getDispatchProperty(this, "accHelpTopic", new Parameter[] {pszHelpFile == null ? PTR_NULL : new Pointer(pszHelpFile), varChild}, Int32.class);
    }

    @Override
    public Int32 getAccHelpTopic(BStr pszHelpFile) throws ComException {
        return (Int32)Automation.getDispatchProperty(this, "accHelpTopic", new Parameter[] {pszHelpFile == null ? PTR_NULL : new Pointer(pszHelpFile), Variant.createUnspecifiedParameter()}, Int32.class);
    }

    @Override
    public BStr getAccKeyboardShortcut(Variant varID) throws ComException {
        return (BStr)Automation.getDispatchProperty(this, "accKeyboardShortcut", new Parameter[] {varID}, BStr.class);
    }

    @Override
    public BStr getAccKeyboardShortcut() throws ComException {
        return (BStr)Automation.getDispatchProperty(this, "accKeyboardShortcut", new Parameter[] {Variant.createUnspecifiedParameter()}, BStr.class);
    }

    /**
     * Takes no arguments; the focused item is returned as a Variant.
     */
    @Override
    public Variant getAccFocus() throws ComException {
        return (Variant)Automation.getDispatchProperty(this, "accFocus", new Parameter[] {}, Variant.class);
    }

    @Override
    public Variant getAccSelection() throws ComException {
        return (Variant)Automation.getDispatchProperty(this, "accSelection", new Parameter[] {}, Variant.class);
    }

    @Override
    public BStr getAccDefaultAction(Variant varID) throws ComException {
        return (BStr)Automation.getDispatchProperty(this, "accDefaultAction", new Parameter[] {varID}, BStr.class);
    }

    @Override
    public BStr getAccDefaultAction() throws ComException {
        return (BStr)Automation.getDispatchProperty(this, "accDefaultAction", new Parameter[] {Variant.createUnspecifiedParameter()}, BStr.class);
    }

    /**
     * The child selector goes first and the new name last, matching the argument order of the
     * accName property; a null name becomes PTR_NULL.
     */
    @Override
    public void setAccName(Variant varID, BStr pszName) throws ComException {
        Automation.setDispatchProperty(this, "accName", new Parameter[] {varID, pszName == null ? PTR_NULL : pszName});
    }

    @Override
    public void setAccName(BStr pszName) throws ComException {
        Automation.setDispatchProperty(this, "accName", new Parameter[] {Variant.createUnspecifiedParameter(), pszName == null ? PTR_NULL : pszName});
    }

    /**
     * Same argument order and null rule as setAccName.
     */
    @Override
    public void setAccValue(Variant varID, BStr pszValue) throws ComException {
        Automation.setDispatchProperty(this, "accValue", new Parameter[] {varID, pszValue == null ? PTR_NULL : pszValue});
    }

    @Override
    public void setAccValue(BStr pszValue) throws ComException {
        Automation.setDispatchProperty(this, "accValue", new Parameter[] {Variant.createUnspecifiedParameter(), pszValue == null ? PTR_NULL : pszValue});
    }

    /**
     * Returns the shared _iid object.
     */
    public IID getIID() {
        return _iid;
    }

    /**
     * Builds the copy through the protected IUnknownImpl constructor, with this wrapper passed in.
     */
    @Override
    public Object clone() {
        return new IAccessibleImpl(this);
    }

}
