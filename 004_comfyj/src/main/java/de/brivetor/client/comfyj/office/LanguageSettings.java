/*
 * Declares the COM interface for reading language settings, where an MsoAppLanguageID selects
 * which language ID getLanguageID returns as an Int.
 */
package de.brivetor.client.comfyj.office;

import com.jniwrapper.Int;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

public interface LanguageSettings extends _IMsoDispObj
{
    public static final java.lang.String INTERFACE_IDENTIFIER = "{000C0353-0000-0000-C000-000000000046}";

    // -----------------------------------------------------------
    // Methods
    // -----------------------------------------------------------

    public Int getLanguageID(MsoAppLanguageID languageIDType) throws ComException;

    /**
     * Answers, as a VariantBool, whether the given language is preferred for editing.
     */
    public VariantBool getLanguagePreferredForEditing(MsoLanguageID languageID) throws ComException;

    public IDispatch getParent() throws ComException;
}
