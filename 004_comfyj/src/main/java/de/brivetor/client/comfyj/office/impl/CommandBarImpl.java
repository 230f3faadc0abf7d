/*
 * Wraps an Office command bar COM object so Java code can drive it through late-bound automation:
 * each method forwards to Automation.invokeDispatch, getDispatchProperty or setDispatchProperty,
 * naming the member as a string and packing the arguments into a Parameter array. Results come
 * back as the class given in the last argument, such as CommandBarControlImpl for a found control
 * or CommandBarControlsImpl for the control collection, and the cast to the interface type relies
 * on that class implementing it. The class keeps no state of its own beyond what its superclass
 * holds, so its calls can be made in any order. The FindControl and ShowPopup overloads that take
 * an array or no arguments fill absent slots with unspecified parameters, so the remote method
 * receives its full positional argument list either way.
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

import de.brivetor.client.comfyj.office.CommandBar;
import de.brivetor.client.comfyj.office.CommandBarControl;
import de.brivetor.client.comfyj.office.CommandBarControls;
import de.brivetor.client.comfyj.office.MsoBarPosition;
import de.brivetor.client.comfyj.office.MsoBarProtection;
import de.brivetor.client.comfyj.office.MsoBarType;

public class CommandBarImpl extends _IMsoOleAccDispObjImpl implements CommandBar {

    /**
     * The interface id in registry string form; it is public so other code can refer to the id
     * this wrapper answers to.
     */
    public static final String INTERFACE_IDENTIFIER = "{000C0304-0000-0000-C000-000000000046}";
    /**
     * Parsed once when the class loads and shared by all instances; getIID hands out this same
     * object.
     */
    private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

    /**
     * Passes nothing to the superclass, so no COM object is supplied by this constructor.
     */
    public CommandBarImpl() {
    }

    /**
     * Used by clone to build a second wrapper from an existing one.
     */
    protected CommandBarImpl(IUnknownImpl anotherUnknown) throws ComException {
        super(anotherUnknown);
    }

    /**
     * Wraps an interface pointer obtained elsewhere, such as one returned by another automation
     * call.
     */
    public CommandBarImpl(IUnknown unknown) throws ComException {
        super(unknown);
    }

    /**
     * Hands a class id and execution context to the superclass; any COM failure there surfaces as
     * ComException.
     */
    public CommandBarImpl(CLSID clsid, ClsCtx clsctx) throws ComException {
        super(clsid, clsctx);
    }

    /**
     * Like the two-argument form, but it also passes an outer IUnknownImpl on to the superclass.
     */
    public CommandBarImpl(CLSID clsid, IUnknownImpl anotherUnknown, ClsCtx clsctx) throws ComException {
        super(clsid, anotherUnknown, clsctx);
    }

    /**
     * Invokes Delete with an empty argument list and expects no result (void.class); errors from
     * the COM side arrive as ComException.
     */
    @Override
    public void delete() throws ComException {
        Automation.invokeDispatch(this, "Delete", new Parameter[]{}, void.class);
    }

    /**
     * Sends the five criteria positionally in the order Type, id, Tag, Visible, Recursive, so
     * swapping two arguments changes the search. The other two overloads use
     * Variant.createUnspecifiedParameter for criteria they leave open. The match is wrapped as a
     * CommandBarControlImpl.
     */
    @Override
    public CommandBarControl findControl(Variant Type, Variant id, Variant Tag, Variant Visible,
            Variant Recursive) throws ComException {
        return (CommandBarControl)Automation.invokeDispatch(this, "FindControl", new Parameter[]{Type, id, Tag, Visible,
                                                                                                 Recursive},
                CommandBarControlImpl.class);
    }

    /**
     * Builds the five-slot argument list from the array: slot i takes optionalParameters[i] when
     * the array is non-null and longer than i, otherwise an unspecified parameter. For example, an
     * array of length 2 fills Type and id and leaves Tag, Visible and Recursive unspecified.
     * Elements past index 4 are ignored, and a null or empty array gives the same call as
     * findControl().
     */
    @Override
    public CommandBarControl findControl(Variant[] optionalParameters) throws ComException {
        return (CommandBarControl)
                Automation.invokeDispatch(this, "FindControl", new Parameter[]{optionalParameters != null &&
                                                                                       optionalParameters.length > 0 ?
                                                                               optionalParameters[0] :
                                                                               Variant.createUnspecifiedParameter(), optionalParameters != null &&
                                                                                                                     optionalParameters.length > 1 ?
                                                                                                                     optionalParameters[1] :
                                                                                                                     Variant.createUnspecifiedParameter(), optionalParameters != null &&
                                                                                                                                                           optionalParameters.length > 2 ?
                                                                                                                                                           optionalParameters[2] :
                                                                                                                                                           Variant.createUnspecifiedParameter(), optionalParameters != null &&
                                                                                                                                                                                                 optionalParameters.length > 3 ?
                                                                                                                                                                                                 optionalParameters[3] :
                                                                                                                                                                                                 Variant.createUnspecifiedParameter(), optionalParameters != null &&
                                                                                                                                                                                                                                       optionalParameters.length > 4 ?
                                                                                                                                                                                                                                       optionalParameters[4] :
                                                                                                                                                                                                                                       Variant.createUnspecifiedParameter()},
                        CommandBarControlImpl.class);
    }

    /**
     * Leaves all five criteria unspecified.
     */
    @Override
    public CommandBarControl findControl() throws ComException {
        return (CommandBarControl)Automation.invokeDispatch(this, "FindControl", new Parameter[]{
                        Variant.createUnspecifiedParameter(), Variant.createUnspecifiedParameter(),
                        Variant.createUnspecifiedParameter(), Variant.createUnspecifiedParameter(),
                        Variant.createUnspecifiedParameter()}, CommandBarControlImpl.class);
    }

    /**
     * Invokes Reset with no arguments and no result.
     */
    @Override
    public void reset() throws ComException {
        Automation.invokeDispatch(this, "Reset", new Parameter[]{}, void.class);
    }

    /**
     * x and y go in that order as the two positional arguments of ShowPopup.
     */
    @Override
    public void showPopup(Variant x, Variant y) throws ComException {
        Automation.invokeDispatch(this, "ShowPopup", new Parameter[]{x, y}, void.class);
    }

    /**
     * Uses the same padding rule as the array form of findControl, but for two slots. An array
     * holding only x sends x plus an unspecified y; null or empty behaves like showPopup().
     */
    @Override
    public void showPopup(Variant[] optionalParameters) throws ComException {
        Automation.invokeDispatch(this, "ShowPopup", new Parameter[]{optionalParameters != null &&
                                                                             optionalParameters.length > 0 ?
                                                                     optionalParameters[0] :
                                                                     Variant.createUnspecifiedParameter(), optionalParameters != null &&
                                                                                                           optionalParameters.length > 1 ?
                                                                                                           optionalParameters[1] :
                                                                                                           Variant.createUnspecifiedParameter()},
                void.class);
    }

    /**
     * Both coordinates are left unspecified.
     */
    @Override
    public void showPopup() throws ComException {
        Automation.invokeDispatch(this, "ShowPopup", new Parameter[]{
                        Variant.createUnspecifiedParameter(), Variant.createUnspecifiedParameter()}, void.class);
    }

    /**
     * Property reads pass an empty argument list; the value is returned as an instance of the
     * class given last, here VariantBool.
     */
    @Override
    public VariantBool getBuiltIn() throws ComException {
        return (VariantBool)Automation.getDispatchProperty(this, "BuiltIn", new Parameter[]{}, VariantBool.class);
    }

    @Override
    public BStr getContext() throws ComException {
        return (BStr)Automation.getDispatchProperty(this, "Context", new Parameter[]{}, BStr.class);
    }

    /**
     * A Java null becomes PTR_NULL, so the Parameter array never holds null and the property
     * receives a null string pointer instead.
     */
    @Override
    public void setContext(BStr lpstrPropValue) throws ComException {
        Automation.setDispatchProperty(this, "Context", new Parameter[]{
                        lpstrPropValue == null ? PTR_NULL : lpstrPropValue});
    }

    /**
     * Each call makes a fresh property read and wraps the returned collection as a
     * CommandBarControlsImpl.
     */
    @Override
    public CommandBarControls getControls() throws ComException {
        return (CommandBarControls)Automation.getDispatchProperty(this, "Controls", new Parameter[]{},
                CommandBarControlsImpl.class);
    }

    @Override
    public VariantBool getEnabled() throws ComException {
        return (VariantBool)Automation.getDispatchProperty(this, "Enabled", new Parameter[]{}, VariantBool.class);
    }

    /**
     * Unlike the string setters, there is no null substitution here: the argument is passed
     * exactly as given.
     */
    @Override
    public void setEnabled(VariantBool lpfPropValue) throws ComException {
        Automation.setDispatchProperty(this, "Enabled", new Parameter[]{lpfPropValue});
    }

    @Override
    public Int getHeight() throws ComException {
        return (Int)Automation.getDispatchProperty(this, "Height", new Parameter[]{}, Int.class);
    }

    @Override
    public void setHeight(Int lpPropValue) throws ComException {
        Automation.setDispatchProperty(this, "Height", new Parameter[]{lpPropValue});
    }

    @Override
    public Int getIndex() throws ComException {
        return (Int)Automation.getDispatchProperty(this, "Index", new Parameter[]{}, Int.class);
    }

    /**
     * Read as Int32, whereas Height, Left, Top, Width, Index, RowIndex and Id are read as Int.
     */
    @Override
    public Int32 getInstanceId() throws ComException {
        return (Int32)Automation.getDispatchProperty(this, "InstanceId", new Parameter[]{}, Int32.class);
    }

    @Override
    public Int getLeft() throws ComException {
        return (Int)Automation.getDispatchProperty(this, "Left", new Parameter[]{}, Int.class);
    }

    @Override
    public void setLeft(Int lpPropValue) throws ComException {
        Automation.setDispatchProperty(this, "Left", new Parameter[]{lpPropValue});
    }

    @Override
    public BStr getName() throws ComException {
        return (BStr)Automation.getDispatchProperty(this, "Name", new Parameter[]{}, BStr.class);
    }

    /**
     * Same null-to-PTR_NULL rule as setContext.
     */
    @Override
    public void setName(BStr lpstrPropValue) throws ComException {
        Automation.setDispatchProperty(this, "Name", new Parameter[]{
                        lpstrPropValue == null ? PTR_NULL : lpstrPropValue});
    }

    @Override
    public BStr getNameLocal() throws ComException {
        return (BStr)Automation.getDispatchProperty(this, "NameLocal", new Parameter[]{}, BStr.class);
    }

    /**
     * Same null-to-PTR_NULL rule as setContext.
     */
    @Override
    public void setNameLocal(BStr lpstrPropValue) throws ComException {
        Automation.setDispatchProperty(this, "NameLocal", new Parameter[]{
                        lpstrPropValue == null ? PTR_NULL : lpstrPropValue});
    }

    /**
     * The parent's concrete type is not fixed here, so it is returned as a plain IDispatchImpl
     * wrapper that the caller must query further.
     */
    @Override
    public IDispatch getParent() throws ComException {
        return (IDispatch)Automation.getDispatchProperty(this, "Parent", new Parameter[]{}, IDispatchImpl.class);
    }

    /**
     * The value is returned as an instance of the MsoBarPosition class rather than as a raw
     * integer; setPosition sends the same type back.
     */
    @Override
    public MsoBarPosition getPosition() throws ComException {
        return (MsoBarPosition)Automation.getDispatchProperty(this, "Position", new Parameter[]{},
                MsoBarPosition.class);
    }

    @Override
    public void setPosition(MsoBarPosition lpPropValue) throws ComException {
        Automation.setDispatchProperty(this, "Position", new Parameter[]{lpPropValue});
    }

    @Override
    public Int getRowIndex() throws ComException {
        return (Int)Automation.getDispatchProperty(this, "RowIndex", new Parameter[]{}, Int.class);
    }

    @Override
    public void setRowIndex(Int lpPropValue) throws ComException {
        Automation.setDispatchProperty(this, "RowIndex", new Parameter[]{lpPropValue});
    }

    /**
     * Returned as an MsoBarProtection instance; setProtection below sends the same type back.
     */
    @Override
    public MsoBarProtection getProtection() throws ComException {
        return (MsoBarProtection)Automation.getDispatchProperty(this, "Protection", new Parameter[]{},
                MsoBarProtection.class);
    }

    @Override
    public void setProtection(MsoBarProtection lpPropValue) throws ComException {
        Automation.setDispatchProperty(this, "Protection", new Parameter[]{lpPropValue});
    }

    @Override
    public Int getTop() throws ComException {
        return (Int)Automation.getDispatchProperty(this, "Top", new Parameter[]{}, Int.class);
    }

    @Override
    public void setTop(Int lpPropValue) throws ComException {
        Automation.setDispatchProperty(this, "Top", new Parameter[]{lpPropValue});
    }

    /**
     * This class defines no setter for Type.
     */
    @Override
    public MsoBarType getType() throws ComException {
        return (MsoBarType)Automation.getDispatchProperty(this, "Type", new Parameter[]{}, MsoBarType.class);
    }

    @Override
    public VariantBool getVisible() throws ComException {
        return (VariantBool)Automation.getDispatchProperty(this, "Visible", new Parameter[]{}, VariantBool.class);
    }

    @Override
    public void setVisible(VariantBool lpfPropValue) throws ComException {
        Automation.setDispatchProperty(this, "Visible", new Parameter[]{lpfPropValue});
    }

    @Override
    public Int getWidth() throws ComException {
        return (Int)Automation.getDispatchProperty(this, "Width", new Parameter[]{}, Int.class);
    }

    @Override
    public void setWidth(Int lpPropValue) throws ComException {
        Automation.setDispatchProperty(this, "Width", new Parameter[]{lpPropValue});
    }

    @Override
    public VariantBool getAdaptiveMenu() throws ComException {
        return (VariantBool)Automation.getDispatchProperty(this, "AdaptiveMenu", new Parameter[]{}, VariantBool.class);
    }

    @Override
    public void setAdaptiveMenu(VariantBool lpfPropValue) throws ComException {
        Automation.setDispatchProperty(this, "AdaptiveMenu", new Parameter[]{lpfPropValue});
    }

    @Override
    public Int getId() throws ComException {
        return (Int)Automation.getDispatchProperty(this, "Id", new Parameter[]{}, Int.class);
    }

    /**
     * Comes back as a Variant, so the caller reads the value's actual type from it.
     */
    @Override
    public Variant getInstanceIdPtr() throws ComException {
        return (Variant)Automation.getDispatchProperty(this, "InstanceIdPtr", new Parameter[]{}, Variant.class);
    }

    /**
     * Returns the shared _iid object rather than a copy.
     */
    @Override
    public IID getIID() {
        return _iid;
    }

    /**
     * Builds the copy through the protected IUnknownImpl constructor, passing this wrapper in.
     */
    @Override
    public Object clone() {
        return new CommandBarImpl(this);
    }

}
