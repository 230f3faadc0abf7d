/*
 * Declares the callbacks an event sink implements for application-level events. Each method is
 * paired with a DISPID constant giving the dispatch id under which that event arrives.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.VariantBool;

public interface ApplicationEvents extends IDispatch
{
    /**
    * Interface public static final String identificator.
    */
    public static final String INTERFACE_IDENTIFIER = "{0006304E-0000-0000-C000-000000000046}";

    /**
     * The ids run consecutively from 61442 to 61447, one per method in declaration order.
     * ApplicationEvents_10 and ApplicationEvents_11 reuse these same six values.
     */
    public static final int DISPID_itemSend = 61442;
    public static final int DISPID_newMail = 61443;
    public static final int DISPID_reminder = 61444;
    public static final int DISPID_optionsPagesAdd = 61445;
    public static final int DISPID_startup = 61446;
    public static final int DISPID_quit = 61447;
    public void itemSend(IDispatch Item, VariantBool Cancel);
    public void newMail();
    public void reminder(IDispatch Item);
    public void optionsPagesAdd(PropertyPages Pages);
    public void startup();
    public void quit();

}
