/*
 * Builds the COM virtual method table for the offline-external interface by taking the external
 * table from its superclass and adding one callback, forceOnline, which takes no arguments and
 * returns an HResult.
 */
package de.brivetor.client.comfyj.wmplib.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

/**
 * Virtual Method Table Implementation for
 * {@link IWMPOfflineExternalImpl}.
 */
public class IWMPOfflineExternalVTBL extends IWMPExternalVTBL {

  public IWMPOfflineExternalVTBL(final CoClassMetaInfo classInfo) {
    super(classInfo);
    addMembers(new VirtualMethodCallback[] { 
        new VirtualMethodCallback(this, "forceOnline", new HResult(),
            new Parameter[] {}) });
  }

}
