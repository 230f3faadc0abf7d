/*
 * Acts as a COM IDispatch event sink for the video start and end notifications of
 * IWMPVideoCtrlEvents.
 */
package de.brivetor.client.comfyj.wmplib.server;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IDispatchServer;

import de.brivetor.client.comfyj.wmplib.IWMPVideoCtrlEvents;

public class IWMPVideoCtrlEventsServer extends IDispatchServer implements IWMPVideoCtrlEvents {
    public IWMPVideoCtrlEventsServer(CoClassMetaInfo info) {
        super(info);
        // Registers the interface's methods so that dispatched calls can reach the handlers below
        // by name.
        registerMethods(IWMPVideoCtrlEvents.class);
    }

    public void onvideostart() throws ComException {

    }

    public void onvideoend() throws ComException {

    }

}
