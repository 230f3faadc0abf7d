package de.brivetor.client.comfyj.acctrllib.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

/**
 * @jniwrapper.generated
 */
public class IAcCtrlApplicationVTBL extends IDispatchVTBL {
    public IAcCtrlApplicationVTBL(CoClassMetaInfo info) {
        super(info);
        addMembers((Parameter[]) new VirtualMethodCallback[]{
            new VirtualMethodCallback(this, "createInstanceOnServer", new HResult(), new Parameter[]{
                new BStr(),
                new Pointer(new IDispatchImpl()),
            }, 1),
            new VirtualMethodCallback(this, "setMultiUse", new HResult(), new Parameter[]{
            }),
        });
    }

}
