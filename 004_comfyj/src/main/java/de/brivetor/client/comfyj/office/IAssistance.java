/*
 * Declares a COM help interface. showHelp opens help with a file and context, searchHelp runs a
 * search with optional flags, and setDefaultContext and clearDefaultContext manage a default per
 * help file.
 */
package de.brivetor.client.comfyj.office;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;

public interface IAssistance extends IDispatch
{
    public static final java.lang.String INTERFACE_IDENTIFIER = "{4291224C-DEFE-485B-8E69-6CF8AA85CB76}";

    // -----------------------------------------------------------
    // Methods
    // -----------------------------------------------------------

    public void showHelp(BStr helpFile, BStr context) throws ComException;

    /**
     * Variant-array form of showHelp, with the arguments given as array elements instead of two
     * BStr parameters.
     */
    public void showHelp(Variant[] params) throws ComException;

    public void showHelp() throws ComException;

    public void searchHelp(BStr searchTerms, BStr searchFlags) throws ComException;

    /**
     * searchHelp without searchFlags.
     */
    public void searchHelp(BStr searchTerms) throws ComException;

    public void setDefaultContext(BStr helpFile) throws ComException;

    public void clearDefaultContext(BStr helpFile) throws ComException;

}
