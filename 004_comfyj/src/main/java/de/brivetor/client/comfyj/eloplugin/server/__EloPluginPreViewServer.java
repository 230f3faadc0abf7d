/*
 * Dispatch server for __EloPluginPreView. Once the superclass is set up with the class meta info,
 * the constructor registers the methods that interface declares.
 */
package de.brivetor.client.comfyj.eloplugin.server;

import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IDispatchServer;

import de.brivetor.client.comfyj.eloplugin.__EloPluginPreView;

public class __EloPluginPreViewServer extends IDispatchServer
    implements __EloPluginPreView
{

    public __EloPluginPreViewServer(CoClassMetaInfo metaInfo)
    {
        super(metaInfo);
        registerMethods(__EloPluginPreView.class);
    }
}
