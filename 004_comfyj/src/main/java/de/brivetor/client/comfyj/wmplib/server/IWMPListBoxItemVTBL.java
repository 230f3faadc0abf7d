/*
 * Exposes a list-box item interface from Java whose only own slot, setValue, follows the slots
 * inherited from IDispatch.
 */
package de.brivetor.client.comfyj.wmplib.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

public class IWMPListBoxItemVTBL extends IDispatchVTBL
{

  public IWMPListBoxItemVTBL(CoClassMetaInfo metaInfo)
  {
    super(metaInfo);
    // setValue takes the BStr by value and has no result index, so only the HResult goes back.
    addMembers(new CoInterfaceVTBL.VirtualMethodCallback[] { new CoInterfaceVTBL.VirtualMethodCallback(this, "setValue", new HResult(), new Parameter[] { new BStr() }) });
  }
}
