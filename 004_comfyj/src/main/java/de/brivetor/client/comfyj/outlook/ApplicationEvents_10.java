/*
 * Repeats the six events of ApplicationEvents with identical ids and adds callbacks for search
 * completion, search stopping and logon completion. Each DISPID constant sits directly above the
 * method it identifies.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

public interface ApplicationEvents_10 extends IDispatch
{
    /**
    * Interface public static final String identificator.
    */
    public static final String INTERFACE_IDENTIFIER = "{0006300E-0000-0000-C000-000000000046}";

    /**
     * 61442 here is the same value ApplicationEvents gives itemSend, and the same holds for each
     * id up to 61447.
     */
    public static final int DISPID_itemSend = 61442;
    public void itemSend(IDispatch Item, VariantBool Cancel) throws ComException;
    public static final int DISPID_newMail = 61443;
    public void newMail() throws ComException;
    public static final int DISPID_reminder = 61444;
    public void reminder(IDispatch Item) throws ComException;
    public static final int DISPID_optionsPagesAdd = 61445;
    public void optionsPagesAdd(PropertyPages Pages) throws ComException;
    public static final int DISPID_startup = 61446;
    public void startup() throws ComException;
    public static final int DISPID_quit = 61447;
    public void quit() throws ComException;
    /**
     * 64106 and 64107 are the complete and stopped outcomes of a search, and both hand the handler
     * the Search object.
     */
    public static final int DISPID_advancedSearchComplete = 64106;
    /**
     * This method and the two after it declare no ComException, so an implementation of them
     * cannot throw that checked exception.
     */
    public void advancedSearchComplete(Search searchObject);
    public static final int DISPID_advancedSearchStopped = 64107;
    public void advancedSearchStopped(Search searchObject);
    public static final int DISPID_MAPILogonComplete = 64144;
    public void MAPILogonComplete();

}
