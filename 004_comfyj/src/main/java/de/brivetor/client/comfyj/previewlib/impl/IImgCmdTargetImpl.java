/*
 * Calls methods of a COM image-command interface directly through its vtable. Each wrapper method
 * passes a fixed slot number, the same second argument and its parameters to
 * invokeStandardVirtualMethod. Slots start at 3 because the first three entries of every COM
 * vtable belong to IUnknown. The slot numbers therefore follow the order of the native interface
 * declaration and must not be renumbered or reordered.
 */
package de.brivetor.client.comfyj.previewlib.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.UInt32;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.previewlib.IImgCmdTarget;

public class IImgCmdTargetImpl
    extends IUnknownImpl
    implements IImgCmdTarget
{
    public static final String INTERFACE_IDENTIFIER = "{FF36E952-72E9-4EA0-92FB-B63FE5037D78}";
    private static final IID _iid = IID.create("{FF36E952-72E9-4EA0-92FB-B63FE5037D78}");

    public IImgCmdTargetImpl()
    {
    }

    protected IImgCmdTargetImpl( IUnknownImpl impl)
        throws ComException
    {
        super(impl);
    }

    public IImgCmdTargetImpl(  IUnknown impl)
        throws ComException
    {
        super(impl);
    }

    public IImgCmdTargetImpl( CLSID clsid,  ClsCtx clsctx)
        throws ComException
    {
        super(clsid, clsctx);
    }

    public IImgCmdTargetImpl( CLSID clsid,  IUnknownImpl impl,  ClsCtx clsctx)
        throws ComException
    {
        super(clsid, impl, clsctx);
    }

    @Override
    public void getMode( UInt32 param1)
        throws ComException
    {
        // The UInt32 is passed by address, so anything the native method writes there can be read
        // from param1 after the call. A null argument is sent as PTR_NULL rather than wrapped in a
        // Pointer.
        invokeStandardVirtualMethod(3, (byte)2, new Parameter[] {
            param1 == null ? PTR_NULL : (new Pointer( param1))
        }
);
    }

    @Override
    public void getPageFlags( UInt32 param1)
        throws ComException
    {
        // getPageFlags uses the same by-address pattern as getMode, at slot 4.
        invokeStandardVirtualMethod(4, (byte)2, new Parameter[] {
            param1 == null ? PTR_NULL : (new Pointer( param1))
        }
);
    }

    @Override
    public void zoomIn()
        throws ComException
    {
        invokeStandardVirtualMethod(5, (byte)2, new Parameter[] {}
);
    }

    @Override
    public void zoomOut()
        throws ComException
    {
        invokeStandardVirtualMethod(6, (byte)2, new Parameter[] {}
);
    }

    @Override
    public void actualSize()
        throws ComException
    {
        invokeStandardVirtualMethod(7, (byte)2, new Parameter[] {}
);
    }

    @Override
    public void bestFit()
        throws ComException
    {
        invokeStandardVirtualMethod(8, (byte)2, new Parameter[] {}
);
    }

    @Override
    public void rotate( UInt32 param1)
        throws ComException
    {
        // Unlike getMode, the value is passed directly rather than through a Pointer, so it serves
        // only as an input to the native call.
        invokeStandardVirtualMethod(9, (byte)2, new Parameter[] {
            param1
        }
);
    }

    @Override
    public void nextPage()
        throws ComException
    {
        invokeStandardVirtualMethod(10, (byte)2, new Parameter[] {}
);
    }

    @Override
    public void previousPage()
        throws ComException
    {
        invokeStandardVirtualMethod(11, (byte)2, new Parameter[] {}
);
    }

    public IID getIID()
    {
        return _iid;
    }

    @Override
    public Object clone()
    {
        // clone builds a new wrapper over this instance through the protected constructor.
        return new IImgCmdTargetImpl(this);
    }

}
