/*
 * Collection interface reached from AnswerWizard.getFiles. File names are added and deleted as
 * BStr values and read back by index.
 */
package de.brivetor.client.comfyj.office;

import com.jniwrapper.Int;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;

public interface AnswerWizardFiles extends _IMsoDispObj
{

    public abstract void add(BStr fileName)
        throws ComException;

    public abstract void delete(BStr fileName)
        throws ComException;

    public abstract IDispatch getParent()
        throws ComException;

    /**
     * Index and count use the native Int type rather than a fixed-width one.
     */
    public abstract BStr getItem(Int index)
        throws ComException;

    public abstract Int getCount()
        throws ComException;

    public static final String INTERFACE_IDENTIFIER = "{000C0361-0000-0000-C000-000000000046}";
}
