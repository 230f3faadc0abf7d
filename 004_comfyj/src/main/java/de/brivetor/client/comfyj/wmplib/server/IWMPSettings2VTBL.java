/*
 * Extends the settings vtable with three newer callbacks for default audio language, media access
 * rights and requesting those rights. Super must run first so the inherited settings slots come
 * before these.
 */
package de.brivetor.client.comfyj.wmplib.server;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

public class IWMPSettings2VTBL extends IWMPSettingsVTBL
{
  public IWMPSettings2VTBL(final CoClassMetaInfo metaInfo)
  {
    super(metaInfo);
    
    // requestMediaAccessRights takes the requested rights string and then a VariantBool out slot
    // at index 1; each getter's out slot sits at index 0.
    this.addMembers(new VirtualMethodCallback[]{
      new VirtualMethodCallback( this, "getDefaultAudioLanguage", new HResult(),
          new Parameter[]{new Pointer(new Int32())}, 0
      ),

      new VirtualMethodCallback( this, "getMediaAccessRights", new HResult(),
          new Parameter[]{new Pointer(new BStr())}, 0
      ),

      new VirtualMethodCallback( this, "requestMediaAccessRights", new HResult(),
          new Parameter[]{new BStr(), new Pointer(new VariantBool())}, 1
      ),
    });
  }
}
