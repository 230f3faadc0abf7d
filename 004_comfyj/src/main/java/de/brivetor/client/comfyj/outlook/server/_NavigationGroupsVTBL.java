/*
 * Builds the COM virtual method table for a collection of navigation groups served from Java.
 * After IDispatchVTBL sets up the inherited dispatch slots, the constructor lists callbacks for
 * the common getters, a count, item lookup, creation, deletion and default-group lookup. Each is
 * described by a Java method name, an HResult and marshaling prototypes, and all are registered
 * through one addMembers call.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

import de.brivetor.client.comfyj.outlook.OlGroupType;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;
import de.brivetor.client.comfyj.outlook.impl._NavigationGroupImpl;

/**
 * Holds no fields; the constructor is the class's only code.
 */
public class  _NavigationGroupsVTBL  extends  IDispatchVTBL 
{

  public  _NavigationGroupsVTBL (CoClassMetaInfo coClassMetaInfo)
  {
    // Must run before addMembers so these callbacks sit after the inherited dispatch slots.
    super(coClassMetaInfo);
    // item, create and getDefaultNavigationGroup each take one input (a Variant, a BStr or an
    // OlGroupType value) and write a group through the Pointer at index 1. delete takes a group as
    // a bare input with no out value. The trailing comma after the last entry adds no element.
    // Reordering entries would shift the slot positions.
    CoInterfaceVTBL.VirtualMethodCallback [] methods =  { 
    new VirtualMethodCallback(this, "getApplication", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new Pointer(new _ApplicationImpl()) }, 0),
    new VirtualMethodCallback(this, "getClassProperty", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new Pointer(new OlObjectClass()) }, 0),
    new VirtualMethodCallback(this, "getSession", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new Pointer(new _NameSpaceImpl()) }, 0),
    new VirtualMethodCallback(this, "getParent", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new Pointer(new IDispatchImpl()) }, 0),
    new VirtualMethodCallback(this, "getCount", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new Pointer(new Int32()) }, 0),
    new VirtualMethodCallback(this, "item", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new Variant(), 
                                     new Pointer(new _NavigationGroupImpl()) }, 1),
    new VirtualMethodCallback(this, "create", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new BStr(), 
                                     new Pointer(new _NavigationGroupImpl()) }, 1),
    new VirtualMethodCallback(this, "delete", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new _NavigationGroupImpl() }),
    new VirtualMethodCallback(this, "getDefaultNavigationGroup", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new OlGroupType(), 
                                     new Pointer(new _NavigationGroupImpl()) }, 1),
    };
    // Registers the nine entries in array order.
    addMembers(methods);
    

  }

}
