/*
 * Serves the _DRecipientControl interface over COM IDispatch for the coclass given to the
 * constructor, which registers that interface's methods once the base server is built. Every
 * getter answers a COM caller by throwing a ComException, so none of them ever returns a property
 * value.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Int32;
import com.jniwrapper.Int8;
import com.jniwrapper.UInt32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IDispatchServer;

import de.brivetor.client.comfyj.outlook._DRecipientControl;

public class _DRecipientControlServer extends IDispatchServer
	implements _DRecipientControl
{
    public _DRecipientControlServer(CoClassMetaInfo coclass)
    {
        super(coclass);
        registerMethods(_DRecipientControl.class);
    }

    public UInt32 release_()
    {
        // Every getter in this class throws this same code, so the COM caller sees the call fail
        // instead of receiving a default value.
        throw new ComException(-2147467263);
    }

    public Int8 getEnabled()
    {
        throw new ComException(-2147467263);
    }

    public void setEnabled(Int8 p1)
    {
    }

    public Int32 getBackColor()
    {
        throw new ComException(-2147467263);
    }

    public void setBackColor(Int32 p1)
    {
    }

    public Int32 getForeColor()
    {
        throw new ComException(-2147467263);
    }

    public void setForeColor(Int32 p1)
    {
    }

    public Int8 getReadOnly()
    {
        throw new ComException(-2147467263);
    }

    public void setReadOnly(Int8 p1)
    {
    }

    public IDispatch getFont()
    {
        throw new ComException(-2147467263);
    }

    public void setFont(IDispatch p1)
    {
    }

    public Int32 getSpecialEffect()
    {
        throw new ComException(-2147467263);
    }

    public void setSpecialEffect(Int32 p1)
    {
    }

}
