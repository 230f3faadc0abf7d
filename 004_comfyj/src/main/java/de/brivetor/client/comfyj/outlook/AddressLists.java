/*
 * Declares the dispatch interface for a collection of AddressList objects: item looks one up by a
 * Variant index, getCount reports how many there are, and the remaining getters lead back to the
 * owning application, session and parent.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;

public interface AddressLists extends IDispatch
{
    /**
    * Interface public static final String identificator.
    */
    public static final String INTERFACE_IDENTIFIER = "{00063048-0000-0000-C000-000000000046}";


    public AddressList item(Variant Index) throws ComException;

    public _Application getApplication() throws ComException;
    public OlObjectClass getClassProperty() throws ComException;
    public _NameSpace getSession() throws ComException;
    public IDispatch getParent() throws ComException;
    public Int32 getCount() throws ComException;
}
