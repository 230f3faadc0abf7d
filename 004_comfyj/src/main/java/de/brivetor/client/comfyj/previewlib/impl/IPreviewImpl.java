/*
 * Wraps a COM preview object through IDispatch. Every method hands a member name to Automation,
 * which looks the name up on the object when called and invokes it, so no vtable layout is
 * assumed. Methods either invoke a member with Void.TYPE as the result type, or read and write
 * named properties whose values are typed as Int32. IPreview2Impl extends this class, so the
 * members here are also available on that wrapper.
 */
package de.brivetor.client.comfyj.previewlib.impl;

import com.jniwrapper.Int;
import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.previewlib.IPreview;

public class IPreviewImpl
    extends IDispatchImpl
    implements IPreview
{
    public static final String INTERFACE_IDENTIFIER = "{50F16B25-467E-11D1-8271-00C04FC3183B}";
    private static final IID _iid = IID.create("{50F16B25-467E-11D1-8271-00C04FC3183B}");

    public IPreviewImpl()
    {
    }

    protected IPreviewImpl(IUnknownImpl impl)
        throws ComException
    {
        super(impl);
    }

    public IPreviewImpl( IUnknown impl)
        throws ComException
    {
        super(impl);
    }

    public IPreviewImpl( CLSID clsid,  ClsCtx clsctx)
        throws ComException
    {
        super(clsid, clsctx);
    }

    public IPreviewImpl(  CLSID clsid, IUnknownImpl impl,  ClsCtx clsctx)
        throws ComException
    {
        super(clsid, impl, clsctx);
    }

    @Override
    public void showFile( BStr parameter0,  Int parameter1)
        throws ComException
    {
        // A null file name is replaced by PTR_NULL and parameter1 is passed unchanged, so the
        // dispatch call always receives two arguments.
        Automation.invokeDispatch(this, "ShowFile", new Parameter[] {
            parameter0 == null ? PTR_NULL : parameter0, parameter1
        }
, Void.TYPE);
    }

    @Override
    public void show( Variant parameter0)
        throws ComException
    {
        Automation.invokeDispatch(this, "Show", new Parameter[] {
            parameter0
        }
, Void.TYPE);
    }

    @Override
    public Int32 getPrintable()
        throws ComException
    {
        // The property value is requested as Int32.class and cast to Int32 on return.
        return (Int32)Automation.getDispatchProperty(this, "printable", new Parameter[] {}
, Int32.class);
    }

    @Override
    public void setPrintable( Int32 printable)
        throws ComException
    {
        // Setting a property passes the new value as the single element of the parameter array.
        Automation.setDispatchProperty(this, "printable", new Parameter[] {
            printable
        }
);
    }

    @Override
    public Int32 getCxImage()
        throws ComException
    {
        // cxImage and cyImage have only getters here, each reading the named property as an Int32.
        return (Int32)Automation.getDispatchProperty(this, "cxImage", new Parameter[] {}
, Int32.class);
    }

    @Override
    public Int32 getCyImage()
        throws ComException
    {
        return (Int32)Automation.getDispatchProperty(this, "cyImage", new Parameter[] {}
, Int32.class);
    }

    public IID getIID()
    {
        return _iid;
    }

    @Override
    public Object clone()
    {
        return new IPreviewImpl(this);
    }

}
