/*
 * Appends two callbacks after the IDispatch slots so COM callers can build a query through a Java
 * object: addCondition with three strings, and beginNextGroup with no arguments.
 */
package de.brivetor.client.comfyj.wmplib.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

public class IWMPQueryVTBL extends IDispatchVTBL
{
  public IWMPQueryVTBL(final CoClassMetaInfo metaInfo)
  {
    super(metaInfo);

    // Entry order fixes the slot positions, so addCondition must stay before beginNextGroup.
    this.addMembers(new VirtualMethodCallback[]{
        new VirtualMethodCallback(this, "addCondition", new HResult(), new Parameter[]
        { new BStr(), new BStr(), new BStr() }),

        new VirtualMethodCallback(this, "beginNextGroup", new HResult(), new Parameter[0])
    });

  }
}
