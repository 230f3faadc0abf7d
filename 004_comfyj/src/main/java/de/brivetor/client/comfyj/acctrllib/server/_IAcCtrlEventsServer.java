package de.brivetor.client.comfyj.acctrllib.server;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IDispatchServer;

import de.brivetor.client.comfyj.acctrllib._IAcCtrlEvents;

/**
 * @jniwrapper.generated
 */
public class _IAcCtrlEventsServer extends IDispatchServer implements _IAcCtrlEvents {
    public _IAcCtrlEventsServer(CoClassMetaInfo info) {
        super(info);
        registerMethods(_IAcCtrlEvents.class);
    }

    public void onFileResolve(BStr str, BStr str1, BStr str2, Int32 int32) {
    }

    public void onImageResolve(BStr str, BStr str1, BStr str2, Int32 int32) {
    }
}
