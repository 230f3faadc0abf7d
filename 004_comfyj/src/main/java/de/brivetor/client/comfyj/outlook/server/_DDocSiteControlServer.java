package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Int8;
import com.jniwrapper.UInt32;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IDispatchServer;

import de.brivetor.client.comfyj.outlook._DDocSiteControl;

/**
 * Server-side implementation of interface for dispinterface _DDocSiteControl.
 */
public class _DDocSiteControlServer extends IDispatchServer implements _DDocSiteControl
{
    /**
     * Constructs object for specified coclass.
     */
    public _DDocSiteControlServer(CoClassMetaInfo cmi)
    {
        // The base constructor must complete before registration.
        super(cmi);
        // Members are exposed as declared by the interface. Unimplemented getters and release_
        // below throw a ComException, so callers get a failing HRESULT. The setters silently
        // ignore their value.
        registerMethods(_DDocSiteControl.class);
    }

    /**
     * Release.
     */
    public UInt32 release_()
    {
        // abstract
        throw new ComException(-2147467263);
    }

    /**
     * Getv _DDocSiteControl::getReadOnly().
     */
    public Int8 getReadOnly()
    {
        // abstract
        throw new ComException(-2147467263);
    }

    /**
     * Setv _DDocSiteControl::setReadOnly().
     */
    public void setReadOnly(Int8 _readOnly)
    {
        // default implementation
    }

    /**
     * Getv _DDocSiteControl::getSuppressAttachments().
     */
    public Int8 getSuppressAttachments()
    {
        // abstract
        throw new ComException(-2147467263);
    }

    /**
     * Setv _DDocSiteControl::setSuppressAttachments().
     */
    public void setSuppressAttachments(Int8 _suppressAttachments)
    {
        // default implementation
    }

}
