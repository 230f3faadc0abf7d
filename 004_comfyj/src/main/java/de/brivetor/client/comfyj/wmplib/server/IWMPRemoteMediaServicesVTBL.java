/*
 * Lays out the vtable a COM host calls to ask a Java object for remote media service details:
 * service type, application name, a scriptable object and custom UI mode. It extends IUnknownVTBL,
 * not IDispatchVTBL, so the four callbacks follow only the IUnknown slots and are reached by
 * position.
 */
package de.brivetor.client.comfyj.wmplib.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IUnknownVTBL;

public class IWMPRemoteMediaServicesVTBL extends IUnknownVTBL
{
  public IWMPRemoteMediaServicesVTBL(CoClassMetaInfo metaInfo)
  {
    super(metaInfo);
    // Each entry returns its data through Pointer parameters and gives no trailing index;
    // getScriptableObject alone takes two, a string and a dispatch object.
    addMembers(new VirtualMethodCallback[]{
      // getServiceType
      new VirtualMethodCallback(this, "getServiceType", 
        new HResult(), 
        new Parameter[]{new Pointer(new BStr())} 
      ), 

      // getApplicationName
      new VirtualMethodCallback(this, "getApplicationName", 
        new HResult(), 
        new Parameter[]{new Pointer(new BStr())} 
      ),
      
      // getScriptableObject
      new VirtualMethodCallback(this, "getScriptableObject", 
        new HResult(), 
        new Parameter[]{new Pointer(new BStr()),
                        new Pointer(new IDispatchImpl())} 
      ),

      // getCustomUIMode
      new VirtualMethodCallback(this, "getCustomUIMode", 
        new HResult(), 
        new Parameter[]{new Pointer(new BStr())} 
      ),
    });
  }
}
