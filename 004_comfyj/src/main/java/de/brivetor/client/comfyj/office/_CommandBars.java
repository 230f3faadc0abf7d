/*
 * Declares the methods a Java wrapper for the Office command-bar collection COM interface must
 * offer, on top of getApplication and getCreator inherited from _IMsoDispObj. Every method
 * declared here may throw ComException. The add, findControl, findControls and addEx families each
 * come in three forms: the full list of named Variant arguments, a single Variant array, and no
 * arguments. This lets callers pass all of the optional arguments, only some of them, or none.
 */
package de.brivetor.client.comfyj.office;

import com.jniwrapper.Int;
import com.jniwrapper.Int32;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;

/**
 * 
 * Wrapper interface for COM interface "_CommandBars".<P>
 * 
 *         IID: {000C0302-0000-0000-C000-000000000046}
 */
public interface _CommandBars extends _IMsoDispObj
{

    /**
     * Interface identifier.
     */
    public final static String INTERFACE_IDENTIFIER = "{000C0302-0000-0000-C000-000000000046}";

    // COM methods

    public CommandBar add(Variant name, Variant type, Variant before, Variant temporary)
            throws ComException;

    /**
     * In the array form, which slot feeds name, type, before or temporary is decided by the
     * implementing class, not by this interface.
     */
    public CommandBar add(Variant[] args) throws ComException;

    /**
     * With no arguments, the implementing class must supply all four optional arguments of add
     * itself.
     */
    public CommandBar add() throws ComException;

    public CommandBarControl findControl(Variant type, Variant id, Variant tag, Variant visible)
            throws ComException;

    /**
     * The findControl and findControls families take the same four arguments. findControl returns
     * a single CommandBarControl, while findControls returns a CommandBarControls collection.
     */
    public CommandBarControl findControl(Variant[] args) throws ComException;

    public CommandBarControl findControl() throws ComException;

    public void releaseFocus() throws ComException;

    public CommandBarControls findControls(Variant type, Variant id, Variant tag, Variant visible)
            throws ComException;

    public CommandBarControls findControls(Variant[] args) throws ComException;

    public CommandBarControls findControls() throws ComException;

    /**
     * addEx takes a fifth argument, flags, in addition to add's four, and it has the same array
     * and no-argument forms.
     */
    public CommandBar addEx(Variant name, Variant type, Variant before, Variant temporary, Variant flags)
            throws ComException;

    public CommandBar addEx(Variant[] args) throws ComException;

    public CommandBar addEx() throws ComException;

    /**
     * Each of the Mso methods takes one control identifier string, idMso. executeMso acts on that
     * control; the others read one of its states or texts.
     */
    public void executeMso(BStr idMso) throws ComException;

    public VariantBool getEnabledMso(BStr idMso) throws ComException;

    public VariantBool getVisibleMso(BStr idMso) throws ComException;

    public VariantBool getPressedMso(BStr idMso) throws ComException;

    public BStr getLabelMso(BStr idMso) throws ComException;

    public BStr getScreentipMso(BStr idMso) throws ComException;

    public BStr getSupertipMso(BStr idMso) throws ComException;

    /**
     * The image comes back as a raw Pointer, and the requested width and height are passed as Int
     * values.
     */
    public Pointer getImageMso(BStr idMso, Int width, Int height) throws ComException;

    public void commitRenderingTransaction(Int32 lReserved) throws ComException;

    public CommandBarControl getActionControl() throws ComException;

    public CommandBar getActiveMenuBar() throws ComException;

    public Int getCount() throws ComException;

    public VariantBool getDisplayTooltips() throws ComException;

    public void setDisplayTooltips(VariantBool param) throws ComException;

    public VariantBool getDisplayKeysInTooltips() throws ComException;

    public void setDisplayKeysInTooltips(VariantBool param) throws ComException;

    /**
     * index is a Variant, so the single getItem signature covers every kind of key the COM side
     * accepts.
     */
    public CommandBar getItem(Variant index) throws ComException;

    public VariantBool getLargeButtons() throws ComException;

    public void setLargeButtons(VariantBool param) throws ComException;

    public MsoMenuAnimation getMenuAnimationStyle() throws ComException;

    public void setMenuAnimationStyle(MsoMenuAnimation param) throws ComException;

    /**
     * Per the automation convention for _NewEnum, this returns the collection's enumerator as a
     * plain IUnknown.
     */
    public IUnknown get_NewEnum() throws ComException;

    public IDispatch getParent() throws ComException;

    /**
     * retVal is a BStr parameter while the method also returns an Int, so callers must handle
     * both.
     */
    public Int getIdsString(Int lIndex, BStr retVal) throws ComException;

    public Int getTmcGetName(Int lTmc, BStr retVal) throws ComException;

    public VariantBool getAdaptiveMenus() throws ComException;

    public void setAdaptiveMenus(VariantBool param) throws ComException;

    public VariantBool getDisplayFonts() throws ComException;

    public void setDisplayFonts(VariantBool param) throws ComException;

    public VariantBool getDisableCustomize() throws ComException;

    public void setDisableCustomize(VariantBool param) throws ComException;

    public VariantBool getDisableAskAQuestionDropdown() throws ComException;

    public void setDisableAskAQuestionDropdown(VariantBool param) throws ComException;
}
