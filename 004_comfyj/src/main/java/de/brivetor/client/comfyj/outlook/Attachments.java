/*
 * Declares the dispatch collection of Attachment objects. item reaches an entry by a Variant
 * index, getCount counts them, add creates one and remove drops one by Int32 index.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;

public interface Attachments extends IDispatch
{
    /**
    * Interface public static final String identificator.
    */
    public static final String INTERFACE_IDENTIFIER = "{0006303C-0000-0000-C000-000000000046}";

    public Attachment item(Variant Index) throws ComException;

    /**
     * The three add overloads share Source and differ only in how the rest arrive: as three named
     * Variants, as an array, or not at all.
     */
    public Attachment add(Variant Source, Variant Type, Variant Position, Variant DisplayName) throws ComException;
    public Attachment add(Variant Source, Variant[] optional) throws ComException;
    public Attachment add(Variant Source) throws ComException;

    public void remove(Int32 Index) throws ComException;
    public _Application getApplication() throws ComException;
    public OlObjectClass getClassProperty() throws ComException;
    public _NameSpace getSession() throws ComException;
    public IDispatch getParent() throws ComException;
    public Int32 getCount() throws ComException;

}
