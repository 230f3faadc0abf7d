/*
 * Gives typed access to one COM class: create starts a new instance through its class ID and
 * returns it as an IShellWindows, while queryInterface wraps an existing COM object under the same
 * interface.
 */
package de.brivetor.client.comfyj.shdocvw;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.shdocvw.impl.IShellWindowsImpl;

public class ShellWindows extends CoClass 
{

    public ShellWindows()
    {
    }

    public ShellWindows(ShellWindows v)
    {
        super(v);
    }

    /**
     * Builds the wrapper from CLASS_ID and ctx, then passes it to oleRun before returning it; a
     * ComException from either step reaches the caller.
     */
    public static IShellWindows create(ClsCtx ctx)
        throws ComException
    {
        IShellWindowsImpl entries = new IShellWindowsImpl(CLASS_ID, ctx);
        OleFunctions.oleRun(entries);
        return entries;
    }

    public static IShellWindows queryInterface(IUnknown obj)
        throws ComException
    {
        IShellWindowsImpl entries = new IShellWindowsImpl();
        obj.queryInterface(entries.getIID(), entries);
        return entries;
    }

    public CLSID getCLSID()
    {
        return CLASS_ID;
    }

    public Object clone()
    {
        return new ShellWindows(this);
    }

    public static final CLSID CLASS_ID = CLSID.create("{9BA05972-F6A8-11CF-A442-00A0C90A8F39}");
}
