package de.brivetor.client.comfyj.wmplib.server;

import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

/**
 * Callback table of the player services interface, laid out after the inherited dispatch slots.
 * None of its own members is bound, so it adds no slots; IWMPPlayerServices2VTBL follows it.
 */
public class IWMPPlayerServicesVTBL extends IDispatchVTBL
{
  public IWMPPlayerServicesVTBL(CoClassMetaInfo metaInfo)
  {
    super(metaInfo);
  }
}
