/*
 * Builds the COM virtual method table for a navigation group interface implemented in Java.
 * IDispatchVTBL first sets up the inherited dispatch slots. The constructor then adds callbacks
 * for the common getters, the group type, its folder collection and the Name and Position
 * properties. Each callback is described by a Java method name, an HResult return and marshaling
 * prototypes.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

import de.brivetor.client.comfyj.outlook.OlGroupType;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;
import de.brivetor.client.comfyj.outlook.impl._NavigationFoldersImpl;

/**
 * Declares no fields; everything it exposes is listed in the constructor.
 */
public class  _NavigationGroupVTBL  extends  IDispatchVTBL 
{

  public  _NavigationGroupVTBL (CoClassMetaInfo coClassMetaInfo)
  {
    // Has to come before addMembers so the entries below follow the inherited dispatch slots.
    super(coClassMetaInfo);
    // Getters pass their value through a Pointer at index 0, and setters take the bare type with
    // no index. For example, getName fills Pointer(BStr) and setName receives a BStr. The comma
    // after the final entry is legal in a Java array initializer and adds no element, so the array
    // holds ten callbacks. Array position fixes slot position.
    CoInterfaceVTBL.VirtualMethodCallback [] methods =  { 
    new VirtualMethodCallback(this, "getApplication", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new Pointer(new _ApplicationImpl()) }, 0),
    new VirtualMethodCallback(this, "getClassProperty", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new Pointer(new OlObjectClass()) }, 0),
    new VirtualMethodCallback(this, "getSession", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new Pointer(new _NameSpaceImpl()) }, 0),
    new VirtualMethodCallback(this, "getParent", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new Pointer(new IDispatchImpl()) }, 0),
    new VirtualMethodCallback(this, "getGroupType", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new Pointer(new OlGroupType()) }, 0),
    new VirtualMethodCallback(this, "getNavigationFolders", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new Pointer(new _NavigationFoldersImpl()) }, 0),
    new VirtualMethodCallback(this, "getName", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new Pointer(new BStr()) }, 0),
    new VirtualMethodCallback(this, "setName", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new BStr() }),
    new VirtualMethodCallback(this, "getPosition", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new Pointer(new Int32()) }, 0),
    new VirtualMethodCallback(this, "setPosition", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new Int32() }),
    };
    // Registers the ten entries in array order.
    addMembers(methods);
  }

}
