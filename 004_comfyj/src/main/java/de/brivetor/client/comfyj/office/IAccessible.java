/*
 * Declares the standard IAccessible COM interface as a JNIWrapper IDispatch. Most members come in
 * pairs: one taking a Variant that names a child element, and one without it that acts on the
 * object itself. Strings are BStr, and child, role and state values are Variants. Every call may
 * throw ComException.
 */
package de.brivetor.client.comfyj.office;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;

public interface IAccessible extends IDispatch
{
    /**
     * Braced GUID text of the standard IAccessible interface; it must match exactly or the
     * interface would not be found.
     */
    public static final java.lang.String INTERFACE_IDENTIFIER = "{618736E0-3C3D-11CF-810C-00AA00389B71}";

    // -----------------------------------------------------------
    // Methods
    // -----------------------------------------------------------

    public void accSelect(com.jniwrapper.Int32 flagsSelect, Variant childId) throws ComException;

    /**
     * Overload without childId, acting on the object itself rather than a child.
     */
    public void accSelect(com.jniwrapper.Int32 flagsSelect) throws ComException;

    public void accLocation(com.jniwrapper.Int32 pxLeft, com.jniwrapper.Int32 pxTop, com.jniwrapper.Int32 pcxWidth, com.jniwrapper.Int32 pcyHeight, Variant childId) throws ComException;

    /**
     * In the standard interface these four Int32 values receive the left, top, width and height of
     * the object, so callers read them after the call.
     */
    public void accLocation(com.jniwrapper.Int32 pxLeft, com.jniwrapper.Int32 pxTop, com.jniwrapper.Int32 pcxWidth, com.jniwrapper.Int32 pcyHeight) throws ComException;

    public Variant accNavigate(com.jniwrapper.Int32 navDir, Variant startId) throws ComException;

    /**
     * Navigates from the object itself when no start Variant is given.
     */
    public Variant accNavigate(com.jniwrapper.Int32 navDir) throws ComException;

    /**
     * Returns a Variant describing what lies at the given point, rather than a typed object.
     */
    public Variant accHitTest(com.jniwrapper.Int32 xLeft, com.jniwrapper.Int32 yTop) throws ComException;

    public void accDoDefaultAction(Variant childId) throws ComException;

    public void accDoDefaultAction() throws ComException;

    // -----------------------------------------------------------
    // Properties
    // -----------------------------------------------------------

    public IDispatch getAccParent() throws ComException;

    /**
     * Child count arrives as Int32; getAccChild then fetches a child by a Variant identifier as an
     * IDispatch.
     */
    public com.jniwrapper.Int32 getAccChildCount() throws ComException;

    public IDispatch getAccChild(Variant varChild) throws ComException;

    public BStr getAccName(Variant varChild) throws ComException;

    public BStr getAccName() throws ComException;

    public BStr getAccValue(Variant varChild) throws ComException;

    public BStr getAccValue() throws ComException;

    public BStr getAccDescription(Variant varChild) throws ComException;

    public BStr getAccDescription() throws ComException;

    /**
     * Role and state come back as Variants, not as typed values, so callers must inspect the
     * Variant contents.
     */
    public Variant getAccRole(Variant varChild) throws ComException;

    public Variant getAccRole() throws ComException;

    public Variant getAccState(Variant varChild) throws ComException;

    public Variant getAccState() throws ComException;

    public BStr getAccHelp(Variant varChild) throws ComException;

    public BStr getAccHelp() throws ComException;

    /**
     * The help file is passed as a BStr together with the optional child, and the topic is
     * returned as Int32.
     */
    public com.jniwrapper.Int32 getAccHelpTopic(BStr pszHelpFile, Variant varChild) throws ComException;

    public com.jniwrapper.Int32 getAccHelpTopic(BStr pszHelpFile) throws ComException;

    public BStr getAccKeyboardShortcut(Variant varChild) throws ComException;

    public BStr getAccKeyboardShortcut() throws ComException;

    /**
     * Focus and selection take no child argument and return Variants.
     */
    public Variant getAccFocus() throws ComException;

    public Variant getAccSelection() throws ComException;

    public BStr getAccDefaultAction(Variant varChild) throws ComException;

    public BStr getAccDefaultAction() throws ComException;

    /**
     * Setters mirror the getters: one form names the child by Variant, and one acts on the object
     * itself.
     */
    public void setAccName(Variant varChild, BStr value) throws ComException;

    public void setAccName(BStr value) throws ComException;

    public void setAccValue(Variant varChild, BStr value) throws ComException;

    public void setAccValue(BStr value) throws ComException;
}
