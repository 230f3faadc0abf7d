/*
 * Gives typed access to one COM class: create starts a new instance through its class ID and
 * returns it as an IShellNameSpace, while queryInterface wraps an existing COM object under the
 * same interface.
 */
package de.brivetor.client.comfyj.shdocvw;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.shdocvw.impl.IShellNameSpaceImpl;

public class ShellNameSpace extends CoClass 
{

    public ShellNameSpace()
    {
    }

    public ShellNameSpace(ShellNameSpace v)
    {
        super(v);
    }

    /**
     * Builds the wrapper from CLASS_ID and ctx, then passes it to oleRun before handing it back; a
     * ComException from either step reaches the caller.
     */
    public static IShellNameSpace create(ClsCtx ctx)
        throws ComException
    {
        IShellNameSpaceImpl entries = new IShellNameSpaceImpl(CLASS_ID, ctx);
        OleFunctions.oleRun(entries);
        return entries;
    }

    public static IShellNameSpace queryInterface(IUnknown obj)
        throws ComException
    {
        IShellNameSpaceImpl entries = new IShellNameSpaceImpl();
        obj.queryInterface(entries.getIID(), entries);
        return entries;
    }

    public CLSID getCLSID()
    {
        return CLASS_ID;
    }

    public Object clone()
    {
        return new ShellNameSpace(this);
    }

    public static final CLSID CLASS_ID = CLSID.create("{55136805-B2DE-11D1-B9F2-00A0C98BC547}");
}
