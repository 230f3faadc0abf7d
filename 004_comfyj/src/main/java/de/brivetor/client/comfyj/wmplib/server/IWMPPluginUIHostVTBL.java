/*
 * Builds the vtable through which COM callers reach a Java plugin UI host's get and set methods
 * for background colour, object ID and named properties. Six callbacks are appended after the
 * IDispatch slots set up by super, in the order callers index them.
 */
package de.brivetor.client.comfyj.wmplib.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

public class IWMPPluginUIHostVTBL extends IDispatchVTBL
{
  public IWMPPluginUIHostVTBL(final CoClassMetaInfo metaInfo)
  {
    super(metaInfo);

    // Getters take a Pointer out slot whose position in the list is the trailing index, which is 1
    // for getProperty because the property name comes first; setters take plain values and give no
    // index.
    this.addMembers(new VirtualMethodCallback[]{
        new VirtualMethodCallback(this, "getBackgroundColor", new HResult(), new Parameter[]
        { new Pointer(new BStr()) }, 0),
        new VirtualMethodCallback(this, "setBackgroundColor", new HResult(),
            new Parameter[]
            { new BStr() }),

        new VirtualMethodCallback(this, "getObjectID", new HResult(), new Parameter[]
        { new Pointer(new BStr()) }, 0),
        new VirtualMethodCallback(this, "setObjectID", new HResult(),
            new Parameter[]
            { new BStr() }),

        new VirtualMethodCallback(this, "getProperty", new HResult(), new Parameter[]
        { new BStr(), new Pointer(new Variant()) }, 1),
        new VirtualMethodCallback(this, "setProperty", new HResult(), new Parameter[]
        { new BStr(), new Variant() })
    });

  }
}
