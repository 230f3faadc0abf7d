/*
 * Binds a COM preview interface by vtable rather than by name. Each method calls
 * invokeStandardVirtualMethod with a slot from 3 to 13, after the three IUnknown slots, so the
 * numbering mirrors the native declaration order. Several members share names with IPreviewImpl
 * and IPreview2Impl, but this class extends IUnknownImpl directly and none of its calls go through
 * IDispatch. String arguments travel as BStr, with null sent as PTR_NULL, and the two image size
 * getters return their values through out-parameters.
 */
package de.brivetor.client.comfyj.previewlib.impl;

import com.jniwrapper.Int;
import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.UInt32;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.previewlib.IPreview3;

public class IPreview3Impl
    extends IUnknownImpl
    implements IPreview3
{
    public static final String INTERFACE_IDENTIFIER = "{497431AD-5481-4DF7-AE5D-130D9CD50DB3}";
    private static final IID _iid = IID.create("{497431AD-5481-4DF7-AE5D-130D9CD50DB3}");

    public IPreview3Impl()
    {
    }

    protected IPreview3Impl( IUnknownImpl impl)
        throws ComException
    {
        super(impl);
    }

    public IPreview3Impl(  IUnknown impl)
        throws ComException
    {
        super(impl);
    }

    public IPreview3Impl( CLSID clsid,  ClsCtx clsctx)
        throws ComException
    {
        super(clsid, clsctx);
    }

    public IPreview3Impl( CLSID clsid,  IUnknownImpl impl,  ClsCtx clsctx)
        throws ComException
    {
        super(clsid, impl, clsctx);
    }

    @Override
    public void showFile( BStr parameter0)
        throws ComException
    {
        // showFile takes only the file name here, unlike the two-argument ShowFile of
        // IPreviewImpl.
        invokeStandardVirtualMethod(3, (byte)2, new Parameter[] {
            parameter0 == null ? PTR_NULL : parameter0
        }
);
    }

    @Override
    public void show( Variant parameter0)
        throws ComException
    {
        // The Variant is passed as is; unlike in the BStr methods, no null substitution is made
        // for it.
        invokeStandardVirtualMethod(4, (byte)2, new Parameter[] {
            parameter0
        }
);
    }

    @Override
    public void zoom( Int parameter0)
        throws ComException
    {
        invokeStandardVirtualMethod(5, (byte)2, new Parameter[] {
            parameter0
        }
);
    }

    @Override
    public void bestFit()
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
    public void slideShow()
        throws ComException
    {
        invokeStandardVirtualMethod(8, (byte)2, new Parameter[] {}
);
    }

    @Override
    public void rotate( UInt32 param1)
        throws ComException
    {
        invokeStandardVirtualMethod(9, (byte)2, new Parameter[] {
            param1
        }
);
    }

    @Override
    public void setWallpaper( BStr parameter0)
        throws ComException
    {
        // setWallpaper and saveAs, at slots 10 and 11, pass their BStr the same way as showFile,
        // mapping null to PTR_NULL.
        invokeStandardVirtualMethod(10, (byte)2, new Parameter[] {
            parameter0 == null ? PTR_NULL : parameter0
        }
);
    }

    @Override
    public void saveAs( BStr parameter0)
        throws ComException
    {
        invokeStandardVirtualMethod(11, (byte)2, new Parameter[] {
            parameter0 == null ? PTR_NULL : parameter0
        }
);
    }

    @Override
    public Int32 getCxImage()
        throws ComException
    {
        // A fresh Int32 is allocated, its address is handed to slot 12 and the same object is
        // returned. The result is therefore whatever the native method wrote into it.
        Int32 returnValue = new Int32();
        invokeStandardVirtualMethod(12, (byte)2, new Parameter[] {
            returnValue == null ? PTR_NULL : (new Pointer( returnValue))
        }
);
        return returnValue;
    }

    @Override
    public Int32 getCyImage()
        throws ComException
    {
        Int32 returnValue = new Int32();
        // Same out-parameter pattern as getCxImage, at slot 13.
        invokeStandardVirtualMethod(13, (byte)2, new Parameter[] {
            returnValue == null ? PTR_NULL : (new Pointer( returnValue))
        }
);
        return returnValue;
    }

    public IID getIID()
    {
        return _iid;
    }

    @Override
    public Object clone()
    {
        return new IPreview3Impl(this);
    }

}
