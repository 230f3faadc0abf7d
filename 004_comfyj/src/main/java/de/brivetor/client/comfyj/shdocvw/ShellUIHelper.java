/*
 * Gives typed access to one COM class: create starts a new instance through its class ID and
 * returns it as an IShellUIHelper3, while queryInterface wraps an existing COM object under the
 * same interface.
 */
package de.brivetor.client.comfyj.shdocvw;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.shdocvw.impl.IShellUIHelper3Impl;

public class ShellUIHelper extends CoClass 
{

    public ShellUIHelper()
    {
    }

    public ShellUIHelper(ShellUIHelper v)
    {
        super(v);
    }

    public static IShellUIHelper3 create(ClsCtx ctx)
        throws ComException
    {
        IShellUIHelper3Impl entries = new IShellUIHelper3Impl(CLASS_ID, ctx);
        OleFunctions.oleRun(entries);
        return entries;
    }

    /**
     * Starts from an empty IShellUIHelper3Impl and lets obj fill it by asking for that wrapper's
     * IID; any ComException from obj.queryInterface propagates.
     */
    public static IShellUIHelper3 queryInterface(IUnknown obj)
        throws ComException
    {
        IShellUIHelper3Impl entries = new IShellUIHelper3Impl();
        obj.queryInterface(entries.getIID(), entries);
        return entries;
    }

    public CLSID getCLSID()
    {
        return CLASS_ID;
    }

    public Object clone()
    {
        return new ShellUIHelper(this);
    }

    public static final CLSID CLASS_ID = CLSID.create("{64AB4BB7-111E-11D1-8F79-00C04FC2FBE1}");
}
