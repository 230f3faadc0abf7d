/*
 * Serves the MAPIFolderEvents_12 dispatch interface as a COM sink. The constructor registers that
 * interface's methods, and both before-move handlers have empty bodies.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IDispatchServer;

import de.brivetor.client.comfyj.outlook.MAPIFolder;
import de.brivetor.client.comfyj.outlook.MAPIFolderEvents_12;

public class MAPIFolderEvents_12Server extends IDispatchServer implements MAPIFolderEvents_12 {
    public MAPIFolderEvents_12Server(CoClassMetaInfo coClassMetaInfo) {
        super(coClassMetaInfo);
        registerMethods(MAPIFolderEvents_12.class);
    }

    /**
     * Cancel is never written here, so it keeps whatever value the caller passed.
     */
    @Override
    public void beforeFolderMove(MAPIFolder Target, VariantBool Cancel) {
    }

    @Override
    public void beforeItemMove(IDispatch Item, MAPIFolder MoveTo, VariantBool Cancel) {
    }
}
